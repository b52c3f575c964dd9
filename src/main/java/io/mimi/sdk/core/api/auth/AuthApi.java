package io.mimi.sdk.core.api.auth;

import io.mimi.sdk.core.model.auth.AuthToken;
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Suspend endpoints returning Response: HTTP error statuses come back as unsuccessful responses
 * rather than exceptions, so callers must check the status.
 */
public interface AuthApi {

    /**
     * Each map entry is sent as a field in a form-encoded body, not in the URL.
     */
    @FormUrlEncoded
    @POST("auth/reset-password")
    @Nullable
    Object resetPassword(@FieldMap @NotNull Map<String, String> params, @NotNull Continuation<? super Response<Unit>> $completion);

    @FormUrlEncoded
    @POST("oauth2/token")
    @Nullable
    Object token(@FieldMap @NotNull Map<String, String> params, @NotNull Continuation<? super Response<AuthToken>> $completion);

    /**
     * Each map entry becomes a URL query parameter.
     */
    @GET("oauth2/device_authorization")
    @Nullable
    Object deviceAuthorization(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super Response<DeviceAuthorizationRequest>> $completion);

    @GET("oauth2/device_approval")
    @Nullable
    Object deviceApproval(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super Response<Unit>> $completion);
}
