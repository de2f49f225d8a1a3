/*
 * Callback with one method that hands over a message string to send.
 */
package com.zenbefen.android.factory.detail.callback;

public interface AnchorSendMessage {

    void sendMessage(String message);

}
