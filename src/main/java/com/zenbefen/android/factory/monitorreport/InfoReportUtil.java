/*
 * Collects report parameters and posts them through DataRequestUtil to addresses looked up in
 * ConfigureUtils.api_map under fixed keys. startMonitorReport and initMobile_client share
 * deviceParams, which describes the app and the phone. Every method except postUserInfo goes
 * through the private post, which resolves the key and says whether anything was sent. No answer
 * of the server is read here. The only state kept is the app version for which the phone was last
 * reported, held in the SharedPreferenceService that is passed in.
 */
package com.zenbefen.android.factory.monitorreport;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports to the platform's monitor, when the config names its addresses (api
 * "monitorReport/..."): the app starting, the phone (once per version), the member after login
 * and the member's location. Without an address nothing is sent.
 */
public class InfoReportUtil {

    private static final String API_START = "monitorReport/start";
    private static final String API_MOBILE = "monitorReport/mobileClient";
    private static final String API_USER = "monitorReport/userInfo";
    private static final String API_LOCATION = "monitorReport/userLocation";
    /**
     * Preference key holding the version name for which the phone was last described.
     */
    private static final String REPORTED_VERSION = "monitor_report_mobile_version";

    /** The app started (after the privacy consent). */
    public static void startMonitorReport(Application application) {
        Map<String, String> params = deviceParams(application);
        post(application, API_START, params);
    }

    /** Describes the phone to the monitor, once for each version of the app. */
    public static void initMobile_client(Context context, SharedPreferenceService preferences) {
        String version = Util.getVersionName(context);
        // Equal versions mean this version was already reported; after an update of the app, the
        // phone is reported once more.
        if (TextUtils.equals(version, preferences.get(REPORTED_VERSION, ""))) {
            return;
        }
        // The version is stored only when an address existed and the request was sent, so a config
        // that adds the address later still gets the report. The server's answer plays no part in
        // this.
        if (post(context, API_MOBILE, deviceParams(context))) {
            preferences.put(REPORTED_VERSION, version);
        }
    }

    /** The member who just logged in or changed their data. */
    public static void postUserInfo(UserBean bean, DataRequestUtil dataRequestUtil) {
        // Resolves the address itself instead of calling post, because it uses the caller's
        // DataRequestUtil rather than one looked up from a context.
        String api = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, API_USER, "");
        if (bean == null || TextUtils.isEmpty(api)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("member_id", bean.getId());
        params.put("member_name", bean.getName());
        params.put("device_token", Variable.DEVICE_TOKEN);
        dataRequestUtil.post(ConfigureUtils.getUrl(api), null, null, params);
    }

    /** Where the member is, as last located. */
    public static void postUserLocation(Context context) {
        // Without both coordinates there is nothing to report, so no request is made; address and
        // city may still be empty when sent.
        if (TextUtils.isEmpty(Variable.LAT) || TextUtils.isEmpty(Variable.LNG)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // member_id is whatever Variable.SETTING_USER_ID holds; no login check is made here.
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("device_token", Variable.DEVICE_TOKEN);
        params.put("latitude", Variable.LAT);
        params.put("longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_ADDRESS);
        params.put("city", Variable.LOCATION_CITY_NAME);
        post(context, API_LOCATION, params);
    }

    private static Map<String, String> deviceParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("device_token", Variable.DEVICE_TOKEN);
        params.put("app_version", Util.getVersionName(context));
        params.put("system", "android");
        params.put("system_version", Build.VERSION.RELEASE);
        // Manufacturer and model are joined by a single space.
        params.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        return params;
    }

    /** Sends the params to the configured address; false when none is configured. */
    private static boolean post(Context context, String apiKey, Map<String, String> params) {
        String api = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, apiKey, "");
        if (TextUtils.isEmpty(api)) {
            return false;
        }
        DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(api), null, null, params);
        return true;
    }
}
