/*
 * Write-only serializable holder for eight strings. Every member is a setter and no getter is
 * declared, so this class offers no way to read the values back. They can only be reached through
 * serialization or reflection.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ExtraBean implements Serializable {
    private String special_outlink;
    private String item_php_url;
    /**
     * Kept as a String, so any count arrives here unparsed.
     */
    private String tuji_Count;
    private String module_id;
    private String outLink;
    private String brief;
    private String content_url;
    private String m3u8;

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public void setItem_php_url(String item_php_url) {
        this.item_php_url = item_php_url;
    }

    public void setTuji_Count(String tuji_Count) {
        this.tuji_Count = tuji_Count;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
