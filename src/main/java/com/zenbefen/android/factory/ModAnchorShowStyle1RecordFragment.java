/*
 * Shows the browsing history as a two-column grid that pulls pages from the network. The list view
 * is built once and reused; initListView starts a refresh, which calls onLoadMore with isRefresh
 * true. Each page asks AnchorShowHistoryUtil for 20 items from an offset equal to the items
 * already loaded and appends them to the adapter. A "清空" button in the action bar, menu id 1006,
 * asks the server to delete all history and empties the list once the server confirms.
 */
package com.zenbefen.android.factory;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.AnchorShow1ListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowHistoryUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModAnchorShowStyle1RecordFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerList;
    private AnchorShow1ListAdapter mAdapter;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The list is built only once, so returning to the fragment keeps its loaded items.
        if (mContentView == null) {
            mContentView = recyclerList = new SmartRecyclerViewLayout(mContext);
            initListView();
        }
        // A view reused from an earlier creation may still sit in its old parent and has to be
        // removed before it is returned.
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("浏览记录");

        TextView titleRight = Util.getNewTextView(mContext);
        titleRight.setText("清空");
        titleRight.setTextSize(15);
        titleRight.setGravity(Gravity.CENTER);
        titleRight.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_right_btn_color", "#ffffff"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(45), Util.toDip(45));
        params.rightMargin = SizeUtils.dp2px(10);
        titleRight.setLayoutParams(params);
        // 1006 is the id that onMenuClick checks to run the clear-all request.
        actionBar.addMenu(1006, titleRight);
    }

    private void initListView() {
        recyclerList.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerList.setSmartRecycleDataLoadListener(this);
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setPullLoadEnable(true);
        mAdapter = new AnchorShow1ListAdapter(mContext, sign);
        recyclerList.setAdapter(mAdapter);
        // This first refresh goes through onLoadMore with isRefresh true.
        recyclerList.startRefresh();

    }


    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == 1006) {
            AnchorShowHistoryUtil.removeAllNetHistory(new AnchorShowHistoryUtil.AnchorShowHistoryDataListener() {
                @Override
                public void successResponse(String response) {
                    if (!ValidateHelper.isValidData(mActivity, response, true)) {
                        return;
                    }
                    showToast("清除成功");
                    // The adapter is cleared only after the server's response passes validation;
                    // on error the message is shown and the list is left as it is.
                    mAdapter.clearData();
                    recyclerList.showData(false);
                }

                @Override
                public void errorResponse(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // Example: after two pages, 40 items are shown, so loading more asks for 20 items starting
        // at offset 40, while a refresh always starts at 0.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        AnchorShowHistoryUtil.queryNetHistory(offset, 20, new AnchorShowHistoryUtil.AnchorShowHistoryDataListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (isRefresh) {
                        // On refresh the old items are cleared before validation, so an invalid
                        // response leaves the list empty instead of stale.
                        mAdapter.clearData();
                    }
                    if (!ValidateHelper.isValidData(mActivity, response, true)) {
                        return;
                    }
                    ArrayList<AnchorShowBean> list = AnchorShowHistoryUtil.parseHistoryList(response);
                    if (list == null || list.size() == 0) {
                        if (!isRefresh) {
                            showToast(R.string.no_more_data);
                        }
                    } else {
                        mAdapter.appendData(list);
                    }
                    // A short page, such as 13 items when 20 were asked for, turns off load-more
                    // because nothing further is expected.
                    smartRecycleListener.setPullLoadEnable(list.size() >= 20);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after the early return for invalid data, so the refresh or load
                    // indicator always stops.
                    smartRecycleListener.showData(false);
                }
            }

            @Override
            public void errorResponse(String msg) {
                // Network errors show the list's failure state and leave the adapter's items as
                // they were.
                smartRecycleListener.showFailure();
            }
        });
    }
}
