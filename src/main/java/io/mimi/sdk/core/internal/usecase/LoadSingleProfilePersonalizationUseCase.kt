package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.personalization.Personalization

/**
 * Single-profile counterpart of LoadGroupPersonalizationUseCase: a MimiPersonalizationRoute takes
 * the place of the group, and a Fitting is still required.
 */
internal interface LoadSingleProfilePersonalizationUseCase {

    suspend operator fun invoke(mimiPersonalizationRoute: MimiPersonalizationRoute, fitting: Fitting): Personalization
}
