/*
 * Fans-based popularity leaderboard built on the income rank screen, reusing its views,
 * refreshable list and request helper. initView hides the income-only widgets and relabels the
 * columns. initRecyclerView installs a popularity adapter that onLoadMore fills page by page using
 * an offset. getMyRankData fills the header card with the user's rank, fan count and message, and
 * switches the wording between anchors and non-anchors. It passes the anchor flag and status on to
 * the go-live button listener.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zenbefen.android.factory.adapter.AnchorShow1PopularityRankAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModAnchorShowStyle1PopularityRankActivity extends ModAnchorShowStyle1MyIncomeRankActivity {
    /**
     * This adapter holds the loaded rows, and its item count also serves as the paging offset.
     */
    private AnchorShow1PopularityRankAdapter mAdapter;

    @Override
    protected void getModuleData() {
        super.getModuleData();
    }

    @Override
    protected void addActionBarMenu() {
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("人气排行榜");
        actionBar.setBackgroundResource(R.drawable.anchorshow1_popularity_rank_actionbar_bg);
    }

    @Override
    protected void initView() {
        super.initView();
        // Widgets tied to income ranking are hidden. The column headers become rank and fan count
        // in grey, with the count right-aligned.
        Util.setVisibility(ivLevelTag,View.GONE);
        setTextViewShowMode(tvRankLiveName, "主播排名","#999999");
        setTextViewShowMode(tvRankLiveTotal,"粉丝数","#999999");
        setTextViewShowMode(tvRankTotalTag,"粉丝","#999999");
        tvRankLiveTotal.setGravity(Gravity.END);
        Util.setVisibility(tvRankLiveSendSum,View.GONE);
        Util.setVisibility(tvRankSection,View.GONE);
        Util.setVisibility(tvGiftTip,View.GONE);
    }

    @Override
    protected void initHeaderBg() {
        ivRankHeaderBg.setImageResource(R.drawable.anchorshow1_popularity_header_bg);
    }

    @Override
    protected void initRecyclerView() {
        mAdapter = new AnchorShow1PopularityRankAdapter(mContext);
        // Pull-to-refresh and load-more both report to this activity, so onLoadMore serves both
        // cases through isRefresh.
        rvRank.setPullRefreshEnable(true);
        rvRank.setPullLoadEnable(true);
        rvRank.setSmartRecycleDataLoadListener(this);
        rvRank.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        rvRank.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // The offset is the number of rows already shown. A refresh asks from 0; with 20 rows
        // loaded, load-more asks from offset 20.
        int offset = isRefresh?0:mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data,"anchor_popularity_rank_list")+
                "&offset="+offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!ValidateHelper.isValidData(mContext,response,false)){
                    // Bodies that look empty ("", [], "", null or {}) mean no rows, so a refresh
                    // shows the empty view. Any other invalid body shows the failure view. A
                    // load-more ends with the no-more-data toast in both cases.
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null") || response.equals("{}")) {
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
                ArrayList<AnchorShowBean> mList = AnchorShowJsonUtil.parsePopularAnchorList(response);
                // A valid body that parses to no anchors is handled the same way as an empty body.
                if(ListUtils.isEmpty(mList)){
                    if (isRefresh) {
                        rvRank.stopRefresh();
                        rvRank.showEmpty();
                    } else {
                        showToast(R.string.no_more_data);
                        rvRank.stopRefresh();
                    }
                    return;
                }
                if(isRefresh){
                    // Old rows are cleared only on refresh, so load-more pages pile up after
                    // earlier ones.
                    mAdapter.clearData();
                }
                mAdapter.appendData(mList);
                rvRank.stopRefresh();
                rvRank.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error ends like an invalid non-empty body: the failure view on
                // refresh, or the toast on load-more.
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

    @Override
    protected void getMyRankData() {
        String url = ConfigureUtils.getUrl(api_data,"my_popularity_rank_info");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On an invalid response nothing in the header card changes.
                if(ValidateHelper.isValidData(mContext,response)){
                    AnchorShowUserDetail detail = AnchorShowJsonUtil.parseMyFansRankDetail(response);
                    if(detail==null){
                        return;
                    }
                    // The value is prefixed with "" so the getter's result is converted through
                    // its string form, whatever its type.
                    if(ConvertUtils.toBoolean(""+detail.getIs_anchor())){
                        //主播
                        setTextViewShowMode(tvRankNum,""+detail.getFansRank(),"#FEAE30");
                        String fans = detail.getFans_num();
                        if(TextUtils.isEmpty(fans)){
                            // A missing fan count is shown as 0 in the orange total and in the
                            // description, e.g. "我的粉丝为0个".
                            fans = "0";
                        }
                        setTextViewShowMode(tvRankTotal,fans,"#FEAE30");
                        setTextViewShowMode(tvRankDescription,"我的粉丝为" + fans + "个，距离上一名还差" + detail.getPreviousFansRank() + "个","#999999");
                        Util.setText(tvRankGoPlay,"去直播");
                        // Any status other than 1 overwrites the rank, total and description just
                        // set with the unranked texts. The section label still shows the fans
                        // rank, and the button keeps its go-live text.
                        if(detail.getStatus()!=1){
                            setTextViewShowMode(tvRankNum,"未上榜","#03A4F6");
                            setTextViewShowMode(tvRankTotal,"0","#03A4F6");
                            setTextViewShowMode(tvRankDescription,"很抱歉，还未上榜，您还没有任何粉丝","#999999");
                        }
                        Util.setVisibility(tvRankSection,View.VISIBLE);
                        Util.setText(tvRankSection,""+detail.getFansRank());
                    }else{
                        //非主播
                        Util.setVisibility(tvRankSection,View.GONE);

                        // Non-anchors always get the unranked texts, and the button offers to
                        // become an anchor instead.
                        setTextViewShowMode(tvRankNum,"未上榜","#03A4F6");
                        setTextViewShowMode(tvRankTotal,"0","#03A4F6");
                        setTextViewShowMode(tvRankDescription,"很抱歉，还未上榜，您还没有任何粉丝","#999999");
                        Util.setText(tvRankGoPlay,"成为主播");
                    }
                    // The listener gets the same anchor flag and status that chose the labels
                    // above, so the button's action matches its text.
                    setRankGoPlayListener(ConvertUtils.toBoolean(""+detail.getIs_anchor()),detail.getStatus());
                    // The avatar loads at 54 dp square, converted to pixels by Util.dip2px.
                    ImageLoaderUtil.loadingImg(mContext, detail.getAvatar(), ivRankAvatar, Util.dip2px(54), Util.dip2px(54));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request only shows a toast, and the header keeps whatever it displayed
                // before.
                showToast("获取我的排行信息失败");
            }
        });
    }
}
