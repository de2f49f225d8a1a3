/*
 * Holds one subscription source's data as strings with paired getters and setters and no logic.
 * Flags such as is_subscribe, is_member, has_member, is_outlink and is_settled, and counts such as
 * fans_num and article_num, are all kept as text, so nothing is parsed or validated here and an
 * unset value stays null. The one boolean, isSelected, defaults to false. Because it is
 * Serializable, the whole object with every field can be written and read back through Java
 * serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SubscribeBean implements Serializable {
    /**
     * id, site_id, forum_id, sort_id and type_id are independent strings, with no check that they
     * agree with each other.
     */
    private String id;

    private String site_id;
    private String forum_id;
    private String sort_id;
    /**
     * multi_poster_img and poster_img are separate fields; setting one leaves the other untouched.
     */
    private String multi_poster_img;
    private String type_id;
    private String app_uuid;
    private String name;
    private String brief;
    /**
     * indexpic and background hold whatever string the setter was given; no format is enforced.
     */
    private String indexpic;
    private String background;
    /**
     * The counts below are strings, so a caller that needs arithmetic must parse them and handle
     * null or non-numeric text itself.
     */
    private String fans_num;
    private String is_subscribe;
    private String is_member;
    private String has_member;
    /**
     * publish_time is plain text; no date parsing happens in this class.
     */
    private String publish_time;
    private String content_url;
    private String article_num;
    private String article_click_num;
    private String article_praise_num;
    private String area_name;
    /**
     * The only primitive field, so it is false until setSelected(true) is called; it is read
     * through isSelected().
     */
    private boolean isSelected;
    private String title;
    /**
     * outlink, is_outlink and mcrosite_url are set independently; nothing here ties the flag to
     * the URL fields.
     */
    private String outlink;
    private String poster_img;
    private String is_outlink;
    private String mcrosite_url;
    private String is_settled;


    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Returns the raw flag text, and callers decide how to read it, since no boolean conversion is
     * done here.
     */
    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getHas_member() {
        return has_member;
    }

    public void setHas_member(String has_member) {
        this.has_member = has_member;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }


    public String getArticle_num() {
        return article_num;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public String getArticle_click_num() {
        return article_click_num;
    }

    public void setArticle_click_num(String article_click_num) {
        this.article_click_num = article_click_num;
    }

    public String getArticle_praise_num() {
        return article_praise_num;
    }

    public void setArticle_praise_num(String article_praise_num) {
        this.article_praise_num = article_praise_num;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIs_outlink() {
        return is_outlink;
    }

    public void setIs_outlink(String is_outlink) {
        this.is_outlink = is_outlink;
    }

    public String getMcrosite_url() {
        return mcrosite_url;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * getId and setId sit at the end of the class but work on its first field, id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getIs_settled() {
        return is_settled;
    }

    public void setIs_settled(String is_settled) {
        this.is_settled = is_settled;
    }
}
