/*
 * Forwards app analytics events to a tracker class that is loaded and called only through
 * reflection, choosing a tracker method from the event_type, op type, content type and page type
 * found in the params map. onEvent is the single dispatcher: it reads strings from the map, picks
 * a track* helper, and each helper builds an argument array that onTrack passes to a static method
 * of platClass. initPlat must run before any event, since it sets isInit through the reflective
 * sdkInit call and creates pageStartTime; while isInit is false every event is dropped. Two pieces
 * of timing state are kept between calls: appStartTime from launch to terminate, and pageStartTime
 * from page start to page end. Most reports also carry a column code string computed by
 * getPageType.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.statistics.util.EventPageActionUtil;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.NetworkUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 索贝Tracker平台统计接口
 */
public class StatisticsSobeyAccess extends StatisticsAccess {
    /**
     * Fully qualified name of the class whose static methods receive every report; if it cannot be
     * loaded, trackSdkInit returns false and onEvent ignores all later events.
     */
    private final static String platClass = "com.zenbefen.android.factory.FCMobTrackerUtil";
    /**
     * Milliseconds recorded at app_launch; it stays 0 if app_terminate arrives first, in which
     * case startTime is 0 and duration is the whole current epoch time in seconds.
     */
    private long appStartTime;
    /**
     * Static map shared by all instances and replaced with an empty map on each initPlat; keys are
     * "pageId-pageTitle" and values are start millis, removed when the matching page end is
     * reported, while a start with no end stays in the map.
     */
    private static HashMap<String, Long> pageStartTime;

    @Override
    protected void initPlat() {
        // The map is created even when SDK init fails; trackPageEnd still checks it for null in
        // case initPlat never ran.
        isInit = trackSdkInit(mContext);
        pageStartTime = new HashMap<>();
    }

    /**
     * Launch is reported from onEvent on the app_launch event type, so this hook intentionally
     * does nothing.
     */
    @Override
    public void onAppStart(HashMap<String, Object> datas) {
    }

