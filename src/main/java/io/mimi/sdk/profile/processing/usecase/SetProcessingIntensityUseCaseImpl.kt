/*
 * Applies a 0 to 100 intensity percentage to the active session's intensity parameter as a
 * fraction, and records the applied fraction with the preset type in analytics only on success.
 */
package io.mimi.sdk.profile.processing.usecase

import androidx.annotation.IntRange
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.profile.processing.PresetType
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetIntensityUseCase

internal class SetProcessingIntensityUseCaseImpl(
    private val processingController: ProcessingController,
    private val trackProcessingSetIntensityUseCase: TrackProcessingSetIntensityUseCase,
) : SetProcessingIntensityUseCase {

    override suspend operator fun invoke(@IntRange(from = 0, to = 100) percent: Int, type: PresetType) {
        val intensityParameter = processingController.activeSession.state?.intensity ?: return

        val parameterResult = intensityParameter.apply(percent.normalized())
        if (parameterResult == ProcessingParameterResult.Success) {
            trackProcessingSetIntensityUseCase(percent.normalized(), type)
        }
    }

    /**
     * Scales a percentage to a fraction, so 75 becomes 0.75 and 100 becomes 1.0; the same value
     * goes to the parameter and to tracking.
     */
    private fun Int.normalized(): Double = this * 0.01
}
