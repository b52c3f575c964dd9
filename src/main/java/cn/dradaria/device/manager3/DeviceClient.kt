/*
 * Gives the app one client object over six device-feature repositories (battery, ANC, custom
 * settings, EQ, device info and upgrade), each passed in or built by default. Construction
 * registers every repository's subscriptions or listeners in init, and releaseRepositories undoes
 * them for the same six in the same order. Apart from connectionParams, each override forwards its
 * arguments unchanged to exactly one repository and keeps no state of its own. Connection
 * parameters come from the companion, which builds one GAIA-over-SPP descriptor when the class
 * loads and hands that same instance to every client.
 */
package cn.dradaria.device.manager3

import android.content.Context
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import app.device.protocol.InEarDetection
import app.device.protocol.LightHall
import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength
import app.device.protocol.Language
import app.device.protocol.Mimi
import app.device.protocol.MimiIntensity
import app.device.protocol.MimiPresetId
import app.device.protocol.MimiPresetPayload
import app.device.protocol.Mode
import cn.dradaria.device.manager3.anc.AncControl
import cn.dradaria.device.manager3.anc.AncRepository
import cn.dradaria.device.manager3.battery.BatteryControl
import cn.dradaria.device.manager3.battery.BatteryRepository
import cn.dradaria.device.manager3.custom.CustomControl
import cn.dradaria.device.manager3.custom.CustomRepositoryImpl
import cn.dradaria.device.manager3.deviceinfo.DeviceInfo2
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoControl
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoRepository
import cn.dradaria.device.manager3.eq.EqRepository
import cn.dradaria.device.manager3.eq.EqSource
import cn.dradaria.device.manager3.upgrade.SizeType
import cn.dradaria.device.manager3.upgrade.UpgradeController
import cn.dradaria.device.manager3.upgrade.UpgradeManager
import cn.dradaria.device.manager3.upgrade.UpgradeResult
import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyserType
import com.qualcomm.qti.gaiaclient.core.data.CustomInfo
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.c_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeData
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfo
import java.util.UUID

/**
 * The default for upgradeRepository reads infoRepository, which works because Kotlin evaluates
 * default arguments left to right. If a caller passes its own infoRepository but not
 * upgradeRepository, the default UpgradeManager is built around the caller's instance, so both
 * share it.
 */
