/*
 * Binds search-result SpotBean rows: the title with the first match of the search text shown in
 * red, a thumbnail sized from the screen width, a relative start-time label, and, for items whose
 * start is still ahead, a per-row countdown that keeps the row disabled until it ends. Countdowns
 * are kept in a SparseArray keyed by the hash code of the row's timer TextView, so each bind can
 * cancel the timer a recycled view still carries. Taps open the live-play screen for style "2" and
 * the configured detail class for other styles. setSearchText must be called before rows bind,
 * since the title check passes searchText to contains.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

/**
 * 活动-搜索
 *
 */
public class SpotStyle6SearchListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private int width = 0;
    private int height = 0;
    private Map<String, String> module_data;
    private String sign;
    private String searchText;
    /**
     * One CountDownTimer per timer TextView, keyed by its hashCode; an entry is replaced when the
     * same view binds a not-started item again.
     */
    private SparseArray<CountDownTimer> timers;
    /**
     * Seconds left until start, recomputed on each bind of a not-started item; one field shared by
     * all rows.
     */
    private double time;
    private final String className;
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public SpotStyle6SearchListAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign=sign;
        module_data= ConfigureUtils.getModuleData(sign);
        // The thumbnail is 38% of the screen width and 57% of that high; e.g. a width of 1080
        // gives 410 x 233 after int truncation.
        width= (int) (Variable.WIDTH*0.38);
        height= (int) (width*0.57);
        timers=new SparseArray<>();
        // Detail screen for taps on items whose style is not "2", read from the module's
        // attrs/spotLiveDetailStyle setting, with ModSpotStyle6LiveDetail2 as the default.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle6LiveDetail2");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.spot6_search_item_layout,parent,false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        RoundedImageView img=holder.retrieveView(R.id.spot6_search_spot_img);
        ImageView icon=holder.retrieveView(R.id.spot6_search_spot_icon);
        TextView tvTitle=holder.retrieveView(R.id.spot6_search_title);
        TextView timer=holder.retrieveView(R.id.spot6_search_timer);
        // Forces the computed size onto the image whenever layout params are present.
        if (img.getLayoutParams()!=null){
            img.getLayoutParams().width=width;
            img.getLayoutParams().height=height;
        }
        final SpotBean spotBean= (SpotBean) items.get(position);
        String title=spotBean.getTitle();
        // Only the first occurrence is highlighted. Example: title "abcdef" and search "cd" give
        // start 2, end holding the match length 2, sub "ab" and sub1 "ef", so the text becomes
        // ab<font color=#cd312f>cd</font>ef.
        if ( !Util.isEmpty(title)&&title.contains(searchText)){
            int start=title.indexOf(searchText);
            int end=searchText.length();
            String sub=title.substring(0,start);
            int len=title.length();
            String sub1=title.substring(start+end,len);
            String newTxt=sub+ "<font color=#cd312f>"+
                    title.substring(start,start+end)+
                    "</font>"+sub1;
            tvTitle.setText(Html.fromHtml(newTxt));

        }else{
            tvTitle.setText(title);
        }

        SpotUtil.loadImage(mContext,spotBean.getIndexPic(),img,width,height,0);
        // Shows a relative label built from the start time; once more than seven days have passed,
        // start_time_show is shown as is.
        String content= getStandardDate(spotBean.getStart_time(),spotBean.getStart_time_show());
        timer.setText(content);

        // Cancel any countdown left on this recycled TextView so two timers do not write
        // to it, whatever the new item's state.
        CountDownTimer downTimer = timers.get(timer.hashCode());
        if (null != downTimer) {
            downTimer.cancel();
        }

        if (spotBean.getTime_status() == 0) {//未开始
            // start_time is in Unix seconds, so the current time is divided by 1000; e.g. a start
            // 90 s ahead gives time 90 and a 90000 ms countdown ticking every second.
            time = Long.parseLong(spotBean.getStart_time()) - System.currentTimeMillis() / 1000;
            if (time > 0) {
                // Until onFinish enables the bean again, a tap only shows a toast.
                spotBean.setEnable(false);
                CountDownTimer countDownTimer = new CountDownTimer((long) (time * 1000), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick overwrites the relative label with the remaining time.
                        timer.setText(""+ DataConvertUtil.getTimeByLong(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        spotBean.setEnable(true);
                    }
                }.start();
                // Stored so that the next bind of this view can cancel it.
                timers.put(timer.hashCode(), countDownTimer);

            }
        } else if (spotBean.getTime_status() == 1) {//进行中
            spotBean.setEnable(true);
        } else if (spotBean.getTime_status() == 2) {//已结束
            spotBean.setEnable(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!spotBean.isEnable()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                    return;
                }
                // Style "2" opens ModSpotLivePlay with id, time_status and sign; any other style
                // opens className with only the id.
                if (TextUtils.equals(spotBean.getStyle(), "2")) {
                    Bundle data=new Bundle();
                    data.putString("id", spotBean.getId());
                    data.putInt("time_status", spotBean.getTime_status());
                    data.putString("sign",sign);
                    Go2Util.startDetailActivity(mContext, sign, "ModSpotLivePlay", null, data);
                } else {
                    Bundle data=new Bundle();
                    data.putString("id",spotBean.getId());
                    Go2Util.startDetailActivity(mContext, sign,className, null, data);
                }

            }
        });
    }


    /**
     * Turns a Unix-seconds timestamp into a relative Chinese label. It counts whole elapsed
     * seconds, rounds elapsed minutes, hours, days and weeks up, and picks the coarsest unit that
     * applies. An empty input gives "", and a non-numeric one also gives "" through the catch.
     */
    public static String getStandardDate(String timeString,String startTime) {
        if (TextUtils.isEmpty(timeString)){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        try {
            long t = Long.parseLong(timeString);
            long currentTime = System.currentTimeMillis() - t * 1000; //毫秒数

            long minute = 0, hour = 0, day = 0,month=0,second=0;

            second = (long) Math.ceil(currentTime / 1000);
            minute = (long) Math.ceil(currentTime / 60 / 1000.0f);
            hour = (long) Math.ceil(currentTime / 60 / 60 / 1000.0f);
            day = (long) Math.ceil(currentTime / 24 / 60 / 60 / 1000.0f);
            // Weeks are rounded up and then reduced by one, so the value is above 0 only once more
            // than seven days have elapsed; in that case the fallback string is shown instead.
            month = (long)Math.ceil(currentTime / 7 / 24 / 60 / 60 / 1000.0f)-1;

            if (month > 0) {
               sb.append(startTime);
            }else{
                // Example: 3 days 5 hours elapsed gives day ceil(3.2) = 4, and after the minus 1
                // the label is "3天前".
                day=day-1;
                if (day > 0) {
                    sb.append( day+ "天前");
                }else{
                    // Example: 5 h 10 min gives hour 6 and the label 5 hours. Between 23 and 24
                    // hours, hour reaches 24 and the label is one day.
                    if (hour - 1 > 0) {
                        if (hour >= 24) {
                            sb.append( "1天前");
                        }else{
                            sb.append( (hour - 1)+ "小时前");
                        }
                    }else{
                        if (minute - 1 > 0) {
                            if (minute == 60) {
                                sb.append( "1小时前");
                            }else{
                                sb.append( (minute - 1)+"分钟前");
                            }
                        }else{
                            // Example: 45 s gives minute 1, so the code reaches this branch, and
                            // the label uses second itself, 45. One second or less, or a timestamp
                            // in the future, falls to the last branch.
                            if (second - 1 > 0) {
                                 if (second == 60) {
                                    sb.append( "1分钟前");
                                }else{
                                     sb.append(second+ "秒前");
                                 }
                            }else{
                                sb.append("刚刚");
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            sb.append("");
        }
        return sb.toString();
    }
}
