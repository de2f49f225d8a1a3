/*
 * Wraps a server response that carries a code, a message and a typed result; ok is true only for
 * code 0 or 200, and it stays false while the code is still -1.
 */
package com.zenbefen.android.factory.bean

import com.zenbefen.android.factory.base.BaseApplication
import com.zenbefen.android.factory.member.MemberManager
import com.zenbefen.android.factory.util.Go2Util

open class XYBaseResp<RESULT> {
    val ok: Boolean
        get() {
            return error_code == 0 || error_code == 200
        }

    /**
     * Each read of the code, including the reads made by ok, opens the login screen for 3206 or
     * real-name certification for 901800 before returning the code.
     */
    var error_code: Int = -1
        get() {
            when (field) {
                3206 -> {
                    // 跳转登录
                    Go2Util.goLoginActivity(BaseApplication.getInstance(), "sign")
                }
                901800 -> {
                    // 拉起实名认证
                    MemberManager.goCertification(BaseApplication.getInstance().topActivity)
                }
            }
            return field
        }
    var error_message: String? = null
    var result: RESULT? = null
}
