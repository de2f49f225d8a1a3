/*
 * Shows a pull-to-refresh list of live spots built from three requests to the same live_spot_list
 * endpoint, which differ only in show_tailer: 1 fills the notice list, 2 the living list and 0 the
 * record list. A refresh first fills an empty adapter from cached responses and asks for an ad
 * item. It then chains the notice, living and record requests one after another, and each step
 * moves on whether it succeeds or fails. The last step rebuilds the adapter content in the order
 * given by the module's sequence_live setting. Loading more pages only the record list, using
 * recordOffset as the offset, and appends the results.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle6Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Acts as the load listener of its own ListViewLayout, so onLoadMore serves both refresh and
 * paging, and as the click listener of the optional search header.
 */
public class ModSpotStyle6SortFragment extends BaseSimpleFragment implements DataLoadListener, View.OnClickListener {

    /**
     * Copied from the arguments in getContentView; id_2 becomes the sid filter appended to every
     * request URL.
     */
    private String id_2;
    private String column_id;
    private String fid;
    private boolean isShowSearch;
    //搜索栏背景色
    private int searchActionBarBg;
    //搜索栏文字颜色
    private int searchActionBarTitleColor;
    //搜索跳转链接
    private String searchOutlink;
    /**
     * Section names read from attrs/sequence_live; liveSequenceList walks them in this order.
     */
    private String[] splitSequenceLive;
    private ListViewLayout listView;
    private SpotStyle6Adapter adapter;
    private View mHeaderView;
    private EditText spotSearchText;

    /**
     * Parsed sections kept between calls: noticeList and livingList change only on refresh, while
     * recordList holds the newest record page; spotLists is the merged list last handed to the
     * adapter.
     */
    private ArrayList<SpotBean> noticeList, livingList, recordList, spotLists;

    /**
     * Rebuilt on each onLoadMore, and also used as the cache keys under which responses are saved
     * in fdb.
     */
    private String url01, url02, url03;
    /**
     * Set when the content view is built and cleared the first time the page is shown, so the
     * extra firstLoad runs at most once per view.
     */
    private boolean isFirstInit = false;
    private SpotBean adcdspBean;
    /**
     * Stays null unless an id argument is present, in which case it holds the sid query fragment.
     */
    private String params;
    // number of record items loaded so far, used as the paging offset
    private int recordOffset;

    /**
     * Packs every option into the arguments Bundle; getContentView reads them back under the same
     * keys.
     */
    public static final ModSpotStyle6SortFragment newInstance(String sign, String id, String fid, boolean isShowSearch, int searchActionBarBg, int searchActionBarTitleColor, String column_id) {
        ModSpotStyle6SortFragment fragment = new ModSpotStyle6SortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        bundle.putString("column_id", column_id);
        bundle.putString("fid", fid);
        bundle.putBoolean("isShowSearch", isShowSearch);
        bundle.putInt("searchActionBarBg", searchActionBarBg);
        bundle.putInt("searchActionBarTitleColor", searchActionBarTitleColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When the page becomes visible after its view was built, starts one more first load on the
     * list and clears isFirstInit, so later visibility changes do not reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstInit) {
            if (listView != null) {
                listView.firstLoad();
                isFirstInit = false;
            }
        }
    }

