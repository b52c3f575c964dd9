/*
 * Runs the control screen for one Bluetooth audio device: it binds the layout, gets a scoped view
 * model, and shows the view model's connection, EQ, light-mode and work-mode values through
 * LiveData observers. The activity also registers itself with the view model as a BleListener, and
 * its onConnected and onDisconnected callbacks set a local connected flag that most click handlers
 * check before opening dialogs or settings screens. onCreated sets things up in a fixed order:
 * inject view models, bind, register the Bluetooth-enable launcher, read the address extra, wire
 * the views, then add the listener. onDestroy removes the listener.
 */
package cn.dradaria.device.ui3.bh4010

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import ble.BleListener
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.ActivityBh4028V2Binding
import cn.dradaria.device.ui3.ModeSelectDialog
import cn.dradaria.device.ui3.bh4028.BH4028TextKt
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.utils.openBH4010Setting
import cn.dradaria.device.utils.openBH4028EQSetting
import cn.dradaria.device.utils.openBH4028TouchControl
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

open class BH4028ActivityV2 : BaseActivity(), BleListener {

    private lateinit var binding: ActivityBh4028V2Binding

    /**
     * Nothing in this class assigns this field. onCreated calls VMScopeInjector.injectViewModels
     * before anything reads it, so that call must stay first.
     */
    @field:VMScope(scopeName = "bh4028")
    open lateinit var viewModel: BH4028ViewModel

    var deviceType: Device = Device.BH4028
    /**
     * Stays empty until the K_ADDRESS extra or onConnected supplies a value. The settings screens
     * receive whatever value it holds at click time.
     */
    private var address: String = ""

    /**
     * Starts false, so the gated clicks do nothing until onConnected runs. It is only written
     * inside runOnUiThread blocks, so it can lag the callback that set it.
     */
    private var connected = false
    private val eqModes: Array<String> by lazy {
        ContextHolder.getContextResources().getStringArray(R.array.bh4028_eq_modes)
    }
    private val lightModes: Array<String> by lazy {
        ContextHolder.getContextResources().getStringArray(R.array.bh4028_light_modes)
    }
    /**
     * Receives true from onConnected and false from onDisconnected, each emitted in its own
     * lifecycleScope coroutine.
     */
    private val connectionState = MutableStateFlow(false)
    /**
     * Registered in onCreated and launched by ActionHandler.showConnectDialog. A launch before
     * onCreated would hit an uninitialized lateinit.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutResId(): Int = R.layout.activity_bh4028_v2

    override fun isFullScreen(): Boolean = true

    /**
     * Falls back to 0 while the LiveData holds no value, so the dialog marks the first entry.
     */
    private fun getEqModeIndex(): Int = viewModel.eqIndex.value ?: 0

    private fun getLightModeIndex(): Int = viewModel.lightModeLiveData.value ?: 0

    private fun getScreenTitle(): String = getStringValue(R.string.peldetra_bh4028)

