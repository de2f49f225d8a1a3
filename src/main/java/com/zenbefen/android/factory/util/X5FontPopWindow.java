/*
 * A PopupWindow at the bottom of the screen with one button per font size, built by
 * FontPopWindow.buildPanel into mItems. show marks the current size and opens the panel over the
 * activity's decor view. A choice marks the button, is stored through saveFontSize and is passed
 * to the callback. X5FontPopWindowStyle2 uses saveFontSize too, so both panels write to the same
 * places.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The font size panel of the web article screens (sizes 0 to 3, as buttons). The choice is saved
 * and handed to the screen.
 */
public class X5FontPopWindow extends PopupWindow {

    private final Context mContext;
    private final INewsDetailCallBack mCallBack;
    /**
     * One view per entry of SIZE_NAMES, its index being the size.
     */
    private final TextView[] mItems = new TextView[FontPopWindow.SIZE_NAMES.length];

    public X5FontPopWindow(Context context, INewsDetailCallBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
        setContentView(FontPopWindow.buildPanel(context, mItems, this::choose));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set so that touching outside dismisses the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(int fontSize) {
        FontPopWindow.mark(mItems, fontSize);
        // Shown only for an Activity context that is not finishing; otherwise the call only
        // updates the marks.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void choose(int size) {
        FontPopWindow.mark(mItems, size);
        saveFontSize(mContext, size);
        if (mCallBack != null) {
            mCallBack.setFontSize(size);
        }
    }

    /**
     * Keeps the size where the article screens read it (preferences and DBDetailBean).
     */
    static void saveFontSize(Context context, int size) {
        // The same key "myFontUrl" is written to the preferences and to the DBDetailBean store.
        SharedPreferenceService.getInstance(context).put("myFontUrl", size);
        Util.save(Util.getFinalDb(), DBDetailBean.class, String.valueOf(size), "myFontUrl");
    }
}
