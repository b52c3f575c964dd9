/*
 * Turns Retrofit responses into body values or MimiCoreException subclasses. performApiRequest
 * returns the body on success, and turns failed responses into typed exceptions. Other errors are
 * wrapped as Generic, and a 410 also tells mimiEvents that the SDK needs an update.
 */
package io.mimi.sdk.core.api

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.internal.core.InternalMimiCoreInstance
import retrofit2.Response

internal const val OAUTH2_API_PATH_SEGMENT = "oauth2"

internal fun <T> createApiResponseErrorException(response: Response<T>): MimiCoreException =
  if (response.code() == 410) {
    val errorMsg = "Current SDK version is outdated. Please consider updating to the latest one."
    InternalMimiCoreInstance.mimiEvents?.mimiRequiresUpdate(errorMsg)
    MimiCoreException.MimiSDKExpiredException(errorMsg)
  } else {
    // For example, /v1/oauth2/token has the segment oauth2 and becomes OAuth2Response.
    if (response.raw().request.url.pathSegments.contains(OAUTH2_API_PATH_SEGMENT)) {
      MimiCoreException.OAuth2Response(response)
    } else {
      MimiCoreException.MimiErrorResponse(response)
    }
  }

internal fun <T> performApiRequest(requestBlock: () -> Response<T>): T {
  try {
    val response = requestBlock()

    if (!response.isSuccessful) {
      throw createApiResponseErrorException(response)
    }

    // A successful reply with a null body, such as a 204, becomes Generic.
    return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
  } catch (e: Exception) {
    throw if (e is MimiCoreException) {
      e
    } else {
      MimiCoreException.Generic("Error during network call: ${e.message}.", e)
    }
  }
}

/**
 * JvmName stops this extension from clashing on the JVM with the top-level function that has the
 * same name and parameter.
 */
@JvmName("createApiResponseErrorExceptionOf")
internal fun <T> Response<T>.createApiResponseErrorException(): MimiCoreException =
  createApiResponseErrorException(this)
