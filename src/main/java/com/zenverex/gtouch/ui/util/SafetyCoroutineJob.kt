package com.zenverex.gtouch.ui.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A coroutine whose failure is handed to the [onError] handler (kept until one is set) instead of
 * being thrown on its thread.
 */
@OptIn(InternalCoroutinesApi::class)
class SafetyCoroutine<T>(parentContext: CoroutineContext) :
    AbstractCoroutine<T>(parentContext, true, true) {

    private var errorHandler: ((Throwable) -> Unit)? = null
    private var pendingError: Throwable? = null

    fun onError(handler: (Throwable) -> Unit): SafetyCoroutine<T> {
        val error = synchronized(this) {
            errorHandler = handler
            pendingError.also { pendingError = null }
        }
        error?.let(handler)
        return this
    }

    override fun handleJobException(exception: Throwable): Boolean {
        val handler = synchronized(this) {
            errorHandler ?: run { pendingError = exception; null }
        }
        handler?.invoke(exception)
        return true
    }
}
