/*
 * Binds one harvest list item that shows a single wide image with rounded corners, a publish time,
 * and praise and comment counts. The image size is fixed once in the constructor from the screen
 * width. setData relies on the base class's bind before it sets the image, the formatted time and
 * the count fallbacks.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class Harvest5ContentViewHolder12 extends Harvest5BaseHolder {

    public Harvest5ContentViewHolder12(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_apps_sub_list4_item, parent);
        // The width is the screen width minus 28dp. The height keeps a 331:143 ratio with integer
        // division: a width of 1052 gives 1052*143/331 = 454.
        imgWidth = Variable.WIDTH - SizeUtils.dp2px(28);
        imgHeight = imgWidth * 143 / 331;
    }

    @Override
    public void setData(Harvest5ItemBean itemBean) {
        super.setData(itemBean);
        setImageView(R.id.harvest5_praise_img, itemBean.getImgUrl(), imgWidth, imgHeight);
        RoundedImageView iv = (RoundedImageView) retrieveView(R.id.harvest5_praise_img);
        // The corner radius is 10dp, applied on every bind.
        iv.setCornerRadius(Util.dip2px(10));

        TextView itemDataTv = (TextView) retrieveView(R.id.item_data);
        String pubTime = itemBean.getPublish_time();
        // The publish time string is converted to a long and then formatted for mixed lists.
        itemDataTv.setText(DataConvertUtil.standard_MixList(DataConvertUtil.timestampToLong(pubTime)));

        TextView tvPraise = (TextView) retrieveView(R.id.harvest5_praise_num_tv);
        TextView tvComment = (TextView) retrieveView(R.id.harvest5_comment_num_tv);
        // If the count views are still empty after the base bind, they show "0" instead of staying
        // blank.
        if (Util.isEmpty(tvPraise.getText().toString())) {
            tvPraise.setText("0");
        }
        if (Util.isEmpty(tvComment.getText().toString())) {
            tvComment.setText("0");
        }
    }
}
