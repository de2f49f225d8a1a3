/*
 * Shows the same centered ad popup as the style 1 class and inflates the same layout, but takes
 * its data from an AnchorShowBean, whose getAdUrl and getAdOutlink supply the image and the link.
 * It is not declared as an AnchorAdView. The constructor builds the window and the close action,
 * setDataToView supplies the content, and show places the popup over a parent.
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

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

public class AnchorShow1AdStyle2Pop extends PopupWindow {

    private Context mContext;
    private View rootView;
    private ImageView ivAd, ivClose;

    public AnchorShow1AdStyle2Pop(Context context) {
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
        // Sets a non-null, empty background so outside touches can dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap)null));
        setWidth(Util.toDip(300f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_ad_popup_layout, null);
        setContentView(rootView);
        ivAd = rootView.findViewById(R.id.iv_anchorshow1_ad_popup);
        ivClose = rootView.findViewById(R.id.iv_anchorshow1_ad_popup_close);
    }

    /**
     * Every call reloads the image and replaces the click listener, so the link opened is always
     * that of the last bean passed in.
     */
    public void setDataToView(final AnchorShowBean data) {
        ImageLoaderUtil.loadingImg(mContext, data.getAdUrl(), ivAd,
                Util.dip2px(300f), Util.dip2px(195f));
        ivAd.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Go2Util.goTo(mContext, "", data.getAdOutlink(), "", null);
            }
        });
    }

    public void show(View parent) {
        if (parent == null) return;
        // Skips a second showAtLocation while the popup is already up.
        if (isShowing()) return;
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        rootView.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100L));
    }
}
