/*
 * Runs a form for scheduling a live broadcast: the user types a title and description, picks a
 * category on a separate screen, picks a start time in a date dialog, and adds a cover image plus
 * an optional notice that is either an image or a video. Images from the camera or the gallery
 * come back through onActivityResult, are shrunk by pictureCompress, and the saved copy is stored
 * in coverPath or noticeCoverPath according to coverChoose. previewType records which notice state
 * the screen shows. The release button uses it to either post the form at once or upload the video
 * first and post the form from that upload's success callback. After a successful post the screen
 * closes, the anchor centre opens and a refresh event is posted.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity for creating a live broadcast. Its shared fields carry the picked media between the
 * permission callbacks, the result handlers and the two network posts.
 */
public class ModAnchorShowStyle1CreateActivity extends BaseSimpleActivity {

    private EditText anchorshow1_create_live_detail_title;
    private EditText anchorshow1_create_live_detail_desc;
    private ImageView anchorshow1_create_live_detail_cover;
    private View anchorshow1_create_live_detail_cover_shake;
    private LinearLayout anchorshow1_create_live_detail_cover_change;
    private LinearLayout anchorshow1_create_live_detail_type_view;
    private TextView anchorshow1_create_live_detail_type;
    private LinearLayout anchorshow1_create_live_detail_time_view;
    private TextView anchorshow1_create_live_detail_time;
    /**
     * Built once in initTimePick and reused on every tap of the time row. Its confirm listener is
     * replaced on each tap.
     */
    private DatePickDialog datePickDialog;
    /**
     * Holds the picked start time in milliseconds. release sends the text of the time view, not
     * this field.
     */
    private long startTime;
    private ImageView anchorshow1CreateLiveDetailNoticePicCover;
    private ImageView anchorshow1CreateLiveDetailNoticeVideoConver;
    private RelativeLayout rlAnchorshow1CreateLiveUpdateNoticeCover;
    private ImageView ivAnchorshow1CreateLiveDetailNoticeCover;
    private LinearLayout llAnchorshow1CreateLiveUpdateNoticePic;
    private ImageView ivAnchorshow1CreateLiveNoticeVideoPlay;
    private ImageView ivAnchorshow1CreateLiveNoticeVideoDelete;

    /**
     * Created in onCreate. pickVideoFromGallery builds it again if it is null.
     */
    private MediaSelectorUtil mImagePicker;
    /**
     * Menu ids are passed to the action bar in initActionBar and matched in onMenuClick.
     */
    public static final int MENU_LEFT = 17;                    //ActionBar左侧返回按钮
    public static final int MENU_RIGHT = 18;                    //ActionBar右侧发布按钮
    /**
     * Path of the compressed cover image, written by the pictureCompress success callback. release
     * refuses to post while it is empty.
     */
    private String coverPath;                                //封面图片
    /**
     * Written only by compressions run with isCover false. It is sent as live_notice when the
     * screen is not in video state.
     */
    private String noticeCoverPath;                                //直播预告图片
    /**
     * Set in each permission callback just before showImgChoice. Photo results of either source
     * are routed by it, and it keeps its last value between picks.
     */
    private int coverChoose = 0;                            //0未选择 , 1代表直播封面,2代表直播预告
    /**
     * Set to false when a compression starts and to true by either save callback.
     */
    private boolean isCompressComplete = false;
    /**
     * Shared by uploadVideo and release, so the video path keeps one progress dialog open across
     * both requests. dismissDialog closes it.
     */
    private Dialog loadingDialog;//加载显示
    /**
     * Read from the launch bundle under "anchorID" and passed to the anchor centre after a
     * successful post.
     */
    private String currentAnchorId;

    /**
     * Full path of the file the camera is asked to write. addAameraPhoto reads the photo back from
     * here, not from the result intent.
     */
    private String imgPath;

