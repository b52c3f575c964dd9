/*
 * Flow step shown when one ear's test run has finished, with the toolbar titled by that ear's
 * name. In onCreate it gives its content section two callbacks. The restart button opens a
 * confirmation dialog. Confirming logs a restart, removes this ear's run from the shared results
 * map and moves the flow back one location. The remaining analytics use cases are passed up to
 * CompletedStep unchanged.
 */
package io.mimi.sdk.testflow.steps.completed.sidecompleted

import android.app.Activity
import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunRestartUseCase
import io.mimi.sdk.testflow.steps.completed.CompletedStep
import io.mimi.sdk.testflow.util.displayString
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class TestSideCompletedStep(
    ctx: Context,
    private val earSideType: EarSideType,
    private val hearingTestResults: MutableMap<EarSideType, HearingTest.TestRun>,
    private val trackTestRunRestartUseCase: TrackTestRunRestartUseCase,
    trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase
) : CompletedStep(
    data = BaseSimpleStepData(
        SimpleStepData(
            toolbarData = ToolbarData(ctx.getString(R.string.mimi_flow_test_complete_title, earSideType.displayString(ctx))),
            footerText = ctx.getString(R.string.mimi_generic_action_next)
        )
    ),
    trackTestFlowAbortUseCase = trackTestFlowAbortUseCase,
    trackTestInterruptionStartUseCase = trackTestInterruptionStartUseCase,
    trackTestInterruptionFinishUseCase = trackTestInterruptionFinishUseCase
) {

    override val contentSectionCls: KClass<TestSideCompletedContentSection> = TestSideCompletedContentSection::class

    /**
     * Assigned in onCreate, and the restart callbacks read it, so they must not fire before
     * onCreate.
     */
    private lateinit var contentSection: TestSideCompletedContentSection

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        // The base class runs its setup first, and only then is the content section cast and
        // wired.
        super.onCreate(activity, header, content, footer)
        // The cast expects the section built from contentSectionCls; a null or different section
        // throws here.
        contentSection = content as TestSideCompletedContentSection
        contentSection.initializeViews(
            restartTestClicked = ::restartTestClicked,
            dialogPositiveButtonClicked = ::dialogPositiveButtonClicked
        )
    }

    private fun restartTestClicked() {
        contentSection.showRestartDialog()
    }

    private fun dialogPositiveButtonClicked() {
        // Logs a restart of one test run for this ear.
        trackTestRunRestartUseCase.invoke(
            testRuns = 1,
            earSideType = earSideType
        )
        // The stored result is removed before navigating, so the earlier step finds no run for
        // this ear. If no entry exists, remove simply does nothing.
        hearingTestResults.remove(earSideType)
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }
}
