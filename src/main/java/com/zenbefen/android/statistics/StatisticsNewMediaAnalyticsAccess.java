/*
 * Forwards content events (share, comment, read, like) and app-update downloads to a media
 * analytics library that is reached only by reflection, through the class named in platClass.
 * initPlat reads appKey and uploadUrl from the CompNewMediaAnalytics object inside the
 * thirdpartyParams JSON, and onEvent does nothing until that has set isInit. onEvent picks a track
 * method from content_type and op_type. Each track method builds a fresh map with the library's
 * own keys and a formatted time, then hands it to sendStatistics. Exceptions raised while building
 * or sending a record are caught in onEvent, so a bad record is dropped and later events still go
 * through.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsNewMediaAnalyticsAccess extends StatisticsAccess {
    private static final String TAG = "StatisticsNewMediaAnalyticsAccess";
    /**
     * Both values come only from the thirdpartyParams JSON and are never cleared, so a later
     * initPlat call with no usable config keeps and reuses the earlier values.
     */
    private String appKey;
    private String setUploadURL;
    private static final String platClass = "com.zenbefen.android.library.compnewmediaanalytics.NewMediaAnalyticsUtil";
    @Override
    protected void initPlat() {
        // A missing params object, an empty thirdpartyParams or malformed JSON leaves the two
        // fields as they were, which is null on the first call, and the check below then turns
        // initialisation off.
        if (params != null) {
            String thirdpartyParams = params.getString("thirdpartyParams");
            if (!TextUtils.isEmpty(thirdpartyParams)) {
                try {
                    JSONObject jsonObject = new JSONObject(thirdpartyParams);
                    JSONObject ComponentJson = StatsJsonUtil.getObjByKey(jsonObject, "CompNewMediaAnalytics");
                    if (ComponentJson != null) {
                        appKey = StatsJsonUtil.parseJsonBykey(ComponentJson, "appKey");
                        setUploadURL = StatsJsonUtil.parseJsonBykey(ComponentJson, "uploadUrl");
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "初始化失败：" + e.toString());
                }
            }
        }
        // Both the key and the upload address are required; if either is null or empty, isInit is
        // false and every onEvent call returns right after logging.
        if (TextUtils.isEmpty(setUploadURL) ||
                TextUtils.isEmpty(appKey)) {
            isInit = false;
            return;
        }
        isInit = initPlat(appKey, setUploadURL);
    }

    /**
     * Passes the context, key and upload address to the library's static init; the Class array
     * gives the parameter types the target method is looked up by, so it must follow that method's
     * signature. A failure is logged by its message only.
     */
    private boolean initPlat(String appKey, String setUploadURL){
        try{
            HashMap<String, Object> optionMap = new HashMap<>();
            StatsReflectUtil.invokeByStaticMethod(platClass, "init", new Class[]{Context.class, String.class, String.class}, new Object[]{mContext, appKey, setUploadURL});
        }catch (Exception e){
            LogUtil.e(TAG,e.getMessage());
        }
        return true;
    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        // The track methods read this copy. It is logged before the isInit check, so events are
        // logged even when the platform is off.
        HashMap<String, Object> paramsMap = new HashMap<>(params);
        LogUtil.d(TAG, paramsMap.toString());
        if (!isInit) {
            return;
        }
        try {
            // String.valueOf turns a missing key into the text "null", which matches no branch
            // below, so such events are ignored rather than failing.
            String contentType = String.valueOf(params.get("content_type"));
            String eventType = String.valueOf(params.get("op_type"));
            // Each value is compared with the string form of an enum constant; only content events
            // with one of these four op types are tracked, and any other op type falls through
            // without a record.
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content))){
                if (TextUtils.equals(eventType, String.valueOf(StatsEventType.share))) {
                    trackShare(paramsMap);
                } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.comment))) {
                    trackComment(paramsMap);
                } else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.page_end))) {
                    trackRead(paramsMap);
                }else if (TextUtils.equals(eventType, String.valueOf(StatsEventType.like))) {
                    trackLike(paramsMap);
                }
            }
            // This check is separate from the content block, but content_type cannot equal both
            // constants, so at most one record is sent per event.
            if (TextUtils.equals(contentType, String.valueOf(StatsContentType.updateApk)) &&
                TextUtils.equals(eventType, String.valueOf(StatsEventType.download))){
                trackDownloadApk(paramsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发表评论
     */
    private void trackComment(HashMap<String, Object> params){
        // member_id and share_url are copied as they are, so a missing key stores null under its
        // name. The time is when this method runs, formatted as "yyyy-MM-dd HH:mm:ss".
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("user", params.get("member_id"));
        trackMap.put("url", params.get("share_url"));
        trackMap.put("content", params.get("data_comment_content"));
        trackMap.put("time", DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        String eventType = "comment";
        sendStatistics(eventType,trackMap);
    }
    /**
     * 阅读文章
     */
    private void trackRead(HashMap<String, Object> params){
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("user", params.get("member_id"));
        trackMap.put("url", params.get("share_url"));
        // Unlike the other track methods, the read record takes its times from the event itself:
        // enter and leave timestamps in milliseconds, parsed with Long.parseLong.
        Object startTime = params.get("data_enter_page_time");
        Object endTime = params.get("data_leave_page_time");
        // A null value or the literal text "null" drops that field; any other non-numeric value
        // throws NumberFormatException, which onEvent catches, so the read record is not sent.
        if (startTime != null && !"null".equals(startTime)) {
            trackMap.put("starttime", DataConvertUtil.timestampToString(Long.parseLong(String.valueOf(startTime)), "yyyy-MM-dd HH:mm:ss"));
        }
        if (endTime != null && !"null".equals(endTime)) {
            trackMap.put("endtime", DataConvertUtil.timestampToString(Long.parseLong(String.valueOf(endTime)), "yyyy-MM-dd HH:mm:ss"));
        }

        String eventType = "read";
        sendStatistics(eventType,trackMap);
    }
    /**
     * 点赞
     */
    private void trackLike(HashMap<String, Object> params){
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("user", params.get("member_id"));
        trackMap.put("url", params.get("share_url"));
        trackMap.put("time", DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        String eventType = "like";
        sendStatistics(eventType,trackMap);
    }
    /**
     * 下载APK
     */
    private void trackDownloadApk(HashMap<String, Object> params){
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("user", params.get("member_id"));
        // The download record uses download_url and file_name rather than share_url.
        trackMap.put("url", params.get("download_url"));
        trackMap.put("filename", params.get("file_name"));
        trackMap.put("time", DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        String eventType = "download";
        sendStatistics(eventType,trackMap);
    }
    /**
     * 分享
     */
    private void trackShare(HashMap<String, Object> params){
        String target = null;
        // A missing share_type makes the switch throw NullPointerException, and a non-String value
        // throws ClassCastException; onEvent catches both, so no share record is sent.
        switch ((String)params.get("share_type")){
            // Several spellings of each channel, in both languages, collapse to one target label
            // for the library; an unlisted value leaves target null.
            case "微信朋友圈":
            case "朋友圈":
            case "weiXinTimeline":
                target = "朋友圈";
                break;
            case "qq":
            case "QQ":
                target = "QQ";
                break;
            case "微信好友":
            case "weiXinFriend":
                target = "微信";
                break;
            case "新浪微博":
            case "微博":
            case "sina":
                target = "微博";
                break;
            case "qqZone":
            case "QQ空间":
                target = "QQ空间";
                break;
            case "dingtalk":
            case "钉钉":
            case "钉钉分享":
                target = "钉钉";
                break;
            default:
                target = null;
                break;
        }
        // Unknown share channels stop here, so only the six listed channel groups are ever
        // reported.
        if (TextUtils.isEmpty(target)){
            return;
        }
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("user", params.get("member_id"));
        trackMap.put("url", params.get("share_url"));
        trackMap.put("traget", target);
        trackMap.put("time", DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        String eventType = "share";
        sendStatistics(eventType,trackMap);
    }
    /**
     * 统计数据上报
     */
    private void sendStatistics(String eventType, Map<String, Object> trackMap){
        // The parameter types declare HashMap, and every caller passes a map created as a HashMap,
        // so the runtime argument fits the declared type.
        StatsReflectUtil.invokeByStaticMethod(platClass,"sendStatistics", new Class[]{Context.class, String.class,HashMap.class}, new Object[]{mContext, eventType,trackMap});
    }

    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onModuleReset() {

    }

    @Override
    public String getPlatTag() {
        return "NewMediaStatistics";
    }
}
