package io.mimi.sdk.core.common

/**
 * emit is a suspend function and may return the suspension marker instead of finishing at once.
 */
interface MimiObserver<T> {

    suspend fun emit(value: T)
}
