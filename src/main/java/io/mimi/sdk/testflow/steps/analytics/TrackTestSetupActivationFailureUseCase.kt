/*
 * Reports a failed test setup activation to analytics. The test type is fixed at construction and
 * the exception is given per call. Test type, module properties and error properties derived from
 * that exception are merged into one map and sent with a single track call.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupActivationFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSetupActivationFailureUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * The exception is only handed to withErrorProperties and is not rethrown, so the caller keeps
     * responsibility for handling it.
     */
    operator fun invoke(exception: Exception) {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestTypeProperty(testType)
            .withTestModuleProperties()
            .withErrorProperties(exception)

        analyticsService.track(TestSetupActivationFailureTrackingEvent(properties = properties))
    }
}
