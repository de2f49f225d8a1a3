/*
 * Describes one stream; SpotBean keeps a list of these in spot_live_infos. It holds ids, name,
 * type, push and play addresses, anchor data, a cover image and an aspect ratio. Playback data
 * lives in two places, the SpotLivePath in play_stream and the plain playUrl string, and nothing
 * here keeps them in step, so a caller must choose which to use. ratioWidth and ratioHeight are
 * independent ints that default to 0.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotLiveInfo implements Serializable {
    private String id;
    private String url;
    private String name;
    private String videoId;
    private String push_stream;
    private String type;
    private String share_url;
    private String isAudio;
    private String anchor_id;
    /**
     * is_svideo and isAudio are text flags, not booleans, so they must be compared as strings and
     * may be null.
     */
    private String is_svideo;
    private SpotLivePath play_stream;
    /**
     * playUrl is stored beside play_stream, not derived from it; setting one leaves the other as
     * it was.
     */
    private String playUrl;
    private ImageData anchor_avatar;
    /**
     * A caller scaling a view from these fields, as in width * ratioHeight / ratioWidth, gets 1080
     * * 9 / 16 = 607 in integer arithmetic, but with ratioWidth left at 0 that division throws
     * ArithmeticException.
     */
    private int ratioWidth;
    private int ratioHeight;
    private ImageData indexPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPush_stream() {
        return push_stream;
    }

    public void setPush_stream(String push_stream) {
        this.push_stream = push_stream;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public SpotLivePath getPlay_stream() {
        return play_stream;
    }

    public void setPlay_stream(SpotLivePath play_stream) {
        this.play_stream = play_stream;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setAnchor_avatar(ImageData anchor_avatar) {
        this.anchor_avatar = anchor_avatar;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }
}
