/*
 * Shows and edits the lighting of a charging device over Bluetooth: on or off, one of four effect
 * modes and, outside the colorful mode, either all colors or one picked color. State lives in
 * mode, subMode, colorBytes and status. Taps and the color seek bar change it through selectMode,
 * selectSubMode and onSwitchClicked, which build a command with the presenter and pass it to
 * sendLastValue. onDataReceived fills the same fields from device notifications. Both paths end in
 * refreshLightPanel, which redraws the views from those fields, and createPresenter finds or
 * registers the ChargeManager for this address in AllDeviceManager.
 */
package cn.dradaria.device.ui2.charge.setting

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.FlMenuBinding
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.charge.ChargePresenterIml
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.utils.toHexString

class ChargeSettingFragment : SettingFragment<ChargePresenterIml>(), BluetoothDeviceApi  {
    lateinit var binding: FlMenuBinding

    /**
     * Current effect, one of the MODE_ constants, or 0 until set from saved settings, a
     * notification or a tap.
     */
    private var mode: Int = 0
    /**
     * Holds COLOR_ALL or COLOR_ONE, or 0 before anything sets it; selectMode turns 0 into
     * COLOR_ALL.
     */
    private var subMode: Int = 0
    /**
     * True while the user drags the color seek bar, so updateModeViews does not push a color into
     * the bar under the finger.
     */
    private var tracking = false
    private var tag4 = "ChargeSettingFragment"

    /**
     * The picked color as three bytes, taken from bytes 1 to 3 of a seek bar color or of a
     * notification payload.
     */
    private var colorBytes: ByteArray = ChargeCommands.emptyPayload
    /**
     * Backed by tag4, so a value set from outside replaces the tag used by every log line here.
     */
    override var logTag: String
        get() = tag4
        set(value) {tag4 = value}

    /**
     * Holds STATUS_NORMAL when the light is on and STATUS_OFF when it is off; refreshLightPanel
     * derives the switch and panel visibility from it.
     */
    private var status = STATUS_NORMAL
    /**
     * The most recent command passed to sendLastValue, used to decide whether to restore saved
     * settings and whether turning the switch on resends a command.
     */
    private var lastSentValue: ByteArray = ChargeCommands.emptyPayload

    companion object {
        /**
         * The STATUS_, MODE_ and COLOR_ groups reuse the values 1 to 4, so a field must be
         * compared only with its own group.
         */
        const val STATUS_NORMAL = 1
        const val STATUS_OFF = 2
        const val MODE_COLORFUL = 1
        const val MODE_BREATHE = 2
        const val MODE_ON = 3
        const val MODE_FLOW = 4
        const val COLOR_ALL = 1
        const val COLOR_ONE = 2
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?): View? {
        binding = FlMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved settings are restored only when the last command was a valid color. An
        // Int.MIN_VALUE entry in the triple falls back to 1, which is MODE_COLORFUL and also the
        // value of COLOR_ALL.
        if (ChargeCommands.isValidColor(lastSentValue)) {
            presenter?.getLightSettingsTriple()?.also {
                mode = if (it.first == Int.MIN_VALUE) MODE_COLORFUL else it.first
                subMode = if (it.second == Int.MIN_VALUE) MODE_COLORFUL else it.second
                setColorBytes(it.third)
            }
        }
        initFragmentViews()
        // Both queries are answered through onDataReceived, which then updates the fields and the
        // panel.
        presenter?.queryLightOnOff(false)
        presenter?.queryLightMode(false)
    }

    private fun setColorBytes(bytes: ByteArray) {
        colorBytes = bytes
        updateColorPreview(colorBytes)
    }

    private fun updateColorPreview(bytes: ByteArray) {
        // Called from setColorBytes, which can run from onViewCreated or onDataReceived, so it
        // must skip work when the binding is not yet inflated.
        if (!this::binding.isInitialized) return
        val color: Int = bytes.bytesToColor()
        val drawable = getDrawableFromResource(
            R.drawable.bg_light_color_mode_normal
        )
        // The cast throws ClassCastException if the drawable resource is not a GradientDrawable.
        drawable as GradientDrawable
        drawable.setColor(color)
        binding.colorOneBackground.setImageDrawable(drawable)
    }

