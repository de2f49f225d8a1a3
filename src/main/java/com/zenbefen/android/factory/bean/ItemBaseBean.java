/*
 * Holds one list item as a flat record of fields, each read and written through a getter and
 * setter that store and return the value unchanged. All but seven fields are Strings, so every
 * such value is kept and handed back as text that callers must parse or compare themselves. The
 * other seven are three booleans, one int, one Object and two Lists. Only getAd_content_fromid
 * adds logic, falling back to ad_id when its own field is null or empty. The class implements
 * Serializable, so a whole item can go through Java object serialization.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's declared
 * members. Adding, removing or retyping a field therefore makes bytes written by the earlier shape
 * fail to deserialize with an InvalidClassException. Subclasses and classes in this package can
 * read and write the protected fields directly, bypassing the setters, while the private fields
 * are reachable only through their accessors.
 */
public class ItemBaseBean implements Serializable{
    /**
     * The ad_* fields are kept apart from item fields such as publish_time, id and content_fromid.
     * Setting one never fills the other, and only getAd_content_fromid reads ad_id, as a fallback.
     */
    private String ad_publish_time;
    private String ad_pos_id;
    private String ad_id;
    private String ad_name;
    private String isr;//高频sdk标记
    private String tip;
    protected String imgUrl;
    /**
     * Width and height are Strings rather than numbers, so code sizing a view must parse them and
     * handle null or non-numeric text. Nothing here checks that they are set together with imgUrl.
     */
    protected String imgWidth;
    protected String imgHeight;
    protected String create_user;
    /**
     * id sits beside content_id, content_fromid, origin_id, infoId, third_id and trsThirdId as
     * separate fields. No accessor derives one from another, so each must be set from its own
     * source.
     */
    protected String id;
    protected String title;
    private String from;
    protected String author;
    protected String editor;
    protected String source;
    protected String keywords;
    protected String brief;
    protected String content_url;
    protected String column_id;
    protected String column_name;
    /**
     * The column_info_* and column_infos_* fields differ by one letter but are distinct fields
     * with distinct accessors, so getColumn_infos_name never returns what setColumn_info_name
     * stored.
     */
    private String column_info_name;
    private String column_info_index_pic;
    private String column_infos_index_pic;
    private String column_infos_name;
    private String column_infos_outlink;
    protected String content_id;
    protected String site_id;
    protected String content_fromid;
    protected String content;
    private String content_type_info_name;
    protected String publish_time;
    /**
     * Counts such as comment_num, praise_num and click_num are text. Incrementing one means
     * parsing it, for example "12" to 12, adding one and storing "13", with null and non-digit
     * text left for the caller to handle.
     */
    protected String comment_num;
    protected String praise_num;
    protected String click_num;
    private String updated_at;
    private String card_mark;
    private String card_mark_color;
    /**
     * outlink, special_outlink, column_infos_outlink, ori_url and content_url are unrelated slots,
     * and no getter substitutes one for another when it is empty.
     */
    protected String outlink;
    private String ori_url;
    private String adv_duration;
    /**
     * The two tracker strings are only stored and returned; nothing in this class sends them or
     * records whether they were used.
     */
    private String clktracker;
    private String imptracker;
    protected String module_id;
    /**
     * format_duration and duration are separate fields with separate accessors, and adv_duration
     * is a third; setting any one leaves the others unchanged.
     */
    protected String format_duration;

    protected String tuji_num;
    /**
     * type, infoType and videoInfoType are independent strings, and none is derived from the
     * others, so code that branches on a kind must pick which one it reads.
     */
    private String type;
    //视频相关的
    protected String video;
    private String indexVideo;
    protected String duration;//格式化的时长
    /**
     * Yes/no flags such as is_svideo and is_audio are Strings, so tests must use equals on the
     * text; == compares references and can be false for equal text.
     */
    protected String is_svideo;
    protected String is_audio;
    protected String istop_color;
    protected String bundle_id;//bundle包id
    protected String cssid;
    private String is_original;
    private String is_hot;
    private String is_top;
    /**
     * Because data_api is a String, a check for the zero case compares against the text "0", not
     * the number.
     */
    protected String data_api;//获取某bundle详细数据的api,其数值为0或api地址。

    //直播
    private String live_status;

