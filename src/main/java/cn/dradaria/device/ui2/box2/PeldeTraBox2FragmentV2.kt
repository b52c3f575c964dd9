/*
 * Shows a Box 2 screen where the user turns an overclocking mode on and off, saves that choice,
 * and animates CPU and GPU lamps while the mode is on and the device is connected. onCreate reads
 * the saved flag and the current connection from Box2Manager. onViewCreated sets up the views and
 * draws the state once. Between onStart and onStop, a connection listener updates isConnected and
 * redraws on the UI thread. The two flags overclockingEnabled and isConnected together choose
 * between showOnState and resetToOffState, and the global setting is written to 1 whenever both
 * hold and to 0 when the user switches off.
 */
package cn.dradaria.device.ui2.box2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventLogger
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.box.Box2Manager
import cn.dradaria.device.bluetooth.box.ConnectionManager
import cn.dradaria.device.databinding.FragmentPeldetraBox2V2Binding
import cn.dradaria.externdevice.util.ExternDeviceUtil

/**
 * Implements View.OnClickListener so the fragment itself receives taps on overclocking_mode
 * through onClick.
 */
class PeldeTraBox2FragmentV2 : BaseFragment(),
    View.OnClickListener {
    /**
     * Assigned in onCreateView; setupViews and refreshConnection first run from onViewCreated, so
     * the binding is ready by the time they read it.
     */
    private lateinit var binding: FragmentPeldetraBox2V2Binding

    private var isConnected: Boolean = false

    /**
     * Mirrors the preference stored under OVERCLOCKING_KEY; only toggleOverclocking flips it,
     * after acting on the old value.
     */
    private var overclockingEnabled = false

    /**
     * Stays null if there is no context in onCreate; reads then fall back to false and writes are
     * skipped by the safe calls.
     */
    private var preferences: SharedPreferences? = null
    /**
     * A single set shared by showOnState, which starts it, and by the off paths, which cancel it
     * before the lights are reset.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()

    /**
     * Kept in a field so the same instance is passed to both addConnectionListener and
     * removeConnectionListener.
     */
    private val connectionListener =
        ConnectionManager.ConnectionListener { connected ->
            this.onConnectionChanged(
                connected
            )
        }

    /**
     * 恢复到关闭状态
     */
    private fun resetToOffState() {
        // The safe calls skip any view the inflated layout lacks; the lamps get the off drawable
        // back and all six lights drop to alpha 0.
        binding.switchGroup?.check(R.id.switch_off)
        binding.cpuLamp?.setBackgroundResource(R.drawable.dv_cpu_lamp)
        binding.gpuLamp?.setBackgroundResource(R.drawable.dv_cpu_lamp)
        binding.cpuLight1?.setAlpha(0f)
        binding.cpuLight2?.setAlpha(0f)
        binding.cpuLight3?.setAlpha(0f)
        binding.gpuLight1?.setAlpha(0f)
        binding.gpuLight2?.setAlpha(0f)
        binding.gpuLight3?.setAlpha(0f)
    }

    private fun setupViews() {
        binding.titleBar.setBackTitle(
            getLocalizedStringSafe(R.string.peldetra_box2)
        ) { view: View? -> this.openBoxDetail(view) }

        binding.overclockingMode?.setOnClickListener(this)

        val supportDemetor = ExternDeviceUtil.isLampSupported()

        // The lamp views appear only when lamps are supported and the title bar reports a wide
        // layout; otherwise they take no space.
        if (supportDemetor && binding.titleBar.isWideLayout()) {
            binding.lampLayout?.setVisibility(View.VISIBLE)
            binding.cpuLamp?.setVisibility(View.VISIBLE)
            binding.gpuLamp?.setVisibility(View.VISIBLE)
            binding.cpuIcon?.setVisibility(View.VISIBLE)
            binding.gpuIcon?.setVisibility(View.VISIBLE)
        } else {
            binding.lampLayout?.setVisibility(View.GONE)
            binding.cpuLamp?.setVisibility(View.GONE)
            binding.gpuLamp?.setVisibility(View.GONE)
            binding.cpuIcon?.setVisibility(View.GONE)
            binding.gpuIcon?.setVisibility(View.GONE)
        }

        val showDeviceDetails = ConnectionManager.isConnStatusVisible()
        binding.box2ConnStatusTv.setVisibility(if (showDeviceDetails) View.VISIBLE else View.GONE)
    }

    private fun openBoxDetail(view: View?) {
        handleTitleClick()
    }

    private fun updateOverclockingAnimation() {
        // Both flags are required: for example, enabled but disconnected cancels any running
        // animation and shows the off state.
        if (overclockingEnabled && isConnected) {
            showOnState()
        } else {
            animatorSet.cancel()
            resetToOffState()
        }
    }

    private fun onConnectionChanged(connected: Boolean) {
        // Assigned before posting to the UI thread, so the posted block reads whatever value is
        // current when it runs.
        isConnected = connected

        runOnUiThread {
            refreshConnection()
            // On reconnect, re-asserts the global setting if the mode is enabled; a disconnect
            // does not write 0 here.
            if (overclockingEnabled && isConnected) {
                Settings.Global.putInt(
                    context?.contentResolver,
                    OVERCLOCKING_KEY, 1
                )
            }
            NeoLog.info(
                logTagOf(),
                " onResume = $isConnected"
            )
        }
    }

    private fun showOnState() {
        // The switch is checked even when disconnected, but the lamps animate only when connected.
        binding.switchGroup?.check(R.id.switch_on)

        if (isConnected) {
            binding.cpuLamp?.setBackgroundResource(R.drawable.dv_cpu_lamp_on)
            // The lamps start transparent and are faded in by the flicker animator through
            // applyAnimatedAlpha.
            binding.cpuLamp?.setAlpha(0f)
            binding.gpuLamp?.setBackgroundResource(R.drawable.dv_gpu_lamp_on)
            binding.gpuLamp?.setAlpha(0f)
            val flicker = ValueAnimator.ofFloat(0f, 1f)
            val animator1 =
                ObjectAnimator.ofFloat(binding.cpuLight1, "alpha", 0f, 1f)
            val animator2 =
                ObjectAnimator.ofFloat(binding.cpuLight2, "alpha", 0f, 1f)
            val animator3 =
                ObjectAnimator.ofFloat(binding.cpuLight3, "alpha", 0f, 1f)

            val animator4 =
                ObjectAnimator.ofFloat(binding.gpuLight1, "alpha", 0f, 1f)
            val animator5 =
                ObjectAnimator.ofFloat(binding.gpuLight2, "alpha", 0f, 1f)
            val animator6 =
                ObjectAnimator.ofFloat(binding.gpuLight3, "alpha", 0f, 1f)

            // 设置动画的顺序
            animator2.setStartDelay(100)
            // setDuration(500) on the set gives each child 500 ms, so with these delays light 1
            // runs from 0 to 500 ms, light 2 from 100 to 600 ms and light 3 from 200 to 700 ms;
            // the GPU lights follow the same pattern.
            animator3.setStartDelay(200)

            animator5.setStartDelay(100)
            animator6.setStartDelay(200)


            animatorSet.playTogether(
                animator1,
                animator2,
                animator3,
                animator4,
                animator5,
                animator6,
                flicker
            )
            animatorSet.setDuration(500)
            animatorSet.start()
            flicker.addUpdateListener { animation: ValueAnimator -> this.applyAnimatedAlpha(animation) }
        }
    }

    private fun applyAnimatedAlpha(valueAnimator: ValueAnimator) {
        // The cast holds because flicker is built with ValueAnimator.ofFloat, which yields Float
        // values.
        val alpha = valueAnimator.getAnimatedValue() as Float

        binding.cpuLamp?.setAlpha(alpha)
        binding.gpuLamp?.setAlpha(alpha)
    }

    private fun refreshConnection() {
        if (isConnected) {
            showConnectedState()
        } else {
            showDisconnectedState()
        }
        updateOverclockingAnimation()
    }

    private fun toggleOverclocking() {
        // Branches on the old value and flips it afterwards: for example, false reports on, writes
        // 1 and shows the on state, then becomes true and is saved.
        if (overclockingEnabled) {
            BigEventLogger.reportOverclockingOff(
                Device.BOX_2,
                ""
            )
            Settings.Global.putInt(
                context?.contentResolver,
                OVERCLOCKING_KEY, 0
            )
            animatorSet.cancel()
            resetToOffState()
        } else {
            BigEventLogger.reportOverclockingOn(
                Device.BOX_2,
                ""
            )
            Settings.Global.putInt(
                context?.contentResolver, OVERCLOCKING_KEY,
                1
            )
            showOnState()
        }
        overclockingEnabled = !overclockingEnabled
        // apply() writes the preference asynchronously; the in-memory flag is already updated.
        preferences?.edit()?.putBoolean(OVERCLOCKING_KEY, overclockingEnabled)
            ?.apply()
    }

    private fun showConnectedState() {
        NeoLog.info(
            logTagOf(),
            " connectedState = $isConnected"
        )
        binding.box2ConnStatusTv.setConnected(isConnected)
        binding.overclockingMode?.setAlpha(1f)
        binding.overclockingMode?.setClickable(true)
        binding.overclockingLabel?.setAlpha(1f)
    }

    private fun showDisconnectedState() {
        NeoLog.info(
            logTagOf(),
            " disConnectState = $isConnected"
        )
        binding.box2ConnStatusTv.setConnected(isConnected)
        // Dims the control to 0.3 and disables clicks, so toggleOverclocking cannot run while
        // disconnected.
        binding.overclockingMode?.setAlpha(0.3f)
        binding.overclockingLabel?.setAlpha(0.3f)
        binding.overclockingMode?.setClickable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View? {
        // Passes attachToParent false because the fragment framework attaches the returned root
        // view itself.
        binding = FragmentPeldetraBox2V2Binding.inflate(
            inflater,
            container,
            false
        )
        return binding.getRoot()
    }

    override fun onClick(view: View) {
        val id = view.getId()

        if (id == R.id.overclocking_mode) {
            toggleOverclocking()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences =
            context?.getSharedPreferences("extern_device", Context.MODE_PRIVATE)
        // The default is false when no preference is stored or the preferences are null.
        overclockingEnabled =
            preferences?.getBoolean(OVERCLOCKING_KEY, false) ?: false

        isConnected = Box2Manager.checkConnected()

        // Restores the global setting at creation when the saved mode is on and Box 2 is already
        // connected.
        if (overclockingEnabled && isConnected) {
            Settings.Global.putInt(
                context?.getContentResolver(),
                OVERCLOCKING_KEY,
                1
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Connection callbacks arrive only while the fragment is started.
        Box2Manager.addConnectionListener(connectionListener)
    }

    override fun onStop() {
        super.onStop()
        Box2Manager.removeConnectionListener(connectionListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        refreshConnection()
    }

    companion object {
        private const val TAG =
            "RedMagicBox2FragmentV2"
        /**
         * Used both as the SharedPreferences key and as the Settings.Global name, so the saved
         * choice and the system-wide value share one name.
         */
        const val OVERCLOCKING_KEY: String = "overclocking_mode_switch"

        fun newInstance(): PeldeTraBox2FragmentV2 {
            return PeldeTraBox2FragmentV2()
        }
    }
}
