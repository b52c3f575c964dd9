/*
 * Shows and edits the lighting settings of one Jacket2 device: power, one of four light modes, an
 * all/one colour sub-mode, a colour picked on a seek bar, and a temperature indicator. Device
 * packets arrive through the SensorCallback methods, where onStatusChange routes payloads to
 * onTemperature or onLightRead; these set powerState, lightMode, subMode and lightValue and redraw
 * through refreshUi. User taps go through selectLightMode, selectSubMode, togglePower or the seek
 * bar, which update the same fields, have the presenter build a command and record it with
 * updateLightValue. lastSentValue and fanTemp survive recreation through the saved state and are
 * replayed in onViewCreated once the listeners are bound.
 */
package cn.dradaria.device.ui2.jacket2.setting

import cn.dradaria.device.utils.toHexString
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.databinding.Jacket2SettingBinding
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket2.Jacket2PresenterImlV2
import device.callback2.SensorCallback
import java.util.Arrays
import kotlin.Pair

/**
 * 皮套灯光设置，只支持 [Device.JACKET2]
 */
class Jacket2SettingFragment2 : BasePresenterFragment<BaseJacketSettingPresenter>(), SensorCallback {
    /**
     * Last temperature shown in the radio group; Int.MIN_VALUE when the fragment has no arguments
     * (as with newInstance), which onTemperature places in the lowest bucket.
     */
    private var fanTemp = 0
    /**
     * Button mapping used by bindClickListeners and refreshUi: 1 colourful, 2 breathe, 3 on, 4
     * temperature.
     */
    private var lightMode = 0 // 灯光 1-4
    /**
     * 1 selects the "all" colour button, 2 the "one" colour button; 0 until a packet or a tap sets
     * it, and refreshUi leaves both buttons untouched for 0.
     */
    private var subMode = 0
    /**
     * While true, refreshUi does not push lightValue into the seek bar, so a redraw from an
     * incoming packet cannot move the thumb under the user's finger.
     */
    private var isDragging = false // 标记是否正在拖动
    private val smallTextSize by lazy { 12f }
    private val largeTextSize by lazy { 14f }
    /**
     * Colour bytes only: onLightRead and the seek bar store bytes 1..3 of a packet or colour, and
     * selections fall back to Jacket2Constants.configBytes when this is empty.
     */
    private var lightValue = Jacket2Constants.emptyData // 感应灯颜色

    /**
     * Written only through updateLightValue; saved in onSaveInstanceState and replayed through
     * onLightRead in onViewCreated to rebuild the UI.
     */
    private var lastSentValue = Jacket2Constants.emptyData // 最后发送的灯光数据
    /**
     * Set by onLightRead and by both select methods; refreshUi derives the switch state and panel
     * visibility from it.
     */
    private var powerState = 1 // 灯光开关，1-亮，2-灭
    private lateinit var binding: Jacket2SettingBinding

    /**
     * Taken from the K_ADDRESS argument, replaced on connect and cleared on disconnect; passed to
     * the event reporter in updateLightValue.
     */
    private var deviceAddress = ""

