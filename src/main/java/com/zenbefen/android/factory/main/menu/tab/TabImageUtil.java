/*
 * Builds and updates the selector drawables of the tab icons. The load methods look up the module
 * by sign in ConfigureUtils.mAppMap, fetch its normal and pressed pictures through downloadPicture
 * and decode them into normalMap and pressMap, keyed by sign. setApngTabSelector then turns
 * whatever those two maps hold into a StateListDrawable on the ImageView. The maps are shared by
 * every tab that uses one instance, and a later load for the same sign replaces the earlier
 * drawable. loadByLocation is a separate request that only returns an icon url.
 */
package com.zenbefen.android.factory.main.menu.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * The icons of the main tab bar. Each tab shows the normal picture of its module and the pressed
 * picture while selected (a StateListDrawable on the tab's ImageView). The pictures bundled in
 * the assets ("module_&lt;id&gt;_normal" / "module_&lt;id&gt;_press") show at once; the ones in
 * the config are downloaded once and then replace them. Pictures may be animated PNGs.
 */
public class TabImageUtil {

    /** Told when the location-dependent icon of a tab is known. */
    public interface OnImageLoad {
        /**
         * Receives the value of "icon" in the answer, which is empty when the answer has none.
         */
        void onSuccess(String iconUrl);

        /**
         * Receives the network error, the message of a parse failure, or a fixed text when no api
         * is configured.
         */
        void onFail(String error);
    }

    /** Told, possibly off the main thread, when the normal or the pressed picture is ready. */
    public interface OnApngImageLoad {
        void onNormalImgLoad();

        void onPressImgLoad();
    }

    private final Context mContext;
    private final DataRequestUtil mDataRequestUtil;
    /**
     * Posts back onto the main thread, because the download callbacks may run elsewhere and views
     * may only be touched there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Normal pictures keyed by module sign; both load methods fill it and setApngTabSelector reads
     * it.
     */
    private final HashMap<String, Drawable> normalMap = new HashMap<>();
    /**
     * Pressed pictures, keyed the same way as normalMap.
     */
    private final HashMap<String, Drawable> pressMap = new HashMap<>();

    public TabImageUtil(Context context) {
        this.mContext = context;
        this.mDataRequestUtil = DataRequestUtil.getInstance(context);
    }

    /**
     * Sets the normal/pressed selector of the module's tab on the image view. Downloaded
     * pictures are scaled to about width x height; 0 keeps their own size.
     */
    public void loadTabImage(final String sign, final ImageView tabImage, final int width, final int height) {
        // An unknown sign sets nothing on the view, not even the theme selector.
        final ModuleBean bean = ConfigureUtils.mAppMap.get(sign);
        if (bean == null) {
            return;
        }
        final String moduleId = bean.getId();
        // Gives the view its theme selector first, so the tab shows an icon while the downloads
        // run; setApngTabSelector later replaces it.
        ThemeUtil.setTabSelector(mContext, tabImage, moduleId);
        // Normal and pressed pictures are fetched independently. Each one that decodes rebuilds
        // the whole selector from both maps, using whatever the other map holds for this sign at
        // that moment.
        downloadPicture(bean.getNormal_pic(), "module_" + moduleId + "_normal", new PictureLoaded() {
            @Override
            public void onLoaded(File file) {
                // A file that does not decode leaves both the map and the view as they were.
                Drawable drawable = decode(file, width, height);
                if (drawable != null) {
                    normalMap.put(sign, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setApngTabSelector(sign, tabImage);
                        }
                    });
                }
            }
        });
        downloadPicture(bean.getPress_pic(), "module_" + moduleId + "_press", new PictureLoaded() {
            @Override
            public void onLoaded(File file) {
                Drawable drawable = decode(file, width, height);
                if (drawable != null) {
                    pressMap.put(sign, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setApngTabSelector(sign, tabImage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the module's pictures as animated PNGs. The listener then sets the selector with
     * setApngTabSelector, on the main thread.
     */
    public void loadApngTabImage(final String sign, final OnApngImageLoad listener) {
        final ModuleBean bean = ConfigureUtils.mAppMap.get(sign);
        if (bean == null) {
            return;
        }
        final String moduleId = bean.getId();
        // Bundled pictures are used only when the normal one exists; a bundled pressed picture
        // without a normal one is ignored.
        Drawable normalAsset = assetDrawable("module_" + moduleId + "_normal");
        if (normalAsset != null) {
            normalMap.put(sign, normalAsset);
            Drawable pressAsset = assetDrawable("module_" + moduleId + "_press");
            if (pressAsset != null) {
                pressMap.put(sign, pressAsset);
            }
            // Called synchronously on the caller's thread, before any download starts, so the
            // bundled pictures can be shown at once.
            listener.onNormalImgLoad();
        }
        // Downloaded pictures overwrite the bundled ones in the maps; when a download fails, the
        // bundled picture stays.
        downloadPicture(bean.getNormal_pic(), "module_" + moduleId + "_normal", new PictureLoaded() {
            @Override
            public void onLoaded(File file) {
                Drawable drawable = decodeApng(file);
                if (drawable != null) {
                    normalMap.put(sign, drawable);
                    listener.onNormalImgLoad();
                }
            }
        });
        downloadPicture(bean.getPress_pic(), "module_" + moduleId + "_press", new PictureLoaded() {
            @Override
            public void onLoaded(File file) {
                Drawable drawable = decodeApng(file);
                if (drawable != null) {
                    pressMap.put(sign, drawable);
                    // Only here is onPressImgLoad called; a bundled pressed picture is reported
                    // through onNormalImgLoad above.
                    listener.onPressImgLoad();
                }
            }
        });
    }

    /** Puts the pictures loaded so far for the module on the image view, pressed when selected. */
    public void setApngTabSelector(String sign, ImageView tabImage) {
        Drawable select = pressMap.get(sign);
        Drawable normal = normalMap.get(sign);
        // With neither picture loaded, the view keeps what it shows now, for example the theme
        // selector set by loadTabImage.
        if (select == null && normal == null) {
            return;
        }
        StateListDrawable stateDrawable = new StateListDrawable();
        // The first matching state wins, so the catch-all normal state comes last.
        if (select != null) {
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, select);
        }
        // Without a normal picture there is no catch-all state, so an unselected tab then shows no
        // image.
        if (normal != null) {
            stateDrawable.addState(new int[]{}, normal);
        }
        tabImage.setImageDrawable(stateDrawable);
    }

    /** Plays once the animation of the picture the tab shows now (its pressed one when selected). */
    public void startApngAnimation(ImageView imageView) {
        // Only a StateListDrawable has a current-state picture to play; any other drawable is left
        // alone.
        if (imageView == null || !(imageView.getDrawable() instanceof StateListDrawable)) {
            return;
        }
        // getCurrent gives the picture for the view's present state, so a selected tab plays its
        // pressed picture.
        Drawable drawable = imageView.getDrawable().getCurrent();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        } else if (drawable instanceof APNGDrawable) {
            ((APNGDrawable) drawable).setLoopLimit(1);
            ((APNGDrawable) drawable).start();
        }
    }

    /**
     * Asks the server for the icon of the tab that depends on where the user is (api
     * "tabbar_location_icon", with the district found by the last location, answered with
     * {"icon": url}).
     */
    public void loadByLocation(final OnImageLoad listener) {
        // An empty value means the config has no such address, so the listener fails without
        // sending a request.
        String api = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "tabbar_location_icon", "");
        if (TextUtils.isEmpty(api)) {
            listener.onFail("no tabbar_location_icon api");
            return;
        }
        // The city name is URL-encoded so that spaces and non-ASCII characters survive, and it is
        // joined with "&" after whatever getUrl returns.
        String url = ConfigureUtils.getUrl(api) + "&area=" + Uri.encode(Variable.MIX8_CITY_NAME);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An answer without "icon" gives onSuccess an empty url, not a failure; only
                    // text that is not a JSON object reaches onFail.
                    listener.onSuccess(new JSONObject(response).optString("icon", ""));
                } catch (Exception e) {
                    listener.onFail(e.getMessage());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.onFail(error);
            }
        });
    }

    private interface PictureLoaded {
        void onLoaded(File file);
    }

    /**
     * Downloads the picture into the app's picture folder (the theme's folder when a theme is
     * on), or takes the copy saved before.
     */
    private void downloadPicture(ImageData picture, String name, final PictureLoaded loaded) {
        // A module without a picture url keeps its bundled or theme picture, and the callback is
        // never called.
        if (picture == null || Util.isEmpty(picture.getUrl())) {
            return;
        }
        String themeName = ThemeUtil.getThemeName();
        // Themed pictures go to the theme's android/images folder and carry the theme name, e.g.
        // the normal picture of module 5 under theme "blue" is saved as module_5_normal_blue.png.
        String dir = TextUtils.isEmpty(themeName) ? Util.getPath() : (ThemeUtil.getThemeDir() + "android/images/");
        String saveName = TextUtils.isEmpty(themeName) ? (name + ".png") : (name + "_" + themeName + ".png");
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File saved = new File(dir, saveName);
        // While the file exists, the callback runs at once on the caller's thread and the url is
        // not fetched again.
        if (saved.exists()) {
            loaded.onLoaded(saved);
            return;
        }
        mDataRequestUtil.downLoad(picture.getUrl(), dir, saveName, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                loaded.onLoaded(file);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The bundled picture stays.
            }
        }, null);
    }

    private Drawable assetDrawable(String name) {
        Bitmap bitmap = ThemeUtil.getBitmapFromAssets(name);
        // Null when the assets hold no such picture; callers treat that as having no bundled
        // picture.
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }

    private Drawable decodeApng(File file) {
        try {
            // Falls back to a full-size plain bitmap when the file is not an animated PNG or the
            // library returns nothing.
            Drawable drawable = APNGDrawable.fromFile(file.getPath());
            return drawable != null ? drawable : decode(file, 0, 0);
        } catch (Exception e) {
            return decode(file, 0, 0);
        }
    }

    private Drawable decode(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without a target size, the picture is decoded at its own size.
        if (width > 0 && height > 0) {
            // The first pass reads only the dimensions, not the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            // Doubles the sample size while the halved picture still covers the target in both
            // directions. For example, a 400x400 file for 90x90 goes from 1 to 2 (200≥90), then to
            // 4 (100≥90), and stops because 50<90, so it decodes at 100x100.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            // Fresh options, so that inJustDecodeBounds no longer applies and the second pass
            // decodes the pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }
}
