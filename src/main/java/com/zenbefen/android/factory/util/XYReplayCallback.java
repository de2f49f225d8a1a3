package com.zenbefen.android.factory.util;

/**
 * A screen that writes replies to comments itself, when members are XY members.
 */
public interface XYReplayCallback {
    /**
     * Reply to the comment commentId written by nickName.
     */
    void onXYReplay(String commentId, String nickName);
}
