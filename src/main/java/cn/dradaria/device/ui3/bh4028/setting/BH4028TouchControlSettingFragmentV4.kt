package cn.dradaria.device.ui3.bh4028.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.base.BaseViewModel
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentBh4028TouchControlSettingBinding
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4028.TouchKeyMapper
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.ViewModelInjector
import cn.dradaria.neostore.AppContextHolder
import listener.DeviceEventListener

class BH4028TouchControlSettingFragmentV4 : BasePresenterFragment<BaseViewModel<*>>() ,
    DeviceEventListener {
    lateinit var binding: FragmentBh4028TouchControlSettingBinding

    @VMScope(scopeName = "bh4028")
    lateinit var viewModel: BH4028ViewModel

    private var logTag = BH4028TouchControlSettingFragmentV4::class.java.simpleName
    private var address: String = ""

    /**
     * Resources are read only on first use, when a picker opens.
     */
    private val leftUserKeyArr: Array<String> by lazy {
        AppContextHolder.appResources().getStringArray(R.array.bh4028_left_user_key_setting)
    }
    private val rightUserKeyArr: Array<String> by lazy {
        AppContextHolder.appResources().getStringArray(R.array.bh4028_right_user_key_setting)
    }

    private fun initView() {
        // Leave the page once the device is no longer connected
        viewModel.connectedState().observe(viewLifecycleOwner) {
            if (!it) {
                finishPage()
            }
        }

        binding.titleBar.apply {
            setup(getLocalizedStringSafe(R.string.user_key_setting)) { view ->
                onUserKeySettingClick(view)
            }
        }

        // The OTG layout may be absent from the binding, so the helper is only attached when it
        // exists.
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
        onTitleBack()
    }

    private fun showLeftKeyPicker(view: View) {
        // Only an explicit false blocks the picker; a null state, not yet reported, still opens
        // it.
        if (viewModel.connectedState().value == false) {
            return
        }


        // A row shows as checked when the stored left key function, or 0 if none is stored, equals
        // TouchKeyMapper.mapLeftKey of its index. The clicked item's first funcKeyValue byte is
        // read as unsigned and mapped before it is sent.
        OptionPickerDialog().show(
            requireContext(),
            R.string.user_key_setting,
            title = leftUserKeyArr.toList(),
            footer = emptyList(),
            isCheckedProvider = { index ->
                val checked = viewModel.leftKeyFunction().value ?: 0
                checked == TouchKeyMapper.mapLeftKey(index)
            },
            onItemClick = {
                val curVal = ByteUtils.toUnsignedInt(it.funcKeyValue[0])
                viewModel.setLeftKeyFunction(1, 2, TouchKeyMapper.mapLeftKey(curVal))
            },
            onLeftClick = { },
            onRightClick = { },
        )
    }

    private fun showRightKeyPicker(view: View) {
        if (viewModel.connectedState().value == false) {
            return
        }
        // Same as the left picker, but using the right key array and TouchKeyMapper.mapRightKey.
        OptionPickerDialog().show(
            requireContext(),
            R.string.user_key_setting,
            title = rightUserKeyArr.toList(),
            footer = emptyList(),
            isCheckedProvider = { index ->
                val checked = viewModel.rightKeyFunction().value ?: 0
                checked == TouchKeyMapper.mapRightKey(index)
            },
            onItemClick = {
                val curVal = ByteUtils.toUnsignedInt(it.funcKeyValue[0])
                viewModel.setRightKeyFunction(2, 2, TouchKeyMapper.mapRightKey(curVal))
            },
            onLeftClick = { },
            onRightClick = { },
        )
    }

    override fun getLogTag(): String {
        return logTag
    }

    override fun setLogTag(tag: String) {
        this.logTag = tag
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bh4028_touch_control_setting_v4, container, false
        )
        // The cast holds only while this layout generates this binding class.
        this.binding = (binding as FragmentBh4028TouchControlSettingBinding)
        this.binding.setViewModel(viewModel)
        this.binding.setLifecycleOwner(this)
        this.binding.executePendingBindings()
        return this.binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Keeps the empty default when the argument is missing.
            address = it.getString("K_ADDRESS", address)
        }
    }

    override fun onConnected(address: String) {
        this.address = address

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit viewModel is set before
        // onCreateView binds it; reading it earlier throws.
        ViewModelInjector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        // The address is cleared before leaving, so nothing keeps the disconnected device's
        // address.
        this.address = ""
        finishPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        fun newInstance(): BH4028TouchControlSettingFragmentV4 =
            BH4028TouchControlSettingFragmentV4()
    }


}
