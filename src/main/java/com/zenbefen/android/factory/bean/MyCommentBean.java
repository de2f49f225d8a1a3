/*
 * Holds one comment record: author name, publish time, a status code, original content and
 * username, the content title, several ids, and member_info with an avatar. Values are stored as
 * given. is_audio is written by setIs_audio and read back by isAudio, which returns the text
 * itself rather than a boolean. status is the only int field, so an unset bean reports 0.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.IndexPicBean;

import java.io.Serializable;

public class MyCommentBean implements Serializable {
    private String username;
    private String pub_time;
    /**
     * member_info may be null, so reading the avatar needs a null check on getMember_info() first.
     * The nested object is serialized with this bean.
     */
    private MemberInfo member_info;
    private int status;
    private String ori_content;
    private String ori_username;
    private String content;
    private String content_title;
    private String mod_uniqueid;
    private String cmid;
    private String contentid;
    private String id;
    private String is_audio;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public MemberInfo getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberInfo member_info) {
        this.member_info = member_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    /** The is_audio flag ("1" for audio) as text, as the detail routes take it. */
    public String isAudio() {
        // Returns null if setIs_audio was never called. Put the constant on the left of equals
        // when comparing, to avoid a NullPointerException.
        return is_audio;
    }

    /**
     * MemberInfo is a static nested class, so it can be created without an enclosing
     * MyCommentBean. Its IndexPicBean avatar must also be Serializable.
     */
    public static class MemberInfo implements Serializable {
        private IndexPicBean avatar;

        public IndexPicBean getAvatar() {
            return avatar;
        }

        public void setAvatar(IndexPicBean avatar) {
            this.avatar = avatar;
        }
    }
}
