/*
 * Shows a charging dock's live state over Bluetooth and runs its firmware upgrade. obtainPresenter
 * builds the presenter around a ChargeManager that is cached per address in
 * AllDeviceManager.oneManagers. Characteristic notifications reach onCommandData, which parses
 * them into per-channel ChargeData, light-mode byte arrays and a device info string, then redraws
 * the matching views on the UI thread. Connection callbacks switch between the connect and
 * disconnect controls and dim the panels while disconnected. Upgrade offers enter through
 * hasNewOta, which onZipFilePicked also calls after three quick taps on the version card, and the
 * OtaCallback methods handle push progress, success and failure.
 */
package cn.dradaria.device.ui2.charge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ActivityChargeV2Binding
import cn.dradaria.device.ui2.charge.upgrade.ChargePresenter
import cn.dradaria.device.ui2.charge.upgrade.OtaCallback
import cn.dradaria.device.ui2.charge.upgrade.OtaDialogHelper
import cn.dradaria.device.ui2.common.DefaultActivityV2
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.copyUriToFile
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.device.utils.openChargeScreenSetting
import cn.dradaria.device.utils.openChargeSetting
import cn.dradaria.device.utils.toHexString
import cn.dradaria.externdevice.util.CommonUtil
import app.codec.OtaFileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements OtaCallback and passes itself to both ChargePresenter and ChargePresenterIml, so the
 * push callbacks further down are delivered to this activity.
 */
open class ChargeActivityV2 : DefaultActivityV2<ChargePresenterIml, ActivityChargeV2Binding>(), OtaCallback {
    /**
     * Last upgrade type given to hasNewOta, where a type of 1 makes the new-version dialog appear
     * without a tap.
     */
    private var upgradeType: Int = 0
    private lateinit var zipFileResult: ActivityResultLauncher<Intent>
    /**
     * While true, hasNewOta does not pop the new-version dialog on its own.
     */
    private var otaStarted = false
    /**
     * onPushOTASuccess sets this to 1, which lets updateDeviceInfoView hide the new-version row on
     * the next device info notification; onPushOTAFailed sets it to 2.
     */
    private var otaState: Int = 0
    private val deviceType5 = Device.CHARGE
    val title = getStringValue(R.string.peldetra_charge)
    /**
     * Text decoded from the device info characteristic; both updateDeviceInfoView and
     * onConnectedReady put it in otaVersionText.
     */
    private var deviceInfo = ""
    /**
     * oldVersion, newVersion and otaDesc come from hasNewOta and are sent with every upgrade event
     * report.
     */
    private var oldVersion = ""
    private var newVersion = ""
    private var otaDesc: String? = ""
    /**
     * COUNT, DURATION and mHits form a sliding window of the last COUNT tap times for the hidden
     * local-upgrade gesture in onLocalUpgradeClicked.
     */
    val COUNT = 3
    var DURATION = 2000
    var mHits = arrayOfNulls<Long>(COUNT)
    /**
     * One record per dock output, filled either from its own characteristic or from the combined
     * one with a channel prefix.
     */
    private var channel1Stats = ChargeData()
    private var channel2Stats = ChargeData()
    private var channel3Stats = ChargeData()
    private var channel4Stats = ChargeData()
    /**
     * Empty until the first light status notification, and refreshLightModeView ignores updates
     * until then.
     */
    private var lightModeBytes = ByteArray(0)
    private var lightModeParams = ByteArray(0)

    override fun getLayoutResId(): Int {
        return R.layout.activity_charge_v2
    }

    override fun obtainViewBinding(): ActivityChargeV2Binding {
        return ActivityChargeV2Binding.bind(getContentRoot()!!)
    }

    override val deviceType: Device
        get() = deviceType5

