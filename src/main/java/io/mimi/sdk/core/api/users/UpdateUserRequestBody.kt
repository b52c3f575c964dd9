/*
 * Public update body whose three fields all default to null and have no @Json name annotations.
 */
package io.mimi.sdk.core.api.users

data class UpdateUserRequestBody(
    val sex: String? = null,
    val yearOfBirth: Int? = null,
    val nickname: String? = null,
)
