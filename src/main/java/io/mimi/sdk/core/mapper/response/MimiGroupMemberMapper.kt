/*
 * Maps a group member DTO to MimiGroupMember, copying name and year of birth and converting the
 * type through the type mapper.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.MimiGroupMemberDto
import io.mimi.sdk.core.model.group.MimiGroupMember

internal class MimiGroupMemberMapper(
    private val mimiGroupMemberTypeMapper: MimiGroupMemberTypeMapper
) {
    operator fun invoke(mimiGroupMemberDto: MimiGroupMemberDto): MimiGroupMember = MimiGroupMember(
        anonymousId = mimiGroupMemberDto.id,
        name = mimiGroupMemberDto.name,
        yearOfBirth = mimiGroupMemberDto.yearOfBirth,
        type = mimiGroupMemberTypeMapper.invoke(mimiGroupMemberDto.type)
    )
}
