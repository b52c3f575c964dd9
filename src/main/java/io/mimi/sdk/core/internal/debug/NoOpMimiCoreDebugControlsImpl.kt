package io.mimi.sdk.core.internal.debug

/**
 * Debug controls of a release build: they do nothing.
 */
internal class NoOpMimiCoreDebugControlsImpl : MimiCoreDebugControls {
    override fun clearApiBaseUrlCache() = Unit
}
