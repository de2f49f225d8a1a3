/*
 * Holds one contribution record as plain mutable fields, mostly strings, with a getter and setter
 * for each field and no validation, so whatever a caller or deserializer stores is returned
 * unchanged. It extends BaseBean, whose module id getter it overrides with a fixed key, and it is
 * Serializable so a whole instance, lists included, can be written out and restored. Only two
 * accessors derive anything: getDeviceName turns the literal text null into an empty string, and
 * getModule_id returns a constant instead of reading its field. Field declarations are spread
 * through the class, some after the methods that use them.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * When an instance is serialized, Java writes the fields inherited from BaseBean only if BaseBean
 * is itself Serializable, and every non-transient field type here, ImageData included, must be
 * serializable too.
 */
public class ContributeBean extends BaseBean implements Serializable {

    /**
     * Fixed at 1 so stored instances stay readable after fields are added or removed; without it
     * Java computes an id from the class shape and rejects older data with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The colour fields are kept as text exactly as given; none of them is parsed or checked in
     * this class.
     */
    private String color;
    private String wcolor;
    private String back_color;
    private String audited_color;
    private String zt_text;
    private String tel;
    private String status_name;
    private String day;
    private String year;
    private String status_text;
    private String unreviewed_color;
    /**
     * The only numeric status here, defaulting to 0 when never set; status_text, status_name and
     * zt_text are separate strings set on their own, and nothing in this class keeps them
     * consistent with this value.
     */
    private int status;
    private String sort_id;
    private String reply_tag;
    private String user_id;
    private String opinion;
    private String id;
    private String photolog;
    private String videolog;
    private String name;
    /**
     * picsList and picList, declared further down, are two independent string lists; each setter
     * stores the caller's list reference and each getter returns that same object, so a change
     * made on either side is seen by the other, and both are null until set.
     */
    private ArrayList<String> picsList;
    private String is_audio;
    private String duration;
    /**
     * Primitive flag that is false until set; its accessors are isSvideo and setSvideo.
     */
    private boolean isSvideo;
    private String create_time;
    /**
     * Holds ImageData objects rather than url strings, so serializing this bean also serializes
     * every element in the list.
     */
    private ArrayList<ImageData> picImageDataLists;//用于正常图片
    /**
     * False until setCollect is called; read through isCollect.
     */
    private boolean isCollect;

    private String is_top;
    private String is_accept;
    private String is_follow;
    private String is_follow_color;
    private String is_follow_text;
    private String satisfy;
    /**
     * Scores are held as text, so a caller that needs numbers must parse them and handle null or
     * non-numeric values itself.
     */
    private String satisfy_score;
    private String unsatisfy_score;
    private String pj;
    private String content_url;
    /**
     * The counters comm_num, click_num, likes and comments are strings as well; no method here
     * parses them or adds to them.
     */
    private String comm_num;
    private String reply;
    private String click_num;
    private String likes;
    private String comments;
    private String addr;
    private String update_time;
    private String sj_dept;
    private String contacts_title;
    private String contacts_phone;
    private String contacts_creator;
    private String contacts_extend;
    /**
     * Read through getDeviceName, which filters the literal text null but keeps every other value
     * as stored.
     */
    private String deviceName;
    /**
     * Returns the int _id declared further down, which is 0 when set_id was never called; Java
     * lets a method use a field declared later in the class body.
     */
    public int get_id() {
        return _id;
    }

    /**
     * member_id and user_id are separate fields; no accessor falls back from one to the other.
     */
    private String member_id;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getReply_tag() {
        return reply_tag;
    }

