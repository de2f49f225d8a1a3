/*
 * Lets the user pick a live-stream type from a list and hands the choice back over the event bus.
 * The list is a RecyclerViewLayout built in code, and its loads come to onLoadMore. When the list
 * is being refreshed while empty, onLoadMore first shows a cached copy, then fetches the whole
 * list from the getSortList address. The current choice arrives as a createLiveType event and is
 * kept in bean. The OK button posts that choice as createLiveTypeOk under this module's sign, and
 * both action bar buttons close the screen. The activity registers with the event bus in onCreate
 * and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.AnchorShow1TypeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 直播分类
 *
 */

public class ModAnchorShowStyle1TypeActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private AnchorShow1TypeAdapter adapter;

    /**
     * The last type received through a createLiveType event. It is null until one arrives, and OK
     * posts a result only when it is set.
     */
    private AnchorShowBean bean;
    /**
     * The id of the type already in use, read from the "id" extra. It is given to the adapter and
     * compared against bean in onType.
     */
    private String typeId;

    /**
     * Menu ids for the Cancel (left) and OK (right) action bar buttons, matched in onMenuClick.
     */
    public static final int MENU_LEFT = 19;
    public static final int MENU_RIGHT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list layout paints its own background color, so the window draws none.
        getWindow().setBackgroundDrawable(null);
        // initViews creates recyclerViewLayout, so it has to run before setContentView uses that
        // layout as the whole content view.
        initViews();
        setContentView(recyclerViewLayout);
        //注册接收广播
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        typeId = bundle.getString("id");
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Removes the default left views so the Cancel text is the only left button. Both button
        // colors come from the module settings, with white as the fallback.
        actionBar.removeAllLeftView();
        TextView tv = Util.getNewTextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_left_btn_color", "#ffffff"));
        tv.setTextSize(15);
        tv.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_cancel));
        tv.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
        actionBar.addLeftView(MENU_LEFT, tv, false);

        actionBar.setTitle(ResourceUtils.getString(R.string.anchorshow1_live_type_title));

        TextView tv2 = Util.getNewTextView(mContext);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_right_btn_color", "#ffffff"));
        tv2.setTextSize(15);
        tv2.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_ok));
        tv2.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
        actionBar.addMenu(MENU_RIGHT, tv2, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case MENU_LEFT:
                goBack();
                break;
            case MENU_RIGHT:
                onType();
                break;
        }
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground",
                "attrs/globalBackground", "#fff9f9f9"));
        // typeId must already be set here, because the adapter receives its value when it is
        // constructed.
        adapter = new AnchorShow1TypeAdapter(mContext, sign, typeId);
        recyclerViewLayout.setAdapter(adapter);
        // This activity's onLoadMore serves the list's loads, and startRefresh below starts the
        // first one.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.startRefresh();
    }

    private void onType() {
        // Posts only a real change. With typeId "3", picking type "3" again just closes the
        // screen, and with no pick at all bean is null and nothing is sent. TextUtils.equals also
        // treats a null typeId as different from any non-null id.
        if (bean != null && !TextUtils.equals(typeId, bean.getId())) {
            EventUtil.getInstance().post(sign, "createLiveTypeOk", bean);
        }
        goBack();
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerListener, final boolean isRefresh) {
        final String url = ConfigureUtils.getUrl(api_data, "getSortList");
        // When an empty list is refreshed, the cached data saved under the request URL is shown
        // first, so the screen has content while the network call runs.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                String data = dbListBean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<AnchorShowBean> dbData = AnchorShowJsonUtil.getTypeList(data);
                    adapter.clearData();
                    adapter.appendData(dbData);
                    if (adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    }
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String obj) {
                try {
                    // A response that fails the token check empties the list on a refresh. On a
                    // load-more, it instead stops further loads and shows a no-more-data toast.
                    if (!AnchorShowJsonUtil.dataTokenValid(mActivity, obj, false)) {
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
                        // Only refresh responses are cached, keyed by URL, and this is what the
                        // cache branch above reads back.
                        Util.save(fdb, DBListBean.class, obj, url);
                    }
                    ArrayList<AnchorShowBean> list = AnchorShowJsonUtil.getTypeList(obj);
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                        // The request carries no page or offset, so the whole list comes in one
                        // response and load-more stays off.
                        recyclerViewLayout.setPullLoadEnable(false);
                    } else {
                        if (!isRefresh) {
                            showToast(R.string.no_more_data);
                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every success path, including the early return and a parse
                    // exception, so the empty view appears whenever no items remain.
                    recyclerViewLayout.showData(false);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // Items already on screen, such as cached ones, stay visible when the request
                // fails. The failure view appears only for an empty list, and the connection toast
                // only when the device is offline.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean != null) {
            // Each createLiveType event overwrites bean, so OK sends the latest choice.
            if (eventBean.action.equals("createLiveType")) {
                bean = (AnchorShowBean) eventBean.object;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销接收广播
        EventUtil.getInstance().unregister(this);
    }
}
