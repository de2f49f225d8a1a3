/*
 * Carries tokens, ids, an expiry and further auth strings as plain fields, each with a getter and
 * a setter that store the value unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The token data a third-party login returns.
 */
public class ThirdBean implements Serializable {
    /**
     * No field is transient, so serializing this bean writes every token string as it is, along
     * with the other values.
     */
    private String access_token;
    private String openid;
    /**
     * Held as a string, so the bean never checks that it is a number. Code that computes an expiry
     * time from it must parse it and handle null or non-numeric text.
     */
    private String expires_in;
    private String refresh_token;
    private String unionid;
    private String bizSeq;
    private String certPwdData;
    private String idCardAuthData;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getBizSeq() {
        return bizSeq;
    }

    public void setBizSeq(String bizSeq) {
        this.bizSeq = bizSeq;
    }

    public String getCertPwdData() {
        return certPwdData;
    }

    public void setCertPwdData(String certPwdData) {
        this.certPwdData = certPwdData;
    }

    public String getIdCardAuthData() {
        return idCardAuthData;
    }

    public void setIdCardAuthData(String idCardAuthData) {
        this.idCardAuthData = idCardAuthData;
    }
}