    /**
     * Hides the inherited action bar; the search field, if any, sits inside the list as a header
     * instead.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater mLayoutInflater) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
        }
        id_2 = bundle.getString("id");
        column_id = bundle.getString("column_id");
        fid = bundle.getString("fid");
        isShowSearch = bundle.getBoolean("isShowSearch");
        searchActionBarBg = bundle.getInt("searchActionBarBg");
        searchActionBarTitleColor = bundle.getInt("searchActionBarTitleColor");
        if (!Util.isEmpty(id_2)) {
            params = "&sid=" + id_2;
        }

        initListView();

        // Detaches the list from any earlier parent before returning it, because a view can have
        // only one parent.
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) {
            parent.removeView(listView);
        }
        isFirstInit = true;
        return listView;
    }

    private void initListView() {
        listView = new ListViewLayout(mContext, null);
        listView.setListLoadCall(this);
        listView.setBackgroundColor(ModuleData.getListBgColor(module_data));

        // The search field is made non-focusable, so a tap goes to onClick and opens the search
        // screen instead of bringing up a keyboard.
        if (isShowSearch) {
            mHeaderView = mLayoutInflater.inflate(R.layout.spot6_search_layout, null);
            RelativeLayout rl_spot6_search_layout = (RelativeLayout) mHeaderView.findViewById(R.id.rl_spot6_search_layout);
            spotSearchText = (EditText) mHeaderView.findViewById(R.id.spot6_search_text);
            final EditText spot6_search_text = (EditText) mHeaderView.findViewById(R.id.spot6_search_text);
            rl_spot6_search_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            spot6_search_text.setFocusable(false);
            listView.getListView().addHeaderView(mHeaderView);
            spotSearchText.setOnClickListener(this);
            spotSearchText.setFocusable(false);
        }

        spotLists = new ArrayList<>();
        adapter = new SpotStyle6Adapter(mContext, sign, column_id);
        listView.setAdapter(adapter);
        // Paging stays off here; getRecordData turns it on only after a full record page arrives.
        listView.getListView().setPullLoadEnable(false);
        listView.firstLoad();
    }


    @Override
    protected void getModuleData() {
        super.getModuleData();

        // These values decide which sections liveSequenceList includes and in what order.
        searchOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/search_outlink", "");
        String sequenceLive = ConfigureUtils.getMultiValue(module_data, "attrs/sequence_live", "");
        splitSequenceLive = sequenceLive.split(",");
    }

    /**
     * Entry point for refresh (isRefresh true) and paging. A refresh restarts at offset 0 and runs
     * the full notice, living and record chain; paging requests only the next record page.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

        final DataListAdapter adapter = xListLayout.getAdapter();
        // Example: after a refresh that returned 20 records, recordOffset is 20, so the next page
        // asks for offset=20.
        int offset = 0;
        if (!isRefresh) {
            // only the record list is paged, so the offset counts the record items loaded so far
            offset = recordOffset;
        }
        // All three URLs use the same endpoint and count; show_tailer picks the section, and each
        // URL string is also the cache key.
        url01 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=1&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        url02 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=2&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        url03 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=0&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        if (!Util.isEmpty(params)) {
            url01 += params;
            url02 += params;
            url03 += params;
        }

        // Requests an ad sized full width by half width. On success the adapter receives an ad
        // SpotBean with module_id "ad" and the configured position, independent of the list
        // requests.
        if (isRefresh) {
            AdCDSPUtil.requestCDSPData(mContext, Variable.WIDTH, (int) (Variable.WIDTH * 0.5), Variable.ADCDSP_SPOT_FEED_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
                @Override
                public void successAD(View view) {
                    adcdspBean = new SpotBean();
                    adcdspBean.setModule_id("ad");
                    adcdspBean.setCdsp(true);
                    adcdspBean.setCdspView(view);
                    adcdspBean.setAdcdsp_pos(Variable.ADCDSP_SPOT_FEED_POSITION);
                    ((SpotStyle6Adapter) adapter).setAdcdspBean(adcdspBean);
                }

                @Override
                public void click(String url) {
                    Go2Util.goTo(mContext, "", url, "", null);
                }
            });
        }

        // When the adapter is empty, cached responses for the three URLs are shown at once, so the
        // list is not blank while the network chain runs. A missing or empty cache entry leaves
        // its section unchanged.
        if (isRefresh) {
            if (adapter.getCount() == 0) {
                spotLists.clear();
                DBListBean db01 = (DBListBean) Util.find(fdb, DBListBean.class, url01);
                DBListBean db02 = (DBListBean) Util.find(fdb, DBListBean.class, url02);
                DBListBean db03 = (DBListBean) Util.find(fdb, DBListBean.class, url03);
                if (db01 != null) {
                    String noticeData = db01.getData();
                    if (!Util.isEmpty(noticeData)) {
                        noticeList = SpotJsonUtil.getSpotListWithType(noticeData, 0);
                    }
                }
                if (db02 != null) {
                    String livingData = db02.getData();
                    if (!Util.isEmpty(livingData)) {
                        livingList = SpotJsonUtil.getSpotListWithType(livingData, 1);
                    }
                }
                if (db03 != null) {
                    String recordData = db03.getData();
                    if (!Util.isEmpty(recordData)) {
                        recordList = SpotJsonUtil.getSpotListWithType(recordData, 2);
                    }
                }
                // The cached sections are merged in the configured order, just as after the record
                // request.
                adapter.clearData();
                spotLists = liveSequenceList();
                adapter.appendData(spotLists);

                // The list is shown only if the cache gave at least one item.
                if (adapter.getCount() > 0) {
                    xListLayout.showData(true);
                }
            }
        }

        if (isRefresh) {
            spotLists.clear();
        }

        // Paging goes straight to the record request; a refresh starts the chain at the notice
        // request.
        if (!isRefresh) {
            getRecordData(xListLayout, isRefresh);//不是刷新只加载back直播历史
        } else {
            getNoticeData(xListLayout, isRefresh);
        }
    }

    /**
     * Item count of the notice section, zero until it has loaded.
     */
    public int getNoticeCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    /**
     * Same rule for the living section.
     */
    public int getLivingCount() {
        return livingList == null ? 0 : livingList.size();
    }

