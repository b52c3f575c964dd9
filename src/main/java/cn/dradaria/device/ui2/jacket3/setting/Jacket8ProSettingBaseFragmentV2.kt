/*
 * Drives a light settings screen for a jacket device. It keeps the switch state, light mode, color
 * mode and three color bytes, shows them through radio buttons, layouts and a color seek bar, and
 * saves the color mode and custom color per light mode in private SharedPreferences. Device data
 * arrives through onStatusChange and onLightRead, which decode the bytes into fields and then call
 * refreshViews. User taps go through selectLightMode, selectColorMode, toggleSwitch or the seek
 * bar; each updates the fields, asks the presenter for a packet and passes it to applyLightValue.
 */
package cn.dradaria.device.ui2.jacket3.setting

import cn.dradaria.device.utils.toHexString
import android.content.Context
import android.content.SharedPreferences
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
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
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
import cn.dradaria.device.databinding.FragmentJacketLightSettingBinding
import cn.dradaria.device.scenario.ScenarioAssert

import java.util.Arrays

import kotlin.reflect.KClass

import cn.dradaria.device.bluetooth.base.DeviceListenerV2

/**
 * 背夹灯光设置的基础页面
 */
open class Jacket8ProSettingBaseFragmentV2 : BasePresenterFragment<JacketSettingPresenter>(), DeviceListenerV2 {

    /**
     * Inflated in createContentView. refreshViews checks isInitialized first, but setColorValue,
     * toggleSwitch and onTemperature(Int) read it directly, so they must only run after
     * createContentView.
     */
    protected lateinit var binding: FragmentJacketLightSettingBinding

    /**
     * Last temperature from the device, saved state or arguments. onTemperature(Int) maps it to
     * one of three radio buttons.
     */
    private var fanTemp  = 0

    /**
     * 1 is normal, 2 is breath, 3 is custom and 4 is mode four, matching rbModeNormal,
     * rbModeBreath, rbModeCustom and rbModeFour in refreshViews. It stays 0 until a reading or a
     * tap sets it.
     */
    private var lightMode: Int = 0

    /**
     * 1 checks the preset color radio and 2 checks the custom color radio with the seek bar.
     * setColorMode also stores this value under the current light mode.
     */
    private var colorMode: Int = 0

    /**
     * True between onStartTracking and onStopTracking of the color seek bar. While it is true,
     * refreshViews does not push colorValue into the bar, so the thumb the user is moving is not
     * reset.
     */
    private var dragging = false

    override var logTag: String = "Jacket8ProSettingBaseFragmentV2"

    /**
     * Set from the K_ADDRESS argument or by onConnected, and cleared on disconnect.
     * getDeviceManager uses it as the manager map key.
     */
    protected var address: String = ""

    /**
     * Created on first access, which needs an attached fragment because of requireContext. Both
     * kinds of per-mode key are stored in this one preferences file.
     */
    private val sharedPreferencesLazy: SharedPreferences by lazy {
        requireContext().getSharedPreferences("jacket3_light_settings", Context.MODE_PRIVATE)

    }

    /**
     * The three color bytes used when colorMode is 2. setColorValue also saves them under the
     * current lightMode.
     */
    private var colorValue: ByteArray = Jacket3LightHelper.defaultLightValue()
    /**
     * 1 means on, with the settings layout shown. 2 means off, and onLightRead sets it when the
     * packet reads as light off.
     */
    private var switchState: Int = 1

    /**
     * The key is this prefix plus the light mode number, e.g. light mode 3 gives
     * light_mode_color_mode_3.
     */
    private val colorModeKeyPrefix = "light_mode_color_mode_"
    /**
     * Same scheme for the saved custom color, e.g. light mode 2 gives light_mode_color_2, which
     * holds a comma-joined byte string.
     */
    private val colorKeyPrefix = "light_mode_color_"

