/*
 * A standard-style player view built on VideoPlayerBase. It adds a mute toggle placed at the top
 * or the bottom, a button that opens a detail page, a share button, and a vertical list of related
 * channels for landscape mode. It also adds a right-side "more" dialog with download, share, DLNA
 * cast, volume, brightness and screen-ratio controls. init finds the views, attaches their
 * listeners and registers a volume broadcast receiver, which onDestroy unregisters. Mute state
 * lives in the persistent "VOLUME_IS_QUIET" preference: clickVolumnAction writes it, and quiet and
 * rollbackMuteStatus read it back. A channel choice, whether tapped or scrolled, is stored in
 * curChannelPostion and passed to notifyChannelData, which highlights the item and posts a change
 * event on module_sign.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.VideoChannelAdapter;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SPUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class VideoPlayerStandardStyle1 extends VideoPlayerBase {

    // 判断静音状态
    private boolean isMute = false;
    private LinearLayout download_layout, opr_more_layout, share_layout, airplay_layout;
    private SeekBar volumn_seekbar, light_seekbar;
    protected ImageView volumnTop, videoBottom;
    protected TextView video_detail;
    private int oriVolumnValue;
    private BroadcastReceiver volumnChangeReceiver;
    /**
     * Volume of the music stream, read again each time the more dialog is shown so the volume bar
     * starts from the real system level.
     */
    private int currentVolume;
    /**
     * Built lazily by the first showMoreLayout call and reused after that; while it is null,
     * hideDialog has nothing to dismiss.
     */
    private CustomDialog moredialog;
    private RadioGroup video_screen_size;
    private ImageView videoMuteRemind, video_volumn_share;
    private RecyclerView video_channel_list;
    private TextView video_channel;
    private VideoChannelAdapter channelAdapter;
    /**
     * Index into channel_list of the selected channel, starting at 0; both list taps and
     * scollChangeChannelPos move it, so a scroll continues from the last tapped item.
     */
    protected int curChannelPostion;
    /**
     * Whether the user wants the channel list open; it starts true, the video_channel button flips
     * it, and onOrientationLandscape only reopens the list while it is true.
     */
    private boolean openChannelbtn = true;

    public VideoPlayerStandardStyle1(Context context) {
        super(context);
    }

    public VideoPlayerStandardStyle1(Context context, int playerType) {
        super(context, playerType);
    }

    public VideoPlayerStandardStyle1(Context context, int playerType, boolean UserTencent) {
        super(context, playerType, UserTencent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_standard;
    }

    @Override
    public void init(Context context, int playerType) {
        super.init(context, playerType);
        // Records the music-stream volume as it stands when the player is set up.
        oriVolumnValue = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumnTop = findViewById(R.id.video_volumn_top);
        videoBottom = findViewById(R.id.video_volumn_bottom);
        video_detail = findViewById(R.id.video_detail);
        right_close_video = findViewById(R.id.right_close_video);
        open_airplay2 = findViewById(R.id.open_airplay2);
        if (open_airplay2 != null) {
            open_airplay2.setOnClickListener(openAirplayListener);
        }
        // Both mute icons share the same toggle, and setMuteBtnVisibility shows at most one of
        // them at a time.
        volumnTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVolumnAction();
            }
        });
        videoBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVolumnAction();
            }
        });
        video_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDetailAction();
            }
        });
        videoMuteRemind = findViewById(R.id.video_mute_remind);
        video_volumn_share = findViewById(R.id.video_volumn_share);
        video_channel_list = findViewById(R.id.video_channel_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        video_channel_list.setLayoutManager(manager);
        channelAdapter = new VideoChannelAdapter(context);
        video_channel_list.setAdapter(channelAdapter);
        // Every row, the first included, gets a 20dp gap above it.
        video_channel_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(20);
            }
        });
        video_channel_list.setFocusableInTouchMode(false);
        video_channel_list.requestFocus();
        video_channel = findViewById(R.id.video_channel);
        // The mute reminder, the mute icons and the detail button start hidden;
        // setMuteBtnVisibility at the end of init and later setShowDetailBtn decide whether they
        // appear.
        Util.setVisibility(videoMuteRemind, GONE);
        // The receiver is kept in a field so onDestroy can unregister it once through mContext and
        // then clear it.
        context.registerReceiver(volumnChangeReceiver = new VolumnChangeReceiver(), new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        Util.setVisibility(volumnTop, GONE);
        Util.setVisibility(videoBottom, GONE);
        Util.setVisibility(video_detail, GONE);

        video_volumn_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Both share callbacks are notified, each only if it is set.
                if (videoPlayListener != null) {
                    videoPlayListener.share();
                }
                if (allStatusCallBack != null) {
                    allStatusCallBack.share();
                }
            }
        });
        video_channel.setVisibility(isShowChannelBtn ? VISIBLE : GONE);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position, Object bean) {
                super.setOnItemClickListener(position, bean);
                // The position is stored before notifying, so the next scroll step moves relative
                // to the tapped row.
                curChannelPostion = position;
                notifyChannelData((LiveBaseBean) bean);
            }
        });
        video_channel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Each tap flips the open state, swaps the button's checked and unchecked
                // background, and shows or hides the list to match.
                openChannelbtn = !openChannelbtn;
                video_channel.setBackgroundResource(openChannelbtn ? R.drawable.video_typetwo_topbar_normal_checked_shape : R.drawable.video_typetwo_topbar_normal_shape);
                video_channel_list.setVisibility(openChannelbtn ? VISIBLE : GONE);
            }
        });
        Util.setVisibility(video_volumn_share, isOpenShare ? VISIBLE : GONE);
        // Applies the mute-button rule once all flags from super.init are in place.
        setMuteBtnVisibility();
    }

    @Override
    public VideoPlayerBase setPlayBean(PlayBean playBean) {
        super.setPlayBean(playBean);
        // Live streams hide the seek bar with INVISIBLE rather than GONE, so the bar keeps its
        // space in the layout.
        ResourceUtils.setVisibility(ll_control_seek_bar, isLive ? View.INVISIBLE : View.VISIBLE);
        return this;
    }


    @Override
    public VideoPlayerBase setRelateChannleList(String module_sign, List<LiveBaseBean> channel_list) {
        // A null or empty list leaves the adapter's rows unchanged, but the list is still passed
        // to super; a non-empty list replaces all rows.
        if (channel_list != null && channel_list.size() > 0) {
            channelAdapter.setSign(module_sign, this.module_sign);
            channelAdapter.clearData();
            channelAdapter.appendData(channel_list);
        }
        return super.setRelateChannleList(module_sign, channel_list);
    }

    @Override
    public void scollChangeChannelPos(boolean right) {
        super.scollChangeChannelPos(right);
        if (channel_list == null || channel_list.size() <= 0) {
            return;
        }
        // 循环切换，越过两端时回到另一端
        if (right) {
            curChannelPostion = curChannelPostion >= channel_list.size() - 1 ? 0 : ++curChannelPostion;
        } else {
            curChannelPostion = curChannelPostion > 0 ? --curChannelPostion : channel_list.size() - 1;
        }
        notifyChannelData(channel_list.get(curChannelPostion));
    }

    /**
     * A null bean is ignored. Otherwise the adapter highlights the row whose id matches, and a
     * "video_change_list_action" event carrying the bean is posted under module_sign.
     */
    private void notifyChannelData(LiveBaseBean liveBaseBean) {
        if (liveBaseBean != null) {
            channelAdapter.setIdState(liveBaseBean.getId());
            EventUtil.getInstance().post(module_sign, "video_change_list_action", liveBaseBean);
        }
    }

    /**
     * 读取静音设置并更新静音图标
     */
    @Override
    public void quiet() {
        super.quiet();
        // 判断之前用户喜好
        isMute = SPUtils.getInstance().getBoolean("VOLUME_IS_QUIET", isMute);
        ThemeUtil.setImageResource(volumnTop, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        ThemeUtil.setImageResource(videoBottom, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        // Only the muted case acts here. It mutes at once and again 100 ms later, and shows the
        // reminder icon for 3 seconds. When unmuted, the video view is left as it is.
        if (isMute) {
            video_view.setVolumeMuteMode(isMute);
            Util.setVisibility(videoMuteRemind, VISIBLE);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.setVisibility(videoMuteRemind, GONE);
                }
            }, 3000);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.setVolumeMuteMode(isMute);
                }
            }, 100);
        }
    }

    @Override
    public void rollbackMuteStatus() {
        super.rollbackMuteStatus();
        isMute = SPUtils.getInstance().getBoolean("VOLUME_IS_QUIET", isMute);
        if (isMuteTop) {
            ThemeUtil.setImageResource(volumnTop, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        } else {
            ThemeUtil.setImageResource(videoBottom, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        }
        video_view.setVolumeMuteMode(isMute);
    }

    @Override
    public void setShowDetailBtn(String goDetailBtn) {
        super.setShowDetailBtn(goDetailBtn);
        // Visibility follows goDetailOutlink as it stands after the super call, not the argument
        // itself.
        if (!TextUtils.isEmpty(goDetailOutlink)) {
            Util.setVisibility(video_detail, VISIBLE);
        } else {
            Util.setVisibility(video_detail, GONE);
        }
    }

    @Override
    public void setShowQuiet(boolean showQuiet) {
        super.setShowQuiet(showQuiet);
        setMuteBtnVisibility();
        Util.setVisibility(video_volumn_share, isOpenShare ? View.VISIBLE : View.GONE);
    }


    /**
     * Flips mute, applies it, updates the icon at the active top or bottom position and saves the
     * new state, so quiet and rollbackMuteStatus later restore it.
     */
    private void clickVolumnAction() {
        isMute = !isMute;
        video_view.setVolumeMuteMode(isMute);
        if (isMuteTop) {
            ThemeUtil.setImageResource(volumnTop, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        } else {
            ThemeUtil.setImageResource(videoBottom, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        }
        SPUtils.getInstance().put("VOLUME_IS_QUIET", isMute);
    }

    private void clickDetailAction() {
        // Both the outlink and the current play bean's id must be non-empty, or the tap does
        // nothing; the id is passed in the bundle under "id".
        if (!TextUtils.isEmpty(goDetailOutlink) && !TextUtils.isEmpty(mPlayBean.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mPlayBean.getId());
            Go2Util.goTo(mContext, goDetailOutlink, "", "", bundle);
        }
    }

    /**
     * 声音变化广播监听
     */
    private class VolumnChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onOrientationLandscape() {
        super.onOrientationLandscape();
        setMuteBtnVisibility();
        Util.setVisibility(video_detail, GONE);
        Util.setVisibility(video_volumn_share, GONE);
        if (openChannelbtn) {
            Util.setVisibility(video_channel_list, VISIBLE);
        }
        Util.setVisibility(video_channel, isShowChannelBtn ? VISIBLE : GONE);
        // setClearUI runs last so that it overrides the visibility just set.
        if (isClearPlayer) {
            setClearUI();
        }
    }

    @Override
    public void onOrientationPortrait() {
        super.onOrientationPortrait();
        setMuteBtnVisibility();
        if (isOpenShare) {
            Util.setVisibility(video_volumn_share, View.VISIBLE);
        }
        Util.setVisibility(video_channel_list, GONE);
        Util.setVisibility(video_channel, GONE);
        if (isClearPlayer) {
            setClearUI();
        }
    }

    @Override
    protected void setClearUI() {
        // Also hides the channel button on top of whatever the clear UI hides in super.
        super.setClearUI();
        Util.setVisibility(video_channel, GONE);
    }

    /**
     * Both mute icons stay hidden unless isShowQuiet or showMuteBtn is set; then only one shows,
     * the top one when isMuteTop is true, otherwise the bottom one.
     */
    private void setMuteBtnVisibility() {
        if (!isShowQuiet && !showMuteBtn) {
            Util.setVisibility(volumnTop, GONE);
            Util.setVisibility(videoBottom, GONE);
        } else {
            if (isMuteTop) {
                Util.setVisibility(volumnTop, VISIBLE);
                Util.setVisibility(videoBottom, GONE);
            } else {
                Util.setVisibility(videoBottom, VISIBLE);
                Util.setVisibility(volumnTop, GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The unregister is wrapped in a try block, and the field is cleared afterwards, so a
        // second onDestroy skips it.
        super.onDestroy();
        try {
            if (volumnChangeReceiver != null) {
                mContext.unregisterReceiver(volumnChangeReceiver);
                volumnChangeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        // At most one cast button is visible: isTopRight picks open_airplay2 over open_airplay,
        // and both stay hidden when AirPlay is off.
        Util.setVisibility(open_airplay, isOpenAirPlay && !isTopRight);
        Util.setVisibility(open_airplay2, isOpenAirPlay && isTopRight);
        if (isClearPlayer) {
            setClearUI();
        }
    }

    /**
     * 更多设置弹窗
     */
    @Override
    public void showMoreLayout() {
        // The first call inflates and configures the whole dialog. Later calls only refresh
        // download visibility, the volume bar and the brightness bar. Share, cast and extra-option
        // visibility and the checked ratio are therefore fixed when the dialog is built.
        if (moredialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_standard_more, null);
            download_layout = view.findViewById(R.id.download_layout);
            opr_more_layout = view.findViewById(R.id.opr_more_layout);
            share_layout = view.findViewById(R.id.share_layout);
            airplay_layout = view.findViewById(R.id.airplay_layout);
            volumn_seekbar = view.findViewById(R.id.volumn_seekbar);
            light_seekbar = view.findViewById(R.id.light_seekbar);
            video_screen_size = view.findViewById(R.id.video_screen_size);

            VideoPlayerUtil.setSeekBarColor(volumn_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(light_seekbar, mainColor);

            // Expects the radio group's first four children to be, in order, the 50%, 75%, 100%
            // and full-size buttons.
            RadioButton video50 = (RadioButton) video_screen_size.getChildAt(0);
            RadioButton video75 = (RadioButton) video_screen_size.getChildAt(1);
            RadioButton video100 = (RadioButton) video_screen_size.getChildAt(2);
            RadioButton videoFull = (RadioButton) video_screen_size.getChildAt(3);

            // Each ratio button gets the unchecked color from resources and mainColor for its
            // checked state.
            video50.setTextColor(ShapeUtil.getTabTextColor(getResources().getColor(R.color.video_typetwo_screensize_unchecked), mainColor));
            video75.setTextColor(ShapeUtil.getTabTextColor(getResources().getColor(R.color.video_typetwo_screensize_unchecked), mainColor));
            video100.setTextColor(ShapeUtil.getTabTextColor(getResources().getColor(R.color.video_typetwo_screensize_unchecked), mainColor));
            videoFull.setTextColor(ShapeUtil.getTabTextColor(getResources().getColor(R.color.video_typetwo_screensize_unchecked), mainColor));

            // Download appears only when this video allows offline use and caching is enabled
            // globally.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
            }
            if (isOpenShare) {
                Util.setVisibility(share_layout, View.VISIBLE);
            } else {
                Util.setVisibility(share_layout, View.GONE);
            }
            if (isOpenAirPlay) {
                Util.setVisibility(airplay_layout, View.VISIBLE);
            } else {
                Util.setVisibility(airplay_layout, View.GONE);
            }
            // The extra-options row is hidden during list play.
            Util.setVisibility(opr_more_layout, isListPLay ? View.GONE : View.VISIBLE);
            volumn_seekbar.setMax(maxVolume);

            // The brightness bar uses the system brightness scale of 0 to 255.
            light_seekbar.setMax(255);

            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 获取当前值
            volumn_seekbar.setProgress(currentVolume);
            try {
                // If the system brightness setting is missing, the exception is swallowed and the
                // bar keeps its default progress.
                light_seekbar.setProgress(android.provider.Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
            }

            // Values 0 to 3 map to the four ratio buttons; any other stored value leaves no button
            // checked.
            videoratio = shared.get("videoratio", Variable.DEFAULT_VIDEO_RATIO);
            switch (videoratio) {
                case 0:
                    video_screen_size.check(R.id.video_50);
                    break;
                case 1:
                    video_screen_size.check(R.id.video_75);
                    break;
                case 2:
                    video_screen_size.check(R.id.video_100);
                    break;
                case 3:
                    video_screen_size.check(R.id.video_full);
                    break;
            }
            video_screen_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Saves the chosen ratio and applies it at once. Any id other than the first
                    // three buttons is treated as full size, which is 3.
                    if (checkedId == R.id.video_50) {
                        shared.put("videoratio", 0);
                        setVideoSize(0);
                    } else if (checkedId == R.id.video_75) {
                        shared.put("videoratio", 1);
                        setVideoSize(1);
                    } else if (checkedId == R.id.video_100) {
                        shared.put("videoratio", 2);
                        setVideoSize(2);
                    } else {
                        shared.put("videoratio", 3);
                        setVideoSize(3);
                    }
                }
            });
            download_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the download, then closes the dialog.
                    download();
                    hideDialog();
                }
            });

            share_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDialog();
                    if (videoPlayListener != null) {
                        videoPlayListener.share();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.share();
                    }
                }
            });

            airplay_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is not dismissed here; showDLNAView closes it when the cast view
                    // opens.
                    airPlayUtil.openDLNA(videoUrl);
                }
            });

            SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seek) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seek) {

                }

                @Override
                public void onProgressChanged(SeekBar seek, int value, boolean isUser) {

                    // This runs for every progress change, including the setProgress refresh when
                    // the dialog reopens, which writes back the volume just read; the flag
                    // suppresses the system sound and vibration.
                    if (seek == volumn_seekbar) {
                        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }

                }

            };
            volumn_seekbar.setOnSeekBarChangeListener(seekbarListener);
            light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seek) {


                }

                @Override
                public void onStartTrackingTouch(SeekBar seek) {

                }

                @Override
                public void onProgressChanged(SeekBar seek, int value, boolean isUser) {
                    // Only user drags change brightness. The value is scaled to 0 to 1 and clamped
                    // to at least 0.01: 128 gives about 0.502, 0 gives 0.01 and 255 gives 1. The
                    // cast requires mContext to be an Activity.
                    if (isUser) {
                        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                        float tmpFloat = (float) value / 255;
                        if (tmpFloat >= 1) {
                            lp.screenBrightness = 1f;
                        } else if (tmpFloat < 0.01f) {
                            lp.screenBrightness = 0.01f;
                        } else {
                            lp.screenBrightness = tmpFloat;
                        }
                        ((Activity) mContext).getWindow().setAttributes(lp);
                    }
                }
            });
            moredialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            Window window = moredialog.getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // The dialog is 70% of the screen width, full height, and anchored to the right; on a
            // 1080-pixel-wide screen that is 756 pixels.
            lp.width = (int) (d.widthPixels * 0.7);
            lp.height = d.heightPixels;
            window.setAttributes(lp);
            window.setGravity(Gravity.RIGHT);
            moredialog.showOfTypeTwoView();
        } else {
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
            }
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);
            // The current window brightness is clamped to the range 0.01 to 1 and scaled back to
            // the bar's range: 0.5 gives progress 127.
            float k = getLightness(mContext);
            if (k >= 1) {
                k = 1;
            } else if (k <= 0.01f) {
                k = 0.01f;
            }
            light_seekbar.setProgress((int) ((k) * 255));
            moredialog.showOfTypeTwoView();
        }

    }

    @Override
    protected void showDLNAView() {
        // Closes the more dialog before the cast view is shown.
        hideDialog();
        super.showDLNAView();
    }

    @Override
    protected void quitDLNAView() {
        // Stops DLNA playback before the base class leaves the cast view.
        airPlayUtil.stopDLNA();
        super.quitDLNAView();
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        // Only a dialog that has already been built is dismissed.
        if (moredialog != null) {
            moredialog.getDialog().dismiss();
        }
    }

    @Override
    public void doPauseOrResume() {
        // While DLNA playback is paused, the toggle is ignored entirely.
        if (dlnaPause) {
            return;
        }
        super.doPauseOrResume();
        // After playback has completed, the toggle also restarts from the beginning: the last
        // position is reset to -1, playback seeks to 0, both seek-bar progress values are cleared,
        // and the completed flag is reset.
        if (isComplete) {
            oldPosition = -1;
            video_view.seek(0);
            seek_bar.setProgress(0);
            seek_bar.setSecondaryProgress(0);
            isComplete = false;
        }
    }

    /**
     * Danmaku sending has no effect in this style.
     */
    @Override
    public void showSendDanmuLayout() {

    }

    /**
     * Pausing danmaku does nothing here.
     */
    @Override
    public void pauseDanmu() {

    }

    /**
     * Resuming danmaku does nothing here.
     */
    @Override
    public void resumeDanmu() {

    }

    /**
     * This style does nothing for a seek request with no arguments.
     */
    @Override
    public void seekTo() {

    }

    /**
     * This style provides no danmaku helper, so callers receive null.
     */
    @Override
    public DanmakuUtil getDanmakuUtil() {
        return null;
    }


}
