/*
 * Keeps the most recent value the device reported for each kind of CustomInfo and passes each
 * update to a separate listener list for that kind. Reads go out through requestCustomInfo and
 * writes through setCustomInfo. Both only send a request and change no cached field, so the cache
 * and the listeners change only when an update comes back through the subscriber object into
 * onCustomInfo. That subscriber object is handed to the publication manager by subscribe() and
 * handed to it again by release(), after the mode, light and in-ear listener lists have been
 * cleared.
 */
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
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.MusicType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting
import gaia.service.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.CustomInfoSubscriber

class CustomRepositoryImpl : CustomControl {

    companion object {
        private const val TAG: String = "CustomRepository"
    }

    /**
     * Subscriber object: onCustomInfoUpdated drops updates whose info is null and forwards the
     * rest, data included, to onCustomInfo. onCustomInfoError has an empty body, so a reported
     * error leaves every cached value and listener untouched.
     */
    private val listener = object : CustomInfoSubscriber {
        override fun onCustomInfoError(info: CustomInfo?, reason: Reason?) {

        }

        override fun onCustomInfoUpdated(info: CustomInfo?, data: Any?) {
            if (null != info) {
                onCustomInfo(info, data)
            }
        }
    }

    /**
     * Cached last-reported values, one per CustomInfo kind. Each starts as null and stays null
     * until the first matching update arrives. Only onCustomInfo assigns them, and nothing in this
     * class sets them back to null, so release() keeps them too. isLhdcCodec is the only reader of
     * a cached value here.
     */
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
     * One list per info kind, and each entry is called only for its own kind. For example, a
     * CustomListenerN added through addListenerK6 receives onCallbackN for MODE updates and
     * nothing else. ArrayList accepts duplicates, so a listener added twice is called twice per
     * update.
     */
    private val modeListeners = ArrayList<CustomControl.CustomListenerN>()
    private val lightStrengthListeners = ArrayList<CustomControl.CustomListenerF>()
    private val languageListeners = ArrayList<CustomControl.CustomListenerB>()
    private val mimiEnableListeners = ArrayList<CustomControl.CustomListenerI>()
    private val mimiIntensityListeners = ArrayList<CustomControl.CustomListenerJ>()
    private val mimiPresetPayloadListeners = ArrayList<CustomControl.CustomListenerL>()
    private val mimiPresetIdListeners = ArrayList<CustomControl.CustomListenerK>()
    private val mimiTechLevelListeners = ArrayList<CustomControl.CustomListenerM>()
    private val mimiCapabilityVersionListeners = ArrayList<CustomControl.CustomListenerG>()
    private val mimiClearPresetListeners = ArrayList<CustomControl.CustomListenerH>()
    private val inEarDetectionListeners = ArrayList<CustomControl.CustomListenerA>()
    private val touchControlSettingListeners = ArrayList<CustomControl.CustomListenerO>()

    /**
     * These three light lists take their listeners through addEventListenerB, addListenerN0 and
     * addListenerD5, and release() clears them.
     */
    private val lightSpeedListeners = ArrayList<CustomControl.CustomListenerE>()
    private val lightHallListeners = ArrayList<CustomControl.CustomListenerC>()
    private val lightModeListeners = ArrayList<CustomControl.CustomListenerD>()

