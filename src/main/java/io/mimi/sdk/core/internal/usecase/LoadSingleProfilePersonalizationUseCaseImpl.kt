/*
 * Loads a single-profile personalization by turning the chosen route into a personalization mode
 * and passing it, with the fitting and the route's sex and age, straight to the API client. The
 * result is returned without mapping or caching.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.personalization.Personalization

internal class LoadSingleProfilePersonalizationUseCaseImpl(
    private val personalizationApiClient: PersonalizationApiClient,
) : LoadSingleProfilePersonalizationUseCase {
    override suspend fun invoke(
        personalizationRoute: MimiPersonalizationRoute,
        fitting: Fitting,
    ): Personalization =
        personalizationApiClient.load(
            mode = personalizationRoute.toPersonalizationMode(),
            fitting = fitting,
            sex = personalizationRoute.sex,
            age = personalizationRoute.age,
        )

    private fun MimiPersonalizationRoute.toPersonalizationMode(): Personalization.Mode {
        // The when has no else branch, so a new route subtype stops this from compiling until a
        // mode is chosen for it.
        return when (this) {
            is MimiPersonalizationRoute.Profile -> Personalization.Mode.PROFILE
            is MimiPersonalizationRoute.SocioDemographic -> Personalization.Mode.SOCIO_DEMOGRAPHIC
            is MimiPersonalizationRoute.None -> Personalization.Mode.NONE
        }
    }
}
