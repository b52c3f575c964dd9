package io.mimi.sdk.core.internal.core

import io.mimi.sdk.core.MimiCoreServices
import io.mimi.sdk.core.MimiEvents
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.debug.MimiCoreDebugControls

/**
 * The SDK core as its own modules see it: the public services plus the event listener and the
 * debug controls.
 */
internal interface InternalApiMimiCore : MimiCoreServices {
    var mimiEvents: MimiEvents?

    @MsdkInternalApi
    val debug: MimiCoreDebugControls
}
