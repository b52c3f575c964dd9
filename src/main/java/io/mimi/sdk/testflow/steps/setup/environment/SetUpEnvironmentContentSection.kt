/*
 * Supplies the setup-environment layout resource that SetUpEnvironmentStep uses as its content
 * section.
 */
package io.mimi.sdk.testflow.steps.setup.environment

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection

internal class SetUpEnvironmentContentSection(view: View) : ContentSection(view) {
    override val layoutResId: Int = R.layout.mimi_content_setup_environment
}
