/*
 * Shows the current user's shows as cards with a cover image, live-state badge, audience count,
 * title, creation time and category. Cover size and hot-icon size are computed once in the
 * constructor and reused by every bind. onBindViewHolder reads one AnchorShowBean per position and
 * restyles the recycled views. setIs_anchor decides whether the review-status badge appears, so
 * call it before binding, or refresh after. Tapping a card opens the show's detail page through
 * AnchorShow1GotoUtil, using sign and the bean id.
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
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

public class AnchorShow1UserCenterAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, RVBaseViewHolder> {

    private Context mContext;
    private String sign;
    /**
     * Cover size in pixels. It is fixed at construction from the screen width, so it is not
     * recomputed if Variable.WIDTH changes later.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * False by default, so the review badge stays hidden until setIs_anchor(true) is called.
     */
    private boolean isAnchor = false;
    private int iconWidth;
    private int iconHeight;

    public AnchorShow1UserCenterAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        // The cover takes half the screen width, and its height is 0.54 of that. For example,
        // WIDTH 1080 gives imgWidth 540 and imgHeight (int) 291.6 = 291.
        imgWidth = Variable.WIDTH / 2;
        imgHeight = (int) (imgWidth * 0.54);

        // The getDimension results are truncated to int and used to size the compound drawable on
        // the audience text in every bind.
        iconWidth = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_width);
        iconHeight = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_height);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with the parent but attachToRoot false lets the layout params come from the
        // RecyclerView without adding the view twice.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_usercenter_item_layout, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override

    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {

        // The base class bind runs first, before this item's views are filled.
        super.onBindViewHolder(holder, position, isItem);

        final AnchorShowBean itemBean = items.get(position);

        // A null entry in items leaves the recycled views showing whatever they held before.
        if (null == itemBean) return;

        RelativeLayout itemView = (RelativeLayout) holder.retrieveView(R.id.anchorshow1_usercenter_item_view);
        ImageView imgIv = (ImageView) holder.retrieveView(R.id.anchorshow1_usercenter_item_img);   //图片
        View statusView = holder.retrieveView(R.id.anchorshow1_usercenter_item_status_view);
        View statusSign = holder.retrieveView(R.id.anchorshow1_usercenter_item_status_sign);
        TextView timeStatus = (TextView) holder.retrieveView(R.id.anchorshow1_usercenter_item_status_tv);
        TextView checkTv = (TextView) holder.retrieveView(R.id.anchorshow1_usercenter_item_check);
        TextView titleTv = (TextView) holder.retrieveView(R.id.anchorshow1_usercenter_item_title);
        TextView audienceTv = (TextView) holder.retrieveView(R.id.anchorshow1_usercenter_item_audience);
        TextView timeTv = (TextView) holder.retrieveView(R.id.anchorshow1_usercenter_item_time);
        TextView typeTv = (TextView) holder.retrieveView(R.id.anchorshow1_usercenter_item_type);

        //设置人气图标
        Util.setCompoundDrawables(audienceTv, iconWidth, iconHeight, 0);

        //设置封面图
        RelativeLayout.LayoutParams pic_params = (RelativeLayout.LayoutParams) imgIv.getLayoutParams();
        // Width and height are reassigned on every bind, so each recycled holder keeps the
        // computed cover size.
        pic_params.width = imgWidth;
        pic_params.height = imgHeight;
        imgIv.setLayoutParams(pic_params);
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), imgIv, R.drawable.anchorshow_default_img);

        //每行后边距
        if ((position + 1) % 2 == 1) {
            itemView.setPadding(0, 0, Util.dip2px(0.5f), 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
        //设置直播状态
        if (itemBean.getTime_status() == 0) {
            AnchorShowUtil.setItemStatus(statusView, statusSign, timeStatus, itemBean.getTime_status_text(), R.drawable.anchorshow1_notice_sign);
        } else if (itemBean.getTime_status() == 1) {
            AnchorShowUtil.setItemStatus(statusView, statusSign, timeStatus, itemBean.getTime_status_text(), R.drawable.anchorshow1_live_sign);
        } else if (itemBean.getTime_status() == 2) {
            AnchorShowUtil.setItemStatus(statusView, statusSign, timeStatus, itemBean.getTime_status_text(), R.drawable.anchorshow1_record_sign);
        } else {
            Util.setVisibility(statusView, View.GONE);
        }

        //设置 待审核/审核通过/审核失败
        if (isAnchor) {
            Util.setVisibility(checkTv, View.VISIBLE);
            if (itemBean.getStatus() == 1) {

                Util.setTextView(checkTv, ResourceUtils.getString(R.string.anchorshow1_usercenter_item_check_wait));
                checkTv.setBackgroundResource(R.drawable.anchorshow1_item_check_wait_bg);

            } else if (itemBean.getStatus() == 2) {

                Util.setTextView(checkTv, ResourceUtils.getString(R.string.anchorshow1_usercenter_item_check_yes));
                checkTv.setBackgroundResource(R.drawable.anchorshow1_item_check_yes_bg);

            } else if (itemBean.getStatus() == 3) {

                Util.setTextView(checkTv, ResourceUtils.getString(R.string.anchorshow1_usercenter_item_check_no));
                checkTv.setBackgroundResource(R.drawable.anchorshow1_item_check_no_bg);

            } else {
                Util.setVisibility(checkTv, View.GONE);
            }
        } else {
            Util.setVisibility(checkTv, View.GONE);
        }

        //人气
        int num = ConvertUtils.toInt(itemBean.getWatch_num());
        String watch_num = "";
        if (num > 10000) {
            watch_num = (ConvertUtils.round((float) (num * 1.0 / 10000), 1)) + "万";
        } else if (num >= 0) {
            watch_num = num + "";
        } else {
            watch_num = "0";
        }
        Util.setTextView(audienceTv, watch_num);

        //标题
        Util.setTextView(titleTv , itemBean.getTitle());
        //时间
        Util.setTextView(timeTv , DataConvertUtil.timestampToString(ConvertUtils.toLong(itemBean.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"));
        //分类名
        Util.setTextView(typeTv , itemBean.getSort_name());

        //item点击事件
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {

                AnchorShow1GotoUtil.goToDetail(mContext, sign, itemBean.getId());
            }
        });

    }

    /**
     * Only stores the flag. Items that are already bound do not update until they are rebound.
     */
    public void setIs_anchor(boolean is_anchor) {
        this.isAnchor = is_anchor;
    }

}
