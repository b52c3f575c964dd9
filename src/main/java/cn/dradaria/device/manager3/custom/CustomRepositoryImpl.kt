package cn.dradaria.device.manager3.custom

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.manager3.sendRequest
import app.device.protocol.InEarDetection
import app.device.protocol.Language
import app.device.protocol.LightHall
import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength
import app.device.protocol.Mimi
import app.device.protocol.MimiCapabilityVersion
import app.device.protocol.MimiClearPreset
import app.device.protocol.MimiIntensity
import app.device.protocol.MimiPresetId
import app.device.protocol.MimiPresetPayload
import app.device.protocol.MimiTechLevel
import app.device.protocol.Mode
import com.qualcomm.qti.gaiaclient.core.data.CustomInfo
import com.qualcomm.qti.gaiaclient.core.data.Reason
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting
import gaia.service.GaiaClientService
import subscriber.CustomInfoSubscriber

/**
 * Holds the last value the device reported for each CustomInfo and passes it on to that info's
 * listeners. The setters only send requests and never touch these fields. The cache changes only
 * when the device answers through onCustomInfoUpdated.
 */
class CustomRepositoryImpl : CustomControl {

    companion object {
        private const val TAG: String = "CustomRepository"
    }

    /**
     * A single fixed instance, so subscribe and release hand the publication manager the same
     * object.
     */
    private val listener = object : CustomInfoSubscriber {
        override fun onCustomInfoError(info: CustomInfo?, reason: Reason?) {

        }

        override fun onCustomInfoUpdated(info: CustomInfo?, data: Any?) {
            // Updates with a null info are dropped here. A null data value still goes through, but
            // it fails every type check in onCustomInfo, so nothing is cached and no listener is
            // called.
            if (null != info) {
                onCustomInfo(info, data)
            }
        }
    }

    private var mode: Mode? = null
    private var lightMode: LightMode? = null
    private var lightHall: LightHall? = null
    private var lightSpeed: LightSpeed? = null
    private var lightStrength: LightStrength? = null
    private var language: Language? = null
    private var mimiEnable: Mimi? = null
    private var mimiIntensity: MimiIntensity? = null
    private var mimiPresetPayload: MimiPresetPayload? = null
    private var mimiPresetId: MimiPresetId? = null
    private var mimiTechLevel: MimiTechLevel? = null
    private var mimiCapabilityVersion: MimiCapabilityVersion? = null
    private var mimiClearPreset: MimiClearPreset? = null
    private var inEarDetection: InEarDetection? = null
    private var touchControlSetting: TouchControlSetting? = null

    /**
     * These lists allow duplicates. A listener added twice gets two callbacks per update, and one
     * remove call drops only one of the copies.
     */
    private val modeListeners = ArrayList<CustomControl.ModeListener>()
    private val lightStrengthListeners = ArrayList<CustomControl.LightStrengthListener>()
    private val languageListeners = ArrayList<CustomControl.LanguageListener>()
    private val mimiEnableListeners = ArrayList<CustomControl.MimiEnableListener>()
    private val mimiIntensityListeners = ArrayList<CustomControl.MimiIntensityListener>()
    private val mimiPresetPayloadListeners = ArrayList<CustomControl.MimiPresetPayloadListener>()
    private val mimiPresetIdListeners = ArrayList<CustomControl.MimiPresetIdListener>()
    private val mimiTechLevelListeners = ArrayList<CustomControl.MimiTechLevelListener>()
    private val mimiCapabilityVersionListeners = ArrayList<CustomControl.MimiCapabilityVersionListener>()
    private val mimiClearPresetListeners = ArrayList<CustomControl.MimiClearPresetListener>()
    private val inEarDetectionListeners = ArrayList<CustomControl.InEarDetectionListener>()
    private val touchControlSettingListeners = ArrayList<CustomControl.TouchControlSettingListener>()

    private val lightSpeedListeners = ArrayList<CustomControl.LightSpeedListener>()
    private val lightHallListeners = ArrayList<CustomControl.LightHallListener>()
    private val lightModeListeners = ArrayList<CustomControl.LightModeListener>()

