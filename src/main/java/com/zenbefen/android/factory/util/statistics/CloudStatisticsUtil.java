/*
 * Turns app actions into parameter maps, built by NewsReportDataUtil from a
 * CloudStatisticsShareBean or taken from a web page's JSON, and hands every non-empty map to
 * HGLNewsReport for the cloud platform. Most calls are one-shot reports. Live watching instead
 * starts a scheduled executor that sends an online report each period; the caller must shut it
 * down and then call sendLiveOnDisContent for the final time watched. No state is kept between
 * calls, and every report passes through send, which drops null or empty maps.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.StatsConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Reports to the cloud statistics platform (StatsConstants.PLAT_M2O_CLOUD): content views,
 * play durations, live online time and events sent by web pages.
 */
public class CloudStatisticsUtil {

    /** A live channel being watched is reported this often, in seconds. */
    private static final long LIVE_ONLINE_PERIOD = 60;
    /** op_type of the report that a live channel is still being watched. */
    private static final String OP_ONLINE = "online";

    /**
     * A null bean reports nothing.
     */
    public static void sendDefaultContent(Context context, CloudStatisticsShareBean bean, String event) {
        if (bean == null) {
            return;
        }
        send(NewsReportDataUtil.getDefaultContentParams(context, bean, event));
    }

    /**
     * A play duration (dataNum, seconds) or another op of a content.
     */
    public static void sendDuraContent(Context context, String siteId, String id, String contentFromId, String title,
                                       String columnId, String columnName, String bundleId, String opType,
                                       String dataNum, String contentType) {
        // A fresh bean is filled with just the fields this report needs; all others keep the
        // bean's defaults.
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setSite_id(siteId);
        bean.setId(id);
        bean.setContent_fromid(contentFromId);
        bean.setTitle(title);
        bean.setColumn_id(columnId);
        bean.setColumn_name(columnName);
        bean.setBundle_id(bundleId);
        bean.setData_num(dataNum);
        bean.setContent_type(contentType);
        send(NewsReportDataUtil.getDuraContentParams(context, bean, opType));
    }

    /**
     * Reports every minute that the live channel of bean is being watched. The caller stops it
     * (ThreadPoolUtil.releaseThreadPool) when the user leaves.
     */
    public static ScheduledExecutorService sendLiveOnlineContent(final Context context, final CloudStatisticsShareBean bean) {
        if (bean == null) {
            return null;
        }
        // The application context is captured so the repeating task does not hold on to the screen
        // that started it.
        final Context appContext = context.getApplicationContext();
        // Each call makes its own single-thread executor, so every watched channel has its own
        // timer, and the returned service is the only handle for stopping it.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // The first report comes one full period after the start, at 60 s, then every 60 s; a
        // channel left within a minute sends no online report.
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                send(NewsReportDataUtil.getLiveContentParams(appContext, bean, OP_ONLINE));
            }
        }, LIVE_ONLINE_PERIOD, LIVE_ONLINE_PERIOD, TimeUnit.SECONDS);
        return service;
    }

    /**
     * Reports that the user left the live channel, with the time watched in bean's data_num.
     */
    public static void sendLiveOnDisContent(Context context, CloudStatisticsShareBean bean) {
        if (bean == null) {
            return;
        }
        // The leave report uses the same live params builder, with the text of
        // StatsEventType.duration as its op.
        send(NewsReportDataUtil.getLiveContentParams(context, bean, String.valueOf(StatsEventType.duration)));
    }

    /**
     * An event a web page sent as a JSON object; its fields are added to the app's own.
     */
    public static void sendEvent(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The app's own fields go in first, so a key the page also sends replaces the app's value;
        // e.g. a page sending site_id overrides the app's site_id.
        HashMap<String, Object> params = NewsReportDataUtil.getAppInfos(context);
        try {
            JSONObject object = new JSONObject(data);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps nested objects and arrays as JSON values, and a JSON null stays as
                // JSONObject.NULL.
                params.put(key, object.opt(key));
            }
        } catch (JSONException e) {
            // Malformed JSON drops the whole event, including any keys already copied.
            return;
        }
        send(params);
    }

    private static void send(HashMap<String, Object> params) {
        // Null or empty maps are dropped, so callers may pass on whatever the builders return.
        if (params != null && !params.isEmpty()) {
            HGLNewsReport.sendNewsReportByPlat(params, StatsConstants.PLAT_M2O_CLOUD);
        }
    }
}
