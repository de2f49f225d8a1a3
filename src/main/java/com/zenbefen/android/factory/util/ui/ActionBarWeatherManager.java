/*
 * Builds the weather widget shown in the navigation bar and fills it from a weather request.
 * getWeatherView picks a layout from the module's style and the global cloud-weather setting,
 * inflates it and calls initView. initView binds the icon and text views, applies colors and click
 * handling, and starts the first load. loadWeatherInfo routes to a plain or a cloud request
 * through WeatherProcessor, whose Handler callback writes the icon and temperature and sets
 * weatherIsLoad. That flag blocks repeat requests once data has arrived and turns a click from a
 * retry into navigation to the weather page. getWeatherView has to run before loadWeatherInfo,
 * because the views that loading uses are assigned there.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;
import java.util.Map;

public class ActionBarWeatherManager {
    private View weatherLayout;
    /**
     * True once a success message has been handled. Failures reset it to false, so the next click
     * or load call retries.
     */
    private boolean weatherIsLoad = false;
    private TextView weather_icon_tv;
    private ImageView weather_icon_iv;
    private TextView weather_info;
    /**
     * Read from the global config on each getWeatherView call. It decides both the layout and
     * whether the icon is a font-glyph TextView or an ImageView.
     */
    private boolean isCloudServicesWeather = false;
    /**
     * Style read from the module data, defaulting to 0. Styles 1 and 2 change the layout and, in
     * cloud mode, show the current temperature instead of a daily range.
     */
    private int weatherViewStyle;

    public View getWeatherView(Context context, Map<String, String> mModuleData) {
        isCloudServicesWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isCloudServicesWeather", ""));
        weatherViewStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(mModuleData, "attrs/weatherViewStyle", "0"));
        int layout = 0;
        // Example: style 1 has a layout for each mode, but style 2 has only a cloud one. So style
        // 2 with cloud weather off falls through to the normal default layout, the same as style 0
        // or any other value.
        if (weatherViewStyle == 1) {
            if (isCloudServicesWeather) {
                layout = R.layout.nav_weather_layout_cloud_style1;
            } else {
                layout = R.layout.nav_weather_layout_normal_style1;
            }
        } else if (weatherViewStyle == 2 && isCloudServicesWeather) {
            layout = R.layout.nav_weather_layout_cloud_style2;
        } else {
            if (isCloudServicesWeather) {
                layout = R.layout.nav_weather_layout_cloud;
            } else {
                layout = R.layout.nav_weather_layout_normal;
            }
        }
        // Inflated with no parent, so the returned view is not attached to any container.
        weatherLayout = LayoutInflater.from(context).inflate(layout, null);
        initView(context, mModuleData);
        return weatherLayout;
    }

    private void initView(final Context context, Map<String, String> mModuleData) {
        // The module title color falls back to the global nav bar title color, which itself
        // defaults to white. The weather font color comes only from the global config.
        String nav_bar_title_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");
        int navTitleColor = ConfigureUtils.getMultiColor(mModuleData, "attrs/navBarTitleColor", nav_bar_title_color);
        int weatherFontColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/weatherFontTextColor", "#ffffff");
        weather_info = (TextView) weatherLayout.findViewById(R.id.weather_info);
        if (isCloudServicesWeather) {

            // The icon view draws glyphs from a bundled icon font, so the text set on it later
            // must be a character code from that font.
            Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/weathericons-regular-webfont.ttf");
            weather_icon_tv = (TextView) weatherLayout.findViewById(R.id.weather_icon);
            weather_icon_tv.setTypeface(iconfont);
            weather_icon_tv.setTextColor(weatherFontColor);
            weather_info.setTextColor(weatherFontColor);
            // The icon gets its own click handler, so taps on it behave like taps on the whole
            // layout.
            weather_icon_tv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (!weatherIsLoad) {
                        loadWeatherInfo(context);
                    } else {
                        Go2Util.goTo(context, "", "weather", "", null);
                    }
                }
            });
        } else {
            weather_icon_iv = (ImageView) weatherLayout.findViewById(R.id.weather_icon);
            weather_info.setTextColor(navTitleColor);
        }
        setListener(context);
        // The first load starts right after the views are bound and the listeners are set.
        loadWeatherInfo(context);
    }

    private void setListener(final Context context) {
        weatherLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!weatherIsLoad) {
                    loadWeatherInfo(context);
                } else {
                    Go2Util.goTo(context, "", "weather", "", null);
                }
            }
        });
    }

    public boolean isWeatherIsLoad() {
        return weatherIsLoad;
    }

    public void loadWeatherInfo(Context context) {
        if (isCloudServicesWeather) {
            getWeatherCloudInfo(context);
        } else {
            getWeatherInfo(context);
        }
    }

    private void getWeatherInfo(final Context context) {
        if (!weatherIsLoad) {
            WeatherProcessor weatherProcessor = new WeatherProcessor();
            // The no-argument Handler attaches to the calling thread's Looper, so the callback
            // runs on that thread and may touch the views.
            weatherProcessor.getWeather(context, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Message codes 1 and 3 are handled as data and 2 as failure. Any other
                        // code leaves the flag unchanged.
                        case 1:
                        case 3:
                            Object obj = msg.obj;
                            if (obj == null) {
                                weatherIsLoad = false;
                                return;
                            }
                            List<WeatherBean> weatherBeanList = (List<WeatherBean>) obj;
                            // An empty list still falls through and marks the weather as loaded,
                            // leaving the views as they were.
                            if (weatherBeanList != null && weatherBeanList.size() > 0) {
                                WeatherBean weatherBean = weatherBeanList.get(0);
                                // In plain mode initView assigns only the image view, so on a
                                // fresh manager this branch is skipped. When the branch runs, a
                                // bean with no icon code falls back to a fixed glyph.
                                if (weather_icon_tv != null) {
                                    String weather_font = weatherBean.getWeather_font();
                                    if (TextUtils.isEmpty(weather_font)) {
                                        weather_font = "f002";
                                        weather_icon_tv.setText(Html.fromHtml("&#x" + weather_font + ";"));
                                    } else {
                                        weather_icon_tv.setText(Html.fromHtml("&#x" + weather_font + ";"));
                                    }
                                }
                                if (weather_icon_iv != null &&
                                        weatherBean.getImage_url_list() != null && weatherBean.getImage_url_list().size() > 0) {
                                    ImageLoaderUtil.loadingImg(context, weatherBean.getImage_url_list().get(0), weather_icon_iv, R.drawable.icon_weather);
                                }
                                // Example: a current temperature of 25 shows as 25 ℃. With no
                                // current temperature, the range text is shown unchanged.
                                if (!TextUtils.isEmpty(weatherBean.getCur_temp())) {
                                    weather_info.setText(weatherBean.getCur_temp() + " ℃");
                                } else {
                                    weather_info.setText(weatherBean.getTemp_range());
                                }
                            }
                            weatherIsLoad = true;
                            break;
                        case 2:
                            weatherIsLoad = false;
                            break;
                    }
                }
            });

        }
    }

    private void getWeatherCloudInfo(Context mContext) {
        if (!weatherIsLoad) {
            WeatherProcessor weatherProcessor = new WeatherProcessor();
            weatherProcessor.getCloudWeather(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                        case 3:
                            Object obj = msg.obj;
                            // A null result shows the fallback glyph and an unknown-text string
                            // resource, and leaves the flag false so a later call retries.
                            if (obj == null) {
                                weatherIsLoad = false;
                                weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                weather_info.setText(Util.getString(R.string.unknow));
                                return;
                            }
                            WeatherCloudBean cloudBean = (WeatherCloudBean) obj;
                            if (cloudBean != null) {
                                if (weather_icon_tv != null) {
                                    String typeface = cloudBean.getTypeface();
                                    // The literal text null is treated like an empty typeface
                                    // code.
                                    if (TextUtils.isEmpty(typeface) || typeface.equals("null")) {
                                        weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                    } else {
                                        weather_icon_tv.setText(Html.fromHtml("&#x" + typeface + ";"));
                                    }
                                }
                                if (weatherViewStyle == 1 || weatherViewStyle == 2) {
                                    weather_info.setText(!Util.isEmpty(cloudBean.getNow_tmp()) ? cloudBean.getNow_tmp() + "℃" : "未知");
                                } else {
                                    // Example: a first daily entry with minimum 12 and maximum 20
                                    // shows 12℃~20℃. With no daily entries the current temperature
                                    // is used instead, and a null first entry leaves the text as
                                    // it was.
                                    if (cloudBean.getDailyBean() != null && cloudBean.getDailyBean().size() > 0) {
                                        WeatherCloudDayBean dayBean = cloudBean.getDailyBean().get(0);
                                        if (dayBean != null)
                                            weather_info.setText(dayBean.getTmpMin() + "℃" + "~" + dayBean.getTmpMax() + "℃");
                                    } else {
                                        weather_info.setText(!Util.isEmpty(cloudBean.getNow_tmp()) ? cloudBean.getNow_tmp() + "℃" : "未知");
                                    }
                                }
                            }
                            weatherIsLoad = true;
                            break;
                        case 2:
                            weatherIsLoad = false;
                            break;
                    }
                }
            });

        }
    }
}
