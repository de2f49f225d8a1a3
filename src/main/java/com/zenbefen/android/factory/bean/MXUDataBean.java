/*
 * Holds one item's title, ids, link and two image sources: indexpic as an ImageData object and
 * imageUrl as a plain string. The two image fields are independent, so setting one leaves the
 * other as it was. A reader choosing between them must check each for null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class MXUDataBean implements Serializable {
    private String title;
    /**
     * Serializing this bean also serializes the ImageData object, which must be Serializable for
     * that to succeed.
     */
    private ImageData indexpic;
    private String imageUrl;
    private String content_fromid;
    private String id;
    private String outlink;
    private String module_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
