/*
 * Extends the news detail model with video data: praise and share counts, extension tags, an
 * episode total, a playback position, a current-play flag, and a list of VideoRateBean streams
 * with a chosen clarity. The class adds no logic; every value is stored and returned as given. The
 * share-count and stream-list accessors override the supertype's, so reads and writes through
 * either type go to the fields declared here.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class VideoDetailBean extends NewsDetailBean {

    private String praise_count;// 点赞数
    private String share_num;// 分享数

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    @Override
    public String getShare_num() {
        return share_num;
    }

    @Override
    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    private String _extend_vtype;
    private String _extend_tag_lt;
    private String _extend_tag_rb;

    public String get_extend_vtype() {
        return _extend_vtype;
    }

    public void set_extend_vtype(String _extend_vtype) {
        this._extend_vtype = _extend_vtype;
    }

    public String get_extend_tag_lt() {
        return _extend_tag_lt;
    }

    public void set_extend_tag_lt(String _extend_tag_lt) {
        this._extend_tag_lt = _extend_tag_lt;
    }

    public String get_extend_tag_rb() {
        return _extend_tag_rb;
    }

    public void set_extend_tag_rb(String _extend_tag_rb) {
        this._extend_tag_rb = _extend_tag_rb;
    }

    /**
     * Defaults to false. Nothing here clears the flag on other instances, so marking one item as
     * playing does not unmark the rest.
     */
    private boolean isCurrentPlay;

    public boolean isCurrentPlay() {
        return isCurrentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        isCurrentPlay = currentPlay;
    }

    private String _ext_total; // 集数

    public String get_ext_total() {
        return _ext_total;
    }

    public void set_ext_total(String _ext_total) {
        this._ext_total = _ext_total;
    }

    private String css_type_title;
    /**
     * An int that defaults to 0 when never set, which reads the same as a stored position of 0.
     */
    private int lastProgramePosition;

    public String getCss_type_title() {
        return css_type_title;
    }

    public void setCss_type_title(String css_type_title) {
        this.css_type_title = css_type_title;
    }

    public int getLastProgramePosition() {
        return lastProgramePosition;
    }

    public void setLastProgramePosition(int lastProgramePosition) {
        this.lastProgramePosition = lastProgramePosition;
    }

    /**
     * The getter returns this list itself, not a copy. clarity is a separate String that the bean
     * never checks against the streams in this list.
     */
    private ArrayList<VideoRateBean> channel_stream;
    private String clarity;

    @Override
    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    @Override
    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

}
