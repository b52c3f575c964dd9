/*
 * Runs the light-settings screen for a Jacket2 device. It turns light packets from the device into
 * an on/off state, a light mode and a color choice, shows them, and turns the user's choices back
 * into byte commands. Device data arrives through the DeviceCallback methods (onStatusChange,
 * onLightRead, onTemperature). These set lightMode, colorChoice, lightValue and updateState, then
 * call refreshViews. User actions go through setLightModeDetail, setLightSetting, the color bar,
 * the preset grid and toggleLight, which update the same fields and pass presenter-built bytes to
 * sendLightValue. The presenter is created in onAttach and attached in onViewCreated, and the view
 * code needs binding, which createViewLayout sets.
 */
package cn.dradaria.device.ui2.jacket2.setting

import cn.dradaria.device.utils.toHexString
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.ResourceUtil
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.databinding.FragmentJacket2SettingBinding
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.scenario.ScenarioAssert
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.setting.PresetColorAdapter
import cn.dradaria.device.ui4.GridSpacingItemDecoration
import cn.dradaria.device.utils.toHex
import cn.dradaria.neostore.AppContextHolder
import v2.DeviceCallback

/**
 * Relies on the presenter methods getLightOnValue, getLightOffValue, saveLightState and
 * getLightState. Every command built here is recorded in deviceLightValue, which
 * onSaveInstanceState stores and onCreateView reads back.
 */
class Jacket2SettingFragmentV4 : BasePresenterFragment<SettingPresenter>(), DeviceCallback {

    companion object {
        fun create(): Jacket2SettingFragmentV4 = Jacket2SettingFragmentV4()
    }

    private lateinit var binding: FragmentJacket2SettingBinding

    // 当前灯value
    private var lightValue: ByteArray = Jacket2Constants.emptyData

    // 状态
    private var updateState = 1

    // 预设颜色集合
    private val presetColors = arrayListOf<PresetColor>(
        PresetColor("#EF4444"),
        PresetColor("#F97316"),
        PresetColor("#FACC15"),
        PresetColor("#4ADC80"),
        PresetColor("#2DD4BF"),
        PresetColor("#3B82F6"),
        PresetColor("#6366F1"),
        PresetColor("#EC4899"),
        PresetColor("#F43F5E"),
        PresetColor("#D946EF"),
        PresetColor("#8B5CF6"),
        PresetColor("#0EA5E9"),
        PresetColor("#10B981"),
        PresetColor("#84CC16")
    )

    // 上次反馈给设备的灯value
    private var deviceLightValue = Jacket2Constants.emptyData;

    // 当前灯模式方式
    private var lightMode: Int = 0
    // 颜色选择方式
    private var colorChoice: Int = 0

    // 设备MAC地址
    private var deviceAddress: String = ""

