/*
 * Step that shows the audio-effects explanation screen under a "learn more" toolbar with an up
 * button, and reports a view event to analytics each time it resumes. Its content comes from
 * AudioEffectsExplanationContentSection, and the back press is redirected to the parent flow
 * location. Once the hosting fragment exists, the step builds an InterruptionDialogManager wired
 * to the interruption start and finish trackers.
 */
package io.mimi.sdk.testflow.steps.setup.audioeffects

import android.content.Context
import androidx.fragment.app.Fragment
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupDevicePromptViewEffectsExplainerUseCase
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.ToolbarData

internal class AudioEffectsExplanationStep(
    context: Context,

    private val trackTestSetupDevicePromptViewEffectsExplainerUseCase: TrackTestSetupDevicePromptViewEffectsExplainerUseCase,

    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : Step(
    ToolbarData(
        title = context.getString(R.string.mimi_generic_learn_more),
        isUpButtonVisible = true
    )
) {
    override val contentSectionCls = AudioEffectsExplanationContentSection::class
    /**
     * A back press asks the flow coordinator to jump to FlowLocation.Parent.
     */
    override val backButtonOverride = {
        flowCoordinator.jumpTo(FlowLocation.Parent)
    }

    /**
     * Assigned only in onFragmentCreated, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var interruptionDialogManager: InterruptionDialogManager

    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)

        // Needs the fragment's activity for the BottomDialogManager, and requireActivity throws
        // IllegalStateException if the fragment is not attached.
        interruptionDialogManager = InterruptionDialogManager(
            fragment,
            BottomDialogManager(fragment.requireActivity()),
            null,
            InterruptionManager.Config(),
            MutableInterruptionData(),
            null,
            trackTestInterruptionStartUseCase,
            trackTestInterruptionFinishUseCase
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen records the view again.
        trackTestSetupDevicePromptViewEffectsExplainerUseCase()
    }

}
