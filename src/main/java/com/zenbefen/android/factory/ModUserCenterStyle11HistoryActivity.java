/*
 * Shows the user's reading history in a list grouped under today, yesterday and earlier headers,
 * reading either from the local browse-history database or, when the configured cloudHistory
 * attribute is "1", from a paged server API. The mode is read once in initDatas before initViews,
 * and every later branch checks it. Both load paths feed the adapter and then
 * getBrowseHistoryList, which rebuilds the shared keys map of header positions and installs a new
 * floating header decoration. A clear button in the action bar opens a confirmation dialog that
 * empties the local database, asks the server to clear cloud history in cloud mode, and swaps in
 * an empty view.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.ModUserCenterStyle11HistoryAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.MixListFloatingItemDecoration;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModUserCenterStyle11HistoryActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private ModUserCenterStyle11HistoryAdapter modUserCenterStyle11HistoryAdapter;
    private RecyclerViewLayout xRefreshRecycleView;
    private RelativeLayout mContentView;
    /**
     * Maps an adapter position to the header text drawn above that row; rebuilt from scratch by
     * getBrowseHistoryList on every load.
     */
    private Map<Integer, String> keys;
    /**
     * Configured history mode; "1" means cloud history, and any other value, including the "0"
     * default, means local database history.
     */
    private String cloudHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which branches on cloudHistory.
        initDatas();
        initViews();
        setContentView(mContentView);
    }

    private void initDatas() {
        cloudHistory = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0");
        keys = new HashMap<>();
    }

    private void initViews() {
        mContentView = new RelativeLayout(mContext);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mContentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        modUserCenterStyle11HistoryAdapter = new ModUserCenterStyle11HistoryAdapter(mContext, sign, fdb);
        xRefreshRecycleView.setAdapter(modUserCenterStyle11HistoryAdapter);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        xRefreshRecycleView.setListLoadCall(this);
        // Pull refresh and pull load are off in both modes; cloud mode starts one refresh here,
        // while local mode reads the database straight away.
        if (TextUtils.equals("1", cloudHistory)) {
            xRefreshRecycleView.setPullLoadEnable(false);
            xRefreshRecycleView.setPullRefreshEnable(false);
            xRefreshRecycleView.startRefresh();
        } else {
            xRefreshRecycleView.setPullLoadEnable(false);
            xRefreshRecycleView.setPullRefreshEnable(false);
            getLocalHistoryData();
        }
    }

    private void getLocalHistoryData() {
        List<BrowseHistoryBean> aList = BrowseHistoryDBUtil.getList(fdb);
        if (aList != null && aList.size() > 0) {
            Collections.sort(aList, new Comparator<BrowseHistoryBean>() {
                @Override
                public int compare(BrowseHistoryBean o1, BrowseHistoryBean o2) {
                    // Arguments are swapped (o2 before o1) so the order is descending by save
                    // time, newest first.
                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                }
            });
            // Called with the sorted list before it is handed to the adapter, so the header
            // positions it records match the row order the adapter will show.
            getBrowseHistoryList(aList);
            modUserCenterStyle11HistoryAdapter.clearData();
            modUserCenterStyle11HistoryAdapter.appendData(aList);
            xRefreshRecycleView.showData(true);
        } else {
            // An empty or null database result shows the empty-state view instead of the list.
            initEmptyView();
        }
    }

    private void initEmptyView() {
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setPullRefreshEnable(false);
        // The empty-state layout is added on top of the list inside mContentView rather than
        // replacing it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_usercenter_history_empty_layout, null);
        TextView tv_jump = view.findViewById(R.id.mix_uhel_tv_jump);
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump link posts a tab-change event to the configured index module sign,
                // "zixun" by default, then closes this screen.
                String tab_sign = ConfigureUtils.getMultiValue(module_data, "attrs/indexModuleSign", "zixun");
                EventUtil.getInstance().post(tab_sign, "event_tab_chane", null);
                finish();
            }
        });
        mContentView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The items must be BrowseHistoryBean in local mode and CloudHistoryBean in cloud mode,
     * because the loop casts each one according to cloudHistory; a null or empty list changes
     * neither the menu nor the headers.
     */
    private void getBrowseHistoryList(List beans) {
        if (beans == null)
            return;

        if (beans.size() == 0) {
            return;
        }
        // Removing menu 10 before adding it keeps a single clear button, since this runs after
        // every cloud page load.
        actionBar.removeMenu(10);
        TextView tv = Util.getNewTextView(mContext);
        tv.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#DC3C38"));
        tv.setText(getResources().getString(R.string.mix_clear));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        actionBar.addMenu(10, tv);

        keys.clear();
        long todayLong = getDayBegin();
        // Yesterday starts 86400000 ms, that is 24 hours, before the start of today.
        long yesterdayLong = todayLong - 86400000L;
        int todayFirst = 0;
        int yesterdayFirst = 0;
        // Expects items sorted newest first; for example, with times of today 10:00, today 09:00,
        // yesterday 20:00 and three days ago, keys becomes {0: today, 2: yesterday, 3: earlier}. A
        // second item from today or yesterday matches no branch and gets no header.
        for (int i = 0; i < beans.size(); i++) {
            long publishlong = 0;
            if (!TextUtils.equals("1", cloudHistory)) {
                BrowseHistoryBean bean = (BrowseHistoryBean) beans.get(i);
                publishlong = bean.getSaveTime();
            } else {
                CloudHistoryBean bean = (CloudHistoryBean) beans.get(i);
                publishlong = Util.convertTimeStamp(bean.getCreate_time());
            }
            if (publishlong >= todayLong && todayFirst == 0) {
                todayFirst = 1;
                keys.put(i, "今天");
            } else if (yesterdayLong <= publishlong && publishlong < todayLong && yesterdayFirst == 0) {
                yesterdayFirst = 1;
                keys.put(i, "昨天");
            } else if (yesterdayLong > publishlong) {
                keys.put(i, "更早");
                break;
            }
        }
        initItemDecoration();
    }

    private void initItemDecoration() {
        // A new decoration is built on each call and handed to setDivider, with the keys map
        // supplying the header positions.
        MixListFloatingItemDecoration decoration = new MixListFloatingItemDecoration(mContext, ColorUtil.getColor("#dcdcdc"), 0, 0);
        decoration.setKeys(keys);
        // Header height is 30 dp converted to pixels for this screen's density.
        decoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        decoration.setmBackColor(ColorUtil.getColor("#F1F1F1"));
        decoration.setTextSize(13);
        decoration.setTextColor(Color.parseColor("#555555"));
        decoration.setTitlePadding(Util.toDip(16), 0);
        xRefreshRecycleView.setDivider(decoration);
    }

    /**
     * 返回当天开始时间的毫秒数
     */
    public Long getDayBegin() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 1);
        return cal.getTimeInMillis();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.mix_read_history));
        actionBar.setTitleTextSize(17);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // Menu id 10 is the clear button added in getBrowseHistoryList; every other id is
            // passed to the base class.
            case 10:
                showDialog();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    private void showDialog() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getResources().getString(R.string.mix_clear_history));
        dialog.addButton(getResources().getString(R.string.mix_cancle), null);
        dialog.addButton(getResources().getString(R.string.mix_ok), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The local database is cleared in both modes; the server request in
                // cloudHistoryClear is sent only in cloud mode.
                BrowseHistoryDBUtil.clear(fdb);
                modUserCenterStyle11HistoryAdapter.clearData();
                modUserCenterStyle11HistoryAdapter.notifyDataSetChanged();
                //清除云端记录
                cloudHistoryClear();
                //设置空视图
                initEmptyView();
                //移除ActionBar上的“清除”按钮
                actionBar.removeMenu(10);
            }
        });
        dialog.show();
    }

    private void cloudHistoryClear() {
        // Does nothing unless cloud history is on.
        if (TextUtils.equals("1", cloudHistory)) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_del");
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String json) {
                    if (ValidateHelper.isHogeValidData(mContext, json, true)) {
                        try {
                            // The reply is expected to be a JSON array whose first object carries
                            // status and copywriting; a status of "1" shows the copywriting text
                            // as a toast.
                            JSONArray jsonArray = new JSONArray(json);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String status = JsonUtil.parseJsonBykey(jsonObject, "status");
                            String copywriting = JsonUtil.parseJsonBykey(jsonObject, "copywriting");
                            if (TextUtils.equals("1", status)) {
                                CustomToast.showToast(mContext, copywriting, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    ValidateHelper.showFailureError(mActivity, s);
                }
            });
        }
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isFirst) {
        // Each call requests the cloud history list URL from the API map; isFirst marks the first
        // page, which replaces the adapter contents and is cached.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    boolean isValid = ValidateHelper.isValidData(mActivity, json, false);
                    if (!isValid) {
                        // Invalid data shows the empty view only on a first load with nothing
                        // already in the adapter; the finally block still runs after this return.
                        if (isFirst && modUserCenterStyle11HistoryAdapter.getAdapterItemCount() == 0) {
                            initEmptyView();
                        }
                        return;
                    }
                    if (isFirst) {
                        //存储数据
                        Util.save(fdb, DBListBean.class, json, url);
                    }
                    ArrayList<CloudHistoryBean> historyList = JsonUtil.getCloudHistoryList(json);
                    // Sorts by create_time converted to a timestamp, later times first, as
                    // getBrowseHistoryList requires.
                    Collections.sort(historyList, new Comparator<CloudHistoryBean>() {
                        @Override
                        public int compare(CloudHistoryBean o1, CloudHistoryBean o2) {
                            long date1 = Util.convertTimeStamp(o1.getCreate_time());
                            long date2 = Util.convertTimeStamp(o2.getCreate_time());
                            if (date2 > date1) {
                                return 1;
                            } else if (date2 < date1) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    // An empty page gives a no-more-data toast when loading more, or the empty
                    // view on the first load.
                    if (historyList.size() == 0) {
                        if (!isFirst) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        } else {
                            initEmptyView();
                        }
                    } else {
                        if (isFirst) {
                            modUserCenterStyle11HistoryAdapter.clearData();
                        }
                        modUserCenterStyle11HistoryAdapter.appendData(historyList);
                    }
                    // Headers are recomputed over every item now in the adapter, not just this
                    // page, so positions in keys match adapter rows.
                    List adapterData = modUserCenterStyle11HistoryAdapter.getItems();
                    getBrowseHistoryList(adapterData);
                } catch (Exception e) {

                } finally {
                    // Runs on success, on a thrown exception and after the early return, so the
                    // loading state always ends with the list shown.
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A network error switches the list to its failure state and shows the error
                // message.
                xRefreshRecycleView.showFailure();
                ValidateHelper.showFailureError(mActivity, s);
            }
        });
    }
}
