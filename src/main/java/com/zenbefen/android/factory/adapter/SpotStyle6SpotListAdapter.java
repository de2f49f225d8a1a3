/*
 * Binds the user's own SpotBean events into rows with a review badge, title, thumbnail, start and
 * end times, and an action button. The badge follows status "0", "1" or "2" and uses three
 * backgrounds built once in the constructor. The button is hidden at the start of every bind and
 * shown only for status "1", with its label chosen by time_status and is_device. A tap on the
 * button opens the push screen, the live-play screen or the configured detail class, chosen by the
 * same fields.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

/**
 * 活动-我的活动
 *
 */
public class SpotStyle6SpotListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Map<String, String> module_data;
    /**
     * Badge backgrounds for the pass, wait and reject states, built by ShapeUtil once in the
     * constructor and reused by every row.
     */
    private Drawable verifyPass, waitVirify, verifyRepulse;
    private String sign;
    private final String className;

    public SpotStyle6SpotListAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        verifyPass = ShapeUtil.getShapeBg(Color.parseColor("#d668adf1"), 0, 0, Util.dip2px(4), 0);
        waitVirify = ShapeUtil.getShapeBg(Color.parseColor("#d6666666"), 0, 0, Util.dip2px(4), 0);
        verifyRepulse = ShapeUtil.getShapeBg(Color.parseColor("#d6ba1214"), 0, 0, Util.dip2px(4), 0);
        // Detail screen for button taps on items whose style is not "2", read from the module's
        // attrs/spotLiveDetailStyle value, with ModSpotStyle6LiveDetail2 as the default.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle6LiveDetail2");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot6_spotlist_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        RoundedImageView img = holder.retrieveView(R.id.spot6_spot_icon);
        TextView verifyStatu = holder.retrieveView(R.id.spot6_verify_statu);
        TextView title = holder.retrieveView(R.id.spot6_list_title);
        TextView time = holder.retrieveView(R.id.spot6_time);
        TextView endTime = holder.retrieveView(R.id.spot6_end_time);
        TextView tvStart = holder.retrieveView(R.id.spot6_spotlist_start);
        final SpotBean spotBean = (SpotBean) items.get(position);
        title.setText(spotBean.getTitle());
        // Reset first because rows are recycled; only the status "1" branch below makes the button
        // visible again.
        tvStart.setVisibility(View.GONE);
        // Status "0" gets the waiting background; like status "2", it leaves the button hidden.
        if (TextUtils.equals(spotBean.getStatus(), "0")) {
            verifyStatu.setBackgroundDrawable(waitVirify);
            verifyStatu.setText(ResourceUtils.getString(R.string.spot_status0));
        } else if (TextUtils.equals(spotBean.getStatus(), "1")) {
            verifyStatu.setBackgroundDrawable(verifyPass);
            verifyStatu.setText(ResourceUtils.getString(R.string.spot_status1));

            // Not-started and running items show a live label: is_device "1" gets
            // spot_time_status11 with the playing background, and any other value gets
            // spot_time_status10.
            if (spotBean.getTime_status() == 0 || spotBean.getTime_status() == 1) {
                tvStart.setVisibility(View.VISIBLE);
                if (TextUtils.equals(spotBean.getIs_device(), "1")) {//可直播
                    tvStart.setText(ResourceUtils.getString(R.string.spot_time_status11));
                    tvStart.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot6_create_palying_bg));
                } else {//可开始直播
                    tvStart.setText(ResourceUtils.getString(R.string.spot_time_status10));
                    tvStart.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot6_create_bg));
                }
            } else if (spotBean.getTime_status() == 2) {
                // Ended items show the spot_time_status2 label with the record background.
                tvStart.setVisibility(View.VISIBLE);
                tvStart.setText(ResourceUtils.getString(R.string.spot_time_status2));
                tvStart.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot6_create_paly_record_bg));
            } else {
                tvStart.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(spotBean.getStatus(), "2")) {
            verifyStatu.setBackgroundDrawable(verifyRepulse);
            verifyStatu.setText(ResourceUtils.getString(R.string.spot_status2));
        }

        SpotUtil.loadImage(mContext, spotBean.getIndexPic(), img, Util.toDip(97), Util.toDip(73), 0);
        // Times arrive in Unix seconds, so multiplying by 1000 gives the milliseconds that
        // timestampToString expects; e.g. "60" becomes 60000.
        time.setText(DataConvertUtil.timestampToString(ConvertUtils.toLong(spotBean.getStart_time()) * 1000, "yyyy-MM-dd HH:mm"));
        endTime.setText(DataConvertUtil.timestampToString(ConvertUtils.toLong(spotBean.getEnd_time()) * 1000, "yyyy-MM-dd HH:mm"));
        // The listener is set on every row, but it can only be tapped where the button was made
        // visible.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("id", spotBean.getId());
                // Only time_status 0 or 1 with is_device exactly "0" opens ModSpotLivePush,
                // passing the style under Constants.Type. Every other case, including is_device
                // "1" or an ended item, opens a viewer with report authority, comment and reward
                // flags, and time_status.
                if ((spotBean.getTime_status() == 0 || spotBean.getTime_status() == 1) && TextUtils.equals(spotBean.getIs_device(), "0")) {
                    bundle.putString(Constants.Type, spotBean.getStyle());
                    Go2Util.startDetailActivity(mContext, sign, "ModSpotLivePush", null, bundle);
                } else {
                    bundle.putBoolean("SpotReportAuthority", true);
                    bundle.putString("is_comment", spotBean.getIs_comment());
                    bundle.putString("is_reward", spotBean.getIs_reward());
                    bundle.putInt("time_status", spotBean.getTime_status());
                    // Style "2" goes to ModSpotLivePlay; other styles go to className.
                    if (TextUtils.equals(spotBean.getStyle(), "2")) {
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotLivePlay", null, bundle);
                    } else {
                        Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                    }
                }
            }
        });
    }
}
