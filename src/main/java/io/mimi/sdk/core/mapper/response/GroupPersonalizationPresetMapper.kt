/*
 * Turns a group preset response into a PersonalizationPreset by copying its payload unchanged,
 * with no validation or conversion.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.GroupPersonalizationPresetResponseDto
import io.mimi.sdk.core.model.personalization.Personalization

class GroupPersonalizationPresetMapper {
    operator fun invoke(
        input: GroupPersonalizationPresetResponseDto
    ) = Personalization.PersonalizationPreset(
        input.payload
    )
}
