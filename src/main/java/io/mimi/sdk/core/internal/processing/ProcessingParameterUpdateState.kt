/*
 * Models the stages of a processing-parameter update: loading, applying a new value, applied, or
 * failed with its cause and perhaps no value. Both singletons print as TAG.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.util.TAG

sealed interface ProcessingParameterUpdateState<out T> {
    object Loading : ProcessingParameterUpdateState<Nothing> {
        override fun toString(): String = TAG
    }

    object Applied : ProcessingParameterUpdateState<Nothing> {
        override fun toString(): String = TAG
    }

    data class Applying<T>(val newValue: T) : ProcessingParameterUpdateState<T>
    data class Failed<T>(val newValue: T?, val cause: Exception) : ProcessingParameterUpdateState<T>
}
