package cn.dradaria.device.ui4.category

import android.app.ActivityManager
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.Action
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.box.Box2Manager
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.jieli.BH4028ManagerV2
import cn.dradaria.device.databinding.DeviceCategoryActivityBinding
import cn.dradaria.device.manager3.BaseRFcommManager
import java.lang.ref.WeakReference

/**
 * Screen listing device categories; each tapped entry is routed to the click listener kept for
 * that Device value.
 */
class DeviceCategoryActivity : BaseActivity(), CategoryItemClickListener {
    private lateinit var binding: DeviceCategoryActivityBinding

    /**
     * Managers stay null until set, so the null-safe calls in onDestroy skip any that were never
     * used.
     */
    var bleManager: BaseBLEManagerV2<*, *>? = null
    var bh4028Manager: BH4028ManagerV2? = null
    var headsetManager: HeadsetManager? = null
    var oneManager: BaseOneManagerV3<*, *>? = null
    var rfcommManager: BaseRFcommManager<*, *>? = null

    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * A listener left null makes a tap on its device do nothing.
     */
    private var jacketClickListener: View.OnClickListener? = null
    private var jacket2ClickListener: View.OnClickListener? = null
    private var jacket3ClickListener: View.OnClickListener? = null
    private var jacket4ClickListener: View.OnClickListener? = null
    private var jacket5ClickListener: View.OnClickListener? = null
    private var jacket6ProClickListener: View.OnClickListener? = null
    private var jacket6ProPlusClickListener: View.OnClickListener? = null
    private var jacket8ProClickListener: View.OnClickListener? = null
    private var jacket6ClickListener: View.OnClickListener? = null
    private var jacket5LiteClickListener: View.OnClickListener? = null
    private var screenClickListener: View.OnClickListener? = null
    private var keyboardClickListener: View.OnClickListener? = null
    private var mouseClickListener: View.OnClickListener? = null
    private var hangHeadsetClickListener: View.OnClickListener? = null
    private var twsHeadsetClickListener: View.OnClickListener? = null
    private var autobotsHeadsetClickListener: View.OnClickListener? = null
    private var box2ClickListener: View.OnClickListener? = null
    private var handleClickListener: View.OnClickListener? = null
    private var gHandleClickListener: View.OnClickListener? = null
    private var g8HandleClickListener: View.OnClickListener? = null
    private var pa3132HandleClickListener: View.OnClickListener? = null
    private var pa3142HandleClickListener: View.OnClickListener? = null
    private var pa3138HandleClickListener: View.OnClickListener? = null
    private var pa3251HandleClickListener: View.OnClickListener? = null
    private var bh4010ClickListener: View.OnClickListener? = null
    private var bh4028ClickListener: View.OnClickListener? = null
    private var chargeClickListener: View.OnClickListener? = null

