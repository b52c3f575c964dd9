/*
 * Shows and edits the four touch-key assignments of a BH4010 device. On attach it gets a
 * BH4010Manager for the address in the arguments, wraps it in a presenter and registers a
 * listener. Once the presenter reports a connection, the fragment requests data. Each setting the
 * listener delivers replaces the local copy and refreshes the four labels. Tapping a key row while
 * connected opens an option picker; the chosen value is written into the local setting, sent
 * through the presenter and shown at once.
 */
package cn.dradaria.device.ui3.bh4010.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentTouchControlSettingBinding
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BH4010View
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.custom.TouchControlSettingManager
import cn.dradaria.device.ui3.OptionPickerDialog
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.BH4010PresenterIml
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.neostore.AppContextHolder
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting
import kotlin.collections.asList
import kotlin.collections.emptyList

class BH4010TouchControlSettingFragmentV4: BasePresenterFragment<BH4010PresenterIml>(),BH4010View {
    lateinit var binding: FragmentTouchControlSettingBinding
    /**
     * Gates the key-row pickers. onConnected sets it and onDisconnected clears it.
     */
    private var connected: Boolean = false
    override var logTag: String = "BH4010TouchControlSettingFragmentV4"
    private var address: String = ""
    /**
     * Local copy that the pickers edit in place and the listener replaces whole. It starts as
     * TouchControlSetting.e.
     */
    private var setting: TouchControlSetting = TouchControlSetting.e

    companion object {
        /**
         * Sets no arguments, so onAttach keeps the empty address unless the caller adds a
         * K_ADDRESS string to the fragment's arguments.
         */
        fun create(): BH4010TouchControlSettingFragmentV4 {
            val fragment = BH4010TouchControlSettingFragmentV4()

            return fragment
        }
    }

    /**
     * May fire before the view exists. updateLabels then returns early, and initView shows the
     * stored setting later.
     */
    private val listener = object : TouchControlSettingManager.TouchControlSettingListener {
        override fun onUserKeySettingChange(touchControlSetting: TouchControlSetting) {
            NeoLog.info(logTag,"onUserKeySettingChange $touchControlSetting")
            setting = touchControlSetting
            updateLabels(setting)
        }
    }

    /**
     * Picker options, loaded on first use from the user_key_setting string array.
     */
    private val eqModeArr: Array<String> by lazy {
        AppContextHolder.getResources().getStringArray(R.array.user_key_setting)
    }

    /**
     * Maps a key value to its label. For example, 3 yields user_key_setting_3, while any value
     * outside 0 to 5, such as 7 or -1, yields an empty label.
     */
    private fun getKeyLabel(value: Int): String {
        return when (value) {
            0 -> getLocalizedStringSafe(R.string.user_key_setting_0)
            1 -> getLocalizedStringSafe(R.string.user_key_setting_1)
            2 -> getLocalizedStringSafe(R.string.user_key_setting_2)
            3 -> getLocalizedStringSafe(R.string.user_key_setting_3)
            4 -> getLocalizedStringSafe(R.string.user_key_setting_4)
            5 -> getLocalizedStringSafe(R.string.user_key_setting_5)
            else -> ""
        }
    }


    private fun initView() {
        binding.titleBar.setup(getLocalizedStringSafe(R.string.user_key_setting)) {
            onNavClick(it)
        }

        binding.unityLayout?.run {
            UnityViewHelper(root, Device.BH4010, "")
        }

        binding.firstKeyLayout.setOnClickListener {
            onFirstKeyClick(it)
        }

        binding.secondKeyLayout.setOnClickListener {
            onSecondKeyClick(it)
        }

        binding.thirdKeyLayout.setOnClickListener {
            onThirdKeyClick(it)
        }

        binding.fourthKeyLayout.setOnClickListener {
            onFourthKeyClick(it)
        }

        updateLabels(setting)
    }

    private fun onNavClick(v: View) {
        goBack()
    }

