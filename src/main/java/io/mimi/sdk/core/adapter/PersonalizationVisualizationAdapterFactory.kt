/*
 * Supplies PersonalizationVisualizationAdapter only when the requested type equals the
 * PersonalizationVisualization class. That adapter is built on the same Moshi's adapter for the
 * DTO. Every other type returns null, so Moshi tries the next factory.
 */
package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.mimi.sdk.core.api.personalization.PersonalizationVisualizationDto
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import java.lang.reflect.Type

class PersonalizationVisualizationAdapterFactory: JsonAdapter.Factory {
  override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
    return when(type) {
      PersonalizationVisualization::class.java -> {
        val delegate = moshi.adapter(PersonalizationVisualizationDto::class.java)
        PersonalizationVisualizationAdapter(delegate)
      }
      else -> null
    }
  }
}
