/*
 * Drives the light settings screen of a charging device: an on/off switch, a light mode picker, a
 * choice between all colours and one colour, a colour slider and a grid of preset colours. Each
 * user choice is turned into a command built by the presenter and passed to sendChargeValue. State
 * lives in four fields, lightMode, colorMode, colorOne and switchHall. User actions and
 * notifications arriving in onDataReceived both set these fields, then call refreshPanel to bring
 * the views in line with them. When the view is created, saved settings are restored if
 * pendingBytes reads as light on, the views are wired, and the device is queried for its switch
 * state and mode.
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
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.FragmentChargeSettingBinding
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.charge.ChargePresenterIml
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.setting.PresetColorAdapter
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import java.util.Arrays

/**
 * Acts both as the settings screen and as the BluetoothDeviceApi receiver, so notifications for
 * its device are handled in onDataReceived below.
 */
class ChargeSettingFragment : SettingFragment<ChargePresenterIml>(), BluetoothDeviceApi {

    lateinit var binding: FragmentChargeSettingBinding

    /**
     * Current light mode, one of MODE_ONE to MODE_FOUR. It is 0 until restored or received, and
     * updateControls leaves the mode label and colour layouts untouched for 0.
     */
    private var lightMode = 0
    /**
     * Either COLOR_MODE_ONE (all colours) or COLOR_MODE_TWO (the single colour in colorOne). The
     * value 0 means not yet known, and selectLightMode replaces 0 with COLOR_MODE_ONE.
     */
    private var colorMode = 0
    override var logTag: String = "ChargeSettingFragmentV4"
    /**
     * Colour for single-colour mode, held as three bytes. Every write goes through storeColorBytes
     * so the preview swatch follows it.
     */
    private var colorOne: ByteArray = ChargeCommands.defaultColorBytes()
    /**
     * 1 means the light is on and 2 means off, as set from the switch characteristic in
     * onDataReceived. refreshPanel shows the control panel only for 1.
     */
    private var switchHall = 1

    /**
     * Reuses the ChargeManager registered for this address in AllDeviceManager.oneManagers when it
     * does not need replacing. Otherwise it creates a new one and registers it, then wraps the
     * manager in a presenter.
     */
    override fun createPresenter(address: String): ChargePresenterIml {
        val address =  this.address
        val manager = AllDeviceManager.oneManagers[address]
        var ret = manager
        // A manager of another type under this address is released and not reused. A ChargeManager
        // that needsReplacing is also not reused.
        if (manager != null && manager !is ChargeManager) {
            manager.release2()
            ret = null
        }else if (manager != null && manager.needsReplacing()){
            ret = null
        }
        when (ChargeManager::class){
            ScreenManagerV3 :: class -> {
                if (ret == null || ret !is ChargeManager) {
                    ret = ScreenManagerV3.create(address)
                    AllDeviceManager.oneManagers[address] = ret
                }
            }
            KeyboardManagerV3 :: class -> {
                if (ret == null || ret !is ChargeManager) {
                    ret = KeyboardManagerV3.create(address)
                    AllDeviceManager.oneManagers[address] = ret
                }
            }
            MouseManagerV3 :: class -> {
                if (ret == null || ret !is ChargeManager) {
                    ret = MouseManagerV3.create(address)
                    AllDeviceManager.oneManagers[address] = ret
                }
            }
            // When no reusable ChargeManager was found, a new one is created and stored under the
            // address, so the next lookup returns it.
            ChargeManager :: class -> {
                if (ret == null || ret !is ChargeManager) {
                    ret = ChargeManager(address)
                    AllDeviceManager.oneManagers[address] = ret
                }
            }
        }
        return ChargePresenterIml(this, ret as ChargeManager)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentChargeSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When pendingBytes reads as light on, the presenter's saved triple (mode, colour mode,
        // colour) is restored. Int.MIN_VALUE in a slot means nothing was saved, and the slot falls
        // back to MODE_ONE or COLOR_MODE_ONE.
        if (ChargeCommands.isLightOn(pendingBytes)) {
            presenter?.let {
                val commandInfo = it.getLightSettingsTriple()
                lightMode = if (commandInfo.first == Int.MIN_VALUE) MODE_ONE else commandInfo.first
                colorMode = if (commandInfo.second == Int.MIN_VALUE) COLOR_MODE_ONE else commandInfo.second
                storeColorBytes(commandInfo.third)
            }
        }
        // Views are wired after the restore, so the first preview and controls use the restored
        // values.
        initFragmentViews()

        // Switch state and mode are read from the device. Replies handled in onDataReceived
        // overwrite the fields restored above.
        presenter?.queryLightOnOff(false)

        presenter?.queryLightMode(false)
    }

