/*
 * Request body for creating a user, serialized with Moshi; anonymous must be given, while email
 * and password default to null.
 */
package io.mimi.sdk.core.api.users

import com.squareup.moshi.Json

internal data class CreateUserRequestBody(
    @Json(name = "email") internal val email: String? = null,
    @Json(name = "password") internal val password: String? = null,
    @Json(name = "anonymous") internal val anonymous: Boolean,
)
