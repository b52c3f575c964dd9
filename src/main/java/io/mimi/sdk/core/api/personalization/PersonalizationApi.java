package io.mimi.sdk.core.api.personalization;

import io.mimi.sdk.core.api.personalization.updownpreset.UpDownPresetDto;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Suspend endpoints whose Response must be checked for success by the caller.
 */
public interface PersonalizationApi {

    /**
     * Every params entry becomes a query parameter. An empty map requests the bare path.
     */
    @GET("personalization")
    @Nullable
    Object load(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super Response<PersonalizationDto>> $completion);

    @GET("personalization/bundles/updown")
    @Nullable
    Object loadUpDownPreset(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super Response<UpDownPresetDto>> $completion);

    @GET("personalization/visualization")
    @Nullable
    Object visualization(@NotNull Continuation<? super Response<PersonalizationVisualizationDto>> $completion);
}
