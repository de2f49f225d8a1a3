/*
 * Custom configuration holding a single nullable bizSeq value.
 */
package com.zenbefen.android.factory.bean

data class XYSnsCustomConfig(
        val bizSeq: String?
)
