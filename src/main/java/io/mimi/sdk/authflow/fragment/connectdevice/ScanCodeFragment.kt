/*
 * Scans a QR code with the camera and uses it to approve a device login code, steering through the
 * Android camera permission flow first. onViewCreated allows one permission request, and onResume
 * then either starts scanning or asks for CAMERA; the permission result starts the scan, closes
 * the flow or shows a dialog. Each decoded code is checked against a pattern, and a match is sent
 * to MimiCore.userController.approveDevice on the IO dispatcher. The result comes back on the main
 * thread as a success screen that closes after two seconds, or as an error dialog. The view model
 * holds the flags these steps share: shouldRequestPermissions, pendingCameraPermissionRequest,
 * initialShouldShowCameraPermissionRationale and isDialogShown.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiFragmentConnectdeviceScanCodeBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeCloseBtnGuidesBinding
import io.mimi.sdk.authflow.fragment.ConnectDeviceDialogFragment
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The step of the connect device flow when the user is scanning the QR Code. This class is
 * responsible for checking the Camera permission, scanning the QR Code, validating it and
 * attempting to approve the given user code.
 */
internal class ScanCodeFragment : Fragment(R.layout.mimi_fragment_connectdevice_scan_code), BarcodeCallback,
  ScanDialogCallback {
  /**
   * Accepts exactly two groups of four uppercase letters or digits joined by a hyphen. For example
   * "AB12-CD34" passes, while "ab12-cd34" and "AB12CD34" fail.
   */
  private val userCodeRegex = Regex("^[A-Z0-9]{4}-[A-Z0-9]{4}$")
  private val scanCodeViewModel: ScanCodeViewModel by viewModels()
  private val binding by viewBinding(
    MimiFragmentConnectdeviceScanCodeBinding::bind,
  )
  private val log by Log
  /**
   * The cast runs on each access and throws ClassCastException if the parent fragment is any other
   * type.
   */
  private val connectDeviceDialogFragment: ConnectDeviceDialogFragment
    get() = parentFragment as ConnectDeviceDialogFragment

  private fun attemptApproveDevice(userCode: String) {
    // The approval call runs off the main thread, and lifecycleScope cancels it once the
    // fragment's lifecycle is destroyed.
    lifecycleScope.launch(Dispatchers.IO) {
      try {
        MimiCore.userController.approveDevice(code = userCode)

        // Move back to main thread
        withContext(Dispatchers.Main) {
          handleApprovalSuccess()
          scanCodeViewModel.onScanSuccess()
        }
      } catch (e: MimiCoreException.OAuth2Response) {
        withContext(Dispatchers.Main) {
          handleApprovalError(e)
          scanCodeViewModel.onScanError(e)
        }
      } catch (e: MimiCoreException.Generic) {
        withContext(Dispatchers.Main) {
          handleGenericError(e)
          scanCodeViewModel.onScanError(e)
        }
      }
    }
  }

  private fun handleApprovalError(error: MimiCoreException.OAuth2Response) {
    log.i("Could not approve device grant", error)
    showDialog(GeneralErrorDialogFragment::class.java)
  }

  private fun handleApprovalSuccess() {
    // Hides the camera preview and the steps and shows the indicator, so the success animation
    // replaces the scanning screen.
    binding.activityIndicator.visibility = View.VISIBLE
    binding.decoratedBarcodeView.visibility = View.GONE
    binding.scanSteps.visibility = View.GONE
    binding.titleTv.setText(R.string.mimi_device_auth_tv_scan_message_success)
    ActivityIndicator(binding.activityIndicator).showAnimation(
      ActivityIndicator.State.SUCCESS,
      reverse = true,
    )
    // After 2000 ms the flow closes; if the lifecycle ends first, the coroutine is cancelled and
    // close is skipped.
    lifecycleScope.launch {
      delay(SUCCESS_SCREEN_DELAY_MS)
      close()
    }
  }

  private fun handleGenericError(error: MimiCoreException.Generic) {
    log.w("Error during device approval. Device is probably offline", error)
    showDialog(GeneralErrorDialogFragment::class.java)
  }

  private fun handleInvalidScanError(result: BarcodeResult) {
    // Writes the raw scanned text to the debug log.
    log.d("Invalid scan result: ${result.text}")
    showDialog(InvalidScanDialogFragment::class.java)
  }

  private fun handlePermissionDeniedError() {
    showDialog(PermissionDeniedDialogFragment::class.java)
  }

  private fun isCameraPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
      requireActivity(),
      Manifest.permission.CAMERA,
    ) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * Used when Android can still prompt again, so the flow simply ends without showing a dialog.
   */
  private fun onCameraPermissionDenied() {
    scanCodeViewModel.pendingCameraPermissionRequest = false
    scanCodeViewModel.cameraPermissionDenied()
    close()
  }

  /**
   * Used when Android will no longer show the prompt, so a dialog is shown instead of closing.
   */
  private fun onCameraPermissionDeniedPermanently() {
    scanCodeViewModel.pendingCameraPermissionRequest = false
    scanCodeViewModel.cameraPermissionDeniedPermanently()
    handlePermissionDeniedError()
  }

  private fun onCameraPermissionGranted() {
    scanCodeViewModel.pendingCameraPermissionRequest = false
    scanCodeViewModel.cameraPermissionGranted()
    startScan()
  }

  /**
   * Pauses the scanning of the QR Code.
   */
  private fun pauseScan() {
    binding.decoratedBarcodeView.pause()
  }

  /**
   * Requests the Camera permission to be able to scan a QR Code.
   */
  @Suppress("DEPRECATION")
  private fun requestCameraPermission() {
    // The system permission prompt pauses and resumes the fragment, so onResume runs again while a
    // request is pending. The pending flag blocks a second request. Clearing
    // shouldRequestPermissions stops repeated asking until onViewCreated or openSettings sets it
    // again.
    if (scanCodeViewModel.shouldRequestPermissions && !scanCodeViewModel.pendingCameraPermissionRequest) {
      scanCodeViewModel.shouldRequestPermissions = false
      scanCodeViewModel.pendingCameraPermissionRequest = true
      // The rationale value is stored before the request so it can be compared with the value
      // afterwards in onRequestPermissionsResult.
      scanCodeViewModel.initialShouldShowCameraPermissionRationale = shouldShowCameraPermissionRationale()
      requestPermissions(
        arrayOf(Manifest.permission.CAMERA),
        CAMERA_PERMISSION_REQUEST_CODE,
      )
    }
  }

  private fun shouldShowCameraPermissionRationale(): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(
      requireActivity(),
      Manifest.permission.CAMERA,
    )
  }

  @Suppress("BlockingMethodInNonBlockingContext")
  private fun showDialog(dialogClass: Class<out DialogFragment>) {
    // Only one dialog is shown at a time; onDialogClosed clears the flag. All three dialog types
    // share the "error_dialog" tag.
    if (!scanCodeViewModel.isDialogShown) {
      // newInstance needs a public no-argument constructor on the dialog class.
      dialogClass.newInstance().show(
        childFragmentManager,
        "error_dialog",
      )
      scanCodeViewModel.isDialogShown = true
    }
  }

  private fun startScan() {
    scanCodeViewModel.startScan()
    binding.decoratedBarcodeView.run {
      resume()
      // decodeSingle sends at most one result to barcodeResult; restartScan arms it again after a
      // dialog.
      decodeSingle(this@ScanCodeFragment)
    }
  }

  private fun validateUserCode(userCode: String): Boolean = userCode.matches(userCodeRegex)

  private fun vibrate() {
    val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // A 200 ms vibration pulse confirms that a code was read.
    vibrator.vibrate(200)
  }

  /**
   * Callback called by the ZXing library with the result of the scan. Validates the user code.
   *
   * @param result The result of the scan.
   */
  override fun barcodeResult(result: BarcodeResult) {
    vibrate()
    scanCodeViewModel.onBarcodeResult()
    if (validateUserCode(result.text)) {
      attemptApproveDevice(result.text)
      scanCodeViewModel.onValidUserCodeScanned()
    } else {
      handleInvalidScanError(result)
      scanCodeViewModel.onInvalidUserCodeScanned()
    }
  }

  /**
   * Instructs the parent ConnectDeviceDialogFragment to close the flow.
   */
  override fun close() {
    connectDeviceDialogFragment.close()
  }

  override fun onDialogClosed() {
    scanCodeViewModel.isDialogShown = false
  }

  /**
   * Handle the onPause event by pausing the scanner.
   */
  override fun onPause() {
    super.onPause()
    pauseScan()
  }

  /**
   * Callback called by the Android System with the result of the permission request.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
  ) {
    if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
      // Android sends empty results when a request is interrupted; in that case none of the
      // handlers run.
      if (grantResults.isNotEmpty()) {
        if (permissions.first() == Manifest.permission.CAMERA &&
          grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
          onCameraPermissionGranted()
        } else if (shouldShowCameraPermissionRationale() ||
          scanCodeViewModel.initialShouldShowCameraPermissionRationale
        ) {
          onCameraPermissionDenied()
        } else {
          onCameraPermissionDeniedPermanently()
        }
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  /**
   * Handle the onResume event by either starting the scanning or requesting permissions.
   */
  override fun onResume() {
    super.onResume()
    // Checked on each resume, so coming back from Settings with the permission granted starts
    // scanning right away.
    if (isCameraPermissionGranted()) {
      startScan()
    } else {
      requestCameraPermission()
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    MimiIncludeCloseBtnGuidesBinding.bind(binding.root).closeBtn.also { image ->
      image.setImageResource(io.mimi.sdk.ux.R.drawable.mimi_ic_close)
      UiUtils.onTap(image) { close() }
    }
    // Allows one permission request each time the view is created.
    scanCodeViewModel.shouldRequestPermissions = true
    scanCodeViewModel.onViewCreated()
  }

  override fun openSettings() {
    val intent = Intent().apply {
      action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
      // A package URI for this app makes Settings open the app's own details page.
      data = Uri.fromParts(
        "package",
        requireActivity().packageName,
        null,
      )
    }
    requireActivity().startActivity(intent)
    // Allows one more permission request when the user returns from Settings.
    scanCodeViewModel.shouldRequestPermissions = true
  }

  override fun restartScan() {
    // Unlike startScan, this does not call resume, because the scanner is already running while
    // the fragment stays resumed.
    scanCodeViewModel.restartScan()
    binding.decoratedBarcodeView.decodeSingle(this)
  }

  companion object {
    /**
     * onRequestPermissionsResult handles only this request code; any other code is passed to
     * super.
     */
    private const val CAMERA_PERMISSION_REQUEST_CODE = 1
    private const val SUCCESS_SCREEN_DELAY_MS = 2000L

    internal fun instance(): ScanCodeFragment {
      return ScanCodeFragment()
    }
  }
}