    /**
     * Changed only by the three showNotice*State methods. onMenuClick and release read it to
     * decide between the video and the image upload.
     */
    private int previewType = TYPE_PREVIEW_SELECTE;//0为选择状态，1为图片预览状态,2为视频预览状态
    /**
     * Each video result that yields a thumbnail appends to this list. The notice preview loads
     * element 0.
     */
    private ArrayList<Bitmap> videoCoverList = new ArrayList<>();
    /**
     * Raw response of the video upload, forwarded unchanged as video_info in release.
     */
    private String videoTextJson;
    private List<MediaEntity> videoPathList = new ArrayList<>();
    /**
     * Local path of the chosen or recorded video. uploadVideo sends it, and the video preview
     * plays it.
     */
    private String videoUrl;
    /**
     * The video thumbnail is saved as videoPicPath plus videoPicName. release joins the two with
     * "/" to attach it as live_notice.
     */
    protected String videoPicName;
    protected String videoPicPath = Variable.FILE_PATH;

    /**
     * Values for previewType: selection, image preview, video preview.
     */
    private static final int TYPE_PREVIEW_SELECTE = 0X000;
    private static final int TYPE_PREVIEW_PIC = 0X001;
    private static final int TYPE_PREVIEW_VIDEO = 0X002;
    /**
     * Request code of the system video capture intent, routed to handleVideoResult.
     */
    private static final int VIDEO_CODE = 22;
    /**
     * Bounds passed to getSmallBitmap: 400 by 400 for the cover, 480 by 800 for a notice image.
     */
    private static final int COVER_IMG_SIZE = 400;
    private static final int NOTICE_IMG_WIDTH = 480;
    private static final int NOTICE_IMG_HEIGHT = 800;
    /**
     * Chooses how handleVideoResult resolves a content URI to a file path and id.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_create_live_layout, true);
        mImagePicker = new MediaSelectorUtil.Builder()
                .with(mActivity)
                .build();
        // bundle is provided by the base activity. The anchor id is only used after a successful
        // post.
        currentAnchorId = bundle.getString("anchorID");
        // Views must be looked up before initListener attaches click handlers to them.
        initViews();
        initListener();
        initTimePick();
        // Registration lets onEventMainThread receive the category chosen on the type screen.
        // onDestroy undoes it.
        EventUtil.getInstance().register(this);
    }


    /**
     * Replaces the default left view with a text "cancel" button and adds a text "release" button
     * on the right. Both colours come from module_data, with white as the fallback.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.removeAllLeftView();
        TextView leftBtn = Util.getNewTextView(mContext);
        leftBtn.setGravity(Gravity.CENTER);
        leftBtn.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_left_btn_color", "#ffffff"));
        leftBtn.setTextSize(15);
        leftBtn.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_cancel));
        leftBtn.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
        actionBar.addLeftView(MENU_LEFT, leftBtn, false);
        actionBar.setTitle(ResourceUtils.getString(R.string.anchorshow1_create_live_title));
        TextView rightBtn = Util.getNewTextView(mContext);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_right_btn_color", "#ffffff"));
        rightBtn.setTextSize(15);
        rightBtn.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_release));
        rightBtn.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
        actionBar.addMenu(MENU_RIGHT, rightBtn, false);
    }

    /**
     * Cancel simply leaves. Release in video state uploads the video first, and release is then
     * called from the upload's success callback. In any other state release posts the form
     * directly.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case MENU_LEFT:
                goBack();
                break;
            case MENU_RIGHT:
                if (previewType == TYPE_PREVIEW_VIDEO){
                    uploadVideo(videoUrl);
                }else {
                    release();
                }
                break;
        }
    }

    private void initViews() {
        anchorshow1_create_live_detail_title = (EditText) findViewById(R.id.anchorshow1_create_live_detail_title);
        anchorshow1_create_live_detail_desc = (EditText) findViewById(R.id.anchorshow1_create_live_detail_desc);
        anchorshow1_create_live_detail_cover = (ImageView) findViewById(R.id.anchorshow1_create_live_detail_cover);
        anchorshow1_create_live_detail_cover_shake = findViewById(R.id.anchorshow1_create_live_detail_cover_shake);
        anchorshow1_create_live_detail_cover_change = (LinearLayout) findViewById(R.id.anchorshow1_create_live_detail_cover_change);
        anchorshow1_create_live_detail_type_view = (LinearLayout) findViewById(R.id.anchorshow1_create_live_detail_type_view);
        anchorshow1_create_live_detail_type = (TextView) findViewById(R.id.anchorshow1_create_live_detail_type);
        anchorshow1_create_live_detail_time_view = (LinearLayout) findViewById(R.id.anchorshow1_create_live_detail_time_view);
        anchorshow1_create_live_detail_time = (TextView) findViewById(R.id.anchorshow1_create_live_detail_time);
        anchorshow1CreateLiveDetailNoticePicCover = (ImageView) findViewById(R.id.anchorshow1_create_live_detail_notice_pic);
        anchorshow1CreateLiveDetailNoticeVideoConver = (ImageView) findViewById(R.id.anchorshow1_create_live_detail_notice_video);
        rlAnchorshow1CreateLiveUpdateNoticeCover = (RelativeLayout) findViewById(R.id.rl_anchorshow1_create_live_update_notice_cover);
        ivAnchorshow1CreateLiveDetailNoticeCover = (ImageView) findViewById(R.id.iv_anchorshow1_create_live_detail_notice_cover);
        llAnchorshow1CreateLiveUpdateNoticePic = (LinearLayout) findViewById(R.id.ll_anchorshow1_create_live_update_notice_pic);
        ivAnchorshow1CreateLiveNoticeVideoPlay = (ImageView) findViewById(R.id.iv_anchorshow1_create_live_notice_video_play);
        ivAnchorshow1CreateLiveNoticeVideoDelete = (ImageView) findViewById(R.id.iv_anchorshow1_create_live_notice_video_delete);
        // The type view's tag holds the selected category id. It starts as "-1", is handed to the
        // type screen as "id" and is replaced when a createLiveTypeOk event arrives.
        anchorshow1_create_live_detail_type.setTag("-1");
        // Puts the notice area in its initial state, with both the image and the video buttons
        // visible.
        showNoticeSelecteState();
    }

    private void initListener() {
        // Opens the category screen with the current id. The chosen category comes back as an
        // event, not as an activity result.
        anchorshow1_create_live_detail_type_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", (String) anchorshow1_create_live_detail_type.getTag());
                Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1Type", null, bundle);
            }
        });
        anchorshow1_create_live_detail_time_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The listener is set again on every tap, so onSure always writes the picked value
                // into this screen's startTime and time label.
                datePickDialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        startTime = date.getTime();
                        // The label shows year-month-day hour:minute, and release sends this same
                        // text as start_time.
                        String timeString = DataConvertUtil.timestampToString(date.getTime(), "yyyy-MM-dd HH:mm");
                        anchorshow1_create_live_detail_time.setText(timeString);
                    }
                });
                datePickDialog.show();
            }
        });
        anchorshow1_create_live_detail_cover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Camera permission is requested even before the user chooses between camera and
                // gallery. A denial does nothing.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // 1 marks the cover as the target of the photo that comes back.
                        coverChoose = 1;
                        showImgChoice();
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });

            }
        });
        anchorshow1CreateLiveDetailNoticePicCover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // 2 marks the notice image as the target, so results go through the notice
                        // branch and switch the screen to image state.
                        coverChoose = 2;
                        showImgChoice();
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });
            }
        });
        anchorshow1CreateLiveDetailNoticeVideoConver.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // No permission is asked here; takeVideo requests camera and audio itself when the
                // camera option is chosen.
                showVideoChoice();
            }
        });
        ivAnchorshow1CreateLiveNoticeVideoDelete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only previewType and the visibility change. videoUrl, the thumbnail list and the
                // thumbnail file name keep their values.
                showNoticeSelecteState();
            }
        });
    }

    /**
     * The picker allows 10 years either side and the year-month-day-hour-minute type, which gives
     * the minute precision the time label shows.
     */
    private void initTimePick() {
        datePickDialog = new DatePickDialog(mContext);
        //设置上下年分限制
        datePickDialog.setYearLimt(10);
        //设置标题
        datePickDialog.setTitle(mContext.getResources().getString(R.string.anchorshow1_create_time));
        //设置类型
        datePickDialog.setType(DateType.TYPE_YMDHM);
        datePickDialog.setOnChangeLisener(null);
    }

