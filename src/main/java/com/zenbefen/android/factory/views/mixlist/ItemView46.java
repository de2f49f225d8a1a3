/*
 * Renders a large image row with a duration badge, an optional click counter and a share button,
 * built on BaseItemView. initView looks up the extra views that setData and resetView use later,
 * so it must run first. setImageSize fixes the image at the full usable width with a 1.75 ratio,
 * and resetView applies that size to the image container. Each time setData runs, it reads module
 * configuration to decide whether the click counter is shown and how. The static getTimeByLong
 * turns a millisecond duration into the clock text for the badge.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

public class ItemView46 extends BaseItemView {

    private LinearLayout share_ll;
    private TextView tv_duration;
    private RelativeLayout rl_image_layout;
    private LinearLayout click_num_ll;
    private ImageView image_bg;

    public static ItemView46 getInstance(Context context) {
        return new ItemView46(context);
    }

    public ItemView46(Context context) {
        super(context);
        init();
    }

    /**
     * Adds the row layout, a divider and a transparent spacer, in that order. The inherited
     * defaults set here give this row a white title color and comment number display mode 1.
     */
    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.view_46, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null));

        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        commentNumDisplayMode = 1;
        default_sideDistance = 0;
        default_topDistance = 0;
        default_title_color = "#ffffff";
    }

    @Override
    public void initView(ListViewHolder mViewHolder, View view, FinalDb db) {
        super.initView(mViewHolder, view, db);

        share_ll = (LinearLayout) view.findViewById(R.id.share_ll);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        rl_image_layout = (RelativeLayout) view.findViewById(R.id.rl_image_layout);
        click_num_ll = (LinearLayout) view.findViewById(R.id.click_num_ll);
        image_bg = (ImageView) view.findViewById(R.id.image_bg);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The width is the screen width minus the outer and inner side distances on both sides.
        // The height is that width divided by 1.75 and truncated, e.g. 1080 with both distances 0
        // gives 1080 by 617.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (((double) index_pic_width) / 1.75);
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean item) {
        super.setData(holder, item);

        // The counter, its label and its container are shown only when the showClickNum config
        // value is 1. The default "0" hides all three.
        if (holder.click_num_tv != null) {
            showClick = getConfigNum(getConfigData("showClickNum", "0"));
            setViewVisibility(holder.click_num_tv, showClick == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.click_tv, showClick == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(click_num_ll, showClick == 1 ? View.VISIBLE : View.GONE);
            // showClickImage falls back to the current mode, so a missing key keeps the previous
            // value. Mode 1 replaces the text label with a 13dp square icon with a 2dp right gap.
            // The layout params are changed only when the view already has some. Any other mode
            // restores the text label.
            clickNumDisplayMode = getConfigNum(getConfigData("showClickImage", clickNumDisplayMode + ""));
            if (clickNumDisplayMode == 1) {
                holder.click_tv.setText("");
                holder.click_tv.setBackgroundResource(R.drawable.mix_46_click_num);
                LinearLayout.LayoutParams clickParams = (LinearLayout.LayoutParams) holder.click_tv.getLayoutParams();
                if (clickParams != null) {
                    clickParams.width = Util.toDip(13);
                    clickParams.height = Util.toDip(13);
                    clickParams.rightMargin = Util.toDip(2);
                    holder.click_tv.setLayoutParams(clickParams);
                }
            } else {
                holder.click_tv.setText("点击");
            }

        }

        // The duration text stays empty when the item has no duration, and becomes "00:00" if
        // conversion fails. The badge's visibility is not changed here in either case.
        String time = "";
        if (!Util.isEmpty(item.getDuration())) {
            try {
                time = getTimeByLong(ConvertUtils.toLong(item.getDuration()));
            } catch (Exception e1) {
                e1.printStackTrace();
                time = "00:00";
            }
        }
        tv_duration.setText(time);

        tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8),
                ColorUtil.getColor("#000000")));

        click_num_ll.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8),
                ColorUtil.getColor("#000000")));
        // The share button opens the share screen for this item. It passes the module's ename
        // value from module_data and the bundle built by getShareBundle. The listener captures the
        // item, which is why the parameter is final.
        share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""),
                        getShareBundle(item, "", false), null);
            }
        });

    }


    /**
     * Returns false for every item.
     */
    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        String moduleId = itemBaseBean.getModule_id();
        // The play icon appears only for module id "vod". The empty check keeps a null id away
        // from equals.
        if (!TextUtils.isEmpty(moduleId) && moduleId.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @Override
    public void changeTextColorOfListener(TextView tv, int state) {
        //暂时不做
    }

    @Override
    public void resetView(ListViewHolder mViewHolder, BaseItemView view) {
        super.resetView(mViewHolder, view);
        // Applies the size computed in setImageSize to the image container. A non-zero
        // indexPicRadian also gives image_bg an overlay drawable with that same corner radius.
        rl_image_layout.getLayoutParams().width = index_pic_width;
        rl_image_layout.getLayoutParams().height = index_pic_height;
        if (indexPicRadian != 0) {
            image_bg.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian,0x66000000));
        }
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, View.OnClickListener listener,
                                 int pos) {
        // A thumbnail with a video URL gets a ListVideoBean tag holding the URL, position, column,
        // title and id, and takes the listener passed in. Any other case routes the thumbnail
        // click to setListener.
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.setUrl(itemBaseBean.getVideo());
            listVideoBean.setPosition(pos);
            listVideoBean.setColumnName(itemBaseBean.getColumn_name());
            listVideoBean.setTitle(itemBaseBean.getTitle());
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
     * Takes milliseconds and builds h:mm:ss, or mm:ss when there are no hours. The value is cut to
     * whole seconds, then split into hours, minutes and seconds, and each part under 10 gets a
     * leading zero. For example, 3725000 gives 3725 s, which is 1 h, 2 min and 5 s, so "01:02:05";
     * 65000 gives "01:05". Zero or negative input gives "00:00", because neither split runs and
     * seconds are clamped at 0.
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
