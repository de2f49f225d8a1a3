package com.zenbefen.android.factory.ext

/**
 * as类型转换，转换失败不会抛出异常，返回null
 * 使用方式：anyObj.asType<GlideUrl>()
 */
inline fun <reified T> Any.asType(): T? = this as? T
