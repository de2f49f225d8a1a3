/*
 * A popup panel of live-push controls (camera switch, mirror, beauty, microphone) plus a notice
 * entry, placed just above an anchor view by showAtView. Each toggle shows its state through its
 * selected flag and alpha: 1 when selected, 0.6 when not. Clicks call into the pusher stored by
 * setVideoPlay. Camera and mirror calls go through only while setPushState(true) is in effect.
 * setPushState also makes all five entries clickable or not clickable. The notice entry keeps no
 * state and only reports FUNC_TAG_NOTICE to the listener from setOnFunctionClickListener.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;

public class AnchorShow1FunctionPop extends PopupWindow {
    private static final String TAG = "AnchorShow1FunctionPop";

    public static final String KEY_MIRROR_OFF = "close_mirror";// 关闭镜像时的toast
    public static final String KEY_MIRROR_ON = "open_mirror";// 打开镜像时的toast
    public static final int FUNC_TAG_NOTICE = 0;// 点击公告图标

    private LinearLayout anchorshow1_video_switch_camera_view;
    private LinearLayout anchorshow1_video_mirror_view;
    private LinearLayout anchorshow1_video_beauty_view;
    private LinearLayout anchorshow1VideoMicrophoneView;
    private LinearLayout anchorshow1_video_notice_view;
    private ImageView ivMicroPhone;
    private ImageView popIcon;

    /**
     * Only the camera switch and mirror handlers check this flag. The beauty and microphone
     * handlers call the pusher whether or not pushing has started.
     */
    private boolean startPush = false;// 推流状态
    /**
     * Toast texts looked up by KEY_MIRROR_ON and KEY_MIRROR_OFF. When this is null or empty, a
     * mirror toggle shows no toast.
     */
    private HashMap<String, String> mirrorTips;
    /**
     * Stays null until setVideoPlay is called. Every handler checks for null and logs a warning
     * instead of calling.
     */
    private HgAliLivePusher videoPusher;// 推流操作封装类

    private OnFunctionClickListener onFunctionClicker;

    protected Context mContext;
    protected View root_view;

    public AnchorShow1FunctionPop(Context context) {
        super(context);
        this.mContext = context;
        root_view = LayoutInflater.from(context).inflate(R.layout.anchorshow1_function_layout, null);
        setContentView(root_view);
        // initView must run first, because initListener attaches handlers to the views that
        // initView looks up.
        initView();
        initListener();
    }

    private void initView() {
        // On older platform versions a PopupWindow dismisses on an outside touch only when it has
        // a background. A drawable with no bitmap gives it one without drawing anything.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popIcon = root_view.findViewById(R.id.anchorshow1_pop_icon);
        anchorshow1_video_switch_camera_view = root_view.findViewById(R.id.anchorshow1_video_switch_camera_view);
        anchorshow1_video_mirror_view = root_view.findViewById(R.id.anchorshow1_video_mirror_view);
        anchorshow1_video_beauty_view = root_view.findViewById(R.id.anchorshow1_video_beauty_view);
        anchorshow1VideoMicrophoneView = root_view.findViewById(R.id.anchorshow1_video_microphone_view);
        ivMicroPhone = root_view.findViewById(R.id.anchorshow1_video_microphone_img);
        anchorshow1_video_notice_view = root_view.findViewById(R.id.anchorshow1_video_notice_view);
    }

    private void initListener() {
        anchorshow1_video_switch_camera_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The selected look flips on every click, but switchCamera takes no argument. The
                // camera call is made only when startPush is true and a pusher exists.
                if (anchorshow1_video_switch_camera_view.isSelected()) {
                    anchorshow1_video_switch_camera_view.setSelected(false);
                    anchorshow1_video_switch_camera_view.setAlpha(0.6f);
                } else {
                    anchorshow1_video_switch_camera_view.setSelected(true);
                    anchorshow1_video_switch_camera_view.setAlpha(1f);
                }

                if (startPush) {
                    if (videoPusher == null) {
                        LogUtil.w(TAG, "videoPusher is null when anchor will switchCamera");
                    } else {
                        videoPusher.switchCamera();
                        LogUtil.i(TAG, "start switchCamera");
                    }
                }
            }
        });

        // 镜像
        anchorshow1_video_mirror_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The mirror value sent is the new selected state: turning the view off sends
                // setMirror(false) and turning it on sends setMirror(true).
                if (anchorshow1_video_mirror_view.isSelected()) {
                    anchorshow1_video_mirror_view.setSelected(false);
                    anchorshow1_video_mirror_view.setAlpha(0.6f);
                    if (startPush) {
                        if (videoPusher == null) {
                            LogUtil.w(TAG, "videoPusher is null when anchor will setMirror false");
                        } else {
                            videoPusher.setMirror(false);
                            LogUtil.i(TAG, "start setMirror false");
                        }
                    }
                } else {
                    anchorshow1_video_mirror_view.setSelected(true);
                    anchorshow1_video_mirror_view.setAlpha(1f);
                    if (startPush) {
                        if (videoPusher == null) {
                            LogUtil.w(TAG, "videoPusher is null when anchor will setMirror true");
                        } else {
                            videoPusher.setMirror(true);
                            LogUtil.i(TAG, "start setMirror true");
                        }
                    }
                }
                // Runs after the flip, so isSelected() here is the new state. Selected shows the
                // KEY_MIRROR_ON text, otherwise the KEY_MIRROR_OFF text.
                if (mirrorTips != null && mirrorTips.size() > 0) {
                    if (anchorshow1_video_mirror_view.isSelected()) {
                        ToastUtil.showToast(mContext, mirrorTips.get(KEY_MIRROR_ON));
                    } else {
                        ToastUtil.showToast(mContext, mirrorTips.get(KEY_MIRROR_OFF));
                    }
                }
            }
        });

        // 美颜
        anchorshow1_video_beauty_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Turning beauty off sends 0,0,0. Turning it on sends 40,35,10, the same values
                // setVideoPlay applies by default. Any exception from the pusher is logged and the
                // new look is kept.
                if (anchorshow1_video_beauty_view.isSelected()) {
                    anchorshow1_video_beauty_view.setSelected(false);
                    anchorshow1_video_beauty_view.setAlpha(0.6f);
                    try {
                        if (videoPusher == null) {
                            LogUtil.w(TAG, "videoPusher is null when anchor will beautyFilter 0");
                        } else {
                            videoPusher.beautyFilter(0, 0, 0);
                            LogUtil.i(TAG, "start beautyFilter 0");
                        }
                    } catch (Exception e) {
                        LogUtil.e("设置美颜异常 " + e.getMessage());
                    }
                } else {
                    anchorshow1_video_beauty_view.setSelected(true);
                    anchorshow1_video_beauty_view.setAlpha(1f);
                    try {
                        if (videoPusher == null) {
                            LogUtil.w(TAG, "videoPusher is null when anchor will beautyFilter 1");
                        } else {
                            videoPusher.beautyFilter(40, 35, 10);
                            LogUtil.i(TAG, "start beautyFilter 1");
                        }
                    } catch (Exception e) {
                        LogUtil.e("设置美颜异常 " + e.getMessage());
                    }
                }
            }
        });

        // 麦克风
        anchorshow1VideoMicrophoneView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Selected means sound is on, so deselecting calls setMute(true). The icon is
                // swapped before the pusher call, so it changes even when the pusher is null or
                // throws.
                if (anchorshow1VideoMicrophoneView.isSelected()) {
                    anchorshow1VideoMicrophoneView.setSelected(false);
                    anchorshow1VideoMicrophoneView.setAlpha(0.6f);
                    ThemeUtil.setImageResource(ivMicroPhone, R.drawable.anchorshow1_video_microphone_close);
                    try {
                        if (videoPusher == null) {
                            LogUtil.w(TAG, "videoPusher is null when anchor will microphone 0");
                        } else {
                            videoPusher.setMute(true);
                            LogUtil.i(TAG, "start microphone 0");
                        }
                    } catch (Exception e) {
                        LogUtil.e("设置麦克风状态异常 " + e.getMessage());
                    }
                } else {
                    anchorshow1VideoMicrophoneView.setSelected(true);
                    anchorshow1VideoMicrophoneView.setAlpha(1f);
                    ThemeUtil.setImageResource(ivMicroPhone, R.drawable.anchorshow1_video_microphone_open);
                    try {
                        if (videoPusher == null) {
                            LogUtil.w(TAG, "videoPusher is null when anchor will microphone 1");
                        } else {
                            videoPusher.setMute(false);
                            LogUtil.i(TAG, "start microphone 1");
                        }
                    } catch (Exception e) {
                        LogUtil.e("设置麦克风状态异常 " + e.getMessage());
                    }
                }
            }
        });

        // 公告
        anchorshow1_video_notice_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // With no listener set, the tap is ignored.
                if (onFunctionClicker != null) {
                    onFunctionClicker.onFunctionClick(FUNC_TAG_NOTICE);
                }
            }
        });
    }

    /**
     * Places the popup above the anchor, offset by the screen width in Variable.WIDTH. Example,
     * with 1dp equal to 2px and WIDTH 1080: popWidth is 520 and right is 560. For an anchor at
     * screen x 900, the popup x is 900-560-24 = 316 and the icon x is 900-560+52 = 392. y is the
     * anchor's top minus 70dp.
     */
    public void showAtView(View parent) {
        int[] pos = new int[2];
        parent.getLocationOnScreen(pos);

        int popWidth = SizeUtils.dp2px(260);
        int right = Variable.WIDTH - popWidth;
        int ivRight = pos[0] - right + SizeUtils.dp2px(26);
        int x = pos[0] - right - SizeUtils.dp2px(12);
        int y = pos[1] - Util.dip2px(70);

        popIcon.setX(ivRight);
        // super is required here: this class's showAtLocation forwards to showAtView, so calling
        // it without super would recurse forever.
        super.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showAtView(parent);
    }

    /**
     * Only attaches the alpha animation to the content view. It does not display the popup, so it
     * is paired with showAtView.
     */
    public void show() {
        root_view.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
    }

    /**
     * A null pusher returns early and leaves every toggle as it was. Otherwise all four toggles
     * are marked on and the default beauty values are applied. The method returns this so calls
     * can be chained.
     */
    public AnchorShow1FunctionPop setVideoPlay(HgAliLivePusher videoPlay) {
        this.videoPusher = videoPlay;
        if (videoPusher == null) {
            return this;
        }

        // 开始播放默认可点击
        anchorshow1_video_switch_camera_view.setSelected(true);
        anchorshow1_video_switch_camera_view.setAlpha(1f);

        anchorshow1_video_mirror_view.setSelected(true);
        anchorshow1_video_mirror_view.setAlpha(1f);

        anchorshow1_video_beauty_view.setSelected(true);
        anchorshow1_video_beauty_view.setAlpha(1f);

        anchorshow1VideoMicrophoneView.setSelected(true);
        anchorshow1VideoMicrophoneView.setAlpha(1f);

        try {
            if (videoPusher != null) {
                videoPusher.beautyFilter(40, 35, 10);
            }
        } catch (Exception e) {
            LogUtil.e("设置美颜异常 " + e.getMessage());
        }

        return this;
    }

    /**
     * enableClick also marks each entry selected, so starting push resets every toggle's look to
     * on without sending anything to the pusher. When stopped, entries are not clickable, so their
     * handlers cannot run.
     */
    public void setPushState(boolean start) {
        this.startPush = start;
        if (start) {
            enableClick(anchorshow1_video_switch_camera_view);
            enableClick(anchorshow1_video_mirror_view);
            enableClick(anchorshow1_video_beauty_view);
            enableClick(anchorshow1VideoMicrophoneView);

            enableClick(anchorshow1_video_notice_view);
            anchorshow1_video_notice_view.setAlpha(1f);
        } else {
            unEnableClick(anchorshow1_video_switch_camera_view);
            unEnableClick(anchorshow1_video_mirror_view);
            unEnableClick(anchorshow1_video_beauty_view);
            unEnableClick(anchorshow1VideoMicrophoneView);
            unEnableClick(anchorshow1_video_notice_view);
        }
    }

    /**
     * Keeps clickable, selected and alpha in step. This is the only place besides the handlers and
     * setVideoPlay that changes a toggle's look.
     */
    public void enableClick(View view) {
        view.setClickable(true);
        view.setSelected(true);
        view.setAlpha(1f);
    }

    public void unEnableClick(View view) {
        view.setClickable(false);
        view.setSelected(false);
        view.setAlpha(0.6f);
    }

    /**
     * The map is kept by reference, so later changes to it show up in later toasts.
     */
    public void setMirrorTip(HashMap<String, String> mirrorTips) {
        this.mirrorTips = mirrorTips;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener clickListener) {
        this.onFunctionClicker = clickListener;
    }

    /**
     * This class only ever sends FUNC_TAG_NOTICE as the tag.
     */
    public interface OnFunctionClickListener {
        void onFunctionClick(int tag);
    }
}
