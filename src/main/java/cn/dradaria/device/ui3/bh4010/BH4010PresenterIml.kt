/*
 * Presents a BH4010 headset to the UI by forwarding nearly every call to a BH4010Manager, and adds
 * logic of its own in three places. First, startOta resets the device, finds the firmware file,
 * subscribes three observers to the manager's upgrade LiveData streams and then starts the
 * upgrade. Second, those observers turn upgrade results, confirmations and alerts into
 * PresenterListener callbacks, and they unsubscribe once the run ends. Third, the device info's
 * firmware string is parsed to decide which features are offered. File downloads go to a separate
 * OtaManager, not to the manager.
 */
package cn.dradaria.device.ui3.bh4010

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.net.Uri

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.HeadsetBLEService
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.jacket.ota.OtaFileManager
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BH4010View
import cn.dradaria.device.manager3.custom.TouchControlSettingManager
import cn.dradaria.device.manager3.upgrade.ResultStatus
import cn.dradaria.device.manager3.upgrade.SizeType
import cn.dradaria.device.manager3.upgrade.UpgradeResult
import cn.dradaria.device.manager3.deviceinfo.DeviceInfo
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoManager.DeviceInfoListener
import cn.dradaria.device.manager3.battery.BatteryManager.BatteryListener
import cn.dradaria.device.manager3.anc.AncManager.AncListener
import cn.dradaria.device.manager3.anc.AncManager.AncModeListener
import cn.dradaria.device.manager3.anc.AncManager.AncStateListener
import cn.dradaria.device.manager3.eq.EqManager.EqListener
import cn.dradaria.device.ui2.charge.upgrade.OtaManager
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.neostore.AppContextHolder
import presenter.PresenterContract
import upgradedata.UpgradeData
import upgradedata.UpgradeInfo
import upgradedata.UpgradeRequest
import headsetsettings.LightSwitchState
import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength
import headsetsettings.LightLanguage
import headsetsettings.MimiEnable
import headsetsettings.PresetPayload
import app.device.protocol.MimiPresetId
import app.device.protocol.InEarDetection
import app.device.protocol.MimiIntensity
import headsetsettings.MimiMode

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.c_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert

/**
 * BH4010 设备接入
 */

