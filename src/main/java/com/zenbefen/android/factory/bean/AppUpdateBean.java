/*
 * Describes an available app update: where to download it, whether it is forced, and the title,
 * version and text to show. Every field is a string kept exactly as set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AppUpdateBean implements Serializable {
    private String download_addr;
    /**
     * A string flag, not a boolean; the bean does not interpret it, so callers decide which values
     * mean a forced update.
     */
    private String force_update;
    private String title;
    /**
     * Kept as text, so any comparison with the installed version is made by the caller, not here.
     */
    private String version;
    private String content;

    public String getDownload_addr() {
        return download_addr;
    }

    public void setDownload_addr(String download_addr) {
        this.download_addr = download_addr;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
