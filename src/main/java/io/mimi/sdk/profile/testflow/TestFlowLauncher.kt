/*
 * Starts the hearing test flow from a fragment and turns its outcome into a results visualization.
 * startTestFlowForVisualization wraps startTestFlow, which launches the flow inside an
 * authenticated call on the fragment's lifecycle scope, with a loading state around it and an
 * error dialog if starting throws. The result comes back later through the registry callback and
 * is parsed by Moshi, and only values that decode and convert to non-null reach the caller.
 */
package io.mimi.sdk.profile.testflow

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.moshi
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.displaySomethingWrongDialog
import io.mimi.sdk.profile.personalized.visualization.TestResultsVisualization
import io.mimi.sdk.profile.personalized.visualization.toTestResultsVisualization
import io.mimi.sdk.profile.runAuthenticated
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private fun Fragment.launchForTestFlowResult(
    onHearingTestResultsAvailable: (TestFlowResultData) -> Unit
) {

    TestFlowContractRegister(
        requireActivity()
    ).launchTestFlow {
        // A null result, such as a cancelled test, or JSON that decodes to null ends here without
        // a callback.
        if (it != null) {
            moshi.adapter(
                TestFlowResultData::class.java
            ).fromJson(it)?.let { data -> onHearingTestResultsAvailable(data) }
        }
    }
}

@Suppress("SameParameterValue")
private fun Fragment.startTestFlow(
    loadingIndicator: (Boolean) -> Unit = {},
    onHearingTestResultsAvailable: (TestFlowResultData) -> Unit = {}
) {
    lifecycleScope.launch {
        loadingIndicator(true)
        try {
            MimiCore.userController.runAuthenticated {
                launchForTestFlowResult(
                    onHearingTestResultsAvailable = onHearingTestResultsAvailable,
                )
            }
        } catch (ex: Exception) {
            // isActive is false once the lifecycle scope is cancelled, so requireContext is not
            // reached after the fragment is destroyed.
            if (isActive) {
                displaySomethingWrongDialog(requireContext(), R.string.mimi_profile_state_onboarding_error_start_test_message)
            }
        } finally {
            if (isActive) {
                loadingIndicator(false)
            }
        }
    }
}

internal fun Fragment.startTestFlowForVisualization(
    loadingIndicator: (Boolean) -> Unit = {},
    onTestResultsVisualizationAvailable: (TestResultsVisualization) -> Unit
) {
    startTestFlow(
        loadingIndicator = loadingIndicator,
        onHearingTestResultsAvailable = {
            it.toTestResultsVisualization()?.let {
                onTestResultsVisualizationAvailable(it)
            }
        }
    )
}
