/*
 * Identifies the host app; the mapper passes it to withApplicationProperties for every tracked
 * event.
 */
package io.mimi.sdk.core.internal.analytics

data class AppInfo(
  val appName: String,
  val packageName: String
)
