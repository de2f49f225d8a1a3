/*
 * Reports player events to a statistics endpoint and counts viewing time toward a daily credit
 * reward. playerStatistics builds one request from device, app and member fields plus the event
 * name and any extra params, then posts it and only logs the result. statisticsVideoPlay keeps a
 * process-wide playing flag that pause, stop and play events switch. While that flag is set, each
 * polling event raises a per-day counter kept in shared preferences, and the credit is granted
 * once the counter reaches 30.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;

public class PlayerStatistics {

    /**
     * 播放视频事件：paused,stopped,playing,polling
     * paused、stopped：停止计数；playing：恢复计数；polling：播放中累计一次
     * isPlaying==true 正在播放
     */

    public static final String VIDEO_PLAY_PAUSE = "paused";
    public static final String VIDEO_PLAY_STOP = "stopped";
    public static final String VIDEO_PLAY_PLAY = "playing";
    public static final String VIDEO_PLAY_POLLING = "polling";
    /**
     * Static, so one flag is shared by every player in the process. It starts true, so polling
     * events are counted even before any playing event arrives.
     */
    private static boolean isPlaying = true;

    /**
     * Extra params are added after the base fields, so a duplicate key in params, such as event,
     * replaces the base value.
     */
    public static void playerStatistics(Context context, String event, HashMap<String, Object> params) {
        String url = ConfigureUtils.getUrl(Variable.STATCOLLECT_DOMAIN + "/log/v1/playerstat/", null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_token", Util.getDeviceToken(context));
        map.put("customer_id", Variable.CUSTOMER_ID);
        map.put("appid", Variable.ANDROID_ID);
        map.put("member_id", Variable.SETTING_USER_ID);
        map.put("system", android.os.Build.VERSION.RELEASE);
        map.put("types", android.os.Build.MODEL);
        map.put("client_type", "android");
        map.put("program_version", Variable.APP_VERSION_NAME);
        map.put("program_name", Util.getProgramName(context));
        map.put("network", Util.isWifiActive(context) ? "WiFi" : "CellNetwork");
        map.put("event", event);
        if (params != null && params.size() > 0) {
            map.putAll(params);
        }

        // Nothing is returned to the caller; success and error bodies are only written to the log.
        DataRequestUtil.getInstance(context).post(
                url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        LogUtil.d("上传视频信息：" + json);
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String json) {
                        LogUtil.e("上传视频信息：" + json);
                    }
                },
                map);
    }

    public static void statisticsVideoPlay(final Context mContext, String event) {
        if (TextUtils.equals(event, VIDEO_PLAY_PAUSE) || TextUtils.equals(event, VIDEO_PLAY_STOP)) {
            isPlaying = false;
        } else if (TextUtils.equals(event, VIDEO_PLAY_PLAY)) {
            isPlaying = true;
        } else if (isPlaying && TextUtils.equals(event, VIDEO_PLAY_POLLING)) {
            long last_time = SharedPreferenceService.getInstance(mContext).get("look_video_three_minutetime", 0L);
            boolean today = MXUTimeFormatUtil.isToday(last_time);
            // The counter and its day stamp live under two preference keys. A stamp that isToday
            // rejects restarts the count at zero and stores the current time.
            if (!today) {
                SharedPreferenceService.getInstance(mContext).put("look_video_three_minute", 0);
                SharedPreferenceService.getInstance(mContext).put("look_video_three_minutetime", System.currentTimeMillis());
            } else {//是今天
                if (SharedPreferenceService.getInstance(mContext).get("look_video_three_minute", 0) >= 30) {//今天已达到30次
                    return;
                }
            }
            // Example: after a reset the first poll stores 1. The 30th poll of the day reads 29,
            // stores 30 and calls the credit operation once; later polls that day return early at
            // the cap above.
            int count = SharedPreferenceService.getInstance(mContext).get("look_video_three_minute", 0) + 1;

            if (count >= 30) {
                SharedPreferenceService.getInstance(mContext).put("look_video_three_minute", count);
                CCMemberCreditUtil.creditOpration("look_video_three_minute", null);
            } else {
                SharedPreferenceService.getInstance(mContext).put("look_video_three_minute", count);
            }

        }
    }

}
