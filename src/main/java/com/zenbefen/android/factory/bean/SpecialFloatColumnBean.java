/*
 * Pairs a key with a special_column_url; both are strings, stored and returned unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpecialFloatColumnBean implements Serializable {
    /**
     * Stored as given; no lookup or uniqueness check on the key happens here.
     */
    private String key;
    private String special_column_url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }
}
