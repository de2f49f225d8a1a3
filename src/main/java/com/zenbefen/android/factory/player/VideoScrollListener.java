package com.zenbefen.android.factory.player;

/**
 * Told how far a vertical drag on the player moved, so the page can scroll or resize the player.
 */
public interface VideoScrollListener {
    void deltaY(float dy);
}
