/*
 * Wraps the Phoenix media picker, the system camera and uCrop for one Activity or Fragment host.
 * The dialog methods lead to either the pick methods or the camera launch. Every pick method
 * funnels into a pickAll overload, which builds a PhoenixOption from the stored colors and starts
 * the picker for a result. The camera path writes to a timestamped file whose path is kept in
 * takePhotoTmpFileName, so handleTakeResult and handleTakeResultToCrop only work on the same
 * instance that launched the camera. Results arrive in the host's onActivityResult and must be
 * passed back to getResult or handlePickResult, or to the take-result methods; permission results
 * must be forwarded to handlePermissionResult.
 */
package com.zenbefen.android.library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.guoxiaoxing.phoenix.picker.PhoenixUIOption;
import com.guoxiaoxing.phoenix.picker.util.LogUtil;
import com.zenbefen.android.library.mediaselector.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 架包使用
 * new MediaSelectorUtil.Builder()
 * .setDebug(true)
 * .build();
 *
 * 支持：
 * 1. 单选照片
 * 2. 多选照片
 * 3. 拍摄照片
 * 4. 照片裁剪
 * 5. 视频选择
 * 6. 音频选择
 * 7. 多种弹窗功能...
 *
 */
public class MediaSelectorUtil implements MediaSelectorInterface {

    /**
     * mActivity hosts dialogs, permission requests, previews and crops. A non-null mFragment
     * instead receives picker and camera results.
     */
    private Activity mActivity;
    private Fragment mFragment;

    /**
     * 视图列表展示数据类型
     * 3为每行3个
     */
    private int spanCount          = 3;
    /**
     * 全局配置项
     */
    private int appThemeColor      = PhoenixOption.THEME_DEFAULT;
    /**
     * These -1 defaults and the green defaults below match the Builder's, so every construction
     * route starts from the same styling; getUiOption forwards them to PhoenixUIOption unchanged.
     */
    private int appTitleColor      = -1;
    private int leftBackColor      = -1;
    private int rightMenuColor     = -1;
    private int previewBtnTextColor = Color.parseColor("#4CAF50");
    private int pickerCommitBtnBgColor = Color.parseColor("#4CAF50");
    private int pickerCommitBtnTextColor = -1;

    /**
     * debug模式-调试模式-打印日志
     */
    private boolean debugMode = false;

    /**
     * Request code used by requestForPermissions; handlePermissionResult ignores results carrying
     * any other code.
     */
    private static final int PERMISSION_FOR_CAMERA_STORAGE = 0x71;

    /**
     * Activity-only constructor: everything except the theme stays at the field defaults.
     */
    public MediaSelectorUtil(Activity activity){
        mActivity = activity;
        appThemeColor      = PhoenixOption.THEME_DEFAULT;
    }
    /**
     * A theme of 0 is treated as not given and replaced by THEME_DEFAULT; any other value, -1
     * included, is used as is.
     */
    public MediaSelectorUtil(Activity activity,int appThemeColor){
        mActivity = activity;
        if(appThemeColor == 0){
            this.appThemeColor = PhoenixOption.THEME_DEFAULT;
        }else{
            this.appThemeColor = appThemeColor;
        }
    }
    /**
     * mActivity is always null at this point, so it always comes from fragment.getActivity(); the
     * fragment must already be attached, because dialogs and permission requests go through
     * mActivity.
     */
    public MediaSelectorUtil(Fragment fragment){
        mFragment = fragment;
        if(mActivity == null){
            mActivity = fragment.getActivity();
        }
        appThemeColor      = PhoenixOption.THEME_DEFAULT;
    }
    public MediaSelectorUtil(Fragment fragment,int appThemeColor){
        mFragment = fragment;
        if(mActivity == null){
            mActivity = fragment.getActivity();
        }
        if(appThemeColor == 0){
            this.appThemeColor = PhoenixOption.THEME_DEFAULT;
        }else{
            this.appThemeColor = appThemeColor;
        }
    }

