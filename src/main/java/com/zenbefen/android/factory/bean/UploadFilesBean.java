/*
 * Describes one file picked for upload, keeping its type, an image string, a video cover bitmap,
 * and video or audio URLs. Each constructor fills only fileType plus one of imgDrr or mediaBitmap,
 * so the other stays null until its setter is called.
 */
package com.zenbefen.android.factory.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class UploadFilesBean {
    /**
     * Static, so a single list belongs to the class rather than to any instance; adding to it or
     * clearing it affects every user.
     */
    public static List<UploadFilesBean> uploadFilesList = new ArrayList<>();

    public UploadFilesBean(int fileType, String imgDrr) {
        this.fileType = fileType;
        this.imgDrr = imgDrr;
    }

    public UploadFilesBean(int fileType, Bitmap mediaBitmap) {
        this.fileType = fileType;
        this.mediaBitmap = mediaBitmap;
    }

    private int fileType;
    private Bitmap mediaBitmap; // 封面（视频专有）
    private String imgDrr;
    private String videoUrl;
    private String audioUrl; // 语音


    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getImgDrr() {
        return imgDrr;
    }

    public void setImgDrr(String imgDrr) {
        this.imgDrr = imgDrr;
    }

    public Bitmap getMediaBitmap() {
        return mediaBitmap;
    }

    public void setMediaBitmap(Bitmap mediaBitmap) {
        this.mediaBitmap = mediaBitmap;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
