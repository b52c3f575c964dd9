package io.mimi.sdk.core.api.users

import io.mimi.sdk.core.model.MimiUser

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * Retrofit suspend endpoints. Each returns a Response, so non-2xx statuses arrive as values rather
 * than exceptions, and callers must check isSuccessful before reading the body.
 */
internal interface UsersApi {

    /**
     * Paths have no leading slash, so they resolve under the base URL's path rather than its host
     * root.
     */
    @POST("users")
    suspend fun createUser(@Body createUserRequestBody: CreateUserRequestBody): Response<MimiUser>

    @PATCH("users/me/update")
    suspend fun updateUser(@Body updateUserRequestBody: UpdateUserRequestBody): Response<MimiUser>

    @POST("users/me/merge")
    suspend fun mergeUser(@Body emailPasswordRequestBody: EmailPasswordRequestBody): Response<MimiUser>

    @POST("users/me/elevate")
    suspend fun elevateUser(@Body signUpRequestBody: SignUpRequestBody): Response<MimiUser>

    /**
     * The body type is Unit, so success is read from the status alone.
     */
    @DELETE("users/me/consents/hearing-assessment")
    suspend fun revokeHearingAssessmentConsent(): Response<Unit>

    @GET("users/me")
    suspend fun getUserProfile(): Response<MimiUser>
}
