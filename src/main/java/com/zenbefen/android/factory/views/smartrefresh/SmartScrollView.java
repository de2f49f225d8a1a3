/*
 * Wraps a ScrollView in a pull-to-refresh layout and stacks loading, empty and failure panels over
 * it, showing one of these four views at a time by toggling visibility. Construction inflates the
 * panels, picks a refresh header from a global style value, wires the listeners and starts in the
 * loading state. A pull-down refresh and the failure panel's retry button both lead to the
 * registered load listener. Each show method first ends any refresh in progress, so switching
 * state also stops the header animation.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle1;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle2;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle3;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.util.SizeUtils;

/**
 * 仿照SmartRecyclerView基于SmartRefresh 封装的 ScrollView
 */

public class SmartScrollView extends RelativeLayout {

    protected LayoutInflater layoutInflater;
    protected SmartRefreshLayout smartRefreshLayout;
    protected LinearLayout mRequestLayout;

    protected LinearLayout failure_layout;
    protected RelativeLayout empty_layout;
    protected LinearLayout request_layout;
    protected TextView empty_layout_text_tv, failure_retry_text;
    protected ImageView empty_layout_img_iv, request_loading_iv;
    protected String empty_tip;

    private Context context;
    private SmartRecyclerViewExtendBaseHeader refreshHeader;
    private int refreshHeaderHeight;
    private SmartRecyclerDataLoadListener smartRecycleDataLoadListener;
    private ScrollView scrollView;
    private ImageView failure_imageView;
    private TextView failure_retry_tip;

    /**
     * The inflater must be set before initView, which inflates the panels with it, and setListener
     * must run after initView because it attaches to views created there.
     */
    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = LayoutInflater.from(context);
        initView(context, attrs);
        setListener();
    }

    private void initView(Context context, AttributeSet attrs) {
        // Stored before initExtendHeaderStyle runs, because the header constructors receive this
        // field rather than the parameter.
        this.context = context;
        smartRefreshLayout = new SmartRefreshLayout(context);
        smartRefreshLayout.setDragRate(1);
        smartRefreshLayout.setReboundInterpolator(new LinearInterpolator());//触摸结束后插补器
        // The XML attributes given to this view are also handed to the inner ScrollView, so they
        // style the scroll content as well.
        scrollView = new ScrollView(context, attrs);
        smartRefreshLayout.setRefreshContent(scrollView);

        //全局化加载效果
        initExtendHeaderStyle();

        // Inflated without a parent, so the layout params passed to addView below decide its size.
        request_layout = (LinearLayout) layoutInflater.inflate(R.layout.request_loading_layout, null);
        mRequestLayout = (LinearLayout) request_layout.findViewById(R.id.request_layout);
        request_loading_iv = (ImageView) request_layout.findViewById(R.id.request_loading_iv);

        failure_layout = (LinearLayout) layoutInflater.inflate(R.layout.loading_failure_layout, null);
        failure_retry_text = (TextView) failure_layout.findViewById(R.id.failure_retry_text);
        failure_imageView = (ImageView) failure_layout.findViewById(R.id.failure_imageView);
        failure_retry_tip = (TextView)failure_layout.findViewById(R.id.failure_retry_tip);

        empty_layout = (RelativeLayout) layoutInflater.inflate(
                R.layout.empty_layout, null);
        empty_layout_text_tv = (TextView) empty_layout
                .findViewById(R.id.empty_layout_text);
        empty_layout_img_iv = (ImageView) empty_layout
                .findViewById(R.id.empty_layout_img);

        // The empty panel is a fixed 200 by 200 dp box centred in this layout, unlike the other
        // panels, which fill it.
        LayoutParams emptyLayoutParams = new LayoutParams(Util.toDip(200), Util.toDip(200));
        emptyLayoutParams.addRule(CENTER_IN_PARENT);
        // -1 is MATCH_PARENT. Later children draw on top, so the failure panel is the topmost
        // layer, then the loading panel, then the empty panel.
        addView(smartRefreshLayout, new LayoutParams(-1, -1));
        addView(empty_layout, emptyLayoutParams);
        addView(request_layout, new LayoutParams(-1, -1));
        addView(failure_layout, new LayoutParams(-1, -1));
        // Starts in the loading state, with only the loading panel visible and its animation
        // running.
        showLoading();
    }

    private void setListener() {
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//这里，只是用于下拉刷新，所以只调用onLoadMore即可
                // With no listener registered, a pull-down triggers no load, and the header keeps
                // refreshing until a show method or stopRefresh ends it.
                if (smartRecycleDataLoadListener != null) {
                    smartRecycleDataLoadListener.onLoadMore(null, true);
                }
            }
        });
        failure_retry_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry swaps to the loading panel at once. After 500 ms, showLoading also starts
                // its animation, and startRefresh asks the refresh layout to refresh
                // automatically.
                Util.setVisibility(empty_layout, View.GONE);
                Util.setVisibility(failure_layout, View.GONE);
                Util.setVisibility(smartRefreshLayout, GONE);
                Util.setVisibility(request_layout, View.VISIBLE);

                Util.getHandler(context).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        startRefresh();
                    }
                }, 500);
            }
        });
    }

    public void setViewBackGround(int color) {
        // Colours the inner request_layout view found inside the inflated loading panel, not the
        // panel root, and leaves the empty panel unchanged.
        mRequestLayout.setBackgroundColor(color);
        failure_layout.setBackgroundColor(color);
    }

    //展示加载
    public void showLoading() {
        // Stopping the refresh first ends a pull-down in progress before the content is hidden.
        stopRefresh();
        Util.setVisibility(request_layout, View.VISIBLE);
        ResourceLoadUtil.startRequestLoadingAnimation(context, request_loading_iv);
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, GONE);
        // Clears any click handler on the empty panel. showFailure and showEmpty leave that
        // handler as it is.
        empty_layout.setOnClickListener(null);
    }

    //展示成功
    public void showSuccess() {
        stopRefresh();
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.VISIBLE);

        empty_layout.setOnClickListener(null);
    }

    public void showFailure() {
        stopRefresh();
        Util.setVisibility(failure_layout, View.VISIBLE);
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, GONE);
    }

    public void showEmpty() {
        stopRefresh();
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(empty_layout, View.VISIBLE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, GONE);
    }

    /**
     * Replaces any earlier listener. Passing null makes later refreshes do nothing beyond the
     * header animation.
     */
    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener smartRecycleDataLoadListener) {
        this.smartRecycleDataLoadListener = smartRecycleDataLoadListener;
    }

    public void startRefresh() {
        smartRefreshLayout.autoRefresh();
    }

    public void stopRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * 刷新头部样式
     */
    private void initExtendHeaderStyle() {
        // Switching on a null string throws NullPointerException. For a value not listed here,
        // refreshHeader keeps its earlier value, which is null on the first call, and the height
        // stays 0.
        switch (Variable.HGRefreshStyle) {
            case "0":
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle1(context, refreshHeaderHeight);
                break;
            case "2":
            // Styles "1" and "2" share the second header at 80 dp.
            case "1":
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(context, refreshHeaderHeight);
                break;
            case "3":
                // The third style uses a shorter 55 dp header.
                refreshHeaderHeight = SizeUtils.dp2px(55);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle3(context, refreshHeaderHeight);
                break;
        }
        smartRefreshLayout.setRefreshHeader(refreshHeader);
    }


}
