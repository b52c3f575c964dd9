package io.mimi.sdk.core.api.tests

import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.response.PagedMimiTestResultResponses

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suspend endpoints returning Response, so failed statuses must be checked by callers.
 */
interface TestsApi {

    /**
     * A null headphoneModel leaves that parameter out. hostType and hostModel are always sent.
     */
    @GET("test-type-configuration")
    suspend fun testTypeConfiguration(@Query("headphoneModel") headphoneModel: String?, @Query("hostType") hostType: String, @Query("hostModel") hostModel: String): Response<TestTypeConfigurationDto>

    @GET("headphones")
    suspend fun headphones(@Query("connectionType") connectionType: String, @Query("device") device: String, @Query("os") phoneOperatingSystem: String, @Query("version") sdkVersion: String): Response<List<Headphone>>

    @GET("tests/results/latest/v2")
    suspend fun latestTestResults(): Response<MimiLatestTestResultsResponse>

    @GET("tests/{id}")
    suspend fun load(@Path("id") hearingTestId: String): Response<HearingTest>

    /**
     * page and limit are primitives, so they are always sent, including zero.
     */
    @GET("tests/results/v2")
    suspend fun testResults(@Query("testType") testType: String, @Query("page") page: Int, @Query("limit") limit: Int): Response<PagedMimiTestResultResponses>

    @DELETE("tests/{id}")
    suspend fun delete(@Path("id") hearingTestId: String): Response<Unit>

    /**
     * A null embedded omits the embed parameter. The test is sent as the JSON body.
     */
    @POST("tests")
    suspend fun submit(@Query("embed") embedded: String?, @Body hearingTest: HearingTest): Response<HearingTest>

    @POST("audiograms")
    suspend fun submitAudiogram(@Body audiogramRequestBody: TestAudiogramRequestBody): Response<TestAudiogramResponseDto>
}
