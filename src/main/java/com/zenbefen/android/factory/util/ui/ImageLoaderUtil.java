/*
 * Loads images into the app's views through many loadingImg overloads that all end in
 * HGLImageLoader. The url overloads funnel into one nine-argument method, which builds an
 * ImageLoader.Builder with placeholder, failure image, size, fade-in and the no-Wi-Fi flag. Each
 * path first drops the call for a null view or a context that cannot load, and sets the
 * placeholder itself when there is nothing to load: empty url, missing file, recycled bitmap or
 * resId 0. A second group turns a parameter map from setImageLoadMap into a sized url: sizes
 * travel as "width,height" strings, parseSize reads them back, and a missing side is filled in
 * from the original size, keeping the aspect ratio.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.core.GlideImageLoader;
import com.zenbefen.android.core.ImageLoader;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * App-level image loading on top of the Glide based ImageLoader. Every url load shows the
 * placeholder while loading and on failure, fades in unless asked not to, and follows the user's
 * "no pictures without Wi-Fi" setting (Variable.NO_WIFI_NO_PIC): then only images already in
 * Glide's caches are shown.
 */
public class ImageLoaderUtil {

    /** Default placeholders for small and large images, and for user avatars. */
    public static final int loading_50 = R.drawable.default_logo_50;
    /**
     * Resource ids from R; any of them can be passed as the placeholder argument of the loaders
     * below.
     */
    public static final int loading_400 = R.drawable.default_logo_loading_400;
    public static final int default_avatar = R.drawable.user_default_icon;

    /** Keys of the image parameter map built by setImageLoadMap. */
    public static final String IMAGE_URL = "image_url";
    /**
     * Stored as an Integer by setImageLoadMap and read back through String.valueOf and
     * ConvertUtils.toInt.
     */
    public static final String PLEASE_HOLDER = "please_holder";
    /** Sizes are stored as "width,height" strings, e.g. "640,360". */
    public static final String WIDTH_HEIGHT = "width_height";
    /**
     * Size of the source image, used only to work out a missing side of WIDTH_HEIGHT.
     */
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    /**
     * Stored as a Boolean; the map loader treats only Boolean.TRUE as true and a missing WITH_ANIM
     * key as true.
     */
    public static final String WITH_ANIM = "with_anim";
    public static final String IGNORE_NO_WIFI = "ignore_no_wifi";

    /** Size placeholders that the server puts into image urls. */
    private static final String SIZE_START = "{$hgPicSizeStart}";
    /**
     * getImageUrlByWidthHeight removes only the first pair of these markers from a url.
     */
    private static final String SIZE_END = "{$hgPicSizeEnd}";

    /**
     * Framework fade animation, passed to the builder when withAnim is true.
     */
    private static final int FADE_IN_ANIM = android.R.anim.fade_in;

