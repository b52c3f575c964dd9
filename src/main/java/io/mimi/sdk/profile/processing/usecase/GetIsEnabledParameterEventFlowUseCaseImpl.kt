/*
 * Turns the isEnabled parameter of an optional processing session into a flow of enabled-change
 * events. States still being applied are dropped, and with no session the flow is empty.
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

/**
 * The session is fixed at construction, so each call to invoke observes that same session.
 */
internal class GetIsEnabledParameterEventFlowUseCaseImpl(private val activeSession: ProcessingSession?) :
    GetIsEnabledParameterEventFlowUseCase {
    override operator fun invoke(): Flow<DataEvent> {
        return if (activeSession != null) {
            // Reads isEnabled from the session held by a SessionActivated event built here, and
            // wraps each kept state in an IsEnabledParameterChanged event.
            DataEvent.SessionActivated(activeSession).session.isEnabled.asParameterFlow()
                // States whose update is still being applied are skipped
                .filterNot { parameterState -> parameterState.updateState is ProcessingParameterUpdateState.Applying }
                .map { parameterState -> DataEvent.IsEnabledParameterChanged(parameterState) }
        } else {
            // A null session gives a flow that completes at once without emitting.
            emptyFlow()
        }
    }
}