open class BH4010PresenterIml(
    override var view: BH4010View?,
    var manager : BH4010Manager,
    val listener: PresenterListener? = null,
    private val otaManager: OtaManager = OtaManager(Device.BH4010,listener)
) :
    BasePresenter(view),
    PresenterContract {
    /**
     * Stays true from the first attach by a Jacket3ActivityV2 until that kind of activity
     * detaches, so repeated attaches build the Bluetooth-state IntentFilter only once.
     */
    private var jacketReceiverRegistered = false
    /**
     * Open so subclasses can log under their own tag; every log call in this class reads it.
     */
    protected open val logTag: String = "BH4010PresenterIml"
    /**
     * Picks the config entry and the service target used by setInEarEnabled; subclasses override
     * it for other device types.
     */
    protected open var deviceType: Device = Device.BH4010
    /**
     * The manager is attached for any activity; only a Jacket3ActivityV2 takes part in the flag
     * handling.
     */
    override fun onAttachActivity(activity: Context) {
        manager?.attachActivity(activity)
        if (activity is Jacket3ActivityV2) {
            if (!jacketReceiverRegistered) {
                jacketReceiverRegistered = true
                val filter = IntentFilter()
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
        }
    }

    /**
     * The flag is cleared before the manager is detached, and only when the activity is a
     * Jacket3ActivityV2; other activities just detach the manager.
     */
    override fun onDetachActivity(activity: Context) {
        if (activity is Jacket3ActivityV2) {
            if (jacketReceiverRegistered) {
                jacketReceiverRegistered = false
            }
        }
        manager?.detachActivity(activity)
    }

    /**
     * Reports whether the manager itself is initialized, which differs from isReady and
     * isConnected, since those ask about the device.
     */
    fun isManagerReady(): Boolean {
        return manager.isInitialized()
    }

    /**
     * Each observer is kept in a field so that removeObserver gets the same instance that
     * observeForever registered; a fresh lambda would not match and would stay subscribed.
     */
    private val upgradeResultObserver =
        Observer<UpgradeResult<UpgradeData, UpgradeInfo>?> { result ->
            handleUpgradeResult(result)
        }

    private val chunkSizeObserver =
        Observer<Int> { chunkSize ->
            onChunkSizeChanged(chunkSize)
        }

    private val alertObserver =
        Observer<Pair<UpgradeAlert, Boolean>> { pair ->
            handleAlert(pair)
        }

    /**
     * observeForever ignores any lifecycle, so these observers stay active until detachObservers
     * runs; startOta calls this once it has found a firmware file.
     */
    private fun attachObservers() {
        observeUpgradeResult().observeForever(upgradeResultObserver)
        // The chunk-size stream is requested with SizeType.SET, and detachObservers asks for the
        // same type so it removes the observer from that stream.
        observeChunkSize(SizeType.SET).observeForever(chunkSizeObserver)
        observeAlerts().observeForever(alertObserver)
    }

    /**
     * Called from handleUpgradeResult when a run fails, completes or ends, so no callbacks arrive
     * after the listener has been told the outcome.
     */
    private fun detachObservers() {
        observeUpgradeResult().removeObserver(upgradeResultObserver)
        observeChunkSize(SizeType.SET).removeObserver(chunkSizeObserver)
        observeAlerts().removeObserver(alertObserver)
    }

    /**
     * Translates one upgrade result into listener calls. A null result or status is dropped here;
     * after that, status picks the branch and, for IN_PROGRESS, data.type picks the sub-branch.
     */
    private fun handleUpgradeResult(result: UpgradeResult<UpgradeData, UpgradeInfo>?) {
        val status = result?.status ?: return
        val data = result.data
        NeoLog.d(logTag, "upgradeResultObserver result===> $result")

        when (status) {
            // Any failure ends the run: the observers are removed first, then the listener is
            // told.
            ResultStatus.FAIL -> {
                detachObservers()
                listener?.onPushOTAFailed()
            }

            // SUCCESS counts as finished only when the state is COMPLETE; a SUCCESS with any other
            // state leaves the observers attached and reports nothing.
            ResultStatus.SUCCESS -> {
                if (data?.state == UpgradeState.COMPLETE) {
                    detachObservers()
                    listener?.onPushOTASuccess()
                }
            }

            ResultStatus.IN_PROGRESS -> {
                // A null data yields a null type, which falls into the empty else branch.
                when (data?.type) {

                    // Each known state becomes a localized progress text; VERIFICATION and
                    // VALIDATION share one string, and any state not listed here sends nothing.
                    UpgradeInfoType.STATE -> {
                        NeoLog.e(logTag, "result $result ")
                        when (data.state) {
                            UpgradeState.REBOOT ->
                                listener?.onPushProgress(getLocalizedStringSafe(R.string.bh4010_reboot))
                            UpgradeState.UPLOAD ->
                                listener?.onPushProgress(getLocalizedStringSafe(R.string.bh4010_upload))
                            UpgradeState.VERIFICATION,
                            UpgradeState.VALIDATION ->
                                listener?.onPushProgress(getLocalizedStringSafe(R.string.bh4010_verfication))
                            UpgradeState.RECONNECTING ->
                                listener?.onPushProgress(getLocalizedStringSafe(R.string.bh4010_reconnecting))
                            UpgradeState.INITIALISATION ->
                                listener?.onPushProgress(getLocalizedStringSafe(R.string.bh4010_initalisation))
                            else -> {}

                        }
                    }

                    // If progress carries a fraction, toInt drops it, so 42.9 is reported as 42.
                    UpgradeInfoType.UPLOAD_PROGRESS -> {
                        listener?.onPushOTAProgress(data.progress.toInt())
                    }

                    // Both values are passed to handleConfirmation, which decides whether to
                    // answer by itself, tell the listener, or both.
                    UpgradeInfoType.CONFIRMATION -> {
                        val confirmation = data.confirmation
                        val options = data.options
                        handleConfirmation(confirmation, options)
                    }

                    // An END seen while still IN_PROGRESS is reported as a failed push and also
                    // detaches the observers.
                    UpgradeInfoType.END -> {
                        detachObservers()
                        listener?.onPushOTAFailed()
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Answers some confirmations automatically. IN_PROGRESS gets CONFIRM and TRANSFER_COMPLETE
     * gets INTERACTIVE_COMMIT, and both return at once, so the listener never sees them. COMMIT
     * and WARNING_FILE_IS_DIFFERENT are also answered with CONFIRM, but they fall through to the
     * log and showConfirmation. Any other confirmation is only passed to the listener.
     */
    private fun handleConfirmation(
        confirmation: UpgradeConfirmation,
        optionss: Array<ConfirmationOptions>
    ) {
        when(confirmation) {
            // The application context is used rather than an activity, so an answer can still be
            // sent while no activity is attached.
            UpgradeConfirmation.IN_PROGRESS -> {
                sendConfirmation(
                    AppContextHolder.getContext(),
                    confirmation,
                    ConfirmationOptions.CONFIRM
                )
                return
            }

            UpgradeConfirmation.TRANSFER_COMPLETE -> {
                sendConfirmation(
                    AppContextHolder.getContext(),
                    confirmation,
                    ConfirmationOptions.INTERACTIVE_COMMIT
                )
                NeoLog.e(logTag,"showConfirmation  do INTERACTIVE_COMMIT")
                return
            }

            UpgradeConfirmation.COMMIT ->
                sendConfirmation(
                    AppContextHolder.getContext(),
                    confirmation,
                    ConfirmationOptions.CONFIRM
                )

            UpgradeConfirmation.WARNING_FILE_IS_DIFFERENT ->
                sendConfirmation(
                    AppContextHolder.getContext(),
                    confirmation,
                    ConfirmationOptions.CONFIRM
                )
            else -> {}
        }
        // Reached only by the fall-through cases: COMMIT, WARNING_FILE_IS_DIFFERENT and the
        // unlisted confirmations.
        NeoLog.e(logTag,"showConfirmation $confirmation ${optionss.joinToString { "," }}")
        listener?.showConfirmation(confirmation, optionss)
    }

    /**
     * Drops pairs with no alert. The put-earbud-in-case dialog is shown only when the flag is
     * true, so a pair with a false flag is just logged.
     */
    private fun handleAlert(pair: Pair<UpgradeAlert, Boolean>) {
        pair.first ?: return
        NeoLog.d(logTag, "alertsObserver  pair $pair")
        if(pair.second == true){
            listener?.showPutEarbudInCaseDialog()
        }
    }

    /**
     * Only logs the chunk size; it changes no state here.
     */
    private fun onChunkSizeChanged(chunkSize: Int) {
        NeoLog.d(logTag, "SizeObserver Chunk size $chunkSize")
    }

    /**
     * 入耳检测开关设置
     */
    fun setInEarEnabled(enabled: Boolean) {
        // The setting is written to the local config before the service is told, so readers of
        // that config already see the new value when the device is updated.
        ConfigRepository.getConfig(deviceType).value = enabled
        val ctx = AppContextHolder.getContext()
        //通知后台 service 设置入耳检测开关
        HeadsetBLEService.setInEarEnabled(ctx, deviceType, enabled)
    }
    /**
     * Shares its check with isEarDetectionAvailable: both are true only when the parsed firmware
     * version is 7 or higher.
     */
    fun isEarDetectionSupported(): Boolean=isVersionAtLeast(7)

    //表示版本 >=7.
    fun isEarDetectionAvailable(): Boolean=isVersionAtLeast(7)


    /**
     * Takes the text before the first double quote of the firmware version as a float. For
     * example, "5.2\" rev" gives 5.2, and 5.2 >= 5.0 is true. A null or empty version returns
     * false. If the version has no quote, indexOf gives -1 and subSequence throws, and the catch
     * turns that into false.
     */
    fun isLanguageChangeSupported(): Boolean {
        val version: String? = getDeviceInfo().firmwareVersion ?: return false
        if(!version.isNullOrEmpty()){
            try {
                val dex = version.indexOf("\"")
                val strVersion = version.subSequence(0, dex).trim().toString()
                val fVersion = strVersion.toFloat()

                NeoLog.d(
                    logTag,
                    "checkEnableChangeLanguage version: $fVersion"
                )
                return fVersion >= 5.0f
            } catch (e: Exception) {
                NeoLog.d(
                    logTag,
                    "checkEnableChangeLanguage error:" + e.message
                )
                e.printStackTrace()
            }

            return false

        }
        return false
    }

    /**
     * 判断当前耳机固件版本是否 >= minVersion
     */
    private fun isVersionAtLeast(minVersion: Int): Boolean {
        // Uses the same parsing as isLanguageChangeSupported but compares against an integer. For
        // example, "7.1\" x" gives 7.1, which is >= 7, so the result is true. "6.9\"" gives false,
        // and a version with no quote or a non-numeric prefix also gives false through the catch.
        val firmware = getDeviceInfo().firmwareVersion
        if (firmware.isNullOrEmpty()) {
            return false
        }
        try {
            // Parsing the version number
            val dex = firmware.indexOf("\"")
            val strVersion = firmware.subSequence(0, dex).trim().toString()
            val fVersion = strVersion.toFloat()

            NeoLog.d(
                logTag,
                "checkEnableChangeInEarDetection version: $fVersion"
            )
            // Kotlin compares the Float with the Int directly, so no conversion to int takes place
            // and 6.9 stays below 7.
            return fVersion >= minVersion
        } catch (e: Exception) {
            NeoLog.d(
                logTag,
                "checkEnableChangeInEarDetection error:" + e.message
            )
            e.printStackTrace()
            return false
        }
    }




    /**
     * The download calls go to otaManager, which by default is built for Device.BH4010 with the
     * same listener; the push to the device goes through manager.startUpgrade.
     */
    override fun cancelDownload() {
        otaManager.cancelDownload()
    }

    override fun startDownload(version: String, address: String) {
        otaManager.startDownload(version, address)
    }

    override fun setLocalVersion(currVersion: String) {
        otaManager.setLocalVersion(currVersion)
    }


    override fun isConnected(): Boolean = manager.isDeviceConnected()

    override fun isReady(): Boolean = manager.isDeviceReady()

    override fun reset() {
        manager.reset()
    }

    /**
     * Always passes true to the manager's disconnect; the meaning of that flag is decided by the
     * manager.
     */
    override fun disconnect() {
        manager.disconnectDevice(true)
    }

    /**
     * Always reports not busy, whatever the manager or an upgrade is doing.
     */
    override fun isBusy(): Boolean = false
    /**
     * prepareConnection runs before every connect, so callers need not call it themselves.
     */
    override fun connect() {
        manager.prepareConnection()
        manager.connect()
    }

    override fun prepareConnection() {
        manager.prepareConnection()
    }

    /**
     * Addresses that fail the platform check are ignored without any callback. For example,
     * checkBluetoothAddress rejects lowercase hex such as "aa:bb:cc:dd:ee:ff" and accepts only the
     * form "AA:BB:CC:DD:EE:FF".
     */
    override fun connectTo(address: String) {
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            manager.connectByAddress(address)
        }
    }

    /**
     * Binds the view to the manager only; the view passed to BasePresenter at construction is not
     * changed.
     */
    override fun  attachView(v: BH4010View) {
        manager.bindView(v)
    }

    override fun switchView(v: BH4010View, flag: Boolean) {
        manager.bindViewState(v, flag)
    }

    override fun refreshState() {

    }

    override fun initialize(context: Context?) {
        manager.initialize(context)
    }

    /**
     * Each register and unregister pair from here on goes straight to the manager; unregister
     * needs the same instance that was registered.
     */
    override fun registerLightColorListener(listener: TouchControlSettingManager.LightColorListener) {
        manager.registerLightColorListener(listener)
    }

    override fun unregisterLightColorListener(listener: TouchControlSettingManager.LightColorListener) {
        manager.unregisterLightColorListener(listener)
    }

    override fun registerLightStrengthListener(listener: TouchControlSettingManager.LightStrengthListener) {
        manager.registerLightStrengthListener(listener)
    }

    override fun unregisterLightStrengthListener(listener: TouchControlSettingManager.LightStrengthListener) {
        manager.unregisterLightStrengthListener(listener)
    }

    override fun registerLightModeListener(listener: TouchControlSettingManager.LightModeListener) {
        manager.registerLightModeListener(listener)
    }

    override fun unregisterLightModeListener(listener: TouchControlSettingManager.LightModeListener) {
        manager.unregisterLightModeListener(listener)
    }

    override fun registerLightSpeedListener(listener: TouchControlSettingManager.LightSpeedListener) {
        manager.registerLightSpeedListener(listener)
    }

    override fun unregisterLightSpeedListener(listener: TouchControlSettingManager.LightSpeedListener) {
        manager.unregisterLightSpeedListener(listener)
    }

    override fun registerTouchControlSettingListener(listener: TouchControlSettingManager.TouchControlSettingListener) {
        manager.registerTouchControlSettingListener(listener)
    }

    override fun unregisterTouchControlSettingListener(listener: TouchControlSettingManager.TouchControlSettingListener) {
        manager.unregisterTouchControlSettingListener(listener)
    }

    override fun registerTouchTapListener(listener: TouchControlSettingManager.TouchTapListener) {
        manager.registerTouchTapListener(listener)
    }

    override fun unregisterTouchTapListener(listener: TouchControlSettingManager.TouchTapListener) {
        manager.unregisterTouchTapListener(listener)
    }

    override fun registerTouchSwipeListener(listener: TouchControlSettingManager.TouchSwipeListener) {
        manager.registerTouchSwipeListener(listener)
    }

    override fun unregisterTouchSwipeListener(listener: TouchControlSettingManager.TouchSwipeListener) {
        manager.unregisterTouchSwipeListener(listener)
    }

    override fun registerTouchHoldListener(listener: TouchControlSettingManager.TouchHoldListener) {
        manager.registerTouchHoldListener(listener)
    }

    override fun unregisterTouchHoldListener(listener: TouchControlSettingManager.TouchHoldListener) {
        manager.unregisterTouchHoldListener(listener)
    }

    override fun registerTouchGestureListener(listener: TouchControlSettingManager.TouchGestureListener) {
        manager.registerTouchGestureListener(listener)
    }

    override fun unregisterTouchGestureListener(listener: TouchControlSettingManager.TouchGestureListener) {
        manager.unregisterTouchGestureListener(listener)
    }

    override fun registerLightHallListener(listener: TouchControlSettingManager.LightHallListener) {
        manager.registerLightHallListener(listener)
    }

    override fun unregisterLightHallListener(listener: TouchControlSettingManager.LightHallListener) {
        manager.unregisterLightHallListener(listener)
    }

    override fun registerLightBrightnessListener(listener: TouchControlSettingManager.LightBrightnessListener) {
        manager.registerLightBrightnessListener(listener)
    }

    override fun unregisterLightBrightnessListener(listener: TouchControlSettingManager.LightBrightnessListener) {
        manager.unregisterLightBrightnessListener(listener)
    }

    override fun registerAncListener(listener: AncListener) {
        manager.registerAncListener(listener)
    }

    override fun unregisterAncListener(listener: AncListener) {
        manager.unregisterAncListener(listener)
    }

    override fun registerAncStateListener(listener: AncStateListener) {
        manager.registerAncStateListener(listener)
    }

    override fun unregisterAncStateListener(listener: AncStateListener) {
        manager.unregisterAncStateListener(listener)
    }

    override fun registerAncModeListener(listener: AncModeListener) {
        manager.registerAncModeListener(listener)
    }

    override fun unregisterAncModeListener(listener: AncModeListener) {
        manager.unregisterAncModeListener(listener)
    }

    override fun registerEqListener(listener: EqListener) {
        manager.registerEqListener(listener)
    }

    override fun unregisterEqListener(listener: EqListener) {
        manager.unregisterEqListener(listener)
    }

    override fun registerBatteryListener(listener: BatteryListener) {
        manager.registerBatteryListener(listener)
    }

    override fun unregisterBatteryListener(listener: BatteryListener) {
        manager.unregisterBatteryListener(listener)
    }

    /**
     * The fetch calls only forward the request to the manager; no value is returned here.
     */
    override fun fetchDeviceInfo() {
       manager.fetchDeviceInfo()
    }

    override fun registerDeviceInfoListener(l: DeviceInfoListener) {
        manager.registerDeviceInfoListener(l)
    }

    override fun unregisterDeviceInfoListener(l: DeviceInfoListener) {
        manager.unregisterDeviceInfoListener(l)
    }

    override fun fetchBatteryLevel() {
       manager.fetchBatteryLevel()
    }

    fun getManagerStatus(): Boolean? = if (manager != null) manager.isActive() else null

    fun releaseManager() {
        manager.release()
    }


    /**
     * The version checks above read firmwareVersion from this object on every call, so their
     * answers follow whatever the manager holds at that moment.
     */
    override fun getDeviceInfo(): DeviceInfo {
        return manager.getDeviceInfo()
    }

    /**
     * OTA
     */
    fun startOta(deviceType: Device) {        //先重置
        // The parameter deviceType shadows the field, so the file lookup uses the argument rather
        // than the class's own device type. The device is reset before the lookup, so a missing
        // file still leaves it reset.
        reset()
        //获取路径
        val file = OtaFileManager.getFile(deviceType)
        // Fails before attachObservers, so an early return leaves no forever observers behind.
        if (file == null) {
            listener?.onPushOTAFailed()
            return
        }
        //注册监听
        attachObservers()
        //开始升级
        manager.startUpgrade(
            AppContextHolder.getContext(),
            true,
            UpgradeRequest(
                Uri.fromFile(file),
                false,
                false,
                true,
                837
            )
        )
    }

    /**
     * Unlike startOta, this path neither resets first nor attaches the observers; it only forwards
     * to the manager.
     */
    override fun startUpgrade(
        context: Context?,
        reset: Boolean,
        request: UpgradeRequest?
    ) {
        manager.startUpgrade(context, reset, request)
    }

    /**
     * handleConfirmation calls this with the application context to answer the upgrade prompts it
     * handles itself.
     */
    override fun sendConfirmation(
        context: Context?,
        confirmation: UpgradeConfirmation?,
        option: ConfirmationOptions
    ) {
        manager.sendConfirmation(context, confirmation, option)
    }

    override fun fetchInEarDetection() {
        manager.fetchInEarDetection()
    }

    override fun setInEarDetection(inEar: InEarDetection) {
        manager.setInEarDetection(inEar)
    }

    /**
     * Passes the integer unchanged; any range checking is left to the manager.
     */
    override fun setLevel(value: Int) {
        manager.setLevel(value)
    }

    override fun setLightStrength(mode: LightStrength) {
        manager.setLightStrength(mode)
    }

    override fun fetchLightStrength() {
        manager.fetchLightStrength()
    }

    override fun setMimiIntensity(intensity: MimiIntensity) {
        manager.setMimiIntensity(intensity)
    }

    override fun fetchMimiIntensity() {
        manager.fetchMimiIntensity()
    }

    override fun fetchMimiMode() {
        manager.fetchMimiMode()
    }

    override fun fetchMimiPreset() {
        manager.fetchMimiPreset()
    }

    override fun fetchGain() {
        manager.fetchGain()
    }

    /**
     * The SizeType picks which chunk size the manager reports; a null type is passed on as it is.
     */
    override fun getChunkSize(type: SizeType?): Int {
        return manager.getChunkSize(type)
    }

    /**
     * The audio curation setters and the fetch take the library's own data types and hand them to
     * the manager unchanged.
     */
    override fun setAudioCurationState(state: b_2) {
        manager.setAudioCurationState(state)
    }

    override fun setAudioCurationMode(mode: h_2) {
        manager.setAudioCurationMode(mode)
    }

    override fun fetchAudioCuration() {
        manager.fetchAudioCuration()
    }

    /**
     * The two volumes and the gains array are forwarded as they are; this method does not check
     * the array's length or values.
     */
    override fun setGains(
        ambientVolume: Int,
        windVolume: Int,
        gains: DoubleArray
    ) {
        manager.setGains(ambientVolume, windVolume, gains)
    }

    override fun fetchGains() {
        manager.fetchGains()
    }

    override fun fetchTouchControlSetting() {
        manager.fetchTouchControlSetting()
    }

    /**
     * The whole TouchControlSetting object is passed on in one call; fetchTouchControlSetting asks
     * the manager for the current setting.
     */
    override fun setTouchControlSetting(settings: TouchControlSetting) {
       manager.setTouchControlSetting(settings)
    }

    override fun setMimiMode(s: MimiMode) {
        manager.setMimiMode(s)
    }

    override fun setPresetPayload(payload: PresetPayload) {
        manager.setPresetPayload(payload)
    }

    /**
     * The three observe methods return the manager's LiveData, and attachObservers and
     * detachObservers call them to subscribe and unsubscribe.
     */
    override fun observeAlerts(): LiveData<Pair<UpgradeAlert, Boolean>> =
       manager.observeAlerts()

    override fun observeChunkSize(type: SizeType?): LiveData<Int> =
        manager.observeChunkSize(type)

    override fun observeUpgradeResult(): LiveData<UpgradeResult<UpgradeData, UpgradeInfo>?> =
       manager.observeUpgradeResult()

    /**
     * From here to the end, the light, language, Mimi and gain setters and fetchers all forward
     * one to one to the manager.
     */
    override fun setLightMode(mode: LightMode) {
        manager.setLightMode(mode)
    }

    override fun setLanguage(language: LightLanguage) {
        manager.setLanguage(language)
    }

    override fun fetchLightMode() {
        manager.fetchLightMode()
    }

    override fun fetchLanguage() {
        manager.fetchLanguage()
    }

    override fun setLightHall(mode: LightSwitchState) {
        manager.setLightHall(mode)
    }

    override fun setLightSpeed(mode: LightSpeed) {
        manager.setLightSpeed(mode)
    }

    override fun fetchLightHall() {
        manager.fetchLightHall()
    }

    override fun fetchLightSpeed() {
        manager.fetchLightSpeed()
    }

    override fun fetchLightColor() {
        manager.fetchLightColor()
    }

    override fun fetchLightBrightness() {
        manager.fetchLightBrightness()
    }

    override fun fetchPresetPayload() {
        manager.fetchPresetPayload()
    }

    /**
     * The argument is named channelMode but has the type MimiPresetId, and it is forwarded
     * unchanged.
     */
    override fun setMimiPresetId(channelMode: MimiPresetId) {
        manager.setMimiPresetId(channelMode)
    }

    override fun clearState() {

    }

    override fun fetchMimiEnable(){
        manager.fetchMimiEnable()
    }
    override fun setMimiEnable(mode: MimiEnable) {
        manager.setMimiEnable(mode)
    }

    /**
     * Forwards the c_2 value unchanged to the manager.
     */
    override fun setGain(mode: c_2) {
        manager.setGain(mode)
    }
}
