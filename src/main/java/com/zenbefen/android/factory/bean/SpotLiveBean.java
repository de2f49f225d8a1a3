/*
 * Describes one live listing as fourteen strings, from title and status to live_type, column_name
 * and heart_num. Only setters are declared, so no method of this class reads the values back, and
 * none is checked or parsed on the way in.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotLiveBean implements Serializable {
    private String title;
    private String id;
    private String brief;
    private String status;
    /**
     * total, like heart_num, is a count kept as text and needs parsing before arithmetic;
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String total;
    private String live_type_zh;
    private String create_time;
    private String sort_name;
    private String module_id;
    private String outlink;
    private String live_type;
    private String column_name;
    private String heart_num;
    /**
     * indexPic is a plain string here, whereas SpotBean and SpotLiveInfo keep indexPic as an
     * ImageData, so moving the value between them needs a conversion.
     */
    private String indexPic;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setLive_type_zh(String live_type_zh) {
        this.live_type_zh = live_type_zh;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setHeart_num(String heart_num) {
        this.heart_num = heart_num;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }
}