    // Caches the received value and notifies the listeners registered for that info.
    private fun onCustomInfo(info: CustomInfo, data: Any?) {
        NeoLog.info(TAG, "onCustomInfo $info $data")
        // Each branch checks the runtime type of data before storing it. A null or mismatched data
        // value is dropped silently, with no cache change and no callback. The log call above runs
        // before this check, so dropped updates still appear in the log.
        when (info) {
            CustomInfo.MODE -> {
                if (data is Mode) {
                    // The cache is written before listeners run, so a listener that calls
                    // isLhdcCodec already sees the new mode. If that Mode has musicType
                    // LHDC_MUSIC, the call returns true.
                    this.mode = data
                    modeListeners.forEach { it.onCallbackN(data) }
                }
            }
            CustomInfo.LANGUAGE -> {
                if (data is Language) {
                    this.language = data
                    languageListeners.forEach { it.onCallbackB(data) }
                }
            }
            CustomInfo.MIMI_ENABLE -> {
                if (data is Mimi) {
                    this.mimiEnable = data
                    mimiEnableListeners.forEach {
                        it.onCallbackI(data)
                    }
                }
            }
            CustomInfo.MIMI_PRESET_PAYLOAD -> {
                if (data is MimiPresetPayload) {
                    this.mimiPresetPayload = data
                    mimiPresetPayloadListeners.forEach {
                        it.onCallbackL(data)
                    }
                }
            }
            CustomInfo.MIMI_PRESET_ID -> {
                if (data is MimiPresetId) {
                    this.mimiPresetId = data
                    mimiPresetIdListeners.forEach {
                        it.onCallbackK(data)
                    }
                }
            }
            CustomInfo.MIMI_TECH_LEVEL -> {
                if (data is MimiTechLevel) {
                    this.mimiTechLevel = data
                    mimiTechLevelListeners.forEach {
                        it.onCallbackM(data)
                    }
                }
            }
            CustomInfo.MIMI_CAPABILITY_VERSION -> {
                if (data is MimiCapabilityVersion) {
                    this.mimiCapabilityVersion = data
                    mimiCapabilityVersionListeners.forEach {
                        it.onCallbackG(data)
                    }
                }
            }
            CustomInfo.MIMI_CLEAR_PRESET -> {
                if (data is MimiClearPreset) {
                    this.mimiClearPreset = data
                    mimiClearPresetListeners.forEach {
                        it.onCallbackH(data)
                    }
                }
            }
            CustomInfo.MIMI_INTENSITY -> {
                if (data is MimiIntensity) {
                    this.mimiIntensity = data
                    mimiIntensityListeners.forEach {
                        it.onCallbackJ(data)
                    }
                }
            }
            CustomInfo.LIGHT_SPEED -> {
                if (data is LightSpeed) {
                    this.lightSpeed = data
                    lightSpeedListeners.forEach { it.onCallbackE(data) }
                }
            }
            CustomInfo.LIGHT_STRENGTH -> {
                if (data is LightStrength) {
                    this.lightStrength = data
                    lightStrengthListeners.forEach { it.onCallbackF(data) }
                }
            }
            CustomInfo.LIGHT_HALL -> {
                if (data is LightHall) {
                    this.lightHall = data
                    lightHallListeners.forEach { it.onCallbackC(data) }
                }
            }
            CustomInfo.LIGHT_MODE -> {
                if (data is LightMode) {
                    this.lightMode = data
                    lightModeListeners.forEach { it.onCallbackD(data) }
                }
            }
            CustomInfo.IN_EAR_DETECTION -> {
                if (data is InEarDetection) {
                    this.inEarDetection = data
                    inEarDetectionListeners.forEach {
                        it.onCallbackA(data)
                    }
                }
            }
            CustomInfo.TOUCH_CONTROL_SETTING -> {
                if (data is TouchControlSetting) {
                    this.touchControlSetting = data
                    touchControlSettingListeners.forEach {
                        // Unlike the other branches, this one notifies through
                        // onTouchControlChanged rather than a lettered onCallback method.
                        it.onTouchControlChanged(data)
                    }
                }
            }
        }
    }

    /**
     * Builds a request with b_2 from a null first argument, the info key and the value, then
     * passes it to sendRequest. No cached field is touched here, so the stored value changes only
     * if the device later reports the new value back.
     */
    private fun setCustomInfo(info: CustomInfo, data: Any) {
        NeoLog.info(TAG, "setCustomInfo $info")
        sendRequest(com.qualcomm.qti.gaiaclient.core.requests.qtil.custom.b_2(null, info, data))
    }

    /** Whether the last mode the device reported plays LHDC music. */
    fun isLhdcCodec(): Boolean = mode?.musicType == MusicType.LHDC_MUSIC

    /**
     * Sends one read request per CustomInfo constant, in the order values() returns them. The
     * number of requests sent equals the number of constants.
     */
    fun requestAllCustomInfo() {
        CustomInfo.values().forEach {
            requestCustomInfo(it)
        }
    }

