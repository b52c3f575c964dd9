/*
 * Runs the BH4010 headset control screen: it reuses or creates a BH4010Manager for the address
 * from the intent, wraps it in a BH4010Presenter, and shows and edits EQ preset, game/music mode,
 * ANC state and mode, lights, language, in-ear detection, version, OTA upgrades and Mimi
 * personalization. Listener objects registered in onCreated and removed in onDestroy store each
 * device report in a field and call a refresh method that redraws from the fields. Clicks update
 * the field, the stored ANC settings in AllDeviceManager and the presenter. Each connect emits
 * true on connectionState, which triggers fetchData.
 */
package cn.dradaria.device.ui3.bh4010

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.databinding.ActivityBh4010V2Binding
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.anc.AncControl
import cn.dradaria.device.manager3.battery.BatteryControl
import cn.dradaria.device.manager3.custom.CustomControl
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoControl
import cn.dradaria.device.manager3.eq.EqSource
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.ui2.charge.upgrade.OtaDialogHelper
import cn.dradaria.device.ui3.ModeSelectDialog
import cn.dradaria.device.utils.openBH4010EQSetting
import cn.dradaria.device.utils.openBH4010MimiSetting
import cn.dradaria.device.utils.openBH4010Setting
import cn.dradaria.device.utils.openBH4010SettingV4
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.PreSetType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.Feature
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.ToggleState
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.ModeType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.MusicType
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import io.mimi.sdk.core.controller.processing.MimiParameterApplicator
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import io.mimi.sdk.core.model.personalization.Personalization
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import app.ui.select.SelectItem
import app.device.protocol.InEarDetection
import app.device.protocol.Language
import app.device.protocol.LightHall
import app.device.protocol.LightMode
import app.device.protocol.Mimi
import app.device.protocol.MimiIntensity
import app.device.protocol.MimiPresetPayload
import app.device.protocol.MimiTechLevel
import app.device.protocol.Mode

/**
 * Serves as the presenter's view (BH4010View2), its device event sink (DeviceEventListener) and
 * the click handler for the connect and disconnect buttons; the class is open, so subclasses
 * inherit all listener wiring and cleanup.
 */
