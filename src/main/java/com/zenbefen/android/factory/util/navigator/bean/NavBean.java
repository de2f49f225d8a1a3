/*
 * Bean holding a module's column links in nav_urls and an int id. NavigatorUtil uses a locally
 * configured one only when nav_urls is non-null and not empty.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The navigation of a module: its column links (nav_urls). Also a FinalDb table, cleared when a
 * new configuration is applied, with id as its key.
 */
public class NavBean implements Serializable {
    private List<NavChildBean> nav_urls;
    private int id;

    public List<NavChildBean> getNav_urls() {
        return nav_urls;
    }

    public void setNav_urls(List<NavChildBean> nav_urls) {
        this.nav_urls = nav_urls;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
