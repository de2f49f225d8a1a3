/*
 * Lists the votes of one category, whose id and title come from the bundle; the title falls back
 * to the module name, then to an empty string. onLoadMore builds the vote_list URL with that id as
 * sortid and, when paging, adds the adapter's item count as the offset. A refresh first shows the
 * copy cached in fdb under that URL, then replaces it with the network reply; a page load appends.
 * Pull-up loading is switched off once a page holds fewer than 20 items. The activity registers
 * with LoginUtil in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.adapter.VoteListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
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

public class ModVoteStyle1ListActivity extends BaseSimpleActivity implements DataLoadListener{
    private ListViewLayout mListView;
    private String id;
    private VoteListAdapter adapter;
    private String title;
    private String url;
    /**
     * left2Right passes to the base class only while this is true; nothing in this class sets it
     * to false.
     */
    private boolean mCanScroll2Left = true;
    /**
     * Holds only the most recently parsed page, not the full adapter contents.
     */
    private ArrayList<VoteBean> list = new ArrayList<VoteBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView= new ListViewLayout(mContext, null);
        setContentView(mListView);
        id=bundle.getString("id");
        title=bundle.getString("title");
        adapter = new VoteListAdapter(mContext, title,sign);
        adapter.setModuleData(module_data);
        mListView.setAdapter(adapter);
        if (!Util.isEmpty(title))
            actionBar.setTitle(title);
        else {
            if(module_data != null)
                actionBar.setTitle(module_data.get("name"));
            else
                actionBar.setTitle("");
        }
        mListView.setListLoadCall(this);
        mListView.setEmptyImage(R.drawable.favor_nodata_2x);
        // Starts the first load through the list, which this activity answers as its
        // DataLoadListener.
        mListView.firstLoad();
        LoginUtil.getInstance(mContext).register(this);
    }

    @Override
    public void left2Right() {
        if(mCanScroll2Left)
            super.left2Right();
    }
    @Override
    public void onLoadMore(DataListView xListLayout,
                           final boolean isRefresh) {
        // The URL is rebuilt on every call; with 20 items already shown, a page load appends
        // "&offset=20".
        url = ConfigureUtils.getUrl(api_data, "vote_list") + "&sortid="+id;
        if (!isRefresh) {
            url += "&offset=" + adapter.getCount();
        }

        // Each offset yields its own URL, so every page has a separate cache entry, but only the
        // refresh entry is read here.
        DBDetailBean _dbDetailBean = (DBDetailBean) Util.find(fdb,DBDetailBean.class, url);
        if (isRefresh && _dbDetailBean != null) {
            try {
                // The cache is shown before the request, on refresh only, so a load-more page
                // is appended once, from the network reply.
                list = VoteJsonUtil.getVoteList(_dbDetailBean.getData());
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.appendData(list);
                mListView.updateRefreshTime(_dbDetailBean.getSave_time());
                mListView.showData(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mDataRequestUtil.request(url,new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply shows the empty view; items already in the adapter, including
                // cached ones, are not cleared here.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    mListView.showEmpty();
                    return;
                }
                // Every valid reply is cached, including load-more pages, keyed by the current
                // value of url.
                Util.save(fdb, DBDetailBean.class, response, url);
                try {
                    list = VoteJsonUtil.getVoteList(response);
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    adapter.appendData(list);
                    // A page of fewer than 20 items is taken as the last one, and pull-up loading is
                    // turned off. It is never turned back on here, even after a refresh.
                    if(list.size() < 20){
                        mListView.setPullLoadEnable(false);
                    }
                    // An empty page also shows the failure layout, on top of disabling pull-up
                    // loading.
                    if (list.size()<=0) {
                        mLoadingFailureLayout.setVisibility(View.VISIBLE);
                    }
                    // The network path stamps the current time, while the cache path uses the
                    // cached save time.
                    mListView.updateRefreshTime();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mListView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast tells "no connection" apart from other request errors; both then show
                // the list's failure view.
                if(!Util.isConnected()){
                    showToast(R.string.no_connection, 100);
                }else{
                    showToast(R.string.error_connection, 100);
                }
                mListView.showFailure();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
