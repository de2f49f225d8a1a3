/*
 * Holds the event configuration in two static JSON objects, which initConfig loads once from an
 * asset file, and answers per-event questions from them. Before initConfig runs, or when the file
 * is missing or is not valid JSON, both objects are empty, so every lookup reports no event.
 * parseEventParams builds an event's properties in two passes over the same report values: it
 * fills the global mapping first and then the event's own mapping. Each mapping names the report
 * key that feeds each property.
 */
package com.zenbefen.android.statistics.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * The Zhuge event configuration, read from the assets file {@value #CONFIG_FILE}:
 * <pre>
 * {
 *   "global_params": {"zhuge property": "report key", ...},
 *   "events": {
 *     "event id": {"static_event": "name sent to Zhuge", "more_event_id": "event id sent too",
 *                  "params": {"zhuge property": "report key", ...}}
 *   }
 * }
 * </pre>
 * Event ids are those made by {@link EventTrackNameUtil}. An id without an entry is not sent.
 */
public class ZhugeParamUtil {

    private static final String TAG = "ZhugeParamUtil";
    static final String CONFIG_FILE = "statistics/zhuge_event_config.json";

    /**
     * Replaced as a whole by initConfig and only read elsewhere; it starts empty so lookups work
     * before loading.
     */
    private static JSONObject globalParams = new JSONObject();
    private static JSONObject events = new JSONObject();

    /** Loads the configuration; without the file no event is configured. */
    public static void initConfig(Context context) {
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until read returns -1, because a single read call may return only part of the
            // file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONObject global = config.optJSONObject("global_params");
            JSONObject eventMap = config.optJSONObject("events");
            // A config that lacks one of the sections leaves that section empty rather than
            // keeping an earlier load.
            globalParams = global != null ? global : new JSONObject();
            events = eventMap != null ? eventMap : new JSONObject();
        } catch (IOException | JSONException e) {
            LogUtil.i(TAG, "no zhuge event config: " + e.getMessage());
            // Both sections are reset on failure, so a failed reload does not leave the old events
            // configured.
            globalParams = new JSONObject();
            events = new JSONObject();
        }
    }

    public static boolean isHasEventId(String eventId) {
        // has is true for any value under the id, even one that is not an object; for such an id
        // getEventConfigByEventId still gives null.
        return !TextUtils.isEmpty(eventId) && events.has(eventId);
    }

    /** The configuration of the event, or null when the id has none. */
    public static JSONObject getEventConfigByEventId(String eventId) {
        return TextUtils.isEmpty(eventId) ? null : events.optJSONObject(eventId);
    }

    /** The other event id to send along with this one, "" when none. */
    public static String getMoreEventId(String eventId) {
        JSONObject config = getEventConfigByEventId(eventId);
        return config == null ? "" : config.optString("more_event_id", "");
    }

    /** The global properties filled from the report's values. */
    public static JSONObject getGlobalParams(Map<String, Object> datas) {
        JSONObject result = new JSONObject();
        fill(result, globalParams, datas);
        return result;
    }

    /** The global properties and the event's own properties, filled from the report's values. */
    public static JSONObject parseEventParams(JSONObject eventConfig, Map<String, Object> datas) {
        // Global properties go in first, so an event property with the same name overwrites the
        // global one. For example, global {"p":"a"}, event params {"p":"b"} and report {a:"1",
        // b:"2"} give {"p":"2"}.
        JSONObject result = getGlobalParams(datas);
        if (eventConfig != null) {
            fill(result, eventConfig.optJSONObject("params"), datas);
        }
        return result;
    }

    /** Puts each mapped property whose report key has a non-empty value. */
    private static void fill(JSONObject result, JSONObject mapping, Map<String, Object> datas) {
        if (mapping == null || datas == null) {
            return;
        }
        Iterator<String> keys = mapping.keys();
        while (keys.hasNext()) {
            String property = keys.next();
            // The mapping's value is the report key. A property whose report value is missing or
            // "" is left out rather than sent empty.
            String value = NewsReportUtil.getParamString(datas, mapping.optString(property));
            if (!TextUtils.isEmpty(value)) {
                try {
                    result.put(property, value);
                } catch (JSONException e) {
                    // a null property name cannot come out of keys()
                }
            }
        }
    }
}