    /**
     * Reuses the manager cached for currAddress only if it is a ChargeManager that does not need
     * replacing. Any other manager, or one that needs replacing, is released with release2 and a
     * new ChargeManager is stored in its place. The presenter combines that manager with a
     * ChargePresenter for the upgrade push, and this activity is the callback for both.
     */
    override fun obtainPresenter(address: String): ChargePresenterIml {
        /**  初始化BaseOneManagerV3 */
        var baseOneManagerV3 = AllDeviceManager.oneManagers[currAddress]
        // A manager of another type under the same address is released and dropped, so the
        // ChargeManager branch below creates a new one.
        if (baseOneManagerV3 != null && baseOneManagerV3 !is ChargeManager) {
            baseOneManagerV3.release2()
            baseOneManagerV3 = null
        }
        // A cached ChargeManager is reused only when needsReplacing() is false. Otherwise a new
        // one is created and replaces it in oneManagers.
        if (baseOneManagerV3 != null && baseOneManagerV3.needsReplacing()) {
            baseOneManagerV3.release2()
            baseOneManagerV3 = null
        }
        when (ChargeManager::class) {
            ScreenManagerV3::class -> {
                if (baseOneManagerV3 == null || baseOneManagerV3 !is ChargeManager) {
                    baseOneManagerV3 = ScreenManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = baseOneManagerV3!!
                }
            }

            KeyboardManagerV3::class -> {
                if (baseOneManagerV3 == null || baseOneManagerV3 !is ChargeManager) {
                    baseOneManagerV3 = KeyboardManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = baseOneManagerV3!!
                }
            }

            MouseManagerV3::class -> {
                if (baseOneManagerV3 == null || baseOneManagerV3 !is ChargeManager) {
                    baseOneManagerV3 = MouseManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = baseOneManagerV3!!
                }
            }

            ChargeManager::class -> {
                // baseOneManagerV3 can only be null here, since every non-ChargeManager was
                // cleared above. The new manager is cached so a later obtainPresenter for this
                // address finds it.
                if (baseOneManagerV3 == null || baseOneManagerV3 !is ChargeManager) {
                    baseOneManagerV3 = ChargeManager(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = baseOneManagerV3!!
                }
            }
        }

        // The cast holds because each path above leaves a ChargeManager in baseOneManagerV3.
        val baseManager = baseOneManagerV3 as ChargeManager
        val pushManager = ChargePresenter(deviceType, this)
        return ChargePresenterIml(this, baseManager, this, pushManager)
    }

    override fun initView() {
        binding.actionBar.setTitleAndBack(title) {
            onBackClicked(it)
        }
        binding.connectButton.setOnClickListener {
            onConnectClicked(it)
        }
        binding.disconnectButton.setOnClickListener {
            onDisconnectClicked(it)
        }
        binding.lampLayout.setOnClickListener {
            onPrimaryActionClicked(binding, it)
        }
        binding.screenSettingLayout.setOnClickListener {
            onSecondaryActionClicked(binding, it)
        }
        binding.versionCardLayout.setOnClickListener {
            onLocalUpgradeClicked(it)
        }
        binding.otaLayout.setOnClickListener {
            onOtaClicked(binding, it)
        }
        // prevButton, nextButton and scrollView are nullable in the binding, so the two-page
        // paging works only in layouts that contain them; in other layouts these calls do nothing.
        binding.prevButton?.setOnClickListener {
            showFirstPage(binding, it)
        }
        binding.nextButton?.setOnClickListener {
            showSecondPage(binding, it)
        }
    }

    private fun showSecondPage(
        binding: ActivityChargeV2Binding,
        it: View
    ) {
        // Scrolling to x equal to the view's own width moves exactly one page right, for example
        // to 1080 for a 1080-pixel-wide scroll view. The button alpha and dot changes also run
        // only when scrollView exists.
        binding.scrollView?.let { scrollView ->
            scrollView.smoothScrollTo(scrollView.width, 0)
            binding.prevButton?.alpha = 1.0f
            binding.nextButton?.alpha = 0.3f
            binding.dotView1?.setBackgroundResource(R.drawable.bg_dot_white)
            binding.dotView2?.setBackgroundResource(R.drawable.bg_dot_red)
        }
    }

    private fun showFirstPage(
        binding: ActivityChargeV2Binding,
        it: View
    ) {
        // Mirror of showSecondPage: back to x 0, the previous button dimmed and the first dot red.
        binding.scrollView?.let { scrollView ->
            scrollView.smoothScrollTo(0, 0)
            binding.prevButton?.alpha = 0.3f
            binding.nextButton?.alpha = 1.0f
            binding.dotView1?.setBackgroundResource(R.drawable.bg_dot_red)
            binding.dotView2?.setBackgroundResource(R.drawable.bg_dot_white)
        }
    }

    /**
     * Dispatches on service and characteristic UUID and ignores anything unmatched. Each branch
     * only parses and stores the data; the refresh helpers post the view changes with
     * runOnUiThread.
     */
    override fun onCommandData(sUUID: String, cUUID: String, value: ByteArray) {
        if ("252062ea-2354-4168-95f8-0a874ac0958e" == sUUID) {
            when (cUUID) {
                /** 灯效状态 00002011-0000-1000-8000-00805f9b34fb */
                "00002011-0000-1000-8000-00805f9b34fb" -> {
                    // Status and parameter notifications both call the same refresh, so the label
                    // always combines the latest copy of each array.
                    lightModeBytes = value
                    refreshLightModeView()
                }
                /** 灯效参数 00002012-0000-1000-8000-00805f9b34fb */
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    lightModeParams = value
                    refreshLightModeView()
                }

                /** 坞站输出1通道数据  00003011-0000-1000-8000-00805f9b34fb*/
                "00003011-0000-1000-8000-00805f9b34fb" -> {
                    // The per-channel characteristics carry channel data with no prefix, unlike
                    // the combined characteristic handled below.
                    channel1Stats.updateFromBytes(value)
                    refreshChannel1()
                }
                /** 坞站输出2通道数据  00003012-0000-1000-8000-00805f9b34fb*/
                "00003012-0000-1000-8000-00805f9b34fb" -> {
                    channel2Stats.updateFromBytes(value)
                    refreshChannel2()
                }
                /** 坞站输出3通道数据  00003013-0000-1000-8000-00805f9b34fb*/
                "00003013-0000-1000-8000-00805f9b34fb" -> {
                    channel3Stats.updateFromBytes(value)
                    refreshChannel3()
                }
                /** 坞站输出4通道数据  00003014-0000-1000-8000-00805f9b34fb */
                "00003014-0000-1000-8000-00805f9b34fb" -> {
                    channel4Stats.updateFromBytes(value)
                    refreshChannel4()
                }
                /**
                 * dev信息  00001010-0000-1000-8000-00805f9b34fb
                 * */
                "00001010-0000-1000-8000-00805f9b34fb" -> {
                    // The same bytes, decoded as a string, are also passed to the presenter
                    // together with the device address.
                    updateDeviceInfo(value)
                    presenter?.onPropertyChanged(String(value), currAddress)
                }
                /**
                 * UI资源  00004013-0000-1000-8000-00805f9b34fb
                 * */
                "00004013-0000-1000-8000-00805f9b34fb" -> {
                    NeoLog.info(logTag, "$cUUID ${value.toHexString()}")
                    // 资源不存在   打印出来的是 00
                    if (value.isNotEmpty() && value[0].toInt() == 0) {
                        NeoLog.info(logTag, "$cUUID ${value.toHexString()} UI资源不存在")
                        presenter?.onPropertyChanged("fetch_version", "fetch_version")
                    } else {
                        NeoLog.info(
                            logTag,
                            "$cUUID ${value.toHexString()} UI资源 ${String(value)}"
                        )
                    }
                }
                /**
                 * OTA信息的返回  00001011-0000-1000-8000-00805f9b34fb
                 * */
                "00001011-0000-1000-8000-00805f9b34fb" -> {
                    // Upgrade information replies go to the presenter unchanged.
                    presenter?.onCharacteristicChanged(sUUID, cUUID, value)
                }

                "00004011-0000-1000-8000-00805f9b34fb" -> {
                    // 首字节为通道号，其后为通道数据
                    val status = value.getOrNull(0)?.toInt() ?: 0
                    // The first byte selects the channel, from 0x0B for channel 1 to 0x0E for
                    // channel 4, and the rest is that channel's data. For example [0x0C, a, b]
                    // updates channel 2 with [a, b]. An empty payload yields 0 and matches no
                    // channel.
                    when(status){
                        /** 坞站输出1通道数据 */
                        0x0B -> {
                            channel1Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel1()
                        }
                        /** 坞站输出2通道数据 */
                        0x0C ->{
                            channel2Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel2()
                        }
                        /** 坞站输出3通道数据 */
                        0x0D ->{
                            channel3Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel3()
                        }
                        /** 坞站输出4通道数据 */
                        0x0E ->{
                            channel4Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel4()
                        }
                        else-> {}
                    }
                }
            }
        } else if ("02f00000-0000-0000-0000-00000000fe00" == sUUID && "02f00000-0000-0000-0000-00000000ff02" == cUUID) {
            // Notifications from this second service and characteristic are also forwarded to the
            // presenter unchanged.
            presenter?.onCharacteristicChanged(sUUID, cUUID, value)
        }
    }

