/*
 * Launches a block on the IO dispatcher in viewModelScope, so it is cancelled with the ViewModel,
 * and passes uncaught exceptions to an optional callback.
 */
package com.zenbefen.android.factory.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 在viewModelScope中以Dispatchers.IO启动协程
 * @param errorHandler 协程异常处理
 */
fun ViewModel.withIO(
    errorHandler: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
) {
    // With a null errorHandler, failures are consumed silently; the callback may run on an IO
    // thread, not main.
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorHandler?.invoke(exception)
        }

    }
    viewModelScope.launch(Dispatchers.IO + handler) {
        block()
    }
}
