/*
 * Builds a RelativeLayout of a ViewPager with a title strip and a row of dots at the bottom, fed
 * by data set before show. show installs an adapter that creates SliderImageViewItem pages and
 * lets the LoadImageCallback fill each one, then starts a main-thread Handler loop that moves on
 * one page per interval. The started flag and the pending callback work together: touches,
 * detaching and setPageStop cancel the pending turn, while release, reattaching or setPageStart
 * post it again only while started. Each instance stays in Variable.COMP_SLIDE_LAYOUT_LIST from
 * construction until destoryView.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Image slider (banner): a ViewPager of SliderImageViewItem pages with dot indicators and an
 * optional title bar, turning by itself every few seconds while started. Use: setAttr, the data
 * setters, setImages with the callback that fills each page, then show. The style classes made by
 * CompUtil extend it; it is also the default style.
 */
public class SliderImageViewBase extends RelativeLayout {

    /**
     * Four seconds, also used when the configured interval is missing or not positive.
     */
    private static final long DEFAULT_INTERVAL = 4000;

    protected Context mContext;
    protected Map<String, String> module_data;
    protected final ViewPager pager;
    protected final LinearLayout indicatorLayout;
    protected final TextView titleView;

    private int sliderHeight;
    /**
     * Number of pages, read by the adapter, the dots and the turning loop.
     */
    private int count;
    /**
     * Page to open on; show checks it against count.
     */
    private int startPosition;
    private boolean showTitle = true;
    private List<String> titles = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    private List<String> indexVideoList = new ArrayList<>();
    /**
     * Kept only to be handed back by getSliderData.
     */
    private List headItems;
    private LoadImageCallback loadImageCallback;
    private List<SliderDataBean> sliderData = new ArrayList<>();
    private OnSliderShowListener onSliderShowListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    /**
     * True between setPageStart and setPageStop; the turn loop and touch handling check it, and
     * detaching leaves it set.
     */
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (started && count > 1) {
                // Wraps at the end, e.g. with 3 pages the order is 0, 1, 2, 0; with one page or
                // none the loop ends without posting again.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                // Posts itself again, so one post keeps the loop going until started turns false
                // or the callbacks are removed.
                handler.postDelayed(this, interval);
            }
        }
    };

    public SliderImageViewBase(Context context) {
        super(context);
        this.mContext = context;
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = SizeUtils.dp2px(10);
        titleView.setPadding(padding, padding * 2, padding, SizeUtils.dp2px(22));
        // Dark at the bottom and fading to transparent at the top, so white text stays readable
        // over any image.
        titleView.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x99000000, 0x00000000}));
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        // Title and dots both sit at the bottom; the dots are added later so they draw over the
        // title, whose 22dp bottom padding keeps its text above the 18dp dot strip.
        addView(titleView, titleParams);

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(18));
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorLayout, indicatorParams);

        // Every page change, by swipe or by the loop, updates the dots and the title and reports
        // the shown slide.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                updateTitle(position);
                notifyShown(position);
            }
        });
        // Sliders are stopped and restarted together when the screen turns off and on.
        Variable.COMP_SLIDE_LAYOUT_LIST.add(this);
    }

    /**
     * Size and config of the slider; interval in seconds comes from "attrs/CompSlider/interval".
     */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.mContext = context;
        this.module_data = module_data;
        this.sliderHeight = height;
        // The interval is configured in seconds and may be a fraction, e.g. 2.5 gives 2500 ms; 0
        // or less keeps the default.
        float seconds = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/interval", (int) (DEFAULT_INTERVAL / 1000));
        interval = seconds > 0 ? (long) (seconds * 1000) : DEFAULT_INTERVAL;
        // Existing layout params are kept and only resized, so margins or rules already set on
        // them stay.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height from setAttr overrides whatever the parent offers; with 0 the parent's spec is
        // used as is.
        if (sliderHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(sliderHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The page the slider shows first when show is called.
     */
    public void setPageIndicator(int position) {
        // Negative positions become 0; a position at or past the page count is replaced by 0 in
        // show.
        this.startPosition = Math.max(0, position);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles != null ? titles : new ArrayList<String>();
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList != null ? videoList : new ArrayList<String>();
    }

    public void setIndexVideoList(List<String> indexVideoList) {
        this.indexVideoList = indexVideoList != null ? indexVideoList : new ArrayList<String>();
    }

    public void setHeadItems(List headItems) {
        this.headItems = headItems;
    }

    /**
     * The items given to setHeadItems, in page order.
     */
    public List getSliderData() {
        // Returns the head items, not the SliderDataBean list given to setSliderData.
        return headItems;
    }

    /**
     * The slides' data in page order; listener (may be null) hears each slide shown, e.g. for
     * ad statistics.
     */
    public void setSliderData(List<SliderDataBean> sliderData, OnSliderShowListener listener) {
        this.sliderData = sliderData != null ? sliderData : new ArrayList<SliderDataBean>();
        this.onSliderShowListener = listener;
    }

    /**
     * The slider gets count pages; callback fills page i when it is created.
     */
    public void setImages(int count, LoadImageCallback callback) {
        // Negative counts become 0, which leaves the pager empty and shows no dots.
        this.count = Math.max(0, count);
        this.loadImageCallback = callback;
    }

    public ViewPager getPager() {
        return pager;
    }

    public int getCurrentPos() {
        return pager.getCurrentItem();
    }

    /**
     * Builds the pages and indicators from the data set before and starts turning the pages.
     */
    public void show(Context context) {
        this.mContext = context;
        // A new adapter on every call, so calling show again builds all pages from the current
        // data.
        pager.setAdapter(new SliderAdapter());
        buildIndicator();
        int first = startPosition < count ? startPosition : 0;
        pager.setCurrentItem(first, false);
        // The pager does not report a page that is already current, such as page 0 with a fresh
        // adapter, so the first page's dots, title and report are done here directly.
        updateIndicator(first);
        updateTitle(first);
        notifyShown(first);
        setPageStart(context);
    }

    public void setPageStart(Context context) {
        // Removing first keeps repeated starts from stacking loops that would turn the pages
        // faster.
        handler.removeCallbacks(turnPage);
        started = true;
        handler.postDelayed(turnPage, interval);
    }

    public void setPageStop() {
        started = false;
        handler.removeCallbacks(turnPage);
    }

    /**
     * Stops the slider for good and drops it from the list of running sliders.
     */
    public void destoryView() {
        setPageStop();
        // Dropping the adapter takes the pages out of the pager.
        pager.setAdapter(null);
        Variable.COMP_SLIDE_LAYOUT_LIST.remove(this);
    }

    /**
     * Holding a page stops the turning until the finger is lifted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger on the slider cancels the pending turn; it is posted again only when the
            // finger lifts and only while started, so the next turn comes one full interval after
            // release.
            handler.removeCallbacks(turnPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && started) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending turn is cancelled; started stays set, so onAttachedToWindow picks the
        // loop up again.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, interval);
        }
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // No dots for a single page or none.
        if (count < 2) {
            return;
        }
        int size = SizeUtils.dp2px(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each 6dp dot has 3dp on both sides, so neighbouring dots are 6dp apart.
            params.leftMargin = params.rightMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
    }

    private void updateIndicator(int position) {
        // Read on every page change; the other dots get half-transparent white.
        int selectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/indicatorSelectedColor", "#ffffff");
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // With no dots the loop does nothing; a position past the last dot highlights none.
            dot.setColor(i == position ? selectedColor : 0x80ffffff);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void updateTitle(int position) {
        // the titles given to setTitles, else those of the slides' data
        String title = !showTitle ? null : position < titles.size() ? titles.get(position)
                : position < sliderData.size() ? sliderData.get(position).getTitle() : null;
        titleView.setText(title);
        // The strip is hidden whenever the title is empty; e.g. with two titles and three slides,
        // page 2 shows the third slide's own title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    private void notifyShown(int position) {
        // Pages without a matching SliderDataBean are not reported.
        if (onSliderShowListener != null && position < sliderData.size()) {
            onSliderShowListener.onSliderShow(position, sliderData.get(position));
        }
    }

    /**
     * A page has video when either list holds a non-empty entry at its index.
     */
    private boolean hasVideo(int position) {
        return (position < videoList.size() && !TextUtils.isEmpty(videoList.get(position)))
                || (position < indexVideoList.size() && !TextUtils.isEmpty(indexVideoList.get(position)));
    }

    /**
     * Told which slide is shown.
     */
    public interface OnSliderShowListener {
        void onSliderShow(int position, SliderDataBean data);
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The same count that sizes the dots and bounds the turning loop.
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, so identity is enough to match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new item each time; a page that leaves the pager's kept range is destroyed and
            // built again through the callback.
            SliderImageViewItem item = new SliderImageViewItem(mContext);
            // The video flag is set before the callback fills the page.
            item.setHasVideo(hasVideo(position));
            if (loadImageCallback != null) {
                loadImageCallback.loadImage(position, item);
            }
            container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
