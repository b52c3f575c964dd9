/*
 * Shows and edits the light settings of a jacket device over Bluetooth, and shows a temperature
 * band. Device reports arrive through the DeviceListenerV2 callbacks (onStatusChange, onLightRead,
 * onTemperature), which set the shared fields lightMode, subMode, lightColor and switchState and
 * then redraw through refreshViews. User taps go the other way: the mode buttons, switch and
 * colour bar change the same fields, redraw, and have JacketSettingPresenter build a packet that
 * reportLightValue records as the last value. onAttach must run first, since it reads the address
 * and creates the presenter with a manager for it. onViewCreated then registers the callbacks and
 * replays the last stored light value into the views.
 */
package cn.dradaria.device.ui2.jacket3.setting

import cn.dradaria.device.utils.toHexString
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getDrawable
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3LightHelper
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.databinding.Jacket3SettingBinding
import cn.dradaria.device.scenario.ScenarioAssert
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import java.util.Arrays
import kotlin.reflect.KClass

/**
 * Open so a subclass can supply another device, manager or default layout through the open
 * members.
 */
open class Jacket3SettingFragmentV2 : BasePresenterFragment<JacketSettingPresenter>(), DeviceListenerV2 {
    companion object {



        /**
         * Takes no arguments; the caller sets "K_ADDRESS", "light_value" and "fan_temp" in the
         * arguments bundle, which onAttach and onCreateView read.
         */
        fun newInstance(
        ): Jacket3SettingFragmentV2 {
            return Jacket3SettingFragmentV2()
        }
    }

    /**
     * Set in createBindingView; refreshViews checks it before use, while the lightColor setter and
     * the listeners use it directly.
     */
    protected lateinit var binding: Jacket3SettingBinding
    /**
     * 灯效模式
     */
    protected var lightMode: Int = 0

    /**
     * 子模式，2 为单色（可选颜色）
     */
    protected var subMode: Int = 0

    /**
     * True while the user drags the colour bar, so refreshViews does not push lightColor back into
     * the bar mid-drag.
     */
    private var colorTracking: Boolean = false
    /**
     * Temperature shown in the radio group; saved and restored under "fan_temp".
     */
    private var fanTemp = 0
    override var logTag: String = "Jacket3SettingFragmentV2"
    /**
     * Key of the manager in AllDeviceManager.bleManagers; empty until onAttach reads "K_ADDRESS"
     * or onConnected supplies it, and cleared again on disconnect.
     */
    protected var address: String = ""

    /**
     * 单色值
     */
    protected var lightColor: ByteArray = Jacket3LightHelper.defaultLight()
        set(value) {
            // The setter needs binding to be initialized, because every assignment also repaints
            // the preview swatch with the new colour.
            field = value
            val color = value.bytesToColor()
            val drawable = getDrawable(R.drawable.bg_light_color_mode_normal) as GradientDrawable
            drawable.setColor(color)
            this@Jacket3SettingFragmentV2.binding.colorPreview.setImageDrawable(drawable)
        }
    /**
     * 1 means the light is on and the settings are shown; onLightRead sets 2 when the device
     * reports off.
     */
    protected var switchState = 1

    /**
     * Passed to the presenter in onAttach; subclasses override it for other models.
     */
    protected open val device: Device = Device.JACKET3
    private val textSize12 by lazy {
        12f
    }
    private val textSize14 by lazy {
        14f
    }
    /**
     * Last packet built or read for the light. It is both the baseline for reportLightValue and
     * the value saved as "light_value".
     */
    private var lastLightValue = Jacket3LightHelper.defaultLight()

