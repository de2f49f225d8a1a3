/*
 * A single no-argument callback; implementers put their logout clean-up there.
 */
package com.zenbefen.android.factory.callback;

/**
 * Told when the user has been logged out, for the caller's own clean-up.
 */
public interface LoginOutListener {
    void loginOutSuccess();
}
