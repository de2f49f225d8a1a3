/*
 * Builds the dialog body in code: a white rounded card with a grey title and two options separated
 * by 1px dividers. The cancel label sits in its own card below for style 1, or is appended to the
 * same card for any other style. A tap on an option reports its index in ITEMS and then asks the
 * listener to close, while cancel only asks to close. Until a listener is set, taps do nothing.
 */
package com.zenbefen.android.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of the media selector's pick dialog: a title, "choose from album" (position 0),
 * "take a photo" (position 1) and "cancel". Style 1 is the bottom sheet (options in one card,
 * cancel in a second card below), style 2 the centred card (all in one).
 */
public class SelectAvatarDialogView extends LinearLayout {

    /** Told which option was chosen, and when the dialog should close. */
    public interface OnItemSelectListener {
        void onAvatarSelect(int position);

        void goFinish();
    }

    /**
     * The array order fixes the positions passed to onAvatarSelect: 0 is the album and 1 is the
     * camera.
     */
    private static final String[] ITEMS = {"从相册选择", "拍照"};

    private final TextView titleView;
    private OnItemSelectListener listener;

    public SelectAvatarDialogView(Context context, int style) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout card = card(context);
        // Default title, replaced by setTitle.
        titleView = text(context, "选择图片", 14, 0xff999999);
        card.addView(titleView);
        for (int i = 0; i < ITEMS.length; i++) {
            // A divider goes before each option, so the title and both options are each set apart.
            card.addView(divider(context));
            final int position = i;
            TextView item = text(context, ITEMS[i], 17, 0xff333333);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAvatarSelect(position);
                    // The choice is reported before the close request, so the listener sees it
                    // first.
                    listener.goFinish();
                }
            });
            card.addView(item);
        }
        addView(card, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = text(context, "取消", 17, 0xff333333);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.goFinish();
            }
        });
        // Only the value 1 gives the separate cancel card; 2 or any other value puts cancel in the
        // main card.
        if (style == 1) {
            LinearLayout cancelCard = card(context);
            cancelCard.addView(cancel);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Leaves an 8dp gap above and below the cancel card.
            lp.topMargin = dp(8);
            lp.bottomMargin = dp(8);
            addView(cancelCard, lp);
        } else {
            card.addView(divider(context));
            card.addView(cancel);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnAvatarSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private LinearLayout card(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        card.setBackground(bg);
        return card;
    }

    private TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(14), 0, dp(14));
        return view;
    }

    private View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        // The height of 1 is in pixels, not dp, so the line stays one pixel thick on any density.
        line.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int dp(float value) {
        // dp values are converted with the view's density and truncated, so 14dp at density 1.5
        // gives 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
