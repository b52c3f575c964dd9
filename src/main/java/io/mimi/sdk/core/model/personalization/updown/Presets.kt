/*
 * Groups the default, down and up payloads, each null unless supplied.
 */
package io.mimi.sdk.core.model.personalization.updown

data class Presets(
	val default: Default? = null,
	val down: Down? = null,
	val up: Up? = null
)
