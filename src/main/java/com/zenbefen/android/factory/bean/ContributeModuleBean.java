/*
 * Holds one module a contribution can be sent to: its id, bundle id, module id and content-from
 * id, an out link, a title, and an index picture as an ImageData. All values arrive through
 * setters that store them unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ContributeModuleBean implements Serializable {
    private String id;
    private String bundle_id;
    private String module_id;
    private String content_fromid;
    private String outlink;
    private String title;
    /**
     * The ImageData object is held by reference, not copied.
     */
    private ImageData indexpic;

    public void setId(String id) {
        this.id = id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }
}
