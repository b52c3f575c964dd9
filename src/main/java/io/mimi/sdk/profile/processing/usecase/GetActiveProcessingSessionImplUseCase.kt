/*
 * Turns the controller's active-session observable into a flow of data events. An observer pushes
 * each session, or null, into a channel flow. A mapping step then turns each value into an
 * activation or deactivation event. Observation is registered only when a collector starts the
 * flow.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.profile.processing.DataEvent
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map

internal class GetActiveProcessingSessionImplUseCase(
  private val processingController: ProcessingController
) : GetActiveProcessingSessionEventFlowUseCase {

    override fun invoke(): Flow<DataEvent> {
        return channelFlow {
            val observer =
                object : MimiObserver<ProcessingSession?> {
                    override suspend fun emit(data: ProcessingSession?) {
                        // trySendBlocking waits until the channel can take the value.
                        trySendBlocking(data)
                    }
                }

            // The observer is registered inside the builder, so each collector gets its own
            // registration.
            processingController.activeSession
                .observe(observer)
        }.map { session ->
            when (session) {
                // A null session maps to SessionDeactivated, and any non-null one to
                // SessionActivated carrying it.
                null -> DataEvent.SessionDeactivated
                else -> DataEvent.SessionActivated(session)
            }
        }
    }
}
