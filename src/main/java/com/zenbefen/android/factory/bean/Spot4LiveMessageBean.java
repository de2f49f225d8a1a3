/*
 * Holds one message as received: its id, content, type, author, time and status values, a set of
 * reply_* fields, goods_* and topic_* values, location fields and zan, almost all as strings.
 * avatar and the picture fields are ImageData, ipAddress is an IpAddressBean and is_reporter is an
 * int. Values go in through setters and come out through getters unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class Spot4LiveMessageBean implements Serializable {
    private String id;
    private String content;
    private String type;
    private String user_id;
    private String user_name;
    private String create_time;
    private String goods_id;
    /**
     * The author picture is an ImageData object, while reply_user_avatar below is a plain string;
     * the two are set separately.
     */
    private ImageData avatar;
    private String tid;
    private String thid;
    private String status;
    /**
     * is_top, is_flag, is_rank and is_admin are strings, so each flag value is kept as text and
     * never turned into a boolean here.
     */
    private String is_top;
    private String tag_id;
    private String is_flag;
    private String is_rank;
    /**
     * The reply_* fields stand apart from the message's own fields. Nothing here links reply_id to
     * id or fills one set from the other.
     */
    private String reply_id;
    private String reply_user_id;
    private String reply_user_name;
    private String reply_user_avatar;
    private String belong_to;
    /**
     * The raw ip string is kept alongside ipAddress, an IpAddressBean, and the two are set
     * independently.
     */
    private String ip;
    /**
     * The coordinates are strings, so they keep whatever precision and format they arrived with;
     * no numeric conversion or range check is done.
     */
    private String baidu_longitude;
    private String baidu_latitude;
    private String address;
    private String is_admin;
    /**
     * Reading zan as a number means parsing it, and Integer.parseInt throws NumberFormatException
     * for null or non-digit text.
     */
    private String zan;
    private String site_id;
    /**
     * goods_num, goods_value and maryane_total are strings too. Sums or comparisons need parsing
     * first, since as text "9" sorts after "10".
     */
    private String goods_num;
    private String goods_value;
    private String maryane_total;
    private String goods_title;
    private String topic_title;
    private String reply_create_time;
    private String reply_content;
    private String reply_goods_id;
    private String reply_goods_num;
    private String topic_prefix;
    private String status_text;
    /**
     * A formatted time kept as its own string. Setting create_time does not update it, so the two
     * can differ.
     */
    private String create_time_format;
    /**
     * The only int among the plain fields, so it reads 0 when never set, while the string fields
     * read null.
     */
    private int is_reporter;
    private IpAddressBean ipAddress;
    private ImageData goods_img;
    private ImageData topic_indexpic;
    private ImageData reply_goods_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setThid(String thid) {
        this.thid = thid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setIs_flag(String is_flag) {
        this.is_flag = is_flag;
    }

    public void setIs_rank(String is_rank) {
        this.is_rank = is_rank;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public void setReply_user_avatar(String reply_user_avatar) {
        this.reply_user_avatar = reply_user_avatar;
    }

    public void setBelong_to(String belong_to) {
        this.belong_to = belong_to;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setBaidu_longitude(String baidu_longitude) {
        this.baidu_longitude = baidu_longitude;
    }

    public void setBaidu_latitude(String baidu_latitude) {
        this.baidu_latitude = baidu_latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public void setMaryane_total(String maryane_total) {
        this.maryane_total = maryane_total;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setReply_create_time(String reply_create_time) {
        this.reply_create_time = reply_create_time;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_goods_id(String reply_goods_id) {
        this.reply_goods_id = reply_goods_id;
    }

    public void setReply_goods_num(String reply_goods_num) {
        this.reply_goods_num = reply_goods_num;
    }

    public void setTopic_prefix(String topic_prefix) {
        this.topic_prefix = topic_prefix;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public void setIs_reporter(int is_reporter) {
        this.is_reporter = is_reporter;
    }

    public void setIpAddress(IpAddressBean ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setGoods_img(ImageData goods_img) {
        this.goods_img = goods_img;
    }

    public void setTopic_indexpic(ImageData topic_indexpic) {
        this.topic_indexpic = topic_indexpic;
    }

    public void setReply_goods_img(ImageData reply_goods_img) {
        this.reply_goods_img = reply_goods_img;
    }
}
