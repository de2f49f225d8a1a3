/*
 * A plain holder for events passed between screens: the three public fields are set through the
 * three-argument constructor or the setters, and toString prints all three for logs.
 */
package com.zenbefen.android.library.bean;

/**
 * The event that the screens send each other over EventBus: which module sent it (sign), what
 * happened (action) and what comes with it (object).
 */
public class EventBean {

    public String sign;
    public String action;
    /**
     * The payload, of any type; it is read and written through this public field only, since no
     * getter or setter for it exists.
     */
    public Object object;

    public EventBean() {
    }

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "EventBean{sign=" + sign + ", action=" + action + ", object=" + object + "}";
    }
}
