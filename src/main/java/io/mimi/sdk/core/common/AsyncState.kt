package io.mimi.sdk.core.common

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * A container pairing a [value] with a [LoadingState], used to
 * represent asynchronous operations at their various states (loading, done, error, etc).
 */
data class AsyncState<T> @MsdkInternalApi constructor(
  val value: T,
  val loadingState: LoadingState = LoadingState.Done
)

/**
 * Whether the operation is in a final state (either succeeded ([LoadingState.Done]) or failed
 * ([LoadingState.Failure])).
 */
public fun <T> AsyncState<T>.isAtRest(): Boolean =
  loadingState is LoadingState.Done || loadingState is LoadingState.Failure
