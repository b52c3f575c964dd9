/*
 * Holds an OAuth2 error body, which MimiCoreException.OAuth2Response parses from its message.
 */
package io.mimi.sdk.core

import androidx.annotation.Keep

@Keep
data class OAuth2Error(
    val error: String,
    val error_description: String,
)
