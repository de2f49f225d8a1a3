/*
 * Describes one site entry by its id, name, picture and subscription state. The state is kept as a
 * string, stored unchecked, so its meaning rests on the values callers put in.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotSubscribeBean implements Serializable {
    private String site_id;
    private String name;
    private String is_subscribe;
    private String indexpic;

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
