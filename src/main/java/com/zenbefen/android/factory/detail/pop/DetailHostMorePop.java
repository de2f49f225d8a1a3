/*
 * A dropdown popup offers two actions, start push and delete. Each action closes the popup and
 * then reports the choice through PopHostMoreCallBack. The constructor inflates the layout,
 * configures the window and binds the clicks. show asks the same callback whether the start-push
 * entry should be visible, then anchors the popup below a view.
 */
package com.zenbefen.android.factory.detail.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.detail.callback.PopHostMoreCallBack;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;

public class DetailHostMorePop extends PopupWindow {
    private TextView anchorshow1_start_push;
    private TextView anchorshow1_video_delete;

    protected Context mContext;
    protected View root_view;
    private PopHostMoreCallBack callBack;

    public DetailHostMorePop(Context context, PopHostMoreCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.mContext = context;
        this.root_view = LayoutInflater.from(context).inflate(R.layout.anchor_detail_pop_top_more, null);
        setContentView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        // A background object is set even though it holds no bitmap, because PopupWindow needs a
        // background for the outside touches enabled below to dismiss it on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        anchorshow1_start_push = (TextView) root_view.findViewById(R.id.anchorshow1_start_push);
        anchorshow1_video_delete = (TextView) root_view.findViewById(R.id.anchorshow1_video_delete);
    }

    private void initListener() {
        anchorshow1_start_push.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // In both handlers the popup is dismissed before the callback runs.
                dismiss();
                callBack.popStartPush();
            }
        });
        anchorshow1_video_delete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                callBack.popDeleteActivity();
            }
        });
    }

    public void show(View view) {
        // Visibility is decided again on every call, so the start-push entry follows the
        // callback's current answer each time. With a null anchor only this visibility is updated
        // and nothing is shown.
        if (callBack.popShowStart()) {
            anchorshow1_start_push.setVisibility(View.VISIBLE);
        } else {
            anchorshow1_start_push.setVisibility(View.GONE);
        }
        if (view != null) {
            // Places the popup 45 dp left of the anchor's left edge and 8 dp below the anchor.
            showAsDropDown(view, -Util.dip2px(45), Util.dip2px(8));
            root_view.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
        }
    }
}
