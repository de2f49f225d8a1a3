package com.zenbefen.android.factory.danma;

/**
 * The bullet-comment layer ("danmaku") of a player: comments that fly over the video at the time
 * they were made. A player without the layer gives none (null).
 */
public interface DanmakuUtil {

    /**
     * Shows a comment.
     *
     * @param type     the kind of comment (1: flies from right to left)
     * @param padding  the space around the text, in pixels
     * @param isSelf   the user's own comment, drawn with a frame
     * @param isLive   a comment of a live stream, shown at once
     * @param time     when in the video it shows, in milliseconds
     * @param textSize the text size in sp
     * @param color    the text colour
     */
    void addDanmaku(String content, int type, int padding, boolean isSelf, boolean isLive, long time,
                    float textSize, int color);

    /** Where the layer's clock is, in milliseconds (it follows the video). */
    long getCurrentPosition();

    /** Takes every comment off the layer (before the comments are loaded again). */
    void clear();

    /** Makes the layer visible. */
    void show();

    /** Removes the layer and stops its drawing. */
    void destroy();
}
