package io.mimi.sdk.profile.processing.usecase

import androidx.annotation.IntRange

import io.mimi.sdk.profile.processing.PresetType

/**
 * Intensity must lie in 0 to 100 inclusive. IntRange is checked by lint, not at runtime, so
 * computed values are not checked.
 */
interface SetProcessingIntensityUseCase {

    suspend operator fun invoke(@IntRange(from = 0, to = 100) processingIntensity: Int, presetType: PresetType)
}
