/*
 * Shows an ad image in a centered popup. The constructor builds the window and wires the close
 * icon. setDataToView then loads the image and sets what a tap opens, and show places the popup
 * over a parent view. createView must run before initListener and setDataToView, because both use
 * the image views it looks up.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.bean.AnchorShowAdBean;
import com.zenbefen.android.factory.interfaces.AnchorAdView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

public class AnchorShow1AdStyle1Pop extends PopupWindow implements AnchorAdView {

    /**
     * Kept for inflating, resources, image loading and opening the link on an ad tap.
     */
    private Context mContext;
    private View rootView;
    private ImageView ivAd, ivClose;

    public AnchorShow1AdStyle1Pop(Context context) {
        super(context);
        mContext = context;
        createView();
        initListener();
    }

    private void initListener() {
        ivClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                dismiss();
            }
        });
    }

    public void createView() {
        // Sets an empty but non-null background; older Android versions only dismiss a PopupWindow
        // on an outside touch when a background is set.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap)null));
        setWidth(Util.toDip(300f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Being focusable lets the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_ad_popup_layout, null);
        setContentView(rootView);
        ivAd = rootView.findViewById(R.id.iv_anchorshow1_ad_popup);
        ivClose = rootView.findViewById(R.id.iv_anchorshow1_ad_popup_close);
    }

    /**
     * Loads data.getImgUrl() into the ad image and makes a tap open data.getLink(); each call
     * replaces the previous click target.
     */
    public void setDataToView(final AnchorShowAdBean data) {
        ImageLoaderUtil.loadingImg(mContext, data.getImgUrl(), ivAd,
                Util.dip2px(300f), Util.dip2px(195f));
        ivAd.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Go2Util.goTo(mContext, "", data.getLink(), "", null);
            }
        });
    }

    public void show(View parent) {
        if (parent == null) return;
        // Prevents adding the same window a second time when show is called while the popup is
        // already up.
        if (isShowing()) return;
        // Centered in the window of parent, with no offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        rootView.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100L));
    }
}
