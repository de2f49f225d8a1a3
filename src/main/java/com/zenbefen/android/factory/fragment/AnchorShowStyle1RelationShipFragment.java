/*
 * Base class for paged follow and fan lists: a subclass supplies the request address through
 * getApiUrl and a page type through needToShowCaredButton, and this class builds the
 * pull-to-refresh list, attaches the adapter and starts a refresh. Each page load goes through
 * onLoadMore, which turns the response into an empty state, a failure state, a no-more-data toast
 * or appended rows. The fields id_2, title, anchorId and thirdUserId are read from the arguments
 * in onCreate and again on each visibility-hint change. setActionBarTitle passes a title to a
 * listener that the host registers.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.AnchorShow1RelationShipAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 关注与粉丝的父Fragment，子Fragment需要继承此类并且实现抽象方法
 */
public abstract class AnchorShowStyle1RelationShipFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    /**
     * Pull-to-refresh list whose refresh and load-more gestures are answered by onLoadMore.
     */
    protected SmartRecyclerViewLayout smartRecyclerViewLayout;
    protected OnActionBarTitleChangeListener onActionBarTitleChangeListener;
    /**
     * Holds the loaded rows; its item count is the offset for the next page.
     */
    protected AnchorShow1RelationShipAdapter mAdapter;

    /**
     * These four fields are filled from the arguments by getBundle and stay null if the arguments
     * lack the matching keys.
     */
    protected String anchorId;
    protected String title;
    protected String id_2;
    protected String thirdUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.anchorshow1_nav_icon_back);
        actionBar.setBackgroundColor(Color.parseColor("#000000"));
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_relationship_pager_item_layout, null);
        initView(inflate);
        return inflate;
    }


    protected void initView(View inflate) {
        smartRecyclerViewLayout = (SmartRecyclerViewLayout) inflate.findViewById(R.id.rv_anchorshow1_relationship);
        smartRecyclerViewLayout.setPullRefreshEnable(true);
        smartRecyclerViewLayout.setPullLoadEnable(true);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        smartRecyclerViewLayout.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        smartRecyclerViewLayout.setEmptyLayoutBackgroundColor(Color.parseColor("#000000"));
        mAdapter = new AnchorShow1RelationShipAdapter(mContext, sign);
        // The subclass's page type is given to the adapter before the adapter is attached to the
        // list.
        mAdapter.setPageType(needToShowCaredButton());
        smartRecyclerViewLayout.setAdapter(mAdapter);

        // The refresh starts only after mAdapter is set, because the load handler reads and clears
        // it.
        smartRecyclerViewLayout.startRefresh();
    }

    /**
     * @return 传给适配器的页面类型
     */
    protected abstract int needToShowCaredButton();

    /**
     * @return 页面请求地址
     */
    protected abstract String getApiUrl();

    public void setOnActionBarTitleChangeListener(OnActionBarTitleChangeListener onActionBarTitleChangeListener) {
        this.onActionBarTitleChangeListener = onActionBarTitleChangeListener;
    }

    /*网络请求*/
    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        String apiUrl = getApiUrl();
        // With no request address, the empty state is shown and no request is sent.
        if (TextUtils.isEmpty(apiUrl)) {
            smartRecyclerViewLayout.showEmpty();
            return;
        }
        // A refresh requests offset 0, and a load-more uses the current row count, so after two
        // pages of 10 the next request has offset 20.
        String targetUrl = apiUrl + "&count=10&offset=" + (isRefresh ? 0 : mAdapter.getAdapterItemCount());
        mDataRequestUtil.request(targetUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {

                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    // Invalid responses that are blank or an empty JSON literal ("[]", "\"\"",
                    // "null", "{}") count as no data: a refresh shows the empty state and a
                    // load-more shows a no-more-data toast.
                    if (TextUtils.isEmpty(result) || result.equals("[]") || result.equals("\"\"") || result.equalsIgnoreCase("null") || result.equals("{}")) {
                        if (isRefresh) {
                            smartRecyclerViewLayout.showEmpty();
                        } else {
                            showToast(R.string.no_more_data);
                        }
                        smartRecyclerViewLayout.stopRefresh();
                        return;
                    }

                    // Any other invalid response shows the failure state on refresh, while a
                    // load-more still shows the no-more-data toast.
                    if (isRefresh) {
                        smartRecyclerViewLayout.showFailure();
                    } else {
                        showToast(R.string.no_more_data);
                    }
                    smartRecyclerViewLayout.stopRefresh();
                    return;
                }

                ArrayList<AnchorShowUserDetail> list = AnchorShowJsonUtil.parseFansOrIdolList(result);

                // A response that parses to no users is handled the same way as the empty literals
                // above.
                if (ListUtils.isEmpty(list)) {
                    if (isRefresh) {
                        smartRecyclerViewLayout.showEmpty();
                    } else {
                        showToast(R.string.no_more_data);
                    }
                    smartRecyclerViewLayout.stopRefresh();
                    return;
                }
                if (isRefresh) {
                    // Old rows are cleared only after a non-empty page has parsed, so a failed
                    // refresh keeps the earlier list on screen.
                    mAdapter.clearData();
                }
                mAdapter.appendData(list);

                smartRecyclerViewLayout.stopRefresh();
                smartRecyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // On a network error the refresh indicator is stopped here, like the other paths.
                if (isRefresh) {
                    smartRecyclerViewLayout.showFailure();
                } else {
                    showToast("请求失败，请稍后重试");
                }
                smartRecyclerViewLayout.stopRefresh();
            }
        });
    }


    /**
     * Lets the host receive the title chosen in setActionBarTitle.
     */
    public interface OnActionBarTitleChangeListener {
        void onActionBarTitleChanged(String title);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Arguments are read again on each visibility change, so the fields follow the current
        // arguments.
        getBundle();
    }

    /**
     * Does nothing without thirdUserId or a listener; when thirdUserId equals
     * Variable.SETTING_USER_ID the given text is sent, otherwise the title from the arguments.
     */
    protected void setActionBarTitle(String titleStr) {
        if (TextUtils.isEmpty(thirdUserId)) {
            return;
        }
        if (onActionBarTitleChangeListener == null) {
            return;
        }
        if (thirdUserId.equals(Variable.SETTING_USER_ID)) {
            onActionBarTitleChangeListener.onActionBarTitleChanged(titleStr);
        } else {
            onActionBarTitleChangeListener.onActionBarTitleChanged(title);
        }
    }


    /**
     * Missing arguments leave the fields unchanged, while a missing key sets its field to null.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        id_2 = bundle.getString("id");
        title = bundle.getString("title");
        anchorId = bundle.getString("anchorId");
        thirdUserId = bundle.getString("thirdUserId");
    }
}
