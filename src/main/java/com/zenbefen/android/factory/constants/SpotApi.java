/*
 * Names the request identifiers and action strings used by the live, circle and spot features. Per
 * their comments, many values are endpoint names joined to a base path, and the rest are action or
 * key names. Several constants share one value, so code that branches on the string cannot tell
 * which constant produced it. Changing such a literal in one place leaves its twins unchanged. All
 * are compile-time constants inlined into callers.
 */
package com.zenbefen.android.factory.constants;

public class SpotApi {

    public static final String SPOT_NEW_LIST = "spot_new_list";
    public static final String ZB_NEWS = "zb_news";
    public static final String ZB_SLIDE = "zb_slide";

    public static final String RFESHLIST = "freshList";
    public static final String RFESHCOMMENT = "freshComment";
    public static final String RFESHHotBtn = "freshHotBtn";
    /**
     * BRACTION and REFRESH are action strings, not endpoint names. Spot_Scene_Updata and
     * Spot_Index_Updata differ only after Spot_, so a match on one never fires for the other.
     */
    public static final String BRACTION = "Spot_Scene_Updata";
    public static final String REFRESH = "Spot_Index_Updata";//更新首页线程的action

    public static final String REFRESH_SPOT_PROGRAM = "refresh_spot_program";//更新节目单列表的action

    /**
     * The _PLUS suffix appears only in these field names; none of the four values contains it.
     */
    public static final String GET_SPOT_TV_HOT_CHANNELS_PLUS = "Spot_TV_Get_Hot_Channels";
    public static final String GET_SPOT_TV_SLIDE_PLUS = "Spot_TV_Get_Slide";
    public static final String GET_SPOT_TV_CONTENT_LIST_PLUS = "Spot_TV_Get_Content_List";
    public static final String GET_SPOT_TV_CONTENT_CHANGE_PLUS = "Spot_TV_Get_Content_Change";
    public static final String SPOTCOMMONBARRAGE = "spotCommonBarrage";
    public static final String GET_HOTLIVE_PERMISSION = "plus_get_live_report_right";

    // get调 .../thread           生活圈对应的接口
    public static final String thread = "thread";
    // get调 .../thread_detail    生活圈详情接口
    public static final String thread_detail = "thread_detail";
    // get调 .../tuwenol          朋友圈接口
    public static final String tuwenol = "tuwenol";
    // get调 .../tuwenol_detail   朋友圈详情接口
    public static final String tuwenol_detail = "tuwenol_detail";
    /**
     * Unlike tuwenol_detail above, this value carries an api/ prefix, so joining it to the same
     * base yields a different, longer path.
     */
    public static final String API_TUWENOL_DETAIL = "api/tuwenol_detail";
    // get调 .../tuwenol_comment  朋友圈的评论 列表接口
    public static final String tuwenol_comment = "tuwenol_comment";
    // get调 .../comment          生活圈的评论 列表接口
    public static final String comment = "comment";
    // get调 .../create_thread    发布信息接口
    public static final String create_thread = "create_thread";
    // get调 .../tuwenol_node     点赞/取消赞 接口
    public static final String tuwenol_node = "tuwenol_node";
    public static final String REPORT_CREATE = "report_create";//报料
    public static final String REPORT_REASON = "report_reason";//举报原因列表

    // get调 .../getWebSocketUrl    专区-获取直播socket连接地址
    public static final String getWebSocketUrl = "getWebSocketUrl";
    // get调 .../bigLiveList    专区-直播列表
    public static final String BIG_LIVELIST = "bigLiveList";
    // get调 .../tuwenol_thread    专区-直播详情的直播评论列表
    public static final String TUWENOL_THREAD = "tuwenol_thread";