    /**
     * Handles the two sub mode buttons: stores the sub mode, fills an empty colour with the
     * default when sub mode 2 is chosen, forces the switch on, redraws and reports the packet
     * built from the three fields. Example: with lightMode 2 and an empty lightColor, tapping sub
     * mode 2 sets lightColor to Jacket3LightHelper.defaultColor() before the build.
     */
    private fun applyFanMode(mode: Int) {
        ScenarioAssert.check(this@Jacket3SettingFragmentV2.subMode == mode)
        this@Jacket3SettingFragmentV2.subMode = mode
        if (this@Jacket3SettingFragmentV2.subMode == 2 && lightColor.isEmpty()) {
            // 如果是单色并且值为空，使用默认值
            lightColor = Jacket3LightHelper.defaultColor()
        }
        this@Jacket3SettingFragmentV2.switchState = 1

        refreshViews()
        presenter?.apply {
            reportLightValue(buildValue(
                this@Jacket3SettingFragmentV2.lightMode,
                this@Jacket3SettingFragmentV2.subMode,
                this@Jacket3SettingFragmentV2.lightColor))
        }
    }

    /**
     * Handles the four mode buttons and keeps subMode consistent with the mode before the redraw
     * and the report.
     */
    private fun applyLightMode(mode: Int) {
        ScenarioAssert.check(this@Jacket3SettingFragmentV2.lightMode == mode)
        this@Jacket3SettingFragmentV2.lightMode = mode

        // Mode 1 forces sub mode 1, and mode 3 forces 2. Mode 2 keeps a chosen sub mode and only
        // replaces 0 with 1, and mode 4 leaves subMode as it was. Example: with subMode 2, tapping
        // mode 2 keeps 2, so the colour row stays visible.
        when (this@Jacket3SettingFragmentV2.lightMode) {
            1 -> {
                this@Jacket3SettingFragmentV2.subMode = 1
            }
            2 -> {
                if (this@Jacket3SettingFragmentV2.subMode == 0) {
                    this@Jacket3SettingFragmentV2.subMode = 1
                }
            }
            3 -> {
                this@Jacket3SettingFragmentV2.subMode = 2
            }

        }
        if (this@Jacket3SettingFragmentV2.subMode == 2 && lightColor.isEmpty()) {
            // 如果是单色并且值为空，使用默认值
            lightColor = Jacket3LightHelper.defaultColor()
        }
        // Choosing any mode turns the light on, so refreshViews shows the settings layout.
        this@Jacket3SettingFragmentV2.switchState = 1


        refreshViews()
        presenter?.apply {
            reportLightValue(buildValue(
                this@Jacket3SettingFragmentV2.lightMode,
                this@Jacket3SettingFragmentV2.subMode,
                this@Jacket3SettingFragmentV2.lightColor))
        }
    }

