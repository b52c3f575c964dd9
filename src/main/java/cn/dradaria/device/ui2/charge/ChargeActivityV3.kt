/*
 * Shows a Bluetooth charger's screen: current, voltage and power for four charging channels, the
 * lamp mode, the device name and a firmware upgrade flow. Notifications arrive in onCommandData
 * keyed by service and characteristic UUID. Each one stores bytes in a field (light bytes, one
 * ChargeData per channel, the name) and then calls a refresh method that redraws views on the UI
 * thread; some are passed on to the presenter instead. Upgrades start from hasNewOta (an
 * OtaCallback method, also called after a local zip is picked) or from the OTA row. Both paths
 * raise connection priority and MTU, run checkOtaUpdate and end in the onPushOTA callbacks.
 * otaInProgress blocks the automatic upgrade dialog while set and is cleared on success, failure
 * or disconnect.
 */
package cn.dradaria.device.ui2.charge

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ChargeBinding
import cn.dradaria.device.ui2.charge.upgrade.ChargePresenter
import cn.dradaria.device.ui2.charge.upgrade.OtaCallback
import cn.dradaria.device.ui2.charge.upgrade.OtaDialogHelper
import cn.dradaria.device.ui2.common.DefaultPresenterIml
import cn.dradaria.device.ui3.BaseScenarioUnityActivity2
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.copyUriToFile
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.device.utils.openChargeScreenSettingV4
import cn.dradaria.device.utils.openChargeSettingV4
import cn.dradaria.device.utils.toHexString
import cn.dradaria.externdevice.util.CommonUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.codec.OtaFileStore

/**
 * 充电器界面
 */
