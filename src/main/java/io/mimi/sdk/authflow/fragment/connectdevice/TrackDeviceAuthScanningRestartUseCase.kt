package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthScanningRestartUseCase {
    operator fun invoke()
}
