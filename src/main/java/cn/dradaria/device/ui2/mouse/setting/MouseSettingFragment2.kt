/*
 * Shows and edits a mouse's lighting mode, strength, speed and color over BLE through a
 * MousePresenterIml. On view creation it registers itself as a BLE callback, wires the controls
 * and then queries all four values. Replies reach onDataReceived, which stores each value in a
 * field and redraws on the UI thread. Control changes are written through the presenter and update
 * the same fields, which stops slider callbacks from echoing device values back. The presenter
 * wraps a MouseManagerV3 that is shared per address in AllDeviceManager.oneManagers.
 */
package cn.dradaria.device.ui2.mouse.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.FragmentMouseSettingBinding
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui2.mouse.MousePresenterIml
import cn.dradaria.device.ui3.ModeSelectDialog
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.neostore.ContextHolder
import device.common.LightDeviceContract

/**
 * Acts both as the settings screen and as the BLE callback the presenter reports to, so one
 * instance must be registered in onViewCreated and removed in onDestroy.
 */
class MouseSettingFragment2 : SettingFragment<MousePresenterIml>(), LightDeviceContract {

    /**
     * Indexed directly by lightMode, so the position of each name in the array is that mode's
     * number.
     */
    private val modeNames by lazy { loadModeNames() }
    override var logTag: String = "MouseSettingFragment"
    private var lightMode: Int = 0
    lateinit var binding: FragmentMouseSettingBinding
    private var strength: Int = 0
    /**
     * Holds the device value, not the slider position: the speed slider shows 2 - speed, so the
     * default of 2 starts the slider at 0.
     */
    private var speed: Int = 2
    private var colorBytes: ByteArray = byteArrayOf()

    companion object {
        private val strengthHiddenModes = arrayOf(0)

        fun newInstance(): MouseSettingFragment2 {
            val fragment = MouseSettingFragment2()
            return fragment
        }

        // Each hidden-modes array lists the mode numbers for which a control row is hidden. For
        // example, mode 1 hides only speed, mode 2 hides only color, and mode 0 hides all three.
        fun getStrengthHiddenModes(): Array<Int> {
            return strengthHiddenModes
        }

        private val speedHiddenModes = arrayOf(0, 1)
        private val colorHiddenModes = arrayOf(0, 2, 3, 4)
        fun getSpeedHiddenModes(): Array<Int> {
            return speedHiddenModes
        }

        fun getColorHiddenModes(): Array<Int> {
            return colorHiddenModes
        }
    }

    private fun loadModeNames(): Array<String> {
        return ContextHolder.getContextResources().getStringArray(cn.dradaria.baseres.R.array.mouse_modes)
    }

