/*
 * Exposes the repository's fine-tuning settings as a flow that emits one change event per settings
 * value.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.DataEvent
import io.mimi.sdk.profile.processing.FineTuningPresetRepository
import io.mimi.sdk.profile.processing.PresetType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetFineTuningEventFlowUseCaseImpl(
  private val fineTuningPresetRepository: FineTuningPresetRepository
) : GetFineTuningEventFlowUseCase {

    override fun invoke(): Flow<DataEvent> {
        // When selectedPresetType is null, the event's selection falls back to RECOMMENDED, so
        // collectors always get a preset type, while availability passes through unchanged.
        return fineTuningPresetRepository
            .fineTuningSettings
            .map { settings ->
                DataEvent.FineTuningPresetSettingsChanged(
                    availability = settings.availability,
                    selection = settings.selectedPresetType ?: PresetType.RECOMMENDED
                )
            }
    }
}
