/*
 * Runs an abstract reply composer that collects text, emoji and one kind of media (pictures, a
 * single video or a single voice recording) and submits the reply through hooks that subclasses
 * implement. The draft lives in static fields (editContent, audioUrl, videoUrl, video_filepath,
 * duration) and in the shared list Bimp.drr, so it survives closing and reopening the screen until
 * a submit clears it in goBack. Below the input bar, showView swaps bottom panels (menu, emoji,
 * picture grid, video preview, recorder, recording result) and tracks the visible one in
 * currentView. Capture and picker results arrive in onActivityResult; video thumbnails are written
 * to disk by MySavePic. Playback runs in AudioService, driven by Handler messages, and local
 * broadcasts report its state back to update the play button.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.CommunityVoiceImageView;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.emoji.EmojiSelectFaceHelper;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.thirdlibrary.easypermissions.AppSettingsDialog;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses supply the button colour, the first submit request and the follow-up request for
 * attachments. It implements EasyPermissions.PermissionCallbacks so that permission results
 * forwarded from onRequestPermissionsResult come back to onPermissionsGranted and
 * onPermissionsDenied.
 */
abstract class CreateReplyEditActivity extends Activity  implements EasyPermissions.PermissionCallbacks {

    /**
     * Path of the JPEG thumbnail that MySavePic saves for the chosen video. It is static like the
     * other draft fields, so it outlives this activity until clearData resets it to empty.
     */
    static String video_filepath = "";
    private View mContentView;
    /**
     * Request codes for startActivityForResult; onActivityResult matches the camera photo, the
     * camera video and the album video codes.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CAPTURE_CODE = 12;
    private static final int IMAGE_CODE = 21;
    private static final int VIDEO_CODE = 22;
    /**
     * Handler message codes for playback. PLAY starts from the beginning, PLAYING resumes, and
     * PAUSE and STOP both send the "pause" command to AudioService.
     */
    private static final int PLAY = 0;
    private static final int PLAYING = 1;
    private static final int PAUSE = 2;
    private static final int STOP = 3;

    /**
     * File path of the recorded voice clip; an empty string means no recording is attached. It is
     * static, so the clip stays in the draft across activity instances.
     */
    static String audioUrl = "";
    /**
     * Static, so the path set just before the camera is launched is still available when
     * onActivityResult adds it to Bimp.drr.
     */
    private static String imgPath;
    /**
     * Path of the attached video; a non-empty value counts as an attachment in onSubmmit and
     * showMenu. Every failure branch in onActivityResult resets it to empty.
     */
    static String videoUrl = "";
    private File dir;
    private AnimationDrawable animation;
    /**
     * Last playback state string: empty before the first play and after the completion broadcast,
     * otherwise "play", "playing", "pause" or "stop", set by the handler or by
     * MediaStateBroadcastReceiver. playRecord picks the next command from it.
     */
    private String state;
    private boolean hasAudioPermission;
    private RelativeLayout relpy_main_rl;
    private RelativeLayout reply_click_rl, reply_menu_rl;
    private ImageView reply_add_menu, reply_emoji;
    private EditText reply_edit;
    private TextView reply_send;
    private RelativeLayout reply_menu_container;
    private LinearLayout reply_pic_rl;
    private ImageView reply_pic;
    private LinearLayout reply_video_rl;
    private ImageView reply_video;
    private LinearLayout reply_voice_rl;
    private ImageView reply_voice;
    private TextView reply_pic_notice;
    private TextView reply_video_notice;
    private TextView reply_voice_notice;

    private RelativeLayout voice_rl;
    private CommunityVoiceImageView voice_iv;
    private ImageView voice_micro;

    private RelativeLayout result_rl;

    /** 语音结果布局 **/
    private RelativeLayout result_voice_rl;
    private RelativeLayout result_voice_left_rl;
    private ImageView result_voice_left_iv;
    private TextView result_voice_left_tv;
    private RelativeLayout result_voice_center_rl;
    private ImageView result_voice_center_iv;
    private TextView result_voice_center_tv;
    private RelativeLayout result_voice_right_rl;
    private ImageView result_voice_right_iv;
    private TextView result_voice_right_tv;

    /** 视频结果布局 **/
    private RelativeLayout result_video_rl;
    private FrameLayout video_item_iv_fl;
    private ImageView video_item_iv;
    private ImageView video_item_delete;
    /**
     * Permission array of the most recent requestPermission call; onPermissionsGranted compares
     * its length with the granted list.
     */
    private String[] permissions;
    private Animation mRotateAnim;
    /**
     * Callback of the most recent permission request. Only one is held, so a newer request
     * replaces it before an older one is answered.
     */
    private PermissionUtil.IPermissionCallBack permissionCallBack;

    /** 图片结果布局 **/
    private RelativeLayout result_pic_rl;
    private NoScrollGridView result_pic_gridview;

    /**
     * Adapter for the picture grid; it reads Bimp.drr directly, so it needs update() after every
     * change to that list.
     */
    private GridViewAdapter gridViewAdapter;
    /**
     * Progress dialog opened by onSubmmit. It is a protected field, so a subclass can reach it
     * once its request finishes.
     */
    protected Dialog upLoadDialog;
    /**
     * While true, onSubmmit shows the uploading toast and does not send; this class only ever sets
     * it to true.
     */
    protected boolean isUploading = false;
    /**
     * Set only once a verified member's reply passes onSubmmit's checks and its request starts;
     * goBack then clears the draft instead of saving it.
     */
    private boolean submmit;
    protected Context mContext;
    protected Activity mActivity;
    protected String fileDir;
    /**
     * Chooses between the two ways the album-video branch of onActivityResult resolves a content
     * Uri into a path and an id.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;
    /**
     * Trimmed reply text captured in onSubmmit for the subclass requests.
     */
    protected String content;
    protected String type_id;
    protected int buttonColor;
    /**
     * True when at least one picture, a voice clip or a video is attached. doSth uses it to decide
     * between requestUpdate and the success toast.
     */
    protected boolean hasAttachment;
    /**
     * Draft text. goBack saves it when no submit happened, and onCreate puts it back in the edit
     * box with the cursor at the end.
     */
    static String editContent = "";
    /**
     * Recorder time stored as a string; it is divided by 1000 before being passed to
     * DataConvertUtil.getAudioTime for the label.
     */
    static String duration;

