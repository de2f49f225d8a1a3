/*
 * Stacks five state views over a CCXRefreshRecycleView inside a RelativeLayout and switches
 * between them through the show methods. Callers set a BaseSimpleRecycleAdapter and a
 * RecyclerDataLoadListener, then start a load. The listener fills the adapter and answers with
 * showData or showFailure, which stop any running refresh or load-more and pick the state from the
 * adapter's row count. The layout is also the list's XRefreshViewListener, so a pull and a scroll
 * to the end reach the same listener. A header can be given before or after the adapter; the
 * layout keeps it and passes it on.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.CCXRefreshRecycleView;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshViewExtendFooterStyle2;

/**
 * A pull-to-refresh list (CCXRefreshRecycleView) under overlay views for the loading, failure,
 * empty, search-empty and comment-empty states. Refresh and load more both reach the
 * RecyclerDataLoadListener's onLoadMore, with isRefresh true for a refresh.
 */
public class RecyclerViewLayout extends RelativeLayout implements RecyclerListener, XRefreshView.XRefreshViewListener {

    /**
     * Kept for the retry handler and the loading animation.
     */
    private Context context;
    private CCXRefreshRecycleView xRefreshRecycleView;
    private CCRecyclerView recyclerview;
    private LinearLayout request_layout;
    /**
     * request_layout is the inflated root; mRequestLayout is the child with id request_layout
     * inside it, and only the child is colored by setViewBackGround.
     */
    private LinearLayout mRequestLayout;
    private ImageView request_loading_iv;
    private LinearLayout failure_layout;
    private TextView failure_retry_tv;
    private RelativeLayout empty_layout;
    private TextView empty_layout_text_tv;
    private ImageView empty_layout_img_iv;
    private RelativeLayout search_empty_layout;
    private TextView search_empty_retry_tv;
    private RelativeLayout comment_empty_layout;
    private TextView comment_empty_retry_tv;
    /**
     * Shown by the plain empty view only; showEmpty overwrites it with a configured no_data_text
     * whenever one is present.
     */
    private String empty_tip;

    private BaseSimpleRecycleAdapter adapter;
    private RecyclerDataLoadListener listLoadCall;
    private OnSearchContentListener onSearchContentListener;
    private OnCommentListener onCommentListener;
    /**
     * Held here so that a header given before setAdapter reaches the adapter later.
     */
    private View headerView;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The list is at the bottom, the state overlays above it in the order they are added.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        xRefreshRecycleView = new CCXRefreshRecycleView(context);
        xRefreshRecycleView.setXRefreshViewListener(this);
        // The recycler view belongs to the refresh wrapper; every list setting in this class goes
        // to it.
        recyclerview = xRefreshRecycleView.getRecyclerview();

