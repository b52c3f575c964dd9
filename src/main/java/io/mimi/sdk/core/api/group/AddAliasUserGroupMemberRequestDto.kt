package io.mimi.sdk.core.api.group

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.group.MimiGroupMemberType

/**
 * @property name The name of the alias user.
 * @property yearOfBirth The year of birth of the alias user.
 * @property type The type of the user. Must be [MimiGroupMemberType.ALIAS_USER] type.
 */
internal data class AddAliasUserGroupMemberRequestDto(
    @Json(name = "name")
    internal val name: String,
    @Json(name = "yearOfBirth")
    internal val yearOfBirth: Int,
    @Json(name = "type")
    private val type: MimiGroupMemberType = MimiGroupMemberType.ALIAS_USER
)
