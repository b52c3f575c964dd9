/*
 * Pairs metadata with its set of default, down and up payloads.
 */
package io.mimi.sdk.core.model.personalization.updown

data class UpDownPreset(
	val metadata: Metadata,
	val presets: Presets
)
