package com.zenbefen.android.factory.interfaces;

/**
 * Told whether a request for a channel (third party) account's data succeeded.
 *
 * @see com.zenbefen.android.factory.member.MemberManager#getXYToken
 */
public interface ChannelDataCallback {
    /** data: what the request returned, when the caller needs it; may be null. */
    void dataCallback(boolean success, Object data);
}
