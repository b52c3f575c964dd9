/*
 * Connects one BH4010Manager to the BH4010 setting screens. Almost every setting, read request and
 * listener call passes straight to the manager. The presenter itself keeps a few flags,
 * firmware-version checks and the firmware-upgrade flow. An upgrade starts in startUpgradeFor,
 * which resets the manager, finds the stored file, attaches three LiveData observers and starts
 * the transfer. upgradeObserver then turns each UpgradeResult into view progress, success or
 * failure, and sends confirmation requests to handleConfirmation; destroy removes those observers
 * again. DeviceCallback events go to the ChargePresenter, not to the manager.
 */
package cn.dradaria.device.ui3.bh4010

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import device.control.DeviceCallback
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.HeadsetBLEService
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.anc.AncControl
import com.qualcomm.qti.gaiaclient.core.data.CustomInfo
import cn.dradaria.device.manager3.battery.BatteryControl
import cn.dradaria.device.manager3.custom.CustomControl
import cn.dradaria.device.manager3.deviceinfo.DeviceInfo2
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoControl
import cn.dradaria.device.manager3.eq.EqSource
import cn.dradaria.device.manager3.upgrade.ResultStatus
import cn.dradaria.device.manager3.upgrade.SizeType
import cn.dradaria.device.manager3.upgrade.UpgradeResult
import cn.dradaria.device.ui2.charge.upgrade.ChargePresenter
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.c_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert
import app.codec.OtaFileStore
import app.device.protocol.InEarDetection
import app.device.protocol.Language
import app.device.protocol.LightHall
import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength
import app.device.protocol.Mimi
import app.device.protocol.MimiIntensity
import app.device.protocol.MimiPresetId
import app.device.protocol.MimiPresetPayload
import app.device.protocol.Mode
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeData
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfo

/**
 * The class is open, and a subclass can override tag and device. view is nullable, so every view
 * call in this class is a safe call and does nothing when no view was given. otaManager is built
 * from the same view by default.
 */
