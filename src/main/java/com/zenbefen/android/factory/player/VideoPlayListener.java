package com.zenbefen.android.factory.player;

/**
 * What a video player view asks of the page that holds it: its buttons (back, full screen,
 * share, comment) and the moments it needs the page (a new video url to load, closing).
 */
public interface VideoPlayListener {

    /** The player wants this url played next, e.g. the next item of a list. */
    void loadVideoUrl(String url);

    /** The back button of the player was pressed. */
    void back();

    /** The full-screen button of the player was pressed. */
    void fullScreen();

    /** The page showing the player should close. */
    void finish();

    /** The share button of the player was pressed. */
    void share();

    /** The comment button of the player was pressed. */
    void comment();
}
