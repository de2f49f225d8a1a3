/*
 * Fetches the weather for the current city and delivers it to a Handler as List<WeatherBean>
 * messages. getWeather and getCloudWeather build a URL from ConfigureUtils and city(). load then
 * replays any body stored under that URL as a CACHE message before asking the network. A fresh
 * answer that parses to at least one day is stored and sent as SUCCESS; anything else is sent as
 * FAILURE. parse accepts a JSON array or a single object and falls back between alternative keys
 * through first and images, and every message goes through send.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the weather of the user's city (weather/weather_index api) for the action bar. The
 * handler gets a List&lt;WeatherBean&gt; as obj: first what CACHE with the copy kept from the last
 * time (when there is one), then what SUCCESS with the fresh answer, or what FAILURE.
 */
public class WeatherProcessor {

    /**
     * The what codes of the messages; when CACHE is sent it always comes before the network
     * outcome of the same load, so it is not the final answer.
     */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int CACHE = 3;

    /**
     * The weather by city name.
     */
    public void getWeather(Context context, Handler handler) {
        // Without the api map no URL can be built, so the caller gets FAILURE at once and nothing
        // is requested.
        if (ConfigureUtils.api_map == null) {
            send(handler, FAILURE, null);
            return;
        }
        load(context, ConfigureUtils.getWeatherUrl(city()), handler);
    }

    /**
     * The weather from the cloud weather service (asked by city_name).
     */
    public void getCloudWeather(Context context, Handler handler) {
        if (ConfigureUtils.api_map == null) {
            send(handler, FAILURE, null);
            return;
        }
        load(context, ConfigureUtils.getWeatherCloudUrl(city()), handler);
    }

    private void load(Context context, final String url, final Handler handler) {
        try {
            // The request URL is also the cache key, the same key successResponse saves under, so
            // a different city reads and writes a different entry.
            DBDetailBean cached = Util.find(Util.getFinalDb(), DBDetailBean.class, url);
            // An empty stored body sends nothing, but a stored body that no longer parses still
            // sends CACHE with an empty list.
            if (cached != null && !TextUtils.isEmpty(cached.getData())) {
                send(handler, CACHE, parse(cached.getData()));
            }
        } catch (Exception e) {
            // A failing cache read is only logged, so the network request below still goes out.
            e.printStackTrace();
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                List<WeatherBean> list = parse(response);
                // A body with no usable day (blank, malformed JSON, or an array without objects)
                // becomes FAILURE and is not stored, so it never replaces the cached copy.
                if (list.isEmpty()) {
                    send(handler, FAILURE, null);
                    return;
                }
                // Stored before SUCCESS is sent, so the next load replays this answer as CACHE.
                Util.save(Util.getFinalDb(), DBDetailBean.class, response, url);
                send(handler, SUCCESS, list);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                send(handler, FAILURE, null);
            }
        });
    }

    public static String city() {
        // The located city wins; when it is null or empty the configured city is used.
        return !TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) ? Variable.LOCATION_CITY_NAME : Variable.CITY_NAME;
    }

    /**
     * Days of [{weather_font, image_url_list (or image/icon), cur_temp (or temp), temp_range}, ...];
     * a single object counts as one day.
     */
    static List<WeatherBean> parse(String json) {
        List<WeatherBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            String text = json.trim();
            // Leading and trailing spaces are trimmed first; "{...}" is wrapped as a one-day
            // array, while "[{...},{...}]" gives two days.
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Elements that are not objects, such as numbers or strings, are skipped and do
                // not count as days.
                if (obj == null) {
                    continue;
                }
                WeatherBean bean = new WeatherBean();
                bean.setWeather_font(obj.optString("weather_font"));
                bean.setCur_temp(first(obj, "cur_temp", "temp"));
                bean.setTemp_range(first(obj, "temp_range", "temperature"));
                bean.setImage_url_list(images(obj));
                list.add(bean);
            }
        } catch (Exception e) {
            // Malformed JSON ends here with the list built so far, which is empty when the text
            // itself could not be read.
            e.printStackTrace();
        }
        return list;
    }

    private static String first(JSONObject obj, String key, String other) {
        // optString gives "" for a missing key, so {"temp":"20"} yields cur_temp "20" through the
        // second key.
        String value = obj.optString(key);
        return TextUtils.isEmpty(value) ? obj.optString(other) : value;
    }

    private static List<String> images(JSONObject obj) {
        List<String> urls = new ArrayList<>();
        JSONArray array = obj.optJSONArray("image_url_list");
        if (array == null) {
            array = obj.optJSONArray("image");
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject img = array.optJSONObject(i);
                // An element may be an object with a "url" field or a plain string, so
                // [{"url":"a.png"},"b.png"] gives both URLs; empty ones are dropped.
                String url = img != null ? img.optString("url") : array.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        } else {
            // Without an array, "image" (or else "icon") is read as one URL string, which also
            // covers "image" given as a string rather than an array.
            String url = first(obj, "image", "icon");
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * With a null handler the result is dropped silently, which the null checks in getWeather and
     * getCloudWeather rely on too.
     */
    private static void send(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }
}
