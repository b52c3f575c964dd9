/*
 * Runs a light-settings screen for a jacket device. It keeps the light mode, colour mode, colour
 * index and on/off panel state in fields, and the presenter turns each combination into one light
 * value. Values read from the device come in through onLightRead, which maps them back onto those
 * fields and redraws through updatePanelVisibility and refreshUi. User actions go through
 * setLightMode, setColorMode, checkColorRadio or toggleLightPanel and end in sendLightValue, which
 * stores the value and reports a change once an earlier value is known. The presenter is created
 * in onAttach, bound in onViewCreated, registered in onStart, unregistered in onStop and detached
 * in onDestroy, and lightValue survives recreation through the saved-state bundle.
 */
package cn.dradaria.device.ui2.jacket.setting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.select.SelectItem
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getColorFromResource
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.databinding.JacketSettingFragmentBinding
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.device.ui2.jacket.JacketController
import cn.dradaria.device.ui2.jacket.JacketPresenterImlV2
import cn.dradaria.device.ui2.jacket.JacketViewCallback

/**
 * Acts as the view for a JacketController presenter and as the click listener shared by the
 * light-switch row and the seven colour radios.
 */
class LightSettingFragment2 : BasePresenterFragment<JacketController>(), JacketViewCallback, View.OnClickListener {

    private lateinit var binding: JacketSettingFragmentBinding
    /**
     * Holds one of the LIGHT_MODE_* values; it stays 0 until a device value or a user choice sets
     * it, and modeIndex maps 0 to picker slot 0.
     */
    private var lightMode = 0
    /**
     * Holds COLOR_MODE_ONE (all colours) or COLOR_MODE_TWO (single colour); 0 means nothing chosen
     * yet, a case setLightMode handles for LIGHT_MODE_TWO.
     */
    private var colorMode = 0
    /**
     * Holds one of COLOR_ONE..COLOR_SEVEN, or 0 while no colour is chosen; setColorMode and
     * setLightMode replace 0 with COLOR_ONE when single-colour mode is active.
     */
    private var colorIndex = 0
    /**
     * Drives the switch state and the visibility of the panel and mode row in
     * updatePanelVisibility; only onLightRead(17) sets it to STATE_OFF.
     */
    private var panelState = STATE_ON

    /**
     * Slot order must match modeIcons and the modeIndex mapping: 0 breathe, 1 colourful, 2 all on.
     */
    private val modeNames by lazy {
        val resources = ContextHolder.getContext().resources
        arrayOf(resources.getString(R.string.light_breathe), resources.getString(R.string.light_colorful), resources.getString(R.string.light_all_on))
    }

    private val modeIcons by lazy {
        arrayOf(R.drawable.ic_light_mode_huxi, R.drawable.ic_light_mode_xuancai, R.drawable.ic_light_mode_changliang)
    }

    private val smallTextSize by lazy { 12f }

    private val largeTextSize by lazy { 14f }

    /**
     * Last light value written or restored; -1 means unknown, which makes sendLightValue skip
     * reporting and toggleLightPanel resend on switch-on.
     */
    private var lightValue = -1

