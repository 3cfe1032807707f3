/*
 * Start screen that runs once and then hands over to MainActivity. initVariables deletes a
 * downloaded update APK together with its DownloadManager task and bumps the stored launch
 * counter. initData then starts MainActivity and finishes, so the launcher is not left in the back
 * stack. onResume and onPause mark the start and end of the page for Umeng analytics.
 */
package com.evbetec.maisha.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.utils.InstallApkUtils;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.view.activity.BaseActivity;
import com.evbetec.maisha.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用启动页
 */
public class LauncherActivity extends BaseActivity {

    private View splashView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_launcher;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        splashView = findViewById(R.id.root_splash);
    }

    @Override
    public void initVariables() {
        //删除已下载的安装包
        if(InstallApkUtils.deleteApk()){
            Toast.makeText(this, "安装包已删除", Toast.LENGTH_SHORT).show();
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadId = SettingManager.getUpdateDownloadId(this);
            LogCat.d("LaunvherActivity", "下载任务id: " + downloadId);
            downloadManager.remove(downloadId);
        }

        //统计启动次数
        int count = SettingManager.getLauncherCount(this);

        LogCat.d("LaunvherActivity", "启动次数：" +count);

        // Reads the count and writes back one more, so a stored count of 4 becomes 5.
        SettingManager.saveLauncherCount(this, count + 1);
    }

    @Override
    public void initEven() {

    }

    @Override
    public void initData() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LaunvherActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LaunvherActivity");
    }
}
