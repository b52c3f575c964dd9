/*
 * Bottom sheet hosting the device-connection screens: it first shows the scan explanation, swaps
 * in the scan-code screen when showScanCodeFragment is called, and close dismisses the whole
 * sheet.
 */
package io.mimi.sdk.authflow.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.mimi.sdk.authflow.fragment.connectdevice.ScanCodeFragment
import io.mimi.sdk.authflow.fragment.connectdevice.ScanExplanationFragment
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

internal class ConnectDeviceDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        internal fun instance() = ConnectDeviceDialogFragment()
    }

    private fun replaceFragment(fragment: Fragment) {
        // Replace swaps out whichever child currently occupies frameContainer, so only one screen
        // is shown at a time.
        childFragmentManager.beginTransaction().replace(R.id.frameContainer, fragment).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipping this when children already exist keeps the restored child after recreation
        // instead of resetting to the explanation screen.
        if (childFragmentManager.fragments.isEmpty()) {
            replaceFragment(ScanExplanationFragment.instance())
        }
    }

    internal fun showScanCodeFragment() {
        replaceFragment(ScanCodeFragment.instance())
    }

    internal fun close() {
        // Allowing state loss lets close run even after the host has saved its state, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss()
    }
}
