/*
 * Shows a single live item as a picture with a status label. setData takes the first item of the
 * first entry and builds its picture URL from indexpic parts. It picks a label and a coloured
 * triangle from live_status and sets a click on the picture that opens the detail screen. Binding
 * runs on every call, with no content-key check.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播列表
 */
public class StyleListStyle4ViewHolder5 extends StyleListStyle4BaseHolder {

    /**
     * The picture is sized to the full screen width by Util.toDip(147).
     */
    private int picHeight = Util.toDip(147);
    private int picWidth = Variable.WIDTH;

    public StyleListStyle4ViewHolder5(Context context, ViewGroup parent) {
        super(context, R.layout.style4_list_item_item5, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(HomePageBean mBean) {
        super.setData(mBean);
        // Returns without binding when the entry, its item list or its first item is missing or
        // the list is empty, leaving the previous bind's views in place.
        if(mBean.data == null || mBean.data.get(0) == null || mBean.data.get(0).data == null || mBean.data.get(0).data.size() <=0 || mBean.data.get(0).data.get(0) == null){
            return;
        }
        final HomePageBean.DataBeanX.DataBean dataBean = mBean.data.get(0).data.get(0);

        // Joins host, dir, filepath and filename directly, with no separator added.
        String imgUrl = dataBean.indexpic.host + dataBean.indexpic.dir + dataBean.indexpic.filepath + dataBean.indexpic.filename;
        setImageView(R.id.img,imgUrl,picWidth,picHeight);

        String pre_title = "";

        Drawable drawable = null;
        // live_status picks the label and icon: 1 is a preview, 2 is live, and any other value is
        // a review.
        if(dataBean.live_status == 1){
            //预告
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            // start_time is a string of seconds, and times 1000 gives milliseconds, e.g. "90"
            // becomes 90000.
            long start_time = Long.parseLong(mBean.data.get(0).data.get(0).start_time) * 1000;
            String mStartTime = simpleDateFormat.format(new Date(start_time));

            Date date = new Date();
            date.setTime(start_time);
            // The label joins "预告", the result of DataConvertUtil.getDaysBetween and the HH:mm
            // start time with spaces; SimpleDateFormat uses the device's default time zone.
            pre_title = "预告"+" "+ DataConvertUtil.getDaysBetween(date) + " " + mStartTime ;
            drawable = ThemeUtil.getDrawable(R.drawable.triangle_blue);
        }else if(dataBean.live_status == 2){
            //直播
            drawable = ThemeUtil.getDrawable(R.drawable.triangle_red);
            pre_title = "直播";
        }else{
            //回顾
            drawable = ThemeUtil.getDrawable(R.drawable.triangle_write);
            pre_title = "回顾";
        }
        TextView preTitle = (TextView)retrieveView(R.id.cloud_pre_title);
        // The triangle sits to the left of the label at its intrinsic size.
        preTitle.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        preTitle.setText(pre_title);

        retrieveView(R.id.img).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The joined picture URL, not index_pic, is passed as the image for the detail
                // screen.
                readedHistoryUtil.goDetail(fdb, mContext, dataBean.title, dataBean.content_fromid + "", dataBean.site_id + "",
                        dataBean.bundle_id, dataBean.column_id + "", dataBean.column_name, dataBean.id + "", dataBean.publish_time + "", dataBean.module_id,
                        dataBean.link, dataBean.outlink, dataBean.cssid + "",imgUrl);
            }
        });

    }

}
