/*
 * Builds a full-screen popup with a translucent black backdrop and a fixed-width white card in its
 * centre, holding a title, a day row, a night row and a close label. The rows start as
 * placeholders, and show() fills them. It shows a no-data message at once when no tide address is
 * set up, or fills them later from TideForecastUtil's callback. The address comes from
 * ConfigureUtils: the app-wide api map first, then each module's api map in list order. A tap on
 * the backdrop or on the close label dismisses the popup, while the card swallows its own taps.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TideForecastBean;
import com.zenbefen.android.factory.constants.ListContainerApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.TideForecastUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

/**
 * Today's tide times in a card over a dimmed screen: day and night high tide. show() asks the
 * "springTide" address (of the app's api, else of the first module that has one); a tap
 * anywhere closes it.
 */
public class TideForecastPopup extends PopupWindow {

    private final Context mContext;
    private final TextView dayView;
    private final TextView nightView;

    public TideForecastPopup(Context context) {
        super(context);
        mContext = context;
        FrameLayout root = new FrameLayout(context);
        // The 0x99 alpha over black dims whatever lies behind the full-screen window.
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Util.dip2px(20);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(Util.dip2px(8));
        card.setBackground(bg);
        // The card is clickable so a tap on it stops here and never reaches the backdrop's dismiss
        // listener.
        card.setClickable(true);

        TextView title = new TextView(context);
        title.setText("今日潮汐预报");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        card.addView(title);
        // Rows are added in call order, so the day row sits under the title and above the night
        // row.
        dayView = row(card, "日潮");
        nightView = row(card, "夜潮");

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(0xFF999999);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        close.setPadding(pad, Util.dip2px(15), pad, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        card.addView(close);

        // The card is 260dp wide, as tall as its content, and centred in the full-screen frame.
        root.addView(card, new FrameLayout.LayoutParams(Util.dip2px(260),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Focusable with a non-null background lets the back key close the popup. The background
        // is transparent, so only the dimmed frame shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView row(LinearLayout card, String label) {
        TextView text = new TextView(mContext);
        // This placeholder stays until show() gets an answer. The label and the time are separated
        // by two spaces, the same as in the filled text.
        text.setText(label + "  --:--");
        text.setTextColor(0xFF333333);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(0, Util.dip2px(12), 0, 0);
        card.addView(text);
        return text;
    }

    /** Loads and shows today's times; call after showAtLocation. */
    public void show() {
        // Only the first matching map is used. When there is none, the day row carries the
        // message, the night row is hidden and no request is made.
        Map<String, String> api = findTideApi();
        if (api == null) {
            dayView.setText("暂无潮汐数据");
            nightView.setVisibility(View.GONE);
            return;
        }
        TideForecastUtil.requestTideForecastInfo(mContext, api, new Consumer<TideForecastBean>() {
            @Override
            public void accept(TideForecastBean bean) {
                // The answer can arrive after the popup was closed, and its views are then left
                // alone.
                if (!isShowing()) {
                    return;
                }
                // A null bean gets the same message as a missing address.
                if (bean == null) {
                    dayView.setText("暂无潮汐数据");
                    nightView.setVisibility(View.GONE);
                    return;
                }
                // The start time fills the day row and the end time fills the night row.
                dayView.setText("日潮  " + time(bean.getStartForeTime()));
                nightView.setText("夜潮  " + time(bean.getEndForeTime()));
            }
        });
    }

    private static String time(String value) {
        // A null or empty value shows the --:-- placeholder. Any other value is read as yyyy-MM-dd
        // HH:mm:ss and printed as HH:mm.
        return TextUtils.isEmpty(value) ? "--:--" : DataConvertUtil.formatTime(value, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }

    /** The api map that has a springTide address: the app's, else the first module's. */
    private static Map<String, String> findTideApi() {
        if (hasTide(ConfigureUtils.api_map)) {
            return ConfigureUtils.api_map;
        }
        // Modules are tried in list order, so when several have a tide address the first one wins.
        for (ModuleBean module : ConfigureUtils.mAppList) {
            Map<String, String> data = ConfigureUtils.getModuleData(module.getModule_id());
            // The module's "api" entry is converted to a map of its own. A module without data
            // gives null, which hasTide rejects.
            Map<String, String> api = data != null ? ConfigureUtils.toMap(data.get("api")) : null;
            if (hasTide(api)) {
                return api;
            }
        }
        return null;
    }

    private static boolean hasTide(Map<String, String> api) {
        // getUrl never gives "" (it adds the common parameters), so the raw entry is checked.
        return api != null && !TextUtils.isEmpty(ConfigureUtils.getMultiValue(api, ListContainerApi.LIST_CONTAINER_SPRING_TIDE, ""));
    }
}
