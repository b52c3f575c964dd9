package io.mimi.sdk.core.api.tests;

import io.mimi.sdk.core.model.headphones.Headphone;
import io.mimi.sdk.core.model.tests.HearingTest;
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse;
import io.mimi.sdk.core.model.tests.response.PagedMimiTestResultResponses;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Suspend endpoints returning Response, so failed statuses must be checked by callers.
 */
public interface TestsApi {

    /**
     * A null headphoneModel leaves that parameter out. hostType and hostModel are always sent.
     */
    @GET("test-type-configuration")
    @Nullable
    Object testTypeConfiguration(@Query("headphoneModel") @Nullable String headphoneModel, @Query("hostType") @NotNull String hostType, @Query("hostModel") @NotNull String hostModel, @NotNull Continuation<? super Response<TestTypeConfigurationDto>> $completion);

    @GET("headphones")
    @Nullable
    Object headphones(@Query("connectionType") @NotNull String connectionType, @Query("device") @NotNull String device, @Query("os") @NotNull String phoneOperatingSystem, @Query("version") @NotNull String sdkVersion, @NotNull Continuation<? super Response<List<Headphone>>> $completion);

    @GET("tests/results/latest/v2")
    @Nullable
    Object latestTestResults(@NotNull Continuation<? super Response<MimiLatestTestResultsResponse>> $completion);

    @GET("tests/{id}")
    @Nullable
    Object load(@Path("id") @NotNull String hearingTestId, @NotNull Continuation<? super Response<HearingTest>> $completion);

    /**
     * page and limit are primitives, so they are always sent, including zero.
     */
    @GET("tests/results/v2")
    @Nullable
    Object testResults(@Query("testType") @NotNull String testType, @Query("page") int page, @Query("limit") int limit, @NotNull Continuation<? super Response<PagedMimiTestResultResponses>> $completion);

    @DELETE("tests/{id}")
    @Nullable
    Object delete(@Path("id") @NotNull String hearingTestId, @NotNull Continuation<? super Response<Unit>> $completion);

    /**
     * A null embedded omits the embed parameter. The test is sent as the JSON body.
     */
    @POST("tests")
    @Nullable
    Object submit(@Query("embed") @Nullable String embedded, @Body @NotNull HearingTest hearingTest, @NotNull Continuation<? super Response<HearingTest>> $completion);

    @POST("audiograms")
    @Nullable
    Object submitAudiogram(@Body @NotNull TestAudiogramRequestBody audiogramRequestBody, @NotNull Continuation<? super Response<TestAudiogramResponseDto>> $completion);
}
