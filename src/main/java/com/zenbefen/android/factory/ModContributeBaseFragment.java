/*
 * Base list screen for contributed items, split into column tabs. getModuleData reads two column
 * flags. loadTab fetches the column list, filters it by those flags and hands the tabs to setTabs
 * and show. onLoadMore then pages items for the column held in sortId. Both loadTab and onLoadMore
 * first draw from the local cache keyed by request URL and then ask the network, saving fresh data
 * for the next start; getModuleData must run before loadTab, because the column filter unboxes
 * columnHiddenAll.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModContributeBaseFragment extends BaseSimpleFragment implements DataLoadListener {

    /**
     * Boxed and null until getModuleData runs; when true, the column with id "0" is dropped from
     * the tabs, and an empty setting is what gets converted by default.
     */
    protected Boolean columnHiddenAll;
    /**
     * When true and the fragment has a sort_id argument, only that one column is kept.
     */
    private boolean isColumnSeparateShow;
    private String sort_id;
    /**
     * Numeric id of the first remaining column, sent as sort_id with item requests once columns
     * exist; a non-numeric id throws inside loadTab, which then falls back to the default tab.
     */
    public int sortId;
    public ArrayList<ContributeTagBean> tagList = new ArrayList<ContributeTagBean>();
    /**
     * Set to true after each item network response, whatever its outcome.
     */
    public boolean dataIsInView = false;// 数据是否在展示页上

    @Override
    protected void getModuleData() {
        super.getModuleData();
        columnHiddenAll = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.columnHiddenAll, ""));
        isColumnSeparateShow = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.isColumnSeparateShow, "0"));
        // sort_id is read only in separate-column mode, so otherwise it stays null and the
        // keep-one filter is skipped.
        if (isColumnSeparateShow && getArguments() != null) {
            sort_id = getArguments().getString("sort_id");
        }
    }

    public void loadTab() {
        // Without a configured column URL the screen gets a single default tab and no request is
        // made.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_column");
        if (Util.isEmpty(url)) {
            setDefaultTag();
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            return;
        }
        // Cached columns are shown first with show(true); the network request below runs
        // regardless and shows its result with show(false).
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            try {
                tagList = ContributeJsonUtil.getSubmitTag(dbListBean.getData());
                if (tagList != null && tagList.size() > 0) {
                    if (columnHiddenAll) {
                        for (int i = 0; i < tagList.size(); i++) {
                            if (TextUtils.equals(tagList.get(i).getDataId(), "0")) {
                                tagList.remove(i);
                            }
                        }
                    }

                    if (isColumnSeparateShow && !Util.isEmpty(sort_id)) {
                        // The index only moves on when nothing was removed, so every column but
                        // the one matching sort_id is dropped; ids 1, 5, 7 with sort_id 5 leave
                        // only 5.
                        for (int i = 0; i < tagList.size(); ) {
                            if (!TextUtils.equals(tagList.get(i).getDataId(), sort_id)) {
                                tagList.remove(i);
                            } else {
                                i++;
                            }
                        }
                    }
                    ArrayList<TabData> tabs = new ArrayList<TabData>();
                    for (int i = 0; i < tagList.size(); i++) {
                        tabs.add(new TabData(tagList.get(i).getName(), tagList.get(i)));
                        // Takes the first remaining column's id; when filtering left no columns,
                        // no tab is added and sortId keeps its earlier value.
                        sortId = Integer.parseInt(tagList.get(0).getDataId());
                    }
                    setTabs(tabs);
                }
                show(true);
            } catch (Exception e) {
                setDefaultTag();
            } finally {
                // The loading and failure overlays are hidden whatever the cached data held.
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                try {
                    // Invalid data gives the default tab; the finally block still hides the
                    // overlays.
                    if (!ValidateHelper.isValidData(mActivity, responseInfo, false)) {
                        setDefaultTag();
                        return;
                    }
                    // The valid response is cached under the column URL that the cache lookup
                    // above reads.
                    Util.save(fdb, DBListBean.class, responseInfo, url);
                    tagList = ContributeJsonUtil.getSubmitTag(responseInfo);
                    if (tagList != null && tagList.size() != 0) {
                        ArrayList<TabData> tabs = new ArrayList<>();
                        if (tagList != null && tagList.size() > 0) {
                            if (columnHiddenAll) {
                                for (int i = 0; i < tagList.size(); i++) {
                                    String sort = tagList.get(i).getDataId();
                                    if (TextUtils.equals(sort, "0")) {
                                        tagList.remove(i);
                                    }
                                }
                            }
                            if (isColumnSeparateShow && !Util.isEmpty(sort_id)) {
                                for (int i = 0; i < tagList.size(); ) {
                                    if (!TextUtils.equals(tagList.get(i).getDataId(), sort_id)) {
                                        tagList.remove(i);
                                    } else {
                                        i++;
                                    }
                                }
                            }
                            for (int i = 0; i < tagList.size(); i++) {
                                tabs.add(new TabData(tagList.get(i).getName(), tagList.get(i)));
                                sortId = Integer.parseInt(tagList.get(0).getDataId());
                            }
                            setTabs(tabs);
                        }
                        show(false);

                    } else {
                        setDefaultTag();
                    }
                } catch (Exception e) {
                    setDefaultTag();
                    e.printStackTrace();
                } finally {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // On a network error the same single default tab as in setDefaultTag is built
                // here.
                ArrayList<TabData> tabs = new ArrayList<>();
                tabs.add(new TabData("NO", isAdded() ? getResources().getString(R.string.all) : ""));
                setTabs(tabs);
                show(false);
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One fallback tab made from "NO" and the localised all-text; the text is empty when the
     * fragment is not attached, since getResources would throw then.
     */
    private void setDefaultTag() {
        ArrayList<TabData> tabs = new ArrayList<>();
        tabs.add(new TabData("NO", isAdded() ? getResources().getString(R.string.all) : ""));
        setTabs(tabs);
        show(false);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Needs the list adapter and returns when there is none.
        DataListAdapter adapter = xListLayout.getAdapter();
        if (adapter == null)
            return;
        int offset = 0;
        if (!isRefresh)
            offset = adapter.getCount();
        // sort_id is only sent once columns exist; offset 20 with sortId 5 gives
        // ...&offset=20&sort_id=5.
        String sort = "";
        if (tagList != null && tagList.size() > 0) {
            sort = "&sort_id=" + sortId;
        }
        String url = ConfigureUtils.getUrl(api_data, "contribute_show") + "&offset=" + offset + sort;

        // A refresh of an empty list first shows cached rows for the same URL, with their save
        // time as the refresh time and a progress offset of 60 times Variable.DESITY.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(dbListBean.getData());
                if (list != null && list.size() != 0) {
                    adapter.clearData();
                    xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                    xListLayout.setRefreshTime(dbListBean.getSave_time());
                    adapter.appendData(list);
                    xListLayout.showData(false);
                }
            }
        }
        // A local list stops after the cache step, so no request is made.
        if (xListLayout.isLocal()) {
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                try {
                    if (ValidateHelper.isValidData(mActivity, responseInfo)) {

                        if (isRefresh) {
                            // Only valid refresh pages are cached, so the cached entry is always
                            // the offset-0 page for that column.
                            Util.save(fdb, DBListBean.class, responseInfo, url);
                        }
                        ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(responseInfo);
                        if (list.size() == 0) {
                            if (isRefresh)
                                adapter.clearData();
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, isAdded() ? getResources().getString(R.string.no_more_data) : "", 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(list);
                        }
                        // Paging stays on only when at least 10 rows came back.
                        xListLayout.setPullLoadEnable(list.size() >= 10);
                    } else {
                        // Invalid data empties the list on a refresh; on a load-more it shows the
                        // no-more-data message and turns paging off.
                        if (isRefresh)
                            adapter.clearData();
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, isAdded() ? getResources().getString(R.string.no_more_data) : "", 0);
                            xListLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after any outcome, exceptions included, so the list always leaves its
                    // loading state.
                    dataIsInView = true;
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, errorInfo);
            }
        });
    }

    /**
     * Empty here; loadTab and setDefaultTag call it with the tabs they built.
     */
    public void setTabs(ArrayList<TabData> tabs) {

    }

    /**
     * Empty here; loadTab passes true for tabs from the cache and false for tabs from the network
     * or the fallback.
     */
    public void show(boolean isLocal) {

    }

}
