/*
 * Shows and edits the light settings of a connected mouse: mode, strength, speed and colour.
 * initFragmentViews sets up the views, and their listeners send user changes through the
 * presenter. onViewCreated asks the device for its current values. Replies and notifications are
 * decoded in onDataReceived into the current* fields, and the update*Ui methods copy those fields
 * into the views on the UI thread. The same fields guard the listeners, so a value drawn from
 * device data is not sent straight back.
 */
package cn.dradaria.device.ui2.mouse.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.FragmentMouseSettingBinding
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui2.mouse.MousePresenterIml
import cn.dradaria.device.ui3.ModeSelectDialog
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.neostore.ContextHolder
import device.common.LightDeviceContract

class MouseSettingFragment3 : SettingFragment<MousePresenterIml>(), LightDeviceContract {
    /**
     * Index into modeTitles, set only from device data. Mode 0 hides every control row in
     * updateModeUi.
     */
    private var currentMode = 0

    private var currentStrength = 0

    /**
     * Speed is kept in device order, not seek bar order. The starting value 2 matches seek bar
     * progress 0.
     */
    private var currentSpeed = 2
    /**
     * Colour bytes last sent or received. The array is empty until the first colour report and is
     * passed unchanged to the colour seek bar.
     */
    private var currentColorBytes: ByteArray = byteArrayOf()

