/*
 * Carries one link between the member and an outside account: the platform's own id for that
 * account, the member's id and name, and the names used on the outside side. All fields are
 * strings stored unchanged by their setters, with no check that the values agree with each other
 * or that the pair of type and platform_id is unique.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A third-party account bound to the member; type names the platform.
 */
public class BindPlatBean implements Serializable {
    private String type;
    private String platform_id;
    private String member_id;
    private String is_resetpassword_verifycode;
    private String member_name;
    /**
     * third_name and nick_name are separate fields with no fallback between them, so a caller that
     * shows a name must choose one and handle null itself.
     */
    private String third_name;
    private String nick_name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setIs_resetpassword_verifycode(String is_resetpassword_verifycode) {
        this.is_resetpassword_verifycode = is_resetpassword_verifycode;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getThird_name() {
        return third_name;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
