/*
 * Holds one contribution tag: two ids, a name, a prompt title and a brief, and whether a file is
 * expected. It also holds word and size limits with their prompt text, a py string, and a selected
 * flag that is false until set. Each setter stores its argument unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ContributeTagBean implements Serializable {
    /**
     * dataId is a string while id is an int; they are separate fields, and neither is derived from
     * the other.
     */
    private String dataId;
    /**
     * A string flag, not a boolean; its values are not checked here.
     */
    private String is_file;
    /**
     * Limits such as word_num and limit_size are strings, so "500" must be parsed before any
     * comparison, and an empty or null value fails only at that point.
     */
    private String word_num;
    private String name;
    private String clew_title;
    private String brief;
    private String limit_size;
    private String limit_size_clew;
    private boolean selected;
    /**
     * An int field, so it is 0 until setId is called.
     */
    private int id;
    private String py;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getIs_file() {
        return is_file;
    }

    public void setIs_file(String is_file) {
        this.is_file = is_file;
    }

    public String getWord_num() {
        return word_num;
    }

    public void setWord_num(String word_num) {
        this.word_num = word_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClew_title() {
        return clew_title;
    }

    public void setClew_title(String clew_title) {
        this.clew_title = clew_title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLimit_size() {
        return limit_size;
    }

    public void setLimit_size(String limit_size) {
        this.limit_size = limit_size;
    }

    public String getLimit_size_clew() {
        return limit_size_clew;
    }

    public void setLimit_size_clew(String limit_size_clew) {
        this.limit_size_clew = limit_size_clew;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