    @Override
    public void onModuleReset() {//do nothing.
    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        // params must be non-null; it is logged before the init check, so even dropped events
        // appear in the log.
        LogUtil.i(platTag, "onEvent" + params.toString());
        if (!isInit) {
            return;
        }
        String currModuleSign = getModuleSign(params);
        // Events whose module sign is "general" are never forwarded to the tracker.
        if (TextUtils.equals(currModuleSign, "general")) {
            return;
        }
        // First dispatch on event_type: launch and terminate compare against getValue() of the
        // constant, while login, register and logout compare against String.valueOf of the
        // constant; anything else falls through to the op type and content type checks.
        final String eventType = NewsReportUtil.getParamString(params, "event_type");
        if (TextUtils.equals(eventType, StatsEventType.app_launch.getValue())) {//App-启动
            trackAppStart();
        } else if (TextUtils.equals(eventType, StatsEventType.app_terminate.getValue())) {//App-关闭
            trackAppStop();
        } else if (TextUtils.equals(eventType, String.valueOf(StatsActionType.login))//用户-登录
                || TextUtils.equals(eventType, String.valueOf(StatsActionType.register))) {//用户-注册
            trackLogin(params);
        } else if (TextUtils.equals(eventType, String.valueOf(StatsActionType.logout))) {//用户-登出
            trackLogout(params);
        } else {
            // The content/subject block below and the if-else chain after it are independent, so
            // one event can pass through both; a like on content matches only in the first, a
            // click on content only in the second.
            String opType = getOpType(params);
            String contentType = NewsReportUtil.getParamString(params, "content_type");
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))//浏览 点赞 取消赞 收藏 取消收藏 分享 评论
                    || TextUtils.equals(contentType, String.valueOf(StatsContentType.subject))) {//专题
                if (TextUtils.equals(opType, String.valueOf(StatsEventType.comment))//评论
                        || TextUtils.equals(opType, String.valueOf(StatsEventType.comment_reply))) {//回复评论
                    String paramContent = NewsReportUtil.getParamString(params, "data_comment_content");
                    String pageType = EventPageActionUtil.getPageType(params);//页面类型
                    // A comment is reported only when its text is non-empty and the page type is
                    // news detail or news detail from push.
                    if (!TextUtils.isEmpty(paramContent) && (TextUtils.equals(pageType, String.valueOf(StatsPageType.news_detail)) || TextUtils.equals(pageType, String.valueOf(StatsPageType.news_detail_from_push)))) {//新闻详情页、推送详情页 (只有这两种详情页上才会进行埋点)
                        trackNewsComment(params);
                    }
                } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.like))) {//点赞
                    trackNewsLike(params, false);
                } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.like_cancel))) {//取消赞
                    trackNewsLike(params, true);
                } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.collect))) {//收藏
                    trackNewsCollect(params, false);
                } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.collect_cancel))) {//取消收藏
                    trackNewsCollect(params, true);
                } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.share))) {//分享
                    String shareType = NewsReportUtil.getParamString(params, "share_type");
                    // A share without share_type is dropped, which also keeps a null string out of
                    // the switch in trackNewsShare.
                    if (TextUtils.isEmpty(shareType)) return;
                    trackNewsShare(shareType, params);
                }
            }
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.contribute))
                    && TextUtils.equals(opType, StatsEventType.publish.getValue())) {//用户投稿
                trackReport(params);
            } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.click))) {
                String paramTitle = NewsReportUtil.getParamString(params, "data_title");
                // Search has no separate result click, so the click on the search button is
                // reported, with data_title used as the search word.
                if (TextUtils.equals(contentType, String.valueOf(StatsContentType.search))) {//由于搜索没有点击和点击动作，所以只能统计点击搜索按钮事件统计
                    trackSearch(paramTitle);
                } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))//新闻
                        || TextUtils.equals(contentType, String.valueOf(StatsContentType.live))//服务端类型直播
                        || TextUtils.equals(contentType, String.valueOf(StatsContentType.subject))) {//专题
                    String pageType = EventPageActionUtil.getPageType(params);//页面类型
                    // Returning here ends onEvent, since no other step follows the click branch.
                    if (TextUtils.equals(pageType, String.valueOf(StatsPageType.news_detail_from_push))) {//如果是从页面详情页打开的推送详情页，数据已经在推送详情页统计了，所以详情页点击就不进行统计
                        return;
                    }
                    String paramContentId = NewsReportUtil.getParamString(params, "data_content_id");//点击新闻-进入新闻详情页
                    // A content click without data_content_id is not reported.
                    if (TextUtils.isEmpty(paramContentId)) return;
                    trackNews(params);
                }
            } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.page_start))//页面开始和结束用于计算页面响应时长
                    || TextUtils.equals(opType, String.valueOf(StatsEventType.page_end))) {
                // Read once and captured by both callbacks below.
                final boolean isHomePage = ConvertUtils.toBoolean(NewsReportUtil.getParamString(params, "is_home_page"));
                // The helper receives opType and reports back through onPageStart or onPageEnd
                // with the page name and params.
                EventPageActionUtil.dealPageStartEnd(opType, params, new EventPageActionUtil.OnPageAction() {
                    @Override
                    public void onPageStart(String pageName, HashMap<String, Object> params) {
                        //详情页的展示时长，用来统计该详情子页面用户阅读时长，在详情页关闭时提交阅读时长
                        EventTrackNameUtil.EventTrackPageTag pageTag = getPageTag(params);
                        // News and video detail pages store no start time; they are reported only
                        // at page end through trackNews with isExit true.
                        if (pageTag == EventTrackNameUtil.EventTrackPageTag.newsDetail || pageTag == EventTrackNameUtil.EventTrackPageTag.vodDetail) {
                            return;
                        }
                        trackPageStart(pageName, params, isHomePage);

                    }

                    @Override
                    public void onPageEnd(String pageName, HashMap<String, Object> params) {
                        EventTrackNameUtil.EventTrackPageTag pageTag = getPageTag(params);
                        // contentType is captured from onEvent; content pages and detail tags send
                        // onNewsDetailOut with a duration taken from the enter and leave times in
                        // params, not from pageStartTime.
                        if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))//如果是新闻或者直播进不显示UV与使用时长。不需要打开时记录
                                || pageTag == EventTrackNameUtil.EventTrackPageTag.newsDetail
                                || pageTag == EventTrackNameUtil.EventTrackPageTag.vodDetail) {
                            trackNews(params, true);
                        } else {
                            trackPageEnd(pageName, params, isHomePage);
                        }

                    }
                });
            } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.exit_play))) {
                // exit_play maps vod to onVideoPlay, activity_live to onLivePlay and channel_live
                // to onTvPlay; other content types send nothing.
                if (TextUtils.equals(contentType, StatsContentType.vod.getValue())) {//视频播放失败的时候也要发送退出播放类型事件，所以这里必须做一次判断。
                    trackVideoStop(params);
                } else if (TextUtils.equals(contentType, StatsContentType.activity_live.getValue())) {
                    trackLiveStop(params);
                } else if (TextUtils.equals(contentType, StatsContentType.channel_live.getValue())) {
                    trackTVStop(params);
                }
            }
        }
    }

    /**
     * 初始化SDK
     */
    private boolean trackSdkInit(Context context) {
        try {
            String appVersion = NewsReportUtil.getVersionName(context);
            // Network type is "1" when Wi-Fi is connected and "2" otherwise, including when there
            // is no connection at all.
            String networkType = NetworkUtils.isWifiConnected() ? "1" : "2";
            // The static sdkInit(Context, String, String) is invoked with a null receiver; any
            // exception from loading, lookup or invocation makes this return false.
            Class<?> clz = Class.forName(platClass);
            Method method = clz.getMethod("sdkInit", Context.class, String.class, String.class);
            method.invoke(null, context, appVersion, networkType);
            LogUtil.i(platTag, "trackSdkInit");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用户操作平台api,统计App-启动
     */
    private void trackAppStart() {
        appStartTime = System.currentTimeMillis();
        StatsReflectUtil.invokeByStaticMethod(platClass, "onAppStart", null, null);
        LogUtil.i(platTag, "onAppStart");
    }

    /**
     * 用户操作平台api,统计App-关闭
     */
    private void trackAppStop() {
        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, e.g. a start of 1,700,000,000,500 ms gives
        // 1,700,000,000, and 125,900 ms elapsed gives a duration of 125.
        int startTime = Long.valueOf(appStartTime / 1000).intValue();//开始时间（单位秒）
        int duration = Long.valueOf((endTime - appStartTime) / 1000).intValue();//使用时长，单位秒
        // Called directly rather than through onTrack, so no exception is caught at this level;
        // the log line prints the raw millisecond values.
        StatsReflectUtil.invokeByStaticMethod(platClass, "onAppStop", new Class[]{int.class, int.class}, new Object[]{startTime, duration});
        LogUtil.i(platTag, "onAppStop，参数：startTime-" + appStartTime + ",endTime-" + endTime);
    }

    /**
     * 用户操作平台api,统计用户登陆
     */
    private void trackLogin(HashMap<String, Object> params) {
        String loginId = NewsReportUtil.getParamString(params, "user_id");
        String phone = NewsReportUtil.getParamString(params, "user_phone");
        // Login and register both end up here and both send onLogin with the same two fields.
        onTrack("onLogin", new Class[]{String.class, String.class}, new Object[]{loginId, phone});
    }

    /**
     * 用户操作平台api,统计用户登出
     */
    private void trackLogout(HashMap<String, Object> params) {
        String loginId = NewsReportUtil.getParamString(params, "user_id");
        String phone = NewsReportUtil.getParamString(params, "user_phone");
        onTrack("onLogout", new Class[]{String.class, String.class}, new Object[]{loginId, phone});
    }

    /**
     * 用户操作平台api,统计新闻评论
     */
    private void trackNewsComment(Map<String, Object> params) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        String content = NewsReportUtil.getParamString(params, "data_comment_content");
        // The last argument is the column code from getPageType, not a column id read from params.
        String columnID = getPageType(params);
        onTrack("onComment", new Class[]{String.class, String.class, String.class, String.class}, new Object[]{itemID, itemTitle, content, columnID});
    }

    /**
     * 用户操作平台api,统计新闻点赞
     */
    private void trackNewsLike(Map<String, Object> params, boolean cancel) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        String columnID = getPageType(params);
        // The cancel flag only switches the tracker method name; the arguments are the same in
        // both cases.
        if (cancel) {
            onTrack("onCancelThumbsUp", new Class[]{String.class, String.class, String.class}, new Object[]{itemID, itemTitle, columnID});
        } else {
            onTrack("onThumbsUp", new Class[]{String.class, String.class, String.class}, new Object[]{itemID, itemTitle, columnID});
        }
    }

    /**
     * 用户操作平台api,统计新闻收藏
     */
    private void trackNewsCollect(Map<String, Object> params, boolean cancel) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        String columnID = getPageType(params);
        if (cancel) {
            onTrack("onCancelFavor", new Class[]{String.class, String.class, String.class}, new Object[]{itemID, itemTitle, columnID});
        } else {
            onTrack("onFavor", new Class[]{String.class, String.class, String.class}, new Object[]{itemID, itemTitle, columnID});
        }
    }

    /**
     * 用户操作平台api,统计新闻分享
     */
    private void trackNewsShare(String shareType, Map<String, Object> params) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        // Any share type not listed below keeps "3"; matching is exact and case-sensitive, e.g.
        // "weiXinFriend" gives "0" but "Weibo" gives "3".
        String paramTo = "3";//其他
        switch (shareType) {
            case "微信朋友圈":
            case "朋友圈":
            case "weiXinTimeline":
            case "微信好友":
            case "weiXinFriend":
                paramTo = "0";//微信
                break;
            case "新浪微博":
            case "微博":
            case "sina":
                paramTo = "1";//微博
                break;
            case "qq":
            case "QQ":
            case "qqZone":
            case "QQ空间":
                paramTo = "2";//QQ
                break;
        }
        String columnID = getPageType(params);
        onTrack("onShare", new Class[]{String.class, String.class, String.class, String.class}, new Object[]{itemID, itemTitle, paramTo, columnID});
    }

    /**
     * 用户操作平台api,统计用户搜索
     */
    private void trackSearch(String word) {
        onTrack("onSearch", new Class[]{String.class}, new Object[]{word});
    }

    /**
     * 用户操作平台api,统计用户投稿
     */
    private void trackReport(Map<String, Object> params) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        // The report's message comes from data_content and its category from data_title.
        String message = NewsReportUtil.getParamString(params, "data_content");
        String category = NewsReportUtil.getParamString(params, "data_title");
        onTrack("onReport", new Class[]{String.class, String.class, String.class}, new Object[]{itemID, message, category});
    }

    /**
     * 用户操作平台api,统计新闻阅读UV，使用时长
     */
    private void trackNews(Map<String, Object> params) {
        // -1 marks a missing time; the times must be boxed Long values, since any other type makes
        // the cast throw ClassCastException.
        long pageEnterTime = -1;
        long pageLeaveTime = -1;
        boolean needTrackNewsDuration = false;
        Object enterObj = params.get("data_enter_page_time");
        Object leaveObj = params.get("data_leave_page_time");
        if (enterObj != null && leaveObj != null) {
            pageEnterTime = (long) enterObj;
            pageLeaveTime = (long) leaveObj;
            // With both times positive, e.g. enter 5,000 and leave 9,000, the click is sent as
            // onNewsDetailOut with a duration instead of onNewsDetailIn.
            needTrackNewsDuration = pageEnterTime > 0 && pageLeaveTime > 0;
        }
        trackNews(params, needTrackNewsDuration, pageEnterTime, pageLeaveTime);//点击新闻
    }

    /**
     * 用户操作平台api,统计新闻阅读UV，使用时长
     */
    private void trackNews(Map<String, Object> params, boolean isExit) {
        // Passing -1 for both times makes the four-argument overload read them from params.
        trackNews(params, isExit, -1, -1);
    }

    /**
     * 用户操作平台api,统计新闻阅读UV，使用时长
     * isExit: 是否退出新闻，用于统计新闻使用时长
     */
    private void trackNews(Map<String, Object> params, boolean isExit, long pageEnterTime, long pageLeaveTime) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        String catTag = NewsReportUtil.getParamString(params, "keywords");
        String catID = NewsReportUtil.getParamString(params, "data_column_id");
        String desc = NewsReportUtil.getParamString(params, "brief");
        String columnID = getPageType(params);
        // When either passed time is not positive, both are re-read from params, with the same
        // Long cast rule as above.
        if (pageEnterTime <= 0 || pageLeaveTime <= 0) {
            Object enterObj = params.get("data_enter_page_time");
            Object leaveObj = params.get("data_leave_page_time");
            if (enterObj != null && leaveObj != null) {
                pageEnterTime = (long) enterObj;
                pageLeaveTime = (long) leaveObj;
            }
        }
        if (isExit) {//退出
            // If neither time was found, both stay -1, giving a duration of 0 and a time of "-1";
            // with enter 10,000 and leave 45,500 the duration is 35 and the time is "45500".
            int duration = Long.valueOf((pageLeaveTime - pageEnterTime) / 1000).intValue();
            String time = String.valueOf(pageLeaveTime);
            onTrack("onNewsDetailOut", new Class[]{String.class, String.class, String.class, String.class, int.class, String.class, String.class, String.class},
                    new Object[]{itemID, itemTitle, catTag, catID, duration, columnID, time, desc});
        } else {//进入
            onTrack("onNewsDetailIn", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                    new Object[]{itemID, itemTitle, catTag, catID, columnID, desc});
        }
    }

    /**
     * 用户操作平台api,统计页面进入
     */
    private void trackPageStart(String pageName, Map<String, Object> params, boolean isHomePage) {
        // A null params map reports nothing and stores no start time.
        if (params == null) return;
        String pageId = NewsReportUtil.getParamString(params, "id");
        if (TextUtils.isEmpty(pageId)) {
            pageId = NewsReportUtil.getParamString(params, "data_content_id");
        }
        // data_column_id is given to outFirstNotEmpty first, with the id or data_content_id value
        // second.
        pageId = ConvertUtils.outFirstNotEmpty(NewsReportUtil.getParamString(params, "data_column_id"), pageId);
        if (TextUtils.isEmpty(pageId)) return;//目前策略中栏目名称为必填字段，如果没有找到栏目ID，则不上报数据
        String pageTitle = ConvertUtils.outFirstNotEmpty(NewsReportUtil.getParamString(params, "data_column_name"), pageName);
        String columnID = getPageType(params);
        // trackPageEnd finds this entry only when its own data_column_id and title produce the
        // same key string.
        String key = pageId + "-" + pageTitle;
        // A second start with the same key overwrites the earlier start time.
        pageStartTime.put(key, System.currentTimeMillis());
        // pageId is passed twice, as both the first and the last argument.
        onTrack("onPageIn", new Class[]{String.class, String.class, boolean.class, String.class, String.class}, new Object[]{pageId, pageTitle, isHomePage, columnID, pageId});
    }

    /**
     * 用户操作平台api,统计页面退出
     */
    private void trackPageEnd(String pageName, Map<String, Object> params, boolean isHomePage) {
        if (params == null) return;
        // On the end side, pageId is taken from data_column_id alone.
        String pageId = NewsReportUtil.getParamString(params, "data_column_id");
        String pageTitle = ConvertUtils.outFirstNotEmpty(NewsReportUtil.getParamString(params, "data_column_name"), pageName);
        String columnID = getPageType(params);
        String key = pageId + "-" + pageTitle;
        // Without a stored start for this key, nothing is reported, so no page-out is sent without
        // a page-in.
        if (pageStartTime == null || !pageStartTime.containsKey(key)) {
            return;
        }
        int duration = 0;
        Object obj = pageStartTime.get(key);
        if (obj != null) {
            long startTime = (long) obj;
            // Elapsed whole seconds since the stored start, e.g. a start at 1,000 ms and now at
            // 8,999 ms gives 7.
            duration = Long.valueOf((System.currentTimeMillis() - startTime) / 1000).intValue();
        }
        onTrack("onPageOut", new Class[]{String.class, String.class, int.class, boolean.class, String.class, String.class}, new Object[]{pageId, pageTitle, duration, isHomePage, columnID, pageId});
        // Removing the entry after reporting means a repeated end with no new start is ignored.
        pageStartTime.remove(key);
    }

    /**
     * 用户操作平台api,统计视频播放
     */
    private void trackVideoStop(Map<String, Object> params) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        String videoDuration = NewsReportUtil.getParamString(params, "data_video_duration");
        int duration = 0;
        // Duration stays 0 unless data_video_duration is non-empty, in which case it is converted
        // with ConvertUtils.toInt.
        if (!TextUtils.isEmpty(videoDuration)) {
            duration = ConvertUtils.toInt(videoDuration);
        }
        // Whether playback reached the end comes from data_video_play_over.
        boolean complete = ConvertUtils.toBoolean(NewsReportUtil.getParamString(params, "data_video_play_over"));
        onTrack("onVideoPlay", new Class[]{String.class, String.class, int.class, boolean.class}, new Object[]{itemID, itemTitle, duration, complete});
    }

    /**
     * 用户操作平台api,统计视频直播
     */
    private void trackLiveStop(Map<String, Object> params) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        String videoDuration = NewsReportUtil.getParamString(params, "data_video_duration");
        int duration = 0;
        if (!TextUtils.isEmpty(videoDuration)) {
            duration = ConvertUtils.toInt(videoDuration);
        }
        // The leave time is passed on as the string from getParamString, unlike trackNews, which
        // formats a long.
        String time = NewsReportUtil.getParamString(params, "data_leave_page_time");
        onTrack("onLivePlay", new Class[]{String.class, String.class, int.class, String.class}, new Object[]{itemID, itemTitle, duration, time});
    }

    /**
     * 用户操作平台api,统计云电视直播
     */
    private void trackTVStop(Map<String, Object> params) {
        String itemID = NewsReportUtil.getParamString(params, "data_content_id");
        String itemTitle = NewsReportUtil.getParamString(params, "data_title");
        onTrack("onTvPlay", new Class[]{String.class, String.class}, new Object[]{itemID, itemTitle});
    }

    /**
     * Derives a column code in three fallback stages: module_id, then content_type, then
     * substrings of data_module_sign, ending with the default "12"; module_id must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    private String getPageType(Map<String, Object> params) {
        String moduleId = NewsReportUtil.getParamString(params, "module_id");
        String dataModuleSign = NewsReportUtil.getParamString(params, "data_module_sign");
        String contentType = NewsReportUtil.getParamString(params, "content_type");
        boolean isAudio = ConvertUtils.toBoolean(NewsReportUtil.getParamString(params, "is_audio"));
        String columnID = null;
        switch (moduleId) {//优先根据模块id判断
            case "news":
            case "tuji":
                columnID = "4";//新闻
                break;
            case "vod":
                // A vod module with is_audio set gives "5"; otherwise there is no break, so it
                // falls through into shortvideo and gives "0".
                if (isAudio) {//音频
                    columnID = "5";
                    break;
                }
            case "shortvideo":
                columnID = "0";//进入视频频道
                break;
            case "hotlive":
                columnID = "2";//网络直播
                break;
            case "live":
                columnID = "3";//微视播客
                break;
            case "special":
                columnID = "1";//专题
                break;
            case "contribute":
                columnID = "6";//投稿
                break;
            case "bbs":
                columnID = "10";//论坛
                break;
            case "ad":
                columnID = "11";//广告
                break;
        }
        // content_type is consulted only when module_id matched no case.
        if (TextUtils.isEmpty(columnID) && !TextUtils.isEmpty(contentType)) {
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.live))) {//服务端直播中区分出来各类型
                String part = NewsReportUtil.getParamString(params, "data_bundle_id");
                if (TextUtils.equals(part, "audio")) {//音频
                    columnID = "5";
                } else if (TextUtils.equals(part, "spot")) {//直播活动或直播现场
                    columnID = "2";
                } else {
                    columnID = "3";//其他直播
                }
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.channel_live))) {//直播频道
                columnID = "3";
            } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.activity_live))) {//活动直播
                columnID = "2";
            }
        }
        if (TextUtils.isEmpty(columnID) && !TextUtils.isEmpty(dataModuleSign)) {
            // Substrings are checked in this order, so a sign containing both "spot" and "gb"
            // gives "2".
            if (dataModuleSign.contains("spot")) {//直播
                columnID = "2";//网络直播
            } else if (dataModuleSign.contains("mixmedia")) {
                columnID = "3";//微视播客
            } else if (dataModuleSign.contains("contribute")) {
                columnID = "6";//投稿
            } else if (dataModuleSign.contains("bbs") || dataModuleSign.contains("community")) {
                columnID = "10";//社区
            } else if (dataModuleSign.contains("shortvideo")) {
                columnID = "0";//短视频
            } else if (dataModuleSign.contains("gb")) {
                columnID = "5";
            }
        }
        // Used when no stage produced a code, including an unknown module_id with empty
        // content_type and data_module_sign.
        if (TextUtils.isEmpty(columnID)) {
            columnID = "12";//默认栏目
        }
        return columnID;
    }

    /**
     * Any exception thrown by the reflective call is caught and printed, and the success log line
     * runs only if that call returns normally.
     */
    private void onTrack(String method, Class<?>[] parameterTypes, Object[] values) {
        try {
            StatsReflectUtil.invokeByStaticMethod(platClass, method, parameterTypes, values);
            LogUtil.i(platTag, "trackEvent：method:" + method + "--params:" + Arrays.toString(values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed tag string identifying this reporting platform.
     */
    @Override
    public String getPlatTag() {
        return "SobeyTracker";
    }

}
