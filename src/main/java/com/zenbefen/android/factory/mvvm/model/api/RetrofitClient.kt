/*
 * Builds Retrofit service proxies for a fixed base URL and caches one proxy per service class
 * name. getRequestApi(String) resolves the class by name, creates a proxy through the generic
 * overload and stores it in requestMap, so later calls with the same name return the same object.
 * Each new proxy gets its own OkHttpClient with logging, HttpParamInterceptor headers, 30-second
 * timeouts and an SSL factory built from the system default trust manager.
 */
package com.zenbefen.android.factory.mvvm.model.api

import com.zenbefen.android.factory.util.InitUtil
import com.lzy.okgo.https.HttpsUtils
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val TIME_OUT = 30L
    private const val BASE_URL = "https://init.service.example"
    /**
     * Keyed by fully qualified class name, and entries are never removed.
     */
    private val requestMap = HashMap<String, Any>()
    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("APP_OKGO")
        val sslParams1 = HttpsUtils.getSslSocketFactory(InitUtil.systemDefaultTrustManager())
        // Interceptors run in the order they are added, so the logger sees each request before
        // HttpParamInterceptor adds its headers.
        return builder.addInterceptor(loggingInterceptor)
                .addInterceptor(HttpParamInterceptor())
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams1.sSLSocketFactory, sslParams1.trustManager)
                .build()
    }

    private fun <T> getRequestApi(clz: Class<T>): T {
        val retrofit = Retrofit.Builder().client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build()

        return retrofit.create(clz)
    }

    @Throws(ClassNotFoundException::class)
    fun getRequestApi(serviceClassName: String): Any {
        // An unknown name throws ClassNotFoundException from Class.forName, and nothing is cached.
        return if (requestMap[serviceClassName] != null) {
            requestMap[serviceClassName]!!
        } else {
            val clz = Class.forName(serviceClassName)
            val requestApi = getRequestApi(clz)
            requestMap[serviceClassName] = requestApi
            requestApi
        }
    }
}
