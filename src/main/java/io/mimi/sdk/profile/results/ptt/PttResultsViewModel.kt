/*
 * Gives the PTT results screen a ViewModel that reports whether to show a sound player and passes
 * screen events on to injected tracking use cases. Each method is a one-line delegation with no
 * state of its own, so call order does not matter here. Methods tied to the test pass
 * TestType.PTT. Both ear-toggle methods share one use case and differ only by the "left" or
 * "right" string they pass.
 */
package io.mimi.sdk.profile.results.ptt

import androidx.lifecycle.ViewModel

import io.mimi.sdk.profile.analytics.TrackProfileSamplePlayBackSetUseCase
import io.mimi.sdk.profile.analytics.TrackProfileShowAudiogramPerEarUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultDetailsLaunchTestUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultDetailsLaunchTestUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultDisclaimerAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCaseImpl
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCase
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType

/**
 * Every dependency has a default that builds a concrete implementation, so the class can be
 * created with no arguments, while tests can pass substitutes for any use case.
 */
internal class PttResultsViewModel constructor(
    private val shouldShowSoundPlayerUseCase: ShouldShowSoundPlayerUseCase = ShouldShowSoundPlayerUseCaseImpl(),
    private val trackProfileSamplePlayBackSetUseCase: TrackProfileSamplePlayBackSetUseCase = TrackProfileSamplePlayBackSetUseCase(),
    private val trackProfileShowAudiogramPerEarUseCase: TrackProfileShowAudiogramPerEarUseCase = TrackProfileShowAudiogramPerEarUseCase(),
    private val trackResultDisclaimerAppearUseCase: TrackResultDisclaimerAppearUseCase = TrackResultDisclaimerAppearUseCase(),
    private val trackResultDetailsLaunchTestUseCase: TrackResultDetailsLaunchTestUseCase = TrackResultDetailsLaunchTestUseCaseImpl(),
    private val trackResultsAppearUseCase: TrackResultsAppearUseCase = TrackResultsAppearUseCaseImpl(),
    private val trackResultsDisappearUseCase: TrackResultsDisappearUseCase = TrackResultsDisappearUseCaseImpl()
) : ViewModel() {

    fun shouldShowSoundPlayer(): Boolean {
        // The answer is read from the use case on every call and is not cached, so repeated calls
        // may return different values.
        return shouldShowSoundPlayerUseCase()
    }

    fun trackLeftEarVisualizationToggled(isVisible: Boolean) {
        // The ear is identified by a plain string literal, which must match the string the
        // tracking use case expects; the right-ear method uses "right".
        trackProfileShowAudiogramPerEarUseCase("left", isVisible)
    }

    fun trackPlaySet(withCustomization: Boolean) {
        trackProfileSamplePlayBackSetUseCase(withCustomization)
    }

    fun trackResultDisclaimerAppear() {
        trackResultDisclaimerAppearUseCase()
    }

    fun trackResultsAppear() {
        // Appear and disappear both tag their events with TestType.PTT.
        trackResultsAppearUseCase(TestType.PTT)
    }

    fun trackResultsDisappear() {
        trackResultsDisappearUseCase(TestType.PTT)
    }

    fun trackRightEarVisualizationToggled(isVisible: Boolean) {
        trackProfileShowAudiogramPerEarUseCase("right", isVisible)
    }

    fun trackTestAgainClicked() {
        // This only records the click as a PTT test launch; it does not start a test itself.
        trackResultDetailsLaunchTestUseCase(TestType.PTT)
    }
}
