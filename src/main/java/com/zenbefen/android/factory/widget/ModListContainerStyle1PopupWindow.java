/*
 * Builds a drop-down menu of centred text rows on a white rounded card, one row per entry of the
 * given list, kept in list order. Each row holds its own index. A tap first dismisses the menu and
 * then passes that index to the caller's listener, which maps it back into the same list.
 * showPopupWindow toggles the menu: a call while it is open closes it instead of showing it a
 * second time.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListOtherLanguageBean;

import java.util.List;

/**
 * The language menu of the list container's action bar: the other language editions of the app,
 * dropped down under the menu button. Tapping one closes the menu and tells the listener.
 */
public class ModListContainerStyle1PopupWindow extends PopupWindow {

    public interface OnItemClick {
        void OnClick(int position);
    }

    private final Activity mActivity;

    public ModListContainerStyle1PopupWindow(Activity activity, List<ListOtherLanguageBean> languages,
                                             final OnItemClick onItemClick) {
        super(activity);
        // This is set before any dp call, because dp reads the activity's resources.
        this.mActivity = activity;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        list.setBackground(bg);
        int pad = dp(12);
        for (int i = 0; i < languages.size(); i++) {
            // The loop counter changes, so it is copied into a final local and each click listener
            // captures its own index.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(languages.get(i).getName());
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener is told, so it is already gone whatever
                    // the listener does next.
                    dismiss();
                    if (onItemClick != null) {
                        onItemClick.OnClick(position);
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable with a non-null background lets a touch outside the
        // menu, or the back key, close it. The background is transparent so only the card's
        // rounded shape shows.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Drops the menu down under the anchor, or closes it when it is open. */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        // Nothing is shown against a missing anchor or an activity that is finishing.
        if (anchor == null || mActivity.isFinishing()) {
            return;
        }
        // Gravity.END lines up the menu's end edge with the anchor's end edge, just below the
        // anchor.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    /**
     * Converts dp to pixels with the activity's density and truncates the result. For example,
     * 12dp at density 2.75 gives 33.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
