/*
 * Defines how the test-flow activity is started and how its finished result is read back as a JSON
 * string extra.
 */
package io.mimi.sdk.profile.testflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.mimi.sdk.testflow.activity.TestFlowActivity

internal class TestFlowContract(private val activity: Activity) : ActivityResultContract<Unit, String?>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        TestFlowActivity.intent(activity)

    /**
     * Any result code other than RESULT_OK, or a missing intent, yields null, the same as an
     * absent extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK && intent != null)
            intent.getStringExtra("hearing_test_results")
        else null
}