    /**
     * Returned by getDevice, which subclasses may override. The presenter is built with whatever
     * getDevice returns.
     */
    private val device: Device = Device.JACKET3

    private val textSize12Lazy = lazy { 12f }
    private val textSize14Lazy = lazy { 14f }

    /**
     * Last packet read from or applied to the light. It is saved in onSaveInstanceState and
     * replayed through onLightRead in onViewCreated.
     */
    private var lightValue: ByteArray = Jacket3LightHelper.defaultLightValue()

    companion object {

        // Builds an instance with no arguments, so address stays empty and onCreateView sets
        // fanTemp to Int.MIN_VALUE until data arrives.
        fun newInstance(): Jacket8ProSettingBaseFragmentV2 {
            return Jacket8ProSettingBaseFragmentV2()
        }
    }

    /**
     * Handles a tap on the preset or custom color radio. ScenarioAssert receives whether that mode
     * was already selected, and setColorMode saves the choice under the current lightMode.
     * Switching to custom while colorValue is empty loads this light mode's saved color, or
     * defaultCustomColor if none is saved. The switch is then forced on, views are refreshed, and
     * a packet built from all three fields is applied when a presenter exists.
     */
    private fun selectColorMode(index: Int) {
        val selectMode = colorMode == index
        ScenarioAssert.report(selectMode)
        setColorMode(index)
        if (colorMode == 2 &&
            colorValue.isEmpty()) {
            val savedValue = loadColorValue(lightMode)
            if (savedValue != null) {
                setColorValue(savedValue)
            } else {
                setColorValue(Jacket3LightHelper.defaultCustomColor())
            }
        }
        setSwitchState(1)
        refreshViews()
        if (getPresenter() != null) {
            applyLightValue(getPresenter()!!.buildLightPacket(lightMode, colorMode, colorValue))
        }
    }

    /**
     * Handles a tap on a light mode radio. lightMode is set before the color mode so that
     * setColorMode and setColorValue save under the new mode's keys.
     */
    private fun selectLightMode(index: Int) {
        val modeSame = lightMode == index
        ScenarioAssert.report(modeSame)
        val oldLightMode = lightMode
        setLightMode(index)
        // 未保存过颜色模式时使用各灯光模式的默认值
        when(index) {
            1 -> {
                val savedColorMode = loadColorMode(index)
                setColorMode(savedColorMode ?: 1)
            }
            2 -> {
                val savedColorMode = loadColorMode(index)
                setColorMode(savedColorMode ?: 1)
            }
            3 -> {
                val savedColorMode = loadColorMode(index)
                setColorMode(savedColorMode ?: 2)
            }
        }
        // The saved custom color is reloaded only when the mode actually changed. Tapping the mode
        // that is already selected keeps the color held in memory.
        if (colorMode == 2 && oldLightMode != lightMode) {
            val savedValue = loadColorValue(index)
            if (savedValue != null) {
                setColorValue(savedValue)
            } else {
                setColorValue(Jacket3LightHelper.defaultCustomColor())
            }
        }

        // Any mode choice turns the light on, so the switch shows as on even if it was off before.
        setSwitchState(1)

        refreshViews()
        if (getPresenter() != null) {
            applyLightValue(getPresenter()!!.buildLightPacket(lightMode, colorMode, colorValue))
        }
    }

