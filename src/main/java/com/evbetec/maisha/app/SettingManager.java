/*
 * Keeps small app settings in two SharedPreferences files. The default file holds launch count,
 * review-dialog opt-out, last open time, update download id and last click time. A separate
 * private file holds the user's sex. Each public method loads the file it needs into a static
 * field on first use, then reads or writes one key prefixed with the application id. Writes go
 * through apply, so they return before reaching disk.
 */
package com.evbetec.maisha.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evbetec.maisha.BuildConfig;

import java.util.Date;

public class SettingManager {

    private static final String PREF_LAST_CLICK_TIME = BuildConfig.APPLICATION_ID +
            ".lastClickTime";
    private static final String PREF_UPDATE_DOWNLOAD_ID = BuildConfig.APPLICATION_ID +
            ".updateDownloadId";
    private static final String PREF_LAUNCHER_COUNT = BuildConfig.APPLICATION_ID + ".LauncherCount";
    private static final String PREF_IS_NEVER_SHOW_COMMENT = BuildConfig.APPLICATION_ID +
            ".isNeverShowCommentDialog";
    private static final String PREF_LAST_OPEN_TIME = BuildConfig.APPLICATION_ID + ".lastOpenTime";
    /**
     * Filled once per process by init from the application context, so no Activity context is held
     * by this static field.
     */
    private static SharedPreferences mPreferences;

    private static final String PREF_SEX = BuildConfig.APPLICATION_ID + ".sex";
    private static final String PREF_HAS_SEX = BuildConfig.APPLICATION_ID + ".hasSex";

    private static final String PREF_IS_HINT_GRANT_PERMISSION = BuildConfig.APPLICATION_ID + ".isHintGrantPermission";

    private static final String APP_PRIVATE_PREF = BuildConfig.APPLICATION_ID +
            ".privatePreferences";
    /**
     * A separate file from mPreferences, so clearPreferences leaves the saved sex in place.
     */
    private static SharedPreferences mPrivatePre;
    public static final String SEX_MALE = "male";
    public static final String SEX_FEMALE = "female";
    public static final String SEX_ALL = "all";
    /**
     * 3600 * 24 * 3 * 1000 = 259,200,000 ms, three days; this still fits in int before the result
     * is widened to long.
     */
    public static final long UPDATE_HINT_DURATION = 3600 * 24 * 3 * 1000; // 3天提示一次是否更新

    private static void init(Context context) {
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context
                    .getApplicationContext());
        }
    }

    private static void initPrivatePref(Context context) {
        if (mPrivatePre == null) {
            mPrivatePre = context.getSharedPreferences(APP_PRIVATE_PREF, Activity.MODE_PRIVATE);
        }
    }

    /**
     * 保存启动app次数
     */
    public static void saveLauncherCount(Context context, int count) {
        init(context);
        mPreferences.edit().putInt(PREF_LAUNCHER_COUNT, count).apply();
    }

    /**
     * 获取启动app次数
     */
    public static int getLauncherCount(Context context) {
        init(context);
        return mPreferences.getInt(PREF_LAUNCHER_COUNT, 0);
    }

    /**
     * 设置永不显示评论
     */
    public static void setNeverShowComment(Context context) {
        init(context);
        mPreferences.edit().putBoolean(PREF_IS_NEVER_SHOW_COMMENT, true).apply();
    }

    /**
     * 是否显示评论窗口
     */
    public static boolean isShowComment(Context context) {
        init(context);
        // Negated so that a key never written, defaulting to false, means the comment dialog is
        // shown.
        return !mPreferences.getBoolean(PREF_IS_NEVER_SHOW_COMMENT, false);
    }

    /**
     * 记录当前打开App的时间
     */
    public static void recordCurrenOpenAppTime(Context context) {
        init(context);
        // Stored as epoch milliseconds; getLastOpenAppTime returns 0 when this has never been
        // called.
        long currentTime = new Date().getTime();
        mPreferences.edit().putLong(PREF_LAST_OPEN_TIME, currentTime).apply();
    }

    public static long getLastOpenAppTime(Context context) {
        init(context);
        return mPreferences.getLong(PREF_LAST_OPEN_TIME, 0);
    }

    /**
     * 保存下载updateChannel下载id
     */
    public static void saveUpdateDownloadId(Context context, long downloadId) {
        init(context);
        mPreferences.edit().putLong(PREF_UPDATE_DOWNLOAD_ID, downloadId).apply();
    }

    public static long getUpdateDownloadId(Context context) {
        init(context);
        // Returns 0 when no download id has been saved.
        return mPreferences.getLong(PREF_UPDATE_DOWNLOAD_ID, 0);
    }

    public static boolean hasSex(Context context) {
        initPrivatePref(context);
        // Stays false until saveSex has run once, even though getSex already returns SEX_ALL
        // before that.
        return mPrivatePre.getBoolean(PREF_HAS_SEX, false);
    }

    /**
     * 保存用户性别
     */
    public static void saveSex(Context context, String sex) {
        initPrivatePref(context);
        // The value and the has-sex flag are written in two separate edits, each applied on its
        // own.
        mPrivatePre.edit().putString(PREF_SEX, sex).apply();
        mPrivatePre.edit().putBoolean(PREF_HAS_SEX, true).apply();
    }

    /**
     * 获取用户性别
     */
    public static String getSex(Context context) {
        initPrivatePref(context);
        // Falls back to SEX_ALL when no sex has been stored.
        return mPrivatePre.getString(PREF_SEX, SettingManager.SEX_ALL);
    }

    /**
     * 清空所有偏好设置
     */
    public static void clearPreferences(Context context) {
        init(context);
        // Clears only the default preferences; the private file holding the sex is untouched.
        mPreferences.edit().clear().apply();
    }

    /**
     * 防双击
     */
    public static boolean isDoubleClick(Context context) {
        // The last click time is persisted, so the check also holds across restarts. The stored
        // time is updated on every call, so clicks each under a second apart keep returning true.
        // Example: the first call compares against 0 and returns false; a call 500 ms later
        // returns true; a call 700 ms after that also returns true, since it is measured from the
        // previous call.
        init(context);
        long currentTime = System.currentTimeMillis();
        long lastTime = mPreferences.getLong(PREF_LAST_CLICK_TIME, 0);
        if (currentTime - lastTime < 1000) {
            mPreferences.edit().putLong(PREF_LAST_CLICK_TIME, System.currentTimeMillis()).apply();
            return true;
        } else {
            mPreferences.edit().putLong(PREF_LAST_CLICK_TIME, currentTime).apply();
            return false;
        }
    }

}
