/*
 * Keeps what the floating player stores about one audio item: the stream url and an enUSUrl, two
 * cover pictures, title and program, and a live flag. It also keeps the ids that tie the item to
 * its content, source, column, module and bundle. Values are plain strings apart from the
 * liveAudio flag and the int id. Each setter stores its argument unchanged, and no field is
 * derived from another.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The audio last played in the floating player, stored by FinalDb so that it can be resumed; id is
 * the table key.
 */
public class AudioHistoryBean implements Serializable {
    /**
     * The whole audio list as one string; the bean keeps it as given and never splits or parses
     * it.
     */
    private String audio_list;
    /**
     * A boolean field defaults to false, so an instance never given a value reports itself as not
     * live.
     */
    private boolean liveAudio;
    /**
     * Kept apart from indexPic; each has its own accessor pair, and neither falls back to the
     * other when empty or null.
     */
    private String f_indexPic;
    private String audioid;
    private String cid;
    private String indexPic;
    private String title;
    private String program;
    private String url;
    private String enUSUrl;
    private String bundle_id;
    private String module_id;
    private String column_id;
    private String content_fromid;
    private String content_id;
    /**
     * An int field, so it is 0 until setId is called.
     */
    private int id;

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }

    public boolean isLiveAudio() {
        return liveAudio;
    }

    public void setLiveAudio(boolean liveAudio) {
        this.liveAudio = liveAudio;
    }

    public String getF_indexPic() {
        return f_indexPic;
    }

    public void setF_indexPic(String f_indexPic) {
        this.f_indexPic = f_indexPic;
    }

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnUSUrl(String enUSUrl) {
        this.enUSUrl = enUSUrl;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
