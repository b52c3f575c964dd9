/*
 * Drives the light settings screen for one BH4010 device: the on/off switch, the mode (breathe,
 * rhythm, all on), all-color versus single-color choice with a color slider and a preset grid, and
 * the strength and speed sliders. onAttach finds or creates the BH4010Manager for the address,
 * wraps it in a presenter and registers four listeners. Device reports reach the fragment through
 * those listeners, and user actions send commands through the presenter. Both paths update the
 * same fields (lightSwitchState, lightMode, previousLightMode, lightSpeed, lightStrength) and then
 * redraw the views from those fields. onDestroy removes the listeners.
 */
package cn.dradaria.device.ui3.bh4010.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentBh4010SettingBinding
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BH4010View
import cn.dradaria.device.manager3.custom.TouchControlSettingManager
import cn.dradaria.device.scenario.ScenarioAssert
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.BH4010PresenterIml
import cn.dradaria.device.ui4.GridSpacingDecoration
import cn.dradaria.device.utils.bytesToHex
import cn.dradaria.neostore.AppContextHolder
import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength
import light.LightSwitchState

/**
 * Implementing BH4010View lets the presenter report connection changes through onConnected and
 * onDisconnected.
 */
class BH4010SettingFragmentV4 : BasePresenterFragment<BH4010PresenterIml>(), BH4010View {

    companion object {
        /**
         * The instance has no arguments, so onAttach keeps address empty unless the caller sets a
         * "K_ADDRESS" argument before the fragment is attached.
         */
        fun newInstance(): BH4010SettingFragmentV4 {
            return BH4010SettingFragmentV4()
        }
    }

    /**
     * Holds the mode in force before the latest change, and is null until the first change. The
     * picker and the single-color handler read it to decide which mode to apply next.
     */
    private var previousLightMode: LightMode? = null
    override var logTag: String = "BH4010SettingFragmentV4"

