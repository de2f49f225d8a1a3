package com.zenbefen.android.factory.player.impl;

/**
 * The buttons shown when the free part of a paid video is over.
 */
public interface VideoPayListener {

    /** "Become a VIP" was pressed. */
    void vipOnClick();

    /** "Buy this video" was pressed. */
    void movieOnClick();

    /** "Log in" was pressed by a user who is not logged in (a VIP may have bought already). */
    void goLoginOnClick();

    /** "Watch the free part again" was pressed. */
    void replayClick();
}
