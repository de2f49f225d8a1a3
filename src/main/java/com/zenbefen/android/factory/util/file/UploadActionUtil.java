/*
 * Runs the photo, video and audio pick or capture flows for an Android screen and turns the
 * results into file paths and preview bitmaps. Menu methods show an MMAlert list. A choice goes
 * through a permission request and ends either in an Intent handed to the caller's
 * OnUploadActionListener with a request code, or in navigation through Go2Util. The caller starts
 * the intent itself and later passes the activity result to onUploadResult, which switches on the
 * request code, resolves a path from the returned Uri and reports through OnSaveResultListener.
 * Fields such as imgPath carry state from the request to the result, so the same instance must
 * handle both halves.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.VideoPickData;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UploadActionUtil {
    /**
     * Capture request codes are in the 10s and pick-from-storage codes in the 20s. They go out to
     * the listener and must come back unchanged to onUploadResult, whose switch matches on them.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CAPTURE_CODE = 12;
    private static final int RECORD_CAPTURE_CODE = 13;
    private static final int IMAGE_CODE = 21;
    /**
     * Public because the static getVideoPickResult and outside callers compare incoming request
     * codes against it.
     */
    public static final int VIDEO_CODE = 22;
    private static final int RECORD_CODE = 23;
    /**
     * Default upper limit on the number of images sent to the in-app selection screen.
     */
    public static final int MAX_SIZE = 9;

    /**
     * Sent in the selection bundle under CameraConfig.camera_image_max_num. onUploadImage
     * overwrites it, so later picture choices keep the last value passed in.
     */
    private int maxSize = MAX_SIZE;
    /**
     * Only forwarded in the selection bundle under "isHighDefinition"; nothing else in this class
     * reads it.
     */
    private boolean isHighDefinition = false;

    /**
     * Shared by the RECORD_CAPTURE_CODE, IMAGE_CODE and RECORD_CODE result paths. The IMAGE_CODE
     * branch closes whatever this field holds in its finally block.
     */
    private Cursor cursor;
    /**
     * imgPath is set by onTakePhotoAction and read back when IMAGE_CAPTURE_CODE returns. filepath,
     * videoUrl and recordUrl keep their values between results, so a branch that fails to resolve
     * a path reports the previous one.
     */
    private String filepath, imgPath, videoUrl, recordUrl;
    /**
     * Kept as a field because the save listeners run after saveBitmapToSD is called and read the
     * bitmap back from here.
     */
    private Bitmap bitmap = null;
    /**
     * Fixed once per instance. On KitKat and later it routes Uri-to-path lookups through
     * ImagePathUtil instead of a direct MediaStore query.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Used for strings, the content resolver and navigation. Permission requests only go through
     * when it is a BaseFragmentActivity.
     */
    private Context mContext;

    /**
     * Leaves maxSize at MAX_SIZE and isHighDefinition false.
     */
    public UploadActionUtil(Context context) {
        this.mContext = context;
    }

    /**
     * num replaces the default image limit of 9.
     */
    public UploadActionUtil(Context context, int num) {
        this.mContext = context;
        this.maxSize = num;
    }

    /**
     * Sets both the image limit and the high-definition flag sent to the selection screen.
     */
    public UploadActionUtil(Context context, int num, boolean isHighDefinition) {
        this.mContext = context;
        this.maxSize = num;
        this.isHighDefinition = isHighDefinition;
    }

    /**
     * Delegates to the activity only when the context is a BaseFragmentActivity. Otherwise
     * permissionsDenied runs at once. Every caller here leaves that method empty, so the chosen
     * action silently does nothing.
     */
    private void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        if (mContext instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mContext).requestPermission(requestCode, permissions, callBack);
        } else {
            callBack.permissionsDenied();
        }
    }

    /**
     * The dialog is shown on the parameter context, which shadows the field, while the title
     * string comes from the field context. Item 0 takes a photo, item 1 picks a picture, and any
     * other index is ignored.
     */
    public void showImageActionMenu(Context mContext, final OnUploadActionListener onUploadActionListener, boolean isProtogenesis) {
        MMAlert.showAlert(mContext, this.mContext.getString(R.string.choose_picture), mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                onTakePhotoAction(onUploadActionListener);
                                break;
                            case 1:
                                onChosePictureAction(onUploadActionListener, isProtogenesis);
                                break;
                            default:
                                break;
                        }

                    }
                });

    }

    /**
     * Builds a file name of the form yyyyMMdd_HHmmss.jpg inside the picture save directory. It
     * stores the full path in imgPath before handing out the camera intent, because the
     * IMAGE_CAPTURE_CODE result reads the photo from that path rather than from the returned
     * Intent.
     */
    public void onTakePhotoAction(final OnUploadActionListener onUploadActionListener) {
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                String imgDirPath = ImageCaptureUtil.getPicSavePath(mContext);
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                String imgName = df.format(new Date()) + ".jpg";
                // The directory and name are joined with no separator added, so the directory
                // string decides where the slash comes from.
                imgPath = imgDirPath + imgName;

                Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, imgDirPath, imgName);
                // isOpen is false here. The path is passed along so the caller can see where the
                // camera will write.
                onUploadActionListener.onUploadAction(imgPath, intent, IMAGE_CAPTURE_CODE, false);
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    /**
     * Passes a null sign, so no "sign" entry goes into the selection bundle.
     */
    public void onChosePictureAction(OnUploadActionListener onUploadActionListener, boolean isProtogenesis) {
        onChosePictureAction(null, onUploadActionListener, isProtogenesis);
    }

    /**
     * With isProtogenesis true it opens the system ACTION_GET_CONTENT image picker, reported with
     * IMAGE_CODE and isOpen true. With false it opens the in-app selection screen through Go2Util,
     * and no intent reaches the listener.
     */
    private void onChosePictureAction(final String signName, final OnUploadActionListener onUploadActionListener, final boolean isProtogenesis) {
        // Request code 7 is also used by onChoseVideoAction for the video storage permission.
        requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                if (isProtogenesis) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Passes imgPath as it stands, which is whatever an earlier photo action left
                    // there, or null.
                    onUploadActionListener.onUploadAction(imgPath, intent, IMAGE_CODE, true);
                } else {
                    Bundle bundle = new Bundle();
                    // A null or empty sign leaves the key out of the bundle entirely rather than
                    // storing an empty string.
                    if (!TextUtils.isEmpty(signName)) {
                        bundle.putString("sign", signName);
                    }
                    bundle.putInt(CameraConfig.camera_image_max_num, maxSize);
                    bundle.putBoolean("isHighDefinition", isHighDefinition);
                    Go2Util.go2ImagesSelection(mContext, bundle);
                }
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }


    /**
     * Same two-item pattern as the image menu: 0 records a video, 1 picks one. Here too the dialog
     * uses the parameter context and the title uses the field context.
     */
    public void showVideoActionMenu(Context mContext, final OnUploadActionListener onUploadActionListener) {
        MMAlert.showAlert(mContext, this.mContext.getString(R.string.choose_video), mContext.getResources().getStringArray(R.array.select_video_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                onTakeVideoAction(onUploadActionListener);
                                break;
                            case 1:
                                onChoseVideoAction(onUploadActionListener);
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * The capture intent gets no output location, so the recorded file's location has to come from
     * the returned Uri (VIDEO_CAPTURE_CODE). The try also covers the listener call, so an
     * exception while the caller starts the intent shows the unsupported-function toast.
     */
    public void onTakeVideoAction(OnUploadActionListener onUploadActionListener) {
        requestPermission(18, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    onUploadActionListener.onUploadAction(null, intent, VIDEO_CAPTURE_CODE, false);
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                }
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    /**
     * Hands the listener straight to Go2Util.go2VideoPick. No intent or request code is produced
     * here.
     */
    public void onChoseVideoAction(final OnUploadActionListener onUploadActionListener) {
        requestPermission(7, PermissionUtil.getVideoStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                Go2Util.go2VideoPick(onUploadActionListener);

            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    /**
     * Behaves like showImageActionMenu, but uses the field context for both the dialog and its
     * strings.
     */
    public void onUploadImageAction(final OnUploadActionListener onUploadActionListener, final boolean isProtogenesis) {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture), mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                onTakePhotoAction(onUploadActionListener);
                                break;
                            case 1:
                                onChosePictureAction(onUploadActionListener, isProtogenesis);
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Lets a caller replace the built-in camera step of onUploadImage with its own photo flow.
     */
    public interface ImageUploadListener {
        public void imageUpload();
    }

    /**
     * The maxSize argument is stored in the field, so it also limits later picture choices on this
     * instance.
     */
    public void onUploadImageAction(OnUploadActionListener onUploadActionListener, ImageUploadListener imageUploadListener,
                                    boolean isProtogenesis, String signName, int maxSize) {
        onUploadImage(onUploadActionListener, imageUploadListener, isProtogenesis, signName, maxSize);
    }

    /**
     * Reuses the instance's current maxSize and only adds the caller's own camera hook and a sign
     * name.
     */
    public void onUploadImageAction(OnUploadActionListener onUploadActionListener, ImageUploadListener imageUploadListener,
                                    boolean isProtogenesis, String signName) {
        onUploadImage(onUploadActionListener, imageUploadListener, isProtogenesis, signName, this.maxSize);
    }

    /**
     * Item 0 calls the caller's imageUploadListener instead of onTakePhotoAction. Item 1 runs the
     * picker with signName, so the selection bundle can carry "sign".
     */
    private void onUploadImage(final OnUploadActionListener onUploadActionListener, final ImageUploadListener imageUploadListener,
                               final boolean isProtogenesis, final String signName, int maxSize) {
        this.maxSize = maxSize;
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture), mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                imageUploadListener.imageUpload();
                                break;

                            case 1:
                                onChosePictureAction(signName, onUploadActionListener, isProtogenesis);
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Item 0 reports a null path, a null intent, request code -1 and isOpen true, which leaves
     * recording to the listener. Item 1 opens an ACTION_GET_CONTENT picker for audio whose result
     * comes back under RECORD_CODE. An exception from the listener there is printed and swallowed.
     */
    public void onUploadRecordAction(final OnUploadActionListener onUploadActionListener) {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_audio), mContext.getResources().getStringArray(R.array.select_micor_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                onUploadActionListener.onUploadAction(null, null, -1, true);
                                break;

                            case 1:
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("audio/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    onUploadActionListener.onUploadAction(null, intent, RECORD_CODE, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Lets a caller replace the built-in video capture step of onUploadVideoAction.
     */
    public interface VideoUploadListener {
        public void videoUpload();
    }

    /**
     * Uses the select_img_item label array for the video menu. Item 0 calls the caller's
     * VideoUploadListener, and item 1 picks a stored video.
     */
    public void onUploadVideoAction(final OnUploadActionListener onUploadActionListener, final VideoUploadListener listener) {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video), mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                listener.videoUpload();
                                break;

                            case 1:
                                onChoseVideoAction(onUploadActionListener);
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Like showVideoActionMenu, but uses the field context for both the dialog and its strings.
     */
    public void onUploadVideoAction(final OnUploadActionListener onUploadActionListener) {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video), mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                onTakeVideoAction(onUploadActionListener);
                                break;

                            case 1:
                                onChoseVideoAction(onUploadActionListener);
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Public entry point for onActivityResult. Forwards everything unchanged to getUploadResult.
     */
    public void onUploadResult(int requestCode, int resultCode, Intent data, OnSaveResultListener onSaveResultListener) {
        getUploadResult(requestCode, resultCode, data, onSaveResultListener);
    }

    /**
     * Switches on the request code and resolves each kind of result into a path plus a bitmap for
     * the matching OnSaveResultListener method. The throws OutOfMemoryError clause declares an
     * unchecked error and changes nothing at compile time.
     */
    private void getUploadResult(int requestCode, int resultCode, Intent data, final OnSaveResultListener onSaveResultListener)
            throws OutOfMemoryError {
        ContentResolver resolver = mContext.getContentResolver();
        // A cancelled or failed activity result produces no callback at all.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Reads the audio file path from the DATA column of the returned Uri. If that
                // column is absent, recordUrl keeps its previous value. The preview bitmap is a
                // fixed audio icon, not anything derived from the file.
                case RECORD_CAPTURE_CODE:
                    if (data != null) {
                        Uri audioUri = data.getData();
                        String[] fileProjection = {MediaStore.Audio.Media.DATA};
                        cursor = resolver.query(audioUri, fileProjection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int column_index = cursor.getColumnIndex(fileProjection[0]);
                            if (column_index >= 0) {
                                recordUrl = cursor.getString(column_index);
                            }
                            Bitmap audioBitmap = ImageUtils.getBitMapFromResource(mContext,
                                    R.drawable.audio_2x);
                            if (onSaveResultListener != null) {
                                onSaveResultListener.onSaveRecordResult(recordUrl, audioBitmap);
                            }
                        }
                    }
                    break;
                // The returned Intent is ignored because the camera wrote to imgPath. The image is
                // decoded downsized, rotated by the degree read from the file, and saved back. If
                // decoding fails, the path is reported immediately with a null bitmap.
                case IMAGE_CAPTURE_CODE:
                    filepath = imgPath;
                    bitmap = BitmapCompressUtil.getSmallBitmap(filepath);
                    if (bitmap != null) {
                        bitmap = BitmapCompressUtil.rotateBitmap(bitmap,
                                BitmapCompressUtil.readPictureDegree(filepath));
                        // The callback reports the path given to success, which can differ from
                        // filepath, together with the rotated bitmap held in the field.
                        BitmapCompressUtil.saveBitmapToSD(filepath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                            @Override
                            public void success(String path) {
                                if (onSaveResultListener != null) {
                                    onSaveResultListener.onSaveImageResult(path, bitmap, false);
                                }
                            }

                            @Override
                            public void failed() {
                            }
                        });
                    } else {
                        if (onSaveResultListener != null) {
                            onSaveResultListener.onSaveImageResult(imgPath, null, false);
                        }
                    }
                    break;
                // Queries _ID and DATA for the recorded video. The id fetches a MINI_KIND
                // thumbnail from MediaStore, and the result is reported with isFromCapture true.
                // If no id is found, no callback is made.
                case VIDEO_CAPTURE_CODE:
                    if (data != null) {
                        if (data.getData() != null) {
                            // The projection order is relied on below: index 0 is the id and index
                            // 1 is the file path.
                            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            // The query result is checked for null before moveToFirst.
                            Cursor videoCursor = resolver.query(data.getData(), projection, null, null, null);
                            if (videoCursor == null) {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.video_file_does_not_exist));
                                break;
                            }
                            videoCursor.moveToFirst();
                            String videoId = null;
                            int columnIndex = videoCursor.getColumnIndex(projection[0]);
                            if (columnIndex >= 0) {
                                videoId = videoCursor.getString(columnIndex);
                            }
                            int index = videoCursor.getColumnIndex(projection[1]);
                            if (index >= 0) {
                                videoUrl = videoCursor.getString(index);
                            }
                            // Closed before the thumbnail lookup, which needs only the id string
                            // already read.
                            videoCursor.close();
                            if (!TextUtils.isEmpty(videoId)) {
                                Bitmap thumbnail = MediaStore.Video.Thumbnails
                                        .getThumbnail(resolver,
                                                ConvertUtils.toLong(videoId), MediaStore.Video.Thumbnails.MINI_KIND, null);
                                if (onSaveResultListener != null) {
                                    onSaveResultListener.onSaveVideoResult(videoUrl, thumbnail, true);
                                }
                            }
                        } else {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.video_resources_error));
                        }
                    }
                    break;
                case IMAGE_CODE:
                    if (data != null) {
                        if (data.getData() != null) {
                            try {
                                {
                                    Uri uri = data.getData();
                                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                    // a file:// uri carries the path directly after the scheme
                                    if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                        filepath = data.getData().getPath();
                                    } else if (mIsKitKat) {
                                        filepath = ImagePathUtil.getPath(mContext, uri);
                                    } else {
                                        cursor = resolver.query(uri, filePathColumn, null, null, null);
                                        cursor.moveToFirst();
                                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                        if (columnIndex >= 0) {
                                            filepath = cursor.getString(columnIndex);
                                        }
                                    }
                                    bitmap = BitmapCompressUtil.getSmallBitmap(filepath);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Closes the shared cursor field, whichever branch set it.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                        } else {
                            // With no Uri, the picker's "data" extra bitmap is used, and filepath
                            // keeps its earlier value.
                            bitmap = (Bitmap) data.getExtras().get("data");
                        }

                    }
                    // Runs even when data is null, using filepath and bitmap from earlier calls.
                    // On success it reports filepath rather than the path passed to success, with
                    // isFromAlbum true.
                    BitmapCompressUtil.saveBitmapToSD(filepath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                        @Override
                        public void success(String path) {
                            if (onSaveResultListener != null) {
                                onSaveResultListener.onSaveImageResult(filepath, bitmap, true);
                            }
                        }

                        @Override
                        public void failed() {
                        }
                    });
                    break;
                case VIDEO_CODE:
                    if (data != null) {
                        try {
                            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            Bitmap thumbnail = null;
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                videoUrl = data.getData().getPath();
                                thumbnail = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                            } else {
                                Cursor videoCursor = resolver.query(data.getData(), projection, null, null, null);
                                String videoId = "";
                                // Same test as mIsKitKat, evaluated again locally.
                                boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                                try {
                                    if (isKitKat) {
                                        String docId;
                                        videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                        // Read right after getPath for the same Uri. When it is
                                        // empty, the id comes from the queried cursor's _ID column
                                        // instead.
                                        docId = ImagePathUtil.getSelectionId();
                                        if (TextUtils.isEmpty(docId)) {
                                            if (videoCursor == null) {
                                                ToastUtil.showToast(mContext, "视频选择不正确");
                                                // Returns from getUploadResult itself, so no
                                                // callback is made for this result.
                                                return;
                                            }
                                            videoCursor.moveToFirst();
                                            int columnIndex = videoCursor.getColumnIndex(projection[0]);
                                            if (columnIndex >= 0) {
                                                videoId = videoCursor.getString(columnIndex);
                                            }
                                            videoCursor.close();
                                        } else {
                                            videoId = docId;
                                        }
                                    } else {
                                        if (videoCursor == null) {
                                            ToastUtil.showToast(mContext, mContext.getString(R.string.video_file_does_not_exist));
                                            // Same early return on the pre-KitKat path: a toast
                                            // and no callback.
                                            return;
                                        }
                                        videoCursor.moveToFirst();
                                        int columnIndex = videoCursor.getColumnIndex(projection[0]);
                                        if (columnIndex >= 0) {
                                            videoId = videoCursor.getString(columnIndex);
                                        }
                                        int index = videoCursor.getColumnIndex(projection[1]);
                                        if (index >= 0) {
                                            videoUrl = videoCursor.getString(index);
                                        }
                                        videoCursor.close();
                                    }
                                } catch (Exception e) {

                                }

                                if (!TextUtils.isEmpty(videoId)) {
                                    thumbnail = MediaStore.Video.Thumbnails
                                            .getThumbnail(resolver,
                                                    ConvertUtils.toLong(videoId), MediaStore.Video.Thumbnails.MINI_KIND, null);
                                }
                                // Used when the id was empty or MediaStore had no thumbnail. It
                                // builds a thumbnail by reading the file at videoUrl.
                                if (thumbnail == null) {
                                    thumbnail = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                                }
                            }
                            if (onSaveResultListener != null) {
                                onSaveResultListener.onSaveVideoResult(videoUrl, thumbnail, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On KitKat and later the path comes from ImagePathUtil, otherwise from the DATA
                // column. Either way the fixed audio icon is reported as the bitmap.
                case RECORD_CODE:
                    if (data != null) {
                        Uri audioUri = data.getData();
                        String[] fileProjection = {MediaStore.Audio.Media.DATA};
                        if (mIsKitKat) {
                            recordUrl = ImagePathUtil.getPath(mContext, audioUri);
                        } else {
                            cursor = resolver.query(audioUri, fileProjection, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                int column_index = cursor.getColumnIndex(fileProjection[0]);
                                if (column_index >= 0) {
                                    recordUrl = cursor.getString(column_index);
                                }
                            }
                        }
                        Bitmap audioBitmap = ImageUtils.getBitMapFromResource(mContext,
                                R.drawable.audio_2x);
                        if (onSaveResultListener != null) {
                            onSaveResultListener.onSaveRecordResult(recordUrl, audioBitmap);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static variant for callers without an instance. It resolves only the picked video's path,
     * with no thumbnail, and reports it with a null bitmap. It returns the path, returns null when
     * nothing matches or the result was not OK, and returns an empty string when the pre-KitKat
     * query yields no cursor.
     */
    public static String getVideoPickResult(Context context, int requestCode, int resultCode, Intent data, OnSaveResultListener onSaveResultListener)
            throws OutOfMemoryError {
        ContentResolver resolver = context.getContentResolver();
        String videoUrl = null;
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == VIDEO_CODE) {
                if (data != null) {
                    try {
                        String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                        if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                            videoUrl = data.getData().getPath();
                        } else {
                            Cursor videoCursor = resolver.query(data.getData(), projection, null, null, null);
                            // On KitKat and later the path comes from ImagePathUtil, and the
                            // queried cursor is not read.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                videoUrl = ImagePathUtil.getPath(context, data.getData());
                            } else {
                                if (videoCursor == null) {
                                    ToastUtil.showToast(context, context.getString(R.string.video_file_does_not_exist));
                                    return "";
                                }
                                videoCursor.moveToFirst();
                                int column_index = videoCursor.getColumnIndex(projection[1]);
                                if (column_index >= 0) {
                                    videoUrl = videoCursor.getString(column_index);
                                }

                                videoCursor.close();
                            }
                        }
                        if (onSaveResultListener != null) {
                            onSaveResultListener.onSaveVideoResult(videoUrl, null, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return videoUrl;
    }

    /**
     * Reads the whole file into memory, Base64-encodes it and returns VideoPickData as JSON with
     * the encoded bytes and the byte length as a string. An empty path or a missing file gives "".
     * For example, a 3-byte file gives size "3" and 4 Base64 characters followed by the newline
     * that Base64.DEFAULT appends.
     */
    public static String getVideoJsonForJs(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return "";
        }
        File file = new File(filepath);
        if (file.exists()) {
            FileInputStream in = null;
            String value = "";
            String _size = "";
            try {
                // The buffer size comes from casting the length to int, so the whole file must fit
                // in one byte array.
                int size = (int) file.length();
                _size = String.valueOf(file.length());
                byte[] buff = new byte[size];
                in = new FileInputStream(file);
                in.read(buff);
                value = Base64.encodeToString(buff, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            VideoPickData data = new VideoPickData();
            data.setVideoData(value);
            data.setSize(_size);

            return new Gson().toJson(data);

        } else {
            return "";
        }
    }

    /**
     * imgPath is non-null only for photo capture. The caller starts intent with requestCode and
     * later passes the result back to onUploadResult. The recording choice arrives with a null
     * intent and code -1. isOpen is true for the system picker and the recording choice.
     */
    public interface OnUploadActionListener {
        public void onUploadAction(String imgPath, Intent intent, int requestCode, Boolean isOpen);
    }

    /**
     * Receives the resolved results, one method per media kind. Any bitmap may be null when
     * decoding or thumbnail lookup fails.
     */
    public interface OnSaveResultListener {
        /**
         * isFromAlbum is true for picker results (IMAGE_CODE) and false for camera captures.
         */
        public void onSaveImageResult(String imgPath, final Bitmap bitmap, Boolean isFromAlbum);

        /**
         * isFromCapture is true only for VIDEO_CAPTURE_CODE results. Picked videos and
         * getVideoPickResult report false.
         */
        public void onSaveVideoResult(String path, final Bitmap bitmap, Boolean isFromCapture);

        /**
         * bitmap is the fixed audio icon drawable and path is the resolved audio file, which may
         * be null.
         */
        public void onSaveRecordResult(String path, final Bitmap bitmap);
    }

}
