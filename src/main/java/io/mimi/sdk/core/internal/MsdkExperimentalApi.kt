package io.mimi.sdk.core.internal

/**
 * Marks experimental SDK members; the message says what is experimental.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class MsdkExperimentalApi(val message: String = "")
