/*
 * Builds a slide page in code as three stacked children: a center-cropped image filling the page,
 * a centered play mark that stays hidden until setHasVideo(true), and a single-line title along
 * the bottom over a dark gradient. Whoever loads the page fills it through getImageView and
 * getTitleView. The title hides itself whenever its text is empty, so callers only ever set text.
 * The three suspend getters always return null.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * One page of a slider: a full-size image with an optional title along its bottom edge. The
 * slider's LoadImageCallback fills it.
 */
public class SliderImageViewItem extends FrameLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView videoMarkView;

    public SliderImageViewItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        // Center crop fills the whole page with no empty bands and cuts off whatever overflows the
        // page.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoMarkView = new TextView(context);
        videoMarkView.setText("\u25B6");
        videoMarkView.setTextColor(Color.WHITE);
        videoMarkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        videoMarkView.setVisibility(GONE);
        // Added after the image, so the play mark draws on top of it.
        addView(videoMarkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = SizeUtils.dp2px(10);
        // Padding is 10dp at the sides, 20dp above and 22dp below. For example, at density 3 that
        // is 30, 60, 30 and 66 px, which leaves a band of gradient above the text.
        titleView.setPadding(padding, padding * 2, padding, SizeUtils.dp2px(22));
        // The gradient runs from translucent black at the bottom edge to fully transparent at the
        // top of the title bar, so white text can be read over any image.
        titleView.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x99000000, 0x00000000}));
        // Starts hidden because a new TextView has no text, and the watcher below only runs when
        // the text changes.
        titleView.setVisibility(GONE);
        // The title bar shows only while it has text.
        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty treats null and "" alike, so setting an empty title hides the
                // whole bar, gradient included.
                titleView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
        // Added last, so the title draws above both the image and the play mark.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Shows a play mark over the image of a slide that has a video.
     */
    public void setHasVideo(boolean hasVideo) {
        videoMarkView.setVisibility(hasVideo ? VISIBLE : GONE);
    }

    /**
     * The floating date and title box of the styles that have one; this page has none, so callers
     * skip it.
     */
    public View getSlider_suspend_view() {
        return null;
    }

    public TextView getSuspend_date() {
        return null;
    }

    public TextView getSuspend_title() {
        return null;
    }
}
