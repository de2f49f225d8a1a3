/*
 * Sends app launches, and clicks on articles or subjects, to a data middle-platform library
 * reached by reflection. initPlat reads baseUrl, appId and appSecret from a JSON string in the
 * init bundle, then calls the library's static init with them. onEvent drops everything until that
 * has succeeded. It turns the two supported events into a map of identity and device fields
 * through getCommonParams, adds an event name and a module id, and passes the result to the
 * library's sendStatistics.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.DeviceUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: StatisticsDataMiddlePlatformAccess
 * @Description:
 *  数据中台
 */

public class StatisticsDataMiddlePlatformAccess extends StatisticsAccess {
    private static final String platClass = "com.zenbefen.android.library.datamiddleplatformstatistics.DataMiddlePlatformStatisticsUtil";
    private static final String TAG = "StatisticsDataMiddlePlatformAccess";
    /**
     * Filled only by initPlat from the thirdpartyParams JSON; appId is also reused in every event
     * map.
     */
    private String baseURL, appId, appSecret;

    @Override
    protected void initPlat() {
        if (params != null) {
            // Expects a JSON string containing a CompDataMiddlePlatformStatistics object with
            // baseUrl, appId and appSecret keys.
            String thirdpartyParamsJson = params.getString("thirdpartyParams");
            if (!TextUtils.isEmpty(thirdpartyParamsJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(thirdpartyParamsJson);
                    JSONObject platObj = StatsJsonUtil.getObjByKey(jsonObject, "CompDataMiddlePlatformStatistics");
                    if (platObj != null) {
                        baseURL = StatsJsonUtil.parseJsonBykey(platObj, "baseUrl");
                        appId = StatsJsonUtil.parseJsonBykey(platObj, "appId");
                        appSecret = StatsJsonUtil.parseJsonBykey(platObj, "appSecret");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; baseURL then keeps its previous value, which
                    // is null on a first init, and the check below leaves the platform
                    // uninitialised.
                    LogUtil.e(TAG, "初始化失败：" + e.toString());
                }
            }
        }

        // Only baseUrl decides whether init runs; appId and appSecret are passed on with whatever
        // values were parsed.
        if (!TextUtils.isEmpty(baseURL)) {
            isInit = initPlat(baseURL);
        } else {
            isInit = false;
        }
    }

    @Override
    public void onEvent(HashMap<String, Object> eventDic) {
        // Shallow copy, so the code below works on a snapshot of the caller's map.
        HashMap<String, Object> mMap = new HashMap<>(eventDic);

        if (!isInit) {
            return;
        }

        String moduleSign = getModuleSign(mMap);
        if (TextUtils.equals(moduleSign, "general")) { //公用其他模块
            return;
        }

        String eventSign = (String) mMap.get("event_type");
        // App launch is matched by event_type before the operation type is read, so it is reported
        // whatever its operation type.
        if (TextUtils.equals(eventSign, String.valueOf(StatsEventType.app_launch))) {//APP启动
            trackAppLaunch(mMap);
            return;
        }

        String eventType = getOpType(mMap);
        // Among the remaining events, only clicks on article or subject content are sent;
        // everything else is ignored.
        if (TextUtils.equals(eventType, String.valueOf(StatsEventType.click))) {
            String contentType = (String) mMap.get("content_type");
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content)) ||
                    TextUtils.equals(contentType, String.valueOf(StatsContentType.subject))) {
                trackPageOperation(mMap);
            }
        }
    }

    @Override
    public void onAppStart(HashMap<String, Object> params) {

    }

    @Override
    public void onModuleReset() {

    }

    /**
     * 初始化
     */
    private boolean initPlat(String baseUrl) {
        try {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("app_id", appId);
            paramsMap.put("app_secret", appSecret);
            StatsReflectUtil.invokeByStaticMethod(platClass,
                    "init", new Class[]{Context.class, String.class, HashMap.class},
                    new Object[]{mContext, baseUrl, paramsMap});
            // Success here means only that the reflective call did not throw.
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 页面操作
     *
     * @param eventDic 字典
     */
    private void trackPageOperation(HashMap<String, Object> eventDic) {
        HashMap<String, Object> params = getCommonParams(mContext, eventDic);
        params.put("event", "djkk_visit");
        params.put("module_id", "djkkuser1");
        trackEvent(params);
    }

    /**
     * APP 启动
     *
     * @param eventDic 字典
     */
    private void trackAppLaunch(HashMap<String, Object> eventDic) {
        HashMap<String, Object> params = getCommonParams(mContext, eventDic);
        params.put("event", "djkk_appstart");
        params.put("module_id", "djkkuser1");
        trackEvent(params);
    }

    /**
     * 埋点事件
     *
     * @param params 参数
     */
    private void trackEvent(Map<String, Object> params) {
        // Both event types end here, as a call to the static sendStatistics(Context, HashMap) on
        // platClass.
        StatsReflectUtil.invokeByStaticMethod(platClass,
                "sendStatistics", new Class[]{Context.class, HashMap.class}, new Object[]{mContext, params});
    }

    @Override
    public String getPlatTag() {
        return "DataMiddlePlatformStatistics";
    }

    /**
     * 公共属性
     *
     * @param mContext
     * @param eventDic
     * @return
     */
    private HashMap<String, Object> getCommonParams(Context mContext, Map<String, Object> eventDic) {

        HashMap<String, Object> map = new HashMap<>();
        String userId = NewsReportUtil.getParamString(eventDic, "user_id");

        // Anonymous users are identified by device_token. For example, an empty user_id with
        // device_token "d1" gives distinct_id "d1" and is_login_id false, while user_id "42" gives
        // "42" and true.
        if (TextUtils.isEmpty(userId)) {
            map.put("distinct_id", eventDic.get("device_token"));
        } else {
            map.put("distinct_id", userId);
        }
        map.put("is_login_id", !TextUtils.isEmpty(userId));
        map.put("app_id", appId);

        HashMap<String, Object> newsParams = new HashMap<>();
        newsParams.put("device_id", eventDic.get("device_token"));
        newsParams.put("platform", "627086991741382656");
        newsParams.put("operating_system", DeviceUtils.getSystem());
        newsParams.put("device_brand", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        newsParams.put("brief_operating_system", getOSCode());
        newsParams.put("brief_device_brand", getDeviceBrand());
        // Device fields are nested under properties rather than placed at the top level of the
        // event map.
        map.put("properties", newsParams);
        return map;
    }

    /**
     * Compares the lower-cased BRAND against six names, giving codes "2" to "7" in the order
     * tested; any other brand, for example "Generic", gives "8".
     */
    private String getDeviceBrand() {
        String deviceBrand = "8";
        String brand = android.os.Build.BRAND.toLowerCase();
        if ("huawei".equals(brand)) {
            deviceBrand = "2";
        } else if ("xiaomi".equals(brand)) {
            deviceBrand = "3";
        } else if ("honor".equals(brand)) {
            deviceBrand = "4";
        } else if ("oppo".equals(brand)) {
            deviceBrand = "5";
        } else if ("vivo".equals(brand)) {
            deviceBrand = "6";
        } else if ("meizu".equals(brand)) {
            deviceBrand = "7";
        }
        return deviceBrand;
    }

    /**
     * Returns "3" only when MANUFACTURER matches one name, ignoring case, and MODEL starts with
     * "HM"; every other device gives "2".
     */
    private String getOSCode() {
        String code = "2";
        String manufacturer = android.os.Build.MANUFACTURER;
        String type = android.os.Build.MODEL;
        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            if (type.startsWith("HM")) {
                code = "3";
            }
        }
        return code;
    }
}
