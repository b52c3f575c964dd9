package io.mimi.sdk.core.internal

/**
 * Marks SDK members meant for the SDK's own modules. Using them from outside asks for an opt-in.
 */
@RequiresOptIn(message = "This is an internal API of the Mimi SDK.", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class MsdkInternalApi
