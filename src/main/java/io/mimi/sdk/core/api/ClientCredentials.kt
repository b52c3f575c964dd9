/*
 * Holds the client id and secret that AuthInterceptor posts to the token endpoint.
 */
package io.mimi.sdk.core.api

internal data class ClientCredentials(
  val id: String,
  val secret: String,
)
