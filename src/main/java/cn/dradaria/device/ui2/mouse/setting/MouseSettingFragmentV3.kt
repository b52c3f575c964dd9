/*
 * Shows and edits a mouse's lighting settings (mode, strength, speed and colour) over BLE through
 * a MousePresenterIml. On view creation the fragment registers itself as a BleCommandListener,
 * wires its controls and asks the device for the four current values. Replies and notifications
 * pass through handleNotification, which stores each value in a field and refreshes the matching
 * control on the UI thread. User edits go straight to the presenter. The fields change only when
 * the device reports back, so the screen shows the device's state.
 */
package cn.dradaria.device.ui2.mouse.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import cn.dradaria.device.R
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.MouseSettingFragmentBinding
import cn.dradaria.device.ui2.common.setting.BaseSettingFragment
import cn.dradaria.device.ui2.mouse.MousePresenterIml
import cn.dradaria.device.ui3.ListChoiceDialog
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.neostore.AppContextHolder

import ble.BleCommandListener

class MouseSettingFragmentV3 : BaseSettingFragment<MousePresenterIml>(), BleCommandListener {

    companion object {
        fun newInstance() = MouseSettingFragmentV3()
        /**
         * Mode indices that hide a row in refreshModeView: a mode listed in colorModes hides the
         * colour row, one in speedModes hides the speed row, and one in strengthModes hides the
         * strength row.
         */
        val colorModes = arrayOf(0, 2, 3, 4)
        val speedModes = arrayOf(0, 1)
        val strengthModes = arrayOf(0)
    }

    lateinit var binding: MouseSettingFragmentBinding

    /**
     * Device-reported mode index, also used as an index into lightModeArr; set only by
     * handleNotification.
     */
    private var lightMode = 0 //1字节
    private var lightStrength = 0 //亮度 1字节
    override var logTag: String = "MouseSettingFragment"
    /**
     * Device speed level; the seek bar shows it reversed as 2 - speedLevel.
     */
    private var speedLevel = 2 //运行速度

