/*
 * Shows a controller's settings menu as a grid: a full-width header card with connection, battery
 * and radiator state, then one tile per sub-menu entry. initViews builds the adapter and span
 * rules. initData reads the connection state and observes the view model: its device item sets the
 * title, and its device info fills menuItems and, when supported, requests config slot info.
 * Device info callbacks and EventBus events copy live SDK state into the header model at adapter
 * position 0 and redraw the list. Tapping the hint text opens a slot picker, and the chosen slot
 * is sent to the device and shown in the hint.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.zenverex.gtouch.device.BLESerialManager
import com.zenverex.gtouch.device.DeviceConnector
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmModeFactory
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityControllerMenuBinding
import com.zenverex.gtouch.sdk.databinding.BaseBatteryBinding
import com.zenverex.gtouch.sdk.databinding.AdapterControllerMenuItemBinding
import com.zenverex.gtouch.sdk.dev.comfig.GamePadMenuNav
import com.zenverex.gtouch.sdk.dev.vm.GamePadMenuViewModel
import com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity
import com.zenverex.gtouch.sdk.entity.ControllerMenuItemEntity
import com.zenverex.gtouch.sdk.entity.DeviceInfoNewEntity
import com.zenverex.gtouch.sdk.entity.DeviceItemEntity
import com.zenverex.gtouch.sdk.util.DensityUtils2
import com.zenverex.gtouch.sdk.util.DividerDecoration
import com.zenverex.gtouch.sdk.util.ImageLoader2
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.util.ViewUtils
import com.zenverex.gtouch.sdk.view.BatteryUtils
import com.zenverex.gtouch.sdk.view.ConfigSwitchPopupView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.util.launchSafety
import com.zenverex.sdk.device.config.base.ConfigSlotSwitchParameters
import com.zenverex.sdk.device.config.base.GcmConfigSlotInfo
import com.zenverex.sdk.gcm.GcmProtocol
import device.info.DeviceInfoEntity
import app.device2.DeviceNameUtils
import com.zenverex.gtouch.device.ConnectionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base class is expected to call initViews, initData and setupListeners and to deliver the
 * onDeviceInfo and onConnectionStatusChanged callbacks overridden here.
 */
class GamePadMenuActivity : BaseDeviceStatusListenerActivity() {

    companion object {
        private const val TAG = "GamePadMenuActivity"
    }

    /**
     * Assigned in initViews; any method below that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityControllerMenuBinding
    /**
     * Menu description from the view model; refreshAdapter does nothing while it is null.
     */
    private var deviceInfo: DeviceInfoNewEntity.DataEntity? = null
    /**
     * Set both by the view model observer and by EventBus; it supplies the title, header images
     * and device_fullname for navigation.
     */
    private var deviceItem: DeviceItemEntity? = null
    /**
     * Null until the device answers a slot query, and null again if a later query returns null;
     * the hint then shows an empty text.
     */
    private var configSlotInfo: GcmConfigSlotInfo? = null
    /**
     * Starts as true only until initData reads the real status from DeviceConnector; the tile
     * icons and tap handling depend on it.
     */
    private var connected = true
    private val viewModel: GamePadMenuViewModel by viewModels()
    /**
     * Backing list handed to the adapter as its models in initViews, so clearing and refilling it
     * changes the adapter contents in place.
     */
    private val menuItems: ArrayList<ControllerMenuItemEntity> = ArrayList()

    /**
     * The slot request runs through DeviceManager's post instead of being called directly from the
     * observer.
     */
    private fun queueConfigSlotInfoRequest() {
        DeviceManager.getInstance().post {
            requestConfigSlotInfo()
        }
    }

    /**
     * Checked before any slot hint or slot request, so devices without multiple configurations
     * never show the hint text.
     */
    private fun isMultipleConfigSupported(): Boolean {
        return GcmProtocol.isSupportMultipleConfigurations()
    }

