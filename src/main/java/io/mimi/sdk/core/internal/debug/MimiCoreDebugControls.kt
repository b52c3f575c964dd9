package io.mimi.sdk.core.internal.debug

internal interface MimiCoreDebugControls {
    fun clearApiBaseUrlCache()
}
