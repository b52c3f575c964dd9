package com.zenverex.gtouch.ui.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

/**
 * Starts [block] in a [SafetyCoroutine] built on this scope's context combined with [context].
 */
fun <T> CoroutineScope.launchSafety(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: CoroutineScope.() -> T
): SafetyCoroutine<T> {
    // Merges this scope's context with context; the library also adds a default dispatcher when
    // neither one supplies one.
    val newContext = newCoroutineContext(context)
    val coroutine = SafetyCoroutine<T>(newContext)
    // The coroutine is passed as the receiver, so block runs with it as its scope and anything
    // block launches becomes its child.
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Starts [tryBlock] on [scope] with [context]; a failure goes to the handler given by onError.
 */
fun launchSafety(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    tryBlock: CoroutineScope.() -> Unit
): SafetyCoroutine<Unit> = scope.launchSafety(context, CoroutineStart.DEFAULT, tryBlock)

/**
 * A launched coroutine whose failure does not reach the scope's exception handler: it is handed
 * to the handler set with [onError] (kept until one is set, when the failure comes first).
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
            errorHandler.also { if (it == null) pendingError = exception }
        }
        handler?.invoke(exception)
        return true
    }
}
