/*
 * Bridges observer-style observables into coroutine flows, and tells whether a loading state has
 * settled.
 */
package io.mimi.sdk.profile.utils

import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.common.MimiObserver
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun <T> MimiObservable<T>.asFlowV2(): Flow<T> = channelFlow {
    observe(object : MimiObserver<T> {
        override suspend fun emit(value: T) {
            // trySendBlocking waits for buffer room, so values are not dropped.
            trySendBlocking(value)
        }
    })
}

/**
 * Settled means finished, whether successfully or by failure.
 */
internal fun LoadingState.isAtRest(): Boolean = when (this) {
    LoadingState.Done, is LoadingState.Failure -> true
    else -> false
}