    /**
     * show选择图片弹框
     */
    private void showImgChoice() {
        // The order of the two labels fixes whichButton: 0 for the camera, 1 for the gallery.
        final String[] actions = {ResourceUtils.getString(R.string.anchorshow1_cover_from_camera),
                ResourceUtils.getString(R.string.anchorshow1_cover_from_photo)};
        MMAlert.showAlert(mContext, ResourceUtils.getString(R.string.anchorshow1_cover_title),
                actions, null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // Camera permission is checked again at the moment of capture.
                                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                                    @Override
                                    public void permissionsGranted() {
                                        try {
                                            String imgSavPath = MediaSelectorUtil.getPath(mContext);
                                            // The file name is the current time in milliseconds
                                            // plus ".jpg", so each capture gets its own file in
                                            // the save folder.
                                            String photoName = System.currentTimeMillis() + ".jpg";
                                            // Stored before the camera starts because
                                            // addAameraPhoto rebuilds the photo from this path
                                            // once the result arrives.
                                            imgPath = imgSavPath + photoName;
                                            Intent atcamera = ImageCaptureUtil.getCaptureIntent(mContext, imgSavPath, photoName);
                                            // Request code 76 is routed to addAameraPhoto in
                                            // onActivityResult.
                                            startActivityForResult(atcamera, 76);
                                        } catch (Exception e) {
                                            ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                                        }
                                    }

                                    @Override
                                    public void permissionsDenied() {
                                    }
                                });
                                break;
                            case 1:
                                // The picker starts its own activity. onActivityResult sends code
                                // 77 results to addPhonePhoto, which reads coverChoose to place
                                // the image.
                                mImagePicker.pickOnePhtot();
                                break;
                        }
                    }
                });
    }


    /**
     * show选择视频弹框
     */
    private void showVideoChoice() {
        // The labels are fixed in code. Index 0 records with the camera and index 1 picks from the
        // gallery.
        final String[] actions = {"打开相机拍摄", "从相册中选择"};
        MMAlert.showAlert(mContext, "选择视频",
                actions, null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takeVideo();
                                break;
                            case 1:
                                pickVideoFromGallery();
                                break;
                        }
                    }
                });
    }

    private void takeVideo() {
        // Recording needs both camera and audio permission. A denial leaves the screen unchanged.
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                loadVideo();
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    private void loadVideo() {
        // No output URI is given, so the result intent's data carries the URI of the recorded
        // video.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            startActivityForResult(intent, VIDEO_CODE);
        } catch (Exception e) {
            showToast(R.string.no_support_the_function);
        }
    }

    /**
     * Turns the URI returned by the camera into a file path in videoUrl and a thumbnail. A file
     * URI is used directly. A content URI is resolved through ImagePathUtil on KitKat and newer,
     * and through a media query on older versions. A thumbnail is saved and shown, and the screen
     * switches to video state.
     */
    private void handleVideoResult(Intent data) {
        if (data != null) {
            Uri videoUri = data.getData();
            Bitmap videoBitmap = null;
            ContentResolver resolver = mContext.getContentResolver();
            try {
                Cursor cursor = null;
                // Index 0 of the projection is the row id and index 1 is the file path. The reads
                // below use these positions.
                String[] proj = {MediaStore.Images.Media._ID, MediaStore.Video.Media.DATA};
                // For a file URI the path is the part after the three slashes, and the thumbnail
                // is built straight from that file.
                if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                    String videoUrl = data.getData().toString();
                    videoUrl = videoUrl.split("///")[1];
                    this.videoUrl = videoUrl;
                    // The thumbnail made here is saved and shown in the same way as the one
                    // found for a content URI below.
                    videoBitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                } else {
                    cursor = resolver.query(videoUri, proj, null, null, null);
                    String videoId = "";
                    String videoUrl = "";
                    // ImagePathUtil supplies both the path and an id. The cursor is used for the
                    // id only when ImagePathUtil gives none.
                    if (mIsKitKat) {
                        videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                        this.videoUrl = videoUrl;
                        videoId = ImagePathUtil.getSelectionId();
                        if (TextUtils.isEmpty(videoId)) {
                            // Without a cursor there is no way to get an id, so the user is told
                            // the choice was wrong and the method stops.
                            if (cursor == null) {
                                showToast("视频选择不正确");
                                return;
                            }
                            // Only the first row of the query is read.
                            cursor.moveToFirst();
                            //视频ID
                            videoId = cursor.getString(cursor.getColumnIndex(proj[0]));
                            cursor.close();
                        }
                    } else {
                        // Before KitKat both the id and the path come from the cursor, so a null
                        // cursor ends the method.
                        if (cursor == null) {
                            showToast("视频选择不正确");
                            return;
                        }
                        cursor.moveToFirst();
                        //视频ID
                        videoId = cursor.getString(cursor.getColumnIndex(proj[0]));
                        //视频路径
                        videoUrl = cursor.getString(cursor.getColumnIndex(proj[1]));
                        this.videoUrl = videoUrl;
                        cursor.close();
                    }

                    // A thumbnail can be fetched only when an id was found. Without one,
                    // videoBitmap stays null and no cover file is written.
                    if (!TextUtils.isEmpty(videoId)) {
                        videoBitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, Long.parseLong(videoId), MediaStore.Images.Thumbnails.MINI_KIND, null);
                    }
                }

                if (videoBitmap != null) {
                    // The saved file is what release later sends as live_notice. A failed save is
                    // only logged, and the bitmap is still kept for display.
                    videoPicName = System.currentTimeMillis() + ".jpg";
                    try {
                        FileHelper.savBitmap(videoBitmap, videoPicName, videoPicPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoCoverList.add(videoBitmap);
                }

                // The screen switches to video state even when no thumbnail was made, so the next
                // release still takes the upload path.
                showNoticeVideoState();
                if (!ListUtils.isEmpty(videoCoverList)) {
                    ImageLoaderUtil.loadingImg(mContext, videoCoverList.get(0), ivAnchorshow1CreateLiveDetailNoticeCover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The picker is rebuilt if it is missing. Its result reaches handleChooseVideoResult under
     * request code 78.
     */
    private void pickVideoFromGallery() {
        if (mImagePicker == null) {
            mImagePicker = new MediaSelectorUtil.Builder()
                    .with(mActivity)
                    .build();
        }
        mImagePicker.pickOneVideo();
    }

    /**
     * Handles a video picked from the gallery. It takes the first entity's final path and builds a
     * thumbnail, then follows the same save-and-show steps as a recorded video.
     */
    private void handleChooseVideoResult(Intent data) {
        if (data == null) {
            showToast("视频资源错误，请到资源库选择");
            return;
        }

        // Replaces any earlier pick. Only the first entry is used.
        videoPathList = MediaSelectorUtil.getResult(data);
        if (ListUtils.isEmpty(videoPathList) ){
            showToast("视频资源错误，请到资源库选择");
            return;
        }
        videoUrl = videoPathList.get(0).getFinalPath();
        Bitmap videoBitmap = null;
        videoBitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
        // The thumbnail is cut to 200 by 200 and the larger frame is recycled. extractThumbnail
        // returns null for a null source, so a failed decode falls through to the null check.
        videoBitmap = ThumbnailUtils.extractThumbnail(videoBitmap, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        if (videoBitmap != null) {
            videoPicName = System.currentTimeMillis() + ".jpg";
            try {
                FileHelper.savBitmap(videoBitmap, videoPicName, videoPicPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoCoverList.add(videoBitmap);
        }

        // As with a recorded video, the video state is set even when the thumbnail could not be
        // made.
        showNoticeVideoState();
        if (!ListUtils.isEmpty(videoCoverList)) {
            ImageLoaderUtil.loadingImg(mContext, videoCoverList.get(0), ivAnchorshow1CreateLiveDetailNoticeCover, R.drawable.anchorshow1_create_live_detail_cover_bg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing picked earlier is lost.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VIDEO_CODE:
                    handleVideoResult(data);
                    break;
                // 76 is the camera photo started in showImgChoice, 77 a photo from the picker, 78
                // a video from the picker.
                case 76:
                    addAameraPhoto();
                    break;
                case 77:
                    addPhonePhoto(data);
                    break;
                case 78:
                    handleChooseVideoResult(data);
                    break;
            }
        }
    }


    private void addAameraPhoto() {
        // Returns on a null or empty string. imgPath is set in showImgChoice before the camera
        // starts.
        if (TextUtils.isEmpty(imgPath)) return;
        File file = new File(imgPath);
        // The photo is read from the file the camera was told to write, because the camera intent
        // used here does not return the image data itself.
        Uri uri = Uri.fromFile(file);
        if (uri == null || Util.isEmpty(uri.getPath())) {
            showToast(R.string.anchorshow1_photo_remind);
            return;
        }
        // With coverChoose at 0 no target was chosen, so the photo is dropped.
        switch (coverChoose) {
            case 0:
                break;
            case 1:
                String uriPath = uri.getPath();
                if (!TextUtils.isEmpty(uriPath)) {
                    // The compressed copy becomes coverPath for upload, while the view loads the
                    // full-size file straight away. The shadow and the change button then mark the
                    // cover as set.
                    pictureCompress(uriPath, true, COVER_IMG_SIZE, COVER_IMG_SIZE);
                    ImageLoaderUtil.loadingImg(mContext, uriPath, anchorshow1_create_live_detail_cover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                    Util.setVisibility(anchorshow1_create_live_detail_cover_shake, View.VISIBLE);//显示阴影
                    Util.setVisibility(anchorshow1_create_live_detail_cover_change, View.VISIBLE);//显示切换按钮
                } else {
                    showToast("图片获取失败");
                }
                break;
            case 2:
                uriPath = uri.getPath();
                if (!TextUtils.isEmpty(uriPath)) {
                    // A notice image is bounded to 480 by 800. The screen enters image state
                    // before the image view, which is shared with the video thumbnail, is loaded.
                    pictureCompress(uriPath, false, NOTICE_IMG_WIDTH, NOTICE_IMG_HEIGHT);
                    showNoticePicState();
                    ImageLoaderUtil.loadingImg(mContext, uriPath, ivAnchorshow1CreateLiveDetailNoticeCover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                }
                break;
        }
    }

    /**
     * Does the same as addAameraPhoto for a gallery pick. The path is the local path of the first
     * selected entity, and a null intent or an empty list shows the "no photo" toast.
     */
    private void addPhonePhoto(Intent data) {
        if (null == data) {
            showToast(R.string.anchorshow1_photo_remind);
            return;
        }
        List<MediaEntity> list = handlePickResult(data);
        if (list != null && list.size() > 0) {
            switch (coverChoose) {
                case 0:
                    break;
                case 1:
                    String uriPath = list.get(0).getLocalPath();
                    if (!TextUtils.isEmpty(uriPath)) {
                        pictureCompress(uriPath, true, COVER_IMG_SIZE, COVER_IMG_SIZE);
                        ImageLoaderUtil.loadingImg(mContext, uriPath, anchorshow1_create_live_detail_cover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                        Util.setVisibility(anchorshow1_create_live_detail_cover_shake, View.VISIBLE);//显示阴影
                        Util.setVisibility(anchorshow1_create_live_detail_cover_change, View.VISIBLE);//显示切换按钮
                    }
                    break;
                case 2:
                    uriPath = list.get(0).getLocalPath();
                    if (!TextUtils.isEmpty(uriPath)) {
                        pictureCompress(uriPath, false, NOTICE_IMG_WIDTH, NOTICE_IMG_HEIGHT);
                        showNoticePicState();
                        ImageLoaderUtil.loadingImg(mContext, uriPath, ivAnchorshow1CreateLiveDetailNoticeCover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                    }
                    break;
            }
        } else {
            showToast(R.string.anchorshow1_photo_remind);
        }
    }

    /**
     * Scales the image at path down within widthSize by heightSize, for example 400 by 400 for a
     * cover, and writes it as a PNG named by the current milliseconds in the picture folder. On
     * success the saved path goes to coverPath when isCover is true, otherwise to noticeCoverPath.
     * On failure the earlier path is kept.
     */
    private void pictureCompress(String path, final boolean isCover, int widthSize, int heightSize) {
        isCompressComplete = false;
        Bitmap smallBitmap = BitmapCompressUtil.getSmallBitmap(path, widthSize, heightSize);
        // 保存压缩图片
        BitmapCompressUtil.saveBitmapToSD(Util.getPicSavePath()
                        + System.currentTimeMillis() + ".png",
                smallBitmap, new BitmapCompressUtil.ISaveImageListener() {

                    @Override
                    public void success(String imagePath) {
                        isCompressComplete = true;
                        if (isCover) {
                            coverPath = imagePath;
                        } else {
                            noticeCoverPath = imagePath;
                        }
                    }

                    @Override
                    public void failed() {
                        isCompressComplete = true;
                    }
                });
    }

    /**
     * Returns null for a null intent and also for an empty result, so callers have a single
     * no-result case to check.
     */
    private ArrayList<MediaEntity> handlePickResult(Intent data) {
        if (data == null)
            return null;
        ArrayList<MediaEntity> result = (ArrayList<MediaEntity>) MediaSelectorUtil.getResult(data);
        if (result == null || result.size() == 0) return null;
        return result;
    }

    /**
     * Uploads the video file under "videofile" to the configured endpoint. On a valid reply the
     * raw response is stored and release posts the form, closing the same dialog when it finishes.
     * An invalid reply or a network error shows a failure toast and closes the dialog.
     */
    private void uploadVideo(String path) {
        // A new dialog is created only when none exists or the existing one is hidden, so a second
        // tap does not stack dialogs.
        if (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())) {
            loadingDialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.anchorshow1_create_live_loading_tv), false);
        }

        HashMap<String, Object> map = new HashMap<>();
        // With an empty path the request is still sent, but without a file.
        if (!TextUtils.isEmpty(path)) {
            map.put("videofile", new File(path));
        }
        String url = ConfigureUtils.getUrl(api_data, "upload_video_in_community_post_create");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    showToast("发布失败");
                    dismissDialog();
                    return;
                }
                videoTextJson = response;
                release();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast("发布失败");
                dismissDialog();
            }
        }, map);
    }

    /**
     * 表单提交 提交前数据有效性验证
     */
    private void release() {

        Util.hideSoftInput(anchorshow1_create_live_detail_title);
        Util.hideSoftInput(anchorshow1_create_live_detail_desc);
        if (!Util.isConnected()) {
            showToast(R.string.no_connection);
            dismissDialog();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String title = anchorshow1_create_live_detail_title.getText().toString().trim();
        String desc = anchorshow1_create_live_detail_desc.getText().toString().trim();
        // The time label stays empty until a time is picked, which is what the time check catches.
        String time = anchorshow1_create_live_detail_time.getText().toString().trim();
        String type = (String) anchorshow1_create_live_detail_type.getTag();
        if (Util.isEmpty(title)) {
            showToast(R.string.anchorshow1_create_live_title_remind);
            dismissDialog();
            return;
        }
        if (Util.isEmpty(time)) {
            showToast(R.string.anchorshow1_create_live_time_remind);
            dismissDialog();
            return;
        }
        if (Util.isEmpty(type)) {
            showToast(R.string.anchorshow1_create_live_type_remind);
            dismissDialog();
            return;
        }
        if (Util.isEmpty(coverPath)) {
            showToast(R.string.anchorshow1_create_live_cover_remind);
            dismissDialog();
            return;
        }

        map.put("title", title);
        map.put("brief", desc);
        map.put("start_time", time);
        map.put("sort_id", type);
        // indexpic is the compressed cover, not the original image.
        map.put("indexpic", new File(coverPath));
        map.put("stream_type", "aliyun");
        // In video state the notice is the upload reply plus the saved thumbnail file. Otherwise
        // it is the compressed notice image, if one was made.
        if (previewType == TYPE_PREVIEW_VIDEO) {
            map.put("video_info", videoTextJson);
            if (!TextUtils.isEmpty(videoPicPath) && !TextUtils.isEmpty(videoPicName)) {
                map.put("live_notice", new File(videoPicPath + "/" + videoPicName));
            }
        } else {
            if (!Util.isEmpty(noticeCoverPath)) {
                map.put("live_notice", new File(noticeCoverPath));
            }
        }

        String url = ConfigureUtils.getUrl(api_data, "createActivity");
        // When called from uploadVideo the dialog is still showing, so this check keeps the same
        // one.
        if (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())) {
            loadingDialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.anchorshow1_create_live_loading_tv), false);
        }
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Closed first so that every outcome below leaves no dialog on screen.
                dismissDialog();
                try {
                    // A failed token check shows the invalid-token message and leaves the screen.
                    if (ValidateHelper.tokenValidate(json)) {
                        JSONObject jObj = new JSONObject(json);
                        String errorCode = JsonUtil.parseJsonBykey(jObj, "ErrorCode");
                        // An ErrorCode of "0" means success. Any other code shows the server's
                        // ErrorText, or a generic failure text when ErrorText is empty.
                        if (!TextUtils.equals(errorCode, "0")) {//错误状态
                            String errorMsg = JsonUtil.parseJsonBykey(jObj, "ErrorText");
                            if (!Util.isEmpty(errorMsg)) {
                                showToast(errorMsg);
                            } else {
                                showToast(R.string.anchorshow1_create_live_loading_failure);
                            }
                        } else {//正确状态

                            showToast(R.string.anchorshow1_create_live_loading_success);
                            // After success the screen closes, the anchor centre opens for
                            // currentAnchorId, and a refresh event with no payload is posted for
                            // listeners of this sign.
                            goBack();
                            AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, currentAnchorId);
                            EventUtil.getInstance().post(sign, "event_refresh_care_num",null);

                        }
                    } else {
                        showToast(R.string.anchor_token_invalid);
                        goBack();
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is only logged; the dialog is already closed.
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                // The connection is checked again to show either a server-error or an offline
                // message.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection);
                } else {
                    showToast(R.string.no_connection);
                }
            }
        }, map);
    }

    /**
     * Back to choosing, with both pick buttons visible and the preview container hidden.
     */
    public void showNoticeSelecteState() {
        previewType = TYPE_PREVIEW_SELECTE;
        Util.setVisibility(anchorshow1CreateLiveDetailNoticePicCover, View.VISIBLE);
        Util.setVisibility(anchorshow1CreateLiveDetailNoticeVideoConver, View.VISIBLE);
        Util.setVisibility(rlAnchorshow1CreateLiveUpdateNoticeCover, View.GONE);
    }

    /**
     * Shows the preview container with the image overlay and hides the video controls. The
     * container's click listener is replaced so a tap picks a new notice image again (coverChoose
     * 2). This also removes the play listener set by showNoticeVideoState.
     */
    public void showNoticePicState() {
        previewType = TYPE_PREVIEW_PIC;
        Util.setVisibility(anchorshow1CreateLiveDetailNoticePicCover, View.GONE);
        Util.setVisibility(anchorshow1CreateLiveDetailNoticeVideoConver, View.GONE);
        Util.setVisibility(rlAnchorshow1CreateLiveUpdateNoticeCover, View.VISIBLE);
        Util.setVisibility(llAnchorshow1CreateLiveUpdateNoticePic, View.VISIBLE);
        Util.setVisibility(ivAnchorshow1CreateLiveNoticeVideoPlay, View.GONE);
        Util.setVisibility(ivAnchorshow1CreateLiveNoticeVideoDelete, View.GONE);
        rlAnchorshow1CreateLiveUpdateNoticeCover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        coverChoose = 2;
                        showImgChoice();
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });

            }
        });
    }

    /**
     * Shows the play and delete controls over the thumbnail. A tap on the container opens videoUrl
     * in the system player, or does nothing while videoUrl is empty.
     */
    public void showNoticeVideoState() {
        previewType = TYPE_PREVIEW_VIDEO;
        Util.setVisibility(anchorshow1CreateLiveDetailNoticePicCover, View.GONE);
        Util.setVisibility(anchorshow1CreateLiveDetailNoticeVideoConver, View.GONE);
        Util.setVisibility(rlAnchorshow1CreateLiveUpdateNoticeCover, View.VISIBLE);
        Util.setVisibility(llAnchorshow1CreateLiveUpdateNoticePic, View.GONE);
        Util.setVisibility(ivAnchorshow1CreateLiveNoticeVideoPlay, View.VISIBLE);
        Util.setVisibility(ivAnchorshow1CreateLiveNoticeVideoDelete, View.VISIBLE);
        rlAnchorshow1CreateLiveUpdateNoticeCover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(videoUrl))return;
                Go2Util.goToSystemPlayer(mContext,videoUrl);
            }
        });
    }

    //关闭加载框
    private void dismissDialog() {
        // Safe to call when no dialog exists or it is already closed, which is why every early
        // return in release can call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * A createLiveTypeOk event carries the chosen AnchorShowBean. Its id goes into the type tag,
     * which release sends as sort_id and the type screen receives as "id", and its title goes into
     * the label. Other events and a null bean are ignored.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event == null) return;
        if (event.action.equals("createLiveTypeOk")) {
            AnchorShowBean bean = (AnchorShowBean) event.object;
            if (bean == null) return;
            anchorshow1_create_live_detail_type.setTag(bean.getId());
            Util.setTextView(anchorshow1_create_live_detail_type, bean.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        EventUtil.getInstance().unregister(this);
    }
}
