/*
 * Holds one content item's data as plain mutable fields, almost all strings, each read and written
 * through a matching getter and setter with no checks or conversion. The one derived value is the
 * subscription image address: its getter returns the stored address when it is present and
 * otherwise joins four stored parts on every call. The share map accessors override ones declared
 * in BaseBean, so code holding this object as a BaseBean reads and writes this class's own
 * shareMap field. No field is kept in step with another, so a caller that sets one of a related
 * pair, such as indexPic and indexpicBean, must set the other itself.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * No constructor or default values are defined here, so every object field reads null until its
 * setter is called, and callers of any getter must expect null.
 */
public class PhotosBean extends BaseBean {


    private String id;
    private String column_id;
    private String content_id;
    /**
     * 模块id
     */
    private String module_id;
    private String bundle_id;
    private String content_fromid;
    private String title;
    private String indexPic;
    private String outlink;
    private String keywords;
    private String rid;
    /**
     * Counts such as num, comment_num, child_num and praiseCount are kept as strings, so a caller
     * must parse them itself and deal with null or non-numeric text.
     */
    private String num;
    /**
     * commnets is used with this spelling by its getter and setter; it is a separate field from
     * comment_num, and neither is derived from the other.
     */
    private String commnets;
    private String type;
    private String img_url;
    private String comment_num;
    private String child_num;
    private String brief;//简介
    private String content_url;
    private String praiseCount;
    /**
     * imgs is stored and handed back by reference, so changes a caller makes to the list returned
     * by getImgs show up in this bean; it stays null until setImgs is called.
     */
    private ArrayList<ImageData> imgs;
    private String extend_share_url;

    private String author;
    private String source;
    private String site_id;
    private String source_id;
    /**
     * publish_time is kept exactly as set; no date parsing or formatting happens in this class.
     */
    private String publish_time;//发布时间
    private String column_name;
    private String auditor;

    private String xhzy_id;
    private String operation;
    private String audit_user_name;
    private String audit_prefix;
    private String editor_prefix;
    private String author_prefix;
    private String trsThirdId;
    private String publish_user_name;
    private String from;
    private String origin_id;

    /**
     * Backs the overridden getShareMap and setShareMap; it is independent of shareBean, so setting
     * one leaves the other unchanged.
     */
    private Map<String, String> shareMap;

    private String pushId;


    /**
     * A private static constant, readable from outside the class only through the static
     * getSerialVersionUID at the end.
     */
    private static final long serialVersionUID = -8711931276881989501L;
    private ShareBean shareBean;

    private String third_id;
    private String third_sec_id;


    private String infoId;
    private String infoType;
    private String recId;
    private String channelTag;
    private String subscribe_id;

    private String isComment;

    private String poster_img;
    private String multi_poster_img;

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    //原创内容
    private String original_statement;
    private String editor;

    public String getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(String author_info) {
        this.author_info = author_info;
    }

    /**
     * author_info is declared after its accessors, which Java allows; it is a separate value from
     * author and author_prefix and is not built from them.
     */
    private String author_info;

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getOriginal_statement() {
        return original_statement;
    }

    public void setOriginal_statement(String original_statement) {
        this.original_statement = original_statement;
    }

    //订阅
    private String subscribe_indexpic_url;
    /**
     * This field and the next three are the pieces getSubscribe_indexpic_url joins, in host, dir,
     * filepath, filename order, when subscribe_indexpic_url is empty.
     */
    private String subscribe_indexpic_host;
    private String subscribe_indexpic_dir;
    private String subscribe_indexpic_filepath;
    private String subscribe_indexpic_filename;

