/*
 * Turns the headphone receiver's hearing-test-paused callback into a cold Flow that emits Unit on
 * each pause. Each collection registers its own listener.
 */
package io.mimi.sdk.testflow.shared.interruption

import io.mimi.sdk.core.controller.tests.HeadphoneNotificationReceiver
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow

internal class GetHeadphoneVolumeInterruptionFlowUseCaseImpl(
    private val notificationReceiver: HeadphoneNotificationReceiver,
) : GetHeadphoneVolumeInterruptionFlowUseCase {

    private val log by Log

    override fun invoke(): Flow<Unit> = callbackFlow {
        // trySendBlocking blocks the callback's thread while the channel buffer is full, rather
        // than dropping a pause event.
        val listener: () -> Unit = {
            trySendBlocking(Unit)
        }
        notificationReceiver.setHearingTestPausedListener(listener)

        // Runs when collection is cancelled and removes that collector's listener, which stops
        // further callbacks into a closed channel.
        awaitClose {
            log.w("GetHeadphoneVolumeInterruptionFlowUseCaseImpl invoke: closing")
            notificationReceiver.removeHearingTestPausedListener(listener)
        }
    }
}
