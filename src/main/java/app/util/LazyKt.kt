/*
 * Creates a lazy value without locking, so its first read must come from one thread.
 */
package app.util

import kotlin.LazyThreadSafetyMode

fun <T> lazyNone(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}
