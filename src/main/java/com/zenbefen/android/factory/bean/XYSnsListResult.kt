/*
 * Pairs a nullable list of XYSnsItem entries with a required XYQuickResult.
 */
package com.zenbefen.android.factory.bean

data class XYSnsListResult(
    val sns: List<XYSnsItem>?,
    val quick: XYQuickResult
)
