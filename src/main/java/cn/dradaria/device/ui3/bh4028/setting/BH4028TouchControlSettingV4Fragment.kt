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
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentBh4028TouchControlSettingBinding
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4028.BH4028TextKt
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.neostore.ContextHolder
import ble.BleListener

class BH4028TouchControlSettingV4Fragment : BasePresenterFragment<BasePresenter<*>>(), BleListener {

    lateinit var binding: FragmentBh4028TouchControlSettingBinding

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
        binding.includedLayout?.run {
            // 初始化设备模型视图
            UnityViewHelper(root, Device.BH4010, "")
        }
        // 触控左区域
        binding.layoutTouchLeft.setOnClickListener {
            showPresetPickerLefe(it)
        }
        // 触控中区域
        binding.layoutTouchMiddle.setOnClickListener {
            showPresetPicker(it)
        }
    }

    private fun showPresetPicker(view: View) {
        // This returns only when connected is explicitly false. A null value, meaning no state has
        // arrived yet, still opens the dialog.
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
                // The right area writes through setEqBandsDirect with touch action codes.
                // presetSelectIsChecked must use the same BH4028TouchActionCode mapping, or the
                // highlighted row will not match the written value.
                viewModel.setRightKeyFunction(2, 2, BH4028TextKt.BH4028TouchActionCode(selectedPresetId))
            },
            { /* on cancel */ },
            { /* on dismiss */ }
        )
    }

    private fun presetSelectIsChecked(targetPosition: Int): Boolean {
        val eqByte = BH4028TextKt.BH4028TouchActionCode(targetPosition)
        // A missing rightOperation counts as 0, so any row whose code is 0 shows as checked before
        // the device reports.
        var currentSelectOperation = viewModel.rightOperation.value ?: 0
        return currentSelectOperation == eqByte
    }

    /**
     * Handles connection state changes from the device.
     * @param isConnected true if connected, false if disconnected
     */
    private fun onConnectionStateChanged(isConnected: Boolean) {
        // This closes the page on the LiveData path. onDisconnected closes it too, so either
        // signal alone is enough.
        if (!isConnected) {
            // 退出页面
            closeHostActivity()
        }
    }

    /**
     * Leaves this page when the action bar is clicked.
     * @param view The clicked view
     */
    private fun openUserKeySettings(view: View) {
        // 退出此页面
        onBackPressedHost()
    }

    /**
     * Shows a mode selection dialog when the left touch area is clicked.
     * @param view The clicked view
     */
    private fun showPresetPickerLefe(view: View) {
        // This follows the same rule as showPresetPicker: only an explicit false blocks the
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
                // The left area uses setEqBands with BH4028EqModeValue. presetSelectIsChefkedLefe must
                // compare with that same mapping.
                viewModel.setLeftKeyFunction(1, 2, BH4028TextKt.BH4028EqModeValue(selectedPresetId))
            },
            { /* on cancel */ },
            { /* on dismiss */ }
        )
    }

    /**
     * Checks if the given preset position is currently selected for the left touch area.
     * @param presetPosition The position index in the list
     * @return true if this position matches the currently selected left operation value
     */
    private fun presetSelectIsChefkedLefe(presetPosition: Int): Boolean {
        // A null leftOperation is treated as 0, as on the right side.
        return (viewModel.leftOperation.value ?: 0) == BH4028TextKt.BH4028EqModeValue(presetPosition)
    }

    // 左侧模式选择
    private val leftUserKeys by lazy {
        // The array is loaded once, on first dialog open, through the application resources rather
        // than the fragment context.
        ContextHolder.getContextResources().getStringArray(R.array.bh4028_left_user_key_setting)
    }

    // 右侧模式选择
    private val rightUserKeys by lazy {
        ContextHolder.getContextResources().getStringArray(R.array.bh4028_right_user_key_setting)
    }

    companion object {
        fun newInstance(): BH4028TouchControlSettingV4Fragment {
            return BH4028TouchControlSettingV4Fragment()
        }
    }

    override var logTag: String = "BH4028TouchControlSettingFragmentV4"

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bh4028_touch_control_setting_v4,
            container,
            false
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Pending bindings are applied now, so the returned root already reflects viewModel.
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
        // Without a K_ADDRESS argument the address keeps its current value, which starts as "".
        // newInstance never sets arguments.
        mBluetoothAddress = arguments?.getString("K_ADDRESS") ?: mBluetoothAddress
    }

    override fun onConnected(address: String) {
        mBluetoothAddress = address
    }

    override fun onDisconnected(address: String) {
        // The address is cleared before the host closes, so nothing later sees a stale address.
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
