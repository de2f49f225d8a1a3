/*
 * Declares the image loading operations the app calls: a debug switch, the cache directory path,
 * clearing of the disk and memory caches, and many loading overloads. Sources are a resource id, a
 * Bitmap, a File or a URL string. Some overloads draw into an ImageView, others deliver only
 * through a LoadingImageListener, and several take an explicit width and height. The generic T
 * parameters are unbounded, so the implementation alone decides what a causal, placeholder or
 * singleTapListener argument may be.
 */
package com.zenbefen.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

/**
 * Every loading method takes a Context first and returns nothing, so results and failures reach
 * callers only through the ImageView or a LoadingImageListener.
 */
public interface ICoreImageLoader {

    void setDebug(boolean debug);

    String getCacheDir();

    /**
     * Both clear calls receive the Context as an argument, because the interface keeps no state of
     * its own.
     */
    void clearDiskCache(final Context context);

    void clearMemory(final Context context);

    <T> void loadingCircleImage(final Context context,
                                String url,
                                final ImageView imageView,
                                final int placeholder,
                                final T causal,
                                final LoadingImageListener loadingListener);

    <T> void loadingCircleImageOutofWifi(Context context,
                                         String url,
                                         final ImageView imageView,
                                         int placeholder,
                                         T causal,
                                         int placeholderColor);

    <T> void loadingDetailImg(final Context context,
                              String url,
                              final ImageView imageView,
                              final T causal,
                              final T singleTapListener,
                              final LoadingImageListener loadingListener,
                              boolean autoWH,
                              int screenMinWidth,
                              int screenRadio,
                              int placeholderColor);

    /**
     * The only loadingGifImg without T. Like two of the generic overloads, it names its source by
     * the placeHolder resource id, while the last overload loads from url at a given width and
     * height.
     */
    void loadingGifImg(Context context,
                       int placeHolder,
                       ImageView imageView);

    <T> void loadingGifImg(Context context,
                           int placeHolder,
                           ImageView imageView,
                           T causal);

    <T> void loadingGifImg(Context context,
                           int placeHolder,
                           final ImageView imageView,
                           final T causal,
                           T singleTapListener,
                           final LoadingImageListener loadingListener);

    <T> void loadingGifImg(Context context,
                           String url,
                           final ImageView imageView,
                           int width,
                           int height,
                           final T causal,
                           T singleTapListener,
                           final LoadingImageListener loadingListener);

    <T> void loadingImg(Context context,
                        int resId,
                        ImageView imageView,
                        T causal);

    <T> void loadingImg(Context context,
                        int resId,
                        ImageView imageView,
                        T causal,
                        final LoadingImageListener loadingListener,
                        int width,
                        int height);

    <T> void loadingImg(Context context,
                        int resId,
                        T causal,
                        final LoadingImageListener loadingListener,
                        int width,
                        int height);

    <T> void loadingImg(Context context,
                        Bitmap bitmap,
                        ImageView imageView,
                        T causal);

    <T> void loadingImg(Context context,
                        File model,
                        ImageView imageView,
                        T causal);

    /**
     * With no ImageView, the loaded image reaches the caller only through loadingListener.
     */
    void loadingImg(Context context,
                    String url,
                    LoadingImageListener loadingListener);

    /**
     * Same as the overload above, with a requested width and height added.
     */
    void loadingImg(Context context,
                    String url,
                    LoadingImageListener loadingListener,
                    int width,
                    int height);

    <T> void loadingImg(Context context,
                        String url,
                        T causal,
                        LoadingImageListener loadingListener);

    <T> void loadingImg(final Context context,
                        String url,
                        final T causal,
                        final LoadingImageListener loadingListener,
                        int width,
                        int height);

    <T> void loadingImgOutofWifi(Context context,
                                 String url,
                                 final ImageView imageView,
                                 T placeHolder,
                                 int placeHolderColor);

    /**
     * Has no listener, placeholder, size or T value, so the caller learns nothing about the
     * outcome beyond what the ImageView shows.
     */
    void loadingImgSimple(Context context,
                          String url,
                          ImageView imageView);

    <T> void loadingImgWithCommon(Context context,
                                  String url,
                                  ImageView imageView,
                                  T causal,
                                  LoadingImageListener loadingListener,
                                  boolean autoWH,
                                  int screenMinWidth,
                                  int screenRadio,
                                  int placeholderColor);

    <T> void loadingImgWithCommon(final Context context,
                                  String url,
                                  final ImageView imageView,
                                  final T causal,
                                  final T singleTapListener,
                                  final LoadingImageListener loadingListener,
                                  boolean autoWH,
                                  int screenMinWidth,
                                  int screenRadio,
                                  int placeholderColor);

    <T> void loadingLocalImg(Context context,
                             String url,
                             final ImageView imageView,
                             final T causal,
                             final LoadingImageListener loadingListener);
}
