/*
 * Turns the app's generic statistics event maps into event ids and reports them to a third-party
 * statistics platform whose helper class is reached only through reflection. initPlat reads an app
 * key and upload URL from the thirdpartyParams JSON in params, initialises the platform and sets
 * isInit, which gates every later onEvent call. onEvent sorts each map by event_type, content_type
 * and op_type into a fixed or generated event id. trackDataEvent then looks up that id's
 * configuration and also sends any extra id configured with it, and track invokes the platform's
 * track method. Every platform call (init, track, flush, identify) builds a fresh helper instance
 * through its no-argument constructor.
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
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.ZhugeParamUtil;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收事件并通过反射上报到诸葛统计平台
 */
public class StatisticsZhugeAccess extends StatisticsAccess {
    /**
     * Fully qualified name of the helper class used by every reflective call; if Class.forName
     * cannot load it, initPlat returns false and the platform stays uninitialised.
     */
    private static final String platClass = "com.zenbefen.android.factory.ZhuGeStatisticsUtil";

    /**
     * Key in params whose string value is a JSON object of per-platform settings; only its
     * CompZhuGeStatistics entry is read here.
     */
    public static final String THIRD_PARTY_PARAMS = "thirdpartyParams";

    /**
     * Set only from that JSON in initPlat; if either stays empty, init is never attempted and
     * isInit stays false.
     */
    private String appKey;
    private String uploadApi;

