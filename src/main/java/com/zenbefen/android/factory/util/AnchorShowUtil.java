/*
 * Static helpers for list item status badges, fade-in animations and the soft keyboard. Each
 * method works only on the views or Activity passed in and keeps no state.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class AnchorShowUtil {

    public static final int MAX_HEART_BUBBLE = 10;

    public static final String ANCHORSHOW_TAG_ID = "anchorshow_node_id";

    /**
     * 设置状态提示，流程：设置文字、设置背景图、显示。
     */

    public static void setItemStatus(View item_status_view, View item_status_sign, TextView item_status_tv, String status_text, int status_sign) {
        // Text and background are set before the badge container is made visible.
        Util.setTextView(item_status_tv, status_text);
        item_status_sign.setBackgroundResource(status_sign);
        Util.setVisibility(item_status_view, View.VISIBLE);
    }

    /**
     * 获取渐显的动画
     */
    public static Animation getShowAlphaAnimation(long duration) {
        // Alpha runs from fully transparent to fully opaque over the given milliseconds.
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }


    /**
     * 开启键盘
     */
    public static void showViewSoftkeyborad(Activity context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // shown hides it.
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭键盘
     */
    public static void hideViewSoftkeyboard(Activity context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

}
