/*
 * Carries the attributes of one content item and the user action around it, as a bag of mostly
 * String fields with paired getters and setters and no other logic. A caller fills the fields it
 * knows through the setters and hands the whole object on; because the class implements
 * Serializable it can go wherever Java serialization is used. Counts, positions and times are all
 * kept as text, so any arithmetic needs parsing by the caller, and unset fields stay null, with
 * the two booleans false. A few accessors do not mirror their field names, such as getBrief for
 * mBrief and isAudio for is_audio, which matters when searching for uses.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.statistics.util.EventTrackNameUtil;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class structure, so adding,
 * removing or retyping a member makes previously serialized instances fail to load.
 */
public class CloudStatisticsShareBean implements Serializable {

    private String content_id;                    //内容ID
    private String content_fromid;
    private String site_id;
    private String origin_id;
    private String keywords;                    // 标签
    /**
     * is_audio and is_support are primitive booleans, so they read false when never set and cannot
     * express an unknown state the way the null String fields can.
     */
    private boolean is_audio;
    private String moduleSign;
    private String mBrief;                        //摘要
    private boolean is_support;
    private String contentCount;
    private String indexPic;
    private String outLink;
    /**
     * Counts such as share_num, report_click_num, praise_num and click_num are Strings, so a value
     * like "12" must be parsed by the caller and a missing count is null rather than 0.
     */
    private String share_num;                    // 分享数
    private String report_click_num;            //播放数（点击数）
    private String title;
    /**
     * Read through getEnterExitype and written through setEnterExitType; the two names differ, so
     * search for both when tracing this value.
     */
    private String enter_exit_type;
    private String address;
    private String userName;
    private String userId;
    private String subscribeId;
    private String subscribeName;
    private String source;
    private String release_time;
    /**
     * duration, release_time and publish_time are free text; this class enforces no format or unit
     * on any of them.
     */
    private String duration;
    private String publish_time;
    private String column_name;                    // 栏目名称
    private String column_id;                    // 栏目ID
    private String module_id;                    // 模块ID
    private String bundle_id;                    // 应用包ID
    /**
     * The accessors keep this exact spelling, getStsatis_sign and setStsatis_sign.
     */
    private String stsatis_sign;                // 应用模块标志
    private String id;
    /**
     * Stored as text; this class does not decide whether positions count from 0 or from 1.
     */
    private String data_num;                    // 列表中第几条信息
    private String content_type;                // 类型
    /**
     * Accessors keep the spelling getStatiticsPreAction and setStatiticsPreAction.
     */
    private String statiticsPreAction;            // 前期的一个统计信息
    private String commentContent;                //评论内容
    private String praise_num;                    //点赞数
    private String click_num;                    //单个视频的播放数量
    private String shareUrl;                    //内容详情的分享界面的地址
    /**
     * rid, id, content_id and origin_id are independent fields; setting one never fills another.
     */
    private String rid;                            // 数据ID
    private String author;
    private String editor;
    private String op_hoge_type;                //给视频专用的一个表示操作类型的字段

    /**
     * Separate from content_type; the two are set and read independently.
     */
    private String log_content_type;

    public String getLog_content_type() {
        return log_content_type;
    }

    public void setLog_content_type(String log_content_type) {
        this.log_content_type = log_content_type;
    }

    /**
     * 外部数据ID
     */
    private String trsThirdId;                    //外部编号


    private String father_id;
    private String mCommentNum;
    /**
     * Not transient, so writing this bean with Java serialization needs
     * EventTrackNameUtil.EventTrackPageTag to be serializable whenever this field is non-null, or
     * the write throws NotSerializableException.
     */
    private EventTrackNameUtil.EventTrackPageTag mEventTrackPageTag;

    /**
     * A free String kept apart from the typed mEventTrackPageTag; nothing keeps the two in step.
     */
    private String comeFromWhichPage;

    private String operate_attribute;
    private String publish_user_id;
    private String publish_user_name;
    private String content;

    /**
     * Sets nothing, so every String and the page tag start null and both booleans start false;
     * callers fill only what they need.
     */
    public CloudStatisticsShareBean() {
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

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public String getContentCount() {
        return contentCount;
    }

    /**
     * The accessor pair follows the field name literally as isIs_support and setIs_support.
     */
    public boolean isIs_support() {
        return is_support;
    }

    public void setIs_support(boolean is_support) {
        this.is_support = is_support;
    }


    /**
     * getBrief and setBrief read and write mBrief; the m prefix is dropped from the accessor
     * names.
     */
    public String getBrief() {
        return mBrief;
    }

    public void setBrief(String brief) {
        mBrief = brief;
    }

    public String getModuleSign() {
        return moduleSign;
    }

    public void setModuleSign(String moduleSign) {
        this.moduleSign = moduleSign;
    }

    /**
     * isAudio returns is_audio, and setIsAudio writes it.
     */
    public boolean isAudio() {
        return is_audio;
    }

    public void setIsAudio(boolean is_audio) {
        this.is_audio = is_audio;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }


    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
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

    public String getStsatis_sign() {
        return stsatis_sign;
    }

    public void setStsatis_sign(String stsatis_sign) {
        this.stsatis_sign = stsatis_sign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData_num() {
        return data_num;
    }

    public void setData_num(String data_num) {
        this.data_num = data_num;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getStatiticsPreAction() {
        return statiticsPreAction;
    }

    public void setStatiticsPreAction(String statiticsPreAction) {
        this.statiticsPreAction = statiticsPreAction;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getEnterExitype() {
        return enter_exit_type;
    }

    public void setEnterExitType(String enter_exit_type) {
        this.enter_exit_type = enter_exit_type;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    /**
     * Declared after its accessors, which Java allows; like the other Strings it starts null.
     */
    private String source_id;

    public String getComeFromWhichPage() {
        return comeFromWhichPage;
    }

    public void setComeFromWhichPage(String comeFromWhichPage) {
        this.comeFromWhichPage = comeFromWhichPage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getSubscribeName() {
        return subscribeName;
    }

    public void setSubscribeName(String subscribeName) {
        this.subscribeName = subscribeName;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getFather_id() {
        return father_id;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    /**
     * getCommentNum and setCommentNum wrap mCommentNum, a String count like the others.
     */
    public String getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(String commentNum) {
        mCommentNum = commentNum;
    }

    public EventTrackNameUtil.EventTrackPageTag getEventTrackPageTag() {
        return mEventTrackPageTag;
    }

    public void setEventTrackPageTag(EventTrackNameUtil.EventTrackPageTag eventTrackPageTag) {
        mEventTrackPageTag = eventTrackPageTag;
    }

    public String getOperate_attribute() {
        return operate_attribute;
    }

    public void setOperate_attribute(String operate_attribute) {
        this.operate_attribute = operate_attribute;
    }

    public String getOp_hoge_type() {
        return op_hoge_type;
    }

    public void setOp_hoge_type(String op_hoge_type) {
        this.op_hoge_type = op_hoge_type;
    }

    /**
     * No trimming or length limit is applied, so a large body is carried, and serialized, in full.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
