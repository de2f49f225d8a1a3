/*
 * Builds a floating menu of text buttons entirely in code and reports taps to one listener. The
 * constructor creates the rounded dark container and one item per LABELS entry. Each item's click
 * handler flips that item's entry in the on array when TOGGLES allows it, recolours the text, then
 * calls the listener with the item's index. setIsHorizontal and show both act on the same content
 * view, changing its direction and animating it.
 */
package com.zenbefen.android.factory.popupwindos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The live host's tools: beauty, switch camera, mirror and mute. A tap tells the listener which
 * (0 beauty, 1 camera, 2 mirror, 3 mute); the on/off tools show whether they are on. The tools
 * stand in a column, or in a row when the host pushes in landscape.
 */
public class Spot6ShowHostFunctionPop extends PopupWindow {

    public interface OnHostFunctionListener {
        void OnFunction(View v, int position);
    }

    /**
     * LABELS and TOGGLES are read by the same index, and that index is the position passed to the
     * listener, so both arrays must keep the same length and order.
     */
    private static final String[] LABELS = {"美颜", "翻转", "镜像", "静音"};
    // Camera switching has no on/off state.
    private static final boolean[] TOGGLES = {true, false, true, true};

    private final Context mContext;
    private final LinearLayout content;
    /**
     * on[i] holds item i's toggle state; it starts all false and lives as long as this window, so
     * states are kept across dismiss and show.
     */
    private final boolean[] on = new boolean[LABELS.length];
    private OnHostFunctionListener listener;

    public Spot6ShowHostFunctionPop(Context context) {
        super(context);
        mContext = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(6);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        content.setBackground(bg);
        for (int i = 0; i < LABELS.length; i++) {
            content.addView(item(i));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with outside-touchable and a non-null background, lets a tap outside
        // or back dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Converts dp to pixels by the screen density, rounded: 6 dp at density 3 gives 18 px.
     */
    private int dp(float v) {
        return Math.round(v * mContext.getResources().getDisplayMetrics().density);
    }

    private TextView item(final int position) {
        final TextView item = new TextView(mContext);
        item.setText(LABELS[position]);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(12), dp(9), dp(12), dp(9));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggle items change colour; a camera tap still reaches the listener, but
                // its on entry stays false.
                if (TOGGLES[position]) {
                    on[position] = !on[position];
                    // The state flips before the listener runs, but the listener receives only the
                    // view and position, not the new state.
                    item.setTextColor(on[position] ? highlight() : Color.WHITE);
                }
                if (listener != null) {
                    listener.OnFunction(v, position);
                }
            }
        });
        return item;
    }

    private static int highlight() {
        // Falls back to a fixed red when MAIN_COLOR is 0, since a 0 colour would be fully
        // transparent text.
        return Variable.MAIN_COLOR != 0 ? Variable.MAIN_COLOR : 0xFFFF6A6A;
    }

    /** true: the tools in a row (landscape push). */
    public void setIsHorizontal(boolean horizontal) {
        // Only the direction of the existing items changes; they are measured again at the next
        // layout.
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setOnHostFunctionListener(OnHostFunctionListener listener) {
        this.listener = listener;
    }

    /** Grows the tools out of their lower edge; call after showAtLocation. */
    public void show() {
        // The scale starts at 60% and pivots at the middle of the bottom edge (0.5, 1), over 150
        // ms.
        ScaleAnimation grow = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        grow.setDuration(150);
        content.startAnimation(grow);
    }
}
