/*
 * Error value handed to the player and pusher callbacks: a code and a message. The player uses 0
 * for stream failures, -1 for an empty address, and the player's own code otherwise.
 */
package com.zenbefen.android.factory.aliplayer.bean;

import java.io.Serializable;

public class HgAliPlayerError implements Serializable {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
