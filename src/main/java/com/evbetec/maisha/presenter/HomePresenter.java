/*
 * Backs the home screen: it loads category tabs, preloads hot search tags, posts the device token,
 * prompts for sex on first run, and handles double-back exit. Hot tags start loading in the
 * constructor and are kept in the shared mTags list, which openSearchActivity hands over as it
 * stands, even if still empty. initFragments fills the caller's tab list asynchronously from
 * TabsService. It falls back to a fixed built-in set on a null body, a non-zero code or a failure,
 * and then asks the view to create the fragments.
 */
package com.evbetec.maisha.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.HotTagBiz;
import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.Tab;
import com.evbetec.maisha.model.entity.TabListBean;
import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.model.entity.TagListBean;
import com.evbetec.maisha.network.ParametersManager;
import com.evbetec.maisha.network.ResponseBean;
import com.evbetec.maisha.network.RetrofitScheduler;
import com.evbetec.maisha.network.service.DeviceService;
import com.evbetec.maisha.network.service.TabsService;
import com.evbetec.maisha.service.LogService;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.view.IHomeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomePresenter {

    public static final String TAG = "HomePresenter";

    private IHomeView mHomeView;
    /**
     * Holds the most recent tabs call started by initFragments.
     */
    private Call<TabListBean> mTabCall;
    private ParametersManager mParametersManager;
    private ArrayList<Tag> mTags;
    private Context mContext;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always takes the toast branch.
     */
    private long mExitTime;

    public HomePresenter(Context context, IHomeView view) {
        mContext = context.getApplicationContext();
        mHomeView = view;
        initHotTags();
    }

    public void openSearchActivity() {
        if (mContext != null) {
            LogService.logSearchClick(mContext);
        }
        mHomeView.openSearchActivity(mTags);
    }

    public void initFragments(final List<Tab> tabs) {
        // Fetched lazily on first use and reused by later calls.
        if (mParametersManager == null) {
            mParametersManager = ParametersManager.getInstance(mContext);
        }
        Map<String, Object> params = new ArrayMap<>();
        mParametersManager.initParameters(params);
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        TabsService tabsService = retrofit.create(TabsService.class);
        mTabCall = tabsService.getTabs(params);
        final List<Tab> finalTabs;
        // Both branches leave finalTabs pointing at the caller's own list, emptied first, so the
        // callback appends into the list the caller holds rather than after old entries.
        if (tabs.isEmpty()) {
            finalTabs = tabs;
        } else {
            tabs.clear();
            finalTabs = tabs;
        }
        mTabCall.enqueue(new Callback<TabListBean>() {
            @Override
            public void onResponse(Call<TabListBean> call, Response<TabListBean> response) {
                    // A null body, as Retrofit gives for a non-2xx status, falls back to the
                    // default tabs.
                    TabListBean bean = response.body();

                    if (bean == null) {
                        finalTabs.addAll(initDefaultTabs());
                        mHomeView.createFragments(finalTabs);
                    } else {
                        // Code 0 counts as success; any other code uses the defaults. In both
                        // cases createFragments is called once.
                        if(bean.getCode() == 0) {
                            finalTabs.addAll(bean.getTabs());
                        } else {
                            finalTabs.addAll(initDefaultTabs());
                        }
                        mHomeView.createFragments(finalTabs);
                    }
            }

            @Override
            public void onFailure(Call<TabListBean> call, Throwable t) {
                    // On a network failure, the same default tabs are used and fragments are still
                    // created.
                    LogCat.d(TAG, t.getMessage());
                    finalTabs.addAll(initDefaultTabs());
                    mHomeView.createFragments(finalTabs);
            }
        });
    }

    private List<Tab> initDefaultTabs() {
        List<Tab> tabs = new ArrayList<>();
        // The two arrays are paired by index and must stay the same length. Example: index 1
        // yields a Tab with id 4 and the second name.
        int[] colIds = {0, 4, 2, 3, 6, 5, 7, 8, 10, 11, 12};
        String[] colNames = {"实时推荐", "居家", "母婴", "美妆", "美食", "鞋包配饰", "问题", "家电数码", "女装", "内衣", "男装"};
        for (int i = 0, len = colIds.length; i < len; i++) {
            tabs.add(new Tab(colIds[i], colNames[i]));
        }
        return tabs;
    }

    /**
     * 初始化热门搜索标签，只执行一次。
     */
    private void initHotTags() {
        // The list exists before the request starts, so openSearchActivity can pass it at once;
        // results are appended to this same instance later.
        if (mTags == null) {
            mTags = new ArrayList<>();
        }

        HotTagBiz biz = new HotTagBiz();
        biz.getHotTags(new NetworkCallback<TagListBean>() {
            @Override
            public void onSuccess(TagListBean hotTagListBean) {
                if (hotTagListBean != null && !hotTagListBean.getlists().isEmpty()) {
                    LogCat.d("tag",hotTagListBean.toString());
                    // The first entry of the returned list is dropped before the rest are stored;
                    // an empty list stores nothing.
                    hotTagListBean.getlists().remove(0);
                    mTags.addAll(hotTagListBean.getlists());
                }
            }

            @Override
            public void onError(String msg) {
                LogCat.d("tag", msg);
                mHomeView.showErrorToast();
            }
        });
    }

    /**
     * 第一次进入程序，选择性别
     */
    public void chooseSex() {
        if (mContext != null) {
            if (!SettingManager.hasSex(mContext)){
                mHomeView.showSexDialog();
            }
        }
    }

    /**
     * 在2秒内，连续按“back”键两次才能退出程序
     * @return 返回真代表可以退出程序
     */
    public boolean exitAppByDoubleKeyBack() {
        // Example: with mExitTime at 4000, a press at 5000 (gap 1000) exits, while a press at 7000
        // (gap 3000) shows the toast and resets mExitTime to 7000.
        if (System.currentTimeMillis() - mExitTime >= 2000) {
            mHomeView.showExitToast();
            mExitTime = System.currentTimeMillis();
        } else {
            mHomeView.exitApp();
            return true;
        }

        return false;
    }

    /**
     * 发送deviceToken
     * @param token 设备令牌
     */
    public void sendDevice(String token) {
        // Uses getPrefixV1Retro, not the getTPrefixV1Retro instance that the tabs request uses.
        Retrofit retrofit = RetrofitScheduler.getInstance().getPrefixV1Retro();
        DeviceService deviceService = retrofit.create(DeviceService.class);
        Map<String, Object> map = ParametersManager.getInstance(mContext).initParameters(new ArrayMap<String, Object>());
        Call<ResponseBean<String>> call = deviceService.sendDevices(map, token);
        // The outcome is only logged; neither success nor failure reaches the view.
        call.enqueue(new Callback<ResponseBean<String>>() {
            @Override
            public void onResponse(Call<ResponseBean<String>> call, Response<ResponseBean<String>> response) {
                if (response != null) {
                    ResponseBean<String> res = response.body();
                    if (res != null) {
                        LogCat.d("token", "SendDevice success: " + res.getCode() + ": " + res.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<String>> call, Throwable t) {
                LogCat.d("token", "SendDevice error: " + t.getMessage());
            }
        });
    }
}
