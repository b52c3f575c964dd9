/*
 * Drives the control screen for one headset, identified by the address passed in the intent under
 * "K_ADDRESS". onCreated binds the layout, reuses or replaces the per-address manager held in
 * AllDeviceManager.rfcommManagers, builds the presenter and registers thirteen device listeners on
 * it. Each listener writes one state field of the activity and then calls an update method that
 * redraws the views on the UI thread. User taps flow the other way: send methods first change the
 * local field and redraw, then forward the value to the presenter. Connection state is kept in
 * isConnected and mirrored into connectionStateFlow, and onDestroy removes every listener that
 * setupListeners added.
 */
package cn.dradaria.device.ui3.bh4010

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.ArraySet
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.bluetooth.headset.utils.CaltaVoChecker
import cn.dradaria.device.databinding.ActivityBh4010Binding
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.anc.AncControl
import cn.dradaria.device.manager3.battery.BatteryControl
import cn.dradaria.device.manager3.custom.CustomControl
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoControl
import cn.dradaria.device.manager3.eq.EqSource
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2
import cn.dradaria.device.ui2.charge.upgrade.OtaDialogHelper
import cn.dradaria.device.ui3.BaseScenarioUnityActivity
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.device.utils.openBH4010EQSettingV4
import cn.dradaria.device.utils.openBH4010MimiSetting
import cn.dradaria.device.utils.openBH4010Setting
import cn.dradaria.device.utils.openBH4010TouchControlV4
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NetworkUtils
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.PreSetType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.Feature
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.ToggleState
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.ModeType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.MusicType
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import app.device.protocol.InEarDetection
import app.device.protocol.Language
import app.device.protocol.LightHall
import app.device.protocol.LightMode
import app.device.protocol.Mimi
import app.device.protocol.MimiIntensity
import app.device.protocol.MimiPresetPayload
import app.device.protocol.MimiTechLevel
import app.device.protocol.Mode
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import io.mimi.sdk.core.controller.processing.MimiParameterApplicator
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view (BH4010View2), as its device event and connection callback target,
 * and as the click listener for the connect and disconnect buttons. onClick dispatches on the view
 * id.
 */
