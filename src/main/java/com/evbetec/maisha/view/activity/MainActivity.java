/*
 * Home screen, made of a tabbed ViewPager of product lists and a left drawer for the sex filter,
 * and the view side of HomePresenter and ApkUpdatePresenter. initViews finds the views.
 * initVariables creates both presenters, handles the launch intent, starts Umeng push and fills
 * the pager and the drawer. initEven wires the clicks, and initData starts the update check, the
 * tab loading and the sex prompt. The presenters call back into the IHomeView and IApkUpdateView
 * methods here, such as createFragments. Back presses go to HomePresenter for a double-press exit.
 */
package com.evbetec.maisha.view.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.entity.Channel;
import com.evbetec.maisha.model.entity.Sex;
import com.evbetec.maisha.model.entity.Tab;
import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.model.entity.UpdateInfo;
import com.evbetec.maisha.presenter.ApkUpdatePresenter;
import com.evbetec.maisha.presenter.HomePresenter;
import com.evbetec.maisha.receiver.DownloadReceiver;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ManifestsUtils;
import com.evbetec.maisha.utils.ToastUtils;
import com.evbetec.maisha.view.IApkUpdateView;
import com.evbetec.maisha.view.IHomeView;
import com.evbetec.maisha.view.adapter.BaseArrayAdapter;
import com.evbetec.maisha.view.adapter.ui.LeftMenuItemVIewHolder;
import com.evbetec.maisha.view.fragment.CommentDialogFragment;
import com.evbetec.maisha.view.fragment.ProductListFragment;
import com.evbetec.maisha.view.fragment.SexDialogFragment;
import com.evbetec.maisha.view.fragment.UpdateApkDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity implements IHomeView, IApkUpdateView {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageButton searchButton;
    private DrawerLayout mDrawerLayout;
    private ListView mLeftMenuList;
    /**
     * Drawer list of the three Sex choices built in initVariables; calling notifyDataSetChanged on
     * it rebinds the rows.
     */
    private BaseArrayAdapter<Sex, LeftMenuItemVIewHolder> mSexAdapter;
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Null until the first onResume creates it.
     */
    private DownloadReceiver downloadReceiver;

    private HomePresenter mHomePresenter;
    private ApkUpdatePresenter mUpdatePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.productListPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        searchButton = (ImageButton) findViewById(R.id.searchImageButton);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLeftMenuList = (ListView) findViewById(R.id.list_left_menu);
    }

    @Override
    public void initVariables() {
        // Both presenters exist before the intent handlers, the push callback and the click
        // listeners that use mHomePresenter.
        mHomePresenter = new HomePresenter(this, this);
        mUpdatePresenter = new ApkUpdatePresenter(this, this);
        // Both handlers run on each launch intent. A VIEW link with an id that also carries a type
        // extra of 1 or 2 therefore starts two screens.
        handleViewIntent(getIntent());
        handleTypeIntent(getIntent());
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
        //友盟推送渠道设置
        pushAgent.setMessageChannel(ManifestsUtils.getUmengChannel(this));
        //设置通知通知栏显示数量
        pushAgent.setDisplayNotificationNumber(3);
        pushAgent.setPushCheck(true);
        //设置通知声音
        pushAgent.setNotificationPlaySound(1);
        // registerCallback is a field initialiser, so it is already set here. Its onRegistered
        // calls mHomePresenter, which is created at the top of this method.
        pushAgent.enable(registerCallback);

        LogCat.d("fragment", "Token: " + pushAgent.getRegistrationId());

        // Fragments and titles are parallel: titles[i] labels fragments[i]. Adding a tab means
        // extending both, or getPageTitle goes out of bounds.
        // createFragments appends the server's tabs to both.
        fragments = new ArrayList<Fragment>(Arrays.asList(
                ProductListFragment.getInstance(ProductListFragment.TYPE_DISCOUNTS_PRODUCTS),
                ProductListFragment.getInstance(ProductListFragment.TYPE_NINE_PRODUCTS),
                ProductListFragment.getInstance(ProductListFragment.TYPE_HOT_PRODUCTS)));
        titles = new ArrayList<String>(Arrays.asList("精选", "9块9", "热门榜"));
        // A limit of 2 keeps the pages up to two tabs either side of the shown one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // The adapter holds the same list objects as the fragments and titles fields, not
            // copies, so items appended to those lists appear once notifyDataSetChanged is called.
            // Assigning new lists to the fields would leave the adapter on the old ones.
            private final List<Fragment> items = fragments;
            private final List<String> itemTitles = titles;

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance. FragmentPagerAdapter calls getItem only when its
                // FragmentManager has no fragment for that position yet.
                return items.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return itemTitles.get(position);
            }
        });
        // The tabs are built from getPageTitle, so tab order follows the titles list.
        tabLayout.setupWithViewPager(viewPager);

        // Each row gets a fresh LeftMenuItemVIewHolder. The entries pair a SettingManager sex
        // value with its label and icon, in the order all, female, male.
        mSexAdapter = new BaseArrayAdapter<>(this, new BaseArrayAdapter.OnCreateViewHolderListener() {
            @Override
            public Object onCreateViewHolder() {
                return new LeftMenuItemVIewHolder();
            }
        }, Arrays.asList(
                new Sex(SettingManager.SEX_ALL, getString(R.string.sex_all), R.drawable.ic_sex_all),
                new Sex(SettingManager.SEX_FEMALE, getString(R.string.sex_female), R.drawable.ic_sex_female),
                new Sex(SettingManager.SEX_MALE, getString(R.string.sex_male), R.drawable.ic_sex_male)));
        mLeftMenuList.setAdapter(mSexAdapter);
    }

    @Override
    public void initEven() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomePresenter.openSearchActivity();
            }
        });
        findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds the items, so a sex chosen in SexDialogFragment is the one marked.
                mSexAdapter.notifyDataSetChanged();
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        mLeftMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved and broadcast the same way as in SexDialogFragment, so the lists reload.
                SettingManager.saveSex(MainActivity.this, ((Sex) parent.getItemAtPosition(position)).getValue());
                sendBroadcast(new Intent(SexDialogFragment.ACTION_UPDATE_SEX_LIST));
                mSexAdapter.notifyDataSetChanged();
                mDrawerLayout.closeDrawers();
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    public void openSearchActivity(ArrayList<Tag> tags) {
        Intent searchIntent = new Intent(MainActivity.this, SearchActivity.class);
        // The presenter's list may still be empty while its request is pending.
        searchIntent.putParcelableArrayListExtra(SearchActivity.EXTRA_HOT_TAGS, tags);
        startActivity(searchIntent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void createFragments(List<Tab> tabs) {
        // A server tab's id is its collection id.
        for (Tab tab : tabs) {
            // With the three built-in tabs, two server tabs land at positions 3 and 4 and the
            // count becomes 5. An empty list adds nothing but still notifies the adapter.
            fragments.add(ProductListFragment.getInstance(ProductListFragment.TYPE_COLLECTION_PRODUCTS, tab.getId()));
            titles.add(tab.getName());
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showSexDialog() {
        new SexDialogFragment().show(getSupportFragmentManager(), "sexDialog");
    }

    @Override
    public void showErrorToast() {
        ToastUtils.showTextView(this, R.string.network_error, Toast.LENGTH_SHORT);
    }

    /**
     * Opens CommentDialogFragment under the tag "commentDialog". Its View parameter lets it serve
     * as a layout onClick handler.
     */
    public void comment(View view) {
        new CommentDialogFragment().show(getSupportFragmentManager(), "commentDialog");
    }

    @Override
    public void initData() {
        // The check runs only when the last open was at least 3 days ago.
        mUpdatePresenter.update();
        // Passes in an empty list. The pager gains tabs only through createFragments, the one
        // place that appends to fragments and titles.
        mHomePresenter.initFragments(new ArrayList<Tab>());
        mHomePresenter.chooseSex();
    }

    @Override
    public void showUpdateDialog(UpdateInfo updateInfo) {
        // The dialog is shown only when this build's Umeng channel has an entry in updateInfo's
        // channel map. With an entry, isAllUpdate shows it, and otherwise the channel's own
        // isUpdate decides. A channel missing from the map never sees the dialog, even when
        // isAllUpdate is true.
        UpdateApkDialogFragment updateDialogFragment = UpdateApkDialogFragment
                .getInstance(updateInfo);
        //根据不同渠道决定是否弹窗
        String channelName = ManifestsUtils.getUmengChannel(MainActivity.this);

        Channel channel = updateInfo.getChannels().get(channelName);
        if (channel != null) {
            if (updateInfo.isAllUpdate()) {
                // The "updateDialog" tag is how closeUpdateDialog finds this dialog again.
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

    @Override
    public void closeUpdateDialog() {
        // The dialog is looked up by tag, so nothing happens when none is showing.
        // dismissAllowingStateLoss also works after the activity's state has been saved, where
        // dismiss would throw.
        Fragment updateDialog = getSupportFragmentManager().findFragmentByTag("updateDialog");
        if (updateDialog != null) {
            ((DialogFragment) updateDialog).dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the presenter's pending update request as the activity is torn down, then
        // unregisters the receiver that onResume registered.
        mUpdatePresenter.cancelRequest();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first press shows the exit toast; a second one within 2000 ms exits.
                mHomePresenter.exitAppByDoubleKeyBack();
                // Returning false without calling super keeps the default back handling from
                // finishing the activity on this press.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showExitToast() {
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater
                .inflate(R.layout.toast_exit, null);
        TextView text = (TextView) layout.findViewById(R.id.toast);
        text.setText(R.string.exit_hint);

        // Toast.makeText supplies only the duration here. setView replaces its default view with
        // the inflated layout, whose text is set above.
        Toast toast = Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void exitApp() {
        // onKillProcess lets Umeng save its data before System.exit ends the process.
        MobclickAgent.onKillProcess(this);
        finish();
        // System.exit ends the whole process, not just this activity, so any other activities in
        // it go too.
        System.exit(0);
    }

    /**
     * 接收外链intent
     *
     * @param intent
     */
    private void handleViewIntent(Intent intent) {
        String action = intent.getAction();
        // Example: a VIEW intent whose query has id=42 opens ProductDetailActivity with type 1 and
        // pid 42. An intent with another action, or with no data, is ignored.
        if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            Uri uri = intent.getData();

            LogCat.d("fragment", "uri: " + uri);

            // A missing or non-numeric "id" opens nothing. Deep links always open a product
            // detail, type 1.
            int pid;
            try {
                pid = Integer.parseInt(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                return;
            }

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
        // Reads type and pid as string extras, with missing or empty values falling back to type 0
        // and pid 9530. Type 1 opens a product detail, type 2 opens a collection detail, and any
        // other type opens nothing. Example: type "2" with pid "17" calls openCollectionDetail(2,
        // 17).
        String typeString = intent.getStringExtra("type");

        int type = 0;

        if (typeString != null && !typeString.equals(""))
            type = Integer.parseInt(typeString);

        int pid = 9530;

        String pidString = intent.getStringExtra("pid");

        if (pidString != null && !pidString.equals(""))
            pid = Integer.parseInt(pidString);

        if (type == 1)
            openProductDetail(type, pid);
        else if (type == 2)
            openCollectionDetail(type, pid);
    }

    /**
     * Targets CollectionDetailActivity with the same int extras that openProductDetail uses.
     */
    private void openCollectionDetail(int type, int pid) {
        Intent collectionIntent = new Intent(this, CollectionDetailActivity.class);
        collectionIntent.putExtra("type", type);
        collectionIntent.putExtra("pid", pid);
        startActivity(collectionIntent);
    }

    /**
     * When Umeng push registration finishes, the registration id is posted as "token" through
     * HomePresenter.sendDevice.
     */
    public IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(final String registrationId) {
            LogCat.i("fragment", "first deviceToken: " + registrationId);
            mHomePresenter.sendDevice(registrationId);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to the running instance goes through the same two handlers.
        // getIntent() still returns the first intent, because setIntent is not called.
        handleViewIntent(intent);
        super.onNewIntent(intent);
        handleTypeIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册下载广播
        if (downloadReceiver == null) {
            // The instance is created and registered once, so onDestroy unregisters the same
            // object that was registered.
            downloadReceiver = new DownloadReceiver(this);
            registerReceiver(downloadReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * 手动检查更新
     *
     * @param view
     */
    public void update(View view) {
        // A manual check skips the 3-day wait; the version and channel checks still apply.
        mUpdatePresenter.checkUpdate();
    }
}
