/*
 * Composes a community post from text plus either up to nine images or a single video, each taken
 * by the camera or picked from the gallery. Camera, gallery and editor results come back through
 * onActivityResult and the event bus, fill the image list or the video path and cover lists, and
 * are mirrored into two adapters. Only one kind of media is allowed per post: the two attach
 * buttons check each other's lists before opening their chooser. Publishing from the right menu
 * button first uploads the video when videoUrl is set, keeps the server reply as videoTextJson,
 * and then posts the text, that reply and the image files. onCreate must find the views before the
 * recycler views and listeners are set up, because those steps use the view fields.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.adapter.AnchorShow1CommunitySendPicAdapter;
import com.zenbefen.android.factory.adapter.AnchorShow1CommunitySendVideoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.interfaces.OnPicContentSelectedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.NoScrollerRecyclerView;
import com.zenbefen.android.factory.views.recyclerview.touchhelpers.SwapItemTouchHelperCallback;
import com.zenbefen.android.factory.views.recyclerview.touchhelpers.SwapTouchHelper;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ModAnchorShowStyle1CommunityPostActivity extends BaseSimpleActivity {
    /**
     * Used both as the action in the bundle sent to the photo editor and as the event action
     * matched in onEventMainThread, so both sides must keep the same value.
     */
    private static final String ACTION_EDIT_PIC = "EDIT_PIC";
    /**
     * Request codes for the system camera intents; they must differ from 77 and 78, which
     * onActivityResult treats as gallery image and gallery video results.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CODE = 22;

    protected NoScrollerRecyclerView mPicRecyclerView;
    protected NoScrollerRecyclerView mVideoRecyclerView;
    protected ImageView ivSendPic;
    protected ImageView ivSendVideo;
    protected EditText etContent;
    public AnchorShow1CommunitySendPicAdapter mPicAdapter;
    public AnchorShow1CommunitySendVideoAdapter mVideoAdapter;


    /**
     * Upper bound passed to the multi-photo picker; with the three-column grid, nine images fill
     * three rows.
     */
    public static final int MAX_IMG_COUNT = 9;
    private MediaSelectorUtil mediaSelectorUtil;
    /**
     * Reassigned wholesale by gallery results, so the swap-drag callback is given the new list
     * each time through setSwapTouchHelper.
     */
    private List<MediaEntity> imagePathList = new ArrayList<>();

    public SwapTouchHelper<MediaEntity> touchHelper;
    public SwapItemTouchHelperCallback<MediaEntity> itemTouchHelperCallback;
    /**
     * A non-empty value makes publishing upload the video before the post; deleting the video sets
     * it back to null.
     */
    private String videoUrl;
    /**
     * Thumbnails of the attached video; a non-empty list is what blocks adding images or a second
     * video.
     */
    private ArrayList<Bitmap> videoCoverList = new ArrayList<>();
    private List<MediaEntity> videoPathList = new ArrayList<>();
    protected String videoPicPath = Variable.FILE_PATH;
    // 视频封面图片文件名
    protected String videoPicName;
    /**
     * Raw response of a successful video upload, sent unchanged as the video_text field of the
     * post.
     */
    private String videoTextJson;
    /**
     * Read from the launch bundle and used only after a successful post to open the anchor center.
     */
    private String currentAnchorId;
    public UploadActionUtil uploadUtil;
    /**
     * Progress dialog shown when publishing starts; every success or failure path of both uploads
     * dismisses it through dismissDialog.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_community_post_layout);
        // Built before initView because other code in this class may reach it through the public
        // field.
        uploadUtil = new UploadActionUtil(mContext);
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        // The key "anchorID" must be present in the inherited launch bundle; otherwise the later
        // navigation gets null.
        currentAnchorId = bundle.getString("anchorID");
        initView();
        initPicRecyclerView();
        initVideoRecyclerView();
        // Start with the picture grid shown and the video list hidden; the attach buttons switch
        // them later.
        showPicRecyclerView(true);
        showVideoRecyclerView(false);
        initListener();
        // Paired with unregisterEventBus in onDestroy so editor results stop arriving once the
        // screen is gone.
        registerEventBus();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("发布动态");
        View menu = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_post_right_menu, null);
        TextView tvSend = (TextView) menu.findViewById(R.id.tv_send_post);
        tvSend.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_right_btn_color", "#ffffff"));
        // Id 9 is the publish case in onMenuClick; changing it here requires changing it there.
        actionBar.addMenu(9, menu, false);


        actionBar.setBackView(R.drawable.nav_back_selector);
        // The left side is rebuilt as a text button, added below with id 6, which onMenuClick
        // handles as cancel.
        actionBar.removeAllLeftView();
        TextView leftTv = Util.getNewTextView(mContext);
        ThemeUtil.setTextFont(mContext, leftTv);
        leftTv.setEllipsize(TextUtils.TruncateAt.END);
        // Fixed 60dp width at full bar height, centred, so the single ellipsized line never pushes
        // the title.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dip2px(60), RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        leftTv.setLayoutParams(params);
        leftTv.setSingleLine();

        leftTv.setGravity(Gravity.CENTER);
        leftTv.setTextSize(15);
        leftTv.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_left_btn_color", "#ffffff"));
        Util.setText(leftTv, "取消");
        // Id 6 matches the cancel case in onMenuClick.
        actionBar.addLeftView(6, leftTv, false);
    }


    public void initView() {
        mPicRecyclerView = findViewById(R.id.rv_send_pic);
        mVideoRecyclerView = findViewById(R.id.rv_send_video);
        ivSendPic = findViewById(R.id.iv_send_pic);
        ivSendVideo = findViewById(R.id.iv_send_video);
        etContent = findViewById(R.id.et_content);
    }

    public void initPicRecyclerView() {
        // Three columns, so nine images form a three-by-three grid.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mPicRecyclerView.setLayoutManager(manager);
        mPicAdapter = new AnchorShow1CommunitySendPicAdapter(mContext);
        mPicAdapter.setOnContentDeleteListener(new OnContentDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Guards against a delete arriving when the activity list is already empty, which
                // would make remove throw.
                if (ListUtils.isEmpty(imagePathList)) {
                    return;
                }
                // The activity's list is trimmed here, and the swap helper is then handed the same
                // list so drag reordering sees the new size.
                imagePathList.remove(position);
                setSwapTouchHelper(imagePathList);
            }
        });
        mPicAdapter.setOnPicContentSelectedListener(new OnPicContentSelectedListener() {
            @Override
            public void onPicSelected(MediaEntity mediaEntity, int position) {
                onPicClicked(mediaEntity, position);
            }
        });
        mPicRecyclerView.setAdapter(mPicAdapter);
    }

    public void initVideoRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoRecyclerView.setLayoutManager(manager);
        mVideoAdapter = new AnchorShow1CommunitySendVideoAdapter(mContext);
        mVideoAdapter.setOnContentDeleteListener(new OnContentDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Each list is trimmed only when the position exists in it, because a cover may be
                // missing when thumbnail creation failed.
                if (!ListUtils.isEmpty(videoPathList) && position < videoPathList.size()) {
                    videoPathList.remove(position);
                }
                if (!ListUtils.isEmpty(videoCoverList) && position < videoCoverList.size()) {
                    videoCoverList.remove(position);
                }
                // Clearing the path means the next publish skips the video upload and posts text
                // only.
                videoUrl = null;
            }
        });
        mVideoRecyclerView.setAdapter(mVideoAdapter);
    }

    public void initListener() {
        ivSendPic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Images are refused while a video cover exists, keeping one kind of media per
                // post.
                if (!ListUtils.isEmpty(videoCoverList)) {
                    showToast("为保证上传效率，每次提交仅限一种流媒体附件");
                    return;
                }
                showPicRecyclerView(true);
                showVideoRecyclerView(false);
                showSelectedDialog(true);
            }
        });
        ivSendVideo.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Video is refused if any image is attached, and also if one video is already
                // attached, so at most one video is kept.
                if (!ListUtils.isEmpty(imagePathList)) {
                    showToast("为保证上传效率，每次提交仅限一种流媒体附件");
                    return;
                }
                if (!ListUtils.isEmpty(videoCoverList)) {
                    showToast("最多上传1个视频");
                    return;
                }
                // Switches the visible list before the chooser opens, so the result lands in the
                // list the user sees.
                showPicRecyclerView(false);
                showVideoRecyclerView(true);
                showSelectedDialog(false);
            }
        });

    }

    public void showSendVideo(boolean isShow) {
        // The guard lets this be called before initView without a null pointer.
        if (ivSendVideo == null)
            return;
        Util.setVisibility(ivSendVideo, isShow ? View.VISIBLE : View.GONE);
    }

    public void showPicRecyclerView(boolean isShow) {
        if (mPicRecyclerView == null)
            return;
        Util.setVisibility(mPicRecyclerView, isShow ? View.VISIBLE : View.GONE);
    }

    public void showVideoRecyclerView(boolean isShow) {
        if (mVideoRecyclerView == null)
            return;
        Util.setVisibility(mVideoRecyclerView, isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all four request codes, leaving the lists
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 相册多选图片
            case 77:
                handleChooseImageResult(data);
                break;
            // 相册选择单个视频
            case 78:
                handleChooseVideoResult(data);
                break;
            case IMAGE_CAPTURE_CODE:
                handleImageResult();
                break;
            case VIDEO_CODE:
                handleVideoResult(data);
                break;
        }
    }

    /**
     * Handles a video recorded by the system camera; the result URI is either a plain file URI or
     * a content URI resolved through the media store.
     */
    private void handleVideoResult(Intent data) {
        if (data != null) {
            ContentResolver cr = mContext.getContentResolver();
            try {
                String[] proj = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                // For a file URI, videoUrl becomes the segment after the "///" separator and the
                // thumbnail is made directly from that path.
                if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                    videoUrl = data.getData().toString().split("///")[1];
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    if (thumb != null) {
                        videoCoverList.add(thumb);
                    }
                    mVideoAdapter.setVideoUrl(videoUrl);
                    mVideoAdapter.clearData();
                    mVideoAdapter.appendData(videoCoverList);
                } else {
                    // The cursor asks for the media id, used for the thumbnail, and the data path,
                    // used as videoUrl on the older path.
                    Cursor cursor = cr.query(data.getData(), proj, null,
                            null, null);
                    String select_id = "";
                    // On API 19 and later the path and selection id come from ImagePathUtil; the
                    // cursor is only a fallback for the id.
                    if (mIsKitKat) {
                        videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                        select_id = ImagePathUtil.getSelectionId();
                        if (TextUtils.isEmpty(select_id)) {
                            if (cursor != null) {
                                cursor.moveToFirst();
                                int column_index = cursor.getColumnIndex(proj[0]);
                                select_id = cursor.getString(column_index);
                                cursor.close();
                            } else {
                                // Without a cursor no id can be found, so the method stops with a
                                // toast and adds no cover.
                                showToast("视频选择不正确");
                                return;
                            }
                        }
                    } else {
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int column_index = cursor.getColumnIndex(proj[0]);
                            select_id = cursor.getString(column_index);
                            int column_index1 = cursor.getColumnIndex(proj[1]);
                            videoUrl = cursor.getString(column_index1);
                            cursor.close();
                        } else {
                            showToast("视频选择不正确");
                            return;
                        }
                    }
                    Bitmap thumb = null;
                    // A thumbnail is requested only when an id was found; a non-numeric id makes
                    // parseLong throw, which the outer catch logs.
                    if (!TextUtils.isEmpty(select_id)) {
                        thumb = MediaStore.Video.Thumbnails
                                .getThumbnail(cr, Long.parseLong(select_id), MediaStore.Video.Thumbnails.MINI_KIND, null);
                    }
                    if (thumb != null) {
                        // The cover file name comes from the current time in milliseconds; a
                        // failed save is only logged, and the cover is still shown.
                        videoPicName = System.currentTimeMillis() + ".jpg";
                        try {
                            FileHelper.savBitmap(thumb, videoPicName, videoPicPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        videoCoverList.add(thumb);
                    }
                    // The adapter is cleared and refilled from the whole cover list rather than
                    // appended to.
                    mVideoAdapter.setVideoUrl(videoUrl);
                    mVideoAdapter.clearData();
                    mVideoAdapter.appendData(videoCoverList);
                }
            } catch (Exception e) {
                // Any failure in either branch is only logged, with no message to the user.
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a two-item chooser whose strings come from an array resource; item 0 starts the camera
     * and item 1 the gallery. isShowImage is fixed for each branch, so only the image actions run
     * in the first branch and only the video actions in the second.
     */
    public void showSelectedDialog(final boolean isShowImage) {
        int menuId = 0;
        String itemTitle;
        if (isShowImage) {
            itemTitle = "选择图片";
            menuId = R.array.anchorshow1_community_post_select_pic_item;
            String[] items = mContext.getResources().getStringArray(menuId);
            MMAlert.showAlert(mContext, itemTitle, items, null, new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int whichButton) {
                    switch (whichButton) {
                        case 0:
                            if (isShowImage) {
                                takePhotoes();
                            } else {
                                takeVideo();
                            }
                            break;
                        case 1:
                            if (isShowImage) {
                                pickImageFromGallery();
                            } else {
                                pickVideoFromGallery();
                            }
                            break;
                    }
                }
            });
        } else {
            itemTitle = "选择视频";
            menuId = R.array.anchorshow1_community_post_select_video_item;
            String[] items = mContext.getResources().getStringArray(menuId);
            MMAlert.showAlert(mContext, itemTitle, items, null, new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int whichButton) {
                    switch (whichButton) {
                        case 0:
                            if (isShowImage) {
                                takePhotoes();
                            } else {
                                takeVideo();
                            }
                            break;
                        case 1:
                            if (isShowImage) {
                                pickImageFromGallery();
                            } else {
                                pickVideoFromGallery();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Asks for camera permission with request code 0; if granted, it starts the camera with an
     * output file whose path is stored in takeImageUrl for handleImageResult. A denial does
     * nothing.
     */
    private void takePhotoes() {
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    File dir = new File(StorageUtils.getPath(mContext));

                    // The storage directory may not exist on first use, and the camera cannot
                    // write into a missing folder.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                    // Names the photo by time to the second, so two shots within the same second
                    // get the same path.
                    takeImageUrl = StorageUtils.getPath(mContext) + dateFormat.format(new Date()) + ".jpg";
                    File mPhotoFile = new File(takeImageUrl);

                    // On API 24 and later a content URI is obtained by inserting a media store row
                    // whose data column is the target path; earlier versions pass a plain file
                    // URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, mPhotoFile.getAbsolutePath());
                        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        Uri uri = Uri.fromFile(mPhotoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    }
                    startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * Shrinks the captured photo and saves it back to takeImageUrl; on success the photo is added
     * as a new image, the grid is rebuilt, and the editor opens on the last slot. A failed save
     * does nothing.
     */
    private void handleImageResult() {
        try {
            Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(takeImageUrl);
            BitmapCompressUtil.saveBitmapToSD(takeImageUrl, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    MediaEntity mediaEntity = MediaEntity.newBuilder().localPath(path).fileType(MimeType.ofImage()).build();
                    imagePathList.add(mediaEntity);
                    mPicAdapter.clearData();
                    mPicAdapter.appendData((ArrayList<MediaEntity>) imagePathList);
                    setSwapTouchHelper(imagePathList);
                    // The new photo is the last adapter item, so its position is count minus one;
                    // with three images already shown it is 3.
                    int currentPicPosition = mPicAdapter.getAdapterItemCount() - 1;
                    goPicEdit(path, currentPicPosition);
                }

                @Override
                public void failed() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The current list is passed with the nine-image limit; the picker's result then replaces the
     * list in handleChooseImageResult.
     */
    private void pickImageFromGallery() {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        }
        mediaSelectorUtil.pickMultiplePhoto(MAX_IMG_COUNT, imagePathList, false);
    }

    /**
     * Replaces the image list with the gallery result and rebuilds the grid. The editor opens only
     * when exactly one image was added.
     */
    private void handleChooseImageResult(Intent data) {
        if (data == null) {
            showToast("图片资源错误，请到资源库选择");
            return;
        }
        imagePathList = MediaSelectorUtil.getResult(data);
        if (imagePathList == null || imagePathList.size() == 0) {
            showToast("图片资源错误，请到资源库选择");
            return;
        }
        // Computed before clearData, while the adapter still holds the old items: three shown and
        // four returned gives 1, so the last image opens in the editor. Five returned gives 2, so
        // none opens.
        int size = imagePathList.size() - mPicAdapter.getAdapterItemCount();
        mPicAdapter.clearData();
        mPicAdapter.appendData((ArrayList<MediaEntity>) imagePathList);
        setSwapTouchHelper(imagePathList);
        if (size == 1) {
            int currentPicPosition = mPicAdapter.getAdapterItemCount() - 1;
            String url = imagePathList.get(currentPicPosition).getFinalPath();
            goPicEdit(url, currentPicPosition);
        }
    }

    //图片编辑的位置
    private int editPicPosition;

    /**
     * Stores which grid slot is being edited so that the edited path returned by the event
     * replaces the right item.
     */
    public void setEditPicPosition(int editPicPosition) {
        this.editPicPosition = editPicPosition;
    }

    //是否有图片裁剪编辑功能
    private boolean canEditPic = false;

    public void setCanEditPic(boolean canEditPic) {
        this.canEditPic = canEditPic;
    }

    /**
     * Opens the photo editor with the image path and ACTION_EDIT_PIC. The position is recorded
     * first, because the result comes back later as an event rather than through this call.
     */
    public void goPicEdit(String imgPath, int currentPicPosition) {
        if (!canEditPic) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(Constants.FILE, imgPath);
        setEditPicPosition(currentPicPosition);
        mBundle.putString(Constants.ACTION, ACTION_EDIT_PIC);
        Go2Util.startDetailActivity(mContext, sign, "PhotoEditPro", null, mBundle);
    }

    /**
     * True from API 19 on, selecting the ImagePathUtil route when resolving recorded videos.
     */
    private final boolean mIsKitKat = android.os.Build.VERSION.SDK_INT >= 19;
    /**
     * Set when the camera starts and read when its result returns, so it must outlive the camera
     * activity.
     */
    private String takeImageUrl;
    protected int currentCount = 0;

    /**
     * Asks for camera and audio permissions under request code 18; only a grant starts recording.
     */
    private void takeVideo() {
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

    /**
     * startActivityForResult throws when no app handles video capture, which is reported as an
     * unsupported function.
     */
    private void loadVideo() {
        try {
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            startActivityForResult(intent, VIDEO_CODE);
        } catch (Exception e) {
            showToast(R.string.no_support_the_function);
        }
    }

    private void pickVideoFromGallery() {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        mediaSelectorUtil.pickOneVideo();
    }

    /**
     * Uses only the first picked video. The mini thumbnail is cut to 200 by 200 with
     * OPTIONS_RECYCLE_INPUT, which recycles the first bitmap, so only the cropped one may be used
     * afterwards.
     */
    private void handleChooseVideoResult(Intent data) {
        if (data == null) {
            showToast("视频资源错误，请到资源库选择");
            return;
        }
        videoPathList = MediaSelectorUtil.getResult(data);
        if (ListUtils.isEmpty(videoPathList)) {
            showToast("视频资源错误，请到资源库选择");
            return;
        }

        videoUrl = videoPathList.get(0).getFinalPath();
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
        thumb = ThumbnailUtils.extractThumbnail(thumb, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // The check also covers a video for which no thumbnail could be made; then no cover is
        // added, but videoUrl is still set.
        if (thumb != null) {
            videoPicName = System.currentTimeMillis() + ".jpg";
            try {
                FileHelper.savBitmap(thumb, videoPicName, videoPicPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoCoverList.add(thumb);
        }
        mVideoAdapter.setVideoUrl(videoUrl);
        mVideoAdapter.clearData();
        mVideoAdapter.appendData(videoCoverList);
    }

    //注册eventbus
    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean messageEvent) {
        super.onEventMainThread(messageEvent);
        // Only the editor result is handled here; its object is taken as the edited image path.
        switch (messageEvent.action) {
            case ACTION_EDIT_PIC:
                String currentUrl = (String) (messageEvent.object);
                // Only the adapter item at editPicPosition changes; the activity's image list
                // keeps the original entity.
                mPicAdapter.updateItem(currentUrl, editPicPosition);
                break;
        }
    }

    //重新绑定拖动事件,并初始化拖动事件
    private void setSwapTouchHelper(List<MediaEntity> list) {
        if (touchHelper == null) {
            itemTouchHelperCallback = new SwapItemTouchHelperCallback<MediaEntity>(list, mPicAdapter);
            touchHelper = new SwapTouchHelper<MediaEntity>(mPicRecyclerView, itemTouchHelperCallback);
            touchHelper.attachRecyclerView();
        }
        itemTouchHelperCallback.setDatas(list);
    }

    /**
     * Opens the image viewer with just the tapped image, so the start position is always 0
     * whatever the grid position.
     */
    public void onPicClicked(MediaEntity mediaEntity, int position) {
        if (mediaEntity == null) return;
        String[] originUrlList = new String[1];
        originUrlList[0] = mediaEntity.getFinalPath();
        Bundle bundle = new Bundle();
        bundle.putSerializable("urls", originUrlList);
        bundle.putInt("position", 0);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
    }

    /**
     * Posts the post text, the optional video reply and every image file, then closes the screen
     * and asks for the anchor center and a refresh on success. Empty text stops it before any
     * request, after dismissing the progress dialog.
     */
    public void upLoadData() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入动态内容");
            dismissDialog();
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "upload_post_in_community_post_create");
        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(videoTextJson)) {
            map.put("video_text", videoTextJson);
        }

        if (imagePathList != null && imagePathList.size() > 0) {
            for (int i = 0; i < imagePathList.size(); i++) {
                MediaEntity entity = imagePathList.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.getFinalPath())) {
                    // Keys follow list positions, and entries without a path are skipped, so the
                    // keys can have gaps: paths at 0 and 2 only give pics[0] and pics[2].
                    map.put("pics[" + i + "]", new File(entity.getFinalPath()));
                }
            }
        }

        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A reply that fails the validity check counts as failure even though the request
                // itself succeeded.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    showToast("发布失败");
                    dismissDialog();
                    return;
                } else {
                    showToast("发布成功");
                    dismissDialog();
                    // The screen finishes before navigating and posting the refresh event; the
                    // anchor center is opened with the stored anchor id and 2.
                    finish();
                    AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, currentAnchorId, 2);
                    EventUtil.getInstance().post(sign, "event_refresh_care_num", null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showToast("发布失败");
                dismissDialog();
            }
        }, map);
    }

    /**
     * Uploads the video file under "videofile". On a valid reply it stores the reply and chains
     * into upLoadData, so the progress dialog stays up until the post itself ends.
     */
    private void uploadVideo(String videoUrl) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(videoUrl)) {
            map.put("videofile", new File(videoUrl));
        }
        String uploadVideoUrl = ConfigureUtils.getUrl(api_data, "upload_video_in_community_post_create");
        mDataRequestUtil.post(uploadVideoUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    showToast("发布失败");
                    dismissDialog();
                    return;
                } else {
                    videoTextJson = response;
                    upLoadData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showToast("发布失败");
                dismissDialog();
            }
        }, map);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        switch (menuId) {
            // 右侧发布按钮
            case 9:
                // Shown before either upload starts, so each path through uploadVideo and
                // upLoadData must end in dismissDialog.
                loadingDialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.anchorshow1_create_live_loading_tv), false);
                if (!TextUtils.isEmpty(videoUrl)) {
                    uploadVideo(videoUrl);
                } else {
                    upLoadData();
                }
                break;
            // 左侧取消按钮
            case 6:
                // Asks before leaving. "Exit" clears the media lists and finishes; "Continue" has
                // no listener and only closes the dialog.
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setTitle("提示", 17f);
                dialog.setMessage("退出此次编辑将会清除编辑内容，\n确认退出？", 13f);
                dialog.setMessageGravity(Gravity.CENTER);
                dialog.addButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearAllList();
                        finish();
                    }
                });
                dialog.addButton("继续", null);
                dialog.show();
                break;
        }
    }

    /**
     * Empties the shared lists, but videoUrl and the adapters are left as they are.
     */
    private void clearAllList() {
        imagePathList.clear();
        videoCoverList.clear();
        videoPathList.clear();
    }

    private void dismissDialog() {
        // The null check covers a failure path reached before any progress dialog was shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
