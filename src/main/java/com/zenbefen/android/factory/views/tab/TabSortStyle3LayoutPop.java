/*
 * Wraps a sort panel in a transparent popup that is not focusable and ignores outside touches.
 * Style 3 and 4 panels get a callback that dismisses it. The constructor first detaches the panel
 * from any earlier parent, because an Android view can only have one parent and the panel may be
 * reused.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a column sort panel (TabSortBaseViewNew) in a popup: full screen for most styles, and
 * for style "5" only as tall as the panel, dropped over the column bar. The panels of styles 3
 * and 4 close it themselves when the user finishes. It is closed only from code, so the panel
 * always gets to save the order first.
 */
public class TabSortStyle3LayoutPop extends PopupWindow {

    public TabSortStyle3LayoutPop(Context context, TabSortBaseViewNew sortView, String columnOrderType) {
        super(context);
        if (sortView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sortView.getParent()).removeView(sortView);
        }
        setContentView(sortView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Style "5" is only as tall as its panel. Every other type, null included
        // (TextUtils.equals accepts null), fills the screen.
        setHeight(TextUtils.equals("5", columnOrderType) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps don't close the popup, and a non-focusable popup gets no key events, so the
        // back key doesn't close it either.
        setOutsideTouchable(false);
        setFocusable(false);

        IDismissCallBack dismissCallBack = new IDismissCallBack() {
            @Override
            public void dismissPop() {
                dismiss();
            }
        };
        // Only these two panel types get the callback. With any other panel, nothing here ever
        // dismisses the popup.
        if (sortView instanceof TabSortStyle3Layout) {
            ((TabSortStyle3Layout) sortView).setDismissCallBack(dismissCallBack);
        } else if (sortView instanceof TabSortStyle4Layout) {
            ((TabSortStyle4Layout) sortView).setDismissCallBack(dismissCallBack);
        }
    }

    /**
     * Asked by a sort panel to close the popup it is in.
     */
    public interface IDismissCallBack {
        void dismissPop();
    }
}
