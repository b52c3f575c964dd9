package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
interface ProcessingRepository {

    val activeSession: MimiObservable<ProcessingSession?>

    /**
     * Suspending call that delivers the activated ProcessingSession through the continuation.
     */
    suspend fun activateSession(config: MimiProcessingConfiguration): ProcessingSession

    /**
     * Suspending call that completes with Unit once deactivation is done.
     */
    suspend fun deactivateSession()
}
