/*
 * Registers the test-flow contract with the activity's result registry under one fixed key and
 * launches it at once, passing the returned JSON, or null, to the caller.
 */
package io.mimi.sdk.profile.testflow

import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentActivity

internal class TestFlowContractRegister(
    private val activity: FragmentActivity,
    private val activityResultRegistry: ActivityResultRegistry = activity.activityResultRegistry
) {
    companion object {
        private const val PKG = "io.mimi.sdk.profile"
        private const val REGISTRY_KEY = "$PKG.LAUNCH_TEST_FLOW"
    }

    fun launchTestFlow(onResult: (json: String?) -> Unit) {
        activityResultRegistry.register(
            REGISTRY_KEY,
            TestFlowContract(activity)
        ) { onResult(it) }.launch(Unit)
    }
}
