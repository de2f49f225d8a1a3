/*
 * Forwards the app's analytics events to a statistics library that is reached only by reflection,
 * through static methods on the class named in platClass. initPlat reads a base URL from the
 * "thirdpartyParams" JSON config and calls the library's init with it; the result sets isInit, and
 * onEvent drops every event while isInit is false. onEvent copies the incoming event map, then
 * picks builders by event_type, by the op type and by an optional numeric "type". Each builder
 * turns map keys into one JSON row and posts it through a sender that wraps the row in a form map.
 * The context, config params, init flag and platform tag used here are inherited from
 * StatisticsAccess.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.CommonUtil;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.AppUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.DeviceUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every upload ends in StatsReflectUtil.invokeByStaticMethod with a (Context, Map) or (String)
 * signature, so no compile-time reference to the target class appears in this file.
 */
public class StatisticsWuHuAccess extends StatisticsAccess {
    private static final String TAG = "StatisticsWuHuAccess";

    /**
     * Stays null or empty when the config lacks the "CompWuHuStatistics" object or its
     * "wuhuStatisticsBaseUrl" key, and in that case isInit is set to false.
     */
    private String baseURL;
    /**
     * Resolved by name on every send, so renaming or moving that class only breaks these calls at
     * run time.
     */
    private static final String platClass = "com.zenbefen.android.library.wuhustatistics.WuHuStatisticsUtil";


    /**
     * Expects params to hold "thirdpartyParams" as a JSON string shaped like
     * {"CompWuHuStatistics":{"wuhuStatisticsBaseUrl":<url>}}; the two lookups go through
     * StatsJsonUtil.
     */
    @Override
    protected void initPlat() {
        if (null != params) {
            String paramsJson = params.getString("thirdpartyParams");
            if (!TextUtils.isEmpty(paramsJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(paramsJson);
                    JSONObject compObject = StatsJsonUtil.getObjByKey(jsonObject, "CompWuHuStatistics");
                    if (null != compObject) {
                        baseURL = StatsJsonUtil.parseJsonBykey(compObject, "wuhuStatisticsBaseUrl");
                    }
                } catch (JSONException e) {
                    LogUtil.e("hoge", "上报失败：" + e.toString());
                }
            }
        }

        // isInit is true only when a base URL was found and the reflective init call returned
        // without throwing.
        if(!TextUtils.isEmpty(baseURL)){
            isInit = initPlat(baseURL);
        }else{
            isInit = false;
        }
    }

    @Override
    public String getPlatTag() {
        return "WuHuStatistics";
    }

    /**
     * Module reset uploads nothing and keeps no state of its own to clear.
     */
    @Override
    public void onModuleReset() {
    }

    /**
     * App start sends nothing here; launches are reported from onEvent when event_type is
     * app_launch.
     */
    @Override
    public void onAppStart(HashMap<String, Object> datas) {
    }

