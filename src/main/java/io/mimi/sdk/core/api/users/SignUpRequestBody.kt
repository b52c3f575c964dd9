/*
 * Sign-up request body for Moshi: email and password are required, and the nickname and consent
 * flags default to null.
 */
package io.mimi.sdk.core.api.users

import com.squareup.moshi.Json

internal data class SignUpRequestBody(
    @Json(name = "nickname") internal val name: String? = null,
    @Json(name = "email") internal val email: String,
    @Json(name = "password") internal val password: String,
    @Json(name = "acceptedPrivacyPolicy") internal val acceptedPrivacyPolicy: Boolean? = null,
    @Json(name = "acceptedTermsOfService") internal val acceptedTOS: Boolean? = null,
    @Json(name = "acceptedContactUsage") internal val acceptedContactUsage: Boolean? = null,
)
