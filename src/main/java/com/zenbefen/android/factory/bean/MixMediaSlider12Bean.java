/*
 * Extends ItemBaseBean with extra list-item data: a recommendation id, counts and flags as text,
 * subscription details, a video url, a praise flag and three nested lists. commentList and
 * portraitList hold more MixMediaSlider12Bean objects, so an item can contain others of its own
 * kind, and serializing one writes the whole tree. Only recId has a getter here; the other fields
 * are set through setters.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MixMediaSlider12Bean extends ItemBaseBean implements Serializable {
    private String recId;
    private String share_num;
    private String child_num;
    private String _ext_tag;
    private String is_news_flash;
    private String super_title;
    private String xz_tag;
    private String isSubscribe;
    private String subscribeTime;
    private String subscribeBrief;
    private String subscribe_id;
    /**
     * Both nested lists store the caller's ArrayList reference without copying, so later edits to
     * that list also change this item.
     */
    private ArrayList<MixMediaSlider12Bean> commentList;
    private ArrayList<MixMediaSlider12Bean> portraitList;
    /**
     * feedbacks holds ReasonBean objects, which must be Serializable for this bean to serialize.
     */
    private ArrayList<ReasonBean> feedbacks;
    private String videoUrl;
    /**
     * praise is a primitive boolean, so an item read before setPraise is called reports false.
     */
    private boolean praise;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public void set_ext_tag(String _ext_tag) {
        this._ext_tag = _ext_tag;
    }

    public void setIs_news_flash(String is_news_flash) {
        this.is_news_flash = is_news_flash;
    }

    public void setSuper_title(String super_title) {
        this.super_title = super_title;
    }

    public void setXz_tag(String xz_tag) {
        this.xz_tag = xz_tag;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public void setSubscribeBrief(String subscribeBrief) {
        this.subscribeBrief = subscribeBrief;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public void setCommentList(ArrayList<MixMediaSlider12Bean> commentList) {
        this.commentList = commentList;
    }

    public void setPortraitList(ArrayList<MixMediaSlider12Bean> portraitList) {
        this.portraitList = portraitList;
    }

    public void setFeedbacks(ArrayList<ReasonBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }
}
