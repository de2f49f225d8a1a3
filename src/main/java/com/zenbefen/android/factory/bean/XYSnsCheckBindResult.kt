/*
 * Holds an openid together with a token type and access token.
 */
package com.zenbefen.android.factory.bean

data class XYSnsCheckBindResult(
        val openid: String?,
        val token_type: String?,
        val access_token: String?
)
