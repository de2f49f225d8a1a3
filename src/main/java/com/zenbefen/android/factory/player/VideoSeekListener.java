package com.zenbefen.android.factory.player;

/**
 * Told where the user dragged the player's progress bar to.
 */
public interface VideoSeekListener {
    /** @param seconds the new position, in whole seconds */
    void onSeekFinish(String seconds);
}
