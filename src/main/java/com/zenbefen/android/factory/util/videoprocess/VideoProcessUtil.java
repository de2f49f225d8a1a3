/*
 * Stores and reads resume positions by video url through a FinalDb table of VideoProcessBean rows.
 * Both methods find the row with find, which takes the first row with an equal url; a save updates
 * that row or inserts a new one. Database errors are printed and swallowed, so a failed save is
 * lost and a failed read gives 0.
 */
package com.zenbefen.android.factory.util.videoprocess;

import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * Remembers, per video url, where playback stopped, so a video can resume there.
 */
public class VideoProcessUtil {

    /** Saves position (milliseconds) for videoUrl, replacing what was saved before. */
    public static void saveVideoPosition(FinalDb db, String videoUrl, long position) {
        if (db == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        try {
            VideoProcessBean bean = find(db, videoUrl);
            // Kept in a variable because bean is replaced just below, and the later choice between
            // save and update still needs the result.
            boolean isNew = bean == null;
            if (isNew) {
                bean = new VideoProcessBean();
                bean.setUrl(videoUrl);
            }
            // A negative position is stored as 0; e.g. -500 saves 0, so playback never resumes
            // before the start.
            bean.setPosition(Math.max(0, position));
            // Refreshed on every save, whether the row is new or updated.
            bean.setSave_time(System.currentTimeMillis());
            if (isNew) {
                db.save(bean);
            } else {
                db.update(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved position of videoUrl in milliseconds, 0 when none. */
    public static long queryPositionByVideoUrl(FinalDb db, String videoUrl) {
        if (db == null || TextUtils.isEmpty(videoUrl)) {
            return 0;
        }
        try {
            VideoProcessBean bean = find(db, videoUrl);
            return bean == null ? 0 : bean.getPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static VideoProcessBean find(FinalDb db, String videoUrl) {
        // Matches the url column exactly; when several rows share a url, only the first one
        // returned is used.
        List<VideoProcessBean> list = db.findAllByWhere(VideoProcessBean.class, new String[]{"url"}, new String[]{videoUrl});
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
