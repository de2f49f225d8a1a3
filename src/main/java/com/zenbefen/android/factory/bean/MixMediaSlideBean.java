/*
 * Holds one slide's ids, title, column name, link and ImageData picture, set through setters with
 * no getters in this class. The ImageData reference is stored as given and must be Serializable
 * for this bean to serialize.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class MixMediaSlideBean implements Serializable {
    private String id;
    private String content_fromid;
    private String module_id;
    private String title;
    private String column_name;
    private String outlink;
    private ImageData indexpic;

    public void setId(String id) {
        this.id = id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }
}
