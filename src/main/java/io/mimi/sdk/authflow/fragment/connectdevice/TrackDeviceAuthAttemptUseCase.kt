package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthAttemptUseCase {
    operator fun invoke()
}
