/*
 * Carries one search result as mutable fields, mostly strings, each exposed through a plain getter
 * and setter. Many accessors, such as those for id, title, outlink, module_id and duration,
 * override methods declared in ItemBaseBean, so calls through an ItemBaseBean reference read and
 * write the private fields declared here. Results can nest: mask_word holds a list of further
 * SearchResultBean objects. toString prints a fixed subset of the fields.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 搜索结果Bean
 */
public class SearchResultBean extends ItemBaseBean {
    /**
     * The overriding accessors below read and write these private fields of this class, not
     * anything held in ItemBaseBean.
     */
    private String id;
    private String title;
    /**
     * Flags such as ishaveimg, ishavevideo and is_payment are strings, so any check on them must
     * compare text rather than numbers or booleans.
     */
    private String ishaveimg;//是否有图
    private String ishavevideo;//是否有视频
    private String img_url;//图片地址

    private String duration;
    private String catlog_content_url;//图集
    private String format_duration;

    private String video_url;//视频地址
    private String column_name;
    private String outlink;
    private String time;
    private String module_id;
    private String content_fromid;
    private String bundle_id;

    private String gender;
    private String user_name;
    private String avatar;

    private String org_name;
    private String is_con;
    //点赞数
    private String total_praise;
    //标签
    private String label;
    private String relation_id;
    private ArrayList<ImageData> images;

    //回复权限
    private String is_reply;//回复权限 1全部用户 -1 禁止所有用户 0vip用户
    /**
     * is_reply and is_anonymous keep their codes as strings, so "1", "0" and "-1" must be matched
     * as text; the setters accept any value without checking it.
     */
    private String is_anonymous;//是否允许匿名评论 1为允许 0为不允许
    private ImageData postAvatar;

    private ImageData postVideoPic;

    private String recId;
    private String is_payment;//是否付费

    //脱敏
    private String search_status;   // 0：正常，1：存在敏感词其中title脱敏，2：存在敏感词且title中包含敏感词或者音频文件大于MaxFileSize的，则整体屏蔽。
    /**
     * search_msg sits beside the string-coded search_status; neither setter checks its value or
     * updates the other.
     */
    private String search_msg;
    /**
     * A list of further SearchResultBean objects, so a result can contain results; it is stored
     * and returned by reference and is null until set.
     */
    private ArrayList<SearchResultBean> mask_word;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getOutlink() {
        return outlink;
    }

    @Override
    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    @Override
    public String getBundle_id() {
        return bundle_id;
    }

    @Override
    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    @Override
    public String getModule_id() {
        return module_id;
    }

    @Override
    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    @Override
    public String getContent_fromid() {
        return content_fromid;
    }

    @Override
    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIshaveimg() {
        return ishaveimg;
    }

    public void setIshaveimg(String ishaveimg) {
        this.ishaveimg = ishaveimg;
    }

    public String getIshavevideo() {
        return ishavevideo;
    }

    public void setIshavevideo(String ishavevideo) {
        this.ishavevideo = ishavevideo;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String getColumn_name() {
        return column_name;
    }

    @Override
    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }


    /**
     * viewType is the only primitive field, so it reads 0 rather than null until setViewType is
     * called; it is not printed by toString.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }


    public String getIs_con() {
        return is_con;
    }

    public void setIs_con(String is_con) {
        this.is_con = is_con;
    }

    public String getTotal_praise() {
        return total_praise;
    }

    public void setTotal_praise(String total_praise) {
        this.total_praise = total_praise;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * duration and format_duration are two independent strings; setting one does not compute or
     * change the other.
     */
    @Override
    public String getDuration() {
        return duration;
    }

    @Override
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * images is stored and returned by reference, so a caller changing the returned list changes
     * this bean's list too.
     */
    public ArrayList<ImageData> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageData> images) {
        this.images = images;
    }


    public String getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(String is_reply) {
        this.is_reply = is_reply;
    }

    public ImageData getPostAvatar() {
        return postAvatar;
    }

    public void setPostAvatar(ImageData postAvatar) {
        this.postAvatar = postAvatar;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public ImageData getPostVideoPic() {
        return postVideoPic;
    }

    public void setPostVideoPic(ImageData postVideoPic) {
        this.postVideoPic = postVideoPic;
    }

    /**
     * Prints only the twelve fields from id through bundle_id, each wrapped in single quotes, with
     * a null field shown as null; fields such as duration, images, viewType and the search status
     * fields are left out.
     */
    @Override
    public String toString() {
        return "SearchResultBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", ishaveimg='" + ishaveimg + '\'' +
                ", ishavevideo='" + ishavevideo + '\'' +
                ", img_url='" + img_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", column_name='" + column_name + '\'' +
                ", outlink='" + outlink + '\'' +
                ", time='" + time + '\'' +
                ", module_id='" + module_id + '\'' +
                ", content_fromid='" + content_fromid + '\'' +
                ", bundle_id='" + bundle_id + '\'' +
                '}';
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    @Override
    public String getFormat_duration() {
        return format_duration;
    }

    @Override
    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getIs_payment() {
        return is_payment;
    }

    public void setIs_payment(String is_payment) {
        this.is_payment = is_payment;
    }

    public ArrayList<SearchResultBean> getMask_word() {
        return mask_word;
    }

    public void setMask_word(ArrayList<SearchResultBean> mask_word) {
        this.mask_word = mask_word;
    }

    public String getSearch_status() {
        return search_status;
    }

    public void setSearch_status(String search_status) {
        this.search_status = search_status;
    }

    public String getSearch_msg() {
        return search_msg;
    }

    public void setSearch_msg(String search_msg) {
        this.search_msg = search_msg;
    }
}
