/*
 * Event named "Core Start" with no properties, unless the caller supplies either value.
 */
package io.mimi.sdk.core.internal.analytics

data class CoreStartEvent(
  override val eventName: String = "Core Start",
  override val properties: Map<String, Any> = emptyMap()
) : TrackingEvent
