/*
 * Shows and edits the light settings of a connected jacket: an on/off switch, a light mode picked
 * from a dialog, a choice between two colour modes, and a single colour set from a seek bar or a
 * grid of presets. The state lives in lightMode, colorMode, colorValue and switchState. The
 * colorMode and colorValue setters save each value to SharedPreferences under the current
 * lightMode, so each mode keeps its own choice. Device reports come in through the
 * DeviceListenerV2 callbacks, mainly onStatusChange, which decode them into that state and call
 * refreshLightUi. User actions change the same state, refresh the views, have the presenter build
 * a packet and hand it to sendLightValue. The presenter is created in onAttach, registered as
 * listener in onViewCreated, initialized in onStart, has its receiver removed in onStop and the
 * listener removed in onDestroy.
 */
package cn.dradaria.device.ui2.jacket3.setting

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.select.SelectItem
import cn.dradaria.baseres.base.BasePresenterFragment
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
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.databinding.JacketSettingBinding2
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.setting.PresetColorAdapter
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

/**
 * Open so subclasses can swap the device, the manager, the mode names and icons, the item-to-mode
 * mapping and the fixed-mode layout.
 */
open class LightSettingFragment : BasePresenterFragment<BaseJacketSettingPresenter>(), DeviceListenerV2 {

    companion object {
        fun newInstance(): LightSettingFragment {
            val fragment = LightSettingFragment();
            return fragment
        }
    }

    protected lateinit var binding: JacketSettingBinding2
    /**
     * Light mode code 1 to 4; refreshLightUi shows a different set of panels for each value, and
     * getColorModeIndex turns it into a position in the mode name list.
     */
    protected var lightMode: Int = 0
    /**
     * Colour mode 1 selects the all-colours radio and 2 the single-colour radio. The setter saves
     * under the current lightMode, so lightMode must be assigned before colorMode whenever both
     * change.
     */
    protected var colorMode: Int = 0
        set(value) {
            field = value
            saveColorMode(lightMode, value)
        }
    /**
     * Three colour bytes, taken from positions 1 to 3 of colorToBytes. The setter saves them under
     * the current lightMode and repaints the swatch, so binding must already be initialized before
     * any assignment.
     */
    protected var colorValue: ByteArray = JacketProtocol.EMPTY_PAYLOAD
        set(value) {
            field = value
            this.saveColorBytes(this.lightMode, value)
            val currentColor = value.bytesToColor()
            val shape = getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable
            shape.setColor(currentColor)
            this.binding.oneColorBgImage.setImageDrawable(shape)
        }
    protected var address: String = ""
    /**
     * 1 means the light is on and 2 means off; refreshLightUi checks the switch and shows the
     * panels only for 1.
     */
    protected var switchState: Int = 1


    override var logTag: String = "Jacket8ProSettingBaseFragmentV4"
    /**
     * True while the user drags the colour seek bar, so refreshLightUi does not move the thumb or
     * reset the preset checks during the drag.
     */
    private var seekBarTracking = false
    /**
     * Temperature to replay in onViewCreated. When the fragment has no arguments it becomes
     * Int.MIN_VALUE, which onTemperature treats as below 18 and maps to rb_temp_one.
     */
    private var fanTemp: Int = 0
    /**
     * Lazy because it calls requireContext; the first read or write must happen while the fragment
     * is attached.
     */
    private val preferences: SharedPreferences by lazy { requireContext().getSharedPreferences("jacket3_light_settings", Context.MODE_PRIVATE) }
    val colorModeKeyPrefix = "light_mode_color_mode_"
    val colorKeyPrefix = "light_mode_color_"
    /**
     * Last light packet passed to sendLightValue, also kept across recreation in
     * onSaveInstanceState; onStatusChange and onSwitchToggled check whether it is empty.
     */
    private var lightValue: ByteArray = JacketProtocol.EMPTY_PAYLOAD


    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View? {
        this.binding = JacketSettingBinding2.inflate(inflater, group, false)
        return this.binding.root
    }

