/*
 * Connects interruption analytics to the bottom dialog manager and creates the lifecycle-bound
 * observer that runs interruption handling for a fragment. The init block runs first and registers
 * start and finish callbacks that pass each reason to the matching tracking use case. The observer
 * field is initialized after it, in declaration order.
 */
package io.mimi.sdk.testflow.shared

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import io.mimi.sdk.core.controller.tests.HeadphoneNotificationReceiver
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase

/**
 * Manages interruption state and bottom dialog manager.
 */
internal class InterruptionDialogManager(
    fragment: Fragment,
    bottomDialogManager: BottomDialogManager,
    receiver: HeadphoneNotificationReceiver?,
    interruptionConfiguration: InterruptionManager.Config,
    interruptionData: MutableInterruptionData,
    listener: InterruptionManager.Listener?,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) {

    init {
        bottomDialogManager.setInterruptionStartCallback { reason ->
            trackTestInterruptionStartUseCase(reason)
        }
        bottomDialogManager.setInterruptionFinishCallback { reason ->
            trackTestInterruptionFinishUseCase(reason)
        }
    }

    /**
     * requireContext() and viewLifecycleOwner throw unless the fragment is attached and has a
     * view, so construct this only after the view exists. The observer registers itself on
     * construction; this field holds it.
     */
    @Keep
    private val lifecycleAwareInterruptionObserver = LifecycleAwareInterruptionObserver(
        fragment.requireContext(),
        fragment.viewLifecycleOwner,
        receiver,
        bottomDialogManager,
        interruptionConfiguration,
        interruptionData,
        listener,
    )
}