    /**
     * If eqIndex is 6, rowSixth (the custom EQ entry) becomes visible. An index past the end of
     * eqModes, such as 9 in an array of seven, gives an empty name through getOrNull and orEmpty.
     */
    private fun updateMode(eqIndex: Int) {
        if (!::binding.isInitialized) return
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.rowSixth?.visibility = if (eqIndex == 6) View.VISIBLE else View.GONE
            binding.nameText.text = eqModes.getOrNull(eqIndex).orEmpty()
        }
    }

    private fun updateLightText(mode: Int) {
        if (!::binding.isInitialized) return
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.modeText.setText(BH4028TextKt.BH4028LightModeText(mode))
        }
    }

    /**
     * Swaps the two drawables so the selected icon gets the highlight: 0 highlights titleIcon and
     * 1 highlights shareIcon. Any other value leaves both icons unchanged.
     */
    private fun updateBackgroundSwitch(index: Int) {
        if (!::binding.isInitialized) return
        when (index) {
            0 -> {
                binding.titleIcon.setImageResource(R.drawable.dv_bg_select_area)
                binding.shareIcon.setImageResource(R.drawable.bg_purple_shape_r8)
            }
            1 -> {
                binding.titleIcon.setImageResource(R.drawable.bg_purple_shape_r8)
                binding.shareIcon.setImageResource(R.drawable.dv_bg_select_area)
            }
        }
    }

    /**
     * Walks every nested view under scrollTabs and changes only the views tagged
     * "disableOnDisconnected". When the layout has no scrollTabs, this does nothing.
     */
    fun setViewsEnabled(isEnabled: Boolean) {
        binding.scrollTabs?.descendants
            ?.filter { "disableOnDisconnected" == it.tag }
            ?.forEach { it.isEnabled = isEnabled }
    }

    fun setViewAlpha(alpha: Float) {
        binding.scrollTabs?.descendants
            ?.filter { "disableOnDisconnected" == it.tag }
            ?.forEach { it.alpha = alpha }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        viewModel.applyListener()
        // When connected is false, the tagged controls are dimmed to half alpha and disabled. When
        // it is true, they are restored to full alpha and enabled.
        viewModel.connected.observe(this) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (it) {
                    setViewAlpha(1f)
                    setViewsEnabled(true)
                } else {
                    setViewAlpha(0.5f)
                    setViewsEnabled(false)
                }
            }
        }
        viewModel.workMode.observe(this) {
            // The non-null assertion throws if the view model ever posts null to workMode. The
            // same holds for eqIndex and lightModeLiveData below.
            updateBackgroundSwitch(it!!)
        }
        viewModel.eqIndex.observe(this) {
            updateMode(it!!)
        }
        viewModel.lightModeLiveData.observe(this) {
            updateLightText(it!!)
        }
        binding.actionBar.setTitleAndBack(getScreenTitle()) {
            onBackPressed()
        }
        binding.rowTwelfth.setOnClickListener {
            openBH4010Setting(this, binding.actionBar.hasRightView(), address)
        }
        binding.rowTenth.setOnClickListener {
            // Checks the activity's own connected flag, not viewModel.connected, so this click
            // follows the BleListener callbacks.
            if (!connected) return@setOnClickListener
            // The dialog marks the row whose id equals the current EQ index. On selection, the
            // first modeFlag byte is read as an unsigned int and passed to setEqMode.
            ModeSelectDialog().showStringList(
                this,
                R.string.eq_mode_title,
                eqModes.toList(),
                { id -> getEqModeIndex() == id },
                { viewModel.setEqMode(it.modeFlag[0].toUnsignedInt()) },
                {},
                {},
            )
        }
        binding.rowSixth?.setOnClickListener {
            if (!connected) return@setOnClickListener
            openBH4028EQSetting(
                this,
                binding.actionBar.hasRightView(),
                address
            )
        }
        binding.rowThirteenth.setOnClickListener {
            if (!connected) return@setOnClickListener
            // The view model stores a light-mode code, not a list position, so the dialog id goes
            // through BH4028LightModeValue both when marking the selection and when saving it.
            ModeSelectDialog().showStringList(
                this,
                R.string.jacket_tab_light,
                lightModes.toList(),
                { id -> getLightModeIndex() == BH4028TextKt.BH4028LightModeValue(id) },
                { viewModel.setLightMode(BH4028TextKt.BH4028LightModeValue(it.modeFlag[0].toUnsignedInt())) },
                {},
                {},
            )
        }
        // Scrolls the tabs back to x = 0, dims this arrow to 0.3 and moves the red dot to
        // divider4. iconLeft does the mirror image, scrolling one view width to the right.
        binding.iconRight?.setOnClickListener {
            binding.scrollTabs?.let { scrollTabs ->
                scrollTabs.smoothScrollTo(0, 0)
                binding.iconRight?.alpha = 0.3f
                binding.iconLeft?.alpha = 1.0f
                binding.divider4?.setBackgroundResource(R.drawable.bg_dot_red)
                binding.divider5?.setBackgroundResource(R.drawable.bg_dot_white)
            }
        }

        binding.iconLeft?.setOnClickListener {
            binding.scrollTabs?.let { scrollTabs ->
                scrollTabs.smoothScrollTo(scrollTabs.width, 0)
                binding.iconRight?.alpha = 1.0f
                binding.iconLeft?.alpha = 0.3f
                binding.divider4?.setBackgroundResource(R.drawable.bg_dot_white)
                binding.divider5?.setBackgroundResource(R.drawable.bg_dot_red)
            }
        }
        // Like the EQ and light rows, this is ignored while disconnected. rowTwelfth above opens
        // its settings screen even when not connected.
        binding.rowNineteenth?.setOnClickListener {
            if (!connected) return@setOnClickListener
            openBH4028TouchControl(this, binding.actionBar.hasRightView(), address)
        }
    }

    /**
     * An instance is set as binding.clickHandler in onCreated, so the layout's data-binding
     * expressions call these methods.
     */
    inner class ActionHandler {

        fun onResetClicked() {
            viewModel.disconnect()
            DeviceEventReporter.reportDisconnectClick(deviceType, address)
        }

        /**
         * onGranted connects and reports the click. onOpen asks the system to enable Bluetooth,
         * and the result is handled by the callback registered in onCreated.
         */
        fun showConnectDialog() {
            this@BH4028ActivityV2.openBluetoothWithCallbacks(
                onGranted = {
                    viewModel.connect()
                    DeviceEventReporter.reportConnectClick(deviceType, address)
                },
                onOpen = {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    permissionLauncher.launch(enableBtIntent)
                },
            )
        }

        /**
         * Both switch handlers do nothing while disconnected. They send preset 1 for on and 0 for
         * off.
         */
        fun onSwitchOn() {
            if (!connected) return
            viewModel.setEqPreset(1)
        }

        fun onSwitchOff() {
            if (!connected) return
            viewModel.setEqPreset(0)
        }

        fun onProgress(index: Int) {
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(address: String) {
        // The address is stored right away, but the tab text and the connected flag change only
        // when the posted UI block runs.
        this.address = address
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.firstTab.text = getStringValue(R.string.connect)
            connected = true
        }
        lifecycleScope.launch {
            connectionState.emit(true)
        }
    }

    /**
     * viewModel is read right after injection, and the launcher is registered here while the
     * activity is still being created, as the Activity Result API requires.
     */
    override fun onCreated() {
        VMScopeInjector.injectViewModels(this)
        val rootView = getContentRoot()!!
        binding = DataBindingUtil.bind<ActivityBh4028V2Binding>(rootView)!!
        binding.clickHandler = ActionHandler()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.connect()
            } else {
                val context = ContextHolder.getContext()
                if (PermissionHelper.isBluetoothAdminAllowed(context)) {
                    showToast(
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast),
                    )
                } else {
                    showToast(
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission),
                    )
                }
            }
        }
        // If the extra is missing, the current empty value is kept and still copied into the view
        // model.
        address = intent.getStringExtra("K_ADDRESS") ?: address
        viewModel.address.value = address
        initView()
        DeviceEventReporter.reportDeviceEvent(deviceType, false)
        // Applies pending binding updates now, so the views show the view model's values before
        // any device callbacks arrive.
        binding.executePendingBindings()
        // Added last, so connection callbacks can only arrive after binding, the launcher and the
        // view wiring are in place.
        viewModel.addListener(this)
    }

    override fun onDisconnected(address: String) {
        lifecycleScope.launch {
            connectionState.emit(false)
        }
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.firstTab.text = getStringValue(R.string.connect)
            connected = false
        }
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart ")
    }

    override fun onDestroy() {
        NeoLog.debug(
            logTag,
            " onDestroy ",
        )
        // The listener is removed before super.onDestroy, so later Bluetooth callbacks no longer
        // reach this activity's binding.
        viewModel.removeListener(this)
        super.onDestroy()
    }

    override fun onStop() {
        NeoLog.debug(logTag, " onStop ")
        super.onStop()
    }
}