    override fun initFragmentViews() {
        // Shows any color restored in onViewCreated before listeners are attached.
        updateColorPreview(colorBytes)
        with(binding) {
            // title
            actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) { onBackPressedHost() }

            // actions
            lightHallLayout.setOnClickListener {
                // The whole row toggles the switch, and onSwitchClicked then reads the new checked
                // state.
                hallSwitch.isChecked = !hallSwitch.isChecked
                onSwitchClicked()
            }
            lightColorfulRadio.setOnClickListener {
                selectMode(MODE_COLORFUL)
            }
            lightBreatheRadio.setOnClickListener {
                selectMode(MODE_BREATHE)
            }
            lightOnRadio.setOnClickListener {
                selectMode(MODE_ON)
            }
            lightFlowRadio.setOnClickListener {
                selectMode(MODE_FLOW)
            }
            colorAllRadio.setOnClickListener {
                selectSubMode(COLOR_ALL)
            }
            colorOneRadio.setOnClickListener {
                selectSubMode(COLOR_ONE)
            }
            lightColorSeekBar.setOnSeekBarColorChangeListener(object: ColorSeekBar.OnColorChangeListener {
                override fun onStopTracking(seekBar: SeekBar?, progressColor: Int) {
                    NeoLog.info(logTag, "color ${progressColor.colorToHexString()}")
                    presenter?.also {
                        // Keeps three bytes, indices 1 to 3, dropping the first byte of the
                        // converted color.
                        val bytes = progressColor.colorToBytes().copyOfRange(1, 4)
                        ensureManagerReady(bytes.contentEquals(colorBytes))
                        // The color is stored before the command is built, so buildLightCommand
                        // receives the new bytes.
                        setColorBytes(bytes)
                        sendLastValue(it.buildLightCommand(mode, subMode, colorBytes))
                    }
                    // Cleared only after the command is sent, so the refresh that follows a drag
                    // does not overwrite the bar while it is still marked as tracking.
                    tracking = false
                }
                override fun onStartTracking(seekBar: SeekBar?, progressColor: Int) {
                    tracking = true
                }

                override fun onColorProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    progressColor: Int,
                    fromUser: Boolean
                ) {
                }
            })
        }
    }

    private val smallTextSize by lazy { 12f }
    private val largeTextSize by lazy { 14f }

    private fun refreshLightPanel() {
        // Returns early when the fragment is detached or its views are not yet inflated, since
        // notifications can call this at any time.
        if (isDetached) return
        if (this::binding.isInitialized) {
            with(binding) {
                // 设置灯开关
                hallSwitch.isChecked = status == STATUS_NORMAL
                // The mode controls are hidden whenever the light is off.
                lightPanelLayout.visibility = if (status != STATUS_NORMAL) View.GONE else View.VISIBLE
                updateModeViews()
            }
        }
    }

    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        NeoLog.info(logTag, "onReceivedValue $cUUID " +
                " ${value.toHexString()} ")
        // Only notifications from this service are handled; the first characteristic below carries
        // on/off and the second carries the light mode.
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e") {

            if (cUUID == "00002011-0000-1000-8000-00805f9b34fb") {
                // Only an exact match with switchOn counts as on; any other payload,
                // including an empty one, counts as off.
                status = if (value.contentEquals(ChargeCommands.switchOn)) {
                    STATUS_NORMAL
                } else {
                    STATUS_OFF
                }
                refreshLightPanel()
            } else if (cUUID == "00002012-0000-1000-8000-00805f9b34fb") {
                // Checks run in a fixed order: type 4 means colorful, types 2/6 breathe, 1/5
                // steady on, 3/7 flow. Types 6, 5 and 7 carry a color in bytes 1 to 3, which is
                // taken as the single color. A payload matching none of them leaves mode and
                // subMode unchanged but still refreshes the panel.
                if (ChargeCommands.run { value.isType4() }) {
                    mode = MODE_COLORFUL
                    subMode = COLOR_ALL
                } else if (ChargeCommands.run { value.isType2Or6() }) {
                    mode = MODE_BREATHE
                    if (ChargeCommands.run { value.isType6() }) {
                        subMode = COLOR_ONE
                        setColorBytes(value.copyOfRange(1, 4))
                    } else {
                        subMode = COLOR_ALL
                    }

                } else if (ChargeCommands.run { value.isType1Or5() }) {
                    mode = MODE_ON
                    if (ChargeCommands.run { value.isType5() }) {
                        subMode = COLOR_ONE
                        setColorBytes(value.copyOfRange(1, 4))
                    } else {
                        subMode = COLOR_ALL
                    }
                } else if (ChargeCommands.run { value.isType3Or7() }) {
                    mode = MODE_FLOW
                    if (ChargeCommands.run { value.isType7() }) {
                        subMode = COLOR_ONE
                        setColorBytes(value.copyOfRange(1, 4))
                    } else {
                        subMode = COLOR_ALL
                    }
                }
                refreshLightPanel()
            }
        }
    }

    override fun createPresenter(address: String): ChargePresenterIml {
        // The MAC comes from the fragment's own address property.
        val mac = this.address
        // A registered manager of another type is released and dropped. One that reports
        // needsReplacing is dropped without release, so a new one is made.
        val manager = AllDeviceManager.oneManagers[mac]
            .let { if (it != null && it !is ChargeManager) { it.release2(); null } else it }
            .let { if (it?.needsReplacing() == true) null else it }
            .let {
                // The when is keyed on ChargeManager::class, so the ChargeManager branch is the
                // one that runs. It keeps a surviving ChargeManager or creates one and registers
                // it under this MAC. The final cast throws if the result is null.
                when(ChargeManager::class) {
                    ScreenManagerV3::class -> {
                        if (it == null || it !is ChargeManager) {
                            ScreenManagerV3.create(mac).also {
                                AllDeviceManager.oneManagers[mac] = it
                            }
                        } else it
                    }
                    KeyboardManagerV3::class -> {
                        if (it == null || it !is ChargeManager) {
                            KeyboardManagerV3.create(mac).also {
                                AllDeviceManager.oneManagers[mac] = it
                            }
                        } else it
                    }
                    MouseManagerV3::class -> {
                        if (it == null || it !is ChargeManager) {
                            MouseManagerV3.create(mac).also {
                                AllDeviceManager.oneManagers[mac] = it
                            }
                        } else it
                    }
                    ChargeManager::class -> {
                        if (it == null || it !is ChargeManager) {
                            ChargeManager(mac).also {
                                AllDeviceManager.oneManagers[mac] = it
                            }
                        } else it
                    }
                    else -> null
                }
            } as ChargeManager
        return ChargePresenterIml(this, manager)
    }

    /**
     * Picking a sub-mode also forces the light on in local state before the panel is redrawn and
     * the command is built.
     */
    private fun selectSubMode(newSubMode: Int) {
        ensureManagerReady(subMode == newSubMode)
        subMode = newSubMode
        // When switching to one color with no stored color, a copy of lightFlags is used, so later
        // edits do not change the shared array.
        if (subMode == COLOR_ONE && colorBytes.isEmpty()) {
            setColorBytes(ChargeCommands.lightFlags.copyOf())
        }
        status = STATUS_NORMAL
        refreshLightPanel()
        presenter?.also {
            sendLastValue(it.buildLightCommand(mode, subMode, colorBytes))
        }
    }

    private fun selectMode(newMode: Int) {
        ensureManagerReady(mode == newMode)
        mode = newMode

        // Colorful always resets to COLOR_ALL. The other modes keep the previous sub-mode, so
        // going from breathe with COLOR_ONE to flow keeps COLOR_ONE, and only an unset 0 becomes
        // COLOR_ALL.
        when(mode) {
            MODE_COLORFUL -> {
                subMode = COLOR_ALL
            }
            MODE_BREATHE, MODE_ON, MODE_FLOW -> {
                if (subMode == 0) {
                    subMode = COLOR_ALL
                }
            }
        }
        if (subMode == COLOR_ONE && colorBytes.isEmpty()) {
            setColorBytes(ChargeCommands.lightFlags.copyOf())
        }
        // Selecting a mode while the light is off marks it on again, so the panel reappears on
        // refresh.
        if (status != STATUS_NORMAL) {
            status = STATUS_NORMAL
            presenter?.lightColorCommand
        }
        refreshLightPanel()
        presenter?.also {
            sendLastValue(it.buildLightCommand(mode, subMode, colorBytes))
        }
    }

    private fun updateModeViews() {
        with(binding) {
            // Every radio is reset to 12 and the selected one is raised to 14. A mode outside 1 to
            // 4 leaves all radios small and their checked states unchanged.
            lightBreatheRadio.textSize = smallTextSize
            lightOnRadio.textSize = smallTextSize
            lightColorfulRadio.textSize = smallTextSize
            lightFlowRadio.textSize = smallTextSize
            if (mode == MODE_BREATHE) {
                lightBreatheRadio.isChecked = true
                lightOnRadio.isChecked = false
                lightColorfulRadio.isChecked = false
                lightFlowRadio.isChecked = false
                lightBreatheRadio.textSize = largeTextSize
            } else if (mode == MODE_COLORFUL) {
                lightBreatheRadio.isChecked = false
                lightOnRadio.isChecked = false
                lightColorfulRadio.isChecked = true
                lightFlowRadio.isChecked = false
                lightColorfulRadio.textSize = largeTextSize
            } else if (mode == MODE_ON) {
                lightBreatheRadio.isChecked = false
                lightOnRadio.isChecked = true
                lightColorfulRadio.isChecked = false
                lightFlowRadio.isChecked = false
                lightOnRadio.textSize = largeTextSize
            } else if (mode == MODE_FLOW) {
                lightBreatheRadio.isChecked = false
                lightOnRadio.isChecked = false
                lightColorfulRadio.isChecked = false
                lightFlowRadio.isChecked = true
                lightFlowRadio.textSize = largeTextSize
            }
            if (subMode == COLOR_ALL) {
                colorAllRadio.isChecked = true
                colorOneRadio.isChecked = false
            } else if (subMode == COLOR_ONE) {
                colorAllRadio.isChecked = false
                colorOneRadio.isChecked = true
            }
            // Colorful hides the color options. The other modes show them, and the single-color
            // row with its seek bar appears only for COLOR_ONE.
            if (mode == MODE_COLORFUL) {
                if (mode1Layout.visibility != View.GONE) {
                    mode1Layout.visibility = View.GONE
                }
            } else if (mode == MODE_BREATHE || mode == MODE_ON || mode == MODE_FLOW) {
                colorTypeLayout.visibility = View.VISIBLE
                if (mode1Layout.visibility != View.VISIBLE) {
                    mode1Layout.visibility = View.VISIBLE
                }
                if (subMode == COLOR_ALL) {
                    if (mode2Layout.visibility != View.GONE) {
                        mode2Layout.visibility = View.GONE
                    }
                } else if (subMode == COLOR_ONE) {
                    if (mode2Layout.visibility != View.VISIBLE) {
                        mode2Layout.visibility = View.VISIBLE
                    }
                    if (!tracking) {
                        lightColorSeekBar.setColorBytes(colorBytes)
                    }
                }
            }
        }
    }
    private fun onSwitchClicked() {
        // This local Boolean shadows the status field, which this method does not change; only a
        // later notification updates it.
        val status = binding.hallSwitch.isChecked
        NeoLog.info(logTag, "switch click isChecked[$status] ${lastSentValue.toHexString()}")
        presenter?:return
        // Turning off first saves mode, sub-mode and color through the presenter, then sends the
        // off command and hides the panel at once.
        if (!status) {
            presenter?.also {
                it.saveLightSettings(mode, subMode, colorBytes)
                sendLastValue(it.lightStatusCommand)
                binding.lightPanelLayout.visibility = View.GONE
            }
        } else {
            // Turning on resends the light command only when nothing was sent yet or the last
            // command was a valid color; otherwise the panel stays hidden.
            if (lastSentValue.isEmpty() || ChargeCommands.isValidColor(lastSentValue)) {
                presenter?.also {
                    it.lightColorCommand
                    sendLastValue(it.buildLightCommand(mode, subMode, colorBytes))
                }
                binding.lightPanelLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun sendLastValue(value: ByteArray) {
        val lastValue = lastSentValue
        lastSentValue = value
        // The first command after an empty lastSentValue is only recorded. An empty value also is
        // not reported, but it still replaces lastSentValue.
        if (lastValue.isNotEmpty() && value.isNotEmpty()) {
            DeviceEventReporter.reportLightingCommand(Device.CHARGE, address, Pair("00001013-0000-1000-8000-00805f9b34fb", value))
        }
    }
}
