/*
 * Snapshot given to each runner block: the environment and whether tracking was enabled for that
 * run.
 */
package io.mimi.sdk.core.internal.analytics

data class AnalyticsState(
  val analyticsEnvironment: AnalyticsEnvironment,
  val isEnabled: Boolean
)