    public static void loadingImg(Context context, String url, ImageView imageView) {
        // The short overloads fill the gaps with placeholder 0, no listener, fade-in on, the Wi-Fi
        // setting honoured and size 0 x 0.
        loadingImg(context, url, imageView, 0, null, true, false, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        loadingImg(context, url, imageView, placeholder, null, true, false, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, 0, null, true, false, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  int width, int height) {
        loadingImg(context, url, imageView, placeholder, null, true, false, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener, int width, int height) {
        loadingImg(context, url, imageView, placeholder, listener, true, false, width, height);
    }

    /**
     * @param ignoreNoWifi load from the network even when the user turned pictures off without
     *                     Wi-Fi (for images that are part of the screen itself, such as the
     *                     splash ad)
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener, boolean ignoreNoWifi, int width, int height) {
        // Fade-in stays on here.
        loadingImg(context, url, imageView, placeholder, listener, true, ignoreNoWifi, width, height);
    }

    /**
     * Loads url into imageView; width and height of 0 keep the size Glide picks for the view.
     *
     * @param withAnim     fade the image in
     * @param ignoreNoWifi see above
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener, boolean withAnim, boolean ignoreNoWifi,
                                  int width, int height) {
        // Nothing happens for a null view or a finishing or destroyed activity: no placeholder and
        // no listener call.
        if (imageView == null || !canLoad(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty url never reaches the loader: the placeholder is set directly (no image for
            // 0) and the listener is told the load failed.
            showPlaceholder(imageView, placeholder);
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        // The same id serves as placeholder and failure image, so a failed load looks the same as
        // one still loading.
        ImageLoader.Builder builder = new ImageLoader.Builder(context)
                .imageView(imageView)
                .url(url)
                .placeholderResId(placeholder)
                .failureResId(placeholder)
                .width(width)
                .height(height)
                .outOfWifi(!ignoreNoWifi && isNoPicture(context))
                .loadListener(listener);
        // The outOfWifi flag above is set only when ignoreNoWifi is false and isNoPicture is true.
        if (withAnim) {
            builder.animRes(FADE_IN_ANIM);
        }
        HGLImageLoader.loadingImg(builder);
    }

    /**
     * Loads url without a view: the image (a Bitmap, or a GifDrawable for gifs) reaches the caller
     * only through listener.
     */
    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        // Size 0 x 0 leaves the size to HGLImageLoader.
        loadingImg(context, url, listener, 0, 0);
    }

    public static void loadingImg(Context context, String url, LoadingImageListener listener, int width, int height) {
        // There is no view here, so only the context is checked; an empty url reports failure
        // through the listener at once.
        if (!canLoad(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        HGLImageLoader.loadingImg(context, url, listener, width, height);
    }

    /**
     * Loads a local file; gif files are played.
     */
    public static void loadingImg(Context context, File file, ImageView imageView, int placeholder) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        // A null or missing file shows the placeholder, but unlike the url path there is no
        // listener to tell.
        if (file == null || !file.exists()) {
            showPlaceholder(imageView, placeholder);
            return;
        }
        HGLImageLoader.loadingImg(context, file, imageView, placeholder);
    }

    public static void loadingImg(Context context, Bitmap bitmap, ImageView imageView, int placeholder) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        // A recycled bitmap cannot be drawn, so it is handled like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            showPlaceholder(imageView, placeholder);
            return;
        }
        HGLImageLoader.loadingImg(context, bitmap, imageView, placeholder);
    }

    /**
     * Loads a drawable resource; a resId of 0 shows the placeholder.
     */
    public static void loadingImg(Context context, int resId, ImageView imageView, int placeholder) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        // 0 is never a valid resource id, so it means no image.
        if (resId == 0) {
            showPlaceholder(imageView, placeholder);
            return;
        }
        HGLImageLoader.loadingImg(context, resId, imageView, placeholder);
    }

