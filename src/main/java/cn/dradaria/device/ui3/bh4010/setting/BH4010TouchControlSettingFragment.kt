/*
 * Shows and edits four touch-key assignments for the device whose address comes from the fragment
 * arguments. On attach it finds or creates the BH4010Manager stored under that address in
 * AllDeviceManager.rfcommManagers, wraps it in a BH4010Presenter, and registers a settings
 * listener and BLE callbacks. Connection callbacks set the connected flag that gates every edit
 * dialog, and a disconnect closes the host activity. Updates from the presenter replace the local
 * setting and redraw the labels. A user choice changes that same object in place, sends it with
 * applyTouchControl and redraws.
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
import cn.dradaria.device.databinding.TouchControlSettingBinding2
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.custom.CustomControl
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.bh4010.BH4010Presenter
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.neostore.ContextHolder
import app.ui.select.SelectItem
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting

class BH4010TouchControlSettingFragment : BasePresenterFragment<BH4010Presenter>(),
    DeviceEventListener {

    //如用户未连接蓝牙则不能设置触控按键
    private var connected = false
    /**
     * Read on first use; its entries become the dialog options, in array order.
     */
    private val userKeyOptions by lazy {
        ContextHolder.getContextResources()
            .getStringArray(R.array.user_key_setting)
    }

    lateinit var binding: TouchControlSettingBinding2
    /**
     * One object shared by the listener, which replaces it, and by the click handlers, which
     * change it in place before sending it.
     */
    private var setting: TouchControlSetting = TouchControlSetting.DEFAULT
    /**
     * Filled from the arguments or by onConnected; onDisconnected clears it back to empty.
     */
    private var deviceAddress = ""

    override var logTag: String = "BH4010TouchControlSettingFragment"

    companion object {
        fun newInstance(): BH4010TouchControlSettingFragment {
            return BH4010TouchControlSettingFragment()
        }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = TouchControlSettingBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a K_ADDRESS argument the current value is kept.
        deviceAddress = arguments?.getString("K_ADDRESS") ?: deviceAddress
        var manager = AllDeviceManager.rfcommManagers[deviceAddress]
        //防止类型不匹配强转失败
        if (manager != null && manager !is BH4010Manager) {
            // The old manager is released before its slot is overwritten below, so two managers
            // are never left active for one address.
            manager.release3()
            manager = null
        }
        // After the step above, manager is either null or a BH4010Manager, so this branch only
        // runs when none is usable. The new manager is stored so later lookups for the address
        // reuse it.
        if (manager == null || manager !is BH4010Manager) {
            manager = BH4010Manager(deviceAddress)
            AllDeviceManager.rfcommManagers[deviceAddress] = manager
        }

        // Safe to cast, because both branches above leave a BH4010Manager here.
        val presenter = BH4010Presenter(this, manager as BH4010Manager)
        presenter.addListenerL2(settingListener)
        setPresenter(presenter)
        // Registered here with true and again in onViewCreated with false; onDestroy undoes both
        // kinds of registration.
        this.presenter?.addBlECallback(this, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.addBlECallback(this, false)
        bindListeners()
    }

    override fun onDestroy() {
        // Mirrors the registrations in onAttach so a destroyed fragment stops receiving device and
        // setting callbacks.
        presenter?.removeBleCallback(this)
        presenter?.removeListenerA4(settingListener)
        super.onDestroy()
    }


    override fun onConnected(address: String) {
        deviceAddress = address
        connected = true
        // The custom session is only started once a connection is reported.
        presenter?.initCustomSession()
    }

    override fun onDisconnected(address: String) {
        deviceAddress = ""
        connected = false
        // Losing the link leaves nothing to edit, so the screen is closed rather than kept stale.
        closeHostActivity()
    }


    //设置用户界面的监听器
    private fun bindListeners() {
        binding.actionBar.setTitleAndBack(
            title = getStringValue(R.string.user_key_setting),
            onBackClick = {
                onBackPressedHost()
            })

        binding.rgLeftDoubleClick.setOnClickListener { view ->
            onFirstKeyClick(view)
        }

        binding.rgLeftTripleClick.setOnClickListener { view ->
            onSecondKeyClick(view)
        }

        binding.rgRightDoubleClick.setOnClickListener { view ->
            onThirdKeyClick(view)
        }

        binding.rgRightTripleClick.setOnClickListener { view ->
            onFourthKeyClick(view)
        }

        // Draws whatever setting holds now: DEFAULT, or a value the listener stored before the
        // view existed.
        updateLabels(setting)
    }

    /**
     * Can fire before the view is built; updateLabels then returns early, but the stored setting
     * is still drawn later by bindListeners.
     */
    private val settingListener = object : CustomControl.CustomListenerO {
        override fun onTouchControlChanged(setting: TouchControlSetting) {
            NeoLog.info(logTag, "onUserKeySettingChange $setting")
            this@BH4010TouchControlSettingFragment.setting = setting
            updateLabels(setting)
        }
    }

    /**
     * The dialog marks the option whose index equals setting.a(). A pick writes the first byte of
     * modeFlag through f, sends the whole setting and redraws, all without waiting for the device
     * to confirm.
     */
    private fun onFirstKeyClick(view: View) {
        if (!connected) {
            return
        }
        val selectDialog = ModeSelectDialog2()
        selectDialog.show(requireContext(),
            R.string.user_key_setting,
            userKeyOptions.toList(),
            emptyList(),
            isChecked = { i -> setting.a() == i },
            onItemSelect = { item: SelectItem ->
                //更新当前值
                setting.f(item.modeFlag[0].toUnsignedInt())
                //应用设置
                presenter?.applyTouchControl(setting)
                //更新页面
                updateLabels(setting)
            },
            onPositiveClick = { },
            onCancelListener = { })
    }

    /**
     * Same flow as onFirstKeyClick, but it compares against b() and writes through g.
     */
    private fun onSecondKeyClick(view: View) {
        if (!connected) {
            return
        }
        val selectDialog = ModeSelectDialog2()
        selectDialog.show(requireContext(),
            R.string.user_key_setting,
            userKeyOptions.toList(),
            emptyList(),
            isChecked = { i -> setting.b() == i },
            onItemSelect = { item: SelectItem ->
                //更新当前值
                setting.g(item.modeFlag[0].toUnsignedInt())
                //应用设置
                presenter?.applyTouchControl(setting)
                //更新页面
                updateLabels(setting)
            },
            onPositiveClick = { },
            onCancelListener = { })
    }

    /**
     * Same flow, using c() to mark the current option and h to store the pick.
     */
    private fun onThirdKeyClick(view: View) {
        if (!connected) {
            return
        }
        val selectDialog = ModeSelectDialog2()
        selectDialog.show(requireContext(),
            R.string.user_key_setting,
            userKeyOptions.toList(),
            emptyList(),
            isChecked = { i -> setting.c() == i },
            onItemSelect = { item: SelectItem ->
                //更新当前值
                setting.h(item.modeFlag[0].toUnsignedInt())
                //应用设置
                presenter?.applyTouchControl(setting)
                //更新页面
                updateLabels(setting)
            },
            onPositiveClick = { },
            onCancelListener = { })
    }

    /**
     * Same flow, using d() to mark the current option and i to store the pick.
     */
    private fun onFourthKeyClick(view: View) {
        if (!connected) {
            return
        }
        val selectDialog = ModeSelectDialog2()
        selectDialog.show(requireContext(),
            R.string.user_key_setting,
            userKeyOptions.toList(),
            emptyList(),
            isChecked = { i -> setting.d() == i },
            onItemSelect = { item: SelectItem ->
                //更新当前值
                setting.i(item.modeFlag[0].toUnsignedInt())
                //应用设置
                presenter?.applyTouchControl(setting)
                //更新页面
                updateLabels(setting)
            },
            onPositiveClick = { },
            onCancelListener = { })
    }


    //按照设置更新用户界面
    private fun updateLabels(setting: TouchControlSetting) {
        // Guards calls from the settings listener that arrive before createContentView has set
        // binding.
        if (!::binding.isInitialized) return

        binding.tvLeftDoubleClick.text = labelFor(setting.a())
        binding.tvLeftTripleClick.text = labelFor(setting.b())
        binding.tvRightDoubleClick.text = labelFor(setting.c())
        binding.tvRightTripleClick.text = labelFor(setting.d())
    }


    //将设置值转换为对应的标签文字
    private fun labelFor(value: Int): String = when (value) {
        // Maps a stored value to its string, for example 3 gives user_key_setting_3. Values
        // outside 0 to 5 give an empty label.
        0 -> getStringValue(R.string.user_key_setting_0)
        1 -> getStringValue(R.string.user_key_setting_1)
        2 -> getStringValue(R.string.user_key_setting_2)
        3 -> getStringValue(R.string.user_key_setting_3)
        4 -> getStringValue(R.string.user_key_setting_4)
        5 -> getStringValue(R.string.user_key_setting_5)
        else -> ""
    }
}
