/*
 * Binds spot entries to list rows. A row either hosts an inserted ad view or shows a title, cover
 * image, viewer count, status badge and a time label. Entries that have not started run a
 * CountDownTimer on their label. The timers live in a SparseArray keyed by the label view's hash
 * code; getView cancels a row's old timer before rebinding it, and cancelAllTimer stops all of
 * them. appendData splices the single ad bean into the page that reaches its configured position.
 * The static helpers turn timestamps into relative-age text and durations into countdown text.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class SpotStyle6Adapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private final String spotDetails;

    /**
     * Seconds until start for the row being bound; it is overwritten on every bind that has status
     * 0.
     */
    private double time;
    /**
     * One timer per label view. Because rows are recycled, the key follows the view, not the data
     * item.
     */
    private SparseArray<CountDownTimer> timers;
    private Map<String, String> module_data;
    private int width = 0;
    private int height = 0;
    private SpotBean adcdspBean;

    public void setAdcdspBean(SpotBean adcdspBean) {
        this.adcdspBean = adcdspBean;
    }

    public SpotStyle6Adapter(Context mContext, String sign, String column_id) {
        this.mContext = mContext;
        this.sign = sign;
        this.column_id = column_id;
        this.timers = new SparseArray<>();

        module_data = ConfigureUtils.getModuleData(sign);

        width = Variable.WIDTH;

        // Cover height is width times the configured scale. With the default "0.45" and a width of
        // 1080, height is 486.
        String spotListPicScale = ConfigureUtils.getMultiValue(module_data, "attrs/spotListPicScale", "0.45");
        float picScale = ConvertUtils.toFloat(spotListPicScale);
        height = (int) (width * picScale);

        // Detail screen name opened on click for entries that are not live-play style and have no
        // outlink.
        spotDetails = ConfigureUtils.getMultiValue(module_data, "attrs/useSpotDetails", "ModSpotStyle6LiveDetail2") ;
    }

    @Override
    public void appendData(ArrayList newlist) {
        // Items already in the list, used to work out where the 1-based ad position falls within
        // the incoming page.
        int length = getCount();
        try {
            // The ad is inserted only when its position lies past what is already shown and no
            // further than one past this page. With 10 items shown, a page of 10 and a position of
            // 15, it goes at page index 4, which is overall index 14. Once inserted, later pages
            // start at or beyond the position, so they skip it.
            if (adcdspBean != null && length + newlist.size() + 1 >= adcdspBean.getAdcdsp_pos() && length < adcdspBean.getAdcdsp_pos()) {
                newlist.add(adcdspBean.getAdcdsp_pos() - (length + 1), adcdspBean);
            }
        } catch (Exception e) {
            // Any failure while inserting the ad is printed and the page is still appended.
            e.printStackTrace();
        }
        items.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder lives in an adapter field and is reassigned on every call, so it is valid
            // only within this call.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot6_list_item4_spot, null);
            holder.live_lite_item4_spot_title = (TextView) convertView.findViewById(R.id.live_lite_item4_spot_title);
            holder.live_lite_item4_spot_img = (ImageView) convertView.findViewById(R.id.live_lite_item4_spot_img);
            holder.live_lite_item4_spot_statu = (ImageView) convertView.findViewById(R.id.live_lite_item4_spot_statu);
            holder.live_lite_item4_spot_person = (TextView) convertView.findViewById(R.id.live_lite_item4_spot_person);
            holder.spot6_counterdonw_timer_layout = (LinearLayout) convertView.findViewById(R.id.spot6_counterdonw_timer_layout);
            holder.spot6_counterdonw_timer = (TextView) convertView.findViewById(R.id.spot6_counterdonw_timer);

            // The cover is sized to the computed width and height before the first bind.
            if (holder.live_lite_item4_spot_img.getLayoutParams() != null) {
                holder.live_lite_item4_spot_img.getLayoutParams().width = width;
                holder.live_lite_item4_spot_img.getLayoutParams().height = height;
            }

            holder.content_layout = (RelativeLayout) convertView.findViewById(R.id.live6_content_layout);
            holder.ad_cdsp_layout = (FrameLayout) convertView.findViewById(R.id.ad_cdsp_layout);
            holder.ad_cdsp_layout.getLayoutParams().width = width;
            // The ad container is half the width tall, independent of the cover scale.
            holder.ad_cdsp_layout.getLayoutParams().height = (int) (width * 0.5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Stops any countdown still attached to this recycled label so it cannot overwrite the
        // entry now being shown.
        CountDownTimer oldTimer = timers.get(holder.spot6_counterdonw_timer.hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
            timers.remove(holder.spot6_counterdonw_timer.hashCode());
        }

        final SpotBean bean = (SpotBean) items.get(position);
        if (bean.isCdsp()) {
            FrameLayout ad_cdsp_layout = holder.ad_cdsp_layout;
            Util.setVisibility(holder.ad_cdsp_layout, View.VISIBLE);
            Util.setVisibility(holder.content_layout, View.GONE);
            ad_cdsp_layout.removeAllViews();
            View cdspView = bean.getCdspView();
            // A view can have only one parent, so the ad view is detached from any earlier row
            // before it is added here.
            if (cdspView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cdspView.getParent()).removeView(cdspView);
            }
            ad_cdsp_layout.addView(cdspView);
        } else {
            Util.setVisibility(holder.ad_cdsp_layout, View.GONE);
            Util.setVisibility(holder.content_layout, View.VISIBLE);
            Util.setText(holder.live_lite_item4_spot_title, bean.getTitle());
            final TextView countTimer = holder.spot6_counterdonw_timer;

            final ImageView live_lite_item4_spot_statu = holder.live_lite_item4_spot_statu;

            final LinearLayout spot6_counterdonw_timer_layout = holder.spot6_counterdonw_timer_layout;
            // The layout tag carries the status that the countdown callbacks check on each tick.
            spot6_counterdonw_timer_layout.setTag(bean.getTime_status());

            String clickcount = "0";

            // A count above 10000 is shown in units of 万 to one decimal; for example, 25300 gives
            // 2.53 before rounding. A negative count keeps "0", and exactly 10000 is shown in
            // full.
            int viewtime = ConvertUtils.toInt(bean.getClickCount());
            if (viewtime > 10000) {
                String time;
                double a = viewtime * 1.0 / 10000.0;
                time = ConvertUtils.round((float) a, 1) + "";
                clickcount = time + "万";

            } else if (viewtime >= 0) {
                clickcount = viewtime + "";
            }


            Util.setText(holder.live_lite_item4_spot_person, mContext.getResources().getString(R.string.spot_online_person, clickcount));

            if (bean.getTime_status() == 0) {
                // Start time is read as Unix seconds, so time is the number of seconds left. A
                // start 1000 seconds away runs a 1,000,000 ms timer that ticks every second.
                time = (Long.parseLong(bean.getStart_time()) - System.currentTimeMillis() / 1000);
                countTimer.setText(getTimeByLong(mContext, (long) (time * 1000)) + "");
                if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean")) {
                    live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_notice_korean));
                } else {
                    live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_notice));
                }
                if (time > 0) {
                    // A disabled entry shows a toast instead of opening the live player when
                    // clicked.
                    bean.setEnable(false);
                    CountDownTimer countDownTimer = timers.get(countTimer.hashCode());
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Tagging the label with this start time lets onTick write only while the
                    // label still shows the same entry.
                    countTimer.setTag(bean.getStart_time());
                    countDownTimer = new CountDownTimer((long) (time * 1000), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int time_status = (int) spot6_counterdonw_timer_layout.getTag();
                            if (time_status == 0) {
                                String tag = (String) countTimer.getTag();
                                if (TextUtils.equals(bean.getStart_time(), tag)) {
                                    countTimer.setText(getTimeByLong(mContext, millisUntilFinished) + "");
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the entry becomes clickable, the label
                            // switches to relative-age text and the badge switches to the living
                            // image.
                            bean.setEnable(true);
                            countTimer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStart_time_show()));
                            live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_living));
                            timers.remove(countTimer.hashCode());
                        }
                    }.start();
                    // The timer is registered so that the next bind of this label, or
                    // cancelAllTimer, can stop it.
                    timers.put(countTimer.hashCode(), countDownTimer);
                } else {
                    // The start time has already passed, so the entry is treated as started and
                    // shows the same state the timer's onFinish would set.
                    bean.setEnable(true);
                    countTimer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStart_time_show()));
                    live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_living));
                }
            } else if (bean.getTime_status() == 1) {
                bean.setEnable(true);
                holder.spot6_counterdonw_timer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStart_time_show()));
                if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean")) {
                    live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_living_korean));
                } else {
                    live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_living));
                }
            } else if (bean.getTime_status() == 2) {
                bean.setEnable(true);
                holder.spot6_counterdonw_timer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStart_time_show()));
                if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean")) {
                    live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_record_korean));
                } else {
                    live_lite_item4_spot_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot6_statue_record));
                }
            }

            SpotUtil.loadImage(mContext, bean.getIndexPic(), holder.live_lite_item4_spot_img, width, height, 0);
            // Style "2" opens the live player only while the entry is enabled. Any other style
            // opens its outlink if there is one, and otherwise the configured detail screen.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("id", bean.getId());
                    b.putString("column_id", column_id);
                    if (TextUtils.equals(bean.getStyle(), "2")) {
                        if (bean.isEnable()) {
                            b.putInt("time_status", bean.getTime_status());
                            b.putString("sign", sign);
                            Go2Util.startDetailActivity(mContext, sign, "ModSpotLivePlay", null, b);
                        } else {
                            ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getOutlink())) {
                            Go2Util.goTo(mContext, "", bean.getOutlink(), "", b);
                        } else {
                            Go2Util.startDetailActivity(mContext, sign, spotDetails, null, b);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    ViewHolder holder = null;

    class ViewHolder {
        RelativeLayout content_layout;
        FrameLayout ad_cdsp_layout;
        TextView live_lite_item4_spot_title;
        ImageView live_lite_item4_spot_img;
        ImageView live_lite_item4_spot_statu;
        TextView live_lite_item4_spot_person;
        TextView spot6_counterdonw_timer;
        LinearLayout spot6_counterdonw_timer_layout;
    }

    /**
     * Stops every timer registered by getView; the entries stay in the map.
     */
    public void cancelAllTimer() {
        for (int i = 0; i < timers.size(); i++) {
            CountDownTimer countDownTimer = timers.get(timers.keyAt(i));
            countDownTimer.cancel();
        }
    }

    /**
     * Turns a Unix-seconds timestamp into relative-age text. Elapsed time t is in milliseconds. A
     * blank timestamp gives "", and a parse failure gives an empty string.
     */
    public static String getStandardDate(Context mContext, String timestamp, String startTimeShow) {

        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        try {
            long time = Long.parseLong(timestamp);
            long t = System.currentTimeMillis() - time * 1000;
            // 更早
            long month = (long) Math.ceil(t / 7 / 24 / 60 / 60 / 1000.0f);

            long w = (month - 1);
            // 天前
            long d = (long) Math.ceil(t / 24 / 60 / 60 / 1000.0f);
            d = (d - 1);
            // 小时前
            long h = (long) Math.ceil(t / 60 / 60 / 1000.0f);
            // 分钟前
            long m = (long) Math.ceil(t / 60 / 1000.0f);
            // 秒前
            long s = (long) Math.ceil(t / 1000);

            // Past one week the given display string is used. For t of 3 hours, w and d are 0 and
            // h is 3, so the text reads "2" plus the hours-ago string. A future timestamp makes
            // every unit zero or less and falls through to just-now.
            if (w > 0) {
                sb.append(startTimeShow);
            } else if (d > 0) {
                sb.append(d + ResourceUtils.getString(mContext, R.string.time_day_ago));
            } else if (h - 1 > 0) {
                if (h >= 24) {
                    sb.append("1" + ResourceUtils.getString(mContext, R.string.time_day_ago));
                } else {
                    sb.append((h - 1) + ResourceUtils.getString(mContext, R.string.time_hour_ago));
                }
            } else if (m - 1 > 0) {
                if (m == 60) {
                    sb.append("1" + ResourceUtils.getString(mContext, R.string.time_hour_ago));
                } else {
                    sb.append((m - 1) + ResourceUtils.getString(mContext, R.string.time_mins_ago));
                }
            } else if (s - 1 > 0) {
                if (s == 60) {
                    sb.append("1" + ResourceUtils.getString(mContext, R.string.time_mins_ago));
                } else {
                    sb.append(s + ResourceUtils.getString(mContext, R.string.time_seconds_ago));
                }
            } else {
                sb.append(ResourceUtils.getString(mContext, R.string.time_justnow));
            }
        } catch (Exception e) {
            sb.append("");
        }

        return sb.toString();
    }
    /**
     * Formats a remaining duration in milliseconds. A duration of one day or more shows only the
     * whole day count plus the days-later string; anything shorter is zero-padded HH:MM:SS.
     */
    public static String getTimeByLong(Context mContext, long finishTime) {
        int times = (int) (finishTime / 1000);

        StringBuilder sb = new StringBuilder();
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // For example, 3725000 ms is 3725 s, giving hour 1 with 125 s left, then minute 2 and
        // second 5, which reads "01:02:05". 90000000 ms is 90000 s, which is one day, so the text
        // is "1" plus the days-later string.
        if (3600 <= times) {
            day = times / 86400;
            if (day > 0) {
                sb.append(day + ResourceUtils.getString(mContext, R.string.days_later_str));
                return sb.toString();
            } else {
                hour = times / 3600;
                times = times - (hour) * 3600;
            }
        }
        if (60 <= times) {
            minute = times / 60;
            times = times - minute * 60;
        }
        // A negative duration leaves every field at zero, so the text reads "00:00:00".
        if (times >= 0) {
            second = times;
        }
        if (hour < 10) {
            sb.append("0");
            sb.append(hour);
            sb.append(":");
        } else {
            sb.append(hour);
            sb.append(":");
        }
        if (minute < 10) {
            sb.append("0");
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append(minute);
            sb.append(":");
        }
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }

        return sb.toString();
    }
}
