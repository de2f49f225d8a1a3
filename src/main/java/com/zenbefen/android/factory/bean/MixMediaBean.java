/*
 * Holds one media entry as plain fields with getters and setters that store and return values
 * unchanged. Most values are strings, the ratio pair is two ints, and video holds a nested
 * MixMediaBean, so one entry can carry another. toString is the only method that does more than
 * read or write a single field, flattening the entry and its nested entry into one line. Unlike
 * ItemBaseBean, it does not implement Serializable.
 */
package com.zenbefen.android.factory.bean;

public class MixMediaBean {
    private String id;
    private String module_id;
    /**
     * durationTime is separate from time, and it is one of the two fields, with node_id, that
     * toString leaves out.
     */
    private String durationTime;
    private String name;
    private String time;
    private String logo;
    private String audio_only;
    private String program;

    /**
     * nexttime and nextprogram sit beside time and program with no link between them; nothing here
     * moves one pair into the other.
     */
    private String nexttime;
    private String nextprogram;
    private String click_num;
    private String content_url;
    private String curanchor;
    private String nextanchor;
    /**
     * m3u8, content_url, outlink and share_url are independent strings, and no getter falls back
     * from one to another.
     */
    private String m3u8;
    private String like_num;
    private String save_time;
    private String origin_id;
    private String praise_num;
    private String site_id;
    private String node_id;
    /**
     * ratioWidth and ratioHeight are ints defaulting to 0, so code dividing one by the other must
     * handle 0 first. Int division also drops the fraction, as 16 / 9 gives 1.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * video holds another MixMediaBean, so entries nest. It is null until set, and getVideo
     * returns the stored reference itself.
     */
    private MixMediaBean video;
    private String poster_img;//封面图
    private String share_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getNextprogram() {
        return nextprogram;
    }

    public void setNextprogram(String nextprogram) {
        this.nextprogram = nextprogram;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getCuranchor() {
        return curanchor;
    }

    public void setCuranchor(String curanchor) {
        this.curanchor = curanchor;
    }

    public String getNextanchor() {
        return nextanchor;
    }

    public void setNextanchor(String nextanchor) {
        this.nextanchor = nextanchor;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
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

    /**
     * outlink is declared after its accessors; Java allows that, so moving it changes nothing.
     */
    private String outlink;

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public MixMediaBean getVideo() {
        return video;
    }

    public void setVideo(MixMediaBean video) {
        this.video = video;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }


    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public String toString() {
        // Builds one line listing each field except durationTime and node_id, quoting most string
        // values. A null field prints as the text null, for example id='null', while poster_img
        // and share_url print without quotes. The nested video is rendered by its own toString, so
        // the chain of video references must end in null; an entry that contains itself recurses
        // until StackOverflowError.
        return "MixMediaBean{" +
                "id='" + id + '\'' +
                ", module_id='" + module_id + '\'' +
                ", audio_only='" + audio_only + '\'' +
                ", program='" + program + '\'' +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", nexttime='" + nexttime + '\'' +
                ", nextprogram='" + nextprogram + '\'' +
                ", logo='" + logo + '\'' +
                ", outlink='" + outlink + '\'' +
                ", click_num='" + click_num + '\'' +
                ", content_url='" + content_url + '\'' +
                ", curanchor='" + curanchor + '\'' +
                ", nextanchor='" + nextanchor + '\'' +
                ", m3u8='" + m3u8 + '\'' +
                ", like_num='" + like_num + '\'' +
                ", save_time='" + save_time + '\'' +
                ", origin_id='" + origin_id + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", site_id='" + site_id + '\'' +
                ", ratioWidth=" + ratioWidth +
                ", ratioHeight=" + ratioHeight +
                ", video=" + video +
                ", poster_img=" + poster_img +
                ", share_url=" + share_url +
                '}';
    }
}
