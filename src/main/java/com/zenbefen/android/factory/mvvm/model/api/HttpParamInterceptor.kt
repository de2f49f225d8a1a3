/*
 * Adds authentication and device headers to each outgoing OkHttp request and times the call for
 * reporting. Each intercept call replaces reportBean with a fresh ReportBean and fills in the URL,
 * the start time and the resolved IP through getConnInfo. It then builds the headers, including a
 * signature produced reflectively, and proceeds down the chain. After the response arrives the
 * elapsed time is recorded, and calls slower than the threshold are saved through DataRequestUtil.
 */
package com.zenbefen.android.factory.mvvm.model.api

import android.content.Context
import android.text.TextUtils
import com.zenbefen.android.factory.base.BaseApplication
import com.zenbefen.android.factory.util.DataRequestUtil
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.report.ReportBean
import com.zenbefen.android.util.AppUtils
import com.zenbefen.android.util.ConvertUtils
import com.zenbefen.android.util.security.Base64
import com.zenbefen.android.util.security.SecurityUtil
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Response

class HttpParamInterceptor : Interceptor {
    /**
     * Replaced at the start of every intercept, so it always reflects the latest request, and
     * reading it before the first request throws.
     */
    lateinit var reportBean: ReportBean
        private set

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        reportBean = ReportBean()
        val firstTime = System.currentTimeMillis()
        // Stored in seconds; for example, a start of 1,700,000,123,456 ms is stored as
        // 1,700,000,123.
        reportBean.requestTime = firstTime / 1000
        val request = chain.request()
        reportBean.url = request.url().toString()
        // Sets resolveIp only when the chain exposes a connection; otherwise the field stays
        // unset.
        getConnInfo(chain.connection())
        // Starts from the request's existing headers, so the ones below are appended rather than
        // replacing them.
        val builder = request.headers().newBuilder()
        val versionName = AppUtils.getAppVersionName()
        // The same value is sent as X-API-TIMESTAMP and passed as an input to the signature.
        val timestamp = SecurityUtil.getRandomData(6)
        // Signature is produced by the native helper class, loaded reflectively
        val info = try {
            // verify is called with the application context before signature, each on a new
            // instance; if any listed reflective failure occurs, the whole block yields null.
            val clazz = Class.forName("com.zenbefen.android.jni.Utils")
            clazz.getDeclaredMethod("verify", Context::class.java).invoke(clazz.newInstance(), BaseApplication.getInstance())
            clazz.getDeclaredMethod("signature", String::class.java, String::class.java).invoke(clazz.newInstance(), versionName, timestamp) as String
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            null
        }


        val signature = info?.let { Base64.encode(it.toByteArray()) }

        // A missing signature, token or device token becomes an empty string, so these header
        // names are always sent. X-API-KEY uses MODULE_API_KEY when it is non-empty and API_KEY
        // otherwise.
        builder.add("X-API-SIGNATURE", signature ?: "")
                .add("X-API-TIMESTAMP", timestamp)
                .add("X-API-KEY", if (TextUtils.isEmpty(Variable.MODULE_API_KEY)) Variable.API_KEY else Variable.MODULE_API_KEY)
                .add("X-AUTH-TYPE", "sha1")
                .add("X-API-VERSION", versionName)
                .add("Workcall-Token", Variable.SETTING_USER_TOKEN ?: "")
                .add("device_token", Variable.DEVICE_TOKEN ?: "")
        if (!TextUtils.isEmpty(Variable.API_SITE_ID)) builder.add("X-API-SITEID", Variable.API_SITE_ID)
        if (ConvertUtils.toBoolean(Variable.API_IS_PLUS, false)) builder.add("X-API-PLUS", "m2oplus")
        // If proceed throws, the exception propagates and no timing or report is recorded.
        val proceed = chain.proceed(request.newBuilder().headers(builder.build()).build())
        val endTime = System.currentTimeMillis()
        val elapsedTime = endTime - firstTime
        // Measured in milliseconds: a 2500 ms call has its status saved, while a call of exactly
        // 2000 ms is not saved.
        reportBean.elapsedTime = elapsedTime
        // Slow requests are stored for reporting
        if (elapsedTime > 2000) {
            reportBean.responseStatus = proceed.code()
            val requestUtil = DataRequestUtil.getInstance(BaseApplication.getInstance())
            requestUtil.saveReportDataIntoDb(reportBean)
        }
        return proceed
    }

    /**
     * Any exception while reading the route address is swallowed, which leaves resolveIp unset.
     */
    private fun getConnInfo(connection: Connection?) {
        if (connection != null) {
            val route = connection.route()
            try {
                reportBean.resolveIp = route.socketAddress().address.hostAddress
            } catch (e: Exception) {
            }
        }
    }
}
