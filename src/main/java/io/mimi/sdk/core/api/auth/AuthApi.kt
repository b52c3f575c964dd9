package io.mimi.sdk.core.api.auth

import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Suspend endpoints returning Response: HTTP error statuses come back as unsuccessful responses
 * rather than exceptions, so callers must check the status.
 */
internal interface AuthApi {

    /**
     * Each map entry is sent as a field in a form-encoded body, not in the URL.
     */
    @FormUrlEncoded
    @POST("auth/reset-password")
    suspend fun resetPassword(@FieldMap params: Map<String, String>): Response<Unit>

    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun token(@FieldMap params: Map<String, String>): Response<AuthToken>

    /**
     * Each map entry becomes a URL query parameter.
     */
    @GET("oauth2/device_authorization")
    suspend fun deviceAuthorization(@QueryMap params: Map<String, String>): Response<DeviceAuthorizationRequest>

    @GET("oauth2/device_approval")
    suspend fun deviceApproval(@QueryMap params: Map<String, String>): Response<Unit>
}
