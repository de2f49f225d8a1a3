/*
 * Routes a Retrofit Response<ResponseBody> to a success or error block, both run inside a
 * coroutineScope. handleResponse reads the body as text, parses it with Gson into ResponseBean<T>,
 * and checks both the HTTP code and the bean's own code. handleResponseString passes the raw text
 * on without parsing. getResponseBean parses a string that has already been read.
 */
package com.zenbefen.android.factory.mvvm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbefen.android.factory.mvvm.model.bean.ResponseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import okhttp3.ResponseBody
import retrofit2.Response
import java.lang.reflect.ParameterizedType

/**
 * 与返回ResponseBean<T>类型的接口配合使用的处理方法
 *
 * 示例：
 *
viewModelScpe.launch {
    val res = RetrofitClient.service.search(query, page)
    handleResponse<BXModelImp>(res, {
        it.dataList
        // do sth
    }, {
        // do sth
    })
}
 *
 **/
suspend inline fun <reified T> handleResponse(
    response: Response<ResponseBody>,
    crossinline successBlock: suspend CoroutineScope.(data: T?) -> Unit,
    crossinline errorBlock: suspend CoroutineScope.(errorMsg: String?) -> Unit
) = coroutineScope {
    if (response.code() == 200) {
        // The OkHttp body can be read only once, so it is read here and nowhere else.
        val bean = response.body()?.string()?.let {
            val type = object : TypeToken<ResponseBean<T>>() {}.type
            // The reified T fixes the generic type. The raw type is used when isWildcard() reports
            // true; otherwise removeTypeWildcards() supplies the type.
            val bType = if (type is ParameterizedType && type.isWildcard()) {
                type.rawType
            } else {
                type.removeTypeWildcards()
            }

            Gson().fromJson(it, bType) as ResponseBean<T>
        }
        // A null body leaves bean null. That fails this check and reaches errorBlock with "Request
        // Error".
        if (bean?.code == 200) {
            successBlock(bean.data)
        } else {
            errorBlock(bean?.msg ?: "Request Error")
        }
    } else {
        errorBlock("Request Error")
    }
}

/**
 * 返回String类型的处理方法
 *
 * 示例：
 *
 * viewModelScope.launch {
 *     val res = RetrofitClient.service.xxx(query, page)
 *     handleResponseString(res, {
 *         // do sth
 *     }, {
 *         // do sth
 *     })
 * }
 *
 **/
suspend inline fun handleResponseString(
    response: Response<ResponseBody>,
    crossinline successBlock: suspend CoroutineScope.(data: String) -> Unit,
    crossinline errorBlock: suspend CoroutineScope.(errorMsg: String?) -> Unit
) = coroutineScope {
    if (response.code() == 200) {
        // A null body becomes "", which still counts as success.
        val respo = response.body()?.string().orEmpty()
        successBlock(respo)
    } else {
        errorBlock("Request Error")
    }
}

inline fun <reified T> String.getResponseBean(): ResponseBean<T> {
    val type = object : TypeToken<ResponseBean<T>>() {}.type
    val bType = if (type is ParameterizedType && type.isWildcard()) {
        type.rawType
    } else {
        type.removeTypeWildcards()
    }
    return Gson().fromJson(this, bType) as ResponseBean<T>
}
