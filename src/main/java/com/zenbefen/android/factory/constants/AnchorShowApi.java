/*
 * Holds one public static final String for each operation named in its Chinese comment, grouped
 * loosely by anchor, room, comment, ranking and community-post features. The values are bare names
 * with no slash-separated prefix, unlike the path-style keys in ApiConstants. They mix camelCase,
 * snake_case and capitalised forms, so each must be matched character for character. Every field
 * is a compile-time constant, so the compiler copies its value into each class that reads it, and
 * an edited value reaches only classes compiled afterwards.
 */
package com.zenbefen.android.factory.constants;

/**
 * Field names do not always echo their values, so match on the value, not the name:
 * ANCHORSHOW_INVITE_QRCODE holds "shareUrlDefault", ANCHORSHOW_CHAT_ANNOUNCEMENT holds
 * "getConfigDetail", GET_TAB_LIST holds "zbx_sort" and WS_CLOUD_HOST holds "cloud_live_socket".
 * "shareUrlDefault" is also the last segment of BaseSetConstants.shareUrlDefault, but that value
 * carries a baseset/ prefix, so the two strings are not equal. Every value in this class is
 * distinct, so no two names stand for the same operation. Renaming a field changes only source
 * code, while editing a value changes the string that every caller uses.
 */
public class AnchorShowApi {
    // 新版广告
    public static final String ANCHORSHOW_AD_NEW = "anchor_ad_new";

    // 获取主播信息
    public static final String GET_ANCHOR_INFO = "AnchorInfo";

    //获取聊天室房间信息
    public static final String GET_CHATROOM_INFO = "ChatroomInfo";

    // 获取评论列表
    public static final String GET_COMMENT_LIST = "CommentList";

    //画板广告
    public static final String ANCHOR_ADVERTISEMENT = "anchor_advertisement";

    // 创建评论
    public static final String CREATE_COMMENT = "CreateComment";

    // 创建房间标准版标准版功
    public static final String GET_CREATE_ACTIVITY = "createActivity";

    // 房间后台
    public static final String GET_TAB_LIST = "zbx_sort";

    // 获取分类过滤列表
    public static final String GET_SORT_LIST = "getSortList";

    // 删除房间
    public static final String GET_DETELE_ACTIVITY = "deleteActivity";

    // 房间标准版标准版功能场次列表查询
    public static final String GET_ACTIVITY_LIST = "activityList";

    // 新版场次列表查询
    public static final String GET_ACTIVITY_NEW = "activityList_new";

    //获取场次详情
    public static final String GET_ACTIVITY_DETAIL = "getActivityDetail";

    //设置房间状态
    public static final String SET_ACTIVITY_TIMESTATUS = "setActivityTimeStatus";

    // 房间检索
    public static final String ZBX_SEARCH = "zbx_search";

    //获取直播间公告信息
    public static final String GET_ANNOUNCEMENT = "getAnnouncementList";

    //设置直播间公告信息
    public static final String CREATE_ANNOUNCEMENT = "createAnnouncement";

    //查询用户等级信息
    public static final String ANCHORSHOW_GET_MY_LEVEL = "getMyLevel";

    //增加用户经验值
    public static final String ANCHORSHOW_ADD_EXPERIENCE = "addExperience";

    //直播云端录播栏目显示
    public static final String ANCHORSHOW_CLOUD_LIVE_NOTICE = "cloudLiveNotice";

    //用户等级详情
    public static final String ANCHORSHOW_SHOW_LEVEL_RULE = "showLevelRule";

    //删除评论
    public static final String ANCHORSHOW_DELETE_COMMENT = "deleteComment";

    //邀请二维码
    public static final String ANCHORSHOW_INVITE_QRCODE = "shareUrlDefault";

    //验证禁言
    public static final String ANCHORSHOW_CHECK_USER_SILENCE = "checkUserSilence";

    //公告模式配置详情
    public static final String ANCHORSHOW_CHAT_ANNOUNCEMENT = "getConfigDetail";

    //websocket云端直播路径
    public static final String WS_CLOUD_HOST = "cloud_live_socket";

    //查询用户信息
    public static final String GET_USER_INFO = "getUserInfo";

    //验证主播身份，创建权限
    public static final String GET_VERIFY_ANCHOR = "verifyAnchor";

    //关注主播
    public static final String FOLLOW_ANCHOR = "anchor_care";

    //取消关注主播
    public static final String UNFOLLOW_ANCHOR = "anchor_cancelCare";

    //获取打赏记录
    public static final String REWARD_RECORD = "getRewardRecord";

    //主播用户打赏记录
    public static final String USER_REWARD_RECORD = "getUserRewardRecord";

    // 申请成为主播
    public static final String APPLY_FOR_ANCHOR = "apply_for_anchor";

    // 查询申请成为主播请求结果
    public static final String CHECK_ANCHOR_APPLY_STATUS = "check_anchor_apply_status";

    // 上传认证图片
    public static final String IDENTIFICATION_PIC_UPLOAD = "identification_pic_upload";

    // 获取主播人气排行榜
    public static final String ANCHOR_POPULARITY_RANK_LIST = "anchor_popularity_rank_list";

    // 获取主播收礼榜（直播总排行榜）
    public static final String ANCHOR_RECEIVED_REWARD_RANK_LIST = "anchor_received_reward_rank_list";

    // 获取我的人气排行榜信息
    public static final String MY_POPULARITY_RANK_INFO = "my_popularity_rank_info";

    // 获取我的收礼榜排名信息（即直播间内总排行）
    public static final String MY_RECEIVED_REWARD_RANK_INFO = "my_received_reward_rank_info";

    // 获取我的收礼榜本场排名信息（即直播间内本场排行）
    public static final String MY_RECEIVED_REWARD_RANK_PER_LIVE = "my_received_reward_rank_per_live";

    // 直播中收到的礼物列表
    public static final String RECEIVED_GIFT_LIST_IN_LIVE = "received_gift_list_in_live";

    // 获取主播粉丝列表
    public static final String ANCHOR_FANS_LIST = "anchor_fans_list";

    // 获取主播关注列表
    public static final String ANCHOR_IDOLS_LIST = "anchor_idols_list";

    // 更新直播间热度值
    public static final String UPDATE_HEART_COUNT = "updateHeartCount";

    // 点赞动态
    public static final String PRAISE_POST_IN_COMMUNITY_DETAIL = "praise_post_in_community_detail";

    // 获取评论列表（动态）
    public static final String GET_COMMENT_LIST_IN_COMMUNITY_DETAIL = "get_comment_list_in_community_detail";

    // 评论动态
    public static final String CREATE_COMMENT_TO_COMMUNITY_POST = "create_comment_to_community_post";

    // 获取动态列表
    public static final String GET_COMMUNITY_POST_LIST = "get_community_post_list";

    // 动态获取上传图片
    public static final String UPLOAD_POST_IN_COMMUNITY_POST_CREATE = "upload_post_in_community_post_create";

    // 获取动态详情
    public static final String GET_COMMUNITY_POST_DETAIL = "get_community_post_detail";

    // 动态发布视频
    public static final String UPLOAD_VIDEO_IN_COMMUNITY_POST_CREATE = "upload_video_in_community_post_create";

    //删除动态
    public static final String ANCHORSHOW_DELETE_POST = "anchorshow_delete_post";

    //获取评论未读数
    public static final String ANCHORSHOW_GET_UNREAD_COMMENT_COUNT = "getUnreadCommentCount";

    //获取全部评论列表
    public static final String ANCHORSHOW_GET_ALL_COMMENTS = "getAllComments";
}