open class BH4010Activity :
    BaseScenarioUnityActivity<BH4010Presenter>(),
    DeviceEventListener,
    View.OnClickListener,
    BH4010View2 {

    /**
     * Fixed mode values that the ANC buttons send and that updateAncView compares through f(). The
     * numbers are not in button order: THOROUGH_MODE uses 5 and DEEP_MODE uses 6. Always compare
     * against these constants and never by numeric order.
     */
    companion object {
        val AUTO_MODE = h_2(1)
        val WEAK_MODE = h_2(2)
        val NORMAL_MODE = h_2(3)
        val DEEP_MODE = h_2(6)
        val THOROUGH_MODE = h_2(5)
    }

    /**
     * Passed to every DeviceEventReporter call, to HeadsetRepository.updateLevels and to
     * presenter.startUpgradeFor, so these reports and updates are all tagged with this device
     * type.
     */
    public override var deviceType: Device = Device.BH4010

    private lateinit var binding: ActivityBh4010Binding

    /**
     * Stays empty until onCreated reads the intent extra. onConnected overwrites it with the
     * address the callback reports, so later sends use that address.
     */
    internal var deviceAddress: String = ""
    /**
     * Starts as "1.0", is replaced by versionListener and is cleared to "" in onDisconnected.
     * updateVersionViews shows the prompt sound row only while this value is non-empty.
     */
    private var firmwareVersion: String = "1.0"

    /**
     * oldVersion, newVersion, upgradeType and upgradeDesc are stored by hasNewOta. They are reused
     * by the OTA reports and by the dialogs that onOtaEntryClick opens.
     */
    private var oldVersion = ""

    private var newVersion = ""

    private var upgradeType = 0

    private var upgradeDesc: String? = ""

    /**
     * Gates most click handlers. It is set from presenter.isConnected() in onCreated, set to true
     * in onConnected and set to false in onDisconnected. refreshView asks the presenter directly
     * and does not read this field.
     */
    private var isConnected = false

    /**
     * Holds the latest battery report and is rebuilt on every onBatteryLevels call.
     * updateBatteryViews reads it and picks one entry per side.
     */
    internal val batteryLevels: ArrayList<BatteryLevel> = arrayListOf()

    /**
     * Holds the device's EQ preset value, not a position in eqModeNames. getEqModeIndex and
     * eqIndexToValue convert between the two.
     */
    private var eqModeIndex = 0

    private var eqMode = Mode(ModeType.MUSIC_MODE, MusicType.NORMAL_MUSIC)

    /**
     * These defaults are shown until the device reports real values through the listeners
     * registered in setupListeners.
     */
    private var lightHallState: LightHall = LightHall.HALL_OFF
    private var currLightMode: LightMode = LightMode.MODE_OFF
    private var language: Language = Language(1)
    private var mimiEnabled: Mimi = Mimi(false)
    private var mimiIntensity: MimiIntensity = MimiIntensity(0.0)
    private var mimiTechLevel: MimiTechLevel? = null
    private var inEarDetection: InEarDetection = InEarDetection(1)
    private var ancState: b_2 = b_2(Feature.ANC, ToggleState.Off)
    private var ancMode: h_2 = AUTO_MODE

    /**
     * The TextView textSize setter takes scaled pixels, so 12 and 14 are sp values. They mark an
     * unselected and a selected option.
     */
    private val textSizeSmall: Float by lazy { 12.0f }
    private val textSizeLarge: Float by lazy { 14.0f }

    private var leftImageWidth = 0
    private var rightImageWidth = 0

    /**
     * The order of this string array must match the positions produced by getEqModeIndex. For
     * example, position 1 is the user preset.
     */
    private val eqModeNames: Array<String> by lazy {
        ContextHolder.appResources().getStringArray(cn.dradaria.baseres.R.array.eq_modes2)
    }
    /**
     * Position 0 is the bh4010_zh text and position 1 is the bh4010_en text, which matches
     * getLanguageIndex and updateLanguageView.
     */
    private val languageNames: Array<String> by lazy {
        arrayOf(
            ContextHolder.appResources().getString(R.string.bh4010_zh),
            ContextHolder.appResources().getString(R.string.bh4010_en)
        )
    }

    /**
     * Only onEQChange acts. It stores the reported preset value and redraws the EQ row; the other
     * two callbacks are left empty.
     */
    private val eqListener =
        object : EqSource.EqListener {
            override fun onBrandsNumUpdate(count: Int) {
            }

            override fun onUserSetConfiguration(band: List<a_2>) {
            }

            override fun onEQChange(eqType: Int) {
                NeoLog.debug(logTag, "onEQChange $eqType")
                eqModeIndex = eqType
                updateEqView()
            }
        }

    /**
     * Stores the reported mode and redraws the game/music selector. It does not write anything
     * back to the device.
     */
    private val modeListener =
        object : CustomControl.CustomListenerN {
            override fun onCallbackN(mode: Mode) {
                NeoLog.debug(logTag, "onModeChange $mode")
                eqMode = mode
                updateModeLayout()
            }
        }

    /**
     * Receives ANC on/off reports. When the save switch is on and the report differs from the
     * stored state, the stored state is kept. Example: the stored state is Off and the device
     * reports On; ancState becomes Off, and syncAncMode2Device sends Off back to the device.
     */
    private val ancStateListener =
        object : AncControl.AncSettingCallback {
            override fun onSettingChanged(state: b_2) {
                NeoLog.debug(logTag, "onAncStateChanged $state")
                val device = AllDeviceManager.findMatchedDevice(deviceAddress)
                // When the ANC state is saved locally, the saved state wins over the reported one
                if (device != null && device.ancModeSave) {
                    if (state.c().value != device.lastAncState) {
                        NeoLog.debug(logTag, "ignore onAncStateChanged $state")
                        // The stored value is turned back into a state object through ToggleState.fromValue, so
                        // the view shows the saved state rather than the reported one.
                        val localState = b_2(Feature.ANC, ToggleState.fromValue(device.lastAncState))
                        ancState = localState
                        NeoLog.debug(logTag, "read AncState from local $localState")
                        // Pushes the saved state back to the device, so the device matches what
                        // the screen now shows instead of keeping the reported state.
                        syncAncMode2Device()
                        updateAncView()
                        return
                    }
                }
                ancState = state
                updateAncView()
            }
        }

    /**
     * Stores the reported mode as it is. It does not check it against the saved mode, unlike
     * ancStateListener does for the on/off state.
     */
    private val ancModeListener =
        object : AncControl.AncCurationCallback {
            override fun onCurationUpdated(mode: h_2) {
                NeoLog.debug(logTag, "onAncModeChanged $mode")
                ancMode = mode
                updateAncView()
            }
        }

    /**
     * A reported modeValue of 0 is treated as invalid. It is replaced locally with
     * LightMode.MODE_OFF and written back to the device through setLightMode before the text is
     * redrawn.
     */
    private val lightModeListener =
        object : CustomControl.CustomListenerD {
            override fun onCallbackD(mode: LightMode) {
                NeoLog.debug(logTag, "onLightModeChange $mode")
                currLightMode = mode
                if (mode.modeValue == 0) {
                    NeoLog.error(logTag, "onLightModeChange err $mode")
                    currLightMode = LightMode.MODE_OFF
                    presenter?.setLightMode(currLightMode)
                }
                updateLightText()
            }
        }

    /**
     * The hall state decides whether updateLightText shows a light mode name or the "off" text.
     */
    private val lightHallListener =
        object : CustomControl.CustomListenerC {
            override fun onCallbackC(mode: LightHall) {
                NeoLog.debug(logTag, "onLightHallChange $mode")
                lightHallState = mode
                updateLightText()
            }
        }

    private val languageListener =
        object : CustomControl.CustomListenerB {
            // The this@BH4010Activity qualifier is needed because the parameter has the same name
            // as the field and shadows it.
            override fun onCallbackB(language: Language) {
                NeoLog.debug(logTag, "onLanguageChange $language")
                this@BH4010Activity.language = language
                updateLanguageView()
            }
        }

    private val mimiEnableListener =
        object : CustomControl.CustomListenerI {
            // Only stores the value, because no view shows the Mimi switch state.
            override fun onCallbackI(mimiEnable: Mimi) {
                NeoLog.debug(logTag, "onMimiIsEnabled $mimiEnable")
                mimiEnabled = mimiEnable
            }
        }

    private val mimiIntensityListener =
        object : CustomControl.CustomListenerJ {
            override fun onCallbackJ(mimiIntensity: MimiIntensity) {
                NeoLog.debug(logTag, "onMimiIntensity $mimiIntensity")
                this@BH4010Activity.mimiIntensity = mimiIntensity
            }
        }

    private val techLevelListener =
        object : CustomControl.CustomListenerM {
            // A non-null tech level makes the Mimi save row visible. It also starts
            // activateProcessingSession inside a coroutine, because that method is suspend. Each
            // report runs activation again.
            override fun onCallbackM(mimiTechLevel: MimiTechLevel) {
                NeoLog.debug(logTag, "onTechLevel $mimiTechLevel")
                this@BH4010Activity.mimiTechLevel = mimiTechLevel
                updateMimiSaveVisibility()
                lifecycleScope.launch {
                    activateProcessingSession()
                }
            }
        }

    private val inEarListener =
        object : CustomControl.CustomListenerA {
            override fun onCallbackA(inEarDetection: InEarDetection) {
                NeoLog.debug(logTag, "onInEarDetectionChange $inEarDetection")
                this@BH4010Activity.inEarDetection = inEarDetection
                updateInEarView()
            }
        }

    private val versionListener =
        object : DeviceInfoControl.DeviceNameListener {
            // The value comes through the name callback but is used as the firmware version. It is
            // forwarded to presenter.onPropertyChanged, and the rows that depend on firmware
            // support are redrawn.
            override fun onNameChanged(version: String) {
                NeoLog.debug(logTag, "onVersion $version")
                firmwareVersion = version
                presenter?.onPropertyChanged(version, deviceAddress)
                updateVersionViews()
            }
        }

    /**
     * Copy of the latest report kept as a set. It is filled together with batteryLevels in
     * batteryListener.
     */
    internal val batteryLevelSet = ArraySet<BatteryLevel>()

    private val batteryListener =
        object : BatteryControl.BatteryLevelsListener {
            // A null report is treated as an empty set. All three battery views then fall back to
            // setUnknown, and the repository receives an empty set.
            override fun onBatteryLevels(levels: Set<BatteryLevel>?) {
                batteryLevelSet.clear()
                batteryLevelSet.addAll(levels ?: emptySet())
                NeoLog.error(logTag, "onBatteryLevels readBattery $levels")
                HeadsetRepository.updateLevels(levels ?: emptySet(), deviceAddress, deviceType)
                batteryLevels.clear()
                batteryLevels.addAll(levels ?: emptySet())
                updateBatteryViews()
            }
        }

    /**
     * Emitted with true in onConnected and with false in onDisconnected and on the disconnect
     * button. Being a StateFlow, it passes a repeated equal value to collectors only once.
     * onCreated collects it.
     */
    val connectionStateFlow = MutableStateFlow(false)

    /**
     * Registered in onCreated because registerForActivityResult has to run before the activity
     * reaches STARTED. connect launches it with the Bluetooth enable request.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * Read the first time getIsEnabledParam is called. requireNotNull throws
     * IllegalArgumentException if MimiCore has no active session at that moment.
     */
    private val processingSession: ProcessingSession by lazy {
        requireNotNull(MimiCore.processingController.activeSession.state)
    }

    /**
     * The three applicators are kept only so that onDestroy can call remove() on each one.
     * activateProcessingSession replaces them every time it runs.
     */
    private var mimiEnabledApplicator: MimiParameterApplicator? = null

    private var mimiPresetApplicator: MimiParameterApplicator? = null

    private var mimiIntensityApplicator: MimiParameterApplicator? = null

    private val applicatorTimeout = Duration.parse("10s")

    private var otaNewShown = false

    private val dimAlpha = 0.6f
    private val fullAlpha = 1f

    /**
     * Makes sure the automatic update prompt in hasNewOta opens at most once for this activity
     * instance.
     */
    private var otaPromptShown = false

    private var otaPushState = 0

    override fun getLayoutResId(): Int = R.layout.activity_bh4010

    override val title: String
        get() = getStringValue(R.string.peldetra_bh4010)

    /**
     * Reading this for the first time creates the lazy processingSession, so it needs an active
     * MimiCore session.
     */
    fun getIsEnabledParam(): Boolean = processingSession.isEnabled.value

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // scrollView is assigned before super.initView() runs.
        scrollView = binding.scrollView
        super.initView()
        val b2 = binding
        // The auto-show row is hidden when either check is true. onAutoSwitchClick works through
        // the optional swAuto switch inside that row.
        b2.llAuto.visibility =
            if (CaltaVoChecker.isCaltaVoInstalled() || CommonUtil.isInternalOrFeatureEnabled()) View.GONE else View.VISIBLE
        b2.titleBar.setTitleAndBack(title) { onBackPressed() }
        leftImageWidth = (b2.ivHeadset.width * 0.43148).toInt()
        rightImageWidth = (b2.ivHeadset.width * 0.56851).toInt()
        b2.btnConnect.setOnClickListener(this)
        b2.btnDisconnect.setOnClickListener(this)
        // Force dark is turned off for both connection buttons, so the system dark theme does not
        // recolour them.
        for (btn in listOf(
            b2.btnConnect,
            b2.btnDisconnect
        )) allowForceDark(btn, false)
        b2.llLightMode.setOnClickListener {
            openBH4010Setting(this, false, deviceAddress)
        }
        b2.llMinisdkSave?.setOnClickListener {
            openBH4010MimiSetting(this, false, deviceAddress)
        }
        b2.tvMinisdkTitle?.text = resources.getText(io.mimi.sdk.profile.R.string.mimi_profile_navigation_title)
        b2.llPromptSound.setOnClickListener {
            showPromptSoundDialog()
        }
        b2.llEqMode.setOnClickListener {
            showEqModeDialog()
        }
        // This row is also disabled by setControlsEnabled, but the click handler checks
        // isConnected as well.
        b2.llCustomEq.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            openBH4010EQSettingV4(this, false, deviceAddress)
        }
        setupModeButtons()
        setupAncButtons()
        b2.llOta.setOnClickListener {
            onOtaEntryClick()
        }
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the activity drops below STARTED and starts
            // it again on the next start, so observeAutoDialog runs only while the screen is
            // visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeAutoDialog(b2)
            }
        }
        lifecycleScope.launch {
            // Same pattern as above, but bound to RESUMED, so observeBatteryInfo stops as soon as
            // the activity is paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeBatteryInfo()
            }
        }

        b2.tvAutoShowDialogHint.let { hintView ->
            val first = getString(R.string.auto_show_dialog_hint)
            val second = getString(R.string.look_set_auto_show_setting)
            val fullText = "$first$second"
            val spannable = SpannableStringBuilder(fullText)
            // indexOf returns the first match. The link span covers the appended second string
            // only if that text does not also appear inside the first string. Example: first has
            // 10 characters and second has 6; the span then covers 10 to 16.
            val start = fullText.indexOf(second)
            val end = fullText.indexOf(second) + second.length
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.blue_link)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                object : ClickableSpan() {
                    // Without a network it shows the no-network toast instead. With a network it
                    // reports the guide click first and then opens the web page.
                    override fun onClick(view: View) {
                        if (NetworkUtils.isNetworkConnected(ContextHolder.appContext())) {
                            DeviceEventReporter.reportEarphDialogGuide(deviceType, deviceAddress)
                            WebViewNavigator.openPage(
                                this@BH4010Activity,
                                R.string.app_always_on_setting,
                                "https://device-portal.example/agreement/explain_cn.html"
                            )
                        } else {
                            Toast.makeText(
                                ContextHolder.appContext(),
                                R.string.upgrade_no_network,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Only the underline is removed. The link colour comes from the
                    // ForegroundColorSpan set just before.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            hintView.text = spannable
            // A transparent highlight hides the press background. LinkMovementMethod is what
            // delivers taps to the ClickableSpan.
            hintView.highlightColor = resources.getColor(R.color.dv_transparent)
            hintView.movementMethod = LinkMovementMethod.getInstance()
        }
        b2.swAuto?.setOnClickListener {
            onAutoSwitchClick()
        }
        b2.llInEarDetection.setOnClickListener {
            onInEarDetectionClick()
        }
        b2.llTouchControlSetting.setOnClickListener {
            onTouchControlClick()
        }
        // These three rows start hidden. updateVersionViews shows each one again once
        // firmwareVersion is set or the presenter reports support.
        b2.llPromptSound.visibility = View.GONE
        b2.llInEarDetection.visibility = View.GONE
        b2.llTouchControlSetting.visibility = View.GONE
        // Draws every section with the default field values. Each later listener callback then
        // redraws only its own section.
        updateBatteryViews()
        updateEqView()
        updateModeLayout()
        updateAncView()
        updateLightText()
        updateVersionViews()
        refreshView()
        updateMimiSaveVisibility()
    }

    /**
     * Game mode is refused with a toast when presenter.isLhdcCodec is true. Music mode is sent
     * only when the current mode is not already music; game mode has no such check.
     */
    private fun setupModeButtons() {
        val b2 = binding
        b2.tvGameMode.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            if (presenter?.isLhdcCodec == true) {
                showToast(getStringValue(R.string.low_latency_not_support_lhdc), 0)
                return@setOnClickListener
            }
            sendMode(
                Mode(
                    ModeType.GAME_MODE,
                    MusicType.EMPTY
                )
            )
        }
        b2.tvMusicMode.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            if (eqMode.modeType == ModeType.MUSIC_MODE) return@setOnClickListener
            sendMode(
                Mode(
                    ModeType.MUSIC_MODE,
                    MusicType.NORMAL_MUSIC
                )
            )
        }
    }

    /**
     * The save switch starts from the stored device flag, and false is used when no matching
     * device exists. Tapping the row flips the switch in code and then persists the new value.
     */
    private fun setupAncButtons() {
        val b2 = binding
        b2.swAncModeSave.isChecked = AllDeviceManager.findMatchedDevice(deviceAddress)?.ancModeSave ?: false
        b2.llAncModeSave.setOnClickListener {
            b2.swAncModeSave.isChecked = !b2.swAncModeSave.isChecked
            saveAncModeSaveState()
        }
        b2.rdAncModeAuto.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            selectAncModeButton(R.id.rd_anc_mode_auto)
            sendAncMode(AUTO_MODE)
        }
        b2.rdAncModeWeak.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            selectAncModeButton(R.id.rd_anc_mode_weak)
            sendAncMode(WEAK_MODE)
        }
        b2.rdAncModeNormal.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            selectAncModeButton(R.id.rd_anc_mode_normal)
            sendAncMode(NORMAL_MODE)
        }
        b2.rdAncModeDeep.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            selectAncModeButton(R.id.rd_anc_mode_deep)
            sendAncMode(DEEP_MODE)
        }
        // When ANC is off, the state is switched on before the thorough mode is sent, so both
        // values reach the device in that order.
        b2.rdAncModeThorough.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            if (ancState.c() == ToggleState.Off) {
                sendAncState(b_2(Feature.ANC, ToggleState.On))
            }
            selectAncModeButton(R.id.rd_anc_mode_thorough)
            sendAncMode(THOROUGH_MODE)
        }
        // Leaving thorough mode resets ancMode to AUTO_MODE locally without sending it. The next
        // tap on "on" then sends AUTO_MODE rather than thorough.
        b2.rdAncModeOff.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            selectAncModeButton(R.id.rd_anc_mode_off)
            if (ancMode.f() == THOROUGH_MODE.f()) {
                ancMode = AUTO_MODE
            }
            sendAncState(b_2(Feature.ANC, ToggleState.Off))
            updateAncView()
        }
        // Example: ancMode is WEAK_MODE and ANC is off. The state On is sent, then WEAK_MODE is
        // sent. If ancMode was THOROUGH_MODE, no state is re-sent and only AUTO_MODE goes out.
        b2.rdAncModeOn.setOnClickListener {
            if (!isConnected) return@setOnClickListener
            selectAncModeButton(R.id.rd_anc_mode_on)
            if (ancMode.f() == THOROUGH_MODE.f()) {
                ancMode = AUTO_MODE
            } else {
                sendAncState(b_2(Feature.ANC, ToggleState.On))
            }
            sendAncMode(ancMode)
            updateAncView()
        }
    }

    /**
     * The selected item's first modeFlag element, converted with toUnsignedInt, becomes the
     * language value. The view is redrawn in both branches, so a refused change shows the previous
     * language again.
     */
    private fun showPromptSoundDialog() {
        if (!isConnected) return
        ModeSelectDialog2().show(
            this,
            R.string.prompt_sound,
            languageNames.toList(),
            emptyList(),
            { index -> getLanguageIndex() == index },
            { item ->
                val currentPresenter = presenter
                if (currentPresenter != null && !currentPresenter.canChangeLanguage) {
                    showToast(getStringValue(R.string.firmware_not_support))
                } else {
                    language = Language(item.modeFlag[0].toUnsignedInt())
                    presenter?.setLanguage(language)
                }
                updateLanguageView()
            },
            { },
            { }
        )
    }

    /**
     * The dialog works with list positions. eqIndexToValue turns the chosen position back into a
     * device preset value before sendEqMode runs.
     */
    private fun showEqModeDialog() {
        if (!isConnected) return
        ModeSelectDialog2().show(
            this,
            R.string.eq_mode_title,
            eqModeNames.toList(),
            emptyList(),
            { index -> getEqModeIndex() == index },
            { item -> sendEqMode(eqIndexToValue(item.modeFlag[0].toUnsignedInt())) },
            { },
            { }
        )
    }

    private fun onOtaEntryClick() {
        // Taps do nothing unless the new-version badge is visible or otaNewShown is set. After
        // that, a disconnected device gets the failure dialog instead of the upgrade prompt.
        if (binding.llOtaNew.visibility != View.VISIBLE && !otaNewShown) return

        if (!isConnected) {
            OtaDialogHelper.showFailedDialog(this)
            return
        }
        OtaDialogHelper.showNewVersionDialog(this, false, upgradeDesc) { onClickStartOta() }
    }

    private fun onAutoSwitchClick() {
        val checked = binding.swAuto?.isChecked ?: false
        // Turning the switch on first asks for nearby-device permissions and hands the rest to
        // AutoConnectPermissionCallback. Turning it off goes straight to setAutoConnect.
        if (checked) {
            PermissionDialogHelper.requestNearbyDevicePermissions(this, AutoConnectPermissionCallback(this, checked))
        } else {
            setAutoConnect(checked)
        }
    }

    /**
     * The switch still shows the state before the tap. A checked switch sends 0 and an unchecked
     * one sends 1, and updateInEarView then shows the new value. Example: open is 1, the tap sends
     * 0, the switch turns off.
     */
    private fun onInEarDetectionClick() {
        val currentPresenter = presenter
        if (currentPresenter != null && !currentPresenter.canChangeInEarDetection()) {
            showToast(getStringValue(R.string.firmware_not_support))
        } else {
            inEarDetection = InEarDetection(if (binding.swInEarDetection?.isChecked == true) 0 else 1)
            presenter?.setInEarDetection(inEarDetection)
        }
        updateInEarView()
    }

    /**
     * The firmware support check runs before the connection check, so an unsupported firmware gets
     * the toast even while disconnected.
     */
    private fun onTouchControlClick() {
        val currentPresenter = presenter
        if (currentPresenter != null && !currentPresenter.isTouchControlSupported()) {
            showToast(getStringValue(R.string.firmware_not_support))
            return
        }
        if (!isConnected) return

        openBH4010TouchControlV4(this, false, deviceAddress)
    }

    /**
     * The four fields are written at once. The badge and the dialog change inside lifecycleScope,
     * which runs on the main thread. The badge shows only while hasNew and isConnected are both
     * true.
     */
    override fun hasNewOta(
        hasNew: Boolean,
        oldVersion: String,
        newVersion: String,
        upgradeType: Int,
        desc: String?
    ) {
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        this.upgradeType = upgradeType
        this.upgradeDesc = desc
        lifecycleScope.launch {
            val b2 = binding
            b2.llOtaNew.visibility = if (hasNew && isConnected) View.VISIBLE else View.GONE
            if (hasNew && isConnected && !otaPromptShown) {
                // Only upgradeType 1 opens the dialog on its own; any other type shows just the
                // badge.
                when (upgradeType) {
                    1 -> {
                        otaPromptShown = true
                        OtaDialogHelper.showNewVersionDialog(this@BH4010Activity, true, desc) { onClickStartOta() }
                    }
                }
            }
        }
    }

    /**
     * Confirming this dialog sends ConfirmationOptions.ABORT to confirmUpgrade with a null second
     * argument.
     */
    override fun showPutEarbudInCaseDialog() {
        OtaDialogHelper.showConfirmDialog(
            this,
            getStringValue(R.string.alert_upgrade_earbud_in_case_title),
            getStringValue(R.string.alert_upgrade_earbud_in_case_message)
        ) {
            presenter?.confirmUpgrade(
                ContextHolder.appContext(),
                null,
                ConfirmationOptions.ABORT
            )
        }
    }

    /**
     * Only logs. No confirmation dialog is shown for these requests.
     */
    override fun showConfirmation(
        confirmation: UpgradeConfirmation?,
        optionss: Array<ConfirmationOptions>?
    ) {
        NeoLog.error(logTag, "showConfirmation $confirmation $optionss")
    }

    /**
     * Order matters: binding must exist before initView, the launcher must be registered during
     * creation, and deviceAddress must be set before the manager lookup. The presenter and its
     * listeners must exist before isConnected is read and the views are drawn.
     */
    override fun onCreated() {
        super.onCreated()
        val root = getContentRoot()!!
        binding = ActivityBh4010Binding.bind(root)
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onBluetoothEnableResult(result)
            }
        val address = intent.getStringExtra("K_ADDRESS") ?: deviceAddress
        deviceAddress = address
        var manager: BaseRFcommManager<*, *>? = AllDeviceManager.rfcommManagers[address]
        // A manager of another type stored under the same address is released and replaced.
        // Example: a BaseRFcommManager of another type is released with release3, then a new
        // BH4010Manager is stored for this address.
        if (manager != null && manager !is BH4010Manager) {
            manager.release3()
            manager = null
        }
        if (manager == null || manager !is BH4010Manager) {
            manager = BH4010Manager(address)
            AllDeviceManager.rfcommManagers[address] = manager
        }
        presenter = BH4010Presenter(this, manager as BH4010Manager, this)
        setupListeners()
        isConnected = presenter?.isConnected() ?: false
        presenter?.addBlECallback(this, true)
        initView()
        DeviceEventReporter.reportDeviceEvent(deviceType, false)

        // The collector keeps running from CREATED onward and receives every new
        // connectionStateFlow value.
        lifecycleScope.launchWhenCreated {
            connectionStateFlow.collect(OnCreatedFlowCollector(this@BH4010Activity))
        }
    }

    /**
     * initialize runs only if the presenter is not initialized yet; onStart calls it again without
     * that check. Each add call here has a matching remove call in onDestroy.
     */
    private fun setupListeners() {
        val currentPresenter = presenter
        if (currentPresenter != null && !currentPresenter.isInitialized()) {
            presenter?.initialize(this)
        }
        presenter?.let {
            NeoLog.debug(logTag, "initListener")
            it.addListener(eqListener)
            it.addListenerK6(modeListener)
            it.addSettingListener(ancStateListener)
            it.addStateListener(ancModeListener)
            it.addListenerD5(lightModeListener)
            it.addListenerN0(lightHallListener)
            it.addListenerM3(languageListener)
            it.addListenerQ3(mimiEnableListener)
            it.addListenerR5(mimiIntensityListener)
            it.addListenerB2(techLevelListener)
            it.addListenerW(inEarListener)
            it.addNameListener(versionListener)
            it.addBatteryListener(batteryListener)
        }
    }

    /**
     * Issues every presenter fetch in this order. The four Mimi fetches are skipped when
     * CommonUtil.isInternalOrFeatureEnabled() is true, the same check that also hides the
     * auto-show row.
     */
    suspend fun fetchData() {
        NeoLog.debug(logTag, "fetchData")
        presenter?.fetchEqMode()
        presenter?.fetchMode()
        presenter?.fetchAncState()
        presenter?.fetchAncMode()
        presenter?.fetchLightMode()
        presenter?.fetchLightHall()
        presenter?.fetchLanguage()
        presenter?.fetchInEarDetection()
        presenter?.fetchVersion()
        presenter?.fetchBattery()
        if (!CommonUtil.isInternalOrFeatureEnabled()) {
            presenter?.fetchMimiEnabled()
            presenter?.fetchMimiIntensity()
            presenter?.fetchMimiTechLevel()
            presenter?.fetchMimiPreset()
        }
    }

    /**
     * Asks the presenter for the connection state instead of reading isConnected. When
     * disconnected, the disconnect button becomes INVISIBLE, keeping its space, while the connect
     * button becomes VISIBLE.
     */
    private fun refreshView() {
        lifecycleScope.launch {
            val b2 = binding
            NeoLog.info(logTag, "do refreshView isConnect[${presenter?.isConnected()}]")
            if (presenter?.isConnected() == true) {
                b2.tvVersion?.text = firmwareVersion
                b2.btnDisconnect.visibility = View.VISIBLE
                b2.btnConnect.visibility = View.GONE
                setViewAlpha(1.0f)
                setControlsEnabled(true)
            } else {
                b2.btnDisconnect.visibility = View.INVISIBLE
                b2.btnConnect.visibility = View.VISIBLE
                b2.tvVersion.text = ""
                setViewAlpha(0.5f)
                setControlsEnabled(false)
            }
        }
    }

    /**
     * The game and music buttons and the EQ mode row are not in this list; their click handlers
     * check isConnected instead.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        val b2 = binding
        b2.llCustomEq.isEnabled = enabled
        b2.rdAncModeAuto.isEnabled = enabled
        b2.rdAncModeWeak.isEnabled = enabled
        b2.rdAncModeNormal.isEnabled = enabled
        b2.rdAncModeDeep.isEnabled = enabled
        b2.rdAncModeThorough.isEnabled = enabled
        b2.rdAncModeOff.isEnabled = enabled
        b2.rdAncModeOn.isEnabled = enabled
        b2.llPromptSound.isEnabled = enabled
        b2.llAncModeSave.isEnabled = enabled
        b2.llInEarDetection.isEnabled = enabled
        b2.llTouchControlSetting.isEnabled = enabled
        b2.llMinisdkSave.isEnabled = enabled
    }

    /**
     * The hint is posted to the UI thread because OtaDialogHelper updates dialog views.
     */
    override fun onPushProgress(text: String) {
        runOnUiThread {
            OtaDialogHelper.showHint(this, text)
        }
    }

    /**
     * The percent is reported as a string in the extra map, together with the stored old and new
     * versions.
     */
    override fun onPushOTAProgress(progress: Int) {
        NeoLog.info(logTag, "onPushOTAProgress percent : $progress ")
        OtaDialogHelper.setProgress(
            this,
            progress
        )
        val map = mutableMapOf<String, Any>(
            "percent" to progress.toString()
        )
        DeviceEventReporter.reportOtaPushing(
            deviceType,
            deviceAddress,
            oldVersion,
            newVersion,
            map
        )
    }

    override fun onPushOTASuccess() {
        otaPushState = 1
        NeoLog.debug(logTag, "on push ota success ")
        runOnUiThread {
            OtaDialogHelper.showSuccessDialog(this)
        }
    }

    /**
     * On the UI thread the state moves 2, then 4, then 0 around presenter.reset(), and the failure
     * report is sent last.
     */
    override fun onPushOTAFailed() {
        NeoLog.debug(logTag, "onPushOTAFailed")
        otaPushState = 2
        runOnUiThread {
            OtaDialogHelper.showFailedDialog(this)
            otaPushState = 4
            presenter?.reset()
            otaPushState = 0
            DeviceEventReporter.reportOtaFail(deviceType, deviceAddress, oldVersion, newVersion)
        }
    }

    /**
     * The start report is sent before presenter.startUpgradeFor. Without a connection, only the
     * failure dialog is shown.
     */
    fun onClickStartOta() {
        if (!isConnected) {
            OtaDialogHelper.showFailedDialog(this)
            return
        }
        DeviceEventReporter.reportOtaStarting(
            deviceType,
            deviceAddress,
            oldVersion,
            newVersion
        )
        presenter?.startUpgradeFor(deviceType)
    }

    /**
     * Pairs with onStop: initialize is called on every start and onActivityDetached on every stop.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.debug(logTag, " onStart ")
        presenter?.initialize(this)
    }

    override fun onStop() {
        NeoLog.info(logTag, " onStop ")
        presenter?.onActivityDetached(this)
        super.onStop()
    }

    /**
     * Every listener added in setupListeners is removed here through its matching remove method,
     * whose name differs from the add method's name. Adding a listener requires adding both calls.
     */
    override fun onDestroy() {
        NeoLog.info(logTag, " onDestroy ")
        presenter?.let {
            NeoLog.debug(logTag, "removeListener")
            it.removeBleCallback(this)
            it.removeListener(eqListener)
            it.removeListenerT1(modeListener)
            it.removeSettingListener(ancStateListener)
            it.removeStateListener(ancModeListener)
            it.removeListenerN1(lightModeListener)
            it.removeListenerJ0(lightHallListener)
            it.removeListenerY2(languageListener)
            it.removeListenerQ4(mimiEnableListener)
            it.removeListenerT2(mimiIntensityListener)
            it.removeListenerP3(techLevelListener)
            it.removeListenerC0(inEarListener)
            it.removeNameListener(versionListener)
            it.removeBatteryListener(batteryListener)
        }

        // Removes the applicators that the last activateProcessingSession run stored.
        mimiEnabledApplicator?.remove()
        mimiPresetApplicator?.remove()
        mimiIntensityApplicator?.remove()
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(address: String) {
        deviceAddress = address
        // The connected toast appears only when isConnected was false before. The saved ANC state
        // is then pushed to the device, and the views are redrawn.
        runOnUiThread {
            val b2 = binding

            b2.btnConnect.text = getStringValue(R.string.connect)
            if (!isConnected) {
                showToast(getStringValue(R.string.bh4010_connected))
            }
            isConnected = true
            syncAncMode2Device()
            refreshView()
            updateLightText()
        }
        lifecycleScope.launch {
            connectionStateFlow.emit(true)
        }
    }

    override fun onDisconnected(address: String) {
        // The flow emit runs in a coroutine, separately from the view reset that follows.
        lifecycleScope.launch {
            connectionStateFlow.emit(false)
        }
        runOnUiThread {
            val b2 = binding

            b2.btnConnect.text = getStringValue(R.string.connect)
            isConnected = false
            // Clearing the version hides the prompt sound row on the next updateVersionViews call.
            firmwareVersion = ""
            refreshView()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_connect -> {
                // While DongleReceiver.attachedState is true, connecting is refused with a toast.
                NeoLog.debug(logTag, "dongle ${DongleReceiver.attachedState.value}")
                if (DongleReceiver.attachedState.value) {
                    showToast(getStringValue(R.string.connected_dongle_hint))
                    return
                }
                // The button shows "connecting" only when Bluetooth is already on. Otherwise
                // connect() asks the user to enable it first.
                if (isBluetoothEnabled) {
                    binding.btnConnect.text = getStringValue(R.string.connecting)
                }
                connect()
                DeviceEventReporter.reportConnectClick(deviceType, deviceAddress)
            }

            R.id.btn_disconnect -> {
                // false is emitted before the presenter disconnects, so collectors see the change
                // before onDisconnected arrives.
                lifecycleScope.launch {
                    connectionStateFlow.emit(false)
                }
                presenter?.disconnect()
                DeviceEventReporter.reportDisconnectClick(deviceType, deviceAddress)
            }
        }
    }

    /**
     * onGranted connects directly. onOpen launches the system enable request, and its result is
     * handled by onBluetoothEnableResult.
     */
    private fun connect() {
        openBluetoothWithCallbacks(
            onGranted = { presenter?.connectDevice(deviceAddress) },
            onOpen = {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(intent)
            },
        )
    }

    private fun onBluetoothEnableResult(result: ActivityResult) {
        // A cancelled or refused request shows one of two toasts, chosen by whether the Bluetooth
        // admin permission is granted. RESULT_OK connects.
        if (result.resultCode != Activity.RESULT_OK) {
            val context = ContextHolder.appContext()
            if (PermissionHelper.isBluetoothAdminAllowed(context)) {
                showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
            } else {
                showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission))
            }
        } else {
            presenter?.connectDevice(deviceAddress)
        }
    }

    /**
     * Does nothing unless the save switch is on for this device. A stored Off sends only the Off
     * state. Any other stored value sends On and then the stored lastAncMode.
     */
    private fun syncAncMode2Device() {
        NeoLog.debug(logTag, "syncAncMode2Device")
        val device = AllDeviceManager.findMatchedDevice(deviceAddress)
        if (device != null && device.ancModeSave) {
            if (device.lastAncState == ToggleState.Off.value) {
                sendAncState(b_2(Feature.ANC, ToggleState.Off))
            } else {
                sendAncState(b_2(Feature.ANC, ToggleState.On))
                sendAncMode(h_2(device.lastAncMode))
            }
        }
    }

    /**
     * checkAndCloseScenario receives whether the mode is unchanged. The local field and the stored
     * mode are updated and the view is redrawn before the presenter is called.
     */
    private fun sendAncMode(mode: h_2) {
        checkAndCloseScenario(ancMode == mode)
        ancMode = mode
        AllDeviceManager.updateDeviceAncMode(deviceAddress, mode.f())
        updateAncView()
        presenter?.onCurationChanged(ancMode)
        NeoLog.debug(logTag, "sendAncMode $ancMode")
    }

    /**
     * Unlike sendAncMode, this does not redraw the view. Callers that need it call updateAncView
     * themselves.
     */
    private fun sendAncState(state: b_2) {
        checkAndCloseScenario(ancState == state)
        ancState = state
        AllDeviceManager.updateDeviceAncState(deviceAddress, state.c().value)
        presenter?.applySetting(ancState)
        NeoLog.debug(logTag, "sendAncState $ancState")
    }

    /**
     * After setting the mode, fetchMode reads it back, so modeListener can confirm or correct the
     * local value.
     */
    private fun sendMode(mode: Mode) {
        checkAndCloseScenario(mode == eqMode)
        eqMode = mode
        updateModeLayout()
        presenter?.setMode(eqMode)
        presenter?.fetchMode()
    }

    /**
     * value is a device preset value, already converted from the list position by eqIndexToValue.
     */
    private fun sendEqMode(value: Int) {
        checkAndCloseScenario(eqModeIndex == value)
        eqModeIndex = value
        updateEqView()
        presenter?.selectSet(value)
    }

    /**
     * Reads the switch after the row click has flipped it and stores that value for
     * syncAncMode2Device and ancStateListener.
     */
    private fun saveAncModeSaveState() {
        val checked = binding.swAncModeSave.isChecked
        AllDeviceManager.updateDeviceAncModeSaveSwitch(deviceAddress, checked)
    }

    fun setAutoConnect(checked: Boolean) {
        NeoLog.debug(logTag, "auto $checked")
        if (!CommonUtil.isCaltaVoSupported()) {
            presenter?.setAutoShowEnabled(checked)
            // With fast pair supported, neither the setting nor the report is sent.
            DeviceEventReporter.reportEarphDialog(deviceType, deviceAddress, checked)
        }
    }

    /**
     * The four level buttons are first reset to small and dim, then the matching one is enlarged
     * and made fully visible. Ids for the thorough, off and on buttons match no branch, so for
     * those only the reset runs.
     */
    private fun selectAncModeButton(id: Int) {
        val b2 = binding
        b2.rdAncModeAuto.textSize = textSizeSmall
        b2.rdAncModeWeak.textSize = textSizeSmall
        b2.rdAncModeNormal.textSize = textSizeSmall
        b2.rdAncModeDeep.textSize = textSizeSmall
        b2.rdAncModeAuto.alpha = dimAlpha
        b2.rdAncModeWeak.alpha = dimAlpha
        b2.rdAncModeNormal.alpha = dimAlpha
        b2.rdAncModeDeep.alpha = dimAlpha
        when (id) {
            R.id.rd_anc_mode_auto -> {
                b2.rdAncModeAuto.isChecked = true
                b2.rdAncModeWeak.isChecked = false
                b2.rdAncModeNormal.isChecked = false
                b2.rdAncModeDeep.isChecked = false
                b2.rdAncModeAuto.textSize = textSizeLarge
                b2.rdAncModeAuto.alpha = fullAlpha
            }
            R.id.rd_anc_mode_weak -> {
                b2.rdAncModeAuto.isChecked = false
                b2.rdAncModeWeak.isChecked = true
                b2.rdAncModeNormal.isChecked = false
                b2.rdAncModeDeep.isChecked = false
                b2.rdAncModeWeak.textSize = textSizeLarge
                b2.rdAncModeWeak.alpha = fullAlpha
            }
            R.id.rd_anc_mode_normal -> {
                b2.rdAncModeAuto.isChecked = false
                b2.rdAncModeWeak.isChecked = false
                b2.rdAncModeNormal.isChecked = true
                b2.rdAncModeDeep.isChecked = false
                b2.rdAncModeNormal.textSize = textSizeLarge
                b2.rdAncModeNormal.alpha = fullAlpha
            }
            R.id.rd_anc_mode_deep -> {
                b2.rdAncModeAuto.isChecked = false
                b2.rdAncModeWeak.isChecked = false
                b2.rdAncModeNormal.isChecked = false
                b2.rdAncModeDeep.isChecked = true
                b2.rdAncModeDeep.textSize = textSizeLarge
                b2.rdAncModeDeep.alpha = fullAlpha
            }
        }
    }

    /**
     * Three cases. On plus thorough hides the level row and highlights thorough. On plus any other
     * mode shows the level row and highlights "on". Off hides the level row and highlights "off".
     */
    private fun updateAncView() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            val b2 = binding
            if (ancState.c() == ToggleState.On) {
                if (ancMode.f() == THOROUGH_MODE.f()) {
                    b2.llAncMode.visibility = View.GONE

                    b2.rdAncModeThorough.isChecked = true
                    b2.tvAncModeThorough.textSize = textSizeLarge
                    b2.tvAncModeThorough.alpha = fullAlpha
                    b2.rdAncModeOff.isChecked = false
                    b2.tvAncModeOff.textSize = textSizeSmall
                    b2.tvAncModeOff.alpha = dimAlpha
                    b2.rdAncModeOn.isChecked = false
                    b2.tvAncModeOn.textSize = textSizeSmall
                    b2.tvAncModeOn.alpha = dimAlpha
                } else {
                    b2.llAncMode.visibility = View.VISIBLE

                    b2.rdAncModeOn.isChecked = true
                    b2.tvAncModeOn.textSize = textSizeLarge
                    b2.tvAncModeOn.alpha = fullAlpha
                    b2.rdAncModeOff.isChecked = false
                    b2.tvAncModeOff.textSize = textSizeSmall
                    b2.tvAncModeOff.alpha = dimAlpha
                    b2.rdAncModeThorough.isChecked = false
                    b2.tvAncModeThorough.textSize = textSizeSmall
                    b2.tvAncModeThorough.alpha = dimAlpha

                    // A mode value matching none of the four constants selects the auto button.
                    val modeValue = ancMode.f()
                    selectAncModeButton(
                        when (modeValue) {
                            AUTO_MODE.f() -> R.id.rd_anc_mode_auto
                            WEAK_MODE.f() -> R.id.rd_anc_mode_weak
                            NORMAL_MODE.f() -> R.id.rd_anc_mode_normal
                            DEEP_MODE.f() -> R.id.rd_anc_mode_deep
                            else -> R.id.rd_anc_mode_auto
                        }
                    )
                }
            } else {
                b2.llAncMode.visibility = View.GONE

                b2.rdAncModeOff.isChecked = true
                b2.tvAncModeOff.textSize = textSizeLarge
                b2.tvAncModeOff.alpha = fullAlpha
                b2.rdAncModeThorough.isChecked = false
                b2.tvAncModeThorough.textSize = textSizeSmall
                b2.tvAncModeThorough.alpha = dimAlpha
                b2.rdAncModeOn.isChecked = false
                b2.tvAncModeOn.textSize = textSizeSmall
                b2.tvAncModeOn.alpha = dimAlpha
            }
        }
    }

    /**
     * The selected side gets common_bg_shape_v4 and the other side gets the transparent colour.
     * Any other mode type is only logged.
     */
    private fun updateModeLayout() {
        if (!::binding.isInitialized) return
        val b2 = binding
        when (eqMode.modeType) {
            ModeType.GAME_MODE -> {
                applyModeWeights(
                    b2,
                    cn.dradaria.baseres.R.drawable.common_bg_shape_v4,
                    R.color.trans
                )
            }

            ModeType.MUSIC_MODE -> {
                applyModeWeights(
                    b2,
                    R.color.trans,
                    cn.dradaria.baseres.R.drawable.common_bg_shape_v4
                )
            }

            else -> NeoLog.error(logTag, "modeType is null ,$eqMode")
        }
    }

    private fun applyModeWeights(
        b2: ActivityBh4010Binding,
        backgroundResId: Int,
        backgroundResId2: Int
    ) {
        (b2.tvGameMode.layoutParams as LinearLayout.LayoutParams).weight = 0.5f
        // Assigning the params object back to the view makes it request a new layout, so the
        // changed weight takes effect.
        b2.tvGameMode.layoutParams = b2.tvGameMode.layoutParams
        (b2.llMusicMode.layoutParams as LinearLayout.LayoutParams).weight = 0.5f
        b2.llMusicMode.layoutParams = b2.llMusicMode.layoutParams
        (b2.bgModeLeft.layoutParams as LinearLayout.LayoutParams).weight = 0.5f
        b2.bgModeLeft.layoutParams = b2.bgModeLeft.layoutParams
        (b2.bgModeRight.layoutParams as LinearLayout.LayoutParams).weight = 0.5f
        b2.bgModeRight.layoutParams = b2.bgModeRight.layoutParams
        // The first background goes on the left (game) side and the second on the right (music)
        // side.
        b2.bgModeLeft.setBackgroundResource(backgroundResId)
        b2.bgModeRight.setBackgroundResource(backgroundResId2)
    }

    // Maps the device EQ preset value to its position in the EQ name list
    private fun getEqModeIndex(): Int =
        when (eqModeIndex) {
            // Example: device value 3 gives position 4. The user preset gives position 1, so the
            // user entry must be second in eq_modes2. Any value not listed is passed through
            // unchanged.
            0 -> 0
            PreSetType.USER.value -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            else -> eqModeIndex
        }

    // Maps a position in the EQ name list back to the device EQ preset value
    private fun eqIndexToValue(index: Int): Int =
        when (index) {
            // Must stay the exact inverse of getEqModeIndex. Example: position 4 gives value 3 and
            // position 1 gives the user preset value.
            0 -> 0
            1 -> PreSetType.USER.value
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            else -> index
        }

    private fun updateEqView() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            val b2 = binding
            // The custom EQ row shows only for the user preset. getOrNull returns null for an
            // out-of-range position, which is shown as empty text.
            b2.llCustomEq.visibility =
                if (eqModeIndex == PreSetType.USER.value) View.VISIBLE else View.GONE
            b2.tvEqMode.text = eqModeNames.getOrNull(getEqModeIndex()) ?: ""
        }
    }

    private fun updateVersionViews() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            val b2 = binding
            // The prompt sound row depends on a known firmware version. The in-ear and touch rows
            // depend on what the presenter reports as supported.
            b2.llPromptSound.visibility = if (firmwareVersion.isNotEmpty()) View.VISIBLE else View.GONE
            b2.llInEarDetection.visibility =
                if (presenter?.canChangeInEarDetection() == true) View.VISIBLE else View.GONE
            b2.llTouchControlSetting.visibility =
                if (presenter?.isTouchControlSupported() == true) View.VISIBLE else View.GONE
            b2.tvVersion.text = firmwareVersion
        }
    }

    private fun updateLightText() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            val text =
                if (lightHallState.hall == LightHall.HALL_ON.hall) {
                    when {
                        currLightMode.isStatic() -> getStringValue(R.string.light_breathe)
                        currLightMode.isBreath() -> getStringValue(R.string.light_all_on)
                        currLightMode.isModeThree() -> getStringValue(R.string.light_rhythm)
                        else -> {
                            NeoLog.error(logTag, "err lightMode $currLightMode")
                            ""
                        }
                    }
                } else {
                    getStringValue(R.string.light_off)
                }
            binding.tvLightMode.text = text
        }
    }

    private fun updateMimiSaveVisibility() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            // The row that opens the Mimi settings shows only after a tech level has been
            // received.
            binding.llMinisdkSave.visibility = if (mimiTechLevel != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only a language value of 0 selects the first entry; every other value selects the second.
     */
    private fun getLanguageIndex(): Int = if (language.language == 0) 0 else 1

    /**
     * The !! throws when no tech level is set. activateProcessingSession checks for null before
     * calling this.
     */
    private fun buildFitting(): Fitting = Fitting(mimiTechLevel!!.techLevel)

    /**
     * Returns early without a tech level. Otherwise it activates a fine-tuning session built from
     * that tech level, registers three applicators that forward session values to the presenter,
     * and then synchronizes each parameter.
     */
    suspend fun activateProcessingSession() {
        NeoLog.debug(logTag, " activateProcessingSession")
        if (mimiTechLevel == null) {
            NeoLog.debug(logTag, " activateProcessingSession currentMimiTechLevel is null")
            return
        }
        // The hearing-test SDK starts on first use (later calls are ignored); its credentials are settings.
        MimiCore.start(applicationContext, System.getProperty("mimi.clientId").orEmpty(), System.getProperty("mimi.clientSecret").orEmpty())
        val controller = MimiCore.processingController
        val configuration = MimiProcessingConfiguration(
            PersonalizationConfiguration(PersonalizationModeConfiguration.FineTuning(buildFitting()))
        )
        // Each applicator below gets a 15-second timeout and returns MimiApplicatorResult.Success
        // after forwarding its value.
        val session = controller.activateSession(configuration)
        val timeout = Duration.parse("15s")
        // Each enabled value from the session is sent to the device as a Mimi object.
        mimiEnabledApplicator =
            session.isEnabled.addApplicator(timeout) { isEnabled ->
                NeoLog.debug(logTag, " isEnabledApplicator \u8bfb\u53d6\u5230 $isEnabled ")
                presenter?.setMimiEnable(Mimi(isEnabled))
                MimiApplicatorResult.Success
            }

        // A null preset, or one whose payload TextUtils reports as empty, is only logged and
        // nothing is sent.
        mimiPresetApplicator =
            session.preset.addApplicator(timeout) { preset ->
                NeoLog.debug(
                    logTag,
                    " presetApplicator \u8bfb\u53d6\u5230 \u662f\u5426\u4e3a\u7a7a ${preset == null} "
                )
                if (preset != null) {
                    NeoLog.debug(
                        logTag,
                        " presetApplicator \u8bfb\u53d6\u5230  ${JsonUtil.toJsonString(preset)} "
                    )
                    NeoLog.debug(logTag, " presetApplicator \u8bfb\u53d6\u5230it.id ${preset.id} ")
                    NeoLog.debug(
                        logTag,
                        " presetApplicator \u8bfb\u53d6\u5230it.payload ${preset.payload} "
                    )
                    if (!TextUtils.isEmpty(preset.payload)) {
                        presenter?.setMimiPresetPayload(MimiPresetPayload(preset.payload))
                    }
                }
                MimiApplicatorResult.Success
            }

        // Each intensity value is wrapped in MimiIntensity and sent to the device.
        mimiIntensityApplicator =
            session.intensity.addApplicator(timeout) { value ->
                NeoLog.debug(logTag, " intensityApplicator \u8bfb\u53d6\u5230 $value ")
                presenter?.setMimiIntensity(MimiIntensity(value))
                MimiApplicatorResult.Success
            }

        // Runs after all three applicators are registered, so each synchronization has an
        // applicator to call.
        session.isEnabled.synchronizeApplicators()
        session.preset.synchronizeApplicators()
        session.intensity.synchronizeApplicators()
    }

    private fun updateLanguageView() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            // A language value of 0 shows the bh4010_zh text; any other value shows bh4010_en.
            binding.tvPromptSound.text = if (language.language == 0) {
                getStringValue(R.string.bh4010_zh)
            } else {
                getStringValue(R.string.bh4010_en)
            }
        }
    }

    private fun updateInEarView() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            // The switch is checked only when open is 1, the same value that onInEarDetectionClick
            // sends for "on".
            binding.swInEarDetection.isChecked = inEarDetection.open == 1
        }
    }

    fun updateBatteryViews() {
        if (!::binding.isInitialized) return
        runOnUiThread {
            // A side with no entry in the latest report gets -1, which is drawn as an empty
            // battery (setUnknown); any other value is passed to setLevel.
            val left = batteryLevels.firstOrNull { it.battery == Battery.LEFT_DEVICE }?.level ?: -1
            val right = batteryLevels.firstOrNull { it.battery == Battery.RIGHT_DEVICE }?.level ?: -1
            val caseLevel = batteryLevels.firstOrNull { it.battery == Battery.CHARGER_CASE }?.level ?: -1
            val b2 = binding
            // Example: a report holding only LEFT_DEVICE at 80 gives setLevel(80, true) on the
            // left, and setUnknown on the right and on the case. All three icons are tinted black
            // before the levels are set.
            ImageViewCompat.setImageTintList(b2.ivLeftBattery, ColorStateList.valueOf(Color.parseColor("#000000")))
            ImageViewCompat.setImageTintList(b2.ivRightBattery, ColorStateList.valueOf(Color.parseColor("#000000")))
            ImageViewCompat.setImageTintList(b2.ivCaseBattery, ColorStateList.valueOf(Color.parseColor("#000000")))
            if (caseLevel == -1) {
                b2.batteryCase.setUnknown()
            } else {
                b2.batteryCase.setLevel(caseLevel, true)
            }
            if (right == -1) {
                b2.batteryRight.setUnknown()
            } else {
                b2.batteryRight.setLevel(right, true)
            }
            if (left == -1) {
                b2.batteryLeft.setUnknown()
            } else {
                b2.batteryLeft.setLevel(left, true)
            }
        }
    }

    private fun setViewAlpha(alpha: Float) {
        val b2 = binding
        // Only direct children of llOperationRoot that carry the disableOnDisconnected tag are
        // faded. refreshView passes 0.5 when disconnected and 1.0 when connected.
        for (v in b2.llOperationRoot.children.filter { isDisableOnDisconnected(it) }) v.alpha = alpha
    }

    /**
     * The literal is on the left of ==, so a view without a tag gives false instead of throwing.
     */
    private fun isDisableOnDisconnected(v: View): Boolean = "disableOnDisconnected" == v.tag
}
