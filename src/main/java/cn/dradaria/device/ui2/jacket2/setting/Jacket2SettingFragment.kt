/*
 * Drives a light-settings screen for a JACKET2 device, keeping the switch state, light mode,
 * colour mode and a three-byte colour in fields and drawing them into the bound views through
 * refreshUi. Device data comes in through onStatusChange and onLightRead, which turn a packet into
 * those fields and then refresh the screen. User actions (the mode dialog, the colour radios, the
 * seek bar and the preset grid) update the same fields through setLightMode, setColorMode or
 * showColorPreview. They then pass a command built by the presenter to reportLightValue, which
 * remembers the last command and reports it once an earlier value exists. On creation the last
 * value and temperature come from saved state or arguments, and onViewCreated replays them into
 * the UI after setupViews has wired the listeners.
 */
package cn.dradaria.device.ui2.jacket2.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import device.callback2.SensorCallback
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.databinding.JacketSettingBinding
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.setting.PresetColorAdapter
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder

/**
 * Receives SensorCallback events such as onLightRead, onStatusChange and onTemperature, and works
 * through a BaseJacketSettingPresenter that is created in onAttach.
 */
class Jacket2SettingFragment : BasePresenterFragment<BaseJacketSettingPresenter>(), SensorCallback {
    companion object Factory {
        fun create(): Jacket2SettingFragment {
            return Jacket2SettingFragment()
        }
    }

    /**
     * Backing store for logTag, so assigning logTag also changes the tag used by every log call in
     * this class.
     */
    private var tag: String = "Jacket2SettingFragmentV4"

