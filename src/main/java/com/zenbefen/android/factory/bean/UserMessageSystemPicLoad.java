/*
 * Pairs two strings for one picture, which are set and read independently. netPath stays null
 * until a caller stores an address in it, and code can check for that null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A picture the user attached to a reply: the local (edited) file and the address the upload
 * returned for it.
 */
public class UserMessageSystemPicLoad implements Serializable {
    private String editPath;
    private String netPath;

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }
}
