/*
 * Builds the content of the avatar-source chooser: it inflates a layout with gallery, camera and
 * cancel rows, shows the caller's title, and reports the user's choice through
 * OnAvatarSelectListener. Gallery reports type 0 and camera reports type 1, each followed by
 * goFinish, while cancel only calls goFinish. Taps made before a listener is set do nothing.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotstyle6.R;

/**
 * 选择用户头像对话框
 */
public class Spot6SelectAvatarView extends LinearLayout {

    private View rootView;
    private LinearLayout select_gallery_layout, select_camera_layout;
    private TextView dialog_title;
    private TextView cancle;

    private OnAvatarSelectListener avatarSelectListener;


    public Spot6SelectAvatarView(Context context, String title) {
        super(context);
        initView(context, title);
    }

    /**
     * The layout is inflated without a parent and then added as this LinearLayout's child. The
     * click handlers read the listener field at click time, so setOnAvatarSelectListener may be
     * called after construction.
     */
    private void initView(Context context, String title) {
        rootView = LayoutInflater.from(context).inflate(R.layout.spot6_select_avatar_layout, null);

        select_gallery_layout = rootView.findViewById(R.id.select_gallery_layout);
        select_camera_layout = rootView.findViewById(R.id.select_camera_layout);
        cancle = rootView.findViewById(R.id.dialog_cancel_btn);
        dialog_title = rootView.findViewById(R.id.dialog_title);
        dialog_title.setText(title);

        setListens();

        addView(rootView);
    }

    private void setListens() {
        select_gallery_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarSelectListener != null) {
                    // The choice is reported before goFinish, so the caller receives the type
                    // before being asked to close.
                    avatarSelectListener.onAvatarSelect(0);
                    avatarSelectListener.goFinish();
                }
            }
        });


        select_camera_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarSelectListener != null) {
                    avatarSelectListener.onAvatarSelect(1);
                    avatarSelectListener.goFinish();
                }
            }
        });

        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarSelectListener != null) {
                    avatarSelectListener.goFinish();
                }
            }
        });
    }

    public void setOnAvatarSelectListener(OnAvatarSelectListener avatarSelectListener) {
        this.avatarSelectListener = avatarSelectListener;
    }

    /**
     * type is 0 for gallery and 1 for camera; goFinish follows each choice and is also the only
     * call made on cancel.
     */
    public interface OnAvatarSelectListener {
        void onAvatarSelect(int type);

        void goFinish();
    }

}
