package io.mimi.sdk.core.api.config

import retrofit2.Response
import retrofit2.http.GET
interface RemoteConfigApi {

    /**
     * Takes no parameters. Callers must check the Response status themselves.
     */
    @GET("remote-config")
    suspend fun fetchRemoteConfig(): Response<RemoteConfigurationDto>
}