    /**
     * The four click handlers differ only in which accessor of setting they read and write. The
     * first lambda marks as selected the option equal to the current value. The second takes the
     * first byte of the chosen option's value as an int, stores it, sends the whole setting
     * through the presenter and refreshes the labels without waiting for the device.
     */
    private fun onFirstKeyClick(view: View) {
        if (!connected) return
        val dialog = OptionPickerDialog()
        dialog.show(requireContext(), R.string.user_key_setting, eqModeArr.asList(), emptyList(), { s ->
            setting.a() == s
        }, { s ->
            val v = ByteUtils.toInt(s.value[0])
            setting.f(v)
            getPresenter()?.setTouchControlSetting(setting)
            updateLabels(setting)
        }, {

        }, {

        })
    }

    private fun onSecondKeyClick(view: View) {
        if (!connected) return
        val dialog = OptionPickerDialog()
        dialog.show(requireContext(), R.string.user_key_setting, eqModeArr.asList(), emptyList(), { s ->
            setting.b() == s
        }, { s ->
            val v = ByteUtils.toInt(s.value[0])
            setting.g(v)
            getPresenter()?.setTouchControlSetting(setting)
            updateLabels(setting)
        }, {

        }, {

        })
    }

    private fun onThirdKeyClick(view: View) {
        if (!connected) return
        val dialog = OptionPickerDialog()
        dialog.show(requireContext(), R.string.user_key_setting, eqModeArr.asList(), emptyList(), { s ->
            setting.c() == s
        }, { s ->
            val v = ByteUtils.toInt(s.value[0])
            setting.h(v)
            getPresenter()?.setTouchControlSetting(setting)
            updateLabels(setting)
        }, {

        }, {

        })
    }

    private fun onFourthKeyClick(view: View) {
        if (!connected) return
        val dialog = OptionPickerDialog()
        dialog.show(requireContext(), R.string.user_key_setting, eqModeArr.asList(), emptyList(), { s ->
            setting.d() == s
        }, { s ->
            val v = ByteUtils.toInt(s.value[0])
            setting.i(v)
            getPresenter()?.setTouchControlSetting(setting)
            updateLabels(setting)
        }, {

        }, {

        })
    }

    private fun updateLabels(setting: TouchControlSetting) {
        // Guards against listener callbacks that arrive before createContentView has inflated the
        // binding.
        if (!::binding.isInitialized) return
        binding.firstKeyValue.text = getKeyLabel(setting.a())
        binding.secondKeyValue.text = getKeyLabel(setting.b())
        binding.thirdKeyValue.text = getKeyLabel(setting.c())
        binding.fourthKeyValue.text = getKeyLabel(setting.d())
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentTouchControlSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to the current address, which is empty on a fresh fragment, when no K_ADDRESS
        // argument is present.
        address = arguments?.getString("K_ADDRESS") ?: this.address
        // Reuse the cached manager for this address; one of another type is released and replaced
        val old = AllDeviceManager.getManagers().get(address)
        var manager: BaseRFcommManager? = null
        if (old != null && old !is BH4010Manager) {
            old.release()
        } else {
            manager = old
        }
        if (BH4010Manager::class == BH4010Manager::class && (manager == null || manager !is BH4010Manager)) {
            manager = BH4010Manager(address)
            AllDeviceManager.getManagers()[address] = manager
        }
        // The cast holds because the steps above leave manager as either the cached or a newly
        // created BH4010Manager.
        val presenter = BH4010PresenterIml(this, manager as BH4010Manager)
        // onDestroy removes this listener again.
        presenter.addTouchControlSettingListener(listener)

        setPresenter(presenter)
        // onAttach runs before the view is created, so the presenter already exists when
        // onViewCreated binds again with false and initView wires the clicks.
        getPresenter()?.bindView(this, true)
    }

    override fun onConnected(address: String) {
        this.address = address
        connected = true
        // Only from this point on do the key rows react to taps.
        getPresenter()?.requestData()
    }

    override fun onDestroy() {
        // Undoes the view binding and the listener registration made in onAttach, before the base
        // class tears down.
        getPresenter()?.run {
            unbindView(this@BH4010TouchControlSettingFragmentV4)
            removeTouchControlSettingListener(listener)
        }

        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        // Clearing the flag makes later taps on key rows do nothing until the next onConnected.
        this.address = ""
        connected = false
        handleDisconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter()?.bindView(this, false)
        initView()

    }
}
