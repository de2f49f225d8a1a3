/*
 * Lists the identifier strings for share targets and share-panel function buttons, one string per
 * entry.
 */
package com.zenbefen.android.factory.constants;

public class SharePlatform {
    /**
     * These fields are static but not final, so any code can reassign them at runtime and every
     * later reader sees the new value. Because they are not constant expressions, they also cannot
     * serve as switch case labels.
     */
    public static String SHARE_WEIXINTIMELINE = "weiXinTimeline";// 微信朋友圈
    public static String SHARE_WEIXINFRIEND = "weiXinFriend";//微信朋友
    public static String SHARE_SINA = "sina";// 新浪微博
    public static String SHARE_QQ = "qq";// QQ好友
    public static String SHARE_QQZONE = "qqZone";// QQ空间
    public static String SHARE_MESSAGE = "message";// 短信
    public static String SHARE_EMAIL = "email";// 邮件
    public static String SHARE_FACEBOOK = "facebook";// FaceBook
    public static String SHARE_DINGTALK = "dingtalk";// DINGTALK
    public static String SHARE_LINE = "line";
    public static String SHARE_BRIGHTNESS = "bright";// 日夜
    public static String SHARE_SCREENSHOT = "newsScreenshot";// 截屏
    public static String SHARE_FONT = "font";// 字体
    public static String SHARE_COLLECTION = "collection";// 收藏
    public static String SHARE_NIGNTMODE = "nightMode";// 夜间模式
    public static String SHARE_REPORT = "report";// 报料
    public static String SHARE_PICTURE = "picture";// 图片
    public static String SHARE_POSTER = "poster";// 海报
    public static String SHARE_ID_CARD = "idCard";// 身份证
    /**
     * SHARE_NEW_REPORT ("new_report") and SHARE_REPORT ("report") are separate identifiers, so
     * code that handles one does not match the other.
     */
    public static String SHARE_NEW_REPORT = "new_report";// 加强版的报料
    public static String SHARE_COPYLINK = "copylink";// 复制链接
    public static String SHARE_VOICE = "voice";//  语音朗读
    public static String SHARE_DELETE = "delete";// 删除
    public static String SHARE_DOWNLOAD = "download";// 下载
}
