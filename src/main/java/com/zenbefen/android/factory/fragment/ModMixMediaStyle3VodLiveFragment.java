/*
 * Builds a pull-to-refresh screen whose body lists live channels and whose header shows on-demand
 * or news items, depending on the module's is_news attribute. getContentView reads the
 * configuration, creates the list layout and the header, registers this fragment as the list's
 * load callback, and then calls firstLoad. On a refresh, onLoadMore reloads the header through
 * getVodData and reloads the channel list for the body. Each source is first filled from the local
 * database cache, keyed by its request URL, and then replaced by the network response, which is
 * saved back under the same URL. Paging is turned off, so only refreshes bring new data.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3NewsAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3VodLiveFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Outer header container, made visible or hidden by getVodData depending on whether any header
     * items were parsed.
     */
    private LinearLayout mixmedia3_list_header_baselayout;
    /**
     * Header list bound to headerAdapter, which receives the items already grouped by
     * Util.splitList.
     */
    private NoScrollListview mixmedia3_list_header_listlayout;
    private ListViewLayout listViewLayout;
    /**
     * Taken from attrs/showColumnTitle, default "1". It decides whether the two column-title bars,
     * mark1 and mark2, may be shown.
     */
    private boolean showColumnTitle;
    /**
     * Taken from attrs/is_news, default "0". It selects the header adapter, the header URL key
     * ("tgb_list" or "column") and the parser used for header data.
     */
    private boolean is_news;
    /**
     * Title bar above the header items; only showColumnTitle controls it.
     */
    private LinearLayout mixmedia_list_header_mark1_layout;
    /**
     * Title bar above the live list; it is hidden on a refresh whose response is invalid, empty or
     * failed.
     */
    private LinearLayout mixmedia_list_header_mark2_layout;
    /**
     * Created in initLiveHeader; getVodData uses it without a null check, so the header must be
     * built before any load.
     */
    private DataListAdapter headerAdapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // Configuration flags are read first because initLiveHeader depends on them.
        showColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showColumnTitle", "1"));
        // No bottom padding when the module is a "more" module; otherwise it leaves room for the
        // menu height, converted from dp on the next line.
        int bottomHeight=ConfigureUtils.isMoreModule(sign)?0:ModuleData.getMenuHeight();
        listViewLayout = new ListViewLayout(mContext,null,0,SizeUtils.dp2px(bottomHeight));
        listViewLayout.setBackgroundColor(0xfff9f9f9);
        // is_news must be set before initLiveHeader, which picks the header adapter from it.
        is_news=ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_news", "0"));
        // Needs listViewLayout to exist already, because it attaches the header view to it.
        initLiveHeader();
        // Stops focusable child views inside rows from taking focus away from the row itself.
        listViewLayout.getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listViewLayout.setAdapter(new ModMixMediaStyle3ListAdapter(mContext, module_data));
        listViewLayout.setListLoadCall(this);
        // Paging is off from the start; onLoadMore also keeps it off after each response.
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.firstLoad();
        return listViewLayout;
    }

    private void initLiveHeader() {
        // Inflated without a parent; the children still carry LinearLayout params from the XML,
        // which the casts below rely on.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_layout, null);
        mixmedia3_list_header_listlayout = (NoScrollListview) view.findViewById(R.id.mixmedia3_list_header_list);
        mixmedia_list_header_mark1_layout = (LinearLayout) view.findViewById(R.id.mixmedia_list_header_mark1_layout);
        mixmedia_list_header_mark2_layout = (LinearLayout) view.findViewById(R.id.mixmedia_list_header_mark2_layout);
        mixmedia3_list_header_baselayout = (LinearLayout) view.findViewById(R.id.mixmedia_list_header_baselayout);
        TextView column_view = (TextView) view.findViewById(R.id.mixmedia_list_header_mark);
        TextView name_view = (TextView) view.findViewById(R.id.mixmedia_list_header_name);
        TextView name2_view = (TextView) view.findViewById(R.id.mixmedia_list_header_name2);
        TextView column2_view = (TextView) view.findViewById(R.id.mixmedia_list_header_mark2);
        View line_view = view.findViewById(R.id.live_view);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line_view.getLayoutParams();
        // Removes the gap under the divider view, and the next block adds a 10dp gap above the
        // header list instead.
        lp.bottomMargin = 0;

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mixmedia3_list_header_listlayout.getLayoutParams();
        lp1.topMargin = Util.toDip(10.0f);

        int button_backgroundcolor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#fa4347");
        // One rounded drawable with a 2dp radius is shared by both title marks; the eight array
        // values are the x and y radii of the four corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(button_backgroundcolor);
        int px = Util.toDip(2.0f);
        float[] outerR = new float[]{px, px, px, px, px, px, px, px,};
        // 设置所有圆角半径
        drawable.setCornerRadii(outerR);
        column_view.setBackground(drawable);
        column2_view.setBackground(drawable);

        //标题
        String module_name = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""), module_data != null ? module_data.get("name") : "");
        String columnName = "";
        try {
            // The column attribute is split on ";" and looked up by the current app language. If
            // that gives nothing, the raw attribute string is used; any exception leaves
            // columnName empty.
            String mixmedia_column = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            Map<String, String> _map = Util.getSplitMap(mixmedia_column, ";");
            columnName = ConvertUtils.outFirstNotEmpty(_map != null ? _map.get(Variable.APP_LANGUAGE) : "", mixmedia_column);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(columnName)) {
                // Expects two names joined by a comma. For example, "Live,Replay" gives "Live" to
                // name_view and "Replay" to name2_view. Text without a comma makes leftRight[1]
                // throw, and the catch below then falls back to names built from the module name.
                String[] leftRight = columnName.split(",");
                name_view.setText(leftRight[0]);
                name2_view.setText(leftRight[1]);
            } else {
                // Fallback names: name2_view gets the module name plus the boutique string, and
                // name_view gets the module name plus the channle string.
                name2_view.setText(module_name + ResourceUtils.getString(mContext, R.string.boutique));
                name_view.setText(module_name + ResourceUtils.getString(mContext, R.string.channle));
            }
        } catch (Exception e) {
            name2_view.setText(module_name + ResourceUtils.getString(mContext, R.string.boutique));
            name_view.setText(module_name + ResourceUtils.getString(mContext, R.string.channle));
        }

        // Header attached to the outer list before its inner adapter is chosen.
        listViewLayout.setHeaderView(view);
        //头部点播或者tgb_报道
        if (is_news) {
            headerAdapter = new ModMixMediaStyle3NewsAdapter(mContext, module_data);
        } else {
            headerAdapter = new ModMixMediaStyle3VodAdapter(mContext, module_data);
        }
        mixmedia3_list_header_listlayout.setAdapter(headerAdapter);

        if (showColumnTitle){
            Util.setVisibility(mixmedia_list_header_mark1_layout,View.VISIBLE);
        }else {
            Util.setVisibility(mixmedia_list_header_mark1_layout,View.GONE);
        }
    }

    //初始化点播
    private void getVodData() {
        // Loads the header items. The URL comes from api_data under "tgb_list" for news or
        // "column" otherwise, and it also serves as the cache key.
        String cacheUrl = "";
        if (is_news) {
            cacheUrl = ConfigureUtils.getUrl(api_data,"tgb_list");
        } else {
            cacheUrl = ConfigureUtils.getUrl(api_data,"column");
        }
        final String url=cacheUrl;
        DBListBean dbListBean= (DBListBean) Util.find(fdb,DBListBean.class,url);
        // With no cached copy, the header keeps its current visibility until the network answers.
        if (dbListBean!=null){
            ArrayList data = null;
            if (is_news){
                data=MixMediaJsonParse.getNewsBeanList(dbListBean.getData());
            }else {
                data=MixMediaJsonParse.getVodList(dbListBean.getData());
            }
            if (data!=null&&data.size() > 0) {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                headerAdapter.clearData();
                // Rows are handed to the adapter as groups built by Util.splitList(data, 2), not
                // as single items.
                ArrayList<List> lists = (ArrayList) Util.splitList(data, 2);
                headerAdapter.appendData(lists);
            } else {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
            }
        }
        // No error listener is passed, so a failed request leaves the cached header in place.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // An invalid response hides the header and is not cached.
                if (!ValidateHelper.isValidData(mContext, json)) {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                    return;
                }
                // Only validated responses replace the cached copy.
                Util.save(fdb,DBListBean.class,json,url);
                ArrayList data = null;
                if (is_news){
                    data=MixMediaJsonParse.getNewsBeanList(json);
                }else {
                    data=MixMediaJsonParse.getVodList(json);
                }
                if (data!=null&&data.size() > 0) {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                    headerAdapter.clearData();
                    ArrayList<List> lists = (ArrayList) Util.splitList(data, 2);
                    headerAdapter.appendData(lists);
                    listViewLayout.showData(true);
                } else {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                }
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both lists whenever the fragment returns to the foreground.
        notifyList();
    }

    //刷新数据
    private void notifyList() {
        // Null checks cover a call before the views and adapters exist.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        if (listViewLayout != null && listViewLayout.getAdapter() != null) {
            listViewLayout.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Only a refresh reloads the header; a load-more request touches just the body list.
        if (isRefresh) {
            getVodData();
        }
        final DataListAdapter adapter = xListLayout.getAdapter();
        String cacheUrl= ConfigureUtils.getUrl(api_data,"channel");
        final String url=cacheUrl;
        if (isRefresh) {
            // Cached channels are shown only when the list is still empty, using the save time of
            // the cached entry as the refresh time.
            if (xListLayout.getAdapter().isEmpty()){
                DBListBean dbListBean= (DBListBean) Util.find(fdb,DBListBean.class,url);
                if (dbListBean!=null){
                    ArrayList<MixMediaBean> liveData = MixMediaJsonParse.getLiveData(dbListBean.getData());
                    if (liveData != null&&liveData.size() > 0) {
                        adapter.clearData();
                        xListLayout.setRefreshTime(dbListBean.getSave_time());
                        adapter.appendData(liveData);
                        xListLayout.showData(false);
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // Invalid data on a refresh clears the list and hides its title bar. On a
                    // load-more it shows "no more data" and turns paging off.
                    if (!ValidateHelper.isValidData(mActivity, json)) {
                        if (isRefresh){
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            adapter.clearData();
                        }
                        if (!isRefresh){
                            CustomToast.showToast(mContext,getResources().getString(R.string.no_more_data), 0);
                            xListLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    // The live title bar appears only after a valid response, and only if
                    // showColumnTitle allows it.
                    if (showColumnTitle){
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
                    }else {
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                    }
                    if (isRefresh) {
                        // Only refresh responses are cached, so the cache always holds the first
                        // page.
                        Util.save(fdb,DBListBean.class,json,url);
                    }
                    ArrayList<MixMediaBean> liveList =
                            MixMediaJsonParse.getLiveData(json);
                    // An empty list hides the title bar on a refresh and shows a toast on a
                    // load-more, but leaves the adapter's current rows untouched.
                    if (liveList.size() == 0) {
                        if (!isRefresh){
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                        }
                    } else {
                        if (isRefresh) {
                            // A refresh replaces the rows and stamps the current time; a load-more
                            // appends to them.
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(liveList);
                    }
                    xListLayout.setPullLoadEnable(false);
                } catch (Exception e) {
                } finally {
                    // Runs even if parsing throws, so the loading state always ends after a
                    // response.
                    xListLayout.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                if (isRefresh){
                    Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                }
                // A toast appears only when the device is offline; other errors just end the
                // loading state.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                xListLayout.showData(true);
            }
        });

    }

    @Override
    protected boolean isBelowActionBar() {
        // Asks the base class to place the content below the action bar.
        return true;
    }
}
