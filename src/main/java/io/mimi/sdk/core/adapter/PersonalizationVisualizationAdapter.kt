/*
 * Converts PersonalizationVisualization to and from JSON through its DTO. Reading parses a
 * PersonalizationVisualizationDto and maps it to the model. Writing copies each level's three
 * values into DTOs and lets the delegate write them. The JSON shape is whatever the DTO adapter
 * defines.
 */
package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.mimi.sdk.core.api.personalization.PersonalizationLevelsItemDto
import io.mimi.sdk.core.api.personalization.PersonalizationVisualizationDto
import io.mimi.sdk.core.mapper.response.PersonalizationVisualizationMapper
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization

class PersonalizationVisualizationAdapter(
  private val delegate: JsonAdapter<PersonalizationVisualizationDto>,
) : JsonAdapter<PersonalizationVisualization>() {

  /**
   * If the delegate returns null, the mapper is skipped and null is returned.
   */
  override fun fromJson(reader: JsonReader): PersonalizationVisualization? =
    delegate.fromJson(reader)?.let { PersonalizationVisualizationMapper()(it) }

  override fun toJson(writer: JsonWriter, value: PersonalizationVisualization?) =
    delegate.toJson(writer, value?.toDto())

  private fun PersonalizationVisualization.toDto() =
    PersonalizationVisualizationDto(
      levels = levels.map {
        PersonalizationLevelsItemDto(
          nonPersonalized = it.nonPersonalized,
          personalized = it.personalized,
          optimal = it.optimal
        )
      }
    )
}
