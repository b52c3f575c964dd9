package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthScanningStartUseCase {
    operator fun invoke()
}