    /**
     * The early branches (the "我的" tab, app launch, login/register) each return after their
     * upload. The page branch and the op-type chain fall through to the custom "type" upload at
     * the end.
     */
    @Override
    public void onEvent(HashMap<String, Object> params) {
        // The copy receives the op_type codes added below, so the caller's map is never changed;
        // lookups on params still see the original keys.
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(params);
        if (!isInit) return;

        String moduleSign = getModuleSign(params);
        // Events whose module sign is "general" are dropped before any upload.
        if (TextUtils.equals(moduleSign, "general")) {
            return;
        }

        String eventType = (String) map.get("event_type");

        // “我的”页签点击时上报会员信息
        String tabName = (String) map.get("data_tab_name");
        // A menu click on the "我的" tab uploads the member row, the same one sent on login, and
        // stops there. tabName is cast to String, so a non-String value throws ClassCastException.
        if (tabName != null && tabName.equals("我的") && TextUtils.equals(eventType, String.valueOf(StatsActionType.menu_click))) {
            trackLoginAction(map);
            return;
        }
        if (TextUtils.equals(eventType, String.valueOf(StatsEventType.app_launch))) {
            trackAppLaunch(map);
            return;

        }
        if (TextUtils.equals(eventType, String.valueOf(StatsActionType.login)) ||
                TextUtils.equals(eventType, String.valueOf(StatsActionType.register))) {
            trackLoginAction(map);
            return;
        }

        // Login and register page views upload the member row but do not return, so op-type
        // handling and the "type" upload still run for them.
        if (TextUtils.equals(eventType, String.valueOf(StatsActionType.page))) {
            String columnName = (String) map.get("data_column_name");
            if (TextUtils.equals(columnName, "page_login") || TextUtils.equals(columnName, "page_register")) {
                trackLoginAction(map);
            }
        }


        // Read from the original map; getOpType comes from the base class.
        String opType = getOpType(params);


        // op_type codes written into the copy are 0 like, 1 collect, 2 share and 3 content/subject
        // click; trackNewsOperation forwards that value unchanged.
        if (TextUtils.equals(opType, String.valueOf(StatsEventType.click))) {
            // 内容、专题
            String contentType = (String) map.get("content_type");
            // Clicks on any other content type send nothing in this chain.
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))
                    || TextUtils.equals(contentType, String.valueOf(StatsContentType.subject))) {
                // The click path posts three rows: the full news row, the reduced news counters
                // and the operation log entry.
                map.put("op_type", 3);

                trackNewsPage(map);
                trackNewsPage1(map);
                trackNewsOperation(map);
            }
        } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.comment))) {
            // 评论
            trackComment(map);
            // Comments set no op_type and write no operation-log row; they post the comment, the
            // news counters and the member counters.
            newsStatics(map);
            trackMemberStatisticsEvent(map);
        } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.like))) {
            // 点赞
            map.put("op_type", 0);
            trackNewsOperation(map);
            newsStatics(map);

        } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.collect))) {
            //收藏
            map.put("op_type", 1);
            trackNewsOperation(map);

            newsStatics(map);
        } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.share))) {
            //分享
            map.put("op_type", 2);
            trackNewsOperation(map);

            newsStatics(map);
        }

        // 自定义埋点类别由参数 type 指定
        if (params.containsKey("type") && !TextUtils.isEmpty((String) params.get("type"))) {
            int type = Integer.parseInt((String) params.get("type"));

            // getWuHuParam reads the original params, not the copy, so it never sees the op_type
            // values added above.
            HashMap<String, Object> wuHuParam = getWuHuParam(type, params);

            // The posted map holds "type" as a string and "data" as a one-element JSON array
            // string, for example {"type":"3","data":"[{...}]"}.
            StatsReflectUtil.invokeByStaticMethod(
                    platClass,
                    "sendNewStatistics",
                    new Class[]{Context.class, Map.class},
                    new Object[]{mContext, wuHuParam});

        }
    }

    /**
     * Cases 0 to 8 pick the fields of a single row, and any other type leaves only the common
     * member, uuid and device fields. Every exception inside the try is caught and logged, and the
     * row is then sent with whatever fields were put before the failure.
     */
    public static HashMap<String, Object> getWuHuParam(int type, HashMap<String, Object> enterParam) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        JSONArray jsDataArr = new JSONArray();
        JSONObject jsObjData = null;
        try {
            jsObjData = new JSONObject();
            switch (type) {
                // Types 0, 1 and 2 share one layout and differ only in the echoed type string.
                case 0:
                case 1:
                case 2:
                    jsObjData.put("type", type + "");
                    if (enterParam != null) {
                        jsObjData.put("newsId", enterParam.get("newsId"));
                        jsObjData.put("createTime", enterParam.get("createTime"));
                        jsObjData.put("operationStatus", "1");//操作状态
                    }
                    break;
                // Type 3 reads the page-stay keys; the enter and leave times go through
                // getTimeFormat, which needs Long values and gives "" for null.
                case 3:
                    jsObjData.put("type", "3");
                    jsObjData.put("operationStatus", "1");//操作状态
                    if (enterParam != null) {
                        jsObjData.put("newsId", enterParam.get("data_content_id"));
                        jsObjData.put("createTime", getTimeFormat(enterParam.get("data_enter_page_time")));
                        jsObjData.put("duration", enterParam.get("page_duration"));// 页面停留时间
                        jsObjData.put("leaveTime", getTimeFormat(enterParam.get("data_leave_page_time")));// 页面离开时间
                        jsObjData.put("parentPage", enterParam.get("come_from_which_pages"));
                        jsObjData.put("newsLocation", enterParam.get("area"));//新闻在当前列表中的位置
                    }
                    break;
                case 4:
                    jsObjData.put("type", "4");
                    jsObjData.put("newsId", enterParam.get("newsId"));
                    jsObjData.put("createTime", enterParam.get("createTime"));
                    jsObjData.put("operationStatus", "1");//操作状态
                    jsObjData.put("searchKey", enterParam.get("searchKey"));
                    jsObjData.put("searchCondition", enterParam.get("searchCondition"));
                    jsObjData.put("displayTime", enterParam.get("displayTime"));
                    jsObjData.put("clickStatus", enterParam.get("clickStatus"));
                    jsObjData.put("jumpPage", enterParam.get("jumpPage"));

                    break;
                // Type 5 stamps createTime with the current time instead of reading it from the
                // event.
                case 5:
                    jsObjData.put("type", "5");
                    if (enterParam != null) {
                        jsObjData.put("newsId", enterParam.get("content_id"));//	新闻id
                        jsObjData.put("createTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//创建时间
                        jsObjData.put("dislikeType", enterParam.get("feedBackReason"));//不喜欢类型
                        jsObjData.put("operationStatus", "1");//操作状态
                    }
                    break;
                case 6:
                    jsObjData.put("type", "6");
                    jsObjData.put("newsId", enterParam.get("data_content_id"));
                    jsObjData.put("createTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//创建时间
                    jsObjData.put("operationStatus", "1");//操作状态
                    jsObjData.put("operationContent", enterParam.get("data_comment_content"));//操作内容

                    break;

                // openTime is formatted only when it is non-empty; closeTime is copied without
                // formatting.
                case 7:
                    jsObjData.put("type", "7");
                    String openTime = NewsReportUtil.getParamString(enterParam, "openTime");
                    if (!TextUtils.isEmpty(openTime)) {
                        jsObjData.put("openTime", DataConvertUtil.formatTime(openTime, "yyyy-MM-dd HH:mm:ss"));// 起始时间
                    }
                    jsObjData.put("openStatus", enterParam.get("openStatus"));
                    jsObjData.put("closeStatus", enterParam.get("closeStatus"));
                    jsObjData.put("closeTime", enterParam.get("closeTime"));
                    break;


                case 8:
                    jsObjData.put("type", "8");
                    jsObjData.put("memberId", enterParam.get("memberId"));
                    jsObjData.put("likeTag", enterParam.get("likeTag"));

                    break;

                default:
                    break;
            }


            // The camelCase key wins. With {"memberId":"7","member_id":"9"} the row gets "7";
            // without "memberId" it falls back to "9".
            if (enterParam.get("memberId") == null) {
                jsObjData.put("memberId", enterParam.get("member_id"));
            } else {
                jsObjData.put("memberId", enterParam.get("memberId"));
            }

            jsObjData.put("uuid", enterParam.get("uuid"));
            jsObjData.put("deviceId", enterParam.get("deviceId"));
        } catch (Exception e) {
            LogUtil.e("hoge", e.toString());
        }
        // "type" is put outside the try, so it is present even when building the row failed.
        map.put("type", type + "");
        jsDataArr.put(jsObjData);
        map.put("data", jsDataArr.toString());
        return map;
    }


    /**
     * The remark is serialised to a string before being nested, so the receiver gets it as a JSON
     * string field, not a nested object.
     */
    private void trackTabClick(String tabName, Map<String, Object> params) {
        JSONObject remarkObj;
        try {
            remarkObj = new JSONObject();
            remarkObj.put("bottom_tab_name", tabName);

            JSONObject contentObj = getContentParams("click_event", params);
            contentObj.put("remark", remarkObj.toString());
            trackEvent(params, contentObj);

        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
    }

    /**
     * 登录页面曝光
     */
    private void trackLoginPage(Map<String, Object> params) {
        JSONObject contentObj = getContentParams("login_page_view", params);
        LogUtil.i("StatisticsWuHuAccess", "登录参数：" + params.toString());
        try {
            contentObj.put("id", params.get("id"));
            contentObj.put("member_name", params.get("id"));
            contentObj.put("nick_name", params.get("id"));
            contentObj.put("gender", params.get("id"));
            contentObj.put("created_at", params.get("id"));
            contentObj.put("mobile", params.get("id"));
            contentObj.put("ID", params.get("id"));
            contentObj.put("province+city+dist+detail", params.get("id"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        trackEvent(params, contentObj);
    }

    /**
     * 注册页面曝光
     */
    private void trackRegisterPage(Map<String, Object> params) {
        JSONObject remarkObj;
        try {
            remarkObj = new JSONObject();
            remarkObj.put("page_source", "登录页");//页面来源: 进行当前操作的页面
            JSONObject contentObj = getContentParams("regis_page_view", params);
            contentObj.put("remark", remarkObj.toString());
            trackEvent(params, contentObj);
        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
    }

    /**
     * Skips users without a member_id. Otherwise the member row is posted three ways: table
     * "member" through postWithFormData, an untabled array through
     * postWithFormDataMemberStatistics, and table "member" as a bare object with operateType 1
     * through postWithFormDataMemberStatistics1.
     */
    private void trackLoginAction(Map<String, Object> params) {
        if (isInValid(params)) {
            LogUtil.e("未登录，请登录");
            return;
        }


        JSONObject map1 = new JSONObject();
        try {
            map1.put("memberId", params.get("member_id"));//用户id
            map1.put("totalComment", params.get("id"));//评论总数
            map1.put("totalUp", params.get("id"));//点赞总数
            map1.put("totalReadTime", params.get("id"));//总阅读时长
            map1.put("totalRead ", params.get("id"));//阅读新闻量
            map1.put("totalCollection", params.get("id"));//收藏新闻量
            map1.put("totalShare", params.get("id"));//分享新闻量
            // member表	会员主属性表
            map1.put("member_name", params.get("id"));//会员姓名
            map1.put("nick_name", params.get("user_name"));//会员昵称
            // "男性" maps to 1, any other non-empty value to 0, and null or empty to -1. The cast
            // needs "sex" to be a CharSequence.
            map1.put("gender", TextUtils.isEmpty((CharSequence) params.get("sex")) ? -1 : (params.get("sex").equals("男性") ? 1 : 0));//性别	1: 男性 0: 其他 -1: 未填写
            map1.put("created_at", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//创建时间
            map1.put("mobile", params.get("phone_num"));//手机号
            map1.put("id", params.get("customer_id"));//会员 ID

        } catch (Exception e) {
            LogUtil.e("StatisticsWuHuAccess", e.toString());

        }
        trackEvent(map1, "member");
        trackMemberStatisticsEvent(map1, "");
        trackMemberStatisticsEvent(map1, "member");
    }

    /**
     * The same row goes to table "news" through postWithFormData and as a bare object with
     * operateType 1 through postWithFormDataMemberStatistics1.
     */
    private void trackNewsPage(Map<String, Object> params) {
        JSONObject contentObj;
        try {

            contentObj = new JSONObject();
            contentObj.put("totalUp", params.get("praise_num"));//点赞总数
            contentObj.put("totalComment", params.get("comment_num"));//评论总数
            contentObj.put("totalShare", params.get("share_num"));//分享总数
            contentObj.put("totalReadTime", params.get("page_duration"));//总阅读时长
            contentObj.put("pv", params.get("report_click_num"));//文章浏览量
            contentObj.put("id", params.get("data_content_id"));//新闻唯一编号
            contentObj.put("title", params.get("data_title"));//标题
            contentObj.put("category", params.get("data_column_id"));//栏目ID
            contentObj.put("type", params.get("data_column_id"));//栏目ID
            contentObj.put("source", params.get("data_content_fromid"));//内容来源
            // String.valueOf turns a missing publish time into the text "null" before it reaches
            // setFormatData.
            contentObj.put("publish_time", DataConvertUtil.setFormatData(String.valueOf(params.get("data_publish_time")), "yyyy-MM-dd HH:mm:ss"));//发布时间
            trackEvent(contentObj, "news");
            trackNewsStatisticsEvent(contentObj, "news");
        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
    }

    /**
     * The empty table name sends this reduced row through postWithNewsFormData, the same endpoint
     * newsStatics uses.
     */
    private void trackNewsPage1(Map<String, Object> params) {
        JSONObject contentObj;
        try {

            contentObj = new JSONObject();
            contentObj.put("totalUp", params.get("praise_num"));//点赞总数
            contentObj.put("totalComment", params.get("comment_num"));//评论总数
            contentObj.put("totalShare", params.get("share_num"));//分享总数
            contentObj.put("totalReadTime", params.get("page_duration"));//总阅读时长
            contentObj.put("pv", params.get("report_click_num"));//文章浏览量
            contentObj.put("newsId", params.get("data_content_id"));//新闻唯一编号
            contentObj.put("publish_time", DataConvertUtil.setFormatData(String.valueOf(params.get("data_publish_time")), "yyyy-MM-dd HH:mm:ss"));//发布时间
            trackEvent(contentObj, "");

        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
    }

    /**
     * Comments from users without a member_id are not uploaded to the member_comment table.
     */
    private void trackComment(Map<String, Object> params) {
        if (isInValid(params)) {
            return;
        }

        try {
            JSONObject map = new JSONObject();

            map.put("id", params.get("user_id"));
            map.put("member_id", params.get("member_id"));//用户编号
            map.put("content", params.get("data_comment_content"));//评论内容
            map.put("created_at", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//创建时间
            map.put("content_id", params.get("data_content_id"));//新闻编号
            trackEvent(map, "member_comment");
        } catch (JSONException e) {
            LogUtil.e("StatisticsWuHuAccess", e.toString());
            e.printStackTrace();
        }

    }

    /**
     * account_id is added only when member_id is present as a key. create_time is taken from the
     * event, not generated, so it is null when the caller omits it.
     */
    private void trackNewsOperation(HashMap<String, Object> params) {
        try {

            JSONObject contentObj = new JSONObject();
            // 会员操作行为记录（member_operation_log）

            if (params.containsKey("member_id")) {
                contentObj.put("account_id", params.get("member_id"));
            }

            contentObj.put("op_type", params.get("op_type"));
            contentObj.put("news_id", params.get("data_content_id"));
            contentObj.put("create_time", params.get("create_time"));
            trackNewsOperationEvent(contentObj);
        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
    }

    private void trackCollect(Map<String, Object> params) {
        JSONObject remarkObj;
//        收藏
        try {
            remarkObj = new JSONObject();
            remarkObj.put("news_id", params.get("data_content_id"));//新闻ID
            JSONObject contentObj = getContentParams("news_collect_click", params);
            contentObj.put("remark", remarkObj.toString());
            trackEvent(params, contentObj);
        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
    }

    private void trackShare(Map<String, Object> params) {
        JSONObject remarkObj;
//        分享
        try {
            remarkObj = new JSONObject();

            remarkObj.put("news_id", params.get("data_content_id"));//新闻ID
            // share_type must be a String; CommonUtil.getShareStr turns it into the platform text.
            remarkObj.put("share_platform", CommonUtil.getShareStr((String) params.get("share_type")));//分享平台

            JSONObject contentObj = getContentParams("news_share_click", params);
            contentObj.put("remark", remarkObj.toString());
            trackEvent(params, contentObj);
        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
    }


    /**
     * Requires a logged-in member. The city is always the fixed "未知" and the open time is taken
     * when this runs; the row goes to the member_open_log table.
     */
    private void trackAppLaunch(Map<String, Object> params) {
        if (isInValid(params)) {
            return;
        }
        JSONObject map = new JSONObject();
        LogUtil.i("app 启动参数：" + params);

        try {

            map.put("locating_city", "未知");//用户定位城市
            map.put("open_time", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//打开APP时间

            map.put("account_id", params.get("member_id"));//用户ID
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        trackLaunchEvent(map);
    }

    /**
     * member_id 为空时视为未登录
     */
    private boolean isInValid(Map<String, Object> params) {
        if (TextUtils.isEmpty((String) (params.get("member_id")))) {
            return true;
        }
        return false;
    }

    /**
     * 退出app
     */
    private void trackAppTerminate(Map<String, Object> params) {
        JSONObject contentObj = getContentParams("app_terminate", params);
        trackEvent(params, contentObj);
    }

    /**
     * 应用转前台
     */
    private void trackAppForeground(Map<String, Object> params) {
        JSONObject contentObj = getContentParams("app_foreground", params);
        trackEvent(params, contentObj);
    }

    /**
     * 应用转后台
     */
    private void trackAppBackground(Map<String, Object> params) {
        JSONObject contentObj = getContentParams("app_background", params);
        trackEvent(params, contentObj);
    }


    /**
     * isSuccess becomes true once the reflective call returns without throwing; any exception is
     * logged with TAG and yields false.
     */
    private boolean initPlat(String baseURL) {
        boolean isSuccess = false;

        try {
            StatsReflectUtil.invokeByStaticMethod(
                    platClass,
                    "init",
                    new Class[]{String.class},
                    new Object[]{baseURL}
            );
            isSuccess = true;

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return isSuccess;
    }

    /**
     * The operation row is wrapped in a one-element array string and posted to the
     * member_operation_log table.
     */
    private void  trackNewsOperationEvent(JSONObject contentObj) {
        Map<String, Object> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(contentObj);
        params.put("tableName", "member_operation_log");
        params.put("data", jsonArray.toString());

        StatsReflectUtil.invokeByStaticMethod(
                platClass,
                "postWithFormData",
                new Class[]{Context.class, Map.class},
                new Object[]{mContext, params});

    }

    /**
     * 上传数据，附带公共参数
     */
    private void trackEvent(Map<String, Object> originParams, JSONObject contentObj) {
        Map<String, Object> params = getCommonParams(mContext, originParams);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(contentObj);

        params.put("content", jsonArray);

        StatsReflectUtil.invokeByStaticMethod(
                platClass,
                "postInfo",
                new Class[]{Context.class, Map.class},
                new Object[]{mContext, params});

        LogUtil.i(platTag, "trackEvent：" + "--params:" + params.toString());
    }

    /**
     * An empty or null table name routes to postWithNewsFormData, and any other name to
     * postWithFormData; "tableName" is put in both cases.
     */
    private void trackEvent(JSONObject originParams, String mTableName) {
        Map<String, Object> params = new HashMap<>();

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(originParams);

        params.put("data", jsonArray.toString());
        params.put("tableName", mTableName);

        if (TextUtils.isEmpty(mTableName)) {
            StatsReflectUtil.invokeByStaticMethod(
                    platClass,
                    "postWithNewsFormData",
                    new Class[]{Context.class, Map.class},
                    new Object[]{mContext, params});
        } else {
            StatsReflectUtil.invokeByStaticMethod(
                    platClass,
                    "postWithFormData",
                    new Class[]{Context.class, Map.class},
                    new Object[]{mContext, params});
        }

    }

    /**
     * The news counters go to postWithNewsFormData with no "tableName" key. A JSONException here
     * escapes as a RuntimeException.
     */
    private void newsStatics(Map<String, Object> originParams) {

        JSONObject map = new JSONObject();

        try {
            map.put("totalUp", originParams.get("praise_num"));//点赞总数
            map.put("totalComment", originParams.get("comment_num"));//评论总数
            map.put("totalShare", originParams.get("share_num"));//分享总数
            map.put("pv", originParams.get("report_click_num"));//文章浏览量
            map.put("newsId", originParams.get("data_content_id"));//新闻编号
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Map<String, Object> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(map);

        params.put("data", jsonArray.toString());

        StatsReflectUtil.invokeByStaticMethod(
                platClass,
                "postWithNewsFormData",
                new Class[]{Context.class, Map.class},
                new Object[]{mContext, params});

 }

    /**
     * The empty-name branch wraps the row in an array string for postWithFormDataMemberStatistics.
     * A named table sends the bare object with operateType 1 to postWithFormDataMemberStatistics1.
     */
    private void trackMemberStatisticsEvent(JSONObject contentObj, String tableName) {
        Map<String, Object> params = new HashMap<>();

        params.put("tableName", tableName);
        if (TextUtils.isEmpty(tableName)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(contentObj);
            params.put("data", jsonArray.toString());
            StatsReflectUtil.invokeByStaticMethod(
                    platClass,
                    "postWithFormDataMemberStatistics",
                    new Class[]{Context.class, Map.class},
                    new Object[]{mContext, params});
        } else {

            params.put("data", contentObj.toString());
            params.put("operateType", 1);

            StatsReflectUtil.invokeByStaticMethod(
                    platClass,
                    "postWithFormDataMemberStatistics1",
                    new Class[]{Context.class, Map.class},
                    new Object[]{mContext, params});

        }

    }

    /**
     * Maps event keys to member counters (likeTag to totalUp, share_action to totalShare and so
     * on) and posts them as an array string with no table name.
     */
    private void trackMemberStatisticsEvent(Map<String, Object> originParams) {
        Map<String, Object> params = new HashMap<>();

        JSONArray jsonArray = new JSONArray();
        JSONObject map = new JSONObject();

        try {
            map.put("totalUp", originParams.get("likeTag"));
            map.put("totalRead", originParams.get("consume_time"));// 阅读新闻量
            map.put("totalComment", originParams.get("comment_num"));
            map.put("totalShare", originParams.get("share_action"));
            map.put("totalReadTime", originParams.get("page_duration"));// 总阅读时长
            map.put("memberId", originParams.get("member_id"));

        } catch (Exception e) {
            LogUtil.e("hoge", "trackMemberStatisticsEvent:" + e.toString());
        }
        jsonArray.put(map);

        params.put("data", jsonArray.toString());
        StatsReflectUtil.invokeByStaticMethod(
                platClass,
                "postWithFormDataMemberStatistics",
                new Class[]{Context.class, Map.class},
                new Object[]{mContext, params});
    }

    /**
     * Sends the row as a bare object with operateType 1, the same shape as the named-table branch
     * of trackMemberStatisticsEvent.
     */
    private void trackNewsStatisticsEvent(JSONObject contentObj, String tableName) {
        Map<String, Object> params = new HashMap<>();
        params.put("tableName", tableName);
        params.put("data", contentObj.toString());
        params.put("operateType", 1);

        StatsReflectUtil.invokeByStaticMethod(
                platClass,
                "postWithFormDataMemberStatistics1",
                new Class[]{Context.class, Map.class},
                new Object[]{mContext, params});

    }

    private void trackLaunchEvent(JSONObject contentObj) {
        Map<String, Object> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(contentObj);
        params.put("data", jsonArray.toString());
        params.put("tableName", "member_open_log");

        StatsReflectUtil.invokeByStaticMethod(
                platClass,
                "postWithFormData",
                new Class[]{Context.class, Map.class},
                new Object[]{mContext, params});

    }

    /**
     * The time is Unix seconds as a string: 1700000000123 ms divided by 1000 gives "1700000000".
     */
    private JSONObject getContentParams(String eventKey, Map<String, Object> params) {
        JSONObject contentObj = new JSONObject();

        try {

            contentObj.put("userId", params.get("user_id"));
            contentObj.put("userName", params.get("user_name"));
            contentObj.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            contentObj.put("event", eventKey);
        } catch (JSONException e) {
            LogUtil.e("hoge", "上报失败：" + e.toString());
        }
        return contentObj;
    }

    /**
     * deviceId comes from the event's "device_token" key and is left out when params is null;
     * "system" and "osVersion" both hold DeviceUtils.getSystem().
     */
    private Map<String, Object> getCommonParams(Context context, Map<String, Object> params) {
        Map<String, Object> commonParams = new HashMap<>();//创建一个Map

        if (params != null) {
            commonParams.put("deviceId", params.get("device_token"));
        }

        commonParams.put("appName", AppUtils.getAppName());
        commonParams.put("appVersion", DeviceUtils.getVersionName(context));
        commonParams.put("appPackage", AppUtils.getAppPackageName());

        commonParams.put("deviceModel", Build.MODEL);
        commonParams.put("brand", Build.BRAND);
        commonParams.put("system", DeviceUtils.getSystem());
        commonParams.put("osVersion", DeviceUtils.getSystem());
        commonParams.put("networkType", CommonUtil.getNetworkStr(NetworkUtils.getNetworkType()));
        commonParams.put("resolution", CommonUtil.getResolution(context));

        commonParams.put("locCounty", CommonUtil.getLocDistrict());
        commonParams.put("locCity_id", CommonUtil.getLocCity());
        commonParams.put("locProvinceId", CommonUtil.getLocProvince());

        return commonParams;
    }


    /**
     * A non-null value must be a Long, since casting Object to long unboxes only a Long; its
     * decimal digits, for example "1700000000000", are passed to formatTime. Null gives "".
     */
    private static String getTimeFormat(Object obj) {
        if (obj != null) {
            long time = (long) obj;
            String time2 = String.valueOf(time);
            return DataConvertUtil.formatTime(time2, "yyyy-MM-dd HH:mm:ss");
        }
        return "";
    }


}