open class BH4010ActivityV2 : BaseMVPActivity<BH4010Presenter>(), DeviceEventListener, View.OnClickListener,
    BH4010View2 {

    /**
     * Registered in onCreated and launched by requestBluetoothEnable; its result is handled by
     * onBluetoothPermissionResult, which connects on RESULT_OK.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    /**
     * The three applicator handles are set by activateProcessingSession and removed in onDestroy;
     * they stay null until the device reports a tech level.
     */
    private var enabledApplicator: MimiParameterApplicator? = null
    private var presetApplicator: MimiParameterApplicator? = null
    private var intensityApplicator: MimiParameterApplicator? = null
    /**
     * Limits the automatic new-version dialog in hasNewOta to one showing per activity instance;
     * the manual path in onOtaClick ignores it.
     */
    private var upgradeDialogShown: Boolean = false
    private var otaState: Int = 0
    private lateinit var binding: ActivityBh4010V2Binding
    private var upgradeType: Int = 0
    private var connected: Boolean = false
    /**
     * Holds the device preset value, not the row in eqModes; getEqModeIndex and mapEqIndexToPreset
     * convert between the two.
     */
    private var eqIndex: Int = 0
    /**
     * Stays null until the device reports a tech level; while null the Mimi row is hidden and
     * activateProcessingSession returns early.
     */
    private var techLevel: MimiTechLevel? = null
    var deviceType: Device = Device.BH4010
    /**
     * Starts empty and is replaced by the K_ADDRESS intent extra in onCreated and by the address
     * passed to onConnected; every AllDeviceManager lookup and presenter connect uses it.
     */
    private var address: String = ""
    private var version: String = ""
    private var oldOtaVersion: String = ""
    private var newOtaVersion: String = ""
    private var otaDescription: String? = ""
    /**
     * Replaced wholesale on each battery report rather than merged, so it mirrors only the latest
     * set of levels.
     */
    private val batteryLevels: ArrayList<BatteryLevel> = ArrayList()
    private var currentMode: Mode = Mode(ModeType.MUSIC_MODE, MusicType.NORMAL_MUSIC)
    private var lightHallMode: LightHall = LightHall.HALL_OFF
    private var lightMode: LightMode = LightMode.MODE_OFF
    private var language: Language = Language(1)
    /**
     * The Mimi enable and intensity fields are only written by their listeners; no refresh or
     * other method in this class reads them.
     */
    private var mimiEnable: Mimi = Mimi(false)
    private var mimiIntensity: MimiIntensity = MimiIntensity(0.0)
    private var inEarDetection: InEarDetection = InEarDetection(1)
    private var ancState: b_2 = b_2(Feature.ANC, ToggleState.Off)
    /**
     * Defaults to AUTO_MODE; onAncOffClick and onAncOnClick also fall back to AUTO_MODE when
     * leaving THOROUGH_MODE.
     */
    private var ancMode: h_2 = BH4010Activity.AUTO_MODE
    private val normalTextSize: Float by lazy { 12.0F }
    private val selectedTextSize: Float by lazy { 14.0F }
    /**
     * The order of this array must match the UI rows produced by getEqModeIndex, since
     * refreshEqViews and the EQ dialog index into it directly.
     */
    private val eqModes: Array<String> by lazy {
        ContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.eq_modes2)
    }
    private val musicModes: Array<String> by lazy {
        ContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.bh4010_music_mode)
    }
    /**
     * A StateFlow drops an emission equal to its current value, so two true emissions in a row
     * trigger fetchData once; a false in between (from onDisconnected or the disconnect button)
     * lets the next connect fetch again.
     */
    private val connectionState = MutableStateFlow(false)
    /**
     * Read only by isEnabledParam; requireNotNull throws IllegalArgumentException if no session is
     * active at first access, and lazy keeps that first session even if a later one is activated.
     */
    private val processingSessionLazy: ProcessingSession by lazy {
        requireNotNull(MimiCore.processingController.activeSession.state)
    }
    private val timeout = Duration.parse("10s")
    private val normalAlpha: Float = 0.6F
    private val selectedAlpha: Float = 1.0F
    /**
     * Used only by onClick to decide whether to show the connecting label; connect() handles the
     * adapter-off case through its onOpen callback.
     */
    private val bluetoothAdapterLazy: BluetoothAdapter by lazy {
        (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Only onEQChange acts; band counts and user band settings are ignored on this screen.
     */
    private val eqListener = object : EqSource.EqListener {
        override fun onBrandsNumUpdate(count: Int) {
        }

        override fun onUserSetConfiguration(band: List<a_2>) {
        }

        override fun onEQChange(idx: Int) {
            NeoLog.i(logTag, "onEQChange $idx")
            eqIndex = idx
            refreshEqViews()
        }
    }

    /**
     * Replaces currentMode with the device's value without resetting ScenarioManager, unlike
     * setMusicMode which does so for user changes.
     */
    private val modeListener = object : CustomControl.CustomListenerN {
        override fun onCallbackN(mode: Mode) {
            NeoLog.i(logTag, "onModeChange $mode")
            currentMode = mode
            updateMusicModeImages()
        }
    }

    /**
     * With ancModeSave on, the stored state wins over the device: a mismatching report is
     * discarded, the stored state and mode are resent and the UI shows the stored state.
     */
    private val ancStateListener = object : AncControl.AncSettingCallback {
        override fun onSettingChanged(state: b_2) {
            NeoLog.i(logTag, "onAncStateChanged $state")
            val device = AllDeviceManager.findMatchedDevice(address)
            // A device missing from AllDeviceManager or one with ancModeSave off takes the
            // reported state as is.
            if (device != null && device.ancModeSave) {
                if (state.c().value != device.lastAncState) {//如果设置不一致，忽略设备回调，使用本地值
                    NeoLog.i(logTag, "ignore onAncStateChanged $state")
                    val localState = b_2(Feature.ANC, ToggleState.fromValue(device.lastAncState))
                    ancState = localState
                    NeoLog.i(logTag, "read AncState from local $localState")
                    syncAncMode2Device()
                    refreshAncViews()
                    return
                }
            }
            // Only the state is stored here; the mode arrives separately through ancModeListener.
            ancState = state
            refreshAncViews()
        }
    }

    private val ancModeListener = object : AncControl.AncCurationCallback {
        override fun onCurationUpdated(mode: h_2) {
            NeoLog.i(logTag, "onAncModeChanged $mode")
            ancMode = mode
            refreshAncViews()
        }
    }

    /**
     * A report whose modeValue is 0 is treated as invalid: the field is forced to MODE_OFF and
     * that value is written back to the device before the light text is redrawn.
     */
    private val lightModeListener = object : CustomControl.CustomListenerD {
        override fun onCallbackD(mode: LightMode) {
            NeoLog.i(logTag, "onLightModeChange $mode")
            lightMode = mode
            if (mode.modeValue == 0) {
                NeoLog.e(logTag, "onLightModeChange err $mode")
                lightMode = LightMode.MODE_OFF
                presenter?.setLightMode(lightMode)
            }
            refreshLightViews()
        }
    }

    private val lightHallListener = object : CustomControl.CustomListenerC {
        override fun onCallbackC(mode: LightHall) {
            NeoLog.i(logTag, "onLightHallChange $mode")
            lightHallMode = mode
            refreshLightViews()
        }
    }

    private val languageListener = object : CustomControl.CustomListenerB {
        override fun onCallbackB(language: Language) {
            NeoLog.i(logTag, "onLanguageChange $language")
            this@BH4010ActivityV2.language = language
            refreshLanguageViews()
        }
    }

    /**
     * Only stores the reported Mimi value; nothing is redrawn.
     */
    private val mimiEnableListener = object : CustomControl.CustomListenerI {
        override fun onCallbackI(mimiEnable: Mimi) {
            NeoLog.i(logTag, "onMimiIsEnabled $mimiEnable")
            this@BH4010ActivityV2.mimiEnable = mimiEnable
        }
    }

    private val mimiIntensityListener = object : CustomControl.CustomListenerJ {
        override fun onCallbackJ(mimiIntensity: MimiIntensity) {
            NeoLog.i(logTag, "onMimiIntensity $mimiIntensity")
            this@BH4010ActivityV2.mimiIntensity = mimiIntensity
        }
    }

    /**
     * The tech level is the trigger for Mimi processing: storing it shows the Mimi row and starts
     * a coroutine that activates a processing session with a fitting built from this level.
     */
    private val techLevelListener = object : CustomControl.CustomListenerM {
        override fun onCallbackM(mimiTechLevel: MimiTechLevel) {
            NeoLog.i(logTag, "onTechLevel $mimiTechLevel")
            techLevel = mimiTechLevel
            refreshTechLevelView()
            // Each report launches a new activation, so a repeated tech level builds a fresh
            // session and reassigns the three applicator fields.
            lifecycleScope.launch {
                activateProcessingSession()
            }
        }
    }

    private val inEarListener = object : CustomControl.CustomListenerA {
        override fun onCallbackA(inEarDetection: InEarDetection) {
            NeoLog.i(logTag, "onInEarDetectionChange $inEarDetection")
            this@BH4010ActivityV2.inEarDetection = inEarDetection
            refreshInEarViews()
        }
    }

    /**
     * Receiving the version makes llVersion visible and re-evaluates the in-ear and touch-control
     * rows through refreshVersionView.
     */
    private val versionListener = object : DeviceInfoControl.DeviceNameListener {
        override fun onNameChanged(version: String) {
            NeoLog.i(logTag, "onVersion $version")
            this@BH4010ActivityV2.version = version
            presenter?.onPropertyChanged("5.0\"(released)\"", address)
            refreshVersionView()
        }
    }

    private val batteryLevelListener = object : BatteryControl.BatteryLevelsListener {
        // A null set is treated as empty both for HeadsetRepository and for the local list, so the
        // screen then holds no levels.
        override fun onBatteryLevels(levels: Set<BatteryLevel>?) {
            NeoLog.i(logTag, "onBatteryLevels $levels")
            HeadsetRepository.updateLevels(levels ?: emptySet(), address, deviceType)
            batteryLevels.clear()
            batteryLevels.addAll(levels ?: emptySet())
            updateBatteryViews()
        }
    }

    /**
     * Reads through processingSessionLazy, so the first call needs an active Mimi session.
     */
    val isEnabledParam: Boolean
        get() = processingSessionLazy.isEnabled.value

    override fun getLayoutResId(): Int {
        return R.layout.activity_bh4010_v2
    }

    override fun onCreated() {
        // Must be assigned before any refresh method runs; those methods check binding
        // initialization and do nothing until this line has executed.
        binding = ActivityBh4010V2Binding.bind(getContentRoot()!!)
        // Activity result launchers have to be registered before the activity reaches STARTED,
        // which is why this sits in onCreated rather than in connect().
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBluetoothPermissionResult(it)
        }
        // With no extra the current address (empty on a fresh instance) is kept.
        val deviceAddress = intent.getStringExtra("K_ADDRESS") ?: address
        address = deviceAddress
        // 复用已有的 BH4010Manager，类型不符时释放并重建
        var manager: BaseRFcommManager<*, *>? = AllDeviceManager.rfcommManagers[deviceAddress]
        // A manager of another type already held for this address is released and replaced, so
        // only one manager per address remains in rfcommManagers.
        if (manager != null && manager !is BH4010Manager) {
            manager.release3()
            manager = null
        }
        if (manager == null || manager !is BH4010Manager) {
            manager = BH4010Manager(deviceAddress)
            AllDeviceManager.rfcommManagers[deviceAddress] = manager
        }
        // The cast always holds here because the two checks above leave either an existing
        // BH4010Manager or a new one.
        presenter = BH4010Presenter(this, manager as BH4010Manager, this)
        // Listeners are registered before connected is read and before initView, so reports
        // arriving during setup already update the fields that initView then draws.
        registerListeners()
        // Without a presenter the screen starts as disconnected.
        connected = presenter?.isConnected ?: false
        presenter?.addBlECallback(this, true)
        initView()
        DeviceEventReporter.reportDeviceEvent(deviceType, false)
        // Collection runs for the activity's lifetime; each emitted true (from onConnected) calls
        // fetchData, and false does nothing.
        lifecycleScope.launchWhenCreated {
            connectionState.collect { isConnected ->
                if (isConnected) {
                    fetchData()
                }
            }
        }
    }

    /**
     * Builds a Mimi fine-tuning configuration from the stored tech level, activates a processing
     * session and attaches three applicators that forward the session's enabled flag, preset
     * payload and intensity to the device; it then asks each value to synchronize so the current
     * values are pushed at once.
     */
    suspend fun activateProcessingSession() {
        NeoLog.i(logTag, " activateProcessingSession")
        if (techLevel == null) {
            NeoLog.i(logTag, " activateProcessingSession currentMimiTechLevel is null")
            return
        }
        val controller = MimiCore.processingController
        val configuration = MimiProcessingConfiguration(
            PersonalizationConfiguration(
                PersonalizationModeConfiguration.FineTuning(createFitting())
            )
        )
        // activateSession is a suspending call, so this method must run in a coroutine, as
        // techLevelListener does.
        val session = controller.activateSession(configuration)
        val applicatorTimeout = Duration.parse("15s")
        // Every applicator answers Success regardless of whether the presenter exists or the
        // device accepted the value; a 15 second timeout bounds each application.
        enabledApplicator = session.isEnabled.addApplicator(applicatorTimeout) { enabled ->
            NeoLog.i(logTag, " isEnabledApplicator \u8bfb\u53d6\u5230 $enabled ")
            presenter?.setMimiEnable(Mimi(enabled))
            MimiApplicatorResult.Success
        }
        // A null preset, or one with an empty payload, sends nothing to the device yet still
        // reports Success.
        presetApplicator = session.preset.addApplicator(applicatorTimeout) { preset ->
            NeoLog.i(logTag, " presetApplicator \u8bfb\u53d6\u5230 \u662f\u5426\u4e3a\u7a7a ${preset == null} ")
            if (preset != null) {
                NeoLog.i(logTag, " presetApplicator \u8bfb\u53d6\u5230  ${JsonUtil.toJsonString(preset)} ")
                NeoLog.i(logTag, " presetApplicator \u8bfb\u53d6\u5230it.id ${preset.id} ")
                NeoLog.i(logTag, " presetApplicator \u8bfb\u53d6\u5230it.payload ${preset.payload} ")
                if (!TextUtils.isEmpty(preset.payload)) {
                    presenter?.setMimiPresetPayload(MimiPresetPayload(preset.payload))
                }
            }
            MimiApplicatorResult.Success
        }
        // Intensity goes straight to the manager rather than through a presenter method like the
        // other two values.
        intensityApplicator = session.intensity.addApplicator(applicatorTimeout) { intensity ->
            NeoLog.i(logTag, " intensityApplicator \u8bfb\u53d6\u5230 $intensity ")
            presenter?.manager?.setMimiIntensity(MimiIntensity(intensity))
            MimiApplicatorResult.Success
        }
        // Without these calls the applicators would only run on the next change of each value.
        session.isEnabled.synchronizeApplicators()
        session.preset.synchronizeApplicators()
        session.intensity.synchronizeApplicators()
    }

    /**
     * Queues one request per setting; the answers arrive later through the registered listeners,
     * not as return values.
     */
    suspend fun fetchData() {
        NeoLog.i(logTag, "fetchData")
        presenter?.fetchVersion()
        presenter?.fetchBattery()
        presenter?.fetchEqMode()
        presenter?.fetchMode()
        presenter?.fetchAncState()
        // The four Mimi requests are skipped when CommonUtil.isInternalOrFeatureEnabled() is true,
        // so in that case techLevelListener may never fire and the Mimi row stays hidden.
        if (!CommonUtil.isInternalOrFeatureEnabled()) {
            presenter?.fetchMimiEnabled()
            presenter?.fetchMimiIntensity()
            presenter?.fetchMimiTechLevel()
            presenter?.fetchMimiPreset()
        }
        presenter?.fetchAncMode()
        presenter?.fetchLightMode()
        presenter?.fetchLightHall()
        presenter?.fetchLanguage()
    }

    /**
     * Each of the 13 listeners added in registerListeners is removed here under a differently
     * named method, so adding a listener there needs a matching removal here.
     */
    override fun onDestroy() {
        NeoLog.d(logTag, " onDestroy ")
        presenter?.apply {
            removeBleCallback(this@BH4010ActivityV2)
            removeListener(eqListener)
            removeListenerT1(modeListener)
            removeSettingListener(ancStateListener)
            removeStateListener(ancModeListener)
            removeListenerN1(lightModeListener)
            removeListenerJ0(lightHallListener)
            removeListenerY2(languageListener)
            removeListenerQ4(mimiEnableListener)
            removeListenerT2(mimiIntensityListener)
            removeListenerP3(techLevelListener)
            removeListenerC0(inEarListener)
            removeNameListener(versionListener)
            removeBatteryListener(batteryLevelListener)
        }
        // Removing the applicators stops the Mimi session from writing to a device manager that
        // outlives this screen.
        enabledApplicator?.remove()
        presetApplicator?.remove()
        intensityApplicator?.remove()
        super.onDestroy()
    }

    /**
     * Initializes the presenter on every start, pairing with onActivityDetached in onStop.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.i(logTag, " onStart ")
        presenter?.initialize(this)
    }

    /**
     * Detaches before super.onStop so the presenter stops calling back while the activity is
     * stopping.
     */
    override fun onStop() {
        NeoLog.d(logTag, " onStop ")
        presenter?.onActivityDetached(this)
        super.onStop()
    }

    /**
     * Connect shows the connecting label only when Bluetooth is already on; otherwise connect()
     * asks the user to enable it first.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_connect -> {
                if (bluetoothAdapterLazy.isEnabled) {
                    binding.btnConnect.text = getStringValue(R.string.connecting)
                }
                connect()
                DeviceEventReporter.reportConnectClick(deviceType, address)
            }

            R.id.btn_disconnect -> {
                // The false emission is launched before disconnect so the next connect will emit a
                // changed value and refetch.
                lifecycleScope.launch {
                    connectionState.emit(false)
                }
                presenter?.disconnect()
                DeviceEventReporter.reportDisconnectClick(deviceType, address)
            }
        }
    }

    /**
     * Shared by the automatic and manual new-version dialogs; when disconnected it shows the
     * failure dialog and starts nothing.
     */
    fun onClickStartOta() {
        if (!connected) {
            OtaDialogHelper.showFailedDialog(this)
            return
        }
        DeviceEventReporter.reportOtaStarting(deviceType, address, oldOtaVersion, newOtaVersion)
        presenter?.startUpgradeFor(deviceType)
    }

    /**
     * May be called off the main thread, so UI work is posted to it; the true emission drives
     * fetchData via the collector in onCreated.
     */
    @SuppressLint("MissingPermission")
    override fun onConnected(address: String) {
        this.address = address
        runOnUiThread {
            showConnectedState()
        }
        lifecycleScope.launch {
            connectionState.emit(true)
        }
    }

    /**
     * Emits false and redraws the disconnected state; cached setting fields are kept, only version
     * is cleared.
     */
    override fun onDisconnected(address: String) {
        lifecycleScope.launch {
            connectionState.emit(false)
        }
        runOnUiThread {
            showDisconnectedState()
        }
    }

    /**
     * Sets otaState and hands the failure UI to onOtaFailedUi on the UI thread.
     */
    override fun onPushOTAFailed() {
        NeoLog.i(logTag, "onPushOTAFailed")
        otaState = 2
        runOnUiThread {
            onOtaFailedUi()
        }
    }

    /**
     * Forwards each percent value to the dialog and reports it as a string under the "percent"
     * key.
     */
    override fun onPushOTAProgress(percent: Int) {
        NeoLog.d(logTag, "onPushOTAProgress percent : $percent ")
        OtaDialogHelper.setProgress(this, percent)
        DeviceEventReporter.reportOtaPushing(
            deviceType,
            address,
            oldOtaVersion,
            newOtaVersion,
            mutableMapOf<String, Any>("percent" to percent.toString())
        )
    }

    /**
     * Only shows the success dialog; the version shown is not refreshed here.
     */
    override fun onPushOTASuccess() {
        otaState = 1
        NeoLog.i(logTag, "on push ota success ")
        runOnUiThread {
            onOtaSuccessUi()
        }
    }

    override fun onPushProgress(text: String) {
        runOnUiThread {
            onPushTextUi(text)
        }
    }

    /**
     * Logs the request and shows no UI, so any confirmation the upgrade needs goes unanswered from
     * this screen.
     */
    override fun showConfirmation(
        confirmation: UpgradeConfirmation?,
        optionss: Array<ConfirmationOptions>?
    ) {
        NeoLog.e(logTag, "showConfirmation $confirmation $optionss")
    }

    /**
     * The dialog's callback aborts the upgrade through onAbortUpgrade.
     */
    override fun showPutEarbudInCaseDialog() {
        OtaDialogHelper.showConfirmDialog(this,
            getStringValue(R.string.alert_upgrade_earbud_in_case_title),
            getStringValue(R.string.alert_upgrade_earbud_in_case_message),
            { onAbortUpgrade() })
    }

    /**
     * Stores the version pair, type and description for later OTA clicks and event reports, then
     * shows the new-version badge only if an update exists and the device is connected.
     */
    override fun hasNewOta(
        hasNew: Boolean,
        oldVersion: String,
        newVersion: String,
        upgradeType: Int,
        desc: String?
    ) {
        this.oldOtaVersion = oldVersion
        this.newOtaVersion = newVersion
        this.upgradeType = upgradeType
        otaDescription = desc
        // Launched on lifecycleScope so the view changes happen on the main thread even if this
        // callback arrives elsewhere.
        lifecycleScope.launch {
            binding.llOtaNew.isVisible = hasNew && connected
            // The dialog opens by itself only when upgradeType equals 1 and it has not yet been
            // shown; other types wait for the user to tap the OTA row.
            if (hasNew && connected && !upgradeDialogShown && upgradeType == 1) {
                upgradeDialogShown = true
                OtaDialogHelper.showNewVersionDialog(this@BH4010ActivityV2, true, desc) { onClickStartOta() }
            }
        }
    }

    /**
     * Replays the stored ANC settings to the device, only when ancModeSave is on. If the stored
     * state equals ToggleState.Off (the value the off button sends), only that state is sent. Otherwise
     * the state sent by the on button goes first, then the stored mode. It runs on every connect,
     * from showConnectedState.
     */
    private fun syncAncMode2Device() {
        NeoLog.i(logTag, "syncAncMode2Device")
        val device = AllDeviceManager.findMatchedDevice(address)
        if (device != null && device.ancModeSave) {
            val off = ToggleState.Off
            if (device.lastAncState == off.value) {
                sendAncState(b_2(Feature.ANC, off))
            } else {
                sendAncState(b_2(Feature.ANC, ToggleState.On))
                sendAncMode(h_2(device.lastAncMode))
            }
        }
    }

    /**
     * Relies on the null check at the top of activateProcessingSession; called with a null
     * techLevel it throws NullPointerException.
     */
    private fun createFitting(): Fitting {
        return Fitting(techLevel!!.techLevel)
    }

    /**
     * onGranted connects straight away; onOpen starts the enable-Bluetooth request, whose result
     * decides in onBluetoothPermissionResult whether to connect.
     */
    private fun connect() {
        openBluetoothWithCallbacks(
            onGranted = {
                presenter?.connectDevice(address)
            },
            onOpen = {
                requestBluetoothEnable()
            }
        )
    }

    private fun getTitleText(): String {
        return getStringValue(R.string.peldetra_bh4010)
    }

    /**
     * Wires every click handler, hides the version, in-ear and touch-control rows, then draws all
     * sections once from the current fields so the screen is consistent before any device report.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.apply {
            actionBar.setTitleAndBack(getTitleText()) {
                onBackClick()
            }
            btnConnect.setOnClickListener(this@BH4010ActivityV2)
            btnDisconnect.setOnClickListener(this@BH4010ActivityV2)
            llLamp.setOnClickListener {
                openBH4010Setting(this@BH4010ActivityV2, false, address)
            }
            llMinisdkSave?.setOnClickListener {
                openBH4010MimiSetting(this@BH4010ActivityV2, false, address)
            }
            // Takes the row title from the Mimi SDK's own profile string resource.
            tvMinisdkSaveTitle?.text =
                resources.getText(io.mimi.sdk.profile.R.string.mimi_profile_navigation_title)
            llEqMode.setOnClickListener {
                showEqDialog()
            }
            llCustomEq?.setOnClickListener {
                openCustomEq()
            }

            initModeButtons()

            bindSwitchListeners()

            llOta.setOnClickListener {
                onOtaClick()
            }
            btnPrev?.setOnClickListener {
                showFirstPage()
            }
            btnNext?.setOnClickListener {
                showSecondPage()
            }
            rdLanguageZh.setOnClickListener {
                onLanguageZhClick()
            }
            rdLanguageEn.setOnClickListener {
                onLanguageEnClick()
            }
            llInEarDetection?.setOnClickListener {
                onInEarDetectionClick()
            }
            llTouchControlSetting?.setOnClickListener {
                onTouchControlClick()
            }
            // These rows start hidden; refreshVersionView shows llVersion once a version is known
            // and the in-ear and touch rows when the presenter reports support.
            llVersion.visibility = View.GONE
            llInEarDetection?.visibility = View.GONE
            dvInEarDetection?.visibility = View.GONE
            llTouchControlSetting?.visibility = View.GONE
            dvTouchControlSetting?.visibility = View.GONE
        }
        // Called after the binding block so each refresh sees the views and listeners set above.
        updateBatteryViews()
        refreshEqViews()
        updateMusicModeImages()
        refreshAncViews()
        refreshLightViews()
        refreshVersionView()
        refreshView()
        refreshTechLevelView()
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun openCustomEq() {
        if (!connected) {
            return
        }
        openBH4010EQSetting(this, false, address)
    }

    /**
     * Does nothing unless the new-version badge is visible, so a tap is ignored until hasNewOta
     * has reported an update while connected.
     */
    private fun onOtaClick() {
        if (binding.llOtaNew.visibility != View.VISIBLE) {
            return
        }
        if (!connected) {
            OtaDialogHelper.showFailedDialog(this)
            return
        }
        OtaDialogHelper.showNewVersionDialog(this, false, otaDescription) { onClickStartOta() }
    }

    /**
     * Scrolls the two-page strip back to its start and marks the left dot; when the layout has no
     * hsvPage, buttons and dots are left unchanged.
     */
    private fun showFirstPage() {
        binding.apply {
            hsvPage?.let {
                it.smoothScrollTo(0, 0)
                btnPrev?.alpha = 0.3f
                btnNext?.alpha = 1.0f
                dotLeft?.setBackgroundResource(R.drawable.bg_dot_red)
                dotRight?.setBackgroundResource(R.drawable.bg_dot_white)
            }
        }
    }

    /**
     * Scrolling by the strip's own width lands on the second page, assuming each page is as wide
     * as the strip.
     */
    private fun showSecondPage() {
        binding.apply {
            hsvPage?.let {
                it.smoothScrollTo(it.width, 0)
                btnPrev?.alpha = 1.0f
                btnNext?.alpha = 0.3f
                dotLeft?.setBackgroundResource(R.drawable.bg_dot_white)
                dotRight?.setBackgroundResource(R.drawable.bg_dot_red)
            }
        }
    }

    /**
     * Language value 0 pairs with the Zh radio and 1 with the En radio, as refreshLanguageViews
     * reads them back.
     */
    private fun onLanguageZhClick() {
        // Only an explicit false shows the toast; with no presenter the else branch runs and its
        // presenter call does nothing.
        if (presenter?.canChangeLanguage == false) {
            getStringValue(R.string.firmware_not_support).showToast()
        } else {
            language = Language(0)
            presenter?.setLanguage(language)
        }
        // Redrawing even after the toast puts the radios back to the stored language, undoing the
        // tap's own check change.
        refreshLanguageViews()
    }

    private fun onLanguageEnClick() {
        if (presenter?.canChangeLanguage == false) {
            getStringValue(R.string.firmware_not_support).showToast()
        } else {
            language = Language(1)
            presenter?.setLanguage(language)
        }
        refreshLanguageViews()
    }

    /**
     * The tap is on the row, not the switch, so the switch still shows the current value: checked
     * sends 0 and unchecked sends 1, flipping the setting.
     */
    private fun onInEarDetectionClick() {
        if (presenter?.canChangeInEarDetection() == false) {
            getStringValue(R.string.firmware_not_support).showToast()
        } else {
            // Example: with inEarDetection.open == 1 the switch is checked, so this stores
            // InEarDetection(0) and the redraw unchecks it.
            inEarDetection = InEarDetection(if (binding.switchInEarDetection?.isChecked == true) 0 else 1)
            presenter?.setInEarDetection(inEarDetection)
        }
        refreshInEarViews()
    }

    /**
     * Support is checked before the connection, so an unsupported firmware gets the toast even
     * when disconnected, while a supported but disconnected device gets no feedback.
     */
    private fun onTouchControlClick() {
        if (presenter?.isTouchControlSupported() == false) {
            getStringValue(R.string.firmware_not_support).showToast()
        } else {
            if (!connected) {
                return
            }
            openBH4010SettingV4(this, false, address)
        }
    }

    /**
     * Posts to the UI thread because it is called from the EQ listener as well as from clicks.
     */
    private fun refreshEqViews() {
        if (!::binding.isInitialized) {
            return
        }
        runOnUiThread {
            binding.apply {
                // The custom EQ row shows only while the USER preset is active.
                llCustomEq?.isVisible = eqIndex == PreSetType.USER.value
                // An eqIndex outside the mapped range passes through getEqModeIndex unchanged and,
                // if past the array end, shows an empty label instead of throwing.
                rdEqMode.text = eqModes.getOrNull(getEqModeIndex()) ?: ""
            }
        }
    }

    private fun refreshAncViews() {
        if (!::binding.isInitialized) {
            return
        }
        runOnUiThread {
            updateAncModeButtons()
        }
    }

    private fun refreshLightViews() {
        if (!::binding.isInitialized) {
            return
        }
        runOnUiThread {
            updateLightText()
        }
    }

    /**
     * Besides the version text, this is the one place that re-evaluates the in-ear and
     * touch-control rows, so they change only when initView or a version report calls it.
     */
    private fun refreshVersionView() {
        if (!::binding.isInitialized) {
            return
        }
        runOnUiThread {
            binding.apply {
                if (version.isNotEmpty()) {
                    llVersion.visibility = View.VISIBLE
                } else {
                    llVersion.visibility = View.GONE
                }
                // A missing presenter hides both rows and their dividers.
                llInEarDetection?.isVisible = presenter?.canChangeInEarDetection() ?: false
                dvInEarDetection?.isVisible = presenter?.canChangeInEarDetection() ?: false
                llTouchControlSetting?.isVisible = presenter?.isTouchControlSupported() ?: false
                dvTouchControlSetting?.isVisible = presenter?.isTouchControlSupported() ?: false
                tvVersion.text = version
            }
        }
    }

    /**
     * Unlike the other refresh methods it has no binding check and runs in a lifecycleScope
     * coroutine; it reads presenter.isConnected rather than the connected field, so both must
     * agree for the screen to be consistent.
     */
    private fun refreshView() {
        lifecycleScope.launch {
            binding.apply {
                NeoLog.d(logTag, "do refreshView isConnect[${presenter?.isConnected}]")
                if (presenter?.isConnected == true) {
                    tvVersion.text = version
                    btnDisconnect.visibility = View.VISIBLE
                    btnConnect.visibility = View.GONE
                    viewDisconnectMask?.visibility = View.GONE
                    setViewAlpha(1.0F)
                    setControlsEnabled(true)
                } else {
                    btnDisconnect.visibility = View.GONE
                    btnConnect.visibility = View.VISIBLE
                    viewDisconnectMask?.visibility = View.VISIBLE
                    tvVersion.text = ""
                    setViewAlpha(0.5F)
                    setControlsEnabled(false)
                }
            }
        }
    }

    /**
     * The Mimi row appears once a tech level has been received.
     */
    private fun refreshTechLevelView() {
        if (!::binding.isInitialized) {
            return
        }
        runOnUiThread {
            binding.llMinisdkSave?.isVisible = techLevel != null
        }
    }

    /**
     * Any language value other than 0 or 1 leaves both radios unchecked.
     */
    private fun refreshLanguageViews() {
        if (!::binding.isInitialized) {
            return
        }
        runOnUiThread {
            binding.apply {
                rdLanguageEn.isChecked = language.language == 1
                rdLanguageZh.isChecked = language.language == 0
            }
        }
    }

    /**
     * The switch is checked only when open equals 1.
     */
    private fun refreshInEarViews() { // 入耳检测
        if (!::binding.isInitialized) {
            return
        }
        runOnUiThread {
            binding.switchInEarDetection?.isChecked = inEarDetection.open == 1
        }
    }

    /**
     * Clearing version makes refreshView blank the version text, though llVersion visibility is
     * left as it was.
     */
    private fun showDisconnectedState() {
        binding.btnConnect.text = getStringValue(R.string.connect)
        connected = false
        version = ""
        refreshView()
    }

    /**
     * Called for every onConnected, including repeated ones, so each step here must tolerate
     * running twice.
     */
    private fun showConnectedState() {
        binding.btnConnect.text = getStringValue(R.string.connect)
        // The toast appears only on a change from disconnected to connected.
        if (!connected) {
            getStringValue(R.string.bh4010_connected).showToast()
        }
        connected = true
        // Replays the stored ANC settings on each connect when ancModeSave is on.
        syncAncMode2Device()
        refreshView()
        refreshLightViews()
    }

    private fun updateBatteryViews() {
    }

    /**
     * When the hall setting is off the label shows the off text whatever lightMode holds; a
     * lightMode matching none of the three checks logs an error and shows an empty label.
     */
    private fun updateLightText() {
        binding.rdLampMode.text = if (lightHallMode.hall == LightHall.HALL_ON.hall) {
            when {
                lightMode.isStatic() -> getStringValue(R.string.light_breathe)
                lightMode.isBreath() -> getStringValue(R.string.light_all_on)
                lightMode.isModeThree() -> getStringValue(R.string.light_rhythm)
                else -> {
                    NeoLog.e(logTag, "err lightMode $lightMode")
                    ""
                }
            }
        } else {
            getStringValue(R.string.light_off)
        }
    }

    /**
     * GAME_MODE puts the purple background on the left view and MUSIC_MODE on the right; any other
     * mode type only logs and leaves both images as they were.
     */
    private fun updateMusicModeImages() {
        if (!::binding.isInitialized) {
            return
        }
        binding.apply {
            when (currentMode.modeType) {
                ModeType.GAME_MODE -> {
                    bgModeLeft.setImageResource(R.drawable.bg_purple_shape_r8)
                    bgModeRight.setImageResource(R.drawable.dv_bg_select_area)
                }

                ModeType.MUSIC_MODE -> {
                    bgModeLeft.setImageResource(R.drawable.dv_bg_select_area)
                    bgModeRight.setImageResource(R.drawable.bg_purple_shape_r8)
                }

                else -> {
                    NeoLog.e(logTag, "modeType is null ,$currentMode")
                }
            }
        }
    }

    /**
     * Resets the four sub-mode buttons to normal size and alpha, then checks and enlarges the one
     * matching id; an id matching none, such as the thorough, off or on ids passed by the click
     * handlers, leaves all four at normal with their checked states unchanged.
     */
    private fun updateAncModeViews(id: Int) {
        binding.apply {
            // 初始化所有按钮为正常状态
            rdAncModeAuto.setTextSize(normalTextSize)
            rdAncModeWeak.setTextSize(normalTextSize)
            rdAncModeNormal.setTextSize(normalTextSize)
            rdAncModeDeep.setTextSize(normalTextSize)

            rdAncModeAuto.alpha = normalAlpha
            rdAncModeWeak.alpha = normalAlpha
            rdAncModeNormal.alpha = normalAlpha
            rdAncModeDeep.alpha = normalAlpha

            when (id) {
                R.id.rd_anc_mode_auto -> {
                    rdAncModeAuto.setChecked(true)
                    rdAncModeWeak.setChecked(false)
                    rdAncModeNormal.setChecked(false)
                    rdAncModeDeep.setChecked(false)
                    rdAncModeAuto.setTextSize(selectedTextSize)
                    rdAncModeAuto.alpha = selectedAlpha
                }

                R.id.rd_anc_mode_weak -> {
                    rdAncModeAuto.setChecked(false)
                    rdAncModeWeak.setChecked(true)
                    rdAncModeNormal.setChecked(false)
                    rdAncModeDeep.setChecked(false)
                    rdAncModeWeak.setTextSize(selectedTextSize)
                    rdAncModeWeak.alpha = selectedAlpha
                }

                R.id.rd_anc_mode_normal -> {
                    rdAncModeAuto.setChecked(false)
                    rdAncModeWeak.setChecked(false)
                    rdAncModeNormal.setChecked(true)
                    rdAncModeDeep.setChecked(false)
                    rdAncModeNormal.setTextSize(selectedTextSize)
                    rdAncModeNormal.alpha = selectedAlpha
                }

                R.id.rd_anc_mode_deep -> {
                    rdAncModeAuto.setChecked(false)
                    rdAncModeWeak.setChecked(false)
                    rdAncModeNormal.setChecked(false)
                    rdAncModeDeep.setChecked(true)
                    rdAncModeDeep.setTextSize(selectedTextSize)
                    rdAncModeDeep.alpha = selectedAlpha
                }
            }
        }
    }

    /**
     * Chooses one of three layouts from the stored fields: state On with THOROUGH_MODE hides the
     * sub-mode row and highlights Thorough; state On with another mode shows the row, highlights
     * On and selects the sub-mode; any other state hides the row and highlights Off.
     */
    private fun updateAncModeButtons() {
        binding.apply {
            if (ancState.c() == ToggleState.On) {
                // Modes are compared through f() values rather than by object equality.
                if (ancMode.f() == BH4010Activity.THOROUGH_MODE.f()) {
                    llAncMode.isVisible = false
                    rdAncModeThorough.isChecked = true
                    rdAncModeThorough.setTextSize(selectedTextSize)
                    rdAncModeThorough.alpha = selectedAlpha
                    tvAncModeThorough?.setTextSize(selectedTextSize)
                    tvAncModeThorough?.alpha = selectedAlpha
                    rdAncModeOff.isChecked = false
                    rdAncModeOff.setTextSize(normalTextSize)
                    rdAncModeOff.alpha = normalAlpha
                    tvAncModeOff?.setTextSize(normalTextSize)
                    tvAncModeOff?.alpha = normalAlpha
                    rdAncModeOn.isChecked = false
                    rdAncModeOn.setTextSize(normalTextSize)
                    rdAncModeOn.alpha = normalAlpha
                    tvAncModeOn?.setTextSize(normalTextSize)
                    tvAncModeOn?.alpha = normalAlpha
                } else {
                    llAncMode.isVisible = true
                    rdAncModeOn.isChecked = true
                    rdAncModeOn.setTextSize(selectedTextSize)
                    rdAncModeOn.alpha = selectedAlpha
                    tvAncModeOn?.setTextSize(selectedTextSize)
                    tvAncModeOn?.alpha = selectedAlpha
                    rdAncModeOff.isChecked = false
                    rdAncModeOff.setTextSize(normalTextSize)
                    rdAncModeOff.alpha = normalAlpha
                    tvAncModeOff?.setTextSize(normalTextSize)
                    tvAncModeOff?.alpha = normalAlpha
                    rdAncModeThorough.isChecked = false
                    rdAncModeThorough.setTextSize(normalTextSize)
                    rdAncModeThorough.alpha = normalAlpha
                    tvAncModeThorough?.setTextSize(normalTextSize)
                    tvAncModeThorough?.alpha = normalAlpha
                    val mode = ancMode.f()
                    // An unrecognized mode value highlights the auto button without changing
                    // ancMode.
                    updateAncModeViews(
                        when (mode) {
                            BH4010Activity.AUTO_MODE.f() -> R.id.rd_anc_mode_auto
                            BH4010Activity.WEAK_MODE.f() -> R.id.rd_anc_mode_weak
                            BH4010Activity.NORMAL_MODE.f() -> R.id.rd_anc_mode_normal
                            BH4010Activity.DEEP_MODE.f() -> R.id.rd_anc_mode_deep
                            else -> R.id.rd_anc_mode_auto
                        }
                    )
                }
            } else {
                llAncMode.isVisible = false
                rdAncModeOff.isChecked = true
                rdAncModeOff.setTextSize(selectedTextSize)
                rdAncModeOff.alpha = selectedAlpha
                tvAncModeOff?.setTextSize(selectedTextSize)
                tvAncModeOff?.alpha = selectedAlpha
                rdAncModeThorough.isChecked = false
                rdAncModeThorough.setTextSize(normalTextSize)
                rdAncModeThorough.alpha = normalAlpha
                tvAncModeThorough?.setTextSize(normalTextSize)
                tvAncModeThorough?.alpha = normalAlpha
                rdAncModeOn.isChecked = false
                rdAncModeOn.setTextSize(normalTextSize)
                rdAncModeOn.alpha = normalAlpha
                tvAncModeOn?.setTextSize(normalTextSize)
                tvAncModeOn?.alpha = normalAlpha
            }
        }
    }

    // 将设备的 EQ 预设值映射为 UI 列表中的索引
    private fun getEqModeIndex(): Int {
        // Example: device preset 3 gives row 4 and the USER preset gives row 1; mapEqIndexToPreset
        // is the inverse for rows 0 to 7, and values outside both tables pass through unchanged.
        return when (eqIndex) {
            0 -> 0
            PreSetType.USER.value -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            else -> eqIndex
        }
    }

    // 将 UI 中的索引映射为设备支持的枚举值
    private fun mapEqIndexToPreset(idx: Int): Int {
        // Example: row 1 becomes PreSetType.USER.value and row 4 becomes preset 3, which
        // getEqModeIndex turns back into row 4.
        return when (idx) {
            0 -> 0
            1 -> PreSetType.USER.value
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            else -> idx
        }
    }

    /**
     * Updates the local preset before sending it, so the label changes immediately rather than
     * waiting for onEQChange.
     */
    private fun setEqMode(idx: Int) {
        // ScenarioManager is reset only when the preset actually changes; reselecting the current
        // one leaves it alone.
        if (!(eqIndex == idx)) ScenarioManager.reset()
        eqIndex = idx
        refreshEqViews()
        presenter?.selectSet(idx)
    }

    /**
     * The dialog passes a row index, so the stored preset is converted to a row before comparing.
     */
    private fun isEqSelected(idx: Int): Boolean {
        return getEqModeIndex() == idx
    }

    /**
     * The first modeFlag byte is read as an unsigned int, so a byte of 0xFF becomes 255 rather
     * than -1, and is then treated as a dialog row.
     */
    private fun onEqItemSelected(item: SelectItem) {
        setEqMode(mapEqIndexToPreset(item.modeFlag[0].toUnsignedInt()))
    }

    /**
     * Ignored while disconnected, which is what keeps EQ changes off when the device is away,
     * since setControlsEnabled does not cover this row.
     */
    private fun showEqDialog() {
        if (!connected) {
            return
        }
        // The two trailing empty lambdas leave the dialog's remaining callbacks with no action.
        ModeSelectDialog().showStringList(
            this,
            R.string.eq_mode_title,
            eqModes.toMutableList(),
            ::isEqSelected,
            ::onEqItemSelected,
            {},
            {}
        )
    }

    /**
     * Redraws the mode images before sending, so the screen reflects the choice even if the device
     * never confirms it.
     */
    private fun setMusicMode(mode: Mode) {
        if (!(mode == currentMode)) ScenarioManager.reset()
        currentMode = mode
        updateMusicModeImages()
        presenter?.setMode(currentMode)
    }

    /**
     * Persists the mode through AllDeviceManager so syncAncMode2Device can replay it later, then
     * redraws and sends it.
     */
    private fun sendAncMode(mode: h_2) {
        if (!(ancMode == mode)) ScenarioManager.reset()
        ancMode = mode
        // Stores the f() value of the mode, which syncAncMode2Device turns back into an h_2.
        AllDeviceManager.updateDeviceAncMode(address, mode.f())
        refreshAncViews()
        presenter?.onCurationChanged(ancMode)
        NeoLog.i(logTag, "sendAncMode $ancMode")
    }

    /**
     * Persists the ANC state value for syncAncMode2Device and the ancStateListener comparison,
     * then sends it; no redraw happens here, so callers refresh themselves.
     */
    private fun sendAncState(state: b_2) {
        if (!(ancState == state)) ScenarioManager.reset()
        ancState = state
        AllDeviceManager.updateDeviceAncState(address, state.c().value)
        presenter?.applySetting(ancState)
        NeoLog.i(logTag, "sendAncState $ancState")
    }

    /**
     * Only records the preference; it resends nothing until the next connect or device report.
     */
    private fun saveAncSwitchState() {
        val enabled = binding.switchAncModeSave.isChecked
        AllDeviceManager.updateDeviceAncModeSaveSwitch(address, enabled)
    }

    /**
     * Sets the save switch from the stored device entry, defaulting to off if the address has no
     * entry, before any click can change it.
     */
    private fun bindSwitchListeners() {
        binding.apply {
            // A tap on the whole row flips the switch and saves, so the switch itself need not be
            // touched.
            switchAncModeSave.isChecked = AllDeviceManager.findMatchedDevice(address)?.ancModeSave ?: false
            llAncModeSave.setOnClickListener {
                switchAncModeSave.isChecked = !switchAncModeSave.isChecked
                saveAncSwitchState()
            }
            rdAncModeAuto.setOnClickListener {
                onAncAutoClick()
            }
            rdAncModeWeak.setOnClickListener {
                onAncWeakClick()
            }
            rdAncModeNormal.setOnClickListener {
                onAncNormalClick()
            }
            rdAncModeDeep.setOnClickListener {
                onAncDeepClick()
            }
            rdAncModeThorough.setOnClickListener {
                onAncThoroughClick()
            }
            rdAncModeOff.setOnClickListener {
                onAncOffClick()
            }
            rdAncModeOn.setOnClickListener {
                onAncOnClick()
            }
        }
    }

    /**
     * Initializes the presenter first when needed, so listener registration finds it ready.
     */
    private fun registerListeners() {
        presenter?.let {
            if (!it.isInitialized()) {
                presenter?.initialize(this@BH4010ActivityV2)
            }
        }
        presenter?.apply {
            addListener(eqListener)
            addListenerK6(modeListener)
            addSettingListener(ancStateListener)
            addStateListener(ancModeListener)
            addListenerD5(lightModeListener)
            addListenerN0(lightHallListener)
            addListenerM3(languageListener)
            addListenerQ3(mimiEnableListener)
            addListenerR5(mimiIntensityListener)
            addListenerB2(techLevelListener)
            addListenerW(inEarListener)
            addNameListener(versionListener)
            addBatteryListener(batteryLevelListener)
        }
    }

    private fun initModeButtons() {
        binding.apply {
            llGameMode.setOnClickListener {
                onGameModeClick()
            }
            llMusicMode.setOnClickListener {
                onMusicModeClick()
            }
        }
    }

    /**
     * Game mode is refused with a toast while the presenter reports the LHDC codec; unlike music
     * mode it is resent even if already active.
     */
    private fun onGameModeClick() {
        if (!connected) {
            return
        }
        // The check runs only when connected, so a disconnected tap stays silent.
        if (presenter?.isLhdcCodec == true) {
            getStringValue(R.string.low_latency_not_support_lhdc).showToast(0)
            return
        }
        setMusicMode(Mode(ModeType.GAME_MODE, MusicType.EMPTY))
    }

    /**
     * A tap while already in music mode sends nothing and does not reset ScenarioManager.
     */
    private fun onMusicModeClick() {
        if (!connected) {
            return
        }
        if (currentMode.modeType == ModeType.MUSIC_MODE) {
            return
        }
        setMusicMode(Mode(ModeType.MUSIC_MODE, MusicType.NORMAL_MUSIC))
    }

    /**
     * On a refused request the toast distinguishes a failure despite admin permission from a
     * missing permission.
     */
    private fun onBluetoothPermissionResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            val context = ContextHolder.getContext()
            if (PermissionHelper.isBluetoothAdminAllowed(context)) {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
            } else {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
            }
        } else {
            presenter?.connectDevice(address)
        }
    }

    /**
     * Requires permissionLauncher, so it may only be called after onCreated has registered it.
     */
    private fun requestBluetoothEnable() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        permissionLauncher.launch(enableBtIntent)
    }

    /**
     * Shows the failure dialog, resets the presenter's upgrade state and reports the failure with
     * the stored version pair.
     */
    private fun onOtaFailedUi() {
        OtaDialogHelper.showFailedDialog(this)
        otaState = 4
        presenter?.reset()
        otaState = 0
        DeviceEventReporter.reportOtaFail(deviceType, address, oldOtaVersion, newOtaVersion)
    }

    private fun onOtaSuccessUi() {
        OtaDialogHelper.showSuccessDialog(this)
    }

    private fun onPushTextUi(text: String) {
        OtaDialogHelper.showHint(this, text)
    }

    /**
     * Sends ABORT with a null confirmation from the application context, as the put-earbud-in-case
     * dialog's callback.
     */
    private fun onAbortUpgrade() {
        presenter?.confirmUpgrade(ContextHolder.getContext(), null, ConfirmationOptions.ABORT)
    }

    /**
     * The four sub-mode handlers share one pattern: redraw that sub-mode at once, then persist and
     * send it; each ignores taps while disconnected.
     */
    private fun onAncAutoClick() {
        if (!connected) {
            return
        }
        updateAncModeViews(R.id.rd_anc_mode_auto)
        sendAncMode(BH4010Activity.AUTO_MODE)
    }

    private fun onAncWeakClick() {
        if (!connected) {
            return
        }
        updateAncModeViews(R.id.rd_anc_mode_weak)
        sendAncMode(BH4010Activity.WEAK_MODE)
    }

    private fun onAncNormalClick() {
        if (!connected) {
            return
        }
        updateAncModeViews(R.id.rd_anc_mode_normal)
        sendAncMode(BH4010Activity.NORMAL_MODE)
    }

    private fun onAncDeepClick() {
        if (!connected) {
            return
        }
        updateAncModeViews(R.id.rd_anc_mode_deep)
        sendAncMode(BH4010Activity.DEEP_MODE)
    }

    /**
     * Thorough needs ANC on, so the state is switched on first when it is off; the two sends then
     * go out in the order state, mode.
     */
    private fun onAncThoroughClick() {
        if (!connected) {
            return
        }
        if (ancState.c() == ToggleState.Off) {
            sendAncState(b_2(Feature.ANC, ToggleState.On))
        }
        // The thorough id matches no branch in updateAncModeViews, so this only resets the
        // sub-mode buttons; sendAncMode's refresh then highlights Thorough.
        updateAncModeViews(R.id.rd_anc_mode_thorough)
        sendAncMode(BH4010Activity.THOROUGH_MODE)
    }

    /**
     * Leaving THOROUGH_MODE switches the local mode back to AUTO_MODE without sending or
     * persisting it, so a later On tap starts from auto.
     */
    private fun onAncOffClick() {
        if (!connected) {
            return
        }
        updateAncModeViews(R.id.rd_anc_mode_off)
        // The stored lastAncMode stays as it was, since ancMode is assigned directly here instead
        // of through sendAncMode.
        if (ancMode.f() == BH4010Activity.THOROUGH_MODE.f()) {
            ancMode = BH4010Activity.AUTO_MODE
        }
        sendAncState(b_2(Feature.ANC, ToggleState.Off))
        refreshAncViews()
    }

    /**
     * Always resends the current mode after turning ANC on, so the device and AllDeviceManager
     * receive the remembered sub-mode along with the switch.
     */
    private fun onAncOnClick() {
        if (!connected) {
            return
        }
        updateAncModeViews(R.id.rd_anc_mode_on)
        // Coming from THOROUGH_MODE the mode becomes AUTO_MODE and no On state is sent here; from
        // any other mode the On state is sent first.
        if (ancMode.f() == BH4010Activity.THOROUGH_MODE.f()) {
            ancMode = BH4010Activity.AUTO_MODE
        } else {
            sendAncState(b_2(Feature.ANC, ToggleState.On))
        }
        sendAncMode(ancMode)
        refreshAncViews()
    }

    /**
     * Covers the ANC buttons and setting rows; the EQ, mode, light and language controls are not
     * in this list and are left enabled.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.apply {
            rdAncModeAuto.isEnabled = enabled
            rdAncModeWeak.isEnabled = enabled
            rdAncModeNormal.isEnabled = enabled
            rdAncModeDeep.isEnabled = enabled
            rdAncModeThorough.isEnabled = enabled
            rdAncModeOff.isEnabled = enabled
            rdAncModeOn.isEnabled = enabled
            llVersion.isEnabled = enabled
            llAncModeSave.isEnabled = enabled
            llInEarDetection?.isEnabled = enabled
            llTouchControlSetting?.isEnabled = enabled
            llMinisdkSave?.isEnabled = enabled
        }
    }

    /**
     * refreshView passes 1.0 when connected and 0.5 when not, dimming the listed sections while
     * disconnected.
     */
    private fun setViewAlpha(alpha: Float) {
        binding.apply {
            llAncSetting.alpha = alpha
            llLight.alpha = alpha
            llAnc.alpha = alpha
            llEq.alpha = alpha
            llLanguage.alpha = alpha
            llVersion.alpha = alpha
            llAncModeSave.alpha = alpha
            llInEarDetection?.alpha = alpha
            llTouchControlSetting?.alpha = alpha
            llMinisdkSave?.alpha = alpha
        }
    }
}