    override var logTag: String
        get() = tag
        set(value) {
            tag = value
        }
    private lateinit var binding: JacketSettingBinding
    private var deviceAddress: String = ""
    /**
     * Last command built or read; an empty array means none yet, which stops reporting and makes
     * onStatusChange ignore light-status packets.
     */
    private var lastLightValue: ByteArray = Jacket2Constants.emptyBytes
    /**
     * Becomes Int.MIN_VALUE only when onCreateView finds no arguments; onTemperature(Int) then
     * selects the lowest band because the value is below 12.
     */
    private var fanTemp: Int = 0
    /**
     * 1 shows the light panels; onLightRead sets 2 for a version packet, and refreshUi then hides
     * the panel and mode row.
     */
    private var switchState: Int = 1
    private var lightMode = 0
    /**
     * 1 is set by the "all" radio and 2 by the "one" radio; 0 is the start value, and refreshUi
     * leaves the radios untouched for it.
     */
    private var colorMode = 0
    /**
     * Holds three colour bytes cut from bytes 1..3 of a packet or colour; it stays empty until
     * showColorPreview stores one.
     */
    private var colorValue = Jacket2Constants.emptyBytes
    /**
     * True from onStartTracking to onStopTracking, so refreshUi does not push colorValue back into
     * the seek bar while the user is dragging it.
     */
    private var dragging: Boolean = false
    /**
     * Fourteen entries fill two rows of the seven-column grid; their checked flags are rewritten
     * by updatePresetChecks and selectPresetColor.
     */
    private val presetColors =
        arrayListOf(
            PresetColor("#FF0000"),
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
    /**
     * The order here is the dialog index; getModeIndex maps lightMode into it, and the dialog's
     * modeFlag maps back out.
     */
    private val modeNames: Array<String> by
        lazy {
            arrayOf(
                ContextHolder.getContextResources().getString(R.string.light_auto),
                ContextHolder.getContextResources().getString(R.string.light_breathe),
                ContextHolder.getContextResources().getString(R.string.light_colorful),
                ContextHolder.getContextResources().getString(R.string.light_all_on),
            )
        }
    /**
     * Parallel to modeNames, so both arrays must keep the same order and length.
     */
    private val modeIcons: Array<Int> by
        lazy {
            arrayOf(
                R.drawable.ic_light_mode_temp,
                R.drawable.ic_light_mode_huxi,
                R.drawable.ic_light_mode_xuancai,
                R.drawable.ic_light_mode_changliang,
            )
        }
    private val smallTextSize: Float by lazy { 12f }
    private val largeTextSize: Float by lazy { 14f }

    /**
     * Trace for position 3: colorMode becomes 2, and if no colour is stored yet, configBytes is
     * previewed. For position 2, colorMode stays at 2 if it was already 2 and otherwise becomes 1;
     * position 4 leaves colorMode unchanged.
     */
    private fun setLightMode(position: Int) {
        // Receives whether the mode is unchanged, and must run before lightMode is overwritten so
        // that the comparison sees the old value.
        ensureManagerReady(lightMode == position)
        lightMode = position
        when (position) {
            1 -> {
                colorMode = 1
            }

            2 ->
                if (colorMode == 0) {
                    colorMode = 1
                }

            3 ->
                colorMode = 2

            else -> {
            }
        }
        // Single-colour mode needs a colour in the command, so a default one is stored here if
        // none has been set.
        if (colorMode == 2 && colorValue.isEmpty()) {
            showColorPreview(Jacket2Constants.configBytes)
        }
        switchState = 1
        refreshUi()
        // The command is built from the fields only after they have been updated, so it reflects
        // the new selection.
        if (presenter != null) {
            reportLightValue(presenter!!.buildLightColorCommand(lightMode, colorMode, colorValue))
        }
    }

    /**
     * The parameter shadows the field, so the field is always reached through this.
     */
    private fun setColorMode(colorMode: Int) {
        ensureManagerReady(this.colorMode == colorMode)
        this.colorMode = colorMode
        if (this.colorMode == 2 && colorValue.isEmpty()) {
            showColorPreview(Jacket2Constants.configBytes)
        }
        switchState = 1
        refreshUi()
        if (presenter != null) {
            reportLightValue(presenter!!.buildLightColorCommand(lightMode, this.colorMode, colorValue))
        }
    }

    /**
     * Converts the bytes to a colour int and checks only presets whose colorInt is equal to it; if
     * nothing matches, all are unchecked, and a null argument changes nothing.
     */
    private fun updatePresetChecks(bytes: ByteArray?) {
        runOnUiThread {
            if (bytes != null) {
                val color = bytes.bytesToColor()
                for (preset in presetColors) {
                    if (preset.colorInt == color) {
                        preset.checked = true
                    } else {
                        preset.checked = false
                    }
                }
                binding.rvLightColorPreset.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns early when the fragment is detached or the binding has not been inflated yet,
     * because refreshUi is also reached from onLightRead and onViewCreated.
     */
    private fun refreshUi() {
        if (isDetached) {
            return
        }
        if (!::binding.isInitialized) {
            return
        }
        binding.switchHall.isChecked = switchState == 1
        binding.llLightPanel.visibility = if (switchState == 1) View.VISIBLE else View.GONE
        binding.llLightMode.visibility = if (switchState == 1) View.VISIBLE else View.GONE
        // getModeIndex returns only values from 0 to 3, so this index always lies inside
        // modeNames.
        val mode = modeNames[getModeIndex()]
        // The mode text is updated only for modes 1–4; any other value leaves the previous text.
        when (lightMode) {
            1, 2, 3, 4 -> {
                binding.rdLightMode.text = mode
            }
        }
        when (colorMode) {
            1 -> {
                binding.rdColorOne.isChecked = false
                binding.ivColorOneSelected.visibility = View.GONE
                binding.rdColorAll.isChecked = true
                binding.ivColorAllSelected.visibility = View.VISIBLE
            }

            2 -> {
                binding.rdColorOne.isChecked = true
                binding.ivColorOneSelected.visibility = View.VISIBLE
                binding.rdColorAll.isChecked = false
                binding.ivColorAllSelected.visibility = View.GONE
            }
        }
        // Each branch sets only some sections; for example mode 1 hides llColorAbout and leaves
        // the other rows as they last were.
        when (lightMode) {
            1 -> binding.llColorAbout.visibility = View.GONE
            2 -> {
                binding.llColorTemp.visibility = View.GONE
                binding.llColorMode.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                // With colorMode 0 the colour and preset rows keep whatever visibility they had
                // before.
                when (colorMode) {
                    1 -> {
                        binding.llLightColor.visibility = View.GONE
                        binding.llLightColorPreset.visibility = View.GONE
                    }

                    2 -> {
                        binding.llLightColor.visibility = View.VISIBLE
                        binding.llLightColorPreset.visibility = View.VISIBLE
                        // Skipped while dragging so the thumb is not moved back under the user's
                        // finger.
                        if (!dragging) {
                            binding.lightColorSeekBar.setColorBytes(colorValue)
                            updatePresetChecks(colorValue)
                        }
                    }
                }
            }

            3 -> {
                binding.llColorTemp.visibility = View.GONE
                binding.llColorMode.visibility = View.GONE
                binding.llLightColor.visibility = View.VISIBLE
                binding.llLightColorPreset.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                if (!dragging) {
                    binding.lightColorSeekBar.setColorBytes(colorValue)
                    updatePresetChecks(colorValue)
                }
            }

            4 -> {
                binding.llColorTemp.visibility = View.VISIBLE
                binding.llColorMode.visibility = View.GONE
                binding.llLightColor.visibility = View.GONE
                binding.llLightColorPreset.visibility = View.GONE
                binding.llColorAbout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the bytes as the current colour before tinting, and requires the binding and a
     * drawable resource that is a GradientDrawable.
     */
    private fun showColorPreview(bytes: ByteArray) {
        colorValue = bytes
        val color = bytes.bytesToColor()
        val drawable = getDrawableFromResource(R.drawable.bg_light_color_mode_normal)
        (drawable as GradientDrawable).setColor(color)
        binding.ivColorOneBg.setImageDrawable(drawable)
    }

    /**
     * Example: lightMode 2 returns 1 (breathe), and lightMode 4 or any unknown value returns 0
     * (auto).
     */
    private fun getModeIndex(): Int {
        var index = 0
        when (lightMode) {
            1 -> index = 2
            2 -> index = 1
            3 -> index = 3
        }
        return index
    }

    /**
     * The stored value is always replaced, even by an empty array, and an empty new value is never
     * reported.
     */
    private fun reportLightValue(newer: ByteArray) {
        val older = lastLightValue
        lastLightValue = newer
        // 初始化时（旧值为空）不将数据上报到大事件
        if (older.isNotEmpty() && newer.isNotEmpty()) {
            // The fixed UUID string is sent paired with the new command bytes.
            DeviceEventReporter.reportLightingCommand(
                Device.JACKET2,
                deviceAddress,
                "00001013-0000-1000-8000-00805f9b34fb" to newer
            )
        }
    }

    /**
     * Reads the switch after the click has already flipped it. Turning it off sends the current
     * settings through setColor, stores the presenter's default command and hides the panels.
     */
    private fun toggleLight() {
        val isChecked = binding.switchHall.isChecked
        NeoLog.i(tag, "switch click isChecked[$isChecked]")
        if (presenter == null) {
            return
        }
        if (!isChecked) {
            presenter?.setColor(lightMode, colorMode, colorValue)
            val closeCommand: ByteArray = presenter!!.buildDefaultCommand()
            reportLightValue(closeCommand)
            binding.llLightPanel.visibility = View.GONE
            binding.llLightMode.visibility = View.GONE
        } else {
            val lastValue: ByteArray = lastLightValue
            // Turning it back on rebuilds and stores a light command only when no command is
            // stored or the stored one is a version packet; otherwise the panels are left as they
            // are.
            if (lastValue.isEmpty() || Jacket2Constants.run { lastValue.isVersionPacket() }) {
                reportLightValue(presenter!!.buildLightColorCommand(lightMode, colorMode, colorValue))
                binding.llLightPanel.visibility = View.VISIBLE
                binding.llLightMode.visibility = View.VISIBLE
            }
        }
    }

    private fun setupViews() {
        binding.actionBar.initTitleBar(
            getStringValue(R.string.light_setting),
        ) {
            onBackPressedHost()
        }

        binding.mode3d?.let {
            UnityViewHelper(it.root, Device.JACKET2, "")
        }

        binding.subscribeView?.apply { deviceCode = Device.JACKET2.code }

        // Tapping the row flips the switch by hand and then runs the same toggle as a tap on the
        // switch itself.
        binding.llLightHall.setOnClickListener {
            binding.switchHall.isChecked = !binding.switchHall.isChecked
            toggleLight()
        }

        binding.llLightMode.setOnClickListener {
            // An item counts as checked when its index equals getModeIndex, and each selected
            // modeFlag is mapped back to a lightMode: 0→4, 1→2, 2→1, 3→3, the inverse of
            // getModeIndex; other flags are ignored.
            ModeSelectDialog2().show(
                it.context,
                R.string.light_mode,
                modeNames.toList(),
                modeIcons.toList(),
                { index -> getModeIndex() == index },
                { item ->
                    NeoLog.i(
                        tag,
                        "llLightMode onItemSelected " + item.des + " " + item.checked + " " + item.modeFlag.toHexString(),
                    )
                    if (item.modeFlag.contentEquals(byteArrayOf(0))) {
                        setLightMode(4)
                    } else if (item.modeFlag.contentEquals(byteArrayOf(1))) {
                        setLightMode(2)
                    } else if (item.modeFlag.contentEquals(byteArrayOf(2))) {
                        setLightMode(1)
                    } else if (item.modeFlag.contentEquals(byteArrayOf(3))) {
                        setLightMode(3)
                    }
                },
                {
                },
                {
                },
            )
        }

        binding.rdColorAll?.allowForceDark(false)
        binding.rdColorAll.setOnClickListener {
            setColorMode(1)
        }

        binding.rdColorOne?.allowForceDark(false)
        binding.ivColorOneBg?.allowForceDark(false)
        binding.rdColorOne.setOnClickListener {
            setColorMode(2)
        }

        binding.switchHall.setOnClickListener {
            toggleLight()
        }

        binding.lightColorSeekBar?.allowForceDark(false)
        binding.lightColorSeekBar.setOnSeekBarColorChangeListener(
            object : ColorSeekBar.OnColorChangeListener {
                override fun onColorProgressChanged(
                    p0: SeekBar?,
                    p1: Int,
                    p2: Int,
                    p3: Boolean,
                ) {
                }

                override fun onStartTracking(p0: SeekBar?, p1: Int) {
                    dragging = true
                }

                // Converts the colour to bytes and keeps bytes 1..3. ensureManagerReady is told
                // whether the colour is unchanged before showColorPreview overwrites colorValue,
                // and dragging is cleared even when there is no presenter.
                override fun onStopTracking(p0: SeekBar?, p1: Int) {
                    NeoLog.i(tag, "color ${p1.colorToHexString()}")
                    if (presenter != null) {
                        val change = p1.colorToBytes().copyOfRange(1, 4)
                        ensureManagerReady(change.contentEquals(colorValue))
                        showColorPreview(change)
                        reportLightValue(presenter!!.buildLightColorCommand(lightMode, colorMode, colorValue))
                    }
                    dragging = false
                }
            },
        )

        // A seven-column grid with 12dp spacing on both axes, filled with presetColors; clicks go
        // to selectPresetColor.
        binding.rvLightColorPreset?.apply {
            layoutManager = GridLayoutManager(context, 7)
            addItemDecoration(
                GridSpaceItemDecoration(
                    7,
                    dpToPx(12f, requireContext()),
                    dpToPx(12f, requireContext()),
                ),
            )
            adapter =
                PresetColorAdapter(
                    presetColors,
                    object : PresetColorAdapter.OnColorClickListener {
                        override fun onColorClick(
                            pos: Int,
                            view: View,
                            presetColor: PresetColor,
                        ) {
                            selectPresetColor(pos, presetColor)
                        }
                    },
                )
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Marks only the entry at index as checked. For that entry it parses the hex colour, keeps
     * bytes 1..3, previews and reports the new command, then refreshes the screen.
     */
    private fun selectPresetColor(index: Int, presetColor: PresetColor) {
        presetColors.forEachIndexed { i, color ->
            if (index == i) {
                color.checked = true
            } else {
                color.checked = false
            }
            if (color.checked) {
                NeoLog.i(tag, "选中 预设颜色" + color.color)
                val change = Color.parseColor(color.color).colorToBytes().copyOfRange(1, 4)
                ensureManagerReady(change.contentEquals(colorValue))
                showColorPreview(change)
                reportLightValue(presenter!!.buildLightColorCommand(lightMode, colorMode, colorValue))
                refreshUi()
            }
            binding.rvLightColorPreset.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The binding is set here; refreshUi checks for this before touching any view.
     */
    override fun createContentView(inflater: LayoutInflater, viewGroup: ViewGroup?): View? {
        binding = JacketSettingBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun hasNewOta(
        hasNew: Boolean,
        version: String,
        extra: String,
        size: Int,
        device: String?,
    ) {
        super.hasNewOta(hasNew, version, extra, size, device)
    }

    /**
     * Takes the address from the "K_ADDRESS" argument and keeps the current one if it is missing.
     * The presenter is created only once, with the manager obtained for that address.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        deviceAddress = arguments?.getString("K_ADDRESS") ?: deviceAddress
        if (presenter == null) {
            presenter = JacketSettingPresenter(this, AllDeviceManager.obtainJacketManager<Jacket2ManagerV2>(deviceAddress))
        }
    }

    /**
     * Stores the new address before asking the presenter to refresh.
     */
    override fun onConnected(address: String) {
        deviceAddress = address
        presenter?.refresh2()
    }

    /**
     * Saved state is preferred over arguments. On a new instance lastLightValue is still empty, so
     * passing the value through reportLightValue only stores it and reports nothing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (savedInstanceState != null) {
            reportLightValue(savedInstanceState.getByteArray("light_value") ?: Jacket2Constants.emptyBytes)
            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            reportLightValue(arguments?.getByteArray("light_value") ?: Jacket2Constants.emptyBytes)
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.addView(this)
        super.onDestroy()
    }

    /**
     * Clears the address and leaves the screen.
     */
    override fun onDisconnected(address: String) {
        deviceAddress = ""
        onBackPressedHost()
    }

    override fun onFanRead(ov: ByteArray) {
        super.onFanRead(ov)
    }

    override fun onHallRead(ov: ByteArray) {
        super.onHallRead(ov)
    }

    override fun onHardwareVersion(ov: String) {
        super.onHardwareVersion(ov)
    }

    /**
     * A size other than 4 is only logged and decoding goes on. The first matching packet check
     * wins, and a value that matches none, including an empty one, just refreshes the current
     * fields.
     */
    override fun onLightRead(value: ByteArray) {
        NeoLog.i(tag, "on light read " + value.toHexString())
        if (value.size != 4) {
            NeoLog.e(tag, "err light value " + value.toHexString())
        }
        // The checks are extension functions inside Jacket2Constants, brought into scope by run.
        if (Jacket2Constants.run { value.isHallPacket() }) {
            switchState = 1
            lightMode = 1
            colorMode = 1
        } else if (Jacket2Constants.run { value.isFanPacket() }) {
            switchState = 1
            lightMode = 2
            colorMode = 1
        } else if (Jacket2Constants.run { value.isLevelPacket() }) {
            switchState = 1
            lightMode = 4
        } else if (Jacket2Constants.run { value.isVersionPacket() }) {
            switchState = 2
        } else if (Jacket2Constants.run { value.isLightPacket() }) {
            switchState = 1
            lightMode = 2
            colorMode = 2
            // Light and temperature packets carry the colour in bytes 1..3, so they need at least
            // four bytes.
            showColorPreview(value.copyOfRange(1, 4))
        } else if (Jacket2Constants.run { value.isTemperaturePacket() }) {
            switchState = 1
            lightMode = 3
            colorMode = 2
            showColorPreview(value.copyOfRange(1, 4))
        }
        refreshUi()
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

    /**
     * Uses the same keys that onCreateView reads back on re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_value", lastLightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    override fun onSoftwareVersion(ov: String, isLatest: Boolean) {
        super.onSoftwareVersion(ov, isLatest)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDetach in onStop, so the presenter is set up again every time the fragment
        // becomes visible.
        presenter?.initialize(requireActivity())
    }

    /**
     * The first byte selects the status and the rest is the payload; a one-byte value is ignored.
     * Example: [3, a, b, c, d] gives the four-byte payload [a, b, c, d] to onLightRead.
     */
    override fun onStatusChange(value: ByteArray) {
        val state = value[0]
        if (value.size > 1) {
            val realValue = value.copyOfRange(1, value.size)
            // 3：灯光状态，4：温度
            if (state.toInt() == 3) {
                // Light status is applied only after a light value has been stored. The log line
                // shows the colour of payload bytes 1..3 only when the payload has 4 bytes.
                if (lastLightValue.isNotEmpty()) {
                    NeoLog.i(
                        tag,
                        "on light read " + realValue.contentToString() + " " + (if (realValue.size >= 4) realValue.copyOfRange(1, 4).bytesToColor().colorToHexString() else ""),
                    )
                    onLightRead(realValue)
                }
            } else if (state.toInt() == 4) {
                onTemperature(realValue)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        presenter?.onDetach(requireActivity())
    }

    /**
     * The first byte is read as a signed value: 0x1E gives 30 (band five), and 0xF6 gives -10
     * (band one).
     */
    override fun onTemperature(ov: ByteArray) {
        super.onTemperature(ov)
        Log.i(tag, "onTemp changed [$ov]")
        fanTemp = ov[0].toInt()
        onTemperature(fanTemp)
    }

    /**
     * Every Int falls into exactly one band: 25 and above is five, 21–24 four, 17–20 three, 12–16
     * two and below 12 one; for example, 20 selects rb_temp_three.
     */
    fun onTemperature(temp: Int) {
        if (temp >= 25) {
            binding.rgLightTempColor?.check(R.id.rb_temp_five)
        } else if (temp in 21..<25) {
            binding.rgLightTempColor?.check(R.id.rb_temp_four)
        } else if (temp in 17..<21) {
            binding.rgLightTempColor?.check(R.id.rb_temp_three)
        } else if (temp in 12..<17) {
            binding.rgLightTempColor?.check(R.id.rb_temp_two)
        } else if (temp < 12) {
            binding.rgLightTempColor?.check(R.id.rb_temp_one)
        }
    }

    /**
     * When the restored value is a version packet, the mode, colour mode and colour come from the
     * presenter's config, and Int.MIN_VALUE in the first two falls back to 1. The listeners are
     * then wired and the stored light value and temperature are replayed into the UI.
     */
    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        presenter?.setupView(this, false)
        if (Jacket2Constants.run { lastLightValue.isVersionPacket() }) {
            val config: Triple<Int, Int, ByteArray>? = presenter?.getColorConfig()
            if (config != null) {
                var mode: Int = config.first
                lightMode = if (mode == Int.MIN_VALUE) 1 else mode
                val second: Int = config.second
                colorMode = if (second == Int.MIN_VALUE) 1 else second
                showColorPreview(config.third)
            }
        }
        setupViews()
        onLightRead(lastLightValue)
        onTemperature(fanTemp)
    }
}
