/*
 * Assembles the key/value maps that the statistics reporter sends for app, page, content, ad,
 * menu, login and playback events. Many builders start from getAppInfos, which gathers device,
 * app, location, push and signed-in user fields. They then stamp fixed op_type, content_type and
 * event_type values and copy bean or argument fields in through filterPutParams, which drops empty
 * values so absent data leaves the key out. Other builders start from an empty map and carry only
 * the event fields, while getWuHuParam packs one JSON object into a string under "data".
 * adStatistic and onTabClick send their map through HGLNewsReport.sendNewsReportWithDict, and the
 * other builders return theirs. The only state the class keeps is the static pageStartTabName,
 * which getPageStartParams writes and getPageEndParams reads, so a page end should follow its page
 * start.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.statistics.util.StatsConstants;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every public method is static, and each map-returning method builds a new map, so callers may
 * add keys to a result without affecting any other event.
 */
public class NewsReportDataUtil {
    public static final String MODULESIGN_SPOT = "spot";
    public static final String MODULESIGN_LIVE = "live";


    /**
     * Tab name captured by getPageStartParams and read back by getPageEndParams, so the end event
     * names the tab the page started on even if the current tab has changed since. It stays null
     * until the first page start and is overwritten by each one, so overlapping pages share the
     * latest value.
     */
    private static String pageStartTabName;


    /**
     * Returns the app-info map with op_type "action_module_show". The module, id, path and column
     * values and the module JSON are copied into it before it is returned.
     */
    public static HashMap<String, Object> getModuleParams(Context context,
                                                          String sourceId, String columnName,
                                                          String data_module_id, String data_content_id,
                                                          String site_id) {
        // params holds only the module fields and is kept apart from appInfos, so that
        // getModuleDataJson serialises just these fields as its data part while the device fields
        // arrive separately as systemInfo.
        HashMap<String, Object> params = new HashMap<>();

        // The module id is put directly rather than filtered, so an empty or null id is still
        // stored under "module".
        params.put("module", data_module_id);
        filterPutParams(params, "id", data_content_id);
        filterPutParams(params, "site_id", site_id);

        HashMap<String, Object> appInfos = getAppInfos(context);
        appInfos.put("op_type", "action_module_show");

        // Path and column are added before the JSON snapshot at the next step, so they appear
        // inside data_content as well as at the top level of the result.
        filterPutParams(params, "data_module_path", sourceId);
        filterPutParams(params, "data_column_name", columnName);

        // The snapshot nests the current params as "data" next to customer, app and client ids and
        // a fresh getAppInfos copy as "systemInfo"; data_content is added after the snapshot, so
        // it never contains itself.
        String moduleStr = getModuleDataJson(context, JsonUtil.map2json(params));
        filterPutParams(params, "data_content", moduleStr);
        // Copies the module fields over the app infos, so a key present in both maps ends up with
        // the module value.
        appInfos.putAll(params);

        return appInfos;
    }

