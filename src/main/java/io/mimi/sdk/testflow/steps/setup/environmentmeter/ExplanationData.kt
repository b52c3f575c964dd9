/*
 * Holds string resource IDs for an explanation prompt: a title, a message and three action labels.
 */
package io.mimi.sdk.testflow.steps.setup.environmentmeter

import androidx.annotation.StringRes

data class ExplanationData(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val cancelActionString: Int,
    @StringRes var requestPermissionActionString: Int,
    @StringRes var openSettingsActionString: Int,
)