    protected open val device: Device = Device.JACKET3

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read before the presenter is built because obtainJacketManager looks up the manager by
        // this address.
        this.address = arguments?.getString("K_ADDRESS") ?: this.address
        // The presenter is only created when none exists yet, so reattaching keeps the existing
        // one.
        if (this.presenter == null) {
            this.presenter = JacketSettingPresenter(this, this.device, this.obtainJacketManager())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored bundle takes priority over the arguments. The packet goes through
        // sendLightValue, so the lightValue field is set before onViewCreated replays it.
        if (savedInstanceState != null) {
            sendLightValue(savedInstanceState.getByteArray("light_value") ?: JacketProtocol.EMPTY_PAYLOAD)
            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            sendLightValue(arguments?.getByteArray("light_value") ?: JacketProtocol.EMPTY_PAYLOAD)
            // getInt returns 0 when the arguments exist but lack the key; Int.MIN_VALUE only
            // applies when there are no arguments at all.
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_value", lightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    override fun onHallRead(cmd: ByteArray) {
        super.onHallRead(cmd)
    }

    override fun onFanRead(cmd: ByteArray) {
        super.onFanRead(cmd)
    }

    override fun onHardwareVersion(hw: String) {
        super.onHardwareVersion(hw)
    }

    override fun onSoftwareVersion(version: String, support: Boolean) {
        super.onSoftwareVersion(version, support)
    }

    override fun hasNewOta(isGray: Boolean, currentVersion: String, newVersion: String, size: Int, log: String?) {
        super.hasNewOta(isGray, currentVersion, newVersion, size, log)
    }

    override fun onPushOTASuccess() {
        super.onPushOTASuccess()
    }

    override fun onPushOTAFailed() {
        super.onPushOTAFailed()
    }

    override fun onPushOTAProgress(progress: Int) {
        super.onPushOTAProgress(progress)
    }

    override fun onOverclockingModeRead(cmd: ByteArray) {
        super.onOverclockingModeRead(cmd)
    }

    /**
     * Decodes a light report into the fragment state and then refreshes the views. The
     * JacketProtocol type checks run in order and the first match wins; a raw packet is read only
     * when none of them match.
     */
    override fun onLightRead(cmd: ByteArray) {
        NeoLog.info(this.logTag, "on light read ${HexUtils.toHexString(cmd)}")

        // A length other than four is only logged, and decoding still goes ahead.
        if (cmd.size != 4) {
            NeoLog.error(this.logTag, "err light value ${HexUtils.toHexString(cmd)}")
        }

        // In each branch lightMode is set before colorMode and colorValue, so their setters save
        // under the new mode.
        if (JacketProtocol.run { cmd.isHallType() }) {
            this.switchState = 1
            this.lightMode = 1
            this.colorMode = 1
        } else if (JacketProtocol.run { cmd.isFanType() }) {
            this.switchState = 1
            this.lightMode = 2
            this.colorMode = 1
        } else if (JacketProtocol.run { cmd.isOutputHasLoadType() }) {
            this.switchState = 1
            this.lightMode = 4
        } else if (JacketProtocol.run { cmd.isSoftVersionType() }) {
            this.switchState = 2
        } else if (cmd.size >= 4) {
            // Byte 0 picks the mode and bytes 1 to 3 are the colour. For example [3, 0x10, 0x20,
            // 0x30] gives lightMode 2, colorMode 2 and colorValue [0x10, 0x20, 0x30]; any first
            // byte other than 3 or 4 changes nothing.
            val value = cmd[0].toInt()
            if (value == 3) {
                this.switchState = 1
                this.lightMode = 2
                this.colorMode = 2
                this.colorValue = cmd.sliceArray(1 until 4)
            } else if (value == 4) {
                this.switchState = 1
                this.lightMode = 3
                this.colorMode = 2
                this.colorValue = cmd.sliceArray(1 until 4)
            }
        }
        this.refreshLightUi()
    }

    override fun onLightSpeed(cmd: ByteArray) {
    }

    override fun onStart() {
        super.onStart()
        // The cast assumes the presenter is a Jacket3PresenterImlV2; a null presenter skips the
        // call.
        var presenter = this.presenter as Jacket3PresenterImlV2?
        presenter?.initialize(requireActivity());
    }

    /**
     * Byte 0 of the status is its type and the rest is the payload, so at least one byte is
     * required. For example [3, 4, r, g, b] passes [4, r, g, b] to onLightRead.
     */
    override fun onStatusChange(status: ByteArray) {
        NeoLog.info(logTag, "onStatusChange ${status.contentToString()} ${HexUtils.toHexString(status)}")
        val type = status[0]
        if (status.size > 1) {
            val bytes = status.sliceArray(1 until status.size)
            if (type.toInt() == 3) {
                // Light reports are ignored until lightValue has been set at least once.
                if (this.lightValue.isNotEmpty()) {
                    NeoLog.info(logTag, "on light read ${bytes.contentToString()} ${
                        if (bytes.size >= 4) (bytes.sliceArray(1 until 4)).bytesToColor().colorToHexString() else ""
                    }")
                    this.onLightRead(bytes)
                }
            } else if (type.toInt() == 4) {
                this.onTemperature(bytes)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        var presenter = this.presenter as Jacket3PresenterImlV2?
        presenter?.unregisterStateReceiver(requireActivity())
    }

    /**
     * Picks the temperature radio by threshold: 25 and above gives rb_temp_five, 18 to 24 gives
     * rb_temp_three, and anything below 18 gives rb_temp_one. For example 20 checks rb_temp_three.
     * Every Int falls into one of the three branches.
     */
    fun onTemperature(i: Int) {
        NeoLog.info(this.logTag, "onTemperature $i")
        if (i >= 25) {
            this.binding.lightTempColorGroup?.check(R.id.rb_temp_five)
        } else if (i in 18..24) {
            this.binding.lightTempColorGroup?.check(R.id.rb_temp_three)
        }else if (i < 18){
            this.binding.lightTempColorGroup?.check(R.id.rb_temp_one)
        }
    }

    override fun onTemperature(temperature: ByteArray) {
        super.onTemperature(temperature)

        // Only byte 0 is used, and Byte.toInt keeps the sign, so 0xE0 becomes -32 and selects
        // rb_temp_one.
        this.fanTemp = temperature[0].toInt()

        onTemperature(fanTemp)
    }

    /**
     * Stores the new address and asks the presenter to read the light. The answer comes back later
     * through the listener callbacks.
     */
    override fun onConnected(address: String) {
        this.address = address
        var presenter = this.presenter as Jacket3PresenterImlV2?
        presenter?.readLight()
    }

    /**
     * Clears the address and leaves the screen through the host's back handling.
     */
    override fun onDisconnected(address: String) {
        this.address = ""
        this.onBackPressedHost()
    }


    /**
     * Registers for device callbacks, then rebuilds the state and the views from lightValue and
     * fanTemp.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var presenter = this.presenter as Jacket3PresenterImlV2?
        presenter?.registerListener(this)

        // When the stored packet is of the soft-version type, mode, colour mode and colour come
        // from the presenter's triple instead. Int.MIN_VALUE in the first or second slot falls
        // back to 1, and lightMode is set first so the setters save under it.
        if (JacketProtocol.run { lightValue.isSoftVersionType() }) {
            var triple = (this.presenter as Jacket3PresenterImlV2?)?.getColorTriple()
            if (triple != null) {
                this.lightMode = if (triple.first == Int.MIN_VALUE) 1 else triple.first
                this.colorMode = if (triple.second != Int.MIN_VALUE) triple.second else 1
                this.colorValue = triple.third
            }
        }

        // Listeners are wired before the replay below, and binding already exists, so the
        // colorValue setter and refreshLightUi can reach the views.
        initViews()
        onLightRead(lightValue)
        onTemperature(fanTemp)
    }

    override fun onDestroy() {
        var presenter = this.presenter as Jacket3PresenterImlV2?
        presenter?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Relies on address already being set; onAttach reads it from the arguments before calling
     * this.
     */
    protected open fun obtainJacketManager(): Jacket3ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(this.address)
    }


    /**
     * Tells the mode dialog which row to mark, by comparing the row index with the index of the
     * current lightMode.
     */
    private fun isModeSelected(sender: Int) : Boolean{
        return this.getColorModeIndex() == sender
    }

    private fun onItemSelected(item: SelectItem) {
        NeoLog.info(this.logTag, "llLightMode onItemSelected ${item.des} ${item.checked} ${item.modeFlag.toHexString()}")
        applyLightItem(item)
    }

    /**
     * Marks only the tapped preset as checked. For that preset it parses the colour, keeps bytes 1
     * to 3 as the new colorValue, builds and stores a light packet and refreshes. The adapter is
     * notified on every pass of the loop.
     */
    private fun onPresetColorSelected(i: Int, item: PresetColor) {
        for ((index, color) in presetColors.withIndex()) {
            color.checked = i == index
            if (color.checked) {
                NeoLog.info(this.logTag, "选中 预设颜色${color.color}")
                val rgbColor = Color.parseColor(color.color).colorToBytes()
                val bytes = rgbColor.sliceArray(1 until 4)
                // The argument is true when the chosen colour equals the current one.
                ensureManagerReady(bytes.contentEquals(colorValue))
                colorValue = bytes
                this.sendLightValue(presenter!!.buildLightPacket(this.lightMode, this.colorMode, this.colorValue))
                this.refreshLightUi()
            }
            (
                this.binding.lightColorPresetList.adapter
            )
                ?.notifyDataSetChanged()
        }
    }

    /**
     * Fourteen presets shown in a seven-column grid, so two rows. The adapter shares this list,
     * and the checked flags are changed in place before each notify.
     */
    private val presetColors : ArrayList<PresetColor> = arrayListOf(
        PresetColor("#FF0000"), PresetColor("#F97316"),
        PresetColor("#FACC15"), PresetColor("#4ADC80"), PresetColor("#2DD4BF"), PresetColor("#3B82F6"),
        PresetColor("#6366F1"), PresetColor("#EC4899"), PresetColor("#F43F5E"), PresetColor("#D946EF"),
        PresetColor("#8B5CF6"), PresetColor("#0EA5E9"), PresetColor("#10B981"), PresetColor("#84CC16")
    )

    /**
     * The name order must match getColorModeIndex: index 0 light_auto, 1 light_breathe, 2
     * light_colorful, 3 light_all_on. The icon list uses the same order.
     */
    private val lightModeNamesLazy =  lazy { createLightModeNames() }

    private val lightModeIconsLazy =  lazy { createModeIcons() }

    /**
     * Open so subclasses can supply their own names; refreshLightUi indexes this array with
     * getColorModeIndex, so it needs at least four entries.
     */
    open fun getLightModeNames(): Array<String> {
        return lightModeNamesLazy.value
    }

    open fun getLightModeIcons(): Array<Int> {
        return lightModeIconsLazy.value
    }

    private val smallTextSizeLazy =  lazy { 12f }
    private val largeTextSizeLazy =  lazy { 14f }

    private fun getSmallTextSize(): Float {
        return smallTextSizeLazy.value
    }

    private fun getLargeTextSize(): Float {
        return largeTextSizeLazy.value
    }

    private fun createLightModeNames(): Array<String> {

        return arrayOf(
            ContextHolder.getContextResources().getString(R.string.light_auto),
            ContextHolder.getContextResources().getString(R.string.light_breathe),
            ContextHolder.getContextResources().getString(R.string.light_colorful),
            ContextHolder.getContextResources().getString(R.string.light_all_on)
        )
    }

    private fun createModeIcons(): Array<Int> {

        return arrayOf(
            R.drawable.ic_light_mode_temp,
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }

    /**
     * Wires every control. The switch row, the switch click and the switch checked-change all end
     * in onSwitchToggled, while the radios, the seek bar and the preset grid each change the
     * colour state and send a packet.
     */
    protected open fun initViews() {
        with(this.binding) {
            actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) {
                this@LightSettingFragment.onSettingClick()
            }
            // Tapping the row flips the switch itself before running the same handler as a direct
            // tap.
            this.lightHallLayout.setOnClickListener {
                onSwitchClick()
            }

            mode3d?.let {
                UnityViewHelper(it.root, device, "")
            }
            subscribeView?.deviceCode = device.code


            lightModeLayout.setOnClickListener {
                showLightModeDialog(it)
            }
            colorAllRadio?.allowForceDark(false)
            colorAllRadio.setOnClickListener {
                onAutoModeClick()
            }
            colorOneRadio?.allowForceDark(false)
            oneColorBgImage?.allowForceDark(false)
            colorOneRadio.setOnClickListener {
                onColorModeClick()
            }

            hallSwitch.setOnClickListener {
                onSwitchCheckClick()
            }
            hallSwitch.setOnCheckedChangeListener { isChecked ->
                onSwitchChecked()
            }

            lightColorSeekBar?.allowForceDark(false)
            lightColorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
                override fun onColorProgressChanged(seekBar: SeekBar?, progress: Int, max: Int, fromUser: Boolean) {

                }

                // Raising the flag stops refreshLightUi from moving the thumb while the user drags
                // it.
                override fun onStartTracking(seekBar: SeekBar?, progress: Int) {
                    seekBarTracking = true
                }

                // Only the final colour is sent, when the drag ends; progress changes during the
                // drag do nothing. The flag is cleared even when no presenter exists.
                override fun onStopTracking(seekBar: SeekBar?, color: Int) {
                    NeoLog.info(logTag, "color ${color.colorToHexString()}")
                    if (presenter != null) {
                        val rgbColor = color.colorToBytes()
                        val bytes = rgbColor.sliceArray(1 until 4)
                        ensureManagerReady(bytes.contentEquals(colorValue))
                        colorValue = bytes
                        sendLightValue(presenter!!.buildLightPacket(lightMode, colorMode, colorValue))
                    }
                    seekBarTracking = false
                }
            })

            lightColorPresetList?.let {
                // Seven columns with 12dp spacing both ways, matching the fourteen presets.
                it.layoutManager = GridLayoutManager(it.context, 7)

                it.addItemDecoration(
                    GridSpaceItemDecoration(
                        7,
                        dpToPx(12f, it.context),
                        dpToPx(12f, it.context)
                    )
                )
                val adapter =
                    PresetColorAdapter(
                        presetColors,
                        object : PresetColorAdapter.OnColorClickListener {
                            override fun onColorClick(position: Int, view: View, item: PresetColor) {
                                onPresetColorSelected(position, item)
                            }
                        })
                it.adapter = adapter

                it.setHasFixedSize(true)
                it.isNestedScrollingEnabled = false
            }
        }

    }

