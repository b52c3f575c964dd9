package io.mimi.sdk.core.internal.processing.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.personalization.Personalization
interface FetchSingleProfilePresetParameterUseCase {

    /**
     * Suspending call that delivers the single-profile preset for the fitting through the
     * continuation.
     */
    suspend operator fun invoke(fitting: Fitting): Personalization.PersonalizationPreset?
}
