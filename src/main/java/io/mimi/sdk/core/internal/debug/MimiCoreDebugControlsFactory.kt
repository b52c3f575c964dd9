/*
 * Chooses the debug controls implementation: a debug build gets controls backed by the base URL
 * repository, and any other build gets the no-op controls.
 */
package io.mimi.sdk.core.internal.debug

import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository

internal class MimiCoreDebugControlsFactory(
    private val apiBaseUrlRepository: ApiBaseUrlRepository,
) {
    /**
     * Only the true branch needs the repository; the no-op controls are built with no
     * dependencies.
     */
    fun create(isDebugBuild: Boolean): MimiCoreDebugControls {
        return if (isDebugBuild) {
            MimiCoreDebugControlsImpl(
                apiBaseUrlRepository = apiBaseUrlRepository,
            )
        } else {
            NoOpMimiCoreDebugControlsImpl()
        }
    }
}
