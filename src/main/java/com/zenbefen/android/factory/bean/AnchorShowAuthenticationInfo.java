/*
 * Serializable holder for one authentication request. Every field is a String with a plain getter
 * and setter, and nothing is checked or converted on the way in or out.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A user's anchor authentication request and its review state (status "0" waiting, "2" refused
 * with recallReason).
 */
public class AnchorShowAuthenticationInfo implements Serializable {
    private String id;
    private String username;
    /**
     * idCard is stored and returned exactly as given; this class neither masks nor validates it.
     */
    private String idCard;
    /**
     * front, reverse and hand are three independent values, and nothing here requires that all of
     * them are set.
     */
    private String front;
    private String reverse;
    private String hand;
    private String authentication;
    private String profile;
    /**
     * applyReason and recallReason are separate fields, so setting a refusal reason leaves the
     * applicant's own reason in place.
     */
    private String applyReason;
    private String recallReason;
    /**
     * status is a String, so it is compared as text; "2" and 2 are not the same to a caller using
     * equals, and values other than those named above pass through unchanged.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public String getHand() {
        return hand;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getRecallReason() {
        return recallReason;
    }

    public void setRecallReason(String recallReason) {
        this.recallReason = recallReason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
