/*
 * Message content that carries an announcement string; its constructor tags the inherited type as
 * ANNOUNCEMENT so receivers can tell it apart.
 */
package com.zenbefen.android.library.im.bean;

public class HGWsAnnouncementMessage extends HGWsMessageContent {

    String announce;

    public HGWsAnnouncementMessage(){
        type = HGWsMessageType.ANNOUNCEMENT;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }
}
