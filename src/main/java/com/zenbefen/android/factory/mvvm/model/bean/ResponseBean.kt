/*
 * Generic response envelope pairing a status code and message with its typed payload.
 */
package com.zenbefen.android.factory.mvvm.model.bean

data class ResponseBean<T>(val code: Int, val msg: String, val data: T)
