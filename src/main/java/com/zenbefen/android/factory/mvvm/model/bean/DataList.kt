/*
 * Holds one batch of list items, with flags marking a refresh, an error and data loaded from the
 * database.
 */
package com.zenbefen.android.factory.mvvm.model.bean

class DataList<T> {
    var refresh: Boolean = true
    var error: Boolean = false
    var db: Boolean = false
    var data: ArrayList<T> = ArrayList()
    fun isRefresh() = refresh
    fun isError() = error
    fun isDB() = db
}
