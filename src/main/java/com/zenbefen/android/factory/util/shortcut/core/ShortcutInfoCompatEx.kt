/*
 * Adds chainable ShortcutInfoCompat.Builder extensions that turn a Bitmap, Drawable or drawable
 * resource into a bitmap icon, and that fill in a missing intent action. The Drawable and resource
 * overloads convert to a Bitmap and delegate to the Bitmap overload. That overload alone decides
 * whether to pass the image through ImageUtils.merge. Each extension returns the builder via
 * apply.
 */
package com.zenbefen.android.factory.util.shortcut.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat
import com.zenbefen.android.factory.util.shortcut.utils.ImageUtils

/**
 * 扩展方法创建的图标均为Bitmap
 * 可在Java侧调用: ShortcutInfoCompatExKt.setIcon(Builder,Bitmap,Context,Boolean)
 */
fun ShortcutInfoCompat.Builder.setIcon(bitmap: Bitmap, context: Context, sharpWithLauncher: Boolean = true) = apply {
    // merge runs only when the caller asks for it and the device is on API 26 or later; otherwise
    // the bitmap is used as given. The inner setIcon(IconCompat) call resolves to the builder's
    // own member, not to these extensions.
    if (sharpWithLauncher && canSharpWithLauncher()) {
        setIcon(IconCompat.createWithBitmap(ImageUtils.merge(bitmap, context)))
    } else {
        setIcon(IconCompat.createWithBitmap(bitmap))
    }
}
private fun canSharpWithLauncher() = Build.VERSION.SDK_INT >= 26
fun ShortcutInfoCompat.Builder.setIcon(drawable: Drawable, context: Context, sharpWithLauncher: Boolean = true) = apply {
    setIcon(ImageUtils.drawable2Bitmap(drawable), context, sharpWithLauncher)
}
fun ShortcutInfoCompat.Builder.setIcon(@DrawableRes drawableIds: Int, context: Context, sharpWithLauncher: Boolean = true) = apply {
    // The drawable is resolved with the application context's theme, not the theme of the passed
    // context.
    setIcon(
        ImageUtils.drawable2Bitmap(ResourcesCompat.getDrawable(context.resources, drawableIds, context.applicationContext.theme)),
        context,
        sharpWithLauncher
    )
}

/**
 * 快捷方式的扩展方法
 * @param intent 真正的入口
 * @param action intent未设置action时使用的action
 */
fun ShortcutInfoCompat.Builder.setIntent(intent: Intent, action: String = Intent.ACTION_VIEW) = apply {
    // isEmpty treats both a null and an empty action as missing. The caller's intent object is
    // modified in place.
    if (TextUtils.isEmpty(intent.action)) {
        intent.action = action
    }
    // A member function wins over an extension with an applicable signature, so this calls the
    // builder's own setIntent rather than recursing.
    setIntent(intent)
}
