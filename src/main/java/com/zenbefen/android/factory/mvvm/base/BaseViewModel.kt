/*
 * Base ViewModel that runs coroutines in viewModelScope and reports their failures. Both
 * launchOnMain variants run the block inside coroutineScope, rethrow cancellation, log other
 * errors, then post them to exceptionLiveData or pass them to a callback.
 */
package com.zenbefen.android.factory.mvvm.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val errorMsgLiveData: MutableLiveData<String> = MutableLiveData()
    val exceptionLiveData: MutableLiveData<Throwable> = MutableLiveData()

    /**
     * 在主线程中执行一个协程
     */
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                // coroutineScope makes failures of child coroutines started by block reach this
                // catch.
                coroutineScope { block() }
            } catch (e: Throwable) {
                // Rethrowing lets cancellation end the coroutine normally instead of being
                // reported as an error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e("BaseViewModel", e.message ?: "")
                // setValue needs the main thread, which viewModelScope's main dispatcher provides.
                exceptionLiveData.setValue(e)
            }
        }
    }

    /**
     * 在主线程中执行一个协程，异常时交给exceptionBlock处理
     */
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit, exceptionBlock: ((t: Throwable) -> Unit)? = null) {
        viewModelScope.launch {
            try {
                coroutineScope { block() }
            } catch (e: Throwable) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e("BaseViewModel", e.message ?: "")
                // Without an exceptionBlock the error is only logged, never posted to
                // exceptionLiveData.
                exceptionBlock?.invoke(e)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // ViewModel销毁时取消viewModelScope，防止协程泄漏
        viewModelScope.cancel()
    }
}
