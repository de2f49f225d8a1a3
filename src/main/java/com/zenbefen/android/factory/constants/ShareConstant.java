/*
 * Gathers the string keys and fixed code values that sharing code uses to pass options and content
 * between components. These cover the shared item's fields, flags that show or hide single
 * share-panel controls, action names for share events, and small numeric codes. They are
 * compile-time String constants, so callers inline them and changing a value means rebuilding
 * every user. Sender and receiver must name the same constant, because several keys differ only in
 * case or separators and cannot stand in for each other.
 */
package com.zenbefen.android.factory.constants;

public class ShareConstant {
    //***************************************分享使用的键值*************************************/
    public static final String APP_NAME = "APP_NAME";//app名称
    /**
     * Like APP_NAME above, this key's value is identical to its field name. ShareVariable has
     * separate non-final fields named APP_NAME and APP_LOGO that hold the actual values.
     */
    public static final String APP_LOGO = "APP_LOGO";//app的Logo资源
    public static final String CURRENT_POSITION = "currentPosition";//当前播放音频的位置
    public static final String EXTRA = "extra";//其他选填字段
    public static final String SIGN = "sign";//模块标识
    public static final String idCardStyle = "idCardStyle";//长微博的标示，1：代表长微博
    public static final String ID = "id";

    public static final String XMREPORT_EVENT_ACTION = "xmreport_show_event";//xm埋点事件（到了栏目就到了这个栏目）
    public static final String XMREPORT_REPROT_ACTION = "xmreport_report_action";//xm内容浏览事件

    /**
     * This key is distinct from SHARE_FONT_SIZE below: "news_font_size" and "share_font_size"
     * differ, so a value stored under one is not found under the other.
     */
    public static final String NEWS_ADJUST_FONT_SIZE = "news_font_size";
    /**
     * This has the same field name as SharePlatform.SHARE_BRIGHTNESS but a different value,
     * "share_brightness" versus "bright", so check which class is imported when both are in scope.
     */
    public static final String SHARE_BRIGHTNESS = "share_brightness";
    public static final String IS_NIGHT_MODE = "is_night_mode";//是否夜间模式
    public static final String NEWS_CHANGE_NIGHT_MODE = "news_change_nightmode";//夜间模式
    public static final String SHARE_CITY = "share_city";//城市
    public static final String SHARE_WEATHER = "share_weather";//天气
    public static final String SHARE_SOURCE = "share_source";//来源
    public static final String SHARE_FONT_SIZE = "share_font_size";//大小字体
    public static final String SHARE_IS_FAVOR = "share_is_favor";//收藏
    public static final String SHARE_IS_AUTO_HEIGHT = "share_is_auto_height";//是否自适应高度

    public static final String SHARE_AUTO_WIDTH_HEIGHT = "share_auto_width_height";//自适应屏幕宽高
    public static final String SHARE_PUBLISH_TIME = "share_publish_time";//分享发布时间
    public static final String SHARE_IMG_URL_FOR_POSTER = "share_img_url_for_poster";//分享生成海报的图片

    /**
     * The SHOW_* keys each switch one optional control. Their values mix camelCase with one
     * snake_case entry, so copy the constant rather than retyping the string.
     */
    public static final String SHOW_SCREENSHOT_SHARE = "showScreenshotShare";//是否显截屏分享，true 显示，false 不显示
    public static final String SHOW_SHARE_MENU = "showShareMenu";//标识是否显示分享菜单
    public static final String SHOW_COLLECTION = "showCollection";//是否显示收藏
    public static final String SHOW_DOWNLOAD = "showDownload";//是否显示下载
    public static final String SHOW_VOICE_SETTING = "showVoiceSetting";//是否显示语音朗读
    public static final String SHOW_NIGHT_MODE = "showNightMode";//是否显示夜间模式
    public static final String SHOW_POSTER = "showPoster";//是否显示海报
    public static final String SHOW_ID_CARD = "showIdCard";//是否显示身份证
    public static final String SHOW_FONT = "showFont";//是否显示字体
    public static final String SHOW_BRIGHTNESS = "showBrightness";//是否显示亮度
    /**
     * SHOW_COPY_LINK ("showCopyLink") and SHOW_COPYLINK ("show_copylink") are two different keys
     * with the same stated meaning. A flag set under one is not seen by code that reads the other.
     */
    public static final String SHOW_COPY_LINK = "showCopyLink";//是否显示复制链接
    public static final String SHOW_COPYLINK = "show_copylink";//是否显示复制链接
    public static final String SHOW_NEW_REPORT = "showNewReport";
    public static final String Share_FROM_FULL_PHOTO = "from_full_photo";//标识是从大图浏览分享的
    public static final String Share_FROM_FULL_VIDEO = "from_full_video";//标识是从视频浏览分享的
    public static final String SHARE_FROM_PIC_STYLE7 = "share_from_pic_style7";
    public static final String SHOW_DELETE = "showDelete";//是否显示删除
    public static final String Share_MODULE = "module";// 模块id
    public static final String Share_TITLE = "title";// 标题
    public static final String Share_SUBTITLE = "sub_title";// 子标题
    public static final String Share_CONTENT = "content";// 内容
    /**
     * The image can be supplied three ways, each under its own key: pic_url, img_res and pic_path.
     * Setting one does not fill the others.
     */
    public static final String Share_IMG_URL = "pic_url";
    public static final String Share_IMG_RES = "img_res";
    public static final String Share_IMG_PATH = "pic_path";
    public static final String SHare_CUSTOM_FROM = "share_from";//分享类型 自定义
    public static final String Share_CONTENT_URL = "content_url";// 分享链接
    public static final String Share_ONLY_IMAGE = "only_image";
    public static final String Share_Card_Image_URL = "card_url";
    public static final String Share_SHOW_OTHER_MENU = "show_other_menu";// 是否显示其他按钮（收藏、报料）
    public static final String SHOW_FUNC_MENU = "showFuncMenu";//标识是否显示功能及菜单（夜间模式，字体，来源，报料）

