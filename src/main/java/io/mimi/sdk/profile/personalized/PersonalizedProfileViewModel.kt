/*
 * Exposes the current Mimi user and latest hearing test results from the core controllers to the
 * profile screen as LiveData and StateFlow values, and forwards screen events to analytics use
 * cases. Test results drive the legacy load state, the has-results flag, the last test date and
 * the account card flows. The user drives pending email verification, which also reports a user's
 * move to verified. Properties initialize in declaration order, so any value read by the init
 * block or by a flow builder must be declared above it.
 */
package io.mimi.sdk.profile.personalized

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.common.asLiveData
import io.mimi.sdk.core.common.valueAsLiveData
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.LoadState
import io.mimi.sdk.profile.analytics.TrackProfileAppearUseCase
import io.mimi.sdk.profile.analytics.TrackProfileDisappearUseCase
import io.mimi.sdk.profile.analytics.TrackProfileSamplePlayBackSetUseCase
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.personalized.analytics.TrackProfileOnboardedShowDisclaimerUseCase
import io.mimi.sdk.profile.personalized.analytics.TrackUserVerifyUseCase
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCase
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCaseImpl
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.math.max

/**
 * The defaults read the MimiCore singletons, and the verified-transition detector is seeded with
 * the user held when the ViewModel is built.
 */
