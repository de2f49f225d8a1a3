/*
 * Builds the app's dialogs entirely in code and shows them. The public overloads fill in default
 * texts and route to four builders: the long showAlert for the bottom sheet, showConfirm,
 * showInput and showView. Confirm and input boxes share confirmView for their card. Every dialog
 * starts from newDialog, is placed and sized by layout, and reaches the screen through show, which
 * returns the dialog even when it skips showing it. Every button dismisses its dialog before
 * calling the caller's listener.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Small dialogs used across the app: a bottom sheet of choices, a confirm box, an input box and a
 * holder for a custom view. All views are built in code.
 */
public class MMAlert {

    /**
     * Colours are ARGB ints with full alpha. BUTTON_COLOR is also the fallback when a caller
     * passes 0 as the button colour.
     */
    private static final int TITLE_COLOR = 0xFF333333;
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int ITEM_COLOR = 0xFF333333;
    private static final int BUTTON_COLOR = 0xFF1E88E5;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    /** Called with the index of the chosen item; the cancel button gives items.length. */
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /** Callbacks of the confirm and input dialogs. */
    public interface OnDialogClick {
        /** OK pressed; gets the text typed in an input dialog, or "" for a confirm dialog. */
        void onOkListener(String content);

        /** Cancel pressed; gets the input field of an input dialog, or null. */
        default void onCancelListener(EditText editText) {
        }

        /** Called before an input dialog shows, to fill in or hint its field. */
        default void onClickPreListener(EditText editText) {
        }
    }

    /**
     * Only static builders are offered, so no instances are made.
     */
    private MMAlert() {
    }

    /** A bottom sheet listing the items, with a cancel button under them. */
    public static Dialog showAlert(Context context, String title, String[] items, String cancel,
                                   OnAlertSelectId listener) {
        return showAlert(context, title, items, cancel, listener, null, false);
    }

    /** The bottom sheet, with a listener told when it is cancelled (back key or outside touch). */
    public static Dialog showAlert(Context context, String title, String[] items, String cancel,
                                   OnAlertSelectId listener, DialogInterface.OnCancelListener cancelListener) {
        return showAlert(context, title, items, cancel, listener, cancelListener, false);
    }

    /**
     * The bottom sheet, with a listener told when the sheet is cancelled (back key or outside
     * touch) and dark colours for night mode.
     */
    public static Dialog showAlert(Context context, String title, String[] items, String cancel,
                                   final OnAlertSelectId listener,
                                   final DialogInterface.OnCancelListener cancelListener, boolean isNight) {
        return showAlert(context, title, items, cancel, listener, cancelListener, isNight, true);
    }

