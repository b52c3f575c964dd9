/*
 * Shows the overclocking switch screen for a box accessory and keeps the switch state in two
 * places: a private shared-preferences boolean that survives restarts, and a global settings
 * integer. Connection state is read once in onCreate and then updated by a listener that is
 * registered between onStart and onStop. Each change moves to the UI thread and repaints the
 * screen. The screen depends on switchOn and connected together. The switch is drawn on only when
 * both are true, and turning it on starts a staggered fade-in of lamp and animation views held in
 * one shared AnimatorSet.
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
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.box.Box2Manager
import cn.dradaria.device.bluetooth.box.Dock2ConnectStateManager
import cn.dradaria.device.databinding.FragmentPeldetraBox2V2Binding
import cn.dradaria.externdevice.util.CommonUtil

class Box2OverclockFragment : BaseFragment(), View.OnClickListener {

    companion object {
        private const val TAG = "RedMagicBox2FragmentV2"
        /**
         * This one key names both the preferences entry and the Settings.Global entry, so changing
         * it changes both stored values.
         */
        const val KEY_OVERCLOCKING_MODE_SWITCH = "overclocking_mode_switch"

        fun createInstance() = Box2OverclockFragment()
    }

    private lateinit var binding: FragmentPeldetraBox2V2Binding

    /**
     * This is the user's saved choice. It can stay true while disconnected, and the screen then
     * draws the switch as off without clearing the preference.
     */
    private var switchOn = false
    private var connected = false
    private var preferences: SharedPreferences? = null

    /**
     * The same set is reused by every showSwitchOn call. It is cancelled before showSwitchOff so a
     * running fade stops changing the animated views' alpha.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentPeldetraBox2V2Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The callback only records the new state; onConnectionChanged posts the repaint to the UI
     * thread.
     */
    private val connectionListener = Dock2ConnectStateManager.ConnectStateListener {
        onConnectionChanged(it)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.overclocking_mode) {
            toggleOverclockingMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context
        preferences = context?.getSharedPreferences("extern_device", Context.MODE_PRIVATE)
        switchOn = preferences?.getBoolean(KEY_OVERCLOCKING_MODE_SWITCH, false) ?: false
        // This is read before the view exists so updateConnectedState in onViewCreated has a value
        // to draw.
        connected = Box2Manager.syncConnectState()
        // The global flag is written again only when the saved choice is on and the box is
        // connected. For example, preference true with connected false writes nothing.
        if (switchOn && connected) {
            Settings.Global.putInt(context?.contentResolver, KEY_OVERCLOCKING_MODE_SWITCH, 1)
        }
    }

    override fun onStart() {
        super.onStart()
        // Connection changes are received only while the fragment is started.
        Box2Manager.addConnectListener(connectionListener)
    }

    override fun onStop() {
        super.onStop()
        Box2Manager.removeConnectListener(connectionListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        updateConnectedState()
    }

    /**
     * Update callback for lampsAlpha. The value runs from 0 to 1 over the set's 500 ms and is
     * applied to both lamps.
     */
    private fun updateAlphaAnimation(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        binding.cpuLamp?.alpha = alpha
        binding.gpuLamp?.alpha = alpha
    }

    private fun updateConnectedState() {
        if (connected) {
            showConnectedState()
        } else {
            showDisconnectedState()
        }
        // Switch drawing depends on connected, so it runs after the connection views are set.
        updateSwitchState()
    }

    /**
     * This is reachable only while connected, because showDisconnectedState makes the control
     * unclickable. The branch reads the old switchOn. From false it writes 1, starts the fade,
     * then flips switchOn to true and saves it with apply.
     */
    private fun toggleOverclockingMode() {
        if (switchOn) {
            DeviceEventReporter.reportDisconnectClick(Device.BOX_2, "")
            Settings.Global.putInt(context?.contentResolver, KEY_OVERCLOCKING_MODE_SWITCH, 0)
            animatorSet.cancel()
            showSwitchOff()
        } else {
            DeviceEventReporter.reportLightingEnter(Device.BOX_2, "")
            Settings.Global.putInt(context?.contentResolver, KEY_OVERCLOCKING_MODE_SWITCH, 1)
            showSwitchOn()
        }

        switchOn = !switchOn
        preferences?.edit()?.putBoolean(KEY_OVERCLOCKING_MODE_SWITCH, switchOn)?.apply()
    }

    private fun showConnectedState() {
        NeoLog.debug(logTag, " connectedState = $connected")
        binding.box2ConnStatusTv.setConnected(connected)
        // Connected means full alpha and clickable; disconnected uses 0.3 alpha and blocks clicks.
        binding.overclockingMode?.alpha = 1F
        binding.overclockingMode?.isClickable = true
        binding.overclockingDesc?.alpha = 1F
    }

    private fun showDisconnectedState() {
        NeoLog.debug(logTag, " disConnectState = $connected")
        binding.box2ConnStatusTv.setConnected(connected)
        binding.overclockingMode?.alpha = 0.3F
        binding.overclockingDesc?.alpha = 0.3F
        binding.overclockingMode?.isClickable = false
    }

    private fun showSwitchOff() {
        // The off look resets the lamp drawables and sets all six animation views to alpha 0.
        binding.rgHall?.check(R.id.switch_off)
        binding.cpuLamp?.setBackgroundResource(R.drawable.dv_cpu_lamp)
        binding.gpuLamp?.setBackgroundResource(R.drawable.dv_cpu_lamp)
        binding.cpuAnim0?.alpha = 0f
        binding.cpuAnim1?.alpha = 0f
        binding.cpuAnim2?.alpha = 0f
        binding.gpuAnim0?.alpha = 0f
        binding.gpuAnim1?.alpha = 0f
        binding.gpuAnim2?.alpha = 0f
    }

    private fun initViews() {
        binding.actionBar.setTitleAndBack(getStringValue(cn.dradaria.device.R.string.peldetra_box2)) {
            onTitleClick(it)
        }
        binding.overclockingMode?.setOnClickListener(this)
        val isDevice659 = CommonUtil.isDevice659()
        // The lamp panel is only shown on 659 devices in the action bar's landscape (wide) layout
        if (isDevice659 && binding.actionBar.isLandscape()) {
            binding.rlPanel?.visibility = View.VISIBLE
            binding.cpuLamp?.visibility = View.VISIBLE
            binding.gpuLamp?.visibility = View.VISIBLE
            binding.cpuAnimDefault?.visibility = View.VISIBLE
            binding.gpuAnimDefault?.visibility = View.VISIBLE
        } else {
            binding.rlPanel?.visibility = View.GONE
            binding.cpuLamp?.visibility = View.GONE
            binding.gpuLamp?.visibility = View.GONE
            binding.cpuAnimDefault?.visibility = View.GONE
            binding.gpuAnimDefault?.visibility = View.GONE
        }

        // The status view appears only when connection detection is supported.
        binding.box2ConnStatusTv.visibility = if (Dock2ConnectStateManager.isDetectionSupported()) View.VISIBLE else View.GONE
    }

    private fun onTitleClick(v: View) {
        onBackPressedHost()
    }

    private fun updateSwitchState() {
        if (switchOn && connected) {
            showSwitchOn()
        } else {
            // The fade is cancelled first so it does not keep raising alphas that showSwitchOff
            // sets to 0.
            animatorSet.cancel()
            showSwitchOff()
        }
    }

    private fun onConnectionChanged(isConnected: Boolean) {
        connected = isConnected
        runOnUiThread {
            refreshOnResume()
        }
    }

    /**
     * This runs on every connection change, not only on resume, and re-asserts the global flag
     * when the switch is on and the box is connected.
     */
    private fun refreshOnResume() {
        updateConnectedState()
        if (switchOn && connected) {
            Settings.Global.putInt(context?.contentResolver, KEY_OVERCLOCKING_MODE_SWITCH, 1)
        }
        NeoLog.debug(logTag, " onResume = $connected")
    }

    private fun showSwitchOn() {
        binding.rgHall?.check(R.id.switch_on)
        // When disconnected, only the switch button is checked and no lamps animate.
        if (connected) {
            binding.cpuLamp?.setBackgroundResource(R.drawable.dv_cpu_lamp_on)
            binding.cpuLamp?.alpha = 0F
            binding.gpuLamp?.setBackgroundResource(R.drawable.dv_gpu_lamp_on)
            binding.gpuLamp?.alpha = 0F

            // Index 0 views start at 0 ms, index 1 at 100 ms and index 2 at 200 ms. With the set's
            // 500 ms duration applied to each child, the last fade ends at 700 ms.
            val lampsAlpha = ValueAnimator.ofFloat(0F, 1F)
            val cpuAnimAlpha0: ObjectAnimator = ObjectAnimator.ofFloat(binding.cpuAnim0, "alpha", 0f, 1f)
            val cpuAnimAlpha1: ObjectAnimator = ObjectAnimator.ofFloat(binding.cpuAnim1, "alpha", 0f, 1f)
            val cpuAnimAlpha2: ObjectAnimator = ObjectAnimator.ofFloat(binding.cpuAnim2, "alpha", 0f, 1f)
            val gpuAnimAlpha0: ObjectAnimator = ObjectAnimator.ofFloat(binding.gpuAnim0, "alpha", 0f, 1f)
            val gpuAnimAlpha1: ObjectAnimator = ObjectAnimator.ofFloat(binding.gpuAnim1, "alpha", 0f, 1f)
            val gpuAnimAlpha2: ObjectAnimator = ObjectAnimator.ofFloat(binding.gpuAnim2, "alpha", 0f, 1f)

            cpuAnimAlpha1.startDelay = 100
            cpuAnimAlpha2.startDelay = 200
            gpuAnimAlpha1.startDelay = 100
            gpuAnimAlpha2.startDelay = 200

            this.animatorSet.playTogether(
                cpuAnimAlpha0,
                cpuAnimAlpha1,
                cpuAnimAlpha2,
                gpuAnimAlpha0,
                gpuAnimAlpha1,
                gpuAnimAlpha2,
                lampsAlpha
            )
            animatorSet.duration = 500
            animatorSet.start()
            // Each call creates a new lampsAlpha, so the listener is attached to a fresh animator
            // every time.
            lampsAlpha.addUpdateListener { updateAlphaAnimation(it) }
        }
    }

}
