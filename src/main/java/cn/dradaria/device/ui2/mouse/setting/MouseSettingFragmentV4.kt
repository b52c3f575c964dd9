/*
 * Shows and edits the lighting settings of a Bluetooth LE mouse: light mode, brightness, speed and
 * color. User changes go out through the presenter, and values the device reports come back
 * through the BleCommandListener callbacks. Each callback stores the value in a field and
 * refreshes the matching control on the UI thread. The fields hold the last reported device state
 * and are shared by the callbacks and the seekbar handlers, which compare against them so that a
 * refresh does not send the same value back. The presenter is built around a mouse manager for the
 * device address, which is reused from the shared manager map or created and registered there.
 */
package cn.dradaria.device.ui2.mouse.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.MouseSettingBinding
import cn.dradaria.device.ui2.common.setting.BaseSettingFragment
import cn.dradaria.device.ui2.mouse.MousePresenterIml
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.neostore.AppContextHolder
import callback.BleCommandListener
import kotlin.reflect.KClass

class MouseSettingFragmentV4 : BaseSettingFragment<MousePresenterIml>(), BleCommandListener {
    /**
     * Last color, either reported by the device or just sent by the user; it stays empty until one
     * of those happens.
     */
    private var colorBytes: ByteArray = ByteArray(0)
    private var lightMode: Int = 0
    private var lightBrightness: Int = 0
    /**
     * The stored level maps to seekbar progress as 2 minus the level, so this default of 2 shows
     * the seekbar at progress 0.
     */
    private var speedLevel: Int = 2
    override var logTag: String = "MouseSettingFragmentV4"
    lateinit var binding: MouseSettingBinding
    /**
     * Mode labels are indexed by the device's mode number; refreshModeView only uses a mode that
     * falls inside this array.
     */
    private val lightModeArr: Array<String> by lazy {
        AppContextHolder.getAppResources().getStringArray(cn.dradaria.baseres.R.array.mouse_modes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = MouseSettingBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun bindViews() {
        binding.titleBar.bindTitle(
            getLocalizedStringSafe(R.string.light_setting)
        ) {
            this.onLightSettingClick(it)
        }
        binding.llLightMode.setOnClickListener {
            this.onModeClick(it)
        }
        // Built only when the layout contains the unity section.
        binding.layoutUnity?.let {
            UnityViewHelper(it.root, Device.MOUSE, "")
        }
        binding.seekbarLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // refreshLightSeekbar sets progress to lightBrightness, which fires this handler;
                // because the values then match, nothing is sent. The field itself changes only
                // when the device reports back. For example, with the field at 40, dragging to 55
                // sends 55, and the notification of 55 updates the field.
                if (lightBrightness != progress) {
                    // Sent as one byte, so only the low 8 bits of progress are kept.
                    mPresenter?.setLightBrightness(
                        byteArrayOf(progress.toByte())
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })

        binding.seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The speed seekbar runs opposite to the stored level
                val newLevel = 2 - progress
                // For example, progress 0 gives level 2 and progress 2 gives level 0; the level is
                // sent only when it differs from the last one the device reported.
                if (speedLevel != newLevel) {
                    mPresenter?.setSpeedLevel(
                        byteArrayOf(newLevel.toByte())
                    )
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })


        binding.colorSeekbar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorSelected(bar: SeekBar?, color: Int) {
                NeoLog.d(logTag, "color ${color.colorToHexString()}")
                // Drops the byte at index 0 of the converted color and keeps the three bytes after
                // it.
                val requestByte = color.colorToBytes().sliceArray(1 until 4)
                mPresenter?.setColor(requestByte)
                // Unlike brightness and speed, the color field is updated as soon as it is sent,
                // without waiting for the device.
                colorBytes = requestByte
            }

            override fun onColorProgressChanged(bar: SeekBar?, progress: Int, hue: Int, fromUser: Boolean) {
            }

            override fun onColorTracking(bar: SeekBar?, color: Int) {
            }
        })

