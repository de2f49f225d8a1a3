/*
 * Holds a picked video's data string and its size, also a string, each stored unchecked through
 * its setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class VideoPickData implements Serializable {
    private String videoData;
    private String size;

    public void setVideoData(String videoData) {
        this.videoData = videoData;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
