/*
 * Base flow step that uses a title-and-subtitle header and fills in its subtitle from the step
 * data. The parent step's setup runs first.
 */
package io.mimi.sdk.testflow.steps

import android.app.Activity
import io.mimi.sdk.ux.flow.SimpleStep
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal abstract class BaseSimpleStep(private val data: BaseSimpleStepData) : SimpleStep(data.data) {
    
    override val headerSectionCls: KClass<out Section>? =
        TitleSubtitleHeaderSection::class
    
    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)
        
        // A null header, or a header of another section type, skips the subtitle without error.
        val headerSectionTitle = headerSection as? TitleSubtitleHeaderSection ?: return
        headerSectionTitle.setSubtitle(this.data.subtitle)
        
    }
    
    override fun canGoBack(): Boolean {
        val toolbarData = toolbarData
        // Back navigation is allowed when there is no toolbar data. Otherwise it follows whether
        // the up button is visible.
        return toolbarData?.isUpButtonVisible ?: true
    }
}
