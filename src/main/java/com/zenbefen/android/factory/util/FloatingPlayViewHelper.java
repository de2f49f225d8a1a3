/*
 * Shows a small floating video window over the app with the EasyFloat library, placed near the
 * lower right corner. When the layout is inflated, the player's output is moved onto the window's
 * SurfaceView. Tapping the close button pauses the player and dismisses the window. Tapping the
 * content brings the stored activity back through BaseApplication.backTo.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class FloatingPlayViewHelper {
    /**
     * Hosts the floating window and is the target of backTo when the content is tapped.
     */
    private Activity mActivity;

    public FloatingPlayViewHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Dismisses the window instead of hiding it, so show must rebuild it next time.
     */
    public void hide() {
        remove();
    }

    public void remove() {
        EasyFloat.dismiss();
    }

    public void show(final HgAliPlayer videoPlayer, final String statusShow) {
        // Places the window 116dp from the right edge and 304dp above the bottom, less the bar
        // height; for example, at width 1080 and density 3, left is 1080 - 348 = 732.
        int left = Variable.WIDTH - SizeUtils.dp2px(116);
        int top = Variable.HEIGHT - Variable.BARHEIGHT - SizeUtils.dp2px(304);
        // FOREGROUND shows the window only while the app is in the foreground, and
        // RESULT_HORIZONTAL moves it to the nearer side edge after a drag.
        EasyFloat.with(mActivity)
                .setLayout(R.layout.anc_floating_layout, new OnInvokeView() {
                    @Override
                    public void invoke(final View view) {
                        LogUtil.e("EasyFloat invoke");
                        RelativeLayout floatingContent = view.findViewById(R.id.floating_content);
                        SurfaceView surfaceView = view.findViewById(R.id.surface);
                        TextView tvStatus = view.findViewById(R.id.live_status);
                        View tvTag = view.findViewById(R.id.live_tag);
                        // With no status text the tag is hidden and the text view is left
                        // unchanged.
                        if (TextUtils.isEmpty(statusShow)) {
                            tvTag.setVisibility(View.GONE);
                        } else {
                            tvTag.setVisibility(View.VISIBLE);
                            tvStatus.setText(statusShow);
                        }
                        // Outline clipping needs API 21, so older devices get square corners
                        // instead of 10dp rounded ones.
                        if (Build.VERSION.SDK_INT >= 21) {
                            view.setOutlineProvider(new CornerProvider(SizeUtils.dp2px(10)));
                            view.setClipToOutline(true);
                        }
                        view.findViewById(R.id.live_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pauses playback before the window and its surface are dismissed.
                                videoPlayer.onPausePlay();
                                hide();
                            }
                        });
                        floatingContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseApplication.getInstance().backTo(mActivity);
                            }
                        });
                        // Rendering moves to the floating surface only once the layout exists,
                        // which is why this runs inside invoke.
                        videoPlayer.changeSurface(surfaceView);
                    }
                })
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setLocation(left, top)
                .registerCallbacks(new OnFloatCallbacks() {
                    // Callbacks only log lifecycle events; touch and drag handlers do nothing.
                    @Override
                    public void createdResult(boolean b, String s, View view) {
                        LogUtil.e("EasyFloat createdResult " + b + "  " + s);
                    }

                    @Override
                    public void show(View view) {
                        LogUtil.e("EasyFloat show");
                    }

                    @Override
                    public void hide(View view) {
                        LogUtil.e("EasyFloat hide");
                    }

                    @Override
                    public void dismiss() {
                        LogUtil.e("EasyFloat dismiss");
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {
                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                })
                .show();
    }
}
