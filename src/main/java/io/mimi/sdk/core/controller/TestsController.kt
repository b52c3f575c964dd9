package io.mimi.sdk.core.controller

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.tests.HeadphoneApplicatorConfiguration
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.model.MimiPagedItems
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiSubmitAudiogramResponse
import io.mimi.sdk.core.model.tests.MimiTestAudiogram
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.model.tests.TestAudiogramMetadata
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse

/** Provides access to hearing tests and their results for the loaded user. */
public interface TestsController {
    /**
     * Loads the configuration of supported test types for the specified
     * [MimiHeadphoneIdentifier].
     *
     * @param identifier Optional MimiHeadphoneIdentifier to load supported types.
     * @param filter Filter to select test types by [MimiTestType].
     * @return [MimiTestTypeConfiguration] representing the supported test types, if any.
     */
    public suspend fun loadTestTypeConfiguration(
        identifier: MimiHeadphoneIdentifier?,
        filter: (MimiTestType) -> Boolean,
    ): MimiTestTypeConfiguration?

    /**
     * Submits a [HearingTest]. To receive a response to the test, use [submitTestForResult]
     * instead.
     *
     * @param test The hearing test to submit.
     */
    public suspend fun submitTest(test: HearingTest)

    /**
     * Submits a [HearingTest], returning the response.
     *
     * @param test The hearing test to submit.
     */
    public suspend fun submitTestForResult(test: HearingTest): MimiSubmitHearingTestResponse

    /**
     * Submits an audiogram together with the reference audiogram it is paired with and its
     * metadata. Unlike [submitTest], this always returns a response, here a
     * [MimiSubmitAudiogramResponse]. All three arguments are required and non-null.
     */
    public suspend fun submitAudiogram(
        audiogram: MimiTestAudiogram,
        referenceAudiogram: MimiTestAudiogram,
        metadata: TestAudiogramMetadata,
    ): MimiSubmitAudiogramResponse

    /**
     * Loads a paginated list of the test results for this user.
     *
     * @param paradigm The paradigm of tests you want to receive.
     * @param page The number of the result page you want to receive.
     * @param pageSize The maximum size of the pages.
     * @return A paged result, which contains the test results that match the requested
     * page and paradigm.
     */
    public suspend fun loadTestResults(
        paradigm: TestParadigm,
        page: Int,
        pageSize: Int,
    ): MimiPagedItems<MimiTestResult>

    /**
     * Loads the most recent test results.
     *
     * To receive all past [MimiTestResult]s, use [loadTestResults] instead.
     */
    public suspend fun loadLatestTestResults(): MimiTestResults?

    /**
     * An observable that will receive updated values for the most recent test result collection
     * for this user.
     */
    public val latestTestResults: MimiObservable<AsyncState<MimiTestResults?>>

    /**
     * Deletes the test result with the given [id].
     *
     * @param id Test id that corresponds to [MimiTestResult.id].
     */
    public suspend fun deleteTestResult(id: String)

    /**
     * Retrieves the headphones present on the device.
     *
     * @param type - Optional [Headphone.ConnectionType] to filter the results.
     * By default, it returns all types of headphones.
     *
     * @return List of [Headphone] objects.
     */
    public suspend fun loadHeadphones(
        type: Headphone.ConnectionType = Headphone.ConnectionType.ALL
    ): List<Headphone>

    /**
     * Reports that the Mimi headphone with [identifier] is connected. This is not a suspend
     * function, so it can be called from a connection callback outside a coroutine.
     * [configuration] defaults to null, so callers may pass the identifier alone.
     */
    public fun notifyMimiHeadphoneConnected(
        identifier: MimiHeadphoneIdentifier,
        configuration: HeadphoneApplicatorConfiguration? = null,
    )

    /**
     * Counterpart to [notifyMimiHeadphoneConnected]. It takes no identifier, so it does not say
     * which headphone went away. It is also callable outside a coroutine.
     */
    public fun notifyMimiHeadphoneDisconnected()

    /** Provider used to check which headphone is connected. */
    @Deprecated(
        message = "Deprecated to support a broader connected headphone mechanism",
        replaceWith = ReplaceWith("connectedMimiHeadphone"),
    )
    /**
     * The suggested replacement, [connectedMimiHeadphone], is a read-only val. Reads can be
     * migrated automatically, but code that assigns this var has no direct equivalent.
     */
    public var connectedHeadphoneProvider: MimiConnectedHeadphoneProvider?

    /** The currently connected Mimi headphone (see [MimiConnectedHeadphone]), or `null`. */
    public val connectedMimiHeadphone: MimiConnectedHeadphone?
}
