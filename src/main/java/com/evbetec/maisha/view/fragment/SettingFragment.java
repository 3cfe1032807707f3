/*
 * Settings screen. The cache size is computed on a worker thread and sent through CacheHandler to
 * the thread that built the fragment, which updates the label. Cleaning clears Glide's memory
 * cache on the calling thread and its disk cache on a worker thread, then a delayed message
 * recomputes the size and shows a toast. The remaining handlers turn push on or off, open an
 * app-market chooser, open feedback behind a permission check, and show the version name.
 */
package com.evbetec.maisha.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.evbetec.maisha.R;
import com.evbetec.maisha.permission.FeedbackPermissionRequester;
import com.evbetec.maisha.utils.FileUtils;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ManifestsUtils;
import com.evbetec.maisha.utils.ToastUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.layout_clean_cache)
    View mCleanCacheLayout;
    @BindView(R.id.tv_cache_size)
    TextView mCacheSizeTv;
    @BindView(R.id.tv_version)
    TextView mVersionTv;
    private FileUtils mFileUtils = new FileUtils();
    private final CacheHandler mHandler = new CacheHandler(this);
    private FeedbackPermissionRequester mPermissionRequester;

    /**
     * Message codes pick the action. WHAT_CACHE_SIZE carries the size string in obj, and
     * WHAT_CLEAN_CACHE starts a fresh size count and toasts. The no-argument Handler constructor
     * binds it to the looper of the thread that constructs the fragment.
     */
    private static class CacheHandler extends Handler {
        static final int WHAT_CLEAN_CACHE = 0;
        static final int WHAT_CACHE_SIZE = 1;
        private SettingFragment mFragment;
        CacheHandler(SettingFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CLEAN_CACHE:
                    mFragment.startGetCacheSizeThread();
                    ToastUtils.showTextView(mFragment.getActivity(), "清理完成", Toast.LENGTH_SHORT);
                    break;
                case WHAT_CACHE_SIZE:
                    mFragment.setCacheSize((String) msg.obj);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the delayed clean-cache message is removed here. A size message may still be
        // queued, and setCacheSize checks its view for null.
        mHandler.removeMessages(CacheHandler.WHAT_CLEAN_CACHE);
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void initViews(View v) {
        setHasOptionsMenu(true);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("设置");
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initVariables() {
        mPermissionRequester = new FeedbackPermissionRequester(getActivity().getSupportFragmentManager());
        startGetCacheSizeThread();
    }

    public void setCacheSize(String size) {
        // Null-checked because it can be called from a handler message after the views are gone.
        if (mCacheSizeTv != null) {
            mCacheSizeTv.setText(size);
        }
    }

    private void startGetCacheSizeThread() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The size is computed off the main thread and passed as a String in obj, which
                // handleMessage casts back. It runs both on start and after every clean.
                Message message = Message.obtain();
                message.what = CacheHandler.WHAT_CACHE_SIZE;
                message.obj = mFileUtils.getExternalCacheSize(getActivity());
                mHandler.sendMessage(message);
            }
        }.start();
    }

    @OnCheckedChanged(R.id.switch_push)
    public void pushSetting(boolean isChecked) {
        final PushAgent pushAgent = PushAgent.getInstance(getActivity());
        if (isChecked) {
            LogCat.d("push", "开启推送");
            // Both callbacks only log, so the switch stays as the user left it whether or not the
            // change took effect.
            pushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    LogCat.d("push", "开启成功");
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LogCat.d("push", "开启失败");
                }
            });
        } else {
            LogCat.d("push", "关闭推送");
            pushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    LogCat.d("push", "关闭成功");
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LogCat.d("push", "关闭失败");
                }
            });
        }
    }

    @Override
    public void initEven() {
    }


    @OnClick(R.id.layout_clean_cache)
    protected void cleanCache() {
        // A size of 0 means there is nothing to clear, so only a toast is shown.
        if (mFileUtils.calculateExternalCacheSize(getActivity()) == 0) {
            ToastUtils.showTextView(getActivity(), "当前没有缓存", Toast.LENGTH_LONG);
        } else {
            final Glide glide = Glide.get(getActivity());
            // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
            // split.
            glide.clearMemory();
            new Thread(){
                @Override
                public void run() {
                    glide.clearDiskCache();
                    // The result is reported 500 ms after the disk clear returns, then the size is
                    // counted again.
                    mHandler.sendEmptyMessageDelayed(CacheHandler.WHAT_CLEAN_CACHE,500);
                }
            }.start();
        }
    }

    @OnClick(R.id.layout_comment)
    protected void comment() {
        // The market URI is built from this app's package name, and the chooser lets the user pick
        // which store opens it.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Intent chooser = Intent.createChooser(intent, "请选择应用市场");
        if (chooser != null) {
            startActivity(chooser);
        }
    }

    @OnClick(R.id.layout_feedback)
    protected void feedBack() {
        // mPermissionRequester is set in initVariables, and tapping before then does nothing.
        // Without the permission, the request is made and the feedback page is not opened.
        if (mPermissionRequester != null) {
            if (mPermissionRequester.isGrantedPermission(getActivity())) {
                FeedbackAPI.openFeedbackActivity();
                LogCat.d("token", "openFeedback");
            } else {
                mPermissionRequester.requestPermission(getActivity());
                LogCat.d("token", "requestPermission");
            }
        }
    }

    @Override
    public void initData() {
        mVersionTv.setText(ManifestsUtils.getVersionName(getActivity()));
    }
}
