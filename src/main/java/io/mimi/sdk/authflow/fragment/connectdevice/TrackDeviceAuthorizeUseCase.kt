package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackDeviceAuthorizeUseCase {
    operator fun invoke()
}