    override var logTag: String = "Jacket2SettingFragmentV2"


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = Jacket2SettingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the current address when there are no arguments or no K_ADDRESS entry.
        deviceAddress = arguments?.getString("K_ADDRESS") ?: deviceAddress
        // A presenter that already exists is kept; only a missing one is created here, bound to
        // the manager for this address. The hard cast fails if the manager is not a
        // Jacket2ManagerV2.
        if (presenter == null) {
            val address = deviceAddress
            val manager = AllDeviceManager.obtainJacketManager<Jacket2ManagerV2>(address) as Jacket2ManagerV2
            // 初始化逻辑
            presenter = JacketSettingPresenter(this, manager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restored state wins over arguments. Only the arguments path supplies an Int.MIN_VALUE
        // default; getInt on a bundle without the key gives 0. updateLightValue does not touch
        // binding, so calling it before super.onCreateView is fine.
        if (savedInstanceState != null) {
            updateLightValue(
                savedInstanceState.getByteArray("light_value") ?: Jacket2Constants.emptyData
            )
            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            updateLightValue(
                arguments?.getByteArray("light_value") ?: Jacket2Constants.emptyData
            )
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the last recorded command rather than lightValue, so the restored screen goes
        // through the same packet decoding in onLightRead.
        outState.putByteArray("light_value", lastSentValue)
        outState.putInt("fan_temp", fanTemp)
    }

    override fun onStart() {
        super.onStart()
        // The lifecycle hooks below act only when the presenter is a Jacket2PresenterImlV2; any
        // other presenter type is skipped.
        val pr = presenter
        (pr as? Jacket2PresenterImlV2)?.apply {
            initialize(requireActivity())
        }
    }

    /**
     * Remembers the newly connected address, then asks the presenter to refresh.
     */
    override fun onConnected(address: String) {
        this.deviceAddress = address

        val pr = presenter

        (pr as? Jacket2PresenterImlV2)?.apply {
            refresh2()
        }
    }

    /**
     * Losing the connection clears the address and leaves the screen.
     */
    override fun onDisconnected(address: String) {
        this.deviceAddress = ""
        onBackPressedHost()
    }

    override fun onStop() {
        super.onStop()
        val pr = presenter
        (pr as? Jacket2PresenterImlV2)?.apply {
            onDetach(requireActivity())
        }
    }

    override fun onDestroy() {
        (presenter as? Jacket2PresenterImlV2)?.addView(this)
        super.onDestroy()
    }


    override fun onLightRead(cmd: ByteArray) {
        NeoLog.info(logTag, "on light read ${cmd.toHexString()}")
        // A wrong size is logged but decoding still continues.
        if (cmd.size != 4) {
            NeoLog.error(logTag, "err light value ${cmd.toHexString()}")
        }
        // The Jacket2Constants checks run in this order and the first match wins. Hall and fan
        // packets pick modes 1 and 2 with sub-mode 1; level picks mode 4 and keeps subMode;
        // version only switches power off and keeps the modes; light and temperature packets pick
        // modes 2 and 3 with sub-mode 2 and take bytes 1..3 as the colour.
        if (Jacket2Constants.run { cmd.isHallPacket() }) {
            powerState = 1
            lightMode = 1
            subMode = 1
        } else if (Jacket2Constants.run { cmd.isFanPacket() }) {
            powerState = 1
            lightMode = 2
            subMode = 1
        } else if (Jacket2Constants.run { cmd.isLevelPacket() }) {
            powerState = 1
            lightMode = 4
        } else if (Jacket2Constants.run { cmd.isVersionPacket() }) {
            powerState = 2
        } else if (Jacket2Constants.run { cmd.isLightPacket() }) {
            powerState = 1
            lightMode = 2
            subMode = 2
            applyLightColor(cmd.copyOfRange(1, 4))
        } else if (Jacket2Constants.run { cmd.isTemperaturePacket() }) {
            powerState = 1
            lightMode = 3
            subMode = 2
            applyLightColor(cmd.copyOfRange(1, 4))
        }
        // Redraws even when no check matched, reflecting whatever state is already held.
        refreshUi()
    }

    override fun onTemperature(values: ByteArray) {
        super.onTemperature(values)
        Log.i(logTag, "onTemp changed [$values]")
        // The first byte is read as a signed value, so a byte of 0xFF gives -1 and lands in the
        // lowest bucket.
        fanTemp = values[0].toInt()
        onTemperature(fanTemp)
    }

    override fun onStatusChange(values: ByteArray) {
        // The first byte is the command and the rest is its payload; single-byte updates are
        // ignored, as are commands other than 3 and 4.
        val cmd = values[0]
        if (values.size > 1) {
            val data = values.copyOfRange(1, values.size)
            when (cmd.toInt()) {
                4 -> onTemperature(data)
                3 -> {
                    // Light payloads are decoded only once lastSentValue holds something. The log
                    // shows payload bytes 1..3 as a colour only when there are at least four
                    // bytes.
                    if (lastSentValue.isNotEmpty()) {
                        NeoLog.info(
                            logTag,
                            "on light read ${Arrays.toString(data)} ${
                                if (data.size >= 4) data.copyOfRange(1, 4).bytesToColor().colorToHexString() else ""
                            }"
                        )

                        onLightRead(data)
                    }
                }
            }
        }
    }

    /**
     * Maps a temperature onto five radio buttons. Examples: 30 checks five, 22 four, 18 three, 12
     * two, and 11 or Int.MIN_VALUE checks one.
     */
    fun onTemperature(i: Int) {
        when {
            i >= 25 -> {
                binding.lightTempColorGroup?.check(R.id.rb_temp_five)
            }

            21 <= i && i < 25 -> {
                binding.lightTempColorGroup?.check(R.id.rb_temp_four)
            }

            17 <= i && i < 21 -> {
                binding.lightTempColorGroup?.check(R.id.rb_temp_three)
            }

            12 <= i && i < 17 -> {
                binding.lightTempColorGroup?.check(R.id.rb_temp_two)
            }

            i < 12 -> {
                binding.lightTempColorGroup?.check(R.id.rb_temp_one)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as? Jacket2PresenterImlV2)?.setupView(this, false)
        // When the saved command is a version packet, the modes and colour come from the
        // presenter's stored config instead, and an Int.MIN_VALUE mode or sub-mode becomes 1.
        if (Jacket2Constants.run { lastSentValue.isVersionPacket() }) {
            (presenter as? Jacket2PresenterImlV2)?.getColorConfig()
                ?.let { (lightMode, subMode, values) ->
                    this.lightMode = if (lightMode == Int.MIN_VALUE) 1 else lightMode
                    this.subMode = if (subMode != Int.MIN_VALUE) subMode else 1
                    applyLightColor(values)
                }
        }

        bindClickListeners()
        // Replays the saved command to set power and redraw. With a version packet, powerState
        // becomes 2, so the config's modes are kept but the panel starts hidden.
        onLightRead(lastSentValue)
        onTemperature(fanTemp)
    }

    private fun bindClickListeners() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) {
            onBackPressedHost()
        }
        binding.lightHallLayout.setOnClickListener {
            // The row flips the switch itself first, because togglePower reads the switch state.
            binding.hallSwitch.isChecked = !binding.hallSwitch.isChecked
            togglePower()
        }
        // Each mode button passes its lightMode number; the two colour buttons pass sub-mode 1
        // (all) or 2 (one).
        binding.lightTempButton.setOnClickListener { selectLightMode(4) }

        binding.lightColorfulButton.setOnClickListener {
            selectLightMode(1)
        }

        binding.lightBreatheButton.setOnClickListener {
            selectLightMode(2)
        }

        binding.lightOnButton.setOnClickListener { selectLightMode(3) }

        binding.colorAllButton.setOnClickListener { selectSubMode( 1) }

        binding.colorOneButton.setOnClickListener { selectSubMode( 2) }
        // 开关
        binding.hallSwitch.setOnClickListener { togglePower() }

        binding.lightColorSeekBar.setOnSeekBarColorChangeListener(
            object : ColorSeekBar.OnColorChangeListener {
                // Progress while dragging is ignored; a command is sent only on release.
                override fun onColorProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    color: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTracking(seekBar: SeekBar?, x: Int) {
                    isDragging = true
                }

                override fun onStopTracking(seekBar: SeekBar?, x: Int) {
                    // 仅在松开手指时发送命令
                    NeoLog.info(logTag, "color ${x.colorToHexString()}")
                    presenter?.apply {
                        // Drops the first byte of the converted colour and keeps the next three,
                        // the same layout that onLightRead takes from packets.
                        val color = x.colorToBytes().copyOfRange(1, 4)
                        // ensureManagerReady receives whether the picked colour equals the current
                        // one, before lightValue is replaced.
                        ensureManagerReady(Arrays.equals(color, lightValue))
                        applyLightColor(color)
                        // The command is built after applyLightColor, so it carries the new
                        // colour. If there is no presenter, nothing is built and only isDragging
                        // is reset.
                        updateLightValue(
                            buildLightColorCommand(lightMode, subMode, lightValue)
                        )
                    }
                    isDragging = false
                }
            })
    }