    public static final String TUWENOL_DELETE = "tuwenol_delete";//便民服务用到了（删除列表数据）
    public static final String TUWENOL_FORWARD = "tuwenol_forward";//详情
    public static final String TUWENOL_MEMBER_INFO = "tuwenol_member_info";//vip直播，这边关注需要用到
    public static final String TUWENOL_CHECK_FAV = "tuwenol_check_fav";
    public static final String TUWENOL_TOPIC_CREATE = "tuwenol_topic_create";
    public static final String TUWENOL_ALL_CHANNEL = "tuwenol_all_channel";
    /**
     * The same string is also assigned to LIVE_INTERACT and LIVE_GIFT_SEND, so all three constants
     * name one endpoint, and editing this literal alone leaves the other two unchanged.
     */
    public static final String TUWENOL_COMMENT_CREATE = "tuwenol_comment_create";

    // get调 .../live_room_list 专区-直播间列表
    public static final String LIVE_ROOM_LIST = "live_room_list";
    // get调 .../live_room_details 专区-直播间详情
    public static final String GET_LIVE_ROOM_DETAILS = "live_room_details";// 获取直播间详情
    /**
     * The field starts with LIVE_ but the value starts with tuwenol_, so a search by value finds
     * it among the tuwenol endpoints.
     */
    public static final String LIVE_HAS_NEW_MESSAGE = "tuwenol_hasNewMessage";//专区直播详情，是否有新消息

    public static final String GET_LIVE_ROOM_ONLINE_INFO = "live_room_get_online_info";//获取在线用户和直播热度
    public static final String GET_LIVE_ROOM_CONTENT = "live_room_content";// 获取直播间内容

    public static final String get_tuwenol_sort="get_tuwenol_sort";
    public static final String tuwenol_home_sort="tuwenol_home_sort";

    public static final String tuwenol_interact="tuwenol_interact";//部门直播和专区直播交互
    public static final String TUWENOL_MY_THREAD="tuwenol_my_thread";//个人中心列表
    public static final String TUWENOL_RED_POINT="tuwenol_red_point";//个人中心列表，是否显示小红点
    public static final String TUWENOL_THREAD_AUDIT="tuwenol_thread_audit";//专题下面修改状态

    /**
     * These three values are identical to their field names, including the mixed case of
     * limiteWallet and sendWallet.
     */
    public static final String topay="topay";
    public static final String limiteWallet="limiteWallet";
    public static final String sendWallet="sendWallet";
    //直播列表链接 (简单版)
    public static final String LIVE_SPOT_LIST  = "live_spot_list";
    //  获取已预约过该直播的人数
    public static final String LIVE_SPOT_COUNT ="live_spot_count";
    // 顶部图片
    public static final String LIVE_SPOT_SILDE ="top_pic";
    
    //圈子点赞/取消赞 接口
    public static final String LIVE_THREAD = "thread";
    //发布评论
    public static final String LIVE_COMMENT = "comment";
    //转发
    public static final String LIVE_INTERACT = "tuwenol_comment_create";
    /**
     * LIVE_THREAD, LIVE_COMMENT and LIVE_INTERACT above reuse the values of thread, comment and
     * TUWENOL_COMMENT_CREATE. Each pair therefore reaches the same endpoint, and string comparison
     * cannot separate them.
     */
    public static final String LIVE_DETAIL_RELATED = "related_video";

    //上传评论的位置视频的进度
    public static final String POSITION = "position";
    //定时器更新慢直播的总数
    public static final String SLOW_LIVE = "slow_live";
    //热门推荐的更多
    public static final String  MORE_HANDPICK_LIVE_DATA="more_handpick_live_data";
    //定时器更新热门推荐的的总数
    public static final String  handpick_live_data="handpick_live_data";
    //推荐订阅
    public static final String  RECOMMEND_SUBSCRIBE_THREE="recommend_subscribe_three";

    public static final String GET_DETAIL_PLUS = "get_detail_plus";  //公共直播详情