open class BH4010Presenter(
    deviceListener: DeviceEventListener?,
    bH4010Manager: BH4010Manager,
    val view: BH4010View2? = null,
    private val otaManager: ChargePresenter = ChargePresenter(Device.BH4010, view),
) : BH4010BaseSettingPresenter(deviceListener), DeviceCallback {


    /**
     * This getter has a fixed body, so the value is false on every read.
     */
    val isFallbackEnabled: Boolean
        get() = false

    /**
     * Set in initialize and cleared in onActivityDetached, and only when the Context is a
     * Jacket3ActivityV2, so the setup runs once for each attach/detach pair.
     */
    private var receiverRegistered = false
    /**
     * This flag is set before manager.initialize runs and is never cleared here, so it stays true
     * after a detach.
     */
    private var initialized = false
    var listener: DeviceEventListener? = deviceListener
    var manager: BH4010Manager = bH4010Manager

    protected open val tag: String = "BH4010PresenterIml"
    protected open var device: Device = Device.BH4010

    /**
     * Maps each upgrade result onto the view. A null result is dropped. FAIL always reports a
     * failure. SUCCESS reports success only when the data state is COMPLETE, so any other
     * successful step shows nothing.
     */
    private val upgradeObserver = Observer<UpgradeResult<UpgradeInfo, UpgradeData>?> { result ->
        result ?: return@Observer
        val resultState: ResultStatus = result.status
        val data = result.data
        NeoLog.info(tag, "upgradeResultObserver result===> $result")
        when (resultState) {
            ResultStatus.FAIL -> view?.onPushOTAFailed()

            ResultStatus.SUCCESS -> {
                if (data?.state === UpgradeState.COMPLETE) {
                    view?.onPushOTASuccess()
                }
            }

            ResultStatus.IN_PROGRESS -> {

                // When data is null, data?.type is null and the outer else ignores the result.
                // Inside the branches below, data is smart-cast to non-null.
                when (data?.type) {
                    UpgradeInfoType.STATE -> {
                        NeoLog.error(tag, "result $result ")
                        // Each known upgrade state becomes one localized progress text.
                        // VERIFICATION and VALIDATION share a text, and any other state shows
                        // nothing.
                        when (data.state) {
                            UpgradeState.UPLOAD -> view?.onPushProgress(
                                getStringValue(R.string.bh4010_upload)
                            )

                            UpgradeState.REBOOT -> view?.onPushProgress(
                                getStringValue(R.string.bh4010_reboot)
                            )

                            UpgradeState.VERIFICATION, UpgradeState.VALIDATION -> {
                                view?.onPushProgress(
                                    getStringValue(R.string.bh4010_verfication)
                                )
                            }

                            UpgradeState.RECONNECTING -> view?.onPushProgress(
                                getStringValue(R.string.bh4010_reconnecting)
                            )

                            UpgradeState.INITIALISATION -> view?.onPushProgress(
                                getStringValue(R.string.bh4010_initalisation)
                            )
                            else -> {

                            }
                        }
                    }

                    // Confirmation requests are not shown directly; handleConfirmation decides
                    // whether to answer automatically.
                    UpgradeInfoType.CONFIRMATION -> handleConfirmation(
                        data.confirmation, data.options
                    )

                    // The progress value is cut to an Int by toInt, so 42.9 shows as 42.
                    UpgradeInfoType.UPLOAD_PROGRESS -> view?.onPushOTAProgress(data.progress.toInt())

                    // An END result while the upgrade is still IN_PROGRESS is reported to the view
                    // as a failure.
                    UpgradeInfoType.END -> view?.onPushOTAFailed()
                    else -> {}
                }

            }
        }
    }

    /**
     * Only logs the chunk size reported for SizeType.SET. Nothing else in this class reads it.
     */
    private val chunkSizeObserver = Observer<Int> { chunkSize ->
        NeoLog.info(tag, "SizeObserver Chunk size $chunkSize")
    }

    /**
     * Alerts with a null first value are skipped. An alert is acted on only when its flag is true,
     * and the only action is the put-earbud-in-case dialog.
     */
    private val alertObserver = Observer<Pair<UpgradeAlert, Boolean>> { pair ->
        if (pair.first == null) return@Observer
        NeoLog.info(tag, "alertsObserver  pair $pair")
        if (pair.second == true) {
            // show ui
            view?.showPutEarbudInCaseDialog()
        }
    }


    /**
     * observeForever ties these observers to no lifecycle. They keep receiving until stopObserving
     * removes them, which only destroy does in this class.
     */
    private fun startObserving() {
        getUpgradeStateLiveData().observeForever(upgradeObserver)
        getChunkSizeLiveData(SizeType.SET).observeForever(chunkSizeObserver)
        getAlertLiveData().observeForever(alertObserver)
    }

    /**
     * Removes the same three observer instances from the same LiveData sources, including the
     * chunk size source for SizeType.SET, so it mirrors startObserving exactly.
     */
    private fun stopObserving() {
        getUpgradeStateLiveData().removeObserver(upgradeObserver)
        getChunkSizeLiveData(SizeType.SET).removeObserver(chunkSizeObserver)
        getAlertLiveData().removeObserver(alertObserver)
    }


    /**
     * Uses the same minimum of 7 as isTouchControlSupported and canChangeInEarDetection, so all
     * three always give the same answer.
     */
    val isInEarDetectionVersionOk: Boolean
        get() = checkEnableChangeInEarDetection(7)

    /**
     * 用于设置设备是否参与耳机自动显示弹窗的逻辑
     */
    fun setAutoShowEnabled(enable: Boolean) {
        // The flag is written to the device's auto-state flow in ConfigRepository first. The
        // headset service is then started with the same flag, for the device chosen by the
        // overridable device property.
        with(ConfigRepository) { device.getAutoStateFlow().value = enable }
        HeadsetBLEService.startHeadsetService(
            ContextHolder.getContext(), device, enable)
    }

    /**
     * The manager is bound to every attached activity. The flag keeps the one-time setup to
     * a single run per attach/detach cycle of a Jacket3ActivityV2.
     */
    override fun initialize(activity: Context) {
        initialized = true
        // The manager is bound to every Context passed in, not only to Jacket3ActivityV2.
        manager.initialize(activity)
        if (activity is Jacket3ActivityV2) {
            if (!receiverRegistered) {
                receiverRegistered = true
                val filter = IntentFilter()
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
        }
    }


    /**
     * BH4010View2 (the headset pages) has no title of its own to set, so nothing is shown.
     */
    override fun showTitle(string: String) {
    }

    /**
     * True once initialize has bound the manager, so the screens bind it only once.
     */
    fun isInitialized(): Boolean = initialized

    /**
     * The flag is reset only for a Jacket3ActivityV2, but the manager is released for any Context,
     * matching initialize, which binds it for any Context.
     */
    fun onActivityDetached(activity: Context) {
        if (activity is Jacket3ActivityV2) {
            if (receiverRegistered) {
                receiverRegistered = false
            }
        }
        manager.release(activity)
    }

    fun isA2dpPlaying(): Boolean {
        return manager.isA2dpPlaying
    }

    val isLhdcCodec: Boolean?
        get() = manager?.isLhdcCodec()

    /**
     * The manager is shared by every BH4010 screen and page of this address, so a page closing
     * lets go only of its own view and upgrade observers; its callbacks are removed by the page itself.
     */
    override fun destroy() {
        stopObserving()
        detach()
    }


    /**
     * Touch control needs newer firmware; the tree gives it no minimum of its own, so it takes the
     * in-ear detection one (version 7).
     */
    fun isTouchControlSupported(): Boolean = checkEnableChangeInEarDetection(7)

    fun canChangeInEarDetection(): Boolean {
        return checkEnableChangeInEarDetection(7)
    }

    /**
     * 设备版本 >= 5 时才支持切换语言
     */
    val canChangeLanguage: Boolean
        get() {
            // Parses the version from the name field of the manager's DeviceInfo2, the same way
            // checkEnableChangeInEarDetection does, but compares against a fixed 5.
            val deviceInfo = getDeviceInfo()
            val version = deviceInfo.name
            // A null or empty name means no version is known, so language switching is refused
            // without parsing.
            if (version == null || version.isEmpty()) return false
            return try {
                // The version is the text before the first double quote. With no quote, indexOf
                // returns -1, subSequence throws, and the catch returns false.
                val end = version.indexOf("\"")
                val realVersion = version.subSequence(0, end).trim().toString()
                val versionNumber = realVersion.toFloat()
                NeoLog.info(tag, "checkEnableChangeLanguage version: $versionNumber")
                versionNumber >= 5f
            } catch (e: Exception) {
                NeoLog.info(tag, "checkEnableChangeLanguage error:" + e.message)
                e.printStackTrace()
                false
            }
        }

    /**
     * Reads the version as a Float from the device name, taking the text before the first double
     * quote. Example: a name of 7.1"X trims to "7.1", which gives 7.1f, and 7.1 >= 7 is true. A
     * name of 6.9"X gives false.
     */
    private fun checkEnableChangeInEarDetection(minVersion: Int): Boolean {
        val deviceInfo = getDeviceInfo()
        val version = deviceInfo.name
        // A null or empty name returns false before any parsing, so an unknown version never
        // enables the feature.
        if (version == null || version.isEmpty()) return false
        return try {
            val end = version.indexOf("\"")
            val realVersion = version.subSequence(0, end).trim().toString()
            val versionNumber = realVersion.toFloat()
            NeoLog.info(
                tag,
                "checkEnableChangeInEarDetection version: $versionNumber"
            )

            // The Int minimum is widened to Float for the comparison, so 7.0 passes a minimum of 7
            // and 6.99 does not.
            versionNumber >= minVersion
        } catch (e: Exception) {
            NeoLog.info(
                tag,
                "checkEnableChangeInEarDetection error:" + e.message
            )
            e.printStackTrace()
            false
        }
    }

    fun startUpgradeFor(deviceType: Device) {
        // The manager's upgrade state is reset before anything else, even when no file is found
        // below.
        reset()
        val storagePath = OtaFileStore.getFile(deviceType)
        // With no stored OTA file for this device type, failure is reported at once, and no
        // observers are attached.
        if (null == storagePath) {
            view?.onPushOTAFailed()
            return
        }
        // Observers are attached before the upgrade starts, so the first results from the manager
        // reach upgradeObserver.
        startObserving()
        val options = UpdateOptions(
            Uri.fromFile(storagePath),
            false, false, true, 837
        )
        // The application context is passed, not an activity, and force is always true on this
        // path.
        manager.startUpgrade(ContextHolder.getContext(), true, options)
    }

    /**
     * These DeviceCallback events go to the ChargePresenter, not to the BH4010 manager.
     */
    override fun onOtaEvent() {
        otaManager.onOtaEvent()
    }

    override fun onPropertyChanged(version: String, address: String) {
        otaManager.onPropertyChanged(version, address)
    }

    override fun onError2(currVersion: String) {
        otaManager.onError2(currVersion)
    }

    private fun handleConfirmation(
        confirmation: UpgradeConfirmation,
        options: Array<ConfirmationOptions>
    ) {
        // IN_PROGRESS and TRANSFER_COMPLETE are answered automatically and return early, so the
        // view never shows them. TRANSFER_COMPLETE is answered with INTERACTIVE_COMMIT, and
        // IN_PROGRESS with CONFIRM.
        if (confirmation === UpgradeConfirmation.IN_PROGRESS) {
            confirmUpgrade(
                ContextHolder.getContext(), confirmation, ConfirmationOptions.CONFIRM
            )
            return
        } else if (confirmation === UpgradeConfirmation.TRANSFER_COMPLETE ) {
            confirmUpgrade(
                ContextHolder.getContext(),
                confirmation,
                ConfirmationOptions.INTERACTIVE_COMMIT
            )
            NeoLog.error(tag, "showConfirmation  do INTERACTIVE_COMMIT")
            return
        } else if (confirmation === UpgradeConfirmation.COMMIT) {
            // COMMIT is confirmed automatically but does not return. It goes on to the log and
            // view.showConfirmation below.
            confirmUpgrade(
                ContextHolder.getContext(),
                confirmation,
                ConfirmationOptions.CONFIRM
            )

        }
        // WARNING_FILE_IS_DIFFERENT is also confirmed with CONFIRM and then shown as well. Any
        // other confirmation type is only logged and shown, with no automatic answer.
        if (confirmation === UpgradeConfirmation.WARNING_FILE_IS_DIFFERENT) {
            confirmUpgrade(
                ContextHolder.getContext(), confirmation, ConfirmationOptions.CONFIRM
            )
        }
        NeoLog.error(
            tag,
            "showConfirmation " + confirmation + " " + options.joinToString(",")
        )
        view?.showConfirmation(confirmation, options)
    }

    /**
     * This is the source that both version checks parse, so their results follow whatever the
     * manager holds right now.
     */
    public override fun getDeviceInfo(): DeviceInfo2 {
        return manager.deviceInfo
    }

    override fun setMode(mode: Mode) {
        manager.setMode(mode)
    }

    override fun resetCustomSettings() {
        manager.resetCustomSettings()
    }


    override fun readCustomSettingsA() {
        manager.readCustomSettingsA()
    }

    override fun readCustomSettingsB() {
        manager.readCustomSettingsB()
    }

    override fun saveCustomSettings() {
        manager.saveCustomSettings()
    }

    override fun refreshCustomState() {
        manager.refreshCustomState()
    }

    override fun resetCustomCache() {
        manager.resetCustomCache()
    }

    override fun clearCustomCache() {
        manager.clearCustomCache()
    }

    override fun startCustomSession() {
        manager.startCustomSession()
    }

    override fun stopCustomSession() {
        manager.stopCustomSession()
    }

    override fun initCustomSession() {
        manager.initCustomSession()
    }

    override fun releaseCustomSession() {
        manager.releaseCustomSession()
    }

    override fun readCustomVersion() {
        manager.readCustomVersion()
    }

    override fun readCustomState() {
        manager.readCustomState()
    }

    /**
     * Each add/remove pair below passes the listener straight to the manager. A listener type can
     * be removed only through the remove method taking that type, for example CustomListenerN,
     * which is added with addListenerK6 and removed with removeListenerT1.
     */
    override fun addListenerW(l: CustomControl.CustomListenerA) {
        manager.addListenerW(l)
    }

    override fun removeListenerC0(l: CustomControl.CustomListenerA) {
        manager.removeListenerC0(l)
    }

    override fun addEventListenerB(l: CustomControl.CustomListenerE) {
        manager.addEventListenerB(l)
    }

    override fun removeEventListenerY1(l: CustomControl.CustomListenerE) {
        manager.removeEventListenerY1(l)
    }

    override fun addListenerC2(l: CustomControl.CustomListenerF) {
        manager.addListenerC2(l)
    }

    override fun removeListenerY5(l: CustomControl.CustomListenerF) {
        manager.removeListenerY5(l)
    }

    override fun addListenerN0(l: CustomControl.CustomListenerC) {
        manager.addListenerN0(l)
    }

    override fun removeListenerJ0(l: CustomControl.CustomListenerC) {
        manager.removeListenerJ0(l)
    }

    override fun removeListenerT1(l: CustomControl.CustomListenerN) {
        manager.removeListenerT1(l)
    }

    override fun addListenerD5(l: CustomControl.CustomListenerD) {
        manager.addListenerD5(l)
    }

    override fun removeListenerN1(l: CustomControl.CustomListenerD) {
        manager.removeListenerN1(l)
    }

    override fun addListenerR5(l: CustomControl.CustomListenerJ) {
        manager.addListenerR5(l)
    }

    override fun removeListenerT2(l: CustomControl.CustomListenerJ) {
        manager.removeListenerT2(l)
    }

    override fun addListenerM3(l: CustomControl.CustomListenerB) {
        manager.addListenerM3(l)
    }

    override fun removeListenerY2(l: CustomControl.CustomListenerB) {
        manager.removeListenerY2(l)
    }

    override fun addListenerQ3(l: CustomControl.CustomListenerI) {
        manager.addListenerQ3(l)
    }

    override fun removeListenerQ4(l: CustomControl.CustomListenerI) {
        manager.removeListenerQ4(l)
    }

    override fun addListenerB2(l: CustomControl.CustomListenerM) {
        manager.addListenerB2(l)
    }

    override fun removeListenerP3(l: CustomControl.CustomListenerM) {
        manager.removeListenerP3(l)
    }

    override fun addListenerK6(l: CustomControl.CustomListenerN) {
        manager.addListenerK6(l)
    }

    override fun addListenerL2(l: CustomControl.CustomListenerO) {
        manager.addListenerL2(l)
    }

    override fun removeListenerA4(l: CustomControl.CustomListenerO) {
        manager.removeListenerA4(l)
    }

    override fun onCurationChanged(mode: h_2) {
        manager.onCurationChanged(mode)
    }

    override fun addNameListener(l: DeviceInfoControl.DeviceNameListener) {
        manager.addNameListener(l)
    }

    override fun removeNameListener(l: DeviceInfoControl.DeviceNameListener) {
        manager.removeNameListener(l)
    }


    override fun setMimiPresetId(mimiPresetId: MimiPresetId) {
        manager.setMimiPresetId(mimiPresetId)
    }

    override fun setMimiEnable(mimiEnable: Mimi) {
        manager.setMimiEnable(mimiEnable)
    }

    override fun setMimiIntensity(mimiIntensity: MimiIntensity) {
        manager.setMimiIntensity(mimiIntensity)
    }

    override fun applyTouchControl(touchControlSetting: TouchControlSetting) {
        manager.applyTouchControl(touchControlSetting)
    }

    override fun setMimiPresetPayload(presetPayload: MimiPresetPayload) {
        manager.setMimiPresetPayload(presetPayload)
    }

    override fun setLightMode(lightMode: LightMode) {
        manager.setLightMode(lightMode)
    }

    override fun setLightHall(lightHall: LightHall) {
        manager.setLightHall(lightHall)
    }

    override fun setLightStrength(lightStrength: LightStrength) {
        manager.setLightStrength(lightStrength)
    }

    override fun setLightSpeed(lightSpeed: LightSpeed) {
        manager.setLightSpeed(lightSpeed)
    }

    override fun setLanguage(language: Language) {
        manager.setLanguage(language)
    }

    override fun setUserBandGain(start: Int, end: Int, values: DoubleArray) {
        manager.setUserBandGain(start, end, values)
    }

    override fun requestBandsNumber() {
        manager.requestBandsNumber()
    }

    override fun fetchUserSetBandsConfiguration() {
        manager.fetchUserSetBandsConfiguration()
    }

    override fun requestSelectedSet() {
        manager.requestSelectedSet()
    }

    override fun selectSet(i: Int) {
        manager.selectSet(i)
    }

    /**
     * The Context argument is not used. The manager connects without it.
     */
    override fun connect(context: Context) {
        manager.connect()
    }

    fun connectDevice(address: String) {
        // Addresses that fail the platform format check are dropped silently. The check wants
        // upper-case hex pairs separated by colons, so "00:11:22:AA:BB:CC" passes and the
        // lower-case "00:11:22:aa:bb:cc" does not.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            manager.connectDevice(address)
        }
    }

    override fun disconnect() {
        manager.disconnect()
    }

    override fun requestAncState() {
        manager.requestAncState()
    }

    /**
     * The fetch calls only send a read; each answer reaches the listeners added for that value.
     */
    fun fetchEqMode() = requestSelectedSet()

    /**
     * fetchAncState and fetchAncMode send the same request, so both answers arrive through the
     * same ANC listeners.
     */
    fun fetchAncState() = requestAncState()

    fun fetchAncMode() = requestAncState()

    fun fetchVersion() = requestDeviceInfo()

    fun fetchBattery() = requestBatteryLevels()

    /**
     * Each of these fetches asks the manager for one CustomInfo item. The value comes back later
     * through the custom listeners, not as a return value.
     */
    fun fetchMode() = manager.requestCustomInfo(CustomInfo.MODE)

    fun fetchLightMode() = manager.requestCustomInfo(CustomInfo.LIGHT_MODE)

    fun fetchLightHall() = manager.requestCustomInfo(CustomInfo.LIGHT_HALL)

    fun fetchLightSpeed() = manager.requestCustomInfo(CustomInfo.LIGHT_SPEED)

    fun fetchLightStrength() = manager.requestCustomInfo(CustomInfo.LIGHT_STRENGTH)

    fun fetchLanguage() = manager.requestCustomInfo(CustomInfo.LANGUAGE)

    fun fetchInEarDetection() = manager.requestCustomInfo(CustomInfo.IN_EAR_DETECTION)

    fun fetchMimiEnabled() = manager.requestCustomInfo(CustomInfo.MIMI_ENABLE)

    fun fetchMimiIntensity() = manager.requestCustomInfo(CustomInfo.MIMI_INTENSITY)

    fun fetchMimiTechLevel() = manager.requestCustomInfo(CustomInfo.MIMI_TECH_LEVEL)

    fun fetchMimiPreset() = manager.requestCustomInfo(CustomInfo.MIMI_PRESET_PAYLOAD)

    override fun addModeListener(l: AncControl.AncModeCallback) {
        manager.addModeListener(l)
    }

    override fun removeModeListener(l: AncControl.AncModeCallback) {
        manager.removeModeListener(l)
    }

    override fun addStateListener(l: AncControl.AncCurationCallback) {
        manager.addStateListener(l)
    }

    override fun removeStateListener(l: AncControl.AncCurationCallback) {
        manager.removeStateListener(l)
    }

    override fun addSettingListener(l: AncControl.AncSettingCallback) {
        manager.addSettingListener(l)
    }

    override fun removeSettingListener(l: AncControl.AncSettingCallback) {
        manager.removeSettingListener(l)
    }

    override fun addListener(l: EqSource.EqListener) {
        manager.addListener(l)
    }

    override fun removeListener(l: EqSource.EqListener) {
        manager.removeListener(l)
    }

    override fun addBatteryListener(listener: BatteryControl.BatteryLevelsListener) {
        manager.addBatteryListener(listener)
    }

    override fun removeBatteryListener(listener: BatteryControl.BatteryLevelsListener) {
        manager.removeBatteryListener(listener)
    }

    /**
     * Connected means the manager holds a connected address.
     */
    override fun isConnected(): Boolean {
        return manager.hasConnectedAddress()
    }

    override fun isBusy(): Boolean {
        return manager.isAddressConnectable()
    }

    /**
     * Pairing here is a connect followed at once by a state refresh. It does not run a scan, and
     * startScan and stopScan do nothing in this class.
     */
    override fun startPairing() {
        manager.connect()
        manager.refreshState()
    }

    override fun stopPairing() {
        manager.disconnect()
    }

    override fun startScan() {
    }

    override fun stopScan() {

    }

    override fun removeBleCallback(v: DeviceEventListener) {
        manager.removeBLECallback(v)
    }

    override fun addBlECallback(v: DeviceEventListener, immediate: Boolean) {
        manager.addBLECallback(v, immediate)
    }

    /**
     * Both LiveData sources belong to the manager, so observers added by startObserving live on
     * the manager's objects and must be removed explicitly.
     */
    override fun getUpgradeStateLiveData() = manager.getUpgradeStateLiveData()


    override fun getAlertLiveData() = manager.getAlertLiveData()


    override fun startUpgrade(context: Context?, force: Boolean, options: UpdateOptions?) {
        manager.startUpgrade(context, force, options)
    }

    override fun cancelUpgrade(context: Context?) {
        manager.cancelUpgrade(context)
    }

    /**
     * Used by handleConfirmation for the automatic answers. Answers chosen by the user in the view
     * can come back through this same method.
     */
    override fun confirmUpgrade(
        context: Context?,
        confirmation: UpgradeConfirmation?,
        option: ConfirmationOptions,
    ) {
        manager.confirmUpgrade(context, confirmation, option)
    }

    override fun reset() {
        manager.reset()
    }

    override fun getChunkSizeLiveData(type: SizeType?): LiveData<Int> {
        return manager.getChunkSizeLiveData(type)
    }

    override fun getChunkSize(type: SizeType?): Int {
        return manager.getChunkSize(type)
    }

    // Idle: the manager stops any scan it runs (it has no idle state of its own).
    fun onIdle() {
        manager.stopScan()
    }

    /**
     * clearState and syncState call the manager's clear and refreshState directly; syncState runs
     * the same refresh as startPairing, without connecting first.
     */
    fun clearState() {
        manager.clear()
    }

    fun syncState() {
        manager.refreshState()
    }

    override fun requestBatteryLevels() {
        manager.requestBatteryLevels()
    }

    override fun requestDeviceInfo() {
        manager.requestDeviceInfo()
    }

    override fun applySetting(state: b_2) {
        manager.applySetting(state)
    }

    override fun applyMode(gain: c_2) {
        manager.applyMode(gain)
    }

    override fun setInEarDetection(inEarDetection: InEarDetection) {
        manager.setInEarDetection(inEarDetection)
    }

    /**
     * The level is passed to the manager without any range check here.
     */
    fun setDetectionLevel(level: Int) {
        manager.setDetectionLevel(level)
    }
}
