/*
 * Plain holder for a login page's outcome. Fields are public and also have accessors, and action
 * is set only after construction, through setAction.
 */
package com.zenbefen.android.factory.login;

/**
 * Posted on EventBus (through LoginUtil.post) when a login or binding page finishes. action is the
 * class name of the screen that started the login, or null for every subscriber.
 */
public class LoginEvent {

    public enum LOGIN_STATE {
        LOGIN_SUCCESS,
        LOGIN_CANCEL,
        BIND_SUCCESS
    }

    public String msg;
    public String action;
    public LOGIN_STATE state;

    /**
     * Leaves state null. LoginUtil's dispatch ignores such an event, so it reaches no pending
     * listener.
     */
    public LoginEvent(String msg) {
        this.msg = msg;
    }

    public LoginEvent(String msg, LOGIN_STATE state) {
        this.msg = msg;
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public LOGIN_STATE getState() {
        return state;
    }

    public void setState(LOGIN_STATE state) {
        this.state = state;
    }
}
