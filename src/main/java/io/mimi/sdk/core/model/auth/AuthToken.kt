/*
 * Holds an access token and an optional refresh token with their expiry Dates, plus scope, client
 * AuthData and UserPart; the refresh fields are null when absent.
 */
package io.mimi.sdk.core.model.auth

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
internal data class AuthToken(
  @Json(name="access_token") internal val accessToken: String,
  @Json(name="refresh_token") internal val refreshToken: String?,
  @Json(name="access_token_expires_at") internal val accessTokenExpiresAt: Date,
  @Json(name="refresh_token_expires_at") internal val refreshTokenExpiresAt: Date?,
  internal val scope: String,
  internal val client: AuthData,
  internal val user: UserPart,
)
