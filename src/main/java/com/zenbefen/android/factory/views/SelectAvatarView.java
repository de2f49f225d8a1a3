package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog content for changing the avatar: pick a picture from the album (0) or take a photo (1),
 * or cancel. A choice is reported and then the dialog is asked to close.
 */
public class SelectAvatarView extends LinearLayout {

    private static final String[] CHOICES = {"从相册选择", "拍照"};

    private OnAvatarSelectListener listener;

    public SelectAvatarView(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(SelectSexView.DialogRows.title(context, title));
        for (int i = 0; i < CHOICES.length; i++) {
            final int which = i;
            TextView option = SelectSexView.DialogRows.option(context, CHOICES[i]);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAvatarSelect(which);
                        listener.goFinish();
                    }
                }
            });
            addView(SelectSexView.DialogRows.divider(context));
            addView(option);
        }
        TextView cancel = SelectSexView.DialogRows.option(context, "取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goFinish();
                }
            }
        });
        addView(SelectSexView.DialogRows.divider(context));
        addView(cancel);
    }

    public void setOnAvatarSelectListener(OnAvatarSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAvatarSelectListener {
        /**
         * @param which 0 for the album, 1 for the camera
         */
        void onAvatarSelect(int which);

        void goFinish();
    }
}
