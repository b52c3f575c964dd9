/*
 * Drives a light-settings screen for one jacket device, identified by an address taken from the
 * fragment arguments. On attach it wraps a cached or newly created manager from AllDeviceManager
 * in a presenter. The presenter registers this fragment as a DeviceListenerV2, so callbacks such
 * as onStatusChange, onLightRead and onTemperature update the mode, subMode, switchState and
 * lightValue fields, and refreshUi copies those fields into the bound views. Taps on the mode and
 * color radios, the switch and the color seek bar change the same fields and ask the presenter for
 * a packet, which updateLightValue keeps as savedLightValue. savedLightValue and fanTemp are
 * carried across recreation in the instance state bundle and replayed into the UI once the view
 * exists.
 */
package cn.dradaria.device.ui2.jacket3.setting

import cn.dradaria.device.utils.toHexString
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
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
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.databinding.Jacket3SettingV3Binding
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import java.util.Arrays
import kotlin.reflect.KClass

/**
 * Open so that subclasses can supply their own deviceType, obtainJacketManager, initListeners and
 * showModeFourLayout while reusing the read, restore and refresh flow below.
 */
open class Jacket3LightSettingFragment2 : BasePresenterFragment<BaseJacketSettingPresenter>(),
    DeviceListenerV2 {
    companion object {
        /**
         * Sets no arguments, so unless the caller adds them, K_ADDRESS, light_value and fan_temp
         * fall back to the defaults used in onAttach and onCreateView.
         */
        fun create(): Jacket3LightSettingFragment2 {
            return Jacket3LightSettingFragment2()
        }
    }

    // 灯效模式：1 炫彩，2 呼吸，3 常亮，4 温度
    protected var mode = 0
    // 颜色子模式：1 全部颜色，2 单色
    protected var subMode = 0

    /**
     * True only between onStartTracking and onStopTracking of the color seek bar; while it is set,
     * refreshUi leaves the bar's color untouched so an incoming device update cannot move it under
     * the user's finger.
     */
    private var sliding: Boolean = false
    /**
     * Last known temperature reading, written by onTemperature(ByteArray) and saved under
     * "fan_temp"; it is replayed through onTemperature(Int) in onViewCreated.
     */
    private var fanTemp = 0

    override var logTag: String = "Jacket3SettingFragmentV2"

    protected var address: String = ""
    /**
     * Holds only the three color bytes (onLightRead and onStopTracking both take indices 1 to 3),
     * not a full packet. The setter reads binding, so this field may be assigned only after
     * createContentView has inflated the layout, or the lateinit access throws.
     */
    protected var lightValue: ByteArray = JacketProtocol.EMPTY_PAYLOAD
        set(value) {
            field = value
            // Every assignment repaints the single-color swatch: the swatch background drawable is
            // loaded, tinted with the color decoded from the bytes, and set on colorOneBg.
            val color = value.bytesToColor()
            val drawable = getDrawableFromResource(
                R.drawable.bg_light_color_mode_normal
            ) as GradientDrawable
            drawable.setColor(color)
            binding.colorOneBg.setImageDrawable(drawable)
        }
    /**
     * 1 means lights on; a soft-version read sets 2, and refreshUi treats any value other than 1
     * as off, unchecking the switch and hiding the panel.
     */
    protected var switchState = 1
    protected lateinit var binding: Jacket3SettingV3Binding
    /**
     * Passed to the presenter in onAttach; subclasses override it to reuse this screen for another
     * device type.
     */
    protected open val deviceType = Device.JACKET3

    /**
     * Fixed text sizes: refreshUi shrinks every mode radio to the small size, then enlarges only
     * the selected one.
     */
    private val smallTextSize by lazy { 12f }
    private val largeTextSize by lazy { 14f }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = Jacket3SettingV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The address must be read before obtainJacketManager runs, because that method looks up
        // and stores managers under this key; if there are no arguments, the previous address is
        // kept.
        address = arguments?.getString("K_ADDRESS") ?: address
        // A presenter is built only when none is set yet, so a second attach reuses the existing
        // presenter and its manager.
        if (getPresenter() == null) {
            val manager = obtainJacketManager()
            setPresenter(JacketSettingPresenter(this, deviceType, manager))
        }
    }

    /**
     * Returns the manager cached in AllDeviceManager for address. It is replaced when it has
     * another class, when isReleased() is true, or when its device type differs from the requested
     * one. Any new manager is stored back under the same address.
     */
    protected open fun obtainJacketManager(): Jacket3ManagerV2 {
        // 按请求的管理器类型分支处理：优先复用缓存，类型不匹配/已释放则新建
        var manager = AllDeviceManager.bleManagers[address]

        // The two log lines record the requested class and the cached manager's class, device type
        // and released flag before any of them is changed.
        NeoLog.info(
            "AllDeviceManager", "obtainJacketManager: requestType=${Jacket3ManagerV2::class.simpleName}, address=$address"
        )
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: cachedManager=${manager?.javaClass?.simpleName}, cachedDeviceType=${manager?.getDeviceType()}, isReleased=${manager?.isReleased()}"
        )

        // A cached manager of another class is released and dropped here, before the released
        // check, so the later branches only ever see a Jacket3ManagerV2 or null.
        if (manager != null && manager !is Jacket3ManagerV2) {
            NeoLog.warn(
                "AllDeviceManager",
                "obtainJacketManager: cachedManager type mismatch, request=${Jacket3ManagerV2::class.simpleName}, actual=${manager.javaClass.simpleName}, release old"
            )
            manager.release()
            manager = null
        }

        if (manager != null && manager.isReleased()) {
            NeoLog.warn(
                "AllDeviceManager", "obtainJacketManager: cachedManager is released, clear"
            )
            manager = null
        }

        // requestType is fixed to Jacket3ManagerV2::class, so the when below matches only its
        // final branch; each branch compares the cached device type with its own Device constant
        // and creates its own manager when they differ.
        val requestType: KClass<*> = Jacket3ManagerV2::class
        when (requestType) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = JacketManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket2ManagerV2.valueOf(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket5ManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET5) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5 branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ProManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET6Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ProPlusManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET6ProPlus) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ProPlusManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket8ProManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET8Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket8ProManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET6) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6 branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket5LiteManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET5_LITE) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket4ManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET4) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET4 branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket4ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            // Example: a cached Jacket3ManagerV2 whose getDeviceType() returns JACKET4 fails this
            // check, is set to null, and a new manager from createForAddress replaces it in
            // bleManagers under the same address.
            Jacket3ManagerV2::class -> {
                val cachedDeviceType = manager?.getDeviceType()
                if (cachedDeviceType != Device.JACKET3) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET3 branch, cachedDeviceType=$cachedDeviceType mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
        }

        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$address"
        )
        // After the Jacket3ManagerV2 branch, manager is a non-null Jacket3ManagerV2, so this cast
        // succeeds for the fixed requestType.
        return manager as Jacket3ManagerV2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration lets the presenter deliver device callbacks to this fragment; it is undone
        // in onDestroy.
        val presenter = getPresenter() as Jacket3PresenterImlV2?
        presenter?.registerListener(this)

        // When the saved payload is soft-version type, mode, subMode and color come from the
        // presenter's stored triple instead. Int.MIN_VALUE marks an unset field and becomes 1; for
        // example, (MIN_VALUE, 2, color) gives mode 1 and subMode 2.
        if (JacketProtocol.run { savedLightValue.isSoftVersionType() }) {
            val result = presenter?.getColorTriple()
            if (result != null) {
                mode =
                    if (result.first == Int.MIN_VALUE) 1 else result.first
                subMode =
                    if (result.second != Int.MIN_VALUE) result.second else 1
                lightValue = result.third
            }
        }

        // Listeners are attached first, then the saved light payload and temperature are replayed
        // through the normal read paths so the restored state is drawn with the same rules as live
        // device data.
        initListeners()
        onLightRead(savedLightValue)
        onTemperature(fanTemp)
    }

    override fun onStart() {
        super.onStart()
        // Initialization is repeated on every start, and the state receiver it registers is
        // removed again in onStop.
        val presenter = getPresenter() as Jacket3PresenterImlV2?
        presenter?.initialize(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        val presenter = getPresenter() as Jacket3PresenterImlV2?
        presenter?.unregisterStateReceiver(requireActivity())
    }

    override fun onDestroy() {
        val presenter = getPresenter() as Jacket3PresenterImlV2?
        presenter?.unregisterListener(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the last built packet and the temperature are saved; mode, subMode and lightValue
        // are rebuilt from them by onLightRead in onViewCreated.
        outState.putByteArray("light_value", savedLightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Saved state takes priority over arguments. Both values must be set before
        // super.onCreateView, because onViewCreated later reads them.
        if (savedInstanceState != null) {
            updateLightValue(savedInstanceState.getByteArray("light_value") ?: JacketProtocol.EMPTY_PAYLOAD)
            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            updateLightValue(arguments?.getByteArray("light_value") ?: JacketProtocol.EMPTY_PAYLOAD)
            // Bundle.getInt returns 0 for a missing key, so Int.MIN_VALUE applies only when there
            // are no arguments at all; both values fall below 18 and select rb_temp_one.
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPushOTAProgress(progress: Int) {
        super.onPushOTAProgress(progress)
    }

    override fun onPushOTASuccess() {
        super.onPushOTASuccess()
    }

    override fun onPushOTAFailed() {
        super.onPushOTAFailed()
    }

    override fun onHallRead(value: ByteArray) {
        super.onHallRead(value)
    }

    override fun onFanRead(value: ByteArray) {
        super.onFanRead(value)
    }

    /**
     * Classifies the payload with JacketProtocol's type checks in a fixed order (hall, fan,
     * output-has-load, soft-version) before looking at the first byte. Only the 0x03 and 0x04
     * cases touch lightValue, and this method never writes savedLightValue.
     */
    override fun onLightRead(value: ByteArray) {
        NeoLog.info(logTag, "on light read " + value.toHexString())
        if (value.size != 4) {
            NeoLog.error(logTag, "err light value " + value.toHexString())
        }
        // JacketProtocol.run puts JacketProtocol in scope as the receiver, which is how the
        // isHallType-style checks are called on the ByteArray.
        if (JacketProtocol.run { value.isHallType() }) {
            switchState = 1
            mode = 1
            subMode = 1
        } else if (JacketProtocol.run { value.isFanType() }) {
            switchState = 1
            mode = 2
            subMode = 1
        } else if (JacketProtocol.run { value.isOutputHasLoadType() }) {
            switchState = 1
            // The output-has-load case switches to temperature mode and keeps the current subMode.
            mode = 4
        } else if (JacketProtocol.run { value.isSoftVersionType() }) {
            // A soft-version payload only marks the light as off and leaves mode, subMode and
            // color as they were, such as the values restored from getColorTriple.
            switchState = 2
        } else {
            // Example: payload 03 RR GG BB selects breathe with a single color and stores RR GG BB
            // as lightValue, while 04 RR GG BB selects steady-on with that color. Any other first
            // byte, or an empty array, changes no state, but refreshUi still runs.
            when (value.getOrNull(0)) {
                0x03.toByte() -> {
                    switchState = 1
                    mode = 2
                    subMode = 2
                    val color = value.copyOfRange(1, 4)
                    lightValue = color
                }

                0x04.toByte() -> {
                    switchState = 1
                    mode = 3
                    subMode = 2
                    val color = value.copyOfRange(1, 4)
                    lightValue = color
                }
            }
        }
        refreshUi()
    }

    override fun onSoftwareVersion(value: String, supportAutoTemp: Boolean) {
        super.onSoftwareVersion(value, supportAutoTemp)
    }

    override fun onFanLimit(value: Int) {
        super.onFanLimit(value)
    }

    override fun hasNewOta(fanOta: Boolean, curVersion: String, languageId: String, length: Int, encode: String?) {
        super.hasNewOta(fanOta, curVersion, languageId, length, encode)
    }

    override fun onHardwareVersion(value: String) {
        super.onHardwareVersion(value)
    }

    override fun onStatusChange(values: ByteArray) {
        NeoLog.info(logTag, "onStatusChange " + Arrays.toString(values) + " " + values.toHexString())
        // Byte 0 is the message type and the remaining bytes are the payload; a one-byte message
        // is logged and then ignored.
        val type = values[0]
        if (values.size > 1) {
            val payload = values.sliceArray(1 until values.size)
            when (type) {
                0x03.toByte() -> {
                    // Light updates are forwarded only once a non-empty saved value exists. The
                    // log below shows the colour of payload indices 1 to 3 only when it has 4 bytes.
                    if (savedLightValue.isNotEmpty()) {
                        NeoLog.info(
                            logTag,
                            "on light read " + Arrays.toString(payload) +  " " + (if (payload.size >= 4) (payload.sliceArray(1 until 4)).bytesToColor().colorToHexString() else "")
                        )
                        onLightRead(payload)
                    }
                }

                // Example: values 04 14 gives payload 14, so fanTemp becomes 20 and rb_temp_three
                // is checked.
                0x04.toByte() -> {
                    onTemperature(payload)
                }
            }
        }
    }

    override fun onTemperature(value: ByteArray) {
        super.onTemperature(value)
        // The first byte is read as a signed Kotlin Byte, so raw values above 0x7F become negative
        // and fall into the below-18 group.
        fanTemp = value[0].toInt()
        onTemperature(fanTemp)
    }

    /**
     * Maps a temperature to one of three radio buttons: 25 or more checks rb_temp_five, 18 to 24
     * checks rb_temp_three, and anything lower checks rb_temp_one; for example, 17 checks
     * rb_temp_one. The group may be absent from the layout, hence the safe call.
     */
    fun onTemperature(value: Int) {
        NeoLog.info(logTag, "onTemperature $value")
        if (value >= 25) {
            binding.lightTempColorGroup?.check(R.id.rb_temp_five)
        } else if (18 <= value && value < 25) {
            binding.lightTempColorGroup?.check(R.id.rb_temp_three)
        } else if (value < 18) {
            binding.lightTempColorGroup?.check(R.id.rb_temp_one)
        }
    }

    override fun onLightSpeed(value: ByteArray) {
    }

    override fun onOverclockingModeRead(value: ByteArray) {
        super.onOverclockingModeRead(value)
    }

    override fun onReadTemperatureWarning(value: ByteArray) {
        super.onReadTemperatureWarning(value)
    }

    override fun onNotifyTemperatureWarning(value: ByteArray) {
        super.onNotifyTemperatureWarning(value)
    }

    override fun onAutoTemp(value: Int) {
        super.onAutoTemp(value)
    }

    /**
     * Keeps the connected address and asks the presenter for a fresh light read, so the screen
     * resyncs after each connection.
     */
    override fun onConnected(address: String) {
        this.address = address
        val jacketPresenter: Jacket3PresenterImlV2? = getPresenter() as Jacket3PresenterImlV2?
        jacketPresenter?.readLight()
    }

    override fun onDisconnected(address: String) {
        // Clears the address and closes the screen on any disconnect.
        this.address = ""
        onBackPressedHost()
    }

    /**
     * The last packet built by this screen, or restored from state or arguments. updateLightValue
     * is its only writer, and onStatusChange uses its emptiness to decide whether device light
     * updates are applied.
     */
    private var savedLightValue: ByteArray = JacketProtocol.EMPTY_PAYLOAD

    /**
     * Replaces the saved packet and reports a lighting command only when both the previous and the
     * new payloads are non-empty, so the first value set by onCreateView is never reported.
     */
    private fun updateLightValue(payload: ByteArray) {
        val oldValue = savedLightValue
        savedLightValue = payload
        if (oldValue.isNotEmpty() && payload.isNotEmpty()) {
            DeviceEventReporter.reportLightingCommand(
                Device.JACKET3,
                address,
                Pair("00001013-0000-1000-8000-00805f9b34fb", payload)
            )
        }
    }

    /**
     * Called after the switch has already flipped, so isChecked is the new state. Turning it off
     * stores the current color in the presenter, builds the auto packet and hides the panel.
     * Turning it on builds a light packet only when the saved packet is empty or soft-version
     * type; otherwise nothing is built and the panel visibility is left as it is.
     */
    private fun handleSwitchClick() {
        val isChecked = binding.hallSwitch.isChecked
        NeoLog.info(logTag, "switch click isChecked[$isChecked]")
        val presenter = getPresenter()
        presenter?.let {
            if (!isChecked) {
                presenter.setColorValue(mode, subMode, lightValue)
                updateLightValue(it.buildAutoPacket())
                binding.lightPanelLayout.visibility = View.GONE
            } else {
                val lastValue = savedLightValue
                if (lastValue.isEmpty() || JacketProtocol.run { lastValue.isSoftVersionType() }) {
                    updateLightValue(it.buildLightPacket(mode, subMode, lightValue))
                    binding.lightPanelLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    protected open fun initListeners() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) {
            onBackPressedHost()
        }
        binding.lightHallLayout.setOnClickListener {
            // A tap on the surrounding row flips the switch by hand and then runs the same handler
            // as a tap on the switch itself.
            binding.hallSwitch.isChecked = !binding.hallSwitch.isChecked
            handleSwitchClick()
        }

        binding.lightTempRadio.setOnClickListener {
            selectMode(4)
        }
        binding.lightColorfulRadio.setOnClickListener {
            selectMode(1)
        }
        binding.lightBreatheRadio.setOnClickListener {
            selectMode(2)
        }
        binding.lightOnRadio.setOnClickListener {
            selectMode(3)
        }
        binding.colorAllRadio.setOnClickListener {
            selectSubMode(1)
        }
        binding.colorOneRadio.setOnClickListener {
            selectSubMode(2)
        }
        binding.hallSwitch.setOnClickListener {
            handleSwitchClick()
        }
        // Only the end of a drag builds a packet; progress changes in between are ignored, so one
        // gesture produces a single packet.
        binding.lightColorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorProgressChanged(
                seekBar: SeekBar?, color: Int, progress: Int, fromUser: Boolean
            ) {

            }

            override fun onStartTracking(seekBar: SeekBar?, color: Int) {
                sliding = true
            }

            override fun onStopTracking(seekBar: SeekBar?, color: Int) {
                NeoLog.info(logTag, "color " + color.colorToHexString())
                val presenter = getPresenter()
                presenter?.let {
                    // Drops the first byte of the color's byte form and keeps the next three,
                    // matching the three-byte layout of lightValue.
                    val c = color.colorToBytes().copyOfRange(1, 4)
                    // Whether the picked color equals the current one is passed on before the
                    // field is overwritten, since lightValue changes on the next line.
                    ensureManagerReady(c.contentEquals(lightValue))
                    lightValue = c
                    updateLightValue(it.buildLightPacket(mode, subMode, lightValue))
                }
                sliding = false
            }
        })
    }

    /**
     * Records the new sub-mode, forces the light on, redraws the UI, and then builds a packet from
     * the updated mode, subMode and lightValue.
     */
    private fun selectSubMode(newSubMode: Int) {
        ensureManagerReady(subMode == newSubMode)
        subMode = newSubMode
        // Single-color mode needs a color, so an empty lightValue is seeded with
        // JacketProtocol.PREFIX_3 before the packet is built.
        if (subMode == 2 && lightValue.isEmpty()) {
            lightValue = JacketProtocol.PREFIX_3
        }
        switchState = 1
        refreshUi()
        val presenter = getPresenter()
        presenter?.let {
            updateLightValue(it.buildLightPacket(mode, subMode, lightValue))
        }
    }

    /**
     * Each mode fixes or keeps the sub-mode: mode 1 forces 1 (all colors), mode 3 forces 2 (single
     * color), mode 2 keeps the current one and only turns 0 into 1, and mode 4 leaves it
     * unchanged. Example: moving from mode 3 to mode 2 keeps subMode 2, giving a single-color
     * breathe.
     */
    private fun selectMode(newMode: Int) {
        ensureManagerReady(mode == newMode)
        mode = newMode
        when (mode) {
            1 -> {
                subMode = 1
            }

            2 -> {
                if (subMode == 0) {
                    subMode = 1
                }
            }

            3 -> {
                subMode = 2
            }
        }
        // Mode 3, or mode 2 with subMode 2, needs a color, so an empty lightValue gets the same
        // PREFIX_3 seed as in selectSubMode.
        if (subMode == 2 && lightValue.isEmpty()) {
            lightValue = JacketProtocol.PREFIX_3
        }
        switchState = 1
        refreshUi()
        val presenter = getPresenter()
        presenter?.let {
            updateLightValue(it.buildLightPacket(mode, subMode, lightValue))
        }
    }

    private fun refreshUi() {
        // Device callbacks can arrive before the view is inflated or after the fragment is
        // detached; in those cases the method returns without touching views.
        if (isDetached || !this@Jacket3LightSettingFragment2::binding.isInitialized) return
        binding.hallSwitch.isChecked = switchState == 1
        binding.lightPanelLayout.visibility = if (switchState == 1) View.VISIBLE else View.GONE

        binding.lightBreatheRadio.textSize = smallTextSize
        binding.lightOnRadio.textSize = smallTextSize
        binding.lightColorfulRadio.textSize = smallTextSize
        binding.lightTempRadio.textSize = smallTextSize

        // The mode radios are set one by one rather than through a group, so every branch sets all
        // four explicitly. A mode outside 1 to 4 leaves them as they are.
        when (mode) {
            1 -> {
                binding.lightTempRadio.isChecked = false
                binding.lightBreatheRadio.isChecked = false
                binding.lightOnRadio.isChecked = false
                binding.lightColorfulRadio.isChecked = true
                binding.lightColorfulRadio.textSize = largeTextSize
            }

            2 -> {
                binding.lightTempRadio.isChecked = false
                binding.lightBreatheRadio.isChecked = true
                binding.lightOnRadio.isChecked = false
                binding.lightColorfulRadio.isChecked = false
                binding.lightBreatheRadio.textSize = largeTextSize
            }

            3 -> {
                binding.lightTempRadio.isChecked = false
                binding.lightBreatheRadio.isChecked = false
                binding.lightOnRadio.isChecked = true
                binding.lightColorfulRadio.isChecked = false
                binding.lightOnRadio.textSize = largeTextSize
            }

            4 -> {
                binding.lightTempRadio.isChecked = true
                binding.lightBreatheRadio.isChecked = false
                binding.lightOnRadio.isChecked = false
                binding.lightColorfulRadio.isChecked = false
                binding.lightTempRadio.textSize = largeTextSize
            }

            else -> {

            }
        }

        when (subMode) {
            1 -> {
                binding.colorOneRadio.isChecked = false
                binding.colorAllRadio.isChecked = true
            }

            2 -> {
                binding.colorOneRadio.isChecked = true
                binding.colorAllRadio.isChecked = false
            }

            else -> {

            }
        }
        // Mode 1 hides only colorAboutLayout and leaves the other layouts as the previous mode set
        // them.
        when (mode) {
            1 -> {
                binding.colorAboutLayout.visibility = View.GONE
            }

            2 -> {
                binding.colorTempLayout.visibility = View.GONE
                binding.colorModeLayout.visibility = View.VISIBLE
                binding.colorAboutLayout.visibility = View.VISIBLE
                when (subMode) {
                    1 -> {
                        binding.lightColorLayout.visibility = View.GONE
                    }

                    // The seek bar is synced from lightValue only when the user is not dragging
                    // it, just as in mode 3 below.
                    2 -> {
                        binding.lightColorLayout.visibility = View.VISIBLE
                        if (!sliding) {
                            binding.lightColorSeekBar.setColorBytes(lightValue)
                        }
                    }

                    else -> {

                    }
                }
            }

            3 -> {
                binding.colorTempLayout.visibility = View.GONE
                binding.colorModeLayout.visibility = View.GONE
                binding.lightColorLayout.visibility = View.VISIBLE
                binding.colorAboutLayout.visibility = View.VISIBLE
                if (!sliding) {
                    binding.lightColorSeekBar.setColorBytes(lightValue)
                }
            }

            4 -> {
                showModeFourLayout()
            }
        }
    }

    /**
     * Open so that subclasses can change the temperature-mode layout; here it shows only the
     * temperature and about sections.
     */
    protected open fun showModeFourLayout() {
        binding.colorTempLayout.visibility = View.VISIBLE
        binding.colorModeLayout.visibility = View.GONE
        binding.lightColorLayout.visibility = View.GONE
        binding.colorAboutLayout.visibility = View.VISIBLE
    }
}