    /**
     * Rebuilds every widget from switchState, lightMode and colorMode. It returns early when
     * detached or before the binding exists, so the setters and onLightRead can call it before the
     * view is ready.
     */
    private fun refreshViews() {
        if (isDetached || !this::binding.isInitialized) {
            return
        }
        binding.switchLight.setChecked( (switchState == 1))
        binding.layoutLightSetting.visibility = if (switchState == 1) View.VISIBLE else View.GONE

        // All four mode labels are reset to size 12 and the selected one is then raised to 14, so
        // only the current mode's label stays large.
        binding.rbModeBreath.setTextSize(getTextSize12())

        binding.rbModeCustom.setTextSize(getTextSize12())

        binding.rbModeNormal.setTextSize(getTextSize12())


        binding.rbModeFour.setTextSize(getTextSize12())


        when(lightMode) {
            1 -> {
                binding.rbModeFour.isChecked = false
                binding.rbModeBreath.isChecked = false
                binding.rbModeCustom.isChecked = false
                binding.rbModeNormal.isChecked = true
                binding.rbModeNormal.setTextSize(getTextSize14())
            }
            2 -> {
                binding.rbModeFour.isChecked = false
                binding.rbModeBreath.isChecked = true
                binding.rbModeCustom.isChecked = false
                binding.rbModeNormal.isChecked = false
                binding.rbModeBreath.setTextSize(getTextSize14())
            }
            3 -> {
                binding.rbModeFour.isChecked = false
                binding.rbModeBreath.isChecked = false
                binding.rbModeCustom.isChecked = true
                binding.rbModeNormal.isChecked = false
                binding.rbModeCustom.setTextSize(getTextSize14())
            }
            4 -> {
                binding.rbModeFour.isChecked = true
                binding.rbModeBreath.isChecked = false
                binding.rbModeCustom.isChecked = false
                binding.rbModeNormal.isChecked = false
                binding.rbModeFour.setTextSize(getTextSize14())
            }
        }

        when(colorMode) {
            1 -> {
                binding.rbColorPreset.isChecked = true
                binding.rbColorCustom.isChecked = false
            }
            2 -> {
                binding.rbColorPreset.isChecked = false
                binding.rbColorCustom.isChecked = true
            }
        }

        // Mode 1 hides the whole color section. Mode 2 shows the preset or custom choice and shows
        // the bar only for custom. Mode 3 always shows the bar but not the choice. Mode 4 defers
        // to showModeFourLayout.
        when(lightMode) {
            1 -> {
                binding.layoutColorSetting.visibility = View.GONE
            }
            2 -> {
                binding.layoutModeFour.visibility = View.GONE
                binding.layoutColorMode.visibility = View.VISIBLE
                binding.layoutColorSetting.visibility = View.VISIBLE
                when(colorMode) {
                    1 -> {
                        binding.layoutColorBar.visibility = View.GONE
                    }
                    2 -> {
                        binding.layoutColorBar.visibility = View.VISIBLE
                        if (!dragging) {
                            binding.colorSeekBar.setColorBytes(colorValue)
                        }
                    }
                }
            }
            3 -> {
                binding.layoutModeFour.visibility = View.GONE
                binding.layoutColorMode.visibility = View.GONE
                binding.layoutColorBar.visibility = View.VISIBLE
                binding.layoutColorSetting.visibility = View.VISIBLE
                if (!dragging) {
                    binding.colorSeekBar.setColorBytes(colorValue)
                }
            }
            4 -> {
                showModeFourLayout()
            }
        }
    }

    /**
     * Writes asynchronously through apply. The key uses the light mode passed in, which callers
     * take from the field.
     */
    private fun saveColorMode(lightMode: Int, colorMode: Int) {
        val key = colorModeKeyPrefix + lightMode
        preferences().edit().putInt(key, colorMode).apply()
    }

    /**
     * Stores each byte as a signed decimal joined by commas, e.g. bytes FF 00 10 become "-1,0,16".
     * loadColorValue splits them and parses them back with toByte.
     */
    private fun saveColorValue(lightMode: Int, colorValue: ByteArray) {
        val key = colorKey(lightMode)
        preferences().edit().putString(key, colorValue.joinToString(",")).apply()
    }

