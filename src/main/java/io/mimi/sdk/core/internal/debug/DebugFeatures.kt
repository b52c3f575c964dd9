/*
 * Holds debug-time settings; its one field picks the analytics environment, defaulting to
 * production.
 */
package io.mimi.sdk.core.internal.debug

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.AnalyticsEnvironment

@MsdkInternalApi
public data class DebugFeatures(
    val analyticsEnvironment: AnalyticsEnvironment = AnalyticsEnvironment.PRODUCTION,
)