    private fun selectSubMode(mode: Int) {
        // Receives whether the sub-mode is unchanged before it is overwritten.
        ensureManagerReady(subMode == mode)
        subMode = mode

        // Choosing a single colour with no colour yet falls back to the configured default bytes.
        if (mode == 2 && lightValue.isEmpty()) {
            applyLightColor(Jacket2Constants.configBytes)
        }

        // Any selection also turns power on. The UI is redrawn before the command is built, so it
        // updates even without a presenter.
        powerState = 1
        refreshUi()
        presenter?.buildLightColorCommand(
            lightMode,
            subMode,
            lightValue
        )?.let { updateLightValue(it) }
    }

    private fun selectLightMode(mode: Int) {
        ensureManagerReady(lightMode == mode)
        lightMode = mode
        // Mode 1 forces sub-mode 1, mode 3 forces 2, mode 2 keeps the current sub-mode (1 if it
        // was unset), and mode 4 leaves subMode as it is.
        when (mode) {
            1 -> subMode = 1
            2 -> if (subMode == 0) subMode = 1
            3 -> subMode = 2
        }

        // Checked after the sub-mode is settled, so mode 3 with no colour gets the default bytes.
        if (subMode == 2 && lightValue.isEmpty()) {
            applyLightColor(Jacket2Constants.configBytes)
        }

        powerState = 1
        refreshUi()
        presenter?.buildLightColorCommand(
            lightMode,
            subMode,
            lightValue
        )?.let { updateLightValue(it) }
    }

