package io.mimi.sdk.authflow.fragment.connectdevice

/**
 * What a ScanDialogFragment asks of the fragment that shows it.
 */
internal interface ScanDialogCallback {
  fun close()
  fun onDialogClosed()
  fun openSettings()
  fun restartScan()
}
