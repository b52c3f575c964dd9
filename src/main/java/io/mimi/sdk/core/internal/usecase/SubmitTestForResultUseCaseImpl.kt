package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.mapper.response.TestResultMapper
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse
import io.mimi.sdk.core.util.TAG

internal class SubmitTestForResultUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    private val testResultMapper: TestResultMapper,
    private val latestTestResultsMapper: LatestTestResultsMapper
) : SubmitTestForResultUseCase {
    private val tag = TAG

    /*
        Submit test data for a user.
        ### Note:
        * This response also includes embedded test results. Configure the query parameters to control if the
          embedded test results are requested (requestEmbeddedTestResults) and how they should be adjusted for device
          calibration (calibrateTestResultsAccodingToDeviceCalibration). The calibrated results are useful to get an
          idea of device-adjusted results more directly and for supporting real-time feedback during testing.
     */
    override suspend fun invoke(test: HearingTest): MimiSubmitHearingTestResponse {
        // The first flag requests embedded results (SubmitTestUseCaseImpl names this same
        // parameter requestEmbeddedTestResults). Both flags are set because the checks below need
        // the embedded data.
        val submitTestDataResponseV2 = apiClient
            .submitTestData(
                test,
                true,
                true
            )
        // This runs only after the submit returns, and before the embedded data is checked, so the
        // cached latest results are refreshed even if this call then throws.
        testsRepository.latestTestResults.applyToAndIgnoreException {
            AsyncUpdate(
                { latestTestResultsMapper(apiClient.latestTestResults()) },
                replace(),
                tag = tag
            )
        }
        // A null embedded block, or a missing part of it, raises IllegalArgumentException.
        return MimiSubmitHearingTestResponse(
            testResultMapper(
                submitTestDataResponseV2.embedded?.resultsV2
                    ?: throw IllegalArgumentException("No embedded test results were found in response when requested")
            ),
            submitTestDataResponseV2.embedded?.visualizationLevels
                ?: throw IllegalArgumentException("No embedded personalization visualization levels were found in response when requested")
        )
    }
}
