/*
 * Exposes the processing controller API by forwarding the active-session observable, session
 * activation and deactivation straight to a ProcessingRepository; it holds no state of its own.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration

internal class ProcessingControllerImpl(
    private val processingRepository: ProcessingRepository,
) : ProcessingController {

    /**
     * This is the repository's observable instance, read once at construction.
     */
    override val activeSession: MimiObservable<ProcessingSession?> =
        processingRepository.activeSession

    override suspend fun activateSession(
        configuration: MimiProcessingConfiguration
    ): ProcessingSession = processingRepository.activateSession(configuration)

    override suspend fun deactivateSession() {
        processingRepository.deactivateSession()
    }
}