    /**
     * Column click record with op_type click, content type column, event menu_click and the fixed
     * bundle id "regColumn".
     */
    public static HashMap<String, Object> getColumnParams(Context mContext, String column_id, String column_name, String title) {
        HashMap<String, Object> params = getAppInfos(mContext);

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.column));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "data_column_id", column_id);
        filterPutParams(params, "data_column_name", column_name);
        params.put("data_bundle_id", "regColumn");
        filterPutParams(params, "data_title", title);
        // is_home_page is sent as the text "1" or "0" from ConfigureUtils.isHomePage, not as a
        // Boolean.
        params.put("is_home_page", ConfigureUtils.isHomePage() ? "1" : "0");
        return params;
    }


    /**
     * 参数获取
     *
     * @param type    统计类型
     * @param oldData 老字段过度
     */
    public static HashMap<String, Object> getWuHuParam(int type, HashMap<String, Object> oldData) {
        // Every call returns a map with two string entries: "type" as the decimal text of type,
        // and "data" as JSON array text holding one object built for that type.
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONArray array = new JSONArray();
        JSONObject object = null;
        try {
            object = new JSONObject();
            // Types 3, 4, 6, 7 and 8 fill their own fields; any other number adds nothing in the
            // switch, so the object holds only the three ids put after it.
            switch (type) {
                case 3://进入页面
                    object.put("type", "3");
                    object.put("operationStatus", "1");
                    // Only type 3 checks oldData for null. org.json's put removes the key when the
                    // value is null, so a missing map entry simply leaves that field out of the
                    // object.
                    if (oldData != null) {
                        object.put("newsId", oldData.get("id"));//新闻ID
                        // Enter and leave times go through getTimeFormat, which needs boxed Long
                        // values; getContentDataParams stores these keys as long values, which
                        // meets that need.
                        object.put("createTime", getTimeFormat(oldData.get("data_enter_page_time")));//创建时间
                        object.put("duration", oldData.get("page_duration"));//停留时长
                        object.put("leaveTime", getTimeFormat(oldData.get("data_leave_page_time")));//离开时间
                        object.put("parentPage", oldData.get("page_duration"));//父页面
                        object.put("newsLocation", oldData.get("area"));//新闻位置
                    }
                    break;
                case 4:
                    object.put("type", "4");
                    object.put("newsId", oldData.get("id"));//新闻ID
                    // Types 4, 6 and 7 stamp the current local time in the same pattern instead of
                    // reading a time from oldData.
                    object.put("createTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//创建时间
                    object.put("operationStatus", "1");
                    object.put("searchKey", oldData.get("searchKey"));
                    object.put("searchCondition", oldData.get("searchCondition"));

                    object.put("displayTime", oldData.get("displayTime"));
                    object.put("clickStatus", oldData.get("clickStatus"));
                    object.put("jumpPage", oldData.get("jumpPage"));
                    break;
                case 6:
                    object.put("type", "6");
                    object.put("newsId", oldData.get("id"));//新闻ID
                    object.put("createTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//创建时间
                    object.put("operationStatus", "1");
                    object.put("operationContent", oldData.get("data_comment_content"));//评论内容
                    break;
                case 7:
                    object.put("type", "7");
                    // Type 7 sends fixed newsId and operationContent values and reads nothing
                    // type-specific from oldData.
                    object.put("newsId", "a");
                    object.put("createTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));//创建时间
                    object.put("operationStatus", "1");
                    object.put("operationContent", "1");
                    break;
                case 8:
                    object.put("type", "7");
                    object.put("closeStatus", "");
                    object.put("closeTime", "");
                    break;
            }
            // These three ids are read for every type. With a null oldData the lookup throws, the
            // catch below logs it, and the object keeps what was put before the throw: type 3 with
            // null oldData yields just type "3" and operationStatus "1".
            object.put("memberId", oldData.get("memberId"));
            object.put("uuid", oldData.get("uuid"));
            object.put("deviceId", oldData.get("deviceId"));
        } catch (Exception e) {
            LogUtil.e("hoge", e.toString());
        }
        // The outer "type" is the caller's number as text and is set after the try, so it is
        // present even when building the object failed.
        hashMap.put("type", "" + type);
        // The object is wrapped in an array, so "data" is always a one-element JSON array string.
        array.put(object);
        hashMap.put("data", array.toString());
        return hashMap;
    }

    /**
     * Formats an epoch value from a statistics map with the pattern yyyy-MM-dd HH:mm:ss via
     * DataConvertUtil.formatTime, and returns "" for null. The cast to long unboxes, so the value
     * must be a Long: an Integer or a String throws ClassCastException, which getWuHuParam catches
     * and logs.
     */
    private static String getTimeFormat(Object timeStr) {
        String result = "";
        if (timeStr != null) {
            result = DataConvertUtil.formatTime(String.valueOf((long) timeStr), "yyyy-MM-dd HH:mm:ss");
        }
        return result;
    }

    /**
     * Search click: the entered keyword is reported as data_title, and an empty keyword leaves
     * data_title out.
     */
    public static HashMap<String, Object> getSearchParams(Context context, String keyCode) {
        HashMap<String, Object> params = getAppInfos(context);

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.search));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        filterPutParams(params, "data_title", keyCode);
        return params;
    }

    /**
     * Content event from a list item bean. A null bean yields an empty map with no app infos, so
     * the caller gets no record at all rather than a partial one.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, ItemBaseBean bean, String op_type) {
        if (bean == null) {
            return new HashMap<>();
        }
        HashMap<String, Object> params = getAppInfos(context);

        filterPutParams(params, "op_type", op_type);
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));

        // The tab name is looked up at build time, so a record built after a tab change names the
        // new tab.
        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "site_id", bean.getSite_id());
        filterPutParams(params, "data_content_id", bean.getId());
        filterPutParams(params, "data_content_fromid", bean.getContent_fromid());
        filterPutParams(params, "data_title", bean.getTitle());
        filterPutParams(params, "data_publish_time", bean.getPublish_time());
        filterPutParams(params, "data_column_id", bean.getColumn_id());
        filterPutParams(params, "data_column_name", bean.getColumn_name());
        filterPutParams(params, "data_bundle_id", bean.getBundle_id());
        filterPutParams(params, "module_id", bean.getModule_id());
        // create_time is whole seconds: the division truncates, so 12345678 ms gives "12345".
        filterPutParams(params, "create_time", "" + System.currentTimeMillis() / 1000);
        filterPutParams(params, "share_url", bean.getContent_url());
        filterPutParams(params, "trs_third_id", bean.getTrsThirdId());

        filterPutParams(params, "click_num", bean.getClick_num());
        filterPutParams(params, "editor", bean.getEditor());
        filterPutParams(params, "author", bean.getAuthor());
        filterPutParams(params, "origin_id", bean.getOrigin_id());
        filterPutParams(params, "keywords", bean.getKeywords());

        filterPutParams(params, "subscribe_id", bean.getSubscribe_siteId());
        filterPutParams(params, "subscribe_name", bean.getSubscribe_name());
        filterPutParams(params, "data_source", bean.getSource());

        // The bean's duration goes into data_video_duration whatever the content type, and is left
        // out when empty.
        filterPutParams(params, "data_video_duration", bean.getDuration());
        return params;

    }

    /**
     * The overloads below only fill defaults for the full builder: null for page tag, module sign
     * and extra, and -1 for both page times, which the full builder treats as absent because it
     * stores only times above zero.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type, String moduleSign) {
        return getContentDataParams(context, bean, op_type, null, moduleSign, -1, -1, null);
    }

    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type, String moduleSign, EventTrackNameUtil.EventTrackPageTag pageTag) {
        return getContentDataParams(context, bean, op_type, pageTag, moduleSign, -1, -1, null);
    }

    /**
     * Goes through the five-argument overload with -1 times, which then reaches the full builder
     * with a null page tag.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type) {
        return getContentDataParams(context, bean, op_type, -1, -1);
    }

    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type, EventTrackNameUtil.EventTrackPageTag pageTag) {
        return getContentDataParams(context, bean, op_type, pageTag, null, -1, -1, null);
    }

    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type,
                                                               EventTrackNameUtil.EventTrackPageTag pageTag, Map<String, Object> extra) {
        return getContentDataParams(context, bean, op_type, pageTag, null, -1, -1, extra);
    }

    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type, EventTrackNameUtil.EventTrackPageTag pageTag, long dataEnterPageTime, long dataLeavePageTime) {
        return getContentDataParams(context, bean, op_type, pageTag, null, dataEnterPageTime, dataLeavePageTime, null);
    }

    /**
     * Full content builder that the other CloudStatisticsShareBean overloads reach. Fields are
     * layered onto getAppInfos in order, and a later put to the same key wins, which matters for
     * the comment text written twice below; extra is merged last and can only add new keys.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type, EventTrackNameUtil.EventTrackPageTag pageTag, String moduleSign, long dataEnterPageTime, long dataLeavePageTime, Map<String, Object> extra) {
        if (bean == null) {
            return new HashMap<>();
        }
        HashMap<String, Object> params = getAppInfos(context);

        filterPutParams(params, "op_type", op_type);

        // An explicit moduleSign overrides the bean's sign; an empty or null one falls back to
        // bean.getModuleSign().
        if (TextUtils.isEmpty(moduleSign)) {
            filterPutParams(params, "data_module_sign", bean.getModuleSign());
        } else {
            filterPutParams(params, "data_module_sign", moduleSign);
        }
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "report_click_num", bean.getReport_click_num());
        if (pageTag != null) {
            // The page tag is stored as the enum object itself, not its name, so whatever
            // serialises the map decides its text form.
            params.put("event_page_tag", pageTag);
        }
        // Comment events report the comment text under data_comment_content, and every other
        // op_type reports the body under data_content instead.
        if (TextUtils.equals(op_type, String.valueOf(StatsEventType.comment))) {
            filterPutParams(params, "data_comment_content", bean.getCommentContent());
        } else {
            filterPutParams(params, "data_content", bean.getContent());
        }
        filterPutParams(params, "come_from_which_pages", bean.getComeFromWhichPage());
        filterPutParams(params, "operate_attribute", bean.getOperate_attribute());
        filterPutParams(params, "log_content_type", bean.getLog_content_type());
        filterPutParams(params, "praise_num", bean.getPraise_num());
        filterPutParams(params, "share_num", bean.getShare_num());
        filterPutParams(params, "comment_num", bean.getCommentNum());

        // Times are kept only when positive, so the -1 from the short overloads leaves both keys
        // out; stored values are boxed Longs, the form getTimeFormat expects.
        if (dataEnterPageTime > 0) {
            params.put("data_enter_page_time", dataEnterPageTime);
        }
        if (dataLeavePageTime > 0) {
            params.put("data_leave_page_time", dataLeavePageTime);
        }
        filterPutParams(params, "site_id", bean.getSite_id());
        filterPutParams(params, "source_id", bean.getSource_id());
        // data_content_id prefers content_id and falls back to the bean id, while content_id and
        // data_id carry content_id only; content_id "" with id "42" gives data_content_id "42" and
        // leaves the other two keys out.
        filterPutParams(params, "data_content_id", TextUtils.isEmpty(bean.getContent_id()) ? bean.getId() : bean.getContent_id());
        filterPutParams(params, "content_id", bean.getContent_id());
        filterPutParams(params, "data_id", bean.getContent_id());


        // The bean's rid is reported as the push id of the content.
        filterPutParams(params, "data_content_push_id", bean.getRid());

        filterPutParams(params, "data_content_fromid", bean.getContent_fromid());
        filterPutParams(params, "content_fromid", bean.getContent_fromid());
        filterPutParams(params, "data_title", bean.getTitle());
        filterPutParams(params, "data_publish_time", bean.getPublish_time());
        // A column id of the literal text "false" is reported as "0"; other values pass through
        // filterPutParams unchanged.
        filterPutParams(params, "data_column_id", TextUtils.equals(bean.getColumn_id(), "false") ? "0" : bean.getColumn_id());
        filterPutParams(params, "data_column_name", bean.getColumn_name());
        filterPutParams(params, "data_bundle_id", bean.getBundle_id());
        filterPutParams(params, "bundle_id", bean.getBundle_id());
        filterPutParams(params, "module_id", bean.getModule_id());
        filterPutParams(params, "data_module_id", bean.getModule_id());
        // create_time is put directly, so every record from this builder has it, in seconds since
        // the epoch.
        params.put("create_time", "" + System.currentTimeMillis() / 1000);
        filterPutParams(params, "share_url", bean.getShareUrl());
        filterPutParams(params, "trs_third_id", bean.getTrsThirdId());
        filterPutParams(params, "editor", bean.getEditor());
        filterPutParams(params, "author", bean.getAuthor());
        filterPutParams(params, "brief", bean.getBrief());
        filterPutParams(params, "origin_id", bean.getOrigin_id());
        filterPutParams(params, "keywords", bean.getKeywords());
        filterPutParams(params, "data_enter_exit_page", bean.getEnterExitype());
        // is_audio appears only for audio content; for other content the key is absent rather than
        // "0".
        if (bean.isAudio()) {
            params.put("is_audio", "1");
        }
        filterPutParams(params, "data_duration", bean.getDuration());
        filterPutParams(params, "comment_num", bean.getCommentNum());
        // This put is not limited to comment events, so a bean carrying comment text adds
        // data_comment_content for any op_type, next to data_content from above.
        filterPutParams(params, "data_comment_content", bean.getCommentContent());
        filterPutParams(params, "click_num", bean.getClick_num());
        filterPutParams(params, "subscribe_id", bean.getSubscribeId());
        filterPutParams(params, "subscribe_name", bean.getSubscribeName());
        filterPutParams(params, "data_source", bean.getSource());
        filterPutParams(params, "publish_user_id", bean.getPublish_user_id());
        filterPutParams(params, "publish_user_name", bean.getPublish_user_name());
        filterPutParams(params, "data_video_duration", bean.getDuration());
        filterPutParams(params, "father_id", bean.getFather_id());
        // is_support is put unconditionally as a Boolean, so it is present with true or false on
        // every record.
        params.put("is_support", bean.isIs_support());
        filterPutParams(params, "indexpic", bean.getIndexPic());
        filterPutParams(params, "outlink", bean.getOutLink());
        filterPutParams(params, "content_count", bean.getContentCount());

        // Extra entries never replace the fields above: a key already present is logged and
        // skipped, so extra {site_id: "9", foo: "x"} adds only foo when site_id is already set.
        if (extra != null) {
            for (String key : extra.keySet()) {
                if (params.containsKey(key)) {
                    LogUtil.d("The current key " + key + " content already exists");
                } else {
                    params.put(key, extra.get(key));
                }
            }
        }
        return params;

    }

    /**
     * Times without a page tag or module sign; reaches the full builder with null tag and extra.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type, long dataEnterPageTime, long dataLeavePageTime) {
        return getContentDataParams(context, bean, op_type, null, dataEnterPageTime, dataLeavePageTime);
    }

    /**
     * Share event without a page tag.
     */
    public static HashMap<String, Object> getContentShareParams(Context context, CloudStatisticsShareBean bean, String shareType) {
        return getContentShareParams(context, bean, shareType, null);
    }

    /**
     * Share event with op_type fixed to share; a null bean gives an empty map without app infos.
     */
    public static HashMap<String, Object> getContentShareParams(Context context, CloudStatisticsShareBean bean, String shareType, EventTrackNameUtil.EventTrackPageTag pageTag) {
        if (bean == null) {
            return new HashMap<>();
        }
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.share));
        params.put("content_type", String.valueOf(StatsContentType.content));
        filterPutParams(params, "data_module_sign", bean.getModuleSign());
        filterPutParams(params, "log_content_type", bean.getLog_content_type());

        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        // The platform names "FaceBook" and "LINE" are turned to lower case. Matching is exact, so
        // any other spelling, such as "Facebook", is passed through unchanged.
        if (TextUtils.equals("FaceBook", shareType)) {
            params.put("share_type", "facebook");
        } else if (TextUtils.equals("LINE", shareType)) {
            params.put("share_type", "line");
        } else {
            filterPutParams(params, "share_type", shareType);
        }
        filterPutParams(params, "share_url", bean.getShareUrl());
        filterPutParams(params, "site_id", bean.getSite_id());
        // Unlike the full content builder, data_content_id here uses content_id only, with no
        // fallback to the bean id.
        filterPutParams(params, "data_content_id", bean.getContent_id());
        filterPutParams(params, "data_content_push_id", bean.getRid());
        filterPutParams(params, "data_content_fromid", bean.getContent_fromid());
        filterPutParams(params, "data_title", bean.getTitle());
        filterPutParams(params, "data_publish_time", bean.getPublish_time());
        filterPutParams(params, "data_column_id", bean.getColumn_id());
        filterPutParams(params, "data_column_name", bean.getColumn_name());
        filterPutParams(params, "data_bundle_id", bean.getBundle_id());
        filterPutParams(params, "module_id", bean.getModule_id());
        params.put("create_time", "" + System.currentTimeMillis() / 1000);

        filterPutParams(params, "author", bean.getAuthor());
        filterPutParams(params, "editor", bean.getEditor());
        filterPutParams(params, "subscribe_id", bean.getSubscribeId());
        filterPutParams(params, "subscribe_name", bean.getSubscribeName());

        filterPutParams(params, "click_num", bean.getClick_num());
        filterPutParams(params, "data_source", bean.getSource());
        filterPutParams(params, "origin_id", bean.getOrigin_id());
        filterPutParams(params, "keywords", bean.getKeywords());
        filterPutParams(params, "publish_user_id", bean.getPublish_user_id());
        filterPutParams(params, "publish_user_name", bean.getPublish_user_name());
        // The same duration is sent under both data_video_duration and data_duration.
        filterPutParams(params, "data_video_duration", bean.getDuration());
        filterPutParams(params, "data_duration", bean.getDuration());
        filterPutParams(params, "father_id", bean.getFather_id());
        // event_page_tag is added last, and only when a tag is given.
        if (pageTag != null) {
            params.put("event_page_tag", pageTag);
        }
        return params;
    }

    /**
     * Slider click from a SliderDataBean: fixed click, content and page types, the bean id as
     * data_content_id, and create_time in seconds; a null bean gives an empty map.
     */
    public static HashMap<String, Object> getSliderDataParams(Context context, SliderDataBean sliderDataBean) {
        if (sliderDataBean == null) {
            return new HashMap<>();
        }
        HashMap<String, Object> params = getAppInfos(context);

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "site_id", sliderDataBean.getSite_id());
        filterPutParams(params, "data_content_id", sliderDataBean.getId());
        filterPutParams(params, "data_content_fromid", sliderDataBean.getContent_fromid());
        filterPutParams(params, "data_title", sliderDataBean.getTitle());
        filterPutParams(params, "data_publish_time", sliderDataBean.getPublish_time());
        filterPutParams(params, "data_column_id", sliderDataBean.getColumn_id());
        filterPutParams(params, "data_column_name", sliderDataBean.getColumn_name());
        filterPutParams(params, "data_bundle_id", sliderDataBean.getBundle_id());
        filterPutParams(params, "module_id", sliderDataBean.getModule_id());
        params.put("create_time", "" + System.currentTimeMillis() / 1000);
        return params;

    }

    /**
     * Same record as the SliderDataBean variant, plus the item's content URL as share_url.
     */
    public static HashMap<String, Object> getSliderDataParams(Context context, ItemBaseBean sliderDataBean) {
        if (sliderDataBean == null) {
            return new HashMap<>();
        }
        HashMap<String, Object> params = getAppInfos(context);

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "site_id", sliderDataBean.getSite_id());
        filterPutParams(params, "data_content_id", sliderDataBean.getId());
        filterPutParams(params, "data_content_fromid", sliderDataBean.getContent_fromid());
        filterPutParams(params, "data_title", sliderDataBean.getTitle());
        filterPutParams(params, "data_publish_time", sliderDataBean.getPublish_time());
        filterPutParams(params, "data_column_id", sliderDataBean.getColumn_id());
        filterPutParams(params, "data_column_name", sliderDataBean.getColumn_name());
        filterPutParams(params, "data_bundle_id", sliderDataBean.getBundle_id());
        filterPutParams(params, "module_id", sliderDataBean.getModule_id());
        params.put("create_time", "" + System.currentTimeMillis() / 1000);
        filterPutParams(params, "share_url", sliderDataBean.getContent_url());
        return params;

    }

    /**
     * Lighter content record with fewer fields than getContentDataParams. There is no null guard,
     * so bean must be non-null; a null bean throws on the first getter.
     */
    public static HashMap<String, Object> getDefaultContentParams(Context mContext, CloudStatisticsShareBean bean, String op_type,
                                                                  EventTrackNameUtil.EventTrackPageTag pageTag) {
        HashMap<String, Object> params = getAppInfos(mContext);

        filterPutParams(params, "op_type", op_type);
        filterPutParams(params, "data_module_sign", bean.getModuleSign());
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        if (pageTag != null) {
            params.put("event_page_tag", pageTag);
        }
        // Comment text is added only for comment events; other op_types report no content body
        // from this builder.
        if (TextUtils.equals(op_type, String.valueOf(StatsEventType.comment))) {
            filterPutParams(params, "data_comment_content", bean.getCommentContent());
        }

        // data_content_id is the bean id here, not content_id.
        filterPutParams(params, "data_content_id", bean.getId());
        filterPutParams(params, "data_publish_time", bean.getPublish_time());
        filterPutParams(params, "data_column_id", bean.getColumn_id());
        filterPutParams(params, "data_column_name", bean.getColumn_name());
        filterPutParams(params, "data_title", bean.getTitle());
        filterPutParams(params, "data_bundle_id", bean.getBundle_id());
        filterPutParams(params, "module_id", bean.getModule_id());
        params.put("create_time", "" + System.currentTimeMillis() / 1000);
        filterPutParams(params, "share_url", bean.getShareUrl());

        filterPutParams(params, "praise_num", bean.getPraise_num());
        filterPutParams(params, "editor", bean.getEditor());
        filterPutParams(params, "author", bean.getAuthor());
        filterPutParams(params, "origin_id", bean.getOrigin_id());
        filterPutParams(params, "keywords", bean.getKeywords());
        return params;
    }

    /**
     * Same record without a page tag.
     */
    public static HashMap<String, Object> getDefaultContentParams(Context context, CloudStatisticsShareBean bean, String op_type) {
        return getDefaultContentParams(context, bean, op_type, null);
    }

    /**
     * Live content: the twelve-argument getDuraContentParams builds the base record, share_url
     * included, and this method then adds comment text, log content type and operate attribute. A
     * null bean gives an empty map.
     */
    public static HashMap<String, Object> getLiveContentParams(Context mContext, CloudStatisticsShareBean bean, String op_type) {
        if (bean != null) {
            HashMap<String, Object> tempMap = getDuraContentParams(
                    mContext,
                    bean.getSite_id(),
                    bean.getId(),
                    bean.getContent_fromid(),
                    bean.getTitle(),
                    bean.getColumn_id(),
                    bean.getColumn_name(),
                    bean.getBundle_id(),
                    op_type,
                    bean.getData_num(),
                    bean.getContent_type(),
                    bean.getShareUrl());
            filterPutParams(tempMap, "data_comment_content", bean.getCommentContent());
            filterPutParams(tempMap, "log_content_type", bean.getLog_content_type());
            filterPutParams(tempMap, "operate_attribute", bean.getOperate_attribute());
            return tempMap;
        }

        return new HashMap<>();
    }

    /**
     * Public entry to the twelve-argument builder for a bean; it adds nothing beyond that record,
     * and a null bean gives an empty map.
     */
    public static HashMap<String, Object> getDuraContentParams(Context mContext, CloudStatisticsShareBean bean, String op_type) {
        if (bean != null) {
            return getDuraContentParams(
                    mContext,
                    bean.getSite_id(),
                    bean.getId(),
                    bean.getContent_fromid(),
                    bean.getTitle(),
                    bean.getColumn_id(),
                    bean.getColumn_name(),
                    bean.getBundle_id(),
                    op_type,
                    bean.getData_num(),
                    bean.getContent_type(),
                    bean.getShareUrl());
        }
        return new HashMap<>();
    }

    /**
     * Same record as the twelve-argument overload below, without share_url. content_type comes
     * from the caller and is filtered, so an empty type leaves the key out.
     */
    private static HashMap<String, Object> getDuraContentParams(Context mContext, String site_id, String live_id, String content_fromid,
                                                                String title,
                                                                String column_id,
                                                                String column_name,
                                                                String bundle_id,
                                                                String op_type,
                                                                String data_num,
                                                                String content_type) {
        HashMap<String, Object> params = getAppInfos(mContext);

        filterPutParams(params, "op_type", op_type);
        filterPutParams(params, "content_type", content_type);
        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "site_id", site_id);
        filterPutParams(params, "data_content_id", live_id);
        filterPutParams(params, "data_content_fromid", content_fromid);
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "data_column_id", column_id);
        filterPutParams(params, "data_column_name", column_name);
        filterPutParams(params, "data_bundle_id", bundle_id);
        // data_num is reported only for the op_type "duration" and only when non-empty; op_type
        // "click" with data_num "30" leaves it out.
        if (!TextUtils.isEmpty(data_num) && TextUtils.equals("duration", op_type)) {
            filterPutParams(params, "data_num", data_num);
        }
        params.put("create_time", "" + System.currentTimeMillis() / 1000);

        return params;
    }

    /**
     * Base record for live and duration events: caller op_type and content_type, event type page,
     * the current tab, ids, title, column, bundle, create_time in seconds and share_url. live_id
     * is reported as data_content_id.
     */
    private static HashMap<String, Object> getDuraContentParams(Context mContext, String site_id, String live_id, String content_fromid,
                                                                String title,
                                                                String column_id,
                                                                String column_name,
                                                                String bundle_id,
                                                                String op_type,
                                                                String data_num,
                                                                String content_type,
                                                                String shareurl) {
        HashMap<String, Object> params = getAppInfos(mContext);

        filterPutParams(params, "op_type", op_type);
        filterPutParams(params, "content_type", content_type);
        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "site_id", site_id);
        filterPutParams(params, "data_content_id", live_id);
        filterPutParams(params, "data_content_fromid", content_fromid);
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "data_column_id", column_id);
        filterPutParams(params, "data_column_name", column_name);
        filterPutParams(params, "data_bundle_id", bundle_id);
        if (!TextUtils.isEmpty(data_num) && TextUtils.equals("duration", op_type)) {
            filterPutParams(params, "data_num", data_num);
        }
        params.put("create_time", "" + System.currentTimeMillis() / 1000);
        filterPutParams(params, "share_url", shareurl);

        return params;
    }

    /**
     * Push notification click: nid is the push id and goes to data_content_push_id, while id is
     * the content id; no event_type is set.
     */
    public static HashMap<String, Object> getPushNoticeParams(Context context, String nid, String id, String title, String content, String url) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.push));

        filterPutParams(params, "data_content_id", id);
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "data_content", content);
        filterPutParams(params, "web_url", url);
        filterPutParams(params, "data_content_push_id", nid);

        return params;
    }

    /**
     * Web page opened from a menu, with content type menu, the current tab, title and URL.
     */
    public static HashMap<String, Object> getWebParams(Context context, String title, String webUrl) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.menu));
        params.put("event_type", String.valueOf(StatsActionType.page));
        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "web_url", webUrl);

        return params;
    }


    /**
     * H5 page variant with content type webpage; the URL is sent both as web_url and as share_url.
     */
    public static HashMap<String, Object> getWebParamsForH5(Context context, String title, String webUrl) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.webpage));
        params.put("event_type", String.valueOf(StatsActionType.page));
        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "web_url", webUrl);
        filterPutParams(params, "share_url", webUrl);


        return params;
    }

    /**
     * Builds the H5 record, adds id and column, then copies oriParams over everything, so any key
     * in oriParams, op_type included, replaces the value set here. Null or empty oriParams changes
     * nothing.
     */
    public static HashMap<String, Object> getWebParamsForH5(Context context, String title, String webUrl, String id, String column_id, String column_name, HashMap<String, Object> oriParams) {
        HashMap<String, Object> params = getWebParamsForH5(context, title, webUrl);
        filterPutParams(params, "data_content_id", id);
        filterPutParams(params, "data_column_id", column_id);
        filterPutParams(params, "data_column_name", column_name);

        if (oriParams != null && oriParams.size() > 0) {
            params.putAll(oriParams);
        }
        return params;

    }

    /**
     * op_type comes from oriParams' "operate_type" when that value is a non-empty string, and
     * otherwise defaults to click.
     */
    public static HashMap<String, Object> getWebParamsForH5(Context context, HashMap<String, Object> oriParams) {
        HashMap<String, Object> params = getAppInfos(context);

        // The value is cast to String, so an operate_type of any other type throws
        // ClassCastException.
        if (oriParams != null && oriParams.containsKey("operate_type") && !TextUtils.isEmpty((String) oriParams.get("operate_type"))) {
            params.put("op_type", oriParams.get("operate_type"));
        } else {
            params.put("op_type", String.valueOf(StatsEventType.click));
        }
        params.put("content_type", String.valueOf(StatsContentType.webpage));
        params.put("event_type", String.valueOf(StatsActionType.page));
        filterPutParams(params, "data_tab_name", getCurrentTabName());

        // oriParams is copied in last, so its own operate_type key stays in the record, and an
        // op_type, content_type or event_type key in it replaces the value set above.
        if (oriParams != null && oriParams.size() > 0) {
            params.putAll(oriParams);
        }
        return params;

    }

    /**
     * Generic record from caller parameters. event_from_type "1" is set before the merge, so
     * oriParams can override it.
     */
    public static HashMap<String, Object> getUniStatisticsParams(Context context, Map<String, String> oriParams) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("event_from_type", "1");
        if (oriParams != null && oriParams.size() > 0) {
            params.putAll(oriParams);
        }

        // commNum and likeNum are copied to comment_num and praise_num while the source keys stay.
        // When a source key is missing, get returns null and the target key is stored with a null
        // value.
        params.put("comment_num", params.get("commNum"));
        params.put("praise_num", params.get("likeNum"));
        return params;

    }


    /**
     * 广告点击时的流量统计模式
     *
     * @param type 1为展示，其他为点击
     */
    public static void adStatistic(Context context, String type, String data_conentId, String content_fromId, String column_id,
                                   String column_name, String publish_time, String data_title) {
        // Builds the ad record as a click and switches op_type to show only for type "1"; the map
        // is then sent at once rather than returned.
        HashMap<String, Object> params = getAdContentParams(context, data_conentId, content_fromId, column_id, column_name, publish_time, data_title);

        if (TextUtils.equals(type, "1")) {
            params.put("op_type", String.valueOf(StatsEventType.show));
        }
        HGLNewsReport.sendNewsReportWithDict(params);

    }

    /**
     * Ad content record: a menu_click event with bundle and module both fixed to "adv". The full
     * map is logged as JSON at info level before it is returned.
     */
    public static HashMap<String, Object> getAdContentParams(Context context, String data_conentId, String content_fromId, String column_id,
                                                             String column_name, String publish_time, String data_title) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "data_content_id", data_conentId);
        filterPutParams(params, "data_content_fromid", content_fromId);
        filterPutParams(params, "data_column_id", column_id);
        filterPutParams(params, "data_column_name", column_name);
        filterPutParams(params, "data_publish_time", publish_time);
        params.put("data_bundle_id", "adv");
        filterPutParams(params, "data_title", data_title);
        params.put("module_id", "adv");
        LogUtil.i("ivy", "埋点数据=" + JsonUtil.map2json(params));

        return params;
    }

    /**
     * 广告点击时的流量统计模式
     */
    public static HashMap<String, Object> getAdActionParams(Context context, String column_name,
                                                            String display, String adID) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        filterPutParams(params, "data_tab_name", column_name);
        filterPutParams(params, "data_title", display);
        filterPutParams(params, "share_url", adID);
        params.put("data_bundle_id", "adv");
        params.put("module_id", "adv");
        return params;
    }

    /**
     * 广告点击时的流量统计模式
     */
    public static HashMap<String, Object> getAdActionParams(Context context,
                                                            AdBean adBean) {
        // Ad action from an AdBean, which must be non-null: ad id, title and link go to
        // data_content_id, data_title and share_url. Unlike the string variant, no event_type or
        // tab name is set.
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        filterPutParams(params, "data_content_id", adBean.getAd_id());
        filterPutParams(params, "data_title", adBean.getTitle());
        filterPutParams(params, "share_url", adBean.getLink());
        params.put("data_bundle_id", "adv");
        params.put("module_id", "adv");
        return params;
    }

    /**
     * Assembles the module JSON text by hand as an object with customer_id, appid, client
     * "Android", systemInfo holding a fresh getAppInfos map, and data. The data argument is
     * inserted unchanged, so it must already be valid JSON text; getModuleParams passes the output
     * of JsonUtil.map2json.
     */
    private static String getModuleDataJson(Context context, String data) {
        HashMap<String, Object> systemInfo = getAppInfos(context);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");

        stringBuilder.append(JsonUtil.object2json("customer_id"));
        stringBuilder.append(":");
        stringBuilder.append(JsonUtil.object2json(Variable.CUSTOMER_ID));
        stringBuilder.append(",");

        stringBuilder.append(JsonUtil.object2json("appid"));
        stringBuilder.append(":");
        stringBuilder.append(JsonUtil.object2json(Variable.ANDROID_ID));
        stringBuilder.append(",");

        stringBuilder.append(JsonUtil.object2json("client"));
        stringBuilder.append(":");
        stringBuilder.append(JsonUtil.object2json("Android"));
        stringBuilder.append(",");

        // add system
        stringBuilder.append("\"systemInfo\"");
        stringBuilder.append(":");
        stringBuilder.append(JsonUtil.map2json(systemInfo));
        stringBuilder.append(",");

        // add data
        stringBuilder.append("\"data\"");
        stringBuilder.append(":");
        stringBuilder.append(data);
        stringBuilder.append("}");

        // The whole payload is logged at info level on each call.
        LogUtil.i("统计上传的参数:" + stringBuilder.toString());

        return stringBuilder.toString();
    }

    /**
     * Base record shared by most builders. Device, customer and app ids, system, program name and
     * version, network kind, location, push and signed-in user fields are read on each call from
     * Variable, Util and shared preferences, so every record reflects the values at build time.
     * Empty values are left out, except the fixed strings and flags put directly.
     */
    public static HashMap<String, Object> getAppInfos(Context mContext) {
        HashMap<String, Object> params = new HashMap<>();

        filterPutParams(params, "device_token", Util.getDeviceToken(mContext));
        filterPutParams(params, "customer_id", Variable.CUSTOMER_ID);
        filterPutParams(params, "customer_id_2", Variable.CHILD_CUSTOMER_ID);
        filterPutParams(params, "appid", Variable.ANDROID_ID);
        filterPutParams(params, "system", Util.getSystem());
        filterPutParams(params, "types", Util.getTypes());

        filterPutParams(params, "debug", Util.getDebug());

        params.put("program_type", "Android");
        filterPutParams(params, "program_version", Util.getVersionName(mContext));

        filterPutParams(params, "program_name", Util.getProgramName(mContext));

        params.put("ugps_type", "1");
        // insta is the String "1" on first install, otherwise the Integer 2 on first open or 0;
        // the mixed types reach the serialiser as they are.
        params.put("insta", Variable.IS_FIRST_INSTALL ? "1" : (Variable.IS_FIRST_OPEN ? 2 : 0));
        // Anything for which Util.isWifiActive returns false is reported as CellNetwork.
        params.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");
        params.put("client_type", "android");

        /*
         * 下面的位置信息,如果没有数值，则在 filterPutParams 方法中被过滤掉
         */
        filterPutParams(params, "province", Variable.LOCATION_PROVINCE_NAME);
        filterPutParams(params, "city", Variable.LOCATION_CITY_NAME);
        filterPutParams(params, "area", Variable.LOCATION_DISTRICT_NAME);
        // Coordinates come from shared preferences with "" as default, so when the keys are
        // absent, long and lati are left out.
        filterPutParams(params, "long", SharedPreferenceService.getInstance(mContext).get("longitude", ""));
        filterPutParams(params, "lati", SharedPreferenceService.getInstance(mContext).get("latitude", ""));

        filterPutParams(params, "user_phone", Variable.SETTING_USER_MOBILE);

        // member_id and user_id both carry the same signed-in user id.
        filterPutParams(params, "member_id", Variable.SETTING_USER_ID);
        filterPutParams(params, "user_id", Variable.SETTING_USER_ID);
        filterPutParams(params, "user_name", Variable.SETTING_USER_NAME);
        filterPutParams(params, "user_gender", Variable.SETTING_USER_SEX);

        filterPutParams(params, "push_client_id", Variable.TUISONG_INSTALLATIONID);
        // The notification flag is put directly, so it is present on every record.
        params.put("push_receive_notify", Variable.IS_RECEIVE_NOTIFY);


        return params;
    }

    /**
     * 如果value为空字符串,不put进 params
     */
    private static void filterPutParams(HashMap<String, Object> params, String key, String value) {
        // A skipped value leaves any earlier entry for the key untouched, so a later empty value
        // never erases a field set before it. For example, in getPageStartParams an empty
        // module_sign keeps the data_module_sign that oriParams supplied.
        if (!Util.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * 获取底部tab名称
     */
    public static String getCurrentTabName() {
        // Looks up the bottom tab at Variable.CURRENT_MAIN_TAB_INDEX in ConfigureUtils.mAppList.
        // It returns "" when the list is null, the index is at or past its end, or the entry is
        // null.
        int index = Variable.CURRENT_MAIN_TAB_INDEX;
        String tabName = "";

        List<ModuleBean> mAppList = ConfigureUtils.mAppList;
        // Only the upper bound is checked, so the index must not be negative.
        if (mAppList != null && index < ConfigureUtils.mAppList.size()) {
            ModuleBean bean = ConfigureUtils.mAppList.get(index);
            if (bean != null) {
                tabName = bean.getName();
            }
        }
        return tabName;
    }

    /**
     * Name of the module registered under module_sign through ConfigureUtils.getModuleBeanBySign,
     * or "" when none matches.
     */
    public static String getColumnNameBySign(String module_sign) {
        ModuleBean bean = ConfigureUtils.getModuleBeanBySign(module_sign);

        if (bean == null) {
            return "";
        }

        return bean.getName();
    }


    /**
     * 顶部、底部tab点击
     */
    public static void onTabClick(Context context, String tabName) {
        // Tab click is sent at once with only the menu_click event type and the tab name on top of
        // the app infos; no op_type or content_type is set.
        HashMap<String, Object> params = getAppInfos(context);
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        filterPutParams(params, "data_tab_name", tabName);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /**
     * Menu click without log content type or operate attribute; the "" defaults are dropped by
     * filterPutParams.
     */
    public static HashMap<String, Object> getMenuActionParams(Context context, String menuName, String buttonName) {
        return getMenuActionParams(context, menuName, buttonName, "", "");
    }

    /**
     * Menu click record: click, menu and menu_click types, the current tab, the menu name as
     * data_column_name and the button name as data_title.
     */
    public static HashMap<String, Object> getMenuActionParams(Context context, String menuName, String buttonName, String log_content_type, String operate_attribute) {
        HashMap<String, Object> params = getAppInfos(context);

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.menu));
        filterPutParams(params, "log_content_type", log_content_type);
        filterPutParams(params, "operate_attribute", operate_attribute);
        params.put("event_type", String.valueOf(StatsActionType.menu_click));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "data_column_name", menuName);
        filterPutParams(params, "data_title", buttonName);

        return params;
    }

    /**
     * Column switch: op_type is the enum constant name column_switch, with the column sign and
     * name; no content or event type is set.
     */
    public static HashMap<String, Object> getColumnSwitchParams(Context context, String columnSign, String columnName) {
        HashMap<String, Object> params = getAppInfos(context);

        params.put("op_type", EventTrackNameUtil.EventTrackOpType.column_switch.name());
        filterPutParams(params, "data_module_sign", columnSign);
        filterPutParams(params, "data_title", columnName);

        return params;
    }

    /**
     * Adds the channel id under data_column_name, while the column name stays in data_title.
     */
    public static HashMap<String, Object> getColumnSwitchParams(Context context, String columnSign, String columnName, String channelID) {
        HashMap<String, Object> params = getColumnSwitchParams(context, columnSign, columnName);
        filterPutParams(params, "data_column_name", channelID);
        return params;
    }

    /**
     * 调用此方法时, 默认 op_type = click
     * event_type = page
     * content_type = content
     */
    public static HashMap<String, Object> getPageActionParams(Context context, String menuName, String buttonName, String outLink) {
        // On top of the documented defaults, adds the current tab, menu and button names, and
        // outLink as share_url.
        HashMap<String, Object> params = getAppInfos(context);

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));

        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "data_column_name", menuName);
        filterPutParams(params, "data_title", buttonName);
        filterPutParams(params, "share_url", outLink);

        return params;
    }

    /**
     * News click without app infos: click, column and menu_click types, the current tab, site and
     * news ids, title, and the news URL as share_url.
     */
    public static HashMap<String, Object> getNewsActionParams(String siteId, String newsId, String newsTitle, String newsUrl) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.column));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        filterPutParams(params, "data_tab_name", getCurrentTabName());
        filterPutParams(params, "site_id", siteId);
        filterPutParams(params, "data_content_id", newsId);

        filterPutParams(params, "data_title", newsTitle);
        filterPutParams(params, "share_url", newsUrl);

        return params;
    }

    /**
     * Content record tagged with an event code, without a page tag.
     */
    public static HashMap<String, Object> getContentDataByCode(Context mContext, String eventCode, CloudStatisticsShareBean bean, String op_type) {
        return getContentDataByCode(mContext, eventCode, bean, op_type, null);
    }

    /**
     * Wraps getContentDataParams and adds event_code; a null bean gives an empty map without the
     * code.
     */
    public static HashMap<String, Object> getContentDataByCode(Context mContext, String eventCode, CloudStatisticsShareBean bean, String op_type, EventTrackNameUtil.EventTrackPageTag pageTag) {
        if (bean == null) {
            return new HashMap<>();
        }
        HashMap<String, Object> params = getContentDataParams(mContext, bean, op_type, pageTag);
        if (params != null) {
            params.put("event_code", eventCode);
        }
        return params;

    }

    /**
     * Same wrapper for a list item bean, using the ItemBaseBean content builder.
     */
    public static HashMap<String, Object> getContentDataByCode(Context mContext, String eventCode, ItemBaseBean bean, String op_type) {
        if (bean == null) {
            return new HashMap<>();
        }
        HashMap<String, Object> params = getContentDataParams(mContext, bean, op_type);
        if (params != null) {
            params.put("event_code", eventCode);
        }
        return params;

    }

    /**
     * The short page-start overloads pass null for the missing tag or extra params.
     */
    public static HashMap<String, Object> getPageStartParams(String module_sign, String page_name) {
        return getPageStartParams(module_sign, page_name, null, null);
    }

    public static HashMap<String, Object> getPageStartParams(String module_sign, String page_name, EventTrackNameUtil.EventTrackPageTag pageTag) {
        return getPageStartParams(module_sign, page_name, pageTag, null);
    }

    public static HashMap<String, Object> getPageStartParams(String module_sign, String page_name, HashMap<String, Object> oriParams) {
        return getPageStartParams(module_sign, page_name, null, oriParams);
    }

    /**
     * Page enter: oriParams is copied first and module sign, op_type enter and page tag are set
     * over it, so these keys win over oriParams. App infos come from BaseApplication's instance
     * rather than a caller context.
     */
    public static HashMap<String, Object> getPageEnterParams(String module_sign, EventTrackNameUtil.EventTrackPageTag pageTag, HashMap<String, Object> oriParams) {
        HashMap<String, Object> params = getAppInfos(BaseApplication.getInstance());
        if(oriParams != null) {
            params.putAll(oriParams);
        }
        filterPutParams(params, "data_module_sign", module_sign);
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.enter.name());
        if (pageTag != null) {
            params.put("event_page_tag", pageTag);
        }
        return params;
    }


    /**
     * Page start: oriParams first, then the fixed fields on top, as in getPageEnterParams. The
     * current tab name is both stored in pageStartTabName and reported, so a later
     * getPageEndParams reports the same tab.
     */
    public static HashMap<String, Object> getPageStartParams(String module_sign, String page_name, EventTrackNameUtil.EventTrackPageTag pageTag, HashMap<String, Object> oriParams) {
        HashMap<String, Object> params = getAppInfos(BaseApplication.getInstance());
        if(oriParams != null) {
            params.putAll(oriParams);
        }
        filterPutParams(params, "data_module_sign", module_sign);
        params.put("op_type", String.valueOf(StatsEventType.page_start));
        filterPutParams(params, "page_name", page_name);
        // The assignment runs even when the name is empty, resetting pageStartTabName so the next
        // page end reports no tab.
        filterPutParams(params, "data_tab_name", pageStartTabName = getCurrentTabName());
        if (pageTag != null) {
            params.put("event_page_tag", pageTag);
        }
        // The home-page flag is taken at the moment the page starts, as "1" or "0".
        params.put("is_home_page", ConfigureUtils.isHomePage() ? "1" : "0");
        return params;
    }

    /**
     * View duration: oriParams first, then module sign, page name and op_type pageViewDuration; no
     * tab name or home-page flag is added.
     */
    public static HashMap<String, Object> getPageViewDurationParams(String module_sign, String page_name, HashMap<String, Object> oriParams) {
        HashMap<String, Object> params = getAppInfos(BaseApplication.getInstance());
        if(oriParams != null) {
            params.putAll(oriParams);
        }
        filterPutParams(params, "data_module_sign", module_sign);
        filterPutParams(params, "page_name", page_name);
        filterPutParams(params, "op_type", EventTrackNameUtil.EventTrackOpType.pageViewDuration.name());
        return params;
    }
    /**
     * Page-end overloads fill null for the tag and extra params.
     */
    public static HashMap<String, Object> getPageEndParams(String module_sign, String page_name) {
        return getPageEndParams(module_sign, page_name, null);
    }

    public static HashMap<String, Object> getPageEndParams(String module_sign, String page_name, HashMap<String, Object> oriParams) {
        return getPageEndParams(module_sign, page_name, null, oriParams);
    }

    /**
     * Page end: oriParams first, then the fixed fields on top. data_tab_name comes from
     * pageStartTabName, not the current tab, so the record names the tab where the page started;
     * before any page start it is null.
     */
    public static HashMap<String, Object> getPageEndParams(String module_sign, String page_name, EventTrackNameUtil.EventTrackPageTag pageTag, HashMap<String, Object> oriParams) {
        HashMap<String, Object> params = getAppInfos(BaseApplication.getInstance());
        if(oriParams != null) {
            params.putAll(oriParams);
        }
        filterPutParams(params, "data_module_sign", module_sign);
        filterPutParams(params, "page_name", page_name);
        params.put("op_type", String.valueOf(StatsEventType.page_end));
        filterPutParams(params, "data_tab_name", pageStartTabName);
        if (pageTag != null) {
            params.put("event_page_tag", pageTag);
        }

        // A last tab index of 0 with a different current index gives "1", as with last 0 and
        // current 2; every other case asks ConfigureUtils.isHomePage, as with last 1 and current
        // 0.
        if(Variable.LAST_SELECT_TAB_INDEX == 0 && Variable.CURRENT_MAIN_TAB_INDEX != 0){
            params.put("is_home_page", "1");
        }else{
            params.put("is_home_page", ConfigureUtils.isHomePage() ? "1" : "0");
        }

        return params;
    }

    /**
     * Login record: actionType becomes event_type, and the mobile number goes to data_content next
     * to the login platform.
     */
    public static HashMap<String, Object> getLoginParams(String actionType, String loginPlat, String mobile) {
        HashMap<String, Object> params = getAppInfos(BaseApplication.getInstance());
        filterPutParams(params, "event_type", actionType);
        // Birthday, email and avatar are added only when MemberManager reports a signed-in user;
        // user id, phone and gender repeat variables that getAppInfos already read.
        if (MemberManager.isUserLogin()) {
            filterPutParams(params, "user_id", Variable.SETTING_USER_ID);
            filterPutParams(params, "user_phone", Variable.SETTING_USER_MOBILE);
            filterPutParams(params, "user_gender", Variable.SETTING_USER_SEX);
            filterPutParams(params, "user_birthday", Variable.SETTING_USER_BIRTHDAY);
            filterPutParams(params, "user_email", Variable.SETTING_USER_EMAIL);
            filterPutParams(params, "user_avatar", Variable.SETTING_USER_AVATAR);
        }
        filterPutParams(params, "data_content", mobile);
        filterPutParams(params, "data_login_plat", loginPlat);
        return params;
    }

    /**
     * Logout: the event type is the logout constant's toString, plus user id and phone re-read
     * from the same variables as getAppInfos.
     */
    public static HashMap<String, Object> getLogoutParams() {
        HashMap<String, Object> params = getAppInfos(BaseApplication.getInstance());
        params.put("event_type", StatsActionType.logout.toString());
        filterPutParams(params, "user_id", Variable.SETTING_USER_ID);
        filterPutParams(params, "user_phone", Variable.SETTING_USER_MOBILE);
        return params;
    }

    /**
     * App launch with extras: app infos come from BaseApplication, while version name and device
     * token use the given context. uuid is read with Util.getDeviceToken, as device_token is in
     * getAppInfos, and the coordinates use StatsConstants keys with Variable.LNG and LAT.
     */
    public static HashMap<String, Object> getLauncherParams(Context context) {
        HashMap<String, Object> params = getAppInfos(BaseApplication.getInstance());
        params.put("event_type", String.valueOf(StatsEventType.app_launch));
        // Version name is added only when a preferences instance exists; its default "" is
        // filtered out.
        if (SharedPreferenceService.getInstance(context) != null){
            filterPutParams(params, "version_name", SharedPreferenceService.getInstance(context).get(Constants.VERSION_NAME,""));
        }
        // user_id is put again only for a signed-in user; getAppInfos already set it from the same
        // variable when non-empty.
        if (MemberManager.isUserLogin()) {
            filterPutParams(params, "user_id", Variable.SETTING_USER_ID);
        }
        filterPutParams(params, "uuid",Util.getDeviceToken(context));
        filterPutParams(params, StatsConstants.KEY_DATA_LNG, Variable.LNG);
        filterPutParams(params, StatsConstants.KEY_DATA_LAT, Variable.LAT);


        return params;
    }

    /**
     * Launch record with only the event type; getLauncherParams adds version, user and coordinates
     * on top of the same event type.
     */
    @Deprecated
    public static HashMap<String, Object> getAppLaunchParams(Context mContext) {
        HashMap<String, Object> params = getAppInfos(mContext);

        params.put("event_type", String.valueOf(StatsEventType.app_launch));

        return params;
    }

    /**
     * App exit: app infos plus event type app_terminate.
     */
    public static HashMap<String, Object> getAppExitParams(Context mContext) {
        HashMap<String, Object> params = getAppInfos(mContext);

        params.put("event_type", String.valueOf(StatsEventType.app_terminate));

        return params;
    }

    /**
     * Return to foreground: app infos plus event type app_foreground.
     */
    public static HashMap<String, Object> getForegroundParams(Context mContext) {
        HashMap<String, Object> params = getAppInfos(mContext);

        params.put("event_type", String.valueOf(StatsEventType.app_foreground));

        return params;
    }

    /**
     * Move to background: app infos plus event type app_background.
     */
    public static HashMap<String, Object> getBackgroundParams(Context mContext) {
        HashMap<String, Object> params = getAppInfos(mContext);

        params.put("event_type", String.valueOf(StatsEventType.app_background));

        return params;
    }

    /**
     * Contribution view without app infos or op_type: event page, content type contribute, the
     * contribution id, and its text as data_title.
     */
    public static HashMap<String, Object> getContributeParams(String contributed_id, String contributed_content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.contribute));
        filterPutParams(params, "data_content_id", contributed_id);
        filterPutParams(params, "data_title", contributed_content);

        return params;
    }

    /**
     * Contribution publish without app infos: op_type comes from StatsEventType.publish.getValue()
     * rather than String.valueOf, with id, title and body.
     */
    public static HashMap<String, Object> postContributeParams(String contributed_id, String title, String publish_content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", StatsEventType.publish.getValue());
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.contribute));
        filterPutParams(params, "data_content_id", contributed_id);
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "data_content", publish_content);
        return params;
    }

    /**
     * Contribution click without a title; the "" is dropped by filterPutParams.
     */
    public static HashMap<String, Object> getContributeClickParams(String operate_attribute) {
        return getContributeClickParams(operate_attribute, "");
    }

    /**
     * Contribution click: op_type from click.getValue(), page and contribute types, operate
     * attribute and optional title.
     */
    public static HashMap<String, Object> getContributeClickParams(String operate_attribute, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", StatsEventType.click.getValue());
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.contribute));
        filterPutParams(params, "operate_attribute", operate_attribute);
        filterPutParams(params, "data_title", title);
        return params;
    }

    /**
     * Video stop without app infos: exit_play for vod content. data_video_play_over is stored as a
     * Boolean and is always present.
     */
    public static HashMap<String, Object> getVideoStopParams(String vod_id, String vod_title, String data_video_duration, boolean data_video_play_over) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.exit_play));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.vod));
        filterPutParams(params, "data_content_id", vod_id);
        filterPutParams(params, "data_title", vod_title);
        filterPutParams(params, "data_video_duration", data_video_duration);
        params.put("data_video_play_over", data_video_play_over);
        return params;
    }

    /**
     * Activity live stop: exit_play for activity_live. The leave time is put directly as a Long,
     * so 0 is sent too, unlike the positive-only check in getContentDataParams.
     */
    public static HashMap<String, Object> getActivityLiveStopParams(String activity_live_id, String activity_live_title,
                                                                    String data_video_duration, long data_leave_page_time) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.exit_play));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.activity_live));
        filterPutParams(params, "data_content_id", activity_live_id);
        filterPutParams(params, "data_title", activity_live_title);
        filterPutParams(params, "data_video_duration", data_video_duration);
        params.put("data_leave_page_time", data_leave_page_time);
        return params;
    }

    /**
     * Channel live stop: same layout as the activity variant with content type channel_live and no
     * duration.
     */
    public static HashMap<String, Object> getChannelLiveStopParams(String channel_live_id, String channel_live_title, long data_leave_page_time) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.exit_play));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.channel_live));
        filterPutParams(params, "data_content_id", channel_live_id);
        filterPutParams(params, "data_title", channel_live_title);
        params.put("data_leave_page_time", data_leave_page_time);
        return params;
    }

    /**
     * Channel live heartbeat: a page event with content id, title and data_heart_len; no op_type
     * and no app infos.
     */
    public static HashMap<String, Object> getChannelLiveParams(String channel_live_id, String channel_live_title, String data_heart_len) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.channel_live));
        filterPutParams(params, "data_content_id", channel_live_id);
        filterPutParams(params, "data_title", channel_live_title);
        filterPutParams(params, "data_heart_len", data_heart_len);
        return params;
    }

    /**
     * Activity live heartbeat with the same fields and content type activity_live.
     */
    public static HashMap<String, Object> getActivityLiveParams(String activity_live_id, String activity_live_title, String data_heart_len) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.activity_live));
        filterPutParams(params, "data_content_id", activity_live_id);
        filterPutParams(params, "data_title", activity_live_title);
        filterPutParams(params, "data_heart_len", data_heart_len);
        return params;
    }

    /**
     * Minimal exit-play record carrying only the event and op types.
     */
    public static HashMap<String, Object> getExitPlayParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("op_type", String.valueOf(StatsEventType.exit_play));
        return params;
    }

    /**
     * Service menu click reported as coming from the apps page; no app infos or event type.
     */
    public static HashMap<String, Object> getServerParams(String menu_id, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.menu));
        params.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
        filterPutParams(params, "menu_id", menu_id);
        filterPutParams(params, "data_title", title);

        return params;
    }

    /**
     * Same click record, reported as coming from the user centre page.
     */
    public static HashMap<String, Object> getServerParamsForNoService(String menu_id, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.menu));
        params.put("come_from_which_pages", String.valueOf(StatsPageType.user_center));
        filterPutParams(params, "menu_id", menu_id);
        filterPutParams(params, "data_title", title);

        return params;
    }


    /**
     * Behaviour record built only from its string arguments; no app infos are added.
     */
    public static HashMap<String, Object> getStatisticsDataParams(
            Context mContext, String op_type, String title, String tabName, String column_name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_type", String.valueOf(StatsContentType.behavior_statistics));
        filterPutParams(params, "op_type", op_type);
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "data_column_name", column_name);
        filterPutParams(params, "data_tab_name", tabName);
        return params;
    }


    /**
     * Ad behaviour record: content type behavior_statistics, caller op_type, title and content id,
     * with bundle and module fixed to "adv"; no app infos.
     */
    public static HashMap<String, Object> getAdParams(Context mContext,
                                                      String op_type, String title, String content_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_type", String.valueOf(StatsContentType.behavior_statistics));

        filterPutParams(params, "op_type", op_type);
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "data_content_id", content_id);
        params.put("data_bundle_id", "adv");
        params.put("module_id", "adv");
        return params;
    }


    /**
     * Points-mall item record: caller op_type and content type integral_good, with the column
     * name, id and URL as title, content id and share_url.
     */
    public static HashMap<String, Object> getGoodMallParams(Context mContext, String op_type, String column_name, String column_id, String column_url) {
        HashMap<String, Object> params = getAppInfos(mContext);

        filterPutParams(params, "op_type", op_type);
        params.put("content_type", String.valueOf(StatsContentType.integral_good));

        filterPutParams(params, "data_title", column_name);
        filterPutParams(params, "data_content_id", column_id);
        filterPutParams(params, "share_url", column_url);
        return params;
    }

    /**
     * Menu click overloads fill "" for sign and city fields, which filterPutParams then drops.
     */
    public static HashMap<String, Object> getMenuClickParams(Context mContext, String content_type, String operate_attribute, String title) {
        return getMenuClickParams(mContext, content_type, operate_attribute, title, "");
    }

    public static HashMap<String, Object> getMenuClickParams(Context mContext, String content_type, String operate_attribute, String title, String sign) {
        return getMenuClickParams(mContext, content_type, operate_attribute, title, sign, "", "");
    }

    /**
     * Menu click with a caller content type: sign is reported as module_id, city name and code are
     * optional, and the current tab is added last.
     */
    public static HashMap<String, Object> getMenuClickParams(Context mContext, String content_type, String operate_attribute, String title, String sign,
                                                             String city_name, String city_code) {
        HashMap<String, Object> params = getAppInfos(mContext);

        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        filterPutParams(params, "content_type", content_type);
        filterPutParams(params, "operate_attribute", operate_attribute);
        filterPutParams(params, "data_title", title);
        filterPutParams(params, "module_id", sign);
        filterPutParams(params, "city_name", city_name);
        filterPutParams(params, "city_code", city_code);
        filterPutParams(params, "data_tab_name", getCurrentTabName());
        return params;
    }

    /**
     * Download record: content type, download URL and file name are put directly rather than
     * filtered, so empty or null values are still sent.
     */
    public static HashMap<String, Object> getDownloadApkParams(Context mContext, String content_type, String file_name, String download_url) {
        HashMap<String, Object> params = getAppInfos(mContext);

        params.put("op_type", String.valueOf(StatsEventType.download));
        params.put("content_type", content_type);
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("download_url", download_url);
        params.put("file_name", file_name);
        return params;
    }
}
