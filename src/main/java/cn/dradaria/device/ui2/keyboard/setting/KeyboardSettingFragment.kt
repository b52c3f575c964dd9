/*
 * Drives a keyboard's light settings screen for light mode, speed, brightness and color, each kept
 * as a one-byte value mirrored in a field. Values arrive from the device through onDataReceived,
 * are stored in the fields and pushed to the views on the UI thread; views built later pick up the
 * stored values in initFragmentViews. Seek-bar moves and the mode dialog send new values through
 * the presenter, and the fields change only when the device reports back. createPresenter fetches
 * or creates the KeyboardManagerV3 cached in AllDeviceManager for this address and wraps it in the
 * presenter.
 */
package cn.dradaria.device.ui2.keyboard.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.SelectItemAdapter
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.KeyboardSettingV3Binding
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui2.keyboard.KeyboardPresenterIml
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.neostore.ContextHolder
import app.device.adapter.DeviceListAdapter
import app.ui.select.SelectItem

class KeyboardSettingFragment : SettingFragment<KeyboardPresenterIml>(), BluetoothDeviceApi,
    SelectItemAdapter.OnItemClickListener {
    /**
     * Set in createContentView; the update helpers check isInitialized because data can arrive
     * through the callback registered in onAttach before the views exist.
     */
    lateinit var binding: KeyboardSettingV3Binding
    /**
     * Index into modeNames as last reported by the device.
     */
    private var mode: Int = 0

    /**
     * Last speed reported by the device, shown directly as the progress of sbLight.
     */
    private var speed: Int = 0
    // Shown inverted on its seek bar (progress = 2 - brightness)
    private var brightness: Int = 2
    /**
     * Last color value reported by the device, shown directly as the progress of sbColor.
     */
    private var color: Int = 0

    /**
     * Cleared together with dialogView by dismissDialog.
     */
    private var dialog: NubiaAlertDialog? = null
    private var dialogView: View? = null
    private var TAG = "KeyboardSettingFragment"

    private fun updateSpeedSeekBar() {
        // Posted to the UI thread so device callbacks can call it; the sbLight listener then sees
        // progress equal to speed and sends nothing back.
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.sbLight.setProgress(speed, false)
            }
        }
    }

    private fun refreshModeLabel() {
        runOnUiThread {
            if (::binding.isInitialized) {
                // A mode outside the names array leaves the label and rows unchanged. For example,
                // mode 9 hides both the speed and color rows, mode 2 hides only color, and mode 5,
                // if within the array, shows both.
                if (mode in modeNames.indices) {
                    binding.rdLightValue.text = modeNames[mode]
                    binding.llLightSpeed.visibility =
                        if (mode in hideSpeedModes) View.GONE else View.VISIBLE
                    binding.llLightColor.visibility =
                        if (mode in hideColorModes) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun updateBrightnessSeekBar() {
        runOnUiThread {
            if (::binding.isInitialized) {
                // Brightness 0 shows as progress 2 and brightness 2 as progress 0; the sbSpeed
                // listener undoes the same mapping.
                binding.sbSpeed.setProgress(2 - brightness, false)
            }
        }
    }

    private fun showLightCheckedDialog() {
        // dismissDialog clears dialog and dialogView unless dismiss throws, so the dialog is
        // normally rebuilt on each open while the lazy builder is reused.
        dismissDialog()
        if (dialog == null || dialogView == null) {
            dialogView = context?.inflateLayout(R.layout.dialog_mode_select_v4)
            // Needs an attached fragment: a null context or a missing RecyclerView fails here with
            // a NullPointerException.
            dialogView?.findViewById<RecyclerView>(R.id.rv_mode_select)!!.apply {
                adapter = this@KeyboardSettingFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }
            dialogBuilder.setView(dialogView)
                .setButtonBackgrounds(
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_material_v4
                )
                .setButtonColors(
                    getColor(cn.dradaria.baseres.R.color.color_black_100),
                    getColor(cn.dradaria.baseres.R.color.color_white_100),
                    getColor(cn.dradaria.baseres.R.color.color_white_100)
                )
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    dismissDialog()
                }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val model = items.find { it.checked }
                    // With no entry checked, the dialog just closes and nothing is sent.
                    if (model == null) {
                        dismissDialog()
                        return@setPositiveButton
                    }
                    // modeFlag is the entry's index as a single byte, so picking the third name
                    // sends byte 2.
                    presenter?.sendUpdateData(model.modeFlag)

                    // mode is not changed here, so the label keeps the old name until the device
                    // reports the new mode through onDataReceived.
                    refreshModeLabel()
                    dismissDialog()
                }
                .setOnCancelListener { _ ->
                    dismissDialog()
                }
            dialog = dialogBuilder.create()
        }


        dialog?.show()

        dialogView?.findViewById<TextView>(R.id.tv_title)
            ?.setText(getStringValue(R.string.screen_select_light_mode))

        items.clear()
        // One row per mode name, checked only where its index equals the current mode.
        val newList = modeNames.mapIndexed { index, name ->
            SelectItem(name, mode == index, byteArrayOf(index.toByte()))
        }
        items.addAll(newList)
        adapter.notifyDataSetChanged()
    }

    private fun dismissDialog() {
        // Exceptions from dismiss are printed and swallowed, and in that case the references are
        // not cleared.
        try {
            dialog?.run {
                dismiss()
            }
            this.dialog = null
            this.dialogView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val modeNames: Array<String> by lazy {
       // Array order defines the mode numbers: entry i is the name for device mode i.
       val modeNames= ContextHolder.getContextResources().getStringArray(cn.dradaria.baseres.R.array.keyboard_modes)
       modeNames
    }
    private val dialogBuilder by lazy {
        NubiaAlertDialog.NubiaAlertDialogBuilder(context)
    }
    /**
     * Backing list of the mode dialog, cleared and refilled each time the dialog opens.
     */
    private val items: ArrayList<SelectItem> = ArrayList()
    private val adapter: DeviceListAdapter = DeviceListAdapter(items).apply {
        clickListener = this@KeyboardSettingFragment
    }

    private fun updateColorSeekBar() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.sbColor.setProgress(color, false)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = KeyboardSettingV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override var logTag: String
        get() = TAG
        set(TAG) {
            this.TAG = TAG
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers for device data as soon as the fragment is attached, before its views exist.
        presenter?.addBlECallback(this, true)
    }

    override fun onDestroy() {
        // Unregisters before the base class is destroyed so no further data reaches this fragment.
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }

    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        // Flags are unique per index, so only the clicked row stays checked; the mode is sent only
        // when OK is pressed.
        var model = items[position]
        items.forEach { item ->
            item.checked = item.modeFlag.contentEquals(model.modeFlag)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.addBlECallback(this, false)
        initFragmentViews()

        // Replies come back through onDataReceived, which updates the fields and views.
        presenter?.queryLightMode(false)
        presenter?.queryLightStrength(false)
        presenter?.queryLightSpeed(false)
        presenter?.queryLightColor(false)
    }

    private fun onBackClick(view: View) {
        onBackPressedHost()
    }

    private fun onModeClick(view: View) {
        showLightCheckedDialog()
    }

    override fun initFragmentViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) { onBackClick(it) }
        binding.llLightMode.setOnClickListener { onModeClick(it) }

        // Init SeekBar Listeners
        binding.sbLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, item: Boolean) {
                // Applying a device value also fires this callback; the check keeps that value
                // from being sent back, while any other progress is sent as one byte.
                if (speed != i)
                    presenter?.sendConfigData(byteArrayOf(i.toByte()))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, item: Boolean) {
                // Progress is mapped back to brightness: progress 0 sends 2, and progress 2 sends
                // 0.
                val i1 = 2 - i
                if (brightness != i1)
                    presenter?.sendRequestData(byteArrayOf(i1.toByte()))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.sbColor.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, item: Boolean) {
                if (color != i)
                    presenter?.sendAckData(byteArrayOf(i.toByte()))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Applies values that arrived before the views existed.
        refreshModeLabel()
        updateSpeedSeekBar()
        updateColorSeekBar()
        updateBrightnessSeekBar()

        // Control read status
        presenter?.queryLightMode(false)
        presenter?.queryLightStrength(false)
        presenter?.queryLightSpeed(false)
        presenter?.queryLightColor(false)
    }

    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        // Each handled characteristic of this service carries its value in the first byte, read
        // unsigned as 0..255; an empty array throws at value[0], and other services and
        // characteristics are ignored.
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e") {
            when (cUUID) {
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    mode = value[0].toUnsignedInt()
                    refreshModeLabel()
                }

                "00002013-0000-1000-8000-00805f9b34fb" -> {
                    speed = value[0].toUnsignedInt()
                    updateSpeedSeekBar()
                }

                "00002014-0000-1000-8000-00805f9b34fb" -> {
                    brightness = value[0].toUnsignedInt()
                    updateBrightnessSeekBar()
                }

                "00002015-0000-1000-8000-00805f9b34fb" -> {
                    color = value[0].toUnsignedInt()
                    updateColorSeekBar()
                }
            }
        }
    }

    override fun createPresenter(address: String): KeyboardPresenterIml {
        // The manager is looked up by this.address; the address parameter is not used.
        val managerAddress = this.address
        // Managers are cached per address in the shared map, so a later call for the same address
        // finds the same instance.
        var deviceManager = AllDeviceManager.oneManagers[managerAddress]
        when {
            // A cached manager of another type is released and dropped so that the code below
            // replaces it.
            deviceManager != null && deviceManager !is KeyboardManagerV3 -> {
                deviceManager?.release2()
                deviceManager = null
            }
        }
        // A cached manager that reports needsReplacing is dropped without release, so a new
        // instance is fetched below.
        if (deviceManager != null && deviceManager.needsReplacing()) {
            deviceManager = null
        }
        // Fixed to KeyboardManagerV3::class, which selects the branch that creates and caches a
        // KeyboardManagerV3 when none is held.
        val classType = KeyboardManagerV3::class
        when (classType) {
            ScreenManagerV3::class -> {
                if (deviceManager == null || deviceManager !is KeyboardManagerV3) {
                    val manager = ScreenManagerV3.create(managerAddress)
                    AllDeviceManager.oneManagers[managerAddress] = manager
                    deviceManager = manager
                }
            }

            KeyboardManagerV3::class -> {
                if (deviceManager == null || deviceManager !is KeyboardManagerV3) {
                    val manager = KeyboardManagerV3.create(managerAddress)
                    AllDeviceManager.oneManagers[managerAddress] = manager
                    deviceManager = manager
                }
            }

            MouseManagerV3::class -> {
                if (deviceManager == null || deviceManager !is KeyboardManagerV3) {
                    val manager = MouseManagerV3.create(managerAddress)
                    AllDeviceManager.oneManagers[managerAddress] = manager
                    deviceManager = manager
                }
            }

            ChargeManager::class -> {
                if (deviceManager == null || deviceManager !is KeyboardManagerV3) {
                    val manager = ChargeManager(managerAddress)
                    AllDeviceManager.oneManagers[managerAddress] = manager
                    deviceManager = manager
                }
            }
        }

        if (deviceManager == null) {
            throw NullPointerException("null cannot be cast to non-null type ${KeyboardManagerV3::class.java.name}")
        }
        // At this point deviceManager is a KeyboardManagerV3, either the cached one or the one
        // just created.
        val castedObject: KeyboardManagerV3 = deviceManager as KeyboardManagerV3
        return KeyboardPresenterIml(this, castedObject)

    }

    companion object {
        /**
         * Mode indices for which refreshModeLabel hides the speed row; hideColorModes does the
         * same for the color row.
         */
        private val hideSpeedModes: Array<Int> = arrayOf(0, 9)
        private val hideColorModes: Array<Int> = arrayOf(1, 2, 3, 9)

        fun getHideColorModes(): Array<Int> {
            return hideColorModes
        }

        fun getHideSpeedModes(): Array<Int> {
            return hideSpeedModes
        }
    }

}
