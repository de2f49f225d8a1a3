/*
 * Holds a verification body: a value plus an optional Relate with identity_card and real_name.
 */
package com.zenbefen.android.factory.comment.api

data class XYVerifyBody(var value: String? = null, var relate: Relate? = null) {

    data class Relate(

            var identity_card: String? = null,
            var real_name: String? = null

    )
}
