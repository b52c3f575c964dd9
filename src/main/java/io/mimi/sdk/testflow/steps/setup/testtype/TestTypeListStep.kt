/*
 * Runs the flow step that lists the available test types under the setup toolbar title, with no
 * header or footer section. onCreate calls the base first, then hands the content section the
 * available list and a click callback, keeping the section in a lateinit field. Each onResume
 * tracks that the list appeared.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.app.Activity
import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.TrackTestSelectionAppearUseCase
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class TestTypeListStep(
        ctx: Context,
        private val availableTestsList: List<TestType>,
        private val onTestSelected: (TestType) -> Unit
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

    private val trackTestSelectionAppearUseCase = TrackTestSelectionAppearUseCase()

    override val headerSectionCls: KClass<out Section>? = null

    override fun onCreate(
            activity: Activity,
            headerSection: Section?,
            contentSection: Section?,
            footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)

        this.contentSection = (contentSection as TestTypeListContentSection).apply {
            initViews(
                    testTypeList = availableTestsList,
                    onItemClick = {
                        onTestSelected(it)
                        flowCoordinator.jumpTo(FlowLocation.Next)
                    }
            )
        }
    }

    private lateinit var contentSection: TestTypeListContentSection
    override val contentSectionCls: KClass<TestTypeListContentSection> = TestTypeListContentSection::class

    override val footerSectionCls: KClass<out Section>? = null

    override fun onResume() {
        super.onResume()
        trackTestSelectionAppearUseCase()
    }
}