class DeviceClient(
    private val batteryRepository: BatteryRepository = BatteryRepository(),
    private val ancRepository: AncRepository = AncRepository(),
    private val customRepository: CustomRepositoryImpl = CustomRepositoryImpl(),
    private val eqRepository: EqRepository = EqRepository(),
    private val infoRepository: DeviceInfoRepository = DeviceInfoRepository(),
    private val upgradeRepository: UpgradeManager = UpgradeManager(infoRepository)

) : BaseRFcommClient(
), DeviceFeatureCallbacks {
    companion object {
        /**
         * This is the well-known Serial Port Profile UUID, so the link is an RFCOMM serial
         * channel.
         */
        private val SPP_UUID: UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        // 缓存连接信息,确保只创建一次
        private val GAIA_CONNECTION_INFO: c_2 =
            c_2(
                StreamAnalyserType.GAIA,
                SPP_UUID
            )

        /**
         * Lets code without a DeviceClient instance read the same shared descriptor that
         * connectionParams returns.
         */
        fun getGaiaConnectionInfo() = GAIA_CONNECTION_INFO
    }

    /**
     * Runs once per instance during construction, after all six repositories exist; in this class
     * only releaseRepositories undoes these registrations.
     */
    init {
        // 注册所有 Repository 的订阅
        batteryRepository.registerPublications()
        ancRepository.registerPublications()
        customRepository.subscribe()
        eqRepository.registerListener()
        infoRepository.registerListeners()
        upgradeRepository.registerListener()
    }

    fun requestCustomInfo(info: CustomInfo) {
        customRepository.requestCustomInfo(info)
    }

    /**
     * Passes straight through to customRepository and caches nothing here.
     */
    fun isLhdcCodec(): Boolean = customRepository.isLhdcCodec()

    /**
     * Mirrors init for the same six repositories in the same order. Listeners added through the
     * add methods below are not removed one by one here, and whether a repository drops them on
     * release is up to that repository.
     */
    fun releaseRepositories() {
        batteryRepository.unregisterPublications()
        ancRepository.unregisterPublications()
        customRepository.release()
        eqRepository.clearListeners()
        infoRepository.unregisterListeners()
        upgradeRepository.unregisterListener()
    }

    /**
     * The pair is androidx.core.util.Pair, not Kotlin's Pair, so callers read its first and second
     * fields.
     */
    override fun getAlertLiveData(): LiveData<Pair<UpgradeAlert, Boolean>> {
        return upgradeRepository.getAlertLiveData()
    }

    override fun startCustomSession() {
        customRepository.startCustomSession()
    }

    /**
     * Always returns the companion's shared descriptor, so every DeviceClient instance connects
     * with identical parameters.
     */
    override val connectionParams: c_2
        get() = GAIA_CONNECTION_INFO

    /**
     * The custom listener add and remove methods come in pairs whose suffixes do not match, for
     * example addListenerD5 with removeListenerN1. Pair them by listener type (CustomListenerD in
     * that case), not by name.
     */
    override fun addEventListenerB(listener: CustomControl.CustomListenerE) {
        customRepository.addEventListenerB(listener)
    }

    override fun addListenerB2(listener: CustomControl.CustomListenerM) {
        customRepository.addListenerB2(listener)
    }

    override fun setMimiEnable(mimiEnable: Mimi) {
        customRepository.setMimiEnable(mimiEnable)
    }

    override fun stopCustomSession() {
        customRepository.stopCustomSession()
    }

    override fun resetCustomSettings() {
        customRepository.resetCustomSettings()
    }

    override fun addListenerD5(listener: CustomControl.CustomListenerD) {
        customRepository.addListenerD5(listener)
    }

    /**
     * The nullable type goes through unchanged, so UpgradeManager decides what a null SizeType
     * yields.
     */
    override fun getChunkSize(type: SizeType?): Int {
        return upgradeRepository.getChunkSize(type)
    }

    override fun readCustomSettingsA() {
        customRepository.readCustomSettingsA()
    }

    /**
     * userSet, band and gains are forwarded in that order with no range or length checks here, so
     * EqRepository must deal with any invalid index or gain array size.
     */
    override fun setUserBandGain(
        userSet: Int,
        band: Int,
        gains: DoubleArray
    ) {
        eqRepository.setUserBandGain(
            userSet,
            band,
            gains
        )
    }

    /**
     * context and options may be null and are passed on unchanged. startUpgrade, confirmUpgrade,
     * cancelUpgrade and reset all act on the same UpgradeManager instance.
     */
    override fun startUpgrade(context: Context?, force: Boolean, options: UpdateOptions?) {
        upgradeRepository.startUpgrade(context,force,options)
    }

    override fun setLightMode(lightMode: LightMode) {
        customRepository.setLightMode(lightMode)
    }

    override fun readCustomSettingsB() {
        customRepository.readCustomSettingsB()
    }

    /**
     * The ANC mode, setting and curation-state listeners each have their own add/remove pair with
     * matching names, and all of them are forwarded to ancRepository.
     */
    override fun addModeListener(listener: AncControl.AncModeCallback) {
        ancRepository.addModeListener(listener)
    }

    override fun removeSettingListener(listener: AncControl.AncSettingCallback) {
        ancRepository.removeSettingListener(listener)
    }

    override fun addListenerL2(listener: CustomControl.CustomListenerO) {
        customRepository.addListenerL2(listener)
    }

    override fun clearCustomCache() {
        customRepository.clearCustomCache()
    }

    override fun addListenerM3(listener: CustomControl.CustomListenerB) {
        customRepository.addListenerM3(listener)
    }

    /**
     * The generic names addListener and removeListener belong to EQ listeners only; the battery,
     * name and ANC listeners use specific names.
     */
    override fun addListener(listener: EqSource.EqListener) {
        eqRepository.addListener(listener)
    }

    override fun addListenerN0(listener: CustomControl.CustomListenerC) {
        customRepository.addListenerN0(listener)
    }

    /**
     * Counterpart of addListenerD5; both take CustomListenerD.
     */
    override fun removeListenerN1(listener: CustomControl.CustomListenerD) {
        customRepository.removeListenerN1(listener)
    }

    override fun setLightSpeed(lightSpeed: LightSpeed) {
        customRepository.setLightSpeed(lightSpeed)
    }

    override fun removeModeListener(listener: AncControl.AncModeCallback) {
        ancRepository.removeModeListener(listener)
    }

    override fun setInEarDetection(inEarDetection: InEarDetection) {
        customRepository.setInEarDetection(inEarDetection)
    }

    override fun cancelUpgrade(context: Context?) {
        upgradeRepository.cancelUpgrade(context)
    }

    override fun setLightHall(lightHall: LightHall) {
        customRepository.setLightHall(lightHall)
    }

    /**
     * getDeviceInfo returns infoRepository's answer synchronously, while requestDeviceInfo returns
     * nothing; nothing in this class links the two calls.
     */
    override fun getDeviceInfo(): DeviceInfo2 {
        return infoRepository.getDeviceInfo()
    }

    override fun removeListener(listener: EqSource.EqListener) {
        eqRepository.removeListener(listener)
    }

    override fun addStateListener(listener: AncControl.AncCurationCallback) {
        ancRepository.addStateListener(listener)
    }

    override fun addListenerQ3(listener: CustomControl.CustomListenerI) {
        customRepository.addListenerQ3(listener)
    }

    override fun removeListenerQ4(listener: CustomControl.CustomListenerI) {
        customRepository.removeListenerQ4(listener)
    }

    override fun addNameListener(listener: DeviceInfoControl.DeviceNameListener) {
        infoRepository.addNameListener(listener)
    }

    override fun addListenerR5(listener: CustomControl.CustomListenerJ) {
        customRepository.addListenerR5(listener)
    }

    override fun readCustomState() {
        customRepository.readCustomState()
    }

    override fun setMimiPresetPayload(presetPayload: MimiPresetPayload) {
        customRepository.setMimiPresetPayload(presetPayload)
    }

    override fun removeListenerT2(listener: CustomControl.CustomListenerJ) {
        customRepository.removeListenerT2(listener)
    }

    override fun addBatteryListener(listener: BatteryControl.BatteryLevelsListener) {
        batteryRepository.addBatteryListener(listener)
    }

    /**
     * Passes the nullable SizeType through just as getChunkSize does, but returns LiveData that
     * observers can watch.
     */
    override fun getChunkSizeLiveData(type: SizeType?): LiveData<Int> {
        return upgradeRepository.getChunkSizeLiveData(type)
    }

    override fun saveCustomSettings() {
        customRepository.saveCustomSettings()
    }

    override fun addListenerW(listener: CustomControl.CustomListenerA) {
        customRepository.addListenerW(listener)
    }

    /**
     * The audiocuration h_2, c_2 and b_2 types are written fully qualified because the imported
     * name c_2 already refers to the bluetooth.data type used for connectionParams. Shortening
     * them would bind the wrong class.
     */
    override fun onCurationChanged(mode: com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2) {
        ancRepository.onCurationChanged(mode)
    }

    override fun requestAncState() {
        ancRepository.requestAncState()
    }

    override fun removeListenerY2(listener: CustomControl.CustomListenerB) {
        customRepository.removeListenerY2(listener)
    }

    override fun applyTouchControl(touchControlSetting: TouchControlSetting) {
        customRepository.applyTouchControl(touchControlSetting)
    }

    override fun removeNameListener(listener: DeviceInfoControl.DeviceNameListener) {
        infoRepository.removeNameListener(listener)
    }


    override fun setMimiPresetId(mimiPresetId: MimiPresetId) {
        customRepository.setMimiPresetId(mimiPresetId)
    }

    override fun removeListenerA4(listener: CustomControl.CustomListenerO) {
        customRepository.removeListenerA4(listener)
    }

    /**
     * These EQ requests return Unit, so callers get no data from the call itself.
     */
    override fun requestBandsNumber() {
        eqRepository.requestBandsNumber()
    }

    override fun removeListenerC0(listener: CustomControl.CustomListenerA) {
        customRepository.removeListenerC0(listener)
    }

    override fun addListenerC2(listener: CustomControl.CustomListenerF) {
        customRepository.addListenerC2(listener)
    }

    override fun setLightStrength(lightStrength: LightStrength) {
        customRepository.setLightStrength(lightStrength)
    }

    override fun setMode(mode: Mode) {
        customRepository.setMode(mode)
    }

    override fun readCustomVersion() {
        customRepository.readCustomVersion()
    }

    /**
     * option is non-null while context and confirmation may be null; all three pass to
     * UpgradeManager in the same order.
     */
    override fun confirmUpgrade(
        context: Context?,
        confirmation: UpgradeConfirmation?,
        option: ConfirmationOptions
    ) {
        upgradeRepository.confirmUpgrade(
            context,
            confirmation,
            option
        )
    }

    override fun addSettingListener(listener: AncControl.AncSettingCallback) {
        ancRepository.addSettingListener(listener)
    }

    override fun fetchUserSetBandsConfiguration() {
        eqRepository.fetchUserSetBandsConfiguration()
    }

    override fun removeListenerJ0(listener: CustomControl.CustomListenerC) {
        customRepository.removeListenerJ0(listener)
    }

    /**
     * This c_2 is the audiocuration type, not the connection c_2 returned by connectionParams.
     */
    override fun applyMode(gain: com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.c_2) {
        ancRepository.applyMode(gain)
    }

    /**
     * requestBatteryLevels returns nothing; the BatteryLevelsListener callbacks added via
     * addBatteryListener are the only battery route this class exposes.
     */
    override fun requestBatteryLevels() {
        batteryRepository.requestBatteryLevels()
    }

    override fun addListenerK6(listener: CustomControl.CustomListenerN) {
        customRepository.addListenerK6(listener)
    }

    /**
     * clearCustomCache and resetCustomCache call different CustomRepositoryImpl methods, and any
     * difference between them lives there.
     */
    override fun resetCustomCache() {
        customRepository.resetCustomCache()
    }

    override fun setMimiIntensity(mimiIntensity: MimiIntensity) {
        customRepository.setMimiIntensity(mimiIntensity)
    }

    /**
     * Upgrade progress is observed here rather than returned from startUpgrade, which returns
     * Unit.
     */
    override fun getUpgradeStateLiveData(): LiveData<UpgradeResult<UpgradeInfo, UpgradeData>> {
        return upgradeRepository.getUpgradeStateLiveData()
    }

    override fun releaseCustomSession() {
        customRepository.releaseCustomSession()
    }

    /**
     * The session calls (init, start, stop, release) are separate forwards, and this class
     * enforces no order among them. Any required sequence is whatever CustomRepositoryImpl
     * expects.
     */
    override fun initCustomSession() {
        customRepository.initCustomSession()
    }

    override fun removeListenerP3(listener: CustomControl.CustomListenerM) {
        customRepository.removeListenerP3(listener)
    }

    override fun removeStateListener(listener: AncControl.AncCurationCallback) {
        ancRepository.removeStateListener(listener)
    }

    override fun applySetting(state: com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2) {
        ancRepository.applySetting(state)
    }

    override fun refreshCustomState() {
        customRepository.refreshCustomState()
    }

    override fun requestSelectedSet() {
        eqRepository.requestSelectedSet()
    }

    override fun setLanguage(language: Language) {
        customRepository.setLanguage(language)
    }

    override fun removeListenerT1(listener: CustomControl.CustomListenerN) {
        customRepository.removeListenerT1(listener)
    }

    /**
     * index is forwarded as given; no bounds check happens in this class.
     */
    override fun selectSet(index: Int) {
        eqRepository.selectSet(index)
    }

    override fun removeEventListenerY1(listener: CustomControl.CustomListenerE) {
        customRepository.removeEventListenerY1(listener)
    }

    override fun removeListenerY5(listener: CustomControl.CustomListenerF) {
        customRepository.removeListenerY5(listener)
    }

    override fun removeBatteryListener(listener: BatteryControl.BatteryLevelsListener) {
        batteryRepository.removeBatteryListener(listener)
    }

    override fun requestDeviceInfo() {
        infoRepository.requestDeviceInfo()
    }

    /**
     * reset only reaches the upgrade repository and leaves the state of the other repositories
     * untouched.
     */
    override fun reset() {
        upgradeRepository.reset()
    }
}
