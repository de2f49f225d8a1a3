/*
 * Runs the screen where a user composes a contribution: body text, up to nine photos kept in the
 * shared static list Bimp.drr, one video or audio clip whose thumbnail sits in videoList, an
 * optional location, and a category tag loaded from the server. Submitting runs as a chain of
 * steps: onSubmitAction validates, showDialog may collect a phone number, hasVerifyCode may show a
 * captcha dialog, and upLoadData posts a multipart form with progress. Network callbacks never
 * touch the UI themselves; each outcome is sent as a numbered Message to PostHandler, which calls
 * postSuccess, postProgress or postError. The isUploading flag blocks every attachment, tag and
 * submit action while a submission is in flight. Bimp and CameraConfig are cleared on exit so the
 * next editor starts empty.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.dialog.HGDialog;
import com.zenbefen.android.dialog.listener.OnCustomDialogBindListener;
import com.zenbefen.android.dialog.v2.CustomDialog;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.AudioRecordView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ContributePopupWindow;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as bundle, module_data, api_data, actionBar, mDataRequestUtil,
 * mSharedPreferenceService, sign, mHandler and requestPermission are not declared here and come
 * from BaseSimpleActivity.
 */
public class ModContributeStyle1EditActivity extends BaseSimpleActivity {
    private TextView contribute_title;

    private LinearLayout contribute_edit_operater_layout, contribute_detail_location_layout;
    private TextView contribute_detail_location;
    private ProgressBar contribute_send_location_loading_progress;
    private NoScrollGridView noScrollgridview;
    private RelativeLayout post_edit_function_footer_layout;
    private ImageView contribute_edit_camera_img, contribute_edit_video_img, contribute_edit_record_img;
    private RelativeLayout contribute_edit_record_ll;
    private EditText contribute_edit_content, contribute_verify_et;
    private ImageView contribute_verify_iv;
    private LinearLayout contribute_send_commit_layout;
    private RelativeLayout contribute_edit_main_layout;
    private TextView contribute_send_commit_but, contribute_send_title;
    private LinearLayout contribute_send_header_layout;
    private RelativeLayout contribute_send_title_layout;
    private ImageView send_arrow;
    private View viewline1;
    ScrollView post_edit_layout;
    private GridViewAdapter gridViewAdapter;
    private SelectAdapter selectAdapter;
    private View operateView;
    private PopupWindow moreOperatePop;
    private ImageView submitView;

    /**
     * tel is the number typed into the phone dialog and sent as "tel". sort_Id is the tag id
     * passed in the launch bundle under "id" and used only to preselect a tag. postContent is the
     * trimmed text captured at upload time and reused by the success report.
     */
    private String tel, sort_Id, postContent, contributeEditNavbarTitle, defaultHintText;
    protected String fileDir;
    /**
     * verifyCode first holds the captcha image string returned by the server, then is overwritten
     * with the code the user types. session_id pairs that captcha with the upload request.
     */
    private String admissionProtocolContent, admissionProtocolTitle, session_id, verifyCode;
    /**
     * sortId is the id of the selected tag, and onSubmitAction refuses to submit while it is
     * empty. is_file is that tag's minimum attachment count as a numeric string. isNeedPhoneNum
     * equal to "1" skips the phone dialog.
     */
    private String sortId, isNeedPhoneNum, is_file;
    protected File dir;
    /**
     * wordNum is the minimum text length for the selected tag; 0 turns the check off.
     */
    private int btnColor, wordNum;
    /**
     * picWidth is the square side in pixels of each attachment thumbnail in the grid.
     * video_max_time is the recording limit handed to the in-app camera.
     */
    private int screenHeight = 0, keyHeight = 0, picWidth, video_max_time;
    /**
     * Holds the thumbnail for the attached video or audio clip. The grid draws it at index
     * Bimp.drr.size(), after all photos.
     */
    private ArrayList<Bitmap> videoList = new ArrayList<>();
    /**
     * Kind of media attached: -1 none, 0 video (play overlay shown), 1 audio (overlay hidden).
     */
    private int currentVideoType = -1;
    private ContributeTagBean tagBean;
    /**
     * Becomes true only after a lookup yields a non-empty address. While it is true, tapping the
     * location chip offers to remove the location, and upLoadData sends "addr".
     */
    protected boolean location_is_add = false;
    /**
     * Sent as baidu_latitude and baidu_longitude. They stay empty until a lookup runs, and become
     * "0.0" when the lookup succeeds but no cached coordinates exist.
     */
    protected String latitude = "";
    protected String longitude = "";
    /**
     * File path of the attached video. A non-empty videoUrl or audioUrl blocks adding another
     * video or audio clip.
     */
    private String videoUrl = "";

    private String audioUrl = "";

    /**
     * Set once submission passes validation. postSuccess, postFail, postError and the captcha
     * cancel button reset it, and every attachment, tag and submit handler checks it first.
     */
    protected boolean isUploading = false;
    private int currentCount = 0;
    private UploadActionUtil uploadUtil;
    private PostHandler handler;
    /**
     * isNoFirst comes from the "showContributeProtocolTip" preference. When it is true, the
     * protocol dialog is never fetched, even if showReportingProtocol is on.
     */
    private boolean isNoFirst, showReportingProtocol;

    /**
     * Routes upload results to the activity. It is created in onCreate on the main thread, so its
     * no-argument Handler constructor binds to the main looper and handleMessage runs there. It
     * holds the activity only through a WeakReference, so a queued message does not keep a closed
     * screen alive.
     */
    private static class PostHandler extends Handler {
        private final WeakReference<ModContributeStyle1EditActivity> activityWeakReference;

        public PostHandler(ModContributeStyle1EditActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            if (activityWeakReference.get() == null) return;
            ModContributeStyle1EditActivity activity = activityWeakReference.get();
            // The message codes used with this handler: 0 means success (obj is a Bundle or null),
            // 1 means failure without text, 2 means progress (arg1), and 3 means error (obj is the
            // text to show).
            switch (msg.what) {
                case 0:
                    activity.postSuccess(msg);
                    break;
                case 1:
                    activity.postFail();
                    break;
                case 2:
                    activity.postProgress(msg);
                    break;
                case 3:
                    activity.postError(msg);
                    break;
            }
        }
    }