    private String location_city;
    protected String is_have_content_tuji;//0:无;1:有
    protected String is_have_content_video;
    protected String is_have_content_audio;
    protected String duanzi_is_praise;
    protected String time_status;
    protected String time_status_text;
    /**
     * isTop and is_top are two different fields, reached through getIsTop and getIs_top
     * respectively; writing one does not update the other.
     */
    private String isTop;
    protected String is_bold;
    private String tag;
    private String tagColor;
    private String tagTouchLink;
    /**
     * praise_count is separate from praise_num, and each has its own accessors.
     */
    private String praise_count;
    private String channelTag;//照片墙渠道标识
    private String watch_time;
    private String user_id;

    private String third_sec_id;
    private String special_outlink;
    private String third_id;
    private String subscribe_name;
    private String subscribe_logo;
    private String subscribe_siteId;

    private String videoInfoType;//视频相关的类型
    private String infoType;//普通文章相关的类型,比如list,hotpic...


    /**
     * starttime and endtime are protected and separate from the private start_time and end_time
     * declared further down; the four hold independent values.
     */
    protected String starttime;
    protected String endtime;
    /**
     * As a primitive, isRead starts false for every new instance and keeps its serialized value
     * across serialization, since it is not transient.
     */
    protected boolean isRead;//阅读标记
    private boolean isAd;//包含广点通广告
    /**
     * adPos is an int that starts at 0, which is also a valid first position. An unset value
     * therefore cannot be told apart from position 0 without also checking isAd.
     */
    private int adPos;//广告所在的该list的position

    /**
     * Unlike the String yes/no fields, is_subscribe is a primitive boolean that defaults to false
     * and is read through isIs_subscribe.
     */
    private boolean is_subscribe;
    /**
     * response accepts any Object. Serializing this bean throws NotSerializableException if the
     * object held here is not itself Serializable, and the same holds for the elements of the two
     * lists.
     */
    private Object response;
    private String ad_content_fromid;
    /**
     * is_top_color and istop_color differ by one underscore and are separate fields with separate
     * accessors.
     */
    protected String is_top_color;
    private String shareNum;

    /**
     * ip is declared below this accessor; Java lets methods use fields declared anywhere in the
     * class body, so declaration order here has no effect.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    protected String ip;
    protected String aspect;

    public String getLocation_city() {
        return location_city;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    protected String authorInfo;

    public String getContent_type_info_name() {
        return content_type_info_name;
    }

    public void setContent_type_info_name(String content_type_info_name) {
        this.content_type_info_name = content_type_info_name;
    }

    /**
     * child_list_datas is a raw List, so its elements come back as Object and need a cast. The
     * setter stores the caller's list reference and this getter returns that same reference, so
     * changes made through either side are seen by both.
     */
    public List getChild_list_datas() {
        return child_list_datas;
    }

    public void setChild_list_datas(List child_list_datas) {
        this.child_list_datas = child_list_datas;
    }

    private List child_list_datas;//子节点集合

