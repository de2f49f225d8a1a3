/*
 * Shows keyword search results in a pull-to-refresh list, with optional type and time filter rows
 * and an optional subscribe button for the current keyword. getContentView inflates the layout
 * once; on every call it then sets up the list, loads filter options from the local cache and then
 * the network, and reads the subscribe state. Filter choices write the shared fields bundle_id and
 * time, which onLoadMore puts into the request URL together with the keyword and an offset. A
 * refresh of an empty list first shows the cached page for that URL, then the network answer
 * replaces it. initListView, initHeader and initSubscribe read the keyword at the moment they run,
 * so a word set later reaches the list only through startSearch.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SearchStyle1ResultAdapter;
import com.zenbefen.android.factory.adapter.SearchStyle1SubscribeAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.bean.SearchSubscribeBean;
import com.zenbefen.android.factory.bean.SearchSubscribeResult;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.SearchApi;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.utils.SearchStyle1DataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.SpaceItemDecoration;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SmartRecyclerDataLoadListener so the list can call onLoadMore for refresh and paging;
 * the fragment also calls it directly with recyclerView after each filter change.
 */
public class SearchResultFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout recyclerView;
    private SearchStyle1ResultAdapter mAdapter;

    private LinearLayout search_result_fliter_layout;
    private RadioGroup search_result_type_rg;
    private CheckedTextView search_result_filter_tv;
    private LinearLayout search_result_time_layout;
    private RadioGroup search_result_time_rg;

    private TextView search_dy;
    private RelativeLayout search_dy_bootom;

    /**
     * Read from the arguments. Only the value "post" switches the URL, the parser and the adapter
     * to post search; null or any other value uses the news search with filters.
     */
    private String type;
    /**
     * May be null until startSearch runs.
     */
    private String keyword;
    private OnSearchContentListener onSearchContentListener;

    /**
     * Comes from the module setting attrs/canSubscribe. When false, the subscribe bar keeps
     * whatever visibility the layout gives it and no subscribe state is read.
     */
    private boolean canSubscribe;
    /**
     * Accent colour from module data, default #448aff. It is used for the selected filter, the
     * open filter toggle, the subscribe pill and the alerts. It is assigned before setListener and
     * initSubscribe, so their colours already use it.
     */
    private int buttonColor;

    /**
     * The listener is handed to the list inside setListener. A listener set after getContentView
     * reaches the list only when getContentView runs again.
     */
    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    @Override
    protected View getContentView(LayoutInflater vi) {
        // The layout is inflated and its views are looked up only once. Later calls reuse
        // mContentView, so the views keep their state when the fragment's view is recreated.
        if (mContentView == null) {
            mContentView = vi.inflate(R.layout.search1_result_layout, null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initView();
        }
        // The cached view may still belong to the previous container. Android throws when a view
        // that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Everything from here runs on every call: listeners are set again, a new adapter replaces
        // the old one, and a new refresh and a new filter request start each time.
        buttonColor = ModuleData.getButtonBgColor(module_data, "#448aff");
        initListView();
        setListener();
        getFilterDataFromDB();
        initSubscribe();
        // subscribeSign and sortUtil are set after setListener. The subscribe click handler reads
        // them only when clicked, so by then they hold values.
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        sortUtil = new ColumnSortUtil(fdb, subscribeSign);

        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();

        // Without arguments, type stays null and the news search is used.
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        type = bundle.getString(Constants.Type);
    }

    private void initView() {
        recyclerView = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.listView);
        search_result_fliter_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_fliter_layout);
        search_result_type_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_type_rg);
        search_result_filter_tv = (CheckedTextView) mContentView.findViewById(R.id.search_result_filter_tv);
        search_result_time_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_time_layout);
        search_result_time_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_time_rg);
        search_dy = (TextView) mContentView.findViewById(R.id.search_dy);
        search_dy_bootom = (RelativeLayout) mContentView.findViewById(R.id.search_dy_bootom);

    }

    /**
     * Each call builds a new adapter, stamped with the current keyword and a start time, attaches
     * it and starts the list's refresh.
     */
    private void initListView() {
        anim_fade_in = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        anim_fade_out = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
        // One shared set of layout params for every filter button added in setFliterLayout: width
        // fits the content, height fills the row.
        fliterpar = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        recyclerView.setSmartRecycleDataLoadListener(this);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setEmptyTipColor(Color.parseColor("#999999"));
        recyclerView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        recyclerView.setEmptyImg(R.drawable.submit_icon_null_2x);
        recyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        recyclerView.setEnableFooterFollowWhenLoadFinished(true);

        mAdapter = new SearchStyle1ResultAdapter(mContext, sign, module_data);
        mAdapter.setKeyword(keyword);
        mAdapter.setStartSearchTime(DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
        // Only the post type is passed to the adapter; otherwise the adapter keeps its own
        // default.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
            mAdapter.setType(type);
        }

        recyclerView.setAdapter(mAdapter);
        recyclerView.startRefresh();
    }

    /**
     * Header views for subscribe suggestions. They are built on the first response that carries a
     * subscribe object and reused after that.
     */
    private RecyclerView headerRecycler;
    private TextView headerTitle;
    private SearchStyle1SubscribeAdapter headerAdapter;
    private View headerView;

    /**
     * Builds a horizontal list with item spacing 10. The adapter receives the keyword only here,
     * when it is created.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.search1_result_subscribe, null);
        headerRecycler = (RecyclerView) headerView.findViewById(R.id.search_header_list);
        headerTitle = (TextView) headerView.findViewById(R.id.search_header_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        headerRecycler.setLayoutManager(layoutManager);
        headerRecycler.addItemDecoration(new SpaceItemDecoration(10));
        headerAdapter = new SearchStyle1SubscribeAdapter(mContext, module_data);
        headerAdapter.setKeyword(keyword);
        headerRecycler.setAdapter(headerAdapter);
    }

    /**
     * Each response replaces the header items: clear, then append and attach the header if the
     * list has entries, otherwise detach it. For example, 3 suggestions show the title and 3
     * items; a null or empty list removes the header.
     */
    private void setHeaderData(SearchSubscribeResult subscribeResult) {
        if (headerView == null) {
            initHeader();
        }
        if (headerAdapter != null) {
            headerAdapter.clearData();
        }
        ArrayList<SearchSubscribeBean> list = subscribeResult.getList();
        if (list != null && list.size() > 0) {
            headerTitle.setText(subscribeResult.getTitle());
            headerAdapter.appendData(list);
            recyclerView.setHeaderView(headerView);
        } else {
            recyclerView.removeHeaderView();
        }
    }

    /**
     * Sets the label and rebuilds the pill background on each call, so the current buttonColor is
     * always used.
     */
    private void setTextView(String bookmark) {
        search_dy.setText(bookmark);
        search_dy.setBackground(getGradientDrawable());
    }

    /**
     * 订阅按钮
     *
     * @return
     */
    public GradientDrawable getGradientDrawable() {
        // The radius is 15dp on every corner. The array holds an x and a y radius for each of the
        // four corners, so it has eight values. The 1px stroke uses the fill colour, so the border
        // does not stand out.
        int radius = SizeUtils.dp2px(15);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(buttonColor);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius});
        drawable.setStroke(1, buttonColor);
        return drawable;
    }

    private void setListener() {
        search_result_filter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state records whether the time row is open. Opening it colours the
                // label with buttonColor; closing it turns the label grey (#999999).
                if (search_result_filter_tv.isChecked()) {
                    search_result_filter_tv.setChecked(false);
                    search_result_filter_tv.setTextColor(Color.parseColor("#999999"));
                    showFilter(false);
                } else {
                    search_result_filter_tv.setChecked(true);
                    search_result_filter_tv.setTextColor(buttonColor);
                    showFilter(true);
                }
            }
        });

        search_result_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every child of the group must be a RadioButton, because this cast and the loop
                // below cast each one. A child without a tag is only recoloured. A tagged child
                // stores its bundle_id and reloads from offset 0.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton.getTag() != null) {
                    SearchFliterBean bean = (SearchFliterBean) radioButton.getTag();
                    bundle_id = bean.getBundle_id();
                    onLoadMore(recyclerView, true);
                }
                // Recolours every child: the checked one gets buttonColor and the rest get
                // #262626. setFliterLayout first draws unselected buttons in #000000, so the
                // colour changes after the first selection.
                int rgCount = group.getChildCount();
                for (int j = 0; j < rgCount; j++) {
                    RadioButton rb = (RadioButton) group.getChildAt(j);
                    if (rb == radioButton) {
                        rb.setTextColor(buttonColor);
                    } else {
                        rb.setTextColor(Color.parseColor("#262626"));
                    }

                }
            }
        });

        search_result_time_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

                // A tagged time button stores its day value, which becomes the time URL parameter.
                // The adapter also receives it before the list reloads.
                if (radioButton.getTag() != null) {
                    SearchFliterBean bean = (SearchFliterBean) radioButton.getTag();
                    time = bean.getDay();
                    if (mAdapter != null) {
                        mAdapter.setSearchDeleteConditionTime(time);
                    }
                    onLoadMore(recyclerView, true);
                }
                int rgCount = group.getChildCount();
                for (int j = 0; j < rgCount; j++) {
                    RadioButton rb = (RadioButton) group.getChildAt(j);
                    if (rb == radioButton) {
                        rb.setTextColor(buttonColor);
                    } else {
                        rb.setTextColor(Color.parseColor("#262626"));
                    }

                }

            }
        });

        search_dy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no column is saved for this keyword, one is saved and the label switches to
                // cancel; otherwise the column is deleted and the label switches back. Both paths
                // send a local broadcast whose action ends with subscribeSign, so only receivers
                // registered for that exact action get it.
                if (sortUtil.getColumnByKeyword(keyword) == null) {
                    sortUtil.saveSearcheColumn(keyword);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_cancle_subscribe));
                } else {
                    sortUtil.deleteSearchColumn(keyword);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_subscribe));
                }
            }
        });
        // Passes on whatever listener was set before this call, which may be null.
        recyclerView.setOnSearchContentListener(onSearchContentListener);
    }

    private void initSubscribe() {

        // The label follows the TagBean rows whose keyword column equals the current keyword. No
        // rows gives the subscribe label; one or more rows give the cancel label.
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        if (canSubscribe) {
            search_dy_bootom.setVisibility(View.VISIBLE);
            List<TagBean> list = fdb.findAllByWhere(TagBean.class, new String[]{"keyword"}, new String[]{keyword});
            if (list == null || list.size() == 0) {
                setTextView(getString(R.string.search_subscribe));
            } else {
                setTextView(getString(R.string.search_cancle_subscribe));
            }
        }
    }

    /**
     * Parsed filter options. They are first read from the cache and then replaced by a non-empty
     * network answer. If neither gives data they stay null, and setFliterLayout then hides the
     * filter bar.
     */
    private SearchFliterBaseBean mSearchFliterBaseBean;
    private RadioGroup.LayoutParams fliterpar;
    private Animation anim_fade_in;//筛选栏显示动画
    private Animation anim_fade_out;//筛选栏隐藏动画

    /**
     * Both fields start empty, so a request made before the filters load sends empty time and
     * bundle_id values.
     */
    private String time = "";// 时间
    private String bundle_id = "";//模块id

    /**
     * The cache read only fills mSearchFliterBaseBean; a parse exception is printed and leaves the
     * field as it was. The filter bar is built only when the network call answers, either from
     * fresh data or, on error, from this cached copy.
     */
    private void getFilterDataFromDB() {
        String url = SearchApi.getSearchType(api_data);
        DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbBean != null) {
            try {
                mSearchFliterBaseBean = SearchParseJson.getFliterList(dbBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getFilterDataFromNet();
    }

    private void getFilterDataFromNet() {
        final String url = SearchApi.getSearchType(api_data);
        // Uses the instance tied to the application rather than the fragment's mDataRequestUtil.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // A non-empty answer is cached under the same URL that getFilterDataFromDB reads,
                // then parsed and shown. An empty answer hides the bar but still calls
                // setFliterLayout. If cached options exist, that call makes the bar visible again;
                // if not, it only reloads the results.
                if (!Util.isEmpty(json)) {
                    Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
                    Util.save(fdb, DBListBean.class, json, url);
                    mSearchFliterBaseBean = SearchParseJson.getFliterList(json);
                    setFliterLayout();
                } else {
                    Util.setVisibility(search_result_fliter_layout, View.GONE);
                    setFliterLayout();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // On error the cached options are used if there are any. With none, the list shows
                // its failure state and no results request is made.
                if (mSearchFliterBaseBean != null) {
                    setFliterLayout();
                } else {
                    recyclerView.showFailure();
                }
            }
        });

    }

    /**
     * Rebuilds both filter groups, and every path ends in one refresh request, whether or not
     * options exist.
     */
    protected void setFliterLayout() {
        if (mSearchFliterBaseBean == null) {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
            onLoadMore(recyclerView, true);
            return;
        }
        Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
        ArrayList<SearchFliterBean> typeList = mSearchFliterBaseBean.getType();
        ArrayList<SearchFliterBean> timeList = mSearchFliterBaseBean.getTime();
        // Earlier buttons are found by their tag, so untagged children stay in place.
        removeFliterButtons(search_result_type_rg);
        removeFliterButtons(search_result_time_rg);
        if (typeList != null && typeList.size() > 0) {
            int len = typeList.size();
            for (int i = 0; i < len; i++) {
                SearchFliterBean bean = typeList.get(i);
                RadioButton rb = new RadioButton(mContext);
                rb.setBackground(null);
                rb.setTag(bean);
                rb.setText(bean.getTitle());
                // The first entry is drawn as selected and sets bundle_id, so the next request
                // matches what is highlighted. It is never checked in the RadioGroup, so the
                // change listener does not fire here. For example, with types [A, B, C], A gets
                // buttonColor, 10dp padding on both sides and sets bundle_id; B and C are black
                // with left padding only.
                if (i == 0) {
                    rb.setTextColor(buttonColor);
                    rb.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    bundle_id = bean.getBundle_id();
                } else {
                    rb.setTextColor(Color.parseColor("#000000"));
                    rb.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
                }
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Removes the radio circle so that only the text shows.
                rb.setButtonDrawable(0);
                rb.setBackground(getResources().getDrawable(R.drawable.transparent_pic));
                rb.setLayoutParams(fliterpar);
                if (Variable.HAS_NEW_FONT) {
                    ThemeUtil.setTextFont(mContext, rb);
                }
                // Buttons from an earlier call are removed above, so a second call does not add a
                // second set of entries.
                search_result_type_rg.addView(rb, i);
            }
        }

        // Built the same way as the type row; the first entry's day becomes time.
        if (timeList != null && timeList.size() > 0) {
            int len = timeList.size();

            for (int i = 0; i < len; i++) {
                SearchFliterBean bean = timeList.get(i);
                RadioButton rb = new RadioButton(mContext);
                rb.setTag(bean);
                rb.setText(bean.getTitle());
                if (i == 0) {
                    rb.setTextColor(buttonColor);
                    rb.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    time = bean.getDay();
                } else {
                    rb.setTextColor(Color.parseColor("#000000"));
                    rb.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
                }
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                rb.setButtonDrawable(0);
                rb.setBackground(getResources().getDrawable(R.drawable.transparent_pic));
                rb.setLayoutParams(fliterpar);
                if (Variable.HAS_NEW_FONT) {
                    ThemeUtil.setTextFont(mContext, rb);
                }
                search_result_time_rg.addView(rb, i);
            }
        }
        // Reloads from offset 0 with the filter values just set.
        onLoadMore(recyclerView, true);
    }

    /**
     * Walks backwards so removing a child does not shift the indices still to visit. For example,
     * with children [untagged, A, B]: i=2 removes B, i=1 removes A, and i=0 is kept.
     */
    private void removeFliterButtons(RadioGroup group) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).getTag() instanceof SearchFliterBean) {
                group.removeViewAt(i);
            }
        }
    }

    /**
     * Stores the keyword; once the list is made, a new word reloads it from the first page.
     * Before that, the list's first request (initListView) takes the stored word.
     */
    public void startSearch(String keyword) {
        this.keyword = keyword;
        if (mAdapter != null) {
            mAdapter.setKeyword(keyword);
            recyclerView.startRefresh();
        }
    }

    /**
     * Only the time row is shown or hidden here; the type row is not touched.
     */
    private void showFilter(boolean isShow) {
        if (isShow) {
            Util.setVisibility(search_result_time_layout, View.VISIBLE);
            search_result_time_layout.startAnimation(anim_fade_in);
        } else {
            Util.setVisibility(search_result_time_layout, View.GONE);
            search_result_time_layout.startAnimation(anim_fade_out);
        }
    }

    private ColumnSortUtil sortUtil;
    private String subscribeSign;

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = mAdapter.getItemCount();
        }

        final String url;
        // The URL string is also the cache key for DBListBean lookups, so any change in
        // parameter order or format stops refreshes from finding earlier cached pages.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
            // Post search sends only key and offset. News search also sends bundle_id, an empty
            // column_id, time and search_text.
            url = SearchApi.getSearchPostList(api_data) + "&key=" + Uri.encode(keyword) + "&offset=" + offset;
        } else {
            url = SearchApi.getSearchList(api_data) + "&bundle_id=" + bundle_id + "&column_id=" + "&time=" + time
                    + "&search_text=" + Uri.encode(keyword) + "&offset=" + offset;
        }

        // This only happens on a refresh of an empty list. If a cached page exists for this exact
        // URL, it is shown at once, and the network answer replaces it later.
        if (isRefresh) {
            if (mAdapter.getItemCount() == 0) {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    mAdapter.clearData();
                    ArrayList<SearchResultBean> searchResultBeans = new ArrayList<>();
                    if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
                        searchResultBeans = SearchParseJson.getPostResultBeanList(bean.getData());
                    } else {
                        searchResultBeans = SearchParseJson.getNewsResultBeanList(bean.getData());
                    }
                    mAdapter.setBundleId(bundle_id);
                    mAdapter.appendData(searchResultBeans);
                    mAdapter.setEndSearchTime(DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Data that ValidateHelper rejects clears the list on a refresh. When paging, a
                // literal [] answer means there is no more data: a toast shows and the footer is
                // marked finished. In both cases the list then leaves its loading state.
                if (!ValidateHelper.isValidData(mActivity, json, false)) {
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    if (!isRefresh) {
                        if (TextUtils.equals("[]", json)) {
                            ToastUtil.showToast(mContext, Util.getString(R.string.no_more_data));
                            recyclerView.finishLoadMoreWithNoMoreData();
                        }
                    }

                    recyclerView.showData(false);
                    return;
                }
                // An answer that contains error_message puts the parsed text in the empty-state
                // tip and switches to the empty view. Nothing is cleared or cached.
                if (json.contains("error_message")) {
                    String error_message = SearchParseJson.parseInvalidWord(json);
                    recyclerView.setEmpty_tip(error_message);
                    smartRecycleListener.showEmpty();
                    return;
                }

                ArrayList<SearchResultBean> mSearchResultBeans = null;
                // An object answer carries either a subscribe header plus a content array, or a
                // single result for setSearchTips. Object answers are never cached; array answers
                // are cached, but only on a refresh. A JSONException leaves the list null, which
                // leads to the empty-page handling below.
                if (json.startsWith("{")) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("subscribe")) {
                            SearchSubscribeResult subscribeResult = SearchStyle1DataUtil.getSubscribeData(jsonObject.optJSONObject("subscribe"));
                            setHeaderData(subscribeResult);
                            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
                                mSearchResultBeans = SearchParseJson.getPostResultBeanList(jsonObject.optJSONArray("content"));
                            } else {
                                mSearchResultBeans = SearchParseJson.getNewsResultBeanList(jsonObject.optJSONArray("content"));
                            }
                        } else {
                            // An object without subscribe goes to setSearchTips and returns before
                            // showData is called.
                            SearchResultBean searchResultBean = SearchParseJson.getNewsResultBean(json);
                            setSearchTips(searchResultBean);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, json, url);
                    }
                    if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
                        mSearchResultBeans = SearchParseJson.getPostResultBeanList(json);
                    } else {
                        mSearchResultBeans = SearchParseJson.getNewsResultBeanList(json);
                    }
                }
                // Empty page: a refresh clears the list. Paging shows a no-more-data toast but,
                // unlike the [] case above, does not mark the footer finished.
                if (mSearchResultBeans == null || mSearchResultBeans.size() == 0) {
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    if (!isRefresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    }
                } else {
                    // A refresh replaces the items; paging appends to them.
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    mAdapter.setBundleId(bundle_id);
                    mAdapter.appendData(mSearchResultBeans);
                    mAdapter.setEndSearchTime(DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));

                }
                recyclerView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // Any request error switches the list to its failure view and leaves the current
                // items in the adapter.
                recyclerView.showFailure();
            }
        });

    }

    /**
     * Does nothing unless the bean has at least one mask word. Status "1" shows the mask word
     * titles joined by commas (titles a, b, c give "a,b,c"), under the server message or a fixed
     * fallback. Any other status shows an account-locked alert.
     */
    private void setSearchTips(SearchResultBean searchBean) {
        if (searchBean != null && searchBean.getMask_word() != null && searchBean.getMask_word().size() > 0) {
            if (TextUtils.equals("1", searchBean.getSearch_status())) {
                String word = "";
                for (int i = 0; i < searchBean.getMask_word().size(); i++) {
                    if (i != 0) {
                        word += ",";
                    }
                    word += searchBean.getMask_word().get(i).getTitle();
                }
                String msg = "";
                if (Util.isEmpty(searchBean.getSearch_msg())) {
                    msg = "您提交的内容含敏感词汇！";
                } else {
                    msg = searchBean.getSearch_msg();
                }
                // No click listener is passed, so the button only closes the alert.
                MMAlert.showAlert(mContext, msg, word, "知道了", null, null, false, buttonColor);
            } else {
                MMAlert.showAlert(mContext, "该账号已被锁定", null, "知道了", null, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String data) {
                        //退出登录
                        LoginBaseUtil.loginOut(mContext, false, null);
                        // After logout the page is closed, so the search does not stay open for a
                        // logged-out user.
                        goBack();
                    }

                    @Override
                    public void onCancelListener(EditText editText) {
                    }

                    @Override
                    public void onClickPreListener(EditText editText) {
                    }
                }, false, buttonColor);
            }
        }
    }
}
