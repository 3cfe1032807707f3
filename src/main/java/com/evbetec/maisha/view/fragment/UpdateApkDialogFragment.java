/*
 * Shows an update prompt that cannot be dismissed with back or an outside touch. getInstance
 * stores an UpdateInfo in the arguments. onCreateDialog inflates the layout, initViews finds the
 * views, and initEven fills the title and message, builds mDownloadUri from the Channel entry
 * matching the app's channel name, and wires both buttons. "Later" records the open time and
 * dismisses. "Update" either asks for storage write permission or starts the download, and
 * dismisses in both cases. initViews must run before initEven, which uses its fields.
 */
package com.evbetec.maisha.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.entity.Channel;
import com.evbetec.maisha.model.entity.UpdateInfo;
import com.evbetec.maisha.utils.DownloadUtils;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ManifestsUtils;
import com.evbetec.maisha.utils.ToastUtils;

import java.util.Date;

public class UpdateApkDialogFragment extends DialogFragment{

    private static final String BUNDLE_UPDATE_INFO = "updateInfo";

    private TextView mTitleTv;
    private TextView mUpdateContentTv;

    private Button mLaterBtn;
    private Button mUpdateBtn;
    /**
     * Stays null when the arguments carry no UpdateInfo, because only that branch of initEven
     * assigns it.
     */
    private Uri mDownloadUri;

    /**
     * The permission result for this code goes to the activity, since the request below is made on
     * the activity.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;

    public static UpdateApkDialogFragment getInstance(UpdateInfo updateInfo) {
        Bundle bd = new Bundle();
        bd.putSerializable(BUNDLE_UPDATE_INFO,updateInfo);
        UpdateApkDialogFragment fragment = new UpdateApkDialogFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_apk,null);

        initViews(view);
        // Must follow initViews, because initEven sets listeners and text on the fields initViews
        // fills.
        initEven();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.create();
        // 监听back键，手动屏蔽掉back，
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                boolean result =false;
                switch (keyCode){
                    case KeyEvent.KEYCODE_BACK:
                        result = true;
                        break;
                }
                return result;
            }

        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        return dialog;
    }

    private void initViews(View v) {
        mTitleTv = (TextView) v.findViewById(R.id.tv_title);
        mUpdateContentTv = (TextView) v.findViewById(R.id.tv_update_content);
        mLaterBtn = (Button) v.findViewById(R.id.btn_later);
        mUpdateBtn = (Button) v.findViewById(R.id.btn_update);
    }

    private void initEven(){
        mLaterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing later stores the current open time through SettingManager before
                // closing.
                SettingManager.recordCurrenOpenAppTime(getActivity());
                dismiss();
            }
        });

        // The channel name read from the manifest is the key into the UpdateInfo's channel map.
        UpdateInfo updateInfo = (UpdateInfo) getArguments().getSerializable(BUNDLE_UPDATE_INFO);
        String channelName = ManifestsUtils.getUmengChannel(getActivity());

        if (updateInfo != null) {
            String versionName = updateInfo.getVersionName();
            mTitleTv.setText("发现新版本" + versionName);
            Channel channel = updateInfo.getChannels().get(channelName);
            LogCat.d("retrofit", "channelName: " + channel.getName() + "isUpdate: " + channel.isUpdate());
            // When isAllUpdate is true the shared message is shown; otherwise the message comes
            // from this channel's entry.
            if (updateInfo.isAllUpdate()) {
                mUpdateContentTv.setText(updateInfo.getUpdateMessage());
            } else {
                mUpdateContentTv.setText(channel.getUpdateMessage());
            }
            long currentTime = new Date().getTime();
            // The URL is the channel's update URL plus "maisha-", the channel name, "-", the
            // version and ".apk". For channel "a" and version "2.1" the suffix is
            // maisha-a-2.1.apk. The ?t= current-millis query makes each request URL distinct.
            StringBuilder url = new StringBuilder(channel.getUpdateUrl()).append("maisha-").append(channel.getName())
                    .append("-").append(updateInfo.getVersionName()).append(".apk")
                    .append("?t=").append(currentTime);
            LogCat.d("TAG", "updateUrl: " + url);
            mDownloadUri = Uri.parse(url.toString());
            LogCat.d("TAG", url.toString());
        }

        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without WRITE_EXTERNAL_STORAGE the download is not started. The user sees a
                // toast and the system permission prompt instead.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ToastUtils.showTextView(getActivity(), "请允许开启权限，否则无法检查更新版本", Toast.LENGTH_LONG);

                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    DownloadUtils.downloadApk(getActivity(), mDownloadUri);
                }
                // This dismiss runs on both branches, so after a permission prompt the dialog is
                // gone and no download starts from it.
                dismiss();
            }
        });
    }

    /**
     * Returns null until initEven has run with an UpdateInfo in the arguments.
     */
    public Uri getDownloadUri() {
        return mDownloadUri;
    }
}
