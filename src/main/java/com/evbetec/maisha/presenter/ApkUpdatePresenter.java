/*
 * Decides when to check for an app update and sends the result to the view. update() checks only
 * when enough time has passed since the last recorded app open. checkUpdate() always asks
 * UpdateBiz, then shows the update dialog on success or closes it on error.
 */
package com.evbetec.maisha.presenter;

import android.content.Context;

import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.UpdateBiz;
import com.evbetec.maisha.model.callback.UpdateCallback;
import com.evbetec.maisha.model.entity.UpdateInfo;
import com.evbetec.maisha.view.IApkUpdateView;

import java.util.Date;

public class ApkUpdatePresenter {
    private IApkUpdateView mUpdateView;
    private UpdateBiz mUpdateBiz;
    private Context mContext;

    public ApkUpdatePresenter(Context context, IApkUpdateView updateView) {
        // Only the application context is stored in this field; UpdateBiz receives the context as
        // it was passed in.
        mContext = context.getApplicationContext();
        mUpdateView = updateView;
        mUpdateBiz = new UpdateBiz(context);
    }

    public void update() {
        if (isHintUpdateAgain()) {
            checkUpdate();
        }
    }

    /**
     * 立即检查更新
     */
    public void checkUpdate() {
        mUpdateBiz.update(new UpdateCallback() {
            @Override
            public void onUpdateSuccess(UpdateInfo info) {
                mUpdateView.showUpdateDialog(info);
            }

            @Override
            public void onError(String msg) {
                mUpdateView.closeUpdateDialog();
            }
        });
    }

    /**
     * 判断是否当前时间与指定时间差是否大于三天
     * @return 时间差不小于三天时返回真
     */
    public boolean isHintUpdateAgain() {
        long currentTime = new Date().getTime();
        // Defaulting to the current time gives an interval of 0 when there is no context, so the
        // check passes only if UPDATE_HINT_DURATION is 0 or less.
        long lastOpenTime = currentTime;
        if (mContext != null) {
            lastOpenTime = SettingManager.getLastOpenAppTime(mContext);
        }

        long interval = currentTime - lastOpenTime;

        // Example: with a last open 4 days ago and a duration of 3 days, the interval exceeds the
        // duration and the check runs.
        if (interval >= SettingManager.UPDATE_HINT_DURATION) {
            return true;
        }

        return false;
    }

    public void cancelRequest() {
        mUpdateBiz.cancelRequest();
    }
}
