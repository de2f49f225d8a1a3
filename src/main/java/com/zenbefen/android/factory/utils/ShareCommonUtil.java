/*
 * Holds the share module's global settings in ShareVariable's static fields, plus helpers that
 * read them. init copies configured values and the app name and logo, then measures the screen.
 * toDip and getShareClientName read what init stored, and toDip measures on demand while density
 * is still zero. saveResToPath caches a drawable as a PNG under the app storage path so that later
 * shares reuse the file.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.File;

/**
 * Settings and small helpers of the share module. init() is called (by reflection) once the app
 * configuration is read.
 */
public class ShareCommonUtil {

    /**
     * Fills ShareVariable from the app configuration: the platforms offered, the default link,
     * the app name and logo, and whether the app name follows the shared text.
     */
    public static void init() {
        // The platform list comes from the "attrs/share_plant" key of the loaded configuration
        // map, defaulting to an empty string, so init has to run after ConfigureUtils.config_map
        // is filled.
        ShareVariable.SHARE_PLATS = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_plant", "");
        ShareVariable.SHARE_URL_DEFAULT = Variable.SHARE_URL_DEFAULT;
        ShareVariable.SHARE_PREIX_CONMENT = Variable.SharePrefixforContent;
        Context context = BaseApplication.getInstance();
        if (context != null) {
            // A configured Variable.APP_NAME wins, and an empty one falls back to the app_name
            // resource. Without an application context there is no fallback, and APP_LOGO keeps
            // whatever value it had.
            ShareVariable.APP_NAME = TextUtils.isEmpty(Variable.APP_NAME)
                    ? context.getString(R.string.app_name) : Variable.APP_NAME;
            ShareVariable.APP_LOGO = context.getApplicationInfo().icon;
        } else {
            ShareVariable.APP_NAME = Variable.APP_NAME;
        }
        initScreenSize();
    }

    /**
     * Reads the screen size and density into ShareVariable.
     */
    public static void initScreenSize() {
        Context context = BaseApplication.getInstance();
        // Before the application exists the fields keep their old values; DENSITY stays 0, so
        // toDip will try again.
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ShareVariable.WIDTH = metrics.widthPixels;
        ShareVariable.HEIGHT = metrics.heightPixels;
        ShareVariable.DENSITY = metrics.density;
    }

    public static int toDip(float dp) {
        // A DENSITY of 0 means the screen was never measured, and measuring here lets toDip work
        // even if init has not run. If the context is still missing, every result is 0.
        if (ShareVariable.DENSITY == 0f) {
            initScreenSize();
        }
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // so 28 pixels.
        return (int) (dp * ShareVariable.DENSITY + 0.5f);
    }

    /**
     * "来自" and the app name, added after the shared text.
     */
    public static String getShareClientName() {
        Context context = BaseApplication.getInstance();
        // Without a context the prefix is empty, and a null APP_NAME also becomes empty, so the
        // result is never null.
        String from = context != null ? context.getString(R.string.share_from) : "";
        return from + (ShareVariable.APP_NAME == null ? "" : ShareVariable.APP_NAME);
    }

    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and the call is skipped when the view already has the requested
        // visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Writes the drawable resId to a png file in the app's storage (once; the file is reused) and
     * gives its path to listener, for platforms that share only local files.
     */
    public static void saveResToPath(Context context, int resId, BitmapCompressUtil.ISaveImageListener listener) {
        // A missing context or a resource id of 0 reports failure at once; each early return below
        // also reports to the listener when there is one.
        if (context == null || resId == 0) {
            if (listener != null) {
                listener.failed();
            }
            return;
        }
        // The file name carries the resource id, so each drawable gets its own cached file. For
        // example, id 2131230850 gives "share_res_2131230850.png".
        String path = StorageUtils.getPath(context) + "share_res_" + resId + ".png";
        File file = new File(path);
        // An existing non-empty file is returned as it is; a zero-length file counts as missing
        // and is written again.
        if (file.exists() && file.length() > 0) {
            if (listener != null) {
                listener.success(path);
            }
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            if (listener != null) {
                listener.failed();
            }
            return;
        }
        // Writing the file and the final success or failure callback are left to
        // BitmapCompressUtil.
        BitmapCompressUtil.saveBitmapToSD(path, bitmap, listener);
    }
}