    public static final String SHOW_SHARE_VIEW_STYLE = "show_share_view_style";//标识显示分享View 的样式
    /**
     * This holds only the key name. ShareVariable.SHARE_PLATS is a separate mutable String field
     * of the same name.
     */
    public static final String SHARE_PLATS = "SHARE_PLATS";// 分享哪些平台
    public static final String SHARE_URL_DEFAULT = "SHARE_URL_DEFAULT";//默认分享的链接
    /**
     * SHARE_BITMAP is the lowercase "bitmap", while SHARE_SCREENSHOT_BITMAP is its upper-case
     * field name, so the two keys never overlap.
     */
    public static final String SHARE_BITMAP = "bitmap";//分享图片
    public static final String SHARE_SCREENSHOT_BITMAP = "SHARE_SCREENSHOT_BITMAP";//分享图片

    public static final String SHARE_crete_no_bitmap = "crete_no_bitmap";//是否生成不带二维码的图片

    /**
     * This key pairs with VALUE_WX_SHARE_BITMAP ("1") or VALUE_WX_SHARE_NOT_BITMAP ("0"). Both are
     * Strings, so compare them with equals rather than ==, and an absent key matches neither.
     */
    public static final String WX_Share_IS_BITMAP = "wx_share_is_bitmap";//微信分享是否是图片
    public static final String VALUE_WX_SHARE_BITMAP = "1";//微信需要分享图片
    public static final String VALUE_WX_SHARE_NOT_BITMAP = "0";//微信需要分享文本

    public static final String SHARE_ACTION_CHANGE_FONT = "share_action_change_font";
    public static final String SHARE_ACTION_PAGE_FINISHED = "share_action_page_finished";
    public static final String SHARE_ACTION_CHANGE_FONT_STYLE2 = "share_action_change_font_style2";
    /**
     * SHARE_ACTION_COLLECT and SHARE_ACTION_COLLECT_FROM_LIST differ only by their suffix, so code
     * that matches one string does not match the other.
     */
    public static final String SHARE_ACTION_COLLECT = "share_action_collect";//收藏点击事件，分享传递收藏的状态
    public static final String SHARE_ACTION_COLLECT_FROM_LIST = "share_action_collect_from_list";//收藏点击事件，分享传递收藏的状态
    public static final String SHARE_LIST_ACTION_COLLECT = "share_list_action_collect";

    public static final String Share_COLLECT_STATE = "share_collect_state";// 收藏状态


    /**
     * lat and lon are short generic key strings that could clash with other entries of the same
     * name in a shared map.
     */
    public static final String SHARE_LAT = "lat";
    public static final String SHARE_LON = "lon";

    public static final String EVENT_ACTION_GO_LOGIN = "eventActionGoLogin";
    public static final String MYSTYLEURL = "myStyleUrl";
    public static final String MYFONTURL = "myFontUrl";//大字体样式下的url

    /***********************微信分享 参数信息***********************/
    public static final String Share_BBS_FORMUID = "bbs_forumid";
    // 分享小程序,小程序的地址
    public static final String Share_MINIPROGRAM_PATH = "miniProgram_path";
    // 分享小程序,小程序的ID
    public static final String Share_MINIPROGRAM_ID = "miniProgram_id";


    /**
     * These four are code values, not keys: the strings "0" to "3". "0" and "1" also appear as the
     * bitmap flag values above, so their meaning depends on which key they are stored under.
     */
    public static final String SHARE_OTHER_ALL = "0";//禁止显示可分享的平台，仅显示功能面板的功能（收藏、夜间、关闭等），不设置时默认值为0
    public static final String SHARE_OTHER_FAVOR = "1";//禁止显示功能菜单中的收藏的功能按钮
    public static final String SHARE_OTHER_FONT = "2";//禁止显示功能菜单中的字体切换的功能按钮
    public static final String SHARE_OTHER_TOP_MENU = "3";//是否隐藏首页和顶部的收藏按钮

}
