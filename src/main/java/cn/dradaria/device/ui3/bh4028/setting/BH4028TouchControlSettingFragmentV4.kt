/*
 * Shows a page where the user chooses what the left and right touch keys do, sending each choice
 * through the shared view model. The view model is injected in onCreate, then bound to the
 * inflated layout in createContentView, and initView wires the title bar and key rows once the
 * view exists. Disconnects arrive two ways, as a false connected value in the view model and as
 * the BLE listener's onDisconnected, and either one closes the host activity. The device address
 * comes from the arguments on attach and is replaced on connect or disconnect.
 */
package cn.dradaria.device.ui3.bh4028.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.base.BasePresenter
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentBh4028TouchControlSettingBinding
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4028.BH4028TextKt
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.neostore.AppContextHolder
import ble.BleListener

class BH4028TouchControlSettingFragmentV4 : BasePresenterFragment<BasePresenter<*>>() ,
    BleListener {
    lateinit var binding: FragmentBh4028TouchControlSettingBinding

    /**
     * Assigned by VMScopeInjector.injectViewModels in onCreate; being lateinit, reading it before
     * then throws.
     */
    @VMScope(scopeName = "bh4028")
    lateinit var viewModel: BH4028ViewModel

    override var logTag: String = BH4028TouchControlSettingFragmentV4::class.java.simpleName
    /**
     * Stays empty unless a K_ADDRESS argument or an onConnected call supplies one, and is emptied
     * again on disconnect.
     */
    private var address: String = ""

    /**
     * Loaded on the first open of the left picker; its order gives the row index passed to
     * isSelected.
     */
    private val leftUserKeyArr: Array<String> by lazy {
        AppContextHolder.appResources().getStringArray(R.array.bh4028_left_user_key_setting)
    }
    private val rightUserKeyArr: Array<String> by lazy {
        AppContextHolder.appResources().getStringArray(R.array.bh4028_right_user_key_setting)
    }

    private fun initView() {
        // Leave the page once the device is no longer connected
        viewModel.connected.observe(viewLifecycleOwner) {
            if (!it) {
                closeHostActivity()
            }
        }

        binding.titleBar.apply {
            // The title bar's back action goes to onUserKeySettingClick, which only passes the
            // back press to the host.
            setTitleAndBack(getLocalizedStringSafe(R.string.user_key_setting)) { view ->
                onUserKeySettingClick(view)
            }
        }

        // The included layout is nullable in the binding, so the helper is built only when the
        // layout has it, and the instance is not kept.
        binding.otgUpgradeLayout?.root?.let { otgView ->
            UnityViewHelper(otgView, Device.BH4010, "")
        }


        binding.leftKeyLayout.setOnClickListener {
            showLeftKeyPicker(it)
        }

        binding.rightKeyLayout.setOnClickListener {
            showRightKeyPicker(it)
        }
    }

    private fun onUserKeySettingClick(view: View) {
        onBackPressedHost()
    }

    private fun showLeftKeyPicker(view: View) {
        // Compares with false, so a connected value that is still null lets the picker open.
        if (viewModel.connected.value == false) {
            return
        }


        // A row shows as checked when the stored left key function, or 0 if none is stored, equals
        // BH4028EqModeValue of its index. The clicked item's first value byte is
        // read as unsigned and mapped before it is sent.
        OptionPickerDialog().show(
            requireContext(),
            R.string.user_key_setting,
            items = leftUserKeyArr.toList(),
            icons = emptyList(),
            isSelected = { index ->
                val checked = viewModel.leftOperation.value ?: 0
                checked == BH4028TextKt.BH4028EqModeValue(index)
            },
            onItemSelected = {
                val curVal = it.value[0].toUnsignedInt()
                viewModel.setLeftKeyFunction(1, 2, BH4028TextKt.BH4028EqModeValue(curVal))
            },
            onConfirm = { },
            onCancel = { },
        )
    }

    /**
     * Besides the array and mapping, this picker passes 2, 2 to setRightKeyFunction where the left
     * one passes 1, 2.
     */
    private fun showRightKeyPicker(view: View) {
        if (viewModel.connected.value == false) {
            return
        }
        // Same as the left picker, but using the right key array and BH4028TouchActionCode.
        OptionPickerDialog().show(
            requireContext(),
            R.string.user_key_setting,
            items = rightUserKeyArr.toList(),
            icons = emptyList(),
            isSelected = { index ->
                val checked = viewModel.rightOperation.value ?: 0
                checked == BH4028TextKt.BH4028TouchActionCode(index)
            },
            onItemSelected = {
                val curVal = it.value[0].toUnsignedInt()
                viewModel.setRightKeyFunction(2, 2, BH4028TextKt.BH4028TouchActionCode(curVal))
            },
            onConfirm = { },
            onCancel = { },
        )
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated with attachToParent false, so the returned root is not yet added to container.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bh4028_touch_control_setting_v4, container, false
        )
        // The cast throws ClassCastException if the layout's generated binding is of another type.
        this.binding = (binding as FragmentBh4028TouchControlSettingBinding)
        this.binding.setViewModel(viewModel)
        // With a lifecycle owner set, LiveData used in the layout updates the views; here that
        // owner is the fragment itself.
        this.binding.setLifecycleOwner(this)
        // Applies the bindings at once, so the first frame already shows the view model's values.
        this.binding.executePendingBindings()
        return this.binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // The default keeps the current address when the key is missing.
            address = it.getString("K_ADDRESS", address)
        }
    }

    override fun onConnected(address: String) {
        this.address = address

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so viewModel is assigned before createContentView and
        // initView read it.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        this.address = ""
        closeHostActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView observes with viewLifecycleOwner, which is only available once the view has
        // been created.
        initView()
    }

    companion object {
        /**
         * No arguments are set, so address stays empty until onConnected supplies one.
         */
        fun newInstance(): BH4028TouchControlSettingFragmentV4 =
            BH4028TouchControlSettingFragmentV4()
    }


}
