/*
 * Builds dialogs on a plain Dialog with no title bar, in two ways. show composes the alert layout
 * in buildAlertView from the fields set by the chained setters and addButton, while the showOf...
 * methods show a caller-supplied view as it is and only adjust the window. The fields are read
 * only when show runs, so setters must come before it, and a second show rebuilds the whole
 * layout. Every show path first checks canShow, so nothing is shown over a finishing Activity.
 * Dismissing goes through dissmissDialog, which tolerates a dialog that is already gone.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own alert dialog: a title, an optional message and check box, and a row of buttons.
 * It can also wrap a custom view (progress, comment box, side panels). The views are built in
 * code, so the dialog needs no layout resources.
 */
public class CustomDialog {

    private static final int TITLE_COLOR = 0xFF333333;
    private static final int MESSAGE_COLOR = 0xFF666666;
    private static final int BUTTON_COLOR = 0xFF1E88E5;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final Context mContext;
    private final Dialog dialog;
    /**
     * Null unless a view constructor was used; in the alert layout it is placed above the title.
     */
    private View customView;

    private String title;
    private float titleSize = 17;
    private String message;
    private float messageSize = 14;
    private int messageGravity = Gravity.CENTER;
    private boolean cancelable = true;
    private boolean withCheckBox;
    /**
     * Created by buildAlertView only when setCheckBox was called, so it stays null until show has
     * run.
     */
    private CheckBox chk_no_longer_reminding;
    /**
     * Kept in the order they were added, which is their left-to-right order in the button row.
     */
    private final List<Button> buttons = new ArrayList<>();

    private static class Button {
        String text;
        float textSize;
        View.OnClickListener listener;

        Button(String text, float textSize, View.OnClickListener listener) {
            this.text = text;
            this.textSize = textSize;
            this.listener = listener;
        }
    }

