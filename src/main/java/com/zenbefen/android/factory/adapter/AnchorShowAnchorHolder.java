/*
 * Binds one anchor row in search results: avatar, "ID: " plus anchor id, name, authentication text
 * and an optional level icon. A click opens that anchor's user center and passes the anchor id in
 * a bundle. The holder uses the sign and context kept by AnchorShowBaseViewHolder.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ReflectUtil;

public class AnchorShowAnchorHolder extends AnchorShowBaseViewHolder {
    public AnchorShowAnchorHolder(Context context, String sign, ViewGroup parent) {
        super(context, sign, LayoutInflater.from(context).inflate(R.layout.anchor_item_search_anchor, parent, false));
    }

    @Override
    public void setData(AnchorShowBean bean) {
        CircleImageView anchorAvatar = (CircleImageView) itemView.findViewById(R.id.anchor_avatar);
        ImageLoaderUtil.loadingImg(mContext, bean.getAnchorAvatar(), anchorAvatar, R.drawable.anchorshow1_header_icon);
        Util.setText((TextView) itemView.findViewById(R.id.anchor_id), "ID: " + bean.getAnchorId());

        Util.setText((TextView) itemView.findViewById(R.id.anchor_name), bean.getAnchorName());

        Util.setText((TextView) retrieveView(R.id.anchor_brief), bean.getAnchorAuthentication());
        ImageView ivLevel = (ImageView) retrieveView(R.id.iv_anchor_level);
        // An empty level icon URL hides the icon. Otherwise the icon is made visible again, since
        // a recycled holder may have hidden it, and then loaded.
        if (TextUtils.isEmpty(bean.getAnchorLevelIconUrl())) {
            Util.setVisibility(ivLevel, View.GONE);
        } else {
            Util.setVisibility(ivLevel, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, bean.getAnchorLevelIconUrl(), ivLevel);
        }
    }

    @Override
    public void setListener(final AnchorShowBean bean) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen reads the anchor id from the "anchorID" bundle key.
                Bundle bundle = new Bundle();
                bundle.putString("anchorID", bean.getAnchorId());
                // If the Style2 user center activity class can be resolved by name, it is opened.
                // When it cannot be resolved (cls is null), the Style1 user center is used
                // instead.
                Class cls = ReflectUtil.getClass(Go2Util.getActivityName("ModAnchorShowStyle2UserCenter"));
                if (cls == null) {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1UserCenter", null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle2UserCenter", null, bundle);
                }
            }
        });
    }
}
