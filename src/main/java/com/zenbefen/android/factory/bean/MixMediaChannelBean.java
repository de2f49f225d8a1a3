/*
 * Holds the data for one media channel as plain mutable fields, each read and written only through
 * its own getter and setter, with no validation, conversion or link to any other field. Stream
 * variants are held in a list of VideoRateBean, two AdBean references sit beside the text fields,
 * and everything else is a String or an int. No accessor depends on another, so they can be called
 * in any order. Anything never set reads back as null, or as 0 for the two ratio ints.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class MixMediaChannelBean extends BaseBean {
    private String m3u8;
    private String name;
    /**
     * The list handed to setChannel_stream is kept as that same object and given back unchanged by
     * getChannel_stream, so adding or removing items through either reference changes this bean's
     * list. It is null until set, not an empty list.
     */
    private ArrayList<VideoRateBean> channel_stream;
    private String logo;
    private String logo_square;
    /**
     * ratioWidth and ratioHeight are the only primitive fields, so they start at 0 rather than
     * null. Code that builds a width-to-height ratio from them must allow for a zero height when
     * nothing was set: with width 16 and height 0, the division has no usable result.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * click_num is text, not a number. Counting or comparing it needs a parse that can fail on
     * non-numeric or null input.
     */
    private String click_num;
    private String id;
    private String save_time;
    /**
     * audio_only is a String rather than a boolean, so callers test its text. A null value means
     * it was never set, which is different from any explicit value.
     */
    private String audio_only;
    private String cur_program_time;
    private String cur_program_name;
    private String next_program_time;
    private String next_program_name;
    private String copywriting_credit;
    private String content_url;
    private String indexpic;
    /**
     * start_ad and pause_ad are separate AdBean references, and either one can be null whatever
     * the state of the other.
     */
    private AdBean start_ad;
    private AdBean pause_ad;
    private String content_update_time;
    private String brief;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo_square() {
        return logo_square;
    }

    public void setLogo_square(String logo_square) {
        this.logo_square = logo_square;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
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

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getCur_program_time() {
        return cur_program_time;
    }

    public void setCur_program_time(String cur_program_time) {
        this.cur_program_time = cur_program_time;
    }

    public String getCur_program_name() {
        return cur_program_name;
    }

    public void setCur_program_name(String cur_program_name) {
        this.cur_program_name = cur_program_name;
    }

    public String getNext_program_time() {
        return next_program_time;
    }

    public void setNext_program_time(String next_program_time) {
        this.next_program_time = next_program_time;
    }

    public String getNext_program_name() {
        return next_program_name;
    }

    public void setNext_program_name(String next_program_name) {
        this.next_program_name = next_program_name;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    /**
     * Stores the caller's list reference itself without copying it, which is why later changes to
     * that list show up here.
     */
    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public AdBean getPause_ad() {
        return pause_ad;
    }

    public void setPause_ad(AdBean pause_ad) {
        this.pause_ad = pause_ad;
    }

    public AdBean getStart_ad() {
        return start_ad;
    }

    public void setStart_ad(AdBean start_ad) {
        this.start_ad = start_ad;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
    }
}
