/*
 * A RelativeLayout that stacks a pull-to-refresh list above a background list and layers overlays
 * for loading, failure, plain-empty, search-empty and comment-empty states on top, plus an
 * optional row of sub-tabs and a short refresh-count banner. Pull and load-more gestures reach
 * onRefresh and onLoadMore, which hand off to a RecyclerDataLoadListener. The caller then reports
 * the result through showData, showEmpty or showFailure. Each of these runs stopRefresh and
 * switches the overlays. Tapping a sub-tab stores its TagBean in subTag and starts a refresh, so
 * the load listener can read getSubTag. A freshly built instance starts in the loading state.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.CCXRefreshRecycleView;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshViewExtendFooterStyle2;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CCRecyclerViewLayout extends RelativeLayout implements RecyclerListener, XRefreshView.XRefreshViewListener {
    /**
     * Height of the refresh-count banner, in pixels. The refresh view also reserves this much
     * space while a tip is waiting to be shown.
     */
    public static final int TIP_HEIGHT = Util.toDip(32);
    /**
     * Height of the sub-tab row. Once tabs are built, initSubTag also uses it as the top margin
     * that pushes the overlays and the list below the row.
     */
    public static final int SUB_COLUMN_HEIGHT = SizeUtils.dp2px(40);

    /**
     * Pull-to-refresh container that owns the main list. Its inner RecyclerView is cached in
     * recyclerview.
     */
    private CCXRefreshRecycleView xRefreshRecycleView;
    private LayoutInflater layoutInflater;
    private LinearLayout failure_layout;
    /**
     * Tapping this text hides every overlay and the list, shows the loading overlay, and after 500
     * ms reloads through onRefresh.
     */
    public TextView failure_retry_tv;
    private CCRecyclerView recyclerview;
    private RelativeLayout empty_layout;
    private RelativeLayout search_empty_layout;
    private RelativeLayout comment_empty_layout;
    private TextView empty_layout_text_tv;
    private ImageView empty_layout_img_iv;
    private ImageView comment_empty_iv;
    private TextView comment_empty_tip_tv;
    private TextView comment_empty_retry_tv;
    private ImageView search_empty_iv;
    private TextView search_empty_tip_tv;
    private TextView search_empty_retry_tv;
    private LinearLayout request_layout;
    /**
     * Inner view found inside request_layout. It gets the background color and the sub-tab top
     * margin, while request_layout itself is the view whose visibility is switched.
     */
    private LinearLayout mRequestLayout;
    protected ImageView request_loading_iv;
    private Context context;
    private String empty_tip;
    private BaseSimpleRecycleAdapter adapter;
    private RecyclerDataLoadListener listLoadCall;
    protected View subTabsView;
    protected LinearLayout smart_refresh_sub_tabs_layout;
    /**
     * The tab view that is currently selected: the first tab right after initSubTag, then the last
     * one tapped. The click handler reads it to clear the old selection.
     */
    private View last_sub_tabs_tv;
    private TextView refreshNumTv;
    protected HorizontalScrollView smart_refresh_sub_tabs_scroll_layout;
    private OnSearchContentListener onSearchContentListener;
    private OnCommentListener onCommentListener;
    /**
     * TagBean of the chosen sub-tab. initSubTag sets it to the first tab, and each tab tap
     * replaces it before the refresh starts.
     */
    private TagBean subTag;

    private AnimationSet inTranslateAnim;
    private TranslateAnimation outTranslateAnim;
    /**
     * Tip text waiting to be shown by the next stopRefresh. It is emptied once shown, so each tip
     * plays a single time.
     */
    private String refreshTip;
    private LinearLayout refreshTipLayout;

    public void setRelativeToFloor(boolean isRelativeToFloor) {
        if (xRefreshRecycleView != null)
            xRefreshRecycleView.setRelativeToFloor(isRelativeToFloor);
    }

    /**
     * Kept so that setAdapter can attach the header to an adapter supplied later.
     */
    private View headerView;
    /**
     * Tab views in the same order as the subTabs list. Each view's id equals its index here, which
     * the click handler and scrollHorizontalScrollView rely on.
     */
    private ArrayList<TextView> sub_tabs_tvs;
    /**
     * Plain list added beneath the refresh view and filling the same area. It gets its own adapter
     * through setBgAdapter.
     */
    private RecyclerView mRecycleviewBg;

    public CCRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every child view is built in initView, so the view fields are non-null once the constructor
     * returns.
     */
    public CCRecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecyclerView getRecyclerview() {
        return recyclerview;
    }

    public CCXRefreshRecycleView getxRefreshRecycleView() {
        return xRefreshRecycleView;
    }

    public RecyclerView getRecycleViewBg() {
        return mRecycleviewBg;
    }

    /**
     * Colors only the refresh view. The layout's own background is left unchanged because super is
     * not called.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (xRefreshRecycleView != null) {
            xRefreshRecycleView.setBackgroundColor(color);
        }
    }

    public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
        if (recyclerview != null) {
            recyclerview.setChildAttachedListener(listener);
        }
    }

    /**
     * Children are added in drawing order. The background list is at the bottom, then the refresh
     * view, then the overlays and the sub-tab row, and setRefreshNumofTv adds the banner last so
     * it sits on top.
     */
    private void initView(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        xRefreshRecycleView = new CCXRefreshRecycleView(context);
        mRecycleviewBg = new RecyclerView(context);
        mRecycleviewBg.setLayoutManager(new LinearLayoutManager(context));
        xRefreshRecycleView.setXRefreshViewListener(this);
        recyclerview = xRefreshRecycleView.getRecyclerview();
        request_layout = (LinearLayout) layoutInflater.inflate(R.layout.request_loading_layout, null);
        mRequestLayout = request_layout.findViewById(R.id.request_layout);
        request_loading_iv = (ImageView) request_layout.findViewById(R.id.request_loading_iv);
        failure_layout = (LinearLayout) layoutInflater.inflate(R.layout.loading_failure_layout, null);
        failure_retry_tv = (TextView) failure_layout.findViewById(R.id.failure_retry_text);
        empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.empty_layout, null);
        empty_layout_text_tv = (TextView) empty_layout.findViewById(R.id.empty_layout_text);
        empty_layout_img_iv = (ImageView) empty_layout.findViewById(R.id.empty_layout_img);
        // Fixed 220 dp square centered in the layout, used only by empty_layout.
        LayoutParams params = new LayoutParams(Util.toDip(220), Util.toDip(220));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        search_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.search_empty_layout, null);
        search_empty_retry_tv = (TextView) search_empty_layout.findViewById(R.id.search_empty_retry_tv);

        comment_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.comment_empty_layout, null);
        comment_empty_retry_tv = (TextView) comment_empty_layout.findViewById(R.id.comment_empty_retry_tv);
        subTabsView = layoutInflater.inflate(R.layout.recycler_sub_tabs_layout, null);
        smart_refresh_sub_tabs_scroll_layout = (HorizontalScrollView) subTabsView.findViewById(R.id.smart_refresh_sub_tabs_scroll_layout);
        smart_refresh_sub_tabs_layout = (LinearLayout) subTabsView.findViewById(R.id.smart_refresh_sub_tabs_layout);
        // The tab row stays hidden until setSubTagDatas receives a non-empty list.
        Util.setVisibility(subTabsView, GONE);
        // Both lists share this single params object. The topMargin that initSubTag sets on the
        // refresh view's params therefore moves the background list too.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRecycleviewBg, param);
        addView(xRefreshRecycleView, param);
        addView(empty_layout, params);
        addView(search_empty_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(comment_empty_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(request_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(failure_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(subTabsView, new LayoutParams(LayoutParams.MATCH_PARENT, SUB_COLUMN_HEIGHT));
        inTranslateAnim();
        outTranslateAnim();
        setRefreshNumofTv();
        empty_tip = Util.getString(R.string.no_data);
        // These calls need the inflated overlay views and retry views above, so they must come
        // after inflation. showLoading leaves the layout in the loading state.
        setViewBackGround();
        showLoading();
        setListener();
    }

    /**
     * Builds the banner: a centered white 14 sp text on the configured prompt color, inside a
     * white vertical LinearLayout. Both are TIP_HEIGHT tall, and the banner starts hidden.
     */
    private void setRefreshNumofTv() {
        refreshNumTv = Util.getNewTextView(context);
        int bgColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/refreshPromptBgColor", "#ffffff");
        refreshNumTv.setBackgroundColor(bgColor);
        refreshNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        refreshNumTv.setTextColor(0xffffffff);
        refreshNumTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams numParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TIP_HEIGHT);
        refreshNumTv.setLayoutParams(numParam);
        refreshTipLayout = new LinearLayout(context);
        refreshTipLayout.addView(refreshNumTv);
        refreshTipLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams numParam1 = new LayoutParams(LayoutParams.MATCH_PARENT, TIP_HEIGHT);
        refreshTipLayout.setVisibility(GONE);
        refreshTipLayout.setBackgroundColor(Color.WHITE);
        addView(refreshTipLayout, numParam1);
    }

    /**
     * Only stores the tip and reserves TIP_HEIGHT in the refresh view; the banner appears at the
     * next stopRefresh. A null or empty tip reserves nothing, and the private overload then
     * returns early.
     */
    public void showRefreshNum(String tip) {
        refreshTip = tip;
        if (!TextUtils.isEmpty(tip)) {
            xRefreshRecycleView.setRefreshTipHeight(TIP_HEIGHT);
        }
    }

    /**
     * Shows the stored tip, then after 1500 ms slides the banner up and releases the reserved
     * height.
     */
    private void showRefreshNum() {
        if (refreshNumTv == null || TextUtils.isEmpty(refreshTip)) {
            return;
        }
        refreshNumTv.setText(refreshTip);
        // The fade-in runs only when the text was hidden, so a second tip arriving while the
        // banner is visible just changes the text.
        if (refreshNumTv.getVisibility() == GONE) {
            refreshNumTv.startAnimation(inTranslateAnim);
        }
        refreshTipLayout.setVisibility(VISIBLE);
        refreshNumTv.setVisibility(VISIBLE);
        // Clearing the tip stops later stopRefresh calls from showing the same banner again.
        refreshTip = "";
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the banner was already hidden by then, neither the slide-out nor the height
                // reset happens. Otherwise the out animation's end listener hides both views.
                if (refreshNumTv.getVisibility() == VISIBLE) {
                    refreshTipLayout.startAnimation(outTranslateAnim);
                    xRefreshRecycleView.setRefreshTipHeight(0);
                }
            }
        }, 1500);
    }

    private void inTranslateAnim() {
        // Grows horizontally from 80% to full width around the center while fading from 0.5 to 1,
        // over 150 ms. AnimationSet(true) makes both parts share one interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 1.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(false);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.5f, 1);
        alphaAnimation1.setDuration(150);
        inTranslateAnim = new AnimationSet(true);
        inTranslateAnim.addAnimation(scaleAnimation);
        inTranslateAnim.addAnimation(alphaAnimation1);
    }

    private void outTranslateAnim() {
        // Slides up by 30 dp over 300 ms. fillAfter is false, but the end listener hides the
        // views, so they do not visibly snap back.
        outTranslateAnim = new TranslateAnimation(0f, 0f, 0, -Util.toDip(30));
        outTranslateAnim.setDuration(300);
        outTranslateAnim.setFillAfter(false);
        outTranslateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshNumTv.setVisibility(GONE);
                refreshTipLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void setListener() {

        failure_retry_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the loading overlay stays visible during the 500 ms wait. After that,
                // showLoading starts the spinner animation and onRefresh(false) asks the listener
                // for the first page.
                Util.setVisibility(empty_layout, View.GONE);
                Util.setVisibility(search_empty_layout, View.GONE);
                Util.setVisibility(comment_empty_layout, View.GONE);
                Util.setVisibility(failure_layout, View.GONE);
                Util.setVisibility(xRefreshRecycleView, View.GONE);
                Util.setVisibility(request_layout, View.VISIBLE);
                Util.getHandler(context).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        onRefresh(false);
                    }
                }, 500);

            }
        });
        // Taps are forwarded to the comment listener if one is set; with no listener they do
        // nothing.
        comment_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onCommentListener != null)
                    onCommentListener.setOnCommentListener();
            }
        });
        search_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onSearchContentListener != null)
                    onSearchContentListener.setOnSearchContentListener();
            }
        });

    }

    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public void enableRefresh(boolean enable) {
        xRefreshRecycleView.setEnabled(enable);
    }

    /**
     * Configuration map read by the sub-tab color lookups. Set it before setSubTagDatas so the
     * tabs pick up its colors.
     */
    protected   Map<String, String> module_data;

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public TagBean getSubTag() {
        return subTag;
    }

    /**
     * A null or empty list hides the tab row. Otherwise the row is shown, its background uses
     * subColumnBackgroundColor (falling back to columnBackgroundColor, then white), and the tabs
     * are rebuilt.
     */
    public void setSubTagDatas(List<TabData> subTabs) {
        if (subTabs != null && subTabs.size() > 0) {
            Util.setVisibility(subTabsView, VISIBLE);
            String columnBarBgColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
            smart_refresh_sub_tabs_scroll_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBackgroundColor", columnBarBgColor));
            initSubTag(subTabs);
        } else {
            Util.setVisibility(subTabsView, GONE);
        }
    }

    private void initSubTag(final List<TabData> subTabs) {

        int subTagHeight = SizeUtils.dp2px(30);
        int marginTop = SUB_COLUMN_HEIGHT;
        // Old tabs are removed first, so calling this again replaces the row instead of appending
        // to it.
        smart_refresh_sub_tabs_layout.removeAllViews();
        LinearLayout.LayoutParams sub_tag_lp_tv;
        // With fewer than four tabs they split the width evenly. For example, WIDTH 1080, 5 dp =
        // 15 px and 3 tabs give (1080 - 15*4) / 3 = 340 px each. With four or more tabs each one
        // wraps its text and the row scrolls.
        if (subTabs.size() < 4) {
            sub_tag_lp_tv = new LinearLayout.LayoutParams((Variable.WIDTH - SizeUtils.dp2px(5) * (subTabs.size() + 1)) / subTabs.size(), subTagHeight);
        } else {
            sub_tag_lp_tv = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, subTagHeight);
        }
        // The same params object, with a 5 dp right margin, is shared by every tab.
        sub_tag_lp_tv.setMargins(0, 0, SizeUtils.dp2px(5), 0);

        sub_tabs_tvs = new ArrayList<>();
        for (int i = 0, e = subTabs.size(); i < e; i++) {
            // Each TabData's tag is cast to TagBean, so a tag of any other type throws
            // ClassCastException here.
            final TagBean tagBean = (TagBean) subTabs.get(i).getTag();
            TextView child_tv = (TextView) LayoutInflater.from(context).inflate(R.layout.listview_subtag_textview_item, null);
            if (i == 0) {
                last_sub_tabs_tv = child_tv;
                this.subTag = tagBean;
            }
            // The index becomes the view id, so subTabs.get(v.getId()) in the click handler finds
            // the matching tab.
            child_tv.setId(i);
            child_tv.setTextColor(getTabTextColor());
            child_tv.setText(tagBean.getName());
            child_tv.setBackgroundDrawable(getButtonColor());
            child_tv.setLayoutParams(sub_tag_lp_tv);
            child_tv.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            child_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected tab skips the selection swap but still scrolls,
                    // refreshes and returns the list to the top.
                    if (last_sub_tabs_tv != v) {
                        v.setSelected(true);
                        last_sub_tabs_tv.setSelected(false);
                    }
                    scrollHorizontalScrollView(v.getId());
                    TagBean sub_tag = (TagBean) subTabs.get(v.getId()).getTag();
                    subTag = sub_tag;
                    startRefresh();
                    last_sub_tabs_tv = v;
                    recyclerview.smoothScrollToPosition(0);
                }

            });
            sub_tabs_tvs.add(child_tv);
            smart_refresh_sub_tabs_layout.addView(child_tv);
        }
        // Moves the overlays and the list down by the row height so they start below the tabs. If
        // any cast fails, the exception skips the remaining margin lines.
        try {
            ((LayoutParams) empty_layout.getLayoutParams()).topMargin = marginTop;
            ((LayoutParams) search_empty_layout.getLayoutParams()).topMargin = marginTop;
            ((LayoutParams) comment_empty_layout.getLayoutParams()).topMargin = marginTop;
            ((LayoutParams) mRequestLayout.getLayoutParams()).topMargin = marginTop;
            ((LayoutParams) failure_layout.getLayoutParams()).topMargin = marginTop;
            ((LayoutParams) xRefreshRecycleView.getLayoutParams()).topMargin = marginTop;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // After a 50 ms delay, marks the first tab selected and loads its data. setSubTagDatas
        // only calls this method with at least one tab, so index 0 exists.
        Util.getHandler(context).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!sub_tabs_tvs.get(0).isSelected()) {
                    sub_tabs_tvs.get(0).setSelected(true);
                }
                startRefresh();
            }
        }, 50);
    }


    /**
     * A view that is not selected matches the first entry and gets the unselected color (default
     * #999999). A selected view gets the selected color (default #FFFFFF).
     */
    public ColorStateList getTabTextColor() {
        int columnTabTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedTextColor", "#FFFFFF");
        int columnTabDefaultTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedTextColor", "#999999");
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected},
        };
        int[] colors = new int[]{
                columnTabDefaultTextColor,
                columnTabTextColor
        };
        return new ColorStateList(states, colors);
    }


    /**
     * The selected background uses subColumnBtnSelectedBackgroundColor, falling back to
     * button_backgroundcolor and then #3B9AC6. The unselected background defaults to #dddddd.
     */
    private Drawable getButtonColor() {
        String buttonColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#3B9AC6");
        int bgSelectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor", buttonColor);
        int bgDefaultColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor", "#dddddd");
        StateListDrawable bg = new StateListDrawable();
        try {
            bg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(bgSelectedColor));
            // The empty state set matches every state, so it must be added after the selected
            // entry, because StateListDrawable uses the first entry that matches.
            bg.addState(new int[]{}, new ColorDrawable(bgDefaultColor));
        } catch (Exception e) {

        }
        return bg;
    }

    private int oldPosition;

    /**
     * Scrolls the tab row so the tapped tab lands near one third of the screen width. Tapping the
     * first tab scrolls by 0.
     */
    private void scrollHorizontalScrollView(int position) {
        int[] location = new int[2];
        sub_tabs_tvs.get(position).getLocationOnScreen(location);
        // Example: a tab whose left edge is at 700 px and width is 200 px, on a 1080 px screen,
        // gives 700 + 100 - 360 = 440. The row scrolls right by 440 px, bringing the tab's center
        // to 360 px.
        int scrollSize = location[0] + sub_tabs_tvs.get(position).getWidth() / 2 - Variable.WIDTH / 3;
        if (position == 0) {
            scrollSize = 0;
        }
        smart_refresh_sub_tabs_scroll_layout.smoothScrollBy(scrollSize, 0);
        oldPosition = position;
    }

    /**
     * Leaves only the list visible and removes any click listener on empty_layout.
     */
    @Override
    public void showSuccess() {
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(search_empty_layout, View.GONE);
        Util.setVisibility(comment_empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
        empty_layout.setOnClickListener(null);
    }

    /**
     * stopRefresh runs first, so a pending tip banner may still appear. The list is hidden,
     * leaving only the failure overlay.
     */
    @Override
    public void showFailure() {
        stopRefresh();
        Util.setVisibility(failure_layout, View.VISIBLE);
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(search_empty_layout, View.GONE);
        Util.setVisibility(comment_empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(xRefreshRecycleView, View.GONE);
    }

    @Override
    public void showEmpty() {
        showEmpty(false, false);
    }

    @Override
    public void showSearchEmpty() {
        showEmpty(false, true);
    }

    @Override
    public void showCommentEmpty() {
        showEmpty(true, false);
    }

    /**
     * The list stays visible under whichever empty overlay is shown. A non-empty no_data_text in
     * the config replaces any text set through setEmpty_tip. If both flags are true, isComment
     * wins.
     */
    @Override
    public void showEmpty(boolean isComment, boolean isSearch) {
        stopRefresh();
        String tip = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/no_data_text", "");
        if (!TextUtils.isEmpty(tip))
            this.empty_tip = tip;
        Util.setText(empty_layout_text_tv, empty_tip);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
        empty_layout.setOnClickListener(null);
        if (isComment) {
            Util.setVisibility(empty_layout, View.GONE);
            Util.setVisibility(search_empty_layout, View.GONE);
            Util.setVisibility(comment_empty_layout, View.VISIBLE);
        } else if (isSearch) {
            Util.setVisibility(empty_layout, View.GONE);
            Util.setVisibility(search_empty_layout, View.VISIBLE);
            Util.setVisibility(comment_empty_layout, View.GONE);
        } else {
            Util.setVisibility(empty_layout, View.VISIBLE);
            Util.setVisibility(search_empty_layout, View.GONE);
            Util.setVisibility(comment_empty_layout, View.GONE);
        }
    }

    /**
     * Unlike the other state methods this does not call stopRefresh. It starts the loading
     * animation and hides the list.
     */
    public void showLoading() {
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(search_empty_layout, View.GONE);
        Util.setVisibility(comment_empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.VISIBLE);
        ResourceLoadUtil.startRequestLoadingAnimation(context, request_loading_iv);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(xRefreshRecycleView, View.GONE);
        empty_layout.setOnClickListener(null);
    }

    /**
     * Both gestures reach the same listener method, with true meaning refresh and false meaning
     * load more. The silence flag is not passed on. Without a listener nothing is requested, and
     * the refresh indicator keeps running until stopRefresh.
     */
    @Override
    public void onRefresh(boolean silence) {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, true);
        }
    }

    @Override
    public void onLoadMore(boolean silence) {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, false);
        }
    }

    public void setViewBackGround() {
        // Overlay background from the globalBackground config key, defaulting to white.
        int bgColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        mRequestLayout.setBackgroundColor(bgColor);
        failure_layout.setBackgroundColor(bgColor);
    }

    public void setViewBackGround(int color) {
        mRequestLayout.setBackgroundColor(color);
        failure_layout.setBackgroundColor(color);
    }

    /**
     * Takes effect at the next showEmpty, and only when the config's no_data_text is empty.
     */
    public void setEmpty_tip(String empty_tip) {
        this.empty_tip = empty_tip;
    }

    public void setEmpty_Img(int src) {
        empty_layout_img_iv.setImageResource(src);
    }

    /**
     * Hides the image and clears the empty overlay's background.
     */
    public void hideEmptyImg() {
        Util.setVisibility(empty_layout_img_iv, GONE);
        empty_layout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setEmptyTipColor(int color) {
        empty_layout_text_tv.setTextColor(color);
    }

    @Override
    public void showData(boolean noneErrorPage) {
        showData(noneErrorPage, false, false);
    }

    @Override
    public void showDataComment(boolean noneErrorPage) {
        showData(noneErrorPage, true, false);
    }

    @Override
    public void showDataSearch(boolean noneErrorPage) {
        showData(noneErrorPage, false, true);
    }

    /**
     * With no adapter this returns before stopRefresh, so an ongoing refresh is not ended.
     * Example: zero items plus a start of 0 shows the empty overlay, unless noneErrorPage is true,
     * in which case the list shows as a success.
     */
    @Override
    public void showData(boolean noneErrorPage, boolean isComment, boolean isSearch) {
        if (recyclerview.getAdapter() == null) return;
        int count = ((BaseSimpleRecycleAdapter) recyclerview.getAdapter()).getAdapterItemCount() + ((BaseSimpleRecycleAdapter) recyclerview.getAdapter()).getStart();
        stopRefresh();
        if (count == 0 && !noneErrorPage) {//没有数据，且没有0条数据时仍显示成功的标志。
            showEmpty(isComment, isSearch);
        } else {
            showSuccess();
        }
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    /**
     * Shows any pending tip first, then ends both the refresh and the load-more state.
     */
    @Override
    public void stopRefresh() {
        showRefreshNum();
        xRefreshRecycleView.setPinnedTime(0);
        xRefreshRecycleView.stopRefresh();
        xRefreshRecycleView.stopLoadMore();
    }

    /**
     * Requests data directly, without moving the refresh header. startRefreshWithAnim goes through
     * the refresh view's own startRefresh instead.
     */
    @Override
    public void startRefresh() {
        onRefresh(false);
    }

    public void startRefreshWithAnim() {
        xRefreshRecycleView.startRefresh();
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Attaches the stored header (which may be null) and a Style2 footer. A view passed to
     * setCustomLoadMoreView before this call is not applied here, so call setCustomLoadMoreView
     * afterwards.
     */
    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        adapter.setHeaderView(headerView, recyclerview);
        adapter.setCustomLoadMoreView(new XRefreshViewExtendFooterStyle2(context));
        xRefreshRecycleView.getRecyclerview().setAdapter(adapter);
    }

    public void setBgAdapter(BaseSimpleRecycleAdapter adapter) {
        mRecycleviewBg.setAdapter(adapter);
    }

    /**
     * Stored for later adapters, and applied at once if an adapter is already set.
     */
    @Override
    public void setHeaderView(View view) {
        this.headerView = view;
        if (recyclerview.getAdapter() != null) {
            ((BaseSimpleRecycleAdapter) recyclerview.getAdapter()).setHeaderView(view, recyclerview);
        }
    }

    /**
     * Needs an adapter to be set; without one the call throws NullPointerException.
     */
    @Override
    public void removeHeaderView() {
        ((BaseSimpleRecycleAdapter) recyclerview.getAdapter()).removeHeaderView();
    }

    public void setCustomLoadMoreView(View view) {
        this.customLoadMoreView = view;
        if (recyclerview.getAdapter() != null) {
            ((BaseSimpleRecycleAdapter) recyclerview.getAdapter()).setCustomLoadMoreView(customLoadMoreView);
        }
    }

    private View customLoadMoreView;

    @Override
    public void setPullLoadEnable(boolean enable) {
        xRefreshRecycleView.setPullLoadEnable(enable);
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        xRefreshRecycleView.setPullRefreshEnable(enable);
    }

    private RecyclerView.LayoutManager layoutManager;

    /**
     * The manager is stored and applied to the main list only; the background list keeps its
     * LinearLayoutManager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        this.layoutManager = layout;
        recyclerview.setLayoutManager(layoutManager);
    }

    /**
     * Each call adds another decoration instead of replacing the previous one.
     */
    public <T extends RecyclerView.ItemDecoration> void setDivider(T device) {
        recyclerview.addItemDecoration(device);
    }

    public <T extends RecyclerView.ItemAnimator> void setItemAnimator(T animator) {
        recyclerview.setItemAnimator(animator);
    }

    /**
     * Required by XRefreshViewListener. This and the two callbacks below it do nothing here.
     */
    @Deprecated
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