    /**
     * First step of the refresh chain. A valid response is cached under url01 and parsed as type
     * 0. The finally block and the error listener both continue to getLivingData, so a failure
     * here never stops the chain.
     */
    private void getNoticeData(final DataListView xListLayout, final boolean isRefresh) {
        mDataRequestUtil.request(url01, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            // The saved response is what onLoadMore reads back on a later refresh
                            // that starts with an empty adapter.
                            Util.save(fdb, DBListBean.class, response, url01);
                        }

                        noticeList = SpotJsonUtil.getSpotListWithType(response, 0);
                        // The return still runs the finally block, so the chain continues after a
                        // successful parse.
                        return;
                    }
                    // On refresh, an invalid response empties the section so that stale items are
                    // not merged.
                    if (isRefresh) {
                        noticeList.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getLivingData(xListLayout, isRefresh);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMessage) {
                getLivingData(xListLayout, isRefresh);
            }
        });
    }

    /**
     * Second step: the same pattern for the living section, using url02 and type 1, followed by
     * getRecordData on success, failure or error.
     */
    private void getLivingData(final DataListView xListLayout, final boolean isRefresh) {
        mDataRequestUtil.request(url02, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, response, url02);
                        }
                        livingList = SpotJsonUtil.getSpotListWithType(response, 1);
                        return;
                    }
                    if (isRefresh) {
                        livingList.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getRecordData(xListLayout, isRefresh);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMessage) {
                getRecordData(xListLayout, isRefresh);
            }
        });
    }

    /**
     * Last step, and the only request used for paging. It decides what the adapter shows and
     * whether paging stays enabled.
     */
    private void getRecordData(final DataListView xListLayout, final boolean refresh) {
        mDataRequestUtil.request(url03, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // On paging recordList is dropped first, so an invalid page appends nothing
                    // instead of repeating the previous page.
                    if (!refresh) {
                        recordList = null;
                    }
                    if (ValidateHelper.isValidData(mActivity, response, false)) {
                        if (refresh) {
                            Util.save(fdb, DBListBean.class, response, url03);
                        }
                        recordList = SpotJsonUtil.getSpotListWithType(response, 2);
                        return;
                    }
                    if (refresh && recordList != null) {
                        recordList.clear();
                    }
                    // An invalid paging response is taken as the end of the list: a toast is shown
                    // and paging is turned off.
                    if (!refresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        xListLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A refresh rebuilds the whole list from all three sections and resets the
                    // offset to the record count; paging appends only the new records and advances
                    // the offset. Example: a refresh with 20 records followed by a page of 5 gives
                    // an offset of 25.
                    if (refresh) {
                        adapter.clearData();
                        spotLists = liveSequenceList();
                        adapter.appendData(spotLists);
                        recordOffset = recordList == null ? 0 : recordList.size();
                    } else if (recordList != null) {
                        adapter.appendData(recordList);
                        recordOffset += recordList.size();
                    }
                    // A page of at least DEFAULT_COUNT items keeps paging on, while a shorter page
                    // turns it off. A null or empty result leaves the current setting as it is.
                    if (recordList != null && recordList.size() > 0) {
                        xListLayout.setPullLoadEnable(recordList.size() >= Variable.DEFAULT_COUNT);
                    }

                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            // On a network error the list shows what the adapter already holds, or a failure view
            // if it is empty, and paging is turned off. The connection toast appears only when the
            // device is offline.
            @Override
            public void errorResponse(String errorMessage) {
                if (adapter.getCount() > 0) {
                    xListLayout.showData(true);
                } else {
                    xListLayout.showFailure();
                }
                xListLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Cancels the adapter's timers and releases the list, adapter and layout references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelAllTimer();
            adapter.clearData();
            adapter = null;
        }
        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }
        if (layout_4 != null) {
            layout_4.removeAllViews();
            layout_4 = null;
        }
        if (listView != null) {
            listView = null;
        }
    }

    @Override
    public void left2Right() {

    }

    /**
     * Opens the ModSpotStyle6Search module joined to this module's sign, passing searchOutlink as
     * the link and the search colours plus type "spot" in the bundle.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.spot6_search_text) {
            Bundle bundle = new Bundle();
            bundle.putInt("SearchActionBarBg", searchActionBarBg);
            bundle.putInt("SearchActionBarTitleColor", searchActionBarTitleColor);
            bundle.putString(Constants.Type, "spot");
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle6Search", null), searchOutlink, "", bundle);
        }
    }

    // builds the list in the configured order of forecast, live and back sections
    public ArrayList<SpotBean> liveSequenceList() {
        // Sections named in the sequence are appended in that order. Unknown names are skipped, a
        // name listed twice adds its section twice, and a section that has not loaded adds
        // nothing. Example: "live,forecast" gives living items, then notice items, and no records.
        ArrayList<SpotBean> lists = new ArrayList<>();
        if (splitSequenceLive != null) {
            for (int i = 0; i < splitSequenceLive.length; i++) {
                switch (splitSequenceLive[i]) {
                    case "forecast":
                        if (noticeList != null) {
                            lists.addAll(noticeList);
                        }
                        break;
                    case "live":
                        if (livingList != null) {
                            lists.addAll(livingList);
                        }
                        break;
                    case "back":
                        if (recordList != null) {
                            lists.addAll(recordList);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return lists;
    }
}
