package io.mimi.sdk.core.api.personalization

import io.mimi.sdk.core.api.personalization.updownpreset.UpDownPresetDto

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Suspend endpoints whose Response must be checked for success by the caller.
 */
interface PersonalizationApi {

    /**
     * Every params entry becomes a query parameter. An empty map requests the bare path.
     */
    @GET("personalization")
    suspend fun load(@QueryMap params: Map<String, String>): Response<PersonalizationDto>

    @GET("personalization/bundles/updown")
    suspend fun loadUpDownPreset(@QueryMap params: Map<String, String>): Response<UpDownPresetDto>

    @GET("personalization/visualization")
    suspend fun visualization(): Response<PersonalizationVisualizationDto>
}
