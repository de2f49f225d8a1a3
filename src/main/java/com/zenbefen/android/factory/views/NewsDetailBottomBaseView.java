/*
 * Base class for the bottom bar of a news detail page. Subclasses supply the comment count, like
 * state and callback listener, and may override the view getters that return null here. The base
 * class itself only manages the danmu toggle button. initView(view) must find the toggle before
 * setModuleData reads the global flag attrs/daftBullet, which shows the toggle only when it equals
 * 1. setListeners must also run after initView for the toggle to get its click handler.
 * getDaftBullet combines that flag with the user's toggle state.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * 新闻详情底部View
 */
public abstract class NewsDetailBottomBaseView extends LinearLayout {

    public Map<String, String> module_data;
    /**
     * Set by subclasses. The base class only uses it to report toggle taps, and skips the call
     * when it is null.
     */
    protected MixBottomLayoutListener listener;
    private RadioButton mDanmuImg;
    /**
     * Starts true; each tap on the toggle flips it.
     */
    private boolean danmuChecked = true;
    /**
     * Value 1 shows the toggle and allows getDaftBullet to return true; any other value hides it.
     */
    private int daftBullet;

    public NewsDetailBottomBaseView(Context context) {
        super(context);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attr) {
        super(context, attr);
    }


    public NewsDetailBottomBaseView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    private void init() {

    }

    public abstract void changeStyle(boolean isNightMode);

    public void setStyle(boolean isNightMode) {

    }

    public void setCareStyleView() {
    }

    protected void initView(View view) {
        mDanmuImg = view.findViewById(R.id.danmu_toggle);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        initModuleData();
    }

    private void initModuleData() {
        // The flag comes from the global config map rather than from module_data; a missing key
        // yields 0, which hides the toggle.
        daftBullet = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/daftBullet", 0);
        setView();
    }

    public void setView() {
        //判断弹幕是否显示
        Util.setVisibility(mDanmuImg, daftBullet == 1 ? View.VISIBLE : View.GONE);
    }

    public TextView getSupportTv() {
        return null;
    }

    public ImageView getSupportIv() {
        return null;
    }

    /**
     * 底部是否显示
     */
    public void isShow(String isShow) {

    }

    /**
     * 图集新闻只显示评论和赞
     */
    public void initPhotoView() {
        // Hides the toggle; a later setModuleData or setView call shows it again when the flag is
        // 1.
        Util.setVisibility(this.mDanmuImg, View.GONE);
    }

    public void setListeners() {
        if (mDanmuImg != null) {
            mDanmuImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the stored state, pushes it to the button, and reports the
                    // button's checked state to the listener.
                    danmuChecked = !danmuChecked;
                    mDanmuImg.setChecked(danmuChecked);
                    if (listener != null) {
                        listener.onDanmuAction(mDanmuImg.isChecked());
                    }
                }
            });
        }
    }

    public void setCommentShow(boolean isCommentShow) {
    }

    public abstract void setCommentNum(String commentNum);

    public abstract void setLikeNum(String num, boolean isSupport);

    public abstract void setCallBackListener(MixBottomLayoutListener listener);

    public ImageView getLike() {
        return null;
    }

    public ImageView getFavor() {
        return null;
    }

    public TextView getCommentNumView() {
        return null;
    }

    public ImageView getLikeTipView() {
        return null;
    }


    /**
     * 获得是否打开弹幕
     */
    public boolean getDaftBullet() {
        // Returns true only when the flag is 1 and the user has not switched the toggle off; with
        // a flag of 0 it is false whatever the toggle shows.
        if (daftBullet == 1 && danmuChecked) {
            return true;
        } else {
            return false;
        }
    }
}
