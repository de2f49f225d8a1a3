/*
 * The base of every message content holds the type, the sender and the leftover JSON; subclasses
 * add their own fields and set the type in their constructors.
 */
package com.zenbefen.android.library.im.bean;

/**
 * The content of a websocket message: its type, who sent it, and the fields of the message that
 * the parser did not read (as JSON text). Subclasses fix the type in their constructors.
 */
public class HGWsMessageContent {

    /**
     * Defaults to UNKNOW, so a content built as this base class reports no known type until
     * setType is called.
     */
    protected HGWsMessageType type = HGWsMessageType.UNKNOW;
    protected HGWsUserInfo userInfo;
    protected String extra;

    public HGWsMessageType getType() {
        return type;
    }

    public void setType(HGWsMessageType type) {
        this.type = type;
    }

    public HGWsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(HGWsUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
