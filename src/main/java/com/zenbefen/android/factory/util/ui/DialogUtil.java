/*
 * Builds the app's dialogs on CustomDialog: two-button prompts, a picture notice, the contribution
 * protocol, an update offer, a city switch prompt driven by a location fix, a language chooser and
 * a care-mode notice. Every public entry point first checks through canShow that the context is
 * not null and, for an activity, neither finishing nor destroyed, so calls that arrive after a
 * screen has closed are dropped. The showCustomDialog overloads all funnel into the ten-argument
 * one, which fills in cancelable true, a shown second button or primaryButton -1. One progress
 * dialog is kept in a static field that showProgress and dismissProgress share. Language and city
 * choices are written to SharedPreferenceService and mirrored into Variable fields, and then the
 * main screen is restarted or an event is posted.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Ready-made dialogs of the factory screens, built on CustomDialog, and the shared progress
 * dialog.
 */
public class DialogUtil {

    /**
     * Callback run when a confirming button or the notice picture is tapped; it gets no arguments,
     * so callers keep their state in the closure.
     */
    public interface OnDialogClickListener {
        void onClick();
    }

    /**
     * Callback for the declining path: the "不同意" and "以后再说" buttons, and in showNotifyDialog any
     * close that was not a tap on the picture.
     */
    public interface OnDialogCancleListener {
        void cancel();
    }

    /** Languages the switch offers: the value kept by AppLanguageUtils and its label. */
    private static final String[] LANGUAGES = {"Chinese", "Korean"};
    /**
     * Must keep the same length and order as LANGUAGES, since showLanguageChooser reads both
     * arrays with one index.
     */
    private static final String[] LANGUAGE_LABELS = {"中文", "한국어"};

    /**
     * Text sizes handed to addButton; the primary size is one larger, so the preferred choice
     * stands out.
     */
    private static final float BUTTON_TEXT_SIZE = 16;
    private static final float PRIMARY_BUTTON_TEXT_SIZE = 17;

    /**
     * The progress dialog currently tracked, or null; only showProgress sets it and only
     * dismissProgress clears it, so at most one is tracked at a time.
     */
    private static ProgressDialog progressDialog;

    /**
     * Shows the one progress dialog of the app (a new call replaces the message of the one
     * showing).
     */
    public static void showProgress(Context context, String message, boolean cancelable) {
        // A finishing activity cannot host a new window, so the call returns before touching any
        // dialog already tracked.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // The previous dialog is closed and a new one is built, so two calls in a row leave one
        // dialog showing the second message.
        dismissProgress();
        try {
            // If showing throws, the catch below sets the field to null, so dismissProgress later
            // has nothing stale to close.
            progressDialog = CustomDialog.showProgressDlg(context, null, message, true, cancelable, null);
        } catch (RuntimeException e) {
            // the window of context is gone
            progressDialog = null;
        }
    }

    /**
     * Does nothing when no dialog is tracked, so it may be called repeatedly or before any
     * showProgress.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            CustomDialog.dissmissDialog(progressDialog);
            // Cleared after dismissal, so a second call does not dismiss the same dialog again.
            progressDialog = null;
        }
    }

    /**
     * A dialog with a title, a message and two buttons; each click closes the dialog and then
     * runs its listener (which may be null).
     */
    public static void showCustomDialog(Context context, boolean cancelable, String title, String message,
                                        String firstText, OnDialogClickListener firstListener,
                                        String secondText, OnDialogClickListener secondListener) {
        // Always shows the second button and passes -1, so neither button gets the larger text.
        showCustomDialog(context, cancelable, title, message, firstText, firstListener, true, secondText,
                secondListener, -1);
    }

    /**
     * Variant without the cancelable flag; the dialog it builds is always cancelable.
     */
    public static void showCustomDialog(Context context, String title, String message,
                                        String firstText, OnDialogClickListener firstListener,
                                        boolean showSecond, String secondText,
                                        OnDialogClickListener secondListener, int primaryButton) {
        showCustomDialog(context, true, title, message, firstText, firstListener, showSecond, secondText,
                secondListener, primaryButton);
    }

    public static void showCustomDialog(Context context, boolean cancelable, String title, String message,
                                        String firstText, OnDialogClickListener firstListener,
                                        boolean showSecond, String secondText,
                                        OnDialogClickListener secondListener) {
        // Passes -1, so both buttons keep the normal text size.
        showCustomDialog(context, cancelable, title, message, firstText, firstListener, showSecond, secondText,
                secondListener, -1);
    }

