/*
 * Gathers the string tags passed with in-app events. The marked sections split them into sign
 * values, naming which feature an event concerns, and action values, naming the operation. Several
 * features have a matching pair, such as SHARE_SUCCESS_SIGN and SHARE_SUCCESS_ACTION, with
 * different strings. Constants outside those sections are single tags for reading news, comments,
 * themes, weather and floating windows.
 */
package com.zenbefen.android.factory.constants;

public class EventBusAction {
    /**
     * The read-news tags share a readNews prefix but differ in word order, as with
     * readNews_finish_state, so they must be matched by exact value.
     */
    public static final String READ_NEWS_ACTION_INIT_ITEM = "readNews_init_single_item";
    public static final String READ_NEWS_ACTION_START = "readNews_state_start";
    public static final String READ_NEWS_ACTION_PAUSE = "readNews_state_pause";
    public static final String READ_NEWS_ACTION_FINISH = "readNews_finish_state";
    public static final String READ_NEWS_ACTION_REFRESH_ITEM = "readNews_refresh_item";
    public static final String READ_NEWS_ACTION_REFRESH_ICON = "readNews_refresh_icon";
    /**
     * From here several values are the same as the constant name while others are lowercase, and
     * matching is by the exact text shown.
     */
    public final static String H5_FILE_CHOOSER_CALLBACK = "H5_FILE_CHOOSER_CALLBACK";
    public final static String LOGIN_OUT_WHEN_RONG_CLOUD_KICKED_OFFLINE_BY_OTHER_CLIENT = "login_out_when_rong_cloud_kicked_offline_by_other_client";
    public final static String UNI_APP_COMMENT_CONTANT = "UNI_APP_COMMENT_CONTANT";
    public final static String UNI_APP = "UNI_APP";
    public final static String UNI_APP_CCB_CALLBACK = "UNI_APP_CCB_CALLBACK";
    public final static String FRESH_COMMENT_LIST = "fresh_comment_list";
    public final static String REFRESH_COMMENT_XM = "REFRESH_COMMENT_XM";
    public final static String REFRESH_RECOMMEND_LIST = "refresh_recommend_list";
    public final static String REFRESH_SUBSCRIBE_STATE = "refresh_subscribe_state";
    public final static String REFRESH_LIST_SUBSCRIBE_STATE = "refresh_list_subscribe_state";
    /**
     * The three theme tags are plain uppercase words, with THEME_APPLY kept separate from the two
     * theme names.
     */
    public final static String THEME_DEFULT = "THEME_DEFULT";
    public final static String THEME_DARK = "THEME_DARK";
    public final static String THEME_APPLY = "THEME_APPLY";
    public final static String WEATHER_CHANGE_CITY = "weather_change_city";//更改城市
    public final static String FRESH_CITYNAME = "fresh_cityName";//刷新城市名称
    public final static String READ_NEWS_FLOAT_WINDOW_CLOSE = "readNewsFloatWindowClose";//悬浮窗关闭

    //EventBus模块业务分类 start
    public static final String EVENT_WEB_SIGN = "web";//web有关
    public static final String EVENT_TL_SIGN = "tlwallet";//钱包有关
    public static final String READ_NEWS_SIGN = "readNewsService";//听新闻有关
    public static final String APPOINTMENT_SIGN = "appointment_sign";//预约
    public static final String FLOAT_OPEN_SIGN = "float_view_open";
    public static final String FLOAT_TAKE_BACK_SIGN = "float_open_take_back_sign";//悬浮按钮拖动位置回到一半大小一直在侧边
    public static final String SHARE_SUCCESS_SIGN = "share_success_sign";
    public static final String SHARE_ERROR_SIGN = "share_error_sign";
    public static final String MAIN_TAB_CHANGE_SIGN = "main_tab_change_sign";//底部导航tab切换
    public static final String INFO_TAB_CHANGE_SIGN = "info_tab_change_sign";//资源整合模块 / 子tabhost切换
    public static final String PERMISSION_SIGN_GRANTED = "permission_sign_granted";//权限申请成功
    //圈子3 关注 状态通信
    public static final String COMMUNITY3_ATTENTION_SIGN = "community3_attention_sign";
    public static final String COMMUNITY3_ATTENTION_ACTION = "community3_attention_action";
    //EventBus模块业务分类 end


    //action 区分不同的操作 start
    public static final String ACTION_TL_START_LOADING = "tlwallet_start_loading";
    public static final String ACTION_TL_DISMISS_LOADING = "tlwallet_dismiss_loading";
    public static final String APPOINTMENT_REFRESH_ACTION = "appointment_refresh";
    public static final String ACTION_APPOINTMENT_CANCEL = "appointment_cancel";
    public static final String FLOAT_OPEN_ACTION = "float_open_action";
    public static final String ACTION_WEB_BACK = "action_web_back";
    public static final String ACTION_WEB_GAME_EVENT = "action_web_gameEvent";
    public static final String ACTION_VERTICAL_VIDEO = "VERTICAL_VIDEO_PLAY";//竖屏视频播放
    public static final String INFO_TAB_CHANGE_ACTION = "info_tab_change_action";//资源整合模块 / 子tabhost切换
    public static final String MAIN_TAB_CHANGE_ACTION = "main_tab_change_action";//底部导航tab切换
    public static final String FLOAT_TAKE_BACK_ACTION = "float_open_take_back_action";//悬浮按钮拖动位置回到一半大小一直在侧边
    public static final String ACTION_TO_FLUTTER_HEALTHDATA = "to_flutter_health_data";//其他页面把数据传给health module
    //圈子3
    public static final String BROADCAST_EXPAND_PROGRAM_ACTION = "broadcast_expand_program_action";
    public static final String BROADCAST_EXPAND_PROGRAM_SIGN = "broadcast_expand_program_sign";
    public static final String BROADCAST_CREATE_COMMENT_ACTION = "broadcast_create_comment_action";
    public static final String BROADCAST_CREATE_COMMENT_SIGN = "broadcast_create_comment_sign";
    //圈子3
    //action 区分不同的操作 end

    //other
    public static final String PERMISSION_ACTION_GRANTED = "permission_action_granted";//权限申请成功
    public static final String SHARE_SUCCESS_ACTION = "share_success_action";
    public static final String SHARE_ERROR_ACTION = "share_error_action";
    /**
     * This uppercase tag and the lowercase login-out tag for the same kicked-offline case have
     * different values, so they are two separate events.
     */
    public static final String RONG_CLOUD_KICKED_OFFLINE_BY_OTHER_CLIENT = "RONG_CLOUD_KICKED_OFFLINE_BY_OTHER_CLIENT";

}