    /**
     * Parses the configuration, then initialises the platform; on success it immediately sends the
     * app_launch id. A JSONException is only printed, so any key not yet read stays empty and
     * falls into the isInit = false branch.
     */
    @Override
    protected void initPlat() {
        if (params != null) {
            // Runs whenever params exist, even if the platform keys later turn out to be missing.
            ZhugeParamUtil.initConfig(mContext);
            String thirdpartyParams = params.getString(THIRD_PARTY_PARAMS);
            if (!TextUtils.isEmpty(thirdpartyParams)) {
                try {
                    JSONObject jsonObjects = new JSONObject(thirdpartyParams);
                    JSONObject objByKey = StatsJsonUtil.getObjByKey(jsonObjects, "CompZhuGeStatistics");
                    if (objByKey != null) {
                        appKey = StatsJsonUtil.parseJsonBykey(objByKey, "zhuge_appkey");
                        uploadApi = StatsJsonUtil.parseJsonBykey(objByKey, "zhuge_uploadurl");
                        LogUtil.i(platTag, "zhuge_plat_config " + objByKey.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(uploadApi)) {
            isInit = false;
        } else {
            isInit = initPlat(appKey, uploadApi);
            if (isInit) trackSimpleEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.app_launch));
        }
    }

    @Override
    public void onEvent(HashMap<String, Object> datas) {
        // Events that arrive before a successful initPlat are dropped, not queued.
        if (!isInit) return;
        final String event_from_type = NewsReportUtil.getParamString(datas, "event_from_type");
        String content_type = NewsReportUtil.getParamString(datas, "content_type");
        String event_type = NewsReportUtil.getParamString(datas, "event_type");
        String op_type = getOpType(datas);
        String data_module_sign = getModuleSign(datas);
        String module_id = getModuleId(datas);
        // Branch order matters because the first match wins: launch and terminate, then tab click,
        // login, register, login page, and last the behaviour, page, browse and generic events. An
        // incoming app_launch event is reported as first_enter, because initPlat already sends the
        // app_launch id.
        if (TextUtils.equals(event_type, String.valueOf(StatsEventType.app_launch))) {
            trackSimpleEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.first_enter));
        } else if (TextUtils.equals(event_type, String.valueOf(StatsEventType.app_terminate))) {
            // Goes through trackSimpleEvent, which also flushes after this id.
            trackSimpleEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.app_terminate));
        } else {//导航和事件追踪
            String data_tab_name = NewsReportUtil.getParamString(datas, "data_tab_name");
            String data_column_name = NewsReportUtil.getParamString(datas, "data_column_name");
            String data_title = (String) datas.get("data_title");
            // A menu click that names a tab but has neither a column name nor a title is treated
            // as a bottom tab switch.
            if (TextUtils.equals(event_type, String.valueOf(StatsActionType.menu_click))
                    && !TextUtils.isEmpty(data_tab_name)
                    && TextUtils.isEmpty(data_column_name)
                    && TextUtils.isEmpty(data_title)
            ) {
                trackDataEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.tabbar), datas);
            } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.login))) {//登录事件，分成功失败
                trackLoginAction(datas);
                // identity runs after both successful and failed logins, but it returns early when
                // datas has no user_id.
                identity(datas);
            } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.register))) {
                trackRegisterAction(datas);
            } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.page))
                    && TextUtils.equals((String) datas.get("data_column_name"), "page_login")) {//登录页面
                // Sent without any data map, so the event config gets null datas.
                trackSimpleEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.login_enter));
            } else {
                // Behaviour branch, entered for behaviour content, event_from_type "1" or
                // page_views_duration. op_type itself is always sent as an event id. For example,
                // module sign "news" with op_type page_start sends "news_page_start" and then
                // "page_start".
                if (TextUtils.equals(content_type, String.valueOf(StatsContentType.behavior_statistics))
                        || TextUtils.equals(event_from_type, "1")
                        || TextUtils.equals(content_type, "page_views_duration")) {//行为统计事件
                    if (!TextUtils.isEmpty(data_module_sign) && TextUtils.equals(op_type, StatsEventType.page_start.name()) ||
                            TextUtils.equals(op_type, StatsEventType.page_end.name())) {//startpage和endpage
                        trackDataEvent(data_module_sign + "_" + op_type, datas);
                    }
                    trackDataEvent(op_type, datas);
                } else if (TextUtils.equals(op_type, String.valueOf(StatsEventType.page_start)) || TextUtils.equals(op_type, String.valueOf(StatsEventType.page_end))) {//页面事件
                    // Page start and end events are passed to EventPageActionUtil, which calls
                    // back onPageStart or onPageEnd with its own page map; ids are built from that
                    // map's module sign and module id.
                    EventPageActionUtil.dealPageStartEnd(op_type, datas, new EventPageActionUtil.OnPageAction() {
                        @Override
                        public void onPageStart(String pageTag, HashMap<String, Object> pageDatas) {
                            EventTrackNameUtil.EventTrackPageTag tag = getPageTag(datas);
                            String come_from_which_pages = NewsReportUtil.getParamString(pageDatas, "come_from_which_pages");
                            String is_home_page = (String) datas.get("is_home_page");
                            String ds = NewsReportUtil.getParamString(pageDatas, "data_module_sign");
                            String ps = NewsReportUtil.getParamString(pageDatas, "module_id");
                            // Tries the id without a module id first, so modules that share a
                            // configured template share one id. If that id is not configured,
                            // home-page list containers use a fixed column-switch id and every
                            // other page falls back to the id that includes the module id.
                            String generateEventId = EventTrackNameUtil.generateEventId(null, ds, tag, EventTrackNameUtil.EventTrackOpType.page_start);
                            if (!ZhugeParamUtil.isHasEventId(generateEventId)) {
                                //不能配置的默认事件
                                if (TextUtils.equals(come_from_which_pages, String.valueOf(StatsPageType.list_container))
                                        && TextUtils.equals(is_home_page, "1")
                                ) {
                                    generateEventId = "column_switch_" + EventTrackNameUtil.EventTrackOpType.page_start;
                                } else {//配置一个通用的event_id
                                    generateEventId = EventTrackNameUtil.generateEventId(ps, ds, tag, EventTrackNameUtil.EventTrackOpType.page_start);
                                }
                            }
                            trackDataEvent(generateEventId, pageDatas);
                        }

                        @Override
                        public void onPageEnd(String pageTag, HashMap<String, Object> pageDatas) {
                            // Mirrors onPageStart, using the page_end op type for every id it
                            // builds.
                            EventTrackNameUtil.EventTrackPageTag tag = getPageTag(datas);
                            String come_from_which_pages = NewsReportUtil.getParamString(pageDatas, "come_from_which_pages");
                            String is_home_page = (String) datas.get("is_home_page");
                            String ds = NewsReportUtil.getParamString(pageDatas, "data_module_sign");
                            String ps = NewsReportUtil.getParamString(pageDatas, "module_id");
                            String generateEventId = EventTrackNameUtil.generateEventId(null, ds, tag, EventTrackNameUtil.EventTrackOpType.page_end);
                            if (!ZhugeParamUtil.isHasEventId(generateEventId)) {
                                //不能配置的默认事件
                                if (TextUtils.equals(come_from_which_pages, String.valueOf(StatsPageType.list_container))
                                        && TextUtils.equals(is_home_page, "1")
                                ) {
                                    generateEventId = "column_switch_" + EventTrackNameUtil.EventTrackOpType.page_end;
                                } else {//配置一个通用的event_id
                                    generateEventId = EventTrackNameUtil.generateEventId(ps, ds, tag, EventTrackNameUtil.EventTrackOpType.page_end);
                                }
                            }
                            trackDataEvent(generateEventId, pageDatas);
                        }
                    });
                } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.view_browse))) {//浏览事件
                    // Browse events are sent under the raw op_type as the event id.
                    trackDataEvent(op_type, datas);
                } else {
                    // Generic branch. A column click ends here as column_switch unless
                    // is_home_page is "0". A content or subject click ends here only if the
                    // module's enter id was actually sent; otherwise it falls through to the
                    // general handling below.
                    EventTrackNameUtil.EventTrackPageTag tag = getPageTag(datas);
                    if (TextUtils.equals(op_type, String.valueOf(StatsEventType.click))) {
                        String content_type1 = (String) datas.get("content_type");
                        if (TextUtils.equals(content_type1, String.valueOf(StatsContentType.column))
                                && !TextUtils.equals((String) datas.get("is_home_page"), "0")) {//切换栏目事件
                            trackDataEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.column_switch), datas);
                            return;
                        } else if (TextUtils.equals(content_type1, String.valueOf(StatsContentType.content))
                                || TextUtils.equals(content_type1, String.valueOf(StatsContentType.subject))
                        ) {//进入稿件
                            boolean enterContent = trackDataEvent(EventTrackNameUtil.generateEventId(module_id, data_module_sign, tag, EventTrackNameUtil.EventTrackOpType.enter), datas);
                            // trackDataEvent returns false when the id has no configuration or the
                            // platform call fails, so an unconfigured enter id falls through to
                            // the click handling below.
                            if (enterContent) return;
                        }
                    }
                    if (TextUtils.isEmpty(op_type)) {
                        // With no op_type, the id is built from module id, sign and page tag with
                        // an empty op part.
                        trackDataEvent(EventTrackNameUtil.generateEventId(module_id, data_module_sign, tag, ""), datas);
                    } else {//其它类型事件
                        try {
                            // valueOf throws IllegalArgumentException for any op_type that is not
                            // an EventTrackOpType constant; such events are logged and dropped.
                            EventTrackNameUtil.EventTrackOpType opType = EventTrackNameUtil.EventTrackOpType.valueOf(op_type);
                            String generateEventId = EventTrackNameUtil.generateEventId(null, data_module_sign, tag, opType);
                            if (ZhugeParamUtil.isHasEventId(generateEventId)) {
                                trackDataEvent(generateEventId, datas);//设置了相同模板，用相同id的模块，使用同一个event_id
                            } else {
                                // No shared id is configured, so the per-module id that includes
                                // module_id is used.
                                trackDataEvent(EventTrackNameUtil.generateEventId(module_id, data_module_sign, tag, opType), datas);
                            }
                        } catch (Exception e) {
                            LogUtil.i(platTag, e.toString());
                            return;
                        }
                    }
                }
            }
        }
    }

    //登录失败和登录成功需要分别埋点
    private void trackLoginAction(HashMap<String, Object> datas) {
        // An empty data_content, "1" or "success" counts as success; any other value is reported
        // as a login failure.
        String data_content = (String) datas.get("data_content");
        if (TextUtils.isEmpty(data_content)
                || TextUtils.equals(data_content, "1")
                || TextUtils.equals(data_content, "success")
        ) {
            trackDataEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.login_success), datas);
        } else {
            trackDataEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.login_failure), datas);
        }
    }

    //注册成功
    private void trackRegisterAction(HashMap<String, Object> datas) {
        // Same success rule as login, but any other value sends nothing.
        String data_content = (String) datas.get("data_content");
        if (TextUtils.isEmpty(data_content)
                || TextUtils.equals(data_content, "1")
                || TextUtils.equals(data_content, "success")
        ) {
            trackDataEvent(EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.register_success), datas);
        }
    }

    /**
     * Creates the helper reflectively and calls init(Context, String, String). Any exception, such
     * as a missing class, constructor or method, or one thrown by init itself, is logged and gives
     * false.
     */
    private boolean initPlat(String key, String upload_url) {
        try {
            Class<?> obj_compt_class = Class.forName(platClass);
            Constructor<?> c = obj_compt_class.getDeclaredConstructor();
            c.setAccessible(true);
            final Object initObject = c.newInstance();
            Method initMethod = obj_compt_class.getDeclaredMethod("init", Context.class, String.class, String.class);
            initMethod.setAccessible(true);
            initMethod.invoke(initObject, mContext, key, upload_url);
        } catch (Exception e) {
            LogUtil.e(platTag, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Calls flush(Context) on a new helper instance; failures are only logged and not reported to
     * the caller.
     */
    private void flushZhuge() {
        try {
            Class<?> obj_compt_class = Class.forName(platClass);
            Constructor<?> c = obj_compt_class.getDeclaredConstructor();
            c.setAccessible(true);
            final Object initObject = c.newInstance();
            Method initMethod = obj_compt_class.getDeclaredMethod("flush", Context.class);
            initMethod.setAccessible(true);
            initMethod.invoke(initObject, mContext);
        } catch (Exception e) {
            LogUtil.e(platTag, e.getMessage());
        }
    }

    /**
     * Sends the id with null data. The flush comes after the terminate event has been tracked, so
     * that event is among those flushed.
     */
    private boolean trackSimpleEvent(String event_id) {
        boolean trackDataEvent = trackDataEvent(event_id, null);
        //退出统计需要调用flush方法
        if (TextUtils.equals(event_id, EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.app_terminate))) {
            flushZhuge();
        }
        return trackDataEvent;
    }

    /**
     * An empty id gives false. Any extra id from getMoreEventId is sent first and its result
     * ignored; the return value reflects only the main id.
     */
    private boolean trackDataEvent(String eventTrackNameSign, HashMap<String, Object> datas) {
        if (TextUtils.isEmpty(eventTrackNameSign)) return false;
        LogUtil.i(platTag, "trackEvent:" + eventTrackNameSign);
        String more = ZhugeParamUtil.getMoreEventId(eventTrackNameSign);
        if (!TextUtils.isEmpty(more)) {
            trackOneEvent(more, datas);
        }
        return trackOneEvent(eventTrackNameSign, datas);
    }

    private boolean trackOneEvent(String eventTrackNameSign, HashMap<String, Object> datas) {
        // A null config means the id is not configured: nothing is sent and false is returned.
        JSONObject eventConfigJson = ZhugeParamUtil.getEventConfigByEventId(eventTrackNameSign);
        if (eventConfigJson == null) return false;
        // datas is null for ids sent through trackSimpleEvent.
        JSONObject eventJson = ZhugeParamUtil.parseEventParams(eventConfigJson, datas);
        // The platform receives the config's static_event name, not the internal id; an empty
        // static_event makes track return false.
        String static_event = eventConfigJson.optString("static_event");
        LogUtil.i(platTag, "trackEvent:" + eventTrackNameSign + "#" + static_event + ":" + eventJson.toString());
        return track(static_event, eventJson);
    }

    private boolean track(final String eventTrackName, final JSONObject eventJson) {
        // Calls track(Context, String, JSONObject) on a new helper instance; any reflective or
        // invocation failure is logged and gives false.
        if (TextUtils.isEmpty(eventTrackName)) return false;
        try {
            Class<?> obj_compt_class = Class.forName(platClass);
            Constructor<?> c = obj_compt_class.getDeclaredConstructor();
            c.setAccessible(true);
            final Object initObject = c.newInstance();
            Method initMethod = obj_compt_class.getDeclaredMethod("track", Context.class, String.class, JSONObject.class);
            initMethod.setAccessible(true);
            initMethod.invoke(initObject, mContext, eventTrackName, eventJson);
        } catch (Exception e) {
            LogUtil.e(platTag, e.getMessage());
            return false;
        }
        return true;
    }

    //上报登录用户的身份信息
    private void identity(HashMap<String, Object> datas) {
        // Needs a non-empty user_id. Properties start from ZhugeParamUtil.getGlobalParams and add
        // only the non-empty profile fields under the platform's names, for example user_phone as
        // mobile and user_gender as gender.
        if (datas == null || datas.size() <= 0) return;
        String user_id = NewsReportUtil.getParamString(datas, "user_id");
        if (TextUtils.isEmpty(user_id)) return;
        try {
            JSONObject dataObj = ZhugeParamUtil.getGlobalParams(datas);
            String user_name = NewsReportUtil.getParamString(datas, "user_name");
            if (!TextUtils.isEmpty(user_name)) {
                dataObj.put("name", user_name);
            }
            String user_sex = NewsReportUtil.getParamString(datas, "user_gender");
            if (!TextUtils.isEmpty(user_sex)) {
                dataObj.put("gender", user_sex);
            }
            String birthday = NewsReportUtil.getParamString(datas, "user_birthday");
            if (!TextUtils.isEmpty(birthday)) {
                dataObj.put("birthday", birthday);
            }
            String avatar = NewsReportUtil.getParamString(datas, "user_avatar");
            if (!TextUtils.isEmpty(avatar)) {
                dataObj.put("avatar", avatar);
            }
            String email = NewsReportUtil.getParamString(datas, "user_email");
            if (!TextUtils.isEmpty(email)) {
                dataObj.put("email", email);
            }
            String phone = NewsReportUtil.getParamString(datas, "user_phone");
            if (!TextUtils.isEmpty(phone)) {
                dataObj.put("mobile", phone);
            }
            Class<?> obj_compt_class = Class.forName(platClass);
            Constructor<?> c = obj_compt_class.getDeclaredConstructor();
            c.setAccessible(true);
            final Object initObject = c.newInstance();
            Method initMethod = obj_compt_class.getDeclaredMethod("identify", Context.class, String.class, JSONObject.class);
            initMethod.setAccessible(true);
            // The user_id is the identity key; any exception in building or sending is only
            // printed.
            initMethod.invoke(initObject, mContext, user_id, dataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts param under key only when it is neither null nor empty.
     */
    private void putNotEmpty(JSONObject dataObj, String key, String param) throws JSONException {
        if (!TextUtils.isEmpty(param)) {
            dataObj.put(key, param);
        }
    }

    @Override
    public String getPlatTag() {
        // Tag string used by the base class for this platform.
        return "ZhuGeStatistics";
    }

    /**
     * Does nothing here; the launch event is sent from initPlat instead.
     */
    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    /**
     * Does nothing here; there is no module state to reset.
     */
    @Override
    public void onModuleReset() {

    }
}
