/*
 * Plain serializable record of one offline download, stored by FinalDb and read by
 * DownloadDBHelper. state_int holds one of the STATE codes and starts at STATE_WAITING; the
 * helpers treat only STATE_SUCCESS as finished and every other state as still downloading. id
 * stays 0 until the database assigns one, and save uses that to choose between insert and update.
 */
package com.zenbefen.android.factory.videocache;

import java.io.Serializable;

/**
 * A video or audio kept for offline play, and how far its download is. Stored in the app's
 * database (FinalDb, key "id"). The state codes are those of HttpHandler.State.
 */
public class DownloadInfo implements Serializable {

    public static final int STATE_WAITING = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FAILURE = 3;
    public static final int STATE_CANCELLED = 4;
    /**
     * This is the only state getListOfDownloadFinish selects; its value goes into the where clause
     * as a decimal string.
     */
    public static final int STATE_SUCCESS = 5;

    /**
     * 0 means the record is not stored yet; DownloadDBHelper.delete ignores such records.
     */
    private int id;
    private String downloadUrl;
    private String fileName;
    /** The folder of the download, ending in "/"; the playable file in it is m3u8File.m3u8. */
    private String fileSavePath;
    private boolean autoRename;
    private boolean autoResume;
    private int video_id;
    private String indexpic;
    private String create_time;
    /** Length of the video in milliseconds, 0 when unknown. */
    private long duration;
    private String is_audio;
    /**
     * The finished-list query filters on the column named "state_int", so renaming this field
     * changes what that query reads.
     */
    private int state_int = STATE_WAITING;
    /** Percent done, 0 to 100. */
    private int progress;
    /** Where the user stopped watching the offline copy, in milliseconds. */
    private String watched_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public int getState_int() {
        return state_int;
    }

    public void setState_int(int state_int) {
        // Not checked against the STATE codes; any int is stored.
        this.state_int = state_int;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getWatched_time() {
        return watched_time;
    }

    /**
     * updateWatchTime writes the position here as String.valueOf of a long, for example "90500"
     * for 90.5 s.
     */
    public void setWatched_time(String watched_time) {
        this.watched_time = watched_time;
    }
}