    // 是否处于拖动时就不在控制面板刷新UI
    private var isSeeking: Boolean = false
    // 模式
    private val lightMode2List by lazy {
        // Picker order matches the modeFlag mapping in the selection handler. Flag 0 selects
        // MODE_FOUR, labelled light_flow, and flag 2 selects MODE_ONE, labelled light_colorful.
        arrayOf(
            ContextHolder.getContextResources().getString(R.string.light_flow),
            ContextHolder.getContextResources().getString(R.string.light_breathe),
            ContextHolder.getContextResources().getString(R.string.light_colorful),
            ContextHolder.getContextResources().getString(R.string.light_all_on)
        )
    }
    private val lightMode2Icons by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_changliang,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_huxi
        )

    }

    override fun initFragmentViews() {
        // applyColorPreview returns early while binding is not initialized, so the swatch is
        // painted again here from whatever colorOne holds now.
        colorOne.let { applyColorPreview(it) }
        binding.mode3dBinding?.let {
            UnityViewHelper(it.root, Device.CHARGE, "")
        }
        //标题
        binding.actionBar.apply {
            setTitleAndBack(getStringValue(R.string.light_setting)) {
                onBackPressedHost()
            }
        }
        //灯光开关
        binding.lightHallLayout.setOnClickListener {
            // The whole row flips the switch first, so onSwitchToggled reads the new checked
            // state.
            binding.switchHall.isChecked = !(binding.switchHall.isChecked)
            onSwitchToggled()
        }
        //lightModeLayout
        binding.lightModeLayout.setOnClickListener {
            val modeSelectDialog = ModeSelectDialog2()
            // The checked predicate compares each item with getLightMode(), which returns the flag
            // number of the current mode, so the active mode is shown as selected.
            modeSelectDialog.show(it.context,
                R.string.light_mode,
                lightMode2List.toList(),
                lightMode2Icons.toList(), { item ->
                    getLightMode() == item.toInt()
                },
                {
                    NeoLog.info(
                        logTag,
                        "llLightMode onItemSelected " + it.des + " " + it.checked + " " + it.modeFlag.toHexString()
                    )
                    // Flags map to modes as 0 to MODE_FOUR, 1 to MODE_TWO, 2 to MODE_ONE and 3 to
                    // MODE_THREE. Any other flag changes nothing.
                    if (Arrays.equals(it.modeFlag, byteArrayOf(0))) {
                        selectLightMode(MODE_FOUR)
                    } else if (Arrays.equals(it.modeFlag, byteArrayOf(1))) {
                        selectLightMode(MODE_TWO)
                    } else if (Arrays.equals(it.modeFlag, byteArrayOf(2))) {
                        selectLightMode(MODE_ONE)
                    } else if (Arrays.equals(it.modeFlag, byteArrayOf(3))) {
                        selectLightMode(MODE_THREE)
                    }
                },
                {
                }, {

                })
        }
        binding.rdColorAll?.allowForceDark(false)
        // Tapping either colour row goes through selectColorMode, which updates the panel and
        // sends a command.
        binding.rdColorAll.setOnClickListener {
            selectColorMode(COLOR_MODE_ONE)
        }

        binding.rdColorOne?.allowForceDark(false)
        binding.colorOneBg?.allowForceDark(false)

        binding.rdColorOne.setOnClickListener {
            selectColorMode(COLOR_MODE_TWO)
        }

        binding.lightColorSeekBar?.allowForceDark(false)

        // Only the end of a drag sends a command, and intermediate progress is ignored. isSeeking
        // stops refreshes from moving the slider while the user drags.
        binding.lightColorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorProgressChanged(seekBar: SeekBar?, progress: Int, argb: Int, fromUser: Boolean) {
            }

            override fun onStartTracking(seekBar: SeekBar?, argb: Int) {
                isSeeking = true
            }

            override fun onStopTracking(seekBar: SeekBar?, argb: Int) {
                NeoLog.info(logTag,"color ${argb.colorToHexString()}")
                presenter?.let {
                    val colorBytes = argb.colorToBytes()
                    // Keeps bytes 1 to 3 of the converted colour, the same three-byte form stored
                    // in colorOne and taken from device payloads.
                    val selectedColor = colorBytes.sliceArray(1..3)
                    // This runs before storeColorBytes, so the comparison sees the previous colour
                    // rather than the new one.
                    ensureManagerReady(selectedColor.contentEquals(this@ChargeSettingFragment.colorOne))
                    storeColorBytes(selectedColor)
                    sendChargeValue(it.buildLightCommand(lightMode, colorMode, this@ChargeSettingFragment.colorOne))
                }
                isSeeking = false
            }
        })

        binding.rvLightColorPreset?.apply {
            // Seven columns with 12 dp gaps, so the 14 preset colours fill exactly two rows.
            layoutManager = GridLayoutManager(context, 7)
            addItemDecoration(
                GridSpaceItemDecoration(
                    7,
                    dpToPx(12.0f, context),
                    dpToPx(12.0f, context)
                )
            )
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
     * Checks only the tapped position and unchecks all others. For the checked entry it stores the
     * colour and sends a command using the current lightMode and colorMode; the colour mode itself
     * is not changed here.
     */
    private fun selectPresetColor(position: Int, item: PresetColor) {
        presetColors.forEachIndexed { i, presetColor ->
            if (position == i) {
                presetColor.checked = true
            } else {
                presetColor.checked = false
            }
            if (presetColor.checked){
                NeoLog.info(logTag,"选中 预设颜色${presetColor.color}")
                // For example, "#FF0000" parses to an opaque red int, and its bytes 1 to 3 replace
                // colorOne.
                val colorBytes = Color.parseColor(presetColor.color).colorToBytes()
                storeColorBytes(colorBytes.sliceArray(1 .. 3))
                sendChargeValue(presenter!!.buildLightCommand(lightMode, colorMode, colorOne))
            }
            binding.rvLightColorPreset.adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Updates the state fields from device notifications and refreshes the panel. Characteristic
     * 00002011 carries the switch state and 00002012 carries the mode.
     */
    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        NeoLog.info(logTag, "onReceivedValue " + cUUID + "  " + value.toHexString() + " ")
        when {
            // Only notifications from this service are handled; all others are ignored.
            sUUID == "252062ea-2354-4168-95f8-0a874ac0958e" -> when (cUUID) {
                "00002011-0000-1000-8000-00805f9b34fb" -> {
                    // Any payload other than exactly switchOnBytes counts as off.
                    switchHall = if (ChargeCommands.switchOnBytes().contentEquals(value)) 1 else 2
                    refreshPanel()
                }

                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    // Mode one always uses all colours. Modes two to four use one colour only when
                    // the payload says so, taking it from payload bytes 1 to 3. A payload matching
                    // none of the checks leaves the fields unchanged, yet the panel is still
                    // refreshed.
                    when {
                        ChargeCommands.isModeOneCommand(value) -> {
                            lightMode = MODE_ONE
                            colorMode = COLOR_MODE_ONE
                        }

                        ChargeCommands.isModeTwoCommand(value) -> {
                            lightMode = MODE_TWO
                            if (ChargeCommands.isModeTwoFullColor(value)) {
                                colorMode = COLOR_MODE_TWO
                                storeColorBytes(value.sliceArray(1..3))
                            } else {
                                colorMode = COLOR_MODE_ONE
                            }
                        }

                        ChargeCommands.isModeThreeCommand(value) -> {
                            lightMode = MODE_THREE
                            if (ChargeCommands.isModeThreeFullColor(value)) {
                                colorMode = COLOR_MODE_TWO
                                storeColorBytes(value.sliceArray(1..3))
                            } else {
                                colorMode = COLOR_MODE_ONE
                            }
                        }

                        ChargeCommands.isModeFourCommand(value) -> {
                            // Same value as MODE_FOUR.
                            lightMode = 4
                            if (ChargeCommands.isModeFourFullColor(value)) {
                                colorMode = COLOR_MODE_TWO
                                storeColorBytes(value.sliceArray(1..3))
                            } else {
                                colorMode = COLOR_MODE_ONE
                            }
                        }
                    }
                    refreshPanel()
                }
            }
        }
    }

    /**
     * Converts lightMode into the picker's flag number, the inverse of the mapping in the
     * selection handler. MODE_ONE gives 2, MODE_TWO gives 1, MODE_THREE gives 3, and MODE_FOUR or
     * 0 gives 0.
     */
    private fun getLightMode() = when (lightMode) {
        MODE_ONE -> MODE_TWO
        MODE_TWO -> MODE_ONE
        MODE_THREE -> MODE_THREE
        else -> 0
    }

    /**
     * Switches between all colours and one colour, marks the light on, refreshes the panel, then
     * sends a command built from the updated fields.
     */
    private fun selectColorMode(newColorMode: Int) {
        ensureManagerReady(colorMode == newColorMode)
        colorMode = newColorMode
        // A single-colour command is built from colorOne, so an empty colorOne is replaced by the
        // default single colour first.
        if (colorMode == COLOR_MODE_TWO && colorOne.isEmpty()) {
            storeColorBytes(ChargeCommands.defaultSingleColorBytes())
        }
        // Choosing a colour mode also marks the light on locally, so refreshPanel shows the panel.
        this@ChargeSettingFragment.switchHall = 1
        refreshPanel()

        presenter?.let {
            sendChargeValue(it.buildLightCommand(lightMode, colorMode, colorOne))
        }
    }

    /**
     * Applies a mode picked in the dialog, adjusts the colour mode to fit it, marks the light on,
     * refreshes the panel and sends a command.
     */
    private fun selectLightMode(newLightMode: Int) {
        ensureManagerReady(lightMode == newLightMode)
        lightMode = newLightMode
        when (newLightMode) {
            MODE_ONE -> colorMode = COLOR_MODE_ONE
            // Other modes keep the current colour mode. For example, with colorMode 2, picking
            // MODE_THREE keeps one colour, while colorMode 0 becomes COLOR_MODE_ONE.
            MODE_TWO, MODE_THREE, MODE_FOUR -> if (colorMode == 0) {
                colorMode = COLOR_MODE_ONE
            }
            else -> Unit
        }
        if (colorMode == COLOR_MODE_TWO && colorOne.isEmpty()) {
            storeColorBytes(ChargeCommands.defaultSingleColorBytes())
        }
        // Selecting a mode turns the light on in local state, so the panel becomes visible on
        // refresh.
        if (switchHall != 1) {
            switchHall = 1
            presenter?.lightColorCommand
        }
        refreshPanel()
        presenter?.let {
            sendChargeValue(it.buildLightCommand(lightMode, colorMode, colorOne))
        }
    }

    /**
     * Fourteen preset colours. Their checked flags are rewritten both by taps and by
     * refreshPresetSelection.
     */
    private val presetColors = arrayListOf(
        PresetColor("#FF0000"), PresetColor("#F97316"), PresetColor("#FACC15"), PresetColor("#4ADC80"), PresetColor("#2DD4BF"),
        PresetColor("#3B82F6"), PresetColor("#6366F1"), PresetColor("#EC4899"), PresetColor("#F43F5E"), PresetColor("#D946EF"),
        PresetColor("#8B5CF6"), PresetColor("#0EA5E9"), PresetColor("#10B981"), PresetColor("#84CC16")
    )

    private val itemSpacing by lazy { 12f }
    private val textSize: Float by lazy { 14f }

    /**
     * Syncs the mode label, the colour radio buttons and the visibility of the colour sections
     * with lightMode and colorMode.
     */
    private fun updateControls() {
        binding.apply {
            when (lightMode) {
                MODE_ONE -> {
                    rdLightMode.setText(R.string.light_colorful)
                }

                MODE_TWO -> {
                    rdLightMode.setText(R.string.light_breathe)
                }

                MODE_THREE -> {
                    rdLightMode.setText(R.string.light_all_on)
                }

                MODE_FOUR -> {
                    rdLightMode.setText(R.string.light_flow)
                }
            }
            when (colorMode) {
                COLOR_MODE_ONE -> {
                    rdColorOne.isChecked = false
                    rdColorAll.isChecked = true
                    ivColorAllSelected.visibility = View.VISIBLE
                    ivColorOneSelected.visibility = View.GONE
                }

                COLOR_MODE_TWO -> {
                    rdColorOne.isChecked = true
                    rdColorAll.isChecked = false
                    ivColorAllSelected.visibility = View.GONE
                    ivColorOneSelected.visibility = View.VISIBLE
                }
            }

            // MODE_ONE hides only colorAboutLayout. The slider and preset grid appear only for
            // modes two to four combined with COLOR_MODE_TWO.
            when (lightMode) {
                MODE_ONE -> {
                    binding.colorAboutLayout.visibility = View.GONE
                }
                MODE_TWO, MODE_THREE, MODE_FOUR-> {
                    colorModeLayout.visibility = View.VISIBLE
                    colorAboutLayout.visibility = View.VISIBLE
                    when (colorMode) {
                        COLOR_MODE_ONE -> {
                            lightColorLayout.visibility = View.GONE
                            lightColorPresetLayout.visibility = View.GONE
                        }
                        COLOR_MODE_TWO -> {
                            lightColorLayout.visibility = View.VISIBLE
                            lightColorPresetLayout.visibility = View.VISIBLE
                            // While the user drags, the slider is not reset from colorOne.
                            if (!isSeeking) {
                                binding.lightColorSeekBar.setColorBytes(colorOne)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the preset whose colour int equals colorOne exactly; a slider colour matching no
     * preset leaves every preset unchecked. The update is posted through runOnUiThread.
     */
    private fun refreshPresetSelection() {
        runOnUiThread {
            val currentColorInt = colorOne.bytesToColor()
            presetColors.forEach { presetColor ->
                if (presetColor.colorInt == currentColorInt) {
                    presetColor.checked = true
                } else {
                    presetColor.checked = false
                }
            }
            binding.rvLightColorPreset.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Returns early when the fragment is detached or the binding is missing, because notifications
     * can arrive at those times. Otherwise it updates the switch and the panel visibility from
     * switchHall, then the controls and presets.
     */
    private fun refreshPanel() {
        if (isDetached || !::binding.isInitialized) return
        binding.apply {
            switchHall.isChecked = this@ChargeSettingFragment.switchHall == 1
            llLightPanel.visibility = if (this@ChargeSettingFragment.switchHall == 1) View.VISIBLE else View.GONE
            updateControls()
            refreshPresetSelection()
        }
    }

    /**
     * The single place colorOne changes, keeping the field and the preview swatch in step.
     */
    private fun storeColorBytes(value: ByteArray) {
        colorOne = value
        applyColorPreview(colorOne)
    }

    private fun applyColorPreview(value: ByteArray) {
        if (!::binding.isInitialized) return
        // The background resource is cast to GradientDrawable so its fill can be set to the colour
        // converted from the three bytes.
        val gradientDrawable = getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable
        gradientDrawable.setColor(value.bytesToColor())
        binding.colorOneBg.setImageDrawable(gradientDrawable)
    }

    /**
     * Light modes use codes 1 to 4 and colour modes use codes 1 and 2. COLOR_MODE_ALL and
     * COLOR_MODE_SINGLE are other names for COLOR_MODE_ONE and COLOR_MODE_TWO.
     */
    companion object {
        const val MODE_ONE: Int = 0x01

        const val MODE_TWO: Int = 0x02

        const val COLOR_MODE_ONE: Int = 1

        const val COLOR_MODE_TWO: Int = 2

        const val MODE_THREE: Int = 3

        const val MODE_FOUR: Int = 4
         const val COLOR_MODE_ALL = COLOR_MODE_ONE

        const val COLOR_MODE_SINGLE = COLOR_MODE_TWO
    }

    /**
     * Last command passed to sendChargeValue. It starts as the default colour bytes, which
     * onViewCreated tests with isLightOn.
     */
    private var pendingBytes: ByteArray = ChargeCommands.defaultColorBytes()

    /**
     * Every outgoing command passes through here. The value becomes pendingBytes, which
     * onViewCreated later tests with isLightOn. It is reported on
     * characteristic 00001013 only when both the previous and the new value are non-empty, so a
     * send that follows an empty pendingBytes is recorded but not reported.
     */
    private fun sendChargeValue(value: ByteArray) {
        val lastBytes = pendingBytes
        this.pendingBytes = value
        if (lastBytes.isEmpty() || value.isEmpty()) {
            return
        }
        DeviceEventReporter.reportChargeValue(Device.CHARGE, address, Pair("00001013-0000-1000-8000-00805f9b34fb", value))
    }

    /**
     * Reacts to the switch after it has been flipped. Turning off saves the current mode, colour
     * mode and colour through the presenter, sends the off-state command and hides the panel and
     * mode row.
     */
    private fun onSwitchToggled() {
        val checked = binding.switchHall.isChecked
        NeoLog.info(logTag, "switch click isChecked[$checked] ${pendingBytes.toHexString()}")
        presenter?.let {
            if (!checked) {
                it.saveLightSettings(lightMode, colorMode, colorOne)
                sendChargeValue(it.lightStatusCommand)
                binding.llLightPanel.visibility = View.GONE
                binding.lightModeLayout.visibility = View.GONE
            } else {
                it.lightColorCommand
                // Turning on rebuilds the command from the mode and colour fields kept in memory,
                // then shows the panel and mode row again.
                sendChargeValue(it.buildLightCommand(lightMode, colorMode, colorOne))
                binding.llLightPanel.visibility = View.VISIBLE
                binding.lightModeLayout.visibility = View.VISIBLE
            }
        }
    }

}
