/*
 * Lets the user choose what four touch gestures do on a BH4010 device, holding one
 * TouchControlSetting as the screen's state. onAttach reuses or creates the BH4010Manager for the
 * address in the arguments, wraps it in a BH4010Presenter and registers for touch-control reports
 * and BLE events; onDestroy removes both. A device report replaces the cached setting and relabels
 * the four rows. Each row opens a ModeSelectDialog2 that writes the chosen value into one slot,
 * sends the whole setting through the presenter and relabels. Dialogs open only between
 * onConnected and onDisconnected.
 */
package cn.dradaria.device.ui3.bh4010.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentBh4010TouchControlSettingV4Binding
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.custom.CustomControl
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.BH4010Presenter
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting

/**
 * Fragment for BH4010 touch control customization.
 *
 * Allows users to:
 * - Change key function for left ear double/triple-click
 * - Change key function for right ear double/triple-click
 */
class TouchControlSettingFragment : BasePresenterFragment<BH4010Presenter>(),
    DeviceEventListener {

    companion object Factory {
        fun create() = TouchControlSettingFragment()
    }

    override var logTag = "BH4010TouchControlSettingFragmentV4"
    lateinit var binding: FragmentBh4010TouchControlSettingV4Binding
    /**
     * Empty until the arguments or onConnected supply an address; onDisconnected empties it again.
     */
    private var deviceAddress: String = ""
    /**
     * Starts false, so row taps do nothing until onConnected runs.
     */
    private var connected: Boolean = false

    /**
     * Labels show DEFAULT until the device reports; the dialogs call this object's setters and
     * send this same object.
     */
    private var setting: TouchControlSetting = TouchControlSetting.DEFAULT

    /**
     * Each report replaces the cached setting, so later dialog edits start from the device's
     * values rather than from DEFAULT.
     */
    private val settingListener = object : CustomControl.CustomListenerO {
        override fun onTouchControlChanged(touchControlSetting: TouchControlSetting) {
            NeoLog.info(logTag, "onUserKeySettingChange $touchControlSetting")
            setting = touchControlSetting
            refreshKeyLabels(touchControlSetting)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = FragmentBh4010TouchControlSettingV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without a K_ADDRESS argument the current value is kept, which is empty on a first
        // attach.
        deviceAddress = arguments?.getString("K_ADDRESS") ?: deviceAddress
        var deviceManager3 = AllDeviceManager.rfcommManagers.get(deviceAddress)
        // A manager of another type under this address is released and dropped, so the shared map
        // ends up holding a BH4010Manager for it.
        if (deviceManager3 != null && deviceManager3 !is BH4010Manager) {
            deviceManager3.release3()
            deviceManager3 = null
        }
        if (BH4010Manager::class == BH4010Manager::class) {
            // The new manager is stored in the shared map, so later screens for the same address
            // find this instance.
            if (deviceManager3 == null || deviceManager3 !is BH4010Manager) {
                val newDeviceManager3 = BH4010Manager(deviceAddress)
                deviceManager3 = newDeviceManager3
                AllDeviceManager.rfcommManagers.put(deviceAddress, deviceManager3)
            }
        }
        // The cast holds because the steps above always leave a BH4010Manager in deviceManager3.
        presenter = BH4010Presenter(this, deviceManager3 as BH4010Manager)
            .also {
                it.addListenerL2(settingListener )
            }
        presenter?.addBlECallback(this, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.addBlECallback(this, false)
        setupViews()
    }

    override fun onConnected(address: String) {
        deviceAddress = address
        connected = true
        // connected is set before the session starts, so the rows respond as soon as this callback
        // returns.
        presenter?.initCustomSession()
    }

    override fun onDisconnected(address: String) {
        deviceAddress = ""
        connected = false
        // The screen is closed on disconnect, since every edit needs a live connection.
        closeHostActivity()
    }

    override fun onDestroy() {
        presenter?.apply {
            removeBleCallback(this@TouchControlSettingFragment)
            // Both registrations made in onAttach are undone here, in the same presenter.
            removeListenerA4(settingListener)
        }
        super.onDestroy()
    }

    private fun setupViews() {
        binding.apply {
            actionBar.setTitleAndBack(getStringValue(R.string.user_key_setting)
            ) {
                onBackPressedHost()
            }

            // mode3d is nullable, so only layouts that contain that view get the 3D helper.
            mode3d?.let {
                UnityViewHelper(it.root, Device.BH4010, "")
            }
            // Row-to-slot mapping: left double uses a/f, left triple b/g, right double c/h and
            // right triple d/i, which is why the dialog numbering does not follow row order.
            rgLeftDoubleClick.setOnClickListener {
                showSecondKeyDialog()
            }
            rgLeftTripleClick.setOnClickListener {
                showThirdKeyDialog()
            }
            rgRightDoubleClick.setOnClickListener {
                showFourthKeyDialog()
            }
            rgRightTripleClick.setOnClickListener {
                showFirstKeyDialog()
            }
        }

        // Shows the cached setting, which may already be a device report that arrived before the
        // view existed.
        refreshKeyLabels(setting)
    }

    private fun refreshKeyLabels(setting: TouchControlSetting) {
        // The listener may report a setting before the view has been created
        if (!::binding.isInitialized) return
        binding.apply {
            tvLeftDoubleClick.text = getKeyLabel(setting.a())
            tvLeftTripleClick.text = getKeyLabel(setting.b())
            tvRightDoubleClick.text = getKeyLabel(setting.c())
            tvRightTripleClick.text = getKeyLabel(setting.d())
        }
    }

    /**
     * Show dialog to select key function for right ear triple-click.
     */
    private fun showFirstKeyDialog() {
        if (!connected) return
        // The chosen item's first modeFlag byte is read unsigned, so a byte 0xFF is stored as 255
        // rather than -1.
        ModeSelectDialog2().show(
            requireContext(),
            R.string.user_key_setting,
            descArray.toList(),
            emptyList(),
            { item -> setting.d() == item },
            { item ->
                setting.i((item.modeFlag[0].toUnsignedInt()))
                // The label refresh happens locally right after sending, without waiting for the
                // device to report the change back.
                presenter?.applyTouchControl( setting)
                refreshKeyLabels(setting)
            },
            {},
            {},
        )
    }

    /**
     * Show dialog to select key function for left ear double-click.
     */
    private fun showSecondKeyDialog() {
        if (!connected) return
        ModeSelectDialog2().show(
            requireContext(),
            R.string.user_key_setting,
            descArray.toList(),
            emptyList(),
            { item -> setting.a() == item },
            { item ->
                setting.f(item.modeFlag[0].toUnsignedInt())
                presenter?.applyTouchControl(setting)
                refreshKeyLabels(setting)
            },
            {},
            {},
        )
    }

    /**
     * Show dialog to select key function for left ear triple-click.
     */
    private fun showThirdKeyDialog() {
        if (!connected) return
        ModeSelectDialog2().show(
            requireContext(),
            R.string.user_key_setting,
            descArray.toList(),
            emptyList(),
            { item -> setting.b() == item },
            { item ->
                setting.g(item.modeFlag[0].toUnsignedInt())
                presenter?.applyTouchControl( setting)
                refreshKeyLabels(setting)
            },
            {},
            {},
        )
    }

    /**
     * Show dialog to select key function for right ear double-click.
     */
    private fun showFourthKeyDialog() {
        if (!connected) return
        ModeSelectDialog2().show(
            requireContext(),
            R.string.user_key_setting,
            descArray.toList(),
            emptyList(),
            { item -> setting.c() == item },
            { item ->
                setting.h(item.modeFlag[0].toUnsignedInt())
                presenter?.applyTouchControl( setting)
                refreshKeyLabels(setting)
            },
            {},
            {},
        )
    }


    /**
     * Loaded once, on first use, from the app resources; the same entries list every dialog.
     */
    private val descArray by lazy {
        ContextHolder.getContextResources().getStringArray(R.array.user_key_setting) }

    /**
     * Get display string for a user key function.
     *
     * @param flags Function value
     * @return Human-readable function name
     */
    private fun getKeyLabel(flags: Int): String {
        // Only the values 0 to 5 have labels; for example, a slot holding 3 shows
        // user_key_setting_3, while any other value from the device shows an empty label.
        return when (flags) {
            0 -> getStringValue(R.string.user_key_setting_0)
            1 -> getStringValue(R.string.user_key_setting_1)
            2 -> getStringValue(R.string.user_key_setting_2)
            3 -> getStringValue(R.string.user_key_setting_3)
            4 -> getStringValue(R.string.user_key_setting_4)
            5 -> getStringValue(R.string.user_key_setting_5)
            else -> ""
        }
    }
}
