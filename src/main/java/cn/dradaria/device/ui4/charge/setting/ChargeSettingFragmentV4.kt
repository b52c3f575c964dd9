/*
 * Screen for setting the charging device's light: an on/off switch, a display mode, full-colour or
 * single-colour, and a single colour picked from a hue seek bar or from preset swatches. User
 * actions go through setColorMode, selectLightMode, the seek bar listener and selectPresetColor,
 * which update lightMode, colorMode, lightColor and lightSwitchState, redraw through refreshView
 * and pass the presenter's encoded effect to sendDeviceValue. Device notifications reach
 * onValueReceived, which decodes them with ChargeProtocol into the same fields and redraws.
 * onViewCreated may restore saved state, then builds the views and only then asks the presenter to
 * read the effect and the switch.
 */
package cn.dradaria.device.ui4.charge.setting

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.device.utils.BindingAdapters
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventLogger
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.charge.ChargeProtocol
import cn.dradaria.device.databinding.FragmentChargeSettingV4Binding
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.scenario.scenarioAssert
import cn.dradaria.device.ui2.charge.ChargePresenterIml
import cn.dradaria.device.ui2.common.setting.BaseSettingFragment
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.setting.PresetColorAdapter
import cn.dradaria.device.ui4.GridSpacingDecoration
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.AppContextHolder

import t2.BleValueListener

class ChargeSettingFragmentV4  : BaseSettingFragment<ChargePresenterIml>(), BleValueListener {

    /**
     * Switch values are 1 and 2, display modes 1 to 4 and colour modes 1 and 2, so 0 is never a
     * valid value and marks lightMode or colorMode as not yet known.
     */
    companion object {
        //光效开关
        const val LIGHT_SWITCH_ON = 1
        const val LIGHT_SWITCH_OFF = LIGHT_SWITCH_ON + 1

        //显示模式
        const val LIGHT_MODE_COLORFUL = 1
        const val LIGHT_MODE_BREATHE = LIGHT_MODE_COLORFUL + 1
        const val LIGHT_MODE_ALL_ON = LIGHT_MODE_BREATHE + 1
        const val LIGHT_MODE_FLOW = LIGHT_MODE_ALL_ON + 1

        //全彩 单彩
        const val COLOR_MODE_ALL = 1
        const val COLOR_MODE_ONE = COLOR_MODE_ALL + 1
    }

    override var logTag = "ChargeSettingFragmentV4"

    /**
     * Fetches the ChargeManager registered for deviceAddress and wraps it in a presenter that
     * reports back to this fragment.
     */
    override fun createPresenter(address: String): ChargePresenterIml {
        val mouseManager = AllDeviceManager.getDeviceManager<ChargeManager>(deviceAddress)
        return ChargePresenterIml(this, mouseManager)
    }

    /**
     * Assigned in onCreateView, so code that can run earlier, such as the lightColor setter or
     * refreshView, checks isInitialized first.
     */
    lateinit var binding: FragmentChargeSettingV4Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentChargeSettingV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    private var lightMode = 0 // 显示模式
    private var colorMode = 0 // 色彩模式
    /**
     * True between the seek bar's start and stop of tracking, so updateModeViews does not push
     * lightColor back into the bar while the user drags.
     */
    private var isDraggingColor = false
    /**
     * Holds the colour bytes sent to the device, taken as bytes 1 to 3 of a colour or of an effect
     * notification. The setter repaints the preview, but the initializer bypasses it, which is why
     * initView paints the preview once itself.
     */
    private var lightColor = ChargeProtocol.getDefaultValue() //灯颜色设置
        set(value) {
            field = value
            updateColorPreview(field)
        }
    // 光效开关状态
    private var lightSwitchState = LIGHT_SWITCH_ON
    // 当前灯效状态
    private var deviceValue = ChargeProtocol.getDefaultValue()

