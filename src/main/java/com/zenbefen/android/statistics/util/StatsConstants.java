/*
 * Holds the fixed strings that statistics code uses as keys in event payloads, a few of the values
 * those keys take, and the identifiers that name each statistics platform. Nothing here runs.
 * Every member is a public static String, and all of them except KEY_DATA_LAT and KEY_DATA_LNG are
 * final literals. Java inlines final literals into callers at compile time, so a changed value
 * only reaches other classes once they are recompiled. Several ideas have more than one key with
 * different spellings, such as member_id and memberId, so callers must use the exact constant the
 * payload needs, not one with a similar name.
 */
package com.zenbefen.android.statistics.util;

public class StatsConstants {
    /**
     * Its value list_pic differs from KEY_DATA_INDEX_PIC's indexpic, so the two constants make
     * distinct keys and cannot stand in for each other.
     */
    public static final String NewsDetailIndexPic = "list_pic";

    public static final String ACTION_MODULE_SHOW = "action_module_show";

    //分享参数
    public static final String KEY_DATA_SHARE_TYPE = "share_type";
    /**
     * Its values are defined at the end of the class: SHARE_ACTION_MENU holds "1" and
     * SHARE_ACTION_CALLBACK holds "2", both as strings rather than ints.
     */
    public static final String KEY_DATA_SHARE_ACTION = "share_action";
    public static final String KEY_DATA_OUTLINK = "outlink";
    public static final String KEY_DATA_SHARE_URL = "share_url";

    /**
     * The plain key id is separate from CONTENT_ID (content_id), KEY_DATA_CONTENT_ID
     * (data_content_id) and KEY_NEWS_ID (newsId), so these give four different map entries.
     */
    public static final String KEY_DATA_ID = "id";
    public static final String KEY_DATA_UUID = "uuid";
    public static final String KEY_DATA_SITE_ID = "site_id";
    /**
     * Keys in this group mix a data_ prefix (data_column_id, data_title) with unprefixed ones
     * (site_id, web_url). The prefix is part of the string, so it must be copied exactly.
     */
    public static final String KEY_DATA_COLUMN_ID = "data_column_id";
    public static final String KEY_DATA_TITLE = "data_title";
    public static final String KEY_DATA_COLUMN_NAME = "data_column_name";
    public static final String KEY_DATA_WEB_URL = "web_url";

    //新媒体扩展参数
    public static final String KEY_DATA_SUBSCRIBE_ID = "subscribe_id";
    /**
     * This key is separate from KEY_DATA_PUBLISH_TIME_FORMAT, so a payload can carry both entries
     * side by side without one overwriting the other.
     */
    public static final String KEY_DATA_PUBLISH_TIME = "data_publish_time";
    public static final String KEY_DATA_SUBSCRIBE_NAME = "subscribe_name";
    public static final String KEY_DATA_CONTENT_ID = "data_content_id";
    public static final String KEY_DATA_CONTENT_FROMID = "data_content_fromid";
    public static final String KEY_DATA_DOWNLOAD_URL = "download_url";
    public static final String KEY_DATA_MODULE_PATH = "data_module_path";
    public static final String KEY_DATA_PUBLISH_TIME_FORMAT = "data_publish_time_format";
    public static final String KEY_DATA_SERVICE_SIGN = "service_sign";
    /**
     * content_type and log_content_type are two different keys, and setting one does not fill the
     * other.
     */
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String KEY_LOG_CONTENT_TYPE = "log_content_type";

    //扩展1
    public static final String KEY_COLUMN_INFO = "column_info";
    public static final String KEY_DATA_USER_NAME = "user_name";
    /**
     * user_id is a different key from both KEY_INFO_MEMBER_ID (member_id) and KEY_MEMBER_ID
     * (memberId).
     */
    public static final String KEY_DATA_USER_ID = "user_id";
    public static final String KEY_DATA_DURATION = "data_duration";
    public static final String KEY_DATA_SOURCE = "data_source";
    public static final String KEY_DATA_SOURCE_ID = "data_source_id";

