/*
 * Shows the list of gifts that viewers sent during one live activity, reusing the income-rank
 * screen of the parent activity with its own adapter and loader. getModuleData reads the activity
 * id, the title and the anchor id from the bundle. initView hides the parent's header, bottom bar,
 * tip and level views and relabels the three column headers. initRecyclerView binds a fresh
 * adapter and registers this class as the load listener. onLoadMore then pages the
 * "received_gift_list_in_live" endpoint into that adapter, and the overrides of addActionBarMenu
 * and getMyRankData have empty bodies.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.adapter.AnchorShow1FansRewardRankAdapter;
import com.zenbefen.android.factory.bean.AnchorShowReceivedGiftBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 直播间内的粉丝收益排行
 */

public class ModAnchorShowStyle1FansRewardRankActivity extends ModAnchorShowStyle1MyIncomeRankActivity {
    private String mTitle;
    private String id;
    private String mAnchorId;
    private AnchorShow1FansRewardRankAdapter mAdapter;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        id = bundle.getString("id");
        // The second argument is the fallback title used when the bundle has no "title" entry.
        mTitle = bundle.getString("title", "收益排行榜");
        mAnchorId = bundle.getString("anchor_id");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Uses the mTitle read in getModuleData, so that method must have run before this one for
        // the title to appear.
        actionBar.setTitle(mTitle);
    }

    @Override
    protected void addActionBarMenu() {
    }

    @Override
    protected void getMyRankData() {

    }

    @Override
    protected void initView() {
        super.initView();
        Util.setVisibility(llRankHeader, View.GONE);
        Util.setVisibility(rlRankBottomView, View.GONE);
        Util.setVisibility(tvGiftTip, View.GONE);
        Util.setVisibility(ivLevelTag, View.GONE);
        setTextViewShowMode(tvRankLiveName, "粉丝", "#999999");
        setTextViewShowMode(tvRankLiveSendSum, "礼物", "#999999");
        setTextViewShowMode(tvRankLiveTotal, "礼物价值", "#999999");

    }

    @Override
    protected void initRecyclerView() {
        mAdapter = new AnchorShow1FansRewardRankAdapter(mContext);
        rvRank.setPullRefreshEnable(true);
        rvRank.setPullLoadEnable(true);
        rvRank.setSmartRecycleDataLoadListener(this);
        rvRank.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        rvRank.setEmptyLayoutBackgroundColor(Color.WHITE);
        rvRank.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh restarts at offset 0, while a load-more continues after the rows already held;
        // with 20 rows shown, the next request asks for offset 20.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        // No page size is sent, so the server decides how many rows one page holds.
        String url = ConfigureUtils.getUrl(api_data, "received_gift_list_in_live") + "&activity_id=" + id + "&offset=" + offset + "&anchor_id=" + mAnchorId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    // Splits an invalid reply into two cases. A non-empty body shows the failure
                    // view on refresh, while "", "[]", "\"\"", "null" or "{}" shows the empty
                    // view. On load-more both cases only toast that there is no more data.
                    if (!TextUtils.isEmpty(response) && !response.equals("[]") && !response.equals("\"\"") && !response.equalsIgnoreCase("null") && !response.equals("{}")) {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showFailure();
                        } else {
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            rvRank.stopRefresh();
                        }
                    } else {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showEmpty();
                        } else {
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            rvRank.stopRefresh();
                        }
                    }
                    return;
                }

                ArrayList<AnchorShowReceivedGiftBean> beans = AnchorShowJsonUtil.parseReceivedGiftList(response);
                // A reply that parses to no items is handled like an empty reply.
                if (ListUtils.isEmpty(beans)) {
                    if (isRefresh) {
                        rvRank.stopRefresh();
                        rvRank.showEmpty();
                    } else {
                        ToastUtil.showToast(mContext, R.string.no_more_data);
                        rvRank.stopRefresh();
                    }
                    return;
                }

                // Only a refresh drops the old rows; load-more appends after them.
                if (isRefresh) {
                    mAdapter.clearData();
                }
                mAdapter.appendData(beans);
                rvRank.stopRefresh();
                rvRank.showData(true);
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error path shows no failure or empty view, so rows already in the list stay
                // visible.
                ToastUtil.showToast(mContext, "请求失败，请稍后重试");
                rvRank.stopRefresh();
            }
        });
    }
}
