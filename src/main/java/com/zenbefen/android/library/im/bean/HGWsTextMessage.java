/*
 * A text message adds the typed text and the chat flag to the base content.
 */
package com.zenbefen.android.library.im.bean;

/**
 * A text of the live room; chat is true for what users typed (false for system texts). The
 * constructor fixes its type to TEXT.
 */
public class HGWsTextMessage extends HGWsMessageContent {

    private String content;
    /**
     * Defaults to false, so a text whose chat flag is never set counts as a system text.
     */
    private boolean chat;

    public HGWsTextMessage() {
        type = HGWsMessageType.TEXT;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

}
