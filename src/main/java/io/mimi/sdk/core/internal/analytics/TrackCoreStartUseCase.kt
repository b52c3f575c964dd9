package io.mimi.sdk.core.internal.analytics

internal interface TrackCoreStartUseCase {
    operator fun invoke()
}
