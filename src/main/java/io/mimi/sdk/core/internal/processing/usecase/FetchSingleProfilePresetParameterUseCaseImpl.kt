/*
 * Loads the single-profile personalization for a fitting through MimiPersonalizationRoute.Profile
 * and returns only its preset. Unlike the group variant, it never checks for an active group.
 */
package io.mimi.sdk.core.internal.processing.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.usecase.LoadSingleProfilePersonalizationUseCase
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.personalization.Personalization

internal class FetchSingleProfilePresetParameterUseCaseImpl(
    private val loadUserPersonalizationUseCase: LoadSingleProfilePersonalizationUseCase,
) : FetchSingleProfilePresetParameterUseCase {

    /**
     * Delegates directly; the helper's non-null return means this nullable result always holds a
     * preset.
     */
    override suspend operator fun invoke(fitting: Fitting): Personalization.PersonalizationPreset? {
        return performFetchUserPreset(fitting)
    }

    private suspend fun performFetchUserPreset(
        fitting: Fitting,
    ): Personalization.PersonalizationPreset {
        val personalization =
            loadUserPersonalizationUseCase(MimiPersonalizationRoute.Profile(), fitting)
        return personalization.preset
    }
}
