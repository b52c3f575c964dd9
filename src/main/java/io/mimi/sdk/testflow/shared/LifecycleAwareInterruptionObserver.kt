/*
 * Binds an InterruptionManager to a LifecycleOwner. The observer adds itself to the lifecycle when
 * constructed. The manager is built and started in onCreate, paused and resumed along with the
 * owner, and stopped in onDestroy. The context passed in at construction is used for both start
 * and stop.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.mimi.sdk.core.controller.tests.HeadphoneNotificationReceiver
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.shared.interruption.GetHeadphoneVolumeInterruptionFlowUseCaseImpl

internal class LifecycleAwareInterruptionObserver(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val headphoneReceiver: HeadphoneNotificationReceiver?,
    private val bottomDialogManager: BottomDialogManager,
    private val configuration: InterruptionManager.Config,
    private val interruptionData: MutableInterruptionData,
    private val listener: InterruptionManager.Listener?,
) : DefaultLifecycleObserver {

    /**
     * lateinit: onPause, onResume and onDestroy expect onCreate to have run first; otherwise
     * accessing this throws.
     */
    private lateinit var interruptionManager: InterruptionManager

    init {
        // If the lifecycle is already past CREATED, adding the observer replays onCreate right
        // away, so the manager is still built.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The headphone volume flow use case is created only when a receiver was supplied;
        // otherwise null is passed.
        interruptionManager = InterruptionManager(
            lifecycleOwner,
            bottomDialogManager,
            HteAmbientMonitor(),
            headphoneReceiver?.run { GetHeadphoneVolumeInterruptionFlowUseCaseImpl(headphoneReceiver) },
            configuration, interruptionData,
            listener,
        )
        interruptionManager.start(context)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        interruptionManager.stop(context)
    }

    override fun onPause(owner: LifecycleOwner) {
        interruptionManager.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        interruptionManager.resume()
    }
}
