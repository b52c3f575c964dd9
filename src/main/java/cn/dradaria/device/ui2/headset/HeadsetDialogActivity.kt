/*
 * Shows a dialog-style screen pinned to the bottom of the display with battery levels for one
 * headset, chosen by the address and device code passed in the intent. onCreated binds the views,
 * reads those extras, sizes the window and draws the layout for the device kind. It then starts
 * two collectors: one passes each battery update from HeadsetRepository to updateBatteryLevels,
 * and the other finishes the screen on each home-key event. Taps outside the content, the delete
 * icon and a FinishMsg from the event bus also close it, and onDestroy tells HeadsetDialogManager
 * whether the close came from that message.
 */
package cn.dradaria.device.ui2.headset

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.view.BatteryView
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.bluetooth.headset.utils.HomeKeyReceiver
import cn.dradaria.device.databinding.ActivityHeadsetDialogBinding
import cn.dradaria.device.bluetooth.headset.FinishMsg
import cn.dradaria.device.bluetooth.headset.HeadsetDialogManager
import org.simple.eventbus.Subscriber
import kotlinx.coroutines.launch

class HeadsetDialogActivity :BaseActivity() {

    private lateinit var binding: ActivityHeadsetDialogBinding
    /**
     * Only finishMsg sets this. onDestroy passes its negation, so a close caused by FinishMsg
     * reports false and any other close reports true.
     */
    private var finishedByMessage = false
    private lateinit var address:String
    private lateinit var deviceType:Device

    private fun initView(){
        binding.deleteIcon.setOnClickListener {
            finish()
        }
        binding.frameLayout.setOnClickListener {
            finish()
        }
        // Clicks on the content itself must not close the dialog
        binding.contentLayout.setOnClickListener {
        }
    }

    override fun beforeContentCreate() {
        logTag = "HeadsetDialogActivity"
        super.beforeContentCreate()
        // Window features must be requested before the window receives its content.
        window.requestFeature(android.view.Window.FEATURE_NO_TITLE)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_headset_dialog
    }

    /**
     * The three earbud kinds fill the left, right and case images and show twsLayout. HANG_HEADSET
     * shows only hangLayout. Any other kind is only logged, and the layout stays as inflated.
     */
    private fun refreshDeviceView(deviceType: Device?){
        if (deviceType == null) return
        binding.titleView.setText(deviceType.deviceRes)
        when(deviceType){
            Device.TWS_HEADSET, Device.BH4010, Device.AUTOBOTS_HEADSET            -> {
                binding.leftIcon.setImageResource(deviceType.getLeftImg())
                binding.rightIcon.setImageResource(deviceType.getRightImg())
                binding.boxIcon.setImageResource(deviceType.getBoxImg())
                binding.twsLayout.visibility = View.VISIBLE
                binding.hangLayout.visibility = View.GONE
            }
            Device.HANG_HEADSET -> {
                binding.twsLayout.visibility = View.GONE
                binding.hangLayout.visibility = View.VISIBLE
            }
            else ->  NeoLog.error(logTag, "refresh unknown deviceType $deviceType")
        }
    }

    private fun setBatteryLevel(batteryView: BatteryView, level: Int) {
        batteryView.apply {
            // A level of 0 or below hides the view with INVISIBLE, which keeps its space so
            // neighbouring views do not shift.
            if (level > 0) {
                visibility = View.VISIBLE
                setLevel(level, true)
            } else {
                visibility = View.INVISIBLE
            }
        }
    }

