/*
 * A plain holder with one getter and one setter per field and no logic. Being Serializable, a
 * whole instance can be put into a Bundle or Intent extra, and FinalDb maps its fields to columns
 * of the annotated table.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

import net.tsz.afinal.db.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * One article to read aloud, and the FinalDb row that keeps a column's list of them (columnname,
 * audio_list: JSON objects of this class joined by ";"). The table is shared with
 * com.zenbefen.android.factory.bean.NewsHistoryBean, which writes it.
 */
@Table(name = "news_history")
public class NewsHistoryBean implements Serializable {
    /**
     * The numeric row key. FinalDb treats a field named id as the table's id by default.
     */
    private int id;
    private String columnname;
    private String cid;
    private String audioid;
    private String title;
    private String mp3url;
    private String indexPic;
    /**
     * The whole list is kept as one string, so a single row carries every article of one column.
     */
    private String audio_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp3url() {
        return mp3url;
    }

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    /**
     * Returns the stored string as it is; splitting on ";" and parsing each JSON piece are left to
     * the caller.
     */
    public String getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }
}
