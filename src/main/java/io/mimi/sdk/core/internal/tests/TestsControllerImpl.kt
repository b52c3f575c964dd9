/*
 * Implements TestsController by forwarding every call to one injected use case object and
 * returning its result unchanged, with no catching or extra logic here. The secondary constructor
 * builds all use cases from one TestsApiClient and one TestsRepository, so every repository-backed
 * use case is handed that same instance. Results, headphone lists and configurations come from the
 * use cases built with the API client. The connected-headphone state is written through
 * notifyMimiHeadphoneConnected and notifyMimiHeadphoneDisconnected and read back on every access
 * of connectedMimiHeadphone. latestTestResults is fetched once at construction and stays the same
 * observable for the controller's lifetime.
 */
package io.mimi.sdk.core.internal.tests

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.tests.HeadphoneApplicator
import io.mimi.sdk.core.controller.tests.HeadphoneApplicatorConfiguration
import io.mimi.sdk.core.controller.tests.HeadphoneNotificationReceiver
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.internal.usecase.DeleteTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.DeleteTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.GetLatestTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetMimiConnectedHeadphoneProviderUseCase
import io.mimi.sdk.core.internal.usecase.GetMimiConnectedHeadphoneProviderUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetMimiConnectedHeadphoneUseCase
import io.mimi.sdk.core.internal.usecase.GetMimiConnectedHeadphoneUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadHeadphonesUseCase
import io.mimi.sdk.core.internal.usecase.LoadHeadphonesUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.LoadMimiTestConfigurationsUseCase
import io.mimi.sdk.core.internal.usecase.LoadMimiTestConfigurationsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.LoadTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SetMimiConnectedHeadphoneProviderUseCase
import io.mimi.sdk.core.internal.usecase.SetMimiConnectedHeadphoneProviderUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SetMimiConnectedHeadphoneUseCase
import io.mimi.sdk.core.internal.usecase.SetMimiConnectedHeadphoneUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitTestAudiogramUseCase
import io.mimi.sdk.core.internal.usecase.SubmitTestAudiogramUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitTestForResultUseCase
import io.mimi.sdk.core.internal.usecase.SubmitTestForResultUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitTestUseCase
import io.mimi.sdk.core.internal.usecase.SubmitTestUseCaseImpl
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.mapper.response.PagedMimiTestResultsMapper
import io.mimi.sdk.core.mapper.response.TestResultMapper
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
import io.mimi.sdk.core.util.BuildInfoProvider
import io.mimi.sdk.core.util.BuildInfoProviderImpl

/**
 * The primary constructor takes every use case ready-made, so each one can be replaced on its own,
 * for example by a test double.
 */