    // Caches the received value and notifies the listeners registered for that info.
    private fun onCustomInfo(info: CustomInfo, data: Any?) {
        NeoLog.info(TAG, "onCustomInfo $info $data")
        // If data does not have the type expected for that info, the update is ignored apart from
        // the log line above. Listeners run synchronously in the order they were added. A callback
        // must not add or remove a listener in the list being iterated, because ArrayList.forEach
        // throws ConcurrentModificationException when that happens.
        when (info) {
            CustomInfo.MODE -> {
                if (data is Mode) {
                    // The value is cached before any listener runs, so the field already holds the
                    // new value while callbacks execute.
                    this.mode = data
                    modeListeners.forEach { it.onModeChanged(data) }
                }
            }
            CustomInfo.LANGUAGE -> {
                if (data is Language) {
                    this.language = data
                    languageListeners.forEach { it.onLanguageChanged(data) }
                }
            }
            CustomInfo.MIMI_ENABLE -> {
                if (data is Mimi) {
                    this.mimiEnable = data
                    mimiEnableListeners.forEach {
                        it.onMimiEnableChanged(data)
                    }
                }
            }
            CustomInfo.MIMI_PRESET_PAYLOAD -> {
                if (data is MimiPresetPayload) {
                    this.mimiPresetPayload = data
                    mimiPresetPayloadListeners.forEach {
                        it.onMimiPresetPayloadChanged(data)
                    }
                }
            }
            CustomInfo.MIMI_PRESET_ID -> {
                if (data is MimiPresetId) {
                    this.mimiPresetId = data
                    mimiPresetIdListeners.forEach {
                        it.onMimiPresetIdChanged(data)
                    }
                }
            }
            CustomInfo.MIMI_TECH_LEVEL -> {
                if (data is MimiTechLevel) {
                    this.mimiTechLevel = data
                    mimiTechLevelListeners.forEach {
                        it.onMimiTechLevelChanged(data)
                    }
                }
            }
            CustomInfo.MIMI_CAPABILITY_VERSION -> {
                if (data is MimiCapabilityVersion) {
                    this.mimiCapabilityVersion = data
                    mimiCapabilityVersionListeners.forEach {
                        it.onMimiCapabilityVersionChanged(data)
                    }
                }
            }
            CustomInfo.MIMI_CLEAR_PRESET -> {
                if (data is MimiClearPreset) {
                    this.mimiClearPreset = data
                    mimiClearPresetListeners.forEach {
                        it.onMimiClearPresetChanged(data)
                    }
                }
            }
            CustomInfo.MIMI_INTENSITY -> {
                if (data is MimiIntensity) {
                    this.mimiIntensity = data
                    mimiIntensityListeners.forEach {
                        it.onMimiIntensityChanged(data)
                    }
                }
            }
            CustomInfo.LIGHT_SPEED -> {
                if (data is LightSpeed) {
                    this.lightSpeed = data
                    lightSpeedListeners.forEach { it.onLightSpeedChanged(data) }
                }
            }
            CustomInfo.LIGHT_STRENGTH -> {
                if (data is LightStrength) {
                    this.lightStrength = data
                    lightStrengthListeners.forEach { it.onLightStrengthChanged(data) }
                }
            }
            CustomInfo.LIGHT_HALL -> {
                if (data is LightHall) {
                    this.lightHall = data
                    lightHallListeners.forEach { it.onLightHallChanged(data) }
                }
            }
            CustomInfo.LIGHT_MODE -> {
                if (data is LightMode) {
                    this.lightMode = data
                    lightModeListeners.forEach { it.onLightModeChanged(data) }
                }
            }
            CustomInfo.IN_EAR_DETECTION -> {
                if (data is InEarDetection) {
                    this.inEarDetection = data
                    inEarDetectionListeners.forEach {
                        it.onInEarDetectionChanged(data)
                    }
                }
            }
            CustomInfo.TOUCH_CONTROL_SETTING -> {
                if (data is TouchControlSetting) {
                    this.touchControlSetting = data
                    touchControlSettingListeners.forEach {
                        it.onTouchControlChanged(data)
                    }
                }
            }
        }
    }

    /**
     * This sends the request and returns without updating the cached field. The new value is
     * stored only when the device reports it back. Only the info is logged, not the data.
     */
    private fun setCustomInfo(info: CustomInfo, data: Any) {
        NeoLog.info(TAG, "setCustomInfo $info")
        sendRequest(com.qualcomm.qti.gaiaclient.core.requests.qtil.custom.b_2(null, info, data))
    }

