package com.zenverex.gtouch.ui.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Starts [block] in a [SafetyCoroutine] built on this scope's context combined with [context].
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> CoroutineScope.launchSafety(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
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
 * Starts [tryBlock] on [scope] as a [SafetyCoroutine]; a failure goes to the handler given by
 * [SafetyCoroutine.onError] instead of crashing the thread.
 */
fun <T> launchSafety(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    tryBlock: suspend CoroutineScope.() -> T
): SafetyCoroutine<T> = scope.launchSafety(context, block = tryBlock)
