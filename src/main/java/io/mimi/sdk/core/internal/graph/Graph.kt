package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.util.Log
import io.mimi.sdk.core.util.MimiLog

/**
 * Wraps Kotlin's synchronized lazy, so the initializer runs once and each creation is logged with
 * its type.
 */
internal inline fun <reified T> lazyLogged(
    tag: String? = null,
    logger: Log = MimiLog.log,
    noinline initializer: () -> T,
) = lazy(initializer = {
    val instance = initializer()

    // Without a tag, the instance's hash code identifies it in the log
    logger.d("Instance created: ${T::class.java.simpleName} (tag=${tag ?: instance.hashCode()})")

    instance
})
