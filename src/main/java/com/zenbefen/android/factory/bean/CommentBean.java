/*
 * Models one comment decoded with Gson, holding author, text, counts and nested replies, plus a
 * few flags for display state. Replies form a tree: ReplyBean holds a single comment of the same
 * type and replies holds a list of children. Except for the two ip-address fields, which are
 * renamed with @SerializedName, Gson's default naming maps each JSON key to the field of the same
 * name. Apart from getLikeNum, which turns an empty count into "0", the accessors store and return
 * values unchanged.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    /**
     * Fixing this at 1L keeps serialized copies readable after compatible field changes; changing
     * the value makes older copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String author;
    private String content;
    private String contentID;
    private String id;
    private String fid;
    private String memberId;
    /**
     * pubTime, created_at and create_time are three separate time strings; each getter returns
     * only its own field, with no fallback between them.
     */
    private String pubTime;
    private String created_at;
    private String create_time;
    /**
     * Capitalized, so under Gson's default naming its JSON key is "ReplyBean", not "replyBean";
     * renaming the field changes the key it is read from.
     */
    private CommentBean ReplyBean;
    private String title;
    private String userID;
    private String userName;
    private String founder_member_level;
    private String reply_member_level;
    private String member_medals;
    private String be_commenter_avatar;
    private String be_commenter_name;
    private String be_commenter_id;
    private String avatar;
    private String nickName;
    private String ori_title;
    private String ori_content;
    private String ori_username;
    private String tablename;
    private String ori_useful;
    private String floor;
    private String client_url;
    private String is_praise;//是否已赞
    /**
     * Filled only by setPraise or a JSON key "isPraise"; nothing in this class derives it from
     * is_praise, so a caller must do that conversion itself.
     */
    private boolean isPraise;//转换为布尔值 以判断是否赞过
    /**
     * The only count held as an int, so it reads 0 when absent, while the String counts read null.
     */
    private int total;
    private String likeNum;//点赞总数
    private String replyNum;
    private String useful;
    private String state;
    private String address;
    private String mod_uniqueid;
    private String app_uniqueid;
    private String cmid;
    private String ori_release_time;
    /**
     * isExpendComment, isExpand and expandString are not transient, so both Gson and Java
     * serialization carry them like the server fields.
     */
    private boolean isExpendComment;
    /**
     * Gson reads this field from the JSON key "ori_ip_address" instead of "mOriIpAddress"; when it
     * is non-null, Java serialization of the bean needs IpAddressBean to be serializable.
     */
    @SerializedName("ori_ip_address")
    private IpAddressBean mOriIpAddress;
    /**
     * Child comments of the same type, so a thread can nest to any depth; it stays null, not
     * empty, when never set, and under Java serialization the list's own class must be
     * serializable too.
     */
    private List<CommentBean> replies;
    /**
     * Kept apart from likeNum; unlike getLikeNum, getPraiseNum returns null when the value is
     * unset.
     */
    private String praiseNum;//点赞数量
    private boolean isExpand;//是否展开子评论
    private String expandString;//评论详情的一些字符串

    /**
     * Gson reads this from the JSON key "ip_address"; the same serializability rule as
     * mOriIpAddress applies.
     */
    @SerializedName("ip_address")
    private IpAddressBean mIpAddress;

    public String getExpandString() {
        return expandString;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpandString(String expandString) {
        this.expandString = expandString;
    }

    public boolean isExpendComment() {
        return isExpendComment;
    }

    public void setExpendComment(boolean expendComment) {
        isExpendComment = expendComment;
    }

    public List<CommentBean> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentBean> replies) {
        this.replies = replies;
    }

    public String getOri_release_time() {
        return ori_release_time;
    }

    public void setOri_release_time(String ori_release_time) {
        this.ori_release_time = ori_release_time;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getUseful() {
        return useful;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * An ordinary String field declared mid-class; its accessors follow below.
     */
    private String totalComment;

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getContentID() {
        return contentID;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public CommentBean getReplyBean() {
        return ReplyBean;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public String getTitle() {
        return title;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getFounder_member_level() {
        return founder_member_level;
    }

    public String getReply_member_level() {
        return reply_member_level;
    }

    public String getMember_medals() {
        return member_medals;
    }

    public String getBe_commenter_avatar() {
        return be_commenter_avatar;
    }

    public String getBe_commenter_name() {
        return be_commenter_name;
    }

    public String getBe_commenter_id() {
        return be_commenter_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setReplyBean(CommentBean replyBean) {
        ReplyBean = replyBean;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFounder_member_level(String founder_member_level) {
        this.founder_member_level = founder_member_level;
    }

    public void setReply_member_level(String reply_member_level) {
        this.reply_member_level = reply_member_level;
    }

    public void setMember_medals(String member_medals) {
        this.member_medals = member_medals;
    }

    public void setBe_commenter_avatar(String be_commenter_avatar) {
        this.be_commenter_avatar = be_commenter_avatar;
    }

    public void setBe_commenter_name(String be_commenter_name) {
        this.be_commenter_name = be_commenter_name;
    }

    public void setBe_commenter_id(String be_commenter_id) {
        this.be_commenter_id = be_commenter_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOri_title() {
        return ori_title;
    }

    public void setOri_title(String ori_title) {
        this.ori_title = ori_title;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getOri_useful() {
        return ori_useful;
    }

    public void setOri_useful(String ori_useful) {
        this.ori_useful = ori_useful;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns "0" when likeNum is null or empty, so callers can show or parse it without a null
     * check; for example "" gives "0" and "15" gives "15", while a non-numeric value is returned
     * as it is.
     */
    public String getLikeNum() {
        return TextUtils.isEmpty(likeNum) ? "0" : likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public IpAddressBean getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(IpAddressBean ipAddress) {
        mIpAddress = ipAddress;
    }

    public IpAddressBean getOriIpAddress() {
        return mOriIpAddress;
    }

    public void setOriIpAddress(IpAddressBean ipAddress) {
        mOriIpAddress = ipAddress;
    }

    /**
     * A static getter for the serialVersionUID constant; it touches no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
