/*
 * Turns the preset parameter of an optional active processing session into a flow of
 * preset-changed events, dropping updates that are still in the Applying state; with no session
 * the flow is empty.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.ProcessingParameterUpdateState
import io.mimi.sdk.profile.processing.DataEvent
import io.mimi.sdk.profile.processing.asParameterFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map

internal class GetPresetParameterEventFlowUseCaseImpl(
    private val activeSession: ProcessingSession?,
) : GetPresetParameterEventFlowUseCase {

    override fun invoke(): Flow<DataEvent> =
        if (activeSession != null) {
            // Updates whose state is Applying are filtered out, so subscribers receive only
            // updates in other states.
            DataEvent.SessionActivated(activeSession).session.preset
                .asParameterFlow()
                .filterNot { it.updateState is ProcessingParameterUpdateState.Applying }
                .map { DataEvent.PresetParameterChanged(it) }
        } else {
            emptyFlow()
        }
}
