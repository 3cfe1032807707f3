package com.evbetec.maisha.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.entity.Channel;
import com.evbetec.maisha.entity.Tag;
import com.evbetec.maisha.entity.UpdateInfo;
import com.evbetec.maisha.fragment.CommentDialogFragment;
import com.evbetec.maisha.fragment.ProductListFragment;
import com.evbetec.maisha.fragment.UpdateDialogFragment;
import com.evbetec.maisha.network.AbstractRequestCallback;
import com.evbetec.maisha.network.RequestQueueBuilder;
import com.evbetec.maisha.receiver.DownloadReceiver;
import com.evbetec.maisha.utils.HotTagsManager;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ManifestsUtils;
import com.evbetec.maisha.utils.StatisticsManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageButton searchButton;
    private long lastBackPressTime;

    private DownloadReceiver downloadReceiver;

    ArrayList<Tag> hotTags;

    @Override
    public int getLayoutId() {
        return 2130968602;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.productListPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        searchButton = (ImageButton) findViewById(R.id.searchImageButton);
    }

    @Override
    public void initData() {
        // The deep link is handled before the "type"/"pid" extras. An intent carrying both opens
        // two detail screens.
        handleViewIntent(getIntent());
        handleTypeIntent(getIntent());
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        //友盟推送渠道设置
        mPushAgent.setMessageChannel(ManifestsUtils.getUmengChannel(this));
        //设置通知通知栏显示数量
        mPushAgent.setDisplayNotificationNumber(3);
        mPushAgent.setPushCheck(true);
        //设置通知声音
        mPushAgent.setNotificationPlaySound(1);
        // registerCallback is a field set at construction, so it is already non-null when enable
        // runs.
        mPushAgent.enable(registerCallback);

        LogCat.d("fragment", "Token: " + mPushAgent.getRegistrationId());

        // Fragments and titles are parallel: titles[i] labels fragments[i]. Adding a tab means
        // extending both, or getPageTitle goes out of bounds.
        List<Fragment> fragments = Arrays.asList(
                ProductListFragment.newInstance("getDiscountsProducts"),
                ProductListFragment.newInstance("getProductsOfNine"),
                ProductListFragment.newInstance("getHotProducts"));
        String[] titles = new String[]{"精选", "9块9", "热门榜"};
        // With three tabs, a limit of 2 keeps every page alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            private final List<Fragment> items = fragments;
            private final String[] itemTitles = titles;

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                return items.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return itemTitles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance(MainActivity.this).logSearchClick();
                Intent searchIntent = new Intent(MainActivity.this, SearchActivity.class);
                // This passes the list handed to HotTagsManager in loadHotTags. It is null until
                // processLogic has run, and it may still be empty when clicked.
                searchIntent.putExtra("co、m.duoshoumama.maisha.activity.hotTags", hotTags);
                startActivity(searchIntent);
                overridePendingTransition(0, 0);
            }
        });
    }

    public void comment(View view) {
        new CommentDialogFragment().show(getSupportFragmentManager(), "commentDialog");
    }

    @Override
    public void processLogic() {
        RequestQueue mQueue = RequestQueueBuilder.getInstance(this).build();
        Date currentDate = new Date();
        // The millisecond timestamp makes each request URL distinct, so Volley's URL-keyed cache
        // cannot serve an older response.
        long time = currentDate.getTime();
        StringRequest updateRequest = new StringRequest("http://image.shop.example/update/UpdateConfig?t=" + time,
                new Response.Listener<String>() {
                    private void parseUpdateInfo(String json) {
                        try {
                            //将Json字符串由ISO-8859-1编码转化为UTF-8编码
                            String jsonStr = new String(json.getBytes("iso-8859-1"), "utf-8");
                            LogCat.d("TAG", jsonStr);

                            LogCat.d("TAG", "渠道名称：" +
                                    ManifestsUtils.getUmengChannel(MainActivity.this));

                            // Gson returns null for an empty body, which the null check below
                            // absorbs.
                            UpdateInfo updateInfo = new Gson().fromJson(jsonStr, UpdateInfo.class);

                            int currentVersionCode = ManifestsUtils.getVersionCode(MainActivity.this);
                            String currentVersionName = ManifestsUtils.getVersionName(MainActivity.this);

                            if (updateInfo != null) {
                                LogCat.d("TAG", "currentVersionCode：" +
                                        updateInfo.getVersionVode());
                                LogCat.d("TAG", "currentVersionName：" +
                                        updateInfo.getVersionName());
                                // An update is offered only if the server code is higher and the
                                // name differs, ignoring case. Local 12/"1.2.0" against server
                                // 13/"1.2.0" shows nothing.
                                if (currentVersionCode < updateInfo.getVersionVode()
                                        && !currentVersionName
                                        .equalsIgnoreCase(updateInfo.getVersionName())) {
                                    UpdateDialogFragment updateDialogFragment = UpdateDialogFragment
                                            .newInstance(updateInfo);
                                    //根据不同渠道决定是否弹窗
                                    String channelName = ManifestsUtils.getUmengChannel(MainActivity.this);

                                    // If the current Umeng channel is not listed, no dialog
                                    // appears, even when isAllUpdate is true.
                                    Channel channel = (Channel) updateInfo.getChannels().get(channelName);
                                    if (channel != null) {
                                        // isAllUpdate overrides the per-channel isUpdate flag, but
                                        // only for channels that are present.
                                        if (updateInfo.isAllUpdate()) {
                                            updateDialogFragment
                                                    .show(MainActivity.this.getSupportFragmentManager(), "updateDialog");
                                        } else {
                                            LogCat.d("TAG", channel.getUpdateMessage());
                                            if (channel.isUpdate()) {
                                                updateDialogFragment
                                                        .show(MainActivity.this.getSupportFragmentManager(), "updateDialog");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            LogCat.d("TAG", "更新错误：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        parseUpdateInfo(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogCat.d("TAG", "更新错误：" + volleyError.getMessage());
            }
        });
        // The check runs only when the last open was at least 3 days ago: 3*24*60*60*1000 =
        // 259,200,000 ms. The queue is started only in that case.
        if (isLongSinceLastOpen()) {
            mQueue.start();
            mQueue.add(updateRequest);
        }

        //加载热门标签
        loadHotTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // A second back press within 2000 ms exits. onKillProcess lets Umeng save its data
                // before System.exit ends the process.
                if (currentTime - lastBackPressTime < 2000) {
                    MobclickAgent.onKillProcess(this);
                    finish();
                    System.exit(0);
                } else {
                    LayoutInflater inflater = this.getLayoutInflater();
                    View layout = inflater
                            .inflate(2130968669, null);
                    TextView text = (TextView) layout.findViewById(R.id.toast);
                    text.setText(2131099959);

                    // The default toast text is replaced by the inflated layout, so the message
                    // must be set on its TextView.
                    Toast toast = Toast.makeText(this, getString(2131099959), Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                    lastBackPressTime = System.currentTimeMillis();
                    // Returning without calling super keeps the activity open on the first press.
                    return false;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * This is true once 259,200,000 ms or more have passed since the time SettingManager holds.
     */
    private boolean isLongSinceLastOpen() {
        Date currentDate = new Date();
        long currentTime = currentDate.getTime();
        long lastOpenTime = SettingManager.getLastOpenAppTime(this);
        long interval = currentTime - lastOpenTime;
        return interval >= (long) 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 接收外链intent
     *
     * @param intent
     */
    private void handleViewIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();

            LogCat.d("fragment", "uri: " + uri);

            // A missing or non-numeric "id" throws NumberFormatException here. Deep links always
            // open a product detail, type 1.
            int pid = Integer.parseInt(uri.getQueryParameter("id"));

            int type = 1;

            openProductDetail(type, pid);
        }
    }

    private void openProductDetail(int type, int pid) {
        Intent productDetailIntent = new Intent(this, ProductDetailActivity.class);
        productDetailIntent.putExtra("type", type);
        productDetailIntent.putExtra("pid", pid);
        startActivity(productDetailIntent);
    }

    /**
     * 接收其他activity过来的intent
     *
     * @param intent
     */
    private void handleTypeIntent(Intent intent) {
        // "type" and "pid" arrive as String extras. A missing or empty type gives 0, which opens
        // nothing. A missing pid falls back to 9530. Non-numeric text throws
        // NumberFormatException.
        String typeString = intent.getStringExtra("type");

        int type = 0;

        if (typeString != null && !typeString.equals(""))
            type = Integer.parseInt(typeString);

        int pid = 9530;

        String pidString = intent.getStringExtra("pid");

        if (pidString != null && !pidString.equals(""))
            pid = Integer.parseInt(pidString);

        // Only 1 (product) and 2 (collection) open a screen.
        if (type == 1)
            openProductDetail(type, pid);
        else if (type == 2)
            openCollectionDetail(type, pid);
    }

    private void openCollectionDetail(int type, int pid) {
        Intent collectionIntent = new Intent(this, CollectionProductDetailActivity.class);
        collectionIntent.putExtra("type", type);
        collectionIntent.putExtra("pid", pid);
        startActivity(collectionIntent);
    }

    /**
     * When Umeng push registration finishes, the registration id is posted as "token" through the
     * "pushDevice" request.
     */
    public IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(final String registrationId) {
            AbstractRequestCallback<String> callback = new AbstractRequestCallback<String>(MainActivity.this, "pushDevice") {
                @Override
                public void onSuccess(String result) {
                    LogCat.i("fragment", "first: " + result);
                }
            };
            Map<String, String> mPostParams = new HashMap<>();
            LogCat.i("fragment", "first deviceToken: " + registrationId);
            mPostParams.put("token", registrationId);
            callback.initPostParams(mPostParams).start();
        }
    };

    private void loadHotTags() {
        // A fresh list is created on each call, so later clicks pass the newest instance to
        // SearchActivity.
        this.hotTags = new ArrayList<Tag>();
        HotTagsManager hotTagsManager = HotTagsManager.getInstance(this, hotTags);
        hotTagsManager.getHotTags();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() still returns the launching intent, because setIntent is not called. Only
        // the new intent is handled here.
        handleViewIntent(intent);
        super.onNewIntent(intent);
        handleTypeIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册下载广播
        if (downloadReceiver == null) {
            // The instance is created once and reused, so onDestroy unregisters the same object
            // that was registered.
            downloadReceiver = new DownloadReceiver(this);
        }
        registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 手动检查更新
     *
     * @param view
     */
    public void update(View view) {
        // A manual check shows the dialog directly, without the 3-day, version or channel checks
        // and without UpdateInfo arguments.
        new UpdateDialogFragment().show(getSupportFragmentManager(), "updateDialog");
    }
}
