package io.mimi.sdk.core.api.users;

import io.mimi.sdk.core.model.MimiUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

/**
 * Retrofit suspend endpoints. Each returns a Response, so non-2xx statuses arrive as values rather
 * than exceptions, and callers must check isSuccessful before reading the body.
 */
public interface UsersApi {
    /**
     * Paths have no leading slash, so they resolve under the base URL's path rather than its host
     * root.
     */
    @POST("users")
    @Nullable
    Object createUser(@Body @NotNull CreateUserRequestBody createUserRequestBody, @NotNull Continuation<? super Response<MimiUser>> completionHandler);

    @PATCH("users/me/update")
    @Nullable
    Object updateUser(@Body @NotNull UpdateUserRequestBody updateUserRequestBody, @NotNull Continuation<? super Response<MimiUser>> completionHandler);

    @POST("users/me/merge")
    @Nullable
    Object mergeUser(@Body @NotNull EmailPasswordRequestBody emailPasswordRequestBody, @NotNull Continuation<? super Response<MimiUser>> completionHandler);

    @POST("users/me/elevate")
    @Nullable
    Object elevateUser(@Body @NotNull SignUpRequestBody signUpRequestBody, @NotNull Continuation<? super Response<MimiUser>> completionHandler);

    /**
     * The body type is Unit, so success is read from the status alone.
     */
    @DELETE("users/me/consents/hearing-assessment")
    @Nullable
    Object revokeHearingAssessmentConsent(@NotNull Continuation<? super Response<Unit>> completionHandler);

    @GET("users/me")
    @Nullable
    Object getUserProfile(@NotNull Continuation<? super Response<MimiUser>> completionHandler);
}