        // The refreshes run after the listeners are set, so the controls first show the field
        // defaults, then the device values once the queries in onViewCreated are answered.
        refreshModeView()

        refreshLightSeekbar()
        refreshColorSeekbar()
        refreshSpeedSeekbar()
    }

    private fun onLightSettingClick(view: View) {
        onBackClick()
    }

    private fun onModeClick(view: View) {
        showModeDialog()
    }

    /**
     * The current mode is marked as selected. Picking a mode only sends it; lightMode is not
     * changed here. The last two callbacks re-render the row from the stored mode, so the view
     * keeps the reported mode until a notification replaces it.
     */
    private fun showModeDialog() {
        val selectLightMode = OptionPickerDialog()
        selectLightMode.show(
            requireActivity(),
            R.string.screen_select_light_mode,
            lightModeArr,
            emptyList(),
            { it == lightMode },
            { choice ->
                mPresenter?.setLightMode(choice.index)
            },
            {
                refreshModeView()
            },
            {
                refreshModeView()
            }
        )
    }

    /**
     * Posted to the UI thread because it is also called from BLE callbacks, and guarded because
     * those callbacks can come before onCreateView. A mode outside the label range leaves the view
     * unchanged. For example, mode 2 shows the strength and speed rows and the panel but hides
     * color, while mode 0 hides all four rows.
     */
    private fun refreshModeView() {
        runOnUiThread {
            if (::binding.isInitialized) {
                val labelsSize = lightModeArr.size
                if (lightMode in 0 until labelsSize) {
                    binding.tvLightMode.setText(lightModeArr[lightMode])
                    binding.llLightStrength.visibility =
                        if (lightMode !in strengthHiddenModes) View.VISIBLE else View.GONE
                    binding.llLightSpeed.visibility =
                        if (lightMode !in speedHiddenModes) View.VISIBLE else View.GONE
                    binding.llLightColor.visibility =
                        if (lightMode !in colorHiddenModes) View.VISIBLE else View.GONE
                    binding.llLightPanel.visibility =
                        if (lightMode != 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun handleCharacteristicChanged(
        sUUID: String, cUUID: String, value: ByteArray
    ) {
        // Only this service is handled. Each characteristic carries its value in the first byte,
        // except color, which is stored whole; callers drop empty payloads before value[0] is
        // read.
        if (sUUID == "ab95af4f-9286-ae37-f91e-c0c7d486e779") {
            when (cUUID) {
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    lightMode = ByteUtils.byteToInt(value[0])
                    refreshModeView()
                }

                "00002013-0000-1000-8000-00805f9b34fb" -> {
                    lightBrightness = ByteUtils.byteToInt(value[0])
                    refreshLightSeekbar()
                }

                "00002014-0000-1000-8000-00805f9b34fb" -> {
                    speedLevel = ByteUtils.byteToInt(value[0])
                    refreshSpeedSeekbar()
                }

                "00002015-0000-1000-8000-00805f9b34fb" -> {
                    // Stored exactly as received and passed on to setColorBytes.
                    colorBytes = value
                    refreshColorSeekbar()
                }

            }
        }
    }

    override fun onCommandNotify(
        sUUID: String,
        cUUID: String,
        value: ByteArray
    ) {
        // Empty payloads are dropped here, so handleCharacteristicChanged can always index
        // value[0].
        if (value.isEmpty()) {
            return
        }
        handleCharacteristicChanged(sUUID, cUUID, value)
    }

    override fun onCommandWriteOrRead(
        sUUID: String,
        cUUID: String,
        value: ByteArray
    ) {
        if (value.isEmpty()) {
            return
        }
        handleCharacteristicChanged(sUUID, cUUID, value)
    }

    override fun onConnected(address: String) {
        // Kept so that createPresenter can look up the manager for this address.
        this.deviceAddress = address
    }

    override fun onDisconnected(address: String) {
        // Clearing the address on disconnect means no address is kept for this fragment until
        // onConnected runs again.
        this.deviceAddress = ""
        resetState()
    }

    override fun onDestroy() {
        // Detaches before the superclass teardown so that no more callbacks reach this fragment.
        mPresenter?.detachView(this)
        super.onDestroy()
    }

    private fun refreshColorSeekbar() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.colorSeekbar.setColorBytes(colorBytes)
            }
        }
    }

    private fun refreshLightSeekbar() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.seekbarLight.setProgress(lightBrightness, false)
            }
        }
    }

    private fun refreshSpeedSeekbar() {
        runOnUiThread {
            if (::binding.isInitialized) {
                // The inverse of the mapping in the speed listener: level 0 shows progress 2.
                binding.seekbarSpeed.setProgress(2 - speedLevel, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the queries are sent so their replies can reach this fragment, and
        // bindViews runs first so the refreshes those replies trigger find the binding
        // initialized.
        mPresenter?.attachView(this, false)
        bindViews()
        mPresenter?.queryLightMode()
        mPresenter?.queryLightBrightness()
        mPresenter?.queryLightSpeed()
        mPresenter?.queryLightColor()
    }

    /**
     * Reads the deviceAddress field rather than the address parameter. The stored manager is
     * filtered, then the branch for managerClass, fixed here to MouseManagerV3, either returns it
     * or obtains and registers a new one. The result is cast to MouseManagerV3.
     */
    override fun createPresenter(address: String): MousePresenterIml {
        val managerClass: KClass<*> = MouseManagerV3::class
        val manager =
            AllDeviceManager.getManagers().get(
                deviceAddress
            ).let {
                // Another type of V3 manager for the same address is released and discarded, so a
                // mouse manager can take its place in the map.
                if (it is BaseOneManagerV3 && it !is MouseManagerV3) {
                    it.release()
                    null
                } else it
            }.let {
                // A manager that was already released counts as missing, so a new one is obtained.
                if (it != null && it.isReleased()) {
                    null
                } else it
            }.let {
                when (managerClass) {
                    ScreenManagerV3::class -> {
                        if (it != null && it is MouseManagerV3) {
                            it
                        } else {
                            (ScreenManagerV3.obtain(deviceAddress)).apply {
                                AllDeviceManager.getManagers().put(
                                    deviceAddress, this
                                )
                            }
                        }
                    }

                    KeyboardManagerV3::class -> {
                        if (it != null && it is MouseManagerV3) {
                            it
                        } else {
                            (KeyboardManagerV3.obtain(deviceAddress)).apply {
                                AllDeviceManager.getManagers().put(
                                    deviceAddress, this
                                )
                            }
                        }
                    }

                    MouseManagerV3::class -> {
                        // A live mouse manager is reused; otherwise a new one is obtained and put
                        // in the shared map under this address, replacing any earlier entry.
                        if (it != null && it is MouseManagerV3) {
                            it
                        } else {
                            (MouseManagerV3.obtain(deviceAddress)).apply {
                                AllDeviceManager.getManagers().put(
                                    deviceAddress, this
                                )
                            }
                        }
                    }

                    ChargeManager::class -> {
                        if (it !is MouseManagerV3) {
                            (
                                    ChargeManager(deviceAddress)).apply {
                                AllDeviceManager.getManagers().put(
                                    deviceAddress, this
                                )
                            }
                        } else {
                            it
                        }
                    }

                    else -> it
                } as MouseManagerV3
            }
        return MousePresenterIml(this, manager)
    }

    companion object {
        // Light modes in which the matching setting row is hidden
        val strengthHiddenModes = arrayOf(0)
        val speedHiddenModes = arrayOf(0, 1)
        val colorHiddenModes = arrayOf(0, 2, 3, 4)

        fun createFragment(): MouseSettingFragmentV4 {
            return MouseSettingFragmentV4()
        }

    }

}