    /**
     * Returns the stored address unless it is empty, in which case it builds one from the four
     * parts; nothing is cached, so later changes to the parts are seen on the next call.
     */
    public String getSubscribe_indexpic_url() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so an address set to
        // "" also falls back to the parts.
        if (TextUtils.isEmpty(subscribe_indexpic_url)) {
            // The parts are joined with no separator added, so each must carry its own slashes:
            // host "h/", dir "d/", filepath "p/" and filename "a.jpg" give "h/d/p/a.jpg". Java
            // string concatenation writes a null part as the four letters null in the result.
            return subscribe_indexpic_host + subscribe_indexpic_dir + subscribe_indexpic_filepath + subscribe_indexpic_filename;
        }
        // A non-empty stored address is returned even when all four parts are also set; the parts
        // are then ignored.
        return subscribe_indexpic_url;
    }

    /**
     * Setting null or an empty string here makes the getter fall back to joining the parts again.
     */
    public void setSubscribe_indexpic_url(String subscribe_indexpic_url) {
        this.subscribe_indexpic_url = subscribe_indexpic_url;
    }

    /**
     * Returns only the raw host piece, not the joined address; the same holds for the dir,
     * filepath and filename getters below.
     */
    public String getSubscribe_indexpic_host() {
        return subscribe_indexpic_host;
    }

    public void setSubscribe_indexpic_host(String subscribe_indexpic_host) {
        this.subscribe_indexpic_host = subscribe_indexpic_host;
    }

    public String getSubscribe_indexpic_dir() {
        return subscribe_indexpic_dir;
    }

    public void setSubscribe_indexpic_dir(String subscribe_indexpic_dir) {
        this.subscribe_indexpic_dir = subscribe_indexpic_dir;
    }

    public String getSubscribe_indexpic_filepath() {
        return subscribe_indexpic_filepath;
    }

    public void setSubscribe_indexpic_filepath(String subscribe_indexpic_filepath) {
        this.subscribe_indexpic_filepath = subscribe_indexpic_filepath;
    }

    public String getSubscribe_indexpic_filename() {
        return subscribe_indexpic_filename;
    }

    public void setSubscribe_indexpic_filename(String subscribe_indexpic_filename) {
        this.subscribe_indexpic_filename = subscribe_indexpic_filename;
    }

    private String subscribe_name;

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getSubscribe_brief() {
        return subscribe_brief;
    }

    public void setSubscribe_brief(String subscribe_brief) {
        this.subscribe_brief = subscribe_brief;
    }

    private String subscribe_brief;

    /**
     * Kept as a string with no check on its value; the getter returns exactly what was set.
     */
    private String subscribe_is_subscribe;

    //关注
    public String getSubscribe_is_subscribe() {
        return subscribe_is_subscribe;
    }

    public void setSubscribe_is_subscribe(String subscribe_is_subscribe) {
        this.subscribe_is_subscribe = subscribe_is_subscribe;
    }

    public String getSubscribe_publish_time() {
        return subscribe_publish_time;
    }

    public void setSubscribe_publish_time(String subscribe_publish_time) {
        this.subscribe_publish_time = subscribe_publish_time;
    }

    public String getSubscribe_outlink() {
        return subscribe_outlink;
    }

    public void setSubscribe_outlink(String subscribe_outlink) {
        this.subscribe_outlink = subscribe_outlink;
    }

    private String subscribe_publish_time;

    private String subscribe_outlink;

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    private String content_urls_www;


    /**
     * indexpicBean and the indexPic string are separate fields; setting one neither fills nor
     * clears the other.
     */
    private IndexPicBean indexpicBean;

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * A single image kept apart from the imgs list; neither is derived from the other.
     */
    private ImageData relateImg;

    public ImageData getRelateImg() {
        return relateImg;
    }

    public void setRelateImg(ImageData relateImg) {
        this.relateImg = relateImg;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCommnets() {
        return commnets;
    }

    public void setCommnets(String commnets) {
        this.commnets = commnets;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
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

    /**
     * Overrides the BaseBean accessor, so a call through a BaseBean reference returns this class's
     * shareMap field, by reference.
     */
    @Override
    public Map<String, String> getShareMap() {
        return shareMap;
    }

    @Override
    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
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

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }


    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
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

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPublish_user_name() {
        return publish_user_name;
    }

    public void setPublish_user_name(String publish_user_name) {
        this.publish_user_name = publish_user_name;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getAuthor_prefix() {
        return author_prefix;
    }

    public void setAuthor_prefix(String author_prefix) {
        this.author_prefix = author_prefix;
    }

    public String getEditor_prefix() {
        return editor_prefix;
    }

    public void setEditor_prefix(String editor_prefix) {
        this.editor_prefix = editor_prefix;
    }

    public String getAudit_prefix() {
        return audit_prefix;
    }

    public void setAudit_prefix(String audit_prefix) {
        this.audit_prefix = audit_prefix;
    }

    public String getAudit_user_name() {
        return audit_user_name;
    }

    public void setAudit_user_name(String audit_user_name) {
        this.audit_user_name = audit_user_name;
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

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getExtend_share_url() {
        return extend_share_url;
    }

    public void setExtend_share_url(String extend_share_url) {
        this.extend_share_url = extend_share_url;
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

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getAuditor() {
        return auditor;
    }

    /**
     * Static, so it is called without an instance and gives the same constant for every object.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
