package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Dialog content for choosing the user's sex: a title and the choices 男 and 女, the current one
 * marked. A choice is reported and then the dialog is asked to close.
 */
public class SelectSexView extends LinearLayout {

    private static final String[] SEXES = {"男", "女"};

    private OnSexSelectListener listener;

    public SelectSexView(Context context, String title, String currentSex) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(DialogRows.title(context, title));
        for (final String sex : SEXES) {
            boolean current = !TextUtils.isEmpty(currentSex) && currentSex.contains(sex);
            TextView option = DialogRows.option(context, current ? sex + "  \u2713" : sex);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSexSelect(sex);
                        listener.goFinish();
                    }
                }
            });
            addView(DialogRows.divider(context));
            addView(option);
        }
    }

    public void setOnSexSelectListener(OnSexSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSexSelectListener {
        void onSexSelect(String sex);

        void goFinish();
    }

    /**
     * The rows shared by the small choice dialogs of the user info pages.
     */
    static final class DialogRows {

        private DialogRows() {
        }

        static TextView title(Context context, String text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.parseColor("#333333"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            view.setGravity(Gravity.CENTER);
            view.getPaint().setFakeBoldText(true);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
            return view;
        }

        static TextView option(Context context, String text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.parseColor("#333333"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
            return view;
        }

        static View divider(Context context) {
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#e5e5e5"));
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            return view;
        }
    }
}