    private val lightModeArr by lazy {
        AppContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.mouse_modes)
    }

    /**
     * Last colour bytes, either from the device or from the user's last pick; empty until one
     * arrives.
     */
    private var colorValue = byteArrayOf()//颜色值

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = MouseSettingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupListeners() {
        binding.titleBar.setTitleWithBack(getLocalizedStringSafe(R.string.light_setting)) {
            goBack()
        }
        binding.llLightMode.setOnClickListener {
            //显示灯光模式的选择框
            showLightModeDialog()
        }

        binding.sbLightStrength.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Comparing with the stored value stops a programmatic setProgress in
                // refreshLightSeekbar from sending the same strength back to the device.
                // lightStrength is not changed here, so every user move that differs from the last
                // reported value is sent.
                if (lightStrength != progress) {
                    getPresenter()?.setLightStrength(byteArrayOf(progress.toByte()))
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.sbLightSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is reversed before sending: progress 0 sends 2, and progress 2 sends 0.
                // The guard skips the echo when refreshSpeedSeekbar sets the bar from a reported
                // level.
                if (speedLevel != 2 - progress) {
                    getPresenter()?.setLightSpeed(byteArrayOf((2 - progress).toByte()))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        binding.colorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorChanged(seekBar: SeekBar?, color: Int) {
                NeoLog.d(logTag, "color ${color.colorToHexString()}")
                // drop the first byte, keep the next three
                val bytes = color.colorToBytes().sliceArray(1 until 4)
                getPresenter()?.setLightColor(bytes)
                // Stored so that a later refreshColorSeekbar keeps the user's pick until the
                // device reports a colour.
                colorValue = bytes
            }

            override fun onStartColorTracking(seekBar: SeekBar?, color: Int) {
            }

            override fun onColorProgressChanged(
                seekBar: SeekBar?,
                color: Int,
                value: Int,
                fromUser: Boolean
            ) {
            }
        })

        // The controls start from the field defaults; the device values arrive later through
        // handleNotification.
        refreshModeView()
        refreshLightSeekbar()
        refreshColorSeekbar()
        refreshSpeedSeekbar()
    }

    private fun refreshColorSeekbar() {
        runOnUiThread {
            // Notifications can arrive before createContentView has inflated the binding; this
            // check avoids the lateinit access exception.
            if (this::binding.isInitialized) {
                binding.colorSeekBar.setColorBytes(colorValue)
            }
        }
    }

    private fun refreshLightSeekbar() {
        runOnUiThread {
            if (this::binding.isInitialized) {
                binding.sbLightStrength.setProgress(lightStrength, false)
            }
        }

    }

    private fun refreshSpeedSeekbar() {
        runOnUiThread {
            if (this::binding.isInitialized) {
                // Reverses the device level, so speedLevel 0 shows as progress 2.
                binding.sbLightSpeed.setProgress(2 - speedLevel, false)
            }
        }
    }

    private fun refreshModeView() {
        runOnUiThread {
            if (this::binding.isInitialized) {
                val size = lightModeArr.size
                // A mode outside the string array leaves the label and all rows unchanged.
                if (lightMode in 0 until size) {
                    binding.tvLightMode.setText(lightModeArr[lightMode])

                    // Worked case for mode 1: strength row visible, speed row hidden (1 is in
                    // speedModes), colour row visible, panel visible. Mode 0 hides every row and
                    // the panel.
                    binding.llLightStrength.setVisibility(if (lightMode !in strengthModes) View.VISIBLE else View.GONE)

                    binding.llLightSpeed.setVisibility(if (lightMode !in speedModes) View.VISIBLE else View.GONE)

                    binding.llLightColor.setVisibility(if (lightMode !in colorModes) View.VISIBLE else View.GONE)
                    binding.llLightPanel.setVisibility(if (lightMode != 0) View.VISIBLE else View.GONE)
                }
            }
        }

    }

    private fun showLightModeDialog() {
        val dialog = ListChoiceDialog()
        dialog.show(requireActivity(),
            R.string.screen_select_light_mode,
            lightModeArr,
            {
                // Marks the entry whose position equals the current device mode as selected.
                lightMode == it
            },
            {
                // Each pick is sent to the device at once. The label only changes after the device
                // reports the new mode, because refreshModeView reads lightMode, which the dialog
                // never sets.
                getPresenter()?.setLightMode(it.getPosition())
            },
            onPositiveClick = {
                refreshModeView()
            },
            onNegativeClick = {
                refreshModeView()
            })

    }

    override fun handleNotification(sUUID: String, cUUID: String, value: ByteArray) {

        // Matches only this one service; any other service or unknown characteristic is ignored.
        // value is never empty here, because both callers return early on an empty array.
        when (sUUID) {
            "ab95af4f-9286-ae37-f91e-c0c7d486e779" -> {
                when (cUUID) {
                    "00002015-0000-1000-8000-00805f9b34fb" -> {
                        // The whole payload is kept as the colour, with no slicing or length
                        // check.
                        colorValue = value
                        refreshColorSeekbar()
                    }
                    "00002014-0000-1000-8000-00805f9b34fb" -> {
                        // The single-byte characteristics use only the first byte.
                        speedLevel = ByteUtils.toInt(value[0])
                        refreshSpeedSeekbar()

                    }
                    "00002013-0000-1000-8000-00805f9b34fb" -> {
                        lightStrength = ByteUtils.toInt(value[0])
                        refreshLightSeekbar()
                    }
                    "00002012-0000-1000-8000-00805f9b34fb" -> {
                        lightMode = ByteUtils.toInt(value[0])
                        refreshModeView()
                    }
                    else -> {
                    }
                }

            }
            else -> {
            }
        }

    }

    override fun createPresenter(address: String): MousePresenterIml {
        val deviceManager = AllDeviceManager
        val key = getDeviceAddress()
        // The shared manager map is keyed by getDeviceAddress(), not by the address parameter. A
        // non-mouse manager under that key is destroyed and dropped, and a destroyed one is
        // treated as absent.
        var baseDeviceManager = deviceManager.getManagerMap()[key] as BaseOneManagerV3?

        if (baseDeviceManager != null && baseDeviceManager !is MouseManagerV3) {
            baseDeviceManager.destroy()
            baseDeviceManager = null
        }

        if (baseDeviceManager != null) {
            if (baseDeviceManager.isDestroyed()) {
                baseDeviceManager = null
            }
        }


        // The subject is fixed to MouseManagerV3::class, so only the MouseManagerV3 branch
        // matches. That branch creates a mouse manager and registers it under the key when none is
        // usable.
        when (MouseManagerV3::class) {
            ScreenManagerV3::class -> {
                if (baseDeviceManager == null || baseDeviceManager !is MouseManagerV3) {
                    baseDeviceManager = ScreenManagerV3.create(deviceAddress = key)
                    deviceManager.getManagerMap().put(key, baseDeviceManager)
                }
            }
            KeyboardManagerV3::class -> {
                if (baseDeviceManager == null || baseDeviceManager !is MouseManagerV3) {
                    baseDeviceManager = KeyboardManagerV3.create(deviceAddress = key)
                    deviceManager.getManagerMap().put(key, baseDeviceManager)
                }
            }
            MouseManagerV3::class -> {
                if (baseDeviceManager == null || baseDeviceManager !is MouseManagerV3) {
                    baseDeviceManager = MouseManagerV3.create(deviceAddress = key)
                    deviceManager.getManagerMap().put(key, baseDeviceManager)
                }
            }
            ChargeManager::class -> {
                if (baseDeviceManager == null || baseDeviceManager !is MouseManagerV3) {
                    baseDeviceManager = ChargeManager(deviceAddress = key)
                    deviceManager.getManagerMap().put(key, baseDeviceManager)
                }
            }
        }
        if (baseDeviceManager == null) {
            throw NullPointerException("null cannot be cast to non-null type cn.dradaria.device.bluetooth.mouse.MouseManagerV3")
        }

        // The cast holds here, since any manager left at this point is a MouseManagerV3, either
        // kept from the map or just created.
        return MousePresenterIml(
            this,
            baseDeviceManager as MouseManagerV3
        )
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the presenter stops calling back into a fragment
        // that is going away.
        getPresenter()?.removeListener(this)
        super.onDestroy()
    }

    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        // Empty payloads are dropped so handleNotification can read value[0] safely.
        if (value.isEmpty()) {
            return
        }
        handleNotification(sUUID, cUUID, value)
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        if (value.isEmpty()) {
            return
        }
        handleNotification(sUUID, cUUID, value)
    }

    override fun onConnected(address: String) {
        setDeviceAddress(address)
    }

    override fun onDisconnected(address: String) {
        // Clears the address before handleDisconnect runs.
        setDeviceAddress("")
        handleDisconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener must be registered before the reads below, or their replies would not reach
        // handleNotification. setupListeners runs before the reads so the refresh calls find a
        // ready binding.
        getPresenter()?.addListener(this, false)
        setupListeners()

        // 初始化发送指令
        getPresenter()?.readLightMode()
        getPresenter()?.readLightStrength()
        getPresenter()?.readLightSpeed()
        getPresenter()?.readLightColor()
    }
}
