/*
 * Maps app-level and content events onto named static methods of SCStatisticsUtil, choosing the
 * method from event_type, the op type and content_type. initPlat calls the no-argument init and
 * sets isInit only if that call does not throw, and onEvent drops everything until then.
 * doRealEvent checks its branches in a fixed order and makes at most one call per event. Along the
 * way it turns share channels and content kinds into the small integer codes those methods take.
 * onEvent neither copies the map nor catches exceptions, so anything thrown during dispatch
 * reaches the caller.
 */
package com.zenbefen.android.statistics;

import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;

/**
 * 通过反射将统计事件转发给 SCStatisticsUtil
 */
public class StatisticsSCAccess extends StatisticsAccess {

    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onModuleReset() {

    }

    @Override
    protected void initPlat() {
        // isInit is set false only when the call throws out of invokeByStaticMethod.
        try {
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "init", new Class[]{}, new Object[]{});
            isInit = true;
        } catch (Exception e) {
            isInit = false;
        }
    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        if (!isInit) {
            return;
        }
        doRealEvent(params);
    }

    private void doRealEvent(HashMap<String, Object> params) {
        // Null or empty maps return at once; every later field lookup goes through
        // NewsReportUtil.getParamString.
        if (params == null || params.isEmpty()) return;

        /**
         * 新闻类型
         */
        String contentType = NewsReportUtil.getParamString(params, "content_type");
        /**
         * 事件类型
         */
        String eventType = NewsReportUtil.getParamString(params, "event_type");
        /**
         * 操作类型
         */
        String opType = getOpType(params);

        // An event needs at least one of the three types to be routed.
        if (TextUtils.isEmpty(contentType) && TextUtils.isEmpty(eventType) && TextUtils.isEmpty(opType)) {
            return;
        }
        String moduleSign = getModuleSign(params);
        // Events whose module sign is "general" are never forwarded to this platform.
        if (TextUtils.equals(moduleSign, "general")) {
            return;
        }
        // Branch order decides the result when fields disagree: event_type is checked against
        // login, launch and terminate first, so an event with event_type login and op type share
        // records only the login.
        if (TextUtils.equals(eventType, String.valueOf(StatsActionType.login))) {
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "login", new Class[]{}, new Object[]{});
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.app_launch))) {
            //启动应用
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "appStart", new Class[]{}, new Object[]{});
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.app_terminate))) {
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "appStop", new Class[]{}, new Object[]{});
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.collect)) || TextUtils.equals(opType, String.valueOf(StatsEventType.collect))) {
            // Collect code by content kind: content gives 0, subject 1, live 2, and anything else,
            // including an empty value, gives 3.
            int paramType;
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))) {
                paramType = 0;
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.subject))) {
                paramType = 1;
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.live))) {
                paramType = 2;
            } else {
                paramType = 3;
            }
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "newsInfoCollect", new Class[]{String.class, String.class, int.class},
                    new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), paramType});
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.comment)) || TextUtils.equals(opType, String.valueOf(StatsEventType.comment))) {
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "commentaryLog", new Class[]{String.class, String.class, String.class},
                    new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), NewsReportUtil.getParamString(params, "data_comment_content")});
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.share)) || TextUtils.equals(opType, String.valueOf(StatsEventType.share))) {
            String shareType = NewsReportUtil.getParamString(params, "share_type");
            // An empty share_type sends nothing at all, whereas an empty content kind in collect
            // falls back to code 3.
            if (TextUtils.isEmpty(shareType)) {
                return;
            }
            int paramType;
            // contains is case-sensitive and checked in this order: "weiXinTimeline" and
            // "weiXinFriend" give 0, "sina" gives 1, "qq" and "qqZone" give 2, while "QQ" or a
            // label in another language gives 3.
            if (shareType.contains("weiXin")) {
                paramType = 0;
            } else if (shareType.contains("sina")) {
                paramType = 1;
            } else if (shareType.contains("qq")) {
                paramType = 2;
            } else {
                paramType = 3;
            }
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "shareLog", new Class[]{String.class, String.class, int.class},
                    new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), paramType});
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.like)) || TextUtils.equals(opType, String.valueOf(StatsEventType.like))) {
            // A like is always sent with the fixed value 1.
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "thumbsUpLog", new Class[]{String.class, String.class, int.class},
                    new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), 1});
        } else if (TextUtils.equals(eventType, String.valueOf(StatsActionType.menu_click))) {
            // A menu click is forwarded only when content_type is search, passing data_title;
            // other menu clicks are dropped.
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.search))) {
                StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "searchLog", new Class[]{String.class},
                        new Object[]{NewsReportUtil.getParamString(params, "data_title")});
            }
        } else if (TextUtils.equals(eventType, String.valueOf(StatsActionType.page))) {
            // Page events are routed by content kind, and an unlisted kind sends nothing.
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.vod))) {
                // The signature declares two int parameters, so the duration and the play-over flag
                // (a boolean) are converted to int.
                StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "newsVideoPlay", new Class[]{String.class, String.class, int.class, int.class},
                        new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), ConvertUtils.toInt(NewsReportUtil.getParamString(params, "data_video_duration")), ConvertUtils.toBoolean(NewsReportUtil.getParamString(params, "data_video_play_over")) ? 1 : 0});
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.channel_live))) {
                // Channel live and activity live both pass data_heart_len as a string,
                // unconverted, unlike the vod duration.
                StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "tvPlay", new Class[]{String.class, String.class, String.class},
                        new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), NewsReportUtil.getParamString(params, "data_heart_len")});
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.activity_live))) {
                StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "livePlay", new Class[]{String.class, String.class, String.class},
                        new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), NewsReportUtil.getParamString(params, "data_heart_len")});
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.contribute))) {
                // The contribution report passes data_content rather than a title.
                StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "reportLog", new Class[]{String.class, String.class},
                        new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_content")});
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))) {
                // data_enter_exit_page is forwarded as a string; this method does not interpret
                // it.
                StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "newsInfoVisit", new Class[]{String.class, String.class, String.class, String.class},
                        new Object[]{NewsReportUtil.getParamString(params, "data_content_id"), NewsReportUtil.getParamString(params, "data_title"), NewsReportUtil.getParamString(params, "data_column_name"), NewsReportUtil.getParamString(params, "data_enter_exit_page")});
            }
        } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.exit_play))) {
            // exit_play is checked last, so an exit_play event whose op type is collect, comment,
            // share or like goes to that branch instead.
            StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SCStatisticsUtil", "releaseSheduleService", new Class[]{}, new Object[]{});
        }
    }

    @Override
    public String getPlatTag() {
        return "SCDataStatisticsSDK";
    }
}
