/*
 * Holds a user-update body with two nullable parts, Info for detailed fields and Main for nickname
 * and sex, both filled from a ChangeUserInfo by fromChangeUserInfo.
 */
package com.zenbefen.android.factory.comment.api

import com.zenbefen.android.factory.bean.ChangeUserInfo

data class XYUserUpdateBody(var info: Info? = null, var main: Main? = null) {
    /**
     * 详细信息
     */
    data class Info(
            var address: String? = null,
            var desc: String? = null,
            var birthday: String? = null,
            var real_name: String? = null,
            var vin: String? = null,
            var identity: String? = null,
            var car_num: String? = null
    )

    /**
     * 个人信息
     */
    data class Main(
            var member_nickname: String? = null,
            var member_sex: String? = null
    )

    companion object {
        fun fromChangeUserInfo(changeUserInfo: ChangeUserInfo): XYUserUpdateBody {
            // Arguments are positional, so they must follow Info's constructor order: brief goes
            // into desc and realname into real_name, and reordering Info's fields would silently
            // swap values.
            val info = Info(changeUserInfo.address, changeUserInfo.brief, changeUserInfo.birthday, changeUserInfo.realname, changeUserInfo.vin, changeUserInfo.identity, changeUserInfo.car_num)
            // nickName becomes member_nickname and sex becomes member_sex.
            val main = Main(changeUserInfo.nickName, changeUserInfo.sex)
            val body = XYUserUpdateBody(info, main)
            return body
        }
    }

}
