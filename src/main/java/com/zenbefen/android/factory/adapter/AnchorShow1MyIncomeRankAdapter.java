/*
 * Lists reward-income rows from AnchorShowReceiveRewardBean, showing the title, the number of
 * rewarding users and the reward total in each row. The fans-level icon is always hidden and the
 * arrow always shown. Tapping a row opens the ModAnchorShowStyle1FansRewardRank page with the
 * row's id and title plus the anchor id stored through setAnchorId. Because mAnchorId is read when
 * the tap happens, setAnchorId must run before the user taps, or the bundle carries null.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowReceiveRewardBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1MyIncomeRankAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowReceiveRewardBean, RVBaseViewHolder> {

    private String sign;
    /**
     * Null until setAnchorId; it is read inside the click listener, not during bind, so a later
     * value also applies to rows that are already bound.
     */
    private String mAnchorId;
    public AnchorShow1MyIncomeRankAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_my_income_rank_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // The base class bind runs first, then this method fills the row.
        super.onBindViewHolder(holder, position, isItem);
        final AnchorShowReceiveRewardBean bean = items.get(position);
        // A null bean returns before visibility, text or the click listener are set.
        if(bean == null){
            return;
        }

        LinearLayout allLayout = holder.retrieveView(R.id.ll_anchorshow1_income_rank);//总布局
        TextView tvName = holder.retrieveView(R.id.tv_anchorshow1_my_income_live_name);//名称
        ImageView ivFansLevel = holder.retrieveView(R.id.iv_anchorshow1_my_income_fans_level);//粉丝等级
        TextView tvNum = holder.retrieveView(R.id.tv_anchorshow1_my_income_live_send_num);//打赏人数
        TextView tvTotal = holder.retrieveView(R.id.tv_anchorshow1_live_my_income_live_total);//总收益
        ImageView ivArrow = holder.retrieveView(R.id.iv_anchorshow1_live_my_income_live_arrow);//箭头

        // Visibility is set on every bind, so a recycled row never shows the level icon or loses
        // the arrow.
        Util.setVisibility(ivFansLevel,View.GONE);
        Util.setVisibility(ivArrow,View.VISIBLE);
        
        Util.setText(tvName,bean.getTitle());
        Util.setText(tvNum,bean.getRewardUserNum());
        Util.setText(tvTotal,bean.getRewardNum());

        // Copying the current params keeps the existing width and height and only replaces the top
        // and bottom margins with 15dp each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allLayout.getLayoutParams());
        params.topMargin = Util.dip2px(15);
        params.bottomMargin = Util.dip2px(15);
        allLayout.setLayoutParams(params);

        allLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The target page receives the keys "id", Constants.Title and "anchor_id", built
                // fresh on each tap.
                Bundle bundle = new Bundle();
                bundle.putString("id",bean.getId());
                bundle.putString(Constants.Title,bean.getTitle());
                bundle.putString("anchor_id",mAnchorId);
                Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1FansRewardRank",null,bundle);
            }
        });
    }

    public String getAnchorId() {
        return mAnchorId;
    }

    public void setAnchorId(String anchorId) {
        this.mAnchorId = anchorId;
    }
}