    public CustomDialog(Context context) {
        this.mContext = context;
        this.dialog = new Dialog(context);
        // Must come before any setContentView, which the other constructors call right after this
        // one.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Wraps a custom view; shown by one of the showOf... methods. */
    public CustomDialog(Context context, View view) {
        this(context);
        this.customView = view;
        // The view becomes the content now; a later show would move it into the alert layout
        // instead.
        dialog.setContentView(view);
        // A clear window background lets the custom view's own shape and corners show.
        transparentWindow();
    }

    /**
     * Uses the given theme and, unlike the two-argument form, leaves the window background as the
     * theme sets it.
     */
    public CustomDialog(Context context, View view, int theme) {
        this.mContext = context;
        this.dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.customView = view;
        dialog.setContentView(view);
    }

    /**
     * Shows at once a confirm dialog: the custom view on top, the message, and the two buttons
     * "确定" (sure) and "取消" (cancel).
     */
    public CustomDialog(Context context, View view, String message, View.OnClickListener sure,
                        View.OnClickListener cancel) {
        this(context);
        this.customView = view;
        this.message = message;
        // Cancel is added first, so it sits on the left and the sure button on the right.
        addButton("取消", cancel);
        addButton("确定", sure);
        // The dialog appears right away, so later setters only take effect on a later show.
        show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public CheckBox getChk_no_longer_reminding() {
        return chk_no_longer_reminding;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setTitle(String title, float textSize) {
        this.title = title;
        this.titleSize = textSize;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setMessage(String message, float textSize) {
        this.message = message;
        this.messageSize = textSize;
        return this;
    }

    public CustomDialog setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    /** Adds the "no longer remind" check box under the message. */
    public CustomDialog setCheckBox() {
        this.withCheckBox = true;
        return this;
    }

    public CustomDialog setDialogCancleable(boolean cancelable) {
        this.cancelable = cancelable;
        // Also applied to the dialog at once, for the showOf... paths that don't read the field.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Adds a button; a click runs the listener (which may be null) and closes the dialog. */
    public CustomDialog addButton(String text, View.OnClickListener listener) {
        return addButton(text, 16, listener);
    }

    public CustomDialog addButton(String text, float textSize, View.OnClickListener listener) {
        buttons.add(new Button(text, textSize, listener));
        return this;
    }

    /** Shows a dialog with the given title, message and buttons, the i-th listener on the i-th button. */
    public void show(String title, String message, String[] buttonTexts, View.OnClickListener... listeners) {
        this.title = title;
        this.message = message;
        // Earlier buttons are replaced, not added to.
        buttons.clear();
        if (buttonTexts != null) {
            for (int i = 0; i < buttonTexts.length; i++) {
                // A missing or short listener array leaves the extra buttons with a null listener,
                // and a click on them just closes the dialog.
                View.OnClickListener listener = listeners != null && i < listeners.length ? listeners[i] : null;
                addButton(buttonTexts[i], listener);
            }
        }
        show();
    }

    public void show() {
        if (!canShow()) {
            return;
        }
        // The content is rebuilt from the current fields each time.
        dialog.setContentView(buildAlertView());
        transparentWindow();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80 % of the screen width, e.g. 864 px on a display 1080 px wide.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /** Shows the custom view as it is laid out, e.g. the episode list or the side panel of a player. */
    public void showOfTypeTwoView() {
        if (canShow()) {
            dialog.show();
        }
    }

    /** Shows the custom view as a box docked at the bottom, full width, with the keyboard open. */
    public void showOfCommentPopDialogView() {
        if (!canShow()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Opens the keyboard with the dialog and resizes the window so the box stays above the
            // keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** Shows the custom view as a centred progress box that the user can't close. */
    public void showOfProgressView() {
        if (!canShow()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // Neither back nor an outside touch closes it; only dismiss does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        dissmissDialog(dialog);
    }

    public static void dissmissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // Nothing is done when the dialog isn't showing or when its context is a finishing
        // Activity.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            // An IllegalArgumentException from a window that is no longer attached is swallowed,
            // so callers can dismiss at any time.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already detached
        }
    }

    public static ProgressDialog showProgressDlg(Context context, String title, String message,
                                                 boolean indeterminate, boolean cancelable,
                                                 DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener);
    }

    /** A toast kept on screen for about the given time, in the centre when asked. */
    public static void showToast(Context context, String message, long duration, boolean center) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Toast has only two lengths: anything over 2000 ms gives LENGTH_LONG, so 3000 ms is long
        // and 2000 ms is short.
        Toast toast = Toast.makeText(context, message,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    private boolean canShow() {
        // Any context that isn't an Activity, such as an application context, always passes.
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    private void transparentWindow() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; at density 2.0,
     * dp(8) is 16 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private View buildAlertView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        if (customView != null) {
            // A view can have only one parent, and the constructor already made this one the
            // dialog content, so it is detached before being added to the new root.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            root.addView(customView);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextColor(TITLE_COLOR);
            titleView.setTextSize(titleSize);
            titleView.setGravity(Gravity.CENTER);
            // The title's bottom padding is larger when no message follows, and the message gets
            // top padding only when there is no title, so the text block keeps a 20 dp margin
            // either way.
            titleView.setPadding(dp(20), dp(20), dp(20), TextUtils.isEmpty(message) ? dp(20) : dp(8));
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(mContext);
            messageView.setText(message);
            messageView.setTextColor(MESSAGE_COLOR);
            messageView.setTextSize(messageSize);
            messageView.setGravity(messageGravity);
            messageView.setPadding(dp(20), TextUtils.isEmpty(title) ? dp(20) : 0, dp(20), dp(20));
            root.addView(messageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (withCheckBox) {
            chk_no_longer_reminding = new CheckBox(mContext);
            chk_no_longer_reminding.setText("不再提醒");
            chk_no_longer_reminding.setTextColor(MESSAGE_COLOR);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = dp(10);
            root.addView(chk_no_longer_reminding, lp);
        }
        if (!buttons.isEmpty()) {
            // A 1 px line separates the content from the buttons, and 1 px dividers go between
            // neighbouring buttons.
            View line = new View(mContext);
            line.setBackgroundColor(LINE_COLOR);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < buttons.size(); i++) {
                if (i > 0) {
                    View divider = new View(mContext);
                    divider.setBackgroundColor(LINE_COLOR);
                    row.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                final Button button = buttons.get(i);
                TextView buttonView = new TextView(mContext);
                buttonView.setText(button.text);
                buttonView.setTextSize(button.textSize);
                buttonView.setTextColor(BUTTON_COLOR);
                buttonView.setGravity(Gravity.CENTER);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every click dismisses the dialog first and then calls the button's
                        // listener, if there is one.
                        dismiss();
                        if (button.listener != null) {
                            button.listener.onClick(v);
                        }
                    }
                });
                // Width 0 with weight 1 gives every button an equal share of the row, each 48 dp
                // high.
                row.addView(buttonView, new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            root.addView(row);
        }
        return root;
    }
}
