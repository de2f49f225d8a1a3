/*
 * Holds one column's data as strings plus a nested TagBeanIcon. There are getters for the fields
 * callers read and setters for all of them. Colors, flags and counts are all strings stored
 * without checks, so a null or malformed value only shows up where it is used.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One column (tab) of a list module. Also a FinalDb table: searches look up subscribed keywords in
 * its keyword column.
 */
public class TagBean implements Serializable, Cloneable {
    private String id;
    private String name;
    private String title;
    private String linkUrl;
    private String is_dy;
    private String subscribe;
    private String father_name;
    private String father_id;
    private String indexpic;
    private String sign;
    private String normal_color;
    private String selected_color;
    private String fid;
    private String brief;
    private String data_mode;
    private String channelTag;
    private String is_lock;
    private String haveSecondColumn;
    private String column_num;
    private String color;
    private TagBeanIcon icon;
    private String keyword;

    /**
     * Leaves every field null. It must stay, because declaring the two-argument constructor
     * removed the implicit no-argument one, and code that builds an empty bean and fills it
     * through setters needs it.
     */
    public TagBean() {
    }

    /**
     * Sets only id and name; every other field stays null until its setter runs.
     */
    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A field-by-field copy, so the copy can be put in a second list without the two lists sharing
     * one bean. The icon object is shared.
     */
    @Override
    public TagBean clone() {
        // super.clone copies each field's reference. That is enough for the String fields, since
        // strings cannot change, but a mutable field added later would be shared by the original
        // and the copy unless it is copied here.
        try {
            return (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable. AssertionError turns the
            // checked exception into an error instead of widening the method's signature.
            throw new AssertionError(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIs_dy() {
        return is_dy;
    }

    public void setIs_dy(String is_dy) {
        this.is_dy = is_dy;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getFather_id() {
        return father_id;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNormal_color() {
        return normal_color;
    }

    public void setNormal_color(String normal_color) {
        this.normal_color = normal_color;
    }

    public String getSelected_color() {
        return selected_color;
    }

    public void setSelected_color(String selected_color) {
        this.selected_color = selected_color;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setData_mode(String data_mode) {
        this.data_mode = data_mode;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(TagBeanIcon icon) {
        this.icon = icon;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Static, so an icon holds no hidden reference to a TagBean and serializes on its own. It must
     * stay Serializable, or serializing a TagBean with an icon set fails.
     */
    public static class TagBeanIcon implements Serializable {
        private String icon_2;

        public void setIcon_2(String icon_2) {
            this.icon_2 = icon_2;
        }
    }
}