    /**
     * Loads the image described by a map from setImageLoadMap (or one holding at least
     * IMAGE_URL): the url gets the size in WIDTH_HEIGHT, and PLEASE_HOLDER, WITH_ANIM and
     * IGNORE_NO_WIFI are applied when present.
     */
    public static void loadingImg(Context context, ImageView imageView, Map<String, ?> map,
                                  LoadingImageListener listener) {
        if (map == null) {
            // A null map behaves like an empty url: placeholder 0 clears the view and the listener
            // gets onLoadFailed.
            loadingImg(context, (String) null, imageView, 0, listener, 0, 0);
            return;
        }
        // Example: WIDTH_HEIGHT "640,0" with ORIGINAL_WIDTH_HEIGHT "1280,720" gives a url for 640
        // x 360, while the load is still asked for 640 x 0, because the url lookup does not change
        // size.
        int[] size = parseSize(map.get(WIDTH_HEIGHT));
        String url = getImageUrlByWidthHeight(map, size[0], size[1]);
        int placeholder = ConvertUtils.toInt(String.valueOf(map.get(PLEASE_HOLDER)));
        // A map without WITH_ANIM fades in; one holding false, or any value that is not a Boolean,
        // does not.
        boolean withAnim = !map.containsKey(WITH_ANIM) || Boolean.TRUE.equals(map.get(WITH_ANIM));
        // Only Boolean.TRUE lifts the no-Wi-Fi rule; a missing key keeps it.
        boolean ignoreNoWifi = Boolean.TRUE.equals(map.get(IGNORE_NO_WIFI));
        loadingImg(context, url, imageView, placeholder, listener, withAnim, ignoreNoWifi, size[0], size[1]);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int placeholder) {
        // These variants differ from loadingImg only in passing withAnim false.
        loadingImg(context, url, imageView, placeholder, null, false, false, 0, 0);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, 0, null, false, false, width, height);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int placeholder,
                                             int width, int height) {
        loadingImg(context, url, imageView, placeholder, null, false, false, width, height);
    }

    /**
     * Loads url at width x height with its corners rounded by radius px (after a center crop when
     * the view uses CENTER_CROP).
     */
    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width, int height,
                                          int radius, int placeholder) {
        // Same guards as the url loader, but with no listener, no fade-in and no ignoreNoWifi, so
        // the no-Wi-Fi setting always applies.
        if (imageView == null || !canLoad(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showPlaceholder(imageView, placeholder);
            return;
        }
        HGLImageLoader.loadingImg(new ImageLoader.Builder(context)
                .imageView(imageView)
                .url(url)
                .width(width)
                .height(height)
                .roundRadius(radius)
                .placeholderResId(placeholder)
                .failureResId(placeholder)
                .outOfWifi(isNoPicture(context)));
    }

    /**
     * Plays a gif from a local file path.
     */
    public static void loadingGif(Context context, String path, ImageView imageView) {
        // An empty path returns without touching the view, while a path to a missing file clears
        // the view through the File overload with placeholder 0.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        loadingImg(context, new File(path), imageView, 0);
    }

    /**
     * Plays an animated png from a raw or drawable resource, looping.
     */
    public static void loadingApngImage(Context context, ImageView imageView, int resId) {
        // A null view, a null context or resId 0 leaves the view unchanged.
        if (imageView == null || context == null || resId == 0) {
            return;
        }
        // The APNGDrawable replaces whatever the view showed before.
        APNGDrawable drawable = APNGDrawable.fromResource(context, resId);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Like loadingApngImage, but shows the resource's still image at once, so the view is not
     * empty while the animation is decoded.
     */
    public static void loadingApngQuickImage(Context context, ImageView imageView, int resId) {
        if (imageView == null || context == null || resId == 0) {
            return;
        }
        // Order matters: the still image is set first and then replaced by the animated drawable
        // from the same resource.
        imageView.setImageResource(resId);
        loadingApngImage(context, imageView, resId);
    }

    /**
     * Drops the decoded images Glide holds in memory; the disk cache stays. Must run on the main
     * thread.
     */
    public static void clearImageCache(Context context) {
        if (context == null) {
            return;
        }
        // Glide is a process-wide singleton, reached here through the application context so no
        // activity is involved.
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    public static HashMap<String, Object> setImageLoadMap(String url, int placeholder, int width, int height,
                                                          int originalWidth, int originalHeight) {
        HashMap<String, Object> map = new HashMap<>();
        // A null url is stored as "", so a map from here always holds IMAGE_URL.
        map.put(IMAGE_URL, url == null ? "" : url);
        map.put(PLEASE_HOLDER, placeholder);
        // Example: width 640 and height 0 are stored as "640,0", which parseSize reads back as
        // {640, 0}.
        map.put(WIDTH_HEIGHT, width + "," + height);
        map.put(ORIGINAL_WIDTH_HEIGHT, originalWidth + "," + originalHeight);
        return map;
    }

    public static HashMap<String, Object> setImageLoadMap(String url, int placeholder, boolean withAnim,
                                                          boolean ignoreNoWifi, int width, int height,
                                                          int originalWidth, int originalHeight) {
        HashMap<String, Object> map = setImageLoadMap(url, placeholder, width, height, originalWidth, originalHeight);
        // Stored as Boolean values, so the map loader's Boolean.TRUE checks match them.
        map.put(WITH_ANIM, withAnim);
        map.put(IGNORE_NO_WIFI, ignoreNoWifi);
        return map;
    }

    /**
     * Returns the map's IMAGE_URL sized for width x height. A missing side is worked out from
     * ORIGINAL_WIDTH_HEIGHT keeping the aspect ratio (both missing: the original size). A url
     * with the server's size placeholders and no size at all loses the size part, so the
     * original image is served.
     */
    public static String getImageUrlByWidthHeight(Map<String, ?> map, int width, int height) {
        // A missing IMAGE_URL gives "", and a load with it then takes the empty-url path.
        if (map == null || map.get(IMAGE_URL) == null) {
            return "";
        }
        String url = String.valueOf(map.get(IMAGE_URL));
        int[] original = parseSize(map.get(ORIGINAL_WIDTH_HEIGHT));
        // Without a usable original size the requested width and height pass through unchanged.
        if (original[0] > 0 && original[1] > 0) {
            if (width <= 0 && height <= 0) {
                width = original[0];
                height = original[1];
            } else if (height <= 0) {
                // Example: original "800,600" and width 400 give height 400 * 600 / 800 = 300;
                // integer division drops the fraction, so width 333 gives 249.
                height = width * original[1] / original[0];
            } else if (width <= 0) {
                // The other way round: original "800,600" and height 300 give width 300 * 800 /
                // 600 = 400.
                width = height * original[0] / original[1];
            }
        }
        return getImageUrlByWidthHeight(url, width, height);
    }

    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Size 0 x 0 asks for the original image, so the url is not handed to Util.
        if (width <= 0 && height <= 0) {
            int start = url.indexOf(SIZE_START);
            int end = url.indexOf(SIZE_END);
            // Example: "a{$hgPicSizeStart}w{$hgPicSizeEnd}b" becomes "ab", losing both markers and
            // everything between them; without a start marker before an end marker the url is
            // returned as it is.
            if (start >= 0 && end > start) {
                return url.substring(0, start) + url.substring(end + SIZE_END.length());
            }
            return url;
        }
        // Any positive side goes to Util, which builds the sized url.
        return Util.getImageUrlByWidthHeight(url, width, height);
    }

    /**
     * Parses "width,height"; anything else gives {0, 0}.
     */
    private static int[] parseSize(Object value) {
        // Starts as {0, 0}, which callers read as no size.
        int[] size = new int[2];
        if (value == null) {
            return size;
        }
        String[] parts = String.valueOf(value).split(",");
        // "640,360" gives {640, 360}, and spaces around the numbers are trimmed; "640" or "1,2,3"
        // have the wrong number of parts and leave {0, 0}.
        if (parts.length == 2) {
            size[0] = ConvertUtils.toInt(parts[0].trim());
            size[1] = ConvertUtils.toInt(parts[1].trim());
        }
        return size;
    }

    /**
     * True when pictures are off without Wi-Fi and the device is not on Wi-Fi.
     */
    private static boolean isNoPicture(Context context) {
        // The global setting is read first, so the Wi-Fi check runs only when the setting is on.
        return Variable.NO_WIFI_NO_PIC && !Util.isWifiActive(context);
    }

    /**
     * Glide refuses to start a load for a destroyed activity, so such calls are dropped.
     */
    private static boolean canLoad(Context context) {
        // A null context never loads; a non-activity context such as the application is always
        // accepted.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static void showPlaceholder(ImageView imageView, int placeholder) {
        // Placeholder 0 clears the view, so an image from an earlier load into the same view is
        // not left showing.
        if (placeholder != 0) {
            ThemeUtil.setImageResource(imageView, placeholder);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
