/*
 * Gson-parsed third-party binding entry, later mapped into a BindPlatBean.
 */
package com.zenbefen.android.factory.bean

data class XYMemberThirdBind(
        val bind_type: String?,
        val third_openid: String?
)
