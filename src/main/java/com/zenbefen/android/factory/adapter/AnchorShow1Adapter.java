/*
 * Inflates the same card layout for every row and binds the AnchorShowBean at each position of the
 * inherited items list. The cover size and the status icon size are computed once in the
 * constructor and reused on every bind. The cover here is portrait, 1.28 times its width. Padding
 * alternates by position. Avatar taps and item taps are handed to AnchorShow1GotoUtil along with
 * the context and sign kept from construction.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

public class AnchorShow1Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Context and sign are kept for inflation, image loading and navigation.
     */
    private Context mContext;
    private String sign;

    private int imgWidth = 0;
    private int imgHeight = 0;

    private int time_iconWidth, time_iconHeight;

    public AnchorShow1Adapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;

        imgWidth = Variable.WIDTH / 2;
        // For a WIDTH of 1080 the cover is 540 wide and 691 high, since 540 * 1.28 = 691.2 is
        // truncated.
        imgHeight = (int) (imgWidth * 1.28);

        // getDimension returns pixels as a float; the cast drops the fraction.
        time_iconWidth = (int) (mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_width));
        time_iconHeight = (int) (mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_height));
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType and isItem are ignored, so every holder gets the same layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchor_item_activity_1, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder viewHolder, final int position, boolean isItem) {
        // The base bind runs first. The cast assumes items holds AnchorShowBean objects, and a
        // null entry returns with the views untouched.
        super.onBindViewHolder(viewHolder, position, isItem);
        final AnchorShowBean itemBean = (AnchorShowBean) items.get(position);
        if (itemBean == null) {
            return;
        }

        RelativeLayout itemLayout = (RelativeLayout) viewHolder.retrieveView(R.id.anchorshow1_item_view);
        ImageView imageView = (ImageView) viewHolder.retrieveView(R.id.anchorshow1_item_img);
        View timeStatusView = viewHolder.retrieveView(R.id.anchorshow1_item_status_view);
        View timeStatusSign = viewHolder.retrieveView(R.id.anchorshow1_item_status_sign);
        TextView timeStatusTv = (TextView) viewHolder.retrieveView(R.id.anchorshow1_item_status_tv);
        TextView titleTv = (TextView) viewHolder.retrieveView(R.id.anchorshow1_item_title);
        CircleImageView userAvatar = (CircleImageView) viewHolder.retrieveView(R.id.anchorshow1_item_user_avatar);
        TextView username = (TextView) viewHolder.retrieveView(R.id.anchorshow1_item_user_name);
        TextView watchNum = (TextView) viewHolder.retrieveView(R.id.anchorshow1_item_audience);

        // The audience drawable uses the dimen-based size from the constructor rather than fixed
        // dip values.
        Util.setCompoundDrawables(watchNum, time_iconWidth, time_iconHeight, 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgHeight;
        imageView.setLayoutParams(lp);

        // Even positions (0, 2, 4…) get a half-dip right padding and odd ones are reset to zero.
        // The reset matters because a recycled view may still carry padding from an earlier
        // position.
        if ((position + 1) % 2 == 1) {
            itemLayout.setPadding(0, 0, Util.dip2px(0.5f), 0);
        } else {
            itemLayout.setPadding(0, 0, 0, 0);
        }


        Util.setTextView(titleTv, itemBean.getTitle());
        // The cover is requested at the computed size, the same size set on its layout params.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), imageView, R.drawable.anchorshow_default_img, imgWidth, imgHeight);

        // Status 0, 1 and 2 choose the notice, live and record signs; any other value hides the
        // status view.
        if (itemBean.getTime_status() == 0) {
            AnchorShowUtil.setItemStatus(timeStatusView, timeStatusSign, timeStatusTv, itemBean.getTime_status_text(), R.drawable.anchorshow1_notice_sign);
        } else if (itemBean.getTime_status() == 1) {
            AnchorShowUtil.setItemStatus(timeStatusView, timeStatusSign, timeStatusTv, itemBean.getTime_status_text(), R.drawable.anchorshow1_live_sign);
        } else if (itemBean.getTime_status() == 2) {
            AnchorShowUtil.setItemStatus(timeStatusView, timeStatusSign, timeStatusTv, itemBean.getTime_status_text(), R.drawable.anchorshow1_record_sign);
        } else {
            Util.setVisibility(timeStatusView, View.GONE);
        }

        // Above 10000 the count is divided by 10000 and rounded to one place with the 万 suffix,
        // e.g. 123456 becomes 12.3456 before rounding. Negative counts show "0".
        int watch = ConvertUtils.toInt(itemBean.getWatch_num());
        Util.setTextView(watchNum, watch > 10000 ? ConvertUtils.round((float) (watch * 1.0 / 10000L), 1) + "万" : watch >= 0 ? "" + watch : "0");

        ImageLoaderUtil.loadingImg(mContext, itemBean.getAnchorAvatar(), userAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(17), Util.dip2px(17));
        Util.setTextView(username, itemBean.getAnchorName());

        // Only the avatar opens the anchor center here; the name has no listener.
        userAvatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, itemBean.getAnchorId());
            }
        });

        // Tapping the whole item opens the detail screen by the bean's id.
        viewHolder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToDetail(mContext, sign, itemBean.getId());
            }
        });
    }
}
