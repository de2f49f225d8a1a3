/*
 * Inflates an air-quality layout into this RelativeLayout, keeps references to its child views and
 * fills them from a WeatherStye1Bean. Both constructors run initView, so every field is set before
 * setData can be called. setData maps the AQI onto a disabled SeekBar with a 0–500 range and shows
 * each pollutant row only when both of its values are present. It also shows the AQI number and
 * its quality label, and writes a publish time built from a timestamp in seconds.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherQualityView extends RelativeLayout {
    private TextView weather_air_publicer_tv;
    private TextView weather_air_pm_pollute_tv;
    private TextView weather_air_pm_pollute_level_tv;
    private TextView weather_air_pm2_tv;
    private TextView weather_air_pm10_tv;
    private TextView weather_air_no2_tv;
    private TextView weather_air_so2_tv;
    private TextView weather_air_co_tv;
    private TextView weather_air_o3_tv;
    private SeekBar seekBar;
    private View weather_air_pm_divider_1;
    private View weather_air_pm_divider_2;
    private LinearLayout weather_air_pm_layout_1;
    private LinearLayout weather_air_pm_layout_2;
    private LinearLayout weather_air_pm_layout_3;

    public WeatherQualityView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // With a null parent, the root's layout_* attributes from the XML are ignored, and addView
        // then gives the child default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_weather_quality, null);
        addView(view);
        weather_air_pm_layout_1 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_1);
        weather_air_pm_layout_2 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_2);
        weather_air_pm_layout_3 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_3);
        weather_air_pm_divider_1 = view.findViewById(R.id.weather_air_pm_divider_1);
        weather_air_pm_divider_2 = view.findViewById(R.id.weather_air_pm_divider_2);
        weather_air_publicer_tv = (TextView) view.findViewById(R.id.weather_air_publicer_tv);
        weather_air_pm_pollute_tv = (TextView) view.findViewById(R.id.weather_air_pm_pollute_tv);
        weather_air_pm_pollute_level_tv = (TextView) view.findViewById(R.id.weather_air_pm_pollute_level_tv);
        weather_air_pm2_tv = (TextView) view.findViewById(R.id.weather_air_pm2_tv);
        weather_air_pm10_tv = (TextView) view.findViewById(R.id.weather_air_pm10_tv);
        weather_air_no2_tv = (TextView) view.findViewById(R.id.weather_air_no2_tv);
        weather_air_so2_tv = (TextView) view.findViewById(R.id.weather_air_so2_tv);
        weather_air_co_tv = (TextView) view.findViewById(R.id.weather_air_co_tv);
        weather_air_o3_tv = (TextView) view.findViewById(R.id.weather_air_o3_tv);

        // These lookups search this layout rather than the inflated view, so they only work
        // because addView has already attached the inflated tree.
        LinearLayout qualityView = (LinearLayout) findViewById(R.id.weather_air_scroll_ll);
        seekBar = (SeekBar) findViewById(R.id.weather_air_seekBar);
        LinearLayout seekBarLl = (LinearLayout) findViewById(R.id.weather_air_seekBar_ll);
        TextView seekBarTv1 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv1);
        TextView seekBarTv2 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv2);
        TextView seekBarTv3 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv3);
        TextView seekBarTv4 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv4);
        TextView seekBarTv5 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv5);
        TextView seekBarTv6 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv6);
        TextView seekBarTv7 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv7);
        // The seven labels split Variable.WIDTH minus 60 into twelfths: the first and last get one
        // twelfth and the five middle ones get one sixth each, adding up to the whole. Example:
        // WIDTH 1080 gives 1020, so 85 + 5×170 + 85 = 1020. Integer division can leave a few
        // pixels unused when 1020 is not evenly divisible.
        int width1 = (Variable.WIDTH - 60) / 12;
        int width2 = (Variable.WIDTH - 60) / 6;
        int width3 = (Variable.WIDTH - 60) / 6;
        int width4 = (Variable.WIDTH - 60) / 6;
        int width5 = (Variable.WIDTH - 60) / 6;
        int width6 = (Variable.WIDTH - 60) / 6;
        int width7 = (Variable.WIDTH - 60) / 12;
        seekBarTv1.getLayoutParams().width = width1;
        seekBarTv2.getLayoutParams().width = width2;
        seekBarTv3.getLayoutParams().width = width3;
        seekBarTv4.getLayoutParams().width = width4;
        seekBarTv5.getLayoutParams().width = width5;
        seekBarTv6.getLayoutParams().width = width6;
        seekBarTv7.getLayoutParams().width = width7;
        // The bar only displays the AQI position, so it is disabled to keep it from being dragged.
        seekBar.setEnabled(false);
    }

    public void setData(WeatherStye1Bean beans) {
        try {
            seekBar.setMax(500);
            // A null or non-numeric AQI makes parseInt throw. The exception is caught below, so
            // the bar keeps its previous progress and the rest of setData still runs.
            int num = Integer.parseInt(beans.getAqi());
            if (num < 200) {
                // The mapping is piecewise. For AQI below 200 the progress is num×5/3, so 150 maps
                // to 250 and 199 maps to 331.
                seekBar.setProgress(num * 5 / 3);
            } else if (num < 300 && num >= 200) {
                // For AQI from 200 to 299 the progress is 339 plus (num−200)×5/6, so 250 maps to
                // 339 + 41 = 380 and 299 maps to 421.
                seekBar.setProgress(333 + 6 + (num - 200) * 5 / 6);
            } else if (num >= 300) {
                // For AQI of 300 and above the progress is 422 plus (num−300)×12/5, so 330 maps to
                // 494. From 333 upward the result passes 500, and setProgress clamps it to the
                // maximum.
                seekBar.setProgress(416 + 6 + (num - 300) * 12 / 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The PM row is shown only when both PM2.5 and PM10 are non-empty. If either one is
        // missing, the whole row is hidden.
        if (Util.isEmpty(beans.getPm25()) || Util.isEmpty(beans.getPm10())) {
            Util.setVisibility(weather_air_pm_layout_1, View.GONE);
        } else {
            Util.setText(weather_air_pm2_tv, beans.getPm25());
            Util.setText(weather_air_pm10_tv, beans.getPm10());
            Util.setVisibility(weather_air_pm_layout_1, View.VISIBLE);
        }

        // The NO2/SO2 row and its divider are shown or hidden together, and both values must be
        // present.
        if (!Util.isEmpty(beans.getNo2()) && !Util.isEmpty(beans.getSo2())) {
            Util.setText(weather_air_no2_tv, beans.getNo2());
            Util.setText(weather_air_so2_tv, beans.getSo2());
            Util.setVisibility(weather_air_pm_layout_2, View.VISIBLE);
            Util.setVisibility(weather_air_pm_divider_1, View.VISIBLE);
        } else {
            Util.setVisibility(weather_air_pm_layout_2, View.GONE);
            Util.setVisibility(weather_air_pm_divider_1, View.GONE);
        }

        // The CO/O3 row follows the same rule, together with the second divider.
        if (!Util.isEmpty(beans.getCo()) && !Util.isEmpty(beans.getO3())) {
            Util.setText(weather_air_co_tv, beans.getCo());
            Util.setText(weather_air_o3_tv, beans.getO3());
            Util.setVisibility(weather_air_pm_layout_3, View.VISIBLE);
            Util.setVisibility(weather_air_pm_divider_2, View.VISIBLE);
        } else {
            Util.setVisibility(weather_air_pm_layout_3, View.GONE);
            Util.setVisibility(weather_air_pm_divider_2, View.GONE);
        }

        if (Util.isEmpty(beans.getAqi())) {
            Util.setVisibility(weather_air_pm_pollute_tv, View.GONE);
        } else {
            Util.setText(weather_air_pm_pollute_tv, beans.getAqi());
            Util.setVisibility(weather_air_pm_pollute_tv, View.VISIBLE);
        }
        // The visibility of the level label depends on the AQI, not on the quality text, so the
        // label and the AQI number appear or hide together.
        if (Util.isEmpty(beans.getAqi())) {
            Util.setVisibility(weather_air_pm_pollute_level_tv, View.GONE);
        } else {
            Util.setText(weather_air_pm_pollute_level_tv, beans.getQlty());
            Util.setVisibility(weather_air_pm_pollute_level_tv, View.VISIBLE);
        }

        try {
            // The timestamp is read as seconds and multiplied by 1000 to give Date milliseconds. A
            // parse failure is caught and leaves the publisher text unchanged. The HH:mm format
            // uses the default time zone.
            long time = Long.parseLong(beans.getUpdate_timestamp());
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date date = new Date(time * 1000);
            Util.setText(weather_air_publicer_tv, Util.getString(R.string.weather_publisher) + df.format(date) + Util.getString(R.string.weather_publish));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
