/*
 * Device authorization response carrying the device and user codes, verification URI and
 * expires_in lifetime; the complete URI and interval are nullable.
 */
package io.mimi.sdk.core.model.auth

import com.squareup.moshi.Json

data class DeviceAuthorizationRequest(
  @Json(name = "device_code") val deviceCode: String,
  @Json(name = "user_code") val userCode: String,
  @Json(name = "verification_uri") val verificationUri: String,
  @Json(name = "verification_uri_complete") val verificationUriComplete: String?,
  @Json(name = "expires_in") val expiresIn: Int,
  val interval: Int?,
)
