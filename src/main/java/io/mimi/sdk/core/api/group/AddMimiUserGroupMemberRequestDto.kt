package io.mimi.sdk.core.api.group

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.group.MimiGroupMemberType

/**
 * @property id The ID of the MIMI user.
 * @property type The type of the user. Must be [MimiGroupMemberType.MIMI_USER] type.
 */
internal data class AddMimiUserGroupMemberRequestDto(
    @Json(name = "id")
    internal val id: String,
    @Json(name = "type")
    private val type: MimiGroupMemberType = MimiGroupMemberType.MIMI_USER
)
