package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthScanningFinishUseCase {
    operator fun invoke()
}
