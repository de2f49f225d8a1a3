/*
 * Shows one weather page: current temperature, wind, humidity, an air-quality badge coloured by
 * AQI band, the publish time and date, the weekday, a lunar date, and today's and tomorrow's
 * forecasts with icons. Both constructors inflate the layout and bind the child views; setData
 * then fills them from a WeatherStye1Bean and keeps the fragment and sign that the share button
 * needs later. Sharing runs ScreenShot2ShareTask, which shows a progress dialog, saves a
 * screenshot of the fragment's activity to a PNG in the storage directory on a background thread,
 * and then opens the share screen with that file's path.
 */
package com.zenbefen.android.factory.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.ModWeatherStyle1PagerFragment;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.DateLunarUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenShotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherBaseView extends RelativeLayout{
    private  Context mContext;
    private Typeface  typeface;
    private TextView weatherVoiceChange;
    private TextView weatherVoiceHost;
    private ImageView weatherVoiceImg;
    private LinearLayout weatherVoiceLayout;
    private TextView weatherVoiceMessage;
    private TextView weatherDate;
    private TextView weatherWeek;
    private TextView weatherDate2;
    private ImageView weatherAd1;
    private RelativeLayout weatherBottomLayout;
    private TextView weatherTodayTemp;
    private TextView weatherTodayStatus;
    private ImageView weatherTodayImg;
    private TextView weatherTomorrowTemp;
    private TextView weatherTomorrowStatus;
    private ImageView weatherTomorrowImg;
    private TextView weatherWind;
    private TextView weatherRain;
    private TextView weatherQuality;
    private TextView weatherPublishTime;
    private LinearLayout weatherTempLayout;
    private TextView weatherTemp;
    private TextView weatherStatus;
    private ImageView weatherShareImg;
    /**
     * This value is passed on to the share screen; it is set by setData.
     */
    private String sign;
    /**
     * The screenshot is taken of this fragment's activity, so sharing needs a prior setData call
     * that passed a non-null fragment.
     */
    private ModWeatherStyle1PagerFragment fragment;

    public WeatherBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeatherBaseView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化天气视图
     */
    public void initView(final Context context) {
        // The layout is inflated with no parent and added as this view's child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_weather_base, null);
        mContext = context;
        addView(view);
        typeface = Typeface.createFromAsset(context.getAssets(), "Helvetica_Neue_UltraLight.ttf");

        // The typeface must be loaded before this call, because assignViews applies it to the main
        // temperature text.
        assignViews(view);
    }

    private void assignViews(View view) {
        weatherAd1 = (ImageView) view.findViewById(R.id.weather_ad_1);

        weatherBottomLayout = (RelativeLayout) view.findViewById(R.id.weather_bottom_layout);

        weatherTodayTemp = (TextView) view.findViewById(R.id.weather_today_temp);

        weatherTodayStatus = (TextView) view.findViewById(R.id.weather_today_status);
        weatherTodayImg = (ImageView) view.findViewById(R.id.weather_today_img);

        weatherTomorrowTemp = (TextView) view.findViewById(R.id.weather_tomorrow_temp);

        weatherTomorrowStatus = (TextView) view.findViewById(R.id.weather_tomorrow_status);
        weatherTomorrowImg = (ImageView) view.findViewById(R.id.weather_tomorrow_img);

        weatherWind = (TextView) view.findViewById(R.id.weather_wind);

        weatherRain = (TextView) view.findViewById(R.id.weather_rain);

        weatherQuality = (TextView) view.findViewById(R.id.weather_quality);

        weatherPublishTime = (TextView) view.findViewById(R.id.weather_publish_time);
        weatherTempLayout = (LinearLayout) view.findViewById(R.id.weather_temp_layout);

        weatherTemp = (TextView) view.findViewById(R.id.weather_temp);

        weatherStatus = (TextView) view.findViewById(R.id.weather_status);
        weatherVoiceImg = (ImageView) view.findViewById(R.id.weather_voice_img);
        weatherShareImg = (ImageView) view.findViewById(R.id.weather_share_img);
        weatherVoiceLayout = (LinearLayout) view.findViewById(R.id.weather_voice_layout);

        weatherVoiceHost = (TextView) view.findViewById(R.id.weather_voice_host);

        weatherVoiceMessage = (TextView) view.findViewById(R.id.weather_voice_message);

        weatherVoiceChange = (TextView) view.findViewById(R.id.weather_voice_change);

        weatherDate = (TextView) view.findViewById(R.id.weather_date);

        weatherWeek = (TextView) view.findViewById(R.id.weather_week);

        weatherDate2 = (TextView) view.findViewById(R.id.weather_date2);

        weatherTemp.setTypeface(typeface);
        // The banner spans the full screen width (DESITY times 0 subtracts nothing), and its
        // height is 0.374 of that width; for example, a width of 1080 gives a height of 403 after
        // truncating 403.92.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (Variable.WIDTH - Variable.DESITY * 0), (int) ((Variable.WIDTH
                - Variable.DESITY * 0) * 0.374f));
        weatherAd1.setLayoutParams(params);
    }

    public void setShareButtonState(boolean canShare) {
        // INVISIBLE keeps the button's space in the layout, so the views around it do not shift.
        weatherShareImg.setVisibility(canShare ? VISIBLE : INVISIBLE);
    }

    public void setData(final WeatherStye1Bean bean, ModWeatherStyle1PagerFragment fragment, String sign, String show_play_audio) {
        // A null bean changes nothing: the previous fragment, sign and share listener are all
        // kept.
        if (bean == null) {
            return;
        }
        this.fragment = fragment;
        this.sign = sign;
        Util.setText(weatherTemp, bean.getNow_tmp());
        Util.setText(weatherWind, bean.getNow_sc() + Util.getString(R.string.weather_wind_unit));

        // The badge is shown only when a quality text exists; otherwise its visibility is left as
        // it was.
        if (!TextUtils.isEmpty(bean.getQlty())) {
            Util.setVisibility(weatherQuality, View.VISIBLE);
            weatherQuality.setText(bean.getQlty());
            int aqi = ConvertUtils.toInt(bean.getAqi());
            // AQI bands are up to 50, 51–100, 101–150, 151–200, 201–300 and above 300; for
            // example, an AQI of 120 fails the checks for under 51 and under 101, then passes the
            // check for under 151 and gets the 150 background.
            if (aqi < 51) {
                weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_50));
            } else if (aqi < 101) {
                weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_100));
            } else if (aqi < 151) {
                weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_150));
            } else if (aqi < 201) {
                weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_200));
            } else if (aqi < 301) {
                weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_300));
            } else {
                weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_500));
            }
        }
        // With fewer than two daily entries the method stops here, after temperature, wind and
        // quality; the date, the forecasts, the share click handler and the voice views are not
        // set.
        if (bean.getDailyBean() == null || bean.getDailyBean().size() < 2) {
            return;
        }
        long publishTime = Long.parseLong(bean.getUpdate_timestamp());
        // These formats use the device's default locale and time zone, so the weekday name follows
        // the system language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEEE");
        Date date = new Date(publishTime * 1000);
        Util.setText(weatherPublishTime, mContext.getString(R.string.weather_publish_time, simpleDateFormat.format(date)));

        Util.setText(weatherDate, simpleDateFormat1.format(date));
        Util.setText(weatherRain, bean.getHum() + "%");
        // The lunar date call takes no argument, so unlike the other date fields it does not come
        // from the publish timestamp.
        Util.setText(weatherDate2, DateLunarUtil.getNongLi());
        Util.setText(weatherWeek, simpleDateFormat2.format(date));
        // Index 0 is today and index 1 is tomorrow; the size check above guarantees both exist.
        WeatherDayBean todayBean = bean.getDailyBean().get(0);
        WeatherDayBean tomorrowBean = bean.getDailyBean().get(1);
        Util.setText(weatherStatus, bean.getTxt());
        // Shows the range as minimum slash maximum with a Celsius sign, for example "3/12℃".
        Util.setText(weatherTodayTemp, todayBean.getTmpMin() + "/" + todayBean.getTmpMax() + "℃");
        Util.setText(weatherTodayStatus, todayBean.getTxt_d());
        Util.setText(weatherTomorrowTemp, tomorrowBean.getTmpMin() + "/" + tomorrowBean.getTmpMax() + "℃");
        Util.setText(weatherTomorrowStatus, tomorrowBean.getTxt_d());
        // Each icon is requested at 30 dp square, using the source's own width and height, and
        // shows the default weather icon until it loads.
        ImageLoaderUtil.loadingImg(mContext, weatherTodayImg, ImageLoaderUtil.setImageLoadMap(todayBean.getIcon_d().getUrl(), R.drawable.weather_default_icon, false, true, Util.toDip(30), Util.toDip(30), todayBean.getIcon_d().getWidth(), todayBean.getIcon_d().getHeight()), null);
        ImageLoaderUtil.loadingImg(mContext, weatherTomorrowImg, ImageLoaderUtil.setImageLoadMap(tomorrowBean.getIcon_d().getUrl(), R.drawable.weather_default_icon, false, true, Util.toDip(30), Util.toDip(30), tomorrowBean.getIcon_d().getWidth(), tomorrowBean.getIcon_d().getHeight()), null);

        // Each successful setData replaces the click handler.
        weatherShareImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goShare(bean);
            }
        });
        // The voice views are shown only when the flag is exactly "1"; nothing here hides them
        // again.
        if (TextUtils.equals("1", show_play_audio)) {
            Util.setVisibility(weatherVoiceImg, View.VISIBLE);
            Util.setVisibility(weatherVoiceLayout, View.VISIBLE);
        }
    }

    private void goShare(final WeatherStye1Bean bean) {
        new ScreenShot2ShareTask()
                .execute();

    }

    private class ScreenShot2ShareTask extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private String screenShotPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled, but that does not stop the task, so the share screen
            // still opens once the screenshot is saved.
            dialog = new MyProgressDialog(mContext, R.style.CommunityDialogStyle, false);
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Reads the path field set in doInBackground, which holds the same value as the result
            // s.
            if (!TextUtils.isEmpty(screenShotPath)) {
                Bundle bundle = new Bundle();
                // These keys tell the share screen to share the image file, including as a bitmap
                // for the WeChat share.
                bundle.putString("pic_path", screenShotPath);
                bundle.putString("wx_share_is_bitmap", "1");
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Creates the storage directory if it is missing; the result of mkdirs is not checked.
            File file = new File(StorageUtils.getPath(mContext));
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name is the current milliseconds plus ".png", appended to the storage path
            // exactly as that path is returned.
            screenShotPath = StorageUtils.getPath(mContext) + System.currentTimeMillis() + ".png";
            // Captures the fragment's whole activity and writes it to the path; a null fragment
            // fails here on the background thread.
            ScreenShotUtil.savePic(ScreenShotUtil.takeScreenShot(fragment.getActivity()), screenShotPath);
            return screenShotPath;
        }
    }
}
