/*
 * Wraps each TestsApi call in the same pattern: send the request, turn a non-successful response
 * into the exception from createApiResponseErrorException, and turn a missing body into
 * MimiCoreException.Generic. Every catch block rethrows a MimiCoreException unchanged and wraps
 * any other Exception in a Generic one that keeps the original as its cause. Two methods map the
 * body through mapper extensions before returning it, and submitTestData first builds an optional
 * embed string. The class holds no state beyond the injected TestsApi, so calls need no particular
 * order.
 */
package io.mimi.sdk.core.api.tests

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.mapper.request.toDto
import io.mimi.sdk.core.mapper.response.toMimiSubmitAudiogramResponse
import io.mimi.sdk.core.mapper.response.toMimiTestTypeConfiguration
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiSubmitAudiogramResponse
import io.mimi.sdk.core.model.tests.MimiTestAudiogram
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.model.tests.TestAudiogramMetadata
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.response.PagedMimiTestResultResponses

internal class TestsApiClient(
  private val testsApi: TestsApi,
) {

  /**
   * The given id is sent as hearingTestId. Nothing is returned, so only the success status is
   * checked and no body is read.
   */
  suspend fun delete(userUuid: String) {
    try {
      val response = testsApi.delete(hearingTestId = userUuid)
      if (!response.isSuccessful) {
        // This throw lands in the catch below. If the built exception is a MimiCoreException it
        // passes through unchanged; otherwise it gets wrapped.
        throw response.createApiResponseErrorException()
      }
    } catch (throwable: Exception) {
      // The safe cast keeps the SDK's own exceptions intact. For anything else, such as an I/O
      // failure, the message is embedded in the text, e.g. "Error during network call: timeout.",
      // and the original is kept as cause.
      val exception = throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
      throw exception
    }
  }

  @Suppress("SwallowedException")
  suspend fun latestTestResults(): MimiLatestTestResultsResponse {
    try {
      val response = testsApi.latestTestResults()
      if (!response.isSuccessful) {
        throw response.createApiResponseErrorException()
      }
      // A successful response whose body is null raises Generic "Empty response body.". Being a
      // MimiCoreException, it leaves the catch below unwrapped.
      return response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
    } catch (throwable: Exception) {
      throw throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
    }
  }

  @Suppress("SwallowedException")
  suspend fun load(testUuid: String): HearingTest {
    try {
      val response = testsApi.load(hearingTestId = testUuid)
      if (!response.isSuccessful) {
        throw response.createApiResponseErrorException()
      }
      return response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
    } catch (throwable: Exception) {
      throw throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
    }
  }

  @Suppress("SwallowedException")
  suspend fun loadHeadphones(
    connectionType: String,
    device: String,
    phoneOperatingSystem: String,
    sdkVersion: String,
  ): List<Headphone> {
    try {
      // The four strings are forwarded as given, with no validation here.
      val response = testsApi.headphones(
        connectionType = connectionType,
        device = device,
        phoneOperatingSystem = phoneOperatingSystem,
        sdkVersion = sdkVersion,
      )
      if (!response.isSuccessful) {
        throw response.createApiResponseErrorException()
      }
      return response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
    } catch (throwable: Exception) {
      throw throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
    }
  }

  @Suppress("SwallowedException")
  suspend fun loadTestResults(testType: String, page: Int, limit: Int): PagedMimiTestResultResponses {
    try {
      // page and limit are passed on unchecked. The paged result is returned exactly as
      // deserialized, with no mapping.
      val response = testsApi.testResults(
        testType = testType,
        page = page,
        limit = limit,
      )
      if (!response.isSuccessful) {
        throw response.createApiResponseErrorException()
      }
      return response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
    } catch (throwable: Exception) {
      throw throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
    }
  }

  @Suppress("SwallowedException")
  suspend fun submitAudiogram(
    left: MimiTestAudiogram,
    right: MimiTestAudiogram,
    metadata: TestAudiogramMetadata,
  ): MimiSubmitAudiogramResponse {
    try {
      // The runs list always holds two entries, left first and then right, each tagged with its
      // ear type. Metadata is converted through toDto.
      val body = TestAudiogramRequestBody(
        metadata = metadata.toDto(),
        runs = listOf(
          left.toDto(ear = MimiTestResults.EarType.LEFT),
          right.toDto(ear = MimiTestResults.EarType.RIGHT),
        ),
      )
      // Any exception from the toDto conversions above is also inside the try, so it gets wrapped
      // like a network error.
      val response = testsApi.submitAudiogram(audiogramRequestBody = body)
      if (!response.isSuccessful) {
        throw response.createApiResponseErrorException()
      }
      // The mapping runs only on a non-null body. A null body falls through to the empty-body
      // error.
      return response.body()
        ?.toMimiSubmitAudiogramResponse() ?: throw MimiCoreException.Generic(message = "Empty response body.")
    } catch (throwable: Exception) {
      throw throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
    }
  }

  @Suppress("SwallowedException")
  suspend fun submitTestData(
    test: HearingTest,
    shouldRequestResultsV2: Boolean = false,
    shouldRequestVisualizationLevels: Boolean = false,
  ): HearingTest {
    try {
      // This yields null when both flags are false, so no embed value is built for the default
      // call.
      val responseEmbeddedQueries = embeddedSubmitQueriesOf(shouldRequestResultsV2, shouldRequestVisualizationLevels)
      val response = testsApi.submit(
        embedded = responseEmbeddedQueries,
        hearingTest = test,
      )
      if (!response.isSuccessful) {
        throw response.createApiResponseErrorException()
      }
      return response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
    } catch (throwable: Exception) {
      throw throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
    }
  }

  @Suppress("SwallowedException")
  suspend fun testTypeConfiguration(
    userHeadphone: String?,
    operatingSystem: String,
    operatingSystemVersion: String,
    testTypeFilter: (MimiTestType) -> Boolean,
  ): MimiTestTypeConfiguration {
    try {
      val response = testsApi.testTypeConfiguration(
        headphoneModel = userHeadphone,
        hostType = operatingSystem,
        hostModel = operatingSystemVersion,
      )
      if (!response.isSuccessful) {
        throw response.createApiResponseErrorException()
      }
      // The caller's filter goes into the mapper, which decides which test types the returned
      // configuration allows.
      return response.body()
        ?.toMimiTestTypeConfiguration(allowedTestTypeFilter = testTypeFilter)
        ?: throw MimiCoreException.Generic(message = "Empty response body.")
    } catch (throwable: Exception) {
      throw throwable as? MimiCoreException
        ?: MimiCoreException.Generic(message = "Error during network call: ${throwable.message}.", cause = throwable)
    }
  }

  /**
   * Both flags true gives "resultsV2,visualizationLevels", and only the second gives
   * "visualizationLevels". Neither flag gives null rather than an empty string, because the empty
   * list is dropped by takeIf before joining.
   */
  private fun embeddedSubmitQueriesOf(shouldRequestResultsV2: Boolean, shouldRequestVisualizationLevels: Boolean): String? =
    listOf(
      "resultsV2".takeIf { shouldRequestResultsV2 },
      "visualizationLevels".takeIf { shouldRequestVisualizationLevels },
    )
      .filterNotNull()
      .takeIf { it.isNotEmpty() }
      ?.joinToString(",")
}
