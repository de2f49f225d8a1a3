/*
 * Holds the theme of a live event: a title, a brief, an out link and an index picture, all strings
 * stored and returned unchanged. Unlike ComLiveInteractiveCompereBean, indexpic here is a plain
 * string, not an IndexPicBean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ComLiveThemeDataBean implements Serializable {
    private String title;
    private String brief;
    private String outlink;
    private String indexpic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