    /**
     * 刷新UI
     */
    private fun refreshViews() {
        // Without an inflated binding, or once detached, this returns without drawing; the fields
        // set by the caller stay, and a later call draws them.
        if (isDetached || !this::binding.isInitialized) return
        binding.lightSwitch.setChecked(switchState == 1)
        binding.lightSettingLayout.setVisibility( if (switchState == 1) View.VISIBLE else View.GONE)

        // Every mode label is reset to 12 before the selected one is enlarged to 14, so only one
        // label is large at a time.
        binding.run {
            binding.rbModeTwo.setTextSize(textSize12)
            binding.rbModeThree.setTextSize(textSize12)
            binding.rbModeOne.setTextSize(textSize12)
            binding.rbModeFour.setTextSize(textSize12)
            when (lightMode) {
                4 -> {
                    rbModeFour.setChecked(true)
                    rbModeTwo.setChecked(false)
                    rbModeThree.setChecked(false)
                    rbModeOne.setChecked(false)
                    rbModeFour.setTextSize(textSize14)
                }
                1 -> {
                    rbModeFour.setChecked(false)
                    rbModeTwo.setChecked(false)
                    rbModeThree.setChecked(false)
                    rbModeOne.setChecked(true)
                    rbModeOne.setTextSize(textSize14)
                }
                2 -> {
                    rbModeFour.setChecked(false)
                    rbModeTwo.setChecked(true)
                    rbModeThree.setChecked(false)
                    rbModeOne.setChecked(false)
                    rbModeTwo.setTextSize(textSize14)
                }
                3 -> {
                    rbModeFour.setChecked(false)
                    rbModeTwo.setChecked(false)
                    rbModeThree.setChecked(true)
                    rbModeOne.setChecked(false)
                    rbModeThree.setTextSize(textSize14)
                }
            }

            // Sub modes other than 1 and 2, such as 0, leave both sub mode buttons as they are.
            when (subMode) {
                1 -> {
                    rbSubModeTwo.setChecked(false)
                    rbSubModeOne.setChecked(true)
                }
                2 -> {
                    rbSubModeTwo.setChecked(true)
                    rbSubModeOne.setChecked(false)
                }
            }

            // Visibility per mode: 4 hands over to showDefaultLayout, and 3 shows only the colour
            // row. 2 shows the sub mode row and adds the colour row for sub mode 2. 1 hides the
            // whole mode content.
            when (lightMode) {
                4 -> {
                    showDefaultLayout()
                }
                3 -> {
                    modeFourLayout.setVisibility( View.GONE)
                    subModeLayout.setVisibility( View.GONE)
                    colorLayout.setVisibility( View.VISIBLE)
                    modeContentLayout.setVisibility( View.VISIBLE)
                    if (!colorTracking) {
                        colorSeekBar.setColorValue(lightColor)
                    }
                }
                2 -> {
                    modeFourLayout.setVisibility( View.GONE)
                    subModeLayout.setVisibility( View.VISIBLE)
                    modeContentLayout.setVisibility( View.VISIBLE)
                    when (subMode) {
                        1 -> {
                            colorLayout.setVisibility( View.GONE)
                        }
                        2 -> {
                            colorLayout.setVisibility( View.VISIBLE)
                            if (!colorTracking) {
                                colorSeekBar.setColorValue(lightColor)
                            }
                        }
                    }
                }
                // Mode 1 leaves the inner layouts in their last state; they are hidden with their
                // parent.
                1 -> {
                    modeContentLayout.setVisibility( View.GONE)
                }
            }
        }
    }

    /**
     * Records every value as the new baseline but reports only when both the old and the new value
     * are non-empty, so a value that follows an empty baseline is stored but not reported. The
     * report names Device.JACKET3 and pairs the value with a fixed UUID string.
     */
    private fun reportLightValue(value: ByteArray) {
        val previous: ByteArray = lastLightValue
        lastLightValue = value

        if (previous.isNotEmpty() && value.isNotEmpty()) {
            DeviceEventReporter.reportLightingCommand(Device.JACKET3, address, "00001013-0000-1000-8000-00805f9b34fb" to value)
        }
    }

    /**
     * Reads the switch after it has already been flipped. Off: passes the current mode, sub mode
     * and colour to the presenter, reports the auto packet and hides the settings. On: sends the
     * light packet and shows the settings only if the last value is empty or an off value;
     * otherwise nothing is sent. Nothing happens without a presenter.
     */
    private fun toggleSwitch() {
        val checked = binding.lightSwitch.isChecked
        NeoLog.info(logTag, "switch click isChecked[${checked}]")
        if (presenter != null) {
            if (!checked) {
                presenter?.setColorValue(lightMode, subMode, lightColor)
                reportLightValue(presenter!!.buildAutoPacket())
                binding.lightSettingLayout.setVisibility( View.GONE)
            } else {

                val lastValue: ByteArray = lastLightValue
                if (lastValue.isEmpty() || Jacket3LightHelper.isOff(lastValue)) {
                    reportLightValue((presenter!!.buildLightPacket(this@Jacket3SettingFragmentV2.lightMode, this@Jacket3SettingFragmentV2.subMode, this@Jacket3SettingFragmentV2.lightColor)))
                    binding.lightSettingLayout.setVisibility( View.VISIBLE)

                }
            }
        }
    }

