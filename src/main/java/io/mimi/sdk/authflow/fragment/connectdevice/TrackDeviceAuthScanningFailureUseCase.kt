package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthScanningFailureUseCase {
    operator fun invoke()
}
