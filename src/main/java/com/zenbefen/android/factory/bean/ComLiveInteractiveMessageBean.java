/*
 * Holds one message of the interactive live stream: the sender's id, name and avatar, the send
 * time, a tag url and a location. Its body can be text, an audio clip with its duration, a list of
 * images, or a video with its cover picture. Every field is stored and returned unchanged. Nothing
 * checks which kind of body is present, so several can be set at once.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ComLiveInteractiveMessageBean implements Serializable {
    private String send_uid;
    /**
     * A string, so ordering messages by time needs the caller to parse it.
     */
    private String send_time;
    private String tag_url;
    private String location;
    private String message;
    private String audio_url;
    /**
     * A duration as text; its unit and format are whatever the setter receives, and it is not
     * parsed here.
     */
    private String audio_duration;
    /**
     * The ArrayList passed in is kept by reference and stays null, not empty, until set.
     */
    private ArrayList<String> imgs;
    private String video_url;
    private String video_pic_url;
    private String send_uname;
    private String send_uavatar;

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_pic_url() {
        return video_pic_url;
    }

    public void setVideo_pic_url(String video_pic_url) {
        this.video_pic_url = video_pic_url;
    }

    public String getSend_uname() {
        return send_uname;
    }

    public void setSend_uname(String send_uname) {
        this.send_uname = send_uname;
    }

    public String getSend_uavatar() {
        return send_uavatar;
    }

    public void setSend_uavatar(String send_uavatar) {
        this.send_uavatar = send_uavatar;
    }
}
