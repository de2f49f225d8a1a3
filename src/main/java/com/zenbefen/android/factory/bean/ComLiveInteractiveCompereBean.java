/*
 * Describes a compere: a picture as an IndexPicBean, a username and a brief, each stored and
 * returned unchanged. The picture object is held by reference, so changes made to it after
 * setIndexpic show through getIndexpic.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.IndexPicBean;

import java.io.Serializable;

public class ComLiveInteractiveCompereBean implements Serializable {
    private IndexPicBean indexpic;
    private String username;
    private String brief;

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
