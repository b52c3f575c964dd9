package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.PresetType

/**
 * This suspend call takes a non-null PresetType. It completes with Unit and returns no data.
 */
interface SelectPresetTypeUseCase {

    suspend operator fun invoke(presetType: PresetType)
}
