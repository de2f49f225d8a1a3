/*
 * Serializable record of one community post: text, author, state, a like value, either pictures or
 * a video with its ratio, timestamps and a list of comments. Each AnchorShowCommunityComment can
 * point back at a post through communityBean. A post and its comments can therefore reference each
 * other in a cycle, which Java serialization handles by writing each object once.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AnchorShowCommunityBean implements Serializable {
    private String id;
    private String anchorId;
    private String userName;
    /**
     * status is an int held apart from statusText; nothing here derives one from the other or
     * keeps them matching.
     */
    private int status;
    private String statusText;
    private String content;
    /**
     * commentNum is a String and can differ from the size of commentInfos; nothing here keeps the
     * two in step.
     */
    private String commentNum;
    /**
     * hasBeenPraised is an int rather than a boolean, so a post that was never set reads as 0.
     */
    private int hasBeenPraised;
    private String avatar;
    /**
     * Setting video does not clear pics or the video fields; both kinds can be filled at once, and
     * nothing here checks it.
     */
    private boolean video;
    private ArrayList<String> pics;
    /**
     * videoRatio defaults to 0f when unset. Float division by it yields Infinity or NaN rather
     * than throwing.
     */
    private float videoRatio;
    private String videoUrl;
    private String anchorLevelIconUrl;
    /**
     * createTimeStamp is a String here but a long in AnchorShowCommunityComment, so convert one of
     * them before comparing.
     */
    private String createTimeStamp;
    private String createTime;
    /**
     * Both lists are stored and returned as the same objects, not copies.
     */
    private ArrayList<AnchorShowCommunityComment> commentInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public int getHasBeenPraised() {
        return hasBeenPraised;
    }

    public void setHasBeenPraised(int hasBeenPraised) {
        this.hasBeenPraised = hasBeenPraised;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public float getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(float videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAnchorLevelIconUrl() {
        return anchorLevelIconUrl;
    }

    public void setAnchorLevelIconUrl(String anchorLevelIconUrl) {
        this.anchorLevelIconUrl = anchorLevelIconUrl;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<AnchorShowCommunityComment> getCommentInfos() {
        return commentInfos;
    }

    public void setCommentInfos(ArrayList<AnchorShowCommunityComment> commentInfos) {
        this.commentInfos = commentInfos;
    }
}
