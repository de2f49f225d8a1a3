/*
 * Notification prompt that builds both its content and its dialog. Constructing it lays out a
 * rounded white card with a title, a message and two equal buttons, then shows it in a Dialog
 * 280dp wide. "暂不开启" only closes it, while "去开启" opens the system notification settings for this
 * app and then closes it. Without a running activity the view is built but never shown.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Asks the user, who has push messages switched off, to allow notifications: made and shown at
 * once as a small dialog whose button opens the app's notification settings.
 */
public class MxuPushTooltipLayout extends LinearLayout {

    private Dialog dialog;

    public MxuPushTooltipLayout(Context context) {
        // Callers only create the object; showing happens at the end of the constructor.
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = SizeUtils.dp2px(20);
        setPadding(padding, padding, padding, SizeUtils.dp2px(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(SizeUtils.dp2px(10));
        // The rounded corners only show because show makes the dialog window background
        // transparent.
        setBackground(background);

        TextView title = new TextView(context);
        title.setText("开启推送通知");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.getPaint().setFakeBoldText(true);
        addView(title);

        TextView message = new TextView(context);
        message.setText("第一时间获取重要新闻和消息提醒");
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = SizeUtils.dp2px(10);
        addView(message, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        TextView later = button(context, "暂不开启", Color.parseColor("#999999"));
        TextView open = button(context, "去开启", Color.parseColor("#ef4850"));
        // Width 0 and equal weights split the row in half, each half 44dp tall.
        buttons.addView(later, new LayoutParams(0, SizeUtils.dp2px(44), 1f));
        buttons.addView(open, new LayoutParams(0, SizeUtils.dp2px(44), 1f));
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = SizeUtils.dp2px(16);
        addView(buttons, buttonsParams);

        later.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
                dismiss();
            }
        });
        // Called last, so all children are in place before the dialog takes the view as its
        // content.
        show(context);
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * A dialog needs a running activity; without one nothing is shown.
     */
    private void show(Context context) {
        // An application or service context, or an activity already finishing, cannot host the
        // dialog. In that case dialog stays null and dismiss does nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        // 280dp wide; the height follows the content.
        dialog.setContentView(this, new LayoutParams(SizeUtils.dp2px(280), LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    private void dismiss() {
        // Guards against a missing dialog and against a second dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void openNotificationSettings() {
        Context context = getContext();
        Intent intent;
        // From Android O the app's own notification page opens directly by package name. Older
        // versions get the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets startActivity work even when getContext is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
