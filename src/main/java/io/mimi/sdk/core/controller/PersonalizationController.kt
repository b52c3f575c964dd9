package io.mimi.sdk.core.controller

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
interface PersonalizationController {

    /**
     * Both loads declare plain Exception, so Java callers must catch it broadly. Both take the
     * same Fitting.
     */
    @Throws(Exception::class)
    suspend fun load(mimiPersonalizationRoute: MimiPersonalizationRoute, fitting: Fitting): Personalization
    @Throws(Exception::class)
    suspend fun loadUpDownPreset(fitting: Fitting): UpDownPreset?
    /**
     * Values are wrapped in AsyncState rather than exposed bare.
     */
    val visualization: MimiObservable<AsyncState<PersonalizationVisualization?>>
    val upDownPresets: MimiObservable<AsyncState<UpDownPreset?>>
}
