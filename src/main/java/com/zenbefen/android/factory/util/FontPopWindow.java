/*
 * A full-width PopupWindow whose content is built in code by buildPanel, which fills mItems with
 * one button per entry of SIZE_NAMES. A button click goes to choose, which re-marks the buttons,
 * stores the size through Util.save and tells the screen through setFontSize; the panel stays open
 * after a choice. show re-marks the current size before each display.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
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

import com.zenbefen.android.factory.bean.DBDetailBean;

import net.tsz.afinal.db.FinalDb;

/**
 * The font size panel of the article screens, at the bottom of the screen: small, standard,
 * large and extra large (sizes 0 to 3). The choice is saved (DBDetailBean "myFontUrl") and
 * handed to the screen.
 */
public class FontPopWindow extends PopupWindow {

    /**
     * The index in this array is the size value handed out, so the order and length set the range
     * 0 to 3.
     */
    static final String[] SIZE_NAMES = {"小", "标准", "大", "超大"};

    private final Context mContext;
    private final FinalDb mFdb;
    private final NewsDetailUtil.INewsDetailCallBack mListener;
    private final TextView[] mItems = new TextView[SIZE_NAMES.length];

    public FontPopWindow(Context context, FinalDb fdb, NewsDetailUtil.INewsDetailCallBack listener) {
        this(context, fdb, listener, null);
    }

    /**
     * sign is the module of the screen; the panel works the same for every module.
     */
    public FontPopWindow(Context context, FinalDb fdb, NewsDetailUtil.INewsDetailCallBack listener, String sign) {
        super(context);
        mContext = context;
        mFdb = fdb;
        mListener = listener;
        // buildPanel fills mItems here, so mark in show and choose finds the buttons.
        setContentView(buildPanel(context, mItems, this::choose));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background set, let a touch outside the panel
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the panel with fontSize (0..3) marked.
     */
    public void show(int fontSize) {
        mark(mItems, fontSize);
        // Nothing is shown when the context is not an Activity or is finishing, because the window
        // needs the Activity's decor view as its anchor.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void choose(int size) {
        mark(mItems, size);
        // A null FinalDb or listener skips only that step; the marking still changes.
        if (mFdb != null) {
            Util.save(mFdb, DBDetailBean.class, String.valueOf(size), "myFontUrl");
        }
        if (mListener != null) {
            mListener.setFontSize(size);
        }
    }

    interface OnSizeListener {
        void onSize(int size);
    }

    /**
     * A white bar with a title and one button per size.
     */
    static View buildPanel(Context context, TextView[] items, final OnSizeListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Paddings and margins are given in dp and scaled by density; e.g. 16 dp is 48 px at
        // density 3.
        int pad = (int) (16 * density);
        panel.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("字体大小");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        panel.addView(title);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = (int) (12 * density);
        panel.addView(row, rowLp);
        for (int i = 0; i < items.length; i++) {
            final int size = i;
            TextView item = new TextView(context);
            item.setText(SIZE_NAMES[i]);
            item.setGravity(Gravity.CENTER);
            // The text grows with the size: 14, 16, 18 and 20 sp for indices 0 to 3.
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + 2 * i);
            item.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSize(size);
                }
            });
            // A zero width with weight 1 gives the buttons equal shares of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = lp.rightMargin = (int) (4 * density);
            row.addView(item, lp);
            // The caller's array gets each button so that mark can restyle it later.
            items[i] = item;
        }
        return panel;
    }

    /**
     * Outlines the chosen size in the main colour.
     */
    static void mark(TextView[] items, int size) {
        // The main colour comes from the configuration, with red as the default.
        int main = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                continue;
            }
            // A size outside the array's range marks no button.
            boolean chosen = i == size;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(4 * items[i].getResources().getDisplayMetrics().density);
            // The stroke width is 2 raw pixels, not scaled by density.
            bg.setStroke(2, chosen ? main : 0xFFDDDDDD);
            items[i].setBackground(bg);
            items[i].setTextColor(chosen ? main : 0xFF666666);
        }
    }
}