    //评论
    public static final String KEY_DATA_COMMENT = "data_comment_content";//最新评论
    public static final String KEY_DATA_PUBLISH_USER_NAME = "publish_user_name";//最新评论的用户名
    public static final String KEY_DATA_PUBLISH_USER_ID = "publish_user_id";//最新评论的用户id
    public static final String KEY_DATA_COMMENT_PUBLISH_TIME = "comment_publish_time";//最新评论时间
    public static final String KEY_DATA_COMMENT_ID = "data_comment_content_id";//最新评论的id
    /**
     * The top-comment group defines only content, time and id keys. It has no user name or user id
     * key of its own, unlike the latest-comment group above.
     */
    public static final String KEY_DATA_TOP_COMMENT_CONTENT = "data_top_comment_content";//默认最新评论
    public static final String KEY_DATA_TOP_COMMENT_PUBLISH_TIME = "top_comment_publish_time";//默认最新评论时间
    public static final String KEY_DATA_TOP_COMMENT_ID = "data_top_comment_id";//默认最新评论的id

    //订阅号
    public static final String KEY_DATA_FANS_NUM = "fans_num";
    public static final String KEY_DATA_FANS_NAME = "fans_name";

    /**
     * This constant starts with F_ rather than KEY_, but it is a plain string like the rest. Its
     * value page_views_duration also differs from KEY_DATA_PAGE_DURATION's page_duration.
     */
    public static final String F_PAGE_DURATION = "page_views_duration";
    public static final String KEY_DATA_CONTENT = "data_content";


    //自定义页面统计参数
    public static final String KEY_OPERATION_STATUS = "operationStatus";
    public static final String KEY_MEMBER_ID = "memberId";
    public static final String KEY_TRS_THIRD_ID = "trs_third_id";
    public static final String KEY_OP_TYPE = "op_type";
    public static final String KEY_OP_HOGE_TYPE = "op_hoge_type";

    public static final String CONTENT_ID = "content_id";

    //埋点Key字段
    public static final String KEY_JUMP_PAGE = "jumpPage";

    /*MemberBehavior*/
    public static final String KEY_NEWS_ID = "newsId";
    public static final String KEY_OPEN_STATUS = "openStatus";
    public static final String KEY_SEARCH_KEY = "searchKey";
    public static final String KEY_SEARCH_CONDITION = "searchCondition";

    /**
     * 统计规则参数
     */
    public static final String KEY_DATA_PAGE_NAME = "page_name";
    public static final String KEY_DATA_TAB_NAME = "data_tab_name";
    public static final String KEY_DATA_MODULE_ID = "module_id";
    public static final String KEY_DATA_MODULE_SIGN = "data_module_sign";

    public static final String KEY_DATA_AREA = "area";
    public static final String KEY_DATA_ADDRESS = "address";

    public static final String KEY_DATA_TYPE = "type";
    public static final String KEY_DATA_PAGE_DURATION = "page_duration";
    public static final String KEY_DATA_FIRST_LEVEL_COLUMN_NAME = "first_lever_column_name";
    public static final String KEY_DATA_MENU_ID = "menu_id";

    public static final String KEY_DATA_LOGIN_TYPE = "data_login_type";
    public static final String KEY_DATA_LOGIN_PLAT = "data_login_plat";
    public static final String KEY_DATA_TIME_PERIOD = "time_period";
    public static final String KEY_DATA_KEYWORDS = "keywords";

    public static final String KEY_DATA_GLOBAL_PARAMS = "data_global_params";
    public static final String KEY_DATA_INDEX_PIC = "indexpic";
    public static final String KEY_DATA_CONTENT_UPDATE_TIME = "content_update_time";
    public static final String KEY_DATA_BRIEF = "brief";

    public static final String KEY_DATA_USER_PHONE = "user_phone";
    public static final String KEY_DATA_USER_BIRTHDAY = "user_birthday";
    public static final String KEY_DATA_USER_GENDER = "user_gender";
    public static final String KEY_DATA_USER_AVATAR = "user_avatar";
    public static final String KEY_DATA_USER_EMAIL = "user_email";
    public static final String KEY_DATA_NICK_NAME = "nick_name";

    public static final String KEY_DATA_PERCENT = "percent";

    public static final String KEY_DATA_CARD_TYPE = "card_type";

    public static final String KEY_DATA_CARD_TITLE = "card_title";

    public static final String KEY_DATA_HEART_LEN = "data_heart_len";

    public static final String KEY_DATA_PAGE_PERCENT = "data_page_percent";

    public static final String KEY_DATA_VIDEO_DURATION = "data_video_duration";
    public static final String KEY_DATA_VIDEO_PLAY_OVER = "data_video_play_over";

    public static final String KEY_DATA_SHARE_NUM = "share_num";

    public static final String KEY_DATA_LIKE_TAG = "likeTag";

    public static final String KEY_DATA_AUTHOR = "author";
    public static final String KEY_DATA_EDITOR = "editor";

