/*
 * Plain Serializable holder with one getter and one setter per slot. The getters return the stored
 * objects themselves, so changes made through a returned list change this bean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ads of one video: the pause, start and end ads, the inserted ones and the roll, float and
 * logo lists.
 */
public class AdBaseBean implements Serializable {
    /**
     * Every slot starts null until its setter is called; nothing here fills in a default.
     */
    private AdBean pause_bean;
    private AdBean start_bean;
    private AdBean end_bean;
    /**
     * The list setters store the given list without copying it, so the caller and this bean share
     * one list.
     */
    private ArrayList<AdBean> insert_bean;
    private ArrayList<AdBean> roll_bean;
    private ArrayList<AdBean> float_bean;
    private ArrayList<AdBean> logo_bean;

    public AdBean getPause_bean() {
        return pause_bean;
    }

    public void setPause_bean(AdBean pause_bean) {
        this.pause_bean = pause_bean;
    }

    public AdBean getStart_bean() {
        return start_bean;
    }

    public void setStart_bean(AdBean start_bean) {
        this.start_bean = start_bean;
    }

    public AdBean getEnd_bean() {
        return end_bean;
    }

    public void setEnd_bean(AdBean end_bean) {
        this.end_bean = end_bean;
    }

    public ArrayList<AdBean> getInsert_bean() {
        return insert_bean;
    }

    public void setInsert_bean(ArrayList<AdBean> insert_bean) {
        this.insert_bean = insert_bean;
    }

    public ArrayList<AdBean> getRoll_bean() {
        return roll_bean;
    }

    public void setRoll_bean(ArrayList<AdBean> roll_bean) {
        this.roll_bean = roll_bean;
    }

    public ArrayList<AdBean> getFloat_bean() {
        return float_bean;
    }

    public void setFloat_bean(ArrayList<AdBean> float_bean) {
        this.float_bean = float_bean;
    }

    public ArrayList<AdBean> getLogo_bean() {
        return logo_bean;
    }

    public void setLogo_bean(ArrayList<AdBean> logo_bean) {
        this.logo_bean = logo_bean;
    }
}
