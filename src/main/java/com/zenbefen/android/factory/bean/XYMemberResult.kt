/*
 * Holds a member profile read from a JSON response and turns it into a UserBean. parse takes the
 * raw response text and reads its "result" object. The flat string fields are copied straight from
 * it, while the verified, info, third_bind and rongyun parts each get their own step. toUserBean
 * then copies the fields across, so it shows whatever the last parse managed to fill. Fields keep
 * their empty-string or null defaults until parse sets them. parse stops at the first exception,
 * leaving earlier fields set and later ones untouched.
 */
package com.zenbefen.android.factory.bean

import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.json.GsonUtil
import com.zenbefen.android.factory.util.json.JsonUtil
import org.json.JSONObject

data class XYMemberResult(
    var id: String?
) {
    var company_id: String? = ""
    var service_id: String? = ""
    var member_name: String? = ""
    var role_id: String? = ""
    var member_value: String? = ""
    var member_integral: String? = ""
    var member_nickname: String? = ""
    var member_avatar: String? = ""
    var member_status: String? = ""
    var member_sex: String? = ""
    var member_mobile: String? = ""
    var member_email: String? = ""
    var member_sex_text: String? = ""
    var member_status_text: String? = ""
    var member_verified: XYMemberVerified? = null
    var info: XYMemberInfo? = null
    var rc_cloud_id = "" //融云id
    var rc_cloud_token = "" //融云token
    var third_bind: List<XYMemberThirdBind>? = null
    /**
     * Raw text of the third_bind array as it appeared in the response, kept beside the parsed list
     * and passed unchanged to UserBean.
     */
    var third_bind_org:String? = null
    var dh_access_token = ""

    /**
     * Does nothing for empty input. Otherwise it fills fields from the response's "result" object,
     * and any exception, including malformed JSON, is printed and swallowed, leaving the object
     * partly filled.
     */
    fun parse(data: String?) {
        if (!Util.isEmpty(data)) {
            try {
                val result = JSONObject(data).optJSONObject("result")

                // An id given to the constructor wins: XYMemberResult("7") parsing a result whose
                // id is "9" keeps "7".
                if (id.isNullOrEmpty()) {
                    id = JsonUtil.parseJsonBykey(result, "id")
                }


                company_id = JsonUtil.parseJsonBykey(result, "company_id")
                service_id = JsonUtil.parseJsonBykey(result, "service_id")
                member_name = JsonUtil.parseJsonBykey(result, "member_name")
                role_id = JsonUtil.parseJsonBykey(result, "role_id")
                member_value = JsonUtil.parseJsonBykey(result, "member_value")
                member_integral = JsonUtil.parseJsonBykey(result, "member_integral")
                member_nickname = JsonUtil.parseJsonBykey(result, "member_nickname")
                member_avatar = JsonUtil.parseJsonBykey(result, "member_avatar")
                member_status = JsonUtil.parseJsonBykey(result, "member_status")
                member_sex = JsonUtil.parseJsonBykey(result, "member_sex")
                member_mobile = JsonUtil.parseJsonBykey(result, "member_mobile")
                member_email = JsonUtil.parseJsonBykey(result, "member_email")
                member_sex_text = JsonUtil.parseJsonBykey(result, "member_sex_text")
                member_status_text = JsonUtil.parseJsonBykey(result, "member_status_text")
                dh_access_token = JsonUtil.parseJsonBykey(result,"dh_access_token")

                // member_verified is only replaced when the key yields non-empty text, so a
                // missing key keeps any earlier value.
                JsonUtil.parseJsonBykey(result, "member_verified").let {
                    if (!Util.isEmpty(it)) {
                        member_verified = GsonUtil.instance.fromJson(it, XYMemberVerified::class.java)
                    }
                }

                // The nested id is read first because XYMemberInfo needs it at construction; the
                // same info text is then handed to its own parse.
                JsonUtil.parseJsonBykey(result, "info").let {
                    if (!Util.isEmpty(it)) {
                        val idKey = JSONObject(it).run {
                            JsonUtil.parseJsonBykey(this, "id")
                        }
                        info = XYMemberInfo(idKey)
                        info!!.parse(it)
                    }
                }

                // Only a non-empty array replaces third_bind and third_bind_org; elements that
                // Gson turns into null are left out of the list.
                result.optJSONArray("third_bind")?.let {
                    if (it.length() > 0) {
                        val thirds: MutableList<XYMemberThirdBind> = ArrayList()
                        for (i in 0..it.length()) {
                            val bean = GsonUtil.instance.fromJson(it.optString(i), XYMemberThirdBind::class.java)
                            if (bean != null) {
                                thirds.add(bean)
                            }
                        }
                        third_bind = thirds
                        third_bind_org = JsonUtil.parseJsonBykey(result,"third_bind")
                    }
                }



                // Reads _id and token from the nested rongyun object; without that object the
                // rc_cloud fields keep their previous values.
                JsonUtil.parseJsonBykey(result, "rongyun").let {
                    if (!Util.isEmpty(it)) {
                        val rongyunObject = JSONObject(it)
                        rc_cloud_id = JsonUtil.parseJsonBykey(rongyunObject, "_id")
                        rc_cloud_token = JsonUtil.parseJsonBykey(rongyunObject, "token")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a fresh UserBean from the current fields. Inside apply an unqualified name resolves
     * to the UserBean first, so the this@XYMemberResult qualifier is needed wherever UserBean has
     * a property of the same name.
     */
    fun toUserBean() = UserBean().apply {
        id = this@XYMemberResult.id
        name = this@XYMemberResult.info?.real_name
        nick_name = member_nickname
        avatar = member_avatar
        member_id = this@XYMemberResult.id
        sex = member_sex_text
        email = this@XYMemberResult.member_email
        address = this@XYMemberResult.info?.address
        birthday = this@XYMemberResult.info?.birthday
        avatar_status = this@XYMemberResult.member_verified?.avatar_status
        isVerify = this@XYMemberResult.member_verified?.real_status
        mobile = member_mobile
        vin = this@XYMemberResult.info?.vin
        identity = this@XYMemberResult.info?.identity
        car_num = this@XYMemberResult.info?.car_num
        // Derived from the mobile itself rather than mobile_status: null or "" gives "0", any
        // non-empty value gives "1".
        is_bind_mobile = if (member_mobile.isNullOrEmpty()) "0" else "1"
        // A null third_bind becomes an empty list, so setBindPlats always gets a list; each entry
        // maps bind_type to type and third_openid to platform_id.
        setBindPlats((third_bind ?: emptyList()).map { BindPlatBean().apply { type = it.bind_type; platform_id = it.third_openid } })
        brief = this@XYMemberResult.info?.desc
        credit1 = member_integral
        rc_cloud_id = this@XYMemberResult.rc_cloud_id
        rc_cloud_token = this@XYMemberResult.rc_cloud_token
        dh_access_token = this@XYMemberResult.dh_access_token

        // The four mobile_* fields are set only when both info and its mobile_operator exist;
        // otherwise they stay as the new UserBean has them.
        this@XYMemberResult.info?.mobile_operator?.let {
            mobile_province = it.province
            mobile_city = it.city
            mobile_operator = it.operator
            mobile_area_code = it.area_code
        }

        third_bind_org = this@XYMemberResult.third_bind_org
    }
}
