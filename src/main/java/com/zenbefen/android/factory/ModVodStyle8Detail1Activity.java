/*
 * Shows one video-on-demand column: a header with the column's title, grade, stars, brief and
 * picture, above a paged list of its items. onCreate builds the list layout and adapter, reads the
 * column id from the bundle and loads the header through the "column" API. onStart triggers the
 * list refresh. onLoadMore then fetches pages from the "vod" API by offset, showing a cached first
 * page while the network call runs. A local broadcast receiver and onResume both redraw the list
 * one second after they fire.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.VodNewSingleListAdapter;
import com.zenbefen.android.factory.adapter.VodNewTwoWayListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.factory.modvodstyle8.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.StarView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModVodStyle8Detail1Activity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private BaseSimpleRecycleAdapter adapter;
    private RecyclerViewLayout listViewLayout;
    /**
     * Becomes true once a list response has been handled without a network error. While it is
     * false, each onStart shows progress and refreshes again.
     */
    private boolean dataIsInView = false;
    private String column_id = "";
    private String name = "";
    private ImageView vod_newdetail_topview_indeximage;
    private StarView vod_newdetail_topview_starview;
    private TextView vod_newdetail_topview_grade;
    private ExpandableTextView vod_newdetail_topview_brief;
    private ImageView vod_newdetail_topview_expandimage;
    private RelativeLayout vod_newdetail_topview_layout;
    private View home_vod_newdetail_topview_mark;
    private TextView home_vod_newdetail_topview_title, home_vod_newdetail_topview_select;

    /**
     * Listens for this package's ".media.state" local broadcasts from onCreate until onDestroy.
     */
    private AudioStateReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout container = (RelativeLayout) mLayoutInflater.inflate(R.layout.main_layout, null);
        container.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", ""));

        initBaseViews(container);

        mRequestLayout.setVisibility(View.GONE);

        listViewLayout = new RecyclerViewLayout(mContext);
        // Top padding is barHeight plus 44dp, so the first row starts below that band; 15dp is
        // left at the bottom.
        listViewLayout.setPadding(0, barHeight + Util.toDip(44), 0, Util.toDip(15));
        listViewLayout.setListLoadCall(this);
        container.findViewById(R.id.space).setVisibility(View.GONE);
        // getHeaderView also fills the header fields that getTitleName writes to, so it must run
        // before that request is made.
        listViewLayout.setHeaderView(getHeaderView());

        // A vod_detail_type of 2 gives a two-column grid adapter. Any other value, including the
        // default 0, gives the single-column adapter, and no layout manager is set here.
        if (ConfigureUtils.getMultiNum(module_data, "attrs/vod_detail_type", 0) == 2) {//双排
            adapter = new VodNewTwoWayListAdapter(mContext, module_data);
            ((VodNewTwoWayListAdapter) adapter).setClassName("ModVodStyle8Detail1");
            listViewLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            adapter = new VodNewSingleListAdapter(mContext, module_data);
            ((VodNewSingleListAdapter) adapter).setClassName("ModVodStyle8Detail1");
        }
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmpty_tip(Util.getString(R.string.no_data));
        // Paging starts off, and onLoadMore switches it on only after a full page arrives.
        listViewLayout.setPullLoadEnable(false);
        // Index 0 makes the list the first child, so it is drawn beneath the container's other
        // children.
        container.addView(listViewLayout, 0);

        setContentView(container, false);

        // column_id must be set before getTitleName and before onStart's refresh, since both build
        // URLs from it. A missing "id" gives null, which string concatenation writes into the URLs
        // as "null".
        column_id = bundle.getString("id");
        name = bundle.getString("name");

        actionBar.setTitle(name);
        getTitleName();

        receiver = new AudioStateReceiver();
        // The action is the package name plus ".media.state", so only broadcasts with that exact
        // action reach the receiver.
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws every row 1000 ms after resume, the same refresh the receiver performs.
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    private View getHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vod_style8_detail_typetwo_list_topview, null);
        vod_newdetail_topview_indeximage = (ImageView) view.findViewById(R.id.vod_newdetail_topview_indeximage);
        vod_newdetail_topview_starview = (StarView) view.findViewById(R.id.vod_newdetail_topview_starview);
        vod_newdetail_topview_grade = (TextView) view.findViewById(R.id.vod_newdetail_topview_grade);
        vod_newdetail_topview_brief = (ExpandableTextView) view.findViewById(R.id.vod_newdetail_topview_brief);
        vod_newdetail_topview_expandimage = (ImageView) view.findViewById(R.id.vod_newdetail_topview_expandimage);
        vod_newdetail_topview_layout = (RelativeLayout) view.findViewById(R.id.vod_newdetail_topview_layout);
        home_vod_newdetail_topview_mark = view.findViewById(R.id.home_vod_newdetail_topview_mark);
        home_vod_newdetail_topview_title = (TextView) view.findViewById(R.id.home_vod_newdetail_topview_title);
        home_vod_newdetail_topview_select = (TextView) view.findViewById(R.id.home_vod_newdetail_topview_select);
        // Uses the module's button colour for the mark, falling back to "#ef4850" when none is
        // configured.
        home_vod_newdetail_topview_mark.setBackgroundColor(
                ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850"));
        vod_newdetail_topview_starview.setStarSzie(10, 4);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start, or a start after a failed load, shows progress and refreshes;
        // later starts keep the list as it is.
        if (!dataIsInView) {
            showProgressView(false, listViewLayout);
            listViewLayout.startRefresh();
        }
    }

    private void getTitleName() {
        // column_id is appended as is to the configured "column" URL.
        String columnURL = ConfigureUtils.getUrl(api_data, "column") + "&id=" + column_id;
        mDataRequestUtil.request(columnURL, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response leaves the header empty and the bar title as the bundle's
                // name.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }

                VodDetailInfoBean vodDetailInfo = VodJsonParse.getVodDetailInfo(response);
                float grades = 0f;
                try {
                    // A non-numeric grade throws and skips both the grade text and the stars.
                    // A decimal grade such as "7.5" sets the stars to its whole part. Title, brief
                    // and image are filled in either way.
                    grades = Float.valueOf(vodDetailInfo.getGrade());
                    vod_newdetail_topview_grade.setText(ConvertUtils.round(grades, 1) + "");
                    vod_newdetail_topview_starview.setStarNum((int) grades);
                } catch (Exception e) {
                }

                // Replaces the title taken from the bundle with the column name sent by the
                // server.
                actionBar.setTitle(vodDetailInfo.getName());
                vod_newdetail_topview_brief.setText(getString(R.string.vod_introduce) + vodDetailInfo.getBrief());

                // The picture is requested at 104 by 78 dp.
                ImageLoaderUtil.loadingImg(mContext, vodDetailInfo.getIndexpic(), vod_newdetail_topview_indeximage,
                        Util.toDip(104), Util.toDip(78));
            }
        }, null);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Uses the adapter of the layout that asked; this local hides the field of the same name.
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // A refresh always requests offset 0. A load-more uses the current item count, so with 20
        // items shown the next request starts at offset 20.
        int itemCount = 0;
        if (!isRefresh) {
            itemCount = adapter.getAdapterItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "vod") + "&count=" + Variable.DEFAULT_COUNT + "&column_id="
                + column_id + "&offset=" + itemCount;

        // The cache key is the full URL with offset 0, so only the first page is ever cached, and
        // it is shown only while the list is empty. The network request below still runs
        // afterwards.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<VodBean> vodDetailList = VodJsonParse.getVodDetailList(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(vodDetailList);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                try {
                    // Even on invalid data the finally block sets dataIsInView, so onStart will
                    // not retry.
                    if (!ValidateHelper.isValidData(mActivity, data)) {
                        showContentView(false, listViewLayout);
                        return;
                    }
                    showContentView(false, listViewLayout);
                    if (isRefresh) {
                        // Stores the raw first-page response under this URL for the cache read
                        // above.
                        Util.save(fdb, DBListBean.class, data, url);
                    }
                    ArrayList<VodBean> vodList = VodJsonParse.getVodDetailList(data);
                    // An empty page on a refresh keeps whatever is shown, such as cached rows. On
                    // a load-more it only shows the no-more-data toast.
                    if (vodList.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(vodList);
                    }
                    // Paging stays on only after a full page. If the count were 20, a page of 20
                    // keeps it on and a page of 12 turns it off. A parse exception skips this line
                    // and leaves the previous setting.
                    recyclerLayout.setPullLoadEnable(vodList.size() < Variable.DEFAULT_COUNT ? false : true);
                } catch (Exception e) {
                } finally {
                    // Runs after every success path, including the invalid-data return and any
                    // exception, which is swallowed.
                    dataIsInView = true;
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Errors leave dataIsInView unchanged, so a first load that fails is retried on
                // the next onStart.
                showLoadingFailureContainer(false, listViewLayout);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is nulled after unregistering so that this block runs only once.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
        System.gc();
    }

    private class AudioStateReceiver extends BroadcastReceiver {

        /**
         * Any matching broadcast redraws all rows after 1000 ms; the intent's contents are not
         * read.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                Util.getHandler(mContext).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        }

    }
}
