package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.profile.utils.isAtRest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class GetLatestPersonalizationVisualizationFlowUseCaseImpl(
    private val personalizationController: PersonalizationController,
) : GetLatestPersonalizationVisualizationFlowUseCase {

    override fun invoke(): Flow<PersonalizationVisualization?> =
        personalizationController.visualization
            .asFlowV2()
            // we only care for PV, when data is not in loading state
            .filter { it.loadingState.isAtRest() }
            // forward only PV that has levels
            .filter { !it.value?.levels.isNullOrEmpty() }
            .map { it.value }
}