        // Each state view is inflated without a parent, so its root's own layout params are
        // dropped and the params passed to addView below set its size.
        request_layout = (LinearLayout) layoutInflater.inflate(R.layout.request_loading_layout, null);
        mRequestLayout = request_layout.findViewById(R.id.request_layout);
        request_loading_iv = request_layout.findViewById(R.id.request_loading_iv);
        failure_layout = (LinearLayout) layoutInflater.inflate(R.layout.loading_failure_layout, null);
        failure_retry_tv = failure_layout.findViewById(R.id.failure_retry_text);
        empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.empty_layout, null);
        empty_layout_text_tv = empty_layout.findViewById(R.id.empty_layout_text);
        empty_layout_img_iv = empty_layout.findViewById(R.id.empty_layout_img);
        search_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.search_empty_layout, null);
        search_empty_retry_tv = search_empty_layout.findViewById(R.id.search_empty_retry_tv);
        comment_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.comment_empty_layout, null);
        comment_empty_retry_tv = comment_empty_layout.findViewById(R.id.comment_empty_retry_tv);

        // The plain empty view is a 220 by 220 box, sized through Util.toDip and centred; the
        // other overlays fill the whole layout.
        LayoutParams emptyParams = new LayoutParams(Util.toDip(220), Util.toDip(220));
        emptyParams.addRule(CENTER_IN_PARENT);
        addView(xRefreshRecycleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(empty_layout, emptyParams);
        addView(search_empty_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(comment_empty_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(request_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(failure_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        empty_tip = Util.getString(R.string.no_data);
        // A configured global background colors the loading and failure views; without one they
        // fall back to white.
        int bgColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        setViewBackGround(bgColor);
        // The layout starts in the loading state with the list hidden, and stays so until a show
        // method runs.
        showLoading();
        setListener();
    }

    private void setListener() {
        failure_retry_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner shows at once; the reload follows a moment later.
                showLoading();
                Util.getHandler(context).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                }, 500);
            }
        });
        comment_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Both empty-view buttons do nothing until their listener has been set.
                if (onCommentListener != null) {
                    onCommentListener.setOnCommentListener();
                }
            }
        });
        search_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onSearchContentListener != null) {
                    onSearchContentListener.setOnSearchContentListener();
                }
            }
        });
    }

    public CCRecyclerView getRecyclerview() {
        return recyclerview;
    }

    public CCXRefreshRecycleView getxRefreshRecycleView() {
        return xRefreshRecycleView;
    }

    /**
     * Colors the list only; the state overlays keep their own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (xRefreshRecycleView != null) {
            xRefreshRecycleView.setBackgroundColor(color);
        }
    }

    public void setViewBackGround(int color) {
        // The empty, search-empty and comment-empty views keep their own background here.
        mRequestLayout.setBackgroundColor(color);
        failure_layout.setBackgroundColor(color);
    }

    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public void setEmpty_tip(String empty_tip) {
        this.empty_tip = empty_tip;
    }

    public void setEmptyTipColor(int color) {
        empty_layout_text_tv.setTextColor(color);
    }

    public void setEmpty_Img(int resId) {
        empty_layout_img_iv.setImageResource(resId);
    }

    public void setEmptyImg(int resId) {
        setEmpty_Img(resId);
    }

    public void setEmptyLayoutBackgroundColor(int color) {
        empty_layout.setBackgroundColor(color);
    }

    public void hideEmptyImg() {
        // The box background is cleared as well, so only the text shows over the list.
        Util.setVisibility(empty_layout_img_iv, GONE);
        empty_layout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void showLoading() {
        Util.setVisibility(empty_layout, GONE);
        Util.setVisibility(search_empty_layout, GONE);
        Util.setVisibility(comment_empty_layout, GONE);
        Util.setVisibility(failure_layout, GONE);
        // Unlike showEmpty, the loading state hides the list itself.
        Util.setVisibility(xRefreshRecycleView, GONE);
        Util.setVisibility(request_layout, VISIBLE);
        ResourceLoadUtil.startRequestLoadingAnimation(context, request_loading_iv);
    }

    @Override
    public void showSuccess() {
        Util.setVisibility(empty_layout, GONE);
        Util.setVisibility(search_empty_layout, GONE);
        Util.setVisibility(comment_empty_layout, GONE);
        Util.setVisibility(request_layout, GONE);
        Util.setVisibility(failure_layout, GONE);
        Util.setVisibility(xRefreshRecycleView, VISIBLE);
    }

    @Override
    public void showFailure() {
        // Stopping first keeps the wrapper's header and footer from staying in their loading state
        // behind the failure view.
        stopRefresh();
        Util.setVisibility(failure_layout, VISIBLE);
        Util.setVisibility(empty_layout, GONE);
        Util.setVisibility(search_empty_layout, GONE);
        Util.setVisibility(comment_empty_layout, GONE);
        Util.setVisibility(request_layout, GONE);
        Util.setVisibility(xRefreshRecycleView, GONE);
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
     * The list stays visible behind the empty view, so a header and pull to refresh still work.
     */
    @Override
    public void showEmpty(boolean isComment, boolean isSearch) {
        stopRefresh();
        // Read on every call, so once a no_data_text is configured it replaces any value given
        // through setEmpty_tip.
        String tip = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/no_data_text", "");
        if (!TextUtils.isEmpty(tip)) {
            empty_tip = tip;
        }
        empty_layout_text_tv.setText(empty_tip);
        Util.setVisibility(request_layout, GONE);
        Util.setVisibility(failure_layout, GONE);
        Util.setVisibility(xRefreshRecycleView, VISIBLE);
        // Comment wins over search. isComment true shows only the comment view, whatever isSearch
        // is. isSearch alone shows the search view, and both false show the plain empty view.
        Util.setVisibility(comment_empty_layout, isComment ? VISIBLE : GONE);
        Util.setVisibility(search_empty_layout, !isComment && isSearch ? VISIBLE : GONE);
        Util.setVisibility(empty_layout, !isComment && !isSearch ? VISIBLE : GONE);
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
     * Shows the list, or the empty view when there are no items and no header, unless
     * noneErrorPage asks to keep the list.
     */
    @Override
    public void showData(boolean noneErrorPage, boolean isComment, boolean isSearch) {
        stopRefresh();
        // With no adapter the refresh is still stopped, but the current state view stays as it is.
        if (adapter == null) {
            return;
        }
        // getStart counts the header, so a header with no items gives 1 and shows the list. For
        // example, 0 items, no header and noneErrorPage false lead to showEmpty; the same with
        // noneErrorPage true lead to showSuccess.
        int count = adapter.getAdapterItemCount() + adapter.getStart();
        if (count == 0 && !noneErrorPage) {
            showEmpty(isComment, isSearch);
        } else {
            showSuccess();
        }
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    /**
     * A header set before the adapter is carried into it, and the adapter gets the load-more
     * footer.
     */
    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        if (headerView != null) {
            // If no header is stored, any header the adapter already has is left in place.
            adapter.setHeaderView(headerView, recyclerview);
        }
        adapter.setCustomLoadMoreView(new XRefreshViewExtendFooterStyle2(context));
        recyclerview.setAdapter(adapter);
        // Brings the new footer in line with whether more pages can load.
        xRefreshRecycleView.stopLoadMore();
    }

    @Override
    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    @Override
    public void stopRefresh() {
        // Both are stopped, because the show methods follow either kind of load.
        xRefreshRecycleView.stopRefresh();
        xRefreshRecycleView.stopLoadMore();
    }

    /**
     * Loads the first page without pulling the header down.
     */
    @Override
    public void startRefresh() {
        // The listener is called directly, so nothing happens before setListLoadCall.
        onRefresh(false);
    }

    public void startRefreshWithAnim() {
        // Goes through the refresh wrapper instead of calling the listener directly.
        xRefreshRecycleView.startRefresh();
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void setHeaderView(View view) {
        // Stored even without an adapter, so setAdapter can apply it later.
        this.headerView = view;
        if (adapter != null) {
            adapter.setHeaderView(view, recyclerview);
        }
    }

    @Override
    public void removeHeaderView() {
        headerView = null;
        if (adapter != null) {
            adapter.removeHeaderView();
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        xRefreshRecycleView.setPullLoadEnable(enable);
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        xRefreshRecycleView.setPullRefreshEnable(enable);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Replaces the vertical LinearLayoutManager that CCRecyclerView sets. Set a grid before
        // the adapter: the adapter makes its header and footer span all columns when it is
        // attached or given a header, and only if the manager is a grid by then.
        recyclerview.setLayoutManager(layoutManager);
    }

    public <T extends RecyclerView.ItemDecoration> void setDivider(T decoration) {
        // Adds rather than replaces, so each call stacks another decoration.
        recyclerview.addItemDecoration(decoration);
    }

    public <T extends RecyclerView.ItemAnimator> void setItemAnimator(T animator) {
        recyclerview.setItemAnimator(animator);
    }

    @Override
    public void onRefresh(boolean silence) {
        if (listLoadCall != null) {
            // The silence flag is not passed on; the listener only learns whether this is a
            // refresh.
            listLoadCall.onLoadMore(this, true);
        }
    }

    @Override
    public void onLoadMore(boolean silence) {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, false);
        }
    }

    /**
     * Old form of onRefresh(boolean); the list calls onRefresh(false).
     */
    @Deprecated
    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    /**
     * Nothing to do on release; the list itself decides whether to refresh.
     */
    @Override
    public void onRelease(float direction) {
    }

    /**
     * Nothing follows the header here; SmartRecyclerViewLayout passes its moves on.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }
}
