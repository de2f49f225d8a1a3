/*
 * Translates the app's generic statistics events, which arrive as key/value maps, into JSON
 * payloads for an interface-statistics library that is loaded and called only through reflection.
 * initPlat initialises that library and reads the target API value from third-party configuration.
 * onEvent then routes each event by its event_type and operation type to a deal* handler, and each
 * handler picks an operate_type, content_type and operate_attribute triple. Every report goes
 * through trackCommonEvent or one of the specialised track* methods, which build the payload with
 * getInterfaceParams and send it with trackEvent. Nothing is routed until initialisation has set
 * isInit.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.statistics.util.EventPageActionUtil;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsInterfaceAccess extends StatisticsAccess {
    /**
     * Overwritten from the "user_id" entry on every event that passes the isInit check in onEvent.
     */
    String account_id = "";
    /**
     * Read from configuration in initPlat and passed as the second argument to the library's
     * static onEvent on every report; it stays unset if the configuration lacks it.
     */
    String interfaces_api;

    /**
     * Fully qualified name of the library class whose static onEvent method trackEvent invokes
     * reflectively.
     */
    private static final String platClass = "com.zenbefen.android.library.mxuinterfaces.InterfacesStatisticsUtil";

    @Override
    protected void initPlat() {
        // isInit is true only if the reflective init call succeeded; the configuration below is
        // parsed either way.
        isInit = initInterface(mContext);
        if (null != params) {
            // The value is a JSON string such as
            // {"CompInterfacesStatistics":{"interfaces_api":"..."}}; malformed JSON is only
            // printed and leaves interfaces_api unchanged.
            String thirdpartyParams = params.getString("thirdpartyParams");
            if (!TextUtils.isEmpty(thirdpartyParams)) {
                try {
                    JSONObject json = new JSONObject(thirdpartyParams);
                    JSONObject mxufactoryJson = StatsJsonUtil.getObjByKey(json, "CompInterfacesStatistics");
                    if (null != mxufactoryJson) {
                        this.interfaces_api = StatsJsonUtil.parseJsonBykey(mxufactoryJson, "interfaces_api");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Nothing to reset; this platform keeps no per-module state besides the fields set in initPlat
     * and onEvent.
     */
    @Override
    public void onModuleReset() {

    }

    /**
     * Nothing is reported here; launch reporting is done in onEvent through the app_launch event
     * type.
     */
    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onEvent(HashMap<String, Object> extraDatas) {
        // Logging happens before the isInit check, so events are still logged when the library
        // failed to initialise.
        LogUtil.i(platTag, "onEvent" + extraDatas.toString());
        if (!isInit) {
            return;
        }

        account_id = NewsReportUtil.getParamString(extraDatas, "user_id");

        String event_type = NewsReportUtil.getParamString(extraDatas, "event_type");
        String data_tab_name = NewsReportUtil.getParamString(extraDatas, "data_tab_name");
        String data_column_name = NewsReportUtil.getParamString(extraDatas, "data_column_name");
        String data_title = NewsReportUtil.getParamString(extraDatas, "data_title");
        String content_type = NewsReportUtil.getParamString(extraDatas, "content_type");

        // A menu click counts as a bottom-tab click only when a tab name is present and both
        // column name and title are empty; otherwise it falls through to the op_type routing
        // below.
        if (TextUtils.equals(event_type, String.valueOf(StatsActionType.menu_click)) && !TextUtils.isEmpty(data_tab_name) && TextUtils.isEmpty(data_column_name) && TextUtils.isEmpty(data_title)) {
            trackMainTabClick(data_tab_name, extraDatas);
            return;
        } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.login))) {
            dealLoginEvent(extraDatas);
            return;
        } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.logout))) {
            dealLogoutEvent(extraDatas);
            return;
        }else if (TextUtils.equals(event_type, String.valueOf(StatsEventType.app_launch))){
            String insta = NewsReportUtil.getParamString(extraDatas, "insta");
            // Any insta value other than "0", including an empty one, is treated as a first run:
            // insta "0" gives open_app, insta "" gives first_run.
            trackCommonEvent("other", "run_app", !TextUtils.equals(insta, "0") ? "first_run" : "open_app", extraDatas);
            return;
        }else if (TextUtils.equals(event_type, String.valueOf(StatsEventType.app_background))){
            trackCommonEvent("other", "run_app", "run_background", extraDatas);
            return;
        }

        // op_type is taken from the first non-empty of op_hoge_type, op_type and operate_type (see
        // getOpType).
        String op_type = getOpType(extraDatas);
        // A launch-ad event is reported here and then still passes through the switch, so it may
        // produce a second report.
        if (TextUtils.equals(op_type, EventTrackNameUtil.Solid.launch_ad.name())) {
            trackLaunchAd(extraDatas);
        }
        boolean isShare = false;
        // Each handler returns whether the event counts as handled; false leaves it to the
        // fallback reporting after the switch.
        switch (StatsEventType.fromEventType(op_type)) {
            //正常访问
            case page_start:
            case page_end:
                isShare = dealPageOperateType(op_type, extraDatas);
                break;
            case share:
                isShare = dealShareOperateType(extraDatas);
                break;
            case collect:
                isShare = dealCollectOperateType(extraDatas, content_type);
                break;
            case collect_cancel:
                isShare = dealCollectCancelOperateType();
                break;
            case like:
                isShare = dealLikeOperateType(extraDatas, content_type);
                break;
            case comment:
                isShare = dealCommentOperateType(extraDatas, false);
                break;
            case comment_reply:
                isShare = dealCommentOperateType(extraDatas, true);
                break;
            case click:
                isShare = dealClickOperateType(extraDatas);
                break;
            default:
                // Unrecognised operation types are still reported as "other" when the event
                // carries a log_content_type.
                String log_content_type = NewsReportUtil.getParamString(extraDatas, "log_content_type");
                if (!TextUtils.isEmpty(log_content_type)) {
                    String operate_attribute = NewsReportUtil.getParamString(extraDatas, "operate_attribute");
                    trackCommonEvent("other", log_content_type, operate_attribute, extraDatas);
                    isShare = true;
                }
                // Page duration without a content type is reported as an exit, e.g. module id
                // "vod" gives content "video" and attribute "video_out"; an unmatched module id
                // gives empty strings, which trackCommonEvent drops.
                if (TextUtils.equals("pageViewDuration", op_type) && TextUtils.isEmpty(content_type)) {
                    String s = getContentTypeString(extraDatas, "");
                    trackCommonEvent("other", s, !TextUtils.isEmpty(s) ? s + "_out" : "", extraDatas);
                    isShare = true;
                }
                break;
        }

        // 评论页、新闻详情页在缺少页面信息时不再做兜底上报
        boolean handled = true;
        // this.extraDatas is the inherited map, not the parameter. handled stays true, which skips
        // the fallback, only when se_pageType equals one of the two page labels and se_pageType or
        // se_name is empty; in every other case the handler's result decides.
        if (null != this.extraDatas && this.extraDatas.size() > 0) {
            LogUtil.i(platTag, "onEvent:extraDatas:>>>>>>>>>>>>>>>" + this.extraDatas.toString());
            String se_pageType = (String) this.extraDatas.get("se_pageType");
            String se_name = (String) this.extraDatas.get("se_name");
            if ((!TextUtils.isEmpty(se_pageType) && !TextUtils.isEmpty(se_name)) || (!TextUtils.equals(se_pageType, "评论页") && !TextUtils.equals(se_pageType, "新闻详情页"))) {
                handled = isShare;
            }
        } else {
            handled = isShare;
        }
        if (!handled) {

            // Events with event_from_type "2" are reported with their raw op type, content type
            // and attribute; trackCommonEvent drops them if either of the first two is empty.
            if (TextUtils.equals(NewsReportUtil.getParamString(extraDatas, "event_from_type"), "2")) {
                trackCommonEvent(op_type, content_type, NewsReportUtil.getParamString(extraDatas, "operate_attribute"), extraDatas);
            } else {
                // The other fallback needs both a content type and an attribute, and an empty op
                // type is reported as "other".
                if (!TextUtils.isEmpty(content_type)) {
                    if (TextUtils.isEmpty(op_type)) {
                        op_type = "other";
                    }
                    String operate_attribute = NewsReportUtil.getParamString(extraDatas, "operate_attribute");
                    if (!TextUtils.isEmpty(operate_attribute)) {
                        trackCommonEvent(op_type, content_type, operate_attribute, extraDatas);
                    }
                }
            }
        }


    }

    /**
     * Login is counted as successful when data_content is empty, "1" or "success"; any other value
     * is not reported.
     */
    private void dealLoginEvent(HashMap<String, Object> extraDatas) {
        final String data_content = NewsReportUtil.getParamString(extraDatas, "data_content");
        if (TextUtils.isEmpty(data_content) || TextUtils.equals(data_content, "1") || TextUtils.equals(data_content, "success")) {
            String data_login_plat = NewsReportUtil.getParamString(extraDatas, "data_login_plat");
            if (!TextUtils.isEmpty(data_login_plat)) {
                String operate_attribute = "";

                // An unlisted platform leaves the attribute empty, but user_login is still
                // reported.
                switch (data_login_plat) {
                    case "sina":
                        operate_attribute = "login_tourist";
                        break;
                    case "weixin":
                        operate_attribute = "login_wechat";
                        break;
                    case "qq":
                        operate_attribute = "login_qq";
                        break;
                    case "mobile":
                        operate_attribute = "login_register";
                        break;
                }
                trackCommonEvent("other", "user_login", operate_attribute, extraDatas);
            }
        }
    }

    private void dealLogoutEvent(HashMap<String, Object> extraDatas) {
        trackCommonEvent("other", "user_logout", "", extraDatas);
    }

    /**
     * 处理页面start end
     */
    private boolean dealPageOperateType(String op_type, HashMap<String, Object> extraDatas) {
        // Only the page-end callback reports, and only for the content type "content"; for
        // example, module id "news" yields other/article/article_out, and the "_out" suffix makes
        // getInterfaceParams add stayTime. This handler always returns true.
        EventPageActionUtil.dealPageStartEnd(op_type, extraDatas, new EventPageActionUtil.OnPageAction() {
            @Override
            public void onPageStart(String pageName, HashMap<String, Object> extraDatas) {
            }

            @Override
            public void onPageEnd(String pageName, HashMap<String, Object> extraDatas) {
                String content_type = NewsReportUtil.getParamString(extraDatas, "content_type");
                if (TextUtils.equals(content_type, StatsContentType.content.getValue())) {
                    String s = getContentTypeString(extraDatas, "");
                    trackCommonEvent("other", s, s + "_out", extraDatas);
                }
            }
        });
        return true;
    }

    /**
     * 处理分享上报
     */
    private boolean dealShareOperateType(HashMap<String, Object> extraDatas) {
        // Without a share type nothing is reported, but the method still returns true, so no
        // fallback report is made either.
        String share_type = NewsReportUtil.getParamString(extraDatas, "share_type");
        if (!TextUtils.isEmpty(share_type)) {
            String log_content_type = NewsReportUtil.getParamString(extraDatas, "log_content_type");
            // The content type is derived from the module id, else from log_content_type; it falls
            // back to the raw content_type entry when the result is empty or the literal "null".
            String content_type = getContentTypeString(extraDatas, log_content_type);
            if (TextUtils.isEmpty(content_type) || TextUtils.equals("null", content_type)) {
                content_type = NewsReportUtil.getParamString(extraDatas, "content_type");
            }
            trackCommonEvent("share", content_type, getShareOperateType(share_type), extraDatas);

        }
        return true;
    }

    /**
     * 处理收藏上报
     */
    private boolean dealCollectOperateType(HashMap<String, Object> extraDatas, String content_type) {
        // The content type is replaced by the module-derived type when the module id matches;
        // otherwise the caller's value is kept.
        content_type = getContentTypeString(extraDatas, content_type);
        trackCommonEvent("collection", content_type, "", extraDatas);
        return true;
    }

    /**
     * 处理取消收藏上报
     */
    private boolean dealCollectCancelOperateType() {
        // Cancelling a collection sends nothing but returns true, which suppresses the fallback
        // report in onEvent.
        return true;
    }

    /**
     * 处理点赞上报
     */
    private boolean dealLikeOperateType(HashMap<String, Object> extraDatas, String content_type) {
        // Same type derivation as collect, reported with an empty attribute.
        content_type = getContentTypeString(extraDatas, content_type);
        trackCommonEvent("like", content_type, "", extraDatas);
        return true;
    }

    /**
     * 处理评论上报
     */
    private boolean dealCommentOperateType(HashMap<String, Object> extraDatas, boolean isReply) {
        String content = NewsReportUtil.getParamString(extraDatas, "data_comment_content");
        String operate_attribute = NewsReportUtil.getParamString(extraDatas, "operate_attribute");
        String content_type = NewsReportUtil.getParamString(extraDatas, "content_type");
        String pageType = EventPageActionUtil.getPageType(extraDatas);
        content_type = getContentTypeString(extraDatas, content_type);

        // A caller-supplied attribute wins; otherwise the attribute is chosen by whether this is a
        // reply.
        if (TextUtils.isEmpty(operate_attribute))
            operate_attribute = isReply ? StatsEventAttributeType.comment_reply.getValue() : StatsEventAttributeType.comment_comment.getValue();

        // The "general" module check is repeated here because trackCommentEvent, unlike
        // trackCommonEvent, does not perform it.
        String moduleSign = getModuleSign(extraDatas);
        if (!TextUtils.equals(moduleSign, "general")) {
            trackCommentEvent("comment", content_type, operate_attribute, extraDatas);
        }
        return true;
    }

    /**
     * 处理点击上报
     */
    private boolean dealClickOperateType(HashMap<String, Object> extraDatas) {
        String content_type = NewsReportUtil.getParamString(extraDatas, "content_type");
        String pageType = EventPageActionUtil.getPageType(extraDatas);
        String operate_attribute = NewsReportUtil.getParamString(extraDatas, "operate_attribute");
        String log_content_type = NewsReportUtil.getParamString(extraDatas, "log_content_type");
        StatsContentType statsContentType = StatsContentType.fromEventType(content_type);
        String operate_type = "click";
        switch (statsContentType) {
            case content:
            case live:
                // Content and live clicks on a page opened from a push are not reported but still
                // count as handled.
                if (!TextUtils.equals(pageType, String.valueOf(StatsPageType.news_detail_from_push))) {
                    String data_content_id = NewsReportUtil.getParamString(extraDatas, "data_content_id");
                    // With both a log content type and an attribute, the click is reported as
                    // other/log_content_type/attribute, except that the channel type becomes a
                    // dedicated channel click.
                    if (!TextUtils.isEmpty(log_content_type) && !TextUtils.isEmpty(operate_attribute)) {

                        if (TextUtils.equals(log_content_type, StatsContentType.channel.getValue())) {
                            //首页点击栏目
                            trackChannelClick(operate_attribute, extraDatas);
                            return true;
                        }
                        trackCommonEvent("other", log_content_type, operate_attribute, extraDatas);
                    } else if (!TextUtils.isEmpty(data_content_id) || !TextUtils.isEmpty(operate_attribute)) {
                        content_type = getContentTypeString(extraDatas, content_type);

                        if (TextUtils.isEmpty(operate_attribute)) {
                            operate_attribute = getContentClickAttribute(extraDatas, content_type);
                        }
                        if (!TextUtils.isEmpty(operate_attribute)) {
                            String data_type = null;
                            // Screenshots and copying are reported as "other" rather than "click".
                            if (TextUtils.equals(operate_attribute, StatsEventAttributeType.article_screenshot.getValue()) || TextUtils.equals(operate_attribute, StatsEventAttributeType.video_screenshot.getValue()) || TextUtils.equals(operate_attribute, StatsEventAttributeType.article_copy.getValue())) {
                                data_type = "other";
                            } else data_type = "click";
                            trackCommonEvent(data_type, content_type, operate_attribute, extraDatas);
                        } else {
                            return true;
                        }
                    } else {
                        // Neither id nor attribute is present, so the event is left to the
                        // fallback in onEvent.
                        return false;
                    }
                } else {
                    return true;
                }
                return true;
            // Menu clicks on the apps and user-center pages are skipped. Elsewhere they are
            // reported as "other" when an attribute or log type exists, and otherwise they are
            // dropped but still counted as handled.
            case menu:
                if (TextUtils.equals(pageType, String.valueOf(StatsPageType.apps)) || TextUtils.equals(pageType, String.valueOf(StatsPageType.user_center))) {
                    return true;
                } else if (!(TextUtils.isEmpty(operate_attribute) && TextUtils.isEmpty(log_content_type))) {
                    operate_type = "other";
                    break;
                }
                return true;
            // The remaining cases only fix operate_type, log_content_type and attribute, then
            // break to the single report at the end of the method.
            case webpage:
                log_content_type = "link";
                operate_attribute = "";
                break;
            case contribute:
                log_content_type = "click_contribute";
                operate_type = "other";
                break;
            case integral_good:
                log_content_type = "integral_good";
                operate_attribute = "";
                break;
            case kuhu:
                log_content_type = "kuhu";
                operate_attribute = "";
                break;
            case good:
                log_content_type = "good";
                operate_attribute = "";
                break;
            // A log content type, if present, overrides the content type, and both become the
            // reported type under operate_type "follow".
            case follow_subscribe:
                if (!TextUtils.isEmpty(log_content_type))
                    content_type = log_content_type;
                log_content_type = content_type;
                operate_type = "follow";
                break;
            // Emptying the content type makes trackCommonEvent drop the report, but true is still
            // returned, so the fallback is suppressed.
            case push:
            case search:
                operate_attribute = "";
                log_content_type = "";
                break;
            case column:
                // Only is_home_page "0" suppresses the change_column report; a missing value is
                // treated as the home page.
                if (!TextUtils.equals(NewsReportUtil.getParamString(extraDatas, "is_home_page"), "0")) {
                    log_content_type = "change_column";
                    operate_attribute = "";
                    operate_type = "other";
                } else {
                    operate_attribute = "";
                    log_content_type = "";
                }
                break;
            default:
                // The reported type is the log content type, else the raw content type, and is
                // then overridden by the module id when that matches.
                if (TextUtils.isEmpty(log_content_type))
                    log_content_type = content_type;
                log_content_type = getContentTypeString(extraDatas, log_content_type);
                // With neither a content type nor an attribute, false is returned so onEvent's
                // fallback may handle the event.
                if (TextUtils.isEmpty(content_type) && TextUtils.isEmpty(operate_attribute)) {
                    return false;
                }
                // Only video play, pause and click, article voice, and browse-history clicks keep
                // operate_type "click"; everything else becomes "other".
                if (!(TextUtils.equals(operate_attribute, StatsEventAttributeType.video_play.getValue())
                        || TextUtils.equals(operate_attribute, StatsEventAttributeType.video_suspend.getValue())
                        || TextUtils.equals(operate_attribute, StatsEventAttributeType.video_click.getValue())
                        || TextUtils.equals(operate_attribute, StatsEventAttributeType.article_voice.getValue())
                        || TextUtils.equals(log_content_type, StatsEventAttributeType.click_browse_history.getValue())
                )) {
                    operate_type = "other";
                }

                break;
        }
        // Shared report for every case that breaks out of the switch; an empty log_content_type
        // here means nothing is sent.
        trackCommonEvent(operate_type, log_content_type, operate_attribute, extraDatas);
        return true;
    }

    /**
     * 根据模块标识获取内容类型，未匹配时返回传入的默认值
     */
    private String getContentTypeString(HashMap<String, Object> extraDatas, String content_type) {
        // The module id overrides the given type when it matches a known id, e.g. "tuji" gives
        // "gallery" and "special" gives "topic"; any other id returns the argument unchanged,
        // including null or empty.
        String mainContentType = getModuleId(extraDatas);
        if (TextUtils.equals(mainContentType, "news")) {
            content_type = "article";
        } else if (TextUtils.equals(mainContentType, "tuji")) {
            content_type = "gallery";
        } else if (TextUtils.equals(mainContentType, "vod")) {
            content_type = "video";
        } else if (TextUtils.equals(mainContentType, "special")) {
            content_type = "topic";
        } else if (TextUtils.equals(mainContentType, "contribute")) {
            content_type = "contribute";
        } else if (TextUtils.equals(mainContentType, "link")) {
            content_type = "link";
        } else if (TextUtils.equals(mainContentType, "shortvideo")) {
            content_type = "shortvideo";
        }
        return content_type;
    }


    /**
     * An empty type is resolved from the module id with "article" as the default, e.g. module
     * "vod" gives "video_click" and an unmatched module gives "article_click".
     */
    private String getContentClickAttribute(HashMap<String, Object> extraDatas, String content_type) {
        if (TextUtils.isEmpty(content_type))
            content_type = getContentTypeString(extraDatas, "article");

        if (!TextUtils.isEmpty(content_type))
            return content_type + "_click";
        return null;
    }

    /**
     * 初始化接口统计
     */
    private boolean initInterface(Context applicationContext) {
        // Any failure, such as a missing class, a missing init(Context) method or an exception
        // inside init, is logged and reported as false, leaving the platform uninitialised.
        try {
            Class<?> aClass = Class.forName("com.zenbefen.android.library.mxuinterfaces.InterfacesStatisticsUtil");
            aClass.getMethod("init", Context.class).invoke(null, applicationContext);
            return true;
        } catch (Exception e) {
            LogUtil.e(platTag, "initInterface:" + e.getMessage());
        }
        return false;
    }


    /**
     * 底部导航点击
     */
    private void trackMainTabClick(String column_name, HashMap<String, Object> extraDatas) {
        // The tab name is sent as an extra tab_name field on an other/tab event with an empty
        // attribute.
        try {
            JSONObject eventParams = getInterfaceParams("other", "tab", "", extraDatas);
            eventParams.put("tab_name", column_name);
            trackEvent(eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 评论上报
     */
    private void trackCommentEvent(String operate_type, String content_type, String operate_attribute, HashMap<String, Object> extraDatas) {
        // The comment text is added as a content field, replacing the value getInterfaceParams
        // derived from data_content or content.
        try {
            JSONObject eventParams = getInterfaceParams(operate_type, content_type, operate_attribute, extraDatas);
            eventParams.put("content", NewsReportUtil.getParamString(extraDatas, "data_comment_content"));
            trackEvent(eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 栏目点击
     */
    private void trackChannelClick(String attributeOnClick, Map<String, Object> extraDatas) {
        // Channel id and name come from the generic data_content_id and data_title entries of the
        // event.
        try {
            JSONObject eventParams = getInterfaceParams("click", "channel", attributeOnClick, extraDatas);
            eventParams.put("channel_id", NewsReportUtil.getParamString(extraDatas, "data_content_id"));
            eventParams.put("channel_name", NewsReportUtil.getParamString(extraDatas, "data_title"));
            trackEvent(eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The launch ad is always reported as an ad click, whatever else the event carries.
     */
    private void trackLaunchAd(HashMap<String, Object> extraDatas) {
        try {
            JSONObject eventParams = getInterfaceParams("other", "ad", "ad_click", extraDatas);
            trackEvent(eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报通用方法
     */
    private void trackCommonEvent(String operate_type, String content_type, String operate_attribute, HashMap<String, Object> extraDatas) {
        // Reports are dropped for the "general" module or when operate type or content type is
        // empty; an empty attribute is still sent as "".
        try {
            String moduleSign = getModuleSign(extraDatas);
            if (TextUtils.equals(moduleSign, "general") || TextUtils.isEmpty(operate_type) || TextUtils.isEmpty(content_type)) {
                return;
            }
            JSONObject eventParams = getInterfaceParams(operate_type, content_type, operate_attribute, extraDatas);
            if (!TextUtils.isEmpty(operate_type))
                trackEvent(eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the flat payload from the triple and the event map; missing entries become empty
     * strings or are left out, and the time is added as epoch seconds.
     */
    private JSONObject getInterfaceParams(String operate_type, String content_type, String operate_attribute, Map<String, Object> extraDatas) {
        LogUtil.i(platTag, "alex mxu_operate_type = " + operate_type + "\t mxu_content_type = " + content_type + "\t mxu_operate_attribute = " + operate_attribute);
        JSONObject params = new JSONObject();
        try {
            params.put("operate_type", operate_type);
            params.put("content_type", content_type);
            params.put("operate_attribute", TextUtils.isEmpty(operate_attribute) ? "" : operate_attribute);

            if (null != extraDatas) {
                // consume_time is copied only for video-progress events.
                if (TextUtils.equals(operate_attribute, StatsEventAttributeType.video_progress.getValue())) {
                    params.put("consume_time", extraDatas.get("consume_time"));
                }
                String content_id = NewsReportUtil.getParamString(extraDatas, "data_content_id");
                // data_content_id is preferred; otherwise the raw content_id object is copied as
                // it is.
                params.put("content_id", TextUtils.isEmpty(content_id) ? extraDatas.get("content_id") : content_id);
                String content_title = NewsReportUtil.getParamString(extraDatas, "data_title");
                // The title is taken from data_title, then title; the encoded fields further fall
                // back to the content_title entry, but source uses only the first two.
                if (TextUtils.isEmpty(content_title)) {
                    content_title = NewsReportUtil.getParamString(extraDatas, "title");
                }
                // Titles are URI-encoded, so spaces and non-ASCII characters reach the library
                // percent-escaped.
                params.put("content_title", Uri.encode(TextUtils.isEmpty(content_title) ? NewsReportUtil.getParamString(extraDatas, "content_title") : content_title));
                params.put("data_title", Uri.encode(TextUtils.isEmpty(content_title) ? NewsReportUtil.getParamString(extraDatas, "content_title") : content_title));
                String url = NewsReportUtil.getParamString(extraDatas, "share_url");
                if (TextUtils.isEmpty(url))
                    url = NewsReportUtil.getParamString(extraDatas, "url");
                if (!TextUtils.isEmpty(url)) {
                    // Every '#' is removed rather than the fragment being cut off, e.g. "a/b#c"
                    // becomes "a/bc".
                    if (url.contains("#")) {
                        url = url.replace("#", "");
                    }
                    params.put("url", url);
                }
                //退出页面时，这几个字段
                if (!TextUtils.isEmpty(operate_attribute) && operate_attribute.endsWith("_out")) {
                    // Only exit attributes such as "article_out" carry a stay time; data_duration
                    // is used unless it is empty or the literal "null", in which case stay_time is
                    // used.
                    String pageStayTime = NewsReportUtil.getParamString(extraDatas, "data_duration");
                    if (TextUtils.isEmpty(pageStayTime) || TextUtils.equals("null", pageStayTime))
                        pageStayTime = NewsReportUtil.getParamString(extraDatas, "stay_time");
                    params.put("stayTime", pageStayTime);
                }
                String operate_button_name = "";
                params.put("button_name", operate_button_name);
                String data_tab_name = NewsReportUtil.getParamString(extraDatas, "data_tab_name");
                String data_column_name = NewsReportUtil.getParamString(extraDatas, "data_column_name");
                if (TextUtils.isEmpty(data_column_name)) {
                    data_column_name = NewsReportUtil.getParamString(extraDatas, "column_name");
                }
                String data_column_id = NewsReportUtil.getParamString(extraDatas, "data_column_id");
                if (TextUtils.isEmpty(data_column_id)) {
                    data_column_id = NewsReportUtil.getParamString(extraDatas, "column_id");
                }
                // source is the plain concatenation of tab name, column name and title, e.g. "A" +
                // "B" + "C" gives "ABC"; empty parts simply vanish.
                params.put("source", data_tab_name + data_column_name + content_title);
                // These fields are always sent empty.
                params.put("first_install", "");
                params.put("first_start", "");
                params.put("province", extraDatas.get("province"));
                params.put("city", extraDatas.get("city"));
                params.put("area", extraDatas.get("area"));
                params.put("Ip", "");
                // Epoch seconds with truncation, e.g. 12345678 ms becomes "12345".
                long time = System.currentTimeMillis() / 1000;
                params.put("time", String.valueOf(time));
                String content = NewsReportUtil.getParamString(extraDatas, "data_content");
                if (TextUtils.isEmpty(content)) {
                    content = NewsReportUtil.getParamString(extraDatas, "content");
                }
                params.put("content", content);
                params.put("column_id", data_column_id);
                params.put("column_name", data_column_name);
                // Collections also carry the column as a nested JSON object serialised to a
                // string.
                if (TextUtils.equals(operate_type, "collection")) {
                    JSONObject subParams = new JSONObject();
                    subParams.put("column_name", data_column_name);
                    subParams.put("column_id", data_column_id);
                    params.put("publish_column", subParams.toString());
                }

                params.put("live_name", "");
                params.put("live_id", "");
                params.put("site_id", NewsReportUtil.getParamString(extraDatas, "site_id"));
                // City fields are added only for city-change events; code and city_code both hold
                // the city_code entry.
                if (TextUtils.equals(content_type, StatsContentType.change_city.getValue())) {
                    params.put("city_name", NewsReportUtil.getParamString(extraDatas, "city_name"));
                    params.put("code", NewsReportUtil.getParamString(extraDatas, "city_code"));
                    params.put("city_code", NewsReportUtil.getParamString(extraDatas, "city_code"));
                }
                // These optional keys are copied only when present, so their absence never
                // produces an empty field.
                if (extraDatas.containsKey("column_info")) {
                    params.put("column_info", NewsReportUtil.getParamString(extraDatas, "column_info"));
                }
                if (extraDatas.containsKey("anchorId")) {
                    params.put("anchorId", NewsReportUtil.getParamString(extraDatas, "anchorId"));
                }
                if (extraDatas.containsKey("anchorName")) {
                    params.put("anchorName", NewsReportUtil.getParamString(extraDatas, "anchorName"));
                }
            }
        } catch (Exception e) {
            // A failure mid-way returns the partly filled object, which is still sent by the
            // caller.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Maps a share channel name to its reported attribute; each group also accepts escaped literal
     * aliases of the same channel. Unknown names map to "", which is still reported with an empty
     * attribute.
     */
    private String getShareOperateType(String shareType) {
        String s;
        switch (shareType) {
            case "qqZone":
            case "QQ\u7a7a\u95f4":
                s = "share_qqZone";
                break;
            case "weiXinTimeline":
            case "\u670b\u53cb\u5708":
            case "\u5fae\u4fe1\u670b\u53cb\u5708":
                s = "share_circle";
                break;
            case "copylink":
            case "\u590d\u5236\u94fe\u63a5":
                s = "share_copy_url";
                break;
            case "QQ":
            case "qq":
                s = "share_qq";
                break;
            case "\u5fae\u535a":
            case "sina":
            case "\u65b0\u6d6a\u5fae\u535a":
                s = "share_micro_blog";
                break;
            case "\u9489\u9489":
            case "dingtalk":
            case "\u9489\u9489\u5206\u4eab":
                s = "share_dingtalk";
                break;
            case "\u5fae\u4fe1\u597d\u53cb":
            case "weiXinFriend":
                s = "share_wechat";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }


    /**
     * Invokes the library's static onEvent(Context, String, JSONObject) through reflection,
     * passing the context, the configured API value and the payload.
     */
    private void trackEvent(JSONObject params) {
        LogUtil.i(platTag, "trackEvent:" + params);
        StatsReflectUtil.invokeByStaticMethod(platClass, "onEvent", new Class[]{Context.class, String.class, JSONObject.class},
                new Object[]{mContext, interfaces_api, params});
    }


    @Override
    protected String getOpType(Map<String, Object> params) {
        // The first non-empty result of op_hoge_type, op_type and operate_type is used, in that
        // order.
        String op_type = NewsReportUtil.getOpType(params.get("op_hoge_type"));
        if (TextUtils.isEmpty(op_type)) {
            op_type = NewsReportUtil.getOpType(params.get("op_type"));
            if (TextUtils.isEmpty(op_type)) {
                op_type = NewsReportUtil.getOpType(params.get("operate_type"));
            }
        }
        return op_type;
    }

    @Override
    public String getPlatTag() {
        // Tag used to identify this platform, for example in the log calls made through platTag.
        return "InterfacesStatistics";
    }
}
