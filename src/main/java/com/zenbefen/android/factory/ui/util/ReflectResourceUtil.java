package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Looks resources up by name, for names that come from the config (menu icons, guide pictures,
 * the guide video). Gives 0 when there is no such resource.
 */
public class ReflectResourceUtil {

    public static int getDrawableId(Context context, String name) {
        int id = getId(context, name, "drawable");
        if (id == 0) {
            id = getId(context, name, "mipmap");
        }
        return id;
    }

    public static int getRawId(Context context, String name) {
        return getId(context, name, "raw");
    }

    private static int getId(Context context, String name, String type) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // A name may come with a file extension ("menu_home.png"); resource names have none.
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
