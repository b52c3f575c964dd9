package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthCameraPermissionFailureUseCase {
    operator fun invoke()
}