    /**
     * Both callbacks drop empty payloads so that onDataReceived can read value[0] without a bounds
     * check.
     */
    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        if (value.isEmpty()) return
        onDataReceived(sUUID, cUUID, value)
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        if (value.isEmpty()) return
        onDataReceived(sUUID, cUUID, value)

    }

    override fun onConnected(address: String) {
        this.address = address
    }

    override fun onDisconnected(address: String) {
        this.address = ""
        closeHostActivity()
    }

    /**
     * Ignores every other service, and silently ignores unknown characteristics within this one.
     * Each single-byte value is read as unsigned, so the range is 0 to 255.
     */
    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        if (sUUID != "ab95af4f-9286-ae37-f91e-c0c7d486e779") return
        when (cUUID) {
            "00002012-0000-1000-8000-00805f9b34fb" -> {
                lightMode = value[0].toUnsignedInt()
                refreshLightMode()
            }

            "00002013-0000-1000-8000-00805f9b34fb" -> {
                strength = value[0].toUnsignedInt()
                refreshStrength()
            }

            "00002014-0000-1000-8000-00805f9b34fb" -> {
                speed = value[0].toUnsignedInt()
                refreshSpeed()
            }

            "00002015-0000-1000-8000-00805f9b34fb" -> {
                // Keeps the whole payload, so the color bar receives whatever bytes the device
                // sent.
                colorBytes = value
                refreshColor()
            }
        }
    }

    private fun refreshLightMode() {
        runOnUiThread {
            if (!this::binding.isInitialized) return@runOnUiThread
            // A mode byte that has no matching name, for example 7 when only 5 names exist, leaves
            // the whole panel unchanged.
            if (modeNames.size<=lightMode||lightMode<0) return@runOnUiThread
            val modeName = modeNames[lightMode]
            binding.lightValueText.text = modeName
            binding.llLightStrength.isVisible = strengthHiddenModes.contains(lightMode).not()
            binding.llLightSpeed.isVisible = speedHiddenModes.contains(lightMode).not()
            binding.llLightColor.isVisible = colorHiddenModes.contains(lightMode).not()
            // 当mode为 0 时 灯光设置部分隐藏
            binding.llLightPanel.isVisible = lightMode != 0
        }
    }

    private fun refreshSpeed() {
        runOnUiThread {
            if (!this::binding.isInitialized) return@runOnUiThread
            // Passes false for animate and flips the value back to slider order: speed 0 gives
            // progress 2, and speed 2 gives progress 0.
            binding.speedSeekBar.setProgress(2 - speed, false)
        }
    }

    private fun refreshColor() {
        runOnUiThread {
            if (!this::binding.isInitialized) return@runOnUiThread
            binding.colorSeekBar.setColorBytes(colorBytes)
        }
    }

    private fun refreshStrength() {
        runOnUiThread {
            if (!this::binding.isInitialized) return@runOnUiThread
            binding.lightSeekBar.setProgress(strength, false)
        }
    }

    /**
     * Selecting an item only sends its modeFlag. lightMode changes only when the device reports on
     * the mode characteristic, so the refresh on confirm or cancel shows the mode the device last
     * reported.
     */
    private fun showModePicker() {
        ModeSelectDialog().showDialogWithArray(requireActivity(),
            titleId = R.string.screen_select_light_mode,
            dataList = modeNames,
            isChecked = { value -> value == lightMode },
            onItemSelect = { item ->
                presenter?.sendResponse(item.modeFlag)
            },
            onPositiveClick = {
                refreshLightMode()
            }, onCancelListener = {
                refreshLightMode()
            }
        )
    }

    /**
     * Unregisters before the base class tears down so that later BLE events don't reach a
     * destroyed fragment.
     */
    override fun onDestroy() {
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentMouseSettingBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun initFragmentViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) {
            onBackPressedHost()
        }
        binding.lightModeLayout.setOnClickListener {
            showModePicker()
        }

        binding.lightSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Strength is stored before refreshStrength calls setProgress, so a programmatic
                // update sees equal values and sends nothing. Only a real change, whether from a
                // user or not, triggers a write.
                if (strength != progress) {
                    presenter?.sendAcknowledgement(byteArrayOf(progress.toByte()))
                    strength = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        binding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Converts the slider position back to the device value. For example, progress 0
                // gives 2, which matches the stored speed after refreshSpeed, so no write is sent.
                val value = 2 - progress
                if (speed != value) {
                    presenter?.sendRequest(byteArrayOf(value.toByte()))
                    speed = value
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        binding.colorSeekBar.setOnSeekBarColorChangeListener(object :
            ColorSeekBar.OnColorChangeListener {
            override fun onColorProgressChanged(
                seekBar: SeekBar?,
                color: Int,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTracking(seekBar: SeekBar?, color: Int) {}
            // Sends only once dragging stops, not on every progress step.
            override fun onStopTracking(seekBar: SeekBar?, color: Int) {
                NeoLog.info(logTag, "color ${color.colorToHexString()}")
                // Keeps the three bytes at indices 1 to 3 of colorToBytes' result and drops the
                // first one.
                val argb = color.colorToBytes().sliceArray(1 until 4)
                presenter?.sendNotification(argb)
                colorBytes = argb
            }
        })
        // Draws the current field values, which may still be defaults if no reply has arrived yet.
        refreshLightMode()
        refreshStrength()
        refreshColor()
        refreshSpeed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before the queries are sent so that their replies are delivered to this
        // fragment.
        presenter?.addBlECallback(this, false)

        initFragmentViews()

        presenter?.queryLightMode(false)
        presenter?.queryLightStrength(false)
        presenter?.queryLightSpeed(false)
        presenter?.queryLightColor(false)
    }

    override fun createPresenter(address: String): MousePresenterIml {
        val deviceAddress = this.address
        // Looks the manager up by the stored address field rather than by the parameter.
        val manager = AllDeviceManager.oneManagers[deviceAddress]
        // A manager of another type is released and discarded, and an already released one is
        // discarded too. Only a live MouseManagerV3 is reused.
        val manager2 = if (manager != null && manager !is MouseManagerV3) {
            manager.release2()
            null
        } else if (manager != null && manager.isReleased()) {
            null
        } else {
            manager
        }
        // The subject is MouseManagerV3::class, so the MouseManagerV3 branch is selected. It
        // reuses manager2 or creates a new manager and stores it in the shared map for later
        // lookups.
        val oneMouse = when (MouseManagerV3::class) {

            ScreenManagerV3::class -> {
                manager2 as? MouseManagerV3 ?: ScreenManagerV3.create(deviceAddress).apply {
                    AllDeviceManager.oneManagers[deviceAddress] = this
                }
            }

            KeyboardManagerV3::class -> {
                manager2 as? MouseManagerV3 ?: KeyboardManagerV3.create(deviceAddress).apply {
                    AllDeviceManager.oneManagers[deviceAddress] = this
                }
            }

            MouseManagerV3::class -> {
                manager2 as? MouseManagerV3 ?: MouseManagerV3.create(deviceAddress).apply {
                    AllDeviceManager.oneManagers[deviceAddress] = this
                }
            }

            ChargeManager::class -> {
                manager2 as? MouseManagerV3 ?: ChargeManager(deviceAddress).apply {
                    AllDeviceManager.oneManagers[deviceAddress] = this
                }
            }

            else -> {
                manager2
            }

        }
        return MousePresenterIml(this, oneMouse as MouseManagerV3)
    }
}