internal class PersonalizedProfileViewModel(
    private val mimiConfiguration: MimiConfiguration = MimiCore.configuration,
    private val testsController: TestsController = MimiCore.testsController,
    private val userController: UserController = MimiCore.userController,
    internal val detectUserIsVerifiedTransitionUsecase: DetectUserIsVerifiedTransitionUsecase =
        DetectUserIsVerifiedTransitionUsecase(userController.mimiUser.state.value),
    internal val trackUserVerifyUseCase: TrackUserVerifyUseCase = TrackUserVerifyUseCase(),
    private val trackProfileOnboardedShowDisclaimerUseCase: TrackProfileOnboardedShowDisclaimerUseCase = TrackProfileOnboardedShowDisclaimerUseCase(),
    private val trackProfileSamplePlayBackSetUseCase: TrackProfileSamplePlayBackSetUseCase = TrackProfileSamplePlayBackSetUseCase(),
    private val trackProfileAppearUseCase: TrackProfileAppearUseCase = TrackProfileAppearUseCase(),
    private val trackProfileDisappearUseCase: TrackProfileDisappearUseCase = TrackProfileDisappearUseCase(),
    private val dispatcherProvider: DispatcherProvider = DispatcherProvider(),
    private val shouldShowSoundPlayerUseCase: ShouldShowSoundPlayerUseCase = ShouldShowSoundPlayerUseCaseImpl()
) : ViewModel() {
    /**
     * Initial value of both account card flows until their combined source first emits, so the
     * cards start hidden.
     */
    private var defaultVisibilityOfMimiAccountCards = false
    private val log by Log

    // USER
    //
    private val mimiUser: MimiUser?
        get() = userController.mimiUser.state.value

    /**
     * Read by pendingEmailVerification through switchMap, so each new user value restarts that
     * check.
     */
    val user = userController.mimiUser.valueAsLiveData(viewModelScope)

    // TEST RESULTS
    //
    @Deprecated("This is a bridge between legacy and Core refactoring: this should not be used in future.")
    val latestTestResultsLoadingState = MutableLiveData(LoadState.NONE)
    /**
     * Keeps the whole observable state, including its loading state, which the init block maps to
     * LoadState.
     */
    private val latestTestResultsStateLiveData = testsController.latestTestResults.asLiveData(viewModelScope)

    val latestTestResults = testsController.latestTestResults.valueAsLiveData(viewModelScope)

    /**
     * Must stay below latestTestResultsStateLiveData, or the observer would be attached to a
     * property that is not yet initialized.
     */
    init {
        mapMimiObservableLoadingStateToViewLoadState()
    }

    /**
     * Null results count as no results, because the paradigm falls back to NONE.
     */
    val userHasTestResults: LiveData<Boolean> = latestTestResults.map { testResults ->
        val latestTakenTestParadigm = testResults?.latestTakenTestType() ?: TestParadigm.NONE
        return@map latestTakenTestParadigm != TestParadigm.NONE
    }

    // MIMI ACCOUNT LINK NOTICE CARDS
    //
    private fun accountCardsVisibility(requireTests: Boolean): StateFlow<Boolean> =
        combine(
            testsController.latestTestResults.asFlow(viewModelScope).map { it.value },
            userController.mimiUser.asFlow(viewModelScope).map { it.value },
        ) { results, user ->
            !mimiConfiguration.allowAnonymousUserOnly &&
                hasTestResults(results) == requireTests &&
                isAnonymousUserWithoutPendingVerification(user)
        }.asUiStateFlow(
            coroutineScope = viewModelScope,
            initialValue = defaultVisibilityOfMimiAccountCards,
            log = log
        )

    /**
     * Pre-test cards need no results and post-test cards need results, so with the other
     * conditions met exactly one is true. Both stay false if anonymous-only is configured or the
     * user is absent, not anonymous, or has a verified value.
     */
    internal val shouldShowPreTestMimiAccountCards: StateFlow<Boolean> = accountCardsVisibility(requireTests = false)
    internal val shouldShowPostTestMimiAccountCards: StateFlow<Boolean> = accountCardsVisibility(requireTests = true)

    /**
     * True when either the mt or the ptt result exists; null results give false.
     */
    private fun hasTestResults(results: MimiTestResults?) = results?.mt != null || results?.ptt != null

    /**
     * Null verified is treated as no verification started, so an anonymous user with any verified
     * value gets no cards.
     */
    private fun isAnonymousUserWithoutPendingVerification(user: MimiUser?) =
        user != null && user.anonymous && user.verified == null

    private fun mapMimiObservableLoadingStateToViewLoadState() {
        // Each emitted state is mapped to the legacy LoadState, so the deprecated LiveData follows
        // the core loading state.
        latestTestResultsStateLiveData.observeForever { state ->
            val mimiLoadState = state.loadingState

            when (mimiLoadState) {
                is LoadingState.InProgress -> {
                    latestTestResultsLoadingState.value = LoadState.LOADING
                }

                is LoadingState.Done -> {
                    latestTestResultsLoadingState.value = LoadState.LOADED
                }

                is LoadingState.Failure -> {
                    latestTestResultsLoadingState.value = LoadState.FAILED
                }

                else -> {
                    // Any loading state other than InProgress, Done or Failure resets the legacy
                    // state to NONE.
                    latestTestResultsLoadingState.value = LoadState.NONE
                }
            }
        }
    }

    // DISCLAIMER

    fun disclaimerShown() =
        trackProfileOnboardedShowDisclaimerUseCase.invoke()

    // PROFILE

    val lastTestDate: LiveData<Date?> = latestTestResults.map { results ->
        val mtTime = results?.mt?.timestamp ?: 0L
        val pttTime = results?.ptt?.timestamp ?: 0L
        // Missing timestamps count as 0, so the newer of the two wins. With mt at 1000 and ptt
        // absent, the result is Date(1000).
        val max = max(mtTime, pttTime)
        // Zero means neither result carries a timestamp, so no date is shown.
        if (max == 0L) null else Date(max)
    }

    /**
     * Runs on the IO dispatcher for each user value. A null user emits false, and a user with
     * pending verification emits true.
     */
    val pendingEmailVerification: LiveData<Boolean> = user.switchMap { user ->
        liveData(context = dispatcherProvider.IO) {
            // Track the user's transition to verified
            if (user == null || user.hasPendingVerification()) {
                emit(user?.hasPendingVerification() == true)
            } else {
                // Tracks the verify event only when the detector reports a change to verified, and
                // still emits false.
                if (detectUserIsVerifiedTransitionUsecase.invoke(user)) {
                    trackUserVerifyUseCase.invoke()
                }
                emit(false)
            }
        }
    }

    suspend fun refreshUser() {
        try {
            // Without a stored user nothing is refreshed. Only MimiCoreException is caught and
            // logged, and other exceptions reach the caller.
            if (mimiUser == null) return
            userController.refreshUser()
        } catch (ce : MimiCoreException) {
            log.i("could not refresh user", ce)
        }
    }

    fun shouldShowSoundPlayer(): Boolean =
        shouldShowSoundPlayerUseCase.invoke()

    internal fun resetHearingId() {
        // Launched in viewModelScope, so the call returns at once and logout is cancelled if the
        // ViewModel is cleared.
        viewModelScope.launch {
            userController.logout()
        }
    }

    // personalization profile track
    fun trackPersonalizationProfileAppear() =
        trackProfileAppearUseCase.invoke()

    fun trackPersonalizationProfileDisappear() =
        trackProfileDisappearUseCase.invoke()

    /**
     * Passes the playback toggle state straight to analytics.
     */
    fun trackPlaySet(enabled: Boolean) =
        trackProfileSamplePlayBackSetUseCase.invoke(enabled)
}
