package com.zenbefen.android.factory.player.impl;

/**
 * The buttons shown when the free part of a paid video is over.
 */
public interface VideoPayListener {

    /** "Become a VIP" was pressed. */
    void vipOnClick();

    /** "Buy this video" was pressed. */
    void movieOnClick();
}
