/*
 * Holds one video-on-demand record as flat fields with plain getters and setters, and it can carry
 * further VodBeans beneath it. Almost every value is a string stored unchanged, including counts,
 * flags, durations and times, so parsing and checking fall to the caller. Several fields hold
 * related values in different forms, such as times, pictures, links and ids. The bean never keeps
 * these in step, so whoever sets one must also set any related field that readers rely on.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.IndexPicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * One VOD (video on demand) item, or a column of them, as MixMediaJsonParse.getVodDetailBean
 * reads it; subListBeans holds the nested items.
 */
public class VodBean implements Serializable {
    /**
     * A picture address as a plain string. indexpicBean and pic hold picture data as objects, and
     * setting one of the three leaves the other two as they were.
     */
    private String indexpic;
    private String id;
    /**
     * A flag kept as a string. The bean stores whatever text it is given and compares nothing, so
     * which values mean true is decided wherever it is read.
     */
    private String is_audio;
    private String title;
    /**
     * One of several address fields, along with link, linkurl, outlink, column_url and more_link.
     * Each is set on its own, and none falls back to another when it is null or empty.
     */
    private String content_url;
    private String brief;
    private String poster_img;
    private String site_id;
    private String father_id;
    private String bundle_id;
    private String column_id;
    private String column_name;
    private String content_fromid;
    /**
     * Separate from id, content_fromid, mmid and trsThirdId. All are strings set independently, so
     * which one identifies the item depends on the code that reads it.
     */
    private String content_id;
    /**
     * One of several time fields, along with publish_time_stamp, publish_time_format, create_time,
     * create_time_stamp, update_time, updated_at and content_update_time. All are strings, and the
     * bean never derives one from another, so changing publish_time leaves the stamp and the
     * formatted text stale.
     */
    private String publish_time;
    private String module_id;
    private String trsThirdId;
    private String keywords;
    /**
     * Counts such as this one, share_num, virtual_click_num, comment_num, praise_count and
     * contentNum are strings. Whoever does arithmetic on them must handle null or non-numeric
     * text.
     */
    private String click_num;
    private String author;
    private String source;
    private String publish_user_id;
    private String publish_user_name;
    private String content_update_time;
    private String editor;
    /**
     * Kept apart from durationFormat. setDuration does not update the formatted text, so code that
     * changes one must set the other too.
     */
    private String duration;
    /**
     * Declared as the Map interface, so whether the bean serializes depends on the map passed in:
     * a non-serializable implementation makes writing the bean throw NotSerializableException.
     * getShareMap returns the stored map itself, so changes made through it alter this bean.
     */
    private Map<String, String> shareMap;
    /**
     * video and m3u8 are separate strings. Setting one does not fill the other, so a reader that
     * uses only one of them finds null when the item came with the other.
     */
    private String video;
    /**
     * Together with ratioHeight, an int that reads 0 until set. Code that computes an aspect ratio
     * from the pair must treat a 0 height as missing: integer division by it throws
     * ArithmeticException, and floating-point division yields infinity or NaN.
     */
    private int ratioWidth;
    private int ratioHeight;
    private String logo;
    private String auditor;
    private String publish_time_format;
    private String subtitle;
    /**
     * Non-transient fields of types such as IndexPicBean, ImageData and AdBaseBean must be
     * Serializable for a bean that holds non-null values of them to serialize; otherwise writing
     * it throws NotSerializableException.
     */
    private IndexPicBean indexpicBean;
    private String create_time_stamp;
    private String name;
    private String update_time;
    private String create_time;
    private String updated_at;
    private String publish_time_stamp;
    private String column_url;
    private String outlink;
    private String link;
    private String share_num;
    private String virtual_click_num;
    private String comment_num;
    private String linkurl;
    private String user_name;
    private String site_name;
    private String is_have_content_video;
    private String more_link;
    private String durationFormat;
    private String infoType;
    private ImageData pic;
    private String icon;
    private String is_subscrible;
    private String mmid;
    private String praise_count;
    private String is_praise;
    private String belong;
    /**
     * A string kept apart from father_id; setting one leaves the other unchanged.
     */
    private String fatherName;
    private String contentNum;
    /**
     * Holds an ad object next to the video data; it stays null unless setAd_basebean is called.
     */
    private AdBaseBean ad_basebean;
    /**
     * null until it is set, not an empty list, so code that iterates it must check for null first.
     * Serializing a bean writes every level below it, and very deep nesting can exhaust the stack,
     * since each level is written by a recursive call.
     */
    private ArrayList<VodBean> subListBeans;
    private String extend_share_url;
    /**
     * Another address string with its own getter; it is not derived from the other link fields.
     */
    private String enUSUrl;
    private String m3u8;

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getFather_id() {
        return father_id;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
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

    public String getContent_update_time() {
        return content_update_time;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Map<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getPublish_time_format() {
        return publish_time_format;
    }

    public void setPublish_time_format(String publish_time_format) {
        this.publish_time_format = publish_time_format;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getCreate_time_stamp() {
        return create_time_stamp;
    }

    public void setCreate_time_stamp(String create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public void setColumn_url(String column_url) {
        this.column_url = column_url;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setVirtual_click_num(String virtual_click_num) {
        this.virtual_click_num = virtual_click_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public ImageData getPic() {
        return pic;
    }

    public void setPic(ImageData pic) {
        this.pic = pic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_subscrible(String is_subscrible) {
        this.is_subscrible = is_subscrible;
    }

    public void setMmid(String mmid) {
        this.mmid = mmid;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setContentNum(String contentNum) {
        this.contentNum = contentNum;
    }

    public AdBaseBean getAd_basebean() {
        return ad_basebean;
    }

    public void setAd_basebean(AdBaseBean ad_basebean) {
        this.ad_basebean = ad_basebean;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public ArrayList<VodBean> getSubListBeans() {
        return subListBeans;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this bean.
     */
    public void setSubListBeans(ArrayList<VodBean> subListBeans) {
        this.subListBeans = subListBeans;
    }

    public void setExtend_share_url(String extend_share_url) {
        this.extend_share_url = extend_share_url;
    }

    public String getEnUSUrl() {
        return enUSUrl;
    }

    public void setEnUSUrl(String enUSUrl) {
        this.enUSUrl = enUSUrl;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
