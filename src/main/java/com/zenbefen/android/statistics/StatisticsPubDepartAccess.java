/*
 * Reports app launch and foreground/background periods to a department statistics library reached
 * by reflection. initPlat needs send_data_domain from the CompPublicityDepartmentStatistics JSON
 * object, and onEvent dispatches on event_type once isInit is set. The foreground and background
 * handlers share two timestamps stored through SPUtils. Each handler records its own start time,
 * reads the other's, sends a record for the period that just ended, then resets the other's slot
 * to "-1". So each record describes the phase being left, and the two handlers must alternate for
 * both times in a record to be real.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsPubDepartAccess extends StatisticsAccess {
    private static final String TAG = "StatisticsPubDepartAccess";
    /**
     * Persisted so the matching start time survives between events; "-1" (NO_TIME) marks a slot
     * that was already consumed or never set.
     */
    private static final String SP_KEY_APP_FOREGROUND_TIME = "pub_depart_latest_app_foreground_time";
    private static final String SP_KEY_APP_BACKGROUND_TIME = "pub_depart_latest_app_background_time";
    private static final String platClass = "com.zenbefen.android.library.comppublicitydepartmentstatistics.PubDepartStatisticsUtil";
    /**
     * activeType values go into active_type; in the active list, call type "0" sits with the
     * period's start time and "1" with its end time.
     */
    private static final String activeTypeFore = "1";
    private static final String activeTypeBack = "2";
    private static final String callTypeLaunch = "0";
    private static final String callTypeExit = "1";
    private static final String NO_TIME = "-1";
    private String baseURL;

    @Override
    protected void initPlat() {
        if (params != null) {
            String thirdpartyParams = params.getString("thirdpartyParams");
            if (!TextUtils.isEmpty(thirdpartyParams)) {
                try {
                    JSONObject jsonObject = new JSONObject(thirdpartyParams);
                    JSONObject ComponentJson = StatsJsonUtil.getObjByKey(jsonObject, "CompPublicityDepartmentStatistics");
                    if (ComponentJson != null) {
                        baseURL = StatsJsonUtil.parseJsonBykey(ComponentJson, "send_data_domain");
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "初始化失败：" + e.toString());
                }
            }
        }
        // Without the domain, isInit stays false and onEvent ignores every event.
        if (TextUtils.isEmpty(baseURL)) {
            isInit = false;
            return;
        }
        isInit = initPlat(baseURL);
    }

    private boolean initPlat(String baseUrl){
        try{
            HashMap<String, Object> optionMap = new HashMap<>();
            // The option map is empty; it is passed because the target init takes a HashMap as its
            // third argument.
            StatsReflectUtil.invokeByStaticMethod(platClass, "init", new Class[]{Context.class, String.class, HashMap.class}, new Object[]{mContext, baseUrl, optionMap});
        }catch (Exception e){
            LogUtil.e(TAG,e.getMessage());
        }
        return true;
    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        HashMap<String, Object> paramsMap = new HashMap<>(params);
        LogUtil.d(TAG, paramsMap.toString());
        if (!isInit) {
            return;
        }
        // Compared with the string form of the enum constants; any event type other than these
        // three is ignored.
        String eventType = (String) paramsMap.get("event_type");
        if (TextUtils.equals(eventType, String.valueOf(StatsEventType.app_launch))) {
            trackAppLaunch(paramsMap);
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.app_foreground))) {
            trackAppForeground(paramsMap);
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.app_background))) {
            trackAppBackground(paramsMap);
        }
    }

    /**
     * 启动App统计
     */
    private void trackAppLaunch(HashMap<String, Object> params) {
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("collect_ts", String.valueOf(System.currentTimeMillis()));
        // action_type holds the enum constant itself, not its string form, while collect_ts is a
        // string of milliseconds.
        trackMap.put("action_type", StatsEventType.app_launch);
        StatsReflectUtil.invokeByStaticMethod(platClass,"sendStatistics", new Class[]{Context.class, HashMap.class}, new Object[]{mContext, trackMap});
    }

    /**
     * App前台统计
     */
    private void trackAppForeground(HashMap<String, Object> params) {
        try{
            // Order matters: the own timestamp is stored first, the other slot is read, the record
            // is sent, and only then is the other slot reset. If sending throws, the reset is
            // skipped and the old background time stays for the next foreground event.
            String currentTime = String.valueOf(System.currentTimeMillis());
            SPUtils.getInstance().put(SP_KEY_APP_FOREGROUND_TIME, currentTime);
            final String backgroundTime = SPUtils.getInstance().getString(SP_KEY_APP_BACKGROUND_TIME, NO_TIME);

            // The record covers the background period that just ended, hence activeTypeBack and
            // action_type app_background on a foreground event. If no background time was stored,
            // "-1" is sent as its time.
            Map<String, Object> trackMap = getTrackMap(activeTypeBack, backgroundTime, currentTime);
            trackMap.put("action_type", StatsEventType.app_background);
            StatsReflectUtil.invokeByStaticMethod(platClass,"sendStatistics", new Class[]{Context.class, HashMap.class}, new Object[]{mContext, trackMap});
            SPUtils.getInstance().put(SP_KEY_APP_BACKGROUND_TIME, NO_TIME);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * App后台统计
     */
    private void trackAppBackground(HashMap<String, Object> params) {
        try{
            String currentTime = String.valueOf(System.currentTimeMillis());
            SPUtils.getInstance().put(SP_KEY_APP_BACKGROUND_TIME, currentTime);
            final String foregroundTime = SPUtils.getInstance().getString(SP_KEY_APP_FOREGROUND_TIME, NO_TIME);

            Map<String, Object> trackMap = getTrackMap(activeTypeFore, foregroundTime, currentTime);
            trackMap.put("action_type", StatsEventType.app_foreground);
            StatsReflectUtil.invokeByStaticMethod(platClass,"sendStatistics", new Class[]{Context.class, HashMap.class}, new Object[]{mContext, trackMap});
            SPUtils.getInstance().put(SP_KEY_APP_FOREGROUND_TIME, NO_TIME);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-entry active list ordered by activeType. With activeType "1", foreOrBackTime
     * "100" and currentTime "400", the list is [{call_type "0", time_ts "100"}, {call_type "1",
     * time_ts "400"}]. With activeType "2", the same times give [{call_type "1", time_ts "400"},
     * {call_type "0", time_ts "100"}]. collect_ts is always currentTime.
     */
    private Map<String, Object> getTrackMap(String activeType, String foreOrBackTime, String currentTime) {
        Map<String, Object> trackMap = new HashMap<>();

        List<Map<String, String>> activeList = new ArrayList<>();
        Map<String, String> active1Map = new HashMap<>();
        active1Map.put("call_type", activeTypeFore.equals(activeType) ? callTypeLaunch : callTypeExit);
        active1Map.put("time_ts", activeTypeFore.equals(activeType) ? foreOrBackTime : currentTime);
        activeList.add(active1Map);
        Map<String, String> active2Map = new HashMap<>();
        active2Map.put("call_type", activeTypeFore.equals(activeType) ? callTypeExit : callTypeLaunch);
        active2Map.put("time_ts", activeTypeFore.equals(activeType) ? currentTime : foreOrBackTime);
        activeList.add(active2Map);

        trackMap.put("active_type", activeType);
        trackMap.put("active", activeList);
        trackMap.put("collect_ts", currentTime);

        return trackMap;
    }

    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onModuleReset() {

    }

    @Override
    public String getPlatTag() {
        return "PubDepartStatistics";
    }
}
