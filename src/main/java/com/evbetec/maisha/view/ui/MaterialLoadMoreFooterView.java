/*
 * Shows the footer of a load-more list through LoadMoreUIHandler callbacks. Loading shows the
 * progress wheel and a loading text. A finished load hides the footer when more items remain, and
 * otherwise shows an empty or no-more text. Waiting shows a click-to-load text, and isFinished
 * reports whether the last load has ended.
 */
package com.evbetec.maisha.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evbetec.maisha.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class MaterialLoadMoreFooterView extends FrameLayout implements LoadMoreUIHandler {

    private TextView loadMoreText;
    private ProgressWheel progressWheel;
    // 上次加载是否已结束（onLoading 之后为 false，onLoadFinish 之后为 true）
    private boolean isFinished = true;

    public MaterialLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public MaterialLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.material_style_ptr_footer, this);
        loadMoreText = (TextView) findViewById(R.id.load_more);
        // The view with id progress_view must be a ProgressWheel, or this cast throws
        // ClassCastException.
        progressWheel = (ProgressWheel) findViewById(R.id.progress_view);
    }

    /**
     * Shows the progressWheel again, which onLoadFinish hides when nothing more is left.
     */
    @Override
    public void onLoading(LoadMoreContainer container) {
        isFinished = false;
        this.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(VISIBLE);
        loadMoreText.setText(R.string.cube_views_load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        isFinished = true;
        if (!hasMore) {
            setVisibility(VISIBLE);
            progressWheel.setVisibility(INVISIBLE);
            if (empty) {
                loadMoreText.setText(R.string.cube_views_load_more_loaded_empty);
            } else {
                loadMoreText.setText(R.string.cube_views_load_more_loaded_no_more);
            }
        } else {
            // INVISIBLE rather than GONE hides the footer but keeps its space in the layout.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        // The progress wheel is not touched here, so it stays as the last callback left it:
        // visible after onLoading, and invisible after a finish with nothing more to load.
        this.setVisibility(View.VISIBLE);
        loadMoreText.setText(R.string.cube_views_load_more_click_to_load_more);
    }

    /**
     * Returns true before any load starts, because the field starts as true.
     */
    public boolean isFinished() {
        return isFinished;
    }


}
