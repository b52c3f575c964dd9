/*
 * Drives a light-settings screen for a jacket device whose Bluetooth address arrives in the
 * arguments. onAttach finds or creates a JacketManagerV2 for that address in the shared manager
 * map and wraps it in the presenter. The fields mode, subMode, colorIndex and panelState hold the
 * chosen setting, and every user change refreshes the widgets from them and sends a command
 * through the presenter. The value each send returns is kept in lastLightValue, which decides
 * whether an event is reported and whether switching the light on sends again. Values read back
 * from the device go through onLightRead, which turns one command value into mode, sub mode and
 * colour.
 */
package cn.dradaria.device.ui2.jacket.setting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone

import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getColorCompat
import cn.dradaria.baseres.utils.getDrawableCompat
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.databinding.FragmentJacketSettingV2Binding
import cn.dradaria.device.scenario.ScenarioAssert

import kotlin.reflect.KClass

/**
 * Views call back into this fragment through JacketSettingView and View.OnClickListener, and the
 * colour radios and the light-hall row share the single onClick handler.
 */
class JacketSettingFragmentV2 : BasePresenterFragment<JacketSettingPresenter>(), JacketSettingView, View.OnClickListener {
    companion object {
        fun newInstance() = JacketSettingFragmentV2()

        /**
         * Mode, colour and sub-mode numbers are what the fields store and what is passed to the
         * presenter's sendLightCommand; 0 in a field means nothing has been chosen yet.
         */
        const val MODE_ONE: Int = 1
        const val MODE_TWO: Int = 2
        const val MODE_THREE: Int = 3
        const val MODE_FOUR: Int = 4

        /**
         * Colour numbers here do not follow the order of the device values in onLightRead, which
         * go red, yellow, blue, green, purple, blueness, pink.
         */
        const val COLOR_RED: Int = 1
        const val COLOR_GREEN: Int = 2
        const val COLOR_BLUE: Int = 3
        const val COLOR_YELLOW: Int = 4
        const val COLOR_PURPLE: Int = 5
        const val COLOR_PINK: Int = 6
        const val COLOR_BLUENESS: Int = 7

        const val SUB_MODE_ONE = 1
        const val SUB_MODE_TWO = 2

        /**
         * PANEL_STATE_ONE checks the switch and shows the light panel; PANEL_STATE_TWO unchecks
         * the switch and hides it (see refreshLightPanel).
         */
        const val PANEL_STATE_ONE = 1
        const val PANEL_STATE_TWO = 2
    }

    private lateinit var binding: FragmentJacketSettingV2Binding
    private var mode = 0
    private var subMode = 0
    private var colorIndex: Int = 0
    private var panelState: Int = PANEL_STATE_ONE
    private val textSize12: Float by lazy {
        12f
    }
    private val textSize14: Float by lazy {
        14f
    }

