package com.zenbefen.android.factory.constants;

/**
 * Told how a moderation action in a live room (on a comment or a user) ended.
 */
public interface SpotManageCallBack {
    /** status: the new state the server returned. */
    void manageSuccess(String status);

    void manageFailed();
}
