/*
 * Sizes one ImageView to at most 50 dp, scales it with the pull and starts the loading animation
 * from ResourceLoadUtil. The animating flag makes repeated pull events start the animation only
 * once in each cycle, until onRefreshFinish clears the flag.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.util.SizeUtils;

/**
 * Header that shows the app's loading image, growing with the pull and animated while
 * refreshing.
 */
public class SmartRecyclerViewExtendHeaderStyle2 extends SmartRecyclerViewExtendBaseHeader {

    private final ImageView loadingView;
    private boolean animating;

    public SmartRecyclerViewExtendHeaderStyle2(Context context, int headerHeight) {
        super(context, headerHeight);
        loadingView = new ImageView(context);
        loadingView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Capped at headerHeight so that the image still fits in a shorter header.
        int size = Math.min(SizeUtils.dp2px(50), headerHeight);
        addView(loadingView, new LayoutParams(size, size));
    }

    @Override
    public void onPull(float percent) {
        // Clamped to 0.3..1: percent 0.1 shows the image at 30 %, 0.5 at half size, and 1.4 at
        // full size.
        float scale = Math.max(0.3f, Math.min(1f, percent));
        loadingView.setScaleX(scale);
        loadingView.setScaleY(scale);
        startAnimationOnce();
    }

    @Override
    public void onRefreshing() {
        loadingView.setScaleX(1f);
        loadingView.setScaleY(1f);
        startAnimationOnce();
    }

    @Override
    public void onRefreshFinish() {
        loadingView.clearAnimation();
        animating = false;
    }

    private void startAnimationOnce() {
        if (!animating) {
            animating = true;
            ResourceLoadUtil.startRequestLoadingAnimation(mContext, loadingView);
        }
    }
}
