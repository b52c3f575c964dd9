/*
 * Forwards the results view's tracking calls to three use cases, passing TestType.MT for appear
 * and disappear, while the disclaimer event takes no type. Because every constructor parameter has
 * a default, the view model can be created with no arguments, and callers can still pass their own
 * use cases in place of the defaults.
 */
package io.mimi.sdk.profile.results.mt

import androidx.lifecycle.ViewModel
import io.mimi.sdk.profile.results.tracking.TrackResultDisclaimerAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType

internal class PersonalizationResultsViewModel(
    private val trackResultDisclaimerAppearUseCase: TrackResultDisclaimerAppearUseCase = TrackResultDisclaimerAppearUseCase(),
    private val trackResultsAppearUseCase: TrackResultsAppearUseCase = TrackResultsAppearUseCaseImpl(),
    private val trackResultsDisappearUseCase: TrackResultsDisappearUseCase = TrackResultsDisappearUseCaseImpl(),
) : ViewModel() {

    fun trackResultDisclaimerAppear(){
        trackResultDisclaimerAppearUseCase.invoke()
    }

    fun trackResultsAppear() {
        trackResultsAppearUseCase.invoke(TestType.MT)
    }

    fun trackResultsDisappear() {
        trackResultsDisappearUseCase.invoke(TestType.MT)
    }
}
