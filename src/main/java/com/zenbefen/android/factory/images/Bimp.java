/*
 * Holds the picker's shared selection state in static lists and decodes image files into smaller
 * bitmaps. The lists are plain static ArrayLists that the picker screens read and write, so every
 * screen sees the same contents until something clears them. Both decoders work in two passes:
 * they first read only the bounds with inJustDecodeBounds, then choose a sample size from those
 * bounds, then decode the pixels.
 */
package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
    public static boolean act_bool = true;
    public static int max = 0;
    public static String imageSelectedAction = "imageSelectedAction";
    public static String imageSelectedItemAction = "imageSelectedItemAction";
    //选择的图片，相册获取
    public static List<String> drr = new ArrayList<>();
    //选择的图片
    public static List<String> cameradrr = new ArrayList<>();

    public static List<ImageItem> tempSelectBitmap = new ArrayList<>();
    public static List<ImageItem> selectBitmap = new ArrayList<>();

    public static Bitmap revitionImageSize(String path) throws IOException {
        // The file is opened twice because the bounds-only decode has already consumed this first
        // stream.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The loop finds the smallest i that brings both sides to 1000 pixels or less, and uses
        // 2^i as the sample size. For 3000 x 2000, i=1 gives 1500 x 1000, which is still too wide,
        // and i=2 gives 750 x 500, so inSampleSize is 4.
        int i = 0;
        Bitmap bitmap;
        while (true) {
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                // The decode stream opened here is closed once the bitmap is decoded.
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }


    /**
     * 读取一个缩放后的图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        return getSmallBitmap(filePath, true);
    }

    /**
     * 读取一个缩放后的图片
     */

    public static Bitmap getSmallBitmap(String filePath, boolean isCompress) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (isCompress) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            //根据分辨率大小判断属于大图还是小图
            int size_h = 1080, size_w = 1920;
            // The 1080 limit is checked against width and the 1920 limit against height. For a
            // 4000 x 3000 landscape image, temp is 3 and the target is 1080 x 1000. For a 3000 x
            // 4000 portrait image, temp is 2 and the target is 1500 x 1920. In this branch temp is
            // at least 1, so the division is never by zero.
            if (options.outWidth > size_h || options.outHeight > size_w) {
                if (options.outWidth > options.outHeight) {
                    int temp = options.outWidth / size_h;

                    size_w = options.outHeight / temp;
                } else {
                    // A tall or square image that is wider than 1080 but under 1920 high keeps its
                    // own size as the target, the same as an image within both limits.
                    if (options.outHeight < size_w) {
                        size_h = options.outWidth;
                        size_w = options.outHeight;
                    } else {
                        int temp = options.outHeight / size_w;
                        size_h = options.outWidth / temp;
                    }
                }
            } else {
                size_h = options.outWidth;
                size_w = options.outHeight;
            }
            options.inSampleSize = BitmapCompressUtil.calculateInSampleSize(options, size_h, size_w);
            options.inJustDecodeBounds = false;
        }
        // When isCompress is false, the options keep their defaults and the file decodes at full
        // size.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        // A null decode returns before this step; otherwise the bitmap is rotated by the degree
        // that readPictureDegree reports for the file.
        int degree = BitmapCompressUtil.readPictureDegree(filePath);
        bitmap = BitmapCompressUtil.rotateBitmap(bitmap, degree);
        return bitmap;
    }

    /**
     * Resets only drr and max; cameradrr and both ImageItem lists keep their contents.
     */
    public static void clearContainer() {
        drr.clear();
        max = 0;
    }


}
