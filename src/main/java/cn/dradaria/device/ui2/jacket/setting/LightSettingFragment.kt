/*
 * Drives a light settings screen for a jacket device: it reads the current light value, shows it
 * as a panel of mode, sub-mode and color controls, and sends the user's changes back through the
 * presenter. Device reports arrive through JacketViewCallback. onLightRead decodes a value into
 * lightState, lightMode, subMode and colorIndex, and refreshLightPanel then repaints the views.
 * User taps go through setLightMode, setSubMode, selectColorButton or toggleLight. Each of these
 * updates the same fields and passes presenter.lightValueOf to reportLightValue. lastLightValue
 * holds the last known value; it is restored in onViewCreated and saved in onSaveInstanceState.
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
import cn.dradaria.baseres.utils.getColorFromResource
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.databinding.JacketSettingBinding3
import cn.dradaria.device.scenario.ensureManagerReady

import cn.dradaria.device.ui2.jacket.JacketController
import cn.dradaria.device.ui2.jacket.JacketPresenterImlV2
import cn.dradaria.device.ui2.jacket.JacketViewCallback

/**
 * The presenter is created in onAttach and bound in onViewCreated. Its activity registration runs
 * between onStart and onStop.
 */
class LightSettingFragment : BasePresenterFragment<JacketController>(), JacketViewCallback, View.OnClickListener {

    /**
     * The constants are small integers and some values repeat across groups: MODE_ONE and MODE_TWO
     * equal COLOR_MODE_ALL and COLOR_MODE_ONE, so refreshViews and setSubMode can test subMode
     * against either set.
     */
    companion object {
        const val PANEL_ON = 1
        const val PANEL_OFF = 2

        const val MODE_ONE = 1
        const val MODE_TWO = 2
        const val MODE_THREE = 3
        const val MODE_FOUR = 4

        const val COLOR_MODE_ALL = 1
        const val COLOR_MODE_ONE = 2

        /**
         * The color constants 1 to 7 are the values stored in colorIndex; 0 means no color has
         * been picked yet.
         */
        const val COLOR_RED = 1
        const val COLOR_GREEN = 2
        const val COLOR_BLUE = 3
        const val COLOR_YELLOW = 4
        const val COLOR_PURPLE = 5
        const val COLOR_PINK = 6
        const val COLOR_BLUENESS = 7

        fun newInstance(): LightSettingFragment {
            return LightSettingFragment()
        }
    }

    private lateinit var binding: JacketSettingBinding3