    private fun onConnectClicked(it: View) {
        // The label changes to "connecting" only when Bluetooth is on, but connect() and the click
        // report run either way; onConnectedReady later resets the label.
        if (isBluetoothEnabled) {
            binding.connectButton.text = getStringValue(R.string.connecting)
        }
        connect()
        DeviceEventReporter.reportConnectClick(deviceType, currAddress)
    }

    private fun onDisconnectClicked(it: View) {
        // The views do not change here; they are redrawn when onDisconnected arrives.
        presenter?.disconnect()
        DeviceEventReporter.reportDisconnectClick(deviceType, currAddress)
    }

    /** 灯效设置 */
    private fun onPrimaryActionClicked(binding: ActivityChargeV2Binding, it: View) {
        // Light-effect settings open only while connected.
        if (isConn) {
            openChargeSetting(this, binding.actionBar.hasRightView(), currAddress)
        }
    }

    /** 炫彩内容设置 */
    private fun onSecondaryActionClicked(binding: ActivityChargeV2Binding, it: View) {
        // Unlike the light-effect row, this opens without checking isConn.
        openChargeScreenSetting(this, binding.actionBar.hasRightView(), currAddress)

    }

    override fun onConnected(address: String) {
        // Read before super.onConnected sets isConn, so only a new connection shows the toast.
        val wasConn = isConn
        super.onConnected(address)
        // updateConnectedUi changes views and may show a toast, so it is posted to the UI thread.
        runOnUiThread { updateConnectedUi(wasConn) }
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        // A disconnect cancels any upgrade in progress through the presenter before the views are
        // refreshed.
        presenter?.cancelOta()
        runOnUiThread { updateDisconnectedUi() }
    }