    /**
     * Always replaces lightValue with the new packet. It passes the packet and the characteristic
     * UUID to DeviceEventReporter only when both the previous and the new packet are non-empty, so
     * an empty value skips just that one report.
     */
    private fun applyLightValue(value: ByteArray) {
        val last = lightValue
        lightValue = value
        if (last.isEmpty() || value.isEmpty()) {
            return
        }
        DeviceEventReporter.reportLightingCommand(Device.JACKET3, address, "00001013-0000-1000-8000-00805f9b34fb" to value)
    }

    /**
     * Reads the switch's checked state after it has already flipped, either by the widget itself
     * or by the layoutSwitch handler. Turning on sends the current mode packet only if lightValue
     * is empty or reads as off, so a light that is already lit is not sent the packet again.
     * Turning off first passes the current selection to the presenter's setColorValue, then
     * applies the presenter's auto packet and hides the settings.
     */
    private fun toggleSwitch() {
        val checked = binding.switchLight.isChecked
        NeoLog.debug(getLogTag(), "switch click isChecked[" + checked + "]")
        if (getPresenter() == null) {
            return
        }
        checked.let {
            if (it) {
                if (lightValue.isEmpty() ||
                    Jacket3LightHelper.isLightOff(lightValue)) {
                    applyLightValue(getPresenter()!!.buildLightPacket(lightMode, colorMode, colorValue))
                    binding.layoutLightSetting.visibility = View.VISIBLE
                }
            } else {
                getPresenter()?.setColorValue(lightMode, colorMode, colorValue)
                applyLightValue(getPresenter()!!.buildAutoPacket())
                binding.layoutLightSetting.visibility =  View.GONE
            }
        }
    }

    /**
     * Checks contains first so that a missing key returns null, which lets selectLightMode use its
     * per-mode default instead of -1.
     */
    private fun loadColorMode(lightMode: Int): Int? {
        val key = colorModeKeyPrefix + lightMode
        return if (preferences().contains(key)) {
            preferences().getInt(key, -1)
        } else {
            null
        }
    }

    /**
     * Returns null when nothing was saved for this light mode, and callers then fall back to
     * defaultCustomColor.
     */
    private fun loadColorValue(lightMode: Int): ByteArray? {
        val key = colorKey(lightMode)
        val raw = preferences().getString(key, null)
        return raw?.split(',')?.map { it.toByte() }?.toByteArray()

    }

    private fun colorKey(lightMode: Int): String {
        return colorKeyPrefix + lightMode
    }

    private fun preferences(): SharedPreferences {
        return sharedPreferencesLazy
    }

    private fun getTextSize12(): Float {
        return textSize12Lazy.value
    }

    private fun getTextSize14(): Float {
        return textSize14Lazy.value
    }

