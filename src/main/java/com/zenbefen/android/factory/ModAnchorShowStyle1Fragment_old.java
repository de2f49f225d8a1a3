/*
 * Shows live activities in a two-column grid with pull-to-refresh and paging, plus a create-live
 * icon whose visibility the permission presenter controls through showPermissionView and
 * hidePermissionView. getContentView works out the bottom padding from the menu height, inflates
 * and wires the views only the first time, and creates the permission presenter. onResume starts
 * that presenter and triggers a refresh, which reaches onLoadMore. On the first refresh of an
 * empty list, onLoadMore first shows the page stored in the local database under the request URL,
 * then requests the network. A successful refresh overwrites that stored copy.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.AnchorShow1Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.contract.AnchorShowPermissionContract;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.manager.FixedGridLayoutManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.presenter.AnchorShowPermissionPresenter;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class ModAnchorShowStyle1Fragment_old extends BaseSimpleFragment implements AnchorShowPermissionContract.IView, RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private AnchorShow1Adapter adapter;
    private int menuHeight;
    private AnchorShowPermissionContract.IPresenter presenter;
    private ImageView anchorshow1_create_live_icon;
    private int isFromListContainer;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            // The value from the arguments only holds for a "more" module; otherwise it is
            // replaced by the configured attrs/menuActualHeight, falling back to attrs/menuHeight
            // and then 0.
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        if (getArguments() != null) {
            isFromListContainer = getArguments().getInt("isFromListContainer");
        }
        // The content view is built once and reused on later calls, so padding, views and
        // listeners are set up only on the first call.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.anchorshow1_fragment_layout, null);
            // Bottom padding keeps the list clear of the menu bar of height menuHeight, passed
            // through Util.toDip.
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));
            initViews();
            initListener();
        }
        // A presenter is created on every call, even when the cached view is returned. The
        // presenter field is only ever assigned through setPresenter, which onResume depends on.
        new AnchorShowPermissionPresenter(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Reads the flag stored in getContentView, so a value of 1 only hides the action bar if
        // that method ran first.
        if (isFromListContainer == 1) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-runs the permission check and reloads the list from offset
        // 0.
        presenter.start();
        recyclerViewLayout.startRefresh();
    }

    private void initViews() {
        anchorshow1_create_live_icon = (ImageView) mContentView.findViewById(R.id.anchorshow1_create_live_icon);
        recyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.anchorshow1_home_rv);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground",
                "attrs/globalBackground", "#fff9f9f9"));
        FixedGridLayoutManager layoutManager = new FixedGridLayoutManager(getContext(), 2);
        recyclerViewLayout.getRecyclerview().setLayoutManager(layoutManager);
        adapter = new AnchorShow1Adapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        // Only pull-to-refresh is enabled here; load-more is switched on or off by each successful
        // response.
        recyclerViewLayout.setPullRefreshEnable(true);
    }

    private void initListener() {
        anchorshow1_create_live_icon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToCreate(mContext,sign);
            }
        });
    }

    @Override
    public void setPresenter(AnchorShowPermissionContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPermissionView(String anchorId) {
        // The anchor id is ignored; only the icon's visibility changes.
        Util.setVisibility(anchorshow1_create_live_icon, View.VISIBLE);
    }

    @Override
    public void hidePermissionView() {
        Util.setVisibility(anchorshow1_create_live_icon, View.GONE);
    }

    @Override
    public Map<String, String> getApiData() {
        return api_data;
    }

    @Override
    public void onDataResponse(String anchorId, String userId) {
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Offset is 0 on refresh and the current item count on load-more; with 20 items loaded the
        // next page starts at offset 20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        final String url = ConfigureUtils.getUrl(api_data, "activityList") + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&show_my=0";
        // The cache is read only on a refresh while the list is still empty, so cached rows appear
        // at once and the network reply replaces them. The offset-0 URL is the cache key.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            //本地缓存
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                String dataCache = dbListBean.getData();
                if (!Util.isEmpty(dataCache)) {
                    ArrayList<AnchorShowBean> showBeioncas = AnchorShowJsonUtil.getAnchorShowList(dataCache);
                    adapter.clearData();
                    adapter.appendData(showBeioncas);
                    if (adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    }
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A reply rejected by dataTokenValid clears the list on refresh, while on
                    // load-more it toasts and stops further paging. The finally block still runs
                    // after the return.
                    if (!AnchorShowJsonUtil.dataTokenValid(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            showToast(R.string.no_more_data);
                            recyclerViewLayout.setPullLoadEnable(false);

                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only first-page replies are stored, under the same URL key that the
                        // cache lookup above uses.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<AnchorShowBean> showBeans = AnchorShowJsonUtil.getAnchorShowList(response);
                    if (showBeans != null && showBeans.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(showBeans);
                        // Paging stays on only when a full page came back; with DEFAULT_COUNT
                        // items it stays on, and with fewer it treats this as the last page.
                        recyclerViewLayout.setPullLoadEnable(showBeans.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        if (!isRefresh) {
                            showToast(R.string.no_more_data);
                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    // Parse or UI errors are only logged; the finally block still updates the list
                    // view.
                    e.printStackTrace();
                } finally {
                    // Runs on every path of a successful reply, including the early return, and
                    // switches to the empty view whenever no items remain.
                    recyclerViewLayout.showData(false);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

                // On a network error, rows that are already shown, from the cache or earlier
                // pages, are kept; the failure view appears only when the list is empty.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                // The connection toast appears only when the device reports no network; other
                // errors show no message.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection);
                }
            }
        });
    }
}
