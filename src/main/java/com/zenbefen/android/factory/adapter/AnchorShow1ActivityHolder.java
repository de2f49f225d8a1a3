/*
 * Binds one AnchorShowBean into an inflated card: it sizes the cover image and fills the title,
 * cover, status badge, audience count, anchor avatar, name and column. It also wires three click
 * targets. The constructor fixes a default cover size from the screen width, and the one-argument
 * setData passes that size to the three-argument overload, which callers may also use with their
 * own size. Taps on the avatar or name open an anchor center screen. A tap on the card opens a
 * detail screen and records the item in history. Both open the Style2 activity when its class
 * resolves by reflection, otherwise the Style1 one.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShowHistoryUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

public class AnchorShow1ActivityHolder extends AnchorShowBaseViewHolder {

    /**
     * Default cover size, computed once in the constructor and used only by the one-argument
     * setData.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;

    public AnchorShow1ActivityHolder(Context mContext, String sign, ViewGroup parent) {
        super(mContext, sign, LayoutInflater.from(mContext).inflate(R.layout.anchor_item_activity_1, parent, false));
        // Half the screen width, with height at 0.53 of that; e.g. a WIDTH of 1080 gives 540 by
        // 286, since 540 * 0.53 = 286.2 is truncated by the int cast.
        imgWidth = Variable.WIDTH/2;
        imgHeight = (int)(imgWidth * 0.53);
    }

    @Override
    public void setData(AnchorShowBean itemBean) {
        setData(itemBean, imgWidth, imgHeight);
    }

    /**
     * A null bean returns before any view is touched, so the views keep whatever they showed
     * before.
     */
    public void setData(final AnchorShowBean itemBean, int imgWidth, int imgHeight) {
        if (itemBean == null) {
            return;
        }
        RelativeLayout itemLayout = (RelativeLayout) retrieveView(R.id.anchorshow1_item_view);
        ImageView imageView = (ImageView) retrieveView(R.id.anchorshow1_item_img);
        View timeStatusView = retrieveView(R.id.anchorshow1_item_status_view);
        View timeStatusSign = retrieveView(R.id.anchorshow1_item_status_sign);
        TextView timeStatusTv = (TextView) retrieveView(R.id.anchorshow1_item_status_tv);
        TextView titleTv = (TextView) retrieveView(R.id.anchorshow1_item_title);
        CircleImageView userAvatar = (CircleImageView) retrieveView(R.id.anchorshow1_item_user_avatar);
        TextView username = (TextView) retrieveView(R.id.anchorshow1_item_user_name);
        TextView watchNum = (TextView) retrieveView(R.id.anchorshow1_item_audience);
        TextView sort_name = (TextView) retrieveView(R.id.anchorshow1_item_column);

        // Sets the audience count's compound drawable using 12 and 10 dip dimensions.
        Util.setCompoundDrawables(watchNum, Util.toDip(12), Util.toDip(10), 0);
        // The cast requires the image's parent to be a RelativeLayout; writing the params back is
        // what applies the new size.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgHeight;
        imageView.setLayoutParams(lp);

        // Every card gets the same 1 dip right padding, whatever its position.
        itemLayout.setPadding(0, 0, Util.dip2px(1), 0);

        Util.setTextView(titleTv, itemBean.getTitle());
        // The default drawable is shown while the cover loads or when there is none.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), imageView, R.drawable.anchorshow_default_img);

        // Status 0, 1 and 2 choose the notice, live and record sign drawables for the badge; any
        // other value hides the whole status view.
        if (itemBean.getTime_status() == 0) {
            AnchorShowUtil.setItemStatus(timeStatusView, timeStatusSign, timeStatusTv, itemBean.getTime_status_text(), R.drawable.anchorshow1_notice_sign);
        } else if (itemBean.getTime_status() == 1) {
            AnchorShowUtil.setItemStatus(timeStatusView, timeStatusSign, timeStatusTv, itemBean.getTime_status_text(), R.drawable.anchorshow1_live_sign);
        } else if (itemBean.getTime_status() == 2) {
            AnchorShowUtil.setItemStatus(timeStatusView, timeStatusSign, timeStatusTv, itemBean.getTime_status_text(), R.drawable.anchorshow1_record_sign);
        } else {
            Util.setVisibility(timeStatusView, View.GONE);
        }

        // Counts above 10000 are shown in units of ten thousand with the 万 suffix, e.g. 25300
        // becomes 2.53 before ConvertUtils.round(…, 1). Exactly 10000 prints as "10000", and a
        // negative count prints as "0".
        int watch = ConvertUtils.toInt(itemBean.getWatch_num());
        Util.setTextView(watchNum, watch > 10000 ? ConvertUtils.round((float) (watch * 1.0 / 10000L), 1) + "万" : watch >= 0 ? "" + watch : "0");

        // The avatar is loaded at 17 dip square, with a default header icon.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAnchorAvatar(), userAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(17), Util.dip2px(17));
        Util.setTextView(username, itemBean.getAnchorName());
        Util.setTextView(sort_name, itemBean.getSort_name());

        // The avatar and the name lead to the same anchor center for this bean's anchor id.
        userAvatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToAnchorCenter(itemBean.getAnchorId());
            }
        });

        username.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToAnchorCenter(itemBean.getAnchorId());
            }
        });

        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // If the Style2 detail activity class can't be resolved, the Style1 detail screen
                // is opened instead with the same "id" bundle.
                Class<?> cla = ReflectUtil.getClass(Go2Util.getActivityName("ModAnchorShowStyle2Detail"));
                if (cla == null) {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1Detail", null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle2Detail", null, bundle);
                }
                // History is recorded after the detail screen is started, with null as the second
                // argument.
                AnchorShowHistoryUtil.addNetHistory(itemBean, null);
            }
        });
    }

    /**
     * Uses the same reflection fallback as the card tap, but the bundle key here is "anchorID",
     * not "id".
     */
    private void goToAnchorCenter(String anchorId) {
        Bundle bundle = new Bundle();
        bundle.putString("anchorID", anchorId);
        Class<?> cla = ReflectUtil.getClass(Go2Util.getActivityName("ModAnchorShowStyle2UserCenter"));
        if (cla == null) {
            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1UserCenter", null, bundle);
        } else {
            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle2UserCenter", null, bundle);
        }
    }
}
