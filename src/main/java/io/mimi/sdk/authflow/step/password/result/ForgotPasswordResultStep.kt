/*
 * Shows the forgot-password result screen: it sets up the content section so that closing jumps
 * the flow to its root, then plays the success animation in a coroutine.
 */
package io.mimi.sdk.authflow.step.password.result

import android.app.Activity
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.launch

internal class ForgotPasswordResultStep : Step() {
    override val contentSectionCls = ForgotPasswordResultContentSection::class

    private lateinit var contentSection: ForgotPasswordResultContentSection

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)

        // Throws if the supplied section is null or of another type.
        this.contentSection = contentSection as ForgotPasswordResultContentSection
        this.contentSection.initializeViews(close = {
            flowCoordinator.jumpTo(FlowLocation.Root)
        })
        launch {
            // The this@ label names the field, because the same-named onCreate parameter would
            // otherwise shadow it.
            this@ForgotPasswordResultStep.contentSection.showSuccess()
        }
    }
}
