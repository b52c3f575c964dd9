/*
 * Login-style request body holding a non-null email and password under their Moshi JSON keys.
 */
package io.mimi.sdk.core.api.users

import com.squareup.moshi.Json

internal data class EmailPasswordRequestBody(
    @Json(name = "email") internal val email: String,
    @Json(name = "password") internal val password: String,
)
