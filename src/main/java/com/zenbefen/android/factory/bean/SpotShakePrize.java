/*
 * Holds the texts, link and icon of a shake prize as strings. Each setter replaces one field with
 * no checks, so an empty or null value is stored exactly as given.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotShakePrize implements Serializable {
    private String tip;
    private String start_tip;
    private String win_text;
    private String win_url;
    private String icon;

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setStart_tip(String start_tip) {
        this.start_tip = start_tip;
    }

    public void setWin_text(String win_text) {
        this.win_text = win_text;
    }

    public void setWin_url(String win_url) {
        this.win_url = win_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