    override fun onConnectedReady() {
        // Callbacks can arrive before the binding exists, so the method returns early in that
        // case.
        if (!hasBinding()) return;
        // Derives every control from isConn. For example, when connected the connect button and
        // layout are gone, the disconnect button shows and the panels have alpha 1; when
        // disconnected the panels drop to 0.5.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.connectButton.text = getStringValue(R.string.connect)
            binding.connectButton.visibility = if (isConn) View.GONE else View.VISIBLE
            binding.connectLayout?.visibility = if (isConn) View.GONE else View.VISIBLE
            binding.disconnectButton.visibility = if (isConn) View.VISIBLE else View.GONE
            binding.otaVersionText.text = deviceInfo
            binding.panelLayout?.alpha = if (isConn) 1.0f else 0.5f
            binding.lightSettingLayout?.alpha = if (isConn) 1.0f else 0.5f
            binding.screenSettingLayout?.alpha = if (isConn) 1.0f else 0.5f
            binding.versionCardLayout?.alpha = if (isConn) 1.0f else 0.5f
            binding.actionBar.hasRightView()
        }
    }

    private fun onLocalUpgradeClicked(view: View) {
        // The hidden gesture runs only in internal or feature-enabled builds, and only while
        // connected.
        if (!CommonUtil.isInternalOrFeatureEnabled()) return
        if (!isConn) return
        // Shifts the tap times left and puts the current time last. With taps at 0, 800 and 1500
        // ms, mHits[0] is 0, which is at least 1500 - 2000 = -500, so the picker opens. Slots that
        // are still null count as 0, far older than the window, so fewer than three taps never
        // trigger it.
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        mHits[mHits.size - 1] = System.currentTimeMillis()
        if ((mHits[0] ?: 0L) >= System.currentTimeMillis() - DURATION) {
            NeoLog.info(logTag, "你在${DURATION}ms内连续点击【${mHits.size}】次了,将从本地选择固件升级")
            // Priority 1 and a 512-byte MTU are requested before the file is chosen;
            // onPushOTAFailed and onPushOTASuccess set the priority back to 0.
            presenter?.requestPriority(1)
            presenter?.setMtu(512)
            launchZipPicker()
        }
    }

    private fun onOtaClicked(binding: ActivityChargeV2Binding, view: View) {
        // The new-version row is shown only by hasNewOta, so taps do nothing until an upgrade has
        // been offered.
        if (binding.otaNewLayout.visibility != View.VISIBLE) {
            return
        }
        presenter?.requestPriority(1)
        presenter?.setMtu(512)
        if (!isConn) {
            OtaDialogHelper.showFailedDialog(this)
            return
        }
        // Confirming the dialog runs onClickStartOta, which checks the connection again.
        OtaDialogHelper.showNewVersionDialog(this, false, otaDesc) {
            onClickStartOta()
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun updateConnectedUi(wasConn: Boolean) {

        // wasConn comes from onConnected before super updated isConn, so the toast appears only on
        // a new connection.
        if (!wasConn) {
            showToast(getStringValue(R.string.charge_connected))
        }

        onConnectedReady()
    }

    private fun updateDisconnectedUi() {
        onConnectedReady()
    }

    private fun updateOtaFailedUi() {
        // Shows the failure dialog, resets the presenter and reports the failure with the versions
        // stored by hasNewOta.
        OtaDialogHelper.showFailedDialog(this)
        otaState = 4
        presenter?.reset()
        otaState = 0
        DeviceEventReporter.reportOtaFail(deviceType, currAddress, oldVersion, newVersion)
    }


    fun onClickStartOta() {
        // The dialog can be confirmed after the link has dropped, so the connection is checked
        // again here before anything is reported or sent.
        if (!isConn) {
            OtaDialogHelper.showFailedDialog(this)
            return
        }
        DeviceEventReporter.reportOtaStarting(deviceType, currAddress, oldVersion, newVersion)
        // The presenter compares the device against oldVersion as stored by hasNewOta; for a local
        // zip that value is "fetch_version".
        presenter?.checkOtaUpdate(deviceType, oldVersion)
    }

    override fun onPushOTAFailed() {
        // The priority drops to 0 and the push is cancelled before the failure UI is posted to the
        // UI thread.
        NeoLog.info(logTag, "onPushOTAFailed")
        presenter?.requestPriority(0)
        otaState = 2
        presenter?.cancelOta()
        runOnUiThread { updateOtaFailedUi() }
    }

    override fun onPushOTAProgress(percent: Int) {
        NeoLog.e(logTag, "onPushOTAProgress percent : $percent ")
        // Each progress callback updates the dialog and sends its own report, with the percent as
        // a string.
        OtaDialogHelper.setProgress(this, percent)
        DeviceEventReporter.reportOtaPushing(
            deviceType,
            currAddress,
            oldVersion,
            newVersion,
            map = mutableMapOf<String, Any>("percent" to percent.toString())
        )
    }

    override fun onPushOTASuccess() {
        // The priority returns to 0, and otaState 1 makes the next device info notification hide
        // the new-version row.
        presenter?.requestPriority(0)
        otaState = 1
        NeoLog.info(logTag, "on push ota success ")
        runOnUiThread { updateOtaSuccessUi() }
    }

    override fun hasNewOta(
        hasNew: Boolean,
        oldVersion: String,
        newVersion: String,
        upgradeType: Int,
        desc: String?
    ) {
        // The versions, description and type are stored before the coroutine runs, so later
        // reports and onClickStartOta use these values.
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        this.otaDesc = desc
        this.upgradeType = upgradeType
        lifecycleScope.launch {
            // The row shows only when there is a new version and the device is connected. Type 1
            // also opens the dialog without a tap, unless otaStarted is set. With no new version,
            // the presenter is reset.
            binding.otaNewLayout.visibility = if (hasNew && isConn) View.VISIBLE else View.GONE
            if (hasNew && isConn && !otaStarted && upgradeType == 1) {
                presenter?.requestPriority(1)
                presenter?.setMtu(512)
                OtaDialogHelper.showNewVersionDialog(this@ChargeActivityV2, true, desc) {
                    onClickStartOta()
                }
            }
            if (!hasNew) {
                presenter?.reset()
            }
        }
    }


    private fun updateOtaSuccessUi() {
        OtaDialogHelper.showSuccessDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers must be registered before the activity starts, so this is done
        // in onCreate; launchZipPicker depends on it.
        zipFileResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onZipFilePicked(result)
            }
    }

    private fun launchZipPicker() {
        // Lets the user choose any content with the zip MIME type.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/zip"
        zipFileResult.launch(intent)
    }

    private fun onZipFilePicked(result: ActivityResult) {
        // A cancelled or failed pick returns without changing anything.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val uri: Uri? = result.data?.data
        val fileName = JacketAncUtil.getFileName(this, uri)
        val baseName = JacketAncUtil.getBaseName(fileName)
        val extension = JacketAncUtil.getExtension(fileName)
        // The target file in OtaFileStore.otaDir is named with the device type first, followed by
        // the base name and extension that JacketAncUtil extracts from the chosen file.
        val filePathName = File(OtaFileStore.otaDir, "${deviceType}$baseName.$extension")
        NeoLog.info(logTag, "upgrade from local file:$fileName")
        // Any earlier file with the same name is deleted before the copy.
        JacketAncUtil.deleteFile(filePathName)
        NeoLog.info(logTag, "copy local file to :" + filePathName.getAbsolutePath())
        if (uri != null) {
            uri.copyUriToFile(this, filePathName)
        }
        OtaFileStore.saveFile(deviceType, filePathName)
        // The saved file is offered as a type-1 upgrade, which opens the new-version dialog at
        // once if the device is connected; baseName!! throws if no base name could be found.
        hasNewOta(true, "fetch_version", baseName!!, 1, "")
    }

    override fun onCreated() {
        super.onCreated()
    }

    override fun onStart() {
        super.onStart()
        // Light state is queried again every time the screen starts, including on return from the
        // settings screens opened above; the replies come back through onCommandData.
        presenter?.queryLightMode(false)
        presenter?.queryLightOnOff(false)
    }



    /** 更新通道 坞站输出通道数据 ------------------ START --------------------------------*/

    private fun refreshChannel1() {
        // All four refresh helpers post to the UI thread because onCommandData calls them right
        // after parsing.
        runOnUiThread { updateChannel1Views() }
    }

    private fun refreshChannel2() {
        runOnUiThread { updateChannel2Views() }
    }

    private fun refreshChannel3() {
        runOnUiThread { updateChannel3Views() }
    }

    private fun refreshChannel4() {
        runOnUiThread { updateChannel4Views() }
    }

    private fun updateChannel1Views() {
        // A power of zero or less sets the indicator to INVISIBLE, which keeps its layout space.
        // For example, 0 W shows "--" and hides the indicator.
        binding.c1AText.text = formatCurrent(channel1Stats.current)
        binding.c1VText.text = formatVoltage(channel1Stats.voltage)
        binding.c1WText.text = formatPower(channel1Stats.power)
        binding.lorvaLix1.visibility = if (channel1Stats.power <= 0.0) View.INVISIBLE else View.VISIBLE
    }

    private fun updateChannel2Views() {
        // Same layout as channel 1, for the second output.
        binding.c2AText.text = formatCurrent(channel2Stats.current)
        binding.c2VText.text = formatVoltage(channel2Stats.voltage)
        binding.c2WText.text = formatPower(channel2Stats.power)
        binding.lorvaLix2.visibility = if (channel2Stats.power <= 0.0) View.INVISIBLE else View.VISIBLE
    }

    private fun updateChannel3Views() {
        // Same layout as channel 1, for the third output.
        binding.c3AText.text = formatCurrent(channel3Stats.current)
        binding.c3VText.text = formatVoltage(channel3Stats.voltage)
        binding.c3WText.text = formatPower(channel3Stats.power)
        binding.lorvaLix3.visibility = if (channel3Stats.power <= 0.0) View.INVISIBLE else View.VISIBLE
    }

    private fun updateChannel4Views() {
        // Same layout as channel 1, for the fourth output.
        binding.c4AText.text = formatCurrent(channel4Stats.current)
        binding.c4VText.text = formatVoltage(channel4Stats.voltage)
        binding.c4WText.text = formatPower(channel4Stats.power)
        binding.lorvaLix4.visibility = if (channel4Stats.power <= 0.0) View.INVISIBLE else View.VISIBLE
    }

    /** 更新通道 坞站输出通道数据 ------------------ END --------------------------------*/

    /** dev信息  更新版本号数据 START ---------------------------------- */
    private fun updateDeviceInfo(bytes: ByteArray) {
        // The same string is shown in the version row and, by onConnectedReady, after connection
        // changes.
        deviceInfo = String(bytes)
        runOnUiThread { updateDeviceInfoView() }
    }

    private fun updateDeviceInfoView() {
        // The new-version row is hidden only in internal or feature-enabled builds, and only after
        // a successful push set otaState to 1.
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            if (otaState == 1) {
                binding.otaNewLayout.visibility = View.GONE
            }
        }

        binding.otaVersionText.text = deviceInfo
    }
    /** dev信息  更新版本号数据 END  ------------------------------------ */


    /** 灯效相关设置 ------------------------------------ START*/

    private fun refreshLightModeView() {
        // Parameters that arrive before any status bytes are kept but not shown until the status
        // arrives.
        if (lightModeBytes.isEmpty()) return
        runOnUiThread { refreshLightModeStatus() }
    }

    private fun refreshLightModeStatus() {
        // 灯效开启时按参数判断模式，否则显示关闭
        val text = if (lightModeBytes.contentEquals(ChargeCommands.switchOn)) {
            when {
                ChargeCommands.run { lightModeParams.isType4() } ->
                    getStringValue(R.string.light_colorful)
                ChargeCommands.run { lightModeParams.isType2Or6() } ->
                    getStringValue(R.string.light_breathe)
                ChargeCommands.run { lightModeParams.isType1Or5() } ->
                    getStringValue(R.string.light_all_on)
                ChargeCommands.run { lightModeParams.isType3Or7() } ->
                    getStringValue(R.string.light_flow)
                else -> {
                    presenter?.writeLightCommand(ChargeCommands.defaultCommand())
                    ""
                }
            }
        } else {
            getStringValue(R.string.light_off)
        }
        binding.lampModeView.text = text
    }

    /** 灯效相关设置 ------------------------------------ END*/

}

/**
 * Exactly 0.0 shows "--". Other values get one decimal place in the default locale plus a unit,
 * for example 12.34 becomes "12.3A", and negative values keep their sign.
 */
private fun formatCurrent(value: Double): String = if (value == 0.0) "--" else "%.1fA".format(value)

/**
 * Same rule as formatCurrent, with V as the unit.
 */
private fun formatVoltage(value: Double): String = if (value == 0.0) "--" else "%.1fV".format(value)

/**
 * Same rule as formatCurrent, with W as the unit.
 */
private fun formatPower(value: Double): String = if (value == 0.0) "--" else "%.1fW".format(value)