    /**
     * Builds the request with a_2 from the info key alone and hands it to sendRequest. Nothing is
     * returned, and any reply reaches the cache only through the subscriber's onCustomInfoUpdated.
     */
    fun requestCustomInfo(info: CustomInfo) {
        val request = com.qualcomm.qti.gaiaclient.core.requests.qtil.custom.a_2(info)
        sendRequest(request)
    }

    /**
     * ArrayList.remove drops only the first equal entry. Removing a listener that was never added
     * changes nothing.
     */
    override fun removeEventListenerY1(l: CustomControl.CustomListenerE) {
        lightSpeedListeners.remove(l)
    }

    /**
     * Appends with no duplicate check. The same rule holds for every add method below.
     */
    override fun addListenerB2(l: CustomControl.CustomListenerM) {
        mimiTechLevelListeners.add(l)
    }

    /**
     * Each setter maps its argument to one fixed CustomInfo key and goes through setCustomInfo.
     * None of them checks the value or compares it with the cached one first.
     */
    override fun setMimiEnable(mimiEnable: Mimi) {
        setCustomInfo(CustomInfo.MIMI_ENABLE, mimiEnable)
    }

    override fun removeListenerY5(l: CustomControl.CustomListenerF) {
        lightStrengthListeners.remove(l)
    }

