/*
 * Turns a processing parameter's observe callbacks into a Flow of its states. Failed updates are
 * dropped when the failure comes from a superseded recommendation, either directly or one level
 * down.
 */
package io.mimi.sdk.profile.processing

import io.mimi.sdk.core.controller.processing.MimiProcessingParameter
import io.mimi.sdk.core.controller.processing.ProcessingRecommendationSupersededException
import io.mimi.sdk.core.internal.processing.ProcessingParameterState
import io.mimi.sdk.core.internal.processing.ProcessingParameterUpdateState
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun <T> MimiProcessingParameter<T>.asParameterFlow(): Flow<ProcessingParameterState<T>> = channelFlow {
    observe { parameterState ->
        when (val updateState = parameterState.updateState) {
            is ProcessingParameterUpdateState.Failed -> {
                // trySendBlocking blocks the observe callback until the channel takes the state,
                // so a slow collector does not lose states.
                if (!updateState.cause.isIgnorableExceptionUpdate()) trySendBlocking(parameterState)
            }
            else -> trySendBlocking(parameterState)
        }
    }
}

private val Throwable.isIgnorable: Boolean
    get() = when (this) {
        is ProcessingRecommendationSupersededException -> true
        else -> false
    }


/**
 * Checks only the exception and its direct cause, so a superseded exception nested deeper is still
 * emitted.
 */
private fun Exception.isIgnorableExceptionUpdate(): Boolean {
    return isIgnorable || cause?.isIgnorable == true
}
