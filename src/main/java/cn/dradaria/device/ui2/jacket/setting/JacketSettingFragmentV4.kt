/*
 * Drives the light settings screen for a jacket: it turns one integer light command into a light
 * mode, a color mode, a color index and a panel show/hide flag, and draws those onto the bound
 * views. In onAttach it reuses or creates a JacketManagerV2 for the address in its arguments and
 * wraps it in a JacketPresenterBridge. onViewCreated then restores the last command from saved
 * state or arguments and draws it through onLightRead. User actions on the switch, mode picker,
 * color-mode radios and color radios update the state and call refreshPanels; most also ask the
 * presenter for a new command and record it through sendLightValue. onStart and onStop pair the
 * presenter's startLight and stopLight calls.
 */
package cn.dradaria.device.ui2.jacket.setting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.getColorRes
import cn.dradaria.baseres.utils.getDrawableRes
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.databinding.JacketSettingBinding
import cn.dradaria.device.scenario.ScenarioAssert
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.AppContextHolder

/**
 * Acts as the presenter's JacketView and as the click listener for the color radios and the light
 * row.
 */
class JacketSettingFragmentV4 : BasePresenterFragment<JacketSettingPresenter>(), View.OnClickListener,
    JacketView {
    private lateinit var binding: JacketSettingBinding

    /**
     * A value of 0 in the next three fields matches none of the companion constants and means "not
     * chosen yet". When single-color mode is entered with colorIndex still 0, setLightMode and
     * setColorMode fall back to red. panelState starts at PANEL_SHOW.
     */
    private var lightMode = 0
    private var colorMode = 0
    private var colorIndex = 0
    private var panelState = 1

    /**
     * The order must match lightModeIndex and the option picker's values: index 0 is breathe, 1 is
     * colorful and 2 is all-on. The strings come from the application context, so they don't
     * depend on the fragment being attached.
     */
    private val lightModeArr by lazy {
        arrayOf(
            AppContextHolder.getContext().getString(R.string.light_breathe),
            AppContextHolder.getContext().getString(R.string.light_colorful),
            AppContextHolder.getContext().getString(R.string.light_all_on)
        )
    }
    /**
     * Icons run parallel to lightModeArr, so both lists must keep the same order and length.
     */
    private val lightModeIconArr by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }
    private val textSize12 by lazy { 12f }
    private val textSize14 by lazy { 14f }

    /**
     * Holds the last light command seen or recorded, with -1 meaning "none known". 0x11 means the
     * light is off.
     */
    private var lastLightValue = -1

    /**
     * Filled from the "K_ADDRESS" argument in onAttach, replaced in onConnected and cleared in
     * onDisconnected. It is used as the map key for the device manager and in event reports.
     */
    private var deviceAddress: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = JacketSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reads the switch state after the click has already flipped it. onClick relies on this when
     * it toggles the switch by hand for the light row.
     */
    private fun onSwitchClick() {
        val isChecked = binding.switchLight.isChecked
        NeoLog.debug(tag(), "switch click isChecked[$isChecked]")
        if (isChecked) {
            // Turning on only issues a command when the light is known to be off (0x11) or its
            // state is unknown (-1). Turning on while another command is recorded changes nothing.
            if (lastLightValue == -1 || lastLightValue == 0x11) {
                sendLightValue(
                    presenter()?.lightCommand(
                        lightMode,
                        colorMode,
                        colorIndex
                    ) ?: -1
                )
                // Only the outer light panel is shown here; panelState and the mode row are left
                // as they are.
                binding.llLightPanel.visibility = View.VISIBLE
            }
        } else {
            // The current mode, color mode and color are handed to the presenter's applyLight
            // before the off command is recorded.
            presenter()?.applyLight(
                lightMode,
                colorMode,
                colorIndex
            )
            // When there is no presenter, -1 is recorded, which also stops sendLightValue from
            // reporting the next change.
            sendLightValue(presenter()?.offCommand() ?: -1)
            binding.llLightPanel.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter()?.attachView(this, false)
        // Saved state takes priority over arguments. The value comes from onSaveInstanceState, so
        // on re-creation the last recorded command wins over the one passed in.
        if (savedInstanceState != null) {
            sendLightValue(savedInstanceState.getInt("light_value"))
        } else {
            // This first call sees an old value of -1, so sendLightValue only stores the value and
            // reports nothing.
            sendLightValue(arguments?.getInt("light_value", -1) ?: -1)
        }
        NeoLog.info(tag(), "arguments :${arguments}  lastCommend $lastLightValue")
        // When the light is off, the presenter's saved triple refills the state so that turning on
        // sends it. For example, a saved triple of (-1, 2, -1) becomes lightMode 1 (colorful),
        // colorMode 2 (single) and color 1 (red).
        if (lastLightValue == 0x11) {
            presenter()?.savedLight()?.apply {
                lightMode = if (first == -1) 1 else first
                colorMode = if (second == -1) 1 else second
                applyColor(if (third == -1) 1 else third)
            }
        }
        // Listeners must be wired before the first draw; onLightRead then draws the restored
        // command.
        initView()
        onLightRead(lastLightValue)
    }

    /**
     * Decodes a device light command into UI state and then redraws. 0x01 is colorful. 0x02 to
     * 0x08 are breathe with one color, and 0x0A to 0x10 are all-on with one color. 0x09 is breathe
     * with all colors, and 0x11 is off.
     */
    override fun onLightRead(value: Int) {
        NeoLog.debug(tag(), "on light read [$value]")
        // The single-color ranges use the color order red, yellow, blue, green, purple, deep cyan,
        // pink, which differs from the order of the COLOR_* constants. For example, 0x0C gives
        // COLOR_BLUE (3) with LIGHT_MODE_ALL_ON.
        when (value) {
            0x01 -> {
                lightMode = LIGHT_MODE_COLORFUL
                panelState = PANEL_SHOW
                colorMode = COLOR_MODE_ALL
            }

            0x02 -> {
                //红色
                applyColor(COLOR_RED)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
            }

            0x03 -> {
                //黄色
                applyColor(COLOR_YELLOW)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
            }

            0x04 -> {
                //蓝色
                applyColor(COLOR_BLUE)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
            }

            0x05 -> {
                //绿色
                applyColor(COLOR_GREEN)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
            }

            0x06 -> {
                //紫色
                applyColor(COLOR_PURPLE)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
            }

            0x07 -> {
                //深青色
                applyColor(COLOR_BLUENESS)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
            }

            0x08 -> {
                //粉色
                applyColor(COLOR_PINK)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
            }

            0x09 -> {
                lightMode = LIGHT_MODE_BREATHE
                panelState = PANEL_SHOW
                colorMode = COLOR_MODE_ALL
            }

            0x0A -> {
                //红色
                applyColor(COLOR_RED)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_ALL_ON
                panelState = PANEL_SHOW
            }

            0x0B -> {
                //黄色
                applyColor(COLOR_YELLOW)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_ALL_ON
                panelState = PANEL_SHOW
            }

            0x0C -> {
                //蓝色
                applyColor(COLOR_BLUE)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_ALL_ON
                panelState = PANEL_SHOW
            }

            0x0D -> {
                //绿色
                applyColor(COLOR_GREEN)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_ALL_ON
                panelState = PANEL_SHOW
            }

            0x0E -> {
                //紫色
                applyColor(COLOR_PURPLE)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_ALL_ON
                panelState = PANEL_SHOW
            }

            0x0F -> {
                //深青色
                applyColor(COLOR_BLUENESS)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_ALL_ON
                panelState = PANEL_SHOW
            }

            0x10 -> {
                //粉色
                applyColor(COLOR_PINK)
                colorMode = COLOR_MODE_SINGLE
                lightMode = LIGHT_MODE_ALL_ON
                panelState = PANEL_SHOW
            }

            // Off only hides the panels and keeps the previous mode and color, so turning back on
            // can show them again.
            0x11 -> {
                //灭灯
                panelState = PANEL_HIDE
            }

        }
        // Values outside 0x01 to 0x11, including -1, leave the state untouched but still redraw
        // the current state.
        refreshPanels()
    }


    /**
     * Forces a color mode that fits the chosen light mode. Colorful always uses all colors, all-on
     * always uses a single color, and breathe keeps its color mode unless that is still unset.
     */
    private fun setLightMode(mode: Int) {
        ScenarioAssert.assertState(mode == lightMode)
        lightMode = mode
        if (lightMode == LIGHT_MODE_COLORFUL) {
            colorMode = COLOR_MODE_ALL
        } else if (lightMode == LIGHT_MODE_BREATHE) {
            if (colorMode == 0) {
                colorMode = COLOR_MODE_ALL
            }
        } else if (lightMode == LIGHT_MODE_ALL_ON) {
            colorMode = COLOR_MODE_SINGLE
        }
        // Entering single-color mode with no color chosen defaults to red, so the command never
        // carries color index 0.
        if (colorMode == COLOR_MODE_SINGLE && colorIndex == 0) {
            applyColor(COLOR_RED)
        }
        panelState = PANEL_SHOW
        refreshPanels()
        // The command is built after the state has been normalized, so it reflects the forced
        // color mode and the default color.
        sendLightValue(presenter()?.lightCommand(lightMode, colorMode, colorIndex) ?: -1)
    }

    /**
     * Maps lightMode to a position in lightModeArr. LIGHT_MODE_OTHER and the unset value 0 both
     * map to 0, the breathe label.
     */
    private fun lightModeIndex() = when (lightMode) {
        LIGHT_MODE_ALL_ON -> 2
        LIGHT_MODE_COLORFUL -> 1
        else -> 0
    }

    private fun updateUi() {

        // The index is computed before the check below, so any light mode value still yields a
        // valid array position.
        val modeName = lightModeArr[lightModeIndex()]
        when (lightMode) {
            LIGHT_MODE_COLORFUL, LIGHT_MODE_BREATHE, LIGHT_MODE_ALL_ON, LIGHT_MODE_OTHER -> {
                binding.tvLightMode.text = modeName
            }

            else -> {

            }
        }
        // Keeps the two color-mode radios and their check marks mutually exclusive. The color
        // palette is shown only in single mode, and when colorMode is 0 none of these views are
        // touched.
        when (colorMode) {
            COLOR_MODE_ALL -> {
                binding.rbColorOne.isChecked = false
                binding.ivColorOneSelected.visibility = View.GONE
                binding.rbColorAll.isChecked = true
                binding.ivColorAllSelected.visibility = View.VISIBLE
                binding.llColorPanel.visibility = View.GONE

            }

            COLOR_MODE_SINGLE -> {
                binding.rbColorOne.isChecked = true
                binding.ivColorOneSelected.visibility = View.VISIBLE
                binding.rbColorAll.isChecked = false
                binding.ivColorAllSelected.visibility = View.GONE
                binding.llColorPanel.visibility = View.VISIBLE
            }
        }

        when (lightMode) {
            LIGHT_MODE_COLORFUL -> {
                binding.llColorSetting.visibility = View.GONE


            }

            LIGHT_MODE_BREATHE -> {
                binding.llColorSetting.visibility = View.VISIBLE
                binding.llColorMode.visibility = View.VISIBLE
                // Breathe highlights a color radio only in single mode. checkColorRadio also calls
                // applyColor again, which refreshes the preview swatch.
                if (colorMode == COLOR_MODE_SINGLE) {
                    when (colorIndex) {
                        COLOR_RED -> {
                            checkColorRadio(R.id.rb_red)
                        }

                        COLOR_GREEN -> {
                            checkColorRadio(R.id.rb_green)
                        }

                        COLOR_BLUE -> {
                            checkColorRadio(R.id.rb_blue)
                        }

                        COLOR_YELLOW -> {
                            checkColorRadio(R.id.rb_yellow)
                        }

                        COLOR_PURPLE -> {
                            checkColorRadio(R.id.rb_purple)
                        }

                        COLOR_PINK -> {
                            checkColorRadio(R.id.rb_pink)
                        }

                        COLOR_BLUENESS -> {
                            checkColorRadio(R.id.rb_blueness)
                        }

                        else -> {

                        }
                    }
                }

            }

            // All-on always uses a single color, so the color-mode row is hidden and the color
            // radios are updated directly from colorIndex.
            LIGHT_MODE_ALL_ON -> {
                binding.llColorSetting.visibility = View.VISIBLE
                binding.llColorMode.visibility = View.GONE
                binding.allOnColorLayout.visibility = View.VISIBLE

                when (colorIndex) {
                    COLOR_RED -> {
                        checkColorRadio(R.id.rb_red)
                    }

                    COLOR_GREEN -> {
                        checkColorRadio(R.id.rb_green)
                    }

                    COLOR_BLUE -> {
                        checkColorRadio(R.id.rb_blue)
                    }

                    COLOR_YELLOW -> {
                        checkColorRadio(R.id.rb_yellow)
                    }

                    COLOR_PURPLE -> {
                        checkColorRadio(R.id.rb_purple)
                    }

                    COLOR_PINK -> {
                        checkColorRadio(R.id.rb_pink)
                    }

                    COLOR_BLUENESS -> {
                        checkColorRadio(R.id.rb_blueness)
                    }

                    else -> {

                    }
                }
            }
        }
    }


    /**
     * This is the single place that applies panelState to the switch and the panels; every state
     * change ends here. It does nothing before onCreateView has set binding or after the fragment
     * is detached.
     */
    private fun refreshPanels() {
        if (!isDetached && this::binding.isInitialized) {
            // Setting isChecked by code does not fire the switch's click listener, so redrawing
            // cannot call onSwitchClick again.
            binding.switchLight.isChecked = (panelState == PANEL_SHOW)
            binding.llLightPanel.visibility =
                if (panelState == PANEL_SHOW) View.VISIBLE else View.GONE
            binding.llLightMode.visibility =
                if (panelState == PANEL_SHOW) View.VISIBLE else View.GONE

            updateUi()
        }
    }

    /**
     * Tells whether a color radio id matches the current colorIndex. Ids that are not color radios
     * count as checked.
     */
    private fun isColorChecked(id: Int): Boolean = when (id) {
        R.id.rb_red -> colorIndex == COLOR_RED
        R.id.rb_green -> colorIndex == COLOR_GREEN
        R.id.rb_blue -> colorIndex == COLOR_BLUE
        R.id.rb_yellow -> colorIndex == COLOR_YELLOW
        R.id.rb_purple -> colorIndex == COLOR_PURPLE
        R.id.rb_blueness -> colorIndex == COLOR_BLUENESS
        R.id.rb_pink -> colorIndex == COLOR_PINK
        else -> true
    }

    /**
     * A type 3 status is treated as the device's actual light value. When it differs from a known
     * recorded value, the screen is redrawn from the device value, while lastLightValue keeps the
     * recorded one.
     */
    override fun onStatusChange(type: Int, data: Int) {
        if (type == 3) {
            if (lastLightValue != data && lastLightValue != -1) {
                Log.e(tag(), "light write failure")
                onLightRead(data)
            }
        }
    }

    /**
     * Sets up the title bar, the shared unity and subscription views, and all click listeners. The
     * color radios and the light row go through onClick, while the switch goes through
     * onSwitchClick.
     */
    private fun initView() {
        binding.titleBar.apply {
            setAction(
                getLocalizedStringSafe(R.string.light_setting)
            ) {
               closePage()
            }

        }
        // unityLayout and subscribeView are optional in the binding, so they are set up only when
        // the current layout contains them.
        binding.unityLayout?.run {
            UnityViewHelper(root,Device.JACKET,"")
        }
        binding.subscribeView?.apply{
            setDeviceCode(Device.JACKET.code)
        }
        // The picker marks the current mode through lightModeIndex and reports the chosen item's
        // value as a byte array.
        binding.llLightMode.setOnClickListener { view ->
            OptionPickerDialog().show(
                context = view.context,
                title = R.string.light_mode,
                items = lightModeArr.toList(),
                icons = lightModeIconArr.toList(),
                isSelected = { index -> lightModeIndex() == index },
                onItemSelected = { option ->
                    NeoLog.debug(
                        tag(),
                        "llLightMode onItemSelected ${option.name} ${option.index} ${option.value.toHexString()}"
                    )
                    when {
                        // Values are compared as one-byte arrays: 0 is breathe, 1 is colorful and
                        // 2 is all-on, matching the order of lightModeArr. Any other value is
                        // ignored.
                        option.value.contentEquals(byteArrayOf(0)) ->
                            setLightMode(LIGHT_MODE_BREATHE)

                        option.value.contentEquals(byteArrayOf(1)) ->
                            setLightMode(LIGHT_MODE_COLORFUL)

                        option.value.contentEquals(byteArrayOf(2)) ->
                            setLightMode(LIGHT_MODE_ALL_ON)
                    }
                },
                onConfirm = { },
                onCancel = { }
            )
        }
        // Force-dark is turned off for the color-mode controls, presumably so their colors are not
        // inverted in dark theme.
        binding.rbColorAll.apply {
            binding.rbColorAll?.also { allowForceDark(it, false) }
            setOnClickListener {
                binding.llColorPanel.visibility = View.GONE

                setColorMode(COLOR_MODE_ALL)
            }
        }
        binding.rbColorOne.apply {
            binding.rbColorOne?.also { allowForceDark(it, false) }
        }
        binding.ivColorOne?.also {
            allowForceDark(it, false)
        }
        // Choosing one color shows the palette at once; setColorMode then redraws and records the
        // command.
        binding.rbColorOne.setOnClickListener {
            binding.llColorPanel.visibility = View.VISIBLE

            setColorMode(COLOR_MODE_SINGLE)
        }

        // The light row toggles the switch through onClick, so tapping the row and tapping the
        // switch end in the same logic.
        binding.llLightHall.setOnClickListener(this)
        binding.rbRed.setOnClickListener(this)
        binding.rbGreen.setOnClickListener(this)
        binding.rbBlue.setOnClickListener(this)
        binding.rbYellow.setOnClickListener(this)
        binding.rbPurple.setOnClickListener(this)
        binding.rbBlueness.setOnClickListener(this)
        binding.rbPink.setOnClickListener(this)
        binding.switchLight.setOnClickListener {
            onSwitchClick()
        }
    }

    /**
     * Works like setLightMode for the color-mode radios but keeps the current light mode. A
     * single-color choice with no color picked defaults to red.
     */
    private fun setColorMode(mode: Int) {
        ScenarioAssert.assertState(mode == colorMode)
        colorMode = mode
        if (colorMode == COLOR_MODE_SINGLE && colorIndex == 0) {
            applyColor(COLOR_RED)
        }
        panelState = PANEL_SHOW
        refreshPanels()
        sendLightValue(presenter()?.lightCommand(lightMode, colorMode, colorIndex) ?: -1)
    }

    /**
     * colorIndex is set before the lookup, so even an unknown color value is stored. Only known
     * colors repaint the preview swatch.
     */
    private fun applyColor(color: Int) {
        colorIndex = color
        val argb = when (color) {
            COLOR_RED -> getColorRes(this, R.color.rb_red)
            COLOR_GREEN -> getColorRes(this, R.color.rb_green)
            COLOR_BLUE -> getColorRes(this, R.color.rb_blue)
            COLOR_YELLOW -> getColorRes(this, R.color.rb_yellow)
            COLOR_PURPLE -> getColorRes(this, R.color.rb_purple)
            COLOR_PINK -> getColorRes(this, R.color.rb_pink)
            COLOR_BLUENESS -> getColorRes(
                this,
                R.color.rb_blueness
            )

            else -> -1
        }
        if (argb != -1) {
            // The cast requires bg_light_color_mode_normal to load as a GradientDrawable; any
            // other drawable type throws ClassCastException.
            val d =
                getDrawableRes(
                    this,
                    R.drawable.bg_light_color_mode_normal
                ) as GradientDrawable
            d.setColor(argb)
            binding.ivColorOne.setImageDrawable(d)
        }
    }

    /**
     * Stores v as the latest known command and reports a click-operation event with the
     * characteristic UUID and v. No event is reported when either the previous or the new value is
     * -1.
     */
    private fun sendLightValue(v: Int) {
        val old = lastLightValue
        lastLightValue = v
        // For example, on first display the old value is -1, so restoring 0x05 stores it without a
        // report. A later switch to 0x11 then reports 0x11.
        if (old != -1 && v != -1) {
            DeviceEventReporter.onDeviceClickOperationEvent(Device.JACKET, deviceAddress, "00001013-0000-1000-8000-00805f9b34fb" to v)
        }
    }

    /**
     * Clears all seven color radios and then checks one, because they are separate views rather
     * than one RadioGroup. Each known id also updates colorIndex and the swatch through
     * applyColor.
     */
    private fun checkColorRadio(id: Int) {

        binding.rbRed.isChecked = false
        binding.rbGreen.isChecked = false
        binding.rbBlue.isChecked = false
        binding.rbYellow.isChecked = false
        binding.rbPurple.isChecked = false
        binding.rbBlueness.isChecked = false
        binding.rbPink.isChecked = false

        // An id outside the seven colors leaves every radio unchecked and colorIndex unchanged.
        when (id) {
            //红
            R.id.rb_red -> {
                binding.rbRed.isChecked = true
                applyColor(COLOR_RED)
            }
            //黄
            R.id.rb_yellow -> {
                binding.rbYellow.isChecked = true
                applyColor(COLOR_YELLOW)
            }
            //蓝
            R.id.rb_blue -> {
                binding.rbBlue.isChecked = true
                applyColor(COLOR_BLUE)
            }
            //绿
            R.id.rb_green -> {
                binding.rbGreen.isChecked = true
                applyColor(COLOR_GREEN)
            }
            //紫
            R.id.rb_purple -> {
                binding.rbPurple.isChecked = true
                applyColor(COLOR_PURPLE)
            }
            //深青
            R.id.rb_blueness -> {
                binding.rbBlueness.isChecked = true
                applyColor(COLOR_BLUENESS)
            }
            //粉
            R.id.rb_pink -> {
                binding.rbPink.isChecked = true
                applyColor(COLOR_PINK)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The switch is flipped first because onSwitchClick reads isChecked to decide between
            // on and off.
            R.id.ll_light_hall -> {
                binding.switchLight.isChecked = !binding.switchLight.isChecked
                onSwitchClick()
            }

            R.id.rb_red,
            R.id.rb_green,
            R.id.rb_blue,
            R.id.rb_yellow,
            R.id.rb_purple,
            R.id.rb_blueness,
            R.id.rb_pink -> {
                // The assertion runs before checkColorRadio, so it sees the color that was
                // selected before this tap.
                ScenarioAssert.assertState(isColorChecked(v.id))
                checkColorRadio(v.id)
                // A color tap records a new command with the current light and color modes; the
                // panels are not redrawn here.
                sendLightValue(presenter()?.lightCommand(lightMode, colorMode, colorIndex) ?: -1)
            }
        }
    }

    /**
     * The light mode, color mode and color constants are the values the presenter's lightCommand
     * receives. The color numbers are not the device's command bytes; onLightRead does that
     * mapping.
     */
    companion object {
        const val LIGHT_MODE_COLORFUL = 1
        const val LIGHT_MODE_BREATHE = 2
        const val LIGHT_MODE_ALL_ON = 3
        const val LIGHT_MODE_OTHER = 4
        const val COLOR_MODE_ALL = 1
        const val COLOR_MODE_SINGLE = 2
        const val COLOR_RED = 1
        const val COLOR_GREEN = 2
        const val COLOR_BLUE = 3
        const val COLOR_YELLOW = 4
        const val COLOR_PURPLE = 5
        const val COLOR_PINK = 6
        const val COLOR_BLUENESS = 7
        const val PANEL_SHOW = 1
        const val PANEL_HIDE = 2

        fun newInstance(): JacketSettingFragmentV4 = JacketSettingFragmentV4()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onViewCreated reads this key back, so a re-created screen restores the last recorded
        // command instead of the argument.
        outState.putInt("light_value", lastLightValue)
    }


    /**
     * Builds the presenter only once. It reuses the manager registered for this address when it is
     * an idle JacketManagerV2; otherwise it creates one and registers it in
     * AllDeviceManager.bleManagers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the argument is missing, the current address is kept.
        this.deviceAddress = arguments?.getString("K_ADDRESS") ?: deviceAddress
        if (presenter() == null) {
            var dev = AllDeviceManager.bleManagers[this.deviceAddress]
            // A manager of another kind is released and dropped before a jacket manager replaces
            // it under the same key.
            if (dev != null && dev !is JacketManagerV2) {
                dev.release()
                dev = null
            }
            // A busy manager is dropped without being released and is then replaced in the map.
            if (dev?.isBusy() == true) {
                dev = null
            }
            when (JacketManagerV2::class) {
                JacketManagerV2::class -> {
                    // Creates and registers a new manager unless a usable JacketManagerV2 is left
                    // from the steps above.
                    if (dev !is JacketManagerV2) {
                        dev = JacketManagerV2.create(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket2ManagerV2::class -> {
                    if (dev !is JacketManagerV2) {
                        dev = Jacket2ManagerV2.valueOf(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket5ManagerV2::class -> {
                    if (dev?.deviceType != Device.JACKET5) {
                        dev = null
                    }
                    if (dev !is JacketManagerV2) {
                        dev = Jacket5ManagerV2.create(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket6ProManagerV2::class -> {
                    if (dev?.deviceType != Device.JACKET6Pro) {
                        dev = null
                    }
                    if (dev !is JacketManagerV2) {
                        dev = Jacket6ProManagerV2.newInstance(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket8ProManagerV2::class -> {
                    if (dev?.deviceType != Device.JACKET8Pro) {
                        dev = null
                    }
                    if (dev !is JacketManagerV2) {
                        dev = Jacket8ProManagerV2.create(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket6ManagerV2::class -> {
                    if (dev?.deviceType != Device.JACKET6) {
                        dev = null
                    }
                    if (dev !is JacketManagerV2) {
                        dev = Jacket6ManagerV2.create(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket5LiteManagerV2::class -> {
                    if (dev?.deviceType != Device.JACKET5_LITE) {
                        dev = null
                    }
                    if (dev !is JacketManagerV2) {
                        dev = Jacket5LiteManagerV2.createWithAddress(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket4ManagerV2::class -> {
                    if (dev?.deviceType == Device.JACKET3) {
                        dev = null
                    }
                    if (dev !is JacketManagerV2) {
                        dev = Jacket4ManagerV2.create(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }

                Jacket3ManagerV2::class -> {
                    if (dev?.deviceType == Device.JACKET4) {
                        dev = null
                    }
                    if (dev !is JacketManagerV2) {
                        dev = Jacket3ManagerV2.createForAddress(this.deviceAddress)
                        AllDeviceManager.bleManagers[this.deviceAddress] = dev
                    }
                }
            }
            NeoLog.debug("AllDeviceManager", "m deviceType ${dev?.deviceType}")
            // The cast expects dev to be a JacketManagerV2 after the creation steps; otherwise it
            // throws.
            attachPresenter(JacketPresenterBridge(this, dev as JacketManagerV2))
        }
    }

    /**
     * Losing the connection clears the address and closes the screen.
     */
    override fun onDisconnected(address: String) {
        this.deviceAddress = ""
        closePage()
    }

    /**
     * Stores the reported address and asks the presenter to refresh.
     */
    override fun onConnected(address: String) {
        this.deviceAddress = address
        presenter()?.refresh()
    }


    /**
     * Light handling starts and stops with the visible lifetime, using the hosting activity.
     * requireActivity throws if the fragment has no activity.
     */
    override fun onStart() {
        super.onStart()
        presenter()?.startLight(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        presenter()?.stopLight(requireActivity())
    }

    /**
     * Unregisters this view from the presenter before the base class tears down.
     */
    override fun onDestroy() {
        presenter()?.unregister(this)
        super.onDestroy()
    }
}
