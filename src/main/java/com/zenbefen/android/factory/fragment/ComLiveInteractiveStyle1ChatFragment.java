/*
 * Runs a live-interactive chat room screen. It looks up the channel's chat room id, polls that
 * room's messages into a list adapter, and lets the user post text with at most one image, one
 * audio clip and one video, plus an optional location. Polling is a loop: refreshChatList queues
 * MSG_REFRESH on handler, the handler calls onLoadMore, and that load's success or error callback
 * calls refreshChatList again. canAutoRefresh is set in onResume and cleared in onPause and
 * onDestroyView, and it decides whether the next round is queued. Attachments arrive through
 * activity results, the record button and a local camera broadcast, and they land in path fields
 * that checkSendButton, sendMsg and resetSendDate share.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.LiveInteractiveChatTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveCompereBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveMessageBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.MultiMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.RecordButton;
import com.zenbefen.android.factory.views.emoji.EmojiSelectFaceHelper;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements DataLoadListener so the chat list layout, which is given this fragment in
 * onCreateView, can call onLoadMore; the refresh handler calls the same method for timed polling.
 */
public class ComLiveInteractiveStyle1ChatFragment extends BaseFragment implements DataLoadListener {
    private ListViewLayout live_chat_list_layout;
    private LinearLayout media_layout, compere_layout;
    private RecordButton record_btn;
    private ImageView audio_selected, camear_selected, photo_selected, video_selected, input_loc;
    private EditText input;
    private TextView send_btn;
    private FrameLayout camera_btn, photo_btn, audio_btn, video_btn;
    private LiveInteractiveChatTypeTwoAdapter adapter;
    private ProgressBar send_pressbar;
    private CircleImageView compere_header;
    private TextView compere_name, compere_brief;
    private View emoji_layout;
    private ImageView reply_emoji;
    private LinearLayout interactive1_chat_bottom_view;

    /**
     * Pending-send state. filepath holds the single image from either the camera or the gallery,
     * audio_url and duration hold the voice clip, and video_url holds the camera video. An empty
     * string means nothing is attached, which checkSendButton relies on. chatroom_id stays empty
     * until getChatRoomData parses one, and onLoadMore will not load messages without it.
     */
    private String url, audio_url = "", video_url = "", filepath = "",
            send_url = "", id_2 = "", chatroom_id = "", play = "", duration = "";
    /**
     * True on API 19 and above; onActivityResult then resolves gallery URIs through ImagePathUtil
     * instead of querying MediaStore itself.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;
    /**
     * Static, so one value is shared by every instance; refreshChatList reads it in private mode
     * to fill the compere header.
     */
    public static ComLiveInteractiveCompereBean comperebean;
    /**
     * isMediaShow and isEmojiShow mirror the visibility of the two bottom panels, and isRecord
     * tells whether the record button is standing in for the text input. The listeners update
     * these flags together with the views, and opening one panel closes the other.
     */
    private boolean isPrivate = false, isRecord = false, isMediaShow = false, isEmojiShow = false;
    /**
     * Delay between polls in milliseconds. The constructor sets it to 60 s for private chat and 10
     * s otherwise; because the field is static, the value from the most recently constructed
     * instance applies to all of them.
     */
    private static int REFRESH_TIME = 10 * 1000;
    private static final int MSG_REFRESH = 0;
    private CameraSelectorReceiver receiver;
    /**
     * Gate for the polling loop; refreshChatList queues nothing while it is false.
     */
    private boolean canAutoRefresh = true;
    /**
     * Music volume saved when a recording starts and restored on finish, cancel and onDestroy; -1
     * means no recording has started, and onDestroy checks for that.
     */
    private int currentVolume = -1;
    private AudioManager mAM;

    private EmojiSelectFaceHelper mFaceHelper;

    /**
     * Request codes matched in onActivityResult: IMAGE_CAPTURE_CODE for the camera, IMAGE_CODE for
     * the gallery picker and RECORD_CODE for an audio result.
     */
    public static final int IMAGE_CODE = 21;
    public static final int IMAGE_CAPTURE_CODE = 11;
    public static final int RECORD_CODE = 23;
    private File dir;
    /**
     * Directory for video thumbnails. init creates it, CameraSelectorReceiver writes
     * video_pic_name into it, and sendMsg uploads a video only if that thumbnail file exists.
     */
    private String video_pic_path = Variable.FILE_PATH + "video/";
    private String video_pic_name = null;
    //音频
    private ImageView audio_top_bg;
    private VideoPlayerBase video_layout;
    private MediaPlayer player = null;
    private Handler audio_handler;
    /**
     * Drives polling. Each MSG_REFRESH runs a non-refresh load, which replaces the list with the
     * latest messages and, through refreshChatList, queues the next MSG_REFRESH.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                onLoadMore(live_chat_list_layout, false);
            }
        }
    };

    /**
     * Leaves id_2 empty, isPrivate false, and the player view, audio handler and statistics bean
     * null.
     */
    public ComLiveInteractiveStyle1ChatFragment() {

    }

