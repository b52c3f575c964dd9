/*
 * Shows a mouse's lighting settings and keeps four device values (mode, strength, speed and color)
 * in fields that mirror the views. Replies from the device arrive through onCommandNotify or
 * onCommandWriteOrRead. onDataReceived sorts them by characteristic UUID into the fields, and the
 * update methods then copy the fields into the views on the UI thread. A slider change sends one
 * presenter call and stores the new value in its field, and that stored value keeps later updates
 * from being sent back. The mode picker only sends; lightMode changes when the device reports
 * back. The presenter wraps a MouseManagerV3 cached per address in AllDeviceManager.oneManagers.
 */
package cn.dradaria.device.ui2.mouse.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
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
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui2.mouse.MousePresenterIml
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.neostore.ContextHolder
import device.common.LightDeviceContract
import kotlin.reflect.KClass

class MouseSettingFragment : SettingFragment<MousePresenterIml>(), LightDeviceContract {
    override var logTag: String = "MouseSettingFragmentV4"
    /**
     * Indexed by lightMode; updateLightMode shows nothing for an index outside this array.
     */
    private val modeNames: Array<String> by lazy {
        ContextHolder.getContextResources().getStringArray(
            cn.dradaria.baseres.R.array.mouse_modes
        )
    }
    private var lightMode = 0
    private var strength = 0
    /**
     * Starts at 2, which updateSpeedProgress shows as slider progress 0 through 2 - speed.
     */
    private var speed = 2
    /**
     * Stays empty until the device reports a color or the user picks one.
     */
    private var colorValue: ByteArray = ByteArray(0)
    lateinit var binding: MouseSettingBinding

