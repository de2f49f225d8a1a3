/*
 * Wraps resource lookups, a visibility setter and manifest meta-data reads. When the caller gives
 * no context, the application context from CoreUtils is used.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Reads resources and manifest values, from the application when no context is given.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return getString(CoreUtils.getContext(), resId);
    }

    public static String getString(Context context, int resId) {
        if (context == null) {
            context = CoreUtils.getContext();
        }
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(CoreUtils.getContext(), resId);
    }

    /** Sets the visibility only when it changes; a null view is ignored. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** A meta-data value of the application in the manifest, "" when absent. */
    public static String getMetaData(String key) {
        Context context = CoreUtils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Values of any type, such as numbers or booleans, are returned as text through
            // String.valueOf; a key that is present but null counts as absent.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The key is then treated as absent and the method falls through to "".
            LogUtil.e("ResourceUtils", "no meta-data " + key + ": " + e.getMessage());
        }
        return "";
    }
}
