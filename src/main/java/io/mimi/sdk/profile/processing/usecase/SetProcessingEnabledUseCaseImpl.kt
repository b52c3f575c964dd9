/*
 * Turns audio processing on or off through the active session's enabled parameter, and records the
 * change in analytics only when applying it succeeds.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetEnabledUseCase

internal class SetProcessingEnabledUseCaseImpl(
    private val processingController: ProcessingController,
    private val trackProcessingSetEnabledUseCase: TrackProcessingSetEnabledUseCase,
) : SetProcessingEnabledUseCase {

    override suspend operator fun invoke(enable: Boolean) {
        // If there is no session state or no enabled parameter, the call returns silently without
        // applying or tracking anything.
        val enabledAudioProcessingParameter =
            processingController.activeSession.state?.isEnabled ?: return

        val processingParameterResult = enabledAudioProcessingParameter.apply(enable)
        if (processingParameterResult == ProcessingParameterResult.Success) {
            trackProcessingSetEnabledUseCase(enable)
        }
    }
}