    /**
     * Looks up the cached manager for address in AllDeviceManager.bleManagers. A manager that is
     * not a Jacket3ManagerV2 is released and dropped, and one that is already released is dropped.
     * The branch for the target class then drops a cached manager whose device type does not fit,
     * creates a new one through that class's factory and puts it back under the address. The
     * result is cast to Jacket3ManagerV2.
     */
    protected open fun getDeviceManager(): Jacket3ManagerV2 {
        val deviceManager = AllDeviceManager
        val deviceTypeCls = Jacket3ManagerV2::class
        val clsType: KClass<*> = deviceTypeCls
        val deviceMap = deviceManager.bleManagers
        var manager = deviceMap[address]
        if (manager != null && manager !is Jacket3ManagerV2) {
            manager.release()
            manager = null
        }
        if (manager != null && manager.isReleased()) {
            manager = null
        }


        when(clsType) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = JacketManagerV2.create(address)
                    deviceMap[address] = manager
                }
            }
            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket2ManagerV2.valueOf(address)
                    deviceMap[address] = manager
                }
            }
            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    deviceMap[address] = manager
                }
            }
            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    deviceMap[address] = manager
                }
            }
            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket8ProManagerV2.getInstance(address)
                    deviceMap[address] = manager
                }
            }
            Jacket6ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ManagerV2.create(address)
                    deviceMap[address] = manager
                }
            }
            Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(address)
                    deviceMap[address] = manager
                }
            }
            Jacket4ManagerV2::class -> {
                if (manager?.getDeviceType() == Device.JACKET3) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket4ManagerV2.create(address)
                    deviceMap[address] = manager
                }
            }
            // For this target, a cached manager that reports JACKET4 is discarded and rebuilt
            // through createForAddress.
            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() == Device.JACKET4) {
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    deviceMap[address] = manager
                }
            }
        }
        NeoLog.debug("AllDeviceManager", "m deviceType ${manager?.getDeviceType()}")
        return manager as Jacket3ManagerV2
    }

    /**
     * Open so subclasses can lay out mode 4 differently. By default it shows the mode-four panel
     * inside the color section and hides the color mode choice and the bar.
     */
    protected open fun showModeFourLayout() {
        binding.layoutModeFour.visibility = View.VISIBLE
        binding.layoutColorMode.visibility = View.GONE
        binding.layoutColorBar.visibility = View.GONE
        binding.layoutColorSetting.visibility = View.VISIBLE
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentJacketLightSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Saves under the current lightMode, so setLightMode must be called first when both values
     * change.
     */
    protected fun setColorMode(colorMode: Int) {
        this.colorMode = colorMode
        saveColorMode(lightMode, colorMode)
    }

    /**
     * Besides storing and saving the bytes, it tints the preview drawable with bytesToColor. It
     * needs the context and the binding, so it may only be called once the view exists.
     */
    protected fun setColorValue(colorValue: ByteArray) {
        this.colorValue = colorValue
        saveColorValue(lightMode, colorValue)
        val color = colorValue.bytesToColor()
        //将颜色绘入drawable中
        val drawable =
            androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.bg_light_color_mode_normal) as GradientDrawable
        drawable.setColor(color)
        binding.ivColorPreview.setImageDrawable(drawable)
    }

    protected fun setLightMode(lightMode: Int) {
        this.lightMode = lightMode
    }

    protected fun setSwitchState(switchState: Int) {
        this.switchState = switchState
    }

    protected fun getColorMode(): Int {
        return colorMode
    }

    protected fun getColorValue(): ByteArray {
        return colorValue
    }

    protected fun getLightMode(): Int {
        return lightMode
    }

    protected open fun getDevice(): Device {
       return device
    }

    /**
     * Reads address from the arguments before getDeviceManager runs, because the manager lookup is
     * keyed by it. The presenter is created only when none is set yet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        address = arguments?.getString("K_ADDRESS") ?: address
        if (getPresenter() == null)
            setPresenter(JacketSettingPresenter(this, getDevice(), getDeviceManager()))
    }

    /**
     * Adopts the connected address and asks the presenter to read the light.
     */
    override fun onConnected(address: String) {
        this.address = address
        getPresenter()?.readLight()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Saved state takes priority over arguments, so a recreated fragment shows the last
        // applied packet rather than the one it was opened with.
        if (savedInstanceState != null) {
            val newLightValue = savedInstanceState.getByteArray("light_value") ?: Jacket3LightHelper.defaultLightValue()
            lightValue = newLightValue

            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            val newLightValue = arguments?.getByteArray("light_value") ?: Jacket3LightHelper.defaultLightValue()
            lightValue = newLightValue

            // Bundle.getInt returns 0 for a missing key, so Int.MIN_VALUE is used only when there
            // are no arguments at all. onTemperature then checks rb_temp_one for that value.
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        getPresenter()?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Clears address and closes the host activity as soon as the device drops.
     */
    override fun onDisconnected(address: String) {
        this.address = ""
        closeHostActivity()
    }

    /**
     * Decodes a light packet into the fields and then refreshes the views. A size other than 4 is
     * only logged. The helper checks run in order and take priority over the raw first byte.
     * Otherwise a first byte of 3 means breath with a custom color and 4 means custom mode, and
     * both take the color from bytes 1 to 3. Any other first byte leaves the fields unchanged.
     */
    override fun onLightRead(value: ByteArray) {
        NeoLog.debug(getLogTag(), "on light read " + value.toHexString())
        if (value.size != 4) {
            NeoLog.error(getLogTag(), "err light value " + value.toHexString())
        }

        when {
            Jacket3LightHelper.isNormalMode(value) -> {
                setSwitchState(1)
                setLightMode(1)
                setColorMode(1)
            }
            Jacket3LightHelper.isBreathMode(value) -> {
                setSwitchState(1)
                setLightMode(2)
                setColorMode(1)
            }

            // Mode 4 keeps the current colorMode and colorValue.
            Jacket3LightHelper.isBreathNormalMode(value) -> {
                setSwitchState(1)
                setLightMode(4)
            }
            // Light off only sets switchState to 2 and keeps the last mode and color.
            Jacket3LightHelper.isLightOff(value) -> {
                setSwitchState(2)
            }
            else -> {
                // For example, the packet 04 12 34 56 selects custom mode with color bytes 12 34
                // 56.
                when(value[0].toInt()) {
                    3 -> {
                        setSwitchState(1)
                        setLightMode(2)
                        setColorMode(2)
                        setColorValue(value.sliceArray(IntRange(1, 3)))
                    }
                    4 -> {
                        setSwitchState(1)
                        setLightMode(3)
                        setColorMode(2)
                        setColorValue(value.sliceArray(IntRange(1, 3)))
                    }
                }
            }
        }
        refreshViews()
    }

    override fun onLightSpeed(value: ByteArray) {
    }

    /**
     * Only lightValue and fanTemp are saved. The modes and color are rebuilt from lightValue by
     * onLightRead in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_value", lightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    override fun onStart() {
        super.onStart()
        getPresenter()?.initialize(requireActivity())
    }

    /**
     * The first byte names the message and the rest is its payload, so a single-byte message is
     * dropped. Type 3 carries a light packet and is decoded only when lightValue is non-empty. For
     * example, 03 04 AA BB CC gives the payload 04 AA BB CC, and the logged color comes from AA BB
     * CC. Type 4 carries a temperature.
     */
    override fun onStatusChange(values: ByteArray) {
        NeoLog.debug(getLogTag(), "onStatusChange ${Arrays.toString(values)} ${values.toHexString()}")
        val type = values[0]
        val data = if (values.size > 1) values.sliceArray(IntRange(1, values.size - 1)) else null

        if (data != null) {
            when(type.toInt()) {
                3 -> {
                    if (!lightValue.isEmpty()) {
                        NeoLog.debug(getLogTag(), "on light read ${Arrays.toString(data)} " +
                                (if (data.size >= 4) ((data.sliceArray(IntRange(1,3))).bytesToColor()).colorToHexString() else ""))
                        onLightRead(data)
                    }
                }
                4 -> {
                    onTemperature(data)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        getPresenter()?.unregisterStateReceiver(requireActivity())
    }

    /**
     * Takes the first byte as a signed temperature, so bytes above 0x7F read as negative and fall
     * into the lowest band. It then updates the radio group.
     */
    override fun onTemperature(value: ByteArray) {
        super.onTemperature(value)
        fanTemp = value[0].toInt()
        onTemperature(fanTemp)
    }

    /**
     * Registers this fragment for BLE callbacks. If the stored packet reads as off, it restores
     * the modes and color from the presenter's triple, where Int.MIN_VALUE in a mode slot falls
     * back to 1. Listeners are bound before onLightRead replays lightValue and onTemperature
     * replays fanTemp, so the screen starts from the last known state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter()?.addBlECallback(this, false)
        if (Jacket3LightHelper.isLightOff(lightValue)) {
            val modePair = getPresenter()?.getColorTriple()
            if (modePair != null) {
                setLightMode(if (modePair.first != Int.MIN_VALUE) modePair.first else 1)
                setColorMode(if (modePair.second != Int.MIN_VALUE) modePair.second else 1)
                // The third element is cast to ByteArray and also saved under the restored light
                // mode.
                setColorValue(modePair.third as ByteArray)
            }
        }
        bindViews()
        onLightRead(lightValue)
        onTemperature(fanTemp)
    }

    protected fun getSwitchState(): Int {
        return switchState
    }

    fun getColorKeyPrefix(): String {
        return colorKeyPrefix
    }

    fun getColorModeKeyPrefix(): String {
        return colorModeKeyPrefix
    }

    /**
     * Wires the title back button, the switch row, the mode and color radios and the color bar. It
     * is open so subclasses can add more wiring.
     */
    protected open fun bindViews() {
        val binding = binding

        binding.titleBar.setTitleWithBack(getLocalizedStringSafe(R.string.light_setting)) {
            this@Jacket8ProSettingBaseFragmentV2.closeHostActivity()
        }
        // Tapping anywhere on the row flips the switch before calling toggleSwitch, which reads
        // the new checked state.
        binding.layoutSwitch.setOnClickListener {
            binding.switchLight.isChecked = !binding.switchLight.isChecked
            this@Jacket8ProSettingBaseFragmentV2.toggleSwitch()
        }
        binding.rbModeFour.setOnClickListener {
            selectLightMode(4)
        }
        binding.rbModeNormal.setOnClickListener {
            selectLightMode(1)
        }
        binding.rbModeBreath.setOnClickListener {
            selectLightMode(2)
        }
        binding.rbModeCustom.setOnClickListener {
            selectLightMode(3)
        }

        binding.rbColorPreset.setOnClickListener {
            selectColorMode(1)
        }
        binding.rbColorCustom.setOnClickListener {
            selectColorMode(2)
        }

        binding.switchLight.setOnClickListener {
            toggleSwitch()
        }

        // Nothing is applied while the thumb moves. The color is applied only when tracking stops,
        // so each drag produces one packet.
        binding.colorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onStopTracking(seekBar: SeekBar?, color: Int) {
                NeoLog.debug(getLogTag(), "color ${color.colorToHexString()}")
                if (getPresenter() != null) {
                    // Takes bytes 1 to 3 of the converted color, the same three-byte slice that
                    // onLightRead reads from a packet.
                    val colorValue = color.colorToBytes().sliceArray(IntRange(1,3))
                    ScenarioAssert.report(colorValue.contentEquals(getColorValue()))
                    setColorValue(colorValue)
                    applyLightValue(getPresenter()!!.buildLightPacket(getLightMode(),
                        getColorMode(), getColorValue()))
                }
                // Cleared after the packet is applied, which lets later refreshes move the bar
                // again.
                this@Jacket8ProSettingBaseFragmentV2.dragging = false
            }

            override fun onColorProgressChanged(seekBar: SeekBar?, progress: Int, color: Int, formUser: Boolean) {
            }

            override fun onStartTracking(seekBar: SeekBar?, color: Int) {
                this@Jacket8ProSettingBaseFragmentV2.dragging = true
            }
        })
    }

    /**
     * 25 and above checks rb_temp_five, 18 to 24 checks rb_temp_three, and below 18 checks
     * rb_temp_one. For example, 30, 20 and 10 select those three buttons in turn.
     */
    fun onTemperature(value: Int) {
        NeoLog.debug(getLogTag(), "onTemperature $value")
        val radioGroup = binding.rgTemperature
        when {
            value >= 25 -> {
                radioGroup?.check(R.id.rb_temp_five)
            }
            18 <= value && value < 25 -> {
                radioGroup?.check(R.id.rb_temp_three)
            }
            value < 18 -> {
                radioGroup?.check(R.id.rb_temp_one)
            }
        }
    }
}
