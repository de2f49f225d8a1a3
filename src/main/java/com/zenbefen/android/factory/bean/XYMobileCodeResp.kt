/*
 * Response carrying an integer error code and an optional message.
 */
package com.zenbefen.android.factory.bean

data class XYMobileCodeResp(
        val error_code: Int,
        val error_message: String?
)
