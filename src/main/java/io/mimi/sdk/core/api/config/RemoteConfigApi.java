package io.mimi.sdk.core.api.config;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;

public interface RemoteConfigApi {

    /**
     * Takes no parameters. Callers must check the Response status themselves.
     */
    @GET("remote-config")
    @Nullable
    Object fetchRemoteConfig(@NotNull Continuation<? super Response<RemoteConfigurationDto>> $completion);
}
