/*
 * Clears caches in two steps. execute starts a named thread that runs clearFiles, which empties
 * Glide's disk cache, the app's image cache directory and, with clearAll, the internal and
 * external cache directories. It then posts to the main thread to clear Glide's memory cache, call
 * the listener and optionally toast. Each execute starts a new thread, and the task holds only
 * settings fixed at construction.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.util.FilePathUtil;
import com.zenbefen.android.util.CleanUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;

import java.io.File;

/**
 * Clears the app's picture cache (and with clearAll its other cache files) on a worker thread,
 * then, on the main thread, the pictures held in memory, and calls the listener.
 */
public class ClearCacheTask {

    /** Called on the main thread once the files are gone, for the caller's own clearing. */
    public interface ClearListener {
        void clearNext();
    }

    private final Context context;
    private final boolean showToast;
    private final boolean clearAll;
    private final ClearListener listener;

    public ClearCacheTask(Context context, boolean showToast, ClearListener listener) {
        // Clears pictures only.
        this(context, showToast, false, listener);
    }

    /**
     * @param showToast tell the user when done
     * @param clearAll  clear every cache directory of the app, not only the pictures
     */
    public ClearCacheTask(Context context, boolean showToast, boolean clearAll, ClearListener listener) {
        // The application context keeps the worker thread from holding an Activity; a null context
        // throws NullPointerException here.
        this.context = context.getApplicationContext();
        this.showToast = showToast;
        this.clearAll = clearAll;
        this.listener = listener;
    }

    public void execute() {
        // Bound to the main looper, so execute may be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs before the post, so the listener and toast come only after the deletion
                // ends or fails.
                clearFiles();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Glide's clearMemory must run on the main thread, hence this post.
                        Glide.get(context).clearMemory();
                        if (listener != null) {
                            listener.clearNext();
                        }
                        if (showToast) {
                            CustomToast.showToast(context, "缓存已清除", CustomToast.TYPE_SUCCESS);
                        }
                    }
                });
            }
        }, "ClearCacheTask").start();
    }

    private void clearFiles() {
        try {
            // Glide's clearDiskCache must run off the main thread, which is why clearFiles runs on
            // the worker.
            Glide.get(context).clearDiskCache();
            CleanUtils.deleteFilesInDir(FilePathUtil.getImageCachePath() + File.separator + HGLImageLoader.getCacheDir());
            if (clearAll) {
                CleanUtils.deleteFilesInDir(context.getCacheDir().getPath());
                File externalCache = context.getExternalCacheDir();
                if (externalCache != null) {
                    CleanUtils.deleteFilesInDir(externalCache.getPath());
                }
            }
        } catch (RuntimeException e) {
            LogUtil.e("clear cache failed: " + e.getMessage());
        }
    }
}
