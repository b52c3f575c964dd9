/*
 * Shows the TWS headset screen on the layout that has a 3D view. The flow matches the plain
 * fragment: inflate into the lateinit binding, wire views in bindViews, mirror the auto-state flow
 * into the switch and draw battery levels. This version also sets the subscribe view's device code
 * and turns off force dark on both buttons. It sets unityView to the included mode3d root and
 * tints three images inside it. It also toggles a whole box container, clBatteryBox, with the box
 * level. It decides the settings row's visibility at inflation time and does not assign
 * disconnectedLayout.
 */
package cn.dradaria.device.ui2.headset.low

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository.getAutoStateFlow
import cn.dradaria.device.databinding.LowDelayHeadsetBinding
import cn.dradaria.device.ui2.headset.HeadsetFragment
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.caltavo.BatteryInfo

import kotlinx.coroutines.launch

class TWSHeadsetFragment3D : HeadsetFragment() {

    private lateinit var binding: LowDelayHeadsetBinding

    /**
     * Used as the tag for the log line in showBatteryInfo.
     */
    override var logTag: String = "LowHeadsetFragment"

    override val device: Device
        get() = Device.TWS_HEADSET

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = LowDelayHeadsetBinding.inflate(inflater, container, false)
        // The settings row's visibility is fixed here, right after inflation and before bindViews
        // runs.
        if (CommonUtil.isCaltaVoSupported()) {
            binding.llAuto.visibility = View.GONE
        } else {
            binding.llAuto.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun bindViews() {
        // subscribeView is nullable in this binding, so this assignment is skipped when it is
        // null.
        binding.subscribeView?.deviceCode = device.code
        connectButton = binding.btnConnect
        disconnectButton = binding.btnDisconnect
        // Calls allowForceDark(view, false) for each of the two buttons; a null button is skipped
        // by let.
        listOf<View?>(connectButton, disconnectButton).forEach {
            it?.let { view -> allowForceDark(view, false) }
        }

        settingsLayout = binding.llAuto
        autoShowSwitch = binding.nsAutoDialog
        hintText = binding.tvAutoShowDialogHint

        binding.actionBar.setTitleAndBack(deviceName) {
            onBackPressedHost()
        }

        binding.sv.setOnScrollChangeListener(View.OnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

        })

        // The scroll view never draws an overscroll effect.
        binding.sv.overScrollMode = View.OVER_SCROLL_NEVER
        // Stores the root of the included mode3d layout in the inherited unityView. The three
        // lookups below search only inside that root.
        unityView = binding.mode3d.root



        // Each lookup is null-safe, so a missing id or a null unityView leaves that image
        // untinted; all three get the same fixed tint.
        unityView?.findViewById<ImageView>(cn.dradaria.device.R.id.iv_box)?.apply {
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Color.parseColor("#000000")))
        }
        unityView?.findViewById<ImageView>(cn.dradaria.device.R.id.iv_left)?.apply {
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Color.parseColor("#000000")))
        }
        unityView?.findViewById<ImageView>(cn.dradaria.device.R.id.iv_right)?.apply {
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Color.parseColor("#000000")))
        }



        // Runs only while the view is at least STARTED. It restarts after each stop and ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                device.getAutoStateFlow().collect {
                    binding.nsAutoDialog.isChecked = it
                }
            }
        }
    }


    /**
     * Index 0 is left, 1 is right and 2 is box. A null info or a missing entry gives -1, so [90]
     * yields left 90 and right and box unknown.
     */
    override fun showBatteryInfo(connected: Boolean, batteryInfo: BatteryInfo?) {
        val levelArray = batteryInfo?.batteryLevel
        val leftLevel = levelArray?.getOrNull(0) ?: -1
        val rightLevel = levelArray?.getOrNull(1) ?: -1
        val boxLevel = levelArray?.getOrNull(2) ?: -1

        // Logs the connected flag before the UI work is posted.
        NeoLog.info(logTag, "refreshBatteryView $connected")
        runOnUiThread {
            if (connected) {
                if (leftLevel in 0..100) {
                    binding.bvLeft.setBatteryLevel(leftLevel)
                } else {
                    binding.bvLeft.setUnknown()
                }
                if (rightLevel in 0..100) {
                    binding.bvRight.setBatteryLevel(rightLevel)
                } else {
                    binding.bvRight.setUnknown()
                }
                // For an out-of-range box value, bvBox and ivBox become INVISIBLE and keep their
                // space. clBatteryBox goes GONE and frees its space.
                if (boxLevel in 0..100) {
                    binding.bvBox.setBatteryLevel(boxLevel)
                    binding.bvBox.visibility = View.VISIBLE
                    binding.ivBox.visibility = View.VISIBLE
                    binding.clBatteryBox.visibility = View.VISIBLE
                } else {
                    binding.bvBox.setUnknown()
                    binding.bvBox.visibility = View.INVISIBLE
                    binding.ivBox.visibility = View.INVISIBLE
                    binding.clBatteryBox.visibility = View.GONE
                }
            } else {
                // This branch does not touch clBatteryBox, so the container keeps whatever
                // visibility the last connected call gave it.
                binding.bvLeft.setUnknown()
                binding.bvRight.setUnknown()
                binding.bvBox.visibility = View.VISIBLE
                binding.ivBox.visibility = View.VISIBLE
                binding.bvBox.setUnknown()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments and puts nothing in the fragment's arguments.
         */
        fun newInstance(): TWSHeadsetFragment3D {
            return TWSHeadsetFragment3D()
        }
    }

}
