/*
 * Plain pair of strings, id and name, with getters and setters that store and return them
 * unchanged. id is text, so numeric ids are not parsed here.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One sort (category) of subscriptions in the left column of the Harvest5 "all" screen.
 */
public class Harvest5SubscribeSortBean implements Serializable {
    private String id;
    private String name;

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
}
