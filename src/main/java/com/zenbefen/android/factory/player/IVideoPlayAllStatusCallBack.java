/*
 * Callbacks a player calls for loading, preparation, pausing and resuming, completion, stopping,
 * destruction and errors, and for its buttons, lock, screenshot and small-player tap; which ones
 * fire depends on the player that calls them.
 */
package com.zenbefen.android.factory.player;

/**
 * Everything that happens to a player, for a page that follows it closely (e.g. to report or
 * to mirror the state in its own controls).
 */
public interface IVideoPlayAllStatusCallBack {

    void loading();

    void hideLoading();

    void playerPrepared();

    void playerPaused();

    void playerResumed();

    void playComplete();

    void playerStopped();

    void playerDestroyed();

    /** @param what the engine's error code; type the engine ("NORMAL", "ALI" ...) */
    void error(int what, String type);

    void fullScreen();

    void back();

    void share();

    /** The screen rotation was locked or unlocked from the player. */
    void lock(boolean lock);

    /** A frame was saved to picPath. */
    void screenShot(String picPath);

    /** The small floating player was tapped. */
    void smallplayerclick();
}
