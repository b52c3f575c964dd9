package io.mimi.sdk.profile.testflow

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse
import io.mimi.sdk.testflow.activity.TestType

/**
 * Kept from shrinking so the field names still match what the generated Moshi adapter expects.
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class TestFlowResultData(

    var selectedTest: TestType,
    var embeddedSubmitResponse: MimiSubmitHearingTestResponse?,
)
