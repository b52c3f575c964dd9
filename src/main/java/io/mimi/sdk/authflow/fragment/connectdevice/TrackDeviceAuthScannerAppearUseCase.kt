package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthScannerAppearUseCase {
    operator fun invoke()
}
