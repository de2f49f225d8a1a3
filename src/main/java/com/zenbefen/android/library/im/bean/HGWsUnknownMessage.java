/*
 * Message content that holds a raw message string, with the inherited type set to UNKNOW at
 * construction.
 */
package com.zenbefen.android.library.im.bean;

public class HGWsUnknownMessage extends HGWsMessageContent {

    String message;

    public HGWsUnknownMessage() {
        this.type = HGWsMessageType.UNKNOW;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
