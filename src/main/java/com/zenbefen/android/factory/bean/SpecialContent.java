/*
 * Extends ItemBaseBean with the fields of one special-topic entry: column ids and number, time
 * stamps, a column url, teacher values, a list_num count and a lastItem flag, each stored and
 * returned unchanged.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.io.Serializable;

public class SpecialContent extends ItemBaseBean implements Serializable {
    private String columnId;
    /**
     * Both time stamps are strings, so they are stored as received with no conversion to numbers
     * or dates.
     */
    private String create_time_stamp;
    private String publish_time_stamp;
    /**
     * column_num is a string while list_num is an int. When nothing is set, list_num reads 0 but
     * column_num stays null.
     */
    private String column_num;
    private String topic_column_id;
    private String special_column_url;
    private String teacher_name;
    private String teacher_id;
    private String teacher_pic;
    /**
     * A separate string from columnId and topic_column_id. The three are set independently and
     * nothing here keeps them in step.
     */
    private String specialContentColumn;
    private int list_num;
    /**
     * A primitive flag, false until setLastItem(true) is called. Nothing here ties it to list_num
     * or to the entry's place in a list.
     */
    private boolean lastItem;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setCreate_time_stamp(String create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public void setTopic_column_id(String topic_column_id) {
        this.topic_column_id = topic_column_id;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_pic(String teacher_pic) {
        this.teacher_pic = teacher_pic;
    }

    public String getSpecialContentColumn() {
        return specialContentColumn;
    }

    public void setSpecialContentColumn(String specialContentColumn) {
        this.specialContentColumn = specialContentColumn;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }
}
