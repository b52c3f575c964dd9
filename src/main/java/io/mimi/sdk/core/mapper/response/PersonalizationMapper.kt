/*
 * Wraps the DTO's preset payload unchanged into the model, and the preset conversion can also be
 * called on its own within the module.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.personalization.PersonalizationDto
import io.mimi.sdk.core.model.personalization.Personalization

internal fun PersonalizationDto.toPersonalization() = Personalization(
    preset = preset.toPersonalizationPreset(),
)

internal fun PersonalizationDto.PersonalizationPresetDto.toPersonalizationPreset() =
    Personalization.PersonalizationPreset(
        payload = payload,
    )
