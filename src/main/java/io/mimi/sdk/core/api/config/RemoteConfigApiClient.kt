package io.mimi.sdk.core.api.config

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException

/**
 * Internal module-scoped client to interact with the MIMI SDK config APIs.
 */
internal class RemoteConfigApiClient(
    private val remoteConfigApi: RemoteConfigApi
) {
    /**
     * Get the current remote configuration.
     *
     * @return [RemoteConfigurationDto] object as defined by the API Response.
     * @throws MimiCoreException in case an unexpected issue occurs.
     */
    suspend fun fetchRemoteConfig(): RemoteConfigurationDto {
        return try {
            val response = remoteConfigApi.fetchRemoteConfig()
            if (response.isSuccessful) {
                // A successful response with no body still fails instead of returning null.
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            // Exceptions already thrown as MimiCoreException inside the try pass through
            // unchanged, so API error details are not rewrapped as Generic.
            if (e is MimiCoreException) {
                throw e
            } else {
                throw MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }
}