    private String channle_name;
    private CloudStatisticsShareBean cloudStatisticsShareBean;

    /**
     * id is the channel id that getChatRoomData sends. isPrivate switches requests to is_pm=1
     * instead of 2 and lengthens the polling interval.
     */
    public ComLiveInteractiveStyle1ChatFragment(Map<String, String> module_data,
                                                CloudStatisticsShareBean cloudStatisticsShareBean, String id,
                                                String channle_name, boolean isPrivate,
                                                VideoPlayerBase video_layout,
                                                Handler audio_handler,
                                                ImageView audio_top_bg) {
        this.id_2 = id;
        this.channle_name = channle_name;
        this.isPrivate = isPrivate;
        this.module_data = module_data;
        this.video_layout = video_layout;
        this.audio_handler = audio_handler;
        this.audio_top_bg = audio_top_bg;
        this.cloudStatisticsShareBean = cloudStatisticsShareBean;
        // For example, a private instance gets 60 * 1000 = 60000 ms between polls, and a public
        // one gets 10000 ms.
        REFRESH_TIME = (isPrivate ? 60 : 10) * 1000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused. Views, listeners and the first chat-room request
        // are set up only once per fragment instance, not on every onCreateView. The broadcast
        // receiver, which onDestroyView unregisters, is registered again on every onCreateView.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.live_interactive1_chat, null);
            assignViews(mContentView);
            live_chat_list_layout.setListLoadCall(this);
            live_chat_list_layout.setPullLoadEnable(false);
            // The adapter is given record_handler, whose STATE_* messages control voice playback
            // here, and the fragment's sign.
            adapter = new LiveInteractiveChatTypeTwoAdapter(mContext, record_handler, sign);
            live_chat_list_layout.setAdapter(adapter);
            // Falls back to #929292 when the module data has no button colour; the value tints
            // both the enabled send text and the upload progress bar.
            buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#929292");
            // A horizontal ClipDrawable anchored on the left draws the solid colour as a bar that
            // grows from left to right as progress rises.
            ClipDrawable mProgressDrawable = new ClipDrawable(new ColorDrawable(buttonColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            send_pressbar.setProgressDrawable(mProgressDrawable);
            // The maximum matches the 0–100 percent values that sendMsg's progress listener passes
            // to setProgress.
            send_pressbar.setMax(100);
            init();
            setListeners();
            // Starts the first load chain: once the chat room id is parsed, getChatRoomData calls
            // refreshChatList.
            getChatRoomData();
            registerBroadCast();
            // Because it sits inside the one-time block, the keyboard listener is added once per
            // cached view.
            controlKeyboardLayout();
        }
        registerBroadCast();
        // A cached view may still be attached to the container of an earlier onCreateView; a view
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (null != parent) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Adds a global layout listener to the window's decor view. On each layout pass it estimates
     * whether the soft keyboard is open, and it calls onSoftKeyBoardVisible only when that
     * open/closed state changes from the last value stored in keybordisShow.
     */
    private void controlKeyboardLayout() {
        final View decorView = mActivity.getWindow().getDecorView();
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // The visible frame shrinks when the keyboard covers the window. For example, a
                // decor height of 2000 with 1200 visible gives a ratio of 0.6, which is below 0.8,
                // so the keyboard counts as open.
                double visibleRatio = ((double) displayHeight / height);
                boolean isKeyboardOpen;
                if (visibleRatio < 0.8) {
                    isKeyboardOpen = true;
                } else {
                    isKeyboardOpen = false;
                }
                // Skipping passes where the state has not changed stops every layout pass from
                // resetting the margin.
                if (keybordisShow != isKeyboardOpen) {
                    int statusBarHeihgt = 0;
                    keybordisShow = isKeyboardOpen;
                    try {
                        // Reads the framework's internal status_bar_height dimension by
                        // reflection; if any step throws, the status bar height stays 0.
                        Class<?> c = Class.forName("com.android.internal.R$dimen");
                        Object statusBardHeight = c.newInstance();
                        int height2 = Integer.parseInt(c.getField("status_bar_height").get(statusBardHeight).toString());
                        statusBarHeihgt = mActivity.getResources().getDimensionPixelSize(height2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Continuing the example: 2000 - 1200 - 60 for the status bar gives a keyboard
                    // height of 740, which becomes the input bar's bottom margin.
                    int keyboardHeight = height - displayHeight - statusBarHeihgt;
                    onSoftKeyBoardVisible(isKeyboardOpen, keyboardHeight);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    boolean keybordisShow;

    /**
     * Lifts the bottom input bar by giving it a bottom margin equal to the keyboard height, and
     * resets the margin to zero when the keyboard closes. The cast requires the bar's parent to be
     * a LinearLayout.
     */
    private void onSoftKeyBoardVisible(boolean visible, int keyboardHeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) interactive1_chat_bottom_view.getLayoutParams();
        if (visible) {
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        interactive1_chat_bottom_view.setLayoutParams(layoutParams);
    }

    private ImageView show_btn;

    /**
     * Must run before init and setListeners, which dereference these view fields.
     */
    private void assignViews(View view) {
        live_chat_list_layout = (ListViewLayout) view.findViewById(R.id.live_chat_list_layout);
        compere_layout = (LinearLayout) view.findViewById(R.id.compere_layout);
        compere_header = (CircleImageView) view.findViewById(R.id.compere_header);
        compere_name = (TextView) view.findViewById(R.id.compere_name);
        compere_brief = (TextView) view.findViewById(R.id.compere_brief);
        send_pressbar = (ProgressBar) view.findViewById(R.id.send_pressbar);
        show_btn = (ImageView) view.findViewById(R.id.show_btn);
        reply_emoji = (ImageView) view.findViewById(R.id.reply_emoji);
        input = (EditText) view.findViewById(R.id.input);
        record_btn = (RecordButton) view.findViewById(R.id.record_btn);
        send_btn = (TextView) view.findViewById(R.id.send_btn);
        emoji_layout = (RelativeLayout) view.findViewById(R.id.emoji_layout);
        media_layout = (LinearLayout) view.findViewById(R.id.media_layout);
        camera_btn = (FrameLayout) view.findViewById(R.id.camera_btn);
        camear_selected = (ImageView) view.findViewById(R.id.camear_selected);
        photo_btn = (FrameLayout) view.findViewById(R.id.photo_btn);
        photo_selected = (ImageView) view.findViewById(R.id.photo_selected);
        audio_btn = (FrameLayout) view.findViewById(R.id.audio_btn);
        audio_selected = (ImageView) view.findViewById(R.id.audio_selected);
        video_btn = (FrameLayout) view.findViewById(R.id.video_btn);
        video_selected = (ImageView) view.findViewById(R.id.video_selected);
        input_loc = (ImageView) view.findViewById(R.id.input_loc);
        interactive1_chat_bottom_view = (LinearLayout) view.findViewById(R.id.interactive1_chat_bottom_view);
    }

    /**
     * Creates the storage directory for recordings and the video thumbnail directory if they are
     * missing, then configures the record button.
     */
    private void init() {
        dir = new File(StorageUtils.getPath(mContext.getApplicationContext()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The .aac file name is fixed here, from the time at which the view is first built.
        record_btn.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac");
        record_btn.setRecordType(3);

        File file = new File(video_pic_path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The null check keeps repeated calls from registering a second receiver; onDestroyView
     * unregisters it and nulls the field so that the next onCreateView can register again.
     */
    private void registerBroadCast() {
        if (null == receiver) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CameraConfig.camera_broadcast_action);
            receiver = new CameraSelectorReceiver();
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canAutoRefresh = true;
        refreshChatList(false);
    }

    @Override
    public void onPause() {
        // A MSG_REFRESH that is already queued is not removed, so one more load can still run, but
        // its callback's refreshChatList call queues nothing further.
        super.onPause();
        canAutoRefresh = false;
    }

    @Override
    public void onDestroyView() {
        // Pauses any voice playback, stops polling, unregisters the camera receiver and clears
        // CameraConfig's shared container.
        super.onDestroyView();
        record_handler.sendEmptyMessage(STATE_PAUSE);
        canAutoRefresh = false;
        if (null != receiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
        CameraConfig.cleanContainer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture intent is stored globally only while none is stored yet. The method returns
        // here, so this result never reaches the media cases below.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
            return;
        }
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = null;
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    // imgPath was set by takePicture before the camera was launched, because the
                    // capture result carries no path of its own.
                    filepath = imgPath;
                    Util.setVisibility(camear_selected, View.VISIBLE);
                    break;
                case IMAGE_CODE:
                    if (null != data) {
                        if (null != data.getData()) {
                            try {
                                Uri uri = data.getData();
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                if (null != data.getData() && data.getData().toString().startsWith("file:///")) {
                                    filepath = data.getData().toString().split("///")[1];
                                } else if (mIsKitKat) {
                                    filepath = ImagePathUtil.getPath(mContext, uri);
                                } else {
                                    // Below API 19 the path is read from the MediaStore DATA
                                    // column of the first row; the finally block closes the
                                    // cursor.
                                    cursor = cr.query(uri, filePathColumn, null, null, null);
                                    cursor.moveToFirst();
                                    filepath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                                }
                                // The photo marker appears only if the path was resolved without
                                // an exception.
                                Util.setVisibility(photo_selected, View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (null != cursor) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                    break;

                case RECORD_CODE:
                    if (null != data) {
                        // Resolves the audio path the same way as the gallery branch, but without
                        // the API 19 route; audio_selected is shown even when resolution threw.
                        Uri audiouri = data.getData();
                        try {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            if (null != data.getData() && data.getData().toString().startsWith("file:///")) {
                                audio_url = data.getData().toString().split("///")[1];
                            } else {
                                cursor = cr.query(audiouri, filePathColumn, null, null, null);
                                cursor.moveToFirst();
                                audio_url = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Util.setVisibility(audio_selected, View.VISIBLE);
                    }
                    break;
            }
            // Any successful result can change whether something is attached, so the send colour
            // and the checkSend flag are recomputed.
            checkSendButton();
        }
    }


    private boolean isSelectLoc;

    private void setListeners() {
        // Tapping the message list hides the keyboard.
        live_chat_list_layout.getListView().setTapListener(new XListView.ListTapClickListener() {
            @Override
            public void onTapClick() {
                Util.hideSoftInput(input);
            }
        });
        send_btn.setOnClickListener(new OnClickEffectiveListener() {
            public void onClickEffective(View arg0) {
                sendMsg();
            }
        });
        // Gaining focus or being tapped closes both the media and emoji panels, so the keyboard is
        // not stacked on top of an open panel.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean status) {
                if (status) {
                    media_layout.setVisibility(View.GONE);
                    isMediaShow = false;
                    emoji_layout.setVisibility(View.GONE);
                    isEmojiShow = false;
                }
            }
        });
        input.setOnClickListener(new OnClickEffectiveListener() {
            public void onClickEffective(View arg0) {
                media_layout.setVisibility(View.GONE);
                isMediaShow = false;
                emoji_layout.setVisibility(View.GONE);
                isEmojiShow = false;
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is the value of EditorInfo.IME_ACTION_SEND. isEnabled is false while an upload
                // is in flight, which keeps the keyboard's send action from posting twice.
                // Returning false leaves the IME's default handling in place.
                if (actionId == 4) {
                    if (send_btn.isEnabled()) {
                        sendMsg();
                    }
                }
                return false;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputes sendability on every edit, so emptying the text with no attachments greys
            // out the send button.
            public void afterTextChanged(Editable s) {
                checkSendButton();
            }
        });

        // Toggles the media panel. Closing it brings the keyboard back. Opening it hides the
        // keyboard and the emoji panel, and it leaves record mode by restoring the input, emoji
        // and send views.
        show_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isMediaShow) {
                    Util.showSoftInput(input);
                    media_layout.setVisibility(View.GONE);
                    isMediaShow = false;
                } else {
                    Util.hideSoftInput(input);
                    if (isEmojiShow) {
                        emoji_layout.setVisibility(View.GONE);
                        isEmojiShow = false;
                    }
                    media_layout.setVisibility(View.VISIBLE);
                    if (isRecord) {
                        input.setVisibility(View.VISIBLE);
                        record_btn.setVisibility(View.GONE);
                        reply_emoji.setVisibility(View.VISIBLE);
                        send_btn.setVisibility(View.VISIBLE);
                        isRecord = false;
                    }
                    isMediaShow = true;
                }
            }
        });
        reply_emoji.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isEmojiShow) {
                    Util.showSoftInput(input);
                    emoji_layout.setVisibility(View.GONE);
                    isEmojiShow = false;
                } else {
                    Util.hideSoftInput(input);
                    if (isMediaShow) {
                        media_layout.setVisibility(View.GONE);
                        isMediaShow = false;
                    }
                    if (isRecord) {
                        input.setVisibility(View.VISIBLE);
                        record_btn.setVisibility(View.GONE);
                        reply_emoji.setVisibility(View.VISIBLE);
                        isRecord = false;
                    }
                    // The emoji helper is created lazily on the first open and then reused.
                    if (null == mFaceHelper) {
                        mFaceHelper = new EmojiSelectFaceHelper(mContext, emoji_layout);
                        mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
                    }
                    emoji_layout.setVisibility(View.VISIBLE);
                    isEmojiShow = true;
                }
            }
        });
        record_btn.setRecordListener(new RecordButton.OnRecordListener() {
            public void onStart() {
                // Halves the music volume while recording, using integer division (for example 15
                // becomes 7), and keeps the original volume in currentVolume for restoring.
                mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }

            // Stores the recorded file and its length, reopens the media panel with the audio
            // marker and leaves record mode.
            public void onFinish(String path) {
                audio_url = path;
                duration = record_btn.getRecordTime() + "";
                Util.setVisibility(audio_selected, View.VISIBLE);
                media_layout.setVisibility(View.VISIBLE);
                if (isRecord) {
                    input.setVisibility(View.VISIBLE);
                    record_btn.setVisibility(View.GONE);
                    reply_emoji.setVisibility(View.VISIBLE);
                    send_btn.setVisibility(View.VISIBLE);
                    isRecord = false;
                }
                isMediaShow = true;
                // Restores the volume that was saved in onStart.
                mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                checkSendButton();
            }

            // A cancelled recording leaves audio_url unchanged; only the volume is restored.
            public void onCancle() {
                mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                checkSendButton();
            }
        });
        camera_btn.setOnClickListener(new OnClickEffectiveListener() {
            public void onClickEffective(View arg0) {
                takePicture();
            }
        });

        photo_btn.setOnClickListener(new OnClickEffectiveListener() {
            public void onClickEffective(View arg0) {
                // The gallery opens only while no image is pending. Otherwise a confirmation
                // dialog clears the image, and because camera and gallery share filepath, both
                // markers are hidden.
                if (Util.isEmpty(filepath)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, IMAGE_CODE);
                } else {
                    MMAlert.showAlert(mContext, null, "图片已存在，继续拍照将替换之前的图片", "提示：", "", "", new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String etString) {
                            filepath = "";
                            Util.setVisibility(photo_selected, View.GONE);
                            Util.setVisibility(camear_selected, View.GONE);
                            checkSendButton();
                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }
                    }, true);
                }
            }
        });
        audio_btn.setOnClickListener(new OnClickEffectiveListener() {
            public void onClickEffective(View arg0) {
                takeAudio();
            }
        });
        video_btn.setOnClickListener(new OnClickEffectiveListener() {
            public void onClickEffective(View arg0) {
                takeVideo();
            }
        });

        input_loc.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Toggles whether sendMsg attaches the current coordinates and place name, and
                // swaps the icon to match.
                if (isSelectLoc) {
                    ThemeUtil.setImageResource(input_loc, R.drawable.live_interactive_input_loc);
                    isSelectLoc = false;
                } else {
                    ThemeUtil.setImageResource(input_loc, R.drawable.live_interactive_input_loc_seleced);
                    isSelectLoc = true;
                }
            }
        });
    }

    /**
     * After camera and audio permission, either opens the camera for a video or, if a video is
     * already pending, asks whether to delete it.
     */
    private void takeVideo() {
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                if (Util.isEmpty(video_url)) {
                    // The camera's chosen video comes back through CameraSelectorReceiver, which
                    // reads CameraConfig, not through onActivityResult.
                    CameraConfig.cleanContainer();
                    Go2Util.goCamera(mContext, sign, 1, Integer.MAX_VALUE, Integer.MAX_VALUE, false, true, false, 0, false, "", false, false);
                } else {
                    MMAlert.showAlert(mContext, null, "是否删除视频文件?", "提示：", "", "", new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String etString) {
                            video_url = "";
                            Util.setVisibility(video_selected, View.GONE);
                            checkSendButton();
                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }
                    }, true);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * After audio permission with no clip pending, switches the bar into record mode: the input
     * and send button are hidden, the record button is shown, and the keyboard and both panels are
     * closed. With a clip pending, it asks whether to delete that clip instead.
     */
    private void takeAudio() {
        requestPermission(1, PermissionUtil.getAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                if (Util.isEmpty(audio_url)) {
                    input.setVisibility(View.GONE);
                    record_btn.setVisibility(View.VISIBLE);
                    send_btn.setVisibility(View.GONE);
                    isRecord = true;
                    Util.hideSoftInput(input);
                    if (isMediaShow) {
                        media_layout.setVisibility(View.GONE);
                        isMediaShow = false;
                    }
                    if (isEmojiShow) {
                        emoji_layout.setVisibility(View.GONE);
                        isEmojiShow = false;
                    }
                } else {
                    MMAlert.showAlert(mContext, null, "是否删除音频文件?", "提示：", "", "", new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String etString) {
                            audio_url = "";
                            Util.setVisibility(audio_selected, View.GONE);
                            checkSendButton();
                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }
                    }, true);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * After camera permission, builds a timestamped file name in the storage path and launches the
     * capture intent. If an image is already pending, it asks for confirmation first.
     */
    private void takePicture() {
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                String path = StorageUtils.getPath(BaseApplication.getInstance());
                // The name follows the pattern yyyyMMdd_HHmmss.jpg, which makes it unique per
                // second.
                String filename = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                // The path is stored before launching so that onActivityResult can pick it up when
                // the capture succeeds.
                imgPath = path + filename;
                if (Util.isEmpty(filepath)) {
                    Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, path, filename);
                    startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                }else{
                    MMAlert.showAlert(mContext, null, "图片已存在，继续拍照将替换之前的图片", "提示：", "", "", new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String etString) {
                            Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, path, filename);
                            startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                            checkSendButton();
                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }
                    }, true);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * Posts the pending text, attachments and optional location as one multipart request. Without
     * a user token, it starts login instead.
     */
    private void sendMsg() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            showToast("请先登录", 0);
            LoginUtil.getInstance(mContext).register(mContext);
            // On a successful login the callback calls sendMsg again, so the message is sent
            // without a second tap, and then it unregisters the login listener.
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    sendMsg();
                    LoginUtil.getInstance(context).unregister(context);
                }
            });
            return;
        }

        // checkSend is kept by checkSendButton; nothing is posted unless text or at least one
        // attachment is pending.
        if (!checkSend) {
            return;
        }
        // The button stays disabled until sendMsgOK or sendMsgFail re-enables it.
        send_btn.setEnabled(false);
        send_btn.setTextColor(Color.parseColor("#999999"));
        send_url = ConfigureUtils.getUrl(api_data, "replay_message") + "&chatroom_id=" + chatroom_id;
        HashMap<String, Object> params = new HashMap<>();
        String content = input.getText().toString().trim();
        // is_pm is 1 in private mode and 2 otherwise, the same values onLoadMore uses when reading
        // messages.
        params.put("is_pm", isPrivate ? 1 : 2);
        if (isSelectLoc) {
            params.put("latitude", Variable.LAT);
            params.put("longitude", Variable.LNG);
            params.put("location", Variable.LOCATION_CITY_NAME + Variable.LOCATION_DISTRICT_NAME + Variable.LOCATION_STREET);
        }

        // Each part is added only when it is present, so a message can be text only, media only,
        // or both.
        if (!TextUtils.isEmpty(content))
            params.put("message", content);
        if (!TextUtils.isEmpty(filepath)) {
            params.put("imgs[]", new File(filepath));
        }
        if (!TextUtils.isEmpty(audio_url)) {
            params.put("audiofile", new File(audio_url));
            params.put("audio_duration", duration);
        }
        // A video is uploaded only together with its thumbnail; if the thumbnail file is missing,
        // the video is left out.
        if (!TextUtils.isEmpty(video_url)) {
            File file = new File(video_pic_path + video_pic_name);
            if (file.exists()) {
                params.put("videofile", new File(video_url));
                params.put("videoimg[]", new File(video_pic_path + video_pic_name));
            }
        }
        mDataRequestUtil.postWithProgress(send_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                sendMsgOK(result);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                sendMsgFail();
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int percent) {
                // Shows the bar on the first progress callback and fills it with the reported
                // percent.
                Util.setVisibility(send_pressbar, View.VISIBLE);
                send_pressbar.setProgress(percent);
            }
        }, params);
    }

    /**
     * Re-enables sending. For a valid response that contains "message", it reports the review
     * status, refreshes the list at once, clears the draft and records a comment statistic.
     */
    private void sendMsgOK(String result) {
        send_btn.setEnabled(true);
        Util.setVisibility(send_pressbar, View.GONE);
        // On invalid data the draft and attachments are kept, so the user can try again.
        if (!ValidateHelper.isValidData(getActivity(), result, false)) {
            return;
        }

        if (!TextUtils.isEmpty(result) && result.contains("message")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A status of "0" gets the awaiting-review toast and "1" the published toast; a
                // parse failure is ignored and the refresh and reset still run.
                String status = jsonObject.getJSONObject("message").getString("status");// 0:待审核,1:已发布
                if (TextUtils.equals("0", status)) {
                    showToast("发送成功,请等待审核");
                } else if (TextUtils.equals("1", status)) {
                    showToast("发送成功");
                }
            } catch (Exception e) {
            }
            // The refresh is queued before the draft is cleared, but it runs later on the handler.
            refreshChatList(true);
            resetSendDate();
            sendCommentStatis();
        }
        // Runs after resetSendDate, so the send colour and checkSend reflect the now-empty draft.
        checkSendButton();
    }

    private void sendCommentStatis() {
        // Reports a comment event built from the statistics bean passed to the constructor.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, cloudStatisticsShareBean, String.valueOf(StatsEventType.comment)));
    }

    /**
     * Keeps the draft and attachments so that the user can resend.
     */
    private void sendMsgFail() {
        send_btn.setEnabled(true);
        Util.setVisibility(send_pressbar, View.GONE);
        checkSendButton();
    }

    /**
     * Clears the text, every attachment path and the location-independent draft state, hides the
     * keyboard, both panels and all four markers, and empties CameraConfig's container.
     */
    private void resetSendDate() {
        // setText triggers afterTextChanged and therefore checkSendButton while the attachments
        // are still set, which is why checkSend is forced to false again below.
        input.setText("");
        audio_url = "";
        video_url = "";
        video_pic_name = "";
        filepath = "";
        duration = "";
        checkSend = false;
        CameraConfig.cleanContainer();
        Util.hideSoftInput(input);
        if (isMediaShow) {
            Util.setVisibility(media_layout, View.GONE);
            isMediaShow = false;
        }
        if (isEmojiShow) {
            Util.setVisibility(emoji_layout, View.GONE);
            isEmojiShow = false;
        }
        Util.setVisibility(audio_selected, View.GONE);
        Util.setVisibility(camear_selected, View.GONE);
        Util.setVisibility(photo_selected, View.GONE);
        Util.setVisibility(video_selected, View.GONE);
    }

    /**
     * Message codes for record_handler: start playback, resume or start, and pause.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    @SuppressLint("HandlerLeak")
    private Handler record_handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    String rurl = "" + msg.obj;
                    int sec = msg.arg1;
                    try {
                        playRecord(rurl, sec);
                        play = "play";
                    } catch (Exception e) {

                    }
                    break;
                case STATE_PLAYING:

                    // Resumes the existing player if there is one; otherwise it starts a fresh one
                    // from the message's URL.
                    if (player != null) {
                        player.start();
                        play = "playing";
                    } else {
                        String rurl1 = "" + msg.obj;
                        int sec1 = msg.arg1;
                        try {
                            playRecord(rurl1, sec1);
                            play = "play";
                        } catch (Exception e) {

                        }
                    }
                    break;
                case STATE_PAUSE:

                    // Pausing with no player does nothing, which is the case when onDestroyView
                    // sends this message before any playback.
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Set to false after the first load that has messages, so the list auto-scrolls to the newest
     * message only once.
     */
    private boolean isfirst = true;

    EmojiSelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new EmojiSelectFaceHelper.OnFaceOprateListener() {
        @Override
        public void onFaceSelected(String emoji) {
            // Inserts the emoji at the cursor; if text is selected, it goes before the selection
            // rather than replacing it.
            int index = input.getSelectionStart();
            Editable editable = input.getText();
            editable.insert(index, emoji);
        }

        @Override
        public void onFaceDeleted() {
        }
    };

    /**
     * Keeps a single MediaPlayer at a time. Any previous player is released, then a new one is
     * prepared asynchronously and starts once it is ready.
     */
    private void playRecord(final String rurl, final int sec) throws Exception {
        if (TextUtils.isEmpty(rurl)) {
            return;
        }

        // Releasing first stops a clip that is still playing, so two voice messages never overlap.
        if (player != null) {
            player.release();
            player = null;
        }

        player = new MediaPlayer();
        player.reset();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(rurl);
            // setDataSource or prepareAsync can throw. The exception is logged and the listeners
            // below are still attached.
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // A later playRecord call can replace player before this one finishes preparing;
                // the identity check makes sure that only the current player starts.
                if (mp == player) {
                    player.start();
                }
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // On completion, asks AudioService to resume its own playback in live mode and
                // tells the adapter which item finished.
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "playing");
                intent.putExtra("mode", "live");
                mContext.startService(intent);
                if (adapter != null) {
                    adapter.setPlayState(sec);
                }
            }
        });
    }

    /**
     * Asks for the channel's current topic and takes chatroom_id from its info object, then starts
     * polling.
     */
    private void getChatRoomData() {
        String url;
        url = ConfigureUtils.getUrl(api_data, "channel_curr_topic") + "&channel_id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("info");
                        chatroom_id = JsonUtil.parseJsonBykey(jsonObject, "chatroom_id");
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    } finally {
                        // Runs even if parsing fails. With an id, the load is immediate; without
                        // one, a delayed load leads onLoadMore to call getChatRoomData again,
                        // which retries every REFRESH_TIME. An empty response schedules nothing.
                        refreshChatList(!TextUtils.isEmpty(chatroom_id));
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error path shows a toast and queues no further refresh.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast("获取聊天室信息失败");
                }
            }
        });
    }

    /**
     * Queues the next message load: immediately when soon is true, otherwise after REFRESH_TIME.
     * It does nothing while canAutoRefresh is false.
     */
    private void refreshChatList(boolean soon) {
        if (canAutoRefresh) {
            LogUtil.d((isPrivate ? "@主持人" : "聊天室") + "    " + (soon ? "立即刷新" : "延时刷新"));
            // In private mode the compere header is filled from the static bean once per instance;
            // isSetCompere then stays false.
            if (isPrivate && isSetCompere && null != comperebean) {
                if (null != comperebean.getIndexpic()) {
                    ImageLoaderUtil.loadingImg(mContext, comperebean.getIndexpic().getUrl(), compere_header, 100, 100);
                }
                if (!Util.isEmpty(comperebean.getUsername())) {
                    compere_name.setText(comperebean.getUsername());
                }
                if (!Util.isEmpty(comperebean.getBrief())) {
                    compere_brief.setText(comperebean.getBrief());
                }
                compere_layout.setVisibility(View.VISIBLE);
                isSetCompere = false;
            }
            // Removing the pending message first keeps at most one MSG_REFRESH queued, so an
            // immediate refresh replaces a delayed one instead of doubling the polling.
            handler.removeMessages(MSG_REFRESH);
            if (soon) {
                handler.sendEmptyMessage(MSG_REFRESH);
            } else {
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);
            }
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Without a room id, it retries the room lookup and shows the empty state instead of
        // requesting messages.
        if (TextUtils.isEmpty(chatroom_id)) {
            getChatRoomData();
            live_chat_list_layout.showEmpty();
            return;
        }
        // The progress indicator appears only for explicit refreshes or while the list is still
        // empty, so background polls stay silent.
        if (isRefresh || null == adapter || adapter.getCount() == 0) {
            live_chat_list_layout.showRefreshProgress((int) (60 * Variable.DESITY));
        }
        url = ConfigureUtils.getUrl(api_data, "get_chatroom_messages") + "&chatroom_id=" + chatroom_id + "&is_pm=" + (isPrivate ? 1 : 2);
        if (!isRefresh) {
            // A poll asks for as many messages as are shown now, with a minimum of 5. For example,
            // 12 shown messages give count=12, and an empty list gives count=5.
            url += "&count=" + (adapter.getCount() == 0 ? 5 : adapter.getCount());
        } else {
            // An explicit refresh pages past what is shown: with 12 messages it asks for
            // count=5&offset=12.
            url += "&count=5&offset=" + adapter.getCount();
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                live_chat_list_layout.stopRefresh();
                // Invalid data disables pull refresh but still keeps polling.
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    refreshChatList(false);
                    live_chat_list_layout.showData(true);
                    live_chat_list_layout.setPullRefreshEnable(false);
                    return;
                }
                if (!isRefresh) {
                    // Only poll results are cached, keyed by the request URL.
                    Util.save(fdb, DBListBean.class, result, url);
                }
                List<ComLiveInteractiveMessageBean> list = LiveInteractiveJsonParse.parseInteractiveMessageData(result);
                if (list != null && list.size() > 0) {
                    // Polls clear the adapter before appending, which turns them into a full
                    // replace; explicit refreshes append.
                    if (!isRefresh)
                        adapter.clearData();
                    adapter.appendData((ArrayList) list);
                    live_chat_list_layout.setPullRefreshEnable(true);
                } else {
                    // An empty batch turns pull refresh off, which stops further paging until a
                    // load returns messages again.
                    live_chat_list_layout.setPullRefreshEnable(false);
                }
                live_chat_list_layout.showData(true);
                if (isfirst && adapter.getCount() > 0) {
                    live_chat_list_layout.getListView().smoothScrollToPosition(live_chat_list_layout.getListView().getCount() - 1);
                    isfirst = false;
                }
                live_chat_list_layout.setPullLoadEnable(false);
                refreshChatList(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast appears only when a connection exists, and the failure view appears
                // only when nothing is displayed yet.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                live_chat_list_layout.stopRefresh();
                if (null == adapter || (null != adapter && adapter.getCount() == 0)) {
                    live_chat_list_layout.showFailure();
                }
                refreshChatList(false);
            }
        });
    }

    /**
     * Static path of the last camera capture target, written by takePicture and read in
     * onActivityResult.
     */
    protected static String imgPath = "";
    /**
     * isSetCompere starts true so refreshChatList fills the compere header on its first eligible
     * call.
     */
    private boolean checkSend = false, isSetCompere = true;
    private int buttonColor;

    /**
     * Receives the camera screen's broadcast, takes the chosen video path from CameraConfig,
     * creates a thumbnail file for it and marks the video as pending.
     */
    private class CameraSelectorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CameraConfig.camera_broadcast_action)) {
                video_url = CameraConfig.video_url;
                if (!TextUtils.isEmpty(video_url)) {
                    video_pic_name = System.currentTimeMillis() + ".png";
                    // The thumbnail is 48% of the screen width with a 4:3 aspect. For a width of
                    // 1080 that is (int) 518.4 = 518 by (int) 388.8 = 388.
                    MultiMediaUtil.getVideoThumbnail(video_url, video_pic_path + video_pic_name, (int) (Variable.WIDTH * 0.48), (int) (Variable.WIDTH * 0.48
                            * 0.75));
                    Util.setVisibility(video_selected, View.VISIBLE);
                }
            }
            // Runs for any received intent, so the send state is recomputed even when no video
            // path came back.
            checkSendButton();
        }
    }

    /**
     * A draft is sendable when the trimmed text or any of the image, audio or video paths is
     * non-empty. The result is stored in checkSend, which sendMsg checks, and shown as the send
     * text colour, grey #999999 when nothing can be sent.
     */
    private void checkSendButton() {
        if (TextUtils.isEmpty(input.getText().toString().trim()) && TextUtils.isEmpty(filepath) && TextUtils.isEmpty(audio_url) && TextUtils.isEmpty(video_url)) {
            checkSend = false;
        } else {
            checkSend = true;
        }

        if (checkSend) {
            send_btn.setTextColor(buttonColor);
        } else {
            send_btn.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Util.hideSoftInput(input);
        if (null != mAM && currentVolume != -1) {
            mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }
}