    /**
     * Sends one request per CustomInfo constant, in declaration order. Each reply arrives
     * separately through onCustomInfo, with no guaranteed relation to this order.
     */
    fun requestAllCustomInfo() {
        CustomInfo.values().forEach {
            requestCustomInfo(it)
        }
    }

    /**
     * The reply is not returned here. It reaches the registered listeners through onCustomInfo.
     */
    fun requestCustomInfo(info: CustomInfo) {
        val request = com.qualcomm.qti.gaiaclient.core.requests.qtil.custom.a_2(info)
        sendRequest(request)
    }

    override fun removeLightSpeedListener(l: CustomControl.LightSpeedListener) {
        lightSpeedListeners.remove(l)
    }

    override fun addMimiTechLevelListener(l: CustomControl.MimiTechLevelListener) {
        mimiTechLevelListeners.add(l)
    }

    override fun setMimiEnable(mimiEnable: Mimi) {
        setCustomInfo(CustomInfo.MIMI_ENABLE, mimiEnable)
    }

    override fun removeLightStrengthListener(l: CustomControl.LightStrengthListener) {
        lightStrengthListeners.remove(l)
    }

    override fun addLightModeListener(l: CustomControl.LightModeListener) {
        lightModeListeners.add(l)
    }

    override fun setLightStrength(lightStrength: LightStrength) {
        setCustomInfo(CustomInfo.LIGHT_STRENGTH, lightStrength)
    }

    override fun setMode(mode: Mode) {
        setCustomInfo(CustomInfo.MODE, mode)
    }

    override fun setLightMode(lightMode: LightMode) {
        setCustomInfo(CustomInfo.LIGHT_MODE, lightMode)
    }

    override fun addModeListener(l: CustomControl.ModeListener) {
        modeListeners.add(l)
    }

    override fun addTouchControlSettingListener(l: CustomControl.TouchControlSettingListener) {
        touchControlSettingListeners.add(l)
    }

    override fun addLanguageListener(l: CustomControl.LanguageListener) {
        languageListeners.add(l)
    }

    override fun setMimiIntensity(mimiIntensity: MimiIntensity) {
        setCustomInfo(CustomInfo.MIMI_INTENSITY, mimiIntensity)
    }

    override fun setInEarDetection(inEarDetection: InEarDetection) {
        setCustomInfo(CustomInfo.IN_EAR_DETECTION, inEarDetection)
    }

    override fun setLightHall(lightHall: LightHall) {
        setCustomInfo(CustomInfo.LIGHT_HALL, lightHall)
    }

    override fun addMimiEnableListener(l: CustomControl.MimiEnableListener) {
        mimiEnableListeners.add(l)
    }

    override fun addMimiIntensityListener(l: CustomControl.MimiIntensityListener) {
        mimiIntensityListeners.add(l)
    }

    override fun setMimiPresetPayload(presetPayload: MimiPresetPayload) {
        setCustomInfo(CustomInfo.MIMI_PRESET_PAYLOAD, presetPayload)
    }

    override fun setLanguage(language: Language) {
        setCustomInfo(CustomInfo.LANGUAGE, language)
    }

    override fun addLightHallListener(l: CustomControl.LightHallListener) {
        lightHallListeners.add(l)
    }

    override fun setLightSpeed(lightSpeed: LightSpeed) {
        setCustomInfo(CustomInfo.LIGHT_SPEED, lightSpeed)
    }

    override fun addInEarDetectionListener(l: CustomControl.InEarDetectionListener) {
        inEarDetectionListeners.add(l)
    }

    override fun applyTouchControl(touchControlSetting: TouchControlSetting) {
        setCustomInfo(CustomInfo.TOUCH_CONTROL_SETTING, touchControlSetting)
    }

    override fun setMimiPresetId(mimiPresetId: MimiPresetId) {
        setCustomInfo(CustomInfo.MIMI_PRESET_ID, mimiPresetId)
    }

    /**
     * This and the following one-line overrides each send a single read request for the CustomInfo
     * named in their body, whatever the method name. For example, startCustomSession reads
     * MIMI_PRESET_ID and saveCustomSettings reads IN_EAR_DETECTION.
     */
    override fun startCustomSession() {
        requestCustomInfo(CustomInfo.MIMI_PRESET_ID)
    }

