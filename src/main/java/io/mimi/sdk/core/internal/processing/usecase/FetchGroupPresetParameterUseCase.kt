package io.mimi.sdk.core.internal.processing.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.personalization.Personalization
interface FetchGroupPresetParameterUseCase {

    /**
     * Suspending call that delivers the group preset for the fitting through the continuation.
     */
    suspend operator fun invoke(fitting: Fitting): Personalization.PersonalizationPreset?
}
