package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthCameraPermissionRequestUseCase {
    operator fun invoke(authorized: Boolean)
}
