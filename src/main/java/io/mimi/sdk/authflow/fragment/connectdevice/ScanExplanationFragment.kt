/*
 * Shows the explanation step of the connect-device flow and forwards its two buttons to the parent
 * ConnectDeviceDialogFragment: close ends the dialog, and continue swaps in the scan code
 * fragment. The fragment holds no state; onViewCreated only sets up the shared header and wires
 * the taps.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiFragmentConnectdeviceExplanationBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeCloseBtnGuidesBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.fragment.ConnectDeviceDialogFragment
import io.mimi.sdk.ux.util.UiUtils.onTap

class ScanExplanationFragment : Fragment(R.layout.mimi_fragment_connectdevice_explanation) {
  companion object {
    internal fun instance() = ScanExplanationFragment()
  }

  private val binding: MimiFragmentConnectdeviceExplanationBinding by viewBinding(MimiFragmentConnectdeviceExplanationBinding::bind)

  private fun close() {
    connectDeviceDialogFragment.close()
  }

  private fun continueScan() {
    connectDeviceDialogFragment.showScanCodeFragment()
  }

  /**
   * This getter is read again on every access, so the cast runs when a button is tapped. If this
   * fragment is not hosted as a child of ConnectDeviceDialogFragment, the cast throws.
   */
  private val connectDeviceDialogFragment: ConnectDeviceDialogFragment
    get() = parentFragment as ConnectDeviceDialogFragment

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val headerBinding = MimiIncludeHeaderBinding.bind(binding.root)
    // headerBinding.root is the view passed to bind, so the close-button views are also looked up
    // under this fragment's layout.
    val closeBtnBinding = MimiIncludeCloseBtnGuidesBinding.bind(headerBinding.root)

    closeBtnBinding.closeBtn.apply {
      setImageResource(io.mimi.sdk.ux.R.drawable.mimi_ic_close)
      onTap(::close)
    }

    // Only the centred title stays visible in the shared header on this screen.
    headerBinding.logoIv.isVisible = false
    headerBinding.subtitleTv.isVisible = false
    headerBinding.titleTv.setText(R.string.mimi_device_auth_tv_landing_prompt)
    headerBinding.titleTv.gravity = Gravity.CENTER

    binding.continueBtn.onTap(::continueScan)
  }
}
