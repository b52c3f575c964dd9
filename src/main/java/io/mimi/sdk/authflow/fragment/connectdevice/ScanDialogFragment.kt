package io.mimi.sdk.authflow.fragment.connectdevice

import androidx.fragment.app.DialogFragment

/**
 * Base DialogFragment to handle scan interactions with a basic set of handlers: retry, settings,
 * close. It is expected that the parent fragment implements ScanDialogCallback, through which this
 * DialogFragment communicates its intent.
 */
internal abstract class ScanDialogFragment : DialogFragment() {

  init {
    isCancelable = true
  }

  /**
   * Resolved on every access. If the parent fragment is null or doesn't implement
   * ScanDialogCallback, the cast throws.
   */
  private val scanDialogCallback: ScanDialogCallback
    get() = parentFragment as ScanDialogCallback

  /**
   * Each action reports onDialogClosed first, then sends the specific request.
   */
  protected fun close() {
    scanDialogCallback.onDialogClosed()
    scanDialogCallback.close()
  }

  protected fun openSettings() {
    scanDialogCallback.onDialogClosed()
    scanDialogCallback.openSettings()
  }

  protected fun retry() {
    scanDialogCallback.onDialogClosed()
    scanDialogCallback.restartScan()
  }

}
