/*
 * Draws the header of a PtrFrameLayout pull-to-refresh view: a hint text, an arrow and a progress
 * indicator, inflated from a layout into this frame. The frame drives it through PtrUIHandler
 * callbacks. Prepare shows the arrow and a pull hint, and position changes flip the arrow and the
 * text as the pull crosses the refresh offset. Refresh begin swaps the arrow for the progress
 * view, complete shows a done text, and reset hides the arrow and the progress view.
 */
package com.evbetec.maisha.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evbetec.maisha.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MaterialHeader extends FrameLayout implements PtrUIHandler {

    private TextView headerText;
    private View arrowView;
    private View progressView;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating into this frame makes the header views its children, so the findViewById calls
        // below find them here.
        LayoutInflater.from(getContext()).inflate(R.layout.material_style_ptr_header, this);
        headerText = (TextView) findViewById(R.id.header_text);
        arrowView = findViewById(R.id.arrow_view);
        progressView = findViewById(R.id.progress_view);
        initAnimations();
    }

    private void showReleaseState(PtrFrameLayout frame) {
        // When frame.isPullToRefresh() is true, the hint text is left unchanged.
        if (!frame.isPullToRefresh()) {
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(R.string.pull_to_refresh_header_hint_release);
        }
    }

    private RotateAnimation rotateDownAnimation;
    private RotateAnimation rotateUpAnimation;
    /**
     * The 150 ms initializer runs after super() and before the constructor body, so
     * initAnimations, which is reached from the constructor, already sees that value.
     */
    private int animDuration = 150;

    private void initAnimations() {
        rotateUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(animDuration);
        // Fill-after keeps the arrow at its end angle; the up animation ends at -180 and the down
        // animation runs from -180 back to 0, so each undoes the other.
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(animDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    private void showPrepareState(PtrFrameLayout frame) {
        headerText.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            headerText.setText(R.string.pull_to_refresh_header_hint_pre);
        } else {
            headerText.setText(R.string.pull_to_refresh_header_hint_pre_2);
        }
    }


    private void resetView() {
        hideArrow();
        progressView.setVisibility(INVISIBLE);
    }

    private void hideArrow() {
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
    }


    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Reacts only when the pull crosses the refresh offset. With an offset of 100, a move from
        // 105 to 95 goes back to the prepare state, and a move from 95 to 105 goes to the release
        // state. A move from 90 to exactly 100 matches neither branch, and the next move from 100
        // to 101 takes the release branch.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            // Acts only while the finger is down and the status is prepare; any other move past
            // the offset leaves the header as it is.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showPrepareState(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnimation);
                }
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseState(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                }
            }
        }
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(VISIBLE);
        headerText.setVisibility(VISIBLE);
        headerText.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(INVISIBLE);
        headerText.setVisibility(VISIBLE);
        headerText.setText(getResources().getString(R.string.pull_to_refresh_header_hint_refresh_complete));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressView.setVisibility(INVISIBLE);
        arrowView.setVisibility(VISIBLE);
        headerText.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            headerText.setText(R.string.pull_to_refresh_header_hint_pre);
        } else {
            headerText.setText(R.string.pull_to_refresh_header_hint_pre_2);
        }
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset hides the arrow and the progress view but leaves the header text as it was.
        resetView();
    }
}