internal class TestsControllerImpl(
    private val getLatestTestResultsUseCase: GetLatestTestResultsUseCase,
    private val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
    private val submitTestForResultUseCase: SubmitTestForResultUseCase,
    private val submitTestUseCase: SubmitTestUseCase,
    private val deleteTestResultsUseCase: DeleteTestResultsUseCase,
    private val loadTestResultsUseCase: LoadTestResultsUseCase,
    private val loadHeadphonesUseCase: LoadHeadphonesUseCase,
    private val getMimiConnectedHeadphoneProviderUseCase: GetMimiConnectedHeadphoneProviderUseCase,
    private val getMimiConnectedHeadphoneUseCase: GetMimiConnectedHeadphoneUseCase,
    private val setMimiConnectedHeadphoneProviderUseCase: SetMimiConnectedHeadphoneProviderUseCase,
    private val setMimiConnectedHeadphoneUseCase: SetMimiConnectedHeadphoneUseCase,
    private val loadMimiTestConfigurationsUseCase: LoadMimiTestConfigurationsUseCase,
    private val submitTestAudiogramUseCase: SubmitTestAudiogramUseCase,
) : TestsController {

    /**
     * Every mapper here is a new instance, and each use case that needs a LatestTestResultsMapper
     * gets its own. Only loadLatestTestResultsUseCase comes from the caller. buildInfoProvider
     * defaults to BuildInfoProviderImpl and is passed only to the headphone-loading use case.
     */
    constructor(
        testsApiClient: TestsApiClient,
        testsRepository: TestsRepository,
        loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
        buildInfoProvider: BuildInfoProvider = BuildInfoProviderImpl(),
    ) : this(
        GetLatestTestResultsUseCaseImpl(testsRepository),
        loadLatestTestResultsUseCase,
        SubmitTestForResultUseCaseImpl(
            testsApiClient,
            testsRepository,
            TestResultMapper(),
            LatestTestResultsMapper(TestResultMapper())
        ),
        SubmitTestUseCaseImpl(
            testsApiClient,
            testsRepository,
            LatestTestResultsMapper(TestResultMapper())
        ),
        DeleteTestResultsUseCaseImpl(
            testsApiClient,
            testsRepository,
            LatestTestResultsMapper(TestResultMapper())
        ),
        LoadTestResultsUseCaseImpl(
            testsApiClient,
            PagedMimiTestResultsMapper(TestResultMapper())
        ),
        LoadHeadphonesUseCaseImpl(testsApiClient, buildInfoProvider),
        GetMimiConnectedHeadphoneProviderUseCaseImpl(testsRepository),
        GetMimiConnectedHeadphoneUseCaseImpl(testsRepository),
        SetMimiConnectedHeadphoneProviderUseCaseImpl(testsRepository),
        SetMimiConnectedHeadphoneUseCaseImpl(testsRepository),
        LoadMimiTestConfigurationsUseCaseImpl(testsApiClient),
        SubmitTestAudiogramUseCaseImpl(
            testsApiClient,
            testsRepository,
            LatestTestResultsMapper(TestResultMapper())
        ),
    )

    /**
     * Evaluated once when the controller is built. Every read returns the same observable rather
     * than calling the use case again, unlike the headphone getters below.
     */
    override val latestTestResults: MimiObservable<AsyncState<MimiTestResults?>> =
        getLatestTestResultsUseCase()

    /**
     * Any exception thrown by the use case reaches the caller, because nothing here catches it.
     */
    override suspend fun deleteTestResult(testResultId: String) {
        deleteTestResultsUseCase(testResultId)
    }

    /**
     * No backing field: each read calls the use case again, so it reflects the latest connect or
     * disconnect notification.
     */
    override val connectedMimiHeadphone: MimiConnectedHeadphone?
        get() = getMimiConnectedHeadphoneUseCase()

    /**
     * Kept only for the deprecated provider API. Reads and writes both go through use cases, and a
     * null value is passed to the setter as is.
     */
    @Deprecated("Use connectedMimiHeadphone")
    override var connectedHeadphoneProvider: MimiConnectedHeadphoneProvider?
        get() = getMimiConnectedHeadphoneProviderUseCase()
        set(value) {
            setMimiConnectedHeadphoneProviderUseCase(value)
        }

    /**
     * The connection type is passed through unchanged, and the list is returned as the use case
     * builds it.
     */
    override suspend fun loadHeadphones(type: Headphone.ConnectionType): List<Headphone> =
        loadHeadphonesUseCase(type)

    /**
     * Unlike latestTestResults, this suspends and returns a single MimiTestResults value, which
     * here is not nullable.
     */
    override suspend fun loadLatestTestResults(): MimiTestResults =
        loadLatestTestResultsUseCase()

    /**
     * page and pageSize are not range-checked here. Any values, including zero or negative ones,
     * go straight to the use case.
     */
    override suspend fun loadTestResults(
        paradigm: TestParadigm,
        page: Int,
        pageSize: Int
    ): MimiPagedItems<MimiTestResult> = loadTestResultsUseCase(paradigm, page, pageSize)

    @Throws(MimiCoreException::class)
    override suspend fun loadTestTypeConfiguration(
        identifier: MimiHeadphoneIdentifier?,
        filter: (MimiTestType) -> Boolean
    ): MimiTestTypeConfiguration =
        loadMimiTestConfigurationsUseCase(identifier, filter)

    /**
     * Each call wraps the identifier in a new MimiConnectedHeadphone with a new
     * HeadphoneNotificationReceiver, so no receiver is reused between connections.
     */
    override fun notifyMimiHeadphoneConnected(
        headphoneIdentifier: MimiHeadphoneIdentifier,
        configuration: HeadphoneApplicatorConfiguration?
    ) {
        // When configuration is null, the applicator is null, and only the identifier and the
        // receiver are set.
        setMimiConnectedHeadphoneUseCase(
            MimiConnectedHeadphone(
                headphoneIdentifier = headphoneIdentifier,
                notificationReceiver = HeadphoneNotificationReceiver(),
                applicator = configuration?.let {
                    // Copies the three configuration callbacks one to one into the applicator,
                    // without calling any of them.
                    HeadphoneApplicator(
                        isAbsoluteVolumeSupported = it.onIsAbsoluteVolumeSupported,
                        sendHearingTestStartCommand = it.onSendHearingTestStartCommand,
                        sendHearingTestEndCommand = it.onSendHearingTestEndCommand
                    )
                }
            )
        )
    }

    /**
     * Passing null to the same setter that connect uses clears the stored headphone, so
     * connectedMimiHeadphone then reads null.
     */
    override fun notifyMimiHeadphoneDisconnected() {
        setMimiConnectedHeadphoneUseCase(null)
    }

    /**
     * The primary audiogram, the secondary audiogram and the metadata are passed in that order,
     * none of them nullable.
     */
    override suspend fun submitAudiogram(
        audiogram: MimiTestAudiogram,
        secondaryAudiogram: MimiTestAudiogram,
        metadata: TestAudiogramMetadata
    ): MimiSubmitAudiogramResponse = submitTestAudiogramUseCase(
        audiogram,
        secondaryAudiogram,
        metadata
    )

    /**
     * Returns Unit: whatever the use case does with the submission is not reported back. Use
     * submitTestForResult to get the response.
     */
    override suspend fun submitTest(test: HearingTest) {
        submitTestUseCase(test)
    }

    /**
     * Same input as submitTest, but returns the use case's MimiSubmitHearingTestResponse.
     */
    override suspend fun submitTestForResult(test: HearingTest): MimiSubmitHearingTestResponse =
        submitTestForResultUseCase(test)
}
