/*
 * A small drop-down menu with a comments entry and a fan-level entry. The constructor inflates the
 * layout, then initView finds the two text views and initListener attaches click handlers to them,
 * so that order is required. Each click dismisses the popup and then reports the clicked view and
 * a fixed position to the optional listener. show places the menu under a given anchor view and
 * fades it in.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;

public class AnchorShow1UserCenterMenuPop extends PopupWindow{
    /**
     * Protected so subclasses can reach the context and root layout.
     */
    protected Context mContext;
    protected View root_view;
    private  TextView tvCommentMenu, tvFansLevelMenu;
    public AnchorShow1UserCenterMenuPop(Context context) {
        super(context);
        mContext = context;
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_user_center_menu_layout, null);
        setContentView(root_view);

        initView();
        initListener();
    }

    private void initView() {
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvCommentMenu = (TextView)root_view.findViewById(R.id.anchorshow1_usercenter_comments);
        tvFansLevelMenu = (TextView)root_view.findViewById(R.id.anchorshow1_usercenter_fans_level);

    }

    private void initListener(){
        tvCommentMenu.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                if(anchorShow1UserCenterMenuListener != null){
                    // Position 0 always means the comments entry and 1 the fan-level entry, even
                    // when the comments entry is hidden.
                    anchorShow1UserCenterMenuListener.OnFunction(tvCommentMenu, 0);
                }
            }
        });
        tvFansLevelMenu.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                if(anchorShow1UserCenterMenuListener != null){
                    anchorShow1UserCenterMenuListener.OnFunction(tvFansLevelMenu, 1);
                }
            }
        });
    }

    public void setCommentMenuVisibility(int visibility){
        // Hiding the comments entry does not renumber the positions passed to the listener.
        Util.setVisibility(tvCommentMenu, visibility);
    }

    public void show(View anchor){
        // A null anchor leaves the menu unshown.
        if(anchor != null) {
            // Shifted 45 dp left and 8 dp down from the anchor's bottom-left corner, converted to
            // pixels.
            showAsDropDown(anchor, -Util.dip2px(45), Util.dip2px(8));
            root_view.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
        }
    }

    public interface OnAnchorShow1UserCenterMenuListener {
        public void OnFunction(View view, int position);
    }

    /**
     * Null until set; clicks then only dismiss the menu.
     */
    private OnAnchorShow1UserCenterMenuListener anchorShow1UserCenterMenuListener;
    public void setAnchorShow1UserCenterMenuListener(OnAnchorShow1UserCenterMenuListener anchorShow1UserCenterMenuListener) {
        this.anchorShow1UserCenterMenuListener = anchorShow1UserCenterMenuListener;
    }

}
