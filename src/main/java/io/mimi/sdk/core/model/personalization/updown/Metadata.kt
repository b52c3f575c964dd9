/*
 * Holds a name plus integer tech level and version for an UpDownPreset.
 */
package io.mimi.sdk.core.model.personalization.updown

data class Metadata(
	val name: String,
	val techLevel: Int,
	val version: Int
)
