/*
 * Serializable record of one comment on a community post. It holds the author's name and avatar,
 * the content, a display time and a long timestamp, its own id and amiId, and an optional
 * reference back to its post.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowCommunityComment implements Serializable {
    private String amiId;
    private String username;
    private String avatar;
    private String content;
    private String createTime;
    /**
     * A long, so it reads 0 when never set; the post's own timestamp is a String and is null
     * instead.
     */
    private long createTimeStamp;
    private String id;
    /**
     * Holding the whole post means that serializing a comment also serializes that post and its
     * comment list.
     */
    private AnchorShowCommunityBean communityBean;

    /**
     * amiId has a setter only, so it can be written but not read back through this class.
     */
    public void setAmiId(String amiId) {
        this.amiId = amiId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AnchorShowCommunityBean getCommunityBean() {
        return communityBean;
    }

    public void setCommunityBean(AnchorShowCommunityBean communityBean) {
        this.communityBean = communityBean;
    }
}
