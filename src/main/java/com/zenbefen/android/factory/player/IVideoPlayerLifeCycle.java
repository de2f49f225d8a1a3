/*
 * Lets the holding page pass onResume, onPause, onStop and onDestroy to the player.
 */
package com.zenbefen.android.factory.player;

/**
 * Player views that follow the life cycle of the page holding them.
 */
public interface IVideoPlayerLifeCycle {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
