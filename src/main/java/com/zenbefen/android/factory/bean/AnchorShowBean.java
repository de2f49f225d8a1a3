/*
 * Holds one live-show item as lists, detail screens and carousel activities use it: ids and
 * titles, status codes, counters, stream URLs, announcement, comment and logo settings,
 * goods-selling and ad links. Fields are filled only through setters, and almost every method is a
 * plain accessor. The derived accessors are isHasChild, isOpenLiveSell and getGoodsPicUrl. The
 * childs list nests further AnchorShowBean items, so one bean can carry a tree of sub-shows.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AnchorShowBean extends BaseBean {

    /**
     * Codes for time_status. -1 marks "no time state"; the other three follow the live,
     * not-started and ended codes noted on time_status_text.
     */
    public static final int TIME_STATUS_NONE = -1;
    public static final int TIME_STATUS_FORECAST = 0;
    public static final int TIME_STATUS_LIVE = 1;
    public static final int TIME_STATUS_VOD = 2;

    private String id;
    private String is_last;//是否是最后一页，1是0不是
    private String title;
    private String indexpic;
    /**
     * Numeric status is kept apart from status_text, and nothing in this class keeps the two in
     * step.
     */
    private int status;
    private String status_text;//0待开播，3正在直播，6已结束
    /**
     * Compare this against the TIME_STATUS_* constants. A bean whose setter was never called reads
     * 0, which equals TIME_STATUS_FORECAST rather than TIME_STATUS_NONE.
     */
    private int time_status;
    private String time_status_text;//直播事件状态（1正在直播0未开播2已经结束）
    private String is_recommend;//是否推荐 1 推荐，0不推荐

    private String anchorAuthentication;//主播身份认证

    //轮播活动数据接口的属性
    private String anchorId, anchorName, anchorAvatar;
    /**
     * The four live-notice values are stored as raw strings and are not interpreted here; a caller
     * decides what the show and type values mean.
     */
    private String live_notice_image;
    private String live_notice_video;
    private String live_notice_show;
    private String live_notice_type;

    /**
     * Both times stay unparsed strings, so ordering or formatting them needs conversion first.
     */
    private String start_time;
    private String create_time;
    private String chatroom_id;//融云房间Id
    /**
     * Paired with chatroom_id for the RongCloud chat room of this show; both are passed through
     * unchanged.
     */
    private String rongyun_token;
    /**
     * Category id and its display name, set independently of each other.
     */
    private String sort_id, sort_name;

    /**
     * Counters are kept as strings, so adding or comparing them requires parsing; a non-numeric
     * value fails at that point, not here.
     */
    private String share_num;//分享数
    private String watch_num;//观看数
    private String comment_num;//评论数
    private String reward_num;//打赏数
    private String user_id;//用户ID
    /**
     * An unset bean reads 0, which is neither of the two noted codes.
     */
    private int is_anchor;//1:普通用户；2：主播

    /**
     * Both the getter and the setter hand over the map reference itself, so a caller that edits
     * the returned map changes this bean's tips.
     */
    private HashMap<String, String> mirrorTips;

    private String fansNum;//粉丝数量
    private String anchorLevelIconUrl;//主播等级图标

    /**
     * An unset bean reads 0, which the note maps to an anonymous viewer.
     */
    private int anchorStatus;//观众身份类型(1:普通观众;0:匿名观众)

    private String share_url;
    private String brief;
    /**
     * Push and play URLs are separate: the push URL feeds the stream and the play URL watches it.
     * Either may be null if not set.
     */
    private String push_stream_url;
    private String play_stream_url;

    /**
     * Start and end are timestamp strings with no parsing or range check, so nothing here ensures
     * that start precedes end.
     */
    private String announcement_text, announcement_start_time, announcement_end_time;//公告内容、轮播开始时间（时间戳）、轮播结束时间（时间戳）

    /**
     * Boolean naming gives isRemind() and setRemind(), not getIsRemind.
     */
    private boolean isRemind; //预告开播提醒
    /**
     * Kept as the raw string; unlike isOpenLiveSell, no boolean helper exists for it.
     */
    private String allow_comment;//是否开启评论（0关闭，1开启）

    /**
     * Child items reuse this class, so each child can itself have children; see isHasChild.
     */
    private ArrayList<AnchorShowBean> childs;//子项目直播
    private String live_delivery_author;//直播稿件 作者
    private String live_delivery_goods_list;//直播稿件 商品列表

    /**
     * Defaults to true, so a bean never told otherwise treats comments as auto-approved.
     */
    private boolean isCommentAutoAudit = true;//评论是否自动通过审核 true 自动审核通过 false 评论需要人工审核

    /**
     * Logo display is off by default. When it is enabled without a position, logoPosition stays 1
     * (top right).
     */
    private boolean isOpenLogo = false;//是否启动 直播LOGO
    private int logoPosition = 1;//直播LOGO位置，1 右上角

    /**
     * Picture data for the live logo, returned whole by getLiveLogo.
     */
    private IndexPicBean liveLogo;
    private int is_care;//是否关注了主播 1 -> 关注 0 -> 未关
    /**
     * Raw flag string; isOpenLiveSell() turns it into a boolean.
     */
    private String isOpenLiveSell;//是否开启直播带货
    /**
     * No getter returns this bean itself; only its URL is exposed, through getGoodsPicUrl.
     */
    private IndexPicBean goodsIndexPic;//商品图
    private String goodsLink;//商品跳转链接

    private String scaleMode;//视频画面缩放模式

    private String  myOrderLink;//我的订单地址

    /**
     * Ad image URL and the link it opens, stored independently.
     */
    private String adUrl;//广告
    private String adOutlink;//广告跳转

    public String getLive_delivery_author() {
        return live_delivery_author;
    }

    public void setLive_delivery_author(String live_delivery_author) {
        this.live_delivery_author = live_delivery_author;
    }

    public String getLive_delivery_goods_list() {
        return live_delivery_goods_list;
    }

    public void setLive_delivery_goods_list(String live_delivery_goods_list) {
        this.live_delivery_goods_list = live_delivery_goods_list;
    }

    public ArrayList<AnchorShowBean> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<AnchorShowBean> childs) {
        this.childs = childs;
    }

    /**
     * False for both a null list and an empty one; for example, setChilds(new ArrayList<>()) still
     * gives false.
     */
    public boolean isHasChild() {
        return childs != null && childs.size() > 0;
    }

    public String getAnnouncement_text() {
        return announcement_text;
    }

    public void setAnnouncement_text(String announcement_text) {
        this.announcement_text = announcement_text;
    }

    public String getAnnouncement_start_time() {
        return announcement_start_time;
    }

    public void setAnnouncement_start_time(String announcement_start_time) {
        this.announcement_start_time = announcement_start_time;
    }

    public String getAnnouncement_end_time() {
        return announcement_end_time;
    }

    public void setAnnouncement_end_time(String announcement_end_time) {
        this.announcement_end_time = announcement_end_time;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getRongyun_token() {
        return rongyun_token;
    }

    public void setRongyun_token(String rongyun_token) {
        this.rongyun_token = rongyun_token;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPlay_stream_url() {
        return play_stream_url;
    }

    public void setPlay_stream_url(String play_stream_url) {
        this.play_stream_url = play_stream_url;
    }

    public String getPush_stream_url() {
        return push_stream_url;
    }

    public void setPush_stream_url(String push_stream_url) {
        this.push_stream_url = push_stream_url;
    }

    public String getIs_last() {
        return is_last;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public String getTime_status_text() {
        return time_status_text;
    }

    public void setTime_status_text(String time_status_text) {
        this.time_status_text = time_status_text;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public String getLive_notice_image() {
        return live_notice_image;
    }

    public void setLive_notice_image(String live_notice_image) {
        this.live_notice_image = live_notice_image;
    }

    public String getLive_notice_video() {
        return live_notice_video;
    }

    public void setLive_notice_video(String live_notice_video) {
        this.live_notice_video = live_notice_video;
    }

    public String getLive_notice_show() {
        return live_notice_show;
    }

    public void setLive_notice_show(String live_notice_show) {
        this.live_notice_show = live_notice_show;
    }

    public String getLive_notice_type() {
        return live_notice_type;
    }

    public void setLive_notice_type(String live_notice_type) {
        this.live_notice_type = live_notice_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getAnchorAuthentication() {
        return anchorAuthentication;
    }

    public void setAnchorAuthentication(String anchorAuthentication) {
        this.anchorAuthentication = anchorAuthentication;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap<String, String> getMirrorTips() {
        return mirrorTips;
    }

    public void setMirrorTips(HashMap<String, String> mirrorTips) {
        this.mirrorTips = mirrorTips;
    }

    public String getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(String allow_comment) {
        this.allow_comment = allow_comment;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public boolean isCommentAutoAudit() {
        return isCommentAutoAudit;
    }

    public void setCommentAutoAudit(boolean commentAutoAudit) {
        isCommentAutoAudit = commentAutoAudit;
    }

    public boolean isOpenLogo() {
        return isOpenLogo;
    }

    public void setOpenLogo(boolean openLogo) {
        isOpenLogo = openLogo;
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public void setLogoPosition(int logoPosition) {
        this.logoPosition = logoPosition;
    }

    public IndexPicBean getLiveLogo() {
        return liveLogo;
    }

    public void setLiveLogo(IndexPicBean liveLogo) {
        this.liveLogo = liveLogo;
    }

    public int getIs_care() {
        return is_care;
    }

    public void setIs_care(int is_care) {
        this.is_care = is_care;
    }

    /**
     * Raw value as set. Use isOpenLiveSell() for the yes/no check.
     */
    public String getIsOpenLiveSell() {
        return isOpenLiveSell;
    }

    /**
     * TextUtils.equals is null-safe, so an unset value gives false. Only the exact text "1"
     * counts: "1" gives true, while "true" or " 1" give false.
     */
    public boolean isOpenLiveSell() {
        return TextUtils.equals(isOpenLiveSell, "1");
    }

    public void setIsOpenLiveSell(String isOpenLiveSell) {
        this.isOpenLiveSell = isOpenLiveSell;
    }

    /**
     * Gives "" when no goods picture was set. Otherwise it returns whatever IndexPicBean.getUrl
     * returns, which is passed through unchecked.
     */
    public String getGoodsPicUrl() {
        return goodsIndexPic != null ? goodsIndexPic.getUrl() : "";
    }

    public void setGoodsIndexPic(IndexPicBean goodsIndexPic) {
        this.goodsIndexPic = goodsIndexPic;
    }

    public String getGoodsLink() {
        return goodsLink;
    }

    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(String scaleMode) {
        this.scaleMode = scaleMode;
    }

    public String getMyOrderLink() {
        return myOrderLink;
    }

    public void setMyOrderLink(String myOrderLink) {
        this.myOrderLink = myOrderLink;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdOutlink() {
        return adOutlink;
    }

    public void setAdOutlink(String adOutlink) {
        this.adOutlink = adOutlink;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getAnchorLevelIconUrl() {
        return anchorLevelIconUrl;
    }

    public void setAnchorLevelIconUrl(String anchorLevelIconUrl) {
        this.anchorLevelIconUrl = anchorLevelIconUrl;
    }
}
