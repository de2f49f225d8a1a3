/*
 * Shows a paged list of votes for one category, with the list view calling back into onLoadMore
 * for the first load, refreshes and further pages. Each call builds the request URL from the
 * fragment arguments and the adapter's current size. On a refresh it first shows any copy cached
 * under that URL, then asks the network. A valid reply is cached, parsed and added to the adapter.
 * The fragment registers with LoginUtil when its view is built and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.VoteListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VoteJsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Keeps the adapter, the list view and the last parsed page so that the load callbacks can reach
 * them.
 */
public class ModVoteStyle1ListFragment extends BaseSimpleFragment implements DataLoadListener {
    private ListViewLayout mListView;
    private VoteListAdapter adapter;
    private ArrayList<VoteBean> list = new ArrayList<>();
    private String url, params, id, title;
    private boolean mCanScroll2Left = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mListView = new ListViewLayout(mContext, null);
        // Arguments must be read before the adapter is built, because the adapter takes the title.
        getBundleParams();

        adapter = new VoteListAdapter(mContext, title, sign);
        adapter.setModuleData(module_data);
        mListView.setAdapter(adapter);
        // An empty or missing title argument falls back to the module's configured name.
        actionBar.setTitle(TextUtils.isEmpty(title) ? module_data.get("name") : title);
        mListView.setListLoadCall(this);
        mListView.setEmptyImage(R.drawable.favor_nodata_2x);
        mListView.firstLoad();
        LoginUtil.getInstance(mContext).register(this);
        return mListView;
    }

    /**
     * With no arguments bundle, id, title and params stay null.
     */
    private void getBundleParams() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
            title = getArguments().getString("title");
            params = getArguments().getString("mxu_params");
        }
    }

    @Override
    public void left2Right() {
        // Back-swipe handling goes to the base class only while this flag is set; it starts as
        // true.
        if (mCanScroll2Left) {
            super.left2Right();
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        url = ConfigureUtils.getUrl(api_data, "vote_list");
        // Explicit params win over the id argument; for example "&id=5" has no "sortid=" but has
        // "id=", so it is sent as "&sortid=5".
        if (!TextUtils.isEmpty(params)) {
            if (!params.contains("sortid=") && params.contains("id=")) {
                url = url + params.replace("id=", "sortid=");
            } else {
                url = url + params;
            }
        } else {
            url = url + "&sortid=" + id;
        }
        // Loading more pages from the item count already shown; with 40 items the URL ends in
        // "&offset=40", while a refresh sends no offset.
        if (!isRefresh) {
            url = url + "&offset=" + adapter.getCount();
        }

        // The cached copy is keyed by the full URL, offset included, so each page has its own
        // entry; on refresh it is shown before the network reply arrives.
        DBDetailBean localBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url.toString());
        if (localBean != null && isRefresh) {
            try {
                list = VoteJsonUtil.getVoteList(localBean.getData());
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.appendData(list);
                mListView.updateRefreshTime(localBean.getSave_time());
                mListView.showData(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDataRequestUtil.request(url.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String info) {
                // The raw reply is cached before parsing, so a reply that fails to parse is still
                // stored under this URL.
                if (ValidateHelper.isValidData(mContext, info)) {
                    Util.save(fdb, DBDetailBean.class, info, url.toString());
                    try {
                        list = VoteJsonUtil.getVoteList(info);
                        // A refresh replaces the current items, while a next page is appended
                        // after them.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                        // A page of fewer than 20 items turns off further paging, so a full page of
                        // exactly 20 keeps loading more.
                        if (list.size() < 20) {
                            mListView.setPullLoadEnable(false);
                        }
                        // An empty page also shows the failure layout, on top of stopping further
                        // paging.
                        if (list.size() <= 0) {
                            mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        }
                        mListView.updateRefreshTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally so the list leaves its loading state even when parsing
                        // throws.
                        mListView.showData(true);
                    }
                } else {
                    mListView.showEmpty();
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The toast says whether the device is offline or the request itself failed; both
                // cases then show the failure state.
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
                mListView.showFailure();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made when the view was created.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
