package io.mimi.sdk.core.internal.api.dns

/**
 * Source of the current time in milliseconds.
 */
internal interface TimeProvider {
    fun nowMillis(): Long
}

internal class SystemTimeProvider : TimeProvider {
    override fun nowMillis(): Long = System.currentTimeMillis()
}