    /**
     * Read from arguments in onAttach, replaced on connect and cleared to empty on disconnect.
     */
    private var address = ""
    private var lightSwitchState: LightSwitchState = LightSwitchState.ON
    /**
     * These defaults are drawn by initView until the device reports real values through the
     * listeners.
     */
    private var lightMode: LightMode = LightMode(1, 0, 0, 0)
    private var lightSpeed: LightSpeed = LightSpeed(1)
    private var lightStrength: LightStrength = LightStrength(1)
    /**
     * Device-side switch reports land here. refreshSwitchState returns early if the view is not
     * built yet, and initView draws the stored value later.
     */
    private val lightHallListener = object : TouchControlSettingManager.LightHallListener {
        override fun onLightHallChange(mode: LightSwitchState) {
            NeoLog.d(logTag, "onLightHallChange $mode")
            lightSwitchState = mode
            refreshSwitchState()
        }

    }
    /**
     * Records the old mode before taking the reported one. A report whose type byte is zero is
     * replaced by BREATHE_ALL, and that replacement is sent back to the device, so the screen
     * shows breathe all.
     */
    private val lightModeListener = object : TouchControlSettingManager.LightModeListener {
        override fun onLightModeChange(mode: LightMode) {
            NeoLog.d(logTag, "onLightModeChange $mode")
            previousLightMode = lightMode
            lightMode = mode
            if (lightMode.type == 0x00.toByte()) {
                lightMode = LightMode.BREATHE_ALL
                presenter?.sendLightMode(lightMode)
            }
            refreshLightModeUi(lightMode)
        }
    }
    private val lightSpeedListener = object : TouchControlSettingManager.LightSpeedListener {
        override fun onLightSpeedChange(mode: LightSpeed) {
            NeoLog.d(logTag, "onLightSpeedChange $mode")
            lightSpeed = mode
            refreshSpeedSeekbar()
        }
    }
    private val lightStrengthListener = object : TouchControlSettingManager.LightStrengthListener {
        override fun onLightStrengthChange(mode: LightStrength) {
            NeoLog.d(logTag, "onLightStrengthChange $mode")
            lightStrength = mode
            refreshStrengthSeekbar()
        }

    }
    /**
     * The order must match getLightModeIndexValue and the picker handler: index 0 is breathe, 1 is
     * rhythm and 2 is all on. lightModeIcons follows the same order.
     */
    private val lightModeNames by lazy {
        arrayOf(
            AppContextHolder.context.getString(R.string.light_breathe),
            AppContextHolder.context.getString(R.string.light_rhythm),
            AppContextHolder.context.getString(R.string.light_all_on),
        )
    }
    private val lightModeIcons by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang,
        )
    }
    private val textSize12 by lazy { 12f }
    private val textSize14 by lazy { 14f }

    /**
     * There are 14 entries, and the 7-column grid in initView lays them out in two rows. Each
     * entry's checked flag is rewritten by selectPresetColor and refreshPresetColorBg.
     */
    private val presetColors: ArrayList<PresetColor> = arrayListOf(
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
     * Assigned in createContentView. Listener callbacks can arrive before that, which is why the
     * refresh methods test isInitialized.
     */
    lateinit var binding: FragmentBh4010SettingBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no argument, the current value is kept, which is empty on first attach.
        this.address = arguments?.getString("K_ADDRESS") ?: address
        // A manager of another type registered under this address is released and dropped. An
        // existing BH4010Manager is reused, and if none is found a new one is created and stored
        // in the shared map.
        var deviceManager = AllDeviceManager.instance.managers[address]
        if (deviceManager != null && deviceManager !is BH4010Manager) {
            deviceManager.release()
            deviceManager = null
        }
        if (deviceManager == null || deviceManager !is BH4010Manager) {
            deviceManager = BH4010Manager(address).run {
                AllDeviceManager.instance.managers[address] = this
                this
            }
        }
        // The four listeners registered here are the only route by which mode, speed, strength and
        // switch reports reach this fragment.
        presenter = BH4010PresenterIml(this, deviceManager as BH4010Manager).apply {
            setHallListener(lightHallListener)
            setModeListener(lightModeListener)
            setSpeedListener(lightSpeedListener)
            setStrengthListener(lightStrengthListener)
        }
        presenter?.attachView(this, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches again once the view exists, this time with false, before the views are built.
        presenter?.attachView(this, false)
        initView()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentBh4010SettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initView() {
        binding.titleBar.setTitle(getLocalizedStringSafe(R.string.light_setting)) { onBackClick() }
        binding.unityInclude?.let { UnityViewHelper(it.root, Device.BH4010, "") }
        binding.llLightSwitch.setOnClickListener { onSwitchClickHandler(it) }
        binding.llLightMode.setOnClickListener { bottomSheetRadioButtonSelector(it) }
        // The swatch and color views are exempted from force dark with allowForceDark(false).
        binding.rbColorAll?.let { it.allowForceDark(false) }
        binding.rbColorAll.setOnClickListener { onBreatheAllClickHandler(it) }
        binding.rbColorOne?.let { it.allowForceDark(false) }
        binding.ivColorOneBg?.let { it.allowForceDark(false) }
        binding.rbColorOne.setOnClickListener { onColorClickHandler(it) }
        binding.colorSeekBar?.let { it.allowForceDark(false) }
        // Only onColorChanged acts. The start and progress callbacks are empty, so nothing is sent
        // while the thumb moves.
        binding.colorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorChanged(seekbar: SeekBar?, color: Int) {
                NeoLog.d(logTag, "color ${color.colorToHexString()}")
                presenter?.let {
                    // copyOfRange(1, 4) keeps the elements at indexes 1, 2 and 3, which is three
                    // bytes, and drops index 0.
                    val rgb = color.colorToBytes().copyOfRange(1, 4)
                    // The current type is kept and only the color changes. For example, a breathe
                    // mode stays breathe with the new color.
                    val newMode = LightMode(lightMode.type, rgb)
                    previousLightMode = lightMode
                    lightMode = newMode
                    it.sendLightMode(lightMode)
                    refreshOneColorBg(newMode)
                }
            }

            override fun onStartColorChange(seekbar: SeekBar?, color: Int) {
            }

            override fun onColorProgressChanged(bar: SeekBar?, color: Int, progress: Int, fromUser: Boolean) {
            }
        })
        // Seven columns with 12dp spacing in both directions. setHasFixedSize and disabled nested
        // scrolling leave the grid to scroll with its parent.
        binding.rvPresetColors?.apply {
            layoutManager = GridLayoutManager(context, 7)
            val horizontalSpacing = dpToPx(12f, context)
            val verticalSpacing = dpToPx(12f, context)
            addItemDecoration(GridSpacingDecoration(7, horizontalSpacing, verticalSpacing))
            adapter = PresetColorAdapter(presetColors, object : PresetColorAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, view: View, presetColor: PresetColor) {
                    selectPresetColor(position, presetColor)
                }
            })
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        binding.sbLightStrength.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            // Strength is sent once, when the finger lifts, not on every progress step. A null bar
            // yields level 0.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                val progress: Int = p0?.progress ?: 0
                NeoLog.d(logTag, "sbLightStrength  $progress  $presenter")
                lightStrength = LightStrength(progress)
                presenter?.let { it.sendLightStrength(lightStrength) }
            }
        })
        binding.sbLightSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            // Speed follows the same rule as strength: one command on release, and 0 if the bar is
            // null.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                val progress: Int = p0?.progress ?: 0
                lightSpeed = LightSpeed(progress)
                presenter?.let { it.sendLightSpeed(lightSpeed) }
            }
        })
        // Draws the views from the fields, which still hold the defaults or any values that
        // listeners stored before the view existed.
        refreshSwitchState()
        refreshLightModeUi(lightMode)
        refreshStrengthSeekbar()
        refreshSpeedSeekbar()
    }

    /**
     * Asks the device for all four states. The answers come back through the listeners registered
     * in onAttach.
     */
    override fun onConnected(address: String) {
        this.address = address
        presenter?.syncStatus()
        presenter?.syncLightMode()
        presenter?.syncLightSpeed()
        presenter?.syncLightStrength()
    }

    /**
     * Clears the address. resetView then handles the views.
     */
    override fun onDisconnected(address: String) {
        this.address = ""
        resetView()
    }

    /**
     * The listeners are removed before super.onDestroy so the shared manager no longer calls back
     * into this fragment.
     */
    override fun onDestroy() {
        presenter?.run {
            detachView(this@BH4010SettingFragmentV4)
            removeHallListener(lightHallListener)
            removeModeListener(lightModeListener)
            removeSpeedListener(lightSpeedListener)
            removeStrengthListener(lightStrengthListener)
        }
        super.onDestroy()
    }

    /**
     * 照明等开关
     */
    private fun onSwitchClickHandler(view: View?) {
        // A click on the row flips the switch. onSwitchToggled then reads the new checked state
        // and sends it.
        binding.switchLight.run {
            isChecked = !isChecked
            ScenarioAssert.check(false)
            onSwitchToggled()
        }
    }

    /**
     * The picker marks the entry whose index equals getLightModeIndexValue(). onItemSelected
     * checks item.value against the one-byte arrays 0, 1 and 2.
     */
    private fun bottomSheetRadioButtonSelector(view: View) {
        val dialog = OptionPickerDialog()
        val categories = lightModeNames.toList()
        val icons = lightModeIcons.toList()
        dialog.show(
            context = view.context,
            title = R.string.light_mode,
            items = categories,
            icons = icons,
            isSelected = { index ->
                getLightModeIndexValue() == index
            },
            onItemSelected = { item ->
                NeoLog.d(
                    logTag,
                    "llLightMode onItemSelected ${item.name} ${item.index} ${item.value.bytesToHex()}"
                )
                when (item.value.contentEquals(byteArrayOf(0))) {
                    true -> {
                        // After this step previousLightMode always equals lightMode, so the choice
                        // below depends on the current mode: a single-color mode goes through
                        // withBreathe(), and any other mode becomes BREATHE_ALL.
                        if (previousLightMode != lightMode) {
                            previousLightMode = lightMode
                        }
                        applyLightMode(previousLightMode?.run {
                            if (isOneColor()) {
                                withBreathe()
                            } else {
                                LightMode.BREATHE_ALL
                            }
                        } ?: LightMode.BREATHE_ALL)
                    }

                    false -> {}
                }
                if (item.value.contentEquals(byteArrayOf(1))) {
                    if (previousLightMode != lightMode) {
                        previousLightMode = lightMode
                    }
                    // Rhythm is applied as the fixed RHYTHM mode whatever the current color.
                    applyLightMode(LightMode.RHYTHM)
                }
                if (item.value.contentEquals(byteArrayOf(2))) {
                    if (previousLightMode != lightMode) {
                        previousLightMode = lightMode
                    }
                    // Same as breathe: a single-color current mode goes through withAllOn(), and
                    // anything else becomes ALL_ON.
                    applyLightMode(previousLightMode?.run {
                        if (isOneColor()) {
                            withAllOn()
                        } else {
                            LightMode.ALL_ON
                        }
                    } ?: LightMode.ALL_ON)
                }
            },
            {},
            {}
        )
    }

    /**
     * 点击呼吸全彩
     */
    private fun onBreatheAllClickHandler(view: View) {
        // If an all-color mode is already active, only the check marks are restored and nothing is
        // sent. Otherwise BREATHE_ALL is applied, even when the current mode was all on.
        if (lightMode.isAllColor()) {
            binding.rbColorAll.isChecked = true
            binding.ivColorAllSelected?.visibility = View.VISIBLE
            binding.rbColorOne.isChecked = false
            binding.ivColorOneSelected.visibility = View.GONE
            return
        }
        previousLightMode = lightMode
        applyLightMode(LightMode.BREATHE_ALL)
    }

    /**
     * 点击呼吸单色
     */
    private fun onColorClickHandler(view: View) {
        // If the earlier mode was single color, that mode's copyRGB(lightMode) result is applied.
        // Otherwise the mode becomes BREATHE when the current mode breathes and ALL_ON in every
        // other case. For example, current BREATHE_ALL with no earlier mode gives BREATHE. Both
        // branches store the current mode as previous.
        val previous = previousLightMode
        val mode = if (previous != null && previous.isOneColor()) {
            val copied = previous.copyRGB(lightMode)
            previousLightMode = lightMode
            copied
        } else {
            previousLightMode = lightMode
            if (lightMode.isBreathe()) LightMode.BREATHE else LightMode.ALL_ON
        }
        applyLightMode(mode)
    }

    private fun refreshSwitchState() {
        if (!this::binding.isInitialized) {
            return
        }
        // States are compared by their value, and anything other than ON hides the panel and mode
        // rows.
        binding.switchLight.isChecked = lightSwitchState.value == LightSwitchState.ON.value
        if (lightSwitchState.value == LightSwitchState.ON.value) {
            binding.llLightPanel.visibility = View.VISIBLE
            binding.llLightMode.visibility = View.VISIBLE
        } else {
            binding.llLightPanel.visibility = View.GONE
            binding.llLightMode.visibility = View.GONE
        }
    }

    /**
     * Every caller passes a value equal to the lightMode field, and updateLightModeVisibility
     * reads that field directly. A mode that is none of breathe, all on or rhythm leaves the label
     * and rows unchanged.
     */
    private fun refreshLightModeUi(mode: LightMode) {
        if (!this::binding.isInitialized) {
            return
        }
        binding.run {
            if (mode.isBreathe()) {
                updateLightModeVisibility(R.id.rd_light_breathe)
                tvLightMode.setText(R.string.light_breathe)
            } else if (mode.isAllOn()) {
                updateLightModeVisibility(R.id.rd_light_on)
                tvLightMode.setText(R.string.light_all_on)
            } else if (mode.isRhythm()) {
                updateLightModeVisibility(R.id.rd_light_rhythm)
                tvLightMode.setText(R.string.light_rhythm)
            }
            // The check marks follow isOneColor(), and the slider is moved only for single-color
            // modes.
            if (mode.isOneColor()) {
                rbColorAll.isChecked = false
                ivColorAllSelected?.visibility = View.GONE
                rbColorOne.isChecked = true
                ivColorOneSelected?.visibility = View.VISIBLE
            } else {
                rbColorAll.isChecked = true
                ivColorAllSelected?.visibility = View.VISIBLE
                rbColorOne.isChecked = false
                ivColorOneSelected?.visibility = View.GONE
            }
            if (mode.isOneColor()) {
                val color = ConnectionManager.toColor(mode)
                colorSeekBar?.setColor(color)
            }
            refreshOneColorBg(mode)
            refreshPresetColorBg(mode)
            // Among the three modes only breathe shows the speed row. For example, RHYTHM hides
            // it.
            llLightSpeed.visibility = if (mode.isAllOn() || mode.isRhythm()) View.GONE else View.VISIBLE
        }
    }

    private fun refreshStrengthSeekbar() {
        // The update is posted through runOnUiThread so listener callbacks can call it. The level
        // is converted with toInt() to become the bar's progress.
        runOnUiThread {
            if (this::binding.isInitialized) {
                binding.sbLightStrength.progress = lightStrength.level.toInt()
            }
        }
    }

    /**
     * A non-single-color mode leaves the previous swatch as it is. Otherwise the background
     * drawable is loaded, filled with the mode's color and set on ivColorOneBg.
     */
    private fun refreshOneColorBg(mode: LightMode) {
        runOnUiThread {
            if (mode.isOneColor()) {
                val color = ConnectionManager.toColor(mode)
                val bg = getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable
                bg.setColor(color)
                binding.ivColorOneBg?.setImageDrawable(bg)
            }
        }
    }

    /**
     * A preset is checked only when its colorInt exactly equals the mode color. If no preset
     * matches, all flags are cleared. Non-single-color modes leave the flags as they are.
     */
    private fun refreshPresetColorBg(mode: LightMode) {
        runOnUiThread {
            if (mode.isOneColor()) {
                val color = ConnectionManager.toColor(mode)
                presetColors.forEach {
                    it.checked = it.colorInt == color
                }
                binding.rvPresetColors?.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun refreshSpeedSeekbar() {
        runOnUiThread {
            if (this::binding.isInitialized) {
                binding.sbLightSpeed.progress = lightSpeed.level.toInt()
            }
        }
    }

    /**
     * Only the tapped position ends up checked. That entry's color is sent with the current type,
     * the same way the color slider does it.
     */
    private fun selectPresetColor(position: Int, presetColor: PresetColor) {
        presetColors.forEachIndexed { index, i ->
            i.checked = position == index
            if (i.checked) {
                NeoLog.d(logTag, "选中 预设颜色${i.color}")
                val rgb = Color.parseColor(i.color).colorToBytes().copyOfRange(1, 4)
                val newMode = LightMode(lightMode.type, rgb)
                previousLightMode = lightMode
                lightMode = newMode
                presenter?.sendLightMode(newMode)
                refreshOneColorBg(newMode)
                refreshLightModeUi(newMode)
            }
            binding.rvPresetColors?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * This is the common path for picker and radio choices: store the mode, send it, then redraw.
     */
    private fun applyLightMode(mode: LightMode) {
        ScenarioAssert.check(mode == lightMode)
        this.lightMode = mode
        presenter?.sendLightMode(lightMode)
        refreshLightModeUi(lightMode)
    }

    /**
     * Turning off hides both rows and sends OFF. Turning on shows the rows, sends ON and then
     * sends the stored mode again. Nothing changes when presenter is null.
     */
    private fun onSwitchToggled() {
        val isChecked = binding.switchLight.isChecked
        NeoLog.d(logTag, "switch click isChecked[${isChecked}]")
        presenter?.let {
            if (!isChecked) {
                binding.llLightPanel.visibility = View.GONE
                binding.llLightMode.visibility = View.GONE
                lightSwitchState = LightSwitchState.OFF
                it.sendLightSwitch(lightSwitchState)
            } else {
                binding.llLightPanel.visibility = View.VISIBLE
                binding.llLightMode.visibility = View.VISIBLE
                lightSwitchState = LightSwitchState.ON
                it.sendLightSwitch(lightSwitchState)
                it.sendLightMode(lightMode)
            }
        }
    }

    /**
     * Breathe shows the color-mode row and hides the color row for all-color modes. All on hides
     * the color-mode row but shows the color row. Rhythm hides the color options and shows the
     * strength tip, and leaves the other two rows as they were.
     */
    private fun updateLightModeVisibility(checkedId: Int) {
        binding.run {
            when (checkedId) {
                R.id.rd_light_breathe -> {
                    llColorMode.visibility = View.VISIBLE
                    llLightColor.visibility = if (lightMode.isAllColor()) {
                        // 呼吸全彩和常亮全彩不显示颜色
                        View.GONE
                    } else {
                        // 其它情况显示
                        View.VISIBLE
                    }
                    llColorAbout.visibility = View.VISIBLE
                    tvLightStrengthTips.visibility = View.GONE
                }

                R.id.rd_light_on -> {
                    llColorMode.visibility = View.GONE
                    llLightColor.visibility = View.VISIBLE
                    llColorAbout.visibility = View.VISIBLE
                    tvLightStrengthTips.visibility = View.GONE
                }

                R.id.rd_light_rhythm -> {
                    llColorAbout.visibility = View.GONE
                    tvLightStrengthTips.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }

    /**
     * Maps the current mode to the picker index: breathe 0, rhythm 1, all on 2. Any other mode
     * gives null, which falls back to 0.
     */
    private fun getLightModeIndexValue(): Int {
        return lightMode.run {
            if (isBreathe()) {
                0
            } else if (isRhythm()) {
                1
            } else if (isAllOn()) {
                2
            } else {
                null
            }
        } ?: 0
    }

}