    override fun onCreated() {
        // contentView must already be inflated here; a null view throws at the `!!`.
        binding = DeviceCategoryActivityBinding.bind(contentView!!)
        // AndroidX requires result launchers to be registered before the activity reaches STARTED,
        // so this cannot move into a click handler or onResume.
        enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onEnableBluetoothResult(this@DeviceCategoryActivity, result)
        }
        initView()
    }

    /**
     * Each manager is detached from this activity before super.onDestroy, so none of them is still
     * linked to it once the activity is destroyed.
     */
    override fun onDestroy() {
        NeoLog.info(logTag, "onDestroy")
        bleManager?.releaseActivity(this)
        bleManager?.stopScan()
        headsetManager?.releaseActivity(this)
        bh4028Manager?.releaseActivity(this)

        // Box2Manager and the handle managers below are called through the type name, not through
        // a nullable field, so they run on every destroy.
        Box2Manager.detachActivity(this)

        handleManager.stopScan()
        handleManager.releaseActivity(this)

        GHandleManager.onActivityDestroyed(this)

        G8HandleManager.clearActivity(this)

        PA3132HandleManager.onActivityDestroyed(this)
        Pa3138HandleManager.releaseActivity(this)
        bindManagerListeners()
        bindBleManagerListener()
        attachHeadsetListener()
        bindBh4028Listener()
        removeBoxListener()
        registerHeadsetListener()
        registerHandleListener()
        registerInputListener()
        registerDeviceListener()
        registerNotifyListener()
        registerStateListener()
        registerStatusListener()
        bleManager?.clearCallback()
        headsetManager?.stopScanning()
        bh4028Manager?.clearCallback()
        handleManager.stopSearch()
        oneManager?.onRelease()
        rfcommManager?.onRelease()
        Box2Manager.clearCallback()
        GHandleManager.clearActionListener()
        G8HandleManager.clearCallback()
        PA3132HandleManager.clearActionListener()
        Pa3138HandleManager.clearActionCallback()
        Pa3142HandleManager.clearActionCallback()
        PA3251HandleManager.clearActionListener()
        // Kept last so every detach and clear call above runs before the base class tears down.
        super.onDestroy()
    }

    override fun onItemClickTop(gloablCenterView: View, device: Device) {
        // Taps are ignored while the Monkey UI exerciser drives the device, so random input cannot
        // start connections.
        if (ActivityManager.isUserAMonkey()) {
            return
        }
        // Enum values not listed here fall through with no action.
        when (device) {
            Device.JACKET -> jacketClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET2 -> jacket2ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET3 -> jacket3ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET4 -> jacket4ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET5 -> jacket5ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET5_LITE -> jacket5LiteClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET6Pro -> jacket6ProClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET6ProPlus -> jacket6ProPlusClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET8Pro -> jacket8ProClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET6 -> jacket6ClickListener?.onClick(
                gloablCenterView
            )

            Device.TWS_HEADSET -> twsHeadsetClickListener?.onClick(
                gloablCenterView
            )

            Device.AUTOBOTS_HEADSET -> autobotsHeadsetClickListener?.onClick(
                gloablCenterView
            )

            Device.HANG_HEADSET -> hangHeadsetClickListener?.onClick(
                gloablCenterView
            )

            Device.BOX_2 -> box2ClickListener?.onClick(
                gloablCenterView
            )

            Device.HANDLE -> handleClickListener?.onClick(
                gloablCenterView
            )

            Device.SCREEN -> screenClickListener?.onClick(
                gloablCenterView
            )

            Device.KEYBOARD -> keyboardClickListener?.onClick(
                gloablCenterView
            )

            Device.G_HANDLE -> gHandleClickListener?.onClick(
                gloablCenterView
            )

            Device.G8_HANDLE -> g8HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3132_HANDLE -> pa3132HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3138_HANDLE -> pa3138HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3142_HANDLE -> pa3142HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3251_HANDLE -> pa3251HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.BH4010 -> bh4010ClickListener?.onClick(
                gloablCenterView
            )

            Device.BH4028 -> bh4028ClickListener?.onClick(
                gloablCenterView
            )

            Device.MOUSE -> mouseClickListener?.onClick(
                gloablCenterView
            )

            Device.CHARGE -> chargeClickListener?.onClick(
                gloablCenterView
            )
        }
    }

    /**
     * Read by ActivityHelper; when true, the activity finishes on a result even if the device did
     * not connect.
     */
    var clickHandled = false

    /**
     * Activity 辅助类
     */
    inner class ActivityHelper(activity: DeviceCategoryActivity?) : ActionListener {
        /**
         * The activity is held weakly; once it is collected, results are dropped.
         */
        var activityRef: WeakReference<DeviceCategoryActivity?>? = null

        init {
            activityRef = WeakReference<DeviceCategoryActivity?>(activity)
        }

        override fun onActionResult(isConnected: Boolean, action: Action) {
            // Returns without acting if the reference was never set or the activity is gone.
            if (activityRef == null) {
                return
            }
            val activity = activityRef!!.get() ?: return
            // Finishing needs either a connection or an already-handled click; otherwise the
            // screen stays open for another try.
            if (isConnected || activity.clickHandled) {
                NeoLog.info(activity.logTag, "onCenterClick finish")
                // Only Action.DONE opens the detail screen; other actions still finish the
                // activity.
                if (action == Action.DONE) {
                    goDetail()
                }
                activity.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //当前设备为PA3251手柄且未连接时
        if (viewModel.deviceState.currentDevice == Device.PA3251_HANDLE) {
            PA3251HandleManager.run {
                if (!isGcmConnected()) {
                    onSearchFailed()
                }
            }
        }

    }
}
