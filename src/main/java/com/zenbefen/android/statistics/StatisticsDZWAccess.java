/*
 * Adapts the shared event map to the DZW analytics library, which is reached only by reflection on
 * platClass. initPlat calls the library's static init and records the outcome in isInit, and
 * onEvent drops everything until that has succeeded. Login and register are picked out first by
 * event_type, then events from the general module are dropped. The remaining events are routed by
 * operation type and content type to small track methods. Each track method builds an ArrayMap
 * with targetID, and for some also url, and hands it to trackEvent under a fixed event key.
 */
package com.zenbefen.android.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.statistics.util.EventPageActionUtil;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: StatisticsDZWAccess
 * @Description: DZW 统计平台接入
 */

public class StatisticsDZWAccess extends StatisticsAccess {
    /**
     * Library entry class looked up by name, so the app still runs when the library is absent;
     * init then simply fails.
     */
    private static final String platClass = "com.zenbefen.android.library.dzwanalytics.DZAnalyticsUtil";

    @Override
    protected void initPlat() {
        // isInit gates onEvent; it is false whenever the library class or its init method cannot
        // be reached.
        isInit = initSDK(mContext);
    }

    @Override
    public void onEvent(HashMap<String, Object> eventDic) {
        LogUtil.i(platTag, "onEvent" + eventDic.toString());
        if (!isInit) {
            return;
        }

        String eventType = getOpType(eventDic);
        String eventSign = NewsReportUtil.getParamString(eventDic, "event_type");
        String moduleSign = getModuleSign(eventDic);

        // Login and register are tested before the general-module check, so they are reported
        // whichever module sent them.
        if (TextUtils.equals(eventSign, String.valueOf(StatsActionType.login))) {//登录
            String dataStatus = (String) eventDic.get("data_content");
            // Reported when data_content is empty, "1" or "success"; any other status, such as
            // "0", is dropped. In either case the method returns here.
            if (TextUtils.isEmpty(dataStatus) || TextUtils.equals(dataStatus, "1") || TextUtils.equals(dataStatus, "success")) {
                onUserLogin(eventDic);
            }
            return;

        } else if (TextUtils.equals(eventSign, String.valueOf(StatsActionType.register))) {//注册
            String dataStatus = (String) eventDic.get("data_content");
            if (TextUtils.isEmpty(dataStatus) || TextUtils.equals(dataStatus, "1") || TextUtils.equals(dataStatus, "success")) {
                onUserRegister(eventDic);
            }
            return;

        } else if (TextUtils.equals(moduleSign, "general")) { //公用其他模块
            return;
        }

        if (TextUtils.equals(eventType, String.valueOf(StatsEventType.click))) {  //点击类
            String contentType = (String) eventDic.get("content_type");
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))) {//文章
                // Articles opened from a push notification are skipped, as are articles without a
                // data_content_id.
                String pageType = EventPageActionUtil.getPageType(eventDic);
                if (TextUtils.equals(pageType, String.valueOf(StatsPageType.news_detail_from_push))) {
                    return;
                }
                if (!TextUtils.isEmpty((String) eventDic.get("data_content_id"))) {
                    trackNews(eventDic);
                }
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.live))) {
                if (!TextUtils.isEmpty((String) eventDic.get("data_content_id"))) {
                    trackLive(eventDic);
                }
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.subject))) {
                trackSpecial(eventDic);
            }

        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.comment))) { //评论
            String commentContent = (String) eventDic.get("data_comment_content");
            String pageType = EventPageActionUtil.getPageType(eventDic);
            // A comment is reported only when its text is non-empty and it comes from a detail
            // page, a comment-list page or a push-opened detail page.
            if (!TextUtils.isEmpty(commentContent) && (TextUtils.equals(pageType, String.valueOf(StatsPageType.news_detail)) ||
                    TextUtils.equals(pageType, String.valueOf(StatsPageType.comment_list)) ||
                    TextUtils.equals(pageType, String.valueOf(StatsPageType.news_detail_from_push)))) {
                trackNewsComment(eventDic);
            }
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.like))) { //点赞
            trackLike(eventDic);
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.collect))) { //收藏
            trackNewsCollect(eventDic);
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.share))) { //分享
            trackNewsShare(eventDic);
        }

    }

    /**
     * Both lifecycle hooks are empty, so only init and onEvent ever reach the library.
     */
    @Override
    public void onAppStart(HashMap<String, Object> params) {

    }

    @Override
    public void onModuleReset() {

    }

    /**
     * 初始化
     *
     * @param context
     * @return
     */
    private boolean initSDK(Context context) {
        try {
            Class<?> cls = Class.forName(platClass);
            // The signature is init(Application), so the context passed must be an Application
            // instance; any other context type makes invoke throw, and initialisation then fails.
            Method method = cls.getMethod("init", Application.class);
            method.invoke(null, context);
        } catch (Exception e) {
            LogUtil.e(platTag, "initDZWAnalytics:" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 用户登录
     *
     * @param eventDic
     */
    private void onUserLogin(Map<String, Object> eventDic) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Here targetID carries the user id, whereas the content track methods put data_content_id
        // in it.
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "user_id"));
        trackEvent("login", params);
    }

    /**
     * 用户注册
     *
     * @param eventDic
     */
    private void onUserRegister(Map<String, Object> eventDic) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "user_id"));
        trackEvent("reg", params);
    }

    /**
     * 文章阅读
     *
     * @param eventDic
     */
    private void trackNews(Map<String, Object> eventDic) {
        // Article reads send the content id and share_url; the same pair is used for share,
        // comment, subject and live.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "data_content_id"));
        params.put("url", NewsReportUtil.getParamString(eventDic, "share_url"));
        trackEvent("news", params);
    }

    /**
     * 点赞
     *
     * @param eventDic
     */
    private void trackLike(Map<String, Object> eventDic) {
        // Likes and collects send only targetID, with no url.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "data_content_id"));
        trackEvent("praise", params);
    }

    /**
     * 分享
     *
     * @param eventDic
     */
    private void trackNewsShare(Map<String, Object> eventDic) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "data_content_id"));
        params.put("url", NewsReportUtil.getParamString(eventDic, "share_url"));
        trackEvent("share", params);
    }

    /**
     * 评论
     *
     * @param eventDic
     */
    private void trackNewsComment(Map<String, Object> eventDic) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "data_content_id"));
        params.put("url", NewsReportUtil.getParamString(eventDic, "share_url"));
        trackEvent("comment", params);
    }

    /**
     * 收藏
     *
     * @param eventDic
     */
    private void trackNewsCollect(Map<String, Object> eventDic) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "data_content_id"));
        trackEvent("collect", params);
    }

    /**
     * 专题
     *
     * @param eventDic
     */
    private void trackSpecial(Map<String, Object> eventDic) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "data_content_id"));
        params.put("url", NewsReportUtil.getParamString(eventDic, "share_url"));
        trackEvent("zt", params);
    }

    /**
     * 直播
     *
     * @param eventDic
     */
    private void trackLive(Map<String, Object> eventDic) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetID", NewsReportUtil.getParamString(eventDic, "data_content_id"));
        params.put("url", NewsReportUtil.getParamString(eventDic, "share_url"));
        trackEvent("live", params);
    }

    /**
     * 上报
     *
     * @param eventKey 事件标识
     * @param params   参数集
     */
    private void trackEvent(String eventKey, ArrayMap<String, String> params) {
        // Every track method ends here: the static recordEvent(String, ArrayMap) on platClass is
        // called through the reflection helper with the fixed key and params, and the pair is then
        // logged.
        StatsReflectUtil.invokeByStaticMethod(platClass,
                "recordEvent", new Class[]{String.class, ArrayMap.class}, new Object[]{eventKey, params});
        LogUtil.i(platTag, "trackEvent：" + "eventKey:" + eventKey + "--" + "params:" + params.toString());
    }


    @Override
    public String getPlatTag() {
        return "DZWAnalytics";
    }
}
