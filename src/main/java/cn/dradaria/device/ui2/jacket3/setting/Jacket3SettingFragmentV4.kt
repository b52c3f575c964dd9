/*
 * Shows and edits the light and temperature state of a BLE jacket, keeping a local model of power
 * state, mode, color mode and three-byte color in step with the device. Status bytes arrive
 * through the DeviceListenerV2 callbacks and are decoded into that model by onLightRead or
 * onTemperature, and then refreshUi redraws the layouts from it. User actions go the other way:
 * selectMode, selectLightMode, the seek bar, the preset grid and the switch update the model, ask
 * the presenter to build a packet and record it through sendLightValue. The presenter and its BLE
 * manager are created in onAttach, and onCreateView must fill lightValue and fanTemp before
 * onViewCreated replays them into the UI.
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
import cn.dradaria.device.ui3.ChoiceItem
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.ResUtils
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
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
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.scenario.ScenarioAssert
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.setting.PresetColorAdapter
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.AppContextHolder

/**
 * Open, so subclasses can replace device, lightModeArr, modeIndex and the other open members while
 * the packet flow stays the same; it registers itself with the presenter as the BLE listener.
 */
open class Jacket3SettingFragmentV4 : BasePresenterFragment<JacketSettingPresenter>(), DeviceListenerV2 {

    /**
     * Inflated in createContentView; refreshUi checks isInitialized because device callbacks can
     * arrive before the view exists.
     */
    protected lateinit var binding: Jacket3SettingBinding

    /**
     * Set from the K_ADDRESS argument in onAttach, replaced in onConnected and cleared in
     * onDisconnected; createManager uses it as the key of the manager cache.
     */
    protected var address: String = ""

    /**
     * Three color bytes, read by bytesToColor and sent through buildLightPacket. The initializer
     * does not run the setter, but every later assignment repaints the ivColor swatch through
     * binding, so assignments must come after createContentView.
     */
    protected var color: ByteArray = Jacket3LightHelper.defaultValue()
        set(value) {
            field = value
            val colorInt = value.bytesToColor()
            val drawable =
                ResUtils.getDrawable(this, R.drawable.bg_light_color_mode_normal) as GradientDrawable
            drawable.setColor(colorInt)
            binding.ivColor.setImageDrawable(drawable)
        }
    /**
     * 1 means all-color (rbColorAll) and 2 means one chosen color; 0 is the unset start value,
     * which selectMode replaces with 1 for mode 2.
     */
    protected var colorMode = 0

    /**
     * As onLightRead decodes it: 1 colorful, 2 breathe, 3 steady single color, 4 auto; modeIndex
     * maps it into lightModeArr.
     */
    protected var mode = 0 /*可选1-4*/

    /**
     * refreshUi shows the setting layouts only while this is 1.
     */
    protected var powerState = 1 /*1 开 2 关*/

    /**
     * Restored from saved state or arguments and passed to onTemperature(Int) in onViewCreated.
     */
    private var fanTemp = 0
    /**
     * Last light packet known for the device: restored in onCreateView, replayed in onViewCreated
     * and overwritten by sendLightValue; while it is empty, onStatusChange ignores light reports.
     */
    private var lightValue: ByteArray = Jacket3LightHelper.defaultValue()

    /**
     * While true, refreshUi leaves the seek bar and preset marks alone, so a refresh caused by a
     * status report during the drag cannot move the thumb under the finger.
     */
    private var dragging = false//标记是否正在拖动


    /**
     * 预设颜色
     */
    private val presetColors =
        arrayListOf(
            PresetColor("#EF4444"),   // 红色
            PresetColor("#F97316"),   // 橙色
            PresetColor("#FACC15"),   // 黄色
            PresetColor("#4ADC80"),   // 绿色
            PresetColor("#2DD4BF"),   // 青色
            PresetColor("#3B82F6"),   // 蓝色
            PresetColor("#6366F1"),   // 靛蓝色
            PresetColor("#EC4899"),   // 粉色
            PresetColor("#F43F5E"),   // 玫红
            PresetColor("#D946EF"),   // 紫红色
            PresetColor("#8B5CF6"),   // 紫色
            PresetColor("#0EA5E9"),   // 天蓝色
            PresetColor("#10B981"),   // 绿色（森林绿）
            PresetColor("#84CC16")    // 黄绿色
        )


