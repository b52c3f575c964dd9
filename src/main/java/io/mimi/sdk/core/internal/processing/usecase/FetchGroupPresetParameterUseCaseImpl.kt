/*
 * Resolves the personalization preset for a fitting by branching on whether a group is active.
 * With an active group it loads that group's personalization for the fitting; otherwise it loads
 * the single-profile personalization through the Profile route. Either way only the preset of the
 * loaded Personalization is returned.
 */
package io.mimi.sdk.core.internal.processing.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.usecase.GetActiveGroupValueUseCase
import io.mimi.sdk.core.internal.usecase.LoadGroupPersonalizationUseCase
import io.mimi.sdk.core.internal.usecase.LoadSingleProfilePersonalizationUseCase
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.personalization.Personalization

internal class FetchGroupPresetParameterUseCaseImpl(
    private val getActiveGroupValueUseCase: GetActiveGroupValueUseCase,
    private val loadGroupPersonalizationUseCase: LoadGroupPersonalizationUseCase,
    private val loadSingleProfilePersonalizationUseCase: LoadSingleProfilePersonalizationUseCase,
) : FetchGroupPresetParameterUseCase {

    override suspend operator fun invoke(
        fitting: Fitting,
    ): Personalization.PersonalizationPreset? {
        // A null result means no active group and selects the single-profile path.
        val group = getActiveGroupValueUseCase()
        return if (group != null) {
            performFetchGroupPreset(
                group,
                fitting,
            )
        } else {
            performFetchUserPreset(
                fitting,
            )
        }
    }

    /**
     * Declared non-null, so when a group is active the nullable result of invoke still carries a
     * preset.
     */
    private suspend fun performFetchGroupPreset(
        group: MimiGroup,
        fitting: Fitting,
    ): Personalization.PersonalizationPreset {
        val personalization = loadGroupPersonalizationUseCase(group, fitting)
        return personalization.preset
    }

    private suspend fun performFetchUserPreset(
        fitting: Fitting,
    ): Personalization.PersonalizationPreset {
        // A new MimiPersonalizationRoute.Profile is built on each call.
        val personalization =
            loadSingleProfilePersonalizationUseCase(MimiPersonalizationRoute.Profile(), fitting)
        return personalization.preset
    }
}
