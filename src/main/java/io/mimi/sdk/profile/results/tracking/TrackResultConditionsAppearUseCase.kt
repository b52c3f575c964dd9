package io.mimi.sdk.profile.results.tracking

internal interface TrackResultConditionsAppearUseCase {
    operator fun invoke(warnings: Int, errors: Int )
}
