/*
 * Receives the outcome of a live-room moderation action. SpotManageUtil keeps one callback at a
 * time in its static MANAGE_CALLBACK field, and both hooks do nothing unless overridden.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.SpotManageUtil;

/**
 * Told how a moderation action in a live room (on a comment or a user) ended. SpotManageUtil has
 * already shown the toast; subclasses override what they need and call super.
 */
public abstract class SpotManageCallBack {
    /** status: the new state the server returned ("delete" after a delete). */
    public void manageSuccess(String status) {
        // nothing more to do by default
    }

    /**
     * Called when the action did not succeed.
     */
    public void manageFailed() {
        // nothing more to do by default
    }

    /**
     * Removes this callback from SpotManageUtil, so a later action does not reach it.
     */
    public void clearManageCallBack() {
        // The shared slot is cleared only while it still holds this instance, so a page that
        // leaves late does not drop a newer page's callback.
        if (SpotManageUtil.MANAGE_CALLBACK == this) {
            SpotManageUtil.MANAGE_CALLBACK = null;
        }
    }
}
