/*
 * The search screen. Hot tags come in through an Intent extra, history comes from HistoryHelper,
 * and results are shown by a ProductListFragment that is added on the first search. A tag tap, a
 * history tap, the search button and the keyboard's search action all end in search(), which
 * records the keyword in history, hides the tags panel and runs the search. Clearing the text
 * brings the panel back.
 */
package com.evbetec.maisha.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.service.LogService;
import com.evbetec.maisha.utils.HistoryHelper;
import com.evbetec.maisha.view.adapter.HistoryAdapter;
import com.evbetec.maisha.view.adapter.HotTagAdapter;
import com.evbetec.maisha.view.fragment.ProductListFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面：热门标签、搜索历史和搜索结果
 */
public class SearchActivity extends BaseActivity {

    /**
     * Intent extra key for an ArrayList of Parcelable Tag objects to show as hot tags.
     */
    public static final String EXTRA_HOT_TAGS = "com.evbetec.maisha.activity.hotTags";

    @BindView(R.id.flow_history)
    TagFlowLayout mHistoryFlowLayout;
    @BindView(R.id.btn_clear_history)
    Button mClearHistoryBtn;
    @BindView(R.id.tv_no_history)
    TextView mNoHistoryTv;
    @BindView(R.id.flow_hot_tags)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.edit_search)
    EditText mSearchEditTv;
    @BindView(R.id.imgbtn_clean_search)
    ImageButton mCleanSearchImgBtn;
    @BindView(R.id.include_tags)
    RelativeLayout mIncludeTags;

    private ArrayList<Tag> mHotTags;
    private List<String> mHistorys;
    private ProductListFragment mSearchFragment;
    /**
     * The latest keyword, read by the fragment's search callback when that callback fires.
     */
    private String mKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // 关键字为空时隐藏清空按钮
        mCleanSearchImgBtn.setVisibility(View.GONE);
    }

    @Override
    public void initVariables() {
        // A missing extra becomes an empty list, so the adapter and the tag clicks never see null.
        mHotTags = getIntent().getParcelableArrayListExtra(EXTRA_HOT_TAGS);
        if (mHotTags == null) {
            mHotTags = new ArrayList<>();
        }
    }

    @Override
    public void initEven() {
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes mHotTags, the same list that initData gives to
                // HotTagAdapter.
                Tag tag = mHotTags.get(position);
                LogService.logTagClick(SearchActivity.this, tag);
                // setText also runs afterTextChanged, which shows the clear button before search()
                // reads the field.
                mSearchEditTv.setText(tag.getName());
                search();
                return true;
            }
        });
        mHistoryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // showHistory replaces mHistorys together with the adapter, so positions here
                // match the list on screen.
                mSearchEditTv.setText(mHistorys.get(position));
                search();
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mTagFlowLayout.setAdapter(new HotTagAdapter(this, mHotTags));
        showHistory();
    }

    /**
     * 显示搜索历史，没有历史时显示提示
     */
    private void showHistory() {
        // History is re-read on each call, so new or cleared entries show at once.
        mHistorys = HistoryHelper.getInstance(this).getSearchHistory();
        mHistoryFlowLayout.setAdapter(new HistoryAdapter(this, mHistorys));
        mNoHistoryTv.setVisibility(mHistorys.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_search)
    void search() {
        String keyword = mSearchEditTv.getText().toString().trim();
        // 关键字为空时不搜索
        if (keyword.isEmpty()) {
            return;
        }
        mKeyword = keyword;
        HistoryHelper.getInstance(this).addSearchHistory(keyword);
        showHistory();
        // Hides the hot-tag and history panel; afterTextChanged shows it again only when the text
        // becomes empty.
        mIncludeTags.setVisibility(View.GONE);

        if (mSearchFragment == null) {
            // The fragment searches once its presenter exists, in its initData.
            mSearchFragment = ProductListFragment.getInstance(ProductListFragment.TYPE_SEARCH_PRODUCTS, false);
            // The keyword is read from mKeyword when the callback fires, so it is the latest one
            // searched.
            mSearchFragment.setOnSearchListener(new ProductListFragment.OnSearchListener() {
                @Override
                public void onSearch() {
                    mSearchFragment.doSearch(mKeyword);
                }
            });
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_container, mSearchFragment)
                    .commitAllowingStateLoss();
        } else {
            mSearchFragment.doSearch(keyword);
        }
    }

    @OnEditorAction(R.id.edit_search)
    boolean actionSearch(int actionId) {
        // Returning true consumes the keyboard's search action; any other action goes on to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @OnTextChanged(value = R.id.edit_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        boolean isEmpty = s.length() == 0;
        mCleanSearchImgBtn.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // 清空关键字后重新显示标签和历史
        if (isEmpty) {
            mIncludeTags.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.imgbtn_clean_search)
    void cleanSearchWord() {
        // Setting empty text triggers afterTextChanged, which hides this button and shows the
        // panel again.
        mSearchEditTv.setText("");
    }

    @OnClick(R.id.btn_clear_history)
    void clearHistory() {
        HistoryHelper.getInstance(this).clear();
        showHistory();
    }

    @OnClick(R.id.imgbtn_back)
    void back() {
        finish();
        // (0, 0) turns off the closing animation.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.imgbtn_back)
    void cancelSearch() {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search field's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(mSearchEditTv.getWindowToken(), 0);
    }
}
