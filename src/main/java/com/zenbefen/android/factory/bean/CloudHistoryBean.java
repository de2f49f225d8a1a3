/*
 * Adds to ItemBaseBean the fields of one history item: a creation time, read, comment and child
 * counts, and a cover picture in two forms. It also holds a video id, url and aspect ratio,
 * material and out-link arrays, a material list string, related NewsBean items, and a treasure
 * image and id. Each setter stores its argument as given, and no field is derived from another.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CloudHistoryBean extends ItemBaseBean implements Serializable {
    private String create_time;
    /**
     * Counts are stored as strings and are never converted or totalled here.
     */
    private String content_read;
    private String comm_num;
    private String isComment;
    private String child_num;
    private String voice_read;
    /**
     * The cover is held both as an IndexPicBean and as the raw indexpic string; setting one leaves
     * the other unchanged.
     */
    private IndexPicBean indexpicBean;
    private String indexpic;
    private String video_id;
    private String video_url;
    /**
     * Both start at 0. A 16 by 9 source is stored as 16 and 9, so any division by ratio_width
     * needs it non-zero.
     */
    private int ratio_width;
    private int ratio_height;
    /**
     * The arrays and the list below are stored by reference, so later changes made through the
     * caller's reference show here.
     */
    private String[] material;
    private String[] outurl;
    private String content_material_list;
    private ArrayList<NewsBean> specialData;
    private String treasure_img;
    private String treasure_id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setRatio_width(int ratio_width) {
        this.ratio_width = ratio_width;
    }

    public void setRatio_height(int ratio_height) {
        this.ratio_height = ratio_height;
    }

    public void setMaterial(String[] material) {
        this.material = material;
    }

    public void setOuturl(String[] outurl) {
        this.outurl = outurl;
    }

    public void setContent_material_list(String content_material_list) {
        this.content_material_list = content_material_list;
    }

    public void setSpecialData(ArrayList<NewsBean> specialData) {
        this.specialData = specialData;
    }

    public void setTreasure_img(String treasure_img) {
        this.treasure_img = treasure_img;
    }

    public void setTreasure_id(String treasure_id) {
        this.treasure_id = treasure_id;
    }
}
