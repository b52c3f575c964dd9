/*
 * Builds the debug controls lazily from a factory that is itself created on first use and takes
 * the API base URL repository from the config module.
 */
package io.mimi.sdk.core.internal.debug

import io.mimi.sdk.core.internal.graph.ApiConfigModule
import io.mimi.sdk.core.internal.graph.lazyLogged

/**
 * Module for debug-only concerns.
 */
internal class DebugModule(
    apiConfigModule: ApiConfigModule,
) {
    private val debugControlsFactory by lazyLogged {
        MimiCoreDebugControlsFactory(apiConfigModule.apiBaseUrlRepository)
    }

    // Always the no-op controls.
    val debugControls by lazyLogged {
        debugControlsFactory.create(false)
    }
}
