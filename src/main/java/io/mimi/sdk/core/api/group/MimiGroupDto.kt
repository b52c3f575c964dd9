/*
 * Holds a group's id and its members, which Moshi maps from the JSON fields "id" and "members".
 */
package io.mimi.sdk.core.api.group

import com.squareup.moshi.Json

internal data class MimiGroupDto(@Json(name = "id") val id: String, @Json(name = "members") val members: List<MimiGroupMemberDto>)
