/*
 * Holds one item of a special topic list, adding teacher, introduction, poster, summary and
 * ask-button fields to ItemBaseBean, and lets the item be passed through an Android Parcel.
 * writeToParcel writes ten values in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order into a new instance. Five of those values, id, imgUrl, title, outlink and
 * brief, are fields inherited from ItemBaseBean and accessed directly. Fields that are not
 * written, such as teacher_name, introduce, poster_img and update_time, come back null in an
 * object rebuilt from a Parcel.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 专题列表Bean
 */
public class SpecialBean extends ItemBaseBean implements Parcelable {

    private String site_id;
    /**
     * 录音老师工号
     */
    private String teacher_id;
    /**
     * 录音老师姓名
     */
    private String teacher_name;
    /**
     * 录音老师头像
     */
    private String teacher_pic;
    /**
     * 听课人数
     */
    private String content_count;
    /**
     * 课程介绍
     */
    private String introduce;

    private String poster_img;

    private String multi_poster_img;

    private String indexpic;

    /**
     * Written and read as a Parcelable array, so Summary must implement Parcelable; the getter and
     * setter pass the array by reference.
     */
    private Summary[] summary;

    private String update_time;// 最后更新时间的时间串

    private String extend_share_url;

    //icon 数据
    private String ask_text;//提问
    private String cate_name;//问题状态文案

    private String ask_name;//提问人姓名
    private String ask_button_bg;//提问按钮背景

    public String getUpdate_time() {
        return update_time;
    }

    public String getAsk_text() {
        return ask_text;
    }

    public void setAsk_text(String ask_text) {
        this.ask_text = ask_text;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getAsk_name() {
        return ask_name;
    }

    public void setAsk_name(String ask_name) {
        this.ask_name = ask_name;
    }

    public String getAsk_button_bg() {
        return ask_button_bg;
    }

    public void setAsk_button_bg(String ask_button_bg) {
        this.ask_button_bg = ask_button_bg;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Summary[] getSummary() {
        return summary;
    }

    public void setSummary(Summary[] summary) {
        this.summary = summary;
    }

    /**
     * Overrides the ItemBaseBean accessor so callers get this class's own site_id, which is the
     * value written to and read from the Parcel.
     */
    @Override
    public String getSite_id() {
        return site_id;
    }

    @Override
    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    private String trsThirdId;

    @Override
    public String getTrsThirdId() {
        return trsThirdId;
    }

    @Override
    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    private String publish_id;

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getExtend_share_url() {
        return extend_share_url;
    }

    public void setExtend_share_url(String extend_share_url) {
        this.extend_share_url = extend_share_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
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

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_pic() {
        return teacher_pic;
    }

    public void setTeacher_pic(String teacher_pic) {
        this.teacher_pic = teacher_pic;
    }

    public String getContent_count() {
        return content_count;
    }

    public void setContent_count(String content_count) {
        this.content_count = content_count;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in CREATOR exactly; adding, removing or
     * reordering one write without the same change there shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(outlink);
        dest.writeString(brief);
        dest.writeString(site_id);
        dest.writeString(indexpic);
        // Flags 0 writes each Summary normally; a null array reads back as null, which
        // createFromParcel keeps as null.
        dest.writeParcelableArray(summary, 0);
        dest.writeString(trsThirdId);
        dest.writeString(publish_id);
    }

    public static final Creator<SpecialBean> CREATOR = new Creator<SpecialBean>() {

        @Override
        public SpecialBean createFromParcel(Parcel source) {
            // Builds a fresh instance, and only the ten fields read below are set on it; every
            // other field keeps its default null.
            SpecialBean bean = new SpecialBean();

            bean.id = source.readString();
            bean.imgUrl = source.readString();
            bean.title = source.readString();
            bean.outlink = source.readString();
            bean.brief = source.readString();
            bean.site_id = source.readString();
            bean.indexpic = source.readString();
            // readParcelableArray returns a Parcelable[], so copy it into a Summary[]
            Parcelable[] summaries = source.readParcelableArray(Summary.class.getClassLoader());
            // Arrays.copyOf with Summary[].class turns the Parcelable[] into a Summary[] of the
            // same length; each element must be a Summary, or the copy throws ArrayStoreException.
            bean.summary = summaries == null ? null : Arrays.copyOf(summaries, summaries.length, Summary[].class);
            bean.trsThirdId = source.readString();
            bean.publish_id = source.readString();

            return bean;
        }

        @Override
        public SpecialBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SpecialBean[size];
        }

    };

}
