/*
 * Holds an account's id, name, picture address and outgoing link as strings, and the getters
 * return exactly what the setters stored.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A subscription account found by a search (SearchStyle1DataUtil fills it from the answer's keys).
 */
public class SearchSubscribeBean implements Serializable {
    private String id;
    private String name;
    private String indexpic;
    /**
     * Kept as given. This class neither checks nor builds the link, so it may be null or empty.
     */
    private String outlink;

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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