    /**
     * The order of these names is what lightModeIndex and the picker's single-byte values refer
     * to. The strings are read on first use from the application context, not from the fragment's
     * context.
     */
    private val lightModeNames by lazy {
        arrayOf(
            AppContextHolder.getContext().getString(R.string.light_auto),
            AppContextHolder.getContext().getString(R.string.light_breathe),
            AppContextHolder.getContext().getString(R.string.light_colorful),
            AppContextHolder.getContext().getString(R.string.light_all_on)
        )
    }
    /**
     * Each icon pairs with the name at the same index in lightModeNames, so both arrays must keep
     * the same order and the same length of four.
     */
    private val lightModeIcons by lazy {
        arrayOf(
            R.drawable.ic_light_mode_temp,
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }
    private val textSize12 by lazy {
        12f
    }
    private val textSize14 by lazy {
        14f
    }

    // 滑动中
    private var isSeeking = false

    // 更新的温控温度
    private var fanTemp: Int = 0

    override var logTag = "Jacket2SettingFragmentV4"

    override fun createViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // Inflated without attaching to the container. refreshViews checks isInitialized because
        // device callbacks can arrive before this runs.
        binding = FragmentJacket2SettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initView() {
        binding.titleBar.setTitleAndBack(getLocalizedStringSafe(R.string.light_setting)) { closePage() }
        binding.layoutUnity?.let {
            UnityViewHelper(it.root, Device.JACKET2, "")
        }
        binding.subscribeView?.setDeviceCode(Device.JACKET2.code)

        // The row flips the switch itself before calling toggleLight, so toggleLight reads the new
        // checked state, as it does when the switch is tapped directly.
        binding.layoutLightSwitch.setOnClickListener {
            binding.switchLight.isChecked = !binding.switchLight.isChecked
            toggleLight()
        }

        // 灯效模式
        binding.layoutLightMode.setOnClickListener { view ->
            OptionPickerDialog().show(view.context, R.string.light_mode, lightModeNames.toList(),
                lightModeIcons.toList(), {
                    // Marks the picker entry whose index equals lightModeIndex as the current one.
                    lightModeIndex == it
                }, {
                    NeoLog.d(logTag, "llLightMode onItemSelected " + it.name + " " + it.index + " " + it.value.toHex())
                    // Maps the picked single-byte value back to a lightMode: 0 to 4, 1 to 2, 2 to
                    // 1 and 3 to 3, which is the reverse of lightModeIndex. Any other value does
                    // nothing.
                    when {
                        it.value.contentEquals(byteArrayOf(0)) -> setLightModeDetail(4)
                        it.value.contentEquals(byteArrayOf(1)) -> setLightModeDetail(2)
                        it.value.contentEquals(byteArrayOf(2)) -> setLightModeDetail(1)
                        it.value.contentEquals(byteArrayOf(3)) -> setLightModeDetail(3)
                    }
                }, {}, {})
        }

        binding.rbColorAll?.let { allowForceDark(it, false) }
        // rbColorAll stands for colorChoice 1 and rbColorOne for colorChoice 2, the same values
        // refreshViews tests.
        binding.rbColorAll.setOnClickListener {
            setLightSetting(1)
        }

        // 自定义
        binding.rbColorOne?.let { allowForceDark(it, false) }
        binding.ivCustomColor?.let { allowForceDark(it, false) }
        binding.rbColorOne.setOnClickListener {
            setLightSetting(2)
        }

        //开关灯
        binding.switchLight.setOnClickListener {
            toggleLight()
        }

        //选择颜色
        binding.colorSeekBar?.let { allowForceDark(it, false) }
        // isSeeking stops refreshViews from writing lightValue back into the bar during a drag.
        // Only the release builds and sends a command.
        binding.colorSeekBar.setOnSeekBarColorChangeListener(object :
            ColorSeekBar.OnColorChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?, color: Int) {
                isSeeking = true
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, max: Int, fromUser: Boolean) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?, color: Int) {
                NeoLog.d(logTag, "color " + color.colorToHexString())
                if (presenter != null) {
                    // Keeps the three bytes after the first of colorToBytes' result, the 3-byte
                    // form held in lightValue. The command is built only when a presenter exists,
                    // but isSeeking is cleared either way.
                    val bytes = color.colorToBytes().copyOfRange(1, 4)
                    // 比较bytes和lightValue内容是否相同
                    ScenarioAssert.assertTrue(bytes.contentEquals(lightValue))
                    applyLightColor(bytes)
                    sendLightValue(presenter!!.getLightOnValue(lightMode, colorChoice, lightValue))
                }
                isSeeking = false
            }

        })

        // 预设颜色选择
        binding.rvPresetColor?.apply {
            // Seven columns lay out the fourteen presets in two rows, with 12 dp of spacing both
            // across and down.
            val s = 12f
            layoutManager = GridLayoutManager(context, 7)
            val pw = dpToPx(s, requireContext())
            val ph = dpToPx(s, requireContext())
            addItemDecoration(GridSpacingItemDecoration(7, pw, ph))

            adapter = PresetColorAdapter(presetColors, object : PresetColorAdapter.OnColorClickListener {
                override fun onColorClick(position: Int, view: View, item: PresetColor) {
                    selectPresetColor(position, item)
                }
            })
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
    }

    /**
     * The parameter is a colorChoice value (1 or 2), whatever its name says. Choosing 2 while
     * lightValue is empty first seeds it with configBytes, so the command and the color bar have a
     * color to use. The screen is then marked on, redrawn and the command sent.
     */
    private fun setLightSetting(isAuto: Int) {
        ScenarioAssert.assertTrue(colorChoice == isAuto)
        colorChoice = isAuto
        // invalid value
        if (isAuto == 2 && lightValue.isEmpty()) {
            applyLightColor(Jacket2Constants.configBytes)
        }

        updateState = 1
        refreshViews()
        presenter?.let { sendLightValue(it.getLightOnValue(lightMode, colorChoice, lightValue)) }
    }

    /**
     * Returns early when the fragment is detached or the binding is not yet set. updateState 1
     * checks the switch and shows the mode and setting sections. Any other value, such as the 2
     * set for a version packet, hides them.
     */
    private fun refreshViews() {
        if (isDetached || !this::binding.isInitialized) return
        binding.apply {
            switchLight.isChecked = updateState == 1
            layoutLightSetting.visibility = if (updateState == 1) View.VISIBLE else View.GONE
            layoutLightMode.visibility = if (updateState == 1) View.VISIBLE else View.GONE
            // Only modes 1 to 4 set the label, so with lightMode 0 the label keeps whatever text
            // it had.
            if (lightMode in 1..4) {
                tvLightMode.text = lightModeNames[lightModeIndex]
            }
            when (colorChoice) {
                2 -> {
                    rbColorOne.isChecked = true
                    ivColorOneSelected.visibility = View.VISIBLE
                    rbColorAll.isChecked = false
                    ivColorAllSelected.visibility = View.GONE
                }
                1 -> {
                    rbColorOne.isChecked = false
                    ivColorOneSelected.visibility = View.GONE
                    rbColorAll.isChecked = true
                    ivColorAllSelected.visibility = View.VISIBLE
                }
            }

            // Mode 1 hides the detail area. Mode 2 shows the color-type choice, plus the color bar
            // and presets for choice 2 only. Mode 3 always shows the bar and presets. Mode 4 shows
            // only the temperature section.
            when (lightMode) {
                1 -> {
                    layoutLightDetail.visibility = View.GONE
                }
                2 -> {
                    layoutTempMode.visibility = View.GONE
                    layoutColorType.visibility = View.VISIBLE
                    layoutLightDetail.visibility = View.VISIBLE
                    when (colorChoice) {
                        1 -> {
                            layoutColorSeek.visibility = View.GONE
                            layoutPresetColor.visibility = View.GONE
                        }
                        2 -> {
                            layoutColorSeek.visibility = View.VISIBLE
                            layoutPresetColor.visibility = View.VISIBLE
                            // Skipped during a drag so an incoming value does not move the thumb
                            // under the user's finger.
                            if (!isSeeking) {
                                colorSeekBar.setColorBytes(lightValue)
                                refreshPresetColorBg(lightValue)
                            }
                        }
                    }
                }
                3 -> {
                    layoutTempMode.visibility = View.GONE
                    layoutColorType.visibility = View.GONE
                    layoutColorSeek.visibility = View.VISIBLE
                    layoutPresetColor.visibility = View.VISIBLE
                    layoutLightDetail.visibility = View.VISIBLE
                    if (!isSeeking) {
                        colorSeekBar.setColorBytes(lightValue)
                        refreshPresetColorBg(lightValue)
                    }
                }
                4 -> {
                    layoutTempMode.visibility = View.VISIBLE
                    layoutColorType.visibility = View.GONE
                    layoutColorSeek.visibility = View.GONE
                    layoutPresetColor.visibility = View.GONE
                    layoutLightDetail.visibility = View.VISIBLE
                }
            }
        }
    }

    // 灯模式在名称列表中的位置
    private val lightModeIndex: Int
        get() {
            // For example, lightMode 3 gives index 3. A lightMode of 0, or any value outside 1 to
            // 3, gives index 0, the same entry the picker maps to mode 4.
            return when (lightMode) {
                1 -> 2
                2 -> 1
                3 -> 3
                else -> 0
            }
        }

    // 发送灯颜色值bytes到设备
    private fun sendLightValue(bytes: ByteArray) {
        // Always records the new bytes, even empty ones. It reports them only when both the
        // previous and the new value are non-empty.
        val previous = deviceLightValue;
        deviceLightValue = bytes
        if (previous.isNotEmpty() && bytes.isNotEmpty()) {
            // 上报数据
            DeviceEventReporter.reportLightingCommand(
                Device.JACKET2,
                deviceAddress,
                Pair("00001013-0000-1000-8000-00805f9b34fb", deviceLightValue)
            )
        }
    }

    /**
     * Turning off saves the current mode, choice and color through the presenter, sends the off
     * value and hides the sections. Turning on sends a command and shows the sections only when
     * deviceLightValue is empty or a version packet; otherwise nothing changes. Without a
     * presenter, neither branch runs.
     */
    private fun toggleLight() {
        binding.apply {
            val isChecked = switchLight.isChecked
            NeoLog.d(logTag, "switch click isChecked[$isChecked]")
            presenter?.let {
                if (!isChecked) {
                    it.saveLightState(lightMode, colorChoice, lightValue)
                    sendLightValue(it.getLightOffValue())
                    layoutLightSetting.visibility = View.GONE
                    layoutLightMode.visibility = View.GONE
                } else if (deviceLightValue.isEmpty() || Jacket2Constants.run { deviceLightValue.isVersionPacket() }) {
                    sendLightValue(it.getLightOnValue(lightMode, colorChoice, lightValue))
                    layoutLightSetting.visibility = View.VISIBLE
                    layoutLightMode.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Marks only the tapped position as checked. It converts that preset's hex string to the
     * 3-byte form, applies and sends it, then redraws the screen.
     */
    private fun selectPresetColor(
        position: Int,
        item: PresetColor
    ) {
        presetColors.forEachIndexed { index, color ->
            color.checked = position == index
            if (color.checked) {
                NeoLog.d(logTag, "选中 预设颜色${color.color}")
                Color.parseColor(color.color).colorToBytes().copyOfRange(1, 4).also {
                    ScenarioAssert.assertTrue(it.contentEquals(lightValue))
                    applyLightColor(it)
                }
                sendLightValue(presenter!!.getLightOnValue(lightMode, colorChoice, lightValue))
                refreshViews()
            }
            binding.rvPresetColor.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Posted to the UI thread. A null array leaves the checks as they are. Otherwise each preset
     * is checked only if its colorInt equals the color decoded from the bytes, so a custom color
     * that matches no preset unchecks all of them.
     */
    private fun refreshPresetColorBg(bytes: ByteArray?) {
        runOnUiThread {
            if (bytes != null) {
                val color = bytes.bytesToColor()
                presetColors.forEach {
                    it.checked = it.colorInt == color
                }
                binding.rvPresetColor.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every change of the current color goes through here, so lightValue and the tint of the
     * custom-color swatch stay in step.
     */
    private fun applyLightColor(bytes: ByteArray) {
        lightValue = bytes
        val color = lightValue.bytesToColor()
        val drawable = ResourceUtil.getDrawable(this,R.drawable.bg_light_color_mode_normal) as  GradientDrawable
        drawable.setColor(color)
        binding.ivCustomColor.setImageDrawable(drawable)
    }

    /**
     * Mode 1 forces choice 1. Mode 2 keeps the current choice but turns 0 into 1. Mode 3 forces
     * choice 2. Mode 4 leaves the choice alone. For example, going from mode 3 (choice 2) to mode
     * 2 keeps choice 2, so the color bar stays visible.
     */
    private fun setLightModeDetail(light: Int) {
        ScenarioAssert.assertTrue(lightMode == light)
        lightMode = light
        when (light) {
            1 -> {
                colorChoice = 1
            }
            2 -> {
                if (colorChoice == 0) {
                    colorChoice = 1
                }
            }
            3 -> {
                colorChoice = 2
            }
        }

        // invalid value
        if (colorChoice == 2 && lightValue.isEmpty())
            applyLightColor(Jacket2Constants.configBytes)
        updateState = 1
        refreshViews()
        presenter?.let { sendLightValue(it.getLightOnValue(lightMode, colorChoice, lightValue)) }
    }

    /**
     * The device address comes from the K_ADDRESS argument and selects the manager. The cast fails
     * if that manager is not a Jacket2ManagerV2. A presenter is built only when none exists, so
     * attaching again keeps the existing one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.getString("K_ADDRESS")?.let {
            deviceAddress = it
        }

        if (presenter == null) {
            val address = deviceAddress
            val manager = AllDeviceManager.getManager<Jacket2ManagerV2>(address) as Jacket2ManagerV2
            val j2d = JacketView(this, manager);
            presenter = j2d
        }
    }

    /**
     * Stores the address reported by the connection and asks the presenter to read the device
     * state again.
     */
    override fun onConnected(address: String) {
        deviceAddress = address
        presenter?.refreshStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Saved state wins over the arguments. fanTemp falls back to Int.MIN_VALUE only when both
        // are null. With a bundle but no key, Bundle.getInt gives 0, which onTemperature(Int)
        // shows as the lowest level.
        val bundle = savedInstanceState ?: arguments
        // 设备原本的值
        sendLightValue(bundle?.getByteArray("light_value") ?: Jacket2Constants.emptyData)
        fanTemp = bundle?.getInt("fan_temp") ?: Int.MIN_VALUE
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.detachView(this)
        super.onDestroy()
    }

    /**
     * Clearing the address and closing means the screen never stays open for a disconnected
     * device.
     */
    override fun onDisconnected(address: String) {
        deviceAddress = ""
        closePage()
    }

    override fun onFanRead(values: ByteArray) {
        super.onFanRead(values)
    }

    override fun onHallRead(values: ByteArray) {
        super.onHallRead(values)
    }

    override fun onHardwareVersion(version: String) {
        super.onHardwareVersion(version)
    }

    /**
     * A wrong size is only logged, and parsing continues anyway. The packet checks run in order
     * and the first match wins. Hall gives mode 1 with choice 1; fan gives mode 2 with choice 1;
     * level gives mode 4 and keeps the choice; version sets only updateState 2. Light gives mode 2
     * with choice 2, and temperature gives mode 3 with choice 2. These last two take bytes 1 to 3
     * as the color, so [a, b, c, d] sets lightValue to [b, c, d]. A packet that matches nothing
     * still triggers a redraw.
     */
    override fun onLightRead(cmd: ByteArray) {
        NeoLog.d(logTag, "on light read ${cmd.toHexString()}")
        if (cmd.size != 4) {
            NeoLog.e(logTag, "err light value " + cmd.toHexString())
        }

        when {
            Jacket2Constants.run { cmd.isHallPacket() } -> {
                updateState = 1
                lightMode = 1
                colorChoice = 1
            }
            Jacket2Constants.run { cmd.isFanPacket() } -> {
                updateState = 1
                lightMode = 2
                colorChoice = 1
            }
            Jacket2Constants.run { cmd.isLevelPacket() } -> {
                updateState = 1
                lightMode = 4
            }
            Jacket2Constants.run { cmd.isVersionPacket() } -> {
                updateState = 2
            }
            Jacket2Constants.run { cmd.isLightPacket() } -> {
                updateState = 1
                lightMode = 2
                colorChoice = 2
                applyLightColor(cmd.copyOfRange(1, 4))
            }
            Jacket2Constants.run { cmd.isTemperaturePacket() } -> {
                updateState = 1
                lightMode = 3
                colorChoice = 2
                applyLightColor(cmd.copyOfRange(1, 4))
            }

        }
        refreshViews()
    }

    override fun onPushOTAFailed() {
        super.onPushOTAFailed()
    }

    override fun onPushOTAProgress(progress: Int) {
        super.onPushOTAProgress(progress)
    }

    override fun onPushOTASuccess() {
        super.onPushOTASuccess()
    }

    /**
     * Uses the same keys that onCreateView reads, so the last recorded command and the temperature
     * survive re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_value", deviceLightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    override fun onSoftwareVersion(version: String, isIotVersion: Boolean) {
        super.onSoftwareVersion(version, isIotVersion)
    }

    /**
     * The presenter's start and stop calls are tied to the host activity, paired here and in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter?.onStart(requireActivity())
    }

    /**
     * The first byte is an event code and the rest is its payload, so values of one byte or fewer
     * are ignored. Code 0x03 passes the payload to onLightRead, but only once deviceLightValue is
     * non-empty. Code 0x04 passes it to onTemperature. For example, [0x04, 22] gives fanTemp 22
     * and checks rb_temp_four.
     */
    override fun onStatusChange(value: ByteArray) {
        val event = value[0]
        if (value.size > 1) {
            val bytes = value.copyOfRange(1, value.size)
            if (event.toInt() == 0x03) {
                if (deviceLightValue.isNotEmpty()) {
                    NeoLog.d(
                        logTag,
                        "on light read ${bytes.contentToString()} ${if (bytes.size >= 4) (bytes.copyOfRange(1, 4).bytesToColor()).colorToHexString() else ""}"
                    )
                    onLightRead(bytes)
                }
            } else if (event.toInt() == 0x04) {
                onTemperature(bytes)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop(requireActivity())
    }

    /**
     * Only the first payload byte is used, and Byte.toInt keeps the sign, so a byte above 0x7F
     * becomes negative and falls in the lowest range.
     */
    override fun onTemperature(values: ByteArray) {
        super.onTemperature(values)
        Log.i(logTag, "onTemp changed [${values.contentToString()}]")
        fanTemp = values[0].toInt()
        onTemperature(fanTemp)
    }

    /**
     * The presenter is attached first. If the last recorded command is a version packet, the
     * presenter's saved state replaces the mode, choice and color, and Int.MIN_VALUE entries fall
     * back to 1. Listeners are then set up, and the recorded command and temperature are replayed
     * to build the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.attachView(this, false)
        // 当前灯的值
        if (Jacket2Constants.run { deviceLightValue.isVersionPacket() }) {
            presenter?.getLightState()?.also {
                lightMode = if (it.first == Int.MIN_VALUE) 1 else it.first
                colorChoice = if (it.second != Int.MIN_VALUE) it.second else 1
                applyLightColor(it.third)
            }
        }

        initView()
        onLightRead(deviceLightValue)
        onTemperature(fanTemp)
    }

    /**
     * The ranges together cover every Int: 25 and above checks five, 21 to 24 four, 17 to 20
     * three, 12 to 16 two, and 11 or below one. For example, 18 checks rb_temp_three, and the
     * Int.MIN_VALUE default checks rb_temp_one.
     */
    fun onTemperature(value: Int) {
        binding.rgTemp?.apply {
            when (value) {
                in 25 .. Int.MAX_VALUE -> check(R.id.rb_temp_five)
                in 21 .. 24 -> check(R.id.rb_temp_four)
                in 17 .. 20 -> check(R.id.rb_temp_three)
                in 12 .. 16 -> check(R.id.rb_temp_two)
                in Int.MIN_VALUE .. 11 -> check(R.id.rb_temp_one)
            }
        }
    }
}
