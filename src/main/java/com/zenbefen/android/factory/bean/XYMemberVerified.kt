/*
 * Gson-parsed verification statuses; toUserBean reads avatar_status and real_status.
 */
package com.zenbefen.android.factory.bean

data class XYMemberVerified(
    val avatar_status: String?,
    val mobile_status: String?,
    val real_status: String?
)
