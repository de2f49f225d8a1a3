/*
 * A small popup menu with share and clear-screen icons; each tap is reported to the listener as
 * MENU_SHARE or MENU_CLEAR_CHANGE. The clear icon's selected look changes only through
 * setClearScreen, never by the tap itself. Both handlers call the listener without a null check,
 * so it has to be set before the menu can be tapped.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;

public class AnchorShow1LiveMenuPop extends PopupWindow {

    public static final int MENU_SHARE = 11;// 点击分享
    public static final int MENU_CLEAR_CHANGE = 12;// 切换清屏/显屏状态

    private ImageView live_pop_menu_share;
    private ImageView live_pop_menu_clear;

    private AnchorShow1LiveMenuPopListener listener;
    public void setAnchorShow1LiveMenuPopListener(AnchorShow1LiveMenuPopListener listener) {
        this.listener = listener;
    }

    protected Context mContext;
    protected View root_view;

    public AnchorShow1LiveMenuPop(Context context) {
        super(context);

        this.mContext = context;
        // Inflated without a parent, so the layout's root size comes from the WRAP_CONTENT values
        // set in initView.
        root_view = LayoutInflater.from(context).inflate(R.layout.anchorshow1_live_style3_func_pop, null);
        setContentView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        // A drawable with no bitmap gives the popup a background, which older platform versions
        // need for outside touches to dismiss it, without drawing anything.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        live_pop_menu_share = root_view.findViewById(R.id.live_pop_menu_share);
        live_pop_menu_clear = root_view.findViewById(R.id.live_pop_menu_clear);
    }

    private void initListener() {
        live_pop_menu_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                listener.onFunctionClick(MENU_SHARE);
            }
        });

        live_pop_menu_clear.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Only reports the tap; whoever handles it has to call setClearScreen for the icon
                // to change.
                listener.onFunctionClick(MENU_CLEAR_CHANGE);
            }
        });
    }

    /**
     * Attaches the alpha animation to the content view only; it does not display the popup.
     */
    public void show() {
        root_view.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
    }

    // 显示状态
    public void setClearScreen(boolean isClear) {
        live_pop_menu_clear.setSelected(isClear);// 是否清屏
    }

    public interface AnchorShow1LiveMenuPopListener {
        void onFunctionClick(int tag);
    }
}
