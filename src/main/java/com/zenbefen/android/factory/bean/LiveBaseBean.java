package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class LiveBaseBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