    private val modeTitles: Array<String> by lazy {
        ContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.mouse_modes)
    }

    lateinit var binding: FragmentMouseSettingBinding

    companion object {
        /**
         * Mode indices for which updateModeUi hides the strength, speed and colour rows. For
         * example, mode 1 hides only speed, and modes 2 to 4 hide only colour.
         */
        val NoStrengthModes = arrayOf(0)
        val NoSpeedModes = arrayOf(0, 1)
        val NoColorModes = arrayOf(0, 2, 3, 4)

        fun newInstance(): MouseSettingFragment3 {
            return MouseSettingFragment3()
        }
    }

    override var logTag = "MouseSettingFragment"

    // Reuses the cached manager for the current address when it is a usable mouse manager, otherwise creates one.
    override fun createPresenter(address: String): MousePresenterIml {
        val managerAddress = getAddress()
        var manager: BaseOneManagerV3? = AllDeviceManager.oneManagers[managerAddress]
        // A cached manager of another kind is released before it is dropped, so it is not left
        // open alongside the new one.
        if (manager != null && manager !is MouseManagerV3) {
            manager.release2()
            manager = null
        }
        // A cached manager that reports needsReplacing() is not reused; a fresh instance is
        // fetched below.
        if (manager != null && manager.needsReplacing()) {
            manager = null
        }
        if (MouseManagerV3::class == ScreenManagerV3::class) {
            if (manager == null || manager !is MouseManagerV3) {
                manager = ScreenManagerV3.getInstance(managerAddress)
                AllDeviceManager.oneManagers.put(managerAddress, manager)
            }
        } else if (MouseManagerV3::class == KeyboardManagerV3::class) {
            if (manager == null || manager !is MouseManagerV3) {
                manager = KeyboardManagerV3.getInstance(managerAddress)
                AllDeviceManager.oneManagers.put(managerAddress, manager)
            }
        } else if (MouseManagerV3::class == MouseManagerV3::class) {
            if (manager == null || manager !is MouseManagerV3) {
                // The new manager is stored in the shared map under this address, so later lookups
                // for the same device find it.
                manager = MouseManagerV3.getInstance(managerAddress)
                AllDeviceManager.oneManagers.put(managerAddress, manager)
            }
        } else if (MouseManagerV3::class == ChargeManager::class) {
            if (manager == null || manager !is MouseManagerV3) {
                manager = ChargeManager(managerAddress)
                AllDeviceManager.oneManagers.put(managerAddress, manager)
            }
        }
        // The cast relies on the branches above having left a MouseManagerV3 in manager.
        return MousePresenterIml(this, manager as MouseManagerV3)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding =
            FragmentMouseSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragmentViews() {
        binding.actionBar.initTitle(
            getStringValue(
                R.string.light_setting
            )
        ) { view ->
            this.onBackPressedHost()
        }
        binding.lightModeLayout.setOnClickListener { view ->
            val dialog = ModeSelectDialog()
            // The current entry is marked by comparing it with currentMode. Picking an entry only
            // sends the mode flag and leaves currentMode unchanged.
            dialog.showDialogWithArray(requireActivity(),
                R.string.screen_select_light_mode,
                modeTitles,
                { item -> currentMode == item },
                { item ->
                    presenter?.switchLightMode(item.modeFlag)
                },
                {
                    // Both closing callbacks redraw from currentMode. This brings back the label
                    // and rows the device last reported, whatever was tapped.
                    updateModeUi()
                },
                {
                    updateModeUi()
                })
        }
        binding.lightSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, z: Boolean) {
                // updateStrengthUi sets the progress from device data after currentStrength
                // already holds that value. This check therefore keeps the listener from echoing
                // the value back to the device.
                if (currentStrength != i) {
                    presenter?.sendAcknowledgement(byteArrayOf(i.toByte()))
                    currentStrength = i
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.speedSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, z: Boolean) {
                // The seek bar runs opposite to the device speed value
                var i = i
                // Progress 0 becomes speed 2 and progress 2 becomes speed 0. updateSpeedUi applies
                // the same mapping in reverse.
                i = 2 - i
                if (currentSpeed != i) {
                    presenter?.sendRequest(byteArrayOf(i.toByte()))
                    currentSpeed = i
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.colorSeekBar.setOnSeekBarColorChangeListener(object :
            ColorSeekBar.OnColorChangeListener {
            override fun onStartTracking(seekBar: SeekBar, i: Int) {
            }

            override fun onColorProgressChanged(
                seekBar: SeekBar,
                color: Int,
                alpha: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStopTracking(seekBar: SeekBar, color: Int) {
                NeoLog.info(logTag, "color " + colorToHexString(color))
                // Keep only the RGB bytes
                var bytes: ByteArray = colorToBytes(color)
                // IntRange(1, 3) is inclusive, so indices 1, 2 and 3 are kept and index 0 is
                // dropped. The three bytes are also stored so a later updateColorUi shows the same
                // colour.
                bytes = bytes.sliceArray(IntRange(1, 3))
                presenter?.sendNotification(bytes)
                currentColorBytes = bytes
            }
        })
        updateModeUi()
        updateStrengthUi()
        updateColorUi()
        updateSpeedUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before the queries are sent, so their replies reach onDataReceived.
        // Views are initialised first so the update methods find the binding ready.
        presenter?.attachView(this, false)
        initFragmentViews()
        presenter?.queryLightModeDefaults()
        presenter?.queryLightStrengthDefaults()
        presenter?.queryLightSpeedDefaults()
        presenter?.queryLightColorDefaults()
    }

    override fun onConnected(address: String) {
        setAddress(address)
    }

    override fun onDisconnected(address: String) {
        // The address is cleared before the host closes, so later presenter calls made during
        // teardown do not target the lost device.
        setAddress("")
        closeHostActivity()
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        // Empty payloads are dropped here because onDataReceived reads value[0] without a length
        // check. The same check appears in onCommandNotify.
        if (value.isNotEmpty()) {
            onDataReceived(sUUID, cUUID, value)
        }
    }

    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        if (value.isNotEmpty()) {
            onDataReceived(sUUID, cUUID, value)
        }
    }

    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        // Only characteristics of this one service are handled, and anything else is ignored.
        // Mode, strength and speed come from the first byte read as unsigned, and colour keeps the
        // whole array.
        if (sUUID == "ab95af4f-9286-ae37-f91e-c0c7d486e779") {
            when (cUUID) {
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    currentMode = value[0].toUnsignedInt()
                    updateModeUi()
                }
                "00002013-0000-1000-8000-00805f9b34fb" -> {
                    currentStrength = value[0].toUnsignedInt()
                    updateStrengthUi()
                }
                "00002014-0000-1000-8000-00805f9b34fb" -> {
                    currentSpeed = value[0].toUnsignedInt()
                    updateSpeedUi()
                }
                "00002015-0000-1000-8000-00805f9b34fb" -> {
                    currentColorBytes = value
                    updateColorUi()
                }
            }
        }
    }

    private fun updateModeUi() {
        runOnUiThread {
            // Device data can arrive before createContentView has run. In that case the UI update
            // is skipped and the value stays in the field until the next refresh.
            if (::binding.isInitialized.not()) {
                return@runOnUiThread
            }
            // A mode index with no title leaves the previous label and row visibility in place
            // instead of failing on the array lookup.
            if (currentMode < 0 || currentMode >= modeTitles.size) {
                return@runOnUiThread
            }
            binding.lightValueText.text = modeTitles[currentMode]
            binding.llLightStrength.visibility =
                if (NoStrengthModes.contains(currentMode)) View.GONE else View.VISIBLE
            binding.llLightSpeed.visibility =
                if (NoSpeedModes.contains(currentMode)) View.GONE else View.VISIBLE
            binding.llLightColor.visibility =
                if (NoColorModes.contains(currentMode)) View.GONE else View.VISIBLE
            // The whole panel is hidden only for mode 0, which also hides all three rows above.
            binding.llLightPanel.visibility =
                if (currentMode == 0) View.GONE else View.VISIBLE
        }
    }

    private fun updateSpeedUi() {
        runOnUiThread {
            if (::binding.isInitialized) {
                // For example, a reported speed of 0 sets progress 2. Passing false for animate
                // changes the value without animation, but the listener still runs and is stopped
                // by its currentSpeed check.
                binding.speedSeekBar.setProgress(2 - currentSpeed, false)
            }
        }
    }

    private fun updateStrengthUi() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.lightSeekBar.setProgress(currentStrength, false)
            }
        }
    }

    private fun updateColorUi() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.colorSeekBar.setColorBytes(currentColorBytes)
            }
        }
    }

    override fun onDestroy() {
        // The presenter is detached before the fragment is torn down, so late device callbacks are
        // no longer delivered to this fragment.
        presenter?.detachView(this)
        super.onDestroy()
    }
}
