/*
 * Holds the province, city, operator and area code of a member's mobile operator.
 */
package com.zenbefen.android.factory.bean

data class XYMemberOperator(
    val province: String?,
    val city: String?,
    val operator: String?,
    val area_code: String?
)