    /**
     * The dialog gets the names and icons as lists, a predicate that marks the current mode, and
     * callbacks for selection, cancel and dismiss.
     */
    private fun showLightModeDialog(view: View) {
        val dialog = ModeSelectDialog2()
        dialog.show(view.context,  R.string.light_mode, getLightModeNames().toList(), getLightModeIcons().toList(),
            { isModeSelected(it) },
            { onItemSelected(it) },
            { onDialogCancel() },
            { onDialogDismiss() })
    }

    private fun onDialogCancel() {

    }

    private fun onDialogDismiss() {

    }

    private fun onAutoModeClick() {
        this.selectColorMode(1)
    }

    private fun onColorModeClick() {
        this.selectColorMode(2)
    }

    private fun onSettingClick() {
        this.onBackPressedHost();
    }

    /**
     * Toggles the switch in code and then handles the new state, as if the switch itself had been
     * tapped.
     */
    private fun onSwitchClick() {
        val isChecked = binding.hallSwitch.isChecked()
        this.binding.hallSwitch.setChecked(!isChecked)
        onSwitchCheckClick()
    }

    private fun onSwitchCheckClick() {
        this.onSwitchToggled()
    }

    private fun onSwitchChecked() {
        this.onSwitchToggled()
    }

    /**
     * Stores the packet as lightValue and reports it to DeviceEventReporter, always tagged as
     * Device.JACKET3. Nothing is reported when either the previous or the new value is empty, so
     * the first value after an empty one is only stored.
     */
    private fun sendLightValue(bytes: ByteArray) {
        val oldValue = lightValue
        lightValue = bytes
        if (oldValue.isNotEmpty() && bytes.isNotEmpty()) {
            DeviceEventReporter.reportLightingState(
                Device.JACKET3,
                address,
                Pair("00001013-0000-1000-8000-00805f9b34fb", bytes)
            )
        }
    }

