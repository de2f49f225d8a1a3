/*
 * Lists the current anchor's income for each live session, reusing the parent's layout, header and
 * own-rank request while supplying its own adapter and list request. The parent's onCreate calls
 * initView, initRecyclerView and onLoadMore, so the overrides here run inside the parent's flow.
 * getModuleData stores the bundle "id" in this class's own mAnchorId, which the adapter, the list
 * URL and the "排行榜" action bar menu all use. That menu opens the overall income leaderboard page
 * with the same id.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.AnchorShow1MyIncomeRankAdapter;
import com.zenbefen.android.factory.bean.AnchorShowReceiveRewardBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 描述:主播直播内收益排行榜
 */
public class ModAnchorShowStyle1MyIncomeRankActivity extends ModAnchorShowStyle1IncomeRankActivity implements SmartRecyclerDataLoadListener {
    /**
     * Menu id tying the view added in addActionBarMenu to the check in onMenuClick.
     */
    private static final int MENU_TOTAL_RANK = 1001;
    /**
     * Hides the parent's private adapter; the parent's onLoadMore is overridden, so this adapter
     * is the one that receives rows.
     */
    private AnchorShow1MyIncomeRankAdapter mAdapter;
    /**
     * Hides the parent's mAnchorId; code in the parent class, such as the bottom button listener,
     * still reads the parent's field set in onCreate.
     */
    private String mAnchorId;
    protected TextView tvRankLiveName;
    protected TextView tvRankLiveSendSum;
    protected TextView tvRankLiveTotal;
    protected ImageView ivRankArrow;
    protected ImageView ivLevelTag;
    protected LinearLayout llIncomeRankContainer;
    protected LinearLayout llRvTitle;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("收益清单");
        addActionBarMenu();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The base handling runs first; only the leaderboard menu id is acted on here.
        super.onMenuClick(mid, v);
        if (mid == MENU_TOTAL_RANK) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mAnchorId);
            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1IncomeRank", null, bundle);
        }
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Without a bundle mAnchorId stays null, and onLoadMore then omits anchor_id, since
        // TextUtils.isEmpty treats null as empty.
        if (bundle == null) {
            return;
        }
        mAnchorId = bundle.getString("id");
    }

    @Override
    protected void initView() {
        super.initView();
        llRvTitle = (LinearLayout) findViewById(R.id.ll_anchorshow1_income_rank_rv_title);
        tvRankLiveName = (TextView) findViewById(R.id.tv_anchorshow1_my_income_live_name);
        ivLevelTag = (ImageView) findViewById(R.id.iv_anchorshow1_my_income_fans_level);
        tvRankLiveSendSum = (TextView) findViewById(R.id.tv_anchorshow1_my_income_live_send_num);
        tvRankLiveTotal = (TextView) findViewById(R.id.tv_anchorshow1_live_my_income_live_total);
        ivRankArrow = (ImageView) findViewById(R.id.iv_anchorshow1_live_my_income_live_arrow);
        llIncomeRankContainer = (LinearLayout) findViewById(R.id.ll_anchorshow1_income_rank_container);
        // Shows the column title row and gift tip, hides the arrow while keeping its space, and
        // removes the fan level tag entirely. It then writes the three grey column labels.
        Util.setVisibility(llRvTitle, View.VISIBLE);
        Util.setVisibility(tvGiftTip, View.VISIBLE);
        Util.setVisibility(ivRankArrow, View.INVISIBLE);
        Util.setVisibility(ivLevelTag, View.GONE);
        setTextViewShowMode(tvRankLiveName, "直播名称", "#999999");
        setTextViewShowMode(tvRankLiveSendSum, "赠送人数", "#999999");
        setTextViewShowMode(tvRankLiveTotal, "金币收益", "#999999");
    }

    @Override
    protected void initRecyclerView() {
        mAdapter = new AnchorShow1MyIncomeRankAdapter(mContext, sign);
        // The adapter gets the id held at this moment, so getModuleData must already have run for
        // it to be set.
        mAdapter.setAnchorId(mAnchorId);
        rvRank.setPullRefreshEnable(true);
        rvRank.setPullLoadEnable(true);
        rvRank.setSmartRecycleDataLoadListener(this);
        rvRank.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        rvRank.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // Paging works as in the parent: offset 0 on refresh, otherwise the current row count.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "my_received_reward_rank_per_live");
        // anchor_id is added only when known; for example, id "12" on a refresh yields
        // "...&anchor_id=12&offset=0".
        if (!TextUtils.isEmpty(mAnchorId)) {
            url = url + "&anchor_id=" + mAnchorId;
        }
        url = url + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Rejected bodies are handled exactly as in the parent list: empty state or
                // failure view on refresh, a "no more data" toast on load-more.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"")
                            || response.equalsIgnoreCase("null") || response.equals("{}")) {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showEmpty();
                        } else {
                            showToast(R.string.no_more_data);
                            rvRank.stopRefresh();
                        }
                    } else {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showFailure();
                        } else {
                            showToast(R.string.no_more_data);
                            rvRank.stopRefresh();
                        }
                    }
                    return;
                }
                ArrayList<AnchorShowReceiveRewardBean> list = AnchorShowJsonUtil.parseReceiveRewardList(response);
                if (ListUtils.isEmpty(list)) {
                    if (isRefresh) {
                        rvRank.stopRefresh();
                        rvRank.showEmpty();
                    } else {
                        showToast(R.string.no_more_data);
                        rvRank.stopRefresh();
                    }
                    return;
                }
                if (isRefresh) {
                    mAdapter.clearData();
                }
                mAdapter.appendData(list);
                rvRank.stopRefresh();
                rvRank.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Unlike the parent, an error shows a retry toast for both refresh and load-more
                // and never switches to the failure view.
                showToast("请求失败，请稍后重试");
                rvRank.stopRefresh();
            }

        });
    }

    /**
     * Builds the white "排行榜" text menu item, 60 by 45 in Util.toDip units with 15 of right
     * padding, and registers it under MENU_TOTAL_RANK.
     */
    protected void addActionBarMenu() {
        TextView mTvAdd = new TextView(mContext);
        mTvAdd.setPadding(0, 0, Util.toDip(15.0f), 0);
        mTvAdd.setTextColor(Color.WHITE);
        mTvAdd.setText("排行榜");
        mTvAdd.setGravity(Gravity.CENTER);
        mTvAdd.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(60.0f), Util.toDip(45.0f)));
        actionBar.addMenu(MENU_TOTAL_RANK, mTvAdd);
    }

}
