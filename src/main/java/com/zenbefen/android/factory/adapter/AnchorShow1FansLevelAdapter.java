/*
 * Binds each fan's details into a row with a fan-level badge, avatar, nickname, intimacy value and
 * number of days followed. Rows come from the inherited items list and mContext. The base adapter
 * wraps a row view through onCreateViewHolder or getViewHolder, then calls onBindViewHolder for
 * each position.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1FansLevelAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowUserDetail, RVBaseViewHolder> {

    public AnchorShow1FansLevelAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_fans_level_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view){
        // Wraps an already inflated view the same way onCreateViewHolder does, so both paths yield
        // the same holder type.
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // The base class binding runs first, before this row's own views are filled.
        super.onBindViewHolder(holder, position, isItem);
        // items must hold no null at a bound position, since the getters below are called without
        // a check.
        AnchorShowUserDetail itemBean = items.get(position);

        // 粉丝等级
        ImageView ivFansLevelTag = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_fans_level_item_tag);
        // Rows are recycled, so the badge is set visible again when a url exists; otherwise a
        // state left by an earlier fan would carry over.
        if (TextUtils.isEmpty(itemBean.getFansLevelIconUrl())) {
            Util.setVisibility(ivFansLevelTag, View.GONE);
        } else {
            Util.setVisibility(ivFansLevelTag, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, itemBean.getFansLevelIconUrl(), ivFansLevelTag);
        }

        // 头像
        CircleImageView ivAvatar = (CircleImageView) holder.retrieveView(R.id.iv_anchorshow1_fans_level_item_avatar);
        // The header icon is used as the avatar placeholder.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon);

        // 用户昵称
        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_fans_level_item_nickname), itemBean.getNickname());

        // 亲密度
        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_fans_level_item_intimacy_value), itemBean.getAnchorExperience());
        // 关注天数
        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_fans_level_item_cared_day_value), itemBean.getCaredDays());
    }
}
