/*
 * Lists the spots belonging to the current user (the request carries self=1) page by page, with a
 * button that opens the create-spot screen. On the first refresh, while the adapter is empty, a
 * copy cached in fdb under the request URL is shown at once and then replaced by the network
 * answer; every valid refresh answer is saved back under that URL. The activity registers with
 * EventUtil in onCreate and unregisters in onDestroy, and an "UpdataMySpotList" event scrolls to
 * the top and refreshes the list.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.SpotStyle6SpotListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpotStyle6SpotListActivity extends BaseSimpleActivity implements View.OnClickListener, RecyclerDataLoadListener {

    private RecyclerViewLayout spot6_list;
    private SpotStyle6SpotListAdapter adapter;
    private ImageView spot6_create_spot;
    /**
     * Extra query text from the launching bundle, appended to the URL as is after count, so it has
     * to carry its own leading '&'.
     */
    private String params;
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.spot_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an inflater for this activity when the base class has not supplied one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        setContentView(R.layout.activity_mod_spot6_spot_list);
        EventUtil.getInstance().register(this); 
        if (null != bundle) {
            params = bundle.getString("mxu_params");
        }
        spot6_list = (RecyclerViewLayout) findViewById(R.id.spot6_list);
        spot6_list.setBackgroundColor(ModuleData.getListBgColor(module_data));
        
        adapter = new SpotStyle6SpotListAdapter(mContext, sign);
        spot6_list.setAdapter(adapter);
        spot6_list.setListLoadCall(this);
        
        spot6_create_spot = (ImageView) findViewById(R.id.spot6_create_spot);
        spot6_create_spot.setOnClickListener(this);
        // The first load goes through the list's refresh rather than through a direct call to
        // onLoadMore.
        spot6_list.startRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the create icon is given this listener, so every click here opens the create-spot
        // screen.
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotCreateSpot", null), null, "", null);
    }

    /**
     * The most recent page parsed from the network, kept as a field between callbacks.
     */
    private ArrayList<SpotBean> newItems;
    private int offset;
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        if(!isRefresh){
            offset = adapter.getAdapterItemCount();
        }else{
            offset = 0;
        }
        
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list")
                + "&self=1"
                + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + params;
        
        // The cache is read only on a refresh with nothing shown yet; a later refresh keeps the
        // current items instead of showing stale ones. Since a refresh uses offset 0, this URL
        // matches the key used when saving a refresh answer.
        if(isRefresh && adapter.getAdapterItemCount() == 0){
            DBListBean temp = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (temp != null) {
                String dblist = temp.getData();
                if (!(Util.isEmpty(dblist))) {
                    ArrayList<SpotBean> spotList = SpotJsonUtil.getSpotList(dblist);
                    if (spotList != null && spotList.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(spotList);
                        if (adapter.getAdapterItemCount() > 0){
                            spot6_list.showData(true);
                        }
                    }
                }
            }
        }
        
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                try {
                    // On invalid data a refresh empties the adapter and a load-more turns paging
                    // off. The return still runs finally, which then picks the empty or data state
                    // from the adapter count.
                    if (!ValidateHelper.isValidData(mActivity, json, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext,
                                    Util.getString(R.string.no_more_data), 0);
                            spot6_list.setPullLoadEnable(false);
                        }
                        return;
                    }

                    if (isRefresh) {
                        // Saving happens only after validation, so an invalid answer never
                        // replaces the cached copy.
                        Util.save(fdb, DBListBean.class, json, url);
                    }
                    
                    newItems = SpotJsonUtil.getSpotList(json);
                    if (newItems == null || newItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext,
                                    Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        
                        adapter.appendData(newItems);
                    }
                    // Paging is updated only when items came back: a full page of DEFAULT_COUNT
                    // items keeps it on, a shorter page turns it off, and an empty page leaves it
                    // as it was.
                    if (newItems != null && newItems.size() > 0) {
                        spot6_list.setPullLoadEnable((newItems.size() >= Variable.DEFAULT_COUNT) ? true : false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally{
                    // Runs on every success path, including the early return and a parse
                    // exception, so each successful answer ends in either the data state or the
                    // empty state.
                    if (adapter.getAdapterItemCount() > 0){
                        spot6_list.showData(true);
                    }else{
                        spot6_list.showEmpty();
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Items already on screen, including a cached page, stay visible on failure;
                // paging is switched off either way, and the toast appears only when there is no
                // connection.
                if (adapter.getAdapterItemCount() > 0){
                    spot6_list.showData(true);
                }else{
                    spot6_list.showFailure();
                }
                spot6_list.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
    
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event != null) {
            if(TextUtils.equals(event.action, "UpdataMySpotList")){
                // Scrolls back to the top before the refresh that reloads from offset 0.
                spot6_list.scrollTo(0, 0);
                spot6_list.startRefresh();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