    /**
     * Set to PANEL_OFF only by onLightRead receiving 0x11; every other decoded value and every
     * mode change sets PANEL_ON.
     */
    private var lightState = PANEL_ON
    /**
     * Stays 0 until a light value, a restored triple or a user tap sets it; with 0, refreshViews
     * checks no mode button.
     */
    private var lightMode = 0
    private var subMode = 0
    private var colorIndex: Int = 0
    private val smallTextSize = 12F
    private val largeTextSize = 14F
    /**
     * Taken from the "K_ADDRESS" argument, replaced on connect and cleared on disconnect;
     * reportLightValue sends it with each event.
     */
    private var deviceAddress: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without the argument the field keeps its previous value, which is empty on a fresh
        // instance.
        deviceAddress = arguments?.getString("K_ADDRESS") ?: deviceAddress
        // The guard creates the presenter only once, so attaching again reuses the existing
        // presenter and its manager.
        if (presenter == null) {
            setPresenter(
                JacketPresenterImlV2(
                    this,
                    AllDeviceManager.obtainJacketManager<JacketManagerV2>(deviceAddress)
                )
            )
        }
    }

    override fun onDestroy() {
        presenter?.detachView(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_light_hall -> {
                // A tap on the row flips the switch by hand and then runs the same path as a tap
                // on the switch itself.
                binding.switchHall.isChecked = !binding.switchHall.isChecked
                toggleLight()
            }

            R.id.rb_red, R.id.rb_green, R.id.rb_blue, R.id.rb_yellow,
            R.id.rb_purple, R.id.rb_blueness, R.id.rb_pink -> {
                // v.id here is the clicked view's id
                ensureManagerReady(isColorSelected(v.id))
                selectColorButton(v.id)
                // colorIndex has just been updated by selectColorButton, so the value reported is
                // the one for the new color.
                reportLightValue(presenter?.lightValueOf(lightMode, subMode, colorIndex) ?: -1)
            }

            else -> {}
        }
    }


    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View? {
        binding = JacketSettingBinding3.inflate(inflater, group, false)
        return binding.getRoot()
    }

    override fun onConnected(address: String) {
        // After a connection, onInit on the presenter triggers a fresh round of reads, whose
        // results come back through callbacks such as onLightRead.
        deviceAddress = address
        presenter?.onInit()
    }

    override fun onDisconnected(address: String) {
        deviceAddress = ""
        // Losing the connection leaves the screen, because nothing on it can be written without a
        // device.
        onBackPressedHost()
    }

    override fun onHallRead(hall: Int) {
        super.onHallRead(hall)
    }

    override fun onFanRead(fanLevel: Int) {
        super.onFanRead(fanLevel)
    }

    /**
     * Decodes one light value into the panel fields. For example, 0x0C sets mode three, sub-mode
     * two and color 3 (blue); 0x09 sets mode two with sub-mode one and keeps the current color.
     * 0x01 through 0x10 turn the panel on. Any other value, such as -1 or 0, leaves every field
     * unchanged, but the panel is still repainted.
     */
    override fun onLightRead(value: Int) {
        NeoLog.info(
            logTag,
            "on light read [$value]"
        )
        when (value) {
            0x01 -> {
                lightState = PANEL_ON
                lightMode = MODE_ONE
                subMode = 1
            }

            0x02 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 2
                applyColor(1)
            }

            0x03 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 2
                applyColor(4)
            }

            0x04 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 2
                applyColor(3)
            }

            0x05 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 2
                applyColor(2)
            }

            0x06 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 2
                applyColor(5)
            }

            0x07 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 2
                applyColor(7)
            }

            0x08 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 2
                applyColor(6)
            }

            0x09 -> {
                lightState = PANEL_ON
                lightMode = MODE_TWO
                subMode = 1
            }

            0x0A -> {
                lightState = PANEL_ON
                lightMode = MODE_THREE
                subMode = 2
                applyColor(1)
            }

            0x0B -> {
                lightState = PANEL_ON
                lightMode = MODE_THREE
                subMode = 2
                applyColor(4)
            }

            0x0C -> {
                lightState = PANEL_ON
                lightMode = MODE_THREE
                subMode = 2
                applyColor(3)
            }

            0x0D -> {
                lightState = PANEL_ON
                lightMode = MODE_THREE
                subMode = 2
                applyColor(2)
            }

            0x0E -> {
                lightState = PANEL_ON
                lightMode = MODE_THREE
                subMode = 2
                applyColor(5)
            }

            0x0F -> {
                lightState = PANEL_ON
                lightMode = MODE_THREE
                subMode = 2
                applyColor(7)
            }

            0x10 -> {
                lightState = PANEL_ON
                lightMode = MODE_THREE
                subMode = 2
                applyColor(6)
            }

            // Only the on/off state changes here, so mode, sub-mode and color survive for the next
            // time the light is switched on.
            0x11 -> lightState = PANEL_OFF
        }
        refreshLightPanel()
    }

    private fun refreshLightPanel() {
        // A light value can arrive before the view is inflated or after the fragment detaches. In
        // that case only the fields are updated, and onViewCreated repaints from them later.
        if (isDetached || !::binding.isInitialized) {
            return
        }
        binding.switchHall.isChecked = lightState == PANEL_ON
        binding.llLightPanel.visibility = if (lightState == PANEL_ON) View.VISIBLE else View.GONE
        refreshViews()
    }

    override fun onTemperature(temperature: Int) {
        super.onTemperature(temperature)
    }

    override fun onHardwareVersion(hardwareVersion: String) {
        super.onHardwareVersion(hardwareVersion)
    }

    override fun onSoftwareVersion(softwareVersion: String, hasNewOta: Boolean) {
        super.onSoftwareVersion(softwareVersion, hasNewOta)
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


    private fun getSmallTextSize(): Float {
        return smallTextSize
    }

    private fun getLargeTextSize(): Float {
        return largeTextSize
    }


    /**
     * Called from onViewCreated only after the binding exists. The mode and sub-mode buttons use
     * lambdas, while the row and the seven color buttons share onClick.
     */
    private fun bindListeners() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) { onBackPressedHost() }
        // The temperature button has an empty listener, so tapping it changes no state and sends
        // nothing.
        binding.rdLightTemp.setOnClickListener { }
        binding.rdLightColorful.setOnClickListener {
            // The colorful mode needs no color, so the color section is hidden before refreshViews
            // runs; refreshViews also hides it for MODE_ONE.
            binding.llColorAbout.visibility = View.GONE
            setLightMode(MODE_ONE)
        }
        binding.rdLightBreathe.setOnClickListener {
            setLightMode(MODE_TWO)
        }
        binding.rdLightOn.setOnClickListener {
            setLightMode(MODE_THREE)
        }
        binding.rdColorAll.setOnClickListener {
            binding.llLightColor.visibility = View.GONE
            setSubMode(COLOR_MODE_ALL)
        }
        binding.rdColorOne.setOnClickListener {
            binding.llLightColor.visibility = View.VISIBLE
            setSubMode(COLOR_MODE_ONE)
        }

        binding.llLightHall.setOnClickListener(this)
        binding.rbRed.setOnClickListener(this)
        binding.rbGreen.setOnClickListener(this)
        binding.rbBlue.setOnClickListener(this)
        binding.rbYellow.setOnClickListener(this)
        binding.rbPurple.setOnClickListener(this)
        binding.rbBlueness.setOnClickListener(this)
        binding.rbPink.setOnClickListener(this)
        binding.switchHall.setOnClickListener {
            toggleLight()
        }
    }

    /**
     * Starts at -1, meaning unknown. It is set only through reportLightValue; 17 (0x11) is the
     * value that onLightRead treats as off.
     */
    private var lastLightValue = -1
    /**
     * When the switch is on, a value is reported only if the light is unknown or off (-1 or 17);
     * otherwise the light is taken as already on. When the switch is off, the current mode,
     * sub-mode and color are first saved through the presenter, and then the off value is
     * reported.
     */
    private fun toggleLight() {

        val isChecked = binding.switchHall.isChecked
        NeoLog.info(
            logTag,
            "switch click isChecked[$isChecked]"
        )
        if (isChecked) {
            //开灯的时候
            if (lastLightValue == -1 || lastLightValue == 17) {
                reportLightValue(presenter?.lightValueOf(lightMode, subMode, colorIndex) ?: -1)
                binding.llLightPanel.visibility = View.VISIBLE
            }
        } else {
            presenter?.saveLightSettings(lightMode, subMode, colorIndex)
            reportLightValue(presenter?.offLightValue() ?: -1)
            binding.llLightPanel.visibility = View.GONE
        }
    }

    /**
     * Returns true when the tapped button matches the stored color, so ensureManagerReady learns
     * whether the tap changes anything. An unknown id counts as already selected.
     */
    private fun isColorSelected(id: Int): Boolean {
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
     * Unchecks all seven buttons, then checks one and applies its color, so exactly one stays
     * checked. An unknown id leaves all seven unchecked and colorIndex unchanged.
     */
    private fun selectColorButton(id: Int) {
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
                applyColor(COLOR_RED)
            }

            R.id.rb_yellow -> {
                binding.rbYellow.isChecked = true
                applyColor(COLOR_YELLOW)
            }

            R.id.rb_blue -> {
                binding.rbBlue.isChecked = true
                applyColor(COLOR_BLUE)
            }

            R.id.rb_green -> {
                binding.rbGreen.isChecked = true
                applyColor(COLOR_GREEN)
            }

            R.id.rb_purple -> {
                binding.rbPurple.isChecked = true
                applyColor(COLOR_PURPLE)
            }

            R.id.rb_blueness -> {
                binding.rbBlueness.isChecked = true
                applyColor(COLOR_BLUENESS)
            }

            R.id.rb_pink -> {
                binding.rbPink.isChecked = true
                applyColor(COLOR_PINK)
            }
        }
    }

    /**
     * Each mode fixes the sub-mode. MODE_ONE forces 1 and MODE_THREE forces 2, while MODE_TWO
     * keeps the current sub-mode or uses 1 if none was set. For example, on a fresh screen tapping
     * breathe gives mode 2, sub-mode 1 and color 0, and lightValueOf(2, 1, 0) is reported.
     */
    private fun setLightMode(mode: Int) {
        // Passes whether the tapped mode is already active; this is evaluated before lightMode is
        // overwritten.
        ensureManagerReady(mode == lightMode)
        lightMode = mode
        when (lightMode) {
            MODE_ONE -> subMode = 1
            MODE_TWO -> if (subMode == 0) subMode = 1
            MODE_THREE -> subMode = 2
        }
        // A single-color sub-mode needs a color, so red is picked when none has been chosen before
        // the value is computed.
        if (subMode == 2 && colorIndex == 0) applyColor(COLOR_RED)
        lightState = PANEL_ON
        refreshLightPanel()
        reportLightValue(presenter?.lightValueOf(lightMode, subMode, colorIndex) ?: -1)
    }

    private fun setSubMode(mode: Int) {
        ensureManagerReady(subMode == mode)
        subMode = mode
        // Compared with MODE_TWO, whose value 2 equals COLOR_MODE_ONE, so choosing single color
        // with no color set picks red.
        if (subMode == MODE_TWO && colorIndex == 0) applyColor(COLOR_RED)
        lightState = PANEL_ON
        refreshLightPanel()
        reportLightValue(presenter?.lightValueOf(lightMode, subMode, colorIndex) ?: -1)
    }

    /**
     * All four mode buttons are reset to the small size, and then only the active mode is checked
     * and enlarged. The color section follows the mode: hidden for MODE_ONE, shown with sub-mode
     * choices for MODE_TWO, and shown without sub-mode choices for MODE_THREE.
     */
    private fun refreshViews() {
        binding.rdLightBreathe.textSize = getSmallTextSize()
        binding.rdLightOn.textSize = getSmallTextSize()
        binding.rdLightColorful.textSize = getSmallTextSize()
        binding.rdLightTemp.textSize = getSmallTextSize()
        when (lightMode) {
            MODE_ONE -> {
                binding.rdLightTemp.isChecked = false
                binding.rdLightBreathe.isChecked = false
                binding.rdLightOn.isChecked = false
                binding.rdLightColorful.isChecked = true
                binding.rdLightColorful.textSize = getLargeTextSize()
            }

            MODE_TWO -> {
                binding.rdLightTemp.isChecked = false
                binding.rdLightBreathe.isChecked = true
                binding.rdLightOn.isChecked = false
                binding.rdLightColorful.isChecked = false
                binding.rdLightBreathe.textSize = getLargeTextSize()
            }

            MODE_THREE -> {
                binding.rdLightTemp.isChecked = false
                binding.rdLightBreathe.isChecked = false
                binding.rdLightOn.isChecked = true
                binding.rdLightColorful.isChecked = false
                binding.rdLightOn.textSize = getLargeTextSize()
            }

            MODE_FOUR -> {
                binding.rdLightTemp.isChecked = true
                binding.rdLightBreathe.isChecked = false
                binding.rdLightOn.isChecked = false
                binding.rdLightColorful.isChecked = false
                binding.rdLightTemp.textSize = getLargeTextSize()
            }
        }
        // Tested against MODE_ONE and MODE_TWO, whose values equal COLOR_MODE_ALL and
        // COLOR_MODE_ONE; a subMode of 0 leaves these views as they were.
        when (subMode) {
            MODE_ONE -> {
                binding.rdColorOne.isChecked = false
                binding.rdColorAll.isChecked = true
                binding.llLightColor.visibility = View.GONE
            }

            MODE_TWO -> {
                binding.rdColorOne.isChecked = true
                binding.rdColorAll.isChecked = false
                binding.llLightColor.visibility = View.VISIBLE
            }
        }
        when (lightMode) {
            MODE_ONE -> binding.llColorAbout.visibility = View.GONE
            MODE_TWO -> {
                binding.llColorAbout.visibility = View.VISIBLE
                binding.llColorMode.visibility = View.VISIBLE
                // In breathe mode the color buttons are synced only for single color, since all
                // colors shows no picker.
                if (subMode == MODE_TWO) selectColorFromIndex()
            }

            MODE_THREE -> {
                binding.llColorAbout.visibility = View.VISIBLE
                binding.llColorMode.visibility = View.GONE
                binding.rgLightColor.visibility = View.VISIBLE
                selectColorFromIndex()
            }
        }
    }

    /**
     * Re-checks the button that matches colorIndex; with index 0 no button changes.
     */
    private fun selectColorFromIndex() {
        when (colorIndex) {
            COLOR_RED -> selectColorButton(R.id.rb_red)
            COLOR_GREEN -> selectColorButton(R.id.rb_green)
            COLOR_BLUE -> selectColorButton(R.id.rb_blue)
            COLOR_YELLOW -> selectColorButton(R.id.rb_yellow)
            COLOR_PURPLE -> selectColorButton(R.id.rb_purple)
            COLOR_PINK -> selectColorButton(R.id.rb_pink)
            COLOR_BLUENESS -> selectColorButton(R.id.rb_blueness)
        }
    }

    /**
     * Maps colorIndex to its color resource. Any index outside 1 to 7, including 0, gives WHITE,
     * which applyColor reads as no color.
     */
    private val colorValue: Int
        get() {
            return when (colorIndex) {
                COLOR_BLUE -> this@LightSettingFragment.getColorFromResource(R.color.rb_blue)
                COLOR_GREEN -> this@LightSettingFragment.getColorFromResource(R.color.rb_green)
                COLOR_YELLOW -> this@LightSettingFragment.getColorFromResource(R.color.rb_yellow)
                COLOR_PURPLE -> this@LightSettingFragment.getColorFromResource(R.color.rb_purple)
                COLOR_PINK -> this@LightSettingFragment.getColorFromResource(R.color.rb_pink)
                COLOR_BLUENESS -> this@LightSettingFragment.getColorFromResource(R.color.rb_blueness
                )

                COLOR_RED -> this@LightSettingFragment.getColorFromResource(R.color.rb_red)
                else -> android.graphics.Color.WHITE
            }
        }

    /**
     * colorIndex is stored even when no drawable is drawn. For example, applyColor(0) clears the
     * index, and because colorValue then returns WHITE the preview image keeps its old color.
     */
    private fun applyColor(index: Int) {
        this.colorIndex = index
        val colorInt = colorValue
        if (colorInt == android.graphics.Color.WHITE) return
        // The background drawable is tinted with the chosen color and set on the single-color
        // preview image.
        val drawable = getDrawableFromResource(R.drawable.bg_light_color_mode_normal)
        (drawable as GradientDrawable).setColor(colorInt)
        binding.ivColorOneBg.setImageDrawable(drawable)
    }

    /**
     * The new value always becomes lastLightValue, but an event is sent only when both the
     * previous and the new value are known. For example, the first call from onViewCreated, with
     * the previous value at -1, only records the value. A later change from 5 to 17 sends 17
     * together with the device address.
     */
    private fun reportLightValue(value: Int) {
        val previous = lastLightValue
        lastLightValue = value
        if (previous == -1 || value == -1) return
        DeviceEventReporter.reportLightingDialogEffect(
            Device.JACKET,
            deviceAddress,
            "00001013-0000-1000-8000-00805f9b34fb" to value
        )
    }

    override fun onStatusChange(deviceId: Int, status: Int) {
        // Acts only for device id 3 when the status differs from a known last value. The status is
        // then decoded as a light read so the panel shows the device's state; lastLightValue
        // itself is not changed here.
        if (deviceId == 3 && lastLightValue != status && lastLightValue != -1) {
            Log.e(logTag, "light write failure")
            onLightRead(status)
        }
    }


    override fun onStart() {
        super.onStart()
        // The initialize call here and unregister in onStop are made with the same activity, so
        // each start is matched by one stop.
        presenter?.initialize(requireActivity())


    }

    override fun onStop() {
        super.onStop()
        presenter?.unregister(requireActivity())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onViewCreated can restore the last light value after the fragment is
        // recreated.
        outState.putInt("light_value", lastLightValue)
    }

    /**
     * The order matters. The view is bound, then the last value is recorded (without an event,
     * since lastLightValue starts at -1), then listeners are attached, and finally onLightRead
     * paints the panel from that value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.bindView(this, false)
        reportLightValue(savedInstanceState?.getInt("light_value") ?: arguments?.getInt("light_value", -1) ?: -1)
        NeoLog.debug(logTag, "arguments :$arguments  lastCommend $lastLightValue")
        // With the light off (17), the value alone gives no mode, so mode, sub-mode and color come
        // from the presenter's triple. Each -1 falls back to MODE_ONE, MODE_ONE or COLOR_RED.
        if (lastLightValue == 17) {
            val triple = (presenter as? JacketPresenterImlV2)?.getVersionTriple()
            triple?.let {
                lightMode = if (it.first == -1) MODE_ONE else it.first
                subMode = if (it.second == -1) MODE_ONE else it.second
                applyColor(if (it.third == -1) COLOR_RED else it.third)
            }

        }
        bindListeners()
        // The restored value is replayed through the read path so switch, panel and buttons match
        // it. A value of 17 turns the panel off while keeping the restored mode.
        onLightRead(lastLightValue)
    }

}
