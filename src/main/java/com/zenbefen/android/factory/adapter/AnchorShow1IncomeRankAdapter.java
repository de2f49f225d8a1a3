/*
 * Lists anchors ranked by monthly income, each row with a rank mark, avatar, anchor name, monthly
 * reward figure under a fixed monthly tag, and an anchor-level badge. checkAndShowRankIcon sets a
 * medal image for the first three positions and reports whether it did. onBindViewHolder uses that
 * result to choose between medal and number, and to pick the colour of the total.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1IncomeRankAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, RVBaseViewHolder> {

    public AnchorShow1IncomeRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_income_rank, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view){
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        AnchorShowBean itemBean = items.get(position);

        ImageView ivRankIcon = (ImageView) holder.retrieveView(R.id.iv_item_income_rank_icon);
        TextView tvRankNum = (TextView) holder.retrieveView(R.id.tv_item_income_rank_num);
        ImageView ivAvatar = (ImageView) holder.retrieveView(R.id.iv_item_income_rank_avatar);
        TextView tvUsername = (TextView) holder.retrieveView(R.id.tv_item_income_rank_username);
        TextView tvMonthlyTotal = (TextView) holder.retrieveView(R.id.tv_item_income_rank_monthly_total);
        TextView tvMonthlyTag = (TextView) holder.retrieveView(R.id.tv_item_income_rank_monthly_sum_tag);
        ImageView ivAnchorLevel = (ImageView) holder.retrieveView(R.id.iv_item_income_rank_anchor_level);

        // The rank mark is set before the null check below, so even a row with a null bean shows
        // its rank.
        if (checkAndShowRankIcon(position, ivRankIcon)) {
            Util.setVisibility(ivRankIcon, View.VISIBLE);
            Util.setVisibility(tvRankNum, View.GONE);
            // Top-three totals use one colour and the rest another; the colour is set on each bind
            // so recycled rows switch correctly.
            tvMonthlyTotal.setTextColor(Color.parseColor("#FEAE30"));
        } else {
            Util.setVisibility(ivRankIcon, View.GONE);
            Util.setVisibility(tvRankNum, View.VISIBLE);
            // Zero-based positions: position 5 shows "6".
            Util.setText(tvRankNum, String.valueOf(position + 1));
            tvMonthlyTotal.setTextColor(Color.parseColor("#03A4F6"));
        }

        // A null bean leaves the avatar, name, total and badge from whatever the row showed
        // before.
        if (itemBean == null) {
            return;
        }
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAnchorAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(33), Util.dip2px(33));
        Util.setText(tvUsername, itemBean.getAnchorName());
        Util.setText(tvMonthlyTotal, itemBean.getReward_num());
        // Tag text and visibility are set on every bind, not left to the layout.
        Util.setText(tvMonthlyTag, "本月累计");
        Util.setVisibility(tvMonthlyTag, View.VISIBLE);

        // Rows are recycled, so the level badge is shown or hidden on every bind.
        if (TextUtils.isEmpty(itemBean.getAnchorLevelIconUrl())) {
            Util.setVisibility(ivAnchorLevel, View.GONE);
        } else {
            Util.setVisibility(ivAnchorLevel, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, itemBean.getAnchorLevelIconUrl(), ivAnchorLevel);
        }
    }

    /**
     * Returns true after setting the medal for positions 0, 1 and 2, and false for any other
     * position or a null icon view, which sends the caller to the numbered branch.
     */
    private boolean checkAndShowRankIcon(int position, ImageView ivRankIcon) {
        if (ivRankIcon == null) {
            return false;
        }
        switch (position) {
            case 0:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no1);
                return true;
            case 1:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no2);
                return true;
            case 2:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no3);
                return true;
            default:
                return false;
        }
    }
}