    /**
     * Finds or makes the manager for address in AllDeviceManager.bleManagers, so every screen for
     * one address shares one manager. A stored manager of another class is released and dropped,
     * and a released one is dropped.
     */
    protected open fun createBaseBLEManager(): Jacket3ManagerV2 {
        val allDeviceManager: AllDeviceManager = AllDeviceManager
        val deviceAddress: String = address
        var manager: BaseBLEManagerV2<*, *>? = allDeviceManager.bleManagers.get(deviceAddress)
        if (manager != null && manager !is Jacket3ManagerV2) {
            manager.release()
            manager = null
        }
        if (manager != null && manager.isReleased()) {
            manager = null
        }
        // The class compared is fixed, so the Jacket3ManagerV2 arm is the branch that runs here.
        // That arm drops a stored manager whose type is JACKET4, creates one with createForAddress
        // when none is left, and stores it under the address.
        val managerClass: KClass<*> = Jacket3ManagerV2::class
        when (managerClass) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = JacketManagerV2.create(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket2ManagerV2.valueOf(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket5ManagerV2::class -> {
                if ((if (manager != null) manager.getDeviceType() else null) != Device.JACKET5) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5ManagerV2.create(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket6ProManagerV2::class -> {
                if ((if (manager != null) manager.getDeviceType() else null) != Device.JACKET6Pro) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket8ProManagerV2::class -> {
                if ((if (manager != null) manager.getDeviceType() else null) != Device.JACKET8Pro) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket8ProManagerV2.create(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket6ManagerV2::class -> {
                if ((if (manager != null) manager.getDeviceType() else null) != Device.JACKET6) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ManagerV2.create(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket5LiteManagerV2::class -> {
                if ((if (manager != null) manager.getDeviceType() else null) != Device.JACKET5_LITE) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket4ManagerV2::class -> {
                if ((if (manager != null) manager.getDeviceType() else null) == Device.JACKET3) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket4ManagerV2.create(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket3ManagerV2::class -> {
                if ((if (manager != null) manager.getDeviceType() else null) == Device.JACKET4) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(deviceAddress)
                    allDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
        }
        NeoLog.info("AllDeviceManager", "m deviceType ${manager?.getDeviceType()}")
        // On this path the when above leaves a Jacket3ManagerV2 in manager, which makes the cast
        // hold.
        return manager as Jacket3ManagerV2
    }

    /**
     * Mode 4 view: shows the mode four layout and hides the sub mode and colour rows; open for
     * subclasses.
     */
    protected open fun showDefaultLayout() {
        binding.run {
            modeFourLayout.setVisibility( View.VISIBLE)
            subModeLayout.setVisibility( View.GONE)
            colorLayout.setVisibility( View.GONE)
            modeContentLayout.setVisibility( View.VISIBLE)
        }
    }

    override fun createBindingView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = Jacket3SettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The address must be set before createBaseBLEManager runs, since the manager is looked up
        // by it. With no "K_ADDRESS" argument the current value stays.
        val arguments = arguments
        address = arguments?.getString(
            "K_ADDRESS"
        )?: address
        // The presenter is built once, so a second attach reuses the same manager and presenter.
        if (presenter == null) {
            presenter = JacketSettingPresenter(
                this,
                device,
                createBaseBLEManager())
        }
    }

    /**
     * Takes the new address and asks the presenter to read the light; the answer comes back
     * through onStatusChange or onLightRead.
     */
    override fun onConnected(address: String) {
        this.address = address
        presenter?.readLight()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The saved value only seeds lastLightValue; nothing is reported.
        if (savedInstanceState != null) {
            lastLightValue =
                savedInstanceState.getByteArray("light_value") ?: Jacket3LightHelper.defaultLight()
            // Bundle.getInt gives 0 when the key is absent.
            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            val arguments = arguments
            lastLightValue =
                arguments?.getByteArray("light_value") ?: Jacket3LightHelper.defaultLight()
            // Int.MIN_VALUE is used only when there are no arguments; with arguments but no
            // "fan_temp" key the result is 0. Either value falls below 18, so onTemperature checks
            // rb_temp_one.
            fanTemp = arguments?.getInt("fan_temp")?: Int.MIN_VALUE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.unregisterListener(this)
        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        // The address is cleared before leaving, so any later report carries an empty address.
        this.address = ""
        navigateBack();
    }

    /**
     * Turns a light packet into the screen fields and redraws. A size other than 4 is only logged,
     * and parsing continues. The fixed patterns are tested first; otherwise the first byte picks a
     * colour mode and bytes 1 to 3 become the colour. Example: [4, r, g, b] gives switchState 1,
     * lightMode 3, subMode 2 and lightColor [r, g, b], while [3, r, g, b] gives lightMode 2 with
     * sub mode 2. Other first bytes change nothing.
     */
    override fun onLightRead(cmd: ByteArray) {
        NeoLog.info(logTag, "on light read ${cmd.toHexString()}")
        if (cmd.size != 4) {
            NeoLog.error(logTag, "err light value ${cmd.toHexString()}")
        }
        when (true) {
            Jacket3LightHelper.isModeOne(cmd) -> {
                switchState = 1
                lightMode = 1
                subMode = 1
            }
            Jacket3LightHelper.isModeTwo(cmd) -> {
                switchState = 1
                lightMode = 2
                subMode = 1
            }
            // Mode four keeps the sub mode from before.
            Jacket3LightHelper.isModeFour(cmd) -> {
                switchState = 1
                lightMode = 4
            }
            // Off only changes the switch; mode, sub mode and colour keep their values for when
            // the light is turned back on.
            Jacket3LightHelper.isOff(cmd) -> {
                switchState = 2
            }
            else -> {
                when (cmd[0].toInt()) {
                    3 -> {
                        switchState = 1
                        lightMode = 2
                        subMode = 2
                        lightColor = cmd.copyOfRange(1, 4)
                    }
                    4 -> {
                        switchState = 1
                        lightMode = 3
                        subMode = 2
                        lightColor = cmd.copyOfRange(1, 4)
                    }
                }
            }
        }

        refreshViews()
    }

    override fun onLightSpeed(value: ByteArray) {
        // do nothing.
    }

    /**
     * Uses the same keys that onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_value", lastLightValue)
        outState.putInt("fan_temp", fanTemp)
    }



    override fun onStart() {
        super.onStart()
        presenter?.apply {
            this.start(requireActivity())
        }
    }

    /**
     * Status packets carry a code byte followed by a payload. Code 4 passes the payload to
     * onTemperature and code 3 passes it to onLightRead. Other codes are logged and dropped, as is
     * a packet of one byte. Example: [3, 4, r, g, b] becomes the light payload [4, r, g, b].
     */
    override fun onStatusChange(values: ByteArray) {
        NeoLog.info(logTag, "onStatusChange ${Arrays.toString(values)} ${values.toHexString()}")
        val code = values[0].toInt()
        if (values.size <= 1) {
            return
        }
        val cmd = values.copyOfRange(1, values.size)
        when (code) {
            4 -> {
                onTemperature(cmd)
            }
            3 -> {
                // Light status is ignored while lastLightValue is empty.
                if (!lastLightValue.isNotEmpty()) return
                // The log shows the colour of cmd bytes 1..3 only when the payload has 4 bytes.
                NeoLog.info(logTag, "on light read ${Arrays.toString(cmd)} ${if (cmd.size >= 4) (cmd.copyOfRange(1, 4).bytesToColor()).colorToHexString() else ""}")
                onLightRead(cmd)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        presenter?.apply {
            this.stop(requireActivity())
        }
    }

    /**
     * The first payload byte is the temperature, read as a signed byte, so bytes 0x80 and above
     * become negative.
     */
    override fun onTemperature(values: ByteArray) {
        super.onTemperature(values)
        fanTemp = values[0].toInt()
        onTemperature(fanTemp)
    }

    /**
     * Order matters: callbacks are registered first, and stored presenter state may replace the
     * fields when the last value is off. Listeners are bound next, and then the saved light value
     * and temperature are replayed to draw the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.addBlECallback(this, false)

        if (Jacket3LightHelper.isOff(lastLightValue)) {
            presenter?.run {
                val ret = readState()
                ret?.apply {
                    // A value of Int.MIN_VALUE from readState is replaced with 1, for both mode
                    // and sub mode.
                    this@Jacket3SettingFragmentV2.lightMode = this.first.let {
                        if (it == Int.MIN_VALUE) 1 else it
                    }
                    this@Jacket3SettingFragmentV2.subMode = this.second.let {
                        if (it == Int.MIN_VALUE) 1 else it
                    }
                    this@Jacket3SettingFragmentV2.lightColor = this.third
                }
            }
        }

        // onLightRead(lastLightValue) below overwrites the fields again for a matching pattern. An
        // off value only sets switchState, so the mode, sub mode and colour from readState
        // survive.
        bindListeners()
        onLightRead(lastLightValue)
        onTemperature(fanTemp)
    }

    /**
     * Open so subclasses can add or change listeners; it runs from onViewCreated once binding
     * exists.
     */
    protected open fun bindListeners() {
        binding.run {
            titleBar.setTitle(getLocalizedStringSafe(R.string.light_setting)) {
                navigateBack()
            }
            // The row click flips the switch itself first, since toggleSwitch reads isChecked to
            // decide between on and off.
            switchLayout.setOnClickListener {
                lightSwitch.setChecked(!lightSwitch.isChecked)
                toggleSwitch()
            }
            rbModeFour.setOnClickListener {
                applyLightMode(4)
            }
            rbModeOne.setOnClickListener {
                applyLightMode(1)
            }
            rbModeTwo.setOnClickListener {
                applyLightMode(2)
            }
            rbModeThree.setOnClickListener {
                applyLightMode(3)
            }
            rbSubModeOne.setOnClickListener {
                applyFanMode(1)
            }
            rbSubModeTwo.setOnClickListener {
                applyFanMode(2)
            }


            // A tap on the switch flips it by itself before this listener runs, so toggleSwitch is
            // called directly.
            binding.lightSwitch.setOnClickListener {
            toggleSwitch()
            }
            binding.colorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onStartTracking(seekBar: SeekBar?, color: Int) {
                colorTracking = true

            }
            override fun onStopTracking(seekBar: SeekBar?, progress: Int, color: Int, fromUser: Boolean) {

            }
            // Keeps bytes 1 to 3 of the colour as the new lightColor and reports the light packet
            // for the current mode and sub mode. It then ends tracking, so refreshViews may update
            // the bar again.
            override fun onColorSelected(seekBar: SeekBar?, color: Int) {
                NeoLog.info(logTag, "color ${color.colorToHexString()}")
                if (presenter != null) {
                    val bs = color.colorToBytes().copyOfRange(1, 4)
                    ScenarioAssert.check(bs.contentEquals(lightColor))
                    lightColor = bs
                    reportLightValue(presenter!!.buildLightPacket(lightMode, subMode, lightColor))
                }

                colorTracking = false
            }
            })
        }
    }

    /**
     * Maps a temperature to one of three buttons: 25 and up checks rb_temp_five, 18 to 24 checks
     * rb_temp_three, and below 18 checks rb_temp_one. Example: 20 checks rb_temp_three.
     */
    fun onTemperature(temperature: Int) {
        NeoLog.info(logTag, "onTemperature $temperature")
        when {
            temperature >= 25 -> {
                binding.tempRadioGroup?.check(R.id.rb_temp_five)
            }
            temperature >= 18 && temperature < 25 -> {
                binding.tempRadioGroup?.check(R.id.rb_temp_three)
            }
            temperature < 18 -> {
                binding.tempRadioGroup?.check(R.id.rb_temp_one)
            }
        }
    }
}