class ChargeActivityV3 : BaseScenarioUnityActivity2<ChargePresenterIml, ChargeBinding>(),
    OtaCallback {

    companion object {
        /**
         * MTU size requested before every upgrade path: the automatic dialog, the OTA row click
         * and the local-file tap sequence.
         */
        const val MTU_REQUEST = 512
    }

    /**
     * Set in onClickStartOta and cleared in onPushOTASuccess, onPushOTAFailed and onDisconnected;
     * while true, hasNewOta will not pop the upgrade dialog again.
     */
    private var otaInProgress = false
    private var otaState = 0 // 0=空闲, 1=成功, 2=失败
    /**
     * Last upgrade type given to hasNewOta; only type 1 triggers the automatic dialog.
     */
    private var upgradeType = 0
    /**
     * Must be registered in onCreate, because the Activity Result API rejects registration once
     * the activity has reached STARTED.
     */
    private lateinit var zipFileLauncher: ActivityResultLauncher<Intent>

    override val deviceType: Device = Device.CHARGE
    private var deviceName = ""
    private var currentVersion = ""
    private var latestVersion = ""
    /**
     * Kept so that a manual click on the OTA row can show the same description that hasNewOta
     * received.
     */
    private var otaDesc: String? = ""
    override fun getLayoutResId(): Int = R.layout.activity_charge_v3

    /**
     * Last bytes received for light pattern and light parameters. They arrive as separate
     * notifications, so each arrival re-evaluates the label using whatever the other one last
     * held. Empty until the first notification.
     */
    private var lightPattern = byteArrayOf()
    private var lightParams = byteArrayOf()


    /**
     * Resolved once, when the activity object is constructed.
     */
    override val pageTitle: String = getStringValue(R.string.peldetra_charge)

    @Suppress("UNCHECKED_CAST")
    override fun onCommandData(
        sUUID: String,
        cUUID: String,
        value: ByteArray
    ) {
        //主服务
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e") {
            // Each branch overwrites the matching state and immediately refreshes only the views
            // that depend on it; UUIDs not listed here are ignored.
            when (cUUID) {
                // 灯光模式
                "00002011-0000-1000-8000-00805f9b34fb" -> {
                    lightPattern = value
                    refreshLightModeView()
                }
                // 灯光参数
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    lightParams = value
                    refreshLightModeView()
                }

                // 通道1合并数据 (电流+电压+功率)
                "00003011-0000-1000-8000-00805f9b34fb" -> {
                    // The same ChargeData objects are also fed by the indexed characteristic
                    // below, so either source updates the same channel display.
                    channel1Stats.updateFromBytes(value)
                    refreshChannel1()
                }
                // 通道2合并数据 (电流+电压+功率)
                "00003012-0000-1000-8000-00805f9b34fb" -> {
                    channel2Stats.updateFromBytes(value)
                    refreshChannel2()
                }

                // 通道3合并数据 (电流+电压+功率)
                "00003013-0000-1000-8000-00805f9b34fb" -> {
                    channel3Stats.updateFromBytes(value)
                    refreshChannel3()
                }

                // 通道4合并数据 (电流+电压+功率)
                "00003014-0000-1000-8000-00805f9b34fb" -> {
                    channel4Stats.updateFromBytes(value)
                    refreshChannel4()
                }

                // 充电器通道实时数据（通道索引+载荷），按首字节分发
                "00004011-0000-1000-8000-00805f9b34fb" -> {
                    NeoLog.info(logTag, cUUID + " " + value.toHexString())
                    // The first byte selects the channel and the rest is the payload. For example,
                    // [0x0C, …] updates channel 2 with everything after the first byte. An empty
                    // value gives null and matches nothing; any other first byte is logged and
                    // dropped.
                    when (value.getOrNull(0)?.toInt()) {
                        0x0B -> {
                            channel1Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel1()
                        }
                        0x0C -> {
                            channel2Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel2()
                        }
                        0x0D -> {
                            channel3Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel3()
                        }
                        0x0E -> {
                            channel4Stats.updateFromBytes(value.copyOfRange(1, value.size))
                            refreshChannel4()
                        }
                    }
                }

                // 设备名称
                "00001010-0000-1000-8000-00805f9b34fb" -> {
                    updateDeviceName(value)
                    // The decoded name is passed to the presenter as the property value, with the
                    // current address as the key argument.
                    presenter?.onPropertyChanged(
                        value.toString(Charsets.UTF_8),
                        currAddress
                    )
                }

                "00001011-0000-1000-8000-00805f9b34fb" -> {
                    // Forwarded untouched; this characteristic is not interpreted in the activity.
                    presenter?.onCharacteristicChanged(
                        sUUID,
                        cUUID,
                        value
                    )
                }

                // UI资源状态
                "00004013-0000-1000-8000-00805f9b34fb" -> {
                    NeoLog.info(logTag, cUUID + " " + value.toHexString())
                    // A first byte of 0x00 makes the presenter receive a "fetch_version" property
                    // change. Any other non-empty value is only logged as text, and an empty value
                    // also falls to the log branch.
                    if (value.isNotEmpty() && value[0].toInt() == 0x00) {
                        NeoLog.info(
                            logTag,
                            cUUID + " " + value.toHexString() + " UI资源不存在"
                        )
                        presenter?.onPropertyChanged(
                            "fetch_version",
                            "fetch_version"
                        )
                    } else
                        NeoLog.info(
                            logTag,
                            cUUID + " " + value.toHexString() + " UI资源 " + value.toString(Charsets.UTF_8)
                        )

                }

            }
        } else if (sUUID == "02f00000-0000-0000-0000-00000000fe00") {
            // On this second service only the one characteristic is forwarded to the presenter;
            // everything else on it is ignored.
            if (cUUID == "02f00000-0000-0000-0000-00000000ff02") {
                presenter?.onCharacteristicChanged(
                    sUUID,
                    cUUID,
                    value
                )
            }
        }

    }

    /**
     * One accumulator per channel, filled by updateFromBytes and read by the matching
     * refreshChannelN.
     */
    private val channel1Stats = ChargeData()
    private val channel2Stats = ChargeData()
    private val channel3Stats = ChargeData()
    private val channel4Stats = ChargeData()

    /** 通道1状态：电流+电压+功率 */
    private fun refreshChannel1() = runOnUiThread {
        // Values of exactly 0.0 show as "--" through the format helpers, so an idle channel reads
        // blank rather than "0.0A".
        binding.tvC1A.text = formatCurrent(channel1Stats.current)
        binding.tvC1V.text = formatVoltage(channel1Stats.voltage)
        binding.tvC1W.text = formatPower(channel1Stats.power)

        // The charging icon is shown only while power is positive; INVISIBLE keeps its space so
        // the row does not shift. The tint is reapplied on every refresh.
        binding.chargeIconC1.setVisibility(if (channel1Stats.power <= 0) View.INVISIBLE else View.VISIBLE)
        androidx.core.widget.ImageViewCompat.setImageTintList(
            binding.chargeIconC1,
            ColorStateList.valueOf(Color.parseColor("#C42018"))
        )
    }

    /** 通道2状态：电流+电压+功率 */
    private fun refreshChannel2() = runOnUiThread {
        binding.tvC2A.text = formatCurrent(channel2Stats.current)
        binding.tvC2V.text = formatVoltage(channel2Stats.voltage)
        binding.tvC2W.text = formatPower(channel2Stats.power)

        // Same rule as channel 1: the icon is hidden while power is zero or negative.
        binding.chargeIconC2.setVisibility(if (channel2Stats.power <= 0) View.INVISIBLE else View.VISIBLE)
        androidx.core.widget.ImageViewCompat.setImageTintList(
            binding.chargeIconC2,
            ColorStateList.valueOf(Color.parseColor("#C42018"))
        )

    }

    /** 通道3状态：电流+电压+功率 */
    private fun refreshChannel3() = runOnUiThread {
        binding.tvC3A.text = formatCurrent(channel3Stats.current)
        binding.tvC3V.text = formatVoltage(channel3Stats.voltage)
        binding.tvC3W.text = formatPower(channel3Stats.power)

        // Same rule as channel 1: the icon is hidden while power is zero or negative.
        binding.chargeIconC3.setVisibility(if (channel3Stats.power <= 0) View.INVISIBLE else View.VISIBLE)
        androidx.core.widget.ImageViewCompat.setImageTintList(
            binding.chargeIconC3,
            ColorStateList.valueOf(Color.parseColor("#C42018"))
        )

    }

    /** 通道4状态：电流+电压+功率 */
    private fun refreshChannel4() = runOnUiThread {
        binding.tvC4A.text = formatCurrent(channel4Stats.current)
        binding.tvC4V.text = formatVoltage(channel4Stats.voltage)
        binding.tvC4W.text = formatPower(channel4Stats.power)

        // Same rule as channel 1: the icon is hidden while power is zero or negative.
        binding.chargeIconC4.setVisibility(if (channel4Stats.power <= 0) View.INVISIBLE else View.VISIBLE)
        androidx.core.widget.ImageViewCompat.setImageTintList(
            binding.chargeIconC4,
            ColorStateList.valueOf(Color.parseColor("#C42018"))
        )

    }

    private fun updateDeviceName(value: ByteArray) {
        // Stored before the UI hop so onConnectedReady can show the same name later.
        deviceName = value.toString(Charsets.UTF_8)
        runOnUiThread {
            if (CommonUtil.isInternalOrFeatureEnabled()) {
                // When otaState is 1 (set by onPushOTASuccess), the device reporting its name
                // again hides the new-version row. This only happens when the internal/feature
                // check passes.
                if (otaState == 1) binding.llOtaNew.visibility = View.GONE
            }
            binding.tvOtaVersion.text = deviceName
        }
    }


    /**
     * Redraws connection-dependent views; it is called after connect and disconnect, and quits
     * early if the view binding does not exist yet.
     */
    override fun onConnectedReady() {
        if (!hasBinding()) return
        lifecycleScope.launch(Dispatchers.Main) {
            binding.btnConnect.text = getStringValue(R.string.connect)
            // The connect button is only visible while disconnected. The disconnect button uses
            // INVISIBLE rather than GONE, so it keeps its layout space.
            binding.btnConnect.visibility = if (isConn) View.GONE else View.VISIBLE
            binding.btnDisconnect.visibility = if (isConn) View.VISIBLE else View.INVISIBLE

            binding.tvOtaVersion.text = deviceName
            // Dims the tagged operation rows to half opacity while disconnected.
            setAlpha(if (isConn) 1f else 0.5f)
            binding.actionBar.isLandscape()

        }

    }

    /**
     * One decimal with the default locale, e.g. 1.25 → "1.3A" (rounded by the formatter); exactly
     * 0.0 → "--".
     */
    private fun formatCurrent(value: Double): String =
        if (value == 0.0) "--" else String.format("%.1fA", value)

    private fun formatVoltage(value: Double): String =
        if (value == 0.0) "--" else String.format("%.1fV", value)

    private fun formatPower(value: Double): String =
        if (value == 0.0) "--" else String.format("%.1fW", value)

    override fun hasNewOta(
        hasNew: Boolean,
        oldVersion: String,
        newVersion: String,
        upgradeType: Int,
        desc: String?
    ) {
        // Versions and description are stored first, so later clicks on the OTA row and the
        // started upgrade use these values.
        this.currentVersion = oldVersion
        this.latestVersion = newVersion
        this.otaDesc = desc
        this.upgradeType = upgradeType
        lifecycleScope.launch {
            // The new-version row is shown only while connected; a disconnected device hides it
            // even if an update exists.
            binding.llOtaNew.visibility = if (hasNew && isConn) View.VISIBLE else View.GONE
            // The automatic dialog needs all four conditions. For example, hasNew=true and
            // connected, but otaInProgress=true during an upgrade, shows no second dialog.
            if (hasNew && isConn && !otaInProgress && upgradeType == 1) {
                presenter?.requestPriority(1)
                presenter?.setMtu(MTU_REQUEST)
                OtaDialogHelper.showNewVersionDialog(
                    activity = this@ChargeActivityV3,
                    autoShow = true,
                    message = desc,
                    onPositiveClick = ::onClickStartOta
                )
            }
            // No update available: the presenter's OTA state is reset.
            if (!hasNew) {
                presenter?.reset()
            }

        }
    }

    private fun refreshLightModeView() {
        // Nothing is drawn until a light pattern has been received; params alone do not trigger a
        // label.
        if (lightPattern.isEmpty()) return
        runOnUiThread {
            val index = when {
                // Any pattern other than switchOn counts as lamp off, whatever the params say.
                !lightPattern.contentEquals(ChargeCommands.switchOn) -> {
                    getStringValue(R.string.light_off)
                }

                // Checked in this order and the first match wins, so params matching more than one
                // test take the earlier label.
                ChargeCommands.run { lightParams.isType4() } -> getStringValue(R.string.light_colorful)
                ChargeCommands.run { lightParams.isType2Or6() } -> getStringValue(R.string.light_breathe)
                ChargeCommands.run { lightParams.isType1Or5() } -> getStringValue(R.string.light_all_on)
                ChargeCommands.run { lightParams.isType3Or7() } -> getStringValue(R.string.light_flow)
                else -> {
                    // Params match no known type: a default light command is written to the device
                    // and the label is left blank until the next notification.
                    presenter?.writeLightCommand(ChargeCommands.defaultCommand())
                    ""
                }
            }

            binding.rdLampMode.text = index
        }
    }

    override fun initView() {
        // Assigned before super.initView() is called, so that call can already use this view.
        scrollView = binding.sv
        super.initView()
        binding.actionBar.also {
            it.setTitleAndBack(pageTitle) { v -> onBackClick(v) }
        }
        // Force-dark is turned off for both connection buttons; the connect listener is attached
        // inside the same list expression.
        mutableListOf(
            binding.btnConnect.apply { setOnClickListener(::onConnectClick) },
            binding.btnDisconnect
        ).filterNotNull().forEach {
            allowForceDark(it, false)
        }
        binding.btnDisconnect.setOnClickListener {
            (presenter as DefaultPresenterIml?)?.disconnect()
            DeviceEventReporter.reportDisconnectClick(deviceType, currAddress)
        }
        // Click targets by container: the lamp row opens charge settings, the screen-setting row
        // opens screen settings, the version card counts rapid taps, and the OTA row opens the
        // upgrade dialog.
        binding.llLamp.setOnClickListener { onUpgradeClick(it) }
        binding.llScreenSetting.setOnClickListener { onFirmwareCheckClick() }
        binding.llVersionCard.setOnClickListener { onRapidTapClick() }
        binding.llOta.setOnClickListener { onChargeClick() }
    }

    fun setAlpha(alpha: Float) {
        // Only direct children tagged "disableOnDisconnected" change; nested views and untagged
        // rows keep full opacity.
        binding.llOperationRoot.children.filter {
            "disableOnDisconnected" == it.tag
        }.forEach {
            it.alpha = alpha
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        zipFileLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A picked file is copied into OtaFileStore.otaDir, named with the device
                    // type's string form plus the base name and extension. Any old copy is deleted
                    // first, the file is registered with the store, and hasNewOta runs with the
                    // base name as the new version and type 1, so the normal automatic dialog path
                    // takes over.
                    result.data?.data.let { uri ->
                        val fileName = JacketAncUtil.getFileName(this@ChargeActivityV3, uri)
                        val tempFile = JacketAncUtil.getFileBaseName(fileName)  //取文件名称，不要后缀
                        val alias = JacketAncUtil.getFileExtension(fileName)  //取文件后缀，不要前点
                        val customFile =
                            File(OtaFileStore.otaDir, "$deviceType$tempFile.$alias")
                        NeoLog.info(logTag, "upgrade from local file:$fileName")
                        JacketAncUtil.deleteFile(customFile)
                        NeoLog.info(logTag, "copy local file to :${customFile.absolutePath}")
                        if (uri != null) {
                            uri.copyUriToFile(this@ChargeActivityV3, customFile)
                        }
                        OtaFileStore.saveFile(
                            deviceType,
                            customFile
                        )
                        hasNewOta(true, "fetch_version", tempFile!!, 1, "")
                    }
                }
            }
    }

    override fun onCreated() {
        super.onCreated()

    }


    /** 点击选择本地升级文件 */
    private fun pickZipFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // Restricts the picker to zip archives.
            type = "application/zip"
        }
        zipFileLauncher.launch(intent)
    }

    /**
     * Together these keep a sliding window of the last COUNT tap times; the local-file picker
     * opens when the oldest of them is within DURATION of now.
     */
    val COUNT = 3

    var DURATION = 2000 // 连续点击判定时长，单位 ms

    var mHits = arrayOfNulls<Long>(COUNT)


    fun onClickStartOta() {
        // A disconnected device gets the failure dialog and the upgrade is not started.
        if (!isConn) {
            OtaDialogHelper.showFailedDialog(this@ChargeActivityV3)
            return
        }
        DeviceEventReporter.reportOtaStarting(
            deviceType, currAddress, currentVersion, latestVersion
        )
        // Set before checkOtaUpdate, so a hasNewOta arriving during the upgrade does not show the
        // dialog again.
        otaInProgress = true
        presenter?.checkOtaUpdate(deviceType, currentVersion)
    }

    private fun onRapidTapClick() {
        if (!CommonUtil.isInternalOrFeatureEnabled()) return
        if (isConn) {

            // 放在最后
            System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
            mHits[mHits.size - 1] = System.currentTimeMillis()
            if (System.currentTimeMillis() - DURATION <= (mHits[0] ?: 0L)) {
                NeoLog.info(
                    logTag,
                    "你在" + DURATION + "ms内连续点击【" + mHits.size + "】次了,将从本地选择固件升级"
                )
                presenter?.requestPriority(1)
                presenter?.setMtu(MTU_REQUEST)
                pickZipFile()
                // Clearing the window means a further three taps are needed before the picker
                // opens again.
                mHits = arrayOfNulls(COUNT)
            }
        }
    }

    private fun onFirmwareCheckClick() {
        openChargeScreenSettingV4(this, binding.actionBar.isLandscape(), currAddress)
    }

    private fun onConnectClick(view: View) {
        // The button only changes to "connecting" when Bluetooth is on; connect() and the report
        // run either way.
        if (isBluetoothEnabled)
            binding.btnConnect.text = getStringValue(R.string.connecting)
        connect()
        DeviceEventReporter.reportConnectClick(deviceType, currAddress)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onUpgradeClick(view: View) {
        // Settings open only while connected; taps while disconnected do nothing.
        if (!isConn) return
        openChargeSettingV4(this, binding.actionBar.isLandscape(), currAddress)
    }

    private fun onChargeClick() {
        // Acts only while the new-version row is visible, i.e. after hasNewOta reported an update
        // while connected.
        if (binding.llOtaNew.visibility == View.VISIBLE) {
            presenter?.requestPriority(1)
            presenter?.setMtu(MTU_REQUEST)
            if (!isConn) {
                OtaDialogHelper.showFailedDialog(this)
                return
            }
            OtaDialogHelper.showNewVersionDialog(
                activity = this@ChargeActivityV3,
                autoShow = false,
                message = otaDesc,
                onPositiveClick = ::onClickStartOta
            )
        }
    }

    override fun onConnected(address: String) {
        // Read before super.onConnected sets isConn, so only a new connection shows the toast.
        val wasConn = isConn
        super.onConnected(address)
        // The toast and the view refresh both run on the UI thread.
        runOnUiThread {
            if (!wasConn) {
                showToast(getStringValue(R.string.charge_connected))
            }
            onConnectedReady()
        }
    }

    override fun onPushOTAFailed() {
        NeoLog.info(logTag, "onPushOTAFailed")
        // Drops the raised connection priority and clears the in-progress flag, so a later
        // hasNewOta can prompt again.
        presenter?.requestPriority(0)
        otaState = 2
        otaInProgress = false
        presenter?.cancelOta()
        runOnUiThread {
            OtaDialogHelper.showFailedDialog(this)
            otaState = 4
            presenter?.reset()
            otaState = 0
            DeviceEventReporter.reportOtaFail(
                deviceType, currAddress, currentVersion, latestVersion
            )
        }
    }

    override fun onPushOTAProgress(percent: Int) {
        NeoLog.debug(logTag, "onPushOTAProgress percent : $percent ")
        // Called for every progress step, and each one sends the percent as a string in the event
        // map.
        OtaDialogHelper.setProgress(this, percent)
        val map = mutableMapOf<String, Any>("percent" to percent.toString())
        DeviceEventReporter.reportOtaPushing(
            deviceType, currAddress, currentVersion, latestVersion, map
        )
    }

    override fun onPushOTASuccess() {
        presenter?.requestPriority(0)
        // otaState 1 is what updateDeviceName checks to hide the new-version row when the device
        // reports its name again.
        otaState = 1
        otaInProgress = false
        NeoLog.info(logTag, "on push ota success ")
        runOnUiThread {
            OtaDialogHelper.showSuccessDialog(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Light mode and on/off state are queried again every time the activity starts, with false
        // as the argument.
        presenter?.queryLightMode(false)
        presenter?.queryLightOnOff(false)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        (presenter as ChargePresenterIml?)?.cancelOta()
        otaInProgress = false
        runOnUiThread {
            onConnectedReady()
        }
    }

    override fun obtainPresenter(address: String): ChargePresenterIml {
        // 确保 oneManager 存在，如果没有则创建
        var oneManager = AllDeviceManager.oneManagers[currAddress] as BaseOneManagerV3<*, *>?
        if (oneManager != null && oneManager !is ChargeManager) {
            oneManager.release2()
            oneManager = null
        }
        if (oneManager != null && oneManager.isReleased()) {
            oneManager = null
        }
        when (ChargeManager::class) {
            ScreenManagerV3::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = ScreenManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = oneManager
                }
            }

            KeyboardManagerV3::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = KeyboardManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = oneManager
                }
            }

            MouseManagerV3::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = MouseManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = oneManager
                }
            }

            // Creates and registers a ChargeManager when none is usable, so later lookups for this
            // address reuse it. This makes the cast below hold.
            ChargeManager::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = ChargeManager(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = oneManager
                }
            }
        }


        // 创建 OTA Presenter
        val ota = ChargePresenter(deviceType, this)


        return ChargePresenterIml(this, oneManager as ChargeManager, this, ota)
    }

    /**
     * Requires the content root to exist; a null root throws at the !! operator.
     */
    override fun obtainViewBinding(): ChargeBinding = ChargeBinding.bind(getContentRoot()!!)


}
