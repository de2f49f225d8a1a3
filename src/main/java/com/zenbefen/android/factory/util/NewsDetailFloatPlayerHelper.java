/*
 * Moves an existing video view into an EasyFloat floating window sized to the video's aspect ratio
 * and placed near the lower right of the screen, and removes that window on hide. show computes
 * the width and height into fields that the layout callback reads later. The callback stores the
 * close and reset buttons in fields that hide uses. Button clicks go back to the caller through
 * the CalBack interface, whose close and restore decide what happens to the player.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class NewsDetailFloatPlayerHelper {

    private View close;
    private View reset;

    /**
     * Window size in pixels; show recomputes both before it builds the window, so these starting
     * values only act as defaults.
     */
    private int width = SizeUtils.dp2px(160F);
    private int height = SizeUtils.dp2px(120F);

    private Activity mActivity;

    public NewsDetailFloatPlayerHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Hides the buttons if the layout has been inflated, then dismisses the floating window; a
     * call before show only dismisses.
     */
    public void hide() {
        if (close != null) {
            close.setVisibility(View.GONE);
        }
        if (reset != null) {
            reset.setVisibility(View.GONE);
        }
        remove();
    }

    private void remove() {
        EasyFloat.dismiss();
    }

    /**
     * 视频浮窗
     *
     * @param videoPlayerParent 视频播放区域
     * @param cropWidth         视频宽
     * @param cropHeight        视频高
     * @param callBack          关闭/还原按钮点击事件 回调
     */
    public void show(final View videoPlayerParent, int cropWidth, int cropHeight, final CalBack callBack) {
        // The size is reset to the default on each call so that an earlier video's size does not
        // carry over when the crop size is missing or zero.
        width = SizeUtils.dp2px(160);
        height = SizeUtils.dp2px(120);
        if (cropWidth > 0 && cropHeight > 0) {
            // A landscape video takes half the screen width and a portrait one a third, minus
            // 24dp, and the height keeps the aspect ratio. For example, with a screen width of
            // 1080 and 24dp at 72px, a 1920x1080 video gives width 468 and height 263.
            boolean heng = cropHeight < cropWidth;
            int xiugai = heng ? 2 : 3;
            width = Variable.WIDTH / xiugai - SizeUtils.dp2px(24);
            height = (int) ((cropHeight * 1.0f / cropWidth) * width);
        }
        // Places the window 24dp from the right edge and 104dp above the bottom, after the bar
        // height and the window height are taken off.
        int offsetx = Variable.WIDTH - width - SizeUtils.dp2px(24);
        int offsety = Variable.HEIGHT - Variable.BARHEIGHT - height - SizeUtils.dp2px(104);

        EasyFloat.with(mActivity)
                // 设置浮窗xml布局文件，并可设置详细信息
                .setLayout(R.layout.newsdetail_floating_layout, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        LogUtil.e("EasyFloat invoke");
                        RelativeLayout content = view.findViewById(R.id.floating_content);
                        RelativeLayout mantle = view.findViewById(R.id.floating_mantle);
                        close = view.findViewById(R.id.close);
                        reset = view.findViewById(R.id.reset);
                        content.getLayoutParams().height = height;
                        content.getLayoutParams().width = width;
                        // A View can have only one parent, so it is detached first; addView would
                        // throw otherwise.
                        if (videoPlayerParent.getParent() != null) {
                            ((ViewGroup) (videoPlayerParent.getParent())).removeView(videoPlayerParent);
                        }
                        content.addView(videoPlayerParent);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtil.e("EasyFloat close");
                                callBack.close();
                            }
                        });
                        reset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callBack.restore();
                            }
                        });
                        // The empty click listener makes the mantle consume taps, so taps on it do
                        // not reach views beneath it.
                        mantle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        close.setVisibility(View.VISIBLE);
                        reset.setVisibility(View.VISIBLE);

                    }
                })
                // 设置浮窗显示类型，默认只在当前Activity显示，可选一直显示、仅前台显示、仅后台显示
                .setShowPattern(ShowPattern.FOREGROUND)
                // 设置吸附方式
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                // 设置浮窗的对齐方式和坐标偏移量
                .setLocation(offsetx, offsety)
                // 浮窗拖拽事件回调
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {
                        LogUtil.e("EasyFloat createdResult " + isCreated + "  " + msg);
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
                // 创建浮窗View
                .show();
    }

    /**
     * Receives the window's button clicks: close for the close button, restore for the reset
     * button.
     */
    public interface CalBack {
        void close();

        void restore();
    }
}
