/*
 * Response holding a single nullable type string.
 */
package com.zenbefen.android.factory.bean

data class XYQuickResult(
        val type: String?
)
