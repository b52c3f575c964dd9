package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackAuthFlowStartDeviceAuthorizationUseCase {
    operator fun invoke()
}