    public static final String GET_NOTICE_TIMELIST_BIG_LIVELIST = "get_notice_time_list_bigLiveList";//通知二级列表bigLiveList接口
    public static final String GET_NOTICE_TIMELIST_PLUS = "get_notice_time_list_plus";//通知二级列表live_spot_list接口

    public static final String GET_LIVE_LIST_AMI = "get_ami_live_list";//AMI直播列表接口
    public static final String GET_LIVE_BACK_AMI = "get_ami_live_back_list";//AMI直播回看列表接口
    public static final String GET_NEWS_TURN_LIST = "get_news_turn_list";//资讯转发接口

    public static final String GET_MYSUBSCRIBE_LIST_PLUS = "get_mysubscribe_list_plus";//我订阅的栏目列表的接口
    public static final String SPOT_NOTICE_REMIND = "spot_notice_remind";//通知提醒，添加提醒



    public static final String COMMENT_ZAN = "tuwenol_comment_zan";//用户点赞
    public static final String LIVE_GIFT_LIST = "tuwenol_get_gift_list";//用户礼物列表
    public static final String LIVE_START_SHOW_GIFT_LIST = "tuwenol_get_startshow_gift_list";//明星秀礼物列表
    /**
     * This repeats tuwenol_comment_create, so sending a gift and creating a comment share one
     * endpoint, and whatever tells them apart lies outside this string.
     */
    public static final String LIVE_GIFT_SEND = "tuwenol_comment_create";//用户送礼物和开嗨
    /**
     * MemberGroup is the one field in this block named in mixed case rather than upper case, so
     * reference it exactly as written.
     */
    public static final String MemberGroup = "tuwenol_member_group";//用户禁言
    public static final String XIN = "tuwenol_xin";//用户送心
    public static final String XIN_NUMBER = "tuwenol_get_xin_number";//获取送心数量
    public static final String GET_SUBSCRIBE_RECOMMEND_PLUS = "get_subscribe_recommend_plus";//推荐关注接口

    public static final String GRAPHIC_SHORTCUT = "graphic_shortcut";//图文快捷操作栏
    public static final String GET_SPOTLIST_PLUS = "get_spotlist_plus";//公共直播列表
    public static final String GET_NOTICELIST_PLUS = "get_notice_list_plus";//通知列表
    public static final String GET_REPORT_MESSAGE = "get_report_message";//支持动态直播
    public static final String GET_HOTLIVE_RELATED = "get_hotlive_related";//获取相关直播
    public static final String GET_SUBJECT_LIST_PLUS = "get_subject_list_plus";//事实稿和分享在BBS的接口

    /**
     * The create and update endpoints for personal-page posts differ only in their final word, so
     * a wrong pick silently calls the other operation.
     */
    public static final String TUWENOL_THREAD_CREATE="tuwenol_thread_create";//个人主页发动态接口
    public static final String TUWENOL_THREAD_UPDATE="tuwenol_thread_update";//个人主页编辑动态接口


    public static final String SPOT_NEW_HEART_SYNC = "spot_new_heart_sync";//心跳同步

    /**
     * SET_, GET_ and RESET_CUSTOM_NICKNAME hold three distinct values, each sent as written.
     */
    public static final String SET_CUSTOM_NICKNAME = "set_custom_nickname";//设置自定义昵称
    public static final String GET_CUSTOM_NICKNAME = "get_custom_nickname";//获取自定义昵称
    public static final String RESET_CUSTOM_NICKNAME = "reset_custom_nickname";//修改自定义昵称

    /**
     * The field ends in _PLUS but the value get_subscribe_action does not; the value is the string
     * that is sent.
     */
    public static final String GET_SUBSCRIBE_ACTION_PLUS = "get_subscribe_action"; //订阅操作
    public static final String GET_STARSHOW_START_LIVE = "spot_star_show_start_live"; //开播
    public static final String GET_STARSHOW_END_LIVE = "spot_star_show_end_live"; //关播
    public static final String CHECK_PAY = "check_pay"; //检查支付状态
}
