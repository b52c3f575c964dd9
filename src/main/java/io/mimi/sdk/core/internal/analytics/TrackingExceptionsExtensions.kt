/*
 * Turns an exception into error properties for analytics events and merges them into an existing
 * property map. The code, raw error and message are chosen per exception type, with fixed fallback
 * error objects when no details were received. Email addresses in the message are masked.
 */
package io.mimi.sdk.core.internal.analytics

import androidx.annotation.VisibleForTesting
import androidx.core.util.PatternsCompat
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.OAuth2Error
import io.mimi.sdk.core.ServerError
import io.mimi.sdk.core.internal.MsdkInternalApi

const val ERROR_PROPERTY = "error"
const val ERROR_CODE_PROPERTY = "error_code"
const val ERROR_MESSAGE_PROPERTY = "error_message"

@VisibleForTesting
val OAUTH2ERROR_IS_NULL = OAuth2Error(
    error = "OAuth2Error",
    error_description = "OAuth2Error is null"
)

@VisibleForTesting
fun prepareServerErrorWhenNull(status: Int) = ServerError(
    statusCode = status,
    error = "ServerError",
    message = "ServerError is null"
)

@MsdkInternalApi
fun Map<String, Any>?.withErrorProperties(exception: Exception): Map<String, Any> {
    val eventProperties = this
    val properties = mutableMapOf<String, Any>()

    var errorCode: Int?
    var errorMessage: String?
    var errorRaw: String? = null

    when (exception) {
        is MimiCoreException.OAuth2Response -> {
            // Without error details, the raw error and message come from OAUTH2ERROR_IS_NULL,
            // while the code is still the exception's status.
            val oauth2Error = exception.errorDetails ?: OAUTH2ERROR_IS_NULL
            errorRaw = oauth2Error.error
            errorCode = exception.status
            errorMessage = oauth2Error.error_description
        }

        is MimiCoreException.MimiErrorResponse -> {
            // Here the code comes from the server error, which in the fallback case equals
            // exception.status.
            val serverError = exception.errorDetails ?: prepareServerErrorWhenNull(exception.status)
            errorRaw = serverError.error
            errorCode = serverError.statusCode
            errorMessage = serverError.message
        }

        is MimiCoreException.ServerResponse -> {
            errorCode = exception.status
            errorMessage = exception.message
        }

        else -> {
            // Other exceptions yield no error_code and no error key, only a message if the
            // exception has one.
            errorCode = null
            errorMessage = exception.message
        }
    }

    errorCode?.let { properties[ERROR_CODE_PROPERTY] = it }
    errorRaw?.let { properties[ERROR_PROPERTY] = it }
    errorMessage?.let {
        // Every substring matching the Android email pattern is replaced by the marker text, so
        // addresses do not reach the event properties.
        val regexp = PatternsCompat.EMAIL_ADDRESS
        properties[ERROR_MESSAGE_PROPERTY] = regexp.toRegex().replace(errorMessage,
            "{OBFUSCATED}")
    }

    // A null receiver returns just the error properties. Otherwise a copy is made, the receiver is
    // left unchanged, and error keys override same-named keys.
    return eventProperties?.let {
        val modifiedEventProperties = it.toMutableMap()
        modifiedEventProperties.putAll(properties)
        modifiedEventProperties
    } ?: properties
}
