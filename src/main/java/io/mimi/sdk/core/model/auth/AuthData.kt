/*
 * Describes an auth client by its JSON field names; AuthToken embeds it as its client field.
 */
package io.mimi.sdk.core.model.auth

import com.squareup.moshi.Json

data class AuthData(
  @Json(name = "id") val id: String,
  @Json(name = "grants") val grants: List<String> = listOf(),
  @Json(name = "scopes") val scopes: List<AuthScope> = listOf(),
  @Json(name = "redirect_uris") internal val redirectUris: List<String> = listOf(),
)
