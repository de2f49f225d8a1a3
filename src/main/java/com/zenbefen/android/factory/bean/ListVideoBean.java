/*
 * Carries the ids, display values and play state of one listed video as independent fields with no
 * logic linking them. Each setter stores its argument and each getter returns it unchanged. Most
 * values are strings, so numeric ones must be parsed by the caller and may be null. position and
 * isVertical are primitives that start at 0 and false. itemBaseBean keeps the reference passed in,
 * and that object is serialized along with this bean.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.io.Serializable;

/**
 * A video playing inside a list: the item it belongs to and the play state kept while the list
 * scrolls.
 */
public class ListVideoBean implements Serializable {
    private String site_id;
    private String id;
    private String content_fromid;
    private String title;
    private String column_id;
    private String columnName;
    private String bundle_id;
    private String indexPicBean;
    /**
     * currentPercent is free text; nothing here checks that it is a number or within any range, so
     * readers must handle null or malformed values.
     */
    private String currentPercent;
    private String periocal;
    private String module_id;
    private String outlink;
    /**
     * Holds the caller's ItemBaseBean reference without copying. Serializing this bean also writes
     * that object, so it must itself be Serializable or writing fails with
     * NotSerializableException.
     */
    private ItemBaseBean itemBaseBean;
    private String url;
    /**
     * position is an int, so an unset bean reads 0, the same as a real first position.
     */
    private int position;
    private String videoId;
    /**
     * isVertical starts false; its setter is named setIsVertical, and there is no getter here.
     */
    private boolean isVertical;
    private String is_audio;
    private String img_url;
    private String is_svideo;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(String indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    public String getCurrentPercent() {
        return currentPercent;
    }

    public void setCurrentPercent(String currentPercent) {
        this.currentPercent = currentPercent;
    }

    public String getPeriocal() {
        return periocal;
    }

    public void setPeriocal(String periocal) {
        this.periocal = periocal;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }
}
