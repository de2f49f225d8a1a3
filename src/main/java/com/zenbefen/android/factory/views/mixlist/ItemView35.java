/*
 * Builds a list row from the view_35 layout and binds an item with white title and brief, a
 * participation count and a relative publish time. init sets style defaults, initView finds the
 * extra count, time and mask views, setData fills them, and resetView applies config: an optional
 * dark mask over the image and whether the count and time rows are shown. Two static helpers, a
 * colored-shape builder and a relative-time formatter, serve setData.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.db.FinalDb;

public class ItemView35 extends BaseItemView {
    public static ItemView35 getInstance(Context context) {
        return new ItemView35(context);
    }
    
    private View index_img_crop;
    private String showMask;

    public ItemView35(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_35, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        default_line_color = "#cccccc";

        default_title_color = "#ffffff";//标题颜色
        default_brief_color = "#ffffff";//简介颜色
        default_showBrief = 1;//是否展示简介  1：显示，0：不显示；
        cornerPicLocationInt = 3;//图片位置默认
        default_out_topDiatance = 0;
        default_spaceBriefToTitle = 0;
        defaultImgWidthRadio = 2;
        showTujiNum = 1;
        placeIndexpic = R.drawable.default_logo_loading_400;

    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);
        holder.item_spot_type = (TextView) view.findViewById(R.id.item_spot_type);
        holder.item_spot_time = (TextView) view.findViewById(R.id.item_spot_time);
        holder.item_spot_time_img = (ImageView) view.findViewById(R.id.item_spot_time_img);
        holder.item_spot_type_img = (ImageView) view.findViewById(R.id.item_spot_type_img);
        index_img_crop = view.findViewById(R.id.index_img_crop);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        //处理direct item_type的padding、直播样式、报点
        if (TextUtils.equals("vod", itemBaseBean.getModule_id())
                && cornerPicLocationInt == 5
                && holder.content_layout != null)
            holder.content_layout.setPadding(Util.toDip(10), Util.toDip(8), Util.toDip(40), Util.toDip(8));
        else holder.content_layout.setPadding(Util.toDip(10), Util.toDip(8), Util.toDip(10), Util.toDip(8));
        // Live-status briefs get a square colored background: red for a live broadcast, blue for
        // replays and upcoming broadcasts; any other brief keeps its current background.
        if (TextUtils.equals("正在直播", itemBaseBean.getBrief())){
            holder.brief_tv.setBackgroundDrawable(getGradientDrawable(Color.parseColor("#cc0000"),0));
        }else if (TextUtils.equals("直播回顾", itemBaseBean.getBrief())
                || TextUtils.equals("直播预告", itemBaseBean.getBrief())){
            holder.brief_tv.setBackgroundDrawable(getGradientDrawable(Color.parseColor("#5977bc"),0));
        }
        // Counts above 10000 are shown in units of 万: 12345 becomes 1.2345, passed through
        // ConvertUtils.round(…, 1), then suffixed with 万; 0 to 10000 are shown as is, and a
        // negative value leaves only the 参与 suffix.
        int click_num = ConvertUtils.toInt(itemBaseBean.getClick_num());
        String spotNum = "";
        if (click_num > 10000) {
            spotNum = ConvertUtils.round((float) (1.0D * click_num / 10000), 1)+"万";
        } else if (click_num >= 0) {
            spotNum = click_num + "";
        }
        holder.item_spot_type.setText(spotNum +"参与");

        holder.item_spot_time.setText(getStandardDate(itemBaseBean.getPublish_time()));
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        holder.brief_tv.setPadding(Util.toDip(5),Util.toDip(2),Util.toDip(5),Util.toDip(2));
        //处理遮罩层
        showMask = getConfigData("showMask", "0");
        // Only the exact value "1" turns the mask on; it then matches the thumbnail size and is
        // tinted translucent black, otherwise it is made fully transparent.
        if(TextUtils.equals("1",showMask)){
            index_img_crop.getLayoutParams().width = index_pic_width;
            index_img_crop.getLayoutParams().height = index_pic_height;
            index_img_crop.setBackgroundColor(Color.parseColor("#4d000000"));
        }else {
            index_img_crop.setBackgroundColor(Color.parseColor("#00000000"));
        }
        //处理报点是否展示
        if (showClick == 1){
            holder.item_spot_type.setVisibility(View.VISIBLE);
            holder.item_spot_type_img.setVisibility(View.VISIBLE);
        }else {
            holder.item_spot_type.setVisibility(View.GONE);
            holder.item_spot_type_img.setVisibility(View.GONE);
        }
        //处理时间是否展示
        if (showTime == 1){
            holder.item_spot_time.setVisibility(View.VISIBLE);
            holder.item_spot_time_img.setVisibility(View.VISIBLE);
        }else {
            holder.item_spot_time.setVisibility(View.GONE);
            holder.item_spot_time_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeTextColorOfListener(TextView view, int position) {
    }

    /**
     * Always false for this style, and changeTextColorOfListener above is empty.
     */
    @Override
    protected boolean isReaded() {
        return false;
    }

    /**
     * The eight radii are x and y for each of the four corners, all set to angle; passing 0 gives
     * square corners.
     */
    public static GradientDrawable getGradientDrawable(int color , int angle) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{angle,angle,angle,angle,angle,angle,angle,angle});
        return drawable;
    }



    /**
     * Accepts a "yyyy-MM-dd HH:mm:ss" string or, when that parse fails, whatever
     * Util.convertTimeStamp reads; returns "" for empty input or any other exception.
     */
    public static String getStandardDate(String timeStr) {

        if (TextUtils.isEmpty(timeStr)) return "";

        StringBuffer sb = new StringBuffer();
        try {
            long t = 0;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = format.parse(timeStr);
                t = date.getTime();
            } catch (ParseException e) {
                t = Util.convertTimeStamp(timeStr);
            }

            // Elapsed milliseconds since publishing; a future time makes this negative, every unit
            // below is then at most zero and the result is 刚刚.
            long time = System.currentTimeMillis() - t;
            long mill = (long) Math.ceil(time / 1000);//秒前

            // Each unit uses integer division before the final float division, then rounds up;
            // e.g. 90 s gives mill 90, minute ceil(1500/1000.0) = 2, hour 1, day 1.
            long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前

            long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时

            long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

            // Minus one, so weeks appear only past seven days: 10 days gives ceil(1.43) - 1 = 1,
            // shown as 1周前.
            long week = (long) Math.ceil(time / 7 / 24 / 60 / 60 / 1000.0f) - 1l;// 周

            if (week > 0) {
                sb.append(week + "周");
            } else if (day - 1l > 0) {
                sb.append((day - 1l) + "天");
            } else if (hour - 1l > 0) {
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append((hour - 1l) + "小时");
                }
            } else if (minute - 1l > 0) {
                if (minute == 60l) {
                    sb.append("1小时");
                } else {
                    sb.append((minute - 1l) + "分钟");
                }
            } else if (mill - 1l > 0) {
                if (mill == 60l) {
                    sb.append("1分钟");
                } else {
                    sb.append((mill) + "秒");
                }
            } else {
                sb.append("刚刚");
            }
            // Only 刚刚 goes without the 前 suffix.
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
        } catch (Exception e) {
            sb.append("");
        }
        return sb.toString();
    }
}
