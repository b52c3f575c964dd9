package io.mimi.sdk.testflow.activity

import android.content.Context
import android.content.Intent

/**
 * Events of the test flow, sent as broadcasts within the host app so it can follow the test.
 */
enum class TestFlowBroadcast(val action: String) {
    ACTION_START("io.mimi.sdk.testflow.action.START"),
    ACTION_PAUSE("io.mimi.sdk.testflow.action.PAUSE"),
    ACTION_RESUME("io.mimi.sdk.testflow.action.RESUME"),
    ACTION_FINISH("io.mimi.sdk.testflow.action.FINISH"),
    ACTION_TEST_SUBMITTED("io.mimi.sdk.testflow.action.TEST_SUBMITTED"),
    ACTION_TEST_SUBMISSION_FAILED("io.mimi.sdk.testflow.action.TEST_SUBMISSION_FAILED");

    fun send(context: Context) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
