/*
 * Drives a light-settings screen for a Bluetooth jacket. It decodes the device's light value into
 * four pieces of state: a switch state, a light mode from 1 to 4, a colour mode (1 full colour, 2
 * single colour) and three colour bytes. It then shows the matching controls and turns the user's
 * choices back into packets built by JacketSettingPresenter. The starting value comes from saved
 * state or arguments and is decoded in onViewCreated; later values arrive through the
 * DeviceListenerV2 callbacks onStatusChange and onLightRead. Colour mode and colour are stored per
 * light mode by their property setters, so lightMode must be assigned before either of them, and
 * every built packet passes through sendLightValue.
 */
package cn.dradaria.device.ui2.jacket3.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getDrawableCompat
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket3.Jacket3LightHelper
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.databinding.Jacket3SettingBinding
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.scenario.reportUnchanged
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.setting.PresetColorAdapter
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.formatBytes
import cn.dradaria.neostore.ContextHolder
import option.OptionItem

/**
 * Open base screen: subclasses can swap the device type, the mode names and icons, the
 * mode-to-index mapping, the mode selection and the layout used for light mode 4.
 */
open class Jacket8ProSettingBaseFragmentV4 : BasePresenterFragment<JacketSettingPresenter>(), DeviceListenerV2 {

    override var logTag: String = "Jacket8ProSettingBaseFragmentV4"

    protected lateinit var binding: Jacket3SettingBinding
    /**
     * Filled from the K_ADDRESS argument in onAttach, replaced in onConnected and cleared in
     * onDisconnected; createDeviceManager reads it, so it must be set before the presenter is
     * built.
     */
    protected var address = "" //设备地址
    /**
     * Holds 1 to 4 once a value is decoded. It also selects the preference keys that the colorMode
     * and currentColor setters write to, so it is always assigned before them.
     */
    protected var lightMode = 0

    // 1 全彩, 2 单色；设置时按当前灯光模式保存
    protected var colorMode = 0
        set(value) {
            // Every assignment writes through to preferences, including assignments that only echo
            // a loaded value back.
            field = value
            saveColorMode(lightMode, value)
        }

    /**
     * Lazy, and it calls requireContext, so the first save or load must happen while the fragment
     * is attached.
     */
    private val sharedPreferences by lazy {
        requireContext().getSharedPreferences("jacket3_light_settings", Context.MODE_PRIVATE)
    }

    // 设置时保存颜色值并刷新颜色预览
    protected var currentColor: ByteArray = Jacket3LightHelper.defaultLightValue()
        set(value) {
            // The setter dereferences binding, so currentColor may only be assigned after binding
            // has been inflated; an uninitialised lateinit binding throws here.
            field = value
            saveColorValue(lightMode, value)
            val colorInt = value.bytesToColor()
            val drawable = getDrawableCompat(R.drawable.bg_light_color_mode_normal) as GradientDrawable
            drawable.setColor(colorInt)
            binding.ivColorPreview.setImageDrawable(drawable)
        }

    /**
     * 1 means on and 2 means off; updateViews shows the mode and real-time sections only for 1.
     */
    protected var switchState = 1 //开关状态

    // 常量
    val lightModeKeyPrefix = "light_mode_color_mode_"
    /**
     * Full key is the prefix plus the light mode number, for example light_mode_color_3 for mode
     * 3; values are comma-separated byte strings.
     */
    val lightColorKeyPrefix = "light_mode_color_"

    /**
     * Passed to the presenter, the unity view and the subscribe view, so a subclass that overrides
     * it changes all three.
     */
    protected open val device: Device = Device.JACKET3

    /**
     * Fourteen presets in a seven-column grid give two rows; the checked flag on each entry drives
     * the adapter's selection highlight.
     */
    private val presetColors = arrayListOf(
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

    /**
     * Order must match getLightModeIndex: index 0 is auto (light mode 4), 1 breathe (2), 2
     * colourful (1) and 3 all-on (3).
     */
    open val lightModeNames: Array<String> by lazy {
        arrayOf(
            ContextHolder.getContext().getString(R.string.light_auto),
            ContextHolder.getContext().getString(R.string.light_breathe),
            ContextHolder.getContext().getString(R.string.light_colorful),
            ContextHolder.getContext().getString(R.string.light_all_on)
        )
    }
    open val lightModeIcons: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_temp,
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }

    // 拖动颜色条期间不刷新颜色，防止拖动被重置
    private var colorDragging = false

    private val textSize12 by lazy { 12f }
    private val textSize14 by lazy { 14f }

    // 最近一次发送的灯光值
    private var lastLightValue: ByteArray = Jacket3LightHelper.defaultLightValue()

    /**
     * Last temperature shown. It is Int.MIN_VALUE when no argument was given, which onTemperature
     * treats as the lowest band.
     */
    private var fanTemp = 0

    /**
     * Wires every control once; mode, colour-mode and colour changes each end in a packet sent
     * through the presenter.
     */
    protected open fun initView() {
        binding.run {
            tvLightTitle.setTitleAndBack(getLocalizedStringSafe(R.string.light_setting)) {
                closePage()
            }
            // Tapping the row toggles the switch by hand and then runs the same handler as tapping
            // the switch itself.
            llLight.setOnClickListener {
                sLight.setChecked(!sLight.isChecked())
                onLightSwitchChanged()
            }
            layoutUnity?.let {
                UnityViewHelper(it.root, device, "")
            }
            subscribeView?.setDeviceCode(device.code)
            // The picker pre-selects the entry whose index equals getLightModeIndex and hands the
            // picked item to onLightModeSelected.
            llLightMode.setOnClickListener {
                val mode = OptionPickerDialog()
                mode.show(
                    it.context,
                    R.string.light_mode,
                    lightModeNames.toList(),
                    lightModeIcons.toList(),
                    { index -> getLightModeIndex() == index },
                    { item ->
                        NeoLog.d(
                            logTag,
                            "llLightMode onItemSelected ${item.name} ${item.index} ${formatBytes(item.value)}"
                        )
                        onLightModeSelected(item)
                    },
                    {},
                    {}
                )
            }
            rbAllColor?.let { allowForceDark(it, false) }
            rbAllColor.setOnClickListener {
                setColorMode(1)
            }
            rbOneColor?.let { allowForceDark(it, false) }
            ivColorPreview?.let { allowForceDark(it, false) }
            rbOneColor.setOnClickListener {
                setColorMode(2)
            }
            sLight.setOnClickListener {
                onLightSwitchChanged()
            }
            csbColor?.let { allowForceDark(it, false) }
            csbColor.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {

                // Only the final colour is applied. The three bytes after the first are stored
                // (persisted and previewed) and sent, and the drag flag is cleared even when no
                // presenter exists.
                override fun onStopTrackingTouch(
                    seekBar: SeekBar?,
                    color: Int
                ) {
                    NeoLog.d(logTag, "color ${color.colorToHexString()}")
                    presenter?.let {
                        color.colorToBytes().sliceArray(1 until 4).let { bytes ->
                            reportUnchanged(bytes.contentEquals(currentColor))
                            currentColor = bytes
                        }
                        sendLightValue(it.buildLightPacket(lightMode, colorMode, currentColor))
                    }
                    colorDragging = false
                }

                override fun onStartTrackingTouch(
                    seekBar: SeekBar?,
                    color: Int
                ) {
                    // While this flag is set, updateViews leaves the seek bar and preset highlight
                    // alone, so a device echo cannot snap the thumb back mid-drag.
                    colorDragging = true
                }

                override fun onColorChanged(
                    seekBar: SeekBar?,
                    color: Int,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }
            })
            // Seven columns with 12dp spacing both ways.
            rvColor?.run {
                layoutManager = GridLayoutManager(context, 7)
                // 每行 7 个，间距 12dp
                val spacing = dpToPx(12f, requireContext())
                addItemDecoration(GridSpaceItemDecoration(7, spacing, dpToPx(12f, requireContext())))

                val adapter = PresetColorAdapter(presetColors, object : PresetColorAdapter.OnColorClickListener {
                    override fun onColorClick(position: Int, view: View, presetColor: PresetColor) {
                        selectPresetColor(position, presetColor)
                    }
                })
                this.adapter = adapter
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * Selecting single colour with an empty colour falls back to the saved colour for the current
     * mode, then to the default. Either choice also forces the switch on before redrawing and
     * sending.
     */
    private fun setColorMode(colorModeValue: Int) {
        reportUnchanged(colorMode == colorModeValue)
        colorMode = colorModeValue

        if (colorMode == 2 && currentColor.isEmpty()) {
            currentColor = loadColorValue(lightMode) ?: Jacket3LightHelper.defaultColorValue()
        }
        switchState = 1
        updateViews()

        // 发送完整灯光值
        presenter?.let {
            sendLightValue(
                it.buildLightPacket(lightMode, colorMode, currentColor)
            )
        }
    }

    /**
     * Posts to the UI thread and checks the preset whose colour int equals the given bytes; a null
     * argument leaves the highlights unchanged, and with no match every preset ends unchecked.
     */
    private fun refreshPresetColorBg(bs: ByteArray?) {
        runOnUiThread {
            if (bs != null) {
                val colorInt = bs.bytesToColor()
                presetColors.forEachIndexed { _, presetColor ->
                    presetColor.setChecked(presetColor.getColorInt() == colorInt)
                }
                binding.rvColor.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Layout for light mode 4: the drawer and key-mode rows are shown and the lighting,
     * single-colour and bell rows are hidden.
     */
    protected open fun showAllOnLayout() {
        binding.run {
            llDrawer.visibility = View.VISIBLE
            llLighting.visibility = View.GONE
            rlOneColor.visibility = View.GONE
            rlBell.visibility = View.GONE
            llKeyMode.visibility = View.VISIBLE
        }
    }

    /**
     * Returns early when detached or before binding exists, so it is safe to call from device
     * callbacks that may arrive before the view is created.
     */
    private fun updateViews() {
        if (isDetached || !this::binding.isInitialized) return
        binding.run {
            sLight.setChecked(switchState == 1)
            llRealTimeLight.visibility = if (switchState == 1) View.VISIBLE else View.GONE
            llLightMode.visibility = if (switchState == 1) View.VISIBLE else View.GONE

            val mode = lightModeNames[getLightModeIndex()]
            llLightMode.run {
                when (lightMode) {
                    1 -> tvLightMode.text = mode
                    2 -> tvLightMode.text = mode
                    3 -> tvLightMode.text = mode
                    4 -> tvLightMode.text = mode
                }
            }

            // 颜色模式
            if (colorMode == 1) {
                rbOneColor.setChecked(false)
                ivColorOneSelected.visibility = View.GONE
                rbAllColor.setChecked(true)
                ivColorAllSelected.visibility = View.VISIBLE
            } else if (colorMode == 2) {
                rbOneColor.setChecked(true)
                ivColorOneSelected.visibility = View.VISIBLE
                rbAllColor.setChecked(false)
                ivColorAllSelected.visibility = View.GONE
            }

            // Mode 1 only hides the key-mode row and leaves the other sections as the previous
            // mode left them. The colour bar and presets refresh only in modes 2 (single colour)
            // and 3.
            when (lightMode) {
                1 -> {
                    llKeyMode.visibility = View.GONE
                }

                2 -> {
                    llDrawer.visibility = View.GONE
                    llLighting.visibility = View.VISIBLE
                    llKeyMode.visibility = View.VISIBLE

                    if (colorMode == 1) {
                        rlOneColor.visibility = View.GONE
                        rlBell.visibility = View.GONE
                    } else if (colorMode == 2) {
                        rlOneColor.visibility = View.VISIBLE
                        rlBell.visibility = View.VISIBLE
                        if (!colorDragging) {
                            csbColor.setColorBytes(currentColor)
                            refreshPresetColorBg(currentColor)
                        }
                    }
                }

                3 -> {
                    llDrawer.visibility = View.GONE
                    llLighting.visibility = View.GONE
                    rlOneColor.visibility = View.VISIBLE
                    llKeyMode.visibility = View.VISIBLE
                    rlBell.visibility = View.VISIBLE
                    if (!colorDragging) {
                        csbColor.setColorBytes(currentColor)
                        refreshPresetColorBg(currentColor)
                    }
                }

                4 -> {
                    showAllOnLayout()
                }
            }
        }
    }

    /**
     * Turning off first hands the current mode, colour mode and colour to the presenter, then
     * sends the presenter's auto packet and hides the controls. Turning on resends the full packet
     * only when the last sent value is empty or reads as off, so other last values leave the
     * device unchanged.
     */
    private fun onLightSwitchChanged() {
        val isChecked = binding.sLight.isChecked()
        switchState = if (isChecked) 1 else 2
        NeoLog.d(logTag, "switch click isChecked[$isChecked]")
        presenter?.let { presenter ->
            if (!isChecked) {
                // 关闭前缓存当前值
                presenter.setColorValue(lightMode, colorMode, currentColor)
                sendLightValue(presenter.buildAutoPacket())
                binding.llRealTimeLight.visibility = View.GONE
                binding.llLightMode.visibility = View.GONE
            } else {
                val lastValue = lastLightValue
                if (lastValue.isEmpty() || Jacket3LightHelper.isLightOff(lastValue)) {
                    sendLightValue(presenter.buildLightPacket(lightMode, colorMode, currentColor))
                    binding.llRealTimeLight.visibility = View.VISIBLE
                    binding.llLightMode.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Checks only the tapped preset. For that one it converts the hex string to a colour int and
     * keeps the three bytes after the first, then stores the colour, sends the packet and redraws.
     */
    private fun selectPresetColor(index: Int, color: PresetColor) {
        presetColors.forEachIndexed { i, c ->
            c.setChecked(index == i)
            binding.run {
                if (c.getChecked()) {
                    NeoLog.d(logTag, "选中 预设颜色${c.getColor()}")
                    (Color.parseColor(c.getColor())).colorToBytes().sliceArray(1 until 4).let {
                        reportUnchanged(it.contentEquals(currentColor))
                        currentColor = it
                    }
                    sendLightValue(presenter!!.buildLightPacket(lightMode, colorMode, currentColor))
                    updateViews()
                }
                rvColor.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 读取本地保存的, lightMode 模式, colorMode 值
     */
    private fun loadColorMode(lightMode: Int): Int? {
        val key = lightModeKeyPrefix + lightMode
        return if (sharedPreferences.contains(key)) {
            sharedPreferences.getInt(key, -1)
        } else {
            null
        }
    }

    /**
     * 保存当前 lightMode 模式 的 colorMode 值
     */
    private fun saveColorMode(lightMode: Int, colorMode: Int) {
        val key = lightModeKeyPrefix + lightMode
        sharedPreferences.edit().putInt(key, colorMode).apply()
    }

    /**
     * 根据指定的模式加载颜色值
     */
    private fun loadColorValue(lightMode: Int): ByteArray? {
        val key = lightColorKeyForMode(lightMode)
        // Reverses saveColorValue: the string "10,-1,0" parses back to the bytes 10, -1, 0.
        return sharedPreferences.getString(key, null)?.split(",")?.map { it.toByte() }?.toByteArray()
    }

    private fun lightColorKeyForMode(lightMode: Int): String {
        return lightColorKeyPrefix + lightMode
    }

    /**
     * 根据指定的模式保存颜色值
     */
    private fun saveColorValue(lightMode: Int, value: ByteArray) {
        val colorKey = lightColorKeyForMode(lightMode)
        // Bytes are written as signed decimals, so 0xFF is stored as -1.
        val valueString = value.joinToString(",")
        sharedPreferences.edit().putString(colorKey, valueString).apply()
    }

    /**
     * Records the value as lastLightValue even when nothing is reported. A report goes to
     * DeviceEventReporter only when both the previous and the new value are non-empty.
     */
    private fun sendLightValue(value: ByteArray) {
        val left = lastLightValue
        lastLightValue = value
        if (left.isNotEmpty() && value.isNotEmpty()) {
            DeviceEventReporter.reportLightingCommand(
                Device.JACKET3,
                address,
                Pair("00001013-0000-1000-8000-00805f9b34fb", value)
            )
        }
    }

    /**
     * Creates the binding that the currentColor setter and updateViews depend on.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = Jacket3SettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Saved state wins over arguments after recreation. A missing fan temperature reads as 0
        // from saved state but as Int.MIN_VALUE from arguments, and both land in the lowest band.
        if (savedInstanceState != null) {
            lastLightValue = savedInstanceState.getByteArray("light_value") ?: Jacket3LightHelper.defaultLightValue()
            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            lastLightValue = arguments?.getByteArray("light_value") ?: Jacket3LightHelper.defaultLightValue()
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the current address when the argument is absent; newInstance passes no arguments,
        // so it stays empty there.
        address = arguments?.getString("K_ADDRESS") ?: address
        // Guarded so that reattaching keeps the existing presenter and its device manager.
        if (presenter == null) {
            presenter = JacketSettingPresenter(this, device, createDeviceManager())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.addBlECallback(this, false)
        // When the stored value reads as off, the presenter's cached triple restores mode, colour
        // mode and colour. Int.MIN_VALUE marks an unset field: mode falls back to 1 and colour
        // mode to 1.
        if (Jacket3LightHelper.isLightOff(lastLightValue)) {
            presenter?.getColorTriple()?.let {
                lightMode = if (it.first == Int.MIN_VALUE) 1 else it.first
                colorMode = if (it.second != Int.MIN_VALUE) it.second else 1
                currentColor = it.third
            }
        }
        // Views are wired before decoding so that onLightRead's updateViews finds listeners and
        // data ready.
        initView()
        onLightRead(lastLightValue)
        onTemperature(fanTemp)
    }

    override fun onStart() {
        super.onStart()
        presenter?.initialize(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        presenter?.unregisterStateReceiver(requireActivity())
    }

    override fun onDestroy() {
        presenter?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * The first byte selects the message and the remaining bytes form the payload. For example, 03
     * followed by four bytes routes those four to onLightRead, and 04 followed by one byte routes
     * it to onTemperature.
     */
    override fun onStatusChange(values: ByteArray) {
        NeoLog.d(logTag, "onStatusChange ${values.contentToString()} ${HexUtils.toHex(values)}")
        val cmd = values[0]
        val value = if (values.size > 1) values.sliceArray(1 until values.size) else null
        when (cmd.toInt()) {
            3 -> {
                value?.let {
                    // Light payloads are ignored while the last sent value is empty.
                    if (lastLightValue.isNotEmpty()) {
                        NeoLog.d(
                            logTag,
                            "on light read ${it.contentToString()} ${
                                if (it.size >= 4) (it.sliceArray(1 until 4).bytesToColor()).colorToHexString() else ""
                            }"
                        )
                        onLightRead(it)
                    }
                }
            }

            4 -> {
                value?.let { onTemperature(it) }
            }
        }
    }

    override fun onConnected(address: String) {
        this.address = address
        // Asks the presenter to read the current light value once a connection is made.
        presenter?.readLight()
    }

    /**
     * Helper checks run first, so a payload matching colourful, breathe, auto or off never reaches
     * the raw branches. Otherwise a first byte of 3 means breathe in single colour and 4 means
     * mode 3 in single colour, with bytes 1 to 3 as the colour. A size other than 4 is only
     * logged.
     */
    override fun onLightRead(cmd: ByteArray) {
        NeoLog.d(logTag, "on light read ${HexUtils.toHex(cmd)}")
        if (cmd.size != 4) {
            NeoLog.e(logTag, "err light value ${HexUtils.toHex(cmd)}")
        }

        when {
            Jacket3LightHelper.isColorfulMode(cmd) -> {
                switchState = 1
                lightMode = 1
                colorMode = 1
            }

            Jacket3LightHelper.isBreatheMode(cmd) -> {
                switchState = 1
                lightMode = 2
                colorMode = 1
            }

            // Auto sets mode 4 but leaves colour mode unchanged.
            Jacket3LightHelper.isAutoMode(cmd) -> {
                switchState = 1
                lightMode = 4
            }

            // Off only flips the switch state and keeps the previous mode and colour.
            Jacket3LightHelper.isLightOff(cmd) -> {
                switchState = 2
            }

            cmd[0] == 0x03.toByte() -> {
                switchState = 1
                lightMode = 2
                colorMode = 2
                currentColor = cmd.sliceArray(1 until 4)
            }

            cmd[0] == 0x04.toByte() -> {
                switchState = 1
                lightMode = 3
                colorMode = 2
                currentColor = cmd.sliceArray(1 until 4)
            }
        }
        updateViews()
    }

    /**
     * Bands: 25 and above checks the five button, 18 to 24 the three button, and anything lower
     * the one button; for example 20 checks rb_temp_three.
     */
    fun onTemperature(value: Int) {
        NeoLog.d(logTag, "onTemperature $value")
        when {
            value >= 25 -> {
                binding.rgTemp?.check(R.id.rb_temp_five)
            }
            value >= 18 && value < 25 -> {
                binding.rgTemp?.check(R.id.rb_temp_three)
            }
            value < 18 -> {
                binding.rgTemp?.check(R.id.rb_temp_one)
            }
        }
    }

    override fun onDisconnected(address: String) {
        this.address = ""
        closePage()
    }

    override fun onTemperature(values: ByteArray) {
        super<DeviceListenerV2>.onTemperature(values)
        // The first byte is read as a signed value, so 0xFF becomes -1 and lands in the lowest
        // band.
        fanTemp = values[0].toInt()
        onTemperature(fanTemp)
    }

    override fun onLightSpeed(value: ByteArray) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same keys onCreateView reads back.
        outState.putByteArray("light_value", lastLightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    /**
     * Looks up the manager by the current address, which onAttach sets first.
     */
    protected open fun createDeviceManager(): Jacket3ManagerV2 {
        return AllDeviceManager.getOrCreateManager<Jacket3ManagerV2>(address)
    }

    /**
     * Assigns the new mode before colour mode so the setter saves under the new mode's key. Modes
     * 1 and 2 default to full colour and mode 3 to single colour; mode 4 keeps the previous colour
     * mode.
     */
    fun setLightModeAndRefresh(newLightMode: Int) {
        reportUnchanged(lightMode == newLightMode)
        val oldLightMode = lightMode
        lightMode = newLightMode

        // 颜色模式：有保存值则用，否则用各模式的默认值
        when (newLightMode) {
            1 -> {
                colorMode = loadColorMode(newLightMode) ?: 1
            }
            2 -> {
                colorMode = loadColorMode(newLightMode) ?: 1
            }
            3 -> {
                colorMode = loadColorMode(newLightMode) ?: 2
            }
        }

        // The colour is reloaded only when the mode actually changed. For example, switching from
        // 2 to 3 with nothing saved gives colour mode 2 and the default colour.
        if (colorMode == 2 && oldLightMode != lightMode) {
            val loaded = loadColorValue(newLightMode)
            if (loaded != null) {
                currentColor = loaded
            } else {
                currentColor = Jacket3LightHelper.defaultColorValue()
            }
        }
        switchState = 1
        updateViews()
        presenter?.let {
            sendLightValue(it.buildLightPacket(lightMode, colorMode, currentColor))
        }
    }

    /**
     * Maps light mode to its position in lightModeNames: 1 to 2, 2 to 1, 3 to 3, and anything else
     * (4 or the initial 0) to 0.
     */
    open fun getLightModeIndex(): Int {
        return when (lightMode) {
            1 -> 2
            2 -> 1
            3 -> 3
            else -> 0
        }
    }

    /**
     * Inverse of getLightModeIndex, keyed by the picked item's single-byte value; any other value
     * is ignored.
     */
    open fun onLightModeSelected(item: OptionItem) {
        when {
            item.value.contentEquals(byteArrayOf(0)) -> setLightModeAndRefresh(4)
            item.value.contentEquals(byteArrayOf(1)) -> setLightModeAndRefresh(2)
            item.value.contentEquals(byteArrayOf(2)) -> setLightModeAndRefresh(1)
            item.value.contentEquals(byteArrayOf(3)) -> setLightModeAndRefresh(3)
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments, so address is empty, the light value falls back
         * to the default and the temperature is Int.MIN_VALUE.
         */
        fun newInstance(): Jacket8ProSettingBaseFragmentV4 {
            return Jacket8ProSettingBaseFragmentV4()
        }
    }
}