    /**
     * @param showSecond    false leaves out the second button
     * @param primaryButton index (0 or 1) of the button that stands out with larger text; any
     *                      other value gives both the same size
     */
    public static void showCustomDialog(Context context, boolean cancelable, String title, String message,
                                        String firstText, OnDialogClickListener firstListener,
                                        boolean showSecond, String secondText,
                                        OnDialogClickListener secondListener, int primaryButton) {
        // Returns without building anything when the context is null or its activity is finishing
        // or destroyed.
        if (!canShow(context)) {
            return;
        }
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setDialogCancleable(cancelable);
        // Example: primaryButton 0 gives the first button size 17 and the second 16;
        // showLocationChangeDialog passes 1 to raise its "切换" button.
        dialog.addButton(firstText, primaryButton == 0 ? PRIMARY_BUTTON_TEXT_SIZE : BUTTON_TEXT_SIZE,
                toClickListener(firstListener));
        // With showSecond false, secondText and secondListener are ignored.
        if (showSecond) {
            dialog.addButton(secondText, primaryButton == 1 ? PRIMARY_BUTTON_TEXT_SIZE : BUTTON_TEXT_SIZE,
                    toClickListener(secondListener));
        }
        dialog.show();
    }

    /**
     * Shows a notice picture with a close button under it. A tap on the picture closes the dialog
     * and runs clickListener; closing it any other way runs cancelListener.
     */
    public static void showNotifyDialog(Context context, String imageUrl, final OnDialogClickListener clickListener,
                                        final OnDialogCancleListener cancelListener) {
        // An empty url would leave an empty picture, so no dialog is shown at all and neither
        // listener runs.
        if (!canShow(context) || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The picture takes three quarters of the screen width, e.g. 810 px on a 1080 px wide
        // display, and adjustViewBounds lets its height follow the image.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(picture, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(context);
        // The close button is a 36 dp circle drawn by a GradientDrawable with a 1 dp white stroke,
        // placed 20 dp below the picture.
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke(dp(context, 1), Color.WHITE);
        close.setBackground(circle);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36));
        closeParams.topMargin = dp(context, 20);
        root.addView(close, closeParams);

