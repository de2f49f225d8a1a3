/*
 * Static facade for image loading that forwards each call to one shared ICoreImageLoader, which is
 * set at class initialization to GlideImageLoader.getInstance(). Callers never hold a loader
 * instance. They pass a Context, a source (resource id, Bitmap, File or String path) and either a
 * target ImageView or a LoadingImageListener, with optional placeholder, size, animation and
 * failure-drawable arguments. Overloads differ only in which arguments they fix to defaults before
 * delegating. Loading behaviour itself therefore lives in the ICoreImageLoader implementation, not
 * in this class.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenbefen.android.core.GlideImageLoader;
import com.zenbefen.android.core.ICoreImageLoader;
import com.zenbefen.android.core.ImageLoader;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

public class HGLImageLoader {
    /**
     * Shared by every method here and volatile, so a written value is visible across threads. It
     * is private and assigned only at this line, so all calls reach the instance
     * GlideImageLoader.getInstance() returns.
     */
    private volatile static ICoreImageLoader imageLoader = GlideImageLoader.getInstance();

    public static void setDebug(boolean b) {
        // The null check makes setDebug do nothing when the field holds no loader.
        if (imageLoader != null) {
            imageLoader.setDebug(b);
        }
    }

    public static void loadingImg(ImageLoader.Builder builder) {
        // A null builder is ignored without error. Otherwise building and showing happen in one
        // step, so the builder must be fully configured before this call.
        if (builder == null) {
            return;
        }
        builder.build().show();
    }

    public static void pauseRequests(Context context) {

    }

    public static void resumeRequests(Context context) {

    }


    /**
     * 获取磁盘缓存的路径
     *
     */
    public static String getCacheDir() {
        // Returns whatever path the delegate reports, with no caching or checking done here.
        return imageLoader.getCacheDir();
    }

    /**
     * T is passed through unchecked, so the delegate alone decides which placeholder types it
     * accepts.
     */
    public static <T> void loadingImg(final Context mContext, int resId, final ImageView img, final T placeholder) {
        imageLoader.loadingImg(mContext, resId, img, placeholder);
    }

    public static <T> void loadingImg(final Context mContext, Bitmap bitmap, final ImageView img, final T placeholder) {
        imageLoader.loadingImg(mContext, bitmap, img, placeholder);
    }

    public static <T> void loadingImg(final Context mContext, File file, final ImageView img, final T placeholder) {
        imageLoader.loadingImg(mContext, file, img, placeholder);
    }

    /**
     * Has no ImageView, so the result reaches the caller only through the listener, requested at
     * the given width and height.
     */
    public static void loadingImg(final Context mContext, String url, final LoadingImageListener listener, int width, int height) {
        imageLoader.loadingImg(mContext, url, listener, width, height);
    }

    public static <T> void loadingImg(final Context mContext, final int resouse, final ImageView img, final T placeholder, final LoadingImageListener listener, int width, int heigh) {
        imageLoader.loadingImg(mContext, resouse, img, placeholder, listener, width, heigh);
    }

    /**
     * Same as the overload above but without an ImageView, so delivery happens through the
     * listener alone.
     */
    public static <T> void loadingImg(final Context mContext, final int resouse, final T placeholder, final LoadingImageListener listener, final int width, final int heigh) {
        imageLoader.loadingImg(mContext, resouse, placeholder, listener, width, heigh);
    }

    public static <T> void loadingImg(final Context mContext, String url, final T placeholder, final LoadingImageListener listener, int width, int height) {
        imageLoader.loadingImg(mContext, url, placeholder, listener, width, height);
    }

    /**
     * 不使用任何监听器和动态调整图片大小
     */
    public static void loadingImg(final Context mContext, String url, final ImageView img) {
        // Routes to the delegate's loadingImgSimple rather than its loadingImg.
        imageLoader.loadingImgSimple(mContext, url, img);
    }

    public static void loadingImg(final Context mContext, String url, final LoadingImageListener listener) {
        imageLoader.loadingImg(mContext, url, listener);
    }

    /**
     * 显示圆图片
     */
    public static void loadingCircleImage(final Context mContext, String url, final ImageView imageView, final int radius, Drawable placeholder_drawable, final LoadingImageListener listener) {
        imageLoader.loadingCircleImage(mContext, url, imageView, radius, placeholder_drawable, listener);
    }

    /**
     * 显示圆图片 - 非wifi下
     */
    public static void loadingCircleImageOutofWifi(final Context mContext, String url, final ImageView imageView, final int radius, Drawable placeholder, int imageloader_anim) {
        imageLoader.loadingCircleImageOutofWifi(mContext, url, imageView, radius, placeholder, imageloader_anim);
    }


    /**
     * 显示图片 - 非wifi下
     */
    public static <T> void loadingImgOutofWifi(Context mContext, String url, final ImageView img, final T placeholder, int imageloader_anim) {
        imageLoader.loadingImgOutofWifi(mContext, url, img, placeholder, imageloader_anim);
    }

    /**
     * 加载gif图片
     *
     */
    public static void loadingGifImg(Context context, int rid, ImageView img) {
        // Fills the placeholder id and the following int with 0 and the listener with null.
        imageLoader.loadingGifImg(context, rid, img, 0, 0, null);
    }

    /**
     * 加载gif图片
     *
     */
    public static void loadingGifImg(Context context, int rid, ImageView img, int placehandleDrawableId) {
        // Like the overload above but passes the caller's placeholder id; the next int stays 0 and
        // the listener null.
        imageLoader.loadingGifImg(context, rid, img, placehandleDrawableId, 0, null);
    }

    /**
     * 加载gif图片 别的加载地址
     */
    public static void loadingGifImg(Context context, String path, final ImageView img, int width, int height,
                                     final int placehandleDrawableId, int failDrawableId, final LoadingImageListener listener) {
        imageLoader.loadingGifImg(context, path, img, width, height, placehandleDrawableId, failDrawableId, listener);
    }


    /**
     * 图片
     */
    public static void loadingImg(Context context, String path, ImageView img, int src, int w, int h) {
        // The int src is boxed and passed as the generic placeholder, with listener null, isNewBG
        // false and imageloader_anim 0 fixed. Example: loadingImg(ctx, path, view, 5, 100, 200)
        // becomes loadingImgWithCommon(ctx, path, view, 5, null, false, 100, 200, 0).
        imageLoader.loadingImgWithCommon(context, path, img, src, null, false, w, h, 0);
    }

    /**
     * 图片
     */
    public static <T> void loadingImg(Context context, String path, ImageView img, T src, final LoadingImageListener listener, int w, int h) {
        // Keeps isNewBG false and anim 0 but passes through the caller's listener and a
        // placeholder of any type.
        imageLoader.loadingImgWithCommon(context, path, img, src, listener, false, w, h, 0);
    }

    /**
     * 图片
     */
    public static <T> void loadingImgWithCommon(Context context, String path, final ImageView img, T placeholder, final LoadingImageListener listener, boolean isNewBG, int width, int height,
                                                int imageloader_anim) {
        // Both overloads above reach this same delegate method; here all nine arguments are passed
        // through as given.
        imageLoader.loadingImgWithCommon(context, path, img, placeholder, listener, isNewBG, width, height, imageloader_anim);
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemory(final Context context) {
        imageLoader.clearMemory(context);
    }

    /**
     * 清除磁盘缓存
     */
    public static void clearDiskCache(final Context context) {
        imageLoader.clearDiskCache(context);
    }


}
