package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

/**
 * Takes only a Fitting, with no group or route, and resolves with the UpDownPreset.
 */
interface LoadPersonalizationUpDownPresetUseCase {

    suspend operator fun invoke(fitting: Fitting): UpDownPreset
}