    private fun updateImageAlpha(image: ImageView, level: Int) {
        if (level > 0) {
            image.alpha = 1f
        } else {
            // The earbud image is dimmed to half alpha when its level is 0 or below.
            image.alpha = 0.5f
        }
    }
    /**
     * Levels are read by position: index 0 for HANG_HEADSET, and 0, 1 and 2 as left, right and
     * case for the earbud kinds, which therefore need at least three entries. For example, [80, 0,
     * 45] shows left at 80, hides the right battery and dims its icon, and shows the case block
     * because 45 is above 0. A null array is ignored.
     */
    internal fun updateBatteryLevels(levels: IntArray?) {
        if(levels == null) return
        when(deviceType){
            Device.HANG_HEADSET                                      ->   setBatteryLevel(binding.batteryHang, levels[0])
            Device.TWS_HEADSET, Device.BH4010, Device.AUTOBOTS_HEADSET -> {
                setBatteryLevel(binding.batteryLeft, levels[0])
                setBatteryLevel(binding.batteryRight, levels[1])
                setBatteryLevel(binding.batteryBox, levels[2])
                updateImageAlpha(binding.leftIcon, levels[0])
                updateImageAlpha(binding.rightIcon, levels[1])
                // A case level of 0 or below removes the whole case block with GONE and shows
                // twsLeftRightSpace in its place.
                if(levels[2] > 0){
                    binding.twsSpace.visibility = View.VISIBLE
                    binding.headsetBoxLayout.visibility = View.VISIBLE
                    binding.twsLeftRightSpace.visibility = View.GONE
                    binding.boxIcon.visibility = View.VISIBLE
                }else{
                    binding.twsSpace.visibility = View.GONE
                    binding.headsetBoxLayout.visibility = View.GONE
                    binding.twsLeftRightSpace.visibility = View.VISIBLE
                    binding.boxIcon.visibility = View.GONE
                }
            }
            else -> NeoLog.error(logTag, "unknown deviceType $deviceType")
        }
    }

    override fun onCreated() {
        // The binding must exist before initView, refreshDeviceView or the collectors touch any
        // view.
        binding = ActivityHeadsetDialogBinding.bind(getContentRoot()!!)
        // A missing extra yields an empty address, which is still used as the key for the battery
        // flow and for HeadsetDialogManager.
        address = intent.getStringExtra("K_ADDRESS")?: ""
        val deviceCode = intent.getStringExtra("key_device_code")?: ""
        // The non-null assertion throws when the code matches no Device, including when the extra
        // is missing. deviceType must be set here, before the battery collector can call
        // updateBatteryLevels.
        deviceType = Device.findByCode(deviceCode)!!
        NeoLog.debug(logTag, "onCreated ")

        configureWindow()
        initView()
        refreshDeviceView(deviceType)


        // lifecycleScope cancels both collectors when the activity is destroyed.
        lifecycleScope.launch {
            // 这里直接观察固定address的状态流
            HeadsetRepository.getBatteryFlow(address).collect { batteryInfo ->
                updateBatteryLevels(batteryInfo?.batteryLevel)
            }
        }
        lifecycleScope.launch {
            HomeKeyReceiver.events.collect {
                finish()
            }
        }

    }

    /**
     * This is the only close path that sets finishedByMessage.
     */
    @Subscriber
    fun finishMsg(msg: FinishMsg) {
        finishedByMessage = true
        finish()
    }

    /**
     * Makes the window full width and as tall as its content, anchored to the bottom edge.
     */
    private fun configureWindow() {
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        window.setGravity(Gravity.BOTTOM)
    }

    /**
     * These helpers return -1 for any kind other than the three earbud kinds, and
     * refreshDeviceView calls them only for those three.
     */
    fun Device.getLeftImg() = when(this){
        Device.TWS_HEADSET          -> R.drawable.ic_headset_dialog_left
        Device.BH4010             -> R.drawable.ic_bh4010_headset_dialog_left
        Device.AUTOBOTS_HEADSET    -> R.drawable.ic_bots_headset_dialog_left
        else                     -> -1
    }
    fun Device.getRightImg() = when(this){
        Device.TWS_HEADSET          -> R.drawable.ic_headset_dialog_right
        Device.BH4010             -> R.drawable.ic_bh4010_headset_dialog_right
        Device.AUTOBOTS_HEADSET    -> R.drawable.ic_bots_headset_dialog_right
        else                     -> -1
    }
    fun Device.getBoxImg() = when(this){
        Device.TWS_HEADSET          -> R.drawable.ic_headset_box_big
        Device.BH4010              -> R.drawable.ic_bh4010_headset_box_big
        Device.AUTOBOTS_HEADSET    -> R.drawable.ic_bots_headset_box_big
        else                       -> -1
    }

    override fun onDestroy() {
        // This runs for every close path, so the value passed depends only on whether FinishMsg
        // arrived first.
        HeadsetDialogManager.setDialogShown(address,!finishedByMessage)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The report is sent each time the screen returns to the foreground, not only when it is
        // first shown.
        DeviceEventReporter.reportDevicePageConnect(deviceType, address)
    }
}
