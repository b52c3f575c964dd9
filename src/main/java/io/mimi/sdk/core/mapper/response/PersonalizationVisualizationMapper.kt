/*
 * Builds the visualization with one level item per DTO level, in the same order, copying the
 * non-personalized, personalized and optimal values unchanged, so empty levels give an empty
 * visualization.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.personalization.PersonalizationVisualizationDto
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization

class PersonalizationVisualizationMapper {

    operator fun invoke(
        input: PersonalizationVisualizationDto
    ): PersonalizationVisualization = PersonalizationVisualization(
        levels = input.levels.map {
            PersonalizationLevelsItem(
                nonPersonalized = it.nonPersonalized,
                personalized = it.personalized,
                optimal = it.optimal
            )
        }
    )
}
