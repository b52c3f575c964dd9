package com.zenverex.gtouch.ui.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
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