    public String getTip() {
        return tip;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_original() {
        return is_original;
    }

    public void setIs_original(String is_original) {
        this.is_original = is_original;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getTagTouchLink() {
        return tagTouchLink;
    }

    public void setTagTouchLink(String tagTouchLink) {
        this.tagTouchLink = tagTouchLink;
    }


    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColumn_info_name() {
        return column_info_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }


    public String getColumn_infos_name() {
        return column_infos_name;
    }

    public void setColumn_infos_name(String column_infos_name) {
        this.column_infos_name = column_infos_name;
    }

    public String getColumn_infos_index_pic() {
        return column_infos_index_pic;
    }

    public void setColumn_infos_index_pic(String column_infos_index_pic) {
        this.column_infos_index_pic = column_infos_index_pic;
    }

    private String is_output;

    public String getIs_output() {
        return is_output;
    }

    public void setIs_output(String is_output) {
        this.is_output = is_output;
    }


    private String infoId;
    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getAdv_duration() {
        return adv_duration;
    }

    public void setAdv_duration(String adv_duration) {
        this.adv_duration = adv_duration;
    }

    /**
     * Returns the stored Object as it was set; callers must cast it to the type they stored, and a
     * wrong cast throws ClassCastException at the call site.
     */
    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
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

    /**
     * 预售标签
     */
    public String getTime_status() {
        return time_status;
    }

    public void setTime_status(String time_status) {
        this.time_status = time_status;
    }

    public String getTime_status_text() {
        return time_status_text;
    }

    public void setTime_status_text(String time_status_text) {
        this.time_status_text = time_status_text;
    }

    public String getIs_bold() {
        return is_bold;
    }

    public void setIs_bold(String is_bold) {
        this.is_bold = is_bold;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }


    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getIstop_color() {
        return istop_color;
    }

    public void setIstop_color(String istop_color) {
        this.istop_color = istop_color;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    protected String origin_id;
    protected String main_column_id;

    public String getMain_column_id() {
        return main_column_id;
    }

    public void setMain_column_id(String main_column_id) {
        this.main_column_id = main_column_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * isRead and setRead follow the JavaBeans boolean pattern, so bean introspection names this
     * property read rather than isRead; isAd and setAd likewise map to a property named ad.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getIs_have_content_tuji() {
        return is_have_content_tuji;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getIs_have_content_audio() {
        return is_have_content_audio;
    }

    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    protected List<String> child_datas;

    /**
     * Like child_list_datas, child_datas is stored and returned by reference with no copy, and it
     * stays null until setChild_datas is called.
     */
    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIndexVideo() {
        return indexVideo;
    }

    public void setIndexVideo(String indexVideo) {
        this.indexVideo = indexVideo;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }


    public String getIs_top_color() {
        return is_top_color;
    }

    public void setIs_top_color(String is_top_color) {
        this.is_top_color = is_top_color;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public boolean isAd() {
        return isAd;
    }

    /**
     * Setting isAd does not touch adPos or any ad_* field, so callers that mark an item as an ad
     * must set its position separately.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getOri_url() {
        return ori_url;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuanzi_is_praise() {
        return duanzi_is_praise;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getData_api() {
        return data_api;
    }

    public void setData_api(String data_api) {
        this.data_api = data_api;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getSubscribe_logo() {
        return subscribe_logo;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }


    public boolean isIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }


    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getColumn_infos_outlink() {
        return column_infos_outlink;
    }

    public void setColumn_infos_outlink(String column_infos_outlink) {
        this.column_infos_outlink = column_infos_outlink;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }


    public String getSpecial_outlink() {
        return special_outlink;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public String getColumn_info_index_pic() {
        return column_info_index_pic;
    }

    public void setColumn_info_index_pic(String column_info_index_pic) {
        this.column_info_index_pic = column_info_index_pic;
    }

    public String getFormat_duration() {
        return format_duration;
    }

    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public String getIsr() {
        return isr;
    }

    public void setIsr(String isr) {
        this.isr = isr;
    }

    /**
     * Falls back to ad_id when ad_content_fromid is null or has length zero, since
     * TextUtils.isEmpty reports true for both. For example, with ad_content_fromid "" and ad_id
     * "A7" it returns "A7", with "B2" it returns "B2", and with both null it returns null. A
     * string of only spaces is not empty and is returned as it is.
     */
    public String getAd_content_fromid() {
        if (TextUtils.isEmpty(ad_content_fromid)){
            return ad_id;
        }
        return ad_content_fromid;
    }

    /**
     * Stores the raw value, so after setting null or "" the getter reports ad_id instead; changing
     * what it returns in that state means changing ad_id.
     */
    public void setAd_content_fromid(String ad_content_fromid) {
        this.ad_content_fromid = ad_content_fromid;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_publish_time() {
        return ad_publish_time;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getSubscribe_siteId() {
        return subscribe_siteId;
    }

    public void setSubscribe_siteId(String subscribe_siteId) {
        this.subscribe_siteId = subscribe_siteId;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    protected String trsThirdId;

    public String getCustom_topic_pic() {
        return custom_topic_pic;
    }

    public void setCustom_topic_pic(String custom_topic_pic) {
        this.custom_topic_pic = custom_topic_pic;
    }

    public String getCustom_topic_title() {
        return custom_topic_title;
    }

    public void setCustom_topic_title(String custom_topic_title) {
        this.custom_topic_title = custom_topic_title;
    }

    protected String custom_topic_pic;
    protected String custom_topic_title;

    public String getXhzy_id() {
        return xhzy_id;
    }

    public void setXhzy_id(String xhzy_id) {
        this.xhzy_id = xhzy_id;
    }

    private String xhzy_id;

    public String getRelationJson() {
        return relationJson;
    }

    public void setRelationJson(String relationJson) {
        this.relationJson = relationJson;
    }

    /**
     * relationJson is kept as one unparsed String; this class neither parses nor validates it, so
     * its structure is up to the code that sets and reads it.
     */
    protected String relationJson;
}
