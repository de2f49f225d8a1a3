/*
 * Turns the login platforms reported by MobileLoginUtil into XYSnsItem entries for four accepted
 * marks and passes them to a callback.
 */
package com.zenbefen.android.factory.viewmodel

import androidx.lifecycle.ViewModel
import com.zenbefen.android.factory.bean.UserBean
import com.zenbefen.android.factory.bean.XYSnsItem
import com.zenbefen.android.factory.util.MobileLoginUtil

class BindTypeTwoViewModel : ViewModel() {

    /**
     * Does nothing when loginUtil is null; cb runs only for a non-null, non-empty result, and may
     * still get an empty list when no mark matches.
     */
    fun getPlat(loginUtil: MobileLoginUtil?,cb:(ArrayList<XYSnsItem>)->Unit){
        loginUtil?.getLoginPlat {
            if (it !=null){
                val tempList = it as ArrayList<UserBean>
                if (tempList.size > 0) {
                    val list = ArrayList<XYSnsItem>()
                    tempList.forEach {bean->
                        if(bean.mark == "qq" || bean.mark == "sina" || bean.mark == "weixin"
                            || bean.mark == "ctdid"){
                            // Each kept bean's mark becomes config_key and its name becomes
                            // config_title; beans with any other mark are dropped.
                            val item = XYSnsItem("")
                            item.config_key = bean.mark
                            item.config_title = bean.name
                            list.add(item)
                        }
                    }
                    cb(list)
                }
            }
        }
    }

}
