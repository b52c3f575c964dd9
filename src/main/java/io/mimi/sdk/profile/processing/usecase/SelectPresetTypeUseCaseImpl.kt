/*
 * Selects a fine-tuning preset type in the repository, then reports that type to analytics.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.FineTuningPresetRepository
import io.mimi.sdk.profile.processing.PresetType
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetTypeSetUseCase

internal class SelectPresetTypeUseCaseImpl(
    private val fineTuningPresetRepository: FineTuningPresetRepository,
    private val trackProfilePresetTypeSetUseCase: TrackProfilePresetTypeSetUseCase,
) : SelectPresetTypeUseCase {

    override suspend operator fun invoke(type: PresetType) {
        fineTuningPresetRepository.selectPresetType(type)
        // Tracking runs only after selectPresetType returns; if that call throws, no analytics
        // event is recorded.
        trackProfilePresetTypeSetUseCase(type)
    }
}
