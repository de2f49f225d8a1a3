/*
 * Implements ICoreImageLoader on top of Glide, with one lazily created instance serving every
 * call. Each overload either fills in defaults and forwards to a fuller overload, or builds a
 * load. The asBitmap resource-id loads and the File load build Glide requests directly, with disk
 * caching off, and use setPlaceHoder to turn the placeholder argument into request options. URL,
 * GIF, local-file and Bitmap loads hand their arguments to an ImageLoader.Builder and call show.
 * The static debugMode set through setDebug goes to every builder, and cache clearing goes
 * straight to the Glide singleton.
 */
package com.zenbefen.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

public class GlideImageLoader implements ICoreImageLoader {

    /**
     * Marked volatile so that a thread seeing a non-null reference also sees a fully constructed
     * object under the double-checked locking in getInstance.
     */
    private static volatile GlideImageLoader glideImageLoader;

    /**
     * Static, so one setDebug call changes the flag for every later builder call, not for one
     * request.
     */
    private static boolean debugMode;

    private GlideImageLoader() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static GlideImageLoader getInstance() {
        if (glideImageLoader == null) {
            synchronized (GlideImageLoader.class) {
                if (glideImageLoader == null) {
                    glideImageLoader = new GlideImageLoader();
                }
            }
        }
        return glideImageLoader;
    }

    @Override
    public void setDebug(boolean debug) {
        debugMode = debug;
    }

    @Override
    public String getCacheDir() {
        return GlideConfiguration.CACHEDIR;
    }

    @Override
    public void loadingImg(Context mContext, int rid, ImageView imageView, Object placeIconResId) {
        // Passes no listener and 0 for both sizes, so no override is applied and Glide sizes the
        // image from the view.
        loadingImg(mContext, rid, imageView, placeIconResId, null, 0, 0);
    }

