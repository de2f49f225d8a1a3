/*
 * Supplies pages for the ad carousel. It reports Integer.MAX_VALUE items and maps each position
 * back into the real list with modulo, so the list appears endless in both directions. Each page
 * loads the ad image at screen width minus 24dp by 115dp, and a tap opens the ad's outlink.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 直播1的广告adapter
 */

public class AnchorShow1SlideAdItemAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, RVBaseViewHolder> {

    public AnchorShow1SlideAdItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_slide_ad_list, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Modulo maps a virtual position onto a real item; with 3 ads, position 31 uses item 1. An
        // empty list would divide by zero, and the slide holder only appends non-empty lists.
        final AnchorShowBean bean = items.get(position % items.size());
        if (bean == null) {
            return;
        }
        RoundedImageView ivAd = (RoundedImageView) holder.retrieveView(R.id.iv_anchorshow1_item_slide_ad);
        // Target size is Variable.WIDTH minus 24dp wide by 115dp high, with
        // ImageLoaderUtil.loading_50 shown while loading.
        ImageLoaderUtil.loadingImg(mContext, bean.getAdUrl(), ivAd, ImageLoaderUtil.loading_50, Variable.WIDTH - Util.dip2px(24f), Util.dip2px(115f));
        ivAd.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Navigation uses only the ad's outlink; the other arguments are empty or null.
                Go2Util.goTo(mContext, "", bean.getAdOutlink(), "", null);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Fixed at Integer.MAX_VALUE whatever the real item count is, which is what lets the
        // carousel keep scrolling forward.
        return Integer.MAX_VALUE;
    }
}
