/*
 * Shows a channel's news as a paged list that can refresh from the start or load more.
 * SmartRecyclerViewLayout calls onLoadMore for both pull-to-refresh and load-more. The response is
 * checked and parsed into CompLiveInteractiveNewsBean items, which either replace or extend the
 * adapter's data. The layout then switches to its empty, failure or data view.
 */
package com.zenbefen.android.factory.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.LiveInteractiveNewsAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CompLiveInteractiveNewsBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.jsonutils.CompLiveInteractiveStyle1JsonUtils;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class CompLiveInteractiveStyle1NewsFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerViewLayout;
    private LiveInteractiveNewsAdapter mAdapter;
    private String channel_id;

    public CompLiveInteractiveStyle1NewsFragment() {
    }

    /**
     * api_data is read from the module's "api" entry, which onLoadMore needs to build the news
     * URL; a null bundle leaves it null.
     */
    public CompLiveInteractiveStyle1NewsFragment(Map<String, String> bundle, String channel_id) {
        this.module_data = bundle;
        this.api_data = bundle != null ? ConfigureUtils.toMap(bundle.get("api")) : null;
        this.channel_id = channel_id;
    }


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated only once, but initView runs on every call, creating a new adapter
        // and starting a refresh.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.live_video_interactive1_news_fragment_layout, null);
            recyclerViewLayout = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.rv_live_video_interactive1_news_layout);
        }
        initView();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.setPullLoadEnable(true);
        recyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mAdapter = new LiveInteractiveNewsAdapter(mContext);
        recyclerViewLayout.setAdapter(mAdapter);
        recyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        String api = ConfigureUtils.getUrl(api_data, "live_interactive_news_list");
        if (TextUtils.isEmpty(api)){
            return;
        }
        api +="&channel_id="+channel_id;
        // Pages hold 10 items. A refresh starts at offset 0 and a load-more starts after the items
        // already shown, so offset is 20 once two pages are loaded.
        api += "&count=10&offset=" + (isRefresh ? 0 : mAdapter.getAdapterItemCount());
        DataRequestUtil.getInstance(mContext).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid responses are split in two. An empty-looking body ([], "", null, {} or
                // blank) shows the empty view on refresh, and anything else shows the failure
                // view. On load-more, both cases only toast that there is no more data.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null") || response.equals("{}")) {
                        if (isRefresh) {
                            recyclerViewLayout.showEmpty();
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            recyclerViewLayout.showFailure();
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }
                    recyclerViewLayout.stopRefresh();
                    return;
                }
                ArrayList<CompLiveInteractiveNewsBean> list = CompLiveInteractiveStyle1JsonUtils.praseNewsList(response);
                // A valid response that parses to no items is handled the same way as an empty
                // body.
                if (ListUtils.isEmpty(list)){
                    if (isRefresh) {
                        recyclerViewLayout.showEmpty();
                    } else {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    }
                    recyclerViewLayout.stopRefresh();
                    return;
                }
                // Old items are cleared only after new ones arrive, so a refresh that fails keeps
                // the previous items in the adapter.
                if (isRefresh){
                    mAdapter.clearData();
                }
                mAdapter.appendData(list);
                recyclerViewLayout.stopRefresh();
                recyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error path also calls stopRefresh.
                if (isRefresh) {
                    recyclerViewLayout.showFailure();
                } else {
                    CustomToast.showToast(mContext, "请求失败，请稍后重试", 0);
                }
                recyclerViewLayout.stopRefresh();
            }
        });
    }

}
