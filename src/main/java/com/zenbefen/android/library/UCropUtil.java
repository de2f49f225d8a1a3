/*
 * Launches uCrop on an image with fixed JPEG options, writing into a new timestamped file in the
 * same cache folder that MediaSelectorUtil.getPath picks, and reads the cropped Uri back from the
 * result intent. Callers run startUCrop, then pass the intent from onActivityResult to
 * getUCropResult.
 */
package com.zenbefen.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 处理照片的裁剪-使用uCrop
 */
public class UCropUtil {
    /**
     * 临时文件夹（缓存用）
     */
    @Deprecated
    private static String getTempFolder() {
        // Prefers the EXTERNAL_STORAGE environment variable and falls back to the external storage
        // directory when it is unset or does not exist, then creates the subfolder.
        String directPath = System.getenv("EXTERNAL_STORAGE");
        if (directPath == null) {
            directPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else if (!(new File(directPath)).exists()) {
            directPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        directPath = directPath + "/hogeCloud/app/temp/";
        File mFile = new File(directPath);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return directPath;
    }
    /**
     * 分离缓存路径
     */
    public static String getPath(Context context) {
        // Same logic as MediaSelectorUtil.getPath: the app's external cache folder when storage is
        // mounted, otherwise the internal cache dir.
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

    /**
     * 开启裁剪
     *
     * @param activity 当前activity
     * @param appThemeColor 裁剪页面的主题色
     * @param respectedUri   需要裁剪的文件路径
     * @param cropBase     比例
     * @param maxSizeBase  最大大小
     */
    public static void startUCrop(Activity activity,int appThemeColor, Uri respectedUri, int[] cropBase, int[] maxSizeBase) {
        // The theme colors both bars. Hidden bottom controls and disabled free-style cropping
        // leave the user only the fixed ratio, and the output is JPEG at quality 100.
        UCrop.Options uCropOptions = new UCrop.Options();
        uCropOptions.setToolbarColor(appThemeColor);
        uCropOptions.setStatusBarColor(appThemeColor);
        uCropOptions.setHideBottomControls(true);
        uCropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        uCropOptions.setCompressionQuality(100);
        uCropOptions.setFreeStyleCropEnabled(false);
        // cropBase and maxSizeBase each need at least two entries, read as width and height; e.g.
        // {1,1} and {500,500} give a square crop capped at 500×500. Each call writes to a new
        // <millis>.jpg file.
        UCrop.of(respectedUri, Uri.fromFile(new File(getPath(activity), System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(cropBase[0],cropBase[1])
                .withMaxResultSize(maxSizeBase[0], maxSizeBase[1])
                .withOptions(uCropOptions)
                .start(activity);
    }
    /**
     * 获取裁剪后的文件
     *
     * @param intent 需要解析的intent
     * @return 裁剪结果的Uri
     */
    public static Uri getUCropResult(Intent intent) {
        // Reads the output Uri that uCrop put into the result intent.
        return UCrop.getOutput(intent);
    }
}
