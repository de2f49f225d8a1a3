/*
 * A pre-draw listener on the decor view calls capture before each frame of the window, but only
 * while this view is shown and has a size. capture draws the decor view into a quarter-size
 * bitmap, shifted so this view's area lands on the bitmap. It then runs three row-and-column
 * box-blur passes over the pixels and asks for a redraw. onDraw stretches the bitmap back over the
 * view and lays the white overlay on top. The rendering flag is set around the decor draw so that
 * draw() skips this view, which keeps the view out of its own picture.
 */
package com.zenbefen.android.factory.widget.blur;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows a blurred copy of whatever lies behind it in the window, with a light overlay, and keeps
 * it current: before each frame the window's content under the view is drawn at a quarter of its
 * size into a bitmap, box-blurred (three passes) and drawn back scaled up.
 */
public class RealtimeBlurView extends View {

    /**
     * Each bitmap side is the view side divided by 4. For example, a 1080x600 view blurs a 270x150
     * bitmap, one sixteenth of the pixels.
     */
    private static final int DOWNSAMPLE = 4;
    /**
     * White with 0xAA alpha, drawn over the blurred picture in onDraw.
     */
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    private final int blurRadius;
    /**
     * Bitmap filtering smooths the four-times scale-up in onDraw.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;
    /**
     * pixels and buffer take turns as the source and target of the blur passes, and both always
     * match the bitmap's size.
     */
    private int[] pixels;
    private int[] buffer;
    private View decorView;
    // True while the window is drawn into the bitmap, so this view leaves itself out.
    private boolean rendering;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown() && getWidth() > 0 && getHeight() > 0) {
                capture();
            }
            // The frame always goes ahead; returning true never cancels a draw.
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    /**
     * The radius is 10dp in bitmap pixels, never below 1. At density 3 it is round(30/4) =
     * round(7.5) = 8, and at density 1 it is round(2.5) = 3.
     */
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp on screen, in bitmap pixels.
        blurRadius = Math.max(1, Math.round(10 * context.getResources().getDisplayMetrics().density / DOWNSAMPLE));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = findActivity(getContext());
        // The activity's decor view covers the whole window. Outside an activity, the view's own
        // root is used instead.
        decorView = activity != null ? activity.getWindow().getDecorView() : getRootView();
        // One listener on the decor view fires before every frame of the window, not only when
        // this view changes.
        decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed so the decor view stops calling capture after detach. The bitmap
        // is freed here and made again on the next capture.
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            decorView = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    private static Activity findActivity(Context context) {
        // Walks down the chain of base contexts until an Activity appears. Reaching a context that
        // is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void capture() {
        // capture does nothing after detach or while a capture is already drawing.
        if (decorView == null || rendering) {
            return;
        }
        // Integer division with a floor of 1, so a view less than 4px wide still gets a 1px
        // bitmap.
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        // The bitmap and both arrays are made again only when the view's size changes the bitmap's
        // size.
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pixels = new int[w * h];
            buffer = new int[w * h];
        }
        int[] decorLoc = new int[2];
        int[] myLoc = new int[2];
        decorView.getLocationInWindow(decorLoc);
        getLocationInWindow(myLoc);
        // The bitmap is cleared to transparent so that areas the decor leaves undrawn do not keep
        // the last frame.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        // The translate comes after the scale, so it is in view pixels. It moves the decor by the
        // difference of the two window positions, which puts this view's top-left corner at the
        // bitmap's origin. For example, a view at window y 200 shifts the decor up by 200 before
        // the quarter scale applies.
        canvas.scale((float) w / getWidth(), (float) h / getHeight());
        canvas.translate(decorLoc[0] - myLoc[0], decorLoc[1] - myLoc[1]);
        // The flag is set only around the draw call, and finally clears it even on the early
        // return.
        rendering = true;
        try {
            decorView.draw(canvas);
        } catch (RuntimeException e) {
            // A view that can not draw into a software canvas leaves the last picture.
            return;
        } finally {
            rendering = false;
        }
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so after three passes the result is in pixels again. Three box blurs in a row
        // approximate a Gaussian blur.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, blurRadius, true);
            boxBlur(buffer, pixels, w, h, blurRadius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // Asks for a redraw so onDraw shows the new picture.
        invalidate();
    }

    /** One box-blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // For rows there are h lines of length w, and for columns the roles swap. index() maps
        // (line, i) to the flat array in both cases.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            // Fills the sliding window with the 2r+1 pixels around position 0, using the first
            // pixel for positions before the start.
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, clamp(i, len), w, horizontal)];
                // The unsigned shift reads alpha as 0 to 255. A signed shift would make an opaque
                // alpha negative.
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // Each step writes the window average of every channel, then slides: it drops the
                // pixel at i-r and adds the one at i+r+1, so each pixel costs the same work
                // whatever r is. For example, with r=1 and a row 10, 20, 30, the sums go 40, 60,
                // 80 and the outputs are 13, 20, 26.
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                int cOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int cIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xFF) - ((cOut >> 16) & 0xFF);
                green += ((cIn >> 8) & 0xFF) - ((cOut >> 8) & 0xFF);
                blue += (cIn & 0xFF) - (cOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        // Positions outside the line repeat the edge pixel.
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major layout puts (x, y) at y*w + x, so for columns line is x and i is y.
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public void draw(Canvas canvas) {
        if (rendering) {
            // Left out of its own background.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no bitmap yet, before the first capture or after detach, only the overlay is drawn.
        if (bitmap != null) {
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        canvas.drawColor(OVERLAY_COLOR);
    }
}
