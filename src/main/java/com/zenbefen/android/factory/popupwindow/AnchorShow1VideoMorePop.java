/*
 * Shows a small drop-down menu with three actions (start push, start preview, delete) anchored
 * below a list item. The constructor inflates the layout, configures the window and wires the
 * clicks. Each click first dismisses the popup and then reports the tapped view and a fixed code
 * 0, 1 or 2 to the listener set through setOnAnchorShow1MoreListener. Callers can hide the first
 * two actions before calling show.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;

/**
 * 描述：直播间列表更多
 */
public class AnchorShow1VideoMorePop extends PopupWindow {
    protected View root_view;
    protected Context mContext;
    private TextView anchorshow1_start_push;
    private TextView anchorshow1StartPreview;
    private TextView anchorshow1_video_delete;

    public AnchorShow1VideoMorePop(Context context) {
        super(context);
        this.mContext = context;
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_video_more_layout, null);
        setContentView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        // An empty background keeps the popup transparent behind its layout, and PopupWindow needs
        // a background for outside touches to dismiss it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Focusable together with outside-touchable lets a tap outside the menu, or the back key,
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        anchorshow1_start_push = root_view.findViewById(R.id.anchorshow1_start_push);
        anchorshow1StartPreview = root_view.findViewById(R.id.anchorshow1_start_preview);
        anchorshow1_video_delete = root_view.findViewById(R.id.anchorshow1_video_delete);
    }

    private void initListener() {
        // Each handler dismisses before calling back, so the callback runs with the menu already
        // gone. The listener field is used without a null check, so setOnAnchorShow1MoreListener
        // must be called before the menu is shown.
        anchorshow1_start_push.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                // Code 0 identifies start push; preview sends 1 and delete sends 2.
                anchorShow1MoreListener.OnFunction(anchorshow1_start_push, 0);
            }
        });

        anchorshow1StartPreview.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                anchorShow1MoreListener.OnFunction(anchorshow1StartPreview, 1);
            }
        });

        anchorshow1_video_delete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                anchorShow1MoreListener.OnFunction(anchorshow1_video_delete, 2);
            }
        });
    }

    /**
     * flag is passed straight to Util.setVisibility. The delete item has no such setter and keeps
     * the visibility set in its layout.
     */
    public void setStartPushVisibility(int flag) {
        Util.setVisibility(anchorshow1_start_push, flag);
    }

    public void setStartPreviewVisibility(int flag) {
        Util.setVisibility(anchorshow1StartPreview, flag);
    }

    public void show(View view) {
        // A null anchor shows nothing and starts no animation.
        if (view != null) {
            // The menu drops below the anchor, shifted 45 dp left and 8 dp down once Util.dip2px
            // converts these to pixels.
            showAsDropDown(view, -Util.dip2px(45), Util.dip2px(8));
            root_view.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
        }
    }

    private OnAnchorShow1MoreListener anchorShow1MoreListener;

    public void setOnAnchorShow1MoreListener(OnAnchorShow1MoreListener anchorShow1MoreListener) {
        this.anchorShow1MoreListener = anchorShow1MoreListener;
    }

    public interface OnAnchorShow1MoreListener {
        /**
         * where is 0, 1 or 2 for push, preview and delete, and view is the tapped item.
         */
        void OnFunction(View view, int where);
    }
}