    // The item's mode flag selects the light mode
    open fun applyLightItem(item: SelectItem) {
        // Flag 0 gives mode 4, 1 gives mode 2, 2 gives mode 1 and 3 gives mode 3. Any other flag
        // leaves the mode as it is.
        if (item.modeFlag.contentEquals(byteArrayOf(0))){
            switchLightMode(4)
        }else if (item.modeFlag.contentEquals(byteArrayOf(1))){
            switchLightMode(2)
        }else if (item.modeFlag.contentEquals(byteArrayOf(2))){
            switchLightMode(1)
        }else if (item.modeFlag.contentEquals(byteArrayOf(3))){
            switchLightMode(3)
        }
    }

    /**
     * Layout for lightMode 4: shows the colour temperature and about panels and hides all colour
     * controls.
     */
    protected open fun applyFixedModeLayout() {
        with(binding) {
            colorTempLayout.isVisible = true
            colorModeLayout.isGone = true
            lightColorLayout.isGone = true
            lightColorPresetLayout.isGone = true
            colorAboutLayout.isVisible = true
        }
    }

    /**
     * Switches to a light mode, restores the colour mode and colour saved for it, turns the light
     * on in the UI and sends the packet.
     */
    fun switchLightMode(mode: Int) {
        ensureManagerReady(lightMode == mode)
       var oldLightMode =  this.lightMode
        // Assigned before colorMode so the colorMode setter saves under the new mode.
        this.lightMode = mode
        when (mode) {
            // When nothing is saved, mode 3 defaults to colour mode 2 and modes 1 and 2 to 1. Mode
            // 4 keeps the current colorMode.
            3 -> {
                colorMode = readSavedColorMode(mode) ?: 2
            }

            1 -> {
                colorMode = readSavedColorMode(mode) ?: 1
            }
            2 -> {
                colorMode = readSavedColorMode(mode) ?: 1
            }
        }

        if (colorMode == 2) {
            // The saved colour is reloaded only when the mode really changes. For example going
            // from 2 to 3 with nothing saved gives colorMode 2 and colorValue PREFIX_3.
            if (oldLightMode != lightMode) {
                val savedBytes = loadColorBytes(mode)
                if (savedBytes != null) {
                    colorValue = savedBytes
                } else {
                    colorValue = JacketProtocol.PREFIX_3
                }
            }
        }
        switchState = 1
        refreshLightUi()
        if (presenter != null) {
            this.sendLightValue(presenter!!.buildLightPacket(lightMode, colorMode, colorValue))
        }
    }

