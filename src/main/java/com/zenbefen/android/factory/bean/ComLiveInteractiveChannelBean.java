/*
 * Describes one live channel: its name and current program, square logo, content url, share url
 * and share map, click count, id, m3u8 stream address, save time, brief and an audio-only marker.
 * Every field has a plain getter and setter that store and return values unchanged, with no
 * derived state. The class does not extend BaseBean, so its shareMap is its own field.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

public class ComLiveInteractiveChannelBean implements Serializable {
    private String name;
    private String cur_program_name;
    /**
     * Kept by reference, so edits to the map after setShareMap are seen by getShareMap; it is null
     * until set.
     */
    private Map<String, String> shareMap;
    private String logo_square;
    private String content_url;
    /**
     * Both default to 0. A 16 by 9 source is stored as 16 and 9, so a caller dividing one by the
     * other needs both non-zero.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * A count held as text, e.g. "1200", so it is neither summed nor formatted here.
     */
    private String click_num;
    private String id;
    /**
     * The stream address is kept apart from content_url; neither is derived from the other.
     */
    private String m3u8;
    private String extend_share_url;
    private String save_time;
    private String brief;
    /**
     * A string marker, not a boolean, so its meaning rests on the values callers compare it with.
     */
    private String audio_only;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCur_program_name() {
        return cur_program_name;
    }

    public void setCur_program_name(String cur_program_name) {
        this.cur_program_name = cur_program_name;
    }

    public Map<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }

    public String getLogo_square() {
        return logo_square;
    }

    public void setLogo_square(String logo_square) {
        this.logo_square = logo_square;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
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

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getExtend_share_url() {
        return extend_share_url;
    }

    public void setExtend_share_url(String extend_share_url) {
        this.extend_share_url = extend_share_url;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }
}
