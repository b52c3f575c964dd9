/*
 * Helpers that build an AsyncUpdate lazily and run it on an observable, plus ready-made merge
 * functions for its update step.
 */
package io.mimi.sdk.core.internal.update

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable

internal suspend fun <R, T> MimiObservable<AsyncState<T>>.applyTo(asyncUpdate: () -> AsyncUpdate<T, R>): R {
    return asyncUpdate().applyTo(this)
}

internal suspend fun <R, T> MimiObservable<AsyncState<T>>.applyToAndIgnoreException(
    asyncUpdate: () -> AsyncUpdate<T, R>
) {
    try {
        asyncUpdate().applyTo(this)
    } catch (ignored: Exception) {
        // The failure is already published to the observable as a Failure state.
    }
}

/**
 * Discards the old value, so old 3 with result 5 gives 5.
 */
internal fun <T> replace(): (T, T) -> T {
    return { _, newValue -> newValue }
}

/**
 * Appends the fetched item, so [1, 2] with 3 gives [1, 2, 3].
 */
internal fun <T> add(): (List<T>, T) -> List<T> {
    return { list, value ->
        list + value
    }
}
