/*
 * Fetches personalization data from a remote API and turns every failure into a MimiCoreException.
 * Each suspend call builds its query parameters, sends the request and returns the body on
 * success. On an HTTP error it throws the exception built by createApiResponseErrorException, and
 * a missing body also throws. load maps its body with toPersonalization, loadUpDownPreset uses the
 * mapper held in dtoMappers, and visualization returns the DTO unchanged.
 */
package io.mimi.sdk.core.api.personalization

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.mapper.response.DtoMappers
import io.mimi.sdk.core.mapper.response.toPersonalization
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

@Suppress("BlockingMethodInNonBlockingContext")
internal class PersonalizationApiClient(
    private val personalizationApi: PersonalizationApi,
    private val dtoMappers: DtoMappers
) {

    suspend fun load(
        mode: Personalization.Mode,
        fitting: Fitting,
        sex: String? = null,
        age: Int? = null
    ): Personalization {
        val body = try {
            // Null values such as an absent sex or age are filtered out, so those keys are left
            // out of the request rather than sent empty. For example, sex=null and age=30 gives
            // personalizationMode, techLevel, info and age. The !! cannot fail after the filter
            // and only narrows the type to String.
            val queryMap = mapOf(
                "personalizationMode" to mode.name.lowercase(),
                "techLevel" to fitting.techLevel.toString(),
                "info" to fitting.info,
                "sex" to sex,
                "age" to age?.toString()
            ).filterValues { it != null }.mapValues { it.value!! }
            val response = personalizationApi.load(queryMap)

            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw createApiResponseErrorException(response)
            }
        } catch (generalException: Exception) {
            // MimiCoreExceptions, including the empty-body and HTTP-error ones thrown inside the
            // try, pass through unchanged. Only other exceptions are wrapped as Generic, with the
            // original kept as the cause.
            throw if (generalException is MimiCoreException) {
                generalException

            } else {
                MimiCoreException.Generic("Error during network call: ${generalException.message}.", generalException)
            }
        }
        // Mapping runs outside the try, so a mapping failure propagates as is instead of being
        // reported as a network error.
        return body.toPersonalization()
    }

    suspend fun loadUpDownPreset(fitting: Fitting): UpDownPreset {
        val mapper = dtoMappers.upDownPresetMapper
        val body = try {
            val queryMap = mapOf(
                "techLevel" to fitting.techLevel.toString()
            )
            val response = personalizationApi.loadUpDownPreset(queryMap)

            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw createApiResponseErrorException(response)
            }
        } catch (generalException: Exception) {
            throw if (generalException is MimiCoreException) {
                generalException

            } else {
                MimiCoreException.Generic("Error during network call: ${generalException.message}.", generalException)
            }
        }
        // As in load, a mapper failure here is not wrapped.
        return mapper(body)
    }

    suspend fun visualization(): PersonalizationVisualizationDto {
        return try {
            val response = personalizationApi.visualization()
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw createApiResponseErrorException(response)
            }
        } catch (generalException: Exception) {
            throw if (generalException is MimiCoreException) {
                generalException

            } else {
                MimiCoreException.Generic(
                    "Error during network call: ${generalException.message}.",
                    generalException
                )
            }
        }
    }
}
