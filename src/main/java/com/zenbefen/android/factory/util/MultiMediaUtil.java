/*
 * Grabs the opening frame of a video with MediaMetadataRetriever, crops it to the wanted size and
 * saves it through ScreenShotUtil.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

/**
 * Pictures made from media files.
 */
public class MultiMediaUtil {

    /**
     * Saves the first frame of the video (a local path or a url) as a PNG of width x height at
     * savePath; the frame is scaled and cut to fill that size. False when no frame could be had.
     */
    public static boolean getVideoThumbnail(String videoPath, String savePath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            // http and https addresses go through the overload that takes headers, here none;
            // anything else is opened as a local path. A null path throws inside the try and ends
            // in false.
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new java.util.HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // Takes the sync frame nearest to time 0, which is a key frame rather than an exact
            // decode.
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in every case, whether or not a frame was read.
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        if (frame == null) {
            return false;
        }
        // A width or height of 0 or less saves the frame at its own size. Otherwise the frame is
        // cropped to fill the size, and the input bitmap is recycled.
        Bitmap thumb = width > 0 && height > 0
                ? ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
                : frame;
        return ScreenShotUtil.savePic(thumb, savePath);
    }
}
