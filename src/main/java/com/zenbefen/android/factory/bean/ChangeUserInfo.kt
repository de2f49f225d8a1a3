/*
 * Plain holder for a user's profile fields, all nullable and null by default, with nested
 * extension data; @JvmField exposes them to Java as public fields with no getters or setters.
 */
package com.zenbefen.android.factory.bean

/**
 * ..用户个人信息
 */
class ChangeUserInfo {
    @JvmField var ID: String? = null
    @JvmField var nickName: String? = null
    @JvmField var realname: String? = null
    @JvmField var address: String? = null
    @JvmField var birthday: String? = null
    @JvmField var sex: String? = null
    @JvmField var identity: String? = null
    @JvmField var brief: String? = null
    @JvmField var vin: String? = null
    @JvmField var car_num: String? = null
    @JvmField var iden: String? = null
    @JvmField var unit: String? = null
    @JvmField var workPlace: String? = null
    @JvmField var permanent_id: String? = null
    /**
     * Only this field is a nested object; every other field is a string.
     */
    @JvmField var extentionBean: ExtentionBean? = null
}
