package io.mimi.sdk.core.controller

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
interface ProcessingController {

    /**
     * activateSession completes with the session it started. deactivateSession completes with
     * Unit.
     */
    val activeSession: MimiObservable<ProcessingSession?>
    suspend fun activateSession(mimiProcessingConfiguration: MimiProcessingConfiguration): ProcessingSession
    suspend fun deactivateSession()
}
