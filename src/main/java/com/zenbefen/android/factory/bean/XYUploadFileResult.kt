/*
 * Wraps a single nullable url string as an upload result.
 */
package com.zenbefen.android.factory.bean

data class XYUploadFileResult(val url: String?)
