/*
 * One saved playback position: the video url, the position and when it was saved, read and written
 * by VideoProcessUtil through FinalDb.
 */
package com.zenbefen.android.factory.util.videoprocess;

/**
 * The FinalDb row keeping where a video was left off.
 */
public class VideoProcessBean {
    /**
     * VideoProcessUtil never sets this; an updated bean keeps the id it was loaded with.
     */
    private int id;
    /**
     * The lookup key, matched against the whole url string.
     */
    private String url;
    /** Position in milliseconds. */
    private long position;
    /**
     * Wall-clock milliseconds of the last save, from System.currentTimeMillis.
     */
    private long save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
