/*
 * Drives the broadcaster side of a live room. It picks a push address from the spot bean, starts
 * the pusher while a loading overlay is shown, and answers the pusher's callbacks with
 * retry-or-quit dialogs. The pusher is handed in by the caller, and onDestroy is the exit path for
 * closeRoom, the back-press confirmation and each dialog's quit button. isStartLive records
 * whether the last push start succeeded and decides whether resuming the screen checks the room
 * status. The inherited isAppRedirection flag filters the pause and resume calls.
 */
package com.zenbefen.android.factory.tencentlive6.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class LiveHost extends LivePerson {

    private Activity mActivity;
    /**
     * Set by the constructor and cleared by onDestroy. Every use in this class is guarded by a
     * null check, so calls made after teardown are ignored.
     */
    protected TencentLivePusher spotLivePusher;
    protected LiveLoading mLoading;

    private View view_loading;
    protected String sign;
    /**
     * True only after the pusher reports success. onError resets it to false, and onStreamError
     * leaves it unchanged.
     */
    protected boolean isStartLive;

    public LiveHost(Activity context, View view_root, SpotBean bean, String sign, boolean startLive, TencentLivePusher spotLivePusher, Map<String, String> mModuleData,boolean isHorizontalPush) {
        super(context, view_root, sign, startLive, mModuleData,isHorizontalPush);
        this.mActivity = context;
        this.mContentLiveBean = bean;
        this.sign = sign;
        this.spotLivePusher = spotLivePusher;
        // The host id is the signed-in user's id, the same value start compares anchor ids
        // against.
        this.hostId = Variable.SETTING_USER_ID;
    }

    @Override
    protected void initLiveView() {
        view_preview = (ViewGroup) view_root.findViewById(R.id.view_preview);
        view_loading = view_root.findViewById(R.id.view_loading);
        // view_loading must exist in view_root, because LiveLoading looks up its list inside it
        // right away.
        mLoading = new LiveLoading(mContext.getApplicationContext(), view_loading);
    }

    @Override
    protected void initLiveListener() {
    }

    @Override
    protected void onPause() {
        // While isAppRedirection is set, the base pause is skipped, and the flag is left for
        // onResume to clear.
        if (!isAppRedirection) {
            super.onPause();
        }
    }

    @Override
    protected void onResume() {
        // The first resume after a redirection only clears the flag and skips the base resume,
        // matching the skipped pause. Otherwise the base resume runs and, if a push has started
        // successfully, the room status is checked.
        if (!isAppRedirection) {
            super.onResume();
            if (isStartLive) {
                getRoomStatus();
            }
        } else {
            isAppRedirection = false;
        }
    }

    public void showLoading() {
        if (mLoading != null) {
            mLoading.show();
        }
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public boolean isHost() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (spotLivePusher != null) {
            // Stops the push before the base teardown, and the field is cleared so a second
            // onDestroy does nothing. The dialogs' retry buttons below check the field, so retry
            // pressed after that does nothing.
            spotLivePusher.onStopPush();
            spotLivePusher = null;
        }
        super.onDestroy();
    }

    /**
     * Takes the first entry whose anchor id equals the signed-in user id, or entry 0 when no entry
     * matches or the match has an empty push stream. Example: with entries [anchor 5, empty
     * stream] and [anchor 9, stream S] and user 9, S is used. With user 3 the first entry is
     * chosen; its stream is empty, so nothing starts. The name always comes from the same entry as
     * the stream, and a null or empty list returns at once.
     */
    protected void start() {
        if (mContentLiveBean != null) {
            ArrayList<SpotLiveInfo> spot_live_infos = mContentLiveBean.getSpot_live_infos();
            if (null == spot_live_infos || spot_live_infos.size() <= 0) {
                return;
            }
            String push_url = null;
            String name = null;
            for (int i = 0; i < spot_live_infos.size(); i++) {
                String anchor_id = mContentLiveBean.getSpot_live_infos().get(i).getAnchor_id();
                if (!Util.isEmpty(anchor_id) && TextUtils.equals(anchor_id, Variable.SETTING_USER_ID)) {
                    push_url = mContentLiveBean.getSpot_live_infos().get(i).getPush_stream();
                    name = mContentLiveBean.getSpot_live_infos().get(i).getName();
                    break;
                }
            }
            if (Util.isEmpty(push_url)) {
                push_url = mContentLiveBean.getSpot_live_infos().get(0).getPush_stream();
                name = mContentLiveBean.getSpot_live_infos().get(0).getName();
            }
            if (!Util.isEmpty(push_url)) {
                // Screen mode is passed as null on this path.
                startLive(name, push_url, null);
            }
        }
    }
    //开始直播
    public void startLive(final String title, final String push_url, String screen_mode) {
        // Nothing happens without a pusher, and an empty address only shows a toast. Otherwise the
        // pusher dialog is told about the bean, and the loading overlay stays up until one of the
        // three callbacks hides it.
        if (spotLivePusher != null) {
            if (Util.isEmpty(push_url)) {
                CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                return;
            }
            mXXLivePusherDialog.startLive(mContentLiveBean);
            showLoading();
            spotLivePusher.onStartPush(push_url, screen_mode, new TencentLiveCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    // Marks the push as live so later onResume calls check the room status. Only
                    // on success is the chosen name stored as the bean's title.
                    isStartLive = true;
                    mContentLiveBean.setTitle(title);
                }

                @Override
                public void onError(Exception e) {
                    hideLoading();
                    isStartLive = false;
                    showDisconnectDialog();
                }

                @Override
                public void onStreamError(int errCode) {
                    // Loading is hidden for every code, but only the three codes below open a
                    // dialog; any other code does nothing more.
                    hideLoading();
                    // 推流错误码：-1307 断开连接，-1303 视频编码失败，-1304 音频编码失败
                    if (errCode == -1307) {
                        showDisconnectDialog();
                    } else if (errCode == -1303) {
                        showVideoEncodeDialog();
                    } else if (errCode == -1304) {
                        showAudioEncodeDialog();
                    }
                }
            });
        }
    }

    @Override
    public void closeRoom() {
        // Closing the room is the same teardown as leaving the screen: the push stops and the base
        // cleanup runs.
        onDestroy();
    }

    @Override
    public void backPressed() {
        // Skipped while the Activity is finishing. Only the confirm button calls onDestroy; the
        // cancel button is given no listener.
        if (!mContext.isFinishing()) {
            DialogUtil.showCustomDialog(mContext, "", ResourceUtils.getString(R.string.xx_live_colse_dialog_msg1),
                    ResourceUtils.getString(R.string.xx_live_dialog_submit), new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            onDestroy();
                        }
                    }, true, ResourceUtils.getString(R.string.xx_live_dialog_cancel), null, 0);
        }
    }

    /**
     * 主播断开连接
     */
    public void showDisconnectDialog() {
        // Retry calls startRecord on the pusher if it still exists, without showing the loading
        // overlay again; quit runs onDestroy.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_disconnect_remind_title)
                , ResourceUtils.getString(R.string.spot_push_disconnect_remind_message)
                , ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        //重新开始推流
                        if (spotLivePusher != null) {
                            spotLivePusher.startRecord();
                        }
                    }
                }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                });
    }

    /**
     * 视频编码失败
     */
    public void showVideoEncodeDialog() {
        // Uses the same message and buttons as the disconnect dialog; only the title differs.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_video_encode_remind_title)
                , ResourceUtils.getString(R.string.spot_push_disconnect_remind_message)
                , ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        //重新开始推流
                        if (spotLivePusher != null) {
                            spotLivePusher.startRecord();
                        }
                    }
                }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                });
    }

    /**
     * 音频编码失败
     */
    public void showAudioEncodeDialog() {
        // Has the same message and buttons as the other two push-error dialogs, with the audio
        // encoding title.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_audio_encode_remind_title)
                , ResourceUtils.getString(R.string.spot_push_disconnect_remind_message)
                , ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        //重新开始推流
                        if (spotLivePusher != null) {
                            spotLivePusher.startRecord();
                        }
                    }
                }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                });
    }

    private void getRoomStatus() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
