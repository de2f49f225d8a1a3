/*
 * Renders a video row with a duration badge, built on BaseItemView. The image is as wide as the
 * usable screen width and half as high. The constructor inflates the layout. initView finds the
 * badge and the image overlay, so it must run before setData and resetView. setData chooses the
 * badge text, and setVideoListener either tags the thumbnail with playback data for the listener
 * passed in or falls back to setListener. The static getTimeByLong formats raw millisecond
 * durations for the badge.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

/**
 * 基本视频模板
 */
public class ItemView68 extends BaseItemView {

    private TextView item_duration;
    private ImageView image_bg;

    public static ItemView68 getInstance(Context context) {
        return new ItemView68(context);
    }

    public ItemView68(Context context) {
        super(context);
        init();
    }

    /**
     * Adds the row layout followed by a divider, and sets only the placeholder image and corner
     * location. All spacing stays at the inherited defaults.
     */
    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.view_68, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
    }

    @Override
    public void initView(ListViewHolder mViewHolder, View view, FinalDb db) {
        super.initView(mViewHolder, view, db);
        item_duration = (TextView) view.findViewById(R.id.item_duration);
        image_bg = (ImageView) view.findViewById(R.id.image_bg);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The side distances are taken off both edges, and the height is half the resulting width,
        // e.g. 1080 wide with no distances gives 1080 by 540.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = index_pic_width / 2;
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean item) {
        super.setData(holder, item);

        // The order is the preformatted duration, then the raw duration through getTimeByLong. If
        // conversion throws, time stays empty and the badge is hidden rather than showing a
        // placeholder.
        String time = "";
        if (!Util.isEmpty(item.getFormat_duration())) {
            time = item.getFormat_duration();
        } else if (!Util.isEmpty(item.getDuration())) {
            try {
                time = getTimeByLong(ConvertUtils.toLong(item.getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!Util.isEmpty(time)) {
            item_duration.setText(time);
            item_duration.setVisibility(View.VISIBLE);
        } else {
            item_duration.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        // Only module id "vod" shows the play icon; the empty check keeps a null id away from
        // equals.
        String moduleId = itemBaseBean.getModule_id();
        if (!TextUtils.isEmpty(moduleId) && moduleId.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @Override
    public void resetView(ListViewHolder mViewHolder, BaseItemView view) {
        super.resetView(mViewHolder, view);
        // A non-zero corner radius from the base class is reused for the overlay drawable on
        // image_bg.
        if (indexPicRadian != 0) {
        image_bg.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian,0x66000000));
        }
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, View.OnClickListener listener, int pos) {
        // The tag carries the full item plus URL, position, column, title and ids for the listener
        // passed in. A missing video URL sends the click to setListener instead.
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.setItemBaseBean(itemBaseBean);
            listVideoBean.setUrl(itemBaseBean.getVideo());
            listVideoBean.setPosition(pos);
            listVideoBean.setColumnName(itemBaseBean.getColumn_name());
            listVideoBean.setTitle(itemBaseBean.getTitle());
            listVideoBean.setVideoId(itemBaseBean.getId());
            listVideoBean.setId(itemBaseBean.getId());
            holder.index_img.setTag(listVideoBean);
            holder.index_img.setOnClickListener(listener);
        } else {
            holder.index_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setListener(holder);
                }
            });
        }
    }

    /**
     * Formats milliseconds as h:mm:ss, or as mm:ss when there are under 3600 whole seconds. For
     * example, 600000 gives 600 s, which is 10 min and 0 s, so "10:00". Negative input clamps
     * seconds to 0 and yields "00:00".
     */
    public static String getTimeByLong(long temp) {
        temp = (int) (temp / 1000);
        //小时
        int hour = 0;
        if (3600 <= temp) {
            hour = (int) (temp / 3600);
            temp = temp - hour * 3600;
        }

        //分钟
        int minute = 0;
        if (60 <= temp) {
            minute = (int) (temp / 60);
            temp = temp - minute * 60;
        }

        int sec = (int) temp;
        sec = sec < 0 ? 0 : sec;
        StringBuilder str = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                str.append("0");
                str.append(hour);
                str.append(":");
            } else {
                str.append(hour);
                str.append(":");
            }
        }

        if (minute < 10) {
            str.append("0");
            str.append(minute);
            str.append(":");
        } else {
            str.append(minute);
            str.append(":");
        }


        if (sec < 10) {
            str.append("0");
            str.append(sec);
        } else {
            str.append(sec);
        }
        return str.toString();
    }
}
