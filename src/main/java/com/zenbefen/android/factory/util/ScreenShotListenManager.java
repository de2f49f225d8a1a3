/*
 * Watches the external image table of the media store and reports pictures that look like
 * screenshots. startListen registers a ContentObserver that runs check on the main thread for
 * every change. check reads only the newest image and reports it when it was added within the last
 * ten seconds, has not been reported before, and its path or display name contains a screenshot
 * keyword. stopListen unregisters the observer; repeated start or stop calls do nothing.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells when the user takes a screenshot: a new picture appears in the media store whose name or
 * folder says "screenshot". It needs the right to read the pictures; without it nothing is told.
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * An image added more than ten seconds before the change is ignored.
     */
    private static final long MAX_AGE_MS = 10 * 1000;
    /**
     * Keywords are matched against the lower-cased path and name, so "Screenshot_1.png" matches
     * "screenshot".
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "截屏", "截图"};

    private final Context mContext;
    /**
     * The observer posts to the main looper, so check and the listener run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    /**
     * Path of the last reported shot; one picture can cause several change calls, and this stops
     * the same path from being reported twice.
     */
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        // Only the application context is kept, so the manager holds no activity.
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        if (mObserver != null) {
            return;
        }
        // The changed uri is ignored; every change triggers a fresh query for the newest image.
        mObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                check();
            }
        };
        // Passing true makes changes to URIs below the image table count as well, such as single
        // image entries.
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void check() {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED};
        ContentResolver resolver = mContext.getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds to compare with
            // currentTimeMillis. For example, an image added 8 seconds ago is 8000 ms old, which
            // is within the limit.
            long added = cursor.getLong(2) * 1000;
            // When the newest image is too old or its path was already reported, nothing is told.
            if (System.currentTimeMillis() - added > MAX_AGE_MS || TextUtils.equals(path, mLastPath)) {
                return;
            }
            if (isScreenShot(path) || isScreenShot(name)) {
                // The path is recorded before the listener runs, so a later change for the same
                // file is dropped.
                mLastPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
            }
        } catch (SecurityException e) {
            // pictures may not be read
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isScreenShot(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
