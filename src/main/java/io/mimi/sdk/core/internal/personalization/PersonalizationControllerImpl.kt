/*
 * Exposes personalization by forwarding each call to a use case. The two observables are obtained
 * once when the controller is built. The two suspend loads run their use case on every call, using
 * the caller's route and fitting. No state is kept beyond the injected use cases and the
 * observables they return.
 */
package io.mimi.sdk.core.internal.personalization

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.usecase.GetPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.usecase.GetUpDownPresetsStateUseCase
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationUpDownPresetUseCase
import io.mimi.sdk.core.internal.usecase.LoadSingleProfilePersonalizationUseCase
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

internal class PersonalizationControllerImpl(
    private val loadSingleProfilePersonalizationUseCase: LoadSingleProfilePersonalizationUseCase,
    private val loadPersonalizationUpDownPresetUseCase: LoadPersonalizationUpDownPresetUseCase,
    getPersonalizationVisualizationUseCase: GetPersonalizationVisualizationUseCase,
    getUpDownPresetsStateUseCase: GetUpDownPresetsStateUseCase
) : PersonalizationController {

    /**
     * Invoked once at construction, so every reader shares the same observable instance.
     */
    override val visualization: MimiObservable<AsyncState<PersonalizationVisualization?>> =
        getPersonalizationVisualizationUseCase()

    override val upDownPresets: MimiObservable<AsyncState<UpDownPreset?>> = getUpDownPresetsStateUseCase()

    override suspend fun load(route: MimiPersonalizationRoute, fitting: Fitting): Personalization =
        loadSingleProfilePersonalizationUseCase(mimiPersonalizationRoute = route, fitting = fitting)

    /**
     * May return null; the result comes straight from the use case with no mapping.
     */
    override suspend fun loadUpDownPreset(fitting: Fitting): UpDownPreset? =
        loadPersonalizationUpDownPresetUseCase(fitting = fitting)

}
