/*
 * A websocket message is kept as an envelope plus a content. The envelope holds the id, the two
 * times and the online count. The content, an HGWsMessageContent or one of its subclasses, says
 * what kind of message it is. The class has plain getters and setters only; nothing here fills in
 * or checks the values.
 */
package com.zenbefen.android.library.im.bean;

/**
 * One websocket message of a live room: its id (when the server gave one), when it was made and
 * received, the room's online count it carried (-1 when none) and its content.
 */
public class HGWsMessage {

    private String msgId;
    private long createTime;
    private long receivedTime;
    private int onlineNum;
    /**
     * Check getContent().getType() before casting to HGWsTextMessage or HGWsNotifyMessage, whose
     * constructors set TEXT and NOTIFY.
     */
    private HGWsMessageContent content;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public HGWsMessageContent getContent() {
        return content;
    }

    public void setContent(HGWsMessageContent content) {
        this.content = content;
    }

}
