/*
 * Shows the detail page for one test type as a flow step with the setup title in the toolbar and
 * only a content section. onCreate calls the base first, then stores the content section and
 * initialises it with the current forType() value and a tap callback. A tap calls onSelected and
 * tracks the view-details event, after which the section tracks the selection itself. Each
 * onResume tracks that the details appeared, so returning to the step counts again.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.app.Activity
import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.TrackTestSelectionDetailsAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSelectionViewDetailsUseCase
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class TestTypeDetailStep(
        ctx: Context,
        private val forType: () -> TestType,
        private val onSelected: () -> Unit
) : BaseSimpleStep(
        data = BaseSimpleStepData(
                data = SimpleStepData(
                        toolbarData = ToolbarData(
                                ctx.getString(R.string.mimi_flow_setup_title),
                                isTitleVisible = true
                        )
                )
        )
) {

    private val trackTestSelectionDetailsAppearUseCase = TrackTestSelectionDetailsAppearUseCase()
    private val trackTestSelectionViewDetailsUseCase = TrackTestSelectionViewDetailsUseCase()

    override val headerSectionCls: KClass<out Section>? = null

    override fun onCreate(
            activity: Activity,
            headerSection: Section?,
            contentSection: Section?,
            footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)

        this.contentSection = contentSection as TestTypeDetailContentSection
        // forType is read again inside the callback, so tracking reports the type current at tap
        // time, not necessarily the one used to fill the views.
        this.contentSection.init(forType()) {
            onSelected()
            trackTestSelectionViewDetailsUseCase(forType())
        }
    }

    private lateinit var contentSection: TestTypeDetailContentSection
    override val contentSectionCls: KClass<TestTypeDetailContentSection> = TestTypeDetailContentSection::class

    override val footerSectionCls: KClass<out Section>? = null

    override fun onResume() {
        super.onResume()
        trackTestSelectionDetailsAppearUseCase()
    }
}