    public static final String KEY_DATA_PRAISE_NUM = "praise_num";
    public static final String KEY_DATA_COMMENT_NUM = "comment_num";

    public static final String KEY_DATA_CLICK_NUM = "click_num";
    public static final String KEY_DATA_TOPIC_COLUMN_NUM = "topic_column_num";
    public static final String KEY_DATA_TOPIC_CONTENT_NUM = "topic_content_num";

    public static final String KEY_DATA_FAIL_REASON = "data_fail_reason";

    public static final String KEY_DATA_CONTENT_SIGN = "content_sign";
    public static final String KEY_CLICK_STATUS = "clickStatus";

    /**
     * Unlike every other member, this field and KEY_DATA_LNG are not final, so any code can
     * reassign them at runtime. Because they are not compile-time constants, callers read the
     * current field value rather than an inlined copy. Their values also differ from
     * KEY_INFO_LATITUDE (lati) and KEY_INFO_LONGITUDE (long).
     */
    public static String KEY_DATA_LAT = "latitude";
    public static String KEY_DATA_LNG = "longitude";

    public static final String KEY_DATA_COUNT = "data_count";

    /**
     * Enter time and leave time have separate keys, and data_enter_exit_page is a third key
     * distinct from both.
     */
    public static final String KEY_DATA_LEAVE_PAGE_TIME = "data_leave_page_time";
    public static final String KEY_DATA_ENTER_PAGE_TIME = "data_enter_page_time";
    public static final String KEY_DATA_ENTER_EXIT_PAGE = "data_enter_exit_page";

    /**
     * The value ends in pages although the constant name ends in PAGE. The string, not the name,
     * is the key.
     */
    public static final String KEY_DATA_COME_FROM_WHICH_PAGE = "come_from_which_pages";

    public static final String KEY_DATA_PIC_COUNT = "pic_count";
    public static final String KEY_DATA_VIEWING_COUNT = "viewing_count";
    public static final String KEY_DATA_BANNER_INDEX = "data_banner_index";
    public static final String KEY_DATA_IS_HOME_PAGE = "is_home_page";

    public static final String KEY_DATA_PROGRAM_VERSION = "program_version";
    public static final String KEY_DATA_VERSION_NAME = "version_name";

    //规则优化
    public static final String KEY_DATA_FILE_NAME = "file_name";
    public static final String KEY_DATA_CITY_CODE = "city_code";
    public static final String KEY_DATA_CITY_NAME = "city_name";
    /**
     * openTime, closeTime and closeStatus are camelCase, while the surrounding keys in this group
     * are snake_case.
     */
    public static final String KEY_DATA_OPEN_TIME = "openTime";
    public static final String KEY_DATA_CLOSE_TIME = "closeTime";
    public static final String KEY_DATA_CLOSE_STATUS = "closeStatus";
    public static final String KEY_REPORT_CLICK_NUM = "report_click_num";
    public static final String KEY_DATA_CREATE_TIME = "create_time";
    /**
     * create_time and createTime are separate keys, and the trailing 1 is the only thing that
     * tells the two constants apart in code.
     */
    public static final String KEY_DATA_CREATE_TIME1 = "createTime";
    public static final String KEY_DATA_STATUS = "status";
    public static final String KEY_DATA_TYPES = "types";
    public static final String KEY_DATA_CONTENT_COUNT = "content_count";
    public static final String KEY_DATA_CONSUME_TIME = "consume_time";
    public static final String KEY_DATA_CURRENT_PROGRESS = "current_progress";
    /**
     * member_id differs from KEY_MEMBER_ID's memberId, so the two are not interchangeable.
     */
    public static final String KEY_INFO_MEMBER_ID = "member_id";
    public static final String KEY_DATA_FATHER_ID = "father_id";
    public static final String KEY_DATA_CONTENT_PUSH_ID = "data_content_push_id";
    public static final String KEY_INFO_DEVICE_TOKEN = "device_token";
    public static final String KEY_INFO_PUSH_CID = "push_client_id";

    /**
     * 操作类型
     */
    public static final String KEY_ACTION_TYPE = "event_type";

    /**
     * 操作code
     */
    public static final String KEY_ACTION_CODE = "event_code";

    /**
     * 应用使用时长
     */
    public static final String APP_USAGE_TIME = "user_duration";

    /**
     * 拉活后BundleId
     */
    public static final String BUNDLE_ID = "bundle_id";

