/*
 * Describes one browsing history entry with ids, a title, a picture, a creation time, play
 * progress, a module and an outlink. Each is a string with a getter and a setter that store it
 * unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class User19BrowseBean implements Serializable {
    private String cssid;
    /**
     * Stored as text in whatever format it arrives, so sorting entries by it compares strings, not
     * times, unless the caller parses it first.
     */
    private String create_time;
    private String title;
    private String indexpic;
    /**
     * A string even though its name points to a percentage, so code that draws progress from it
     * must parse it and handle null, empty or non-numeric text itself.
     */
    private String play_percent;
    private String id;
    private String content_fromid;
    private String module_id;
    private String outlink;

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getPlay_percent() {
        return play_percent;
    }

    public void setPlay_percent(String play_percent) {
        this.play_percent = play_percent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