    /**
     * Reads IN_EAR_DETECTION only and does not send any stored values to the device.
     */
    override fun saveCustomSettings() {
        requestCustomInfo(CustomInfo.IN_EAR_DETECTION)
    }

    override fun requestLightHall() {
        requestCustomInfo(CustomInfo.LIGHT_HALL)
    }

    override fun initCustomSession() {
        requestCustomInfo(CustomInfo.TOUCH_CONTROL_SETTING)
    }

    override fun refreshCustomState() {
        requestCustomInfo(CustomInfo.MIMI_INTENSITY)
    }

    /**
     * Reads MIMI_CAPABILITY_VERSION only. The cached fields are left unchanged.
     */
    override fun resetCustomCache() {
        requestCustomInfo(CustomInfo.MIMI_CAPABILITY_VERSION)
    }

    /**
     * Reads MIMI_ENABLE only. Listeners and the subscription stay in place.
     */
    override fun stopCustomSession() {
        requestCustomInfo(CustomInfo.MIMI_ENABLE)
    }

    /**
     * Reads LANGUAGE only. No cached field is cleared.
     */
    override fun clearCustomCache() {
        requestCustomInfo(CustomInfo.LANGUAGE)
    }

    override fun requestLightSpeed() {
        requestCustomInfo(CustomInfo.LIGHT_SPEED)
    }

    override fun resetCustomSettings() {
        requestCustomInfo(CustomInfo.LIGHT_STRENGTH)
    }

    override fun removeMimiEnableListener(l: CustomControl.MimiEnableListener) {
        mimiEnableListeners.remove(l)
    }

    override fun removeMimiIntensityListener(l: CustomControl.MimiIntensityListener) {
        mimiIntensityListeners.remove(l)
    }

    override fun addLightSpeedListener(l: CustomControl.LightSpeedListener) {
        lightSpeedListeners.add(l)
    }

    override fun removeInEarDetectionListener(l: CustomControl.InEarDetectionListener) {
        inEarDetectionListeners.remove(l)
    }

    override fun removeLightModeListener(l: CustomControl.LightModeListener) {
        lightModeListeners.remove(l)
    }

    override fun removeModeListener(l: CustomControl.ModeListener) {
        modeListeners.remove(l)
    }

    override fun removeMimiTechLevelListener(l: CustomControl.MimiTechLevelListener) {
        mimiTechLevelListeners.remove(l)
    }

    override fun addLightStrengthListener(l: CustomControl.LightStrengthListener) {
        lightStrengthListeners.add(l)
    }

    override fun removeLightHallListener(l: CustomControl.LightHallListener) {
        lightHallListeners.remove(l)
    }

    override fun removeTouchControlSettingListener(l: CustomControl.TouchControlSettingListener) {
        touchControlSettingListeners.remove(l)
    }

    /**
     * Reads MIMI_TECH_LEVEL only. Listeners and the subscription stay in place.
     */
    override fun releaseCustomSession() {
        requestCustomInfo(CustomInfo.MIMI_TECH_LEVEL)
    }

    override fun removeLanguageListener(l: CustomControl.LanguageListener) {
        languageListeners.remove(l)
    }

    override fun readCustomState() {
        requestCustomInfo(CustomInfo.LIGHT_MODE)
    }

    override fun readCustomVersion() {
        requestCustomInfo(CustomInfo.MODE)
    }

    /**
     * Passes the shared listener instance, the same object that release hands back to the
     * publication manager.
     */
    fun subscribe() {
        val manager = GaiaClientService.getPublicationManager()
        manager.d(listener)
    }

    /**
     * After this, the listeners in the six cleared lists get no further callbacks. Listeners in
     * any list not cleared here stay registered on this object.
     */
    fun release() {
        modeListeners.clear()
        lightStrengthListeners.clear()
        lightSpeedListeners.clear()
        lightHallListeners.clear()
        lightModeListeners.clear()
        inEarDetectionListeners.clear()

        // The listener lists are cleared before the manager call, so no listener from a cleared
        // list is notified from this point on.
        val manager = GaiaClientService.getPublicationManager()
        manager.b(listener)
    }
}
