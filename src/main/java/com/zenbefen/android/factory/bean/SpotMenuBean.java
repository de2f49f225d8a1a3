/*
 * Holds two menu entries, live and chat, each as a label string with a boolean switch. The
 * switches start false, so a menu counts as closed until its setter is called with true.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotMenuBean implements Serializable {
    private String live_menu;
    private boolean live_open;
    private String chat_menu;
    private boolean chat_open;

    public void setLive_menu(String live_menu) {
        this.live_menu = live_menu;
    }

    public void setLive_open(boolean live_open) {
        this.live_open = live_open;
    }

    public void setChat_menu(String chat_menu) {
        this.chat_menu = chat_menu;
    }

    public void setChat_open(boolean chat_open) {
        this.chat_open = chat_open;
    }
}
