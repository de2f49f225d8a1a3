/*
 * Shows a style-list page in a RecyclerViewLayout: onCreateView adds an empty FrameLayout to
 * layout_4 and then hands over to the base class, and getContentView builds the list and starts
 * the first load unless mxu_params is "mxu_outlink". Each load builds a URL with a fixed count of
 * 20 and an offset from StyleList4JsonUtil, whose static offset is shared by every user of that
 * class. On a first refresh, a page cached in fdb under the URL is shown and the network request
 * waits 1500 ms; otherwise it waits 100 ms on a ThreadPoolUtil scheduled thread. Each refresh
 * answer is saved back under the URL.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModStyleListStyle4Adapter;
import com.zenbefen.android.factory.base.BaseModuleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.StyleListApi;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.StyleList4JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModStyleListStyle4Fragment extends BaseModuleFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private ModStyleListStyle4Adapter adapter;
    private ViewGroup parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(params);
        // Inserted at index 1, so the frame sits after the first child of layout_4.
        layout_4.addView(parent, 1);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The list is created and its first load started while the base class asks for the content
        // view.
        initView();
        initData();
        return recyclerViewLayout;
    }

    private void initData() {
        // For the "mxu_outlink" params no initial request is made, leaving the list as initView
        // set it up.
        if (TextUtils.equals("mxu_outlink", mxu_params)) {
            return;
        }
        onLoadMore(recyclerViewLayout, true);
    }

    private void initView() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setFocusableInTouchMode(true);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setBackgroundColor(ModuleData.getListBgColor(module_data));
        adapter = new ModStyleListStyle4Adapter(mContext, module_data);
        recyclerViewLayout.setAdapter(adapter);
        // Pull-to-load starts off, and nothing in this class turns it back on.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        onContentViewCreated(recyclerViewLayout);

    }

    @Override
    public void onLoadMore(
            RecyclerListener recyclerLayout,
            final boolean isRefresh) {
        String url = StyleListApi.getContentInfo(api_data);
        if (!Util.isEmpty(mxu_params)) {
            url = url + mxu_params;
        }
        int offset = 0;
        // The paging offset is the count StyleList4JsonUtil keeps of the sections parsed so far,
        // not the adapter's; a refresh resets it to 0 before the URL is built.
        if (isRefresh) {
            StyleList4JsonUtil.setOffset(0);
        } else {
            offset = StyleList4JsonUtil.getOffset();
        }
        // For example, a refresh yields url + "&count=20&offset=0"; this exact string is also the
        // cache key for both loading and saving.
        final String finalUrl = url + "&count=" + 20 + "&offset=" + offset;

        int delayTime = 100;
        // Only a refresh with an empty adapter consults the cache, and its return value sets how
        // long the network request waits.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            delayTime = loadDataFromDB(finalUrl);
        }
        // The request is issued later from a pool thread, so any cached page stays on screen for
        // that delay.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(finalUrl, isRefresh);
            }
        }, delayTime);
    }

    private void loadDataFromNet(final String url, final boolean isRefresh) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                ArrayList<HomePageBean> newData = StyleList4JsonUtil.getHomeBean(
                        StyleList4JsonUtil.getStyleListBeans(result));

                // A refresh saves the raw answer before its content is checked, so even an answer
                // that yields no items replaces the cached copy, and the old rows are dropped.
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, result, url);
                    adapter.clearData();
                }

                if (newData != null && newData.size() > 0) {
                    adapter.appendData(newData);
                } else {
                    // A refresh that returns nothing ends in showData(false) and returns before
                    // the showData(true) call below.
                    if (isRefresh) {
                        adapter.clearData();
                        recyclerViewLayout.showData(false);
                        return;
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                }
                recyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Failure is shown only when no rows exist, so a cached page stays visible; the
                // refresh indicator is stopped in both cases, and the toast appears only without a
                // connection.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(
                            mContext,
                            ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    /**
     * Shows the page cached under url and returns the delay in milliseconds for the network
     * request: 1500 when a cached row exists, even one that parses to no items, and 100 otherwise.
     */
    private int loadDataFromDB(String url) {
        DBListBean temp = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (temp != null) {
            String data = temp.getData();
            ArrayList<HomePageBean> dbData = StyleList4JsonUtil.getHomeBean(
                    StyleList4JsonUtil.getStyleListBeans(data));
            // The cached page is replaced by the network answer, so it does not count in the offset.
            StyleList4JsonUtil.setOffset(0);
            if (dbData != null && dbData.size() > 0) {
                adapter.appendData(dbData);
            }
            // showData(false) is called even when the cached page yielded nothing.
            recyclerViewLayout.showData(false);
            return 1500;
        }
        return 100;
    }
}
