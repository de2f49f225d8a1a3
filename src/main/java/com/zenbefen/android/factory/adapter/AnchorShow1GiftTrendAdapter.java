/*
 * Shows the gift-giving ranking, where each row has a rank mark, avatar, user name, reward total
 * and fan-level badge, and opens a profile when tapped. The first three positions show a medal
 * image and the rest a number. The sign given at construction is passed into the navigation calls.
 * The tap target depends on whether the row carries a valid anchor id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Anchor1GiftTrendBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1GiftTrendAdapter extends BaseSimpleSmartRecyclerAdapter<Anchor1GiftTrendBean, RVBaseViewHolder> {

    /**
     * The adapter's own reference to the context, set in the constructor and used for inflation,
     * image loading and navigation.
     */
    private Context mContext;
    /**
     * Passed unchanged to both navigation calls in the click handler.
     */
    private String sign;

    public AnchorShow1GiftTrendAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_gift_trend, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view){
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        Anchor1GiftTrendBean itemBean = items.get(position);
        // A null entry leaves the recycled row's previous contents in place.
        if (itemBean == null) {
            return;
        }

        ImageView ivIcon = (ImageView) holder.retrieveView(R.id.gift_trend_icon);
        TextView tvRank = (TextView) holder.retrieveView(R.id.gift_trend_rank);
        CircleImageView ivAvatar = (CircleImageView) holder.retrieveView(R.id.gift_trend_user_avatar);
        // The rank comes from the position, not the bean; both views' visibility is set in each
        // branch so a recycled row never shows both.
        if (position <= 2){
            tvRank.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            if (position == 0) {
                ThemeUtil.setImageResource(ivIcon,R.drawable.anchorshow1_icon_no1);
            } else if (position == 1) {
                ThemeUtil.setImageResource(ivIcon,R.drawable.anchorshow1_icon_no2);
            } else if (position == 2) {
                ThemeUtil.setImageResource(ivIcon,R.drawable.anchorshow1_icon_no3);
            }

        } else {
            tvRank.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            // Positions are zero-based, so position 3 displays "4".
            tvRank.setText(String.valueOf(position + 1));
        }

        holder.setTextView(R.id.gift_trend_user_name, itemBean.getUser_name());
        holder.setTextView(R.id.gift_trend_count, itemBean.getReward_total());
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon);
        // A new listener is set on each bind, replacing the one from the row's earlier item, so a
        // tap acts on the bean now bound.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // 主播id有效时跳转到主播中心，否则到用户个人信息
                if (AnchorShowDataUtil.isAnchorIdValid(itemBean.getAnchor_id())) {
                    AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, itemBean.getAnchor_id());
                } else {
                    AnchorShow1GotoUtil.goToUserPage(mContext, sign, itemBean.getUser_id());
                }
            }
        });

        // 粉丝等级
        ImageView ivFansLevel = (ImageView) holder.retrieveView(R.id.gift_trend_fans_level);
        // Rows are recycled, so the badge is shown or hidden on every bind.
        if (TextUtils.isEmpty(itemBean.getFansLevelIconUrl())) {
            Util.setVisibility(ivFansLevel, View.GONE);
        } else {
            Util.setVisibility(ivFansLevel, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, itemBean.getFansLevelIconUrl(), ivFansLevel);
        }
    }
}