    /**
     * Labels in picker order: index 0 auto, 1 breathe, 2 colorful, 3 all on. The lazy getter reads
     * the application context on first use.
     */
    open val lightModeArr: Array<String> by lazy {
        arrayOf(
            AppContextHolder.getContext().getString(R.string.light_auto),
            AppContextHolder.getContext().getString(R.string.light_breathe),
            AppContextHolder.getContext().getString(R.string.light_colorful),
            AppContextHolder.getContext().getString(R.string.light_all_on)
        )
    }

    /**
     * One icon per lightModeArr index, in the same order.
     */
    open val lightModeIconArr: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_temp,
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang,
        )
    }

    private val textSize12: Float by lazy { 12f }
    private val textSize14: Float by lazy { 14f }

    override var logTag: String = "Jacket3SettingFragmentV4"

    /**
     * Passed to the presenter, UnityViewHelper and subscribeView; subclasses override it for other
     * jackets.
     */
    protected open val device: Device = Device.JACKET3

    /**
     * Stores the address and asks the presenter to read the light; the answer comes back through
     * onStatusChange.
     */
    override fun onConnected(address: String) {
        this.address = address
        getPresenter()?.readLight()
    }

    /**
     * The first byte selects the report and the rest is its payload. Example: [3, 4, r, g, b]
     * gives the payload [4, r, g, b], which is logged with color bytes r g b and decoded by
     * onLightRead as mode 3. A report of one byte stops after the type is read.
     */
    override fun onStatusChange(values: ByteArray) {
        NeoLog.info(logTag, "onStatusChange ${values.contentToString()} ${values.toHexString()}")
        val type = values[0]
        if (values.size <= 1) return
        val value = values.sliceArray(1 until values.size)
        when (type) {
            4.toByte() -> onTemperature(value)
            3.toByte() -> if (lightValue.isNotEmpty()) {
                NeoLog.info(
                    logTag,
                    "on light read ${value.contentToString()} ${if (value.size >= 4) (value.sliceArray(1 until 4).bytesToColor()).colorToHexString() else ""}"
                )
                onLightRead(value)
            }
        }
    }

    /**
     * Only the first payload byte is used, as a whole-degree reading passed on to
     * onTemperature(Int).
     */
    override fun onTemperature(values: ByteArray) {
        super.onTemperature(values)
        fanTemp = values[0].toInt()
        onTemperature(fanTemp)
    }

    /**
     * Maps a four-byte light command into powerState, mode, colorMode and color. The
     * Jacket3LightHelper predicates are tested first, so a command they recognise never reaches
     * the raw first-byte checks. A command that matches no branch leaves the model unchanged, and
     * refreshUi still runs. A wrong length is only logged.
     */
    override fun onLightRead(cmd: ByteArray) {
        NeoLog.info(logTag, "on light read ${cmd.toHexString()}")
        if (cmd.size != 4) {
            NeoLog.error(logTag, "err light value ${cmd.toHexString()}")
        }

        when {
            Jacket3LightHelper.isColorful(cmd) -> {
                powerState = 1
                mode = 1
                colorMode = 1
            }

            Jacket3LightHelper.isBreathe(cmd) -> {
                powerState = 1
                mode = 2 //呼吸
                colorMode = 1
            }

            // Auto leaves colorMode as it was.
            Jacket3LightHelper.isAuto(cmd) -> {
                powerState = 1
                mode = 4
            }

            // Off keeps mode and color, so switching on again can reuse them.
            Jacket3LightHelper.isOff(cmd) -> {
                powerState = 2
            }

            // First byte 0x03 is breathe with one color; bytes 1 to 3 become the color and repaint
            // the swatch.
            cmd[0] == 0x03.toByte() -> {
                powerState = 1
                mode = 2 //呼吸
                colorMode = 2
                color = cmd.sliceArray(1 until 4)
            }

            // First byte 0x04 is steady single color, mode 3, with the color taken from bytes 1 to
            // 3.
            cmd[0] == 0x04.toByte() -> {
                powerState = 1
                mode = 3
                colorMode = 2
                color = cmd.sliceArray(1 until 4)
            }
        }
        refreshUi()
    }

    /**
     * Speed reports are accepted and ignored.
     */
    override fun onLightSpeed(value: ByteArray) {
    }


    /**
     * Loads lightValue and fanTemp before the view is built. Saved state wins after recreation;
     * otherwise the arguments are read, with defaultValue when no light bytes are present.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        savedInstanceState?.let {
            lightValue = it.getByteArray("light_value") ?: Jacket3LightHelper.defaultValue()
            fanTemp = it.getInt("fan_temp")
        } ?: kotlin.run {
            lightValue = arguments?.getByteArray("light_value") ?: Jacket3LightHelper.defaultValue()
            // getInt yields 0 for a missing key when arguments exist, and Int.MIN_VALUE is used
            // only when there are no arguments; both fall in the below-18 band of
            // onTemperature(Int).
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = Jacket3SettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Registers the listener, then replays the stored light and temperature, so the screen matches
     * the device before any new report arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter()?.addBlECallback(this, false)
        // When the light is off, the presenter's stored triple prefills mode, colorMode and color
        // so that turning on restores them; Int.MIN_VALUE in the triple means unset and falls back
        // to 1.
        if (Jacket3LightHelper.isOff(lightValue)) {
            getPresenter()?.getColorTriple()?.let {
                mode = if (it.first != Int.MIN_VALUE) it.first else 1
                colorMode = if (it.second != Int.MIN_VALUE) it.second else 1
                color = it.third
            }
        }
        // initView runs before onLightRead, so the preset adapter exists when refreshUi marks
        // presets.
        initView()
        onLightRead(lightValue)
        onTemperature(fanTemp)
    }

    /**
     * Paired with unregisterStateReceiver in onStop, so initialization repeats each time the page
     * returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        getPresenter()?.initialize(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        getPresenter()?.unregisterStateReceiver(requireActivity())
    }

    /**
     * 保存状态
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys that onCreateView reads back.
        outState.putByteArray("light_value", lightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    /**
     * Losing the connection closes the page.
     */
    override fun onDisconnected(address: String) {
        this.address = ""
        finishPage()
    }

    /**
     * Unregisters this listener from the presenter before the base class tears down.
     */
    override fun onDestroy() {
        getPresenter()?.unregisterListener(this)
        super.onDestroy()
    }


    /**
     * Layout for auto mode (mode 4): shows the auto tip and the color setting block and hides the
     * color mode radios, seek bar and presets.
     */
    protected open fun resetLayout() {
        this.binding.layoutAutoTip.visibility = View.VISIBLE
        this.binding.layoutColorMode.visibility = View.GONE
        this.binding.layoutColorSeekBar.visibility = View.GONE
        this.binding.layoutPresetColor.visibility = View.GONE
        this.binding.layoutColorSetting.visibility = View.VISIBLE
    }

    /**
     * 模式在名称和图标数组中的下标
     */
    open val modeIndex
        get() = when (mode) {
            // Example: mode 1 (colorful) gives index 2, the light_colorful label; any unknown mode
            // falls back to index 0.
            1 -> 2
            2 -> 1
            3 -> 3
            4 -> 0
            else -> 0
        }

    /**
     * Inverse of modeIndex when an item's value is the single byte of its index: byte 2 selects
     * mode 1, byte 0 selects mode 4. Other values are ignored.
     */
    open fun onModeItemSelected(item: ChoiceItem) {
        when {
            item.value.contentEquals(byteArrayOf(0)) -> selectMode(4)
            item.value.contentEquals(byteArrayOf(1)) -> selectMode(2)
            item.value.contentEquals(byteArrayOf(2)) -> selectMode(1)
            item.value.contentEquals(byteArrayOf(3)) -> selectMode(3)
        }
    }

    /**
     * Applies a picked mode. Mode 1 forces all-color, mode 2 keeps the current color mode unless
     * it is unset, mode 3 forces single color and mode 4 leaves it alone. A single color with no
     * bytes gets defaultColor. The light is then marked on, the UI redrawn and the packet built
     * from the new state recorded.
     */
    fun selectMode(newMode: Int) {
        ScenarioAssert.check(mode == newMode)
        mode = newMode
        when (newMode) {
            1 -> colorMode = 1
            2 -> if (colorMode == 0) colorMode = 1
            3 -> colorMode = 2
        }
        if (colorMode == 2 && color.isEmpty()) {
            color = Jacket3LightHelper.defaultColor()
        }
        powerState = 1
        refreshUi()
        getPresenter()?.let {
            sendLightValue(it.buildLightPacket(mode, colorMode, color))
        }
    }

    /**
     * Wires the title, switch, mode picker, color mode radios, seek bar and preset grid; every
     * handler updates the same model fields and goes through refreshUi or sendLightValue.
     */
    protected open fun initView() {
        this.binding.titleBar.initTitle(getLocalizedStringSafe(R.string.light_setting)) {
            finishPage()
        }

        // The row toggles the switch itself before onSwitchToggled reads isChecked, while a tap on
        // the switch lets the widget toggle and only runs onSwitchToggled.
        this.binding.llLightSwitch.setOnClickListener {
            this.binding.switchLight.setChecked(!this.binding.switchLight.isChecked())
            onSwitchToggled()
        }
        binding.includeUnity?.let {
            UnityViewHelper(it.root, device, "")
        }
        this.binding.subscribeView?.setDeviceCode(device.code)
        this.binding.llLightMode.setOnClickListener { view ->
            OptionPickerDialog().show(
                view.context,
                R.string.light_mode,
                lightModeArr.toList(),
                lightModeIconArr.toList(),
                {
                    // Marks the row whose index equals modeIndex as selected.
                    modeIndex == it
                },
                { item ->
                    NeoLog.info(
                        logTag,
                        "llLightMode onItemSelected ${item.name} ${item.index} ${item.value.toHexString()}"
                    )
                    onModeItemSelected(item)
                },
                {},
                {}
            )
        }
        this.binding.rbColorAll?.let {
            allowForceDark(it, false)
        }
        this.binding.rbColorAll.setOnClickListener {
            selectLightMode(1)
        }
        this.binding.rbColorOne?.let {
            allowForceDark(it, false)
        }
        this.binding.ivColor?.let {
            allowForceDark(it, false)
        }
        this.binding.rbColorOne.setOnClickListener {
            selectLightMode(2)
        }
        this.binding.switchLight.setOnClickListener {
            onSwitchToggled()
        }
        this.binding.colorSeekBar?.let {
            allowForceDark(it, false)
        }
        //初始化满彩Seekbar
        this.binding.colorSeekBar.setOnSeekBarColorChangeListener(object :
                ColorSeekBar.OnColorChangeListener {
                // Only the end of a drag sends a packet, so one gesture yields one command. The
                // picked color keeps bytes 1 to 3 of colorToBytes, the three-byte form that color
                // holds.
                override fun onStopTrackingTouch(seekBar: SeekBar?, position: Int) {
                    NeoLog.info(logTag, "color ${position.colorToHexString()}")
                    if (getPresenter() != null) {
                        val newColor = position.colorToBytes()
                            .sliceArray(1 until 4)
                        ScenarioAssert.check(newColor.contentEquals(color))
                        color = newColor
                        sendLightValue(getPresenter()!!.buildLightPacket(mode, colorMode, color))
                    }
                    dragging = false
                }

                // Raised at the start of the drag so refreshUi keeps the seek bar where the finger
                // is.
                override fun onStartTrackingTouch(seekBar: SeekBar?, position: Int) {
                    dragging = true
                }

                // Intermediate colors during a drag are not sent.
                override fun onColorChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    progressX: Int,
                    fromUser: Boolean
                ) {
                }
            })
        //初始化预设颜色
        this.binding.rvPresetColor?.apply {
            // Seven columns: the 14 presets form two rows of seven, spaced 12 dp in both
            // directions.
            layoutManager = GridLayoutManager(context, 7)
            val w = dpToPx(12f, requireContext())
            val h = dpToPx(12f, requireContext())
            addItemDecoration(GridSpaceItemDecoration(7, w, h))
            adapter = PresetColorAdapter(presetColors, object : PresetColorAdapter.OnColorClickListener {
                override fun onColorClick(p: Int, view: View, preset: PresetColor) {
                    onPresetColorSelected(p, preset)
                }
            })
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Switches between all-color (1) and single color (2) from the radio rows, with the same
     * defaulting, power-on and send steps as selectMode, but leaves mode unchanged.
     */
    private fun selectLightMode(
        q: Int
    ) {
        ScenarioAssert.check(colorMode == q)
        colorMode = q
        if (colorMode == 2 && color.isEmpty()) {
            color = Jacket3LightHelper.defaultColor()
        }
        powerState = 1
        refreshUi()
        getPresenter()?.let {
            sendLightValue(it.buildLightPacket(mode, colorMode, color))
        }
    }

    /**
     * Redraws everything from powerState, mode, colorMode and color. Returns early when the
     * fragment is detached or binding is not inflated, so model updates from callbacks never touch
     * a missing view.
     */
    private fun refreshUi() {
        if (isDetached || !::binding.isInitialized) return
        val isOpen = powerState == 1
        binding.switchLight.setChecked(isOpen)
        binding.layoutLightSetting.visibility = if (isOpen) View.VISIBLE else View.GONE
        binding.llLightMode.visibility = if (isOpen) View.VISIBLE else View.GONE
        binding.apply {
            // The label comes from modeIndex, so each of modes 1 to 4 shows its own entry.
            val selectModeName = lightModeArr[modeIndex]
            when (mode) {
                1 -> tvLightMode.text = selectModeName
                2 -> tvLightMode.text = selectModeName
                3 -> tvLightMode.text = selectModeName
                4 -> tvLightMode.text = selectModeName
            }
            when (colorMode) {
                1 -> {
                    rbColorOne.isChecked = false
                    ivColorOneSelected.visibility = View.GONE
                    rbColorAll.setChecked(true)
                    ivColorAllSelected.visibility = View.VISIBLE
                }

                2 -> {
                    rbColorOne.isChecked = true
                    ivColorOneSelected.visibility = View.VISIBLE
                    rbColorAll.setChecked(false)
                    ivColorAllSelected.visibility = View.GONE
                }
            }
            // Per-mode layouts: 1 hides only the color setting block; 2 shows the color mode
            // radios and, for a single color, the seek bar and presets; 3 shows the seek bar and
            // presets without radios; 4 uses resetLayout.
            when (mode) {
                1 -> {
                    layoutColorSetting.visibility = View.GONE
                }

                2 -> {
                    layoutAutoTip.visibility = View.GONE
                    layoutColorMode.visibility = View.VISIBLE
                    layoutColorSetting.visibility = View.VISIBLE
                    when (colorMode) {
                        1 -> {
                            layoutColorSeekBar.visibility = View.GONE
                            layoutPresetColor.visibility = View.GONE
                        }

                        2 -> {
                            layoutColorSeekBar.visibility = View.VISIBLE
                            layoutPresetColor.visibility = View.VISIBLE
                            // Skipped mid-drag so the thumb is not pulled back to the stored
                            // color.
                            if (!dragging) {
                                binding.colorSeekBar.setColor(color)
                                refreshPresetColorBg(color)
                            }
                        }
                    }
                }

                3 -> {
                    layoutAutoTip.visibility = View.GONE
                    layoutColorMode.visibility = View.GONE
                    layoutColorSeekBar.visibility = View.VISIBLE
                    layoutColorSetting.visibility = View.VISIBLE
                    layoutPresetColor.visibility = View.VISIBLE
                    if (!dragging) {
                        binding.colorSeekBar.setColor(color)
                        refreshPresetColorBg(color)
                    }

                }

                4 -> {
                    resetLayout()
                }

            }
        }
    }

    /**
     * 更新预设颜色背景
     */
    private fun refreshPresetColorBg(colors: ByteArray?) {
        runOnUiThread {
            colors?.let {
                // Checks only a preset whose color int equals these bytes exactly; a seek bar
                // color between presets leaves none checked.
                val rgbInt = it.bytesToColor()
                presetColors.forEach { preset ->
                    preset.setChecked(preset.getColorInt() == rgbInt)
                }
                binding.rvPresetColor.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Checks preset i and clears the others. For the checked one it stores the color, records the
     * packet and redraws, and refreshUi then marks the presets again by color equality.
     */
    private fun onPresetColorSelected(i: Int, p: PresetColor) {
        presetColors.forEachIndexed { index, preset ->
            if (i == index) {
                preset.setChecked(true)
            } else {
                preset.setChecked(false)
            }
            binding.apply {
                if (preset.getChecked()) {
                    NeoLog.info(logTag, "选中 预设颜色${preset.getColor()}")

                    // Color.parseColor gives an ARGB int; dropping the first byte of colorToBytes
                    // leaves the three bytes that color expects.
                    val newColor = (Color.parseColor(preset.getColor())).colorToBytes()
                        .sliceArray(1 until 4)
                    ScenarioAssert.check(newColor.contentEquals(color))
                    color = newColor
                    sendLightValue(getPresenter()!!.buildLightPacket(mode, colorMode, color))
                    refreshUi()
                }
                rvPresetColor.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Maps whole degrees to one of three radio buttons. Example: 20 lies in 18..24 and checks
     * rb_temp_three; 25 or more checks rb_temp_five; anything below 18, Int.MIN_VALUE included,
     * checks rb_temp_one.
     */
    fun onTemperature(i: Int) {
        NeoLog.info(logTag, "onTemperature $i")
        when {
            i >= 25 -> binding.rgTemp?.check(R.id.rb_temp_five)//>= 25°C
            i in 18..24 -> binding.rgTemp?.check(R.id.rb_temp_three) // 18°C <= t < 25°C
            i < 18 -> binding.rgTemp?.check(R.id.rb_temp_one)//< 18°C
        }
    }

    /**
     * Records the last light value sent to the device and reports it to DeviceEventReporter only when
     * both the previous and the new value are non-empty. Restoring an empty value, or the first
     * value after an empty one, is therefore never reported.
     */
    private fun sendLightValue(value: ByteArray) {
        val beforeOpt = lightValue
        lightValue = value
        if (beforeOpt.isNotEmpty() && value.isNotEmpty()) {
            DeviceEventReporter.reportLightingCommand(Device.JACKET3, address, "00001013-0000-1000-8000-00805f9b34fb" to value)
        }
    }

    /**
     * Reads the switch after it has toggled. Off hands mode, colorMode and color to the presenter
     * through setColorValue, records the buildAutoPacket packet and hides the settings. On sends a
     * light packet only when the last value is empty or off, so turning on a light that is already
     * on sends nothing.
     */
    private fun onSwitchToggled() {
        val isChecked = binding.switchLight.isChecked()
        // powerState changes even without a presenter, though then no packet is recorded.
        powerState = if (isChecked) 1 else 2
        NeoLog.info(logTag, "switch click isChecked[${isChecked}]")
        getPresenter()?.let {
            if (!isChecked) {
                it.setColorValue(mode, colorMode, color)
                sendLightValue(it.buildAutoPacket())
                binding.layoutLightSetting.visibility = View.GONE
                binding.llLightMode.visibility = View.GONE
            } else {
                if (lightValue.isEmpty() || Jacket3LightHelper.isOff(lightValue)) {
                    sendLightValue(it.buildLightPacket(mode, colorMode, color))
                    binding.layoutLightSetting.visibility = View.VISIBLE
                    binding.llLightMode.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns the cached BLE manager for address, or makes one. A cached manager of another type
     * is released and dropped, and a released one is ignored. Each branch pairs a manager class
     * with the device type a cached instance must report; when the cached one does not fit, that
     * branch's factory builds a manager for address and stores it in AllDeviceManager.bleManagers.
     */
    protected open fun createManager(): Jacket3ManagerV2 {
        var m: BaseBLEManagerV2<*, *>? = AllDeviceManager.bleManagers[address]
        if (m != null && m !is Jacket3ManagerV2) {
            m.release()
            m = null
        }
        // A released manager is never reused.
        if (m?.isReleased() == true) {
            m = null
        }
        when {
            Jacket3ManagerV2::class == JacketManagerV2::class -> {
                if (m !is Jacket3ManagerV2) {
                    m = JacketManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }

            Jacket3ManagerV2::class == Jacket2ManagerV2::class -> {
                if (m !is Jacket3ManagerV2) {
                    m = Jacket2ManagerV2.valueOf(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }

            Jacket3ManagerV2::class == Jacket5ManagerV2::class -> {
                if (m?.getDeviceType() != cn.dradaria.device.bluetooth.Device.JACKET5) {
                    m = null
                }
                if (m !is Jacket3ManagerV2) {
                    m = Jacket5ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }

            Jacket3ManagerV2::class == Jacket6ProManagerV2::class -> {
                if (m?.getDeviceType() != cn.dradaria.device.bluetooth.Device.JACKET6Pro) {
                    m = null
                }
                if (m !is Jacket3ManagerV2) {
                    m = Jacket6ProManagerV2.newInstance(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }
            Jacket3ManagerV2::class == Jacket8ProManagerV2::class -> {
                if (m?.getDeviceType() != cn.dradaria.device.bluetooth.Device.JACKET8Pro) {
                    m = null
                }
                if (m !is Jacket3ManagerV2) {
                    m = Jacket8ProManagerV2.getInstance(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }

            Jacket3ManagerV2::class == Jacket6ManagerV2::class -> {
                if (m?.getDeviceType() != cn.dradaria.device.bluetooth.Device.JACKET6) {
                    m = null
                }
                if (m !is Jacket3ManagerV2) {
                    m = Jacket6ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }

            Jacket3ManagerV2::class == Jacket5LiteManagerV2::class -> {
                if (m?.getDeviceType() != cn.dradaria.device.bluetooth.Device.JACKET5_LITE) {
                    m = null
                }
                if (m !is Jacket3ManagerV2) {
                    m = Jacket5LiteManagerV2.createWithAddress(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }

            Jacket3ManagerV2::class == Jacket4ManagerV2::class -> {
                if (m?.getDeviceType() == cn.dradaria.device.bluetooth.Device.JACKET3) {
                    m = null
                }
                if (m !is Jacket3ManagerV2) {
                    m = Jacket4ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }

            Jacket3ManagerV2::class == Jacket3ManagerV2::class -> {
                if (m?.getDeviceType() == cn.dradaria.device.bluetooth.Device.JACKET4) {
                    m = null
                }
                if (m !is Jacket3ManagerV2) {
                    m = Jacket3ManagerV2.createForAddress(address)
                    AllDeviceManager.bleManagers[address] = m
                }
            }
        }
        NeoLog.info(
            "AllDeviceManager",
            "m deviceType ${m?.getDeviceType()}"
        )
        return m as Jacket3ManagerV2
    }


    /**
     * address must come from the arguments before createManager runs, because the manager is
     * looked up and cached by it. A presenter is built only when getPresenter returns null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        address = this.arguments?.getString("K_ADDRESS") ?: address
        getPresenter() ?: run {
            setPresenter(
                Jacket3PresenterImpl(
                    this, device,
                    createManager()
                )
            )
        }
    }

    companion object {
        /**
         * Creates the page without arguments, so address and the light bytes come from later
         * callbacks or defaults.
         */
        fun newInstance(): Jacket3SettingFragmentV4 {
            return Jacket3SettingFragmentV4()
        }
    }

}
