package cn.dradaria.device.ui3.bh4028.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import cn.dradaria.baseres.base.BasePresenter
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.databinding.TouchControlSettingBinding
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.bh4028.BH4028TextKt
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.neostore.ContextHolder
import ble.BleListener

class BH4028TouchControlSettingFragment : BasePresenterFragment<BasePresenter<*>>(), BleListener {

    lateinit var binding: TouchControlSettingBinding

    @VMScope(scopeName = "bh4028")
    lateinit var viewModel: BH4028ViewModel

    /**
     * Binds UI listeners for the touch control settings interface.
     * Observes connection state changes and sets up click handlers for action bar and touch control areas.
     */
    private fun bindListeners() {
        // 监听连接状态变化
        viewModel.connected.observe(viewLifecycleOwner, Observer {
            onConnectionStateChanged(it)
        })

        // 设置 ActionBar 的标题和点击事件
        binding.actionBar.setTitleAndBack(getStringValue(R.string.user_key_setting)) {
            openUserKeySettings(it)
        }

        // 触控左区域
        binding.layoutTouchMode.setOnClickListener {
            showPresetPickerLefe(it)
        }
        // 触控点击区域
        binding.layoutClick.setOnClickListener {
            showPresetPicker(it)
        }
    }

    /**
     * Shows a preset selection dialog when the click area is tapped.
     * @param view The clicked view
     */
    private fun showPresetPicker(view: View) {
        // This returns only on an explicit false. A null connected value, before any state
        // arrives, still opens the dialog.
        if (viewModel.connected.value?.not() == true) return
        val modeSelectDialog = ModeSelectDialog2()
        modeSelectDialog.show(
            requireContext(),
            R.string.user_key_setting,
            rightUserKeys.toList(),
            emptyList(),
            { index -> presetSelectIsChecked(index) },
            { selected ->
                val selectedPresetId = selected.modeFlag[0].toUnsignedInt()
                // The click area writes with setRightKeyFunction and touch action codes.
                // presetSelectIsChecked uses BH4028TouchActionCode too, so the checked row matches
                // what was written.
                viewModel.setRightKeyFunction(2, 2, BH4028TextKt.BH4028TouchActionCode(selectedPresetId))
            },
            { /* on cancel */ },
            { /* on dismiss */ }
        )
    }

    /**
     * Checks if the given preset position is currently selected for the click area.
     * @param targetPosition The position index in the list
     * @return true if this position matches the currently selected right operation value
     */
    private fun presetSelectIsChecked(targetPosition: Int): Boolean {
        val eqByte = BH4028TextKt.BH4028TouchActionCode(targetPosition)
        // A null rightOperation is treated as 0, so a row whose code is 0 appears checked until
        // the device reports.
        var currentSelectOperation = viewModel.rightOperation.value ?: 0
        return currentSelectOperation == eqByte
    }

    /**
     * Handles connection state changes from the device.
     * @param isConnected true if connected, false if disconnected
     */
    private fun onConnectionStateChanged(isConnected: Boolean) {
        // The LiveData path closes the page, and onDisconnected closes it as well, so either
        // signal is sufficient.
        if (!isConnected) {
            closeHostActivity()
        }
    }

    /**
     * Leaves this page when the action bar is clicked.
     * @param view The clicked view
     */
    private fun openUserKeySettings(view: View) {
        onBackPressedHost()
    }

    /**
     * Shows a mode selection dialog when the touch mode area is clicked.
     * @param view The clicked view
     */
    private fun showPresetPickerLefe(view: View) {
        // This applies the same rule as showPresetPicker: only a known disconnect blocks the
        // dialog.
        if (viewModel.connected.value?.not() == true) return
        val modeSelectDialog = ModeSelectDialog2()
        modeSelectDialog.show(
            requireContext(),
            R.string.user_key_setting,
            leftUserKeys.toList(),
            emptyList(),
            { index -> presetSelectIsChefkedLefe(index) },
            { selected ->
                val selectedPresetId = selected.modeFlag[0].toUnsignedInt()
                // The touch mode area uses setLeftKeyFunction with BH4028EqModeValue, and
                // presetSelectIsChefkedLefe must keep that same mapping.
                viewModel.setLeftKeyFunction(1, 2, BH4028TextKt.BH4028EqModeValue(selectedPresetId))
            },
            { /* on cancel */ },
            { /* on dismiss */ }
        )
    }

    /**
     * Checks if the given preset position is currently selected for the touch mode area.
     * @param presetPosition The position index in the list
     * @return true if this position matches the currently selected left operation value
     */
    private fun presetSelectIsChefkedLefe(presetPosition: Int): Boolean {
        // A missing leftOperation defaults to 0 here as well.
        return (viewModel.leftOperation.value ?: 0) == BH4028TextKt.BH4028EqModeValue(presetPosition)
    }

    // 左侧模式选择
    private val leftUserKeys by lazy {
        // This is loaded lazily once from the application resources and reused for every dialog
        // this fragment opens.
        ContextHolder.getContextResources().getStringArray(R.array.bh4028_left_user_key_setting)
    }

    // 右侧模式选择
    private val rightUserKeys by lazy {
        ContextHolder.getContextResources().getStringArray(R.array.bh4028_right_user_key_setting)
    }

    companion object {
        fun newInstance(): BH4028TouchControlSettingFragment {
            return BH4028TouchControlSettingFragment()
        }
    }

    override var logTag: String = "BH4028TouchControlSettingFragment"

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bh4028_touch_control_setting,
            container,
            false
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Flushing the bindings here means the returned root already shows the viewModel state.
        binding.executePendingBindings()
        return binding.root
    }

    /**
     * 加载 VMScope，获取需要注入的 ViewModel
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 加载 VMScope，获取需要注入的 ViewModel
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    private var mBluetoothAddress = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If K_ADDRESS is absent, the previous value, initially "", is kept. newInstance supplies
        // no arguments.
        mBluetoothAddress = arguments?.getString("K_ADDRESS") ?: mBluetoothAddress
    }

    override fun onConnected(address: String) {
        mBluetoothAddress = address
    }

    override fun onDisconnected(address: String) {
        // The address is cleared before the host activity is closed.
        mBluetoothAddress = ""
        closeHostActivity()
    }

    override fun hasNewOta(
        hasUpgrade: Boolean,
        newVersionId: String,
        newVersionName: String,
        newVersionCode: Int,
        sortDesc: String?
    ) {
        super.hasNewOta(hasUpgrade, newVersionId, newVersionName, newVersionCode, sortDesc)
    }

    override fun onCustomCmdInfo(data: ByteArray) {
        super.onCustomCmdInfo(data)
    }

    override fun onFirmwareInfo(data: ByteArray) {
        super.onFirmwareInfo(data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBatteryInfo(data: ByteArray) {
        super.onBatteryInfo(data)
    }

    override fun onDeviceInfo(data: ByteArray) {
        super.onDeviceInfo(data)
    }

    override fun onTWSInfo(data: ByteArray) {
        super.onTWSInfo(data)
    }

    override fun onServicesDiscoveredSuccess() {
        super.onServicesDiscoveredSuccess()
    }
}