    /**
     * Ends a successful upload. A Bundle payload supplies the server id for the report and the
     * "score" for the credit animation. A null payload, which comes from sendEmptyMessage(0) on
     * the plain "msg" response, skips both the report and the animation.
     */
    private void postSuccess(Message msg) {
        currentCount = 0;
        showToast(R.string.upload_success);
        actionBar.hideProgress();
        if (msg.obj instanceof Bundle) {
            Bundle bundle = (Bundle) msg.obj;
            String id = bundle.getString("id");
            upLoadSuccessCallBack(bundle.getString("score"), "");
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.postContributeParams(id, "", postContent));
        } else {
            // A String payload is treated as the credit value, and the report is sent without an
            // id.
            if (msg.obj != null) {
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.postContributeParams("", "", postContent));
                String s1 = (String) msg.obj;
                upLoadSuccessCallBack(s1, "");
            }
        }
        isUploading = false;
        // Member credit is granted here only when the member system is on and the app config flag
        // commentPointsToReportApi is off (default "0").
        if (Variable.USE_XY_MEMBER &&
                !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//commentPointsToReportApi", "0"))) {
            CCMemberCreditUtil.creditOpration("contribute", null, false);

        }
        // Tells listeners registered under this screen's sign to refresh their lists, then closes
        // the editor.
        EventUtil.getInstance().post(sign, "refrshList", "success");
        finish();
    }

    /**
     * Resets progress and the upload flag so the user can retry; no text from the server is shown.
     */
    private void postFail() {
        currentCount = 0;
        showToast(R.string.upload_fail);
        actionBar.hideProgress(false);
        isUploading = false;
    }

    /**
     * arg1 carries the progress value forwarded from progressResponse in upLoadData.
     */
    private void postProgress(Message msg) {
        currentCount = msg.arg1;
        actionBar.setProgress(currentCount);
    }

    /**
     * Shows the text chosen by upLoadData (server ErrorText, ErrorCode, or the generic failure
     * string), then unlocks the form.
     */
    private void postError(Message msg) {
        currentCount = 0;
        if (msg.obj != null) {
            showToast((String) msg.obj);
        }
        actionBar.hideProgress(false);
        isUploading = false;
    }

    /**
     * The order of these calls matters. showDeviceAddr must be read before initViews uses it.
     * handler must exist before any request can answer. sort_Id must be set before getTagFromNet's
     * callback reaches initPopWindows. initParams must run before getProtocolContent reads its
     * flags. assignViews must come before initViews and setListener, which use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute1_send_layout);
        showDeviceAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocation", "0"));
        initActionBarProgressBar();
        handler = new PostHandler(this);
        sort_Id = bundle.getString("id");
        initParams();
        EventUtil.getInstance().register(this);
        assignViews();
        initViews();
        setListener();
        getProtocolContent();
        getTagFromNet();
    }

    /**
     * Receives the in-app camera's result when this activity is brought back with a new intent.
     * The recorded path is read from the shared CameraConfig.video_url, not from the intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoUrl = CameraConfig.video_url;
        // A clip larger than the selected tag's limit is discarded before any thumbnail is made.
        if (tip()) {
            videoUrl = "";
            return;
        }
        if (!Util.isEmpty(videoUrl)) {
            // Builds a 200x200 thumbnail on mHandler after 200 ms. When no frame can be extracted,
            // extractThumbnail receives null and returns null, so a black 200x200 RGB_565 bitmap
            // is drawn instead and the grid still gets a tile.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND), 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    if (bitmap != null) {
                        videoList.add(bitmap);
                    } else {
                        ColorDrawable cd = new ColorDrawable(Color.parseColor("#000000"));
                        Bitmap bitmap1 = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
                        cd.draw(new Canvas(bitmap1));
                        videoList.add(bitmap1);
                    }
                    // The count is recomputed before the grid refresh so the editor's minimum
                    // height and scroll position match the new tile.
                    CheckCurrentCount();
                    gridViewAdapter.update();
                }
            }, 200);
        }
    }

    /**
     * Looks up every view once and sets the page title. For English the module name is used alone;
     * otherwise a localized suffix is appended.
     */
    private void assignViews() {
        contribute_edit_main_layout = (RelativeLayout) findViewById(R.id.contribute_edit_main_layout);
        contribute_send_header_layout = (LinearLayout) findViewById(R.id.contribute_send_header_layout);
        contribute_send_title_layout = (RelativeLayout) findViewById(R.id.contribute_send_title_layout);
        send_arrow = (ImageView) findViewById(R.id.send_arrow);
        contribute_send_title = (TextView) findViewById(R.id.contribute_send_title);
        viewline1 = findViewById(R.id.viewline1);
        contribute_edit_content = (EditText) findViewById(R.id.contribute_edit_content);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        post_edit_function_footer_layout = (RelativeLayout) findViewById(R.id.post_edit_function_footer_layout);
        contribute_edit_operater_layout = (LinearLayout) findViewById(R.id.contribute_edit_operater_layout);
        contribute_detail_location_layout = (LinearLayout) findViewById(R.id.contribute_detail_location_layout);
        contribute_send_location_loading_progress = (ProgressBar) findViewById(R.id.contribute_send_location_loading_progress);
        contribute_detail_location = (TextView) findViewById(R.id.contribute_detail_location);
        contribute_edit_camera_img = (ImageView) findViewById(R.id.contribute_edit_camera_img);
        contribute_edit_video_img = (ImageView) findViewById(R.id.contribute_edit_video_img);
        contribute_edit_record_img = (ImageView) findViewById(R.id.contribute_edit_record_img);
        contribute_send_commit_layout = (LinearLayout) findViewById(R.id.contribute_send_commit_layout);
        contribute_send_commit_but = (TextView) findViewById(R.id.contribute_send_commit_but);
        contribute_edit_record_ll = (RelativeLayout) findViewById(R.id.contribute_edit_record_ll);
        post_edit_layout = (ScrollView) findViewById(R.id.post_edit_layout);
        contribute_title = (TextView) findViewById(R.id.contribute_title);

        if (TextUtils.equals("English", Variable.APP_LANGUAGE)) {
            contribute_title.setText(module_data.get("name"));
        } else {
            contribute_title.setText(module_data.get("name") + getResources().getString(R.string.contribute_theme));
        }
        defaultHintText = ConfigureUtils.getMultiValue(module_data, "attrs/defaultHint", "");
        setDefaultHintText();
        // The tag header row is shown unless the module sets contributeEditShowTag to false; both
        // the string default "1" and the boolean default are true.
        boolean showContributeEditShowTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/contributeEditShowTag", "1"), true);
        contribute_send_header_layout.setVisibility(showContributeEditShowTag ? View.VISIBLE : View.GONE);
    }

    /**
     * A configured defaultHint wins. Otherwise the hint is the contribute_edit_hint format string
     * filled with the module name. updateViewByTag also calls this when a tag has no brief of its
     * own.
     */
    private void setDefaultHintText() {
        if (!Util.isEmpty(defaultHintText)) {
            contribute_edit_content.setHint(defaultHintText);
        } else {
            contribute_edit_content.setHint(String.format(getResources().getString(R.string.contribute_edit_hint), module_data.get("name")));
        }
    }

    /**
     * The title is chosen in this order: the "title" passed in the launch bundle, then the
     * configured contributeEditNavbarTitle, then the contribute_to_contribute string. A check-mark
     * image is added as menu id 9, which onMenuClick treats as submit.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        String name = bundle.getString("title");
        contributeEditNavbarTitle = ConfigureUtils.getMultiValue(module_data, ContributeModuleData.contributeEditNavbarTitle, "");

        actionBar.setTitle(Util.isEmpty(name) ? Util.isEmpty(contributeEditNavbarTitle) ? getResources().getString(R.string.contribute_to_contribute) : contributeEditNavbarTitle : name);
        submitView = new ImageView(mContext);
        actionBar.setBackView(R.drawable.contribute1_nav_back_2x);
        ThemeUtil.setImageResource(submitView, R.drawable.contribute1_icon_sure);
        // The submit icon is 60x45 dp, with 9 dp top and bottom margins and a 10 dp right margin.
        LinearLayout.LayoutParams sumbitParam = new LinearLayout.LayoutParams(SizeUtils.dp2px(60), SizeUtils.dp2px(45));
        sumbitParam.setMargins(0, SizeUtils.dp2px(9), SizeUtils.dp2px(10), SizeUtils.dp2px(9));
        submitView.setLayoutParams(sumbitParam);
        actionBar.addMenu(9, submitView, false);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        switch (menuId) {
            case -2:
                goBack();
                clearCurrentPics();
                break;
            case 9:
                if (!Util.isEmpty(contribute_edit_content.getText().toString())) {
                    onSubmitAction();
                    Util.hideSoftInput(contribute_edit_content);
                }
                break;
        }
    }

    /**
     * Reads the per-module switches. The "showContributeProtocolTip" preference key is also handed
     * to the protocol dialog in showContributeProtocolTip, together with the preference service.
     * The recording limit falls back to 180 when the configured value is missing or not a number.
     */
    private void initParams() {
        showReportingProtocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showReportingProtocol", "0"), false);
        admissionProtocolTitle = ConfigureUtils.getMultiValue(module_data, "attrs/ContributeProtocolTitle", "");
        isNoFirst = ConvertUtils.toBoolean(mSharedPreferenceService.get("showContributeProtocolTip", ""));
        video_max_time = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.hotShotRecordTime, ""), 180);

    }

    /**
     * Fetches the protocol text only when the module enables it and the preference flag is not yet
     * set. The error listener is null, so a failed fetch simply shows no dialog.
     */
    private void getProtocolContent() {
        if (showReportingProtocol && !isNoFirst) {
            String url = ConfigureUtils.getUrl(api_data, "contribute_xieyi");
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // Responses that ValidateHelper rejects are dropped without showing the
                    // dialog.
                    if (!ValidateHelper.isValidData(mContext, result)) return;
                    showContributeProtocolTip(result);
                }
            }, null);
        }
    }

    /**
     * Shows the submission protocol dialog with the fetched text and a link to the full protocol.
     * Confirming does nothing more; cancelling finishes the activity, so a user who declines
     * cannot compose.
     */
    private void showContributeProtocolTip(String result) {
        admissionProtocolContent = ContributeJsonUtil.getProtocolContent(result);
        String contributeProtocolUrl = ConfigureUtils.getUrl(api_data, "contribute_protocol_all");
        DialogUtil.showAdmissionProtocolTipDialog(mContext, false, "showContributeProtocolTip", true, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
            }
        }, new DialogUtil.OnDialogCancleListener() {
            @Override
            public void cancel() {
                finish();
            }
        }, admissionProtocolTitle, admissionProtocolContent, mSharedPreferenceService, contributeProtocolUrl, sign);
    }

    /**
     * Pixel height reserved for the text editor before any attachment rows are subtracted.
     * initViews computes it from the screen height minus 200 dp, the action bar and the status
     * bar.
     */
    private int real_height = 0;
    private boolean showDeviceAddr = false;

    /**
     * Computes sizes, button styling, the audio button's visibility, the storage folder and the
     * attachment grid. It needs the views from assignViews and showDeviceAddr from onCreate.
     */
    private void initViews() {
        real_height = Variable.HEIGHT - Util.dip2px(200) - Util.dip2px(actionBar.getHeight()) - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity) mContext));
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;

        // Four thumbnails fit across the screen after 40 dp of padding. For example, a 1080 px
        // wide screen at density 3 gives (1080 - 120) / 4 = 240 px per thumbnail.
        picWidth = (Variable.WIDTH - Util.dip2px(40)) / 4;
        uploadUtil = new UploadActionUtil(ModContributeStyle1EditActivity.this);
        // The button color is the module's button_backgroundcolor, falling back to the app
        // colorScheme and then to white.
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));

        contribute_detail_location_layout.setVisibility(showDeviceAddr ? View.VISIBLE : View.GONE);
        contribute_detail_location_layout.setBackground(ContributeJsonUtil.getGradientDrawable(Color.parseColor("#f2f2f2"), Util.dip2px(15)));
        // The commit button's selector is built from a grey #f2f2f2 drawable and a btnColor
        // drawable, both with 5 dp corners.
        contribute_send_commit_but.setBackground(ThemeUtil.getButtonSelector(ThemeUtil.getDrawableOfSolide(Color.parseColor("#f2f2f2"), Util.dip2px(5)),
                ThemeUtil.getDrawableOfSolide(btnColor, Util.dip2px(5))));

        isNeedPhoneNum = ConfigureUtils.getMultiValue(module_data, ContributeModuleData.isNeedPhoneNum, "");

        // The record button is made visible only when showAudioButton is on (default "1"); it is
        // never hidden here.
        showAudioButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAudioButton", "1"));
        if (showAudioButton) {
            contribute_edit_record_ll.setVisibility(View.VISIBLE);
        }
        // Creates the app storage folder if needed; audio recordings are later written under the
        // same path.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A transparent selector keeps grid cells from showing a press highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewAdapter = new GridViewAdapter();
        noScrollgridview.setAdapter(gridViewAdapter);
    }

    /**
     * The grid is refreshed and recounted 300 ms after each resume. This picks up changes that
     * another screen made to the shared Bimp.drr while this one was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                gridViewAdapter.notifyDataSetChanged();
                checkImageListCount();
            }

        }, 300);
    }

    /**
     * Zeroes countnum before recounting so the total starts from photos plus media only.
     */
    private void checkImageListCount() {
        countnum = 0;
        CheckCurrentCount();
    }

    private boolean showAudioButton;
    private int countnum = 0;

    /**
     * countnum is the attachment total: photos in Bimp.drr plus thumbnails in videoList. For
     * example, 3 photos and 1 video give 4. The editor height is then adjusted to match.
     */
    private void CheckCurrentCount() {
        if (Bimp.drr != null && Bimp.drr.size() > 0) {
            countnum = Bimp.drr.size();
        }
        if (videoList != null && videoList.size() > 0) {
            countnum += videoList.size();
        }
        setRealContentHeight();
    }

    private int real_content_height;

    /**
     * Shrinks the editor's minimum height by one grid row per four attachments. One to four
     * attachments take one row, five to eight take two (plus 5 dp), and more than eight take three
     * (plus 10 dp). For example, a 1080 px screen at density 3 gives rows of (1080 - 162) / 4 =
     * 229 px, so six attachments remove 458 px plus 5 dp.
     */
    private void setRealContentHeight() {
        int height = (Variable.WIDTH - Util.dip2px(54)) / 4;
        if (countnum > 0) {
            if (countnum > 8) {
                real_content_height = real_height - height * 3 - Util.dip2px(10);
            } else if (countnum > 4) {
                real_content_height = real_height - height * 2 - Util.dip2px(5);
            } else {
                real_content_height = real_height - height;
            }
        } else {
            real_content_height = real_height;
        }
        contribute_edit_content.setMinHeight(real_content_height);
        // The scroll is posted so it runs after the new minimum height is laid out. It scrolls to
        // the bottom to reveal the grid when there are attachments, otherwise back to the top.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                if (countnum > 0) {
                    post_edit_layout.fullScroll(View.FOCUS_DOWN);
                } else {
                    post_edit_layout.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    /**
     * Builds the tag picker popup. getTagFromNet calls it only after a non-empty tag list has
     * loaded, so the tag header does nothing until then. The popup is a four-column RecyclerView
     * sized to the full screen, and it is shown below viewline1.
     */
    private void initPopWindows() {
        operateView = LayoutInflater.from(mContext).inflate(R.layout.contribute1_edit_pop_layout, null);
        LinearLayout calcel_layout = (LinearLayout) operateView.findViewById(R.id.contribute_pop_root_layout);
        RecyclerView choose_grid = (RecyclerView) operateView.findViewById(R.id.choose_plate_grid);

        selectAdapter = new SelectAdapter(mContext);
        choose_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        choose_grid.setAdapter(selectAdapter);
        choose_grid.addItemDecoration(new Contribute1temDecoration(10));//margin
        selectAdapter.clearData();
        selectAdapter.appendData(tagList);

        moreOperatePop = new ContributePopupWindow(operateView, Variable.WIDTH, Variable.HEIGHT, true);
        moreOperatePop.setContentView(operateView);
        moreOperatePop.setOutsideTouchable(true);
        moreOperatePop.setFocusable(true);

        // Touching the popup's root view closes it and resets the arrow. It returns false so the
        // touch still reaches other handlers.
        operateView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moreOperatePop != null && moreOperatePop.isShowing()) {
                    moreOperatePop.dismiss();
                }
                isSelect = false;
                ThemeUtil.setImageResource(send_arrow, R.drawable.contribute1_send_arrow_down);
                return false;
            }
        });

        // If the launch bundle named a tag id, the matching tag is preselected and its id, minimum
        // file count and minimum word count are applied. If nothing matches, no tag is selected
        // and submission is refused until the user picks one.
        if (!Util.isEmpty(sort_Id)) {
            for (int i = 0; i < tagList.size(); i++) {
                ContributeTagBean bean = tagList.get(i);
                if (bean != null && TextUtils.equals(sort_Id, bean.getDataId())) {
                    tagBean = bean;
                    sortId = bean.getDataId();
                    is_file = bean.getIs_file();
                    wordNum = ConvertUtils.toInt(bean.getWord_num());
                    updateViewByTag(tagBean);

                    if (selectAdapter == null) return;
                    selectAdapter.setSelectedItem(i);
                    city_cur_position = i;
                    break;
                }
            }
        } else {
            // Without a requested id, the first tag is selected. tagList is known to be non-empty
            // here because getTagFromNet checks its size first.
            if (tagList.get(0) != null) {
                tagBean = tagList.get(0);
                sortId = tagList.get(0).getDataId();
                is_file = tagList.get(0).getIs_file();
                wordNum = ConvertUtils.toInt(tagList.get(0).getWord_num());
                updateViewByTag(tagBean);

                if (selectAdapter == null) return;
                selectAdapter.setSelectedItem(0);
                city_cur_position = 0;
            }
        }
    }

    /**
     * Applies a tag to the header and editor. The tag name goes into the header, a non-empty
     * clew_title replaces the page title, and the tag's brief becomes the hint, falling back to
     * setDefaultHintText.
     */
    private void updateViewByTag(ContributeTagBean bean) {
        if (bean == null) {
            return;
        }
        contribute_send_title.setText(bean.getName());

        if (!Util.isEmpty(bean.getClew_title())) {
            contribute_title.setText(bean.getClew_title());
        }

        if (!Util.isEmpty(bean.getBrief())) {
            contribute_edit_content.setHint(bean.getBrief());
        } else {
            setDefaultHintText();
        }
    }

    /**
     * Wires the photo, location, video, record, commit and tag header controls, plus the watcher
     * that switches the submit icon.
     */
    private void setListener() {
        contribute_edit_camera_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                // Photos are capped at nine; the tenth tap only shows a tip.
                if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                    showToast(getResources().getString(R.string.contribute_upload_tip), 0);
                    return;
                }
                // Request code 0 asks for camera permission. UploadActionUtil then supplies the
                // intent and request code, and the captured photo comes back through
                // onActivityResult.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        uploadUtil.onUploadImageAction(new UploadActionUtil.OnUploadActionListener() {
                            @Override
                            public void onUploadAction(String path, Intent it, int requestCode, Boolean isCamera) {
                                startActivityForResult(it, requestCode);
                            }
                        }, false);
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });
            }
        });
        contribute_detail_location_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onGetLocation();
            }
        });
        contribute_edit_video_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                // Only one clip is allowed: video and audio both need videoUrl and audioUrl to be
                // empty. Request code 18 asks for camera and audio permission before loadVideo.
                if (Util.isEmpty(videoUrl) && Util.isEmpty(audioUrl)) {
                    requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            loadVideo();
                        }

                        @Override
                        public void permissionsDenied() {
                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.comment_reply_tip), 0);
                }
            }
        });
        contribute_edit_record_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                // Request code 1 asks for audio permission. The recording is saved as an .amr file
                // named with the current time in milliseconds, inside the app storage folder.
                if (Util.isEmpty(videoUrl) && Util.isEmpty(audioUrl)) {
                    requestPermission(1, PermissionUtil.getAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            AudioRecordView audioRecordView = new AudioRecordView(mContext);
                            dir = new File(StorageUtils.getPath(mContext));
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            if (dir != null) {
                                audioRecordView.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".amr");
                            }

                            final Dialog dialog = MMAlert.showAudioAlert(mActivity, audioRecordView, true, -2, -2);
                            audioRecordView.setOnFinishedRecordListener(new AudioRecordView.OnFinishedRecordListener() {
                                @Override
                                public void onFinishedRecord(String audioPath) {
                                    // A finished recording becomes the media attachment: the path
                                    // goes into audioUrl, a fixed audio icon becomes the tile, and
                                    // the type becomes 1. The grid and count are refreshed
                                    // afterwards.
                                    audioUrl = audioPath;
                                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_2x);
                                    currentVideoType = 1;
                                    videoList.add(bitmap);
                                    CheckCurrentCount();
                                    gridViewAdapter.update();
                                }

                                @Override
                                public void goFinish() {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void permissionsDenied() {
                            showToast(ResourceUtils.getString(R.string.permission_camera_audio));
                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.comment_reply_tip), 0);
                }
            }
        });
        contribute_send_commit_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onSubmitAction();
            }
        });
        // Toggles the tag popup, tracking its state in isSelect and flipping the arrow icon. The
        // popup opens only when tags have loaded, and the keyboard is hidden so it is not covered.
        contribute_send_title_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                if (isSelect) {
                    isSelect = false;
                    if (moreOperatePop != null && moreOperatePop.isShowing()) {
                        moreOperatePop.dismiss();
                    }
                    ThemeUtil.setImageResource(send_arrow, R.drawable.contribute1_send_arrow_down);
                } else {
                    isSelect = true;
                    if (tagList != null && tagList.size() > 0) {
                        moreOperatePop.showAsDropDown(viewline1);
                        Util.hideSoftInput(contribute_edit_content);
                        ThemeUtil.setImageResource(send_arrow, R.drawable.contribute1_send_arrow_up);
                    }
                }
            }
        });

        contribute_edit_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit icon shows its active image only when the text has non-whitespace
                // content. The icon is cosmetic; onMenuClick does its own emptiness check.
                if (s.length() == 0 || s.toString().trim().equals("")) {
                    if (submitView != null)
                        ThemeUtil.setImageResource(submitView, R.drawable.contribute1_icon_sure);
                } else {
                    if (submitView != null)
                        ThemeUtil.setImageResource(submitView, R.drawable.contribute1_icon_sure_pressed);
                }
            }
        });
    }

    /**
     * Toggles the attached location. If one is attached, a confirm dialog clears the coordinates
     * and restores the placeholder text. Otherwise, with a network connection, it shows a spinner
     * and starts a location lookup.
     */
    private void onGetLocation() {
        if (location_is_add) {
            MMAlert.showAlert(mContext, null, getResources().getString(R.string.delete_location), getResources().getString(R.string.app_tip),
                    null, null, new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String str) {
                            latitude = "";
                            longitude = "";
                            contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                            location_is_add = false;
                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }
                    }, true);

        } else {
            if (!Util.isConnected()) {
                showToast(getResources().getString(R.string.no_connection), 0);
                return;
            }
            contribute_send_location_loading_progress.setVisibility(View.VISIBLE);
            contribute_detail_location.setVisibility(View.GONE);
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {

                @Override
                public void onReceiveLocationSuccess(BDLocation synchronousLocation) {
                    contribute_send_location_loading_progress.setVisibility(View.GONE);
                    contribute_detail_location.setVisibility(View.VISIBLE);
                    //获取已经定位过的位置数据
                    if (!Util.isEmpty(Variable.LAT) && !Util.isEmpty(Variable.LNG)) {
                        latitude = Variable.LAT;
                        longitude = Variable.LNG;
                        if (!Util.isEmpty(Variable.LOCATION_ADDRESS)) {
                            contribute_detail_location.setText(Variable.LOCATION_ADDRESS);
                            location_is_add = true;
                        }
                    } else {
                        latitude = "0.0";
                        longitude = "0.0";
                    }
                }

                @Override
                public void onReceiveLocationFail() {
                    // On failure the spinner is hidden and the placeholder text restored; latitude
                    // and longitude keep whatever they held before.
                    contribute_send_location_loading_progress.setVisibility(View.GONE);
                    contribute_detail_location.setVisibility(View.VISIBLE);
                    contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                }
            });
        }
    }

    /**
     * Runs the checks before anything is sent, in order: no upload in progress, a tag chosen,
     * enough attachments, and enough words. Then it either asks for a phone number or goes
     * straight to the captcha check.
     */
    private void onSubmitAction() {
        if (isUploading) {
            showToast(getResources().getString(R.string.comment_reply_uploading), 0);
            return;
        }
        if (Util.isEmpty(sortId)) {
            showToast(getResources().getString(R.string.contribute_choose_theme), 0);
            return;
        }
        // is_file must be numeric when present, since Integer.parseInt is applied directly. For
        // example, is_file "1" with countnum 0 stops submission with the choose-file toast.
        if (!Util.isEmpty(is_file)) {
            int count = Integer.parseInt(is_file);
            if (countnum < count) {
                showToast(getResources().getString(R.string.contribute_choose_file), 0);
                return;
            }
        }

        String content_temp = contribute_edit_content.getText().toString();
        // The minimum length applies only to non-empty text. For example, wordNum 10 with a
        // six-character text shows the minimum-count toast, while an empty text passes this check.
        if (wordNum > 0 && !Util.isEmpty(content_temp)) {
            if (content_temp.length() < wordNum) {
                showToast("该栏目所发布的最少字数为" + wordNum, 0);
                return;
            }
        }

        // When isNeedPhoneNum is anything other than "1", the phone dialog runs first and sets
        // isUploading itself once a valid number is entered. When it is "1", the upload flag is
        // set and the captcha check starts at once.
        if (!TextUtils.equals(isNeedPhoneNum, "1")) {
            showDialog();
        } else {
            Util.hideSoftInput(contribute_edit_content);
            isUploading = true;
            hasVerifyCode();
        }
    }

    /**
     * Returns true, after showing a toast, when the attached video exceeds the selected tag's
     * limit_size. The comparison uses the value from ContributeJsonUtil.getFileOrFilesSize.
     * Without a video, a tag or a limit it returns false. The toast uses the tag's limit_size_clew
     * text when present, otherwise a fixed message.
     */
    private boolean tip() {
        if (!Util.isEmpty(videoUrl)) {
            if (tagBean != null && !Util.isEmpty(tagBean.getLimit_size())) {
                double limit_size = ConvertUtils.toDouble(tagBean.getLimit_size());
                if (ContributeJsonUtil.getFileOrFilesSize(videoUrl) > limit_size) {
                    if (!Util.isEmpty(tagBean.getLimit_size_clew())) {
                        CustomToast.showToast(mContext, tagBean.getLimit_size_clew());
                    } else {
                        CustomToast.showToast(mContext, "视频过大");
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks for a phone number. The field is prefilled from Variable.SETTING_USER_MOBILE, or else
     * from the preference stored under the current user id.
     */
    protected void showDialog() {
        MMAlert.showInputDialog(mContext, ImageUtils.getBitMapFromResource(mContext, R.drawable.dialog_mobile_2x), getResources().getString(R.string.input_mobile),
                0, new MMAlert.OnDialogClick() {
                    @Override
                    public void onClickPreListener(EditText editText) {
                        if (!Util.isEmpty(Variable.SETTING_USER_MOBILE)) {
                            editText.setText(Variable.SETTING_USER_MOBILE);
                            editText.setSelection(Variable.SETTING_USER_MOBILE.length());
                        } else {
                            if (!Util.isEmpty(Variable.SETTING_USER_ID)) {
                                String mobile = mSharedPreferenceService.get(Variable.SETTING_USER_ID, "");
                                if (!Util.isEmpty(mobile)) {
                                    editText.setText(mobile);
                                    editText.setSelection(mobile.length());
                                }
                            }
                        }
                    }

                    @Override
                    public void onOkListener(String str) {
                        // A valid number is remembered under the user id for next time, then the
                        // captcha check starts and the form locks. An invalid number only shows a
                        // toast and leaves the form unlocked.
                        tel = str;
                        if (isMobileNO(str)) {
                            if (!Util.isEmpty(Variable.SETTING_USER_ID)) {
                                mSharedPreferenceService.put(Variable.SETTING_USER_ID, str);
                            }
                            Util.hideSoftInput(contribute_edit_content);

                            hasVerifyCode();

                            isUploading = true;
                        } else {
                            showToast(getResources().getString(R.string.input_right_mobile), 0);
                        }
                    }

                    @Override
                    public void onCancelListener(EditText editText) {
                        Util.hideSoftInput(editText);
                    }
                });
    }

    /**
     * Returns false for an empty string and otherwise defers to CheckUtil.checkPHONE.
     */
    protected boolean isMobileNO(String mobiles) {
        if (Util.isEmpty(mobiles)) {
            return false;
        }
        return CheckUtil.checkPHONE(mobiles);
    }

    /**
     * Builds the multipart form and posts it. Every outcome is delivered to PostHandler as a
     * Message, never applied to views directly.
     */
    private void upLoadData() {
        currentCount = 0;
        HashMap<String, Object> map = new HashMap<>();
        String hotshotPath = "";
        // The video and the audio clip share the "videofile" key. The audio put comes later, so it
        // would replace a video if both paths were set.
        if (!Util.isEmpty(videoUrl)) {
            hotshotPath = videoUrl;
            map.put("videofile", new File(hotshotPath));
        }
        // Photos are keyed by their index in Bimp.drr. An empty entry is skipped, leaving a gap:
        // for example photos[0] and photos[2] with no photos[1].
        for (int i = 0; i < Bimp.drr.size(); i++) {
            String Str = Bimp.drr.get(i);
            if (!Util.isEmpty(Str)) {
                map.put("photos[" + i + "]", new File(Str));
            }
        }
        if (!Util.isEmpty(audioUrl)) {
            map.put("videofile", new File(audioUrl));
        }
        String url = ConfigureUtils.getUrl(api_data, "contribute");
        postContent = contribute_edit_content.getText().toString().trim();
        map.put("content", postContent);
        // A missing tag is sent as "0" and a missing phone as an empty string. session_id and
        // verify_code may be null when no captcha was required.
        map.put("sort_id", Util.isEmpty(sortId) ? "0" : sortId);

        map.put("tel", Util.isEmpty(tel) ? "" : tel);

        map.put("baidu_latitude", latitude);
        map.put("baidu_longitude", longitude);

        map.put("session_id", session_id);
        map.put("verify_code", verifyCode);
        if (location_is_add) {
            map.put("addr", Variable.LOCATION_ADDRESS);
        }

        mDataRequestUtil.postWithProgress(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // Four response shapes are handled. A JSON array uses its first object. An object
                // with ErrorCode and ErrorText is an error. Another object carrying "msg" is
                // success or failure. Anything else is a failure. A JSONException also becomes a
                // failure message, so the form is always unlocked.
                try {
                    if (!Util.isEmpty(result) && result.contains("[{")) {
                        JSONArray jsonArray = new JSONArray(result);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String id = JsonUtil.parseJsonBykey(jsonObject, "id");
                        String msg = JsonUtil.parseJsonBykey(jsonObject, "msg");
                        String score = JsonUtil.parseJsonBykey(jsonObject, "copywriting_credit");
                        // In the array shape, the upload counts as successful when msg equals the
                        // server's fixed success text or, failing that, when an id came back. Both
                        // cases send the id and the copywriting_credit score.
                        if (msg.equals("提交成功")) {
                            Message ms = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("score", score);
                            ms.obj = bundle;
                            ms.what = 0;
                            handler.sendMessage(ms);
                        } else {
                            if (!Util.isEmpty(id)) {
                                Message ms = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("score", score);
                                ms.obj = bundle;
                                ms.what = 0;
                                handler.sendMessage(ms);
                            } else {
                                Message ms = new Message();
                                String fail = getString(R.string.upload_fail);
                                ms.obj = fail;
                                ms.what = 3;
                                handler.sendMessage(ms);
                            }

                        }

                    } else if (!Util.isEmpty(result) && result.contains("ErrorCode") && result.contains("ErrorText")) {
                        JSONObject jsonObject = new JSONObject(result);
                        String errTxt = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                        String errCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                        Message ms = new Message();
                        // ErrorText is preferred over ErrorCode. Values that are empty, the word
                        // null, or two quote characters are skipped, and the generic failure
                        // string is the last resort.
                        if (!Util.isEmpty(errTxt) && !errTxt.equalsIgnoreCase("null") && !errTxt.equals("\"\"")) {
                            ms.obj = errTxt;
                        } else if (!Util.isEmpty(errCode) && !errCode.equalsIgnoreCase("null") && !errCode.equals("\"\"")) {
                            ms.obj = errCode;
                        } else {
                            ms.obj = getString(R.string.upload_fail);
                        }

                        ms.what = 3;
                        handler.sendMessage(ms);
                    } else if (!Util.isEmpty(result) && result.contains("msg")) {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = JsonUtil.parseJsonBykey(jsonObject, "msg");
                        if (msg.equals("提交成功")) {
                            // The plain-object success carries no id or score, so postSuccess
                            // skips the report and the credit animation.
                            handler.sendEmptyMessage(0);
                        } else {
                            Message ms = new Message();
                            String fail = getString(R.string.upload_fail);
                            ms.obj = fail;
                            ms.what = 3;
                            handler.sendMessage(ms);
                        }
                    } else {
                        Message ms = new Message();
                        String fail = getString(R.string.upload_fail);
                        ms.obj = fail;
                        ms.what = 3;
                        handler.sendMessage(ms);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message ms = new Message();
                    String fail = getString(R.string.upload_fail);
                    ms.obj = fail;
                    ms.what = 3;
                    handler.sendMessage(ms);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String result) {
                Message ms = new Message();
                String fail = getString(R.string.upload_fail);
                ms.obj = fail;
                ms.what = 3;
                handler.sendMessage(ms);
            }
        }, new HGLNet.ProgressResponseListener() {

            // Each progress tick is posted as code 2 with the value in arg1.
            @Override
            public void progressResponse(int progress) {
                Message ms = new Message();
                ms.what = 2;
                ms.arg1 = progress;
                handler.sendMessage(ms);
            }
        }, map);
    }

    /**
     * The credit animation is shown only for a meaningful value: empty, "false" and "0" are all
     * skipped. For example, "5" animates and "0" does not.
     */
    protected void upLoadSuccessCallBack(String contributeCreditValue, String checkCreditValue) {
        if (!Util.isEmpty(contributeCreditValue) && !TextUtils.equals("false", contributeCreditValue) && !TextUtils.equals("0", contributeCreditValue)) {
            ShareCallBack.showScoreAnimofCenterText(mContext, contributeCreditValue, "", 0, true);
        }
    }

    /**
     * Stays null until the tag request succeeds and parses. The tag header and popup check it
     * before use.
     */
    private ArrayList<ContributeTagBean> tagList;

    /**
     * Loads the tag list and caches the raw response in fdb under its URL. The popup is built only
     * for a non-empty list. Parse errors are only printed, which leaves no popup and no selected
     * tag, so onSubmitAction will ask the user to choose a theme.
     */
    private void getTagFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "contribute_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    Util.save(fdb, DBAppBean.class, result, url);
                    try {
                        tagList = ContributeJsonUtil.getSubmitTag(result);
                        if (tagList != null && tagList.size() > 0) {
                            initPopWindows();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMsg) {
                // A failed request shows a connection error when the device is online and a
                // no-connection message when it is offline.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });

    }

    /**
     * Clears the shared photo and camera containers so the next editor starts empty, and
     * unregisters from EventUtil.
     */
    @Override
    protected void onDestroy() {
        clearCurrentPics();
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Back clears the shared containers and leaves through goBackFI_SR. The method returns true
     * for every key code, so no key event reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearCurrentPics();
            goBackFI_SR();
        }
        return true;
    }

    /**
     * Empties the static Bimp and CameraConfig containers and hides the keyboard. Anything else
     * reading them afterwards sees no attachments.
     */
    public void clearCurrentPics() {
        Bimp.clearContainer();
        CameraConfig.cleanContainer();
        Util.hideSoftInput(contribute_edit_content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (Activity.RESULT_OK == resultCode) {
            // UploadActionUtil turns the result into one of three callbacks. A video is
            // size-checked, gets its thumbnail and type 0, and refreshes the grid. An audio file
            // gets the fixed icon and type 1. A camera photo is appended to Bimp.drr; images
            // picked from the gallery are not added here.
            uploadUtil.onUploadResult(requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {
                @Override
                public void onSaveVideoResult(String videoPath, Bitmap bitmap, Boolean isCamera) {
                    videoUrl = videoPath;
                    if (tip()) {
                        videoUrl = "";
                        return;
                    }
                    if (bitmap != null) {
                        videoList.add(bitmap);
                    }
                    currentVideoType = 0;
                    gridViewAdapter.update();
                    contribute_edit_record_img.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSaveRecordResult(String videoPath, Bitmap bitmap) {
                    audioUrl = videoPath;
                    contribute_edit_record_img.setVisibility(View.VISIBLE);
                    Bitmap bitmapRecord = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_2x);
                    currentVideoType = 1;
                    videoList.add(bitmapRecord);
                }

                @Override
                public void onSaveImageResult(String imgurl, Bitmap bitmap, Boolean isFromSelect) {
                    if (!isFromSelect) {
                        Bimp.drr.add(imgurl);
                        gridViewAdapter.update();
                    }
                }
            });
        }
    }


    //根据选择的item的字数来重新设置内容文本大小
    private void refitText(TextView textView, String text, int textWidth, float defaultTextSize) {
        // Shrinks the text size one pixel at a time until the text fits textWidth. It first
        // measures with getTextBounds, then with measureText. For example, a default of 30 and
        // text that is 10 px too wide end at whatever smaller size first fits. The result is
        // applied in pixels, and nothing happens when the width or size is not positive.
        if (textWidth > 0 && defaultTextSize > 0) {
            float trySize = defaultTextSize;
            Paint paint = new Paint();
            paint.set(textView.getPaint());
            float[] widths = new float[text.length()];
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            int width = rect.width();
            while (width > textWidth) {
                trySize = trySize - 1;
                paint.setTextSize(trySize);
                width = (int) paint.measureText(text);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    /**
     * UploadActionUtil decides between two routes. One starts an intent for a result, which
     * returns through onActivityResult. The other opens the in-app camera through Go2Util.goCamera
     * with this screen's sign and video_max_time.
     */
    public void loadVideo() {
        uploadUtil.onUploadVideoAction(new UploadActionUtil.OnUploadActionListener() {
            @Override
            public void onUploadAction(String path, Intent it, int requestCode, Boolean isCamera) {
                startActivityForResult(it, requestCode);
            }
        }, new UploadActionUtil.VideoUploadListener() {
            @Override
            public void videoUpload() {
                Go2Util.goCamera(mContext, sign, 0, video_max_time, 0, false, true, false, 1, false, "ModContributeStyle1Edit", true, true, true);
            }
        });
    }

    /**
     * Asks the server whether a captcha is needed. It is needed when config[0].is_verifycode is
     * "1"; code[0] then supplies the image and session id, and the captcha dialog is shown. Any
     * other answer, an empty body or a network error goes straight to upLoadData.
     */
    private void hasVerifyCode() {
        String url = ConfigureUtils.getUrl(api_data, "contribute_verifycode");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (!Util.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray configArray = jsonObject.optJSONArray("config");
                        String is_verifyCode = "";
                        if (configArray != null && configArray.length() > 0) {
                            is_verifyCode = configArray.optJSONObject(0).optString("is_verifycode");
                        }
                        if ("1".equals(is_verifyCode)) {
                            JSONArray codeArray = jsonObject.optJSONArray("code");
                            if (codeArray != null && codeArray.length() > 0) {
                                verifyCode = codeArray.optJSONObject(0).optString("img");
                                session_id = codeArray.optJSONObject(0).optString("session_id");
                            }
                            showVerifyDialog();
                        } else {
                            upLoadData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    upLoadData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                upLoadData();
            }
        }, null);
    }

    /**
     * Shows the captcha image decoded from verifyCode. Confirming with a non-empty entry replaces
     * verifyCode with the typed text and uploads. Cancelling unlocks the form without sending
     * anything.
     */
    private void showVerifyDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contribute1_verify_dialog, null);
        contribute_verify_et = (EditText) view.findViewById(R.id.contribute_verify_et);
        contribute_verify_iv = (ImageView) view.findViewById(R.id.contribute1_verify_iv);
        contribute_verify_iv.setImageBitmap(StringToBitmap(verifyCode));

        HGDialog.showCustomDialog(mContext, view, new OnCustomDialogBindListener() {
            @Override
            public void onBind(final CustomDialog customDialog, View view) {
                View contribute_verify_confirm_bt = view.findViewById(R.id.contribute_verify_confirm_bt);
                contribute_verify_confirm_bt.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        verifyCode = contribute_verify_et.getText().toString();
                        if (verifyCode != null && verifyCode.length() > 0) {
                            customDialog.doDismiss();
                            upLoadData();
                        } else {
                            showToast(ResourceUtils.getString(R.string.contribute1_verify_empty));
                        }
                    }
                });
                View contribute_verify_cancle_bt = view.findViewById(R.id.contribute_verify_cancle_bt);
                contribute_verify_cancle_bt.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        isUploading = false;
                        customDialog.doDismiss();
                    }
                });
            }
        });
    }

    /**
     * Drops everything up to the first comma, such as a data URI prefix, then Base64-decodes the
     * rest into a bitmap. Without a comma, indexOf gives -1, so the whole string is kept. A null
     * or empty input returns null.
     */
    private Bitmap StringToBitmap(String verifyCode) {
        Bitmap bitmap = null;
        if (verifyCode != null && verifyCode.length() > 0) {
            verifyCode = verifyCode.substring(verifyCode.indexOf(",") + 1);
            byte[] bitmapArray = Base64.decode(verifyCode, Base64.DEFAULT);//解码
            bitmap = ConvertUtils.bytes2Bitmap(bitmapArray);
        }
        return bitmap;
    }

    /**
     * Tracks whether the tag popup is open, so the header tap knows whether to open or close it.
     */
    private boolean isSelect = false;//弹窗是否被打开

    /**
     * Shows the attachments grid: photo paths from Bimp.drr first, then the media thumbnail from
     * videoList.
     */
    private class GridViewAdapter extends BaseAdapter {
        public GridViewAdapter() {
        }

        /**
         * Posts the refresh to the main handler, so it can be called from the recorder and result
         * callbacks.
         */
        public void update() {
            Util.getHandler(mContext).post(new Runnable() {

                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public class ViewHolder {
            private ImageView image, imgDel, video_image_play;
        }

        /**
         * For example, two photos and one video give 3 cells, and position 2 is the video tile.
         */
        public int getCount() {
            return (Bimp.drr.size() + videoList.size());
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.contribute1_edit_pic_grid_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.contribute_edit_pic);
                holder.imgDel = (ImageView) convertView.findViewById(R.id.contribute_pic_del);
                holder.video_image_play = (ImageView) convertView.findViewById(R.id.contribute_list_vimg_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each thumbnail is forced to the square picWidth computed in initViews.
            if (holder.image.getLayoutParams() != null) {
                holder.image.getLayoutParams().width = picWidth;
                holder.image.getLayoutParams().height = picWidth;
            }

            // The cell right after the last photo shows the first media thumbnail. The play
            // overlay is shown for video, hidden for audio, and left unchanged while the type is
            // -1.
            if (position == Bimp.drr.size()) {
                if (currentVideoType == 0) {
                    holder.video_image_play.setVisibility(View.VISIBLE);
                } else if (currentVideoType == 1) {
                    holder.video_image_play.setVisibility(View.GONE);
                }
                holder.image.setImageBitmap(videoList.get(0));
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.video_image_play.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImg(mContext, new File(Bimp.drr.get(position)), holder.image, ImageLoaderUtil.loading_50);
            }

            // The delete listener is set again on every bind, because a recycled cell must act on
            // its current position. Removing the media tile clears both clip paths, the type and
            // CameraConfig; removing a photo drops it from Bimp.drr. Either way the count is
            // recomputed.
            holder.imgDel.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (isUploading) {
                        showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                        return;
                    }
                    if (videoList != null && position >= Bimp.drr.size()) {
                        videoList.remove(position - Bimp.drr.size());
                        currentVideoType = -1;
                        audioUrl = "";
                        videoUrl = "";
                        gridViewAdapter.update();
                        CameraConfig.cleanContainer();
                    } else {
                        Bimp.drr.remove(position);
                        notifyDataSetChanged();
                    }

                    CheckCurrentCount();
                }
            });

            return convertView;
        }

    }

    /**
     * Tag cells for the picker popup. selectedItem is the highlighted position, -1 for none; the
     * selected color follows button_backgroundcolor with a red fallback.
     */
    private class SelectAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
        private int selectedItem = -1;
        private int defaultColor = Color.parseColor("#d3d3d3");
        private int selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");

        public SelectAdapter(Context context) {
            super(context);
        }

        public void setSelectedItem(int position) {
            selectedItem = position;
            notifyDataSetChanged();
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean viewCache) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.contribute1_edit_pop_item, null);
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean viewCache) {
            super.onBindViewHolder(holder, position, viewCache);
            final ContributeTagBean bean = (ContributeTagBean) items.get(position);
            TextView textView = (TextView) holder.retrieveView(R.id.contribute_edit_pop_item_name);
            if (textView.getLayoutParams() != null) {
                // Each cell is a quarter of the screen width after 50 dp of margins. refitText
                // shrinks the name from 30 px until it fits that width.
                textView.getLayoutParams().width = (Variable.WIDTH - Util.dip2px(50)) / 4;
            }
            textView.setText(bean.getName());

            refitText(textView, bean.getName(), (Variable.WIDTH - Util.dip2px(50)) / 4, 30);
            textView.setText(bean.getName());

            // The selected tag gets the theme color for text and border; the others get grey text
            // and a light grey border, both with 3 dp strokes.
            if (position == selectedItem) {
                textView.setTextColor(selectColor);
                ThemeUtil.setStrokeBg(textView, selectColor, Util.toDip(3));
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                ThemeUtil.setStrokeBg(textView, defaultColor, Util.toDip(3));
            }

            // Picking a tag highlights it, closes the popup, and adopts its id and minimum file
            // count before updating the header, title and hint.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    setSelectedItem(position);
                    city_cur_position = position;
                    if (moreOperatePop != null && moreOperatePop.isShowing()) {
                        moreOperatePop.dismiss();
                    }
                    isSelect = false;
                    tagBean = bean;
                    if (tagBean != null) {
                        sortId = tagBean.getDataId();
                        is_file = tagBean.getIs_file();
                    }
                    updateViewByTag(tagBean);
                    ThemeUtil.setImageResource(send_arrow, R.drawable.contribute1_send_arrow_down);
                }
            });
        }

    }

    private int city_cur_position = -1;

    /**
     * Request code 8 runs onGetLocation once permission is granted; other codes go only to the
     * base class.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 8) {
            onGetLocation();
        }
    }
}
