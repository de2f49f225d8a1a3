/*
 * Asks the launcher to pin a home screen shortcut whose tap relaunches the app with a link in its
 * extras. setShortCut checks the inputs and launcher support. When an icon address is given, it
 * loads the picture through Glide at the icon size and calls pin both on success and on failure.
 * pin builds the launch intent, chooses the icon and submits the request. A picture that fails to
 * load never stops the shortcut; it falls back to the app's own icon.
 */
package com.zenbefen.android.factory.util.shortcut.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.factory.util.ui.ToastUtil;

/**
 * Pins a home screen shortcut that opens a link of the app.
 */
public class ShortcutUtils {

    /** Launcher icon size in pixels asked of the image. */
    private static final int ICON_SIZE = 192;

    /**
     * Adds a shortcut named name with the picture at iconUrl (the app icon when it cannot be
     * loaded); it starts the app, which opens link (the welcome page reads "isShortcut" and
     * "outLink_android").
     */
    public static void setShortCut(final Activity activity, final String name, String iconUrl, final String link) {
        // Nothing happens, not even a message, for a missing or finishing activity or an empty
        // name or link.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(name) || TextUtils.isEmpty(link)) {
            return;
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            // Tells the user the current launcher cannot pin shortcuts.
            ToastUtil.showToast(activity, "当前桌面不支持添加快捷方式");
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            pin(activity, name, link, null);
            return;
        }
        // Glide.with(activity) binds the load to the activity's lifecycle; if the load is cleared
        // first, only onLoadCleared runs and no shortcut is pinned.
        Glide.with(activity).asBitmap().load(iconUrl).into(new CustomTarget<Bitmap>(ICON_SIZE, ICON_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                pin(activity, name, link, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                pin(activity, name, link, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static void pin(Activity activity, String name, String link, Bitmap icon) {
        // The app's launcher entry; without one the shortcut would have nothing to open, so none
        // is made.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK lets the launcher start the app from outside it; CLEAR_TOP brings the entry
        // activity back to the top when the app is already running.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isShortcut", true);
        intent.putExtra("outLink_android", link);
        IconCompat iconCompat;
        if (icon == null) {
            // No picture was loaded: the app's own launcher icon resource is used.
            iconCompat = IconCompat.createWithResource(activity, activity.getApplicationInfo().icon);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Shaped like the launcher's other icons.
            iconCompat = IconCompat.createWithBitmap(ImageUtils.merge(icon, activity));
        } else {
            iconCompat = IconCompat.createWithBitmap(icon);
        }
        // The id is derived from the link, so pinning the same link again gives the same id rather
        // than a new one.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, "shortcut_" + link.hashCode())
                .setShortLabel(name)
                .setIcon(iconCompat)
                .setIntent(intent)
                .build();
        try {
            // No callback intent is passed, so the app is never told whether the user accepted the
            // pin; any exception is logged and reported with a failure toast.
            ShortcutManagerCompat.requestPinShortcut(activity, info, null);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, "添加快捷方式失败");
        }
    }
}
