/*
 * Builds and sends user-profile updates to the server. makeApiParam turns a ChangeUserInfo into a
 * flat string map of only the filled-in fields. updateUserInfo and uploadAvatar each start a
 * fire-and-forget coroutine on the IO dispatcher, call XYUserApiService through HgServiceFactory,
 * and post the outcome to an optional LiveData. Observers receive a UserInfoEditResultBean when
 * the server answered, and null when any step threw or the upload returned no URL. Changing the
 * avatar takes two requests in order: upload the file, then submit its URL for verification.
 */
package com.zenbefen.android.factory.util

import androidx.lifecycle.MutableLiveData

import com.zenbefen.android.factory.bean.ChangeUserInfo
import com.zenbefen.android.factory.bean.UserInfoEditResultBean
import com.zenbefen.android.factory.comment.api.XYUserApiService
import com.zenbefen.android.factory.comment.api.XYUserUpdateBody
import com.zenbefen.android.factory.comment.api.XYVerifyBody
import com.zenbefen.android.factory.util.apiservice.HgServiceFactory

import java.io.File
import java.io.UnsupportedEncodingException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object XYUpdateUserInfoHelper {

    @JvmStatic
    fun makeApiParam(userInfo: ChangeUserInfo): Map<String, String?> {

        // Values are nullable because the extension entry at the end copies its value without a
        // check.
        val map = mutableMapOf<String, String?>()

        if (!Util.isEmpty(userInfo.nickName)) {
            // If UTF-8 encoding fails, the nickname is still sent, as an empty string.
            val name = try {
                Util.enCodeUtf8(userInfo.nickName)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                ""
            }
            map["nick_name"] = name
        }
        if (!Util.isEmpty(userInfo.birthday)) {
            map["birthday"] = userInfo.birthday
        }
        if (!Util.isEmpty(userInfo.sex)) {
            map["sex"] = userInfo.sex
        }
        if (!Util.isEmpty(userInfo.realname)) {
            map["name"] = userInfo.realname
        }
        if (!Util.isEmpty(userInfo.iden)) {
            // The same "ID" key is written again below from userInfo.ID, so when both iden and ID
            // are filled, the ID value wins.
            map["ID"] = userInfo.iden
        }
        if (!Util.isEmpty(userInfo.address)) {
            map["address"] = userInfo.address
        }
        if (!Util.isEmpty(userInfo.brief)) {
            map["brief"] = userInfo.brief
        }
        if (!Util.isEmpty(userInfo.workPlace)) {
            map["workplace"] = userInfo.workPlace
        }
        if (!Util.isEmpty(userInfo.unit)) {
            map["unit"] = userInfo.unit
        }
        if (!Util.isEmpty(userInfo.vin)) {
            map["vin"] = userInfo.vin
        }
        if (!Util.isEmpty(userInfo.identity)) {
            map["identity"] = userInfo.identity
        }
        if (!Util.isEmpty(userInfo.permanent_id)) {
            map["permanent_id"] = userInfo.permanent_id
        }
        if (!Util.isEmpty(userInfo.ID)) {
            map["ID"] = userInfo.ID
        }

        // Added last, so an extension whose field matches an earlier key, such as "sex", replaces
        // that value.
        userInfo.extentionBean?.let {
            map[it.field] = userInfo.extentionBean?.value
        }
        return map
    }


    @JvmStatic
    fun updateUserInfo(userInfo: ChangeUserInfo, resultLiveData: MutableLiveData<UserInfoEditResultBean>? = null) {


        // Created outside the coroutine and filled in only once the server replies.
        val resultBean = UserInfoEditResultBean()

        // Any exception thrown in the launched block, such as a network or parsing error, ends up
        // here, so observers get null instead of the app crashing.
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                resultLiveData?.postValue(null)
            }

        }

        // Returns at once; the result arrives later through postValue, which may be called from
        // this background thread.
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {

            val url =
                ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_memberInfo")

            val service = HgServiceFactory.createService(XYUserApiService::class.java)

            // The request body is built by XYUserUpdateBody, not from makeApiParam's map.
            val userUpdateBody = XYUserUpdateBody.fromChangeUserInfo(userInfo)
            val xybrd = service.updateUserInfo(url, userUpdateBody)

            resultBean.setResult(xybrd.ok)
            resultBean.error_msg = xybrd.error_message

            // When resultLiveData is null, nothing is reported and the call has only its
            // server-side effect.
            resultLiveData?.postValue(resultBean)
        }

    }


    @JvmStatic
    fun uploadAvatar(avatarPath: String, resultLiveData: MutableLiveData<UserInfoEditResultBean>? = null) {

        val resultBean = UserInfoEditResultBean()

        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                resultLiveData?.postValue(null)
            }

        }

        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            val url =
                ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_memberFile")

            // A missing or unreadable file makes the request throw, which the handler above turns
            // into a null post.
            val backFile = File(avatarPath)
            val requestFile: RequestBody =
                RequestBody.create(MediaType.parse("image/*"), backFile)
            val body = MultipartBody.Part.createFormData("file", backFile.name, requestFile)


            val service = HgServiceFactory.createService(XYUserApiService::class.java)

            val uploadResp = service.uploadFile(url, body)
            // Null when the response carries no result object.
            val avatarUrl = uploadResp.result?.url

            // The uploaded file's URL must then be submitted for avatar verification
            if (avatarUrl.isNullOrEmpty()) {
                // Observers cannot tell this null apart from one caused by an exception.
                resultLiveData?.postValue(null)
            } else {
                val verifyUrl =
                    ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_verifyAvatar")

                val verifyService = HgServiceFactory.createService(XYUserApiService::class.java)
                val verifyBody = XYVerifyBody(avatarUrl)
                val xybrd = verifyService.verifyUser(verifyUrl, verifyBody)

                // Only the verification reply decides the reported result; nothing else from the
                // upload reply is passed on.
                resultBean.setResult(xybrd.ok)
                resultBean.error_msg = xybrd.error_message
                resultLiveData?.postValue(resultBean)
            }
        }

    }

}
