/*
 * Holds one news-list entry as a flat set of fields. These cover ids and links, display text,
 * counts and flags kept as strings, ad and tracking values, subscription details, and nested lists
 * of child NewsBean items, child strings and NewsRollBean roll items. Each setter stores its
 * argument and each getter returns it unchanged; nothing derives one field from another or checks
 * a value. About half the fields, such as publish_time, author and the ad fields, have setters but
 * no getter in this class. Primitive flags start false and adPos starts at 0, so a bean filled
 * from partial data reports those defaults. With no serialVersionUID declared, adding or removing
 * a field changes the computed id, and data written by the earlier class shape then fails to read
 * with InvalidClassException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a news list as NewsJsonUtil reads it: articles, specials, ads, roll items and
 * their child lists.
 */
public class NewsBean implements Serializable {
    private String id;
    private String title;
    private String outlink;
    private String module_id;
    private String imgUrl;
    private String site_id;
    private String brief;
    /**
     * content_id is separate from id and content_fromid; the three are set independently and may
     * differ or be null.
     */
    private String content_id;
    private String publish_time;
    private String publish_user;
    private String source;
    private String cssid;
    private String content_fromid;
    private String sub_title;
    private String column_name;
    private String column_id;
    private String bundle_id;
    /**
     * isComment is text, not a boolean, so readers compare strings and must handle null.
     */
    private String isComment;
    private String author;
    /**
     * comment_num, click_num and later counts such as praise_num, tuji_num and shareNum are
     * strings. Any arithmetic or sorting on them needs parsing, and the caller must handle a null
     * or non-numeric value.
     */
    private String comment_num;
    private String click_num;
    private String slide_bakcolor;
    private String video;
    /**
     * child_datas keeps the caller's List of strings without copying, so later edits to that list
     * are seen here.
     */
    private List<String> child_datas;
    /**
     * slide and module are primitive flags. An item never set reports false, so false cannot tell
     * a plain item from one that was never filled in.
     */
    private boolean slide;
    private boolean module;
    /**
     * start_time and end_time are unparsed strings; nothing here checks that the end follows the
     * start.
     */
    private String start_time;
    private String end_time;
    private String column_info_name;
    private String tag;
    private String tagColor;
    /**
     * isTop and is_top are two distinct fields with separate setters. Setting one leaves the other
     * unchanged, so code reading a top flag must know which one was filled.
     */
    private String isTop;
    private String is_top;
    private String praise_count;
    private String content;
    /**
     * publish_time_stamp is stored apart from publish_time, and neither is derived from the other.
     */
    private String publish_time_stamp;
    private String create_user;
    private String main_column_id;
    private String keywords;
    private String praise_num;
    private String duanzi_is_praise;
    private String ori_url;
    private String isr;
    /**
     * The three is_have_content_ flags (tuji, video, audio) are separate strings, so any
     * combination of them, or none, may be set.
     */
    private String is_have_content_tuji;
    private String is_have_content_video;
    private String is_have_content_audio;
    private String content_url;
    private String is_top_color;
    private String is_bold;
    private String location_city;
    private String tuji_num;
    private String live_status;
    private String format_duration;
    /**
     * ip holds a plain string here, not an IpAddressBean, so no province or city comes with it.
     */
    private String ip;
    private String shareNum;
    private String editor;
    private String authorInfo;
    private String custom_topic_pic;
    private String custom_topic_title;
    private String tagTouchLink;
    private String subscribe_name;
    private String subscribe_logo;
    /**
     * imgWidth and imgHeight are strings, and aspect is kept as its own field rather than derived
     * from them. A caller computing a ratio must parse both; for example, "1280" and "720" give
     * 1280 / 720 = 16:9, while a null in either must be handled first.
     */
    private String imgWidth;
    private String imgHeight;
    private String duration;
    private String aspect;
    private String is_svideo;
    private String subscribe_siteId;
    /**
     * is_subscribe is a primitive boolean, while subscribe_name, subscribe_logo and
     * subscribe_siteId are strings. An unset bean therefore reports false with null details.
     */
    private boolean is_subscribe;
    private String content_type_info_name;
    /**
     * read starts false on every new bean. Nothing here persists it, so its value lasts only as
     * long as this object or a serialized copy of it.
     */
    private boolean read;
    /**
     * child_list_datas holds further NewsBean items, so entries can nest, and serializing a parent
     * writes every child. A child list that contains its parent forms a cycle, which Java
     * serialization writes as a back-reference.
     */
    private List<NewsBean> child_list_datas;
    /**
     * turn, roll, cycle and ad are independent primitive flags. More than one may be true at once;
     * nothing here enforces a single kind.
     */
    private boolean turn;
    private boolean roll;
    private boolean cycle;
    private boolean ad;
    private String ad_id;
    private String adv_duration;
    /**
     * imptracker and clktracker are stored as given; nothing here checks their format.
     */
    private String imptracker;
    private String clktracker;
    /**
     * adPos is an int and reads 0 until setAdPos is called, so 0 also stands for not set.
     */
    private int adPos;
    private String card_mark;
    /**
     * is_sunroof is the only boolean field with a getter here; its name produces the accessor
     * isIs_sunroof.
     */
    private boolean is_sunroof;
    private String sunroof_image;
    private String card_mark_color;
    /**
     * rollList is an ArrayList of NewsRollBean kept apart from child_list_datas, so roll entries
     * and nested NewsBean children live in different lists.
     */
    private ArrayList<NewsRollBean> rollList;
    private String is_original;
    private String is_output;
    private String column_info_index_pic;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setPublish_user(String publish_user) {
        this.publish_user = publish_user;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setSlide_bakcolor(String slide_bakcolor) {
        this.slide_bakcolor = slide_bakcolor;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setModule(boolean module) {
        this.module = module;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getMain_column_id() {
        return main_column_id;
    }

    public void setMain_column_id(String main_column_id) {
        this.main_column_id = main_column_id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public void setIsr(String isr) {
        this.isr = isr;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setIs_top_color(String is_top_color) {
        this.is_top_color = is_top_color;
    }

    public void setIs_bold(String is_bold) {
        this.is_bold = is_bold;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    public void setCustom_topic_pic(String custom_topic_pic) {
        this.custom_topic_pic = custom_topic_pic;
    }

    public void setCustom_topic_title(String custom_topic_title) {
        this.custom_topic_title = custom_topic_title;
    }

    public void setTagTouchLink(String tagTouchLink) {
        this.tagTouchLink = tagTouchLink;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public void setSubscribe_siteId(String subscribe_siteId) {
        this.subscribe_siteId = subscribe_siteId;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setContent_type_info_name(String content_type_info_name) {
        this.content_type_info_name = content_type_info_name;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Stores the list reference as given, so passing null clears the children and later edits by
     * the caller show up here.
     */
    public void setChild_list_datas(List<NewsBean> child_list_datas) {
        this.child_list_datas = child_list_datas;
    }

    public void setTurn(boolean turn) {
        this.turn = turn;
    }

    public void setRoll(boolean roll) {
        this.roll = roll;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAdv_duration(String adv_duration) {
        this.adv_duration = adv_duration;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public boolean isIs_sunroof() {
        return is_sunroof;
    }

    public void setIs_sunroof(boolean is_sunroof) {
        this.is_sunroof = is_sunroof;
    }

    public void setSunroof_image(String sunroof_image) {
        this.sunroof_image = sunroof_image;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    public void setRollList(ArrayList<NewsRollBean> rollList) {
        this.rollList = rollList;
    }

    public void setIs_original(String is_original) {
        this.is_original = is_original;
    }

    public void setIs_output(String is_output) {
        this.is_output = is_output;
    }

    public void setColumn_info_index_pic(String column_info_index_pic) {
        this.column_info_index_pic = column_info_index_pic;
    }
}
