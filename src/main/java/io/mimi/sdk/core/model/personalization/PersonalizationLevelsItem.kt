/*
 * Holds the non-personalized, personalized and optimal float levels for one item.
 */
package io.mimi.sdk.core.model.personalization

data class PersonalizationLevelsItem(
	val nonPersonalized: Float,
	val personalized: Float,
	val optimal: Float
)