    private var address = ""

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = JacketSettingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the current address when no argument is present, so a fragment created without
        // arguments keeps its default.
        address = arguments?.getString("K_ADDRESS") ?: address
        // The presenter is created only once, so a second attach reuses the one bound to the first
        // address.
        if (presenter == null) {
            setPresenter(
                JacketPresenterImlV2(
                    this, AllDeviceManager.obtainJacketManager<JacketManagerV2>(address)
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.bindView(this, false)
        // A saved value takes priority over the launch argument, and both pass through
        // sendLightValue so lightValue is set before the mode fields are derived from it.
        if (savedInstanceState != null) {
            sendLightValue(savedInstanceState.getInt("light_value"))
        } else {
            sendLightValue(arguments?.getInt("light_value", -1) ?: -1)
        }
        NeoLog.debug(logTag, "arguments :$arguments" + " " + " lastCommend $lightValue")
        // For value 17 the panel will read as off, so the earlier mode, colour mode and colour
        // come from the presenter's triple, with -1 parts replaced by defaults; e.g. (-1, 2, 4)
        // gives LIGHT_MODE_ONE, COLOR_MODE_TWO, COLOR_FOUR.
        if (lightValue == 17) {
            val triple: Triple<Int, Int, Int>? = (presenter as? JacketPresenterImlV2)?.getVersionTriple()
            if (triple != null) {
                lightMode = if (triple.first == -1) LIGHT_MODE_ONE else triple.first
                colorMode = if (triple.second == -1) COLOR_MODE_ONE else triple.second
                // applyColor touches binding, which createContentView has already inflated by this
                // point.
                applyColor(if (triple.third == -1) COLOR_ONE else triple.third)
            }
        }
        // Listeners are wired before onLightRead redraws, and onLightRead also runs for -1, so the
        // panel is refreshed from the current fields even when no value is known.
        initViews()
        onLightRead(lightValue)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_light_hall -> {
                // A click on the row flips the switch by hand first, because toggleLightPanel acts
                // on the switch's new checked state.
                binding.switchHall.isChecked = !binding.switchHall.isChecked
                toggleLightPanel()
            }

            R.id.rb_red, R.id.rb_green, R.id.rb_blue, R.id.rb_yellow, R.id.rb_purple, R.id.rb_blueness, R.id.rb_pink -> {
                // Colour radios always pass through checkColorRadio, which clears the others and
                // updates colorIndex before the presenter computes the value from the three
                // fields.
                ensureManagerReady(isColorChecked(view.id))
                checkColorRadio(view.id)
                sendLightValue(presenter?.lightValueOf(lightMode, colorMode, colorIndex) ?: -1)
            }

            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the combined value is saved; the mode fields are derived from it again in
        // onViewCreated.
        outState.putInt("light_value", lightValue)
    }

    override fun onConnected(address: String) {
        this.address = address
        presenter?.onInit()
    }

    override fun onDisconnected(address: String) {
        // The address is cleared before leaving the screen.
        this.address = ""
        onBackPressedHost()
    }

    /**
     * Reports whether the tapped radio already matches colorIndex; note that blueness maps to
     * COLOR_SEVEN and pink to COLOR_SIX, the same pairing checkColorRadio uses.
     */
    private fun isColorChecked(id: Int): Boolean {
        return when (id) {
            R.id.rb_red -> colorIndex == COLOR_ONE
            R.id.rb_green -> colorIndex == COLOR_TWO
            R.id.rb_blue -> colorIndex == COLOR_THREE
            R.id.rb_yellow -> colorIndex == COLOR_FOUR
            R.id.rb_purple -> colorIndex == COLOR_FIVE
            R.id.rb_blueness -> colorIndex == COLOR_SEVEN
            R.id.rb_pink -> colorIndex == COLOR_SIX
            else -> true
        }
    }

    private fun initViews() {
        binding.run {
            // Both the title's back action and the help handler call onBackPressedHost.
            actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) { onHelpClick(it) }

            // 3D组件初始化
            mode3d?.root?.let { root ->
                UnityViewHelper(root, Device.JACKET, "")
            }

            // 订阅组件初始化
            subscribeView?.deviceCode = Device.JACKET.code

            // 光效模式组件点击
            llLightMode.setOnClickListener { showModePicker(it) }

            //多色
            rdColorAll?.allowForceDark(false)
            // The all-colour and single-colour buttons pass the binding through so their handlers
            // can toggle the colour row before changing the mode.
            rdColorAll.setOnClickListener { onAllModeClick(this, it) }

            //单色
            rdColorOne?.allowForceDark(false)
            ivColorOneBg?.allowForceDark(false)
            rdColorOne.setOnClickListener { onSingleModeClick(this, it) }

            // The row and the seven colour radios share onClick, which tells them apart by view
            // id.
            llLightHall.setOnClickListener(this@LightSettingFragment2)
            rbRed.setOnClickListener(this@LightSettingFragment2)
            rbGreen.setOnClickListener(this@LightSettingFragment2)
            rbBlue.setOnClickListener(this@LightSettingFragment2)
            rbYellow.setOnClickListener(this@LightSettingFragment2)
            rbPurple.setOnClickListener(this@LightSettingFragment2)
            rbBlueness.setOnClickListener(this@LightSettingFragment2)
            rbPink.setOnClickListener(this@LightSettingFragment2)

            // 灯光开关
            switchHall.setOnClickListener { onSwitchClick(it) }
        }
    }

    private fun onHelpClick(view: View) {
        onBackPressedHost()
    }

    /**
     * Shows the colour row and switches to single-colour mode, which also sends a new light value.
     */
    private fun onSingleModeClick(binding: JacketSettingFragmentBinding, view: View) {
        binding.llLightColor.visibility = View.VISIBLE
        setColorMode(COLOR_MODE_TWO)
    }

    /**
     * Hides the colour row and switches to all-colour mode, which also sends a new light value.
     */
    private fun onAllModeClick(binding: JacketSettingFragmentBinding, view: View) {
        binding.llLightColor.visibility = View.GONE
        setColorMode(COLOR_MODE_ONE)
    }

    /**
     * The picker receives names and icons in slot order, marks the current slot through
     * isModeSelected, and reports a pick through onColorItemSelected; the dismiss and cancel
     * callbacks do nothing.
     */
    private fun showModePicker(view: View) {
        ModeSelectDialog2().show(
            view.context,
            R.string.light_mode,
            modeNames.toList(),
            modeIcons.toList(),
            { i -> isModeSelected(i) },
            { item -> onColorItemSelected(item) },
            { onColorDismiss() },
            { onColorCancel() })
    }

    /**
     * Compares against modeIndex, so the highlighted slot follows the LIGHT_MODE_* to slot
     * mapping, not the raw mode number.
     */
    private fun isModeSelected(i: Int) = modeIndex == i

    private fun onColorItemSelected(item: SelectItem) {
        NeoLog.info(logTag, "llLightMode onItemSelected ${item.des} ${item.checked} ${item.modeFlag.toHexString()}")
        when {
            // The flag byte is the picker slot, mapped back with the inverse of modeIndex: 0 to
            // LIGHT_MODE_TWO, 1 to LIGHT_MODE_ONE, 2 to LIGHT_MODE_THREE; any other flag changes
            // nothing.
            item.modeFlag.contentEquals(byteArrayOf(0)) -> setLightMode(LIGHT_MODE_TWO)
            item.modeFlag.contentEquals(byteArrayOf(1)) -> setLightMode(LIGHT_MODE_ONE)
            item.modeFlag.contentEquals(byteArrayOf(2)) -> setLightMode(LIGHT_MODE_THREE)
        }
    }

    private fun onColorDismiss() {
    }

    private fun onColorCancel() {
    }

    private fun onSwitchClick(view: View) {
        toggleLightPanel()
    }

    /**
     * Switching off saves the current mode fields through the presenter before sending the off
     * value, so they can be returned later through the presenter's triple.
     */
    private fun toggleLightPanel() {
        val isChecked = binding.switchHall.isChecked
        NeoLog.info(logTag, "switch click isChecked[$isChecked]")
        if (!isChecked) {
            presenter?.saveLightSettings(lightMode, colorMode, colorIndex)
            sendLightValue(presenter?.offLightValue() ?: -1)
            binding.llLightPanel.visibility = View.GONE
        } else {
            //状态打开时,如lightValue已关闭或者未读取初始值,才重新下发
            if (lightValue == -1 || lightValue == 17) {
                // Otherwise the switch turns on without a resend and without changing panel
                // visibility.
                sendLightValue(presenter?.lightValueOf(lightMode, colorMode, colorIndex) ?: -1)
                binding.llLightPanel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A single-colour choice with no colour yet falls back to COLOR_ONE; the panel is then forced
     * on, redrawn, and the new value is sent.
     */
    private fun setColorMode(mode: Int) {
        ensureManagerReady(colorMode == mode)
        colorMode = mode
        if (colorMode == COLOR_MODE_TWO && colorIndex == 0) applyColor(COLOR_ONE)
        panelState = STATE_ON
        updatePanelVisibility()
        sendLightValue(presenter?.lightValueOf(lightMode, colorMode, colorIndex) ?: -1)
    }

    private fun setLightMode(mode: Int) {
        ensureManagerReady(lightMode == mode)
        lightMode = mode
        // Mode one forces all colours, mode three forces a single colour, and mode two keeps the
        // current colour mode, defaulting to all colours only when none is set.
        when (lightMode) {
            LIGHT_MODE_ONE -> colorMode = COLOR_MODE_ONE
            LIGHT_MODE_TWO -> {
                //未选择色彩时默认为全部色彩
                if (colorMode == 0) colorMode = COLOR_MODE_ONE
            }

            LIGHT_MODE_THREE -> colorMode = COLOR_MODE_TWO
        }

        // Same fallback as setColorMode: for example, picking mode three with colorIndex 0 selects
        // COLOR_ONE before the value is computed.
        if (colorMode == COLOR_MODE_TWO && colorIndex == 0) applyColor(COLOR_ONE)

        panelState = STATE_ON
        updatePanelVisibility()
        sendLightValue(presenter?.lightValueOf(lightMode, colorMode, colorIndex) ?: -1)
    }

    /**
     * Maps LIGHT_MODE_* to picker slots (1 to 1, 2 to 0, 3 to 2); 0 and LIGHT_MODE_FOUR also give
     * slot 0.
     */
    private val modeIndex: Int get() = when (lightMode) {
        LIGHT_MODE_ONE -> 1
        LIGHT_MODE_TWO -> 0
        LIGHT_MODE_THREE -> 2
        else -> 0
    }

    private fun refreshUi() {
        binding.run {
            //光效模式
            val mode = modeNames[modeIndex]
            // The mode label is written only for modes 1 to 4, so while lightMode is 0 the label
            // keeps its previous text.
            if (lightMode in LIGHT_MODE_ONE..LIGHT_MODE_FOUR) {
                rdLightMode.text = mode
            }

            //颜色模式
            if (colorMode == COLOR_MODE_ONE) {
                rdColorOne.isChecked = false
                ivColorOneSelected.visibility = View.GONE

                rdColorAll.isChecked = true
                ivColorAllSelected.visibility = View.VISIBLE
                llLightColor.visibility = View.GONE
            } else if (colorMode == COLOR_MODE_TWO) {
                rdColorOne.isChecked = true
                ivColorOneSelected.visibility = View.VISIBLE

                rdColorAll.isChecked = false
                ivColorAllSelected.visibility = View.GONE
                llLightColor.visibility = View.VISIBLE
            }

            //根据光效模式显示不同的组件
            when (lightMode) {
                LIGHT_MODE_ONE -> {
                    llColorAbout.visibility = View.GONE
                }

                LIGHT_MODE_TWO -> {
                    llColorAbout.visibility = View.VISIBLE
                    llColorMode.visibility = View.VISIBLE
                    // In mode two a colour radio is checked only in single-colour mode, while mode
                    // three always checks one; each check re-runs applyColor with the same index.
                    if (colorMode == COLOR_MODE_TWO) when (colorIndex) {
                        COLOR_ONE -> checkColorRadio(R.id.rb_red)
                        COLOR_TWO -> checkColorRadio(R.id.rb_green)
                        COLOR_THREE -> checkColorRadio(R.id.rb_blue)
                        COLOR_FOUR -> checkColorRadio(R.id.rb_yellow)
                        COLOR_FIVE -> checkColorRadio(R.id.rb_purple)
                        COLOR_SIX -> checkColorRadio(R.id.rb_pink)
                        COLOR_SEVEN -> checkColorRadio(R.id.rb_blueness)
                    }
                }

                LIGHT_MODE_THREE -> {
                    llColorAbout.visibility = View.VISIBLE
                    llColorMode.visibility = View.GONE
                    rgLightColor.visibility = View.VISIBLE
                    when (colorIndex) {
                        COLOR_ONE -> checkColorRadio(R.id.rb_red)
                        COLOR_TWO -> checkColorRadio(R.id.rb_green)
                        COLOR_THREE -> checkColorRadio(R.id.rb_blue)
                        COLOR_FOUR -> checkColorRadio(R.id.rb_yellow)
                        COLOR_FIVE -> checkColorRadio(R.id.rb_purple)
                        COLOR_SIX -> checkColorRadio(R.id.rb_pink)
                        COLOR_SEVEN -> checkColorRadio(R.id.rb_blueness)
                    }
                }
            }
        }
    }

    private fun updatePanelVisibility() {
        // Called from onLightRead and the mode setters, which may run before the view exists or
        // after detach, so it returns without touching views in those cases.
        if (isDetached) return
        if (!::binding.isInitialized) return

        binding.run {
            switchHall.isChecked = panelState == STATE_ON
            llLightPanel.visibility = if (panelState == STATE_ON) View.VISIBLE else View.GONE
            llLightMode.visibility = if (panelState == STATE_ON) View.VISIBLE else View.GONE
            refreshUi()
        }
    }

    /**
     * colorIndex is set even for an unknown index, but the colour swatch is repainted only for
     * COLOR_ONE..COLOR_SEVEN, which resolve to a colour resource.
     */
    private fun applyColor(index: Int) {
        colorIndex = index
        val color = when (index) {
            COLOR_ONE -> getColorFromResource(R.color.rb_red)
            COLOR_TWO -> getColorFromResource(R.color.rb_green)
            COLOR_THREE -> getColorFromResource(R.color.rb_blue)
            COLOR_FOUR -> getColorFromResource(R.color.rb_yellow)
            COLOR_FIVE -> getColorFromResource(R.color.rb_purple)
            COLOR_SIX -> getColorFromResource(R.color.rb_pink)
            COLOR_SEVEN -> getColorFromResource(R.color.rb_blueness)
            else -> -1
        }
        // Tints the background drawable with the chosen colour and shows it behind the
        // single-colour button.
        if (color != -1) (getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable).apply {
            setColor(color)
        }.also { binding.ivColorOneBg.setImageDrawable(it) }
    }

    /**
     * Records the new value first; a report is sent only when both the old and new values are
     * known, e.g. -1 then 5 is stored silently, and 5 then 9 reports 9.
     */
    private fun sendLightValue(value: Int) {
        val value0 = lightValue
        lightValue = value
        if (value0 != -1 && value != -1) {
            DeviceEventReporter.reportLightingDialogEffect(Device.JACKET, address, Pair("00001013-0000-1000-8000-00805f9b34fb", value))
        }
    }

    /**
     * Clears all seven radios and then checks the one matching id and applies its colour; an
     * unknown id leaves all unchecked and colorIndex unchanged.
     */
    private fun checkColorRadio(id: Int) {
        val binding = binding
        binding.rbPink.isChecked = false
        binding.rbBlueness.isChecked = false
        binding.rbPurple.isChecked = false
        binding.rbYellow.isChecked = false
        binding.rbBlue.isChecked = false
        binding.rbGreen.isChecked = false
        binding.rbRed.isChecked = false
        when (id) {
            R.id.rb_red -> {
                binding.rbRed.isChecked = true
                applyColor(COLOR_ONE)
            }

            R.id.rb_yellow -> {
                binding.rbYellow.isChecked = true
                applyColor(COLOR_FOUR)
            }

            R.id.rb_blue -> {
                binding.rbBlue.isChecked = true
                applyColor(COLOR_THREE)
            }

            R.id.rb_green -> {
                binding.rbGreen.isChecked = true
                applyColor(COLOR_TWO)
            }

            R.id.rb_purple -> {
                binding.rbPurple.isChecked = true
                applyColor(COLOR_FIVE)
            }

            R.id.rb_blueness -> {
                binding.rbBlueness.isChecked = true
                applyColor(COLOR_SEVEN)
            }

            R.id.rb_pink -> {
                binding.rbPink.isChecked = true
                applyColor(COLOR_SIX)
            }
        }
    }

    /**
     * Maps a device value to the fields: 1 gives mode one with all colours, 2 to 8 give mode two
     * with a single colour, 9 gives mode two with all colours, 10 to 16 give mode three with a
     * colour, and 17 turns the panel off; other values change nothing, but the panel is still
     * redrawn.
     */
    override fun onLightRead(value: Int) {
        NeoLog.info(logTag, "on light read [$value]")
        when (value) {
            1 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_ONE
                colorMode = COLOR_MODE_ONE
            }

            // Within each single-colour range the order is red, yellow, blue, green, purple,
            // blueness, pink; for example value 11 selects mode three with COLOR_FOUR.
            2 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_ONE)
            }

            3 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_FOUR)
            }

            4 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_THREE)
            }

            5 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_TWO)
            }

            6 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_FIVE)
            }

            7 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_SEVEN)
            }

            8 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_SIX)
            }

            9 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_TWO
                colorMode = COLOR_MODE_ONE
            }

            10 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_THREE
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_ONE)
            }

            11 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_THREE
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_FOUR)
            }

            12 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_THREE
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_THREE)
            }

            13 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_THREE
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_TWO)
            }

            14 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_THREE
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_FIVE)
            }

            15 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_THREE
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_SEVEN)
            }

            16 -> {
                panelState = STATE_ON
                lightMode = LIGHT_MODE_THREE
                colorMode = COLOR_MODE_TWO
                applyColor(COLOR_SIX)
            }
            // Only panelState changes here, so the mode fields keep their last values, and
            // lightValue itself is never written by this method.
            17 -> panelState = STATE_OFF
        }
        updatePanelVisibility()
    }

    /**
     * Status mode 3 carries the light value; a mismatch with the last known written value is
     * logged as a failed write, and the UI is resynced to the value the device reported.
     */
    override fun onStatusChange(mode: Int, value: Int) {
        when (mode) {
            3 -> if (lightValue != value && lightValue != -1) {
                Log.e(logTag, "light write failure")
                onLightRead(value)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration uses the host activity and is undone in onStop, so the presenter is
        // registered only while the fragment is started.
        presenter?.run { initialize(requireActivity()) }
    }

    override fun onStop() {
        super.onStop()
        presenter?.run { unregister(requireActivity()) }
    }

    override fun onDestroy() {
        // The view is detached before super.onDestroy, so presenter callbacks stop before the
        // fragment is torn down.
        presenter?.detachView(this)
        super.onDestroy()
    }

    companion object {

        /**
         * Light modes 1 to 3 are the picker choices; LIGHT_MODE_FOUR is used only in refreshUi's
         * range check.
         */
        const val LIGHT_MODE_ONE = 0x01

        const val LIGHT_MODE_TWO = 0x02

        const val LIGHT_MODE_THREE = 0x03

        const val LIGHT_MODE_FOUR = 0x04

        /**
         * Colour modes: ONE shows all colours and hides the colour row, TWO shows a single colour
         * picked from the radios.
         */
        const val COLOR_MODE_ONE = 0x01

        const val COLOR_MODE_TWO = 0x02

        /**
         * Colour indexes 1 to 7 pair with the radios as red, green, blue, yellow, purple, pink and
         * blueness; 0 is left for no choice.
         */
        const val COLOR_ONE = 0x01
        const val COLOR_TWO = 0x02
        const val COLOR_THREE = 0x03
        const val COLOR_FOUR = 0x04
        const val COLOR_FIVE = 0x05
        const val COLOR_SIX = 0x06
        const val COLOR_SEVEN = 0x07

        const val STATE_ON = 0x01
        const val STATE_OFF = 0x02

        /**
         * 创建新的 Fragment 实例
         * @return 生成的 Fragment 实例
         */
        fun newInstance(): LightSettingFragment2 {
            // No arguments are set, so onAttach keeps the default address and onViewCreated starts
            // from a light value of -1.
            val fragment = LightSettingFragment2()
            return fragment
        }
    }
}
