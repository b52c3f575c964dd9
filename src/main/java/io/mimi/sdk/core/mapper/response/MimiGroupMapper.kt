/*
 * Maps a group DTO to a MimiGroup, keeping its id and mapping each member in order through the
 * member mapper.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.MimiGroupDto
import io.mimi.sdk.core.model.group.MimiGroup

internal class MimiGroupMapper(private val mimiGroupMemberMapper: MimiGroupMemberMapper) {
    operator fun invoke(mimiGroupDto: MimiGroupDto): MimiGroup = MimiGroup(
        id = mimiGroupDto.id,
        members = mimiGroupDto.members.map(mimiGroupMemberMapper::invoke)
    )
}
