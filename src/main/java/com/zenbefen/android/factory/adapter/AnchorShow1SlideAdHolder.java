/*
 * Shows a paging carousel of ads with one indicator dot per ad, and advances it every 5 seconds.
 * setData hides all three views when there are no children. Otherwise it rebuilds the dots and
 * attaches a PagerSnapHelper that records where a fling lands. It then installs the endless item
 * adapter, starts at position 10 × dataSize and queues the loop. LoopHandler holds the holder
 * weakly. Each of its messages moves currentPosition forward by one, smooth-scrolls, updates the
 * dots and queues the next message. The snap callback and the handler share currentPosition and
 * dataSize; the selected dot is always currentPosition % dataSize.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 直播1滚动广告ViewHolder
 */
class AnchorShow1SlideAdHolder extends AnchorShowBaseViewHolder {
    /**
     * Log tag for snap position messages.
     */
    private static final String TAG = "AnchorShow1SlideAdHolder";
    private static final int SELECTED_INDICATOR_BG = R.drawable.anchorshow1_slide_ad_indicator_selected;// 广告下方指示器
    private static final int UNSELECTED_INDICATOR_BG = R.drawable.anchorshow1_slide_ad_indicator_unselected;

    /**
     * Created once per holder; loop messages use what = 0.
     */
    private LoopHandler loopHandler;
    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * dataSize is the ad count from the last non-empty setData. currentPosition is a position in
     * the item adapter, which reports Integer.MAX_VALUE items, so it runs far past dataSize.
     */
    private int dataSize, currentPosition;
    private LinearLayout llSlideAdIndicator;

    public AnchorShow1SlideAdHolder(Context mContext, String sign, ViewGroup parent) {
        super(mContext, sign, LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_slide_ad_list, parent, false));
        this.mContext = mContext;
        // The no-argument Handler constructor binds to the constructing thread's Looper, so loop
        // messages run on that thread.
        loopHandler = new LoopHandler(this);
    }

    @Override
    public void setData(AnchorShowBean bean) {
        if (bean == null || bean.getChilds() == null || bean.getChilds().size() == 0) {
            // 广告不显示
            Util.setVisibility(retrieveView(R.id.rl_anchorshow1_slide_ad_container), View.GONE);
            Util.setVisibility(retrieveView(R.id.rv_anchorshow1_slide_ad), View.GONE);
            Util.setVisibility(retrieveView(R.id.ll_anchorshow1_slide_ad_indicator), View.GONE);
            return;
        }
        Util.setVisibility(retrieveView(R.id.rl_anchorshow1_slide_ad_container), View.VISIBLE);
        Util.setVisibility(retrieveView(R.id.rv_anchorshow1_slide_ad), View.VISIBLE);
        Util.setVisibility(retrieveView(R.id.ll_anchorshow1_slide_ad_indicator), View.VISIBLE);
        ArrayList<AnchorShowBean> adList = bean.getChilds();
        // The guard above makes dataSize at least 1, so the modulo operations below cannot divide
        // by zero.
        dataSize = adList.size();
        recyclerView = (RecyclerView) retrieveView(R.id.rv_anchorshow1_slide_ad);
        llSlideAdIndicator = (LinearLayout) retrieveView(R.id.ll_anchorshow1_slide_ad_indicator);
        // Old dots are cleared before new ones are added, so binding again shows a single set.
        createIndicator(llSlideAdIndicator, dataSize);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Storing the fling target lets the auto-loop continue from where the user left
                // off; with 3 ads, a fling to 31 selects dot 1.
                currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                LogUtil.i(TAG, "when findTargetSnapPosition callback, currentPosition is " + currentPosition);
                changeIndicatorState(llSlideAdIndicator, currentPosition % dataSize);
                return currentPosition;
            }
        };
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so clearing
        // it lets rebinding attach a new helper.
        recyclerView.setOnFlingListener(null);
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        AnchorShow1SlideAdItemAdapter adapter = new AnchorShow1SlideAdItemAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.appendData(adList);
        // Starting ten laps in leaves room to swipe backwards; with 4 ads the start is 40, and 40
        // % 4 = 0 selects the first ad and dot.
        currentPosition = 10 * dataSize;// 起始位置偏后，以便循环播放
        recyclerView.scrollToPosition(currentPosition);
        changeIndicatorState(llSlideAdIndicator, currentPosition % dataSize);
        // Any pending loop message is dropped before a new one is queued, so rebinding keeps a
        // single loop.
        sendLoopMsg();
    }

    private void sendLoopMsg() {
        if (loopHandler != null) {
            // Removing what = 0 first keeps a single pending message, which is then delivered
            // after 5000 ms.
            loopHandler.removeMessages(0);
            loopHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    // 创建新的广告指示器下面的小圆点
    private void createIndicator(LinearLayout llSlideAdIndicator, int adCount) {
        if (llSlideAdIndicator == null) {
            return;
        }
        // Removing existing dots lets rebinding with a different ad count show the right number.
        llSlideAdIndicator.removeAllViews();
        for (int i = 0; i < adCount; i++) {
            CircleImageView circleImageView = new CircleImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dip2px(5), Util.dip2px(5));
            lp.leftMargin = Util.dip2px(4);
            lp.rightMargin = Util.dip2px(4);
            circleImageView.setLayoutParams(lp);
            // The first dot starts selected, matching the start position, whose remainder is
            // always 0.
            circleImageView.setImageResource(i == 0 ? SELECTED_INDICATOR_BG : UNSELECTED_INDICATOR_BG);
            llSlideAdIndicator.addView(circleImageView);
        }
    }

    // 改变小圆点效果，区分选中与未选中的圆点
    private void changeIndicatorState(LinearLayout llSlideAdIndicator, int currentPos) {
        if (llSlideAdIndicator == null) {
            return;
        }
        for (int i = 0; i < llSlideAdIndicator.getChildCount(); i++) {
            int resId = i == currentPos ? SELECTED_INDICATOR_BG : UNSELECTED_INDICATOR_BG;
            if (llSlideAdIndicator.getChildAt(currentPos) instanceof CircleImageView) {
                ((CircleImageView) llSlideAdIndicator.getChildAt(i)).setImageResource(resId);
            }
        }
    }

    static class LoopHandler extends Handler {
        /**
         * A weak reference lets the holder be collected while a message is pending; once it is
         * cleared, no further message is queued.
         */
        WeakReference<AnchorShow1SlideAdHolder> holderWeakReference;

        private LoopHandler(AnchorShow1SlideAdHolder anchorShow1SlideAdHolder) {
            holderWeakReference = new WeakReference<>(anchorShow1SlideAdHolder);
        }

        @Override
        public void handleMessage(Message msg) {
            // Advances first, then queues the next tick, so each message moves exactly one page.
            slideToNext();
            // 循环播放
            if (holderWeakReference.get() != null) {
                holderWeakReference.get().sendLoopMsg();
            }
        }

        private void slideToNext() {
            if (holderWeakReference.get() != null) {
                // 切换到下一个广告
                AnchorShow1SlideAdHolder adHolder = holderWeakReference.get();
                // No wrap-around is needed because the item adapter's count is effectively
                // endless.
                adHolder.currentPosition = adHolder.currentPosition + 1;
                adHolder.recyclerView.smoothScrollToPosition(adHolder.currentPosition);
                adHolder.changeIndicatorState(adHolder.llSlideAdIndicator, adHolder.currentPosition % adHolder.dataSize);
            }
        }
    }

}
