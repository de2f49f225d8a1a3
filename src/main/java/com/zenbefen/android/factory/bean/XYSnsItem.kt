/*
 * Holds one configuration entry whose fields parse overwrites in place from a JSON object,
 * including an optional nested XYSnsCustomConfig.
 */
package com.zenbefen.android.factory.bean

import com.zenbefen.android.factory.util.json.JsonUtil
import org.json.JSONObject

data class XYSnsItem(var id: String?) {

    var config_title: String = ""
    var config_key: String = ""

    var custom_config: XYSnsCustomConfig? = null

    /**
     * A null argument leaves every field unchanged, and a missing custom_config object keeps the
     * previous custom_config rather than clearing it.
     */
    fun parse(dataObj: JSONObject?) {
        dataObj?.let {
            id = JsonUtil.parseJsonBykey(it, "id")
            config_title = JsonUtil.parseJsonBykey(it, "config_title")
            config_key = JsonUtil.parseJsonBykey(it, "config_key")

            // 解析customConfig
            it.optJSONObject("custom_config")?.let {
                custom_config = XYSnsCustomConfig(
                    JsonUtil.parseJsonBykey(it, "bizSeq")
                )
            }
        }
    }
}
