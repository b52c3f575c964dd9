/*
 * Runs a suspending fetch against an observable AsyncState: it publishes InProgress, then the
 * merged result with Done, or the unchanged value with a Failure holding the mapped exception,
 * which it then rethrows.
 */
package io.mimi.sdk.core.internal.update

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable

internal class AsyncUpdate<T, R>(
    private val dataSource: suspend () -> R,
    private val update: (T, R) -> T,
    private val error: (Exception) -> Exception = { it },
    private val tag: String? = null
) {

    suspend fun applyTo(observable: MimiObservable<AsyncState<T>>): R =
        observable.update(tag) { setter ->
            try {
                setter {
                    AsyncState(it.value, LoadingState.InProgress)
                }

                // If this throws, the value stays as it was, because only the catch path's Failure
                // state gets set.
                val result = dataSource()
                setter {
                    AsyncState(update(it.value, result), LoadingState.Done)
                }
                result
            } catch (e: Exception) {
                // The same mapped exception is stored in the Failure state and thrown, so
                // observers and callers see one error.
                val processedError = error(e)
                setter {
                    AsyncState(it.value, LoadingState.Failure(processedError))
                }
                throw processedError
            }
        }
}
