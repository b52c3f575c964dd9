package io.mimi.sdk.profile.results.tracking

internal interface TrackResultConditionsDisappearUseCase {
    operator fun invoke()
}
