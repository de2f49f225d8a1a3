/*
 * Keeps two values shared by its subclasses, the module id and a string-to-string share map, each
 * behind a plain accessor pair.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the detail beans (news, photo sets, contributions, anchor shows, live channels): the
 * module an item belongs to and the data its share screen needs. Subclasses may override both.
 */
public class BaseBean implements Serializable {
    private String module_id;
    /**
     * Stored by reference, not copied, so changes the caller makes to the map after setShareMap
     * show through getShareMap; it is null until set.
     */
    private Map<String, String> shareMap;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public Map<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }
}