    companion object {
        /**
         * Mode indices for which updateLightMode hides the color, strength or speed row; for
         * example, mode 2 hides color but shows strength and speed.
         */
        val noColorModes = arrayOf(0, 2, 3, 4)
        val noStrengthModes = arrayOf(0)
        val noSpeedModes = arrayOf(0, 1)

        fun newInstance(): MouseSettingFragment {
            return MouseSettingFragment()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = MouseSettingBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onCommandNotify(sUUID: String, cUUID: String, data: ByteArray) {
        // Empty payloads are dropped because onDataReceived reads data[0], which would throw on an
        // empty array.
        if (data.isEmpty()) return
        onDataReceived(sUUID, cUUID, data)
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, data: ByteArray) {
        if (data.isEmpty()) return
        onDataReceived(sUUID, cUUID, data)
    }

    override fun onConnected(address: String) {
        this.address = address
    }

    override fun onDisconnected(address: String) {

        // Clears the address and then closes the host, so a disconnect leaves this screen.
        this.address = ""
        closeHostActivity()
    }

    override fun onDestroy() {
        // Removes the callback that onViewCreated registered, so the manager stops delivering to
        // this fragment.
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }


    override fun onDataReceived(sUUID: String, cUUID: String, data: ByteArray) {
        // Payloads from other services are ignored. For the mode, strength and speed
        // characteristics only the first byte is read, as unsigned, so a byte of 0xFF becomes 255
        // rather than -1; the color characteristic keeps the whole array.
        if (sUUID == "ab95af4f-9286-ae37-f91e-c0c7d486e779") {
            when (cUUID) {
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    lightMode = java.lang.Byte.toUnsignedInt(data.get(0))
                    updateLightMode()
                }

                "00002013-0000-1000-8000-00805f9b34fb" -> {
                    strength = java.lang.Byte.toUnsignedInt(data.get(0))
                    updateStrengthProgress()
                }

                "00002014-0000-1000-8000-00805f9b34fb" -> {
                    speed = java.lang.Byte.toUnsignedInt(data.get(0))
                    updateSpeedProgress()
                }

                "00002015-0000-1000-8000-00805f9b34fb" -> {
                    colorValue = data
                    updateColorView()
                }

                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered before the four queries are sent, so their replies reach
        // onDataReceived.
        presenter?.addBlECallback(this, false)
        initFragmentViews()
        presenter?.queryLightMode(false)
        presenter?.queryLightStrength(false)
        presenter?.queryLightSpeed(false)
        presenter?.queryLightColor(false)
    }

    override fun createPresenter(address: String): MousePresenterIml {
        val deviceAddress = this.address
        var cached: BaseOneManagerV3<*, *>? = AllDeviceManager.oneManagers[deviceAddress]
        // A cached manager of another type is released and replaced
        if (cached != null && cached !is MouseManagerV3) {
            cached.release2()
            cached = null
        }
        var manager: BaseOneManagerV3<*, *>? = null
        // A cached manager that is already released is not reused, so the mouse branch below
        // creates a new one and stores it under the address.
        if (cached == null || !cached.isReleased()) {
            manager = cached
        }
        // With type fixed to MouseManagerV3::class, the MouseManagerV3 branch is the one that
        // runs, creating a manager only when no reusable one exists.
        val type: KClass<*> = MouseManagerV3::class
        if (type == ScreenManagerV3::class) {
            if (manager == null || manager !is MouseManagerV3) {
                manager = ScreenManagerV3.create(deviceAddress)
                AllDeviceManager.oneManagers[deviceAddress] = manager
            }
        } else if (type == KeyboardManagerV3::class) {
            if (manager == null || manager !is MouseManagerV3) {
                manager = KeyboardManagerV3.create(deviceAddress)
                AllDeviceManager.oneManagers[deviceAddress] = manager
            }
        } else if (type == MouseManagerV3::class) {
            if (manager == null || manager !is MouseManagerV3) {
                manager = MouseManagerV3.create(deviceAddress)
                AllDeviceManager.oneManagers[deviceAddress] = manager
            }
        } else if (type == ChargeManager::class) {
            if (manager == null || manager !is MouseManagerV3) {
                manager = ChargeManager(deviceAddress)
                AllDeviceManager.oneManagers[deviceAddress] = manager
            }
        }
        // The cast holds because a cached manager of another type was cleared above and the branch
        // taken creates a MouseManagerV3.
        return MousePresenterIml(this, manager as MouseManagerV3)
    }

    override fun initFragmentViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) {
            onBackPressedHost()
        }
        binding.llLightMode.setOnClickListener {
            showLightModePicker()
        }
        // The 3D view is set up only when the layout includes mode3d.
        binding.mode3d?.let {
            UnityViewHelper(it.root, Device.MOUSE, "")
        }

        binding.sbLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // When updateStrengthProgress sets the slider to a value from the device, strength
                // already equals that progress, so the value is not sent back.
                if (strength != progress) {
                    presenter?.sendAcknowledgement(byteArrayOf(progress.toByte()))
                    strength = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The slider runs opposite to the speed value: progress 0 gives speed 2, progress
                // 1 gives 1, and progress 2 gives 0.
                val speedValue = 2 - progress

                if (speed != speedValue) {
                    presenter?.sendRequest(byteArrayOf(speedValue.toByte()))
                    speed = speedValue
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.sbColor.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorProgressChanged(
                seekBar: SeekBar?,
                color: Int,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTracking(seekBar: SeekBar?, color: Int) {
            }

            override fun onStopTracking(seekBar: SeekBar?, color: Int) {
                NeoLog.info(logTag, "color ${color.colorToHexString()}")
                // Keeps the three bytes at indices 1 to 3 of colorToBytes. The color is sent only
                // when tracking stops, not while dragging, because onColorProgressChanged is
                // empty.
                val nineColorRgb =
                    color.colorToBytes().sliceArray(1 until 4)
                presenter?.sendNotification(nineColorRgb)

                colorValue = nineColorRgb
            }
        })

        // Shows the field defaults until the queries from onViewCreated are answered.
        updateLightMode()
        updateStrengthProgress()
        updateColorView()
        updateSpeedProgress()
    }

    private fun updateSpeedProgress() {
        // Posts to the UI thread so any thread can call it, and the isInitialized check skips
        // updates that arrive before createContentView sets binding.
        runOnUiThread {
            if (::binding.isInitialized) {
                // The false argument sets the progress without animation; this still fires
                // onProgressChanged, where the equal speed value stops a resend.
                binding.sbSpeed.setProgress(2 - speed, false)
            }
        }
    }

    private fun updateColorView() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.sbColor.setColorBytes(colorValue)
            }
        }
    }

    private fun updateStrengthProgress() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.sbLight.setProgress(strength, false)
            }
        }
    }

    private fun showLightModePicker() {
        val dialog = ModeSelectDialog2()
        val activity = requireActivity()
        // isChecked marks the current lightMode, and a selection sends option.modeFlag at once.
        // Both confirm and cancel redraw from lightMode, which changes only when the device
        // reports the new mode.
        dialog.showFromArray(
            context = activity,
            res = R.string.screen_select_light_mode,
            dataList = modeNames,
            iconList = listOf(),
            isChecked = { pos ->
                lightMode == pos
            },
            onItemSelect = { option ->
                presenter?.sendResponse(option.modeFlag)
            },
            onPositiveClick = {
                updateLightMode()
            },
            onCancelListener = {
                updateLightMode()
            })

    }

    private fun updateLightMode() {
        runOnUiThread {
            if (!::binding.isInitialized) return@runOnUiThread
            val size = modeNames.size
            // A mode the device reports outside modeNames is kept in lightMode but leaves the
            // views as they are.
            if (lightMode < 0 || lightMode >= size) return@runOnUiThread
            val lightModeStr = modeNames[lightMode]
            binding.rdLightValue.text = lightModeStr
            // For mode 1, strength and color stay visible and speed is hidden; mode 0 also hides
            // the whole panel.
            binding.llLightStrength.isVisible = lightMode !in noStrengthModes
            binding.llLightSpeed.isVisible = lightMode !in noSpeedModes
            binding.llLightColor.isVisible = lightMode !in noColorModes
            binding.llLightPanel.isVisible = lightMode != 0
        }
    }
}
