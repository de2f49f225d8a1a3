/*
 * Holds a user's id, name and portrait for an anchor show as plain strings, each set and read
 * through an accessor pair, and also takes a token. As a Serializable object it goes through Java
 * serialization whole, token included.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowUserInfo implements Serializable {
    private String id;
    private String name;
    private String portrait;
    private String token;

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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
