/*
 * Serializable record of one favourite, mixing identity strings, display text, picture references
 * and counters. Most fields have both a getter and a setter. create_time, save_time, introduce,
 * content_count, pic1 to pic3, comment_count, tuji_Count, comment_num, column_type and status have
 * only setters, so this class lets them be filled but not read back. Every accessor stores or
 * returns the field unchanged with no checks. Counters other than content_count are strings, so
 * whoever needs a number must parse them.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.IndexPicBean;

import java.io.Serializable;

/**
 * A favourite (collected) item. Stored by FinalDb for the local favourites, per member_id, and also
 * read from the member favourites API. id is the table key; column_type and status are columns the
 * database upgrade in Util adds.
 */
public class FavorBean implements Serializable {
    /**
     * app_uniqueid and mod_uniqueid are independent strings. Nothing here builds one from the
     * other or from module_id.
     */
    private String app_uniqueid;
    private String mod_uniqueid;
    private String content_id;
    private String title;
    /**
     * The only field that holds an object instead of a String or int. The setter stores the given
     * IndexPicBean reference itself, so later changes to that object show through getIndexpic.
     */
    private IndexPicBean indexpic;
    private String module_id;
    private String brief;
    private String content_url;
    private String mark1;
    private String update_time;
    private String data_id;
    /**
     * endTime is written in camelCase among snake_case names. Its spelling must match wherever the
     * field is looked up by name.
     */
    private String endTime;
    private String member_id;
    private String create_time;
    private String save_time;
    private String introduce;
    /**
     * A primitive int, so it reads 0 when unset rather than null, unlike the string counters
     * comment_count, child_num and comment_num.
     */
    private int content_count;
    private String pic1;
    private String pic2;
    private String pic3;
    private String comment_count;
    private String outlink;
    private String tuji_Count;
    private String child_num;
    private String m3u8;
    private String comment_num;
    /**
     * Primitive table key that is 0 until setId is called. The getter sits at the end of the
     * class, apart from the setter.
     */
    private int id;
    /**
     * column_type and status have setters but no getters. Values written to them cannot be
     * returned through this type.
     */
    private String column_type;
    private String status;

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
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

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getMark1() {
        return mark1;
    }

    public void setMark1(String mark1) {
        this.mark1 = mark1;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setContent_count(int content_count) {
        this.content_count = content_count;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setTuji_Count(String tuji_Count) {
        this.tuji_Count = tuji_Count;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setColumn_type(String column_type) {
        this.column_type = column_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }
}
