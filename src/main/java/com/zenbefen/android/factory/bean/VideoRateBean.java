/*
 * Describes one stream entry with an m3u8 address, a stream name, a clarity, a display name, an id
 * and an is_main marker. All but the id have getters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One stream (clarity) of a video or channel: its address and its name.
 */
public class VideoRateBean implements Serializable {
    private String m3u8;
    private String stream_name;
    /**
     * An int that reads 0 until it is set, so an entry never given a value cannot be told apart
     * from one whose value was set to 0.
     */
    private int is_main;
    private String clarity;
    private String name;
    private String id;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public int getIs_main() {
        return is_main;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
