/*
 * Static helpers for the video player's controls, with no shared state. They build seek bar track
 * drawables from configured colors or tint an existing track, and they make checked and unchecked
 * drawables for toggle buttons, plain and oval shapes, and an image span for text. captureVideo
 * writes the texture view's current frame to a PNG file and reports the result through
 * ICaptureCallBack. Each call builds new drawable objects. The only existing object changed is the
 * one passed in: the seek bar, or the drawable given to getImageSpannableString.
 */
package com.zenbefen.android.factory.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.SeekBar;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.TextureVideoView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPlayerUtil {

    /**
     * 设置进度条颜色
     */
    public static void setSeekBarColor(SeekBar seekBar, int color) {
        // Uses a fixed color resource for the unplayed track.
        setSeekBarColor(seekBar, color, ResourceUtils.getColor(R.color.color_5f595a));
    }

    /**
     * 设置进度条颜色
     */
    public static void setSeekBarColor(SeekBar seekBar, int progressColor, int backColor) {
        try {
            // Assumes the progress drawable is a LayerDrawable with background at index 0 and
            // progress at index 2. Any other shape throws, and the catch leaves the seek bar
            // unchanged.
            LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();

            // SRC paints the layer with the solid color. SRC_ATOP on the thumb tints only the
            // pixels the thumb already draws, so its outline stays.
            layerDrawable.getDrawable(2).setColorFilter(progressColor, PorterDuff.Mode.SRC);
            layerDrawable.getDrawable(0).setColorFilter(backColor, PorterDuff.Mode.SRC);
            seekBar.getThumb().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
            seekBar.invalidate();
        } catch (Exception e) {

        }
    }

    /**
     * Builds a three-layer track from config colors and falls back to the given hex defaults. The
     * background is a flat color, the played part is a begin-to-end gradient, and the secondary
     * part is its own gradient.
     */
    public static void setSeekBarBg(SeekBar seekBar) {
        int backColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressBackColor", "#777777");
        int beginColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressStartColor", "#f1a24d");
        int endColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressEndColor", "#ef4850");

        int btnbackColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressStartColor", "#585757");
        int btnbegColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressEndColor", "#585757");

        GradientDrawable mgrd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{backColor, backColor});
        mgrd.setCornerRadius(3);
        InsetDrawable insetDrawable;
        // On API levels up to P, the background gets 16dp insets top and bottom so the track is
        // drawn as a thin band in the bar's height. Later levels use no inset.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            insetDrawable = new InsetDrawable(mgrd, 0, Util.dip2px(16), 0, Util.dip2px(16));
        } else {
            insetDrawable = new InsetDrawable(mgrd, 0, 0, 0, 0);
        }

        GradientDrawable progressgt = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{beginColor, endColor});
        progressgt.setShape(GradientDrawable.RECTANGLE);
        progressgt.setCornerRadius(3);
        InsetDrawable insetDrawable1;
        // The progress layers are inset only up to LOLLIPOP_MR1, which is a lower bound than the
        // background's.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            insetDrawable1 = new InsetDrawable(progressgt, 0, Util.dip2px(16), 0, Util.dip2px(16));
        } else {
            insetDrawable1 = new InsetDrawable(progressgt, 0, 0, 0, 0);
        }

        // ClipDrawable shows only a left-anchored share of the gradient, set by its level. The
        // seek bar sets that level from its progress.
        ClipDrawable c = new ClipDrawable(insetDrawable1, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        GradientDrawable innerProgressgt = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{btnbegColor, btnbackColor});
        innerProgressgt.setShape(GradientDrawable.RECTANGLE);
        innerProgressgt.setCornerRadius(3);

        InsetDrawable insetDrawable2;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            insetDrawable2 = new InsetDrawable(innerProgressgt, 0, Util.dip2px(16), 0, Util.dip2px(16));
        } else {
            insetDrawable2 = new InsetDrawable(innerProgressgt, 0, 0, 0, 0);
        }

        ClipDrawable c1 = new ClipDrawable(insetDrawable2, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // Layers draw in array order: background, then secondary progress, then progress on top.
        Drawable[] layers = new Drawable[3];
        layers[0] = insetDrawable;
        layers[1] = c1;
        layers[2] = c;
        LayerDrawable ld = new LayerDrawable(layers);
        // The seek bar finds its layers by these standard ids, so the ids must match the layer
        // roles.
        ld.setId(0, android.R.id.background);
        ld.setId(1, android.R.id.secondaryProgress);
        ld.setId(2, android.R.id.progress);
        seekBar.setProgressDrawable(ld);
        // setMaxHeight exists on ProgressBar only from API Q. Lower levels rely on the insets
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            seekBar.setMaxHeight(3);
        }
        seekBar.setProgress(0);
    }

    public static GradientDrawable getShapeDrawable(int backColor, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backColor);
        drawable.setCornerRadius(corner);
        return drawable;
    }

    /**
     * In the checked state the resource bitmap is drawn over a rounded fill with a 1px white
     * stroke. In every other state the bitmap is shown alone.
     */
    public static Drawable getDrawable(Context context, int resId, int backColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] layers = new Drawable[2];

        GradientDrawable unSelected = new GradientDrawable();
        unSelected.setColor(backColor);
        unSelected.setStroke(1, Color.WHITE);
        unSelected.setCornerRadius(Util.toDip(2));
        layers[0] = unSelected;
        Drawable selected = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), resId));
        layers[1] = selected;
        LayerDrawable layerDrawable_Selected = new LayerDrawable(layers);
        // StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must be added after the checked state.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, layerDrawable_Selected);

        stateListDrawable.addState(new int[]{}, new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), resId)));
        return stateListDrawable;
    }

    public static GradientDrawable getTipShapeDrawable(int backColor, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backColor);
        // The stroke is the same color as the fill, so it widens the shape's edge without showing
        // a separate border.
        drawable.setStroke(Util.toDip(1), backColor);
        drawable.setCornerRadius(corner);
        return drawable;
    }

    /**
     * Despite the local names, the checked state uses the backColor fill. Other states use a fixed
     * fill. Both have a 1dp stroke of a fixed color.
     */
    public static Drawable getCornerDrawable(int corner, int backColor) {

        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] layers = new Drawable[2];

        GradientDrawable selected = new GradientDrawable();
        selected.setColor(Color.parseColor("#99000000"));
        selected.setStroke(Util.dip2px(1), Color.parseColor("#dddddd"));
        selected.setCornerRadius(corner);

        GradientDrawable unSelected = new GradientDrawable();
        unSelected.setColor(backColor);
        unSelected.setStroke(Util.dip2px(1), Color.parseColor("#dddddd"));
        unSelected.setCornerRadius(corner);
        layers[0] = selected;
        layers[0] = selected;
        layers[1] = unSelected;
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, layers[1]);
        stateListDrawable.addState(new int[]{}, layers[0]);
        return stateListDrawable;
    }

    /**
     * When checked, a fixed fill gets a 1dp border in StrokeColor. When unchecked, another fixed
     * fill has no border.
     */
    public static Drawable getLiveCornerDrawable(int corner, int StrokeColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] layers = new Drawable[2];

        GradientDrawable selected = new GradientDrawable();
        selected.setColor(Color.parseColor("#7a7a7a"));
        selected.setCornerRadius(corner);

        GradientDrawable unSelected = new GradientDrawable();
        unSelected.setColor(Color.parseColor("#1A000000"));
        unSelected.setStroke(Util.dip2px(1), StrokeColor);
        unSelected.setCornerRadius(corner);
        layers[0] = selected;
        layers[0] = selected;
        layers[1] = unSelected;
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, layers[1]);
        stateListDrawable.addState(new int[]{}, layers[0]);
        return stateListDrawable;
    }

    /**
     * When checked, maincolor fills the rounded shape. When unchecked, a fixed color fills it.
     */
    public static Drawable getVisualCornerDrawable(int maincolor, int corner) {

        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] layers = new Drawable[2];

        GradientDrawable selected = new GradientDrawable();
        selected.setColor(Color.parseColor("#7a7a7a"));
        selected.setCornerRadius(corner);

        GradientDrawable unSelected = new GradientDrawable();
        unSelected.setColor(maincolor);
        unSelected.setCornerRadius(corner);
        layers[0] = selected;
        layers[0] = selected;
        layers[1] = unSelected;
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, layers[1]);
        stateListDrawable.addState(new int[]{}, layers[0]);
        return stateListDrawable;
    }

    public static Drawable getOvalDrawable(int backColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backColor);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    public static void captureVideo(TextureVideoView video, ICaptureCallBack callBack) {
        // The file name is the screenshot directory string with a 14-digit timestamp and ".png"
        // appended directly, with no separator added.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String timestamp = dateFormat.format(new Date());
        String path = Util.getScreenShotPath() + timestamp + ".png";

        Bitmap screenBitmap = video.getBitmap();
        File screenFile = new File(path);
        try {
            OutputStream outputStream = new FileOutputStream(screenFile);
            // PNG is lossless, so the quality argument of 90 is ignored.
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // onSuccess runs only after the stream is flushed and closed, so the file at path is
            // complete.
            callBack.onSuccess(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callBack.onFaild();
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onFaild();
        }
    }

    /**
     * Receives the outcome of captureVideo: the saved file's path, or a failure signal when
     * opening or writing the file throws.
     */
    public interface ICaptureCallBack {
        void onSuccess(String path);

        void onFaild();
    }

    public static SpannableString getImageSpannableString(String string, int w, int h, Drawable drawable, int start, int end) {
        SpannableString spannableString = new SpannableString(string);
        // This sets the bounds of the caller's own drawable, so other places that draw the same
        // instance are affected too.
        drawable.setBounds(0, 0, w, h);
        // The image replaces the characters from start up to end; for example, start 0 and end 1
        // puts it in place of the first character. INCLUSIVE_EXCLUSIVE means text inserted at
        // start joins the span and text inserted at end does not.
        spannableString.setSpan(new CenterAlignImageSpan(drawable), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
