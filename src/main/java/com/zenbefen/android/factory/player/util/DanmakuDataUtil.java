/*
 * Polls a danmaku feed for the minute of video now playing and adds each item it parses to the
 * player's danmaku view. start resets state and schedules a Timer that calls getDanmuData every
 * two seconds after a one-second delay. getDanmuData builds a URL for a one-minute window, skips
 * windows it has already asked for, and passes successful responses to parseJson. mData is written
 * by both the timer thread and the request callbacks, and it records each requested window until
 * the next start. parseXml handles an XML feed of d tags and adds items the same way.
 */
package com.zenbefen.android.factory.player.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DanmakuDataUtil {
    private String baseUrl;
    /**
     * Both are replaced on each start. A cancelled Timer cannot be scheduled again, so start
     * always builds a new one.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Maps each window URL to its state. An empty string means the request is in flight, a
     * response body means it succeeded, and "[]" means it failed. Only start clears it.
     */
    private Map<String, String> mData = new HashMap<>();
    private Context context;
    private VideoPlayerBase mVideoViewLayout;

    public DanmakuDataUtil(Context context, VideoPlayerBase videoBase, String url) {
        this.context = context;
        this.baseUrl = url;
        mVideoViewLayout = videoBase;
    }

    public void start() {
        // Without a base URL nothing is cleared or scheduled.
        if (baseUrl == null) {
            return;
        }
        // Cancelling first keeps a single polling timer running when start is called again.
        cancel();
        mData.clear();
        mVideoViewLayout.getDanmakuUtil().clear();
        mVideoViewLayout.getDanmakuUtil().show();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                getDanmuData();
            }
        };
        timer.schedule(task, 1000, 2000);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

    public void getDanmuData() {
        long currentPosition = mVideoViewLayout.getCurrentPosition();
        if (currentPosition == -1) {
            currentPosition = 0;
        }
        // Integer division rounds the position down to a whole minute: 125000 ms gives
        // 125000/1000/60 = 2, then 2*60*1000 = 120000, so the window is 120000 to 180000.
        currentPosition = currentPosition / 1000 / 60 * 60 * 1000;
        String url = baseUrl + "&play_start_time=" + currentPosition + "&play_end_time=" + (currentPosition + 60 * 1000);
        // The URL is the cache key and is stored before the request is sent, so the same minute
        // is not requested again while one is still in flight.
        if (mData.containsKey(url)) {
            return;
        }
        mData.put(url, "");
        LogUtil.e(url);
        // The 2000 argument matches the timer period. A failed window is marked "[]" and is not
        // requested again until start runs.
        DataRequestUtil.getInstance(context).request(url, 2000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                mData.put(url, result);
                parseJson(result);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                mData.put(url, "[]");
            }
        });
    }

    /**
     * Expects an object whose result.data array holds items with content, play_time and
     * extend.color, font_size and model. Any JSON error, bad color or missing extend object is
     * caught and stops the rest of the array.
     */
    public void parseJson(String s) {
        JSONObject object;
        try {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            JSONObject object1 = new JSONObject(s);
            object = object1.optJSONObject("result");
            if (object == null) {
                return;
            }
            JSONArray dataArr = object.optJSONArray("data");
            if (dataArr == null) {
                return;
            }
            JSONObject temp = null;
            String content;
            float startTime;
            String color;
            int size, type;
            for (int i = 0; i < dataArr.length(); i++) {
                temp = dataArr.getJSONObject(i);
                content = temp.optString("content");
                // play_time is read as text and parsed as a float. A missing or non-numeric value
                // throws NumberFormatException, which ends parsing of the remaining items.
                startTime = Float.parseFloat(temp.optString("play_time"));
                JSONObject extend = temp.optJSONObject("extend");
                color = extend.optString("color");

                size = extend.optInt("font_size");
                type = extend.optInt("model");
                // A font_size of 2 maps to 16 and every other value maps to 14.
                size = (size == 2) ? 16 : 14;
                if (mVideoViewLayout.getDanmakuUtil() != null)
                    mVideoViewLayout.getDanmakuUtil().addDanmaku(content, type, 12, false, false, (long) startTime, size, Color.parseColor("#" + color));
            }
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void parseXml(String s) {
        // Each d tag's p attribute holds comma-separated fields: color, size, type, start time.
        // The tag's text is the danmaku content.
        Document document = Jsoup.parse(s);
        Elements elements = document.getElementsByTag("d");
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            String[] dataArr = element.attr("p").split(",");
            // A tag with fewer than four fields ends the whole loop, not just that tag.
            if (dataArr.length < 4) {
                return;
            }
            long startTime = ConvertUtils.toLong(dataArr[3]);
            // Items that start before 500 are skipped.
            if (startTime < 500) {
                continue;
            }
            int type = Integer.parseInt(dataArr[2]);
            int size = Integer.parseInt(dataArr[1]);
            String color = dataArr[0];
            String content = element.text();
            size = (size == 2) ? 16 : 14;
            if (mVideoViewLayout.getDanmakuUtil() != null)
                mVideoViewLayout.getDanmakuUtil().addDanmaku(content, type, 12, false, false, startTime, size, Color.parseColor("#" + color));
        }
    }
}
