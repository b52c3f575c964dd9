/*
 * Lets the user switch a jacket's light on or off, pick a light mode and a normal or custom
 * colour, and mirrors the light and temperature reports that come back from the device. Device
 * callbacks (onLightRead, onStatusChange, onTemperature) and user clicks both update the shared
 * fields lightMode, colorMode, switchState and lightValue. After each update, refreshViews redraws
 * the radio buttons and layouts from those fields. Each user change ends by asking the presenter
 * to build a packet and passing it to sendLightValue, which keeps it as lastLightValue for state
 * saving and reports it. The colour mode and custom colour chosen for each light mode are kept in
 * SharedPreferences, so switching modes brings them back, and the presenter is built in onAttach
 * around a BLE manager that obtainJacketManager looks up or creates per address.
 */
package cn.dradaria.device.ui2.jacket3.setting

import android.content.Context
import android.content.SharedPreferences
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
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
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
import cn.dradaria.device.utils.toHexString

import cn.dradaria.device.bluetooth.base.DeviceListenerV2

/**
 * Acts as the DeviceListenerV2 the presenter notifies; it is registered in onViewCreated and
 * removed in onDestroy, so device callbacks can arrive at any point in between.
 */
open class Jacket3LightSettingFragment3 : BasePresenterFragment<BaseJacketSettingPresenter>(), DeviceListenerV2 {
    protected lateinit var binding: Jacket3SettingV3Binding
    /**
     * Light mode:
     * 1 hall
     * 2 fan
     * 3 jacket
     * 4 special
     */
    protected var lightMode: Int = 0
    /**
     * color mode:
     * 1 normal
     * 2 custom
     */
    protected var colorMode: Int = 0
    /**
     * True while the user holds the colour seek bar; refreshViews then leaves the bar's colour
     * alone, so an incoming report does not move it under the finger.
     */
    private var dragging: Boolean = false
    override var logTag: String = "Jacket8ProSettingBaseFragmentV2"
    /**
     * Device address taken from the "K_ADDRESS" argument; it keys both the manager cache and the
     * event reports, and it is cleared to empty on disconnect.
     */
    protected var address: String = ""
    /**
     * Lazy because requireContext only works once the fragment is attached. Keys are built from a
     * prefix and the light mode alone, so every device address that uses this screen shares the
     * saved choices.
     */
    private val prefs: SharedPreferences by lazy {
        requireContext().getSharedPreferences("jacket3_light_settings", Context.MODE_PRIVATE)
    }
    /**
     * Text sizes for unselected and selected mode buttons; the TextView textSize setter takes them
     * as sp.
     */
    private val smallTextSize by lazy { 12f }
    private val largeTextSize by lazy { 14f }
    /**
     * Custom colour bytes as written by setColorValue, such as packet bytes 1 to 3 or the seek
     * bar's RGB; it is passed to buildLightPacket and shown in the seek bar.
     */
    protected var lightValue = JacketProtocol.EMPTY_PAYLOAD
    /**
     * 1 on
     * 2 off
     */
    protected var switchState: Int = 1
    /**
     * With lightMode 3, these prefixes give the keys "light_mode_color_mode_3" and
     * "light_mode_color_3".
     */
    val COLOR_MODE_KEY_PREFIX = "light_mode_color_mode_"
    val COLOR_KEY_PREFIX = "light_mode_color_"
    /**
     * Device type handed to the presenter; open so a subclass can name another jacket model.
     */
    protected open val deviceType: Device = Device.JACKET3
    /**
     * Last packet recorded by sendLightValue; it is saved in onSaveInstanceState and replayed
     * through onLightRead in onViewCreated to rebuild the screen.
     */
    private var lastLightValue = JacketProtocol.EMPTY_PAYLOAD
    /**
     * Last known temperature shown in rgTemp; it is saved and restored together with the light
     * value.
     */
    private var fanTemp = 0
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Assigning binding here is what makes the isInitialized check in refreshViews pass.
        binding = Jacket3SettingV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the existing address when no argument is given; the address must be set before
        // obtainJacketManager runs below, because the manager is looked up by it.
        address = arguments?.getString("K_ADDRESS") ?: address
        // The presenter is created only once, so attaching again keeps the same presenter and
        // manager.
        if (presenter == null) {
            presenter = JacketSettingPresenter(this, deviceType, obtainJacketManager())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Seeds lastLightValue and fanTemp before the view is built, from saved state or, on first
        // creation, from the arguments; onViewCreated then replays both into the UI.
        if (savedInstanceState != null) {
            val value = savedInstanceState.getByteArray("light_value")
            sendLightValue(value ?: JacketProtocol.EMPTY_PAYLOAD)
            fanTemp = savedInstanceState.getInt("fan_temp")
        } else {
            sendLightValue(arguments?.getByteArray("light_value") ?: JacketProtocol.EMPTY_PAYLOAD)
            // Bundle.getInt returns 0 for a missing key, so Int.MIN_VALUE appears only when there
            // are no arguments at all; onTemperature then treats it as below 18 and checks
            // rb_temp_one.
            fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_value", lastLightValue)
        outState.putInt("fan_temp", fanTemp)
    }

    override fun onSoftwareVersion(version: String, isNewOTA: Boolean) {
        super.onSoftwareVersion(version, isNewOTA)
    }

    /**
     * Returns the manager cached in AllDeviceManager.bleManagers for address, or a new one stored
     * there. A cached manager of another class is released and dropped, and a released one is
     * dropped. The branch for the requested class then checks the device type and creates a
     * replacement when the type differs. The method is open so a subclass can supply its own
     * manager.
     */
    protected open fun obtainJacketManager(): Jacket3ManagerV2 {
        NeoLog.i(
            "AllDeviceManager",
            "obtainJacketManager: requestType=${Jacket3ManagerV2::class.simpleName}, address=$address"
        )
        var manager: BaseBLEManagerV2<*, *>? = AllDeviceManager.bleManagers[address]
        NeoLog.i(
            "AllDeviceManager",
            "obtainJacketManager: cachedManager=${manager?.javaClass?.simpleName}, cachedDeviceType=${manager?.getDeviceType()}, isReleased=${manager?.isReleased()}"
        )
        if (manager != null && manager !is Jacket3ManagerV2) {
            NeoLog.w(
                "AllDeviceManager",
                "obtainJacketManager: cachedManager type mismatch, request=${Jacket3ManagerV2::class.simpleName}, actual=${manager.javaClass.simpleName}, release old"
            )
            manager.release()
            manager = null
        }
        // Any cached manager whose isReleased() returns true is discarded and rebuilt.
        if (manager?.isReleased() == true) {
            NeoLog.w("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }
        when (Jacket3ManagerV2::class) {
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

            // Each typed branch first drops a cached manager whose getDeviceType differs from that
            // branch's device, without calling release on it. It then creates a new manager and
            // stores it in the cache under address.
            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ProPlusManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ProPlusManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket8ProManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket6ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket6ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket4ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET4) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET4 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket4ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            // A cached Jacket3ManagerV2 reporting a type other than JACKET3 is replaced here,
            // while one that matches is reused as it is.
            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET3) {
                    NeoLog.w(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET3 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket3ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
        }
        NeoLog.i(
            "AllDeviceManager",
            "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$address"
        )
        // The cast relies on the chosen branch having left a Jacket3ManagerV2 in manager.
        return manager as Jacket3ManagerV2
    }
    override fun onStart() {
        super.onStart()
        // Pairs with unregisterStateReceiver in onStop, so the presenter's receiver is registered
        // only while the fragment is started.
        presenter?.initialize(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        presenter?.unregisterStateReceiver(requireActivity())
    }

    override fun onConnected(address: String) {
        this.address = address
        // Asks the device for its light state once connected; address is refreshed first, so later
        // reports carry the new address.
        presenter?.readLight()
    }

    override fun onDisconnected(address: String) {
        this.address = ""
        onBackPressedHost()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.registerListener(this)
        // onLightRead only turns the switch off for a soft-version packet and does not set the
        // modes, so the modes come from the presenter's stored triple instead. Int.MIN_VALUE in
        // either slot means nothing is stored, and the mode falls back to 1. lightMode is assigned
        // before setColorModeAndSave and setColorValue because both save under the current light
        // mode.
        if (JacketProtocol.run { lastLightValue.isSoftVersionType() }) {
            presenter?.getColorTriple()?.let {
                lightMode = if (it.first != Int.MIN_VALUE) it.first else 1
                setColorModeAndSave(if (it.second != Int.MIN_VALUE) it.second else 1)
                setColorValue(it.third)
            }
        }
        bindListeners()
        // Replays the last packet so the radio buttons and layouts match it, then shows the stored
        // temperature.
        onLightRead(lastLightValue)
        onTemperature(fanTemp)
    }

    override fun onDestroy() {
        // Undoes the registerListener call made in onViewCreated.
        presenter?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Wires clicks to selectLightMode and selectColorMode using codes 1 to 4 and 1 to 2. The
     * colour bar applies the picked colour only when dragging stops. The method is open so a
     * subclass can add or replace handlers.
     */
    protected open fun bindListeners() {
        binding.run {
            titleBar.setTitleAndBack(getStringValue(R.string.light_setting)) {
                onBackPressedHost()
            }
            // A tap on the whole row flips the switch itself and then runs the same handler as a
            // direct tap on the switch.
            switchLayout.setOnClickListener {
                lightSwitch.isChecked = !lightSwitch.isChecked
                onSwitchToggled()
            }
            rbModeSpecial.setOnClickListener {
                selectLightMode(4)
            }
            rbModeHall.setOnClickListener {
                selectLightMode(1)
            }
            rbModeFan.setOnClickListener {
                selectLightMode(2)
            }
            rbModeJacket.setOnClickListener {
                selectLightMode(3)
            }
            rbColorNormal.setOnClickListener {
                selectColorMode(1)
            }
            rbColorCustom.setOnClickListener {
                selectColorMode(2)
            }
            this@Jacket3LightSettingFragment3.binding.lightSwitch.setOnClickListener {
                onSwitchToggled()
            }
            this@Jacket3LightSettingFragment3.binding.colorSeekBar.setOnSeekBarColorChangeListener(object :
                ColorSeekBar.OnColorChangeListener {
                // Intermediate positions are ignored; only the final colour reported at
                // onStopTracking is applied.
                override fun onColorProgressChanged(
                    seekBar: SeekBar?,
                    color: Int,
                    position: Int, fromUser: Boolean
                ) {
                }

                override fun onStartTracking(seekBar: SeekBar?, color: Int) {
                    dragging = true
                }

                override fun onStopTracking(seekBar: SeekBar?, color: Int) {
                    NeoLog.i(logTag, "color ${color.colorToHexString()}")
                    if (presenter != null) {
                        // Keeps indices 1 to 3 of the colorToBytes result as the RGB bytes.
                        // ensureManagerReady is told whether that colour equals the current one
                        // before setColorValue overwrites it, and the packet is then built from
                        // the new lightValue.
                        val rgb = color.colorToBytes().copyOfRange(1, 4)
                        ensureManagerReady(rgb.contentEquals(lightValue))
                        setColorValue(rgb)
                        presenter?.let { sendLightValue(it.buildLightPacket(lightMode, colorMode, lightValue)) }
                    }
                    // Cleared last, so later refreshes update the bar's colour again.
                    dragging = false
                }
            })
        }
    }

    /**
     * Reads the switch after it has been flipped. When off, the presenter receives the current
     * modes and colour through setColorValue, an auto packet is built and recorded, and the
     * options are hidden. When on, a light packet is rebuilt only if lastLightValue has no bytes
     * or is a soft-version packet; otherwise nothing is recorded and the layout is left as it is.
     * switchState is not changed here.
     */
    private fun onSwitchToggled() {
        val isChecked = binding.lightSwitch.isChecked
        NeoLog.i(logTag, "switch click isChecked[$isChecked]")
        if (presenter != null) {
            if (!isChecked) {
                presenter?.setColorValue(lightMode, colorMode, lightValue)
                presenter?.let { sendLightValue(it.buildAutoPacket()) }
                this@Jacket3LightSettingFragment3.binding.lightSettingLayout.visibility = View.GONE
            } else {
                val last = lastLightValue
                if (last.isEmpty() || JacketProtocol.run { last.isSoftVersionType() }) {
                    presenter?.let { sendLightValue(it.buildLightPacket(lightMode, colorMode, lightValue)) }
                    this@Jacket3LightSettingFragment3.binding.lightSettingLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onHardwareVersion(version: String) {
        super.onHardwareVersion(version)
    }

    override fun onLightSpeed(value: ByteArray) {
    }

    /**
     * Maps a light packet onto the fields, then redraws. The checks run in order and the first
     * match wins; a wrong size is only logged. Hall and fan force colour mode 1, output-has-load
     * selects mode 4 and keeps the colour mode, and soft-version turns the switch off and keeps
     * the modes. Otherwise the first byte picks a custom colour: [0x03, r, g, b] gives fan mode 2
     * with colour r,g,b, and [0x04, r, g, b] gives jacket mode 3. Any other first byte changes
     * nothing but still triggers a refresh.
     */
    override fun onLightRead(cmd: ByteArray) {
        NeoLog.i(logTag, "on light read ${cmd.toHexString()}")
        if (cmd.size != 4) {
            NeoLog.e(logTag, "err light value ${cmd.toHexString()}")
        }
        when {
            JacketProtocol.run { cmd.isHallType() } -> {
                switchState = 1
                lightMode = 1
                setColorModeAndSave(1)
            }

            JacketProtocol.run { cmd.isFanType() } -> {
                switchState = 1
                lightMode = 2
                setColorModeAndSave(1)
            }

            JacketProtocol.run { cmd.isOutputHasLoadType() } -> {
                switchState = 1
                lightMode = 4
            }

            JacketProtocol.run { cmd.isSoftVersionType() } -> {
                switchState = 2
            }

            // At least four bytes are needed before indices 0 to 3 are read.
            cmd.size >= 4 -> {
                when {
                    cmd[0] == 0x03.toByte() -> {
                        switchState = 1
                        lightMode = 2
                        setColorModeAndSave(2)
                        setColorValue(cmd.copyOfRange(1, 4))
                    }

                    cmd[0] == 0x04.toByte() -> {
                        switchState = 1
                        lightMode = 3
                        setColorModeAndSave(2)
                        setColorValue(cmd.copyOfRange(1, 4))
                    }
                }
            }
        }
        refreshViews()
    }

    override fun onStatusChange(values: ByteArray) {
        NeoLog.i(logTag, "onStatusChange ${values.contentToString()} ${values.toHexString()}")
        val type = values[0]
        if (values.size > 1) {
            // first byte is the status type, the rest is its payload
            val payload = values.copyOfRange(1, values.size)
            // Type 0x03 is handled only once lastLightValue is non-empty. Its log line shows the
            // colour of payload bytes 1 to 3 when values has at least 5 bytes. Example: [0x03, 0x04,
            // r, g, b] gives payload [0x04, r, g, b], which is jacket mode with a custom colour.
            when (type) {
                0x03.toByte() -> {
                    if (lastLightValue.isNotEmpty()) {
                        NeoLog.i(
                            logTag,
                            "on light read ${payload.contentToString()} ${if (payload.size >= 4) payload.copyOfRange(1, 4).bytesToColor().colorToHexString() else ""}"
                        )
                        onLightRead(payload)
                    }
                }

                // Type 0x04 carries the temperature; its first payload byte is read as a signed
                // value, so 0x14 gives 20.
                0x04.toByte() -> onTemperature(payload)
            }
        }
    }

    /**
     * Sets the new mode first so that the colour mode and colour are loaded and saved under it. A
     * stored colour mode wins; without one, hall and fan default to normal (1), jacket to custom
     * (2), and special (4) keeps the current colour mode. If the result is custom and the mode
     * really changed, the colour saved for the new mode is restored, or PREFIX_3 is used and saved
     * for it. Finally the switch is forced on and a packet is built from the fields.
     */
    private fun selectLightMode(newMode: Int) {
        // ensureManagerReady is told whether the same mode was tapped again.
        ensureManagerReady(lightMode == newMode)
        val oldMode = lightMode
        lightMode = newMode
        val savedMode = loadColorMode(newMode)
        when (newMode) {
            1 -> {
                setColorModeAndSave(savedMode ?: 1)
            }

            2 -> {
                setColorModeAndSave(savedMode ?: 1)
            }

            3 -> {
                setColorModeAndSave(savedMode ?: 2)
            }
        }
        if (colorMode == 2 && oldMode != lightMode) {
            loadColorValue(newMode)?.let { setColorValue(it) }
                ?: setColorValue(JacketProtocol.PREFIX_3)
        }
        switchState = 1
        refreshViews()
        presenter?.let { sendLightValue(it.buildLightPacket(lightMode, colorMode, lightValue)) }
    }

    /**
     * Saves the colour mode under the current light mode. A saved colour is loaded only when
     * custom is chosen while lightValue has no bytes; otherwise the current colour is kept even if
     * another one was saved for this mode. If nothing is saved either, PREFIX_3 becomes the colour
     * and is saved for this mode.
     */
    private fun selectColorMode(newMode: Int) {
        ensureManagerReady(colorMode == newMode)
        setColorModeAndSave(newMode)
        if (colorMode == 2 && lightValue.isEmpty()) {
            val saved = loadColorValue(lightMode)
            if (saved != null) {
                setColorValue(saved)
            } else {
                setColorValue(JacketProtocol.PREFIX_3)
            }
        }
        switchState = 1
        refreshViews()
        presenter?.let { sendLightValue(it.buildLightPacket(lightMode, colorMode, lightValue)) }
    }

    /**
     * Rebuilds all visible state from switchState, lightMode and colorMode. It returns early when
     * the fragment is detached or before createContentView has assigned binding, so a callback can
     * call it without touching an unassigned lateinit. Every mode button gets the small size
     * first, so only the checked one ends up large.
     */
    private fun refreshViews() {
        if (isDetached || !this::binding.isInitialized) {
            return
        }
        binding.run {
            lightSwitch.isChecked = switchState == 1
            lightSettingLayout.visibility = if (switchState == 1) View.VISIBLE else View.GONE
            rbModeFan.textSize = smallTextSize
            rbModeJacket.textSize = smallTextSize
            rbModeHall.textSize = smallTextSize
            rbModeSpecial.textSize = smallTextSize
            when (lightMode) {
                1 -> {
                    rbModeHall.isChecked = true
                    rbModeSpecial.isChecked = false
                    rbModeFan.isChecked = false
                    rbModeJacket.isChecked = false
                    rbModeHall.textSize = largeTextSize
                }

                2 -> {
                    rbModeFan.isChecked = true
                    rbModeHall.isChecked = false
                    rbModeSpecial.isChecked = false
                    rbModeJacket.isChecked = false
                    rbModeFan.textSize = largeTextSize
                }

                3 -> {
                    rbModeJacket.isChecked = true
                    rbModeFan.isChecked = false
                    rbModeHall.isChecked = false
                    rbModeSpecial.isChecked = false
                    rbModeJacket.textSize = largeTextSize
                }

                4 -> {
                    rbModeSpecial.isChecked = true
                    rbModeFan.isChecked = false
                    rbModeJacket.isChecked = false
                    rbModeHall.isChecked = false
                    rbModeSpecial.textSize = largeTextSize
                }
            }
            when (colorMode) {
                1 -> {
                    rbColorNormal.isChecked = true
                    rbColorCustom.isChecked = false
                }

                2 -> {
                    rbColorCustom.isChecked = true
                    rbColorNormal.isChecked = false
                }
            }
            // Hall mode only hides lightOptionLayout, and the other layouts keep whatever
            // visibility the previous mode gave them. Fan mode shows the colour-mode choice and
            // shows the colour bar only for custom; jacket mode always shows the bar, without a
            // colour-mode choice.
            when (lightMode) {
                1 -> lightOptionLayout.visibility = View.GONE
                2 -> {
                    colorModeLayout.visibility = View.VISIBLE
                    specialModeLayout.visibility = View.GONE
                    lightOptionLayout.visibility = View.VISIBLE
                    when (colorMode) {
                        1 -> customColorLayout.visibility = View.GONE
                        2 -> {
                            customColorLayout.visibility = View.VISIBLE
                            if (!dragging) {
                                this@Jacket3LightSettingFragment3.binding.colorSeekBar
                                    .setColorBytes(lightValue)
                            }
                        }
                    }
                }

                3 -> {
                    colorModeLayout.visibility = View.GONE
                    specialModeLayout.visibility = View.GONE
                    customColorLayout.visibility = View.VISIBLE
                    lightOptionLayout.visibility = View.VISIBLE
                    if (!dragging) {
                        this@Jacket3LightSettingFragment3.binding.colorSeekBar
                            .setColorBytes(lightValue)
                    }
                }

                4 -> {
                    showSpecialLayout()
                }
            }
        }
    }

    /**
     * Open so a subclass can lay out special mode differently; this version shows the special
     * options and hides both colour sections.
     */
    protected open fun showSpecialLayout() {
        binding.run {
            specialModeLayout.visibility = View.VISIBLE
            colorModeLayout.visibility = View.GONE
            customColorLayout.visibility = View.GONE
            lightOptionLayout.visibility = View.VISIBLE
        }
    }

    override fun onAutoTemp(temp: Int) {
        super.onAutoTemp(temp)
    }

    /**
     * Stores the first byte, read as signed, in fanTemp so that it survives state saving, then
     * redraws through the Int overload.
     */
    override fun onTemperature(values: ByteArray) {
        super.onTemperature(values)
        fanTemp = values[0].toInt()
        onTemperature(fanTemp)
    }

    override fun onFanSpeed(value: Int) {
        super.onFanSpeed(value)
    }

    override fun onNotifyTemperatureWarning(value: ByteArray) {
        super.onNotifyTemperatureWarning(value)
    }

    override fun onReadTemperatureWarning(value: ByteArray) {
        super.onReadTemperatureWarning(value)
    }

    override fun onFanLevelRead(value: ByteArray) {
        super.onFanLevelRead(value)
    }

    override fun onOutputHasLoad(value: ByteArray) {
        super.onOutputHasLoad(value)
    }

    override fun onFanPower(power: Int) {
        super.onFanPower(power)
    }

    override fun onFanLimit(istio: Int) {
        super.onFanLimit(istio)
    }

    override fun onPushOTAProgress(newProgress: Int) {
        super.onPushOTAProgress(newProgress)
    }

    override fun onPushOTASuccess() {
        super.onPushOTASuccess()
    }

    override fun onPushOTAFailed() {
        super.onPushOTAFailed()
    }

    override fun hasNewOta(
        available: Boolean,
        cancel: String,
        title: String,
        version: Int,
        url: String?
    ) {
        super.hasNewOta(available, cancel, title, version, url)
    }

    override fun onOverclockingModeRead(value: ByteArray) {
        super.onOverclockingModeRead(value)
    }

    override fun onFanRead(value: ByteArray) {
        super.onFanRead(value)
    }

    override fun onHallRead(value: ByteArray) {
        super.onHallRead(value)
    }

    /**
     * Stores the mode under the current lightMode, so callers must set lightMode first.
     */
    protected fun setColorModeAndSave(mode: Int) {
        colorMode = mode
        saveColorMode(lightMode, mode)
    }

    /**
     * Updates lightValue, saves it under the current lightMode, and tints a GradientDrawable from
     * bg_light_color_mode_normal with the resulting colour for the preview; binding must already
     * be assigned.
     */
    protected fun setColorValue(value: ByteArray) {
        lightValue = value
        saveColorValue(lightMode, value)
        val color = value.bytesToColor()
        val drawable = this.getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable
        drawable.setColor(color)
        binding.colorPreview.setImageDrawable(drawable)
    }

    private fun saveColorMode(lightMode: Int, colorMode: Int) {
        val key = "$COLOR_MODE_KEY_PREFIX$lightMode"
        prefs.edit().putInt(key, colorMode).apply()
    }

    private fun saveColorValue(lightMode: Int, value: ByteArray) {
        val key = colorKey(lightMode)
        // Bytes are stored as signed decimal text, so [-1, 0, 16] becomes "-1,0,16";
        // loadColorValue parses this back with toByte.
        val encoded = value.joinToString(",")
        prefs.edit().putString(key, encoded).apply()
    }

    /**
     * Returns null when nothing was saved, so callers can apply their own default; the -1 fallback
     * is not reached because contains is checked first.
     */
    private fun loadColorMode(lightMode: Int): Int? {
        val key = "$COLOR_MODE_KEY_PREFIX$lightMode"
        return if (prefs.contains(key)) prefs.getInt(key, -1) else null
    }

    private fun loadColorValue(lightMode: Int): ByteArray? {
        val key = colorKey(lightMode)
        // A missing key yields null; a stored string is split on commas and each part converted
        // back to a byte.
        val encoded = prefs.getString(key, null) ?: return null
        return encoded.split(",").map { it.toByte() }.toByteArray()
    }

    /**
     * Records the packet as lastLightValue, which onSaveInstanceState saves and which
     * onSwitchToggled and onViewCreated inspect. The report to DeviceEventReporter, tagged
     * Device.JACKET3 and a fixed characteristic UUID, is made only when both the previous and the
     * new value have bytes. A value that follows one without bytes is therefore recorded without a
     * report.
     */
    private fun sendLightValue(value: ByteArray) {
        val previous = lastLightValue
        lastLightValue = value
        if (previous.isNotEmpty() && value.isNotEmpty()) {
            DeviceEventReporter.reportLightingCommand(
                Device.JACKET3,
                address,
                Pair("00001013-0000-1000-8000-00805f9b34fb", value)
            )
        }
    }

    private fun colorKey(lightMode: Int): String = "$COLOR_KEY_PREFIX$lightMode"

    /**
     * Maps a temperature to one of three buttons: 25 and above checks rb_temp_five, 18 to 24
     * checks rb_temp_three, and below 18 checks rb_temp_one, so 20 checks rb_temp_three. rgTemp is
     * nullable in the binding, so a layout without that group skips the update.
     */
    fun onTemperature(temperature: Int) {
        NeoLog.i(logTag, "onTemperature ${temperature}")
        when {
            temperature >= 25 -> this@Jacket3LightSettingFragment3.binding.rgTemp?.check(R.id.rb_temp_five)
            temperature in 18..24 -> this@Jacket3LightSettingFragment3.binding.rgTemp?.check(R.id.rb_temp_three)
            temperature < 18 -> this@Jacket3LightSettingFragment3.binding.rgTemp?.check(R.id.rb_temp_one)
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments; a caller must supply a Bundle with "K_ADDRESS",
         * and optionally "light_value" and "fan_temp", before it is attached, since onAttach and
         * onCreateView read them.
         */
        fun create(): Jacket3LightSettingFragment3 {
            return Jacket3LightSettingFragment3()
        }
    }
}