    @Override
    public void loadingImg(Context mContext, int rid, ImageView imageView, Object placeIconResId, final LoadingImageListener wrapLoadingListener, int width, int height) {
        // Clearing first cancels any request still loading into this view, so an older load cannot
        // finish later and overwrite this one.
        GlideApp.with(mContext).clear(imageView);
        RequestOptions options = new RequestOptions();
        // The override applies only when both sizes are non-zero; 300 by 0, for example, leaves
        // the size to Glide.
        if (width != 0 && height != 0) {
            options.override(width, height);
        }
        // The same object serves as both placeholder and error image.
        setPlaceHoder(placeIconResId, placeIconResId, options);
        // The resource is not cached on disk and is shown without animation. Both callbacks return
        // false, so Glide still sets the bitmap or error image on the view itself.
        GlideApp.with(mContext).asBitmap().load(rid).apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (wrapLoadingListener != null) {
                            wrapLoadingListener.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (wrapLoadingListener != null) {
                            wrapLoadingListener.onResourceReady(resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void loadingImg(Context mContext, int rid, Object placeIconResId, final LoadingImageListener wrapLoadingListener, int width, int height) {
        // Same request as the overload above but with no view, so the bitmap reaches the caller
        // only through wrapLoadingListener and the view is not cleared first.
        RequestOptions options = new RequestOptions();
        if (width != 0 && height != 0) {
            options.override(width, height);
        }
        setPlaceHoder(placeIconResId, placeIconResId, options);
        // With no view to load into, submit() starts the request.
        GlideApp.with(mContext).asBitmap().load(rid).apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (wrapLoadingListener != null) {
                            wrapLoadingListener.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (wrapLoadingListener != null) {
                            wrapLoadingListener.onResourceReady(resource);
                        }
                        return false;
                    }
                }).submit();
    }

    @Override
    public void loadingGifImg(Context mContext, int rid, ImageView imageView) {
        // A boxed 0 goes in as both placeholder and error id, with no listener.
        loadingGifImg(mContext, rid, imageView, 0, 0, null);
    }

    @Override
    public void loadingGifImg(Context mContext, int rid, ImageView imageView, Object placeIconResId) {
        // The placeholder doubles as the error image.
        loadingGifImg(mContext, rid, imageView, placeIconResId, placeIconResId, null);
    }

    @Override
    public void loadingGifImg(Context mContext, int rid, final ImageView imageView, final Object placeIconResId, Object errorIconResId, final LoadingImageListener wrapLoadingListener) {
        // Like the builder calls below, this passes the shared debugMode and only the options set
        // here, then show() starts the load.
        new ImageLoader.Builder(mContext)
                .setDebug(debugMode)
                .imageView(imageView)
                .localRes(rid, true)
                .placeholderResId(placeIconResId)
                .failureResId(errorIconResId)
                .loadListener(wrapLoadingListener)
                .build().show();
    }

    @Override
    public void loadingGifImg(Context context, String url, final ImageView imageView, int width, int height, final Object placeIconResId, Object errorIconResId, final LoadingImageListener wrapLoadingListener) {
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .imageView(imageView)
                .url(url)
                .placeholderResId(placeIconResId)
                .failureResId(errorIconResId)
                .loadListener(wrapLoadingListener)
                .width(width)
                .height(height)
                .build().show();

    }

    @Override
    public void loadingLocalImg(Context mContext, String url, final ImageView launch_img, final Object placeIconResId, final LoadingImageListener wrapLoadingListener) {
        // url is a filesystem path here, wrapped in a File; only a placeholder is set, with no
        // error image.
        new ImageLoader.Builder(mContext)
                .setDebug(debugMode)
                .imageView(launch_img)
                .localFile(new File(url))
                .placeholderResId(placeIconResId)
                .loadListener(wrapLoadingListener)
                .build().show();
    }

    @Override
    public void loadingImg(Context mContext, Bitmap bitmap, ImageView imageView, Object placeIconResId) {
        // A ready Bitmap goes to the builder as is; there is no listener, sizing or error image.
        new ImageLoader.Builder(mContext)
                .setDebug(debugMode)
                .imageView(imageView)
                .bitmap(bitmap)
                .placeholderResId(placeIconResId)
                .build().show();
    }

    @Override
    public void loadingImg(Context mContext, File file, ImageView imageView, Object placeIconResId) {
        GlideApp.with(mContext).clear(imageView);
        RequestOptions options = new RequestOptions();
        setPlaceHoder(placeIconResId, placeIconResId, options);
        // A path containing .gif anywhere loads as an animated GIF, e.g. /cache/a.gif or
        // /cache/a.gif.tmp. Other paths, and a null file, take the bitmap branch.
        if (file != null && (file.getAbsolutePath().contains(".gif") || file.getAbsolutePath().endsWith(".gif"))) {
            GlideApp.with(mContext).asGif().load(file).apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            GlideApp.with(mContext).asBitmap().load(file).apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }

    @Override
    public void loadingImg(Context context, String url, LoadingImageListener wrapLoadingListener) {
        // These URL overloads fill in placeholder 0 and sizes 0 where they are absent and forward
        // to the six-argument overload.
        loadingImg(context, url, 0, wrapLoadingListener, 0, 0);
    }

    @Override
    public void loadingImg(Context context, String url, LoadingImageListener wrapLoadingListener, int width, int height) {
        loadingImg(context, url, 0, wrapLoadingListener, width, height);
    }

    @Override
    public void loadingImg(Context context, String url, Object placeIconResId, LoadingImageListener wrapLoadingListener) {
        loadingImg(context, url, placeIconResId, wrapLoadingListener, 0, 0);
    }

    @Override
    public void loadingImg(Context context, String url, final Object placeIconResId, final LoadingImageListener wrapLoadingListener, int width, int height) {
        // No imageView is given to the builder here, unlike the other URL loads.
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .url(url)
                .placeholderResId(placeIconResId)
                .loadListener(wrapLoadingListener)
                .width(width)
                .height(height)
                .build().show();
    }

    @Override
    public void loadingImgSimple(Context context, String url, ImageView imageView) {
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .imageView(imageView)
                .url(url)
                .build().show();
    }

    @Override
    public void loadingImgWithCommon(Context context, String url, ImageView imageView,
                                     Object placeIconResId, LoadingImageListener wrapLoadingListener,
                                     boolean withAnim, int width, int height, int imageloader_anim) {
        // Reuses the placeholder as the error image and forwards every other argument unchanged.
        loadingImgWithCommon(context, url, imageView, placeIconResId, placeIconResId,
                wrapLoadingListener, withAnim, width, height, imageloader_anim);
    }

    @Override
    public void loadingImgWithCommon(Context context, String url, final ImageView imageView, final Object placeIconResId,
                                     Object errorIconResId, final LoadingImageListener wrapLoadingListener, boolean withAnim,
                                     int width, int height, int imageloader_anim) {
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .imageView(imageView)
                .url(url)
                .placeholderResId(placeIconResId)
                .failureResId(errorIconResId)
                .width(width)
                .height(height)
                .loadListener(wrapLoadingListener)
                .animRes(imageloader_anim)
                .build().show();
    }

    @Override
    public void loadingDetailImg(Context context, String url, final ImageView imageView, final Object placeIconResId, Object errorIconResId, final LoadingImageListener wrapLoadingListener, boolean withAnim, int width, int height, int imageloader_anim) {
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .imageView(imageView)
                .url(url)
                .placeholderResId(placeIconResId)
                .failureResId(errorIconResId)
                .width(width)
                .height(height)
                .animRes(imageloader_anim)
                .loadListener(wrapLoadingListener)
                .build().show();
    }

    @Override
    public void loadingImgOutofWifi(Context context, String url, final ImageView imageView, Object errorResId, int imageloader_anim) {
        // errorResId is passed as the placeholder; no error image or listener is set.
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .imageView(imageView)
                .url(url)
                .placeholderResId(errorResId)
                .animRes(imageloader_anim)
                .build().show();
    }

    @Override
    public void loadingCircleImageOutofWifi(Context context, String url, final ImageView imageView, int roundRadius, Object errorResId, int imageloader_anim) {
        // Same as the call above, plus the corner radius passed to the builder.
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .imageView(imageView)
                .roundRadius(roundRadius)
                .url(url)
                .placeholderResId(errorResId)
                .animRes(imageloader_anim)
                .build().show();
    }

    /**
     * 绘制圆形头像
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     * @param defaultPic
     * @param listener
     */
    @Override
    public void loadingCircleImage(Context context, String url, final ImageView imageView, final int radius, final Object defaultPic, final LoadingImageListener listener) {
        // radius goes to roundRadius, and defaultPic serves only as the placeholder; no error
        // image is set.
        new ImageLoader.Builder(context)
                .setDebug(debugMode)
                .imageView(imageView)
                .url(url)
                .roundRadius(radius)
                .placeholderResId(defaultPic)
                .loadListener(listener)
                .build().show();
    }

    private void setPlaceHoder(Object accordingObject, Object params, RequestOptions options) {
        // A Drawable placeholder is used directly and an Integer one only when above 0, so the
        // boxed 0 that callers default to sets nothing. Null or any other type is skipped.
        if (accordingObject != null) {
            if (accordingObject instanceof Drawable) {
                Drawable placeholderDrawable = (Drawable) accordingObject;
                options.placeholder(placeholderDrawable);
            } else if (accordingObject instanceof Integer) {
                Integer resId = (Integer) accordingObject;
                if (resId > 0) {
                    options.placeholder(resId);
                }
            }
        }
        if (params != null) {
            if (params instanceof Drawable) {
                Drawable errorDrawable = (Drawable) params;
                options.error(errorDrawable);
            } else if (params instanceof Integer) {
                Integer errorResId = (Integer) accordingObject;
                if (errorResId > 0) {
                    options.error(errorResId);
                }
            }
        }
    }

    @Override
    public void clearMemory(final Context mContext) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(mContext).clearMemory();
    }

    @Override
    public void clearDiskCache(final Context mContext) {
        // Glide requires clearDiskCache to run on a background thread, because it deletes files.
        Glide.get(mContext).clearDiskCache();
    }
}