    /**
     * Copies every Builder field; unlike the public constructors it does not remap a theme of 0.
     * Going through setDebugMode also sets the log flag at build time.
     */
    MediaSelectorUtil(Builder builder) {
        mActivity = builder.mActivity;
        mFragment = builder.fragment;
        spanCount = builder.spanCount;
        appThemeColor = builder.appThemeColor;
        appTitleColor = builder.appTitleColor;
        leftBackColor = builder.leftBackColor;
        rightMenuColor = builder.rightMenuColor;
        previewBtnTextColor = builder.previewBtnTextColor;
        pickerCommitBtnBgColor = builder.pickerCommitBtnBgColor;
        pickerCommitBtnTextColor = builder.pickerCommitBtnTextColor;
        setDebugMode(builder.debugMode);
    }

    /**
     * debugMode 控制日志输出
     */
    public void setDebugMode(boolean isDebug){
        // LogUtil.setDebug is a static call, so the flag changes logging for every instance, not
        // only this one.
        debugMode = isDebug;
        LogUtil.setDebug(isDebug);
    }

    /**
     * 全局配置-imageLoader(不使用默认的loader的)
     */
    public static void initWithImageLoader(ImageLoader selfImageLoader){
        // Sets the loader on Phoenix's shared config; call it before any picker is launched so the
        // loader applies to it.
        Phoenix.config().imageLoader(selfImageLoader);
    }

    /************选择器-图片-缩略-预览*************/
    /**
     * 获取选择后的相加展示的匹配数据
     * 若自定使用onActivityResult处理数据
     */
    public static List<MediaEntity> getResult(Intent data){
        // Parses the picker's result intent; use it in onActivityResult for request codes 77, 78
        // or 79.
        return Phoenix.result(data);
    }