    /**
     * Rebuilds the tile list from deviceInfo and refreshes the header from deviceItem and the
     * SDK's current device state; both updates are drawn by one notifyDataSetChanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter() {
        deviceInfo?.let {
            // Position 0 is always the header added in initViews, so this cast relies on addHeader
            // having run first.
            val headEntity = binding.recyclerView.bindingAdapter.getModel<ControllerMenuHeadEntity>(0)
            deviceItem?.let {  info->
                headEntity.home_img = info.new_device_img
                // Here the outer it is deviceInfo and info is deviceItem; header text and images
                // come from the item, tiles from the info.
                headEntity.first_start_text = info.first_start_text
                headEntity.new_device_name = info.new_device_name
                headEntity.new_device_img = info.new_device_img
                LogUtils.info(TAG, "refreshAdapter info: $info")

                // Maps the item's device_type to the header's type code: 1 becomes 0, 2 becomes 1,
                // anything else -1, so the header bind's gamepad check compares against this
                // mapped value.
                headEntity.type = when (info.device_type.toInt()) {
                    1 -> 0
                    2 -> 1
                    else -> -1
                }
                headEntity.connect = connected

                headEntity.battery = GcmSdk.getInstance().getDeviceState().battery
                headEntity.additionalBatteryLevelArray = GcmSdk.getInstance().getDeviceState().additionalBatteryLevelArray
                headEntity.radiatorInfo = GcmSdk.getInstance().getDeviceState().radiatorInfo
                headEntity.bilateralDeviceState = GcmSdk.getInstance().getDeviceState().bilateralDeviceState
                // Slave battery, firmware and change flag are copied only when the bilateral state
                // is on; otherwise the header keeps whatever values it had before.
                if (headEntity.bilateralDeviceState) {
                    headEntity.slaveBattery = GcmSdk.getInstance().getDeviceState().slaveBattery
                    headEntity.slaveFirmwareVersion = GcmSdk.getInstance().getDeviceState().slaveFirmwareVersion
                    headEntity.bilateralDeviceStateChanged = GcmSdk.getInstance().getDeviceState().bilateralDeviceStateChanged
                }
                LogUtils.info(TAG, "refreshAdapter ControllerMenuHeadEntity: $headEntity")
            }
            // Cleared before refilling so repeated device info emissions do not append duplicate
            // tiles.
            menuItems.clear()

            // A null subMenu leaves the list empty; a null entry inside it throws at the non-null
            // assertion.
            it.subMenu?.forEach { subMenuEntity ->
                menuItems.add(ControllerMenuItemEntity(subMenuEntity!!))
            }

            // Redraws the header and all tiles together.
            binding.recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs on the main dispatcher so it can be called from the SDK slot callbacks as well as from
     * the UI thread.
     */
    private fun setConfigSlotInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.hintText.visibility = View.VISIBLE
            // The slot id is zero-based and shown one-based: currentSlotId 0 is rendered with the
            // value 1 in the controller_configuration string.
            binding.hintText.text =
                if (configSlotInfo == null)
                    ""
                else getString(
                    R.string.controller_configuration,
                    (configSlotInfo!!.currentSlotId + 1),
                )
        }
    }

    /**
     * No-op until a device item is known, so the title stays at its layout default until then.
     */
    private fun updateTitle() {
        deviceItem?.let {
            binding.titleBar.title = it.new_device_name
        }
    }

    /**
     * The popup receives the current slot info, which may be null, and reports the chosen slot
     * back through switchConfigSlot.
     */
    private fun showConfigSwitchPopup() {
        val configSwitchView = ConfigSwitchPopupView(this)
        configSwitchView.gcmConfigSlotInfo = configSlotInfo
        configSwitchView.onConfigSlotSelectedListener = (object :
            ConfigSwitchPopupView.OnConfigSlotSelectedListener {
            override fun onConfigSlotSelected(slotId: Int) {
                switchConfigSlot(slotId)
            }
        })
        // Shown without animation through XPopup.
        XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(configSwitchView).show()
    }

    override fun setupListeners() {
        binding.titleBar.setListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar) {
                LogUtils.info(TAG, "finish activity")
                finish()
            }
        })
        // The hint text doubles as the button that opens the slot picker.
        binding.hintText.setOnClickListener { view -> onConfigClick(view) }
    }

    /**
     * Only the title, the slot hint and the list contents are refreshed here; the span count and
     * item decorations chosen in initViews are not recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTitle()
        // Same support check as in initData, so the hint is never made visible for
        // single-configuration devices.
        if (isMultipleConfigSupported()) {
            setConfigSlotInfo()
        }
        refreshAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration is paired with the unregister in onDestroy; without it onDevShowInfoEvent
        // would never be called.
        EventBus.getDefault().register(this@GamePadMenuActivity)
        // Toasts are initialised at most once per process, guarded by isInit.
        if (!ToastUtils.isInit()) {
            ToastUtils.init(application)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this@GamePadMenuActivity)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so deviceItem is only written on the UI thread here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDevShowInfoEvent(item: DeviceItemEntity) {
        this@GamePadMenuActivity.deviceItem = item
        // Re-applies the SDK's current device state so the header reflects the newly received
        // item.
        refreshConnectStatusFromDevice(GcmSdk.getInstance().getDeviceState())
    }

    /**
     * The switch command runs through DeviceManager's post, like the slot info request.
     */
    private fun switchConfigSlot(slotId: Int) {
        DeviceManager.getInstance().post {
            sendConfigSlotSwitch(slotId)
        }
    }

    /**
     * Any exception thrown while launching is logged and closes the activity instead of leaving a
     * half-updated screen.
     */
    private fun refreshConnectStatusFromDevice(info: DeviceInfoEntity) {
        try {
            lifecycleScope.launchSafety(Dispatchers.Main) {
                applyDeviceInfo(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error(TAG, "deviceConnectStatusRep: ", e)
            finish()
        }
    }

    /**
     * Chooses two columns in portrait and four in landscape, sets matching item spacing, and
     * registers the bind logic for the header card and the menu tiles.
     */
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Data binding inflates the layout and sets it as the content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_controller_menu)
        // Needed so LiveData-backed bindings in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this

        val spanCount: Int
        // Orientation is read once here, so later rotations keep the original column count and
        // spacing.
        if (ScreenUtils.isPortrait()) {
            spanCount = 2
            // Portrait uses 12 dp both between items and at the edges.
            this@GamePadMenuActivity.binding.recyclerView.addItemDecoration(
                DividerDecoration.DividerBuilder().spacing(DensityUtils2.dpToPx(12), DensityUtils2.dpToPx(12))
                    .edgeSpacing(DensityUtils2.dpToPx(12), DensityUtils2.dpToPx(12))
                    .build()
            )
        } else {
            spanCount = 4
            // Landscape keeps 12 dp between items but widens the edge spacing to 30 dp.
            this@GamePadMenuActivity.binding.recyclerView.addItemDecoration(
                DividerDecoration.DividerBuilder().spacing(DensityUtils2.dpToPx(12), DensityUtils2.dpToPx(12))
                    .edgeSpacing(DensityUtils2.dpToPx(30), DensityUtils2.dpToPx(30))
                    .build()
            )
        }
        binding.recyclerView.grid(spanCount)
            .setup {
                // Two view types: the single header card and one tile per
                // ControllerMenuItemEntity.
                addType<ControllerMenuHeadEntity>(R.layout.adapter_controller_menu_head_item)
                addType<ControllerMenuItemEntity>(R.layout.adapter_controller_menu_item)
                onBind {
                    when (itemViewType) {
                        R.layout.adapter_controller_menu_item -> {
                            val binding = getBinding<AdapterControllerMenuItemBinding>()
                            val model = getModel<ControllerMenuItemEntity>()

                            // Tile name comes straight from the sub-menu entry.
                            binding.titleTv.text = model.subMenu.name
                            // Image choice: when connected, or when is_click is 1, the active
                            // image is used; when disconnected with is_click 2, the grey image is
                            // used; for any other is_click value while disconnected, the image
                            // view is not touched.
                            if (connected || model.subMenu.is_click == 1) {
                                // The bundled drawable is used only when the image URL is empty
                                // and menu_id is 999; for example, an empty URL with menu_id 5
                                // still goes to loadUrl.
                                if (!TextUtils.isEmpty(model.subMenu.logo_img_active)
                                    || model.subMenu.menu_id != 999
                                ) {
                                    ImageLoader2.loadUrl(
                                        binding.menuIv,
                                        model.subMenu.logo_img_active
                                    )
                                } else {
                                    ImageLoader2.loadResource(binding.menuIv, R.drawable.ic_cmd_enable)
                                }
                            } else if (model.subMenu.is_click == 2) {
                                if (!TextUtils.isEmpty(model.subMenu.logo_img_gary)
                                    || model.subMenu.menu_id != 999
                                ) {
                                    ImageLoader2.loadUrl(binding.menuIv, model.subMenu.logo_img_gary)
                                } else {
                                    ImageLoader2.loadResource(binding.menuIv, R.drawable.ic_cmd_disable)
                                }
                            }

                            // The description line is hidden entirely when desc is empty rather
                            // than left blank.
                            if (!TextUtils.isEmpty(model.subMenu.desc)) {
                                ViewUtils.show(binding.desTv)
                                binding.desTv.text = model.subMenu.desc
                            } else {
                                ViewUtils.hide(binding.desTv)
                            }
                            // The red dot is hidden for every menu except id 10, and for id 10
                            // when the red point state is -1. Otherwise it is shown.
                            if (model.subMenu.menu_id != 10 ||
                                DeviceConnector.getInstance().redPointInfo
                                    .state == -1
                            ) {
                                ViewUtils.hide(binding.vTipsRedPoint)
                            } else {
                                ViewUtils.show(binding.vTipsRedPoint)
                            }
                            // Taps are ignored during rapid repeats and on header or footer
                            // positions, so only real tiles react.
                            binding.menuItemLayout.setOnClickListener { v ->
                                if (!Throttle.isRapidCall() && !this@setup
                                        .isHeader(bindingAdapterPosition)
                                    && !this@setup.isFooter(
                                        bindingAdapterPosition
                                    )
                                ) {
                                    // A disconnected device blocks tiles marked is_click 2 with a
                                    // connect prompt; tiles with is_click 1 still open while
                                    // disconnected.
                                    if (!connected && model.subMenu.is_click == 2) {
                                        // Repeated here because the click may occur before
                                        // onCreate's initialisation in some flows; the guard makes
                                        // it harmless.
                                        if (!ToastUtils.isInit()) {
                                            ToastUtils.init(application)
                                        }
                                        ToastUtils.show(R.string.please_connect_device)
                                        return@setOnClickListener
                                    }
                                    // Navigation needs device_fullname, so taps before the device
                                    // item arrives do nothing.
                                    deviceItem?.let {
                                        GamePadMenuNav.openSettingsMenu(model.subMenu.menu_id, it.device_fullname)
                                    }
                                }
                            }
                        }

                        R.layout.adapter_controller_menu_head_item -> {
                            // The header row uses the shared battery layout binding.
                            val binding = getBinding<BaseBatteryBinding>()
                            val model = getModel<ControllerMenuHeadEntity>()
                            // Raw battery value as a fallback text; the branches below overwrite
                            // it with a decoded percentage or hide the view.
                            binding.tvBatteryPercentage.text = model.battery.toString()

                            LogUtils.debug(
                                TAG,
                                "type: " + model.type + "   battery:" + model.battery
                            )

                            // Radiator temperature is shown only when the state carries radiator
                            // info.
                            val radiatorInfo = model.radiatorInfo
                            if (radiatorInfo != null) {
                                ViewUtils.show(binding.tvRadiatorTempTitle)
                                ViewUtils.show(binding.tvRadiatorTempContent)
                                binding.tvRadiatorTempContent.text = radiatorInfo.temperature.toString()
                            } else {
                                ViewUtils.hide(binding.tvRadiatorTempTitle)
                                ViewUtils.hide(binding.tvRadiatorTempContent)
                            }

                            // The device name is read live from the SDK on every bind, not from
                            // the header model.
                            val devicename = GcmSdk.getInstance().getDeviceState().deviceName
                            // For these two device names the header shows left and right
                            // batteries: left from the first additional battery code, right from
                            // the main battery code.
                            if (devicename == "PELDETRA Blade Gamepad 3_BLE" || devicename == "PELDETRA Blade Gamepad 3_G") {
                                val additionalBatteryLevelArray = model.additionalBatteryLevelArray
                                // Both sides are hidden unless the main battery is non-zero and at
                                // least one additional level exists.
                                if (model.battery != 0 && additionalBatteryLevelArray != null && additionalBatteryLevelArray.isNotEmpty()) {
                                    val leftBatteryLevel = additionalBatteryLevelArray[0]
                                    val rightBatteryLevel = model.battery

                                    leftBatteryLevel.let {
                                        // fromCode decodes a packed battery code; status 1 shows
                                        // the level as a percentage, any other status is shown as
                                        // charging.
                                        val batteryResult = GcmModeFactory.INSTANCE.fromCode(it)
                                        if (batteryResult.batteryStatus == 1) {
                                            binding.tvBatteryPercentage.text =
                                                batteryResult.batteryLevel.toString() + "%"
                                            BatteryUtils.setBatteryPercent(
                                                binding.ivBatteryPercentage,
                                                batteryResult.batteryLevel,
                                                true
                                            )
                                        } else {
                                            binding.tvBatteryPercentage.text =
                                                getString(R.string.Charging)
                                            BatteryUtils.setBatteryLevel(
                                                binding.ivBatteryPercentage,
                                                BatteryUtils.BatteryLevel.Charge,
                                                true
                                            )
                                        }
                                    }

                                    // Left-side views are made visible after their text and icon
                                    // are set.
                                    ViewUtils.show(binding.tvBatteryPercentage)
                                    ViewUtils.show(binding.ivBatteryPercentage)

                                    rightBatteryLevel.let {
                                        val batteryResult = GcmModeFactory.INSTANCE.fromCode(it)
                                        if (batteryResult.batteryStatus == 1) {
                                            binding.tvBatteryPercentageR.text =
                                                batteryResult.batteryLevel.toString() + "%"
                                            BatteryUtils.setBatteryPercent(
                                                binding.ivBatteryPercentageR,
                                                batteryResult.batteryLevel,
                                                true
                                            )
                                        } else {
                                            binding.tvBatteryPercentageR.text =
                                                getString(R.string.battery_charging)
                                            BatteryUtils.setBatteryLevel(
                                                binding.ivBatteryPercentageR,
                                                BatteryUtils.BatteryLevel.Charge,
                                                true
                                            )
                                        }
                                    }

                                    ViewUtils.show(binding.tvBatteryLeft)
                                    ViewUtils.show(binding.tvBatteryRight)
                                    ViewUtils.show(binding.tvBatteryPercentageR)
                                    ViewUtils.show(binding.ivBatteryPercentageR)
                                } else {
                                    ViewUtils.hide(binding.tvBatteryLeft)
                                    ViewUtils.hide(binding.tvBatteryPercentage)
                                    ViewUtils.hide(binding.ivBatteryPercentage)
                                    ViewUtils.hide(binding.tvBatteryRight)
                                    ViewUtils.hide(binding.tvBatteryPercentageR)
                                    ViewUtils.hide(binding.ivBatteryPercentageR)
                                }
                            } else {
                                // For other devices only a gamepad with a positive battery code
                                // gets a battery display; type is compared with the value stored
                                // in the header model.
                                if (model.type == GcmProtocol.INPUT_DEVICE_TYPE_GAMEPAD && model.battery > 0) {
                                    val batteryResult = GcmModeFactory.INSTANCE.fromCode(model.battery)
                                    if (batteryResult.batteryStatus == 1) {
                                        binding.tvBatteryPercentage.text =
                                            batteryResult.batteryLevel.toString() + "%"
                                        BatteryUtils.setBatteryPercent(
                                            binding.ivBatteryPercentage,
                                            batteryResult.batteryLevel,
                                            true
                                        )
                                    } else {
                                        binding.tvBatteryPercentage.text =
                                            getString(R.string.Charging)
                                        BatteryUtils.setBatteryLevel(
                                            binding.ivBatteryPercentage,
                                            BatteryUtils.BatteryLevel.Charge,
                                            true
                                        )
                                    }
                                    ViewUtils.show(binding.tvBatteryPercentage)
                                    ViewUtils.show(binding.ivBatteryPercentage)
                                    // The second battery slot shows the slave battery only in
                                    // bilateral state with a positive slave code; otherwise only
                                    // the main battery stays visible.
                                    if (model.bilateralDeviceState && model.slaveBattery > 0) {
                                        val slaveBatteryResult =
                                            GcmModeFactory.INSTANCE.fromCode(model.slaveBattery)
                                        if (slaveBatteryResult.batteryStatus == 1) {
                                            binding.tvBatteryPercentageR.text =
                                                slaveBatteryResult.batteryLevel.toString() + "%"
                                            BatteryUtils.setBatteryPercent(
                                                binding.ivBatteryPercentageR,
                                                slaveBatteryResult.batteryLevel,
                                                true
                                            )
                                        } else {
                                            binding.tvBatteryPercentageR.text =
                                                getString(R.string.battery_charging)
                                            BatteryUtils.setBatteryLevel(
                                                binding.ivBatteryPercentageR,
                                                BatteryUtils.BatteryLevel.Charge,
                                                true
                                            )
                                        }
                                        ViewUtils.show(binding.tvBatteryLeft)
                                        ViewUtils.show(binding.tvBatteryRight)
                                        ViewUtils.show(binding.tvBatteryPercentageR)
                                        ViewUtils.show(binding.ivBatteryPercentageR)
                                    } else {
                                        ViewUtils.hide(binding.tvBatteryLeft)
                                        ViewUtils.hide(binding.tvBatteryRight)
                                        ViewUtils.hide(binding.tvBatteryPercentageR)
                                        ViewUtils.hide(binding.ivBatteryPercentageR)
                                    }
                                } else {
                                    // Non-gamepad types or a zero battery hide every battery view.
                                    ViewUtils.hide(binding.tvBatteryLeft)
                                    ViewUtils.hide(binding.tvBatteryPercentage)
                                    ViewUtils.hide(binding.ivBatteryPercentage)
                                    ViewUtils.hide(binding.tvBatteryRight)
                                    ViewUtils.hide(binding.tvBatteryPercentageR)
                                    ViewUtils.hide(binding.ivBatteryPercentageR)
                                }
                            }
                        }
                    }
                }
            }.models = menuItems
        // Added after the models are set, so the header sits at position 0 ahead of all tiles;
        // every getModel(0) call in this class depends on that.
        binding.recyclerView.bindingAdapter
            .addHeader(ControllerMenuHeadEntity(), animation = true)

        // The grid helper above installs a GridLayoutManager, which this cast relies on.
        val manager = binding.recyclerView.layoutManager as GridLayoutManager
        if (ScreenUtils.isPortrait()) {
            val finalSpanCount1 = spanCount
            // Portrait with 2 spans: the header at 0 and a footer in the last position take 2
            // spans, every tile takes 2 / 2 = 1, giving two tiles per row.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return if (binding.recyclerView.bindingAdapter.isHeader(i) && i == 0) {
                        finalSpanCount1
                    } else if (binding.recyclerView.bindingAdapter.isFooter(i) && i == binding.recyclerView.bindingAdapter
                            .itemCount - 1
                    ) {
                        finalSpanCount1
                    } else {
                        finalSpanCount1 / 2
                    }
                }
            }
        } else {
            val finalSpanCount = spanCount
            // Landscape with 4 spans: the header takes all 4, a footer in the last position takes
            // 4 / 2 = 2, and each tile takes 1, giving four tiles per row.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return if (binding.recyclerView.bindingAdapter.isHeader(i) && i == 0) {
                        finalSpanCount
                    } else if (binding.recyclerView.bindingAdapter.isFooter(i) && i == binding.recyclerView.bindingAdapter
                            .itemCount - 1
                    ) {
                        finalSpanCount / 2
                    } else {
                        1
                    }
                }
            }
        }
    }

    /**
     * Stores the slot info from the SDK callback and updates the hint, which switches to the main
     * dispatcher itself.
     */
    private fun requestConfigSlotInfo() {
        GcmSdk.getInstance().getConfigSlotInfo { configInfo ->
            configSlotInfo = configInfo
            setConfigSlotInfo()
            LogUtils.debug(TAG, "getConfigSlotInfo configInfo: $configInfo")
        }
    }

    private fun onConfigClick(view: View) {
        // Ignores rapid repeated taps so the picker is not opened twice.
        if (Throttle.isRapidCall()) {
            return
        }
        showConfigSwitchPopup()
    }

    /**
     * Reads the current connection state before the observers can trigger a header refresh that
     * uses it.
     */
    override fun initData() {
        connected = DeviceConnector.getInstance().getStatus().isConnected

        // The observers below fire when the view model posts results; the device item drives the
        // title only.
        viewModel.loadDeviceItem(this@GamePadMenuActivity)
        viewModel.deviceItemResult.observe(this@GamePadMenuActivity) { deviceItem: DeviceItemEntity? ->
            this@GamePadMenuActivity.deviceItem = deviceItem
            updateTitle()
        }
        // Each device info result rebuilds the tiles and, on devices with multiple configurations,
        // queries the active slot again.
        viewModel.deviceInfoResult.observe(this@GamePadMenuActivity) { deviceInfo: DeviceInfoNewEntity.DataEntity? ->
            this@GamePadMenuActivity.deviceInfo = deviceInfo
            refreshAdapter()
            if (isMultipleConfigSupported()) {
                queueConfigSlotInfoRequest()
            }
        }
    }

    /**
     * Updates the hint only after the device confirms the switch, using the slot id from the
     * reply.
     */
    private fun sendConfigSlotSwitch(slotId: Int) {
        GcmSdk.getInstance().switchConfigSlot(ConfigSlotSwitchParameters(slotId)) { configSlotSwitchParameters ->
            configSlotInfo?.let {
                it.currentSlotId = configSlotSwitchParameters.slotId
                LogUtils.warn(TAG, "Switch config slot success,slotId:${configSlotSwitchParameters.slotId}")
                lifecycleScope.launch(Dispatchers.Main) {
                    setConfigSlotInfo()
                }
            }
        }
    }

    override fun onConnectionStatusChanged(connectionStatus: ConnectionStatus) {
        // A status without a device name closes the menu.
        if (connectionStatus.deviceName.isNullOrEmpty()) {
            LogUtils.info(TAG, "deviceConnectStatusRep: deviceName is null or not official device")
            finish()
            return
        }
        // Only a disconnect redraws the header here; on connect the flag is stored and later
        // device info callbacks refresh the view.
        connected = connectionStatus.isConnected
        if (!connected) {
            try {
                lifecycleScope.launchSafety(Dispatchers.Main) {
                    refreshConnectStatus()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.error(TAG, "deviceConnectStatusRep: ", e)
                finish()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshConnectStatus() {
        val entity = binding.recyclerView.bindingAdapter.getModel<ControllerMenuHeadEntity>(
            0
        )
        entity.connect = connected
        binding.recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    /**
     * Both device info callbacks use the same path, running applyDeviceInfo on the main
     * dispatcher.
     */
    override fun onDeviceInfoAttached(info: DeviceInfoEntity) {
        LogUtils.info(TAG, "deviceInfoRep")
        refreshConnectStatusFromDevice(info)
    }

    override fun onDeviceInfoChanged(info: DeviceInfoEntity) {
        LogUtils.info(TAG, "deviceInfoChanged")
        refreshConnectStatusFromDevice(info)
    }

    /**
     * Copies the received device info and the SDK's bilateral state into the header model, then
     * either reloads the menu for a different device or redraws the current one.
     */
    private fun applyDeviceInfo(info: DeviceInfoEntity) {
        val headEntity = binding.recyclerView.bindingAdapter.getModel<ControllerMenuHeadEntity>(
            0
        )
        headEntity.connect = connected
        headEntity.battery = info.battery
        headEntity.additionalBatteryLevelArray = info.additionalBatteryLevelArray
        headEntity.radiatorInfo = info.radiatorInfo
        headEntity.type = info.type
        headEntity.mode = info.mode
        headEntity.firmwareVersion = info.firmwareVersion
        // Bilateral state comes from the SDK's live state rather than from info.
        headEntity.bilateralDeviceState = GcmSdk.getInstance().getDeviceState().bilateralDeviceState
        if (headEntity.bilateralDeviceState) {
            headEntity.slaveBattery = GcmSdk.getInstance().getDeviceState().slaveBattery
            headEntity.slaveFirmwareVersion = GcmSdk.getInstance().getDeviceState().slaveFirmwareVersion
            headEntity.bilateralDeviceStateChanged = GcmSdk.getInstance().getDeviceState().bilateralDeviceStateChanged
        }
        deviceItem?.let {
            // The device item takes the received extras so later uses of the item see them.
            it.extras = info.extras
        }
        updateTitle()

        // A different device was connected: reload its menu, otherwise just refresh the list
        if (!DeviceNameUtils.normalizeDeviceName(info.deviceName)
                .equals(DeviceNameUtils.normalizeDeviceName(viewModel.deviceName), ignoreCase = true)
        ) {
            // Names are compared after normalisation and ignoring case; on a mismatch the menu is
            // reloaded through the view model for the new name.
            viewModel.loadDeviceInfo(this@GamePadMenuActivity, info.deviceName)
        } else {
            // Same device: only redraw, using the header values set above.
            lifecycleScope.launchSafety(Dispatchers.Main) {
                refreshAdapter()
            }
        }
    }
}
