/*
 * Renders a view into a bitmap and saves it as a file. Callers set the target with setSavePath and
 * then call generate on the shared instance. generate draws on the calling thread and writes the
 * file on a new background thread, and finish reports the outcome on the main thread. savePath is
 * the only state kept between calls, and it is read once at the start of each generate.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.IOException;

/**
 * Turns a view into a picture: the share card pages build their card off screen (inflated but
 * never attached), and this lays it out, draws it into a bitmap and writes it as a file at the
 * save path, for the share actions to send.
 */
public class GeneratePictureManager {

    /** Told on the main thread when the picture is ready, or why it is not. */
    public interface OnGenerateListener {
        /**
         * @param throwable null when the picture was made and saved
         * @param bitmap    the picture, or null when it could not be drawn
         * @param picPath   the file the picture was written to
         */
        void onGenerateFinished(Throwable throwable, Bitmap bitmap, String picPath);
    }

    /**
     * The single shared instance, created on first use in getInstance.
     */
    private static GeneratePictureManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by setSavePath and read at the start of generate; it keeps its value until it is set
     * again.
     */
    private String savePath;

    public static synchronized GeneratePictureManager getInstance() {
        if (instance == null) {
            instance = new GeneratePictureManager();
        }
        return instance;
    }

    /** The file the next picture is written to (PNG for a ".png" path, else JPEG). */
    public GeneratePictureManager setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Draws the view (laid out first when it has no size yet, at the width of its parent or the
     * screen) and writes the picture in the background.
     *
     * @param addToGallery true to have the media scanner show the file in the gallery
     */
    public void generate(final View view, final OnGenerateListener listener, final boolean addToGallery) {
        // The path is copied now, so a setSavePath for another card during the write does not move
        // this picture.
        final String path = savePath;
        final Bitmap bitmap;
        // Drawing stays on the caller's thread, where the view belongs. A view with no size makes
        // drawView throw, and the listener then gets that error with no bitmap.
        try {
            bitmap = drawView(view);
        } catch (RuntimeException e) {
            finish(listener, e, null, path);
            return;
        }
        // Only the file write runs off the calling thread, and each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = BitmapCompressUtil.getTargetImagePath(bitmap, path, 100);
                if (saved == null) {
                    // On a failed write the listener still gets the drawn bitmap, together with an
                    // IOException naming the path.
                    finish(listener, new IOException("cannot write the picture to " + path), bitmap, path);
                    return;
                }
                if (addToGallery) {
                    // The application context is passed so the scan holds no activity.
                    MediaScannerConnection.scanFile(view.getContext().getApplicationContext(),
                            new String[]{saved}, null, null);
                }
                // The listener receives saved, the path getTargetImagePath reports.
                finish(listener, null, bitmap, saved);
            }
        }).start();
    }

    private Bitmap drawView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Example: a card with a layout width of 720 is measured 720 wide, and one with no
            // fixed width takes the screen's width. The height spec is unspecified, so the content
            // decides the height.
            int width = view.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.width > 0) {
                width = params.width;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new IllegalStateException("the view has no size to draw");
        }
        // ARGB_8888 takes 4 bytes a pixel, so a 1080 by 1920 card needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void finish(final OnGenerateListener listener, final Throwable throwable,
                        final Bitmap bitmap, final String path) {
        // With no listener the result is dropped, but the file is still written.
        if (listener == null) {
            return;
        }
        // Posting to the main looper lets the listener touch views whether finish runs on the
        // caller's thread or the writer's.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGenerateFinished(throwable, bitmap, path);
            }
        });
    }
}