    /**
     * The bottom sheet; with canceledOnTouchOutside false a touch beside the sheet does not close
     * it (the cancel item and the back key still do).
     */
    public static Dialog showAlert(Context context, String title, String[] items, String cancel,
                                   final OnAlertSelectId listener,
                                   final DialogInterface.OnCancelListener cancelListener, boolean isNight,
                                   boolean canceledOnTouchOutside) {
        // Night mode changes only the sheet and item colours; the title keeps TEXT_COLOR and the
        // cancel button keeps BUTTON_COLOR.
        final int sheetColor = isNight ? 0xFF2B2B2B : Color.WHITE;
        final int itemColor = isNight ? 0xFFBBBBBB : ITEM_COLOR;
        final Dialog dialog = newDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 10);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackground(roundBackground(context, sheetColor));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 14, TEXT_COLOR);
            titleView.setPadding(pad, pad, pad, pad);
            list.addView(titleView, itemParams(context));
        }
        // Null items give an empty list above the cancel button, and the cancel index is then 0.
        final int count = items == null ? 0 : items.length;
        for (int i = 0; i < count; i++) {
            // A divider goes above every item except the first, unless a title sits above it. With
            // a title and two items the order is title, line, item 0, line, item 1.
            if (i > 0 || !TextUtils.isEmpty(title)) {
                list.addView(line(context));
            }
            final int which = i;
            TextView item = text(context, items[i], 17, itemColor);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss does not fire the cancel listener set below, so a pick reports only
                    // its own index.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            });
            list.addView(item, itemParams(context));
        }
        root.addView(list);

        TextView cancelView = text(context, TextUtils.isEmpty(cancel) ? "取消" : cancel, 17, BUTTON_COLOR);
        cancelView.setBackground(roundBackground(context, sheetColor));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // The cancel button reports items.length, which is 2 for two items, so callers
                    // can tell it apart from any pick.
                    listener.onClick(count);
                }
            }
        });
        LinearLayout.LayoutParams cancelParams = itemParams(context);
        cancelParams.topMargin = pad;
        root.addView(cancelView, cancelParams);

        dialog.setContentView(root);
        layout(dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Back key and outside touch come through here: cancelListener runs first, then listener
        // gets count, the same index the cancel button gives. The cancel button only dismisses, so
        // cancelListener does not hear it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.onCancel(d);
                }
                if (listener != null) {
                    listener.onClick(count);
                }
            }
        });
        // The dialog comes back even when show skipped it for a finishing activity.
        return show(context, dialog);
    }

    /** Shows a custom view in the middle of the screen; a width or height of 0 means wrap content. */
    public static Dialog showAlert(Context context, View view, boolean cancelable, int width, int height) {
        return showView(context, view, cancelable, width, height, Gravity.CENTER);
    }

    /** Shows the audio recorder view docked at the bottom. */
    public static Dialog showAudioAlert(Context context, View view, boolean cancelable, int width, int height) {
        return showView(context, view, cancelable, width, height, Gravity.BOTTOM);
    }

    /** A confirm box with framework-style listeners; both buttons close it. */
    public static Dialog showAlert(Context context, String message, String title, String ok, String cancel,
                                   final DialogInterface.OnClickListener okListener,
                                   final DialogInterface.OnClickListener cancelListener) {
        // Framework-style callbacks receive the dialog itself and BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        final Dialog dialog = newDialog(context);
        View.OnClickListener onOk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        };
        View.OnClickListener onCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        };
        dialog.setContentView(confirmView(context, null, title, message, null,
                orDefault(ok, "确定"), onOk, orDefault(cancel, "取消"), onCancel, BUTTON_COLOR));
        return showCentered(context, dialog, true);
    }

    /** A confirm box with an optional icon, OK and cancel. */
    public static Dialog showAlert(Context context, Bitmap icon, String message, String title, String ok,
                                   String cancel, OnDialogClick listener) {
        return showConfirm(context, icon, message, title, orDefault(ok, "确定"), orDefault(cancel, "取消"),
                listener, true, BUTTON_COLOR);
    }

    /** A confirm box with an optional icon; cancelable lets back or an outside touch close it. */
    public static Dialog showAlert(Context context, Bitmap icon, String message, String title, String ok,
                                   String cancel, OnDialogClick listener, boolean cancelable) {
        return showConfirm(context, icon, message, title, orDefault(ok, "确定"), orDefault(cancel, "取消"),
                listener, cancelable, BUTTON_COLOR);
    }

    /** A confirm box; with no cancel text it has the OK button only. */
    public static Dialog showAlert(Context context, String message, String title, String ok, String cancel,
                                   OnDialogClick listener, boolean cancelable, int buttonColor) {
        // Cancel gets no default here, so an empty cancel text makes showConfirm drop the cancel
        // button.
        return showConfirm(context, null, message, title, orDefault(ok, "确定"), cancel, listener,
                cancelable, buttonColor);
    }

    /** An input box with a title in the given colour. */
    public static Dialog showInputDialog(Context context, String title, int titleColor, OnDialogClick listener) {
        return showInput(context, null, title, titleColor, false, listener);
    }

    /** An input box; singleLine keeps the text on one line (names, numbers). */
    public static Dialog showInputDialog(Context context, String title, int titleColor, boolean singleLine,
                                         OnDialogClick listener) {
        return showInput(context, null, title, titleColor, singleLine, listener);
    }

    /** An input box with an icon above the title; a colour of 0 keeps the default. */
    public static Dialog showInputDialog(Context context, Bitmap icon, String title, int titleColor,
                                         OnDialogClick listener) {
        // This overload is always single line.
        return showInput(context, icon, title, titleColor, true, listener);
    }

    /** A bottom sheet to choose between adding pictures and adding a video. */
    public static Dialog showSelectResourceDialog(Context context, final View.OnClickListener onPicture,
                                                  final View.OnClickListener onVideo) {
        // Index 0 is pictures and 1 is video. The cancel index 2 calls neither, and both callbacks
        // get a null view.
        return showAlert(context, null, new String[]{"图片", "视频"}, null, new OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                if (whichButton == 0 && onPicture != null) {
                    onPicture.onClick(null);
                } else if (whichButton == 1 && onVideo != null) {
                    onVideo.onClick(null);
                }
            }
        });
    }

    private static Dialog showConfirm(Context context, Bitmap icon, String message, String title, String ok,
                                      String cancel, final OnDialogClick listener, boolean cancelable,
                                      int buttonColor) {
        final Dialog dialog = newDialog(context);
        View.OnClickListener onOk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // A confirm box passes "" so it shares the callback shape of the input box.
                    listener.onOkListener("");
                }
            }
        };
        View.OnClickListener onCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancelListener(null);
                }
            }
        };
        // A button colour of 0 falls back to BUTTON_COLOR, and a null onCancel leaves confirmView
        // with the OK button alone.
        dialog.setContentView(confirmView(context, icon, title, message, null, ok, onOk,
                cancel, TextUtils.isEmpty(cancel) ? null : onCancel, buttonColor == 0 ? BUTTON_COLOR : buttonColor));
        return showCentered(context, dialog, cancelable);
    }

    private static Dialog showInput(Context context, Bitmap icon, String title, int titleColor,
                                    boolean singleLine, final OnDialogClick listener) {
        final Dialog dialog = newDialog(context);
        // The field is made before the listeners so OK reads its text at click time and cancel can
        // hand it back.
        final EditText editText = new EditText(context);
        editText.setTextSize(15);
        editText.setTextColor(ITEM_COLOR);
        if (singleLine) {
            editText.setSingleLine(true);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setMinLines(3);
            editText.setGravity(Gravity.TOP | Gravity.START);
        }
        View.OnClickListener onOk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOkListener(editText.getText().toString());
                }
            }
        };
        View.OnClickListener onCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancelListener(editText);
                }
            }
        };
        LinearLayout view = confirmView(context, icon, title, null, editText, "确定", onOk, "取消", onCancel, BUTTON_COLOR);
        // The title is found by the tag confirmView gives it; with no title there is nothing to
        // recolour.
        if (titleColor != 0 && view.findViewWithTag("title") instanceof TextView) {
            ((TextView) view.findViewWithTag("title")).setTextColor(titleColor);
        }
        dialog.setContentView(view);
        // Runs after the content is set and before showing, so the caller can prefill or hint the
        // field.
        if (listener != null) {
            listener.onClickPreListener(editText);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Together with the focus request below, this opens the keyboard as the box appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        editText.requestFocus();
        return showCentered(context, dialog, true);
    }

    private static Dialog showView(Context context, View view, boolean cancelable, int width, int height,
                                   int gravity) {
        Dialog dialog = newDialog(context);
        // A view may have only one parent, and setContentView would throw if the view were still
        // attached elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        // Only 0 is mapped to wrap content. Other values go straight to the window, so pixel sizes
        // and MATCH_PARENT both work.
        layout(dialog, gravity, width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return show(context, dialog);
    }

    /** Title, message or input field, and a row of one or two buttons on a white card. */
    private static LinearLayout confirmView(Context context, Bitmap icon, String title, String message,
                                            EditText input, String ok, View.OnClickListener onOk,
                                            String cancel, View.OnClickListener onCancel, int buttonColor) {
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(roundBackground(context, Color.WHITE));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageBitmap(icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = dp(context, 10);
            body.addView(iconView, lp);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 17, TITLE_COLOR);
            titleView.setTag("title");
            body.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = text(context, message, 15, TEXT_COLOR);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(messageView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The message gets a top margin only when a title sits above it.
            if (!TextUtils.isEmpty(title)) {
                lp.topMargin = dp(context, 10);
            }
            body.addView(scroll, lp);
        }
        if (input != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(context, 10);
            body.addView(input, lp);
        }
        root.addView(body);
        root.addView(line(context));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel sits on the left, then a 1px divider, then OK. Both buttons have weight 1 and
        // width 0, so they split the row equally; with no cancel, OK takes the full width.
        if (onCancel != null) {
            TextView cancelView = text(context, cancel, 16, TEXT_COLOR);
            cancelView.setOnClickListener(onCancel);
            buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            View divider = new View(context);
            divider.setBackgroundColor(LINE_COLOR);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView okView = text(context, ok, 16, buttonColor);
        okView.setOnClickListener(onOk);
        buttons.addView(okView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons);
        return root;
    }

    private static Dialog newDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before any content is set, which is why every
        // builder calls setContentView only after this.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is transparent, so only the rounded card or sheet drawn by the
            // content shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static Dialog showCentered(Context context, Dialog dialog, boolean cancelable) {
        // Centered boxes are 80% of the screen width; a 1080px screen gives 864px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layout(dialog, Gravity.CENTER, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return show(context, dialog);
    }

    private static void layout(Dialog dialog, int gravity, int width, int height) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    private static Dialog show(Context context, Dialog dialog) {
        // Contexts that are not activities always show; an activity shows only while it is not
        // finishing.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private static String orDefault(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }

    private static TextView text(Context context, String value, float size, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /**
     * Sheet rows are a fixed 50dp high and fill the width.
     */
    private static LinearLayout.LayoutParams itemParams(Context context) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
    }

    private static GradientDrawable roundBackground(Context context, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(context, 8));
        return bg;
    }

    /**
     * Converts dp to pixels and truncates, so 10dp at density 3 gives 30px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
