/*
 * Shows a paged leaderboard of anchors ranked by rewards received, plus a header and bottom bar
 * with the current user's own rank. onCreate reads the "id" entry from the inherited bundle, binds
 * the views, prepares the list, starts a list refresh, then requests the user's own rank info.
 * Pull-to-refresh and load-more both go through onLoadMore, which pages by the number of rows
 * already held. The own-rank response fills the header texts, the avatar and the bottom bar, and
 * through setRankGoPlayListener decides which page the bottom button opens. The setup steps are
 * protected so a subclass can replace them while keeping this order.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.AnchorShow1IncomeRankAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 描述:收益排行榜
 */
public class ModAnchorShowStyle1IncomeRankActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {
    /**
     * Holds the leaderboard rows; onLoadMore reads its item count to work out the next page
     * offset.
     */
    private AnchorShow1IncomeRankAdapter mAdapter;

    protected ImageView ivRankHeaderBg;
    protected LinearLayout llRankHeader;
    protected TextView tvGiftTip;
    protected TextView tvRankNum;
    protected ImageView ivRankAvatar;
    protected TextView tvRankTotalTag;
    protected TextView tvRankTotal;
    protected SmartRecyclerViewLayout rvRank;
    protected RelativeLayout rlRankBottomView;
    protected TextView tvRankSection;
    protected TextView tvRankDescription;
    protected TextView tvRankGoPlay;
    /**
     * The "id" from the launching bundle, or an empty string when there is none; the bottom button
     * forwards it as "id" to the page it opens.
     */
    protected String mAnchorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_income_rank_layout);

        // Runs before initView and the requests, so both the button listener and any override can
        // read the id.
        mAnchorId = bundle != null ? bundle.getString("id") : "";
        // Views must be bound first because every later step dereferences rvRank, ivRankHeaderBg
        // and the text views.
        initView();
        initHeaderBg();
        initRecyclerView();
        // The refresh starts only after initRecyclerView has set the adapter and the load
        // listener, so the first page has somewhere to go.
        refreshData();
        initListener();
        getMyRankData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("收益排行榜");
        actionBar.setBackView(R.drawable.anchorshow1_back_icon);
        actionBar.setBackgroundResource(R.drawable.anchorshow1_income_rank_actionbar_bg);
    }

    @Override
    protected void initActionBarColor() {
        super.initActionBarColor();
        actionBar.setTitleColor(Color.parseColor("#FFFFFF"));
        actionBar.setDividerVisible(false);
    }

    /**
     * 初始化控件的绑定
     */
    protected void initView() {
        ivRankHeaderBg = (ImageView) findViewById(R.id.iv_anchorshow1_popularity_rank_header_bg);
        llRankHeader = (LinearLayout) findViewById(R.id.ll_anchorshow1_income_rank_header);
        tvGiftTip = (TextView) findViewById(R.id.tv_anchorshow1_income_rank_gift_tip);
        tvRankNum = (TextView) findViewById(R.id.tv_anchorshow1_income_rank_value);
        ivRankAvatar = (ImageView) findViewById(R.id.iv_anchorshow1_income_rank_avatar);
        tvRankTotalTag = (TextView) findViewById(R.id.tv_anchorshow1_income_rank_total_tag);
        tvRankTotal = (TextView) findViewById(R.id.tv_anchorshow1_income_rank_total);
        rvRank = (SmartRecyclerViewLayout) findViewById(R.id.rv_anchorshow1_income_rank);
        rlRankBottomView = (RelativeLayout) findViewById(R.id.rl_anchorshow1_rank_bottom_view);
        tvRankSection = (TextView) findViewById(R.id.iv_anchorshow1_rank_num);
        tvRankDescription = (TextView) findViewById(R.id.tv_anchorshow1_income_rank_description);
        tvRankGoPlay = (TextView) findViewById(R.id.tv_anchorshow1_go_play);
    }

    protected void initHeaderBg() {
        ivRankHeaderBg.setImageResource(R.drawable.anchorshow1_income_header_bg);
    }

    protected void initRecyclerView() {
        mAdapter = new AnchorShow1IncomeRankAdapter(mContext);
        rvRank.setPullRefreshEnable(true);
        rvRank.setPullLoadEnable(true);
        rvRank.setSmartRecycleDataLoadListener(this);
        rvRank.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        rvRank.setAdapter(mAdapter);
    }

    protected void refreshData() {
        rvRank.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always asks from offset 0, while load-more continues after the rows already
        // shown; for example, with 20 rows loaded the request ends in "&offset=20".
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "anchor_received_reward_rank_list") + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A rejected body is split in two: bodies that only mean "nothing" ("", "[]",
                // "\"\"", "null" in any case, "{}") show the empty state on refresh, while any
                // other rejected body shows the failure state; on load-more both cases just toast
                // that there is no more data.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"")
                            || response.equalsIgnoreCase("null") || response.equals("{}")) {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showEmpty();
                        } else {
                            rvRank.stopRefresh();
                            showToast(R.string.no_more_data);
                        }
                    } else {
                        if (isRefresh) {
                            rvRank.showFailure();
                            rvRank.stopRefresh();
                        } else {
                            rvRank.stopRefresh();
                            showToast(R.string.no_more_data);
                        }
                    }
                    return;
                }
                ArrayList<AnchorShowBean> list = AnchorShowJsonUtil.parseRewardAnchorList(response);
                // A valid body that parses to no rows is treated like an empty body.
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
                // Old rows are cleared only on refresh, so load-more appends to the current page.
                if (isRefresh) {
                    mAdapter.clearData();
                }
                mAdapter.appendData(list);
                // stopRefresh is called on every path, including the error listener, so the
                // loading indicator always ends.
                rvRank.stopRefresh();
                rvRank.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors follow the same split: failure view on refresh, a "no more data"
                // toast on load-more.
                if (isRefresh) {
                    rvRank.stopRefresh();
                    rvRank.showFailure();
                } else {
                    showToast(R.string.no_more_data);
                    rvRank.stopRefresh();
                }
            }
        });

    }

    private void initListener() {

    }

    /**
     * Chooses the bottom button's label and target page. An anchor with status 1 gets "去直播" and
     * the create page. An anchor with any other status gets "我的申请" and the authentication result
     * page. A non-anchor gets "申请主播" and the passcode page when the module attribute
     * AnchorAuthenticationPhone reads as true. When that attribute is missing it defaults to "0",
     * which falls back to false, so the authentication profile page opens. Each call replaces the
     * button's previous listener.
     */
    protected void setRankGoPlayListener(final boolean isAnchor, int status) {
        // Declared final so the anonymous click listener below can capture the chosen page name.
        final String desPageName;
        if (isAnchor) {
            if (status == 1) {
                Util.setText(tvRankGoPlay, "去直播");
                desPageName = "ModAnchorShowStyle1Create";
            } else {
                Util.setText(tvRankGoPlay, "我的申请");
                desPageName = "ModAnchorShow1AuthenticationResult";
            }
        } else {
            boolean isPhoneAuth =
                    ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/AnchorAuthenticationPhone", "0"), false);
            if (isPhoneAuth) {
                desPageName = "ModAnchorShowStyle1Passcode";
            } else {
                desPageName = "ModAnchorShowStyle1AuthenticationProfile";
            }
            Util.setText(tvRankGoPlay, "申请主播");
        }
        tvRankGoPlay.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mAnchorId);
                Go2Util.startDetailActivity(mContext, sign, desPageName, null, bundle);
            }
        });
    }

    /**
     * Does nothing for a null view; color must be a string Color.parseColor accepts, such as
     * "#FEAE30", or it throws IllegalArgumentException.
     */
    protected void setTextViewShowMode(TextView textView, String mess, String color) {
        if (textView == null) {
            return;
        }
        Util.setText(textView, mess);
        textView.setTextColor(Color.parseColor(color));
    }

    /**
     * 获取我的收益排行信息
     */
    protected void getMyRankData() {
        // Fills the header and bottom bar from the user's own rank record; a body that fails
        // validation or parses to null leaves the views untouched.
        String url = ConfigureUtils.getUrl(api_data, "my_received_reward_rank_info");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    AnchorShowUserDetail userAnchorDetail = AnchorShowJsonUtil.parseMyRewardRankDetail(response);
                    if (userAnchorDetail == null) {
                        return;
                    }
                    // is_anchor is turned into a string first so ConvertUtils.toBoolean can read
                    // it; the same conversion decides the button at setRankGoPlayListener.
                    if (ConvertUtils.toBoolean("" + userAnchorDetail.getIs_anchor())) {
                        setTextViewShowMode(tvRankNum, "" + userAnchorDetail.getReceiveRewardRank(), "#FEAE30");
                        String receiveReward = userAnchorDetail.getReceive_reward();
                        // A missing reward total is shown as "0", both in the total view and
                        // inside the description sentence.
                        if (TextUtils.isEmpty(receiveReward)) {
                            receiveReward = "0";
                        }
                        setTextViewShowMode(tvRankTotal, receiveReward, "#FEAE30");
                        // The gap to the next-higher rank comes from getPreviousReceiveRewardRank
                        // and is shown in coins.
                        setTextViewShowMode(tvRankDescription, "我的总收益为" + receiveReward + "金币，" +
                                "距离上一名还差" + userAnchorDetail.getPreviousReceiveRewardRank() + "金币", "#999999");

                    } else {
                        setTextViewShowMode(tvRankNum, "未上榜", "#FEAE30");
                        setTextViewShowMode(tvRankTotal, "0", "#FEAE30");
                        setTextViewShowMode(tvRankDescription, "很抱歉，还未上榜，您还没有任何收益", "#999999");
                    }
                    setRankGoPlayListener(ConvertUtils.toBoolean("" + userAnchorDetail.getIs_anchor()), userAnchorDetail.getStatus());
                    // The avatar is loaded at 54dp square; without one it becomes INVISIBLE rather
                    // than GONE, so the header layout keeps its space.
                    if (!TextUtils.isEmpty(userAnchorDetail.getAvatar())) {
                        ImageLoaderUtil.loadingImg(mContext, userAnchorDetail.getAvatar(), ivRankAvatar, Util.dip2px(54.0f), Util.dip2px(54.0f));
                        Util.setVisibility(ivRankAvatar, View.VISIBLE);
                    } else {
                        Util.setVisibility(ivRankAvatar, View.INVISIBLE);
                    }
                    // Ranks of 100 and above collapse to "99+"; for example, rank 150 shows "99+"
                    // and rank 7 shows "7".
                    Util.setText(tvRankSection, userAnchorDetail.getReceiveRewardRank() >= 100 ? "99+" : userAnchorDetail.getReceiveRewardRank() + "");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Only a toast is shown on error; the header keeps whatever the layout already
                // displays.
                showToast("获取我的排行信息失败");
            }

        });
    }

}