    /**
     * 此值代表当前灯光的状态
     * 如果为 -1 表示尚未取得灯光值
     * 否则为灯光命令值
     */
    private var lastLightValue: Int = -1
    /**
     * Filled from the "K_ADDRESS" argument or from onConnected, cleared on disconnect, and sent
     * with each reported event.
     */
    private var address: String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentJacketSettingV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The presenter is built only when none exists yet, so re-attaching keeps the presenter and
     * its manager.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments or no "K_ADDRESS" value, the address the fragment already holds is
        // kept.
        address = arguments?.getString("K_ADDRESS") ?: address
        if (presenter == null) {
            val map = AllDeviceManager.bleManagers
            val addr = address
            var manager = map[address]
            // Any manager stored under this address that is not a JacketManagerV2 is destroyed and
            // dropped, so a fresh one replaces it in the map.
            if (manager != null && manager !is JacketManagerV2) {
                manager.destroy()
                manager = null
            }
            // A destroyed manager is not reused either, and the create step below puts a new one
            // under the same address.
            if (manager != null && manager.isDestroyed()) manager = null
            val clz: KClass<out BaseBLEManagerV2> = JacketManagerV2::class
            // Each branch first drops a stored manager whose device type does not fit that branch,
            // then creates the manager type and writes it into the shared map when no
            // JacketManagerV2 is left.
            when (clz) {
                JacketManagerV2::class -> {
                    if (manager !is JacketManagerV2) {
                        manager = JacketManagerV2.create(addr).apply { map[addr] = this }
                    }
                }
                Jacket2ManagerV2::class -> {
                    if (manager !is JacketManagerV2) {
                        manager = Jacket2ManagerV2.valueOf(addr).apply { map[addr] = this }
                    }
                }
                Jacket3ManagerV2::class -> {
                    if (manager?.getDeviceType() == Device.JACKET4) {
                        manager = null
                    }
                    if (manager !is JacketManagerV2) {
                        manager = Jacket3ManagerV2.createForAddress(addr).apply { map[addr] = this }
                    }
                }
                Jacket4ManagerV2::class -> {
                    if (manager?.getDeviceType() == Device.JACKET3) {
                        manager = null
                    }
                    if (manager !is JacketManagerV2) {
                        manager = Jacket4ManagerV2.create(addr).apply { map[addr] = this }
                    }
                }
                Jacket5LiteManagerV2::class -> {
                    if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                        manager = null
                    }
                    if (manager !is JacketManagerV2) {
                        manager = Jacket5LiteManagerV2.createWithAddress(addr).apply { map[addr] = this }
                    }
                }
                Jacket5ManagerV2::class -> {
                    if (manager?.getDeviceType() != Device.JACKET5) {
                        manager = null
                    }
                    if (manager !is JacketManagerV2) {
                        manager = Jacket5ManagerV2.create(addr).apply { map[addr] = this }
                    }
                }
                Jacket6ManagerV2::class -> {
                    if (manager?.getDeviceType() != Device.JACKET6) {
                        manager = null
                    }
                    if (manager !is JacketManagerV2) {
                        manager = Jacket6ManagerV2.create(addr).apply { map[addr] = this }
                    }
                }
                Jacket6ProManagerV2::class -> {
                    if (manager?.getDeviceType() != Device.JACKET6Pro) {
                        manager = null
                    }
                    if (manager !is JacketManagerV2) {
                        manager = Jacket6ProManagerV2.newInstance(addr).apply { map[addr] = this }
                    }
                }
                Jacket8ProManagerV2::class -> {
                    if (manager?.getDeviceType() != Device.JACKET8Pro) {
                        manager = null
                    }
                    if (manager !is JacketManagerV2) {
                        manager = Jacket8ProManagerV2.create(addr).apply { map[addr] = this }
                    }
                }
            }
            NeoLog.d("AllDeviceManager", "m deviceType ${manager?.getDeviceType()}")
            // The presenter gets the manager built above, so all commands from this screen go
            // through it.
            presenter = JacketPresenterBridge(this, manager as JacketManagerV2)
        }
    }

    /**
     * Every colour radio is unchecked first, so at most one stays checked. An id outside the seven
     * clears them all and leaves colorIndex and the swatch as they were.
     */
    private fun selectColorRadio(id: Int) {
        binding.rbRed.isChecked = false
        binding.rbGreen.isChecked = false
        binding.rbBlue.isChecked = false
        binding.rbYellow.isChecked = false
        binding.rbPurple.isChecked = false
        binding.rbBlueness.isChecked = false
        binding.rbPink.isChecked = false
        when (id) {
            R.id.rb_red -> {
                binding.rbRed.isChecked = true
                setColor(COLOR_RED)
            }
            R.id.rb_yellow -> {
                binding.rbYellow.isChecked = true
                setColor(COLOR_YELLOW)
            }
            R.id.rb_blue -> {
                binding.rbBlue.isChecked = true
                setColor(COLOR_BLUE)
            }
            R.id.rb_green -> {
                binding.rbGreen.isChecked = true
                setColor(COLOR_GREEN)
            }
            R.id.rb_purple -> {
                binding.rbPurple.isChecked = true
                setColor(COLOR_PURPLE)
            }
            R.id.rb_blueness -> {
                binding.rbBlueness.isChecked = true
                setColor(COLOR_BLUENESS)
            }
            R.id.rb_pink -> {
                binding.rbPink.isChecked = true
                setColor(COLOR_PINK)
            }
        }
    }

    /**
     * Mode-one and sub-mode clicks change layout visibility at once and then go through setMode or
     * setSubMode, which record the choice and send it.
     */
    private fun bindListeners() {
        binding.titleBar.setTitleAndBack(getLocalizedStringSafe(R.string.light_setting)) {
            goBack()
        }
        binding.rbModeFour.setOnClickListener {

        }
        binding.rbModeOne.setOnClickListener {
            binding.lightOptionsLayout.isGone = true
            setMode(MODE_ONE)
        }
        binding.rbModeTwo.setOnClickListener {
            setMode(MODE_TWO)
        }
        binding.rbModeThree.setOnClickListener {
            setMode(MODE_THREE)
        }
        binding.rbSubModeOne.setOnClickListener {
            binding.colorLayout.isGone = true
            setSubMode(SUB_MODE_ONE)
        }
        binding.rbSubModeTwo.setOnClickListener {
            binding.colorLayout.isGone = false
            setSubMode(SUB_MODE_TWO)
        }
        binding.llLightHall.setOnClickListener(this)
        binding.rbRed.setOnClickListener(this)
        binding.rbGreen.setOnClickListener(this)
        binding.rbBlue.setOnClickListener(this)
        binding.rbYellow.setOnClickListener(this)
        binding.rbPurple.setOnClickListener(this)
        binding.rbBlueness.setOnClickListener(this)
        binding.rbPink.setOnClickListener(this)

        // The switch's own click only reads its new checked state; the light-hall row flips the
        // switch first and then takes the same path.
        binding.switchLight.setOnClickListener {
            toggleLight()
        }
    }

    /**
     * Gives true when the clicked radio already matches the stored colour, and true for any other
     * id. The result is handed to ScenarioAssert.check before the colour is applied.
     */
    private fun isColorChecked(id: Int): Boolean {
        return when (id) {
            R.id.rb_red -> colorIndex == COLOR_RED
            R.id.rb_green -> colorIndex == COLOR_GREEN
            R.id.rb_blue -> colorIndex == COLOR_BLUE
            R.id.rb_yellow -> colorIndex == COLOR_YELLOW
            R.id.rb_purple -> colorIndex == COLOR_PURPLE
            R.id.rb_blueness -> colorIndex == COLOR_BLUENESS
            R.id.rb_pink -> colorIndex == COLOR_PINK
            else -> true
        }
    }

    /**
     * The check gets whether the new sub mode equals the one already held, before the field is
     * overwritten.
     */
    private fun setSubMode(subModeNew: Int) {
        ScenarioAssert.check(subMode == subModeNew)
        subMode = subModeNew
        // Colour choices need a colour, so red is chosen when none was ever set; a colour already
        // held is kept.
        if(subMode == SUB_MODE_TWO && colorIndex == 0){
            setColor(COLOR_RED)
        }
        // Any user choice counts as the light being on, so the switch is checked and the panel
        // shown again.
        panelState = PANEL_STATE_ONE
        refreshLightPanel()
        //记录
        sendLightValue(presenter?.sendLightCommand(mode, subMode, colorIndex) ?: -1)
    }

    /**
     * MODE_ONE forces sub mode one and MODE_THREE forces sub mode two. MODE_TWO keeps the sub mode
     * already held and sets one only when none was chosen, and MODE_FOUR leaves it alone.
     */
    private fun setMode(newMode: Int) {
        ScenarioAssert.check(newMode == mode)
        mode = newMode
        when (mode) {
            MODE_ONE -> {
                subMode = SUB_MODE_ONE
            }
            MODE_TWO -> {
                if (subMode == 0) {
                    subMode = SUB_MODE_ONE
                }
            }
            MODE_THREE -> {
                subMode = SUB_MODE_TWO
            }
            MODE_FOUR -> {

            }
        }
        if(subMode == SUB_MODE_TWO && colorIndex == 0){
            setColor(COLOR_RED)
        }
        panelState = PANEL_STATE_ONE
        refreshLightPanel()
        //记录
        sendLightValue(presenter?.sendLightCommand(mode, subMode, colorIndex) ?: -1)
    }

    /**
     * Every mode button is first reset to 12 and then only the checked one is enlarged to 14. This
     * keeps exactly one enlarged button even when the mode changes between refreshes.
     */
    private fun refreshUi() {
        binding.rbModeTwo.textSize = textSize12
        binding.rbModeThree.textSize = textSize12
        binding.rbModeOne.textSize = textSize12
        binding.rbModeFour.textSize = textSize12

        when (mode) {
            MODE_ONE -> {
                binding.rbModeFour.isChecked = false
                binding.rbModeTwo.isChecked = false
                binding.rbModeThree.isChecked = false
                binding.rbModeOne.isChecked = true
                binding.rbModeOne.textSize = textSize14
            }
            MODE_TWO -> {
                binding.rbModeFour.isChecked = false
                binding.rbModeTwo.isChecked = true
                binding.rbModeThree.isChecked = false
                binding.rbModeOne.isChecked = false
                binding.rbModeTwo.textSize = textSize14
            }
            MODE_THREE -> {
                binding.rbModeFour.isChecked = false
                binding.rbModeTwo.isChecked = false
                binding.rbModeThree.isChecked = true
                binding.rbModeOne.isChecked = false
                binding.rbModeThree.textSize = textSize14
            }
            MODE_FOUR -> {
                binding.rbModeFour.isChecked = true
                binding.rbModeTwo.isChecked = false
                binding.rbModeThree.isChecked = false
                binding.rbModeOne.isChecked = false
                binding.rbModeFour.textSize = textSize14
            }
        }

        // A sub mode of 0 matches no branch and leaves the sub-mode radios and colour layout as
        // they were.
        when (subMode) {
            SUB_MODE_ONE -> {
                binding.rbSubModeTwo.isChecked = false
                binding.rbSubModeOne.isChecked = true
                binding.colorLayout.isGone = true
            }
            SUB_MODE_TWO -> {
                binding.rbSubModeTwo.isChecked = true
                binding.rbSubModeOne.isChecked = false
                binding.colorLayout.isGone = false
            }
        }

        when (mode) {
            MODE_ONE -> {
                binding.lightOptionsLayout.isGone = true
            }
            MODE_TWO -> {
                binding.lightOptionsLayout.isGone = false
                binding.subModeLayout.isGone = false
                // In mode two the colour radios are synced only for the colour sub mode. Mode
                // three always syncs them, because setMode and onLightRead pair it with sub mode
                // two.
                if (subMode == SUB_MODE_TWO) {
                    selectColorForIndex()
                }
            }
            MODE_THREE -> {
                binding.lightOptionsLayout.isGone = false
                binding.subModeLayout.isGone = true
                binding.modeThreeLayout.isGone = false
                selectColorForIndex()
            }
            MODE_FOUR -> {
            }
        }

    }

    /**
     * Maps colorIndex back to its radio id and selects it. selectColorRadio then calls setColor
     * with the same index, so the swatch is redrawn but the index does not change. For index 0 no
     * radio is selected.
     */
    private fun selectColorForIndex() {
        when (colorIndex) {
            COLOR_RED -> selectColorRadio(R.id.rb_red)
            COLOR_GREEN -> selectColorRadio(R.id.rb_green)
            COLOR_BLUE -> selectColorRadio(R.id.rb_blue)
            COLOR_YELLOW -> selectColorRadio(R.id.rb_yellow)
            COLOR_PURPLE -> selectColorRadio(R.id.rb_purple)
            COLOR_BLUENESS -> selectColorRadio(R.id.rb_blueness)
            COLOR_PINK -> selectColorRadio(R.id.rb_pink)
        }
    }

    /**
     * Values read from the device can arrive before the view is inflated or after the fragment is
     * detached. In those cases the fields are kept and nothing is drawn, and the next refresh
     * draws them.
     */
    private fun refreshLightPanel() {
        if (isDetached) return
        if (this::binding.isInitialized) {
            binding.switchLight.isChecked = panelState == PANEL_STATE_ONE
            binding.llLightPanel.isGone = panelState != PANEL_STATE_ONE
            refreshUi()
        }
    }

    /**
     * colorIndex is stored even for an unknown index; only the swatch drawing is skipped by the -1
     * result.
     */
    private fun setColor(index: Int) {
        colorIndex = index
        val colorValue = when (index) {
            COLOR_RED -> getColorCompat(R.color.rb_red)
            COLOR_GREEN -> getColorCompat(R.color.rb_green)
            COLOR_BLUE -> getColorCompat(R.color.rb_blue)
            COLOR_YELLOW -> getColorCompat(R.color.rb_yellow)
            COLOR_PURPLE -> getColorCompat(R.color.rb_purple)
            COLOR_BLUENESS -> getColorCompat(R.color.rb_blueness)
            COLOR_PINK -> getColorCompat(R.color.rb_pink)
            else -> -1
        }
        if (colorValue == -1) {
            return
        }
        // The colour is applied to the GradientDrawable returned for bg_light_color_mode_normal,
        // and that drawable is set on ivLightColor.
        val gradientDrawable = getDrawableCompat(R.drawable.bg_light_color_mode_normal) as GradientDrawable
        gradientDrawable.setColor(colorValue)
        binding.ivLightColor.setImageDrawable(gradientDrawable)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_light_hall -> {
                // The switch is flipped here because toggleLight decides on and off from the
                // switch's checked state.
                binding.switchLight.isChecked = !binding.switchLight.isChecked
                toggleLight()
            }
            R.id.rb_red,
            R.id.rb_green,
            R.id.rb_blue,
            R.id.rb_yellow,
            R.id.rb_purple,
            R.id.rb_blueness,
            R.id.rb_pink -> {
                // The check gets whether the tapped colour was already the stored one, before it
                // is selected.
                ScenarioAssert.check(isColorChecked(v.id))
                selectColorRadio(v.id)
                //记录
                sendLightValue(presenter?.sendLightCommand(mode, subMode, colorIndex) ?: -1)
            }
        }
    }

    /**
     * Always records the value, but reports an event only when both the old and the new value are
     * known. For example, with lastLightValue -1, a send returning 5 is just stored; a later send
     * returning 9 reports 9 for this address under the fixed key string.
     */
    private fun sendLightValue(value: Int) {
        val oldValue = lastLightValue
        lastLightValue = value
        if (oldValue != -1 && value != -1) {
            DeviceEventReporter.onDeviceClickOperationEvent(
                Device.JACKET,
                this.address,
                Pair("00001013-0000-1000-8000-00805f9b34fb", value)
            )
        }
    }

    private fun toggleLight() {
        val isChecked = binding.switchLight.isChecked
        NeoLog.d(logTag, "switch click isChecked[$isChecked]")
        // Turning off saves the current mode, sub mode and colour in the presenter first, so
        // onViewCreated can restore them when the stored value is 0x11.
        if (!isChecked) {
            presenter?.saveLightState(mode, subMode, colorIndex)
            sendLightValue(presenter?.sendLightOffCommand() ?: -1)
            binding.llLightPanel.isGone = true
            return
        }
        //灯光值未知或为 0x11 时才重新下发
        val lastLightCommend = lastLightValue
        // 0x11 is the value onLightRead turns into PANEL_STATE_TWO, the unchecked switch with the
        // panel hidden. When the light holds any other known value, switching on only checks the
        // switch and sends nothing.
        if (lastLightCommend == -1 || lastLightCommend == 0x11) {
            sendLightValue(presenter?.sendLightCommand(mode, subMode, colorIndex) ?: -1)
            binding.llLightPanel.isGone = false
        }
    }

    /**
     * The presenter's requestStatus runs once the connection is reported; this screen receives
     * device values through onLightRead and onStatusChange.
     */
    override fun onConnected(address: String) {
        this.address = address
        presenter?.requestStatus()
    }

    /**
     * The address is cleared before leaving, so it can't be sent with any later event report.
     */
    override fun onDisconnected(address: String) {
        this.address = ""
        goBack()
    }

    /**
     * The view is detached from the presenter before the fragment is torn down.
     */
    override fun onDestroy() {
        presenter?.detachView(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onViewStart(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        presenter?.onViewStop(requireActivity())
    }

    /**
     * The presenter must be attached before the stored value is replayed below, because
     * onLightRead and the later sends rely on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.attachView(this, false)
        // A fresh start takes the value passed in the arguments, or -1 when there are no
        // arguments or no value. A recreated fragment takes the value written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            val value = arguments?.getInt("light_value", -1) ?: -1
            // lastLightValue is still -1 on a new instance, so this first value is only stored and
            // never reported.
            sendLightValue(value)
        } else {
            val value = savedInstanceState.getInt("light_value")
            sendLightValue(value)
        }
        NeoLog.info(logTag, "arguments :$arguments  lastCommend $lastLightValue")
        // With the stored value 0x11 (light off), the mode, sub mode and colour saved by
        // toggleLight are restored. A -1 in any part falls back to mode one, sub mode one or red,
        // so switching on later sends a full command.
        if (lastLightValue == 0x11) {
            val third =
                presenter?.getSavedLightState()
            third?.also {
                mode = if (it.first == -1) MODE_ONE else it.first
                subMode = if (it.second == -1) SUB_MODE_ONE else it.second
                setColor(if (it.third == -1) COLOR_RED else it.third)
            }
        }
        // Listeners are bound before the first paint, and onLightRead then draws the widgets from
        // the stored value.
        bindListeners()
        onLightRead(lastLightValue)
    }

    /**
     * 0x01 gives mode one; 0x02 to 0x08 give mode two with the colour sub mode; 0x09 gives mode
     * two with sub mode one; 0x0a to 0x10 give mode three; 0x11 only hides the panel. For example,
     * 0x0c sets mode three, sub mode two and blue. Any other value changes no field but still
     * redraws, and lastLightValue is never changed here.
     */
    override fun onLightRead(value: Int) {
        NeoLog.d(logTag, "on light read [$value]")
        when (value) {
            0x01 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_ONE
                subMode = SUB_MODE_ONE
            }

            0x02 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_TWO
                setColor(COLOR_RED)
            }
            0x03 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_TWO
                setColor(COLOR_YELLOW)
            }
            0x04 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_TWO
                setColor(COLOR_BLUE)
            }
            0x05 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_TWO
                setColor(COLOR_GREEN)
            }
            0x06 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_TWO
                setColor(COLOR_PURPLE)
            }
            0x07 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_TWO
                setColor(COLOR_BLUENESS)
            }
            0x08 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_TWO
                setColor(COLOR_PINK)
            }
            0x09 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_TWO
                subMode = SUB_MODE_ONE
            }
            0x0a -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_THREE
                subMode = SUB_MODE_TWO
                setColor(COLOR_RED)
            }
            0x0b -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_THREE
                subMode = SUB_MODE_TWO
                setColor(COLOR_YELLOW)
            }
            0x0c -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_THREE
                subMode = SUB_MODE_TWO
                setColor(COLOR_BLUE)
            }
            0x0d -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_THREE
                subMode = SUB_MODE_TWO
                setColor(COLOR_GREEN)
            }
            0x0e -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_THREE
                subMode = SUB_MODE_TWO
                setColor(COLOR_PURPLE)
            }
            0x0f -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_THREE
                subMode = SUB_MODE_TWO
                setColor(COLOR_BLUENESS)
            }
            0x10 -> {
                panelState = PANEL_STATE_ONE
                mode = MODE_THREE
                subMode = SUB_MODE_TWO
                setColor(COLOR_PINK)
            }
            0x11 -> {
                panelState = PANEL_STATE_TWO
            }
        }
        refreshLightPanel()
    }

    /**
     * Acts only for status code 3, and only when a light value is already known and the reported
     * status differs from it. The widgets are then redrawn from the reported value, while
     * lastLightValue keeps the value that was sent.
     */
    override fun onStatusChange(statusCode: Int, status: Int) {
        if (statusCode == 3) {
            if (lastLightValue != status && lastLightValue != -1) {
                Log.e(logTag, "light write failure")
                onLightRead(status)
            }
        }
    }

    /**
     * Stored under the same "light_value" key that onViewCreated reads back when the fragment is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("light_value", lastLightValue)
    }
}
