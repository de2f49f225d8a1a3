/*
 * Builds one row for a video or picture item: a wide image with a duration badge, a share button
 * and a comment icon. When the item carries a video URL, tapping the image hands the supplied
 * listener the image view, tagged with a ListVideoBean, and sends a click report; otherwise the
 * tap goes to setListener. setImageSize makes the image span the screen width minus side distances
 * at 2:1, and resetView applies that size to the image container. Opening an item also records a
 * watch_vod credit operation.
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
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

/**
 * 图片视频合一样式
 */
public class ItemView41 extends BaseItemView {

    private String hgOutlinkvod = "vod/VideoDetail"; // 视频
    private String hgOutlinknews = "news/NewsDetail"; // 新闻
    private String hgOutlinktuji = "tuji/PhotosDetail"; // 图集


    /**
     * Set in initView and used by setData and resetView, so they act on the views found in the
     * most recent initView call.
     */
    private RelativeLayout rl_image_layout;
    private TextView tv_duration;
    private ImageView iv_share;
    private ImageView image_bg;


    public ItemView41(Context context) {
        super(context);
        init();
    }

    public static ItemView41 getInstance(Context context) {
        return new ItemView41(context);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_41, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        // Comment mode 1 replaces the comment count with an icon (see resetView); side and top
        // distances default to zero.
        commentNumDisplayMode=1;
        default_sideDistance = 0;
        default_topDistance = 0;
    }


    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);
        iv_share = view.findViewById(R.id.iv_share);
        tv_duration = view.findViewById(R.id.tv_duration);
        rl_image_layout = view.findViewById(R.id.rl_image_layout);
        image_bg = view.findViewById(R.id.image_bg);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The base sizes are replaced: the image spans the screen width less outer and inner
        // distance on both sides, at 2:1; e.g. 1080 px with outSideDistance 20 and sideDistance 0
        // gives 1040 × 520.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = index_pic_width / 2;
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);

        // The click count gets a 看过 suffix only when present; click_tv is always hidden in this
        // style.
        String count = data.getClick_num();
        if (!TextUtils.isEmpty(count)) {
            holder.click_num_tv.setText(count + "看过");
        }
        holder.click_tv.setVisibility(View.GONE);

        // A preformatted duration wins; otherwise the raw duration is read as milliseconds and
        // formatted by this class's static getTimeByLong, and a conversion error leaves the badge
        // hidden.
        String src = "";
        if (!Util.isEmpty(data.getFormat_duration())) {
            src = data.getFormat_duration();
        } else if (!Util.isEmpty(data.getDuration())) {
            try {
                src = ItemView41.getTimeByLong(ConvertUtils.toLong(data.getDuration()));
            } catch (Exception e) {
                src = "";
                e.printStackTrace();
            }
        }
        if (!Util.isEmpty(src)) {
            tv_duration.setText(src);
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#000000")));

        } else {
            tv_duration.setVisibility(View.GONE);
        }

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with the module's ename from module_data, defaulting to "", and the share
                // bundle for this item.
                Go2Util.goShareActivity(
                        context,
                        ConfigureUtils.getMultiValue(module_data,
                                "ename", ""),
                        getShareBundle(data, "", false), null);
            }
        });
        // In icon mode the comment view is forced visible even with no or zero comments, since it
        // shows an icon rather than a number.
        if(commentNumDisplayMode==1&&(TextUtils.isEmpty(itemBaseBean.getComment_num())|| TextUtils.equals("0",itemBaseBean.getComment_num()))){
            setViewVisibility(holder.comment_tv, View.VISIBLE);
        }

    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        // The play icon appears only when module_id is exactly vod.
        String moduleId = itemBaseBean.getModule_id();
        if (!TextUtils.isEmpty(moduleId)&&moduleId.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        }else{
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        rl_image_layout.getLayoutParams().width = index_pic_width;
        rl_image_layout.getLayoutParams().height = index_pic_height;
        // With rounded image corners the background gets a matching translucent black shape; at
        // radius 0 it is left as is.
        if (indexPicRadian != 0) {
            image_bg.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian, 0x66000000));
        }

        if (holder.comment_tv != null&&commentNumDisplayMode==1) {
            // Text is cleared and a 13 dp icon set as background; the cast requires comment_tv's
            // parent to be a LinearLayout.
            holder.comment_tv.setText("");
            holder.comment_tv.setBackgroundResource(com.zenbefen.android.factory.compbase.R.drawable.mix1_icon_41_comment);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.comment_tv.getLayoutParams();
            if(params!=null) {
                params.width=Util.toDip(13);
                params.height=Util.toDip(13);
                holder.comment_tv.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void itemGoto(ItemBaseBean dataBean) {
        super.itemGoto(dataBean);
        // Runs after the base navigation, for every opened item, video or not.
        CCMemberCreditUtil.creditOpration("watch_vod", null);
    }

    /**
     * Milliseconds to "HH:MM:SS", or "MM:SS" under one hour, dropping fractions of a second; e.g.
     * 3,725,000 ms → 3725 s → 1 h, 125 s → 2 min, 5 s → "01:02:05"; 65,000 ms → "01:05".
     */
    public static String getTimeByLong(long finishTime) {
        int lastSecond, hour, minu, second;
        String time;
        StringBuilder stringBuilder = new StringBuilder();
        lastSecond = (int) (finishTime / 1000);
        if (3600 <= lastSecond) {
            hour = lastSecond / 3600;
            lastSecond = lastSecond - hour * 3600;
        } else
            hour = 0;

        if (60 <= lastSecond) {
            minu = lastSecond / 60;
            lastSecond = lastSecond - minu * 60;
        } else
            minu = 0;

        // A negative input leaves hour and minute at 0 and clamps seconds, giving "00:00".
        if (0 <= lastSecond)
            second = lastSecond;
        else
            second = 0;

        // Hours of 10 or more are not padded and never roll into days, e.g. 36000 s gives
        // "10:00:00".
        if (hour > 0) {
            if (hour < 10) {
                stringBuilder.append("0").append(hour).append(":");
            } else {
                stringBuilder.append(hour).append(":");
            }
        }

        if (minu < 10) {
            stringBuilder.append("0").append(minu).append(":");
        } else {
            stringBuilder.append(minu).append(":");
        }

        if (second < 10) {
            stringBuilder.append("0").append(second);
        } else {
            stringBuilder.append(second);
        }
        time = stringBuilder.toString();
        return time;
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, final View.OnClickListener listener, int postion) {
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean video = new ListVideoBean();
            video.setUrl(itemBaseBean.getVideo());
            video.setPosition(postion);
            video.setColumnName(itemBaseBean.getColumn_name());
            video.setTitle(itemBaseBean.getTitle());
            video.setVideoId(itemBaseBean.getId());
            video.setId(itemBaseBean.getId());
            // is_svideo decides orientation when set; otherwise an "a:b" aspect with numeric parts
            // is vertical when a < b, e.g. "9:16"; other aspects leave it unset.
            if (!TextUtils.isEmpty(itemBaseBean.getIs_svideo())) {
                video.setIsVertical(ConvertUtils.toBoolean(itemBaseBean.getIs_svideo()));
            } else {
                if (!TextUtils.isEmpty(itemBaseBean.getAspect())) {
                    String[] split = itemBaseBean.getAspect().split(":");
                    if (split != null && split.length >= 2 && Util.isNumeric(split[0]) && Util.isNumeric(split[1])) {
                        video.setIsVertical(ConvertUtils.toInt(split[0]) < ConvertUtils.toInt(split[1]));
                    }
                }
            }
            holder.index_img.setTag(video);
            holder.index_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the ListVideoBean from the image's tag; a click
                    // statistics report follows.
                    if (listener != null) listener.onClick(holder.index_img);
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, itemBaseBean, String.valueOf(StatsEventType.click)));
                }
            });
        } else
            holder.index_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a video URL the tap is passed to setListener with this holder.
                    setListener(holder);
                }
            });
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int position) {
    }
}
