/*
 * Carries the list of groups that a groups response returns.
 */
package io.mimi.sdk.core.api.group

internal data class MimiGroupsResponseDto(val groups: List<MimiGroupDto>)
