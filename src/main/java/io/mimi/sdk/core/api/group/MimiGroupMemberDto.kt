/*
 * Describes one group member, whose name and year of birth may be absent.
 */
package io.mimi.sdk.core.api.group

internal data class MimiGroupMemberDto(val id: String, internal val type: MimiGroupMemberTypeDto, val name: String?, val yearOfBirth: Int?)