    override fun addListenerD5(l: CustomControl.CustomListenerD) {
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

    override fun addListenerK6(l: CustomControl.CustomListenerN) {
        modeListeners.add(l)
    }

    override fun addListenerL2(l: CustomControl.CustomListenerO) {
        touchControlSettingListeners.add(l)
    }

    override fun addListenerM3(l: CustomControl.CustomListenerB) {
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

    override fun addListenerQ3(l: CustomControl.CustomListenerI) {
        mimiEnableListeners.add(l)
    }

    override fun addListenerR5(l: CustomControl.CustomListenerJ) {
        mimiIntensityListeners.add(l)
    }

    override fun setMimiPresetPayload(presetPayload: MimiPresetPayload) {
        setCustomInfo(CustomInfo.MIMI_PRESET_PAYLOAD, presetPayload)
    }

    override fun setLanguage(language: Language) {
        setCustomInfo(CustomInfo.LANGUAGE, language)
    }

    override fun addListenerN0(l: CustomControl.CustomListenerC) {
        lightHallListeners.add(l)
    }

    override fun setLightSpeed(lightSpeed: LightSpeed) {
        setCustomInfo(CustomInfo.LIGHT_SPEED, lightSpeed)
    }

    override fun addListenerW(l: CustomControl.CustomListenerA) {
        inEarDetectionListeners.add(l)
    }

    /**
     * Sends TOUCH_CONTROL_SETTING. Listeners in touchControlSettingListeners hear the result only
     * when the device reports it back.
     */
    override fun applyTouchControl(touchControlSetting: TouchControlSetting) {
        setCustomInfo(CustomInfo.TOUCH_CONTROL_SETTING, touchControlSetting)
    }

    override fun setMimiPresetId(mimiPresetId: MimiPresetId) {
        setCustomInfo(CustomInfo.MIMI_PRESET_ID, mimiPresetId)
    }

    /**
     * Sends only a read request for MIMI_PRESET_ID. The reply lands in mimiPresetId and reaches
     * the CustomListenerK entries.
     */
    override fun startCustomSession() {
        requestCustomInfo(CustomInfo.MIMI_PRESET_ID)
    }

    /**
     * Sends only a read request for IN_EAR_DETECTION. It writes nothing to the device.
     */
    override fun saveCustomSettings() {
        requestCustomInfo(CustomInfo.IN_EAR_DETECTION)
    }

    /**
     * Sends only a read request for LIGHT_HALL.
     */
    override fun readCustomSettingsA() {
        requestCustomInfo(CustomInfo.LIGHT_HALL)
    }

    /**
     * Sends only a read request for TOUCH_CONTROL_SETTING. It does not call subscribe, so replies
     * reach listeners only if subscribe was called before.
     */
    override fun initCustomSession() {
        requestCustomInfo(CustomInfo.TOUCH_CONTROL_SETTING)
    }

    /**
     * Sends only a read request for MIMI_INTENSITY.
     */
    override fun refreshCustomState() {
        requestCustomInfo(CustomInfo.MIMI_INTENSITY)
    }

    /**
     * Sends only a read request for MIMI_CAPABILITY_VERSION. No cached field is cleared.
     */
    override fun resetCustomCache() {
        requestCustomInfo(CustomInfo.MIMI_CAPABILITY_VERSION)
    }

    /**
     * Sends only a read request for MIMI_ENABLE. It leaves listeners and the subscriber in place.
     */
    override fun stopCustomSession() {
        requestCustomInfo(CustomInfo.MIMI_ENABLE)
    }

    /**
     * Sends only a read request for LANGUAGE. No cached field is cleared.
     */
    override fun clearCustomCache() {
        requestCustomInfo(CustomInfo.LANGUAGE)
    }

    /**
     * Sends only a read request for LIGHT_SPEED.
     */
    override fun readCustomSettingsB() {
        requestCustomInfo(CustomInfo.LIGHT_SPEED)
    }

    /**
     * Sends only a read request for LIGHT_STRENGTH. It writes no value to the device.
     */
    override fun resetCustomSettings() {
        requestCustomInfo(CustomInfo.LIGHT_STRENGTH)
    }

    override fun removeListenerQ4(l: CustomControl.CustomListenerI) {
        mimiEnableListeners.remove(l)
    }

    override fun removeListenerT2(l: CustomControl.CustomListenerJ) {
        mimiIntensityListeners.remove(l)
    }

    override fun addEventListenerB(l: CustomControl.CustomListenerE) {
        lightSpeedListeners.add(l)
    }

    override fun removeListenerC0(l: CustomControl.CustomListenerA) {
        inEarDetectionListeners.remove(l)
    }

    override fun removeListenerN1(l: CustomControl.CustomListenerD) {
        lightModeListeners.remove(l)
    }

    override fun removeListenerT1(l: CustomControl.CustomListenerN) {
        modeListeners.remove(l)
    }

    override fun removeListenerP3(l: CustomControl.CustomListenerM) {
        mimiTechLevelListeners.remove(l)
    }

    override fun addListenerC2(l: CustomControl.CustomListenerF) {
        lightStrengthListeners.add(l)
    }

    override fun removeListenerJ0(l: CustomControl.CustomListenerC) {
        lightHallListeners.remove(l)
    }

    override fun removeListenerA4(l: CustomControl.CustomListenerO) {
        touchControlSettingListeners.remove(l)
    }

    /**
     * Sends only a read request for MIMI_TECH_LEVEL. The subscriber stays with the publication
     * manager.
     */
    override fun releaseCustomSession() {
        requestCustomInfo(CustomInfo.MIMI_TECH_LEVEL)
    }

    override fun removeListenerY2(l: CustomControl.CustomListenerB) {
        languageListeners.remove(l)
    }

    /**
     * Sends only a read request for LIGHT_MODE.
     */
    override fun readCustomState() {
        requestCustomInfo(CustomInfo.LIGHT_MODE)
    }

    /**
     * Sends only a read request for MODE. The reply refreshes the value that isLhdcCodec reads.
     */
    override fun readCustomVersion() {
        requestCustomInfo(CustomInfo.MODE)
    }

    /**
     * Hands the subscriber object to the publication manager's d. It is the only method here that
     * does so, and calling it twice passes the same object again.
     */
    fun subscribe() {
        val manager = GaiaClientService.getPublicationManager()
        manager.d(listener)
    }

    /**
     * Clears six lists: mode, light strength, light speed, light hall, light mode and in-ear
     * detection. It then passes the same subscriber object to the manager's b. The cached values
     * are left as they were.
     */
    fun release() {
        modeListeners.clear()
        lightStrengthListeners.clear()
        lightSpeedListeners.clear()
        lightHallListeners.clear()
        lightModeListeners.clear()
        inEarDetectionListeners.clear()

        val manager = GaiaClientService.getPublicationManager()
        manager.b(listener)
    }
}
