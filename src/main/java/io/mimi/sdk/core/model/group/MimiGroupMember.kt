package io.mimi.sdk.core.model.group

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.anonymousIdToMimiUserId

/**
 * id is computed once from anonymousId at construction. It is not a constructor property, so it
 * stays out of equals, hashCode and copy.
 */
data class MimiGroupMember internal constructor(
    @Json(name = "id") internal val anonymousId: String,
    @Json(name = "type") internal val type: MimiGroupMemberType,
    @Json(name = "name") val name: String?,
    @Json(name = "yearOfBirth") val yearOfBirth: Int?
) {
    /**
     * The ID of the member, derived from the anonymous id.
     */
    val id: String = anonymousId.anonymousIdToMimiUserId()
}
