/*
 * Holds a member's profile, filled in by parse from a JSON string. Only id is in the constructor,
 * and equals and hashCode compare id alone, so two members with the same id are equal even when
 * their other fields differ. The nested mobile operator is turned into an object with Gson.
 */
package com.zenbefen.android.factory.bean

import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.json.GsonUtil
import com.zenbefen.android.factory.util.json.JsonUtil

import org.json.JSONObject

data class XYMemberInfo(
    var id: String?
) {

    var member_id: String? = ""
    var real_name: String? = ""
    var address: String? = ""
    var birthday: String? = ""
    var wechat: String? = ""
    var qq: String? = ""
    var alipay: String? = ""
    var desc: String? = ""
    var identity: String? = ""
    var vin: String? = ""
    var car_num: String? = ""
    var mobile_operator: XYMemberOperator? = null


    /**
     * Empty input changes nothing. On malformed JSON the error is printed and caught, so the
     * fields keep their earlier values; if a read fails partway, the fields already set keep their
     * new values.
     */
    fun parse(data: String?) {
        if (!Util.isEmpty(data)) {
            try {

                val jsonObject = JSONObject(data)


                // An id that is already set is kept, and the JSON id is used only when it is null
                // or empty.
                if(id.isNullOrEmpty()) {
                    id = JsonUtil.parseJsonBykey(jsonObject, "id")
                }
                member_id = JsonUtil.parseJsonBykey(jsonObject, "member_id")
                real_name = JsonUtil.parseJsonBykey(jsonObject, "real_name")
                address = JsonUtil.parseJsonBykey(jsonObject, "address")
                birthday = JsonUtil.parseJsonBykey(jsonObject, "birthday")
                wechat = JsonUtil.parseJsonBykey(jsonObject, "wechat")
                qq = JsonUtil.parseJsonBykey(jsonObject, "qq")
                alipay = JsonUtil.parseJsonBykey(jsonObject, "alipay")
                desc = JsonUtil.parseJsonBykey(jsonObject, "desc")
                identity = JsonUtil.parseJsonBykey(jsonObject, "identity")
                vin = JsonUtil.parseJsonBykey(jsonObject, "vin")
                car_num = JsonUtil.parseJsonBykey(jsonObject, "car_num")

                //mobile_operator
                JsonUtil.parseJsonBykey(jsonObject, "mobile_operator").takeIf {
                    // When the mobile_operator text is empty, the operator keeps its previous
                    // value instead of being set to null.
                    !Util.isEmpty(it)
                }?.let {
                    mobile_operator = GsonUtil.instance.fromJson(it, XYMemberOperator::class.java)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Only id is compared, so two members that both have a null id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is XYMemberInfo) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
