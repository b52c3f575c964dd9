/*
 * Flow step shown after a practice round that lets the user repeat the practice or continue. Its
 * toolbar title comes from a string resource, and it shows only a content section, with no header
 * or footer. In onCreate the content is cast to PracticeCompleteContentSection and given two
 * handlers: restart records a practice restart and jumps to the previous flow location, while next
 * jumps to the following location. Practice finish is recorded on every onCreate, whichever button
 * the user later taps.
 */
package io.mimi.sdk.testflow.steps.completed.practicecompleted

import android.app.Activity
import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeRestartUseCase
import io.mimi.sdk.testflow.steps.completed.CompletedStep
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

/**
 * The abort and interruption trackers are passed through to CompletedStep, which uses them for its
 * dialogs.
 */
internal class PracticeCompleteStep(
    ctx: Context,
    private val trackTestPracticeRestartUseCase: TrackTestPracticeRestartUseCase,
    private val trackTestPracticeFinishUseCase: TrackTestPracticeFinishUseCase,
    val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : CompletedStep(
    BaseSimpleStepData(
        SimpleStepData(
            toolbarData =
                ToolbarData(
                    title = ctx.getString(R.string.mimi_flow_practice_title_complete),
                ),
        ),
    ),
    trackTestFlowAbortUseCase,
    trackTestInterruptionStartUseCase,
    trackTestInterruptionFinishUseCase,
) {
    /**
     * A null class means this step has no footer section.
     */
    override val footerSectionCls: KClass<out Section>? = null
    /**
     * A null class means this step has no header section.
     */
    override val headerSectionCls: KClass<out Section>? = null
    /**
     * This is the type the flow creates for the content slot, and the cast in onCreate depends on
     * it.
     */
    override val contentSectionCls: KClass<PracticeCompleteContentSection> = PracticeCompleteContentSection::class

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?,
    ) {
        super.onCreate(activity, header, content, footer)

        (content as PracticeCompleteContentSection).apply {
            initializeViews(
                {
                    restartPracticeClicked()
                },
                {
                    nextClicked()
                },
            )
        }

        // Runs on each onCreate, so recreating the step records the practice finish again.
        trackTestPracticeFinishUseCase()
    }

    private fun restartPracticeClicked() {
        // The restart is tracked before navigation, so it is recorded even if the jump leaves this
        // step.
        trackTestPracticeRestartUseCase()
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }

    private fun nextClicked() {
        flowCoordinator.jumpTo(FlowLocation.Next)
    }
}
