/*
 * Groups an ordered list of level items into one visualization value.
 */
package io.mimi.sdk.core.model.personalization

data class PersonalizationVisualization(
	val levels: List<PersonalizationLevelsItem>
)