    /**
     * 运营属性
     */
    public static final String KEY_OPERATE_ATTRIBUTE = "operate_attribute";

    /**
     * 是否关注
     */
    public static final String IS_SUPPORT = "is_support";

    /**
     * 拉活后BundleId
     */
    public static final String KEY_DATA_BUNDLE_ID = "data_bundle_id";

    /**
     * 取消点赞
     */
    public static final String ACTION_TYPE_PRAISE_CANCEL = "praise_cancel";

    /**
     * 取消收藏
     */
    public static final String ACTION_TYPE_COLLECT_CANCEL = "collect_cancel";

    /**
     * 开启推送通知
     */
    public static final String KEY_INFO_PUSH_NOTIFY = "push_receive_notify";
    /**
     * 定位获取，经度
     */
    public static final String KEY_INFO_LONGITUDE = "long";

    /**
     * 定位获取，纬度
     */
    public static final String KEY_INFO_LATITUDE = "lati";

    /**
     * 统计平台
     */
    public static final String PLAT_GETUIZJ = "GTZJStatistics";//个推组件
    /**
     * The platform identifiers from here on share no common format: some end in Statistics and
     * some are short codes. Any lookup by platform must use the exact value.
     */
    public static final String PLAT_MIDDLE_PLATFORM = "ZTTJ";
    /**
     * Its value differs from PLAT_MIDDLE_PLATFORM's even though the constant names are alike, so
     * the two name separate platforms.
     */
    public static final String PLAT_DATA_MIDDLE_PLATFORM = "DataMiddlePlatformStatistics";

    public static final String PLAT_TRAFFIC = "Jinshan";

    /**
     * 新媒体事物数据统计
     */
    public static final String PLAT_NEW_MEDIA_ANALYTICS = "NewMediaStatistics";

    public static final String PLAT_WM = "WM";
    public static final String PLAT_HGMEMBERBEHAVIOR = "HGMemberBehaviorStatistics";

    public static final String PLAT_PUB_DEPART = "PubDepartStatistics";
    public static final String PLAT_SILI = "SiLiStatistics";
    public static final String PLAT_SOBEY_TRACKER = "SobeyTracker";

    public static final String PLAT_WUHU = "WuHuStatistics";

    public static final String PLAT_ZHUGE = "ZhuGeStatistics";

    public static final String PLAT_SPREADGUIDE = "SpreadGuideStatistics";

    public static final String PLAT_SC = "SCDataStatisticsSDK";

    public static final String PLAT_EVENT = "Event_statistics";
    /**
     * The constant names use M2O while both values start with mxu. The values, not the names,
     * identify the platform.
     */
    public static final String PLAT_M2O_MODULE = "mxu_module_statistics";//对接mxu模块级别统计
    public static final String PLAT_M2O_CLOUD = "mxu_cloud_statistics";//对接mxu云代码统计
    public static final String PLAT_DZW_ANALYTIC = "DZWAnalytics";
    public static final String PLAT_INTERFACES = "InterfacesStatistics";//对接第三方修改接口

    public static final String PLAT_TRS = "TianMuYun";
    public static final String PLAT_YICHUN = "Yichun";//宜春埋点
    public static final String PLAT_JICE = "Jice";//吉策统计
    public static final String PLAT_JS = "JSStatistic";//JS统计

    /**
     * This key takes one of the three string values that follow: 0, 1 or 2. Literals written in
     * code are interned, but values read from elsewhere, such as parsed input, need equals,
     * because == compares identity.
     */
    public static final String KEY_EVENT_FROM_TYPE = "event_from_type";
    public static final String KEY_EVENT_FROM_TYPE_DEFAULT = "0";//应用内统计
    public static final String KEY_EVENT_FROM_TYPE_UNI = "1";//5+统计
    public static final String KEY_EVENT_FROM_TYPE_FLUTTER = "2";//flutter统计

    public static final String KEY_EVENT_PAGE_TAG = "event_page_tag";

    /**
     * displayTime is camelCase, unlike event_page_tag just above it.
     */
    public static final String KEY_DISPLAY_TIME = "displayTime";

    //app分享方式：1为单击菜单分享，2为回调
    public static final String SHARE_ACTION_MENU = "1";
    /**
     * This pairs with KEY_DATA_SHARE_ACTION. SHARE_ACTION_MENU holds "1" and this constant holds
     * "2", and they are the only share-action values defined in this class.
     */
    public static final String SHARE_ACTION_CALLBACK = "2";
}
