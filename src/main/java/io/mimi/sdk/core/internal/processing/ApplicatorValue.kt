/*
 * Wraps an applicator's last successfully applied value, or marks that none is defined.
 */
package io.mimi.sdk.core.internal.processing

sealed class ApplicatorValue<out T> {
    data class Applied<out T>(val value: T) : ApplicatorValue<T>()

    object Undefined : ApplicatorValue<Nothing>()
}
