/*
 * Holds a group personalization preset as one payload string.
 */
package io.mimi.sdk.core.api.group

data class GroupPersonalizationPresetResponseDto(
    val payload: String
)
