/*
 * Abstract base for steps shown once a test phase is complete, which adds interruption handling to
 * a simple step. When the step's fragment is created, it builds a BottomDialogManager tied to the
 * host activity, whose analytics callback forwards each reason to the flow-abort tracker. That
 * manager is then passed into a new InterruptionDialogManager, along with the interruption start
 * and finish trackers. The interruption manager exists only after onFragmentCreated has run.
 */
package io.mimi.sdk.testflow.steps.completed

import androidx.fragment.app.Fragment
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.Reason
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase

internal abstract class CompletedStep(
    data: BaseSimpleStepData,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : BaseSimpleStep(data) {
    /**
     * Stays null until onFragmentCreated runs, and is replaced with a new instance each time a
     * fragment is created.
     */
    private var interruptionDialogManager: InterruptionDialogManager? = null

    /**
     * Used only as the bottom dialog's analytics callback, so aborts reported from that dialog
     * reach the abort tracker with their reason.
     */
    private fun sendAnalytics(reason: Reason) {
        trackTestFlowAbortUseCase(reason)
    }

    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)

        // requireActivity throws IllegalStateException if the fragment is not yet attached to an
        // activity.
        val fragmentActivity = fragment.requireActivity()
        val bottomDialogManager =
            BottomDialogManager(fragmentActivity).apply {
                setAnalyticsCallback { sendAnalytics(it) }
            }

        val interruptionConfig = InterruptionManager.Config(true)
        // A fresh MutableInterruptionData is created on every call, so interruption state from an
        // earlier fragment does not carry over to a new one.
        interruptionDialogManager =
            InterruptionDialogManager(
                fragment,
                bottomDialogManager,
                null,
                interruptionConfig,
                MutableInterruptionData(),
                null,
                trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase,
            )
    }
}