    public void setReply_tag(String reply_tag) {
        this.reply_tag = reply_tag;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnreviewed_color() {
        return unreviewed_color;
    }

    public void setUnreviewed_color(String unreviewed_color) {
        this.unreviewed_color = unreviewed_color;
    }

    public String getBack_color() {
        return back_color;
    }

    public void setBack_color(String back_color) {
        this.back_color = back_color;
    }

    public String getAudited_color() {
        return audited_color;
    }

    public void setAudited_color(String audited_color) {
        this.audited_color = audited_color;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }

    public String getContacts_title() {
        return contacts_title;
    }

    public void setContacts_title(String contacts_title) {
        this.contacts_title = contacts_title;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public String getContacts_creator() {
        return contacts_creator;
    }

    public void setContacts_creator(String contacts_creator) {
        this.contacts_creator = contacts_creator;
    }

    public String getContacts_extend() {
        return contacts_extend;
    }

    public void setContacts_extend(String contacts_extend) {
        this.contacts_extend = contacts_extend;
    }

    public boolean isSvideo() {
        return isSvideo;
    }

    public void setSvideo(boolean svideo) {
        isSvideo = svideo;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getWcolor() {
        return wcolor;
    }

    public void setWcolor(String wcolor) {
        this.wcolor = wcolor;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes images
     * changes this bean's state.
     */
    public ArrayList<ImageData> getPicImageDataLists() {
        return picImageDataLists;
    }

    public void setPicImageDataLists(ArrayList<ImageData> picImageDataLists) {
        this.picImageDataLists = picImageDataLists;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_follow_color() {
        return is_follow_color;
    }

    public void setIs_follow_color(String is_follow_color) {
        this.is_follow_color = is_follow_color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSatisfy() {
        return satisfy;
    }

    public void setSatisfy(String satisfy) {
        this.satisfy = satisfy;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSatisfy_score() {
        return satisfy_score;
    }

    public void setSatisfy_score(String satisfy_score) {
        this.satisfy_score = satisfy_score;
    }

    public String getUnsatisfy_score() {
        return unsatisfy_score;
    }

    public void setUnsatisfy_score(String unsatisfy_score) {
        this.unsatisfy_score = unsatisfy_score;
    }

    public String getIs_follow_text() {
        return is_follow_text;
    }

    public void setIs_follow_text(String is_follow_text) {
        this.is_follow_text = is_follow_text;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Width and height of the ratio are kept as text; nothing here parses them or checks that both
     * are present.
     */
    private String ratioWidth;


    private String ratioHeight;
    public String getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(String ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public String getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(String ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getSj_dept() {
        return sj_dept;
    }

    public void setSj_dept(String sj_dept) {
        this.sj_dept = sj_dept;
    }

    public String getPj() {
        return pj;
    }

    public void setPj(String pj) {
        this.pj = pj;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * This int _id is a different value from the String id field: set_id and get_id address this
     * one, setId and getId the other.
     */
    private int _id;

    /**
     * Writes module_id, but getModule_id below returns a constant, so no getter in this class
     * hands the stored value back.
     */
    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZt_text() {
        return zt_text;
    }

    public void setZt_text(String zt_text) {
        this.zt_text = zt_text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    /**
     * Returns the stored ImageData object, or null when setAvatarUrl was never called.
     */
    public ImageData getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(ImageData avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    /**
     * These fields are declared after the accessors that use them; where a field sits in the class
     * body has no effect in Java.
     */
    private String module_id;
    private String title;
    private String dname;
    private String brief;
    private String userName;
    private String indexPic;
    private String audit;
    private String text;
    private String videoUrl;
    private ArrayList<String> picList;//图片列表
    private String videoSource;
    private String videoImgUrl;
    private String client;
    private String videoAspect;
    private ImageData avatarUrl;
    private String nickName;
    private String support_num;
    private String is_support;
    /**
     * Anonymity is stored as text; any comparison against particular values is left to callers.
     */
    private String ifAnonymous;
    private String publish_time;

    //详细投稿需要字段
    private String mouth;//picture
    private String duration_format;//video
    private String poster_img;

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * TextUtils.equals is null-safe, so a null name comes back as null, "null" or "Null" comes
     * back as "", and other spellings such as "NULL" pass through unchanged; callers must still
     * handle a null result.
     */
    public String getDeviceName() {
        if(TextUtils.equals(deviceName, "null")||TextUtils.equals(deviceName, "Null")) {
            return "";
        }
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDuration_format() {
        return duration_format;
    }

    public void setDuration_format(String duration_format) {
        this.duration_format = duration_format;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * Static accessor for the constant 1L; it belongs to the class, not to any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up through getPicList.
     */
    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoAspect() {
        return videoAspect;
    }

    public void setVideoAspect(String videoAspect) {
        this.videoAspect = videoAspect;
    }


    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getVideolog() {
        return videolog;
    }

    public void setVideolog(String videolog) {
        this.videolog = videolog;
    }

    public String getPhotolog() {
        return photolog;
    }

    public void setPhotolog(String photolog) {
        this.photolog = photolog;
    }

    public ArrayList<String> getPicsList() {
        return picsList;
    }

    /**
     * The pics_list argument is stored without copying and is unrelated to picList.
     */
    public void setPicsList(ArrayList<String> pics_list) {
        this.picsList = pics_list;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getIs_support() {
        return is_support;
    }

    public void setIs_support(String is_support) {
        this.is_support = is_support;
    }

    public String getIfAnonymous() {
        return ifAnonymous;
    }

    public void setIfAnonymous(String ifAnonymous) {
        this.ifAnonymous = ifAnonymous;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    /**
     * Overrides the BaseBean getter with the fixed key "contribute" for every instance, so the
     * value written by setModule_id never reaches callers of this method.
     */
    @Override
    public String getModule_id() {
        return "contribute";
    }
}
