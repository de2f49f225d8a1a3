/*
 * Fills each row of the fans' reward ranking from a received-gift record: avatar, user name, gift
 * name, reward total and a fan-level badge. It reuses an income-rank row layout and adjusts it on
 * every bind. It hides the arrow, lets the name wrap its text up to a maximum width, and sets
 * vertical spacing around the row. Because all of this runs in onBindViewHolder, recycled rows get
 * the same adjustments.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowReceivedGiftBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * 粉丝打赏排行榜Adapter
 */
public class AnchorShow1FansRewardRankAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowReceivedGiftBean, RVBaseViewHolder> {

    public AnchorShow1FansRewardRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_my_income_rank_layout, parent, false);
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view){
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        AnchorShowReceivedGiftBean itemBean = items.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (itemBean == null) {
            return;
        }
        LinearLayout llRank = (LinearLayout) holder.retrieveView(R.id.ll_anchorshow1_income_rank);
        ImageView ivAvatar = (ImageView) holder.retrieveView(R.id.anchorshow1_my_income_avatar);
        TextView tvLiveName = (TextView) holder.retrieveView(R.id.tv_anchorshow1_my_income_live_name);
        TextView tvSendNum = (TextView) holder.retrieveView(R.id.tv_anchorshow1_my_income_live_send_num);
        TextView tvTotal = (TextView) holder.retrieveView(R.id.tv_anchorshow1_live_my_income_live_total);
        ImageView ivArrow = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_live_my_income_live_arrow);
        // INVISIBLE rather than GONE keeps the arrow's space, so the neighbouring views stay where
        // the layout places them.
        Util.setVisibility(ivArrow, View.INVISIBLE);
        // 用户头像
        Util.setVisibility(ivAvatar, View.VISIBLE);
        ImageLoaderUtil.loadingImg(mContext,itemBean.getAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(30), Util.dip2px(30));
        ViewGroup.LayoutParams parentParams = tvLiveName.getLayoutParams();
        // The new params start from the name view's current ones, then width and height are
        // replaced with WRAP_CONTENT so the name sizes to its text.
        LinearLayout.LayoutParams userNameParams = new LinearLayout.LayoutParams(parentParams);
        userNameParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        userNameParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tvLiveName.setLayoutParams(userNameParams);
        // Limits how wide a long name can grow within the row.
        tvLiveName.setMaxWidth(Util.dip2px(75));
        Util.setText(tvLiveName, itemBean.getUser_name());
        // 粉丝送礼（礼物名字）
        Util.setText(tvSendNum, itemBean.getRewardGiftName());
        Util.setText(tvTotal, itemBean.getReward_total());
        // The row's params are replaced by a copy carrying 15dp top and bottom margins.
        LinearLayout.LayoutParams rankParams = new LinearLayout.LayoutParams(llRank.getLayoutParams());
        rankParams.topMargin = Util.dip2px(15f);
        rankParams.bottomMargin = Util.dip2px(15f);
        llRank.setLayoutParams(rankParams);

        // 粉丝等级
        ImageView ivFansLevel = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_my_income_fans_level);
        // Rows are recycled, so the badge is shown or hidden on every bind.
        if (TextUtils.isEmpty(itemBean.getFansLevelIconUrl())) {
            Util.setVisibility(ivFansLevel, View.GONE);
        } else {
            Util.setVisibility(ivFansLevel, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, itemBean.getFansLevelIconUrl(), ivFansLevel);
        }
    }
}
