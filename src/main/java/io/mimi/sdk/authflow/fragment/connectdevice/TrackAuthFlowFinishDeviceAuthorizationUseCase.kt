package io.mimi.sdk.authflow.fragment.connectdevice

internal interface TrackAuthFlowFinishDeviceAuthorizationUseCase {
    operator fun invoke()
}