    // 光效模式显示
    private val lightModeNames by lazy {
        // The order here sets the picker positions: 0 flow, 1 breathe, 2 colorful, 3 all-on.
        // lightModeIcons, mapLightModeIndex and the picker's selection handler all rely on this
        // same order.
        arrayOf(
            AppContextHolder.getContext().getString(R.string.light_flow),
            AppContextHolder.getContext().getString(R.string.light_breathe),
            AppContextHolder.getContext().getString(R.string.light_colorful),

            AppContextHolder.getContext().getString(R.string.light_all_on),
        )
    }
    private val lightModeIcons by lazy {
        // Runs parallel to lightModeNames, one icon per position.
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_changliang,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_huxi,

        )
    }
    // 花瓣配色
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
        PresetColor("#84CC16"),
    )

    private val smallTextSize by lazy { 12f }
    private val largeTextSize by lazy { 14f }

    /**
     * 切换全彩 单彩 并发送当前灯效
     */
    private fun setColorMode(mode: Int) {
        scenarioAssert(colorMode == mode)
        colorMode = mode
        //单彩设置默认颜色 避免颜色为黑色
        if (colorMode == COLOR_MODE_ONE && lightColor.isEmpty()) {
            lightColor = ChargeProtocol.getDefaultColor()
        }
        //开启光效
        lightSwitchState = 1
        // The switch state set just above equals LIGHT_SWITCH_ON, so this redraw shows the light
        // panel.
        refreshView()
        // Without a presenter only the local fields and views change and nothing is recorded or
        // sent.
        if (presenter != null) {
            sendDeviceValue(presenter!!.getEffectValue(lightMode, colorMode, lightColor))
        }
    }

    /**
     * 切换显示模式 并发送当前灯效
     */
    private fun selectLightMode(mode: Int) {
        scenarioAssert(lightMode == mode)
        // Colorful always forces full colour. The other three modes keep the current colour mode
        // and fall back to full colour only while it is still 0. For example, picking breathe
        // while colorMode is 2 keeps single colour.
        lightMode = mode
        // 选择全彩模式 色彩模式自动切换到全彩
        if (lightMode == LIGHT_MODE_COLORFUL)
            colorMode = COLOR_MODE_ALL
        else if (lightMode == LIGHT_MODE_BREATHE || lightMode == LIGHT_MODE_ALL_ON || lightMode == LIGHT_MODE_FLOW) {
            // 其他模式 初次设置默认全彩
            if (colorMode == 0) {
                colorMode = COLOR_MODE_ALL
            }
        }
        //单彩设置默认颜色 避免颜色为黑色
        if (colorMode == COLOR_MODE_ONE && lightColor.isEmpty()) {
            lightColor = ChargeProtocol.getDefaultColor()
        }
        //开启光效 发送恢复开机状态
        if (lightSwitchState != 1) {
            // lightSwitchOpen is sent only when the switch was off, so picking modes one after
            // another does not repeat it.
            lightSwitchState = 1
            presenter?.lightSwitchOpen()
        }
        refreshView()
        if (presenter != null) {
            // The effect is encoded from the fields as they stand after the defaults above, so the
            // bytes match what refreshView just drew.
            sendDeviceValue(
                presenter!!.getEffectValue(
                    lightMode,
                    colorMode,
                    lightColor
                )
            )
        }
    }

    /**
     * 更新当前灯预览颜色
     */
    private fun updateColorPreview(light: ByteArray) {
        // binding 未初始化时跳过
        if (!this@ChargeSettingFragmentV4::binding.isInitialized) return
        // Turns the colour bytes into a colour int to fill the round preview shape.
        val color = light.bytesToColor()
        val drawable = getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable
        drawable.setColor(
            color
        )
        binding.ivLightColor.setImageDrawable(drawable)
    }

    /**
     * 更新当前显示 显示模式 全彩 单彩 选择颜色 颜色展示
     */
    private fun updateModeViews() {
        val res = binding
        // 显示模式
        when (lightMode) {
            // When lightMode is 0, no branch matches and the label keeps its current text.
            LIGHT_MODE_COLORFUL -> {
                res.tvLightMode.setText(R.string.light_colorful)
            }
            LIGHT_MODE_BREATHE -> {
                res.tvLightMode.setText(R.string.light_breathe)
            }
            LIGHT_MODE_ALL_ON -> {
                res.tvLightMode.setText(R.string.light_all_on)
            }
            LIGHT_MODE_FLOW -> {
                res.tvLightMode.setText(R.string.light_flow)
            }
        }

        //色彩模式
        when (colorMode) {
            // The radio buttons and the tick icons are set together, so exactly one of each pair
            // shows as selected. A colorMode of 0 leaves all four views as they were.
            COLOR_MODE_ALL -> {
                res.rbColorOne.isChecked = false
                res.rbColorAll.isChecked = true
                res.ivColorAllSelected.visibility = View.VISIBLE
                res.ivColorOneSelected.visibility = View.GONE
            }

            COLOR_MODE_ONE -> {
                res.rbColorOne.isChecked = true
                res.rbColorAll.isChecked = false
                res.ivColorAllSelected.visibility = View.GONE
                res.ivColorOneSelected.visibility = View.VISIBLE
            }
        }

        //颜色面板切换
        if (lightMode == LIGHT_MODE_COLORFUL) {
            // Colorful mode is always full colour, so the whole colour-mode section is hidden
            // rather than its pickers alone.
            res.llColorMode.visibility = View.GONE
        } else if (lightMode == LIGHT_MODE_BREATHE || lightMode == LIGHT_MODE_ALL_ON || lightMode == LIGHT_MODE_FLOW) {
            res.tvColorMode.visibility = View.VISIBLE
            res.llColorMode.visibility = View.VISIBLE

            when (colorMode) {
                COLOR_MODE_ALL -> {
                    res.tvColorPick.visibility = View.GONE
                    res.llColorPick.visibility = View.GONE
                }
                COLOR_MODE_ONE -> {
                    res.tvColorPick.visibility = View.VISIBLE
                    res.llColorPick.visibility = View.VISIBLE
                    // 拖动中不回设颜色
                    if (!isDraggingColor) {
                        // Skipped while dragging so that a redraw caused by incoming data does not
                        // jump the thumb away from the user's finger.
                        binding.colorSeekBar.setColor(lightColor)
                    }
                }

            }
        }
    }

    /**
     * 配色选择项设置选中 或 未选中
     */
    private fun refreshPresetColors() {
        // Posted to the UI thread because the adapter is notified from here and refreshView can be
        // called from the device callback.
        runOnUiThread {
            // A swatch is checked only when its colour int equals lightColor's. A colour set from
            // the seek bar that matches no swatch leaves all fourteen unchecked.
            val colorInt = lightColor.bytesToColor()
            presetColors.forEach {
                it.checked = if (it.getColorInt() == colorInt) {
                    true
                } else
                    false
            }
            binding.rvPresetColor.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 更新当前页面所有UI
     */
    private fun refreshView() {
        // Calls made after detach or before onCreateView leave the views alone; the fields still
        // hold the new state for the next redraw.
        if (isDetached || !this@ChargeSettingFragmentV4::binding.isInitialized) return
        // Only LIGHT_SWITCH_ON counts as on, so 2 or any other value shows the switch off and
        // hides the panel.
        binding.switchLight.isChecked = lightSwitchState == LIGHT_SWITCH_ON
        binding.llLightPanel.visibility =
            if (lightSwitchState == LIGHT_SWITCH_ON) View.VISIBLE else View.GONE
        updateModeViews()
        refreshPresetColors()
    }

    /**
     * 记录当前灯效数据 新旧数据都不为空时上报埋点
     */
    private fun sendDeviceValue(value: ByteArray) {
        // The new value is always stored, but it is reported only when both the old and the new
        // value are non-empty. For example, if the stored value is empty, the first new value is
        // stored without a report. The method does not write to the device itself.
        val oldValue = deviceValue
        deviceValue = value
        if (oldValue.isEmpty() || deviceValue.isEmpty()) return
        // 打点
        BigEventLogger.reportValue(
            Device.CHARGE,
            deviceAddress,
            "00001013-0000-1000-8000-00805f9b34fb" to value
        )
    }

    private fun onToolbarClick(view: View) {
        onBackClick()
    }

    //打开或关闭灯效
    private fun onSwitchClick() {
        // The row's click listener has already flipped the switch, so isChecked is the state the
        // user just asked for.
        val isChecked = binding.switchLight.isChecked
        NeoLog.debug(logTag, "switch click isChecked[${isChecked}] " + deviceValue.toHexString())
        if (presenter != null) {
            if (!isChecked) {
                // Its return value is not used; only the light-off encoding below is recorded.
                presenter?.getEffectData(lightMode, colorMode, lightColor)
                sendDeviceValue(presenter!!.encodeLightOff())
                binding.llLightPanel.visibility = View.GONE
                binding.llLightMode.visibility = View.GONE
            } else {
                // Turning on acts only when the stored effect is empty or reads as off. Otherwise
                // the switch shows on but nothing is sent and the panels are left as they are.
                if (deviceValue.isEmpty() || ChargeProtocol.isLightOff(deviceValue)) {
                    presenter?.lightSwitchOpen()
                    sendDeviceValue(presenter!!.getEffectValue(lightMode, colorMode, lightColor))
                    binding.llLightPanel.visibility = View.VISIBLE
                    binding.llLightMode.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onLightModePickerClick(view: View) {
        // The initial check uses mapLightModeIndex, so the current mode is marked at its position
        // in lightModeNames.
        val dialog = OptionPickerDialog()
        dialog.show(
            view.context,
            R.string.light_mode,
            lightModeNames.toList(),
            lightModeIcons.toList(),
            { mapLightModeIndex() == it },
            { item ->
                val pos: Int = 0
                NeoLog.debug(
                    logTag,
                    "llLightMode onItemSelected ${item.name} ${item.index} ${item.value.toHexString()}"
                )
                // The handler compares each item's value to a single byte holding its position: 0
                // is flow, 1 breathe, 2 colorful and 3 all-on, the inverse of mapLightModeIndex.
                // Any other value selects nothing.
                if (item.value contentEquals byteArrayOf(pos.toByte())) {
                    selectLightMode(LIGHT_MODE_FLOW)
                } else if (item.value contentEquals byteArrayOf((pos + 1).toByte())) {
                    selectLightMode(LIGHT_MODE_BREATHE)
                } else if (item.value contentEquals byteArrayOf((pos + 2).toByte())) {
                    selectLightMode(LIGHT_MODE_COLORFUL)
                } else if (item.value contentEquals byteArrayOf((pos + 3).toByte())) {
                    selectLightMode(LIGHT_MODE_ALL_ON)
                }
            },
            { },
            { }
        )
    }

    // 显示模式映射到选择列表的下标
    private fun mapLightModeIndex(): Int {
        // An unknown mode, including 0, marks position 0 (flow) as checked in the picker.
        return when (lightMode) {
            LIGHT_MODE_COLORFUL -> 2
            LIGHT_MODE_BREATHE -> 1
            LIGHT_MODE_ALL_ON -> 3
            LIGHT_MODE_FLOW -> 0
            else -> 0
        }
    }

    /**
     * 设置预设颜色
     * @param position 选中的位置
     * @param color 选中的颜色
     */
    private fun selectPresetColor(position: Int, color: PresetColor) {
        // 选中预设配色
        presetColors.forEachIndexed {  index, presetColor ->
            presetColor.checked = position == index
            // Exactly one swatch, the one at position, ends up checked, and only that one is
            // turned into lightColor and sent.
            val res = binding
            if (presetColor.checked) {
                NeoLog.debug(logTag, "选中 预设颜色${presetColor.color}")
                // The hex string is parsed to a colour int, converted to bytes, and bytes 1 to 3
                // are kept as the three colour bytes the effect encoding takes.
                lightColor = Color.parseColor(presetColor.color).colorToBytes().sliceArray(1 until 4)
                sendDeviceValue(
                    presenter!!.getEffectValue(
                        lightMode,
                        colorMode,
                        lightColor
                    )
                )
            }
            // This runs once per swatch, so all fourteen flags are set before the last
            // notification redraws the grid.
            res.rvPresetColor.adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // The lightColor initializer never passes through its setter, so the preview is painted
        // here for the first time.
        updateColorPreview(lightColor)

        //头部图片
        binding.includeHeader?.root?.apply {
            UnityViewHelper(this, Device.CHARGE,"")
        }
        val res = binding
        //标题
        res.titleBar.setup(getStringValue(R.string.light_setting)) { onToolbarClick(it) }
        //总开关
        res.llLightSwitch.setOnClickListener {
            // The switch is toggled before onSwitchClick, which reads the new state from it.
            res.switchLight.isChecked = !res.switchLight.isChecked
            onSwitchClick()
        }
        //灯效模式 流动 呼吸 长亮
        res.llLightMode.setOnClickListener { onLightModePickerClick(it) }
        //全彩 单彩
        BindingAdapters.setVisible(res.rbColorAll, false)
        // Each radio button calls setColorMode, which also sends the effect for the current
        // display mode.
        res.rbColorAll.setOnClickListener { setColorMode(COLOR_MODE_ALL) }
        BindingAdapters.setVisible(res.rbColorOne, false)
        BindingAdapters.setVisible(res.ivLightColor, false)
        res.rbColorOne.setOnClickListener {
            setColorMode(COLOR_MODE_ONE)
        }
        //色相拖动
        BindingAdapters.setVisible(res.colorSeekBar, false)
        res.colorSeekBar.apply {
            setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
                // The colour is taken only when the drag ends, so one effect is sent per drag
                // rather than one per intermediate change.
                override fun onStopTracking(seekBar: SeekBar?, con: Int) {
                    NeoLog.debug(logTag, "color ${con.colorToHexString()}")
                    if (presenter != null) {
                        // Bytes 1 to 3 of the colour int's bytes become lightColor, the same
                        // slicing the preset swatches use.
                        val color = con.colorToBytes().sliceArray(1 until 4)
                        scenarioAssert(color contentEquals lightColor)
                        lightColor = color
                        sendDeviceValue(
                            presenter!!.getEffectValue(
                                lightMode,
                                colorMode,
                                lightColor
                            )
                        )
                    }
                    // Cleared even when there is no presenter, so later redraws can again set the
                    // bar from lightColor.
                    isDraggingColor = false
                }

                override fun onStartTracking(seekBar: SeekBar?, con: Int) {
                    // Stops updateModeViews from resetting the bar until onStopTracking clears the
                    // flag.
                    isDraggingColor = true
                }

                override fun onColorChanged(seekBar: SeekBar?, con: Int, progress: Int, fromUser: Boolean) {
                }
            })
        }
        //花瓣
        res.rvPresetColor.apply {
            // Seven columns with 12 dp spacing lay the fourteen swatches out as two equal rows.
            layoutManager = GridLayoutManager(this.context, 7)
            // 定义花瓣间距
            val horizontalSpacing = dpToPx(12f, context)
            val verticalSpacing = dpToPx(12f, context)
            // 添加装饰实现等间距
            addItemDecoration(GridSpacingDecoration(7, horizontalSpacing, verticalSpacing))
            // The adapter shares the presetColors list, so the checked flags changed elsewhere
            // appear after each notifyDataSetChanged.
            adapter = PresetColorAdapter(presetColors, object : PresetColorAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, view: View, presetColor: PresetColor) {
                    selectPresetColor(position, presetColor)
                }
            })
            // The grid's size does not depend on its items, and it does not scroll by itself
            // inside the page.
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
        }
    }

    /**
     * Notifications from other services are ignored. On this service, one characteristic carries
     * the switch state and the other carries the effect; each update rewrites the fields and
     * redraws.
     */
    override fun onValueReceived(sUUID: String, cUUID: String, value: ByteArray) {
        NeoLog.debug(logTag, "onReceivedValue $cUUID  ${value.toHexString()} ")
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e"){
            when (cUUID) {
                "00002011-0000-1000-8000-00805f9b34fb" -> {
                    // The light counts as on only when the value exactly equals
                    // ChargeProtocol.getLightActive(); any other content, including an empty
                    // array, counts as off.
                    lightSwitchState = if(value.contentEquals(ChargeProtocol.getLightActive())){
                        LIGHT_SWITCH_ON
                    }else LIGHT_SWITCH_OFF
                    refreshView()
                }
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    // The checks run in this order and the first match wins. Colorful always means
                    // full colour, while the other modes take bytes 1 to 3 as the colour only in
                    // their single-colour form. A value that matches no check leaves the fields
                    // unchanged but still redraws.
                    if (ChargeProtocol.isColorful(value)) {
                        lightMode = LIGHT_MODE_COLORFUL
                        colorMode = COLOR_MODE_ALL
                    }else if (ChargeProtocol.isBreathe(value)) {
                        lightMode = LIGHT_MODE_BREATHE
                        if (ChargeProtocol.isBreatheSingle(value)) {
                            colorMode = COLOR_MODE_ONE
                            lightColor = value.sliceArray(1 until 4)
                        }else {
                            colorMode = COLOR_MODE_ALL
                        }
                    } else if (ChargeProtocol.isAllOn(value)) {
                        lightMode = LIGHT_MODE_ALL_ON
                        if (ChargeProtocol.isAllOnSingle(value)){
                            colorMode = COLOR_MODE_ONE
                            lightColor = value.sliceArray(1 until 4)
                        }else {
                            colorMode = COLOR_MODE_ALL
                        }
                    }else if (ChargeProtocol.isFlow(value)) {
                        lightMode = LIGHT_MODE_FLOW
                        if (ChargeProtocol.isFlowSingle(value)){
                            colorMode = COLOR_MODE_ONE
                            lightColor = value.sliceArray(1 until 4)
                        }else {
                            colorMode = COLOR_MODE_ALL
                        }
                    }
                    // Assigning lightColor above has already repainted the preview through its
                    // setter; this call redraws everything else.
                    refreshView()
                }
                 else -> {}
            }
        }
    }

    /**
     * Runs after onCreateView, so binding is ready for the preview updates that the restored
     * colour triggers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 灯效关闭时 先恢复保存的灯效状态
        if (ChargeProtocol.isLightOff(deviceValue)) {
            // Saved state is restored only while the stored effect reads as off. Integer.MIN_VALUE
            // in the first or second element means no saved value, which falls back to colorful
            // and full colour.
            presenter?.readDeviceValue()?.let { (first, second, third) ->
                lightMode = if (first == Integer.MIN_VALUE) LIGHT_MODE_COLORFUL else first
                colorMode = if (second == Integer.MIN_VALUE) COLOR_MODE_ALL else second
                lightColor = third
            }
        }

        // Views are built before the reads start, so the values that arrive later in
        // onValueReceived can be drawn right away.
        initView()
        // 开启读取
        presenter?.readLightEffect()
        // Reading the switch after the effect means that, once both answers arrive, the panel
        // visibility follows the device's switch state.
        presenter?.readLightSwitch()
    }
}
