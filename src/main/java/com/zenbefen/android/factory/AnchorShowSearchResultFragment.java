/*
 * Shows search results for a keyword as a two-column grid that only pages forward, with
 * pull-to-refresh off and load-more on. The keyword comes from the "keyword" argument or from
 * refreshOnly. onLoadMore is registered as the layout's data-load listener. It requests the
 * zbx_search URL at an offset and fills AnchorShowSearchResultAdapter. A refresh starts at offset
 * 0 and replaces the results, while later loads append.
 */
package com.zenbefen.android.factory;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.AnchorShowSearchResultAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 搜索结果页面
 *
 */
public class AnchorShowSearchResultFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerViewLayout;
    private String keyword;
    private AnchorShowSearchResultAdapter mAdapter;
    private OnSearchContentListener onSearchContentListener;

    /**
     * The listener reaches the layout only inside getContentView, so it must be set before the
     * view is built to take effect.
     */
    public void setOnSearchContentListener(OnSearchContentListener listener) {
        this.onSearchContentListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        recyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        recyclerViewLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerViewLayout.setSmartRecycleDataLoadListener(this);
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.setPullLoadEnable(true);
        mAdapter = new AnchorShowSearchResultAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(mAdapter);
        // The first load starts as soon as the view is built, using the keyword that onCreate read
        // from the arguments.
        recyclerViewLayout.startRefresh();
        recyclerViewLayout.setOnSearchContentListener(onSearchContentListener);
        return recyclerViewLayout;
    }

    @Override
    protected void initActionBar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always asks for the first page. Otherwise the offset is the number of result
        // items already shown, so 20 loaded items give &offset=20.
        int offset = isRefresh ? 0 : mAdapter.getActivityItemCount();
        StringBuilder url = new StringBuilder(ConfigureUtils.getUrl(api_data, "zbx_search"));
        // The keyword is URL-encoded when appended, and it is null if the fragment was
        // created without a "keyword" argument.
        url.append("&key=").append(Uri.encode(keyword)).append("&offset=").append(offset);
        mDataRequestUtil.request(url.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (isRefresh) {
                        // The adapter is cleared before the response is validated, so a refresh
                        // that returns invalid data leaves the grid empty.
                        mAdapter.clearData();
                    }
                    if (ValidateHelper.isValidData(mActivity, result, true)) {
                        ArrayList<AnchorShowBean> list = AnchorShowJsonUtil.getSearchResult(result, isRefresh);
                        // An empty page ends paging on load-more. On refresh it shows and saves
                        // nothing. The return still runs the finally block.
                        if (list == null || list.size() == 0) {
                            if (!isRefresh) {
                                showToast(R.string.no_more_data);
                                smartRecycleListener.setPullLoadEnable(false);
                            }
                            return;
                        }
                        if (isRefresh) {
                            // Only the first page is passed to Util.save, together with the
                            // request URL.
                            Util.save(fdb, DBDetailBean.class, url.toString(), result);
                        }
                        mAdapter.appendData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs for success, empty pages, invalid data and parse exceptions alike,
                    // so the success callback always ends the loading state here. Network errors
                    // go to showFailure instead.
                    smartRecycleListener.showDataSearch(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String err) {
                smartRecycleListener.showFailure();
            }
        });
    }

    /**
     * Replaces the keyword and reloads from offset 0. It must be called only after getContentView,
     * since recyclerViewLayout is null until then.
     */
    public void refreshOnly(String key) {
        this.keyword = key;
        recyclerViewLayout.startRefresh();
    }
}