        final CustomDialog dialog = new CustomDialog(context, root);
        // A one-element array lets the anonymous listeners change a flag the dismiss listener
        // reads, because only effectively final locals can be captured.
        final boolean[] clicked = {false};
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, so the dismiss listener, which also runs for this close,
                // sees the tap and skips cancelListener.
                clicked[0] = true;
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves clicked false, so the dismiss listener reports this close as a cancel.
                dialog.dismiss();
            }
        });
        // Runs on every dismissal, whatever caused it, so the cancel path is handled once here
        // instead of on each way of closing.
        dialog.getDialog().setOnDismissListener(d -> {
            if (!clicked[0] && cancelListener != null) {
                cancelListener.cancel();
            }
        });
        // Placeholder 0 means no image is set while loading, and the dialog is shown at once
        // without waiting for the picture.
        ImageLoaderUtil.loadingImg(context, imageUrl, picture, 0);
        dialog.showOfTypeTwoView();
    }

    /**
     * The protocol a user must accept before contributing: title, text, a link to the whole
     * protocol, and the buttons "不同意" (cancelListener) and "同意" (clickListener).
     *
     * @param spKey    preference key under which the acceptance is kept as "true"
     * @param remember keep the acceptance, so the caller does not ask again
     */
    public static void showAdmissionProtocolTipDialog(final Context context, boolean cancelable, final String spKey,
                                                      final boolean remember,
                                                      final OnDialogClickListener clickListener,
                                                      final OnDialogCancleListener cancelListener,
                                                      String title, String content,
                                                      final SharedPreferenceService sharedPreferenceService,
                                                      final String protocolUrl, final String sign) {
        if (!canShow(context)) {
            return;
        }
        // CustomDialog puts its own view above the title, so the title is part of this view.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 20);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        // Falls back to "投稿须知" when no title is given; the content row and the link row are left
        // out when their strings are empty.
        titleView.setText(TextUtils.isEmpty(title) ? "投稿须知" : title);
        titleView.setTextSize(17);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, dp(context, 12));
        root.addView(titleView);
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextSize(14);
            contentView.setTextColor(0xFF666666);
            contentView.setLineSpacing(dp(context, 4), 1);
            root.addView(contentView);
        }
        if (!TextUtils.isEmpty(protocolUrl)) {
            TextView linkView = new TextView(context);
            linkView.setText("查看完整协议");
            linkView.setTextSize(14);
            linkView.setTextColor(0xFF1E88E5);
            linkView.setPadding(0, dp(context, 10), 0, 0);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full protocol through Go2Util with the caller's sign; this
                    // listener does not dismiss the dialog.
                    Go2Util.goTo(context, sign, protocolUrl, "", null);
                }
            });
            root.addView(linkView);
        }
        CustomDialog dialog = new CustomDialog(context, root);
        dialog.setDialogCancleable(cancelable);
        // Nothing is stored on refusal, so the acceptance key stays unset.
        dialog.addButton("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
        dialog.addButton("同意", PRIMARY_BUTTON_TEXT_SIZE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The acceptance is stored only when remember is true and both the service and a
                // non-empty key were given; otherwise clickListener still runs but nothing
                // persists.
                if (remember && sharedPreferenceService != null && !TextUtils.isEmpty(spKey)) {
                    // Written before clickListener runs, so a listener that reads the key already
                    // sees "true".
                    sharedPreferenceService.put(spKey, "true");
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers a new app version: "立即更新" runs updateListener, "以后再说" runs cancelListener.
     */
    public static void updateAppDialog(Context context, boolean cancelable, String version, String title,
                                       String content, OnDialogClickListener updateListener,
                                       OnDialogCancleListener cancelListener) {
        if (!canShow(context)) {
            return;
        }
        // A null or empty title falls back to "发现新版本"; a non-empty version appends " v:" and the
        // version, an empty one adds nothing.
        String dialogTitle = TextUtils.isEmpty(title) ? "发现新版本" : title;
        if (!TextUtils.isEmpty(version)) {
            dialogTitle += " v:" + version;
        }
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(dialogTitle);
        dialog.setMessage(content);
        // Left-aligned, since the content may run over several lines.
        dialog.setMessageGravity(Gravity.START);
        dialog.setDialogCancleable(cancelable);
        final OnDialogCancleListener cancel = cancelListener;
        dialog.addButton("以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.cancel();
                }
            }
        });
        // Added second and with the larger text, as the choice the dialog leans towards.
        dialog.addButton("立即更新", PRIMARY_BUTTON_TEXT_SIZE, toClickListener(updateListener));
        dialog.show();
    }

    /**
     * When the configuration turns it on (Variable.isShowLocationChangeView), locates the user and,
     * if the district found differs from the city chosen before, offers to switch to it. Switching
     * keeps the new city and tells the columns to refresh.
     *
     * @param askFirstTime ask also when no city was chosen yet; otherwise the first city found is
     *                     taken without asking
     */
    public static void showLocationChangeDialog(final Activity activity, final boolean askFirstTime,
                                                final SharedPreferenceService sharedPreferenceService) {
        // Nothing happens without an activity or a preference service, or when
        // Variable.isShowLocationChangeView does not convert to true.
        if (activity == null || sharedPreferenceService == null
                || !ConvertUtils.toBoolean(Variable.isShowLocationChangeView)) {
            return;
        }
        // The callback runs later and the activity may have closed by then, hence the canShow
        // check inside it.
        LocationUtil.getLocation(activity, false, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                if (location == null || !canShow(activity)) {
                    return;
                }
                // The district is preferred: a fix with district "X" and city "Y" is compared and
                // stored as "X"; the city is used only when no district came back.
                final String city = !TextUtils.isEmpty(location.getDistrict()) ? location.getDistrict()
                        : location.getCity();
                String chosen = sharedPreferenceService.get(Constants.SP_KEY_LOCATION_CITY, "");
                // No place name, or the same place as the one already chosen, leaves nothing to
                // offer.
                if (TextUtils.isEmpty(city) || TextUtils.equals(city, chosen)) {
                    return;
                }
                // When no city was chosen yet and askFirstTime is false, the place is taken
                // silently, with no dialog.
                if (TextUtils.isEmpty(chosen) && !askFirstTime) {
                    changeLocationCity(sharedPreferenceService, city);
                    return;
                }
                // Not cancelable, so the user must pick "取消", which has no listener, or "切换";
                // primaryButton 1 gives "切换" the larger text.
                showCustomDialog(activity, false, "切换城市", "定位到您在" + city + "，是否切换？",
                        "取消", null, true, "切换", new OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                changeLocationCity(sharedPreferenceService, city);
                            }
                        }, 1);
            }

            @Override
            public void onReceiveLocationFail() {
            }
        });
    }

    /**
     * Lets the user pick the app language; see switchLanguage.
     */
    public static void showSwitchingLanguageDialog(Context context, ImageView languageIcon) {
        // Both entry points open the same chooser.
        showLanguageChooser(context, languageIcon);
    }

    /**
     * The same chooser for the multi-app action bar.
     */
    public static void showSwitchingLanguageDialog2(Context context, ImageView languageIcon) {
        showLanguageChooser(context, languageIcon);
    }

    /**
     * Tells the user which mode the app has just switched to (care mode: bigger text, fewer
     * features).
     */
    public static void showSwitchCareModeDialog(Activity activity, boolean isCareMode) {
        if (!canShow(activity)) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        // Title and message both follow isCareMode, and the single button has no listener.
        dialog.setTitle(isCareMode ? "已切换至关怀模式" : "已切换至标准模式");
        dialog.setMessage(isCareMode ? "字体更大，操作更简单，可在设置中切换回标准模式" : "可在设置中再次开启关怀模式");
        dialog.addButton("我知道了", null);
        dialog.show();
    }

    private static void showLanguageChooser(final Context context, final ImageView languageIcon) {
        if (!canShow(context)) {
            return;
        }
        // Read once, to put a tick after the label of the language in use.
        String current = AppLanguageUtils.getAppLanguage(context);
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("切换语言 / 언어 변경");
        // One button per entry, pairing LANGUAGES and LANGUAGE_LABELS by index; with "Korean" in
        // use the second button reads "한국어 ✓".
        for (int i = 0; i < LANGUAGES.length; i++) {
            final String language = LANGUAGES[i];
            String label = TextUtils.equals(language, current) ? LANGUAGE_LABELS[i] + " ✓" : LANGUAGE_LABELS[i];
            dialog.addButton(label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button captures its own language value, because the loop index itself
                    // cannot be captured.
                    switchLanguage(context, language, languageIcon);
                }
            });
        }
        dialog.show();
    }

    /**
     * Keeps the chosen language, shows its flag on the icon and restarts the main screen so every
     * page is built again in that language. Choosing the current language does nothing.
     */
    private static void switchLanguage(Context context, String language, ImageView languageIcon) {
        // Picking the language already in use returns early, so the main screen is not restarted.
        if (TextUtils.equals(language, AppLanguageUtils.getAppLanguage(context))) {
            return;
        }
        // AppLanguageUtils reads the choice from here when the pages are built again
        SharedPreferenceService.getInstance(context).put(Constants.APP_LANGUAGE, language);
        // Mirrored in Variable.APP_LANGUAGE as well as in preferences.
        Variable.APP_LANGUAGE = language;
        if (languageIcon != null) {
            // "Korean" gets the Korean icon, and every other value gets the Chinese one.
            ThemeUtil.setImageResource(languageIcon, TextUtils.equals("Korean", language)
                    ? R.drawable.switch_korean_icon : R.drawable.switch_chinese_icon);
        }
        Intent intent = new Intent(context, ConfigureUtils.getMainActivity());
        // NEW_TASK allows starting from a non-activity context; CLEAR_TASK finishes the task's
        // existing activities, so every page is built again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static void changeLocationCity(SharedPreferenceService sharedPreferenceService, String city) {
        // The city is set in memory, stored for the next comparison in showLocationChangeDialog,
        // and then posted so that listening screens refresh.
        Variable.MIX8_CITY_NAME = city;
        sharedPreferenceService.put(Constants.SP_KEY_LOCATION_CITY, city);
        EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", city);
    }

    /**
     * Wraps a possibly null OnDialogClickListener, so addButton always gets a non-null
     * View.OnClickListener that ignores the View.
     */
    private static View.OnClickListener toClickListener(final OnDialogClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }

    /**
     * A null context gives false; a non-activity context such as the application is always
     * accepted; an activity must be neither finishing nor destroyed.
     */
    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 20 dp at density 2.75 is
     * 55 px and 1 dp at 1.5 is 1 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
