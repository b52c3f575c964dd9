/*
 * Step for the environment-setup screen of the test flow: BaseSimpleStepData sets the toolbar,
 * header, subtitle and a "next" footer label, and the content comes from
 * SetUpEnvironmentContentSection. In onCreate the step takes the body section as its footer,
 * records the setup start in analytics and wires the footer click to move the coordinator to
 * FlowLocation.Next. When the fragment is created, it builds an InterruptionDialogManager with the
 * interruption trackers before handing over to the base class.
 */
package io.mimi.sdk.testflow.steps.setup.environment

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupStartUseCase
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.FooterSection
import io.mimi.sdk.ux.flow.view.Section

internal class SetUpEnvironmentStep(
    ctx: Context,
    private val trackTestSetupStartUseCase: TrackTestSetupStartUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase
) : BaseSimpleStep(
    BaseSimpleStepData(
        SimpleStepData(
            toolbarData = ToolbarData(
                title = ctx.getString(R.string.mimi_flow_setup_title),
                isUpButtonVisible = true
            ),
            headerText = ctx.getString(R.string.mimi_flow_setup_environment_header),
            footerText = ctx.getString(R.string.mimi_generic_action_next)
        ),
        subtitle = ctx.getString(R.string.mimi_flow_setup_environment_description)
    )
) {
    override val contentSectionCls = SetUpEnvironmentContentSection::class

    /**
     * Assigned only in onFragmentCreated, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var interruptionDialogManager: InterruptionDialogManager

    private lateinit var footerSection: FooterSection

    private fun gotToNextStep() {
        flowCoordinator.jumpTo(FlowLocation.Next)
    }

    private fun setupViews() {
        // Each footer tap advances the flow, so repeated taps each call jumpTo(FlowLocation.Next).
        footerSection.onClick { gotToNextStep() }
    }


    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        bodySection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, bodySection)
        // The body section must be a FooterSection, and a null or different section makes this
        // cast throw. It has to be assigned before setupViews, which reads this lateinit field.
        footerSection = bodySection as FooterSection
        // Sent on each onCreate, so the setup start is recorded every time this step is created.
        trackTestSetupStartUseCase()
        setupViews()
    }

    override fun onFragmentCreated(fragment: Fragment) {
        // Built before super.onFragmentCreated, the opposite order from
        // AudioEffectsExplanationStep. It needs the fragment's activity, so requireActivity throws
        // if the fragment is not attached.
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
        super.onFragmentCreated(fragment)
    }
}
