/*
 * Runs a search results screen. It loads filter options for result type and time, builds them as
 * radio buttons, and pages results into a list. getContentView first reads the filter data cached
 * in the local database, then always asks the network. A successful load rebuilds the filters, and
 * that rebuild starts the first search through onLoadMore. The fields bundle_id, time and keyword
 * hold the current selection and are written into every result request URL. startSearch only
 * stores the keyword, so it must be called before a search runs. Subclasses set up the list and
 * decide whether the filter bar is shown.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.SearchApi;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modsearchstylebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses provide InitListView and setVisiableFilterLayout. onLoadMore handles the
 * DataLoadListener paging callback for both refresh and load-more.
 */
public abstract class SearchResultBaseFragment extends BaseSimpleFragment implements DataLoadListener {

    protected ListViewLayout listView;

    protected Animation anim_fade_in, anim_fade_out;

    /**
     * Comes from the menuActualHeight setting, then menuHeight, then 0. It is protected so
     * subclasses can use it.
     */
    protected int menuHight = 0;

    private LinearLayout search_result_fliter_layout, search_result_time_layout;
    private CheckedTextView search_result_filter_tv;
    private String keyword;
    private RadioGroup search_result_type_rg, search_result_time_rg;
    private RadioGroup.LayoutParams fliterpar;
    private TextView search_dy;
    private RelativeLayout search_dy_bootom;
    /**
     * Both start empty, so the filter values sent are empty until setFliterLayout or a radio
     * button selection sets them.
     */
    private String bundle_id = "", time = "";
    /**
     * Holds the parsed type and time lists. A copy read from the database cache lets a network
     * error still build the filter bar.
     */
    private SearchFliterBaseBean mSearchFliterBaseBean;
    private int buttonColor;
    private boolean canSubscribe;
    private String subscribeSign;
    private ColumnSortUtil sortUtil;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflates the layout only once; later calls reuse the same view tree and its views.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.search_result_layout, null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);

            initView();
        }
        // Detaches the reused view from its old parent, because Android throws an exception when a
        // view that already has a parent is added to another one.
        ViewGroup Groupparent = (ViewGroup) mContentView.getParent();
        if (Groupparent != null) {
            Groupparent.removeView(mContentView);
        }
        // The steps from here on run on every getContentView call, so listeners are set again and
        // a new filter fetch starts each time.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#448aff");
        InitListView();
        getFliterDataFromDB();
        setListener();
        // The default "0" keeps subscription off unless the module configures it.
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        sortUtil = new ColumnSortUtil(fdb, subscribeSign);
        return mContentView;
    }

    protected abstract void InitListView();

    protected abstract boolean setVisiableFilterLayout();

    private void initView() {
        listView = (ListViewLayout) mContentView.findViewById(R.id.listView);
        search_result_fliter_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_fliter_layout);
        search_result_type_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_type_rg);
        search_result_filter_tv = (CheckedTextView) mContentView.findViewById(R.id.search_result_filter_tv);
        search_result_time_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_time_layout);
        search_result_time_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_time_rg);
        search_dy = (TextView) mContentView.findViewById(R.id.search_dy);
        search_dy_bootom = (RelativeLayout) mContentView.findViewById(R.id.search_dy_bootom);
        // One set of layout params is shared by every filter radio button: width wraps the text
        // and height fills the group.
        fliterpar = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.MATCH_PARENT);

        menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        anim_fade_in = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        anim_fade_out = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
    }

    public String getKeyWord(){
        return keyword;
    }

    /**
     * Sets the label and builds a new rounded background for the subscribe button each time.
     */
    private void setTextView(String breife) {
        search_dy.setText(breife);
        search_dy.setBackgroundDrawable(getGradientDrawable());
    }

    public GradientDrawable getGradientDrawable() {
        // A 15 dp radius is converted to pixels. The array of eight values holds an x and y radius
        // for each of the four corners.
        int radius = Util.toDip(15);
        GradientDrawable drawable = new GradientDrawable();// 创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(buttonColor);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        // The 1 px stroke uses the fill colour, so the border blends into the fill.
        drawable.setStroke(1, buttonColor);
        return drawable;
    }

    private void setListener() {

        search_result_filter_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked means the time filter row is showing and the label uses the button
                // colour; unchecked hides the row and turns the label grey.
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
            RadioButton button;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only buttons built by setFliterLayout carry a SearchFliterBean tag; selecting
                // one replaces bundle_id and reloads from offset 0.
                button = (RadioButton) group.findViewById(checkedId);
                if (button.getTag() != null) {
                    SearchFliterBean fliterBean = (SearchFliterBean) button.getTag();
                    bundle_id = fliterBean.getBundle_id();
                    onLoadMore(listView, true);
                }
                // Recolours every child so only the selected button uses the button colour and the
                // rest use #262626.
                int item = group.getChildCount();
                for (int i = 0; i < item; i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb == button) {
                        rb.setTextColor(buttonColor);
                    } else {
                        rb.setTextColor(Color.parseColor("#262626"));
                    }
                }
            }
        });

        search_result_time_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            RadioButton button;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                button = (RadioButton) group.findViewById(checkedId);
                // Works like the type group, but the selected entry's day value replaces time
                // before the reload.
                if (button.getTag() != null) {
                    SearchFliterBean fliterBean = (SearchFliterBean) button.getTag();
                    time = fliterBean.getDay();
                    onLoadMore(listView, true);

                }
                int item = group.getChildCount();
                for (int i = 0; i < item; i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb == button) {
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
                // 搜索订阅点击事件.在这里把搜索关键字写到栏目拼装表中
                if (sortUtil.getColumnByKeyword(keyword) == null) { //没有订阅这个搜索
                    sortUtil.saveSearcheColumn(keyword);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_cancle_subscribe));
                } else { //取消订阅
                    sortUtil.deleteSearchColumn(keyword);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_subscribe));
                }
            }
        });
    }

    private void getFliterDataFromDB() {
        // The type API URL is also the cache key; getFliterDataFromNet saves its response under
        // the same URL.
        String type_api = SearchApi.getSearchType(api_data);
        DBListBean db_detail_bean = (DBListBean) Util.find(fdb, DBListBean.class, type_api);

        if (db_detail_bean != null) {
            // A parse failure leaves mSearchFliterBaseBean unchanged, and the network fetch still
            // follows.
            try {
                mSearchFliterBaseBean = SearchParseJson.getFliterList(db_detail_bean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The network request runs whether or not the cache had data; the cached copy is only used
        // if that request fails.
        getFliterDataFromNet();
    }

    private void getFliterDataFromNet() {
        final String url = SearchApi.getSearchType(api_data);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty response hides the filter bar, and a search runs without filters.
                if (!Util.isEmpty(response)) {
                    // On success the subclass decides whether the bar is visible, the raw response
                    // is cached, and setFliterLayout rebuilds the buttons and starts the search.
                    IsVisiableFilterLayout();
                    Util.save(fdb, DBListBean.class, response, url);
                    mSearchFliterBaseBean = SearchParseJson.getFliterList(response);
                    setFliterLayout();
                } else {
                    // An empty response hides the filter bar and searches with whatever bundle_id
                    // and time hold.
                    Util.setVisibility(search_result_fliter_layout, View.GONE);
                    onLoadMore(listView, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On error, cached filters still build the bar and start the search. Without them
                // the search runs unfiltered, and tapping the failure view asks again for both
                // filters and results.
                if (mSearchFliterBaseBean != null) {
                    setFliterLayout();
                } else {
                    onLoadMore(listView, true);
                    listView.getmFailureLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Swaps the failure view back to the loading view before retrying.
                            listView.getmRequestLayout().setVisibility(View.VISIBLE);
                            listView.getmFailureLayout().setVisibility(View.GONE);
                            getFliterDataFromNet();
                            onLoadMore(listView, true);
                        }
                    });
                }
            }
        });

    }

    /**
     * The filter radio buttons replace any earlier ones in the groups each time this runs. The first type and
     * the first time entry become the initial bundle_id and time before the search is triggered.
     */
    protected void setFliterLayout() {
        // Hides any failure view left over from an earlier error before the filters are rebuilt.
        listView.getmFailureLayout().setVisibility(View.GONE);
        // With no filter data the bar is hidden and the method returns before onLoadMore, so no
        // search starts here.
        if (mSearchFliterBaseBean == null) {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
            return;
        }
        IsVisiableFilterLayout();

        ArrayList<SearchFliterBean> listBean_type = mSearchFliterBaseBean.getType();
        ArrayList<SearchFliterBean> listBean_time = mSearchFliterBaseBean.getTime();
        search_result_type_rg.removeAllViews();
        search_result_time_rg.removeAllViews();
        // The first type entry gets the button colour and right padding and supplies bundle_id;
        // later entries are black with left padding only. No button is checked in code, so the
        // group listener does not fire; the first entry is only coloured.
        if (listBean_type != null && listBean_type.size() > 0) {
            int order = listBean_type.size();
            for (int i = 0; i < order; i++) {
                SearchFliterBean fliterBean = listBean_type.get(i);
                RadioButton temp_rb = new RadioButton(mContext);
                temp_rb.setTag(fliterBean);
                temp_rb.setText(fliterBean.getTitle());
                if (i == 0) {
                    temp_rb.setTextColor(buttonColor);
                    temp_rb.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
                    bundle_id = fliterBean.getBundle_id();
                } else {
                    temp_rb.setTextColor(Color.parseColor("#000000"));
                    temp_rb.setPadding(Util.toDip(10), 0, 0, 0);
                }
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 13 sp.
                temp_rb.setTextSize(2, 13);
                // The transparent drawable hides the radio circle, leaving only the text.
                temp_rb.setButtonDrawable(R.drawable.transparence);
                temp_rb.setLayoutParams(fliterpar);
                // Adding at index i keeps the buttons in the order of the list.
                search_result_type_rg.addView(temp_rb, i);
            }
        }

        if (listBean_time != null && listBean_time.size() > 0) {
            int order = listBean_time.size();
            for (int i = 0; i < order; i++) {
                SearchFliterBean fliterBean = listBean_time.get(i);
                RadioButton temp_rb = new RadioButton(mContext);
                temp_rb.setTag(fliterBean);
                temp_rb.setText(fliterBean.getTitle());
                if (i == 0) {
                    temp_rb.setTextColor(buttonColor);
                    temp_rb.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
                    // The first time entry supplies the initial time value, just as the first type
                    // entry supplied bundle_id.
                    time = fliterBean.getDay();
                } else {
                    temp_rb.setTextColor(Color.parseColor("#000000"));
                    temp_rb.setPadding(Util.toDip(10), 0, 0, 0);
                }
                temp_rb.setTextSize(2, 13);

                temp_rb.setButtonDrawable(R.drawable.transparence);
                temp_rb.setLayoutParams(fliterpar);
                search_result_time_rg.addView(temp_rb, i);

            }
        }
        // One refresh runs after both groups are rebuilt, using the values from the first entries.
        onLoadMore(listView, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void startSearch(String word) {
        keyword = word;
    }

    /**
     * Showing fades the time row in. Hiding sets the row to GONE before the fade-out starts.
     */
    private void showFilter(boolean should_show) {
        if (should_show) {
            Util.setVisibility(search_result_time_layout, View.VISIBLE);
            search_result_time_layout.startAnimation(anim_fade_in);
        } else {
            Util.setVisibility(search_result_time_layout, View.GONE);
            search_result_time_layout.startAnimation(anim_fade_out);
        }

    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        // A refresh starts at offset 0. Load-more uses the number of items already shown, so 20
        // loaded items send offset=20.
        int offset = isRefresh ? 0 : adapter.getCount();
        // The whole URL, filters and offset included, is the cache key. column_id is always sent
        // empty.
        final String url = SearchApi.getSearchList(api_data) + "&bundle_id=" + bundle_id + "&column_id="
                + "&time=" + time + "&search_text=" + Uri.encode(keyword) + "&offset=" + offset;
        // Cached results are shown only on a refresh into an empty list, so stored items appear
        // before the network answers and never replace items already on screen.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean temp_bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (temp_bean != null) {
                adapter.clearData();
                ArrayList<SearchResultBean> resultBeanList = SearchParseJson.getNewsResultBeanList(temp_bean.getData());
                xListLayout.setRefreshTime(temp_bean.getSave_time());
                adapter.appendData(resultBeanList);
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response, true)) {
                        if (isRefresh) {
                            // Only refresh responses are cached, so the database holds the first
                            // page under its offset=0 URL.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        // The subscribe bar appears only when configured. Its label depends on
                        // whether any TagBean row matches the keyword.
                        if(canSubscribe){
                            search_dy_bootom.setVisibility(View.VISIBLE);
                            List<TagBean> search = fdb.findAllByWhere(TagBean.class, new String[]{"keyword"}, new String[]{keyword});
                            if(search == null || search.size() == 0) {
                                setTextView(ResourceUtils.getString(R.string.search_subscribe));
                            }else {
                                setTextView(ResourceUtils.getString(R.string.search_cancle_subscribe));
                            }
                        }

                        ArrayList<SearchResultBean> resultBeanList = SearchParseJson.getNewsResultBeanList(response);
                        // An empty page clears the list on refresh, or shows a "no more data"
                        // toast when loading more.
                        if (resultBeanList == null || resultBeanList.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(resultBeanList);
                        }
                        // Treats 20 items as a full page. A page of 7 turns pull-to-load off; 20
                        // or more keeps it on.
                        boolean canLoad = (resultBeanList.size() < 20) ? false : true;
                        xListLayout.setPullLoadEnable(canLoad);

                    } else if (isRefresh) {
                        adapter.clearData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the list always leaves its loading state
                    // after a successful response.
                    xListLayout.showDataSearch(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A request error swaps the loading view for the failure view. A retry handler is
                // attached only in the filter-fetch error path.
                listView.getmRequestLayout().setVisibility(View.GONE);
                listView.getmFailureLayout().setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The subclass decides whether the filter bar is shown.
     */
    private void IsVisiableFilterLayout() {
        if (setVisiableFilterLayout()) {
            Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
        } else {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
        }
    }

}