    /**
     * The single bottom panel currently shown; showView hides it before showing the next one. It
     * is null until the first panel opens.
     */
    private View currentView;
    private View emoji_add_tool;
    private EmojiSelectFaceHelper mFaceHelper;
    /**
     * Module configuration looked up by sign; api_data is its "api" entry converted to a map, or
     * null when no module data exists.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected String sign;
    protected String post_id, id_2;

    protected String forum_id;
    protected String forum_title;
    /**
     * Combined by doSth into the success toast for a reply without attachments.
     */
    protected String notice;
    protected String copywriting_credit;

    private CompleteBroadCastReceiver completeReceiver;//声音播放完毕广播接收者
    private MediaStateBroadcastReceiver stateReceiver;//媒体播放状态广播接收者
    /**
     * Rebuilds the text from its string form plus the emoji string, so the emoji always lands at
     * the end whatever the cursor position, then moves the cursor to the end. Deleting a face does
     * nothing here.
     */
    EmojiSelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new EmojiSelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(String pSpanEmojiStr) {
            reply_edit.setText(reply_edit.getText() + pSpanEmojiStr);
            reply_edit.setSelection(reply_edit.length());
        }

        @Override
        public void onFaceDeleted() {

        }
    };

    /**
     * The views must be found by initViews before anything else touches them. The "extra" bundle
     * then provides sign, id, forumId, title and typeId; sign falls back to empty when the bundle
     * is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(this).inflate(R.layout.community_replyedit_layout, null);
        mContext = this;
        mActivity = this;
        setContentView(mContentView);
        initViews(mContentView);
        Bundle mBundle = getIntent().getBundleExtra("extra");
        sign = mBundle != null ? mBundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // getButtonColor runs inside this onCreate, so a subclass implementation can't rely on
        // fields that its own onCreate sets after calling super.
        buttonColor = getButtonColor();
        post_id = mBundle.getString("id");
        forum_id = mBundle.getString("forumId");
        forum_title = mBundle.getString("title");
        type_id = mBundle.getString("typeId");

        // initViewSize resizes the views found above using Variable.WIDTH. initVoice creates the
        // storage folder, the animations and the broadcast receivers before the listeners that use
        // them are wired.
        setFullScreen();
        initViewSize();
        initVoice();
        initGridView();
        setLisener();
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        reply_edit.setFocusable(true);
        reply_edit.setFocusableInTouchMode(true);
        reply_edit.requestFocus();

        // Restores a draft left by an earlier goBack without a submit, placing the cursor after
        // the last character.
        if (!TextUtils.isEmpty(editContent)) {
            reply_edit.setText(editContent);
            reply_edit.setSelection(editContent.length());
        }

    }


    /**
     * 初始化view
     */
    private void initViews(View contentView) {
        // Every lookup below must match a view of the same type in community_replyedit_layout;
        // otherwise the casts fail at start-up.
        relpy_main_rl = (RelativeLayout) contentView.findViewById(R.id.relpy_main_rl);
        reply_click_rl = (RelativeLayout) contentView.findViewById(R.id.reply_click_rl);
        reply_menu_rl = (RelativeLayout) contentView.findViewById(R.id.reply_menu_rl);
        reply_add_menu = (ImageView) contentView.findViewById(R.id.reply_add_menu);
        reply_emoji = (ImageView) contentView.findViewById(R.id.reply_emoji);
        reply_edit = (EditText) contentView.findViewById(R.id.reply_edit);
        reply_send = (TextView) contentView.findViewById(R.id.reply_send);
        reply_menu_container = (RelativeLayout) contentView.findViewById(R.id.reply_menu_container);
        reply_pic_rl = (LinearLayout) contentView.findViewById(R.id.reply_pic_rl);
        reply_pic = (ImageView) contentView.findViewById(R.id.reply_pic);
        reply_video_rl = (LinearLayout) contentView.findViewById(R.id.reply_video_rl);
        reply_video = (ImageView) contentView.findViewById(R.id.reply_video);
        reply_voice_rl = (LinearLayout) contentView.findViewById(R.id.reply_voice_rl);
        reply_voice = (ImageView) contentView.findViewById(R.id.reply_voice);
        reply_pic_notice = (TextView) contentView.findViewById(R.id.reply_pic_notice);
        reply_video_notice = (TextView) contentView.findViewById(R.id.reply_video_notice);
        reply_voice_notice = (TextView) contentView.findViewById(R.id.reply_voice_notice);

        voice_rl = (RelativeLayout) contentView.findViewById(R.id.voice_rl);
        voice_iv = (CommunityVoiceImageView) contentView.findViewById(R.id.voice_iv);
        voice_micro = (ImageView) contentView.findViewById(R.id.voice_micro);

        result_rl = (RelativeLayout) contentView.findViewById(R.id.result_rl);
        result_voice_rl = (RelativeLayout) contentView.findViewById(R.id.result_voice_rl);
        result_voice_left_rl = (RelativeLayout) contentView.findViewById(R.id.result_voice_left_rl);
        result_voice_left_iv = (ImageView) contentView.findViewById(R.id.result_voice_left_iv);
        result_voice_left_tv = (TextView) contentView.findViewById(R.id.result_voice_left_tv);
        result_voice_center_rl = (RelativeLayout) contentView.findViewById(R.id.result_voice_center_rl);
        result_voice_center_iv = (ImageView) contentView.findViewById(R.id.result_voice_center_iv);
        result_voice_center_tv = (TextView) contentView.findViewById(R.id.result_voice_center_tv);
        result_voice_right_rl = (RelativeLayout) contentView.findViewById(R.id.result_voice_right_rl);
        result_voice_right_iv = (ImageView) contentView.findViewById(R.id.result_voice_right_iv);
        result_voice_right_tv = (TextView) contentView.findViewById(R.id.result_voice_right_tv);
        result_video_rl = (RelativeLayout) contentView.findViewById(R.id.result_video_rl);
        video_item_iv_fl = (FrameLayout) contentView.findViewById(R.id.video_item_iv_fl);
        video_item_iv = (ImageView) contentView.findViewById(R.id.video_item_iv);
        video_item_delete = (ImageView) contentView.findViewById(R.id.video_item_delete);
        result_pic_rl = (RelativeLayout) contentView.findViewById(R.id.result_pic_rl);
        result_pic_gridview = (NoScrollGridView) contentView.findViewById(R.id.result_pic_gridview);

        emoji_add_tool = contentView.findViewById(R.id.emoji_add_tool);
        emoji_add_tool.setBackgroundColor(Color.parseColor("#fbfafa"));
    }

    /**
     * Registers every click, text and recorder listener. Each panel is opened through showView,
     * which keeps only one bottom panel visible at a time.
     */
    private void setLisener() {

        reply_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label takes the first colour whenever the box holds any character,
                // spaces included, and the second when it is empty.
                if (reply_edit.getText().toString().length() > 0) {
                    reply_send.setTextColor(0xff007aff);
                } else {
                    reply_send.setTextColor(0xff999999);
                }
            }

        });

        // Tapping this area hides the keyboard and leaves through goBack, which saves the draft
        // unless a submit happened.
        reply_click_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                goBack();
            }
        });

        // Closing the current panel when the text box is tapped prevents the keyboard and a panel
        // from being open at the same time.
        reply_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation();
                Util.setVisibility(currentView, View.GONE);
                Util.showSoftInput(v);
            }
        });

        reply_add_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                // A second tap while the menu is already the visible panel does nothing, so the
                // badge counts are not rebuilt.
                if (reply_menu_container == currentView && (reply_menu_container.getVisibility() == View.VISIBLE)) {
                    return;
                }
                showMenu();
            }
        });

        reply_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                if (emoji_add_tool == currentView && (emoji_add_tool.getVisibility() == View.VISIBLE)) {
                    return;
                }

                // The emoji helper is created on the first open and reused after that, keeping its
                // listener.
                if (mFaceHelper == null) {
                    mFaceHelper = new EmojiSelectFaceHelper(mContext, emoji_add_tool);
                    mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
                }

                showView(emoji_add_tool);
            }
        });
        reply_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The reply is only sent after MemberManager reports a verified member; when it
                // reports false, nothing happens here.
                MemberManager.checkIsVerify(mContext, new IGoNextListener() {
                    @Override
                    public void goNext(boolean isVer) {
                        if (isVer) {
                            onSubmmit();
                        }
                    }
                });

            }
        });

        reply_pic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideInput();
                // With pictures already chosen, the grid opens so more can be added or removed;
                // otherwise the camera or album choice appears directly.
                if (Bimp.drr.size() > 0) {
                    showView(result_pic_rl);
                } else {
                    showChoice();
                }
            }
        });

        reply_video_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideInput();
                // An attached video opens its preview. Otherwise an attached voice clip blocks
                // video with a tip, and only with neither attached does the camera and audio
                // permission request (code 18) lead to the video source dialog.
                if (!TextUtils.isEmpty(videoUrl)) {
                    Util.setVisibility(video_item_iv_fl, View.VISIBLE);
                    // video_filepath is filled by MySavePic in the background, so right after a
                    // pick it may still be empty and the preview then shows no thumbnail.
                    if (!TextUtils.isEmpty(video_filepath)) {
                        ImageLoaderUtil.loadingImg(mContext, new File(video_filepath), video_item_iv,
                                ImageLoaderUtil.loading_50);
                    }

                    showView(result_video_rl);
                } else {

                    if (!TextUtils.isEmpty(audioUrl)) {
                        CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_tip), 0);
                        return;
                    } else {
                        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                onUploadVideoAction();
                            }

                            @Override
                            public void permissionsDenied() {

                            }
                        });

                    }

                }

            }
        });
        // 删除视频
        video_item_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing both paths drops the video from the draft; showMenu then hides the
                // video badge because videoUrl is empty.
                videoUrl = "";
                video_filepath = "";
                showMenu();
            }
        });

        reply_voice_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideInput();
                String[] perms = PermissionUtil.getAudioPermission();
                // Needs the audio permission (request code 1). Once it is granted, an existing
                // clip shows its result panel with the saved duration, e.g. "65000" gives
                // getAudioTime(65); an attached video blocks recording with a tip; otherwise the
                // recorder panel opens.
                requestPermission(1, perms, new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        hasAudioPermission = true;
                        if (!TextUtils.isEmpty(audioUrl)) {
                            if (!TextUtils.isEmpty(duration)) {
                                try {
                                    result_voice_center_tv.setText(DataConvertUtil
                                            .getAudioTime(ConvertUtils.toLong(duration) / 1000));
                                } catch (NumberFormatException e) {
                                    result_voice_center_tv.setText("");
                                    e.printStackTrace();
                                }
                            }
                            showView(result_voice_rl);
                        } else if (!TextUtils.isEmpty(videoUrl)) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.comment_reply_tip), 0);
                            return;
                        } else {
                            showView(voice_rl);
                        }
                    }

                    @Override
                    public void permissionsDenied() {
                        hasAudioPermission = false;
                    }
                });
            }
        });

        // While recording, the microphone overlay appears and the record button shows the
        // recording image and spins with mRotateAnim.
        voice_iv.setOnStartListener(new CommunityVoiceImageView.OnStartListener() {

            @Override
            public void onStartRecord() {
                Util.setVisibility(voice_micro, View.VISIBLE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_recording));
                voice_iv.startAnimation(mRotateAnim);
            }
        });
        // Cancel and touch-up both undo the three start-of-recording changes: stop the spin, hide
        // the microphone and restore the idle image.
        voice_iv.setOnCancelListener(new CommunityVoiceImageView.OnCancelListener() {

            @Override
            public void onCancel() {
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));
            }
        });
        voice_iv.setOnTouchUpListener(new CommunityVoiceImageView.OnTouchUpListener() {

            @Override
            public void onTouchUp() {
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));
            }
        });
        // A finished recording becomes the draft's clip. Its path goes to audioUrl and its time to
        // duration, kept as a string so the voice button can rebuild the label later, before the
        // result panel opens.
        voice_iv.setOnFinishedRecordListener(new CommunityVoiceImageView.OnFinishedRecordListener() {

            @Override
            public void onFinishedRecord(String audioPath) {
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));
                audioUrl = audioPath;
                duration = "" + voice_iv.getRecordTime();
                result_voice_center_tv.setText(DataConvertUtil.getAudioTime(voice_iv.getRecordTime() / 1000));
                showView(result_voice_rl);
            }
        });
        // Returning true consumes the long press, so it does not trigger any other long-click
        // handling on this view.
        voice_iv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // isPlaying only drives the button look; playRecord then picks the service command from
        // state. On the first tap, isPlaying is false and state is empty, so the stop icon appears
        // and PLAY is sent.
        result_voice_left_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    renewPlaybtForPause();
                } else {
                    renewPlaybtForStart();
                }
                playRecord();

            }
        });

        // Deleting the clip first pauses any running playback, then resets the recorder visuals,
        // clears the stored path, duration and label, and goes back to the recorder panel.
        result_voice_right_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("play".equals(state) || "playing".equals(state)) {
                    handler.sendEmptyMessage(STOP);
                }
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));
                audioUrl = "";
                duration = "";
                result_voice_center_tv.setText("");
                renewVoiceIv();
                showView(voice_rl);
            }
        });

    }

    /**
     * Passes the system result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Stores the permissions and callback for the later result handlers. If everything is already
     * granted, the callback runs at once on the calling thread; otherwise the request code selects
     * the explanation text from PermissionConstant.
     */
    public void requestPermission(final int code, String[] permissions, PermissionUtil.IPermissionCallBack pCallBack) {
        this.permissions = permissions;
        permissionCallBack = pCallBack;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            pCallBack.permissionsGranted();
        } else {
            String tipInfo = PermissionConstant.getPermissionText(mContext, code);
            EasyPermissions.requestPermissions(this, tipInfo,
                    code, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The stored callback runs only when the granted list is as long as the requested array.
        // For example, when two permissions are asked for and one is granted, nothing runs here.
        if (perms != null && permissions.length == perms.size()) {
            permissionCallBack.permissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When a permission is permanently denied, the app settings dialog opens instead of the
        // callback; its return is handled at the top of onActivityResult.
        if (perms != null && perms.size() > 0 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setPermissionRequestCode(requestCode)
                    .build().show();
        } else {
            if (permissionCallBack != null) {
                permissionCallBack.permissionsDenied();
            }
        }
    }

    /**
     * Sets the playing look: isPlaying becomes true, the centre frame animation starts, and the
     * left button shows the stop image and the pause label.
     */
    private void renewPlaybtForStart() {
        isPlaying = true;
        startAnim();
        ThemeUtil.setImageResource(mContext, result_voice_left_iv, R.drawable.comment_reply_stop);
        voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_recording));
        result_voice_left_tv.setText(Util.getString(R.string.comment_reply_pause));
    }

    /**
     * Sets the idle look: isPlaying becomes false, the frame animation stops, and the left button
     * shows the play image and label.
     */
    private void renewPlaybtForPause() {
        isPlaying = false;
        stopAnimation();
        ThemeUtil.setImageResource(mContext, result_voice_left_iv, R.drawable.comment_reply_play);
        result_voice_left_tv.setText(Util.getString(R.string.comment_reply_play));
    }

    /**
     * Badges show the picture count or "1" for a video or clip. INVISIBLE rather than GONE keeps
     * each badge's space, so the margins set in initViewSize still line up.
     */
    private void showMenu() {
        if (Bimp.drr.size() > 0) {
            reply_pic_notice.setText(Bimp.drr.size() + "");
            Util.setVisibility(reply_pic_notice, View.VISIBLE);
        } else {
            Util.setVisibility(reply_pic_notice, View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            reply_video_notice.setText("1");
            Util.setVisibility(reply_video_notice, View.VISIBLE);
        } else {
            Util.setVisibility(reply_video_notice, View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            reply_voice_notice.setText("1");
            Util.setVisibility(reply_voice_notice, View.VISIBLE);
        } else {
            Util.setVisibility(reply_voice_notice, View.INVISIBLE);
        }
        showView(reply_menu_container);
    }

    /**
     * animation is created in initVoice; the null check covers calls made before that.
     */
    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Adds each entry of res as a 500 ms frame and loops; with the three drawables listed, one
     * cycle takes 1.5 s. The result is shown in the centre image of the voice result panel.
     */
    private void startAnim() {
        stopAnimation();
        for (int i = 0; i < res.length; i++) {
            animation.addFrame(ThemeUtil.getDrawable((res[i])), 500);
        }
        animation.setOneShot(false);
        result_voice_center_iv.setImageDrawable(animation);
        animation.start();
    }

    /**
     * Frame order for the playback animation; the last frame is the same drawable renewVoiceIv
     * shows at rest.
     */
    private int[] res = {R.drawable.comment_voice01, R.drawable.comment_voice02, R.drawable.comment_reply_recorded};

    /**
     * Returns the centre image to its static recorded state after playback stops or the clip is
     * deleted.
     */
    private void renewVoiceIv() {
        stopAnimation();
        ThemeUtil.setImageResource(mContext, result_voice_center_iv, R.drawable.comment_reply_recorded);
    }

    /**
     * Keeps the one-visible-panel rule: any running frame animation stops, the previous panel
     * hides, and the new view becomes currentView.
     */
    private void showView(View view) {
        stopAnimation();
        Util.setVisibility(currentView, View.GONE);
        Util.setVisibility(view, View.VISIBLE);
        currentView = view;
    }

    /**
     * The checks run in order: an empty reply, a submit in progress, then no network. Each one
     * shows a toast and returns before any state changes. For example, blank text with one picture
     * passes, because attachments make text optional.
     */
    private void onSubmmit() {
        // Trimming means text made only of spaces counts as empty when there is no attachment.
        content = reply_edit.getText().toString().trim();
        if (Bimp.drr.size() <= 0 && TextUtils.isEmpty(audioUrl) && TextUtils.isEmpty(videoUrl)) {
            hasAttachment = false;
            if (TextUtils.isEmpty(content)) {
                CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_write_sth), 0);
                return;
            }
        } else {
            hasAttachment = true;
        }

        if (isUploading) {
            CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_uploading), 0);
            return;
        }
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, getResources().getString(R.string.no_connection), 100);
            return;
        }
        isUploading = true;
        // submmit is set before the request starts, so a goBack from here on clears the draft
        // instead of saving it.
        submmit = true;
        upLoadDialog = showProgress(mContext, true);
        requestFirst();
    }

    /**
     * Shows and returns a MyProgressDialog in the community style; cancel decides whether the back
     * key can dismiss it.
     */
    protected Dialog showProgress(Context mContext, boolean cancel) {
        Dialog dialog = new MyProgressDialog(mContext, R.style.CommunityDialogStyle, true);
        dialog.setCancelable(cancel);
        ((MyProgressDialog) dialog).setMessage("请稍后...");
        dialog.show();
        return dialog;
    }

    /**
     * Records the "bbs_comment" credit action, then sends attachments through requestUpdate, or
     * for a plain text reply shows notice joined to copywriting_credit with a full-width comma,
     * e.g. "A" and "B" give "A，B". goBack runs in both cases and clears the draft once onSubmmit
     * has set submmit.
     */
    protected void doSth() {
        CCMemberCreditUtil.creditOpration("bbs_comment", null);
        if (hasAttachment) {
            requestUpdate();
        } else {
            String message = !TextUtils.isEmpty(this.notice) ? this.notice : "";
            if (!TextUtils.isEmpty(copywriting_credit)) {
                message = message + "，" + copywriting_credit;
            }
            CustomToast.showToast(mContext, message, 102);
            // Posts the refresh event under the "bbs_sign" key so the listening screen can reload.
            EventUtil.getInstance().post("bbs_sign", "EVENTBUS_ACTION_SUCCESS_REFRESH", "");
        }
        goBack();

    }

    /**
     * 图片的选择
     */
    protected void showChoice() {
        // Option 0 builds a timestamp file name under the capture folder, stores the full path in
        // imgPath for onActivityResult, and starts the camera. Option 1 opens the image selector
        // with the button colour and a limit of 10; its result is not handled here, and onResume
        // refreshes the grid instead. Both options show the grid at once.
        MMAlert.showAlert(mContext, Util.getString(R.string.choose_picture), getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0:
                                String savePath = ImageCaptureUtil.getPicSavePath(BaseApplication
                                        .getInstance());
                                String picName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(new Date()) + ".jpg";
                                imgPath = savePath + picName;
                                Intent cap_intent = ImageCaptureUtil.getCaptureIntent(mContext,
                                        savePath, picName);
                                startActivityForResult(cap_intent, IMAGE_CAPTURE_CODE);
                                showView(result_pic_rl);
                                break;
                            case 1:
                                //跳转相册
                                Bundle bundle = new Bundle();
                                bundle.putInt(CameraConfig.camera_button_color, buttonColor);
                                bundle.putInt(CameraConfig.camera_image_max_num, 10);
                                Go2Util.go2ImagesSelection(mContext, bundle);
                                showView(result_pic_rl);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void onUploadVideoAction() {
        MMAlert.showAlert(mContext, Util.getString(R.string.choose_video),
                getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0: // 摄像
                                try {
                                    // 调用系统
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_VIDEO_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    startActivityForResult(intent, VIDEO_CAPTURE_CODE);
                                } catch (Exception e) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_support_the_function), 100);
                                }
                                break;
                            case 1: // 相册

                                Intent openAlbumIntent = new Intent();
                                openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
                                openAlbumIntent.setType("video/*");
                                openAlbumIntent.putExtra("return-data", true);
                                openAlbumIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(openAlbumIntent,
                                        VIDEO_CODE);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * The settings-dialog return is handled first. After that, only successful results reach the
     * capture and picker branches.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from app settings: on RESULT_CANCELED the permissions from
        // PermissionUtil.getWebLocationPermission are checked again to choose the callback; on
        // RESULT_OK the denied callback runs.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (PermissionUtil.checkPermission(mContext, PermissionUtil.getWebLocationPermission())) {
                    permissionCallBack.permissionsGranted();
                } else {
                    permissionCallBack.permissionsDenied();
                }
                return;
            } else if (resultCode == Activity.RESULT_OK) {
                permissionCallBack.permissionsDenied();
                return;
            }
        }

        ContentResolver contentResolver = mContext.getContentResolver();
        // -1 is Activity.RESULT_OK; cancelled or failed pickers fall through with nothing changed.
        if (-1 == resultCode) {
            // Column 0 gives the media id used for thumbnails and column 1 the file path; the
            // branches below read them by these indices.
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA};
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    // The photo path saved before launching the camera joins the picture list, and
                    // the grid redraws to include it.
                    Bimp.drr.add(imgPath);
                    gridViewAdapter.update();
                    break;
                // The recorder returns a content Uri. Its id and path are read from the first
                // cursor row, and a MINI_KIND thumbnail is fetched by id. With no thumbnail, or on
                // any exception, videoUrl is reset so no video counts as attached.
                case VIDEO_CAPTURE_CODE:
                    // 视频录制完成
                    try {
                        if (data == null)
                            return;
                        Cursor videoCursor;
                        videoCursor = contentResolver.query(
                                data.getData(), projection, null,
                                null, null);
                        videoCursor.moveToFirst();
                        String videoID = videoCursor.getString(videoCursor
                                .getColumnIndex(projection[0]));
                        videoUrl = videoCursor.getString(videoCursor
                                .getColumnIndex(projection[1]));
                        videoCursor.close();

                        Bitmap videoBitmap = MediaStore.Video.Thumbnails.getThumbnail(
                                contentResolver, ConvertUtils.toLong(videoID),
                                MediaStore.Images.Thumbnails.MINI_KIND, null);
                        if (videoBitmap != null) {
                            new MySavePic().execute(videoBitmap);
                        } else {
                            videoUrl = "";
                        }
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, Util.getString(R.string.video_resources_error), 0);
                        videoUrl = "";
                    }

                    break;
                case VIDEO_CODE:
                    try {
                        if (data == null)
                            return;
                        Cursor videoCur;
                        Bitmap bitmap = null;
                        if (data.getData() != null
                                && data.getData().toString().startsWith("file:///")) {
                            videoUrl = data.getData().toString();
                            videoUrl = videoUrl.split("///")[1];
                            bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl,
                                    MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                        } else {
                            videoCur = contentResolver.query(
                                    data.getData(), projection, null, null, null);
                            String video_id = "";
                            // From API 19 on, the path comes from ImagePathUtil. The id comes from
                            // its getSelectionId, or, when that is empty, from the first cursor
                            // row; a null cursor shows the "file does not exist" toast and leaves.
                            if (mIsKitKat) {
                                // SDK版本不低于19
                                videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                video_id = ImagePathUtil.getSelectionId();
                                if (TextUtils.isEmpty(video_id)) {
                                    if (videoCur == null) {
                                        CustomToast.showToast(mContext,
                                                Util.getString(R.string.video_file_does_not_exist), 0);
                                        return;
                                    }
                                    videoCur.moveToFirst();
                                    video_id = videoCur.getString(videoCur
                                            .getColumnIndex(projection[0]));
                                    videoCur.close();
                                }
                            } else {
                                if (videoCur == null) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.video_file_does_not_exist), 0);
                                    return;
                                }
                                videoCur.moveToFirst();
                                video_id = videoCur.getString(videoCur
                                        .getColumnIndex(projection[0]));
                                videoUrl = videoCur.getString(videoCur
                                        .getColumnIndex(projection[1]));
                                videoCur.close();

                            }
                            // A known id gets the MINI_KIND thumbnail from MediaStore; without
                            // one, a MICRO_KIND thumbnail is built from the file path.
                            if (!TextUtils.isEmpty(video_id)) {
                                bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver,
                                        ConvertUtils.toLong(video_id),
                                        MediaStore.Images.Thumbnails.MINI_KIND, null);
                            } else {
                                bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl,
                                        MediaStore.Images.Thumbnails.MICRO_KIND);
                            }
                        }
                        // Only a non-null thumbnail keeps the video attached, and saving it
                        // happens off the main thread in MySavePic.
                        if (bitmap != null) {
                            new MySavePic().execute(bitmap);
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.video_file_does_not_exist), 0);
                            videoUrl = "";
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        videoUrl = "";
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 异步保存视频缩略图
    protected class MySavePic extends AsyncTask<Bitmap, String, String> {

        /**
         * The frame passed to execute; only the first argument is used.
         */
        Bitmap bitmap = null;

        /**
         * Names the file fileDir plus a yyyyMMddHHmmss timestamp plus ".jpg", then publishes that
         * path in video_filepath before writing, so the path is set even if the write fails. The
         * bitmap is written as JPEG at quality 100.
         */
        @Override
        protected String doInBackground(Bitmap... p) {

            bitmap = p[0];
            String filename = "";
            // 存储文件名称
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());
            String time = formatter.format(curDate);

            filename = fileDir + time + ".jpg";
            video_filepath = filename;
            File file = new File(filename);

            try {
                FileOutputStream fileOutputStream = new FileOutputStream(
                        file.getPath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                return "Handler Success";
            } catch (Exception e) {
                e.printStackTrace();
                return "Handler Fail";
            }
        }

        /**
         * Runs on the main thread after the save and shows the video panel with the thumbnail,
         * whether the save reported success or failure.
         */
        @Override
        protected void onPostExecute(String result) {
            showView(result_video_rl);
            ImageLoaderUtil.loadingImg(mContext, new File(video_filepath), video_item_iv,
                    ImageLoaderUtil.loading_50);
        }
    }

    /**
     * Shows one cell per path in Bimp.drr plus one extra cell, which holds the add tile while
     * fewer than 10 pictures are chosen.
     */
    private class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public GridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Just calls notifyDataSetChanged; callers use it after changing Bimp.drr.
         */
        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One more than the picture count, e.g. 3 pictures give 4 cells, and the cell at index
            // 3 is the add tile.
            return Bimp.drr.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses views through ViewHolder. Each new cell is a square 22.2% of Variable.WIDTH wide,
         * e.g. 239 px when the width is 1080, cropped to fill.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.community_replyedit_pic_item, parent, false);
                holder = new ViewHolder();
                holder.grid_item_image = (ImageView) convertView
                        .findViewById(R.id.grid_item_image);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (Variable.WIDTH * 0.222), (int) (Variable.WIDTH * 0.222));
                holder.grid_item_image.setLayoutParams(lp);
                holder.grid_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.grid_item_isselected = (ImageView) convertView
                        .findViewById(R.id.grid_item_isselected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Picture cells show the image file and its delete badge; the badge is turned back on
            // because recycled views may have hidden it.
            if (position < Bimp.drr.size() && position >= 0) {
                Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                Util.setVisibility(holder.grid_item_isselected, View.VISIBLE);
                ImageLoaderUtil.loadingImg(context, new File(Bimp.drr.get(position)), holder.grid_item_image, ImageLoaderUtil.loading_50);
            } else {
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
                // The add tile appears only in the last cell and only below 10 pictures; at 10
                // that cell's image is hidden.
                if (position == Bimp.drr.size() && Bimp.drr.size() < 10) {
                    Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                    ImageLoaderUtil.loadingImg(context, R.drawable.comment_reply_pic_add, holder.grid_item_image, R.drawable.comment_reply_pic_add);
                } else {
                    Util.setVisibility(holder.grid_item_image, View.GONE);
                }
            }
            // The listener is set again on every bind because recycled views would otherwise keep
            // an old position. Tapping it removes that picture and redraws.
            holder.grid_item_isselected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bimp.drr.remove(position);
                    gridViewAdapter.update();
                }
            });
            return convertView;
        }

        /**
         * Holds the cell's image and delete badge so that getView skips findViewById on recycled
         * views.
         */
        public class ViewHolder {
            public ImageView grid_item_image;
            public ImageView grid_item_isselected;
        }
    }

    /**
     * A tap on the last cell (the add tile) opens the source choice; a tap on any picture opens
     * the preview at that index.
     */
    private void initGridView() {
        gridViewAdapter = new GridViewAdapter(this);
        gridViewAdapter.update();
        result_pic_gridview.setAdapter(gridViewAdapter);

        result_pic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                if (position >= Bimp.drr.size()) {
                    showChoice();
                } else {
                    // 预览图片
                    Bundle bundle = new Bundle();
                    bundle.putInt(CameraConfig.camera_current_position, position);
                    Go2Util.go2ImagesPreview(mContext, bundle);
                }
            }
        });
    }

    /**
     * Colour passed to the image selector in showChoice; it is read once in onCreate.
     */
    abstract protected int getButtonColor();

    /**
     * Sends the reply. onSubmmit calls it after validation, after isUploading and submmit are set
     * and the progress dialog is shown.
     */
    abstract protected void requestFirst();

    /**
     * Called from doSth when the reply has attachments, just before goBack finishes the activity.
     */
    abstract protected void requestUpdate();

    /**
     * Creates the storage folder used for video thumbnails (fileDir) and for voice clips. The
     * recorder's file name is fixed once per activity, as the current millisecond time plus
     * ".aac". The rotation turns around the view's centre every 2 seconds at constant speed with
     * no end. The receivers registered here are released in onDestroy.
     */
    private void initVoice() {
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        dir = new File(StorageUtils.getPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir != null) {
            voice_iv.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac");
        }

        voice_iv.setRecordType(3);
        voice_iv.setShowDialog(false);
        voice_iv.setLongClickable(true);
        animation = new AnimationDrawable();
        mRotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        mRotateAnim.setDuration(2 * 1000);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        // -1 equals Animation.INFINITE, so the spin repeats until clearAnimation is called.
        mRotateAnim.setRepeatCount(-1);
        mRotateAnim.setFillAfter(true);
        registerReceiver();
    }

    /**
     * Every size is a fraction of Variable.WIDTH. For a width of 1080: menu icons 87 px, badges 43
     * px, option icons 181 px, record buttons 290 px and the video frame 993 px.
     */
    private void initViewSize() {

        int menu_padding = (int) (Variable.WIDTH * 0.08125);
        int menu_notice_padding = (int) (Variable.WIDTH * 0.04);
        int menu_length = (int) (Variable.WIDTH * 0.168);
        int voice_length = (int) (Variable.WIDTH * 0.269);
        int video_length = (int) (Variable.WIDTH * 0.92);

        RelativeLayout.LayoutParams menu_layout = (RelativeLayout.LayoutParams) reply_add_menu.getLayoutParams();
        menu_layout.width = menu_padding;
        menu_layout.height = menu_padding;
        reply_add_menu.setLayoutParams(menu_layout);

        menu_layout = (RelativeLayout.LayoutParams) reply_emoji.getLayoutParams();
        menu_layout.width = menu_padding;
        menu_layout.height = menu_padding;
        reply_emoji.setLayoutParams(menu_layout);

        LinearLayout.LayoutParams menu_layout2 = new LinearLayout.LayoutParams(menu_length, menu_length);
        reply_pic.setLayoutParams(menu_layout2);
        reply_pic_rl.getLayoutParams().width = menu_length;

        reply_video.setLayoutParams(menu_layout2);
        reply_video_rl.getLayoutParams().width = menu_length;

        reply_voice.setLayoutParams(menu_layout2);
        reply_voice_rl.getLayoutParams().width = menu_length;

        // Each badge's left margin adds one option width plus 28dp to the previous badge's margin.
        // Half the badge size is subtracted from the first and from the top margin, which offsets
        // every badge by that half.
        int pic_margin_left = menu_length + Util.dip2px(10) - menu_notice_padding / 2;
        int video_margin_left = menu_length + Util.dip2px(28) + pic_margin_left;
        int voice_margin_left = menu_length + Util.dip2px(28) + video_margin_left;
        int margin_top = Util.dip2px(25) - menu_notice_padding / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reply_pic_notice.getLayoutParams();
        params.width = menu_notice_padding;
        params.height = menu_notice_padding;
        params.setMargins(pic_margin_left, margin_top, 0, 0);
        reply_pic_notice.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) reply_video_notice.getLayoutParams();
        params.width = menu_notice_padding;
        params.height = menu_notice_padding;
        params.setMargins(video_margin_left, margin_top, 0, 0);
        reply_video_notice.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) reply_voice_notice.getLayoutParams();
        params.width = menu_notice_padding;
        params.height = menu_notice_padding;
        params.setMargins(voice_margin_left, margin_top, 0, 0);
        reply_voice_notice.setLayoutParams(params);

        RelativeLayout.LayoutParams recordButtonLayout = (RelativeLayout.LayoutParams) voice_iv.getLayoutParams();
        recordButtonLayout.height = voice_length;
        recordButtonLayout.width = voice_length;
        voice_iv.setLayoutParams(recordButtonLayout);

        recordButtonLayout = (RelativeLayout.LayoutParams) result_voice_center_iv.getLayoutParams();
        recordButtonLayout.height = voice_length;
        recordButtonLayout.width = voice_length;
        result_voice_center_iv.setLayoutParams(recordButtonLayout);

        // Integer maths multiplies before dividing to keep the microphone's 53:92 shape; a 290 px
        // button gives a 59 by 103 px image.
        int micro_width = voice_length * 53 / 258;
        int micro_height = voice_length * 92 / 258;

        voice_micro.getLayoutParams().height = micro_height;
        voice_micro.getLayoutParams().width = micro_width;

        video_item_iv_fl.getLayoutParams().width = video_length;
        // The video frame height is 9/16 of its width, e.g. 993 wide gives 558 high.
        video_item_iv_fl.getLayoutParams().height = video_length * 9 / 16;

        // The picture panel is tall enough for three rows of grid cells plus 20dp.
        int height = (int) (Variable.WIDTH * 0.222);
        result_pic_rl.getLayoutParams().height = height * 3 + Util.dip2px(20);
    }

    /**
     * The only exit path, used by the back key, the outside tap and doSth. It keeps the trimmed
     * text as the draft unless a submit happened, closes with no transition, and posts
     * "showCommentLayout" under this module's sign.
     */
    public void goBack() {
        stopAnimation();
        if (!submmit) {
            editContent = reply_edit.getText().toString().trim();
        } else {
            clearData();
        }
        finish();
        overridePendingTransition(0, 0);
        EventUtil.getInstance().post(sign, "showCommentLayout", null);
    }

    /**
     * Resets every static draft field and the picture container. Being static, it can be called
     * without an activity instance.
     */
    static void clearData() {
        editContent = "";
        videoUrl = "";
        video_filepath = "";
        audioUrl = "";
        duration = "";
        Bimp.clearContainer();
    }

    /**
     * The album selector and the preview are separate screens that may change Bimp.drr, so the
     * grid redraws when this screen returns while the grid is showing.
     */
    protected void onResume() {
        super.onResume();
        if (currentView == result_pic_rl) {
            gridViewAdapter.update();
        }
    }

    /**
     * Asks for the keyboard to be hidden when the window next gets focus, before the activity
     * stops.
     */
    protected void onStop() {
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onStop();
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * peekDecorView returns null before the window's decor exists, so nothing is hidden in that
     * case.
     */
    private void hideInput() {
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The back key leaves through goBack so the draft is handled. Returning true for every key
     * code means no key reaches the default Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return true;
    }

    // 让对话框全屏
    private void setFullScreen() {
        // Stretches the window to the full display width.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = ((Activity) mContext).getWindow().getAttributes();
        windowParams.width = display.getWidth();
        ((Activity) mContext).getWindow().setAttributes(windowParams);
    }

    /**
     * Passing false also stops AudioService, so playback does not continue after this screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(false);
        super.onDestroy();
    }

    /**
     * Tracks the play button's look only; the service's real state is held in state.
     */
    private boolean isPlaying;

    /**
     * Maps state to a command: empty sends PLAY, "play" or "playing" sends PAUSE, "pause" or
     * "stop" sends PLAYING, and any other value shows the choose-audio tip. For example, after a
     * pause the next tap resumes with PLAYING.
     */
    private void playRecord() {
        if (TextUtils.isEmpty(audioUrl)) {
            renewPlaybtForStart();
            CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_audio_not_exist), 100);
            return;
        }
        if (TextUtils.isEmpty(state)) {
            handler.sendEmptyMessage(PLAY);
        } else if ("play".equals(state) || "playing".equals(state)) {//播放和继续播放时停止
            handler.sendEmptyMessage(PAUSE);
        } else if ("pause".equals(state) || "stop".equals(state)) {//暂停和停止时开始播放
            handler.sendEmptyMessage(PLAYING);
        } else {
            renewPlaybtForStart();
            CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_choose_audio), 100);
        }
    }

    /**
     * Each message sends AudioService an intent with a state extra, plus the clip path for the two
     * play commands. state is updated right away instead of waiting for a broadcast, and later
     * broadcasts may overwrite it. STOP sends the same "pause" command as PAUSE.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY:
                    Intent playIntent = new Intent(mContext, AudioService.class);
                    playIntent.putExtra("state", "play");
                    playIntent.putExtra("url", audioUrl);
                    mContext.startService(playIntent);
                    state = "play";
                    break;
                case PLAYING:
                    Intent recoverIntent = new Intent(mContext, AudioService.class);
                    recoverIntent.putExtra("state", "playing");
                    recoverIntent.putExtra("url", audioUrl);
                    mContext.startService(recoverIntent);
                    state = "playing";
                    break;
                case PAUSE:
                    Intent pauseIntent = new Intent(mContext, AudioService.class);
                    pauseIntent.putExtra("state", "pause");
                    mContext.startService(pauseIntent);
                    state = "pause";
                    break;
                case STOP:
                    Intent stopIntent = new Intent(mContext, AudioService.class);
                    stopIntent.putExtra("state", "pause");
                    mContext.startService(stopIntent);
                    state = "pause";
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 声音播放完毕广播
     *
     **/
    private class CompleteBroadCastReceiver extends BroadcastReceiver {

        /**
         * Clearing state makes the next playRecord send PLAY, which starts the clip from the
         * beginning; the buttons and centre image return to idle.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            state = "";
            renewVoiceIv();
            renewPlaybtForPause();
        }
    }

    /**
     * 媒体播放状态广播
     *
     **/
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        /**
         * Copies the state extra and updates the button look: "pause" and "stop" reset to idle,
         * "playing" shows the playing look, and "play" leaves it unchanged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            state = intent.getStringExtra("state");
            if (state.equals("pause")) {
                renewVoiceIv();
                renewPlaybtForPause();
            }
            if (state.equals("playing")) {
                renewPlaybtForStart();
            }
            if (state.equals("stop")) {
                renewVoiceIv();
                renewPlaybtForPause();
            }

        }


    }

    /**
     * Both actions start with this app's package name and are registered with
     * LocalBroadcastManager, so they only receive broadcasts sent inside this process.
     */
    public void registerReceiver() {
        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, intentFilter);

        completeReceiver = new CompleteBroadCastReceiver();
        IntentFilter intentFilter1 = new IntentFilter(mContext.getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(completeReceiver, intentFilter1);


    }

    /**
     * 注销广播接收者<br>
     * 不需要继续播放时停止service
     *
     **/
    public void unregisterReceiver(boolean exit) {
        // Each receiver is unregistered only if it was created. With exit false the audio service
        // stops; with exit true it keeps running, and a tip appears when playback is active and
        // Wi-Fi is not.
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        }
        if (completeReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(completeReceiver);
        }
        if (!exit) {
            mContext.stopService(new Intent(mContext, AudioService.class));
        } else {
            //播放进行中的提示
            if (!Util.isWifiActive(mContext) && AudioService.playing) {
                CustomToast.showToast(mContext, mContext.getString(R.string.audio_playing_tip), 100);
            }
        }
    }
}
