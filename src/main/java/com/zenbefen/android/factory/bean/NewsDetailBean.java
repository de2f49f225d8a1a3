/*
 * Carries the full detail of one content item as mutable fields, each with a matching getter and
 * setter that neither validates, converts nor touches any other field. Most values are held as
 * text, counts and yes/no markers included. The exceptions are two int ratio fields, several
 * String arrays, nested IndexPicBean, ShareBean and CustomAdBean objects, and lists of NewsBean
 * and VideoRateBean. Arrays and lists are stored and returned by reference, so callers that share
 * one instance see each other's changes. Unset fields read as null, or as 0 for the ints.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class NewsDetailBean extends BaseBean {
    /**
     * When the class is Serializable, Java serialization compares this number between the writing
     * and the reading class. Changing it makes instances written under the old value fail to
     * deserialize, while keeping it as-is lets field additions pass with default values for
     * missing fields.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String id;
    private String content;
    private String publish_time;
    private String content_read;
    /**
     * comm_num and comment_num are two independent fields. Setting one never updates the other, so
     * code reading a comment count has to pick one field and stick with it.
     */
    private String comm_num;
    private String content_url;
    private String column_name;
    private String content_id;
    private String module_id;
    private String keywords;
    /**
     * outurl is a String array kept by reference. setOuturl stores the caller's array and
     * getOuturl returns that same array, so writing into an element changes this bean's data too.
     */
    private String[] outurl;
    private String content_urls_www;
    private String pushId;
    /**
     * content_material_list is one String, separate from the material and materialForTuji arrays.
     * Setting any of the three leaves the other two as they were.
     */
    private String content_material_list;
    private String column_id;
    private String infoId;
    private String infoType;
    private String recId;
    /**
     * indexpic holds a String, while indexpicBean holds an IndexPicBean object. The two are never
     * synchronized, so either can be set while the other is still null.
     */
    private String indexpic;
    private String brief;
    private String video_url;
    /**
     * is_fee, fee, pay_member_free and free_time are all stored as text. Any check on whether an
     * item is charged, or any arithmetic on the fee or free time, needs parsing and a null check
     * first, because unset fields are null.
     */
    private String is_fee;
    private String fee;
    private String pay_member_free;
    private String free_time;
    private String bundle_id;
    private String type;
    private String operation;
    private String praiseCount;

    /**
     * A nested object held by reference: getIndexpicBean returns the same instance that was set,
     * not a copy.
     */
    private IndexPicBean indexpicBean;
    /**
     * material and materialForTuji are separate arrays, each null until set. Like outurl, both are
     * stored and returned as the caller's own array.
     */
    private String[] material;
    private String[] materialForTuji;
    private String column_avatar;
    /**
     * ratio_width and ratio_height are ints defaulting to 0. A layout that divides by ratio_height
     * gets no usable result until a non-zero value is set; with 4 and 3 set, the ratio works out
     * to about 1.33.
     */
    private int ratio_width;
    private int ratio_height;
    private String author;
    private String source_id;
    private String site_id;
    private String harvest_id;
    private String content_audio_zhCN;
    private String content_audio_enUS;
    private String third_id;
    private String third_sec_id;
    private String trsThirdId;
    private ShareBean shareBean;
    private String subscribe_id;
    private String subscribe_name;
    private String is_subscribe;
    private String subscribe_avatar;
    private String subscribe_outlink;
    private String editor;
    private String authorInfo;
    private String videoInfoType;
    private String content_fromid;
    private String video_id;
    private String outlink;
    private String origin_id;
    private String tag;
    /**
     * specialData is a list of NewsBean kept by reference. setSpecialData stores the given list
     * and getSpecialData returns it, so items added through either path land in the same list.
     * Null is kept as null, not replaced by an empty list.
     */
    private ArrayList<NewsBean> specialData;
    private String is_audio;
    private String treasure_img;
    private String treasure_id;
    private String voice_read;
    private String is_svideo;
    /**
     * css_code is another String array stored and returned by reference, with no copying in either
     * direction.
     */
    private String[] css_code;
    private CustomAdBean customAd;
    private String rid;
    private String publishFormat;
    private String xhzy_id;
    private String isComment;
    private String duration;
    private String auto_comment_content;
    /**
     * click_num and report_click_num are independent text fields. Neither is derived from the
     * other, so updating one count leaves the other untouched.
     */
    private String click_num;
    private String report_click_num;
    private String share_num;
    private String comment_num;
    private String extend_share_url;
    private String poster_img;
    private String multi_poster_img;
    private String publish_user_id;
    private String publish_user_name;

    /**
     * channel_stream uses the same element type, VideoRateBean, as the stream list in
     * MixMediaChannelBean. Here too it is null until set.
     */
    private ArrayList<VideoRateBean> channel_stream;

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getReport_click_num() {
        return report_click_num;
    }

    public void setReport_click_num(String report_click_num) {
        this.report_click_num = report_click_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getAuto_comment_content() {
        return auto_comment_content;
    }

    public void setAuto_comment_content(String auto_comment_content) {
        this.auto_comment_content = auto_comment_content;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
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

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    public String getIs_fee() {
        return is_fee;
    }

    public void setIs_fee(String is_fee) {
        this.is_fee = is_fee;
    }

    public String getPay_member_free() {
        return pay_member_free;
    }

    public void setPay_member_free(String pay_member_free) {
        this.pay_member_free = pay_member_free;
    }

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String[] getOuturl() {
        return outurl;
    }

    /**
     * The array is stored directly, so a caller that changes it after this call also changes what
     * getOuturl returns.
     */
    public void setOuturl(String[] outurl) {
        this.outurl = outurl;
    }

    public String[] getCss_code() {
        return css_code;
    }

    public void setCss_code(String[] css_code) {
        this.css_code = css_code;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    /**
     * source is declared between accessors instead of with the other fields. Java makes a field
     * visible to every method of the class wherever it is declared, so its position changes
     * nothing at runtime.
     */
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }


    public String getContent_material_list() {
        return content_material_list;
    }

    public void setContent_material_list(String content_material_list) {
        this.content_material_list = content_material_list;
    }

    public String[] getMaterial() {
        return material;
    }

    public void setMaterial(String[] material) {
        this.material = material;
    }


    public String[] getMaterialForTuji() {
        return materialForTuji;
    }

    public void setMaterialForTuji(String[] materialForTuji) {
        this.materialForTuji = materialForTuji;
    }


    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ArrayList<NewsBean> getSpecialData() {
        return specialData;
    }

    /**
     * Replaces the held list reference. Any earlier list stays with whoever still holds it and is
     * no longer seen by this bean.
     */
    public void setSpecialData(ArrayList<NewsBean> specialData) {
        this.specialData = specialData;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    public int getRatio_width() {
        return ratio_width;
    }

    public void setRatio_width(int ratio_width) {
        this.ratio_width = ratio_width;
    }

    public int getRatio_height() {
        return ratio_height;
    }

    public void setRatio_height(int ratio_height) {
        this.ratio_height = ratio_height;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }


    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getTreasure_img() {
        return treasure_img;
    }

    public void setTreasure_img(String treasure_img) {
        this.treasure_img = treasure_img;
    }

    public String getTreasure_id() {
        return treasure_id;
    }

    public void setTreasure_id(String treasure_id) {
        this.treasure_id = treasure_id;
    }

    public String getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }

    public String getColumn_avatar() {
        return column_avatar;
    }

    public void setColumn_avatar(String column_avatar) {
        this.column_avatar = column_avatar;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getHarvest_id() {
        return harvest_id;
    }

    public void setHarvest_id(String harvest_id) {
        this.harvest_id = harvest_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * getUser_id refers to user_id, which is declared a few lines below. Methods can use a field
     * declared later in the class, so this compiles and behaves the same as if the field came
     * first.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * user_id is null until setUser_id is called. Nothing else in the class writes it.
     */
    private String user_id;

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getSubscribe_avatar() {
        return subscribe_avatar;
    }

    public void setSubscribe_avatar(String subscribe_avatar) {
        this.subscribe_avatar = subscribe_avatar;
    }

    public String getSubscribe_outlink() {
        return subscribe_outlink;
    }

    public void setSubscribe_outlink(String subscribe_outlink) {
        this.subscribe_outlink = subscribe_outlink;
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

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public CustomAdBean getCustomAd() {
        return customAd;
    }

    public void setCustomAd(CustomAdBean customAd) {
        this.customAd = customAd;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPublishFormat() {
        return publishFormat;
    }

    public void setPublishFormat(String publishFormat) {
        this.publishFormat = publishFormat;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getXhzy_id() {
        return xhzy_id;
    }

    public void setXhzy_id(String xhzy_id) {
        this.xhzy_id = xhzy_id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * The setter comes before its getter here. Member order in a Java class has no effect on
     * behaviour, so the pair can be moved freely.
     */
    public void setExtend_share_url(String extend_share_url) {
        this.extend_share_url = extend_share_url;
    }

    public String getExtend_share_url() {
        return extend_share_url;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getMulti_poster_img() {
        return multi_poster_img;
    }

    public void setMulti_poster_img(String multi_poster_img) {
        this.multi_poster_img = multi_poster_img;
    }

    public String getContent_audio_zhCN() {
        return content_audio_zhCN;
    }

    public void setContent_audio_zhCN(String content_audio_zhCN) {
        this.content_audio_zhCN = content_audio_zhCN;
    }

    public String getContent_audio_enUS() {
        return content_audio_enUS;
    }

    public void setContent_audio_enUS(String content_audio_enUS) {
        this.content_audio_enUS = content_audio_enUS;
    }

    public String getPublish_user_id() {
        return publish_user_id;
    }

    public void setPublish_user_id(String publish_user_id) {
        this.publish_user_id = publish_user_id;
    }

    public String getPublish_user_name() {
        return publish_user_name;
    }

    public void setPublish_user_name(String publish_user_name) {
        this.publish_user_name = publish_user_name;
    }

    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    /**
     * Stores the caller's list itself. This bean and the caller then share one list, so each sees
     * the other's later edits.
     */
    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }
}
