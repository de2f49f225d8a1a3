/*
 * Describes one message in a session: sender details, text, location, and optional image, audio
 * and video parts. All of it is filled through setters, and none is read back through getters
 * here. Location coordinates and audio_duration are strings, and nothing checks their format. imgs
 * keeps the caller's ArrayList itself, so later changes to that list change this message, and its
 * strings are serialized with it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MixMediaMessageBean implements Serializable {
    private String id;
    private String session_id;
    private String send_uid;
    private String send_uname;
    private String send_time;
    private String message;
    /**
     * longitude and latitude are separate strings with no pairing check, so one can be set while
     * the other stays null.
     */
    private String longitude;
    private String latitude;
    private String location;
    private String send_uavatar;
    private String tag_url;
    private ArrayList<String> imgs;
    private String audio_url;
    private String audio_duration;
    /**
     * video_url and video_pic_url are set independently of each other and of the audio fields, so
     * a message may carry any mix of media or none.
     */
    private String video_url;
    private String video_pic_url;

    public void setId(String id) {
        this.id = id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public void setSend_uname(String send_uname) {
        this.send_uname = send_uname;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSend_uavatar(String send_uavatar) {
        this.send_uavatar = send_uavatar;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_pic_url(String video_pic_url) {
        this.video_pic_url = video_pic_url;
    }
}
