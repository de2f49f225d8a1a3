/*
 * Holds one channel user and writes it by hand in toString as a flat JSON object of four string
 * members, channel_id, user_id, user_nickname and user_headimgurl, in that order.
 */
package com.zenbefen.android.factory.bean

/**
 * Every JSON key in toString is prefixed by prefix, e.g. prefix "a_" gives "a_channel_id".
 */
class ChannelUserBean(val prefix: String) {
    override fun toString(): String {
        // Kotlin string templates print an unset property as the text null inside the quotes, e.g.
        // "a_user_id":"null".
        return "{\"$prefix" + "channel_id\":\"$channel_id\",\"$prefix" + "user_id\":\"$user_id\",\"$prefix" + "user_nickname\":\"$user_nickname\",\"$prefix" + "user_headimgurl\":\"$user_headimgurl\"}"
    }

    var channel_id: String? = null
        set(value) {
            // Keeps the text after the first "id=", so "x?id=5" stores "5"; a null value throws.
            val split = value!!.split("id=")
            field = if (split.size >= 2) {
                split[1]
            } else {
                value
            }
        }
    var user_id: String? = null
    var user_nickname: String? = null
    var user_headimgurl: String? = null
}
