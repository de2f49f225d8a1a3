/*
 * Holds one attachment record as five strings plus an ImageData uri; only uri can be read back
 * through a getter, while id, type, aid_link, create_time and site_id have setters only.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotBriefMaterial implements Serializable {
    private String id;
    private String type;
    private String aid_link;
    private String create_time;
    private String site_id;
    /**
     * uri stays null until set, so a caller reading an image from it must check first.
     */
    private ImageData uri;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAid_link(String aid_link) {
        this.aid_link = aid_link;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public ImageData getUri() {
        return uri;
    }

    public void setUri(ImageData uri) {
        this.uri = uri;
    }
}
