/*
 * Drives the phone-number account flows of a login screen: SMS and image verification codes, code
 * login, password reset or change, third-party binding and unbinding, logout, the third-party
 * platform list, loading member info after login, and click analytics. Each action does its
 * network work inside a withIO block. It calls the server through the suspend wrappers
 * postRequest, putRequest and request, or through a service from HgServiceFactory, then parses the
 * JSON and posts the outcome to one of the MutableLiveData fields for the screen to observe.
 * Server messages and failed requests surface through showErrorToast, which switches to the main
 * thread itself. getMemberInfo takes an XYLoginResult such as the one login posts, stores its
 * token globally and hands the user to MemberManager.
 */
package com.zenbefen.android.factory.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonSyntaxException
import com.zenbefen.android.factory.bean.XYBaseRespDefault
import com.zenbefen.android.factory.bean.XYLoginResp
import com.zenbefen.android.factory.bean.XYLoginResult
import com.zenbefen.android.factory.bean.XYMemberResult
import com.zenbefen.android.factory.bean.XYMobileCodeResp
import com.zenbefen.android.factory.bean.XYQuickResult
import com.zenbefen.android.factory.bean.XYSnsCheckBindResp
import com.zenbefen.android.factory.bean.XYSnsCheckBindResult
import com.zenbefen.android.factory.bean.XYSnsItem
import com.zenbefen.android.factory.bean.XYSnsListResp
import com.zenbefen.android.factory.bean.XYSnsListResult
import com.zenbefen.android.factory.comment.api.XYBindPhoneBody
import com.zenbefen.android.factory.comment.api.XYLoginApiService
import com.zenbefen.android.factory.comploginbase.R
import com.zenbefen.android.factory.ext.withIO
import com.zenbefen.android.factory.member.MemberManager
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.DataRequestUtil
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.XYLoginEncryptUtil
import com.zenbefen.android.factory.util.apiservice.HgServiceFactory
import com.zenbefen.android.factory.util.json.GsonUtil
import com.zenbefen.android.factory.util.json.JsonUtil
import com.zenbefen.android.factory.util.ui.ToastUtil
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.statistics.HGLNewsReport
import com.zenbefen.android.statistics.util.EventTrackNameUtil
import com.zenbefen.android.util.HGLNet
import com.zenbefen.android.util.LogUtil
import com.zenbefen.android.util.SharedPreferenceService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.ArrayList

class XYLoginViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Shared by postRequest, putRequest and request, and built with the application context rather
     * than a screen's context.
     */
    private val mDataRequestUtil = DataRequestUtil.getInstance(getApplication())

    //短信验证码倒计时剩余秒数
    val mobileCodeCountDownLiveData = MutableLiveData<Int>()

    //发送验证码结果
    val mobileCodeConfirmLiveData = MutableLiveData<XYMobileCodeResp>()

    //短信图片验证码 值为null表示返回数据中没有result
    val mobileImageCodeData = MutableLiveData<String>()

    //登录结果
    val loginLiveData = MutableLiveData<XYLoginResult>()

    //重置密码结果
    val resetPswLiveData = MutableLiveData<Boolean>()

    //重置密码结果错误信息
    val resetPswErrorLiveData = MutableLiveData<String>()

    //第三方登录检查绑定结果
    val snsCheckBindPhoneLiveData = MutableLiveData<XYSnsCheckBindResult>()

    //绑定手机结果
    val bindPhoneForThirdLiveData = MutableLiveData<XYLoginResp>()

    //退出登录成功时为true
    val logOutLiveData = MutableLiveData<Boolean>()

    //解绑第三方网站，成功时传对应type标识
    val unbindThirdLiveData = MutableLiveData<String>()

    //绑定手机结果
    val changeBindPhoneLiveData = MutableLiveData<Boolean>()

    //第三方平台列表
    val snsListLiveData = MutableLiveData<XYSnsListResp>()

    //获取会员信息之后的登录结果
    val loginSuccessCallbackLiveData = MutableLiveData<XYLoginResult>()

    /**
     * Asks the server to text a code to tel. captcha is added only when it is non-empty, so a
     * first attempt sends just the mobile number.
     */
    fun sendMobileCode(tel: String, captcha: String = "") {
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_mobileCode")
            val map = hashMapOf<String, Any>("mobile" to tel)
            if (!TextUtils.isEmpty(captcha)) {
                map["captcha"] = captcha
            }
            val s = postRequest(url, map)
            var resp = GsonUtil.instance.fromJson(s, XYMobileCodeResp::class.java)
            // Only a zero error_code starts the countdown; any other code shows the server's
            // message instead.
            if (resp.error_code == 0) {
                startCountDown()
            } else {
                showErrorToast(resp.error_message)
            }
            // Posted on success and failure alike, so observers must check error_code themselves.
            mobileCodeConfirmLiveData.postValue(resp)
        }
    }

    fun sendImageCode(tel: String) {
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_captcha")
            val map = hashMapOf<String, Any>("mobile" to tel)
            val s = postRequest(url, map)
            // Gson reads only error_code and error_message here; the image is read with JSONObject
            // from the same raw string.
            val resp = GsonUtil.instance.fromJson(s, XYMobileCodeResp::class.java)
            if (resp.error_code == 0) {
                s?.let {
                    val resultObj = JSONObject(it).optJSONObject("result")
                    // A missing result posts null. A result without img posts an empty string,
                    // since optString defaults to that.
                    if (resultObj != null) {
                        val img = resultObj.optString("img")
                        mobileImageCodeData.postValue(img)
                    } else {
                        mobileImageCodeData.postValue(null)
                    }
                }
            } else {
                showErrorToast(resp.error_message)
            }
        }
    }

    /**
     * Counts from 60 down to 0 inclusive, so observers receive 61 values about one second apart,
     * and 0 is the last. The loop returns early once its coroutine is no longer active.
     */
    private fun startCountDown() {
        withIO {
            for (x in 60 downTo 0) {
                if (!isActive) return@withIO
                mobileCodeCountDownLiveData.postValue(x)
                delay(1000)
            }
        }
    }

    fun login(tel: String, code: String) {
        // The first lambda is the error block: it posts null and shows the generic connection
        // toast, the same signal a server-side failure gives below.
        withIO({
            loginLiveData.postValue(null)
            showErrorToast()
        }) {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_authSignIn")
            // The encrypted parameters replace the raw phone and code. The cast is needed because
            // postRequest takes a HashMap.
            val map = XYLoginEncryptUtil.loginEncrypt(tel, code) as HashMap<String, Any>
            val s = postRequest(url, map)
            val resp = GsonUtil.instance.fromJson(s, XYLoginResp::class.java)
            if (resp.error_code == 0) {
                loginLiveData.postValue(resp.result)
            } else {
                // null tells observers that login failed, whether the failure came from error_code
                // or from the error block above.
                loginLiveData.postValue(null)
                showErrorToast(resp.error_message)
            }
        }
    }

    //重置密码
    fun resetPsw(type: String, tel: String, code: String, psw: String) {
        // type "1" resets a forgotten password by POST with a code field. Any other type changes
        // the password by PUT and sends the code as value with entity "mobile". For example, type
        // "2" with code "1234" adds entity=mobile and value=1234 to the encrypted map.
        withIO {
            val url = if (type == "1")
                ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_passwordReset")
            else
                ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_updatePassword")
            val s = if (type == "1") {
                val map = XYLoginEncryptUtil.resetPswEncrypt(tel, psw) as HashMap<String, Any>
                map["code"] = code
                postRequest(url, map)
            } else {
                val map = XYLoginEncryptUtil.changePswEncrypt(tel, psw) as HashMap<String, Any>
                map.putAll(hashMapOf("entity" to "mobile", "value" to code))
                putRequest(url, map)
            }
            val resp = GsonUtil.instance.fromJson(s, XYLoginResp::class.java)
            // Success is judged with getOK() here rather than error_code. A failure posts false
            // and then the server's message to the second LiveData.
            if (resp.getOK()) {
                resetPswLiveData.postValue(true)
            } else {
                resetPswLiveData.postValue(false)
                resetPswErrorLiveData.postValue(resp.error_message)
            }
        }
    }

    fun checkSnsBindPhone(type: String, token: String?, extra: Map<String, String>?) {
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_snsBind")
            val platTag = getPlatTag(type)
            val map = hashMapOf<String, Any>("type" to platTag)
            // A null token is sent as an empty code rather than being omitted.
            map["code"] = token ?: ""
            // These branches test the caller's type before mapping. "sina" adds uid and "ctdid"
            // adds three more fields; a missing extras map or key becomes an empty string.
            if (type == "sina") {
                map["uid"] = extra?.get("uid") ?: ""
            } else if (type == "ctdid") {
                map["bizSeq"] = extra?.get("bizSeq") ?: ""
                map["idCardAuthData"] = extra?.get("idCardAuthData") ?: ""
                map["certPwdData"] = extra?.get("certPwdData") ?: ""
            }
            val s = postRequest(url, map)
            val resp = GsonUtil.instance.fromJson(s, XYSnsCheckBindResp::class.java)
            // Only success posts. On failure observers get nothing, and only the toast appears.
            if (resp.error_code == 0) {
                snsCheckBindPhoneLiveData.postValue(resp.result)
            } else {
                showErrorToast(resp.error_message)
            }
        }
    }

    /**
     * Posts the full response whatever its error_code, so observers read error_code and result
     * themselves; a non-zero code also shows the server's message.
     */
    fun bindPhoneForThird(tel: String, code: String, openid: String) {
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_registerMobile")
            val map = hashMapOf<String, Any>("mobile" to tel, "code" to code, "openid" to openid)
            val s = postRequest(url, map)
            val resp = GsonUtil.instance.fromJson(s, XYLoginResp::class.java)
            bindPhoneForThirdLiveData.postValue(resp)
            if (resp.error_code != 0) {
                showErrorToast(resp.error_message)
            }
        }
    }

    fun logOut(code: String) {
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_authLogout")
            // Every exception from creating or calling the service is caught and turned into null.
            // This leads to a fixed network-error toast, so no exception leaves this block.
            val xybrd = try {
                val apiService = HgServiceFactory.createService(XYLoginApiService::class.java)
                apiService.signOut(url, code)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (xybrd != null) {
                // Only an OK response posts true; a parsed response that is not OK shows its
                // message.
                if (xybrd.getOK()) {
                    logOutLiveData.postValue(true)
                } else {
                    showErrorToast(xybrd.error_message)
                }
            } else {
                showErrorToast("网络错误")
            }
        }
    }

    fun unbindThird(type: String) {
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_snsUnbind")
            val platTag = getPlatTag(type)
            // Unlike logOut, exceptions from the service are not caught here.
            val apiService = HgServiceFactory.createService(XYLoginApiService::class.java)
            val map = hashMapOf<String, Any>("type" to platTag)
            val xybrd = apiService.simplePost(url, map)
            if (xybrd.getOK()) {
                // Posts the caller's type, not the mapped tag: "weixin" is posted rather than
                // "wechat".
                unbindThirdLiveData.postValue(type)
            } else {
                showErrorToast(xybrd.error_message)
            }
        }
    }

    //转换为接口使用的平台标识
    private fun getPlatTag(type: String): String {
        // qq stays qq, weixin becomes wechat, sina becomes weibo, and any other value, such as
        // ctdid, passes through unchanged.
        return when (type) {
            "qq" -> {
                "qq"
            }

            "weixin" -> {
                "wechat"
            }

            "sina" -> {
                "weibo"
            }

            else -> {
                type
            }
        }
    }

    fun changeBindPhone(tel: String, code: String) {
        // The error block posts false and success posts true. A non-zero error_code only shows the
        // message and posts nothing.
        withIO({
            changeBindPhoneLiveData.postValue(false)
        }) {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_unbindMobile")
            val apiService = HgServiceFactory.createService(XYLoginApiService::class.java)
            val body = XYBindPhoneBody(tel, code)
            val xybrd = apiService.updateUserInfo(url, body)
            if (xybrd.error_code == 0) {
                changeBindPhoneLiveData.postValue(true)
            } else {
                showErrorToast(xybrd.error_message)
            }
        }
    }

    fun getThirdPlat() {
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_snsList")
            // A plain GET. The body is parsed twice: by Gson for the status and by JSONObject for
            // the nested data.
            val s = request(url)
            val xybrd = GsonUtil.instance.fromJson(s, XYBaseRespDefault::class.java)
            if (xybrd.getOK()) {
                val resultObj = JSONObject(s).optJSONObject("result")
                // Nothing is posted when the status is not OK or result is absent.
                if (resultObj != null) {
                    val array = resultObj.optJSONArray("sns")
                    val list = ArrayList<XYSnsItem>()
                    if (array != null) {
                        for (index in 0 until array.length()) {
                            val object1 = array.optJSONObject(index)
                            val s1 = JsonUtil.parseJsonBykey(object1, "id")
                            // Entries with an empty id are skipped. Each kept item is created from
                            // its id and then fills itself from the same JSON object.
                            if (!Util.isEmpty(s1)) {
                                val item = XYSnsItem(s1)
                                item.parse(object1)
                                list.add(item)
                            }
                        }
                    }
                    // quick is decoded by Gson from its string form; a missing key gives
                    // optString's empty string.
                    val result = GsonUtil.instance
                        .fromJson(resultObj.optString("quick"), XYQuickResult::class.java)
                    // The response is assembled by hand so that the envelope's status fields
                    // travel with the parsed list.
                    val resp = XYSnsListResp()
                    resp.error_code = xybrd.error_code
                    resp.error_message = xybrd.error_message
                    resp.result = XYSnsListResult(list, result)
                    snsListLiveData.postValue(resp)
                }
            }
            // Logs the raw body. This line is reached only when the request itself succeeded.
            LogUtil.d("getThirdPlat", "resp===$s")
        }
    }

    fun getMemberInfo(loginResult: XYLoginResult) {
        // Created before the request and posted whatever the status, with empty string fields.
        // Only data changes: it holds the user bean on success and null otherwise.
        val result = XYLoginResult("", "", "", null, null)
        withIO {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_memberInfo")
            // The token is stored globally as token_type, a space and access_token before the
            // member request is sent. For example, type "Bearer" and token "abc" give "Bearer
            // abc". is_first_login is kept in string form.
            Variable.SETTING_XY_USER_TOKEN =
                loginResult.token_type + " " + loginResult.access_token
            Variable.SETTING_USER_TOKEN = loginResult.token_type + " " + loginResult.access_token
            Variable.IS_FIRST_LOGIN = "" + loginResult.is_first_login
            val s = request(url)
            try {
                val xybrd1 = GsonUtil.instance.fromJson(s, XYBaseRespDefault::class.java)
                if (xybrd1.getOK()) {
                    // The member id comes from result.id. The whole body is then parsed into the
                    // member result and turned into a user bean, which receives the same combined
                    // token in two fields.
                    val s1 = JsonUtil.parseJsonBykey(JSONObject(s).optJSONObject("result"), "id")
                    val memberResult = XYMemberResult(s1)
                    memberResult.parse(s)
                    val bean = memberResult.toUserBean()
                    bean.center_token = loginResult.token_type + " " + loginResult.access_token
                    bean.access_token = loginResult.token_type + " " + loginResult.access_token
                    // The account name is saved before MemberManager is told about the login.
                    SharedPreferenceService.getInstance(getApplication()).put(
                        "last_login_name",
                        bean.name
                    )
                    MemberManager.onUserLogin(getApplication(), bean)
                    result.data = bean
                } else {
                    showErrorToast("登录失败")
                    result.data = null
                }
                loginSuccessCallbackLiveData.postValue(result)
            } catch (e: JsonSyntaxException) {
                showErrorToast("数据异常")
                e.printStackTrace()
            }
        }
    }

    /**
     * The error listener shows a toast and resumes the continuation with an exception, so on a
     * failed request nothing after this call runs and the caller's error block handles it. The
     * same holds for putRequest and request.
     */
    private suspend fun postRequest(url: String, param: HashMap<String, Any>) =
        suspendCoroutine<String> {
            // suspendCoroutine allows a single resume, so each listener must fire at most once.
            // The error's string form becomes the exception message.
            mDataRequestUtil.post(url, HGLNet.SuccessResponseListener { s1 ->
                it.resume(s1)
            }, HGLNet.ErrorResponseListener { ee ->
                showErrorToast()
                it.resumeWithException(RuntimeException("$ee"))
            }, param)
        }

    private suspend fun putRequest(url: String, param: HashMap<String, Any>) =
        suspendCoroutine<String> {
            mDataRequestUtil.put(url, HGLNet.SuccessResponseListener { s1 ->
                it.resume(s1)
            }, HGLNet.ErrorResponseListener { ee ->
                showErrorToast()
                it.resumeWithException(RuntimeException("$ee"))
            }, param)
        }

    /**
     * The parameterless GET counterpart, used by getThirdPlat and getMemberInfo.
     */
    private suspend fun request(url: String) = suspendCoroutine<String> {
        mDataRequestUtil.request(url, HGLNet.SuccessResponseListener { s1 ->
            it.resume(s1)
        }, HGLNet.ErrorResponseListener { ee ->
            showErrorToast()
            it.resumeWithException(RuntimeException("$ee"))
        })
    }

    private fun showErrorToast(errMsg: String? = null) {
        // Can be called from background work because it launches on the main dispatcher in
        // viewModelScope, and the empty handler swallows anything the toast throws. A non-empty
        // errMsg wins; otherwise the offline string is shown if Util reports no connection, else
        // the generic connection error.
        viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }) {
            if (!errMsg.isNullOrEmpty()) {
                showToast(errMsg, 100)
            } else if (!Util.isConnected()) {
                showToast(R.string.no_connection, 100)
            } else {
                showToast(R.string.error_connection, 100)
            }
        }
    }

    fun showToast(msg: String) {
        // Shows msg through ToastUtil with the application context.
        ToastUtil.showToast(getApplication(), msg)
    }

    fun showToast(resId: Int, type: Int) {
        // Shows a string resource through ToastUtil with the application context.
        ToastUtil.showToast(getApplication(), resId)
    }

    fun showToast(resId: String, type: Int) {
        ToastUtil.showToast(getApplication(), resId)
    }

    /**  登录打点  */
    fun reportVerifyCodeLoginClick(pageTag: EventTrackNameUtil.EventTrackPageTag?, moduleId: String? = "", moduleSign: String? = "") {
        // Builds the base event map of module id, module sign, page tag and op_type, then sends it
        // through HGLNewsReport. Null values stay in the map, and the module values default to
        // empty strings.
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.verifyCodeLoginClick
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    fun reportPwdLoginClick(pageTag: EventTrackNameUtil.EventTrackPageTag?, moduleId: String? = "", moduleSign: String? = "") {
        // Same fields as reportVerifyCodeLoginClick, differing only in op_type.
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.pwdLoginClick
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    fun reportSwitchToPwdLoginClick(pageTag: EventTrackNameUtil.EventTrackPageTag?, moduleId: String? = "", moduleSign: String? = "") {
        // Same fields as reportVerifyCodeLoginClick, differing only in op_type.
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.switchToPwdLogin
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    fun reportSwitchToCodeLoginClick(pageTag: EventTrackNameUtil.EventTrackPageTag?, moduleId: String? = "", moduleSign: String? = "") {
        // Same fields as reportVerifyCodeLoginClick, differing only in op_type.
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.switchToCodeLogin
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    fun reportForgetPwdClick(pageTag: EventTrackNameUtil.EventTrackPageTag?, moduleId: String? = "", moduleSign: String? = "") {
        // Same fields as reportVerifyCodeLoginClick, differing only in op_type.
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.forgetPwdClick
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    fun reportThirdLoginClick(pageTag: EventTrackNameUtil.EventTrackPageTag?, thirdLoginType: String?, moduleId: String? = "", moduleSign: String? = "") {
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.thirdLogin
        // Adds the third-party type to the base fields. The bind reports below share this shape
        // with their own op_type.
        map["data_login_type"] = thirdLoginType
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    fun reportConfirmBindClick(pageTag: EventTrackNameUtil.EventTrackPageTag?, thirdLoginType: String?, moduleId: String? = "", moduleSign: String? = "") {
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.confirmClick
        // Same shape as reportThirdLoginClick, with the confirm-click op_type.
        map["data_login_type"] = thirdLoginType
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    fun reportBindSuccess(pageTag: EventTrackNameUtil.EventTrackPageTag?, thirdLoginType: String?, moduleId: String? = "", moduleSign: String? = "") {
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.success
        // Same shape as reportThirdLoginClick, with the success op_type.
        map["data_login_type"] = thirdLoginType
        HGLNewsReport.sendNewsReportWithDict(map)
    }

    /**
     * errMsg follows parameters that have defaults but has none itself, so a caller who skips the
     * module values must pass errMsg by name.
     */
    fun reportBindFail(pageTag: EventTrackNameUtil.EventTrackPageTag?, thirdLoginType: String?, moduleId: String? = "", moduleSign: String? = "", errMsg: String?) {
        val map = HashMap<String, Any?>()
        map["module_id"] = moduleId
        map["data_module_sign"] = moduleSign
        map["event_page_tag"] = pageTag
        map["op_type"] = EventTrackNameUtil.EventTrackOpType.fail
        map["data_login_type"] = thirdLoginType
        // The failure reason is added on top of the login type, and it may be null.
        map["data_fail_reason"] = errMsg
        HGLNewsReport.sendNewsReportWithDict(map)
    }
}