    /**
     * 在页面中美化-单选/多选/拍照-弹窗
     * @param customView           弹窗使用的自定义布局,为null时使用默认弹窗
     * @param pickPhotoViewId      选择照片的按钮的ID
     * @param takePhotoViewId      拍摄照片的按钮的ID
     * @param cancelViewId         取消的按钮的ID
     * @param dialogWidth          弹出window的宽度
     * @param dialogGravity        弹出window的位置
     * @param dialogAnimStyle       弹出window的动画--自定义好的动画style的id
     * @param withCamera                是否创建一个相机拍摄照片的功能,选择照片中会多一个图标
     */
    @Override
    public void showPickDialogCustomView(View customView,int pickPhotoViewId, int takePhotoViewId, int cancelViewId,int dialogWidth, int dialogGravity,int dialogAnimStyle,final boolean withCamera){
        // With no custom view, all other arguments are ignored and the default bottom dialog opens
        // without the in-picker camera.
        if(customView == null){
           showPickerDialogStyle1();
           return;
        }
        // Only these exact gravities are kept; anything else, e.g. LEFT or
        // BOTTOM|CENTER_HORIZONTAL (80|1 = 81), becomes BOTTOM.
        if(dialogGravity != Gravity.BOTTOM && dialogGravity != Gravity.CENTER && dialogGravity != Gravity.TOP && dialogGravity != Gravity.CENTER_HORIZONTAL && dialogGravity != Gravity.CENTER_VERTICAL && dialogGravity != Gravity.NO_GRAVITY){
            dialogGravity = Gravity.BOTTOM;
        }
        final Dialog avatarDialog = new Dialog(mActivity, R.style.MediaSelectorDialog);
        avatarDialog.setContentView(customView);
        avatarDialog.setCancelable(true);

        Window window = avatarDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is passed straight to the window, so pixels or a LayoutParams constant such as
        // MATCH_PARENT both work.
        wl.width = dialogWidth;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = dialogGravity;
        window.setAttributes(wl);
        //添加动画
        if(dialogAnimStyle != -1){
            // An animation style of -1 keeps whatever animation R.style.MediaSelectorDialog
            // defines.
            window.setWindowAnimations(dialogAnimStyle); //添加动画
        }
        //点击选择照片-选择方式
        if(pickPhotoViewId != -1){
            // Each id other than -1 must exist in customView. Every handler dismisses the dialog
            // before launching anything, so the dialog is not left open behind the picker.
            customView.findViewById(pickPhotoViewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarDialog.dismiss();
                    if(withCamera){
                        pickOnePhoto(true);
                    }else{
                        pickOnePhtot();
                    }
                }
            });
        }
        //点击拍照
        if(takePhotoViewId != -1){
            customView.findViewById(takePhotoViewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarDialog.dismiss();
                    // This may only request permissions and return, in which case the user has to
                    // tap again after granting.
                    takePhotoWithSyetemCamera(mActivity);
                }
            });
        }
        //取消
        if(cancelViewId != -1){
            customView.findViewById(cancelViewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarDialog.dismiss();
                }
            });
        }
        avatarDialog.show();

    }

    /**
     * 底部选项,弹出弹窗-默认动画
     */
    @Override
    public void showPickerDialogStyle1(){
        // An empty title means the view keeps its own title, because only a non-empty title is
        // passed to setTitle.
        showPickerDialogStyle1("");
    }
    /**
     * 底部选项,弹出弹窗-默认动画
     */
    @Override
    public void showPickerDialogStyle1(String title) {
        showPickerDialogStyle1(title, false);
    }
    /**
     * 底部选项,弹出弹窗-添加拍照功能
     */
    @Override
    public void showPickerDialogStyle1(String title,final boolean withCamera) {
        SelectAvatarDialogView avatarDialogView = new SelectAvatarDialogView(mActivity, 1);
        // Only "" is filtered out; a null title is passed on to setTitle.
        if(!"".equals(title)){
            avatarDialogView.setTitle(title);
        }
        final Dialog avatarDialog = new Dialog(mActivity, R.style.MediaSelectorDialog_BottomAnim);
        avatarDialog.setCancelable(true);
        avatarDialog.setContentView(avatarDialogView);

        Window window = avatarDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 90% of the screen width, e.g. 1080 px gives 972 px, anchored to the bottom.
        wl.width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels*0.9);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        avatarDialogView.setOnAvatarSelectListener(new SelectAvatarDialogView.OnItemSelectListener() {
            @Override
            public void onAvatarSelect(int position) {
                // Position 0 opens the picker and position 1 opens the camera; any other position
                // does nothing. The dialog closes only when the view calls goFinish.
                if(position == 0){
                    //选择照片
                   if(withCamera){
                       pickOnePhoto(true);
                   }else{
                       pickOnePhtot();
                   }
                }else if(position == 1){
                    //点击拍照
                    takePhotoWithSyetemCamera(mActivity);
                }
            }
            @Override
            public void goFinish() {
                avatarDialog.dismiss();
            }
        });
        avatarDialog.show();

    }


    /**
     * 底部选项,弹出弹窗-几乎占满全屏
     */
    @Override
    public void showPickerDialogStyle2() {
        showPickerDialogStyle2("");
    }
    /**
     * 底部选项,弹出弹窗-几乎占满全屏
     */
    @Override
    public void showPickerDialogStyle2(String title) {
        showPickerDialogStyle2(title, false);
    }
    @Override
    public void showPickerDialogStyle2(String title,final boolean withCamera) {
        SelectAvatarDialogView avatarDialogView = new SelectAvatarDialogView(mActivity, 2);
        if(!"".equals(title)){
            avatarDialogView.setTitle(title);
        }
        final Dialog avatarDialog = new Dialog(mActivity, R.style.MediaSelectorDialog);
        avatarDialog.setContentView(avatarDialogView);
        avatarDialog.setCancelable(true);

        Window window = avatarDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 80% of the screen width, e.g. 1080 px gives 864 px. No gravity is set, so placement
        // comes from the window's defaults.
        wl.width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels*0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        avatarDialogView.setOnAvatarSelectListener(new SelectAvatarDialogView.OnItemSelectListener() {
            @Override
            public void onAvatarSelect(int position) {
                if(position == 0){
                    //选择照片
                    if(withCamera){
                        pickOnePhoto(true);
                    }else{
                        pickOnePhtot();
                    }
                }else if(position == 1){
                    //点击拍照
                    takePhotoWithSyetemCamera(mActivity);
                }
            }
            @Override
            public void goFinish() {
                avatarDialog.dismiss();
            }
        });
        avatarDialog.show();
    }
    @Deprecated
    @Override
    public void takePhoto() {
    }


    /**
     * 图片-单张选择预览
     * @param selectedMedias 选择后的图片
     */
    public void showPriview(List<MediaEntity> selectedMedias){
        // The preview opens on the first item.
        goToPriview(0,selectedMedias);
    }
    /**
     * 图片-单张选择预览
     * @param currentPosition 当前页的position
     * @param selectedMedias 选择后的图片
     */
    public void showPriview(int currentPosition,List<MediaEntity> selectedMedias){
        // goToPriview always launches from mActivity, even for a Fragment-based instance.
        goToPriview(currentPosition,selectedMedias);
    }

    /**
     * 单张选择
     */
    public void pickOnePhtot() {
        // A single image with no in-picker camera; the fresh empty list means nothing starts
        // preselected.
        pickAll(MimeType.ofImage(),1,new ArrayList<MediaEntity>(),false);
    }
    public void pickOnePhoto(boolean withCamera) {
        pickAll(MimeType.ofImage(),1,new ArrayList<MediaEntity>(),withCamera);
    }

    /**
     * 所有照片选择-多选
     * @param selectedMedias null:表示没有已选内容
     */
    public void pickMultiplePhoto(int maxPickNum, List<MediaEntity> selectedMedias){
        // A null selectedMedias is replaced by an empty list inside pickAll.
        pickAll(MimeType.ofImage(),maxPickNum,selectedMedias,false);
    }
    public void pickMultiplePhoto(int maxPickNum, List<MediaEntity> selectedMedias,boolean withCamera){
        pickAll(MimeType.ofImage(),maxPickNum,selectedMedias,withCamera);
    }

    /**
     * 单张视频选择-单选
     */
    public void pickOneVideo() {
        pickAll(MimeType.ofVideo(),1,new ArrayList<MediaEntity>(),false);
    }
    /**
     * 所有视频选择-多选
     * @param selectedMedias null:表示没有已选内容
     */
    public void pickMultipleVideo(int maxPickNum, List<MediaEntity> selectedMedias){
        pickAll(MimeType.ofVideo(),maxPickNum,selectedMedias,false);
    }
    /**
     * 单张音频选择-单选
     */
    public void pickOneAudio() {
        pickAll(MimeType.ofAudio(),1,new ArrayList<MediaEntity>(),false);
    }
    /**
     * 所有音频选择-多选
     * @param selectedMedias null:表示没有已选内容
     */
    public void pickMultipleAudio(int maxPickNum, List<MediaEntity> selectedMedias){
        pickAll(MimeType.ofAudio(),maxPickNum,selectedMedias,false);
    }

    /**
     * Both storage and camera permission must already be granted; otherwise this only requests
     * them and returns without starting the camera.
     */
    public void takePhotoWithSyetemCamera(Context context){
        if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
        }else {
            requestForPermissions();
            return;
        }
        // The path is getPath() + current millis + ".jpg", e.g. .../cache/Cache/<millis>.jpg. It
        // is stored in a field for the take-result and cleanup methods, and each call overwrites
        // it, so only the latest photo is tracked.
        takePhotoTmpFileName = getPath(context)+System.currentTimeMillis()+".jpg";
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(takePhotoTmpFileName);
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // When a fragment is present it takes precedence, so the result lands in
        // Fragment.onActivityResult with TAKE_PICTURE.
        if(mFragment != null){
            mFragment.startActivityForResult(takePictureIntent,TAKE_PICTURE);
        }else{
            mActivity.startActivityForResult(takePictureIntent,TAKE_PICTURE);
        }
    }

    /**
     * 拍摄-回调已不再使用,只保留拍照功能
     */
    @Override
    public void takePhotoWithSyetemCamera(Context context, final CameraPermissionCallback callback) {
        // The callback is ignored; this is the same as the one-argument overload.
        takePhotoWithSyetemCamera(context);
    }
    /**
     * The host checks for 76 in onActivityResult before calling handleTakeResult or
     * handleTakeResultToCrop.
     */
    private static final int TAKE_PICTURE = 76;
    /**
     * An empty value means no camera launch has happened yet; the take-result and cleanup methods
     * then return early.
     */
    private String takePhotoTmpFileName = "";

    public void requestForPermissions(){
        // Requested through the Activity even when a fragment is set, so the Activity's
        // onRequestPermissionsResult must forward to handlePermissionResult.
        mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_FOR_CAMERA_STORAGE);
    }

    /**
     * The listener fires only when every entry in grantResults is granted; a denial produces no
     * callback. An empty grantResults array leaves isAllGranted true.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,OnRequestPermissionListener onRequestPermissionListener){
        if(requestCode == PERMISSION_FOR_CAMERA_STORAGE){
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                isAllGranted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (isAllGranted) {
                //已申请成功,加回调
                if(onRequestPermissionListener != null){
                    onRequestPermissionListener.onAllPermissionFetched();
                }
            }
        }
    }
    /**
     * 获取选择图片
     */
    public String handlePickResult(Intent data) {
        // Only the first selected entity is read, and "" is returned for null data or an empty
        // result; both branches return getFinalPath, so the file type makes no difference.
        if(data == null){
            return "";
        }
        List<MediaEntity> mediaEntities = getResult(data);
        if (mediaEntities == null || mediaEntities.size() == 0) {
            return "";
        }
        MediaEntity mediaEntity = mediaEntities.get(0);
        //图片
        if(mediaEntity.getFileType() == 1){
            return mediaEntity.getFinalPath();
        }
        return mediaEntity.getFinalPath();
    }
    /**
     * @param data
     * @param isCrop       是否裁剪图片大小(仅对图片)
     * @param cropBase     默认为{1,1},比例裁剪:width,height
     * @param maxSizeBase  默认为{500,500},裁剪最大值:width,height
     */
    private String handlePickResult(Intent data, boolean isCrop, int[] cropBase, int[] maxSizeBase) {
        // For an image with isCrop, null crop arguments get the defaults {1,1} and {500,500}, and
        // uCrop is launched from mActivity. The original final path is still returned; the cropped
        // file arrives later through uCrop's own result. Non-image entities ignore isCrop.
        if(data == null){
            return "";
        }
        List<MediaEntity> mediaEntities = getResult(data);
        if (mediaEntities == null || mediaEntities.size() == 0) {
            return "";
        }
        MediaEntity mediaEntity = mediaEntities.get(0);
        //图片
        if(mediaEntity.getFileType() == 1){
            if(isCrop){
                if(cropBase == null){
                    cropBase = new int[]{1,1};
                }
                if(maxSizeBase == null){
                    maxSizeBase = new int[]{500,500};
                }
                Uri originUri = Uri.fromFile(new File(mediaEntity.getFinalPath()));
                UCropUtil.startUCrop(mActivity,appThemeColor,originUri,cropBase,maxSizeBase);
            }else{
                return mediaEntity.getFinalPath();
            }
        }
        return mediaEntity.getFinalPath();
    }
    /**
     * 获取截图后文件-最好配合handleTakeResult使用
     */
    public void handleTakeResultToCrop(int[] cropBase, int[] maxSizeBase){
        // Needs takePhotoTmpFileName from an earlier camera launch on this instance, or nothing
        // happens. The crop result goes to mActivity, because startUCrop starts from the Activity.
        handleTakePhotoResult(true,cropBase,maxSizeBase);
    }
    public void handlePickResultToCrop(Intent data,int[] cropBase, int[] maxSizeBase){
        // The returned path is discarded; the crop output can only be read from uCrop's activity
        // result.
        handlePickResult(data,true,cropBase,maxSizeBase);
    }
    /**
     * 获取截图后文件-不剪裁
     */
    public Uri handleTakeResult(){
        // Returns the file URI of the last camera target, or null if the camera was never
        // launched. It does not check that the file exists.
        return handleTakePhotoResult();
    }

    /******************拍摄照片******************/

    /**
     * 获取结果,不剪切
     */
    private Uri handleTakePhotoResult(){
        if("".equals(takePhotoTmpFileName)){
            return null;
        }
        return Uri.fromFile(new File(takePhotoTmpFileName));
    }
    /**
     * 获取结果,剪切
     */
    private Uri handleTakePhotoResult(boolean isCrop, int[] cropBase, int[] maxSizeBase){
        if("".equals(takePhotoTmpFileName)){
            return null;
        }
        // The URI is built before the isCrop check, so both branches return the same uncropped
        // source.
        Uri tmpPhotoFileUri = Uri.fromFile(new File(takePhotoTmpFileName));
        if(!isCrop){
            return tmpPhotoFileUri;
        }
        if(cropBase == null){
            cropBase = new int[]{1,1};
        }
        if(maxSizeBase == null){
            maxSizeBase = new int[]{500,500};
        }
        UCropUtil.startUCrop(mActivity,appThemeColor,tmpPhotoFileUri,cropBase,maxSizeBase);
        // The return value is the camera file, not the crop output; read the crop output later
        // with UCropUtil.getUCropResult.
        return tmpPhotoFileUri;
    }
    /**
     * Deletes only the latest camera file. The path field is not cleared, so handleTakeResult
     * still returns a URI for the deleted file afterwards.
     */
    public void cleanTakePhotoTmpFile(){
        if("".equals(takePhotoTmpFileName)){
            return;
        }
        File tmpFile = new File(takePhotoTmpFileName);
        if(tmpFile.exists() && tmpFile.isFile()){
            tmpFile.delete();
        }
    }

    /**
     * 分离缓存路径
     */
    public static String getPath(Context context) {
        // With external storage mounted, the path is
        // <external>/Android/data/<package>/cache/Cache/; otherwise it is the internal cache dir.
        // The result of mkdirs is not checked. UCropUtil.getPath uses the same logic, so camera
        // files and crop outputs share a folder.
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/Cache/";
        } else {
            path = context.getCacheDir() + "/";
        }
        File mFile = new File(path);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return path;
    }

    /*******************私有*******************/
    /**
     * 选择器界面配置
     */
    private PhoenixUIOption getUiOption(){
        // A new object is built from the current fields on every launch, so color changes apply to
        // the next picker start.
        PhoenixUIOption mOption = new PhoenixUIOption();
        mOption.setAppTitleColor(appTitleColor);
        mOption.setAppLeftBackColor(leftBackColor);
        mOption.setAppRightMenuColor(rightMenuColor);
        mOption.setAppPreviewBtnTextColor(previewBtnTextColor);
        mOption.setAppPickerCommitBtnBgColor(pickerCommitBtnBgColor);
        mOption.setAppPickerCommitBtnTextColor(pickerCommitBtnTextColor);

        return mOption;
    }

    /**
     * 基本的选择-自定义配置
     * @param enableCompress 是否压缩
     * @param enableCamera    选择页面是否显示拍照功能
     * @param fileType    选择什么内容，MimeType.ofAll()，MimeType.ofAudio()，，MimeType.ofVideo()，MimeType.ofImage()
     */
    private void pickAll(int fileType, int maxPickNum,List<MediaEntity> pickedMediaList,boolean enableCamera, boolean enableCompress,boolean enablePreview) {
        // Same flow as the four-argument overload, except compression and preview are
        // configurable.
        if(pickedMediaList == null){
            pickedMediaList = new ArrayList<>();
        }
        // 请求码: 77 图片, 78 视频, 79 音频
        int requestCode = 77;
        // ofVideo maps to 78 and ofAudio to 79; every other type, ofAll included, keeps 77.
        if(fileType == MimeType.ofVideo()){
            requestCode = 78;
        }else if(fileType == MimeType.ofAudio()){
            requestCode = 79;
        }
        // The UI option is stored on the shared Phoenix instance, so it is set right before every
        // start to override the previous caller's styling.
        Phoenix.getInstance().setUIOption(getUiOption());
        PhoenixOption phoenixOption = Phoenix.with()
                .theme(appThemeColor)
                .fileType(fileType)
                .maxPickNumber(maxPickNum)
                .spanCount(spanCount)
                .enablePreview(enablePreview)
                .enableCamera(enableCamera)
                .enableCompress(enableCompress)
                .enableClickSound(false)
                .pickedMediaList(pickedMediaList)
                .videoFilterTime(0);
        // A fragment takes precedence, so results arrive in Fragment.onActivityResult.
        if(mFragment != null){
            phoenixOption.start(mFragment, 1, requestCode);
        }else{
            phoenixOption.start(mActivity, 1, requestCode);
        }
    }
    /**
     * 基本的选择-默认配置,不压缩,不预览
     */
    private void pickAll(int fileType, int maxPickNum,List<MediaEntity> pickedMediaList,boolean enableCamera) {
        if(pickedMediaList == null){
            pickedMediaList = new ArrayList<>();
        }
        // 请求码: 77 图片, 78 视频, 79 音频
        int requestCode = 77;
        // Same mapping as in the six-argument overload: video gives 78, audio gives 79, anything
        // else gives 77.
        if(fileType == MimeType.ofVideo()){
            requestCode = 78;
        }else if(fileType == MimeType.ofAudio()){
            requestCode = 79;
        }
        Phoenix.getInstance().setUIOption(getUiOption());
        PhoenixOption phoenixOption = Phoenix.with()
                .theme(appThemeColor)
                .fileType(fileType)
                .maxPickNumber(maxPickNum)
                .spanCount(spanCount)
                .enablePreview(false)
                .enableCamera(enableCamera)
                .enableCompress(false)
                .enableClickSound(false)
                .pickedMediaList(pickedMediaList)
                .videoFilterTime(0);
        if(mFragment != null){
            phoenixOption.start(mFragment, 1, requestCode);
        }else{
            phoenixOption.start(mActivity, 1, requestCode);
        }
    }

    /**
     * 拍摄-默认使用
     * @param mimeType     拍摄类型
     */
    private void takePicture(int mimeType) {
        // Always starts from mActivity with request code 77, the same code image picks use.
        Phoenix.getInstance().setUIOption(getUiOption());
        PhoenixOption phoenixOption = Phoenix.with()
                .theme(appThemeColor)
                .fileType(mimeType)
                .maxPickNumber(1)
                .enableCompress(false)
                .enablePreview(false);
                phoenixOption.start(mActivity, 2, 77);
    }

    /***********************跳转结果页面******************************/
    /**
     * 预览已选内容
     * @param index 起始位置
     * @param selectedMedias 已选内容
     */
    private void goToPriview(int index,List<MediaEntity> selectedMedias){
        // The start index is set on the shared instance before launching, and the preview always
        // uses request code 75.
        Phoenix.getInstance().setUIOption(getUiOption()).setPreviewStartIndex(index);
        Phoenix.with()
                .theme(appThemeColor)
                .pickedMediaList(selectedMedias)
                .start(mActivity, 3, 75);
    }

    /**
     * Setters return the Builder for chaining; fields left unset keep the same defaults as
     * MediaSelectorUtil's fields.
     */
    public static class Builder {
        private Activity mActivity;
        private Fragment fragment;
        private int spanCount                     = 3;
        private int appThemeColor                 = PhoenixOption.THEME_DEFAULT;
        private int appTitleColor                 = -1;
        private int leftBackColor                 = -1;
        private int rightMenuColor                = -1;
        private int previewBtnTextColor           = Color.parseColor("#4CAF50");
        private int pickerCommitBtnBgColor        = Color.parseColor("#4CAF50");
        private int pickerCommitBtnTextColor      = -1;
        private boolean debugMode                 = false;


        public Builder() {
        }

        public Builder with(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder with(Fragment fragment) {
            this.fragment = fragment;
            // An Activity given earlier through with(Activity) is kept; otherwise the fragment's
            // activity is used, so the fragment must be attached.
            if(mActivity == null){
                mActivity = this.fragment.getActivity();
            }
            return this;
        }

        /**
         * Only stored here; it is applied through setDebugMode when build runs.
         */
        public Builder setDebug(boolean isDebug){
            debugMode = isDebug;
            return this;
        }

        public Builder appThemeColor(int appThemeColor){
            this.appThemeColor = appThemeColor;
            return this;
        }
        public Builder appTitleColor(int appTitleColor){
            this.appTitleColor = appTitleColor;
            return this;
        }
        public Builder leftBackColor(int leftBackColor){
            this.leftBackColor = leftBackColor;
            return this;
        }
        public Builder rightMenuColor(int rightMenuColor){
            this.rightMenuColor = rightMenuColor;
            return this;
        }
        public Builder previewBtnTextColor(int previewBtnTextColor){
            this.previewBtnTextColor = previewBtnTextColor;
            return this;
        }
        public Builder pickerCommitBtnBgColor(int pickerCommitBtnBgColor){
            this.pickerCommitBtnBgColor = pickerCommitBtnBgColor;
            return this;
        }
        public Builder pickerCommitBtnTextColor(int pickerCommitBtnTextColor){
            this.pickerCommitBtnTextColor = pickerCommitBtnTextColor;
            return this;
        }

        public Builder spanCount(int spanCount){
            this.spanCount = spanCount;
            return this;
        }
        /**
         * Each call creates a new instance from the current values; the new instance has no camera
         * path yet.
         */
        public MediaSelectorUtil build(){
            return new MediaSelectorUtil(this);
        }
    }
}
