/*
 * Carries everything one vote screen needs in a single serializable object: the vote's own text
 * and media, the login, verification and status switches, the option limits, and two separate
 * option lists. The getters and setters never check or convert values. Java serialization of this
 * bean also writes shareBean and both option lists, so ShareBean and VoteOptionsBean must
 * themselves be Serializable, or writing it throws NotSerializableException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A vote with its detail, its options and their results.
 */
public class VoteBean implements Serializable {
    /**
     * title and describes are free text; an unset one stays null and is returned as null.
     */
    private String title;
    private String describes;
    /**
     * Kept as one raw string; nothing here parses it into image parts.
     */
    private String p_imgInfo;
    private String indexPic;
    private String content_url;
    /**
     * Serialized together with the vote, so a ShareBean that is not Serializable makes writing the
     * whole vote fail.
     */
    private ShareBean shareBean;
    private String id;
    private String create_time;
    private String copywriting_credit;
    /**
     * status_flag and status_text are stored separately, and nothing here keeps them in step, so
     * both must be set together.
     */
    private String status_flag;
    private String status_text;
    /**
     * isLogin, isUserLogin and isVerifyCode are Strings, not booleans, so callers compare their
     * text, and a missing value is null rather than false.
     */
    private String isLogin;
    private String url;
    private String picUrl;
    private String isUserLogin;
    private String isVerifyCode;
    /**
     * max_option and min_option are ints that default to 0 when never set; nothing here checks
     * that min_option is at most max_option or that either is positive.
     */
    private int max_option;
    private int min_option;
    private String optionType;
    /**
     * Has a setter but no getter, so the count is stored and serialized with the bean but cannot
     * be read through this class; the name is kept as spelled.
     */
    private String preson_count;
    /**
     * A String flag; its text is returned as stored, with no parsing.
     */
    private String is_next_page;
    private String verify_type;
    /**
     * The setter keeps the list reference it is given and the getter returns that same list, so
     * changes made through either are seen by both.
     */
    private List<String> picArr;
    private String videoImg;
    private String videoUrl;
    private String audioUrl;
    private String duration;
    private String p_brief;
    private String p_title;
    /**
     * The five p_ fields, like p_brief and p_title above, are plain strings with no link enforced
     * among them or to the vote's own fields.
     */
    private String p_content_fromid;
    private String p_id;
    private String p_module;
    /**
     * optionsBean and resultOptions are two independent lists; setting one never changes the
     * other, so results must be set on their own.
     */
    private List<VoteOptionsBean> optionsBean;
    /**
     * Defaults to 0 and is never worked out from the options; it holds only what setTotal was
     * given.
     */
    private int total;
    private List<VoteOptionsBean> resultOptions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getP_imgInfo() {
        return p_imgInfo;
    }

    public void setP_imgInfo(String p_imgInfo) {
        this.p_imgInfo = p_imgInfo;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIsUserLogin() {
        return isUserLogin;
    }

    public void setIsUserLogin(String isUserLogin) {
        this.isUserLogin = isUserLogin;
    }

    public String getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(String isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getMax_option() {
        return max_option;
    }

    /**
     * Stores any int as given, negative values included.
     */
    public void setMax_option(int max_option) {
        this.max_option = max_option;
    }

    public int getMin_option() {
        return min_option;
    }

    public void setMin_option(int min_option) {
        this.min_option = min_option;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setPreson_count(String preson_count) {
        this.preson_count = preson_count;
    }

    public String getIs_next_page() {
        return is_next_page;
    }

    public void setIs_next_page(String is_next_page) {
        this.is_next_page = is_next_page;
    }

    public String getVerify_type() {
        return verify_type;
    }

    public void setVerify_type(String verify_type) {
        this.verify_type = verify_type;
    }

    public List<String> getPicArr() {
        return picArr;
    }

    /**
     * Accepts null, and getPicArr then returns null, so callers check before iterating.
     */
    public void setPicArr(List<String> picArr) {
        this.picArr = picArr;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getP_brief() {
        return p_brief;
    }

    public void setP_brief(String p_brief) {
        this.p_brief = p_brief;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_content_fromid() {
        return p_content_fromid;
    }

    public void setP_content_fromid(String p_content_fromid) {
        this.p_content_fromid = p_content_fromid;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_module() {
        return p_module;
    }

    public void setP_module(String p_module) {
        this.p_module = p_module;
    }

    public List<VoteOptionsBean> getOptionsBean() {
        return optionsBean;
    }

    /**
     * The list is kept by reference, so items added to it afterwards also appear in this vote.
     */
    public void setOptionsBean(List<VoteOptionsBean> optionsBean) {
        this.optionsBean = optionsBean;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Not checked against the totals of the options; for options of 3 and 4 votes this may still
     * hold any number.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public List<VoteOptionsBean> getResultOptions() {
        return resultOptions;
    }

    /**
     * Like setOptionsBean, the list is kept by reference and may be null.
     */
    public void setResultOptions(List<VoteOptionsBean> resultOptions) {
        this.resultOptions = resultOptions;
    }
}