    private fun refreshLightUi() {
        // Returns early when detached or before the binding exists, because callbacks can arrive
        // at those times.
        if (isDetached || !this::binding.isInitialized) return
        val binding = this.binding
        binding.hallSwitch.setChecked(this.switchState == 1)
        binding.lightPanelLayout.setVisibility(if (this.switchState == 1) View.VISIBLE else View.GONE)
        binding.lightModeLayout.setVisibility(if (this.switchState == 1) View.VISIBLE else View.GONE)
        val modeIndex: Int = this.getColorModeIndex()
        // Uses the same index as the mode dialog, which is always between 0 and 3.
        val modeName: String = this.getLightModeNames().get(modeIndex)
        when (lightMode) {
            1, 2, 3, 4 -> {
                binding.lightModeText.setText(modeName)
            }
        }
        when (this.colorMode) {
            1 -> {
                binding.colorAllRadio.isChecked = true
                binding.ivColorAllSelected.setVisibility(View.VISIBLE)
                binding.colorOneRadio.setChecked(false)
                binding.ivColorOneSelected.setVisibility(View.GONE)
            }

            2 -> {
                binding.colorAllRadio.setChecked(false)
                binding.ivColorAllSelected.setVisibility(View.GONE)
                binding.colorOneRadio.setChecked(true)
                binding.ivColorOneSelected.setVisibility(View.VISIBLE)
            }
        }
        // Mode 4 uses the fixed layout, mode 3 always shows the colour picker, and mode 2 shows it
        // only for colour mode 2. Mode 1 only hides the about panel and leaves the other panels as
        // they were.
        when (lightMode) {
            4 -> {
                this.applyFixedModeLayout()
            }

            3 -> {
                binding.colorTempLayout.setVisibility(View.GONE)
                binding.colorModeLayout.setVisibility(View.GONE)
                binding.lightColorLayout.setVisibility(View.VISIBLE)
                binding.colorAboutLayout.setVisibility(View.VISIBLE)
                binding.lightColorPresetLayout.setVisibility(View.VISIBLE)
                // Skipped during a drag so the thumb is not pulled back to the old colour.
                if (!seekBarTracking) {
                    binding.lightColorSeekBar.setColorBytes(colorValue)
                    updateColorList(colorValue)
                }
            }

            2 -> {
                binding.colorTempLayout.setVisibility(View.GONE)
                binding.colorModeLayout.setVisibility(View.VISIBLE)
                binding.colorAboutLayout.setVisibility(View.VISIBLE)
                if (this.colorMode == 1) {
                    binding.lightColorLayout.setVisibility(View.GONE)
                    binding.lightColorPresetLayout.setVisibility(View.GONE)
                } else if (this.colorMode == 2) {
                    binding.lightColorLayout.setVisibility(View.VISIBLE)
                    binding.lightColorPresetLayout.setVisibility(View.VISIBLE)
                    if (!seekBarTracking) {
                        binding.lightColorSeekBar.setColorBytes(colorValue)
                        updateColorList(colorValue)
                    }
                }
            }

            1 -> {
                binding.colorAboutLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Checks the preset whose colour equals the given bytes, on the UI thread. If no preset
     * matches, none stays checked, and null does nothing.
     */
    private fun updateColorList(colorBytes: ByteArray?) {
        runOnUiThread {
            if (colorBytes != null) {
                val currentColor = colorBytes.bytesToColor()
                for (color in presetColors) {
                    color.checked = color.colorInt == currentColor
                }
                val adapter = this@LightSettingFragment.binding.lightColorPresetList.adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    // Position of the current light mode in the mode name list
    open fun getColorModeIndex(): Int {
        // Light mode 4, and any value outside 1 to 3, gives index 0.
        var index: Int = 0
        when (this.lightMode) {
            1 -> {
                index = 2
            }

            2 -> {
                index = 1
            }

            3 -> {
                index = 3
            }
        }
        return index
    }

    /**
     * Sets switchState from the switch. Switching off stores the current triple in the presenter,
     * sends an auto packet and hides the panels. Switching on sends a light packet only when
     * lightValue is empty or of the soft-version type; otherwise nothing is sent here.
     */
    private fun onSwitchToggled() {
        val isChecked = binding.hallSwitch.isChecked()
        this.switchState = if (isChecked) 1 else 2
        NeoLog.info(this.logTag, "switch click isChecked[" + isChecked + "]")
        if (this.presenter != null) {
            if (!isChecked) {
                var presenter = this.presenter as Jacket3PresenterImlV2?
                presenter?.setColorValue(this.lightMode, this.colorMode, this.colorValue)

                this.sendLightValue(this.presenter!!.buildAutoPacket())
                this.binding.lightPanelLayout.setVisibility(View.GONE)
                this.binding.lightModeLayout.setVisibility(View.GONE)
            } else {

                val lightValue = this.lightValue

                if (lightValue.isEmpty() || JacketProtocol.run { lightValue.isSoftVersionType() }) {
                    this.sendLightValue(this.presenter!!.buildLightPacket(this.lightMode, this.colorMode, this.colorValue))
                    this.binding.lightPanelLayout.setVisibility(View.VISIBLE)
                    this.binding.lightModeLayout.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Changes the colour mode for the current light mode, turns the light on in the UI and sends
     * the packet. A colour is only filled in when switching to colour mode 2 with no colour set,
     * first from the saved value and otherwise from PREFIX_3.
     */
    private fun selectColorMode(colorMode: Int) {
        // The argument is true when the requested colour mode is already active.
        ensureManagerReady(this.colorMode == colorMode)

        this.colorMode = colorMode
        if (this.colorMode == 2 && this.colorValue.isEmpty()) {
            val savedColorBytes = loadColorBytes(lightMode)
            if (savedColorBytes != null) {
                colorValue = savedColorBytes
            } else {
                colorValue = JacketProtocol.PREFIX_3
            }
        }

        this.switchState = 1
        this.refreshLightUi()

        if (this.presenter != null) {
            this.sendLightValue(
                this.presenter!!.buildLightPacket(
                    this.lightMode,
                    this.colorMode,
                    this.colorValue
                )
            )
        }
    }

    /**
     * For example lightMode 3 gives the key "light_mode_color_3".
     */
    private fun buildColorKey(lightMode: Int): String {
        return "$colorKeyPrefix$lightMode"
    }

    /**
     * Returns null when nothing is saved, so the caller's default applies. The -1 default is never
     * returned, because the key is checked first.
     */
    private fun readSavedColorMode(lightMode: Int): Int? {
        val key = "${colorModeKeyPrefix}$lightMode"
        return if (preferences.contains(key)) preferences.getInt(key, -1) else null
    }

    private fun saveColorMode(lightMode: Int, colorMode: Int) {
        preferences.edit().putInt("$colorModeKeyPrefix$lightMode", colorMode).apply()
    }

    /**
     * Stores the signed byte values joined with commas. For example [-1, 0, 16] is stored as
     * "-1,0,16".
     */
    private fun saveColorBytes(lightMode: Int, bytes: ByteArray) {
        preferences.edit().putString(buildColorKey(lightMode), bytes.joinToString(",")).apply()
    }

    /**
     * Reverses saveColorBytes: "-1,0,16" becomes [-1, 0, 16]. Returns null when nothing was saved
     * for this mode.
     */
    private fun loadColorBytes(lightMode: Int): ByteArray? {
        val saved = preferences.getString(buildColorKey(lightMode), null) ?: return null
        return saved.split(",").map { it.toByte() }.toByteArray()
    }
}
