/*
 * Holds a check-in result as strings: goTo, status, credit1, lasted and two copywriting texts,
 * plus the member id, sign data and sign time. Each setter stores its argument unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class CheckInBean implements Serializable {
    /**
     * Returned by getGoTo exactly as stored; the bean does not check that it holds a usable
     * target.
     */
    private String goTo;
    private String status;
    /**
     * Values such as credit1 and lasted are text, not numbers, so an empty or non-numeric value
     * fails only where a caller parses it.
     */
    private String credit1;
    private String lasted;
    /**
     * Separate from copywriting; each is stored as its own string, and neither is built from the
     * other.
     */
    private String copywriting_credit;
    private String member_id;
    private String copywriting;
    private String signdata;
    private String signtime;

    public String getGoTo() {
        return goTo;
    }

    public void setGoTo(String goTo) {
        this.goTo = goTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getLasted() {
        return lasted;
    }

    public void setLasted(String lasted) {
        this.lasted = lasted;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setSigndata(String signdata) {
        this.signdata = signdata;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }
}
