package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SupportBean implements Serializable {
    private String contentId;
    private String sign;
    private String userId;
    private String login;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
