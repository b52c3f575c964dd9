/*
 * Wraps a group personalization response into a Personalization by passing only its preset through
 * the preset mapper, which is the one field read here.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.GroupPersonalizationResponseDto
import io.mimi.sdk.core.model.personalization.Personalization

internal class GroupPersonalizationMapper(
    private val groupPersonalizationPresetMapper: GroupPersonalizationPresetMapper
) {
    operator fun invoke(input: GroupPersonalizationResponseDto): Personalization = Personalization(
        groupPersonalizationPresetMapper.invoke(input.preset)
    )
}