    private fun refreshUi() {
        // Returns early when the fragment is detached or the layout was never inflated, since
        // packets can arrive at those times.
        if (isDetached) return // Fragment 已分离时不访问 binding
        if (!::binding.isInitialized) return

        binding.hallSwitch.isChecked = powerState == 1
        binding.lightPanelLayout.visibility = if (powerState == 1) View.VISIBLE else View.GONE
        // All four labels are reset to the small size first; the selected mode then enlarges only
        // its own label.
        binding.lightBreatheButton.textSize = smallTextSize
        binding.lightOnButton.textSize = smallTextSize
        binding.lightColorfulButton.textSize = smallTextSize
        binding.lightTempButton.textSize = smallTextSize

        // Exactly one mode button is checked for modes 1 to 4; any other value leaves the check
        // states as they were.
        when (lightMode) {
            1 -> {
                binding.lightTempButton.isChecked = false
                binding.lightBreatheButton.isChecked = false
                binding.lightOnButton.isChecked = false
                binding.lightColorfulButton.isChecked = true
                binding.lightColorfulButton.textSize = largeTextSize
            }

            2 -> {
                binding.lightTempButton.isChecked = false
                binding.lightBreatheButton.isChecked = true
                binding.lightOnButton.isChecked = false
                binding.lightColorfulButton.isChecked = false
                binding.lightBreatheButton.textSize = largeTextSize
            }

            3 -> {
                binding.lightTempButton.isChecked = false
                binding.lightBreatheButton.isChecked = false
                binding.lightOnButton.isChecked = true
                binding.lightColorfulButton.isChecked = false
                binding.lightOnButton.textSize = largeTextSize
            }
            4 -> {
                binding.lightTempButton.isChecked = true
                binding.lightBreatheButton.isChecked = false
                binding.lightOnButton.isChecked = false
                binding.lightColorfulButton.isChecked = false
                binding.lightTempButton.textSize = largeTextSize
            }
        }

        when (subMode) {
            1 -> {
                binding.colorOneButton.isChecked = false
                binding.colorAllButton.isChecked = true
            }

            2 -> {
                binding.colorOneButton.isChecked = true
                binding.colorAllButton.isChecked = false
            }
        }

        // Mode 1 only hides aboutLayout and leaves the temperature, colour-mode and colour layouts
        // as they were. Mode 2 shows the colour picker only for sub-mode 2, mode 3 always shows
        // it, and mode 4 shows only the temperature layout.
        when (lightMode) {
            1 -> binding.aboutLayout.visibility = View.GONE
            2 -> {
                binding.colorTempLayout.visibility = View.GONE
                binding.colorModeLayout.visibility = View.VISIBLE
                binding.aboutLayout.visibility = View.VISIBLE
                when (subMode) {
                    1 -> binding.lightColorLayout.visibility = View.GONE
                    2 -> {
                        binding.lightColorLayout.visibility = View.VISIBLE
                        if (!isDragging) {
                            binding.lightColorSeekBar.setColorBytes(lightValue)
                        }
                    }
                }
            }

            3 -> {
                binding.colorTempLayout.visibility = View.GONE
                binding.colorModeLayout.visibility = View.GONE
                binding.lightColorLayout.visibility = View.VISIBLE
                binding.aboutLayout.visibility = View.VISIBLE
                if (!isDragging) {
                    binding.lightColorSeekBar.setColorBytes(lightValue)
                }
            }

            4 -> {
                binding.colorTempLayout.visibility = View.VISIBLE
                binding.colorModeLayout.visibility = View.GONE
                binding.lightColorLayout.visibility = View.GONE
                binding.aboutLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the colour bytes and tints the single-colour preview with them. It needs binding, so
     * it can run only after the view is inflated; the drawable must be a GradientDrawable or the
     * cast fails.
     */
    private fun applyLightColor(bytes: ByteArray) {
        lightValue = bytes
        val color = bytes.bytesToColor()
        val bg1 = (getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable).apply {
            setColor(color)
        }
        binding.colorOneBgView.setImageDrawable(bg1)
    }

    /**
     * Replaces lastSentValue and hands the value to the event reporter, paired with a fixed UUID
     * string, only when both the old and new values are non-empty. The first value recorded after
     * an empty one is not reported.
     */
    private fun updateLightValue(value: ByteArray) {
        val last = lastSentValue
        lastSentValue = value
        if (last.isNotEmpty() && value.isNotEmpty()) {
            DeviceEventReporter.reportLightingCommand(
                Device.JACKET2,
                deviceAddress,
                Pair("00001013-0000-1000-8000-00805f9b34fb", value)
            )
        }
    }

    /**
     * Reads the switch after it has been flipped. Turning it off passes the current mode, sub-mode
     * and colour to the presenter's setColor, records the default command and hides the panel.
     * Turning it on builds a colour command only when nothing, or a version packet, was last
     * recorded; otherwise nothing happens.
     */
    private fun togglePower() {
        val isChecked = binding.hallSwitch.isChecked
        NeoLog.info(logTag, "switch click isChecked[$isChecked]")
        presenter?.apply {
            if (isChecked.not()) {
                (presenter as? Jacket2PresenterImlV2)?.setColor(
                    lightMode,
                    subMode,
                    lightValue
                )
                updateLightValue(buildDefaultCommand())
                // Panel visibility is set directly here and powerState is not changed, so the next
                // refreshUi uses the powerState that the last packet or selection left.
                binding.lightPanelLayout.visibility = View.GONE
            } else if (lastSentValue.isEmpty() || Jacket2Constants.run { lastSentValue.isVersionPacket() }) {
                updateLightValue(
                    buildLightColorCommand(
                        lightMode,
                        subMode,
                        lightValue
                    )
                )
                binding.lightPanelLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Creates the fragment without arguments, so deviceAddress stays empty and fanTemp starts at
     * Int.MIN_VALUE.
     */
    companion object {
        fun newInstance() = Jacket2SettingFragment2()
    }
}
