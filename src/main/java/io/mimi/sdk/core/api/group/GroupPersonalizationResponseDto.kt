/*
 * Wraps the one group personalization preset that an API response returns.
 */
package io.mimi.sdk.core.api.group

internal data class GroupPersonalizationResponseDto(val preset: GroupPersonalizationPresetResponseDto)
