/*
 * Groups the four lists of a live-show home page: slider entries, anchors, popular anchors and
 * activities. Each list is held by reference and stays null until its setter is called.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AnchorShowHomeBean implements Serializable {

    private ArrayList<SliderDataBean> slide;
    private ArrayList<AnchorShowBean> anchor;
    private ArrayList<AnchorShowBean> popularAnchor;
    private ArrayList<AnchorShowBean> activity;

    public ArrayList<SliderDataBean> getSlide() {
        return slide;
    }

    public void setSlide(ArrayList<SliderDataBean> slide) {
        this.slide = slide;
    }

    public ArrayList<AnchorShowBean> getAnchor() {
        return anchor;
    }

    public void setAnchor(ArrayList<AnchorShowBean> anchor) {
        this.anchor = anchor;
    }

    public ArrayList<AnchorShowBean> getPopularAnchor() {
        return popularAnchor;
    }

    /**
     * The parameter is named anchor, but it fills popularAnchor only; the anchor list is left
     * untouched.
     */
    public void setPopularAnchor(ArrayList<AnchorShowBean> anchor) {
        this.popularAnchor = anchor;
    }

    public ArrayList<AnchorShowBean> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<AnchorShowBean> activity) {
        this.activity = activity;
    }
}
