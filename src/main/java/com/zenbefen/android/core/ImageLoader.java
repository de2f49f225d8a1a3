/*
 * Loads one image from a Bitmap, a local file, a drawable resource or a URL through Glide,
 * configured by the nested Builder. The Builder collects options, build() checks for a Context and
 * copies every value into an immutable ImageLoader, and show() picks the source and starts the
 * request. With an ImageView, showGlide applies the placeholder, error, cache, size, transition
 * and crop options and reports through bmpListener. Without one, the image is fetched as a Bitmap
 * into simpleTarget with none of those options. Both paths report to the optional
 * LoadingImageListener.
 */
package com.zenbefen.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

public class ImageLoader {
    private static final String TAG = "appplant";
    private final Context context;
    private final ImageView img;
    /**
     * A resource id of 0 or less means no resource source, and show() then falls through to the
     * URL.
     */
    private final int localRes;
    private final boolean gif;
    private final File localFile;
    private final Bitmap bitmap;
    private final String url;
    private final int width;
    private final int height;
    /**
     * This field and failureResId each hold either a Drawable or an Integer drawable resource id;
     * getRequestOptions ignores other types and ids of 0 or less.
     */
    private final Object placeholderResId;
    private final Object failureResId;
    private final int animRes;
    private final boolean isCircleImage;
    /**
     * A value of 0 or less means no rounded corners; isCircleImage takes precedence when both are
     * set.
     */
    private final int roundRadius;
    private final boolean outOfWifi;
    private final LoadingImageListener loadListener;
    private boolean debugMode;
    /**
     * Receives the result only when no ImageView was given; the no-arg SimpleTarget asks Glide for
     * the image at its original size. It forwards the Bitmap on success and onLoadFailed on
     * failure, and the same target object is reused by every call to show().
     */
    private Target<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (loadListener != null) {
                loadListener.onResourceReady(resource);
            }
        }

        @Override
        public void onLoadFailed(final Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
        }


        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }
    };

    /**
     * Package-private, so instances come only from Builder.build(), which has already rejected a
     * missing Context.
     */
    ImageLoader(Builder builder) {
        this.context = builder.context;
        this.img = builder.imageView;
        this.localRes = builder.localRes;
        this.gif = builder.isGif;
        this.localFile = builder.localFile;
        this.bitmap = builder.bitmap;
        this.url = builder.url;
        this.width = builder.width;
        this.height = builder.height;
        this.placeholderResId = builder.placeholderResId;
        this.failureResId = builder.failureResId;
        this.animRes = builder.animRes;
        this.isCircleImage = builder.isCircleImage;
        this.roundRadius = builder.roundRadius;
        this.loadListener = builder.loadListener;
        this.outOfWifi = builder.outOfWifi;
        this.debugMode = builder.debugMode;
    }

    /**
     * Sources are tried in a fixed priority: bitmap, then an existing localFile, then localRes,
     * then a non-empty url. The first one present wins and the rest are ignored. For example, with
     * both a url and a localFile that does not exist on disk, the url is loaded. Throws
     * IllegalArgumentException when none is usable.
     */
    public void show() {
        // Cancels any earlier request on the same view, so a slower, stale load cannot replace
        // this image later.
        if (img != null) {
            GlideApp.with(context).clear(img);
        }
        final GlideRequest<?> request;
        if (bitmap != null) {
            // Without a view each branch returns here, so the options, transformations and
            // bmpListener set up in showGlide never apply to view-less loads.
            if (img == null) {
                GlideApp.with(context).asBitmap().load(bitmap).into(simpleTarget);
                return;
            }
            request = GlideApp.with(context).load(bitmap);
        } else if (localFile != null && localFile.exists()) {
            if (img == null) {
                GlideApp.with(context).asBitmap().load(localFile).into(simpleTarget);
                return;
            }
            request = GlideApp.with(context).load(localFile);
        } else if (localRes > 0) {
            if (img == null) {
                GlideApp.with(context).asBitmap().load(localRes).into(simpleTarget);
                return;
            }
            // The gif flag is honoured only here, for a resource shown in a view; asGif makes
            // Glide decode it as an animated GifDrawable.
            request = gif ? GlideApp.with(context).asGif().load(localRes) : GlideApp.with(context).load(localRes);
        } else if (!TextUtils.isEmpty(url)) {
            if (img == null) {
                GlideApp.with(context).asBitmap().load(url).into(simpleTarget);
                return;
            }
            request = GlideApp.with(context).load(url);
        } else {
            throw new IllegalArgumentException("未设置要加载的图片信息");
        }

        showGlide(request);
    }

    @SuppressLint("CheckResult")
    private void showGlide(final GlideRequest request) {
        request.apply(getRequestOptions());
        // A value of 0 or less means no transition animation.
        if (animRes > 0) {
            request.transition(new DrawableTransitionOptions().transition(animRes));
        }

        BitmapTransformation transformation = null;
        // A circle crop wins over roundRadius. With CENTER_CROP, the crop and the corners are
        // chained in one transform so the corners follow the cropped edges; in that case
        // transformation stays null.
        if (isCircleImage) {
            transformation = new CircleCrop();
            request.transform(transformation);
        } else if (roundRadius > 0) {
            if (img.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                transformation = new RoundedCorners(roundRadius);
                request.optionalTransform(transformation);
            } else {
                //先居中裁剪,再设置圆角
                request.transform(new CenterCrop(), new RoundedCorners(roundRadius));
            }

        }

        if (transformation != null) {
            request.optionalTransform(transformation);
        }

        // Animated WebP frames are WebpDrawables, which need their own WebpDrawableTransformation,
        // so the chosen transformation is wrapped for them. When none was chosen, including the
        // CENTER_CROP rounded case, RoundedCorners(1) is used. This is a plain suffix test, so a
        // URL ending in "webp?x=1" does not match.
        if (!TextUtils.isEmpty(url) && url.endsWith("webp")) {
            if (transformation == null) {
                transformation = new RoundedCorners(1);
            }
            request.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation));
        }

        request.addListener(bmpListener).into(img);
    }

    /**
     * Listener for view-bound loads. Both callbacks return false, so Glide still sets the image or
     * the error drawable into the view itself, and this listener only observes.
     */
    private RequestListener<Object> bmpListener = new RequestListener<Object>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
            logError("onLoadFailed");
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
            // A BitmapDrawable is unwrapped so the listener receives a Bitmap; a GifDrawable or
            // any other Drawable is passed as it is. Exceptions thrown by the listener are caught
            // here and only logged in debug mode, so they never reach Glide.
            if (loadListener != null && resource != null) {
                try {
                    logError(resource.getClass().getName());
                    if (resource instanceof BitmapDrawable) {
                        loadListener.onResourceReady(((BitmapDrawable) resource).getBitmap());
                    } else if (resource instanceof Bitmap) {
                        loadListener.onResourceReady(resource);
                    } else if (resource instanceof GifDrawable) {
                        loadListener.onResourceReady(resource);
                    } else if (resource instanceof Drawable) {
                        loadListener.onResourceReady(resource);
                        logError(resource.getClass().getName());
                    }
                } catch (Exception e) {
                    logError(e.getMessage());
                }
            }
            return false;
        }
    };

    /**
     * Both log helpers print under TAG only when debugMode is on; logError is also used for
     * routine messages such as resource class names.
     */
    private void logDebug(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    private void logError(String msg) {
        if (debugMode) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Builds a fresh options object on each call from the loader's final fields.
     */
    private RequestOptions getRequestOptions() {
        RequestOptions options = new RequestOptions();
        if (placeholderResId != null) {
            if (placeholderResId instanceof Drawable) {
                options.placeholder((Drawable) placeholderResId);
            } else if (placeholderResId instanceof Integer && ((Integer) placeholderResId > 0)) {
                options.placeholder((int) placeholderResId);
            }
        }

        if (failureResId != null) {
            if (failureResId instanceof Drawable) {
                options.error((Drawable) failureResId);
            } else if (failureResId instanceof Integer && ((Integer) failureResId > 0)) {
                options.error((int) failureResId);
            }
        }

        // outOfWifi serves only what Glide already has in its caches and skips the network. The
        // load then fails, and shows the error image, when nothing is cached. Both the memory and
        // the disk cache are checked.
        if (outOfWifi) {
            options.diskCacheStrategy(DiskCacheStrategy.ALL).onlyRetrieveFromCache(true);
        } else {
            // DiskCacheStrategy.ALL keeps both the original data and the transformed result on
            // disk.
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        // Overrides the decoded size only when both sides are non-zero; width 200 with height 0
        // leaves Glide to size the image from the view.
        if (width != 0 && height != 0) {
            options.override(width, height);
        }
        return options;
    }

    /**
     * Every setter returns this for chaining, and none validates its value; checks on the image
     * source wait until show(). Unset ints stay 0 and unset objects stay null, which the loader
     * reads as "not given".
     */
    public static class Builder {
        private Context context;
        private ImageView imageView;
        private int localRes;
        private boolean isGif;
        private File localFile;
        private Bitmap bitmap;
        private String url;
        private int width;
        private int height;
        private Object placeholderResId;
        private Object failureResId;
        private int animRes;
        private boolean outOfWifi;
        private boolean isCircleImage;
        private int roundRadius;
        private boolean debugMode = false;
        private LoadingImageListener loadListener;

        /**
         * Leaves context null, so with(Context) must be called before build() or build() throws.
         */
        public Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            this.debugMode = isDebug;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder localRes(int localRes) {
            this.localRes = localRes;
            return this;
        }

        /**
         * isGif only takes effect when an ImageView is also set; see show().
         */
        public Builder localRes(int localRes, boolean isGif) {
            this.localRes = localRes;
            this.isGif = isGif;
            return this;
        }

        public Builder localFile(File file) {
            this.localFile = file;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Used together with height; either one alone has no effect.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Accepts a Drawable or an Integer resource id; see getRequestOptions.
         */
        public Builder placeholderResId(Object placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder failureResId(Object failureResId) {
            this.failureResId = failureResId;
            return this;
        }

        public Builder animRes(int animRes) {
            this.animRes = animRes;
            return this;
        }

        /**
         * When true, loads are served from Glide's caches only.
         */
        public Builder outOfWifi(boolean outOfWifi) {
            this.outOfWifi = outOfWifi;
            return this;
        }

        public Builder isCircleImage(boolean isCircleImage) {
            this.isCircleImage = isCircleImage;
            return this;
        }

        public Builder roundRadius(int roundRadius) {
            this.roundRadius = roundRadius;
            return this;
        }

        public Builder loadListener(LoadingImageListener listener) {
            this.loadListener = listener;
            return this;
        }

        /**
         * Rejects a missing Context with IllegalArgumentException. All other settings are copied
         * as they stand, so one Builder can build several loaders.
         */
        public ImageLoader build() {
            if (context == null) {
                throw new IllegalArgumentException(" 未指定 context ！");
            }
            return new ImageLoader(this);
        }
    }
}
