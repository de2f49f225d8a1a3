/*
 * Builds one shared Retrofit instance from a caller-supplied OkHttpClient and hands out API
 * service proxies from it. The caller must assign okHttpClient before the first createService
 * call. The lazy retrofit then copies that client, adds the header interceptor and binds the copy
 * to the preconfigured builder. Every request made through the created services passes through the
 * interceptor, which stamps the User-Agent and the common headers from Util.
 */
package com.zenbefen.android.factory.util.apiservice

import com.google.gson.GsonBuilder
import com.zenbefen.android.factory.util.Util
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit工厂类
 */
object HgServiceFactory {
    /**
     * 使用前需先初始化 okHttpClient（通过方法setOkHttpClient）
     */
    lateinit var okHttpClient: OkHttpClient 

    /**
     * Converters are tried in the order added, so StringConverterFactory gets the first chance at
     * each type and the lenient Gson with the custom type adapter factory handles the rest. The
     * coroutine and RxJava adapters let service methods return either style.
     */
    internal val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
        //请求适配器与转换器
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(StringConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
            .registerTypeAdapterFactory(HogeGsonTypeAdapterFactory()) //类型解析工厂
            .setLenient() //容差性
            .create()))
        .baseUrl("https://api.example/")

    /**
     * 请求头设置（UserAgent + 通用请求头）
     */
    internal val headerInterceptor: Interceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        builder.addHeader("User-Agent", Util.getRequestUserAgent())
        // getRequestHeader(null) is read again on every request, so header values are taken per
        // call. addHeader appends, so a name already on the request ends up repeated rather than
        // replaced.
        Util.getRequestHeader(null).run {
            forEach {
                builder.addHeader(it.key, it.value)
            }
        }
        chain.proceed(builder.build())
    }

    /**
     * Built once, on first access. Reading okHttpClient before it is assigned throws, and
     * assigning it after this point has no effect. newBuilder leaves the caller's client unchanged
     * and adds the interceptor only to the copy.
     */
    private val retrofit: Retrofit by lazy {
        val client = okHttpClient.newBuilder()
            .addInterceptor(headerInterceptor)
            .build()
        retrofitBuilder.client(client).build()
    }

    private val appRetrofit: Retrofit
        get() = retrofit

    /**
     * 根据传入的apiService类型，生成对应的service
     * @param serviceClass apiService类型
     */
    fun <T> createService(serviceClass: Class<T>): T = appRetrofit.create(serviceClass)

}
