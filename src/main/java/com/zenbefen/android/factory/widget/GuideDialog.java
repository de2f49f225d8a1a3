/*
 * Shows a full-screen guide picture in a translucent dialog, either once per guide name or on
 * request from an outlink. The checkNeedGuide overloads all end in showResources, which shows
 * drawables looked up by name through ReflectResourceUtil, or in showUrl, which loads a remote
 * image with Glide. Both build their window through newDialog. A shared-preferences flag per guide
 * name records that a guide was shown, and it is written before the dialog is built.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * The beginner's guide of a module: full-screen pictures laid over the page, shown once. A tap
 * goes to the next picture of the guide ("name_1", "name_2", ... when the name ends in a number)
 * and closes the guide after the last one.
 */
public class GuideDialog {

    /**
     * The full key appends the guide name, so each guide keeps its own flag.
     */
    private static final String SHOWN_KEY = "guide_dialog_shown_";

    /** Shows the guide picture named guideName once, the first time the module opens. */
    public static void checkNeedGuide(String sign, Map<String, String> moduleData, Context context, String guideName) {
        checkNeedGuide(sign, moduleData, context, guideName, false);
    }

    /** Like the above; with showAgain the guide shows even if it was seen before. */
    public static void checkNeedGuide(String sign, Map<String, String> moduleData, Context context, String guideName,
                                      boolean showAgain) {
        if (context == null || TextUtils.isEmpty(guideName)) {
            return;
        }
        SharedPreferenceService prefs = SharedPreferenceService.getInstance(context);
        String key = SHOWN_KEY + guideName;
        // showAgain only skips this check; the flag is still written below.
        if (!showAgain && prefs.get(key, false)) {
            return;
        }
        // A name with no drawable returns before the flag is written, so that guide stays unseen.
        if (ReflectResourceUtil.getDrawableId(context, guideName) == 0) {
            return;
        }
        prefs.put(key, true);
        showResources(context, guideName);
    }

    /** Shows the guide only on the user's first login ("1" or "true"), once. */
    public static void checkNeedGuide(String sign, Map<String, String> moduleData, Context context, String guideName,
                                      String isFirstLogin) {
        if (ConvertUtils.toBoolean(isFirstLogin)) {
            checkNeedGuide(sign, moduleData, context, guideName, false);
        }
    }

    /**
     * The guide an outlink asks for: the picture at params "img" (a url), or else the module's own
     * guide pictures for the screen, starting at params "orientation" (1 by default).
     */
    public static void checkNeedGuide(Context context, String sign, Map<String, String> params) {
        if (context == null || params == null) {
            return;
        }
        String img = params.get("img");
        // A url in "img" wins over the orientation page, and this path never reads or writes the
        // shown flag.
        if (!TextUtils.isEmpty(img)) {
            showUrl(context, img);
            return;
        }
        // The number picks which page of the module's guide to start from, and ConfigureUtils
        // turns sign and number into the drawable name.
        int first = ConvertUtils.toInt(params.get("orientation"), 1);
        String guideName = ConfigureUtils.getGuideDensityName(sign, first);
        if (ReflectResourceUtil.getDrawableId(context, guideName) != 0) {
            showResources(context, guideName);
        }
    }

    private static void showResources(final Context context, final String firstName) {
        final Dialog dialog = newDialog(context);
        if (dialog == null) {
            return;
        }
        final ImageView image = (ImageView) dialog.findViewById(android.R.id.icon);
        // A one-element array lets the click listener move the current page name forward on each
        // tap, since the anonymous class can only capture final locals.
        final String[] current = {firstName};
        image.setImageResource(ReflectResourceUtil.getDrawableId(context, firstName));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String next = nextName(current[0]);
                // With "guide_1" shown, a tap asks for "guide_2"; no such drawable gives id 0 and
                // the dialog closes.
                int id = next == null ? 0 : ReflectResourceUtil.getDrawableId(context, next);
                if (id == 0) {
                    dialog.dismiss();
                    return;
                }
                current[0] = next;
                image.setImageResource(id);
            }
        });
        dialog.show();
    }

    private static void showUrl(Context context, String url) {
        final Dialog dialog = newDialog(context);
        if (dialog == null) {
            return;
        }
        ImageView image = (ImageView) dialog.findViewById(android.R.id.icon);
        Glide.with(context).load(url).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** "a_b_1" gives "a_b_2"; a name without a page number has no next page. */
    private static String nextName(String name) {
        // Traces: "a_b_1" cuts at 3 and parses "1" to give "a_b_2"; "a_" ends in the underscore
        // and "a_b" fails to parse, so both return null.
        int cut = name.lastIndexOf('_');
        if (cut < 0 || cut == name.length() - 1) {
            return null;
        }
        try {
            int page = Integer.parseInt(name.substring(cut + 1));
            return name.substring(0, cut + 1) + (page + 1);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Dialog newDialog(Context context) {
        // A finishing activity gets null, so both callers return without showing anything.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        // The fixed id is how showResources and showUrl find the picture again through
        // findViewById.
        image.setId(android.R.id.icon);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only an outside touch is blocked; the back key still closes the guide, as a Dialog is
        // cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
