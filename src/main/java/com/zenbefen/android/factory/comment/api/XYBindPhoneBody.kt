/*
 * Request body carrying a mobile number and its code.
 */
package com.zenbefen.android.factory.comment.api

data class XYBindPhoneBody(
	val mobile: String,
	val code: String,
)
