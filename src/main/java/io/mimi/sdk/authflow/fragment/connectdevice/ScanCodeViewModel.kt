/*
 * Scan-screen ViewModel that turns each screen, scan and camera-permission event reported by its
 * caller into a call on one injected tracking use case, adding no logic of its own. Most methods
 * map one-to-one to a tracker. The permission request tracker is shared by the granted and denied
 * calls, told apart by a boolean. It also carries four mutable flags that it never reads itself,
 * so they survive configuration changes together with the ViewModel.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCoreException

/**
 * Every tracker parameter defaults to its Impl. Because the constructor is internal, only code in
 * this module can pass other implementations.
 */
class ScanCodeViewModel internal constructor(
    private val trackAuthFlowStartDeviceAuthorizationUseCase: TrackAuthFlowStartDeviceAuthorizationUseCase =
        TrackAuthFlowStartDeviceAuthorizationUseCaseImpl(),
    private val trackAuthFlowFinishDeviceAuthorizationUseCase: TrackAuthFlowFinishDeviceAuthorizationUseCase =
        TrackAuthFlowFinishDeviceAuthorizationUseCaseImpl(),
    private val trackDeviceAuthScannerAppearUseCase: TrackDeviceAuthScannerAppearUseCase =
        TrackDeviceAuthScannerAppearUseCaseImpl(),
    private val trackDeviceAuthCameraPermissionRequestUseCase: TrackDeviceAuthCameraPermissionRequestUseCase =
        TrackDeviceAuthCameraPermissionRequestUseCaseImpl(),
    private val trackDeviceAuthCameraPermissionFailureUseCase: TrackDeviceAuthCameraPermissionFailureUseCase =
        TrackDeviceAuthCameraPermissionFailureUseCaseImpl(),
    private val trackDeviceAuthScanningStartUseCase: TrackDeviceAuthScanningStartUseCase =
        TrackDeviceAuthScanningStartUseCaseImpl(),
    private val trackDeviceAuthScanningRestartUseCase: TrackDeviceAuthScanningRestartUseCase =
        TrackDeviceAuthScanningRestartUseCaseImpl(),
    private val trackDeviceAuthScanningFinishUseCase: TrackDeviceAuthScanningFinishUseCase =
        TrackDeviceAuthScanningFinishUseCaseImpl(),
    private val trackDeviceAuthScanningFailureUseCase: TrackDeviceAuthScanningFailureUseCase =
        TrackDeviceAuthScanningFailureUseCaseImpl(),
    private val trackDeviceAuthFailureUseCase: TrackDeviceAuthFailureUseCase =
        TrackDeviceAuthFailureUseCaseImpl(),
    private val trackDeviceAuthAttemptUseCase: TrackDeviceAuthAttemptUseCase =
        TrackDeviceAuthAttemptUseCaseImpl(),
    private val trackDeviceAuthorizeUseCase: TrackDeviceAuthorizeUseCase =
        TrackDeviceAuthorizeUseCaseImpl()
) : ViewModel() {
    // No method of this class reads or writes these flags. Only shouldRequestPermissions starts as
    // true.
    internal var initialShouldShowCameraPermissionRationale = false
    internal var isDialogShown = false
    internal var pendingCameraPermissionRequest = false
    internal var shouldRequestPermissions = true

    // Records two events in a fixed order: start of device authorization, then scanner appearance.
    fun onViewCreated() {
        trackAuthFlowStartDeviceAuthorizationUseCase()
        trackDeviceAuthScannerAppearUseCase()
    }

    fun startScan() {
        trackDeviceAuthScanningStartUseCase()
    }

    fun restartScan() {
        trackDeviceAuthScanningRestartUseCase()
    }

    fun onScanSuccess() {
        trackDeviceAuthorizeUseCase()
    }

    // The exception is handed to the tracker unchanged.
    fun onScanError(exception: MimiCoreException) {
        trackDeviceAuthFailureUseCase(exception)
    }

    fun onInvalidUserCodeScanned() {
        trackDeviceAuthScanningFailureUseCase()
    }

    // Records an attempt for any barcode result. Validity is reported separately through
    // onValidUserCodeScanned or onInvalidUserCodeScanned.
    fun onBarcodeResult() {
        trackDeviceAuthAttemptUseCase()
    }

    fun onValidUserCodeScanned() {
        trackDeviceAuthScanningFinishUseCase()
    }

    // Denied passes false and granted passes true to the same tracker. A permanent denial goes to
    // a separate failure tracker instead.
    fun cameraPermissionDenied() {
        trackDeviceAuthCameraPermissionRequestUseCase(false)
    }

    fun cameraPermissionGranted() {
        trackDeviceAuthCameraPermissionRequestUseCase(true)
    }

    fun cameraPermissionDeniedPermanently() {
        trackDeviceAuthCameraPermissionFailureUseCase()
    }

    // Records the end of device authorization before the base class cleanup runs.
    override fun onCleared() {
        trackAuthFlowFinishDeviceAuthorizationUseCase()
        super.onCleared()
    }
}
