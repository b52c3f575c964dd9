/*
 * Holds the payload string for the up slot of Presets.
 */
package io.mimi.sdk.core.model.personalization.updown

data class Up(
	val payload: String
)
