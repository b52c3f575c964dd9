package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.WriteDataInterface
import com.zenverex.sdk.device.config.base.AudioVibrationCfg
import com.zenverex.sdk.device.config.base.DevBasicInfo
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.GyrosMappingCfg
import com.zenverex.sdk.device.config.base.KeyBinding
import com.zenverex.sdk.device.config.base.KeyCfg
import com.zenverex.sdk.device.config.base.LightingCfgV1
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.device.config.base.OpticalBtnSlideKeyMappingModeCfg
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMappingJoystickModeCfg
import com.zenverex.sdk.entity.TouchPointData
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil

/**
 * Every write method builds its bytes with a util object and hands them to writeCMD or
 * writeCMD_NonReply. Transport selection and null handling live only in those two methods.
 */
class GcmProtocol {

    /** Switches the device to play game mode, dispatching on playGameMethod (1 HID, 2 EvveVel, 3 GTouch, 4 DS5).
    @param mainMode Current main mode
    @param subMode Current sub-mode
    @param playGameMethod How to play the game
    @param callback Passed on to the selected switch method
     */
    fun switchDeviceModeToPlayGame(mainMode: Int, subMode: Int, playGameMethod: Int, callback: Function1<in Int, Unit>?) {
        XjLogUtil.d(TAG, "switchDeviceModeToPlayGame: curMainMode:$mainMode curSubMode:$subMode playGameMethod:$playGameMethod")
        // Only 1 to 4 are handled. Any other playGameMethod falls through, so nothing is switched
        // and the callback is never passed on or invoked.
        when (playGameMethod) {
            1 -> {
                switchDeviceModeToHIDPlayGame(mainMode, subMode, callback)
            }
            2 -> {
                switchDeviceModeToEvveVelPlayGame(mainMode, subMode, callback)
            }
            3 -> {
                switchDeviceModeToGTouchPlayGame(mainMode, subMode, callback)
            }
            4 -> {
                switchDeviceModeToDS5PlayGame(mainMode, subMode, callback)
            }

        }
    }

    /** Updates the basic device information and the GCM version, then lets the default device config update itself.
    @param devBasicInfo Device basic information
    @param gcmVer GCM version
     */
    fun updateDeviceInfo(devBasicInfo: DevBasicInfo, gcmVer: String) {
        // Both fields are assigned before updateAfterGotDevInfo runs, so anything that reads them
        // through this class during that update already sees the new values.
        mGcmVer = gcmVer
        mDevBasicInfo = devBasicInfo
        // If no device config is set yet, the new info is still stored, but no config update
        // happens.
        mDevDefConfig?.updateAfterGotDevInfo()
        XjLogUtil.d(TAG, "GCM ver: $gcmVer")
    }

    /** Verifies the returned data with severityVerifyCommandData, returning the data only if the result is 0.
     */
    fun verifyReadData(cmd: ByteArray, bs: ByteArray?): ByteArray? {
        val result = severityVerifyCommandData(cmd, bs)
        XjLogUtil.d(TAG, "verifyReadData: result = $result")
        // Only a result of exactly 0 returns the data. Every other code becomes null, so callers
        // cannot tell failure kinds apart, and the code appears only in the log.
        return when (result) {
            0 -> {
                bs
            }
            else -> {
                null
            }
        }
    }

    /** Writes the all configuration restore CMD via GcmConfigRestoreUtil.
     */
    fun writeAllConfigRestoreCMD() {
        writeCMD(GcmConfigRestoreUtil.getAllConfigRestoreCmd())
    }

    /** Writes the audio vibration switch CMD via GcmAudioVibrationUtil.
     */
    fun writeAudioVibrationCMD_Switch(enabled: Boolean) {
        writeCMD(GcmAudioVibrationUtil.getAudioVibrationCMD_Switch(enabled))
    }

    /** Writes the audio vibration cfg CMD query via GcmAudioVibrationUtil.
     */
    fun writeAudioVibrationCfgCMD_Query() {
        writeCMD(GcmAudioVibrationUtil.getAudioVibrationCfgCMD_Query())
    }

    /** Writes the audio vibration cfg CMD reset via GcmAudioVibrationUtil.
     */
    fun writeAudioVibrationCfgCMD_Reset() {
        writeCMD(GcmAudioVibrationUtil.getAudioVibrationCfgCMD_Reset())
    }

    /** Writes the audio vibration cfg CMD set via GcmAudioVibrationUtil.
     */
    fun writeAudioVibrationCfgCMD_Set(cfg: AudioVibrationCfg) {
        writeCMD(GcmAudioVibrationUtil.getAudioVibrationCfgCMD_Set(cfg))
    }

    /** Writes the auto sleep time cmd query via GcmOtherUtil.
     */
    fun writeAutoSleepTimeCMD_Query() {
        writeCMD(GcmOtherUtil.getAutoSleepTimeCMD_Query())
    }

    /** Writes the auto sleep time cmd reset via GcmOtherUtil.
     */
    fun writeAutoSleepTimeCMD_Reset() {
        writeCMD(GcmOtherUtil.getAutoSleepTimeCMD_Reset())
    }

    /** Writes the auto sleep time cmd set via GcmOtherUtil.
     */
    fun writeAutoSleepTimeCMD_Set(time: Int) {
        writeCMD(GcmOtherUtil.getAutoSleepTimeCMD_Set(time))
    }

    /** Queries the basic device information via getDevInfoCMD_Query in GcmDevInfoUtil.
     */
    fun writeBasicInfoCMD_Query() {
        // The same builder serves several queries, told apart by the selector: 0 here, 1 for host
        // info and 3 for MAC info.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(0))
    }

    /** Writes the CMD to clear the button macro via GcmBtnMacroUtil.
     */
    fun writeBtnMacroCMD_Clear(btnIndex: Int) {
        writeCMD(GcmBtnMacroUtil.getMacroCMD_Clear(btnIndex))
    }

    /** Writes a button macro CMD query via GcmBtnMacroUtil.
     */
    fun writeBtnMacroCMD_Query(btnIndex: Int, macroIndex: Int) {
        writeCMD(GcmBtnMacroUtil.getMacroCMD_Query(btnIndex, macroIndex))
    }

    /** Writes a button macro CMD set via GcmBtnMacroUtil.
     */
    fun writeBtnMacroCMD_Set(btnIndex: Int, macroIndex: Int, eventList: MutableList<KeyCfg.MacroEvent>) {
        writeCMD(GcmBtnMacroUtil.getMacroCMD_Set(btnIndex, macroIndex, eventList))
    }

    /** Writes a button macro settings query via GcmBtnMacroUtil.
     */
    fun writeBtnMacroSettingsCMD_Query(btnIndex: Int) {
        writeCMD(GcmBtnMacroUtil.getMacroSettingsCMD_Query(btnIndex))
    }

    /** Writes the CMD to reset the button macro settings via GcmBtnMacroUtil.
     */
    fun writeBtnMacroSettingsCMD_Reset(btnIndex: Int) {
        writeCMD(GcmBtnMacroUtil.getMacroSettingsCMD_Reset(btnIndex))
    }

    /** Writes the button macro settings CMD set via GcmBtnMacroUtil.
     */
    fun writeBtnMacroSettingsCMD_Set(btnIndex: Int, settings: KeyCfg.MacroSettings) {
        writeCMD(GcmBtnMacroUtil.getMacroSettingsCMD_Set(btnIndex, settings))
    }

    /** Call this method to actually write GCM instructions to the device, over BLE or USB depending on the device config.
     */
    fun writeCMD(cmd: ByteArray) {
        // An empty command is rejected here with a warning rather than sent as a zero-length
        // write.
        if (cmd.isEmpty()) {
            XjLogUtil.w(TAG, "writeCMD: cmd isEmpty")
        } else {
            XjLogUtil.d(TAG, "writeCMD: ${StringUtils.bytes2HexString(cmd)}")
            // Both the writer and the device config must be non-null for a write to happen. If
            // either is missing, the command has already been logged as written, yet it is
            // silently discarded.
            mWriteDataInterface?.run {
                mDevDefConfig?.run {
                    // The transport is chosen again on every call from the current config, so
                    // changing the config between two commands can send them over different links.
                    if (isCommunicationViaBLE) {
                        writeToBLE(cmd, bleWriteType, bleIsNotifyCallback)
                    } else {
                        writeToUSB(cmd)
                    }
                }
            }
        }
    }

    /** Writes a GCM command that expects no reply, over BLE or USB depending on the device config.
     * @param cmd CMD command in byte array
     * @param intType BLE write type; when null, the device config's write type is used
     */
    fun writeCMD_NonReply(cmd: ByteArray, intType: Int? = null) {
        XjLogUtil.d(TAG, "writeCMD_NonReply: ${StringUtils.bytes2HexString(cmd)}")
        // Unlike writeCMD, this path does not filter out an empty cmd. The same null checks on the
        // writer and the config apply, and a missing one drops the command silently.
        mWriteDataInterface?.run {
            mDevDefConfig?.run {
                if (isCommunicationViaBLE) {
                    // The intType override only affects BLE. On USB it is ignored, and
                    // writeToUSB_NonReply is called with just the bytes.
                    if (intType == null) {
                        writeToBLE_NonReply(cmd, bleWriteType)
                    } else {
                        writeToBLE_NonReply(cmd, intType)
                    }
                } else {
                    writeToUSB_NonReply(cmd)
                }
            }
        }
    }

    /** Queries the DFU main firmware version via GcmDevInfoUtil.
     */
    fun writeDFUMainFirmwareVerCMD_Query() {
        writeCMD(GcmDevInfoUtil.getDFUMainFirmwareVerCMD_Query())
    }

    /** Writes a dead zone CMD query via GcmDeadZoneUtil.
     */
    fun writeDeadZoneCMD_Query(index: Int) {
        writeCMD(GcmDeadZoneUtil.getDeadZoneCMD_Query(index))
    }

    /** Writes the dead zone CMD reset via GcmDeadZoneUtil.
     */
    fun writeDeadZoneCMD_Reset(index: Int) {
        writeCMD(GcmDeadZoneUtil.getDeadZoneCMD_Reset(index))
    }

    /** Writes the dead zone CMD set via GcmDeadZoneUtil.
     */
    fun writeDeadZoneCMD_Set(index: Int, value: Int) {
        writeCMD(GcmDeadZoneUtil.getDeadZoneCMD_Set(index, value))
    }

    /** Writes the dpad-to-joystick switch CMD query via GcmKeyUtil.
     */
    fun writeDpadSwitchToJoystickCMD_Query() {
        writeCMD(GcmKeyUtil.getDpadSwitchToJoystickCMD_Query())
    }

    /** Writes the dpad-to-joystick switch CMD reset via GcmKeyUtil.
     */
    fun writeDpadSwitchToJoystickCMD_Reset() {
        writeCMD(GcmKeyUtil.getDpadSwitchToJoystickCMD_Reset())
    }

    /** Writes the dpad-to-joystick switch CMD set via GcmKeyUtil.
     */
    fun writeDpadSwitchToJoystickCMD_Set(mode: Int) {
        writeCMD(GcmKeyUtil.getDpadSwitchToJoystickCMD_Set(mode))
    }

    /** Sends the command to switch ds mode to hid mode via GcmDevModeUtil, without expecting a reply.
     */
    fun writeDsMode2HidModeCMD() {
        // This mode change is sent without a reply, unlike writeModeCMD_Set, which goes through
        // writeCMD.
        writeCMD_NonReply(GcmDevModeUtil.getDsMode2HidModeCMD())
    }

    /** Writes the function enable CMD query via GcmFuncEnableUtil.
     */
    fun writeFuncEnableCMD_Query(funcId: Int) {
        writeCMD(GcmFuncEnableUtil.getFuncEnableCMD_Query(funcId))
    }

    /** Writes the function enable CMD reset via GcmFuncEnableUtil.
     */
    fun writeFuncEnableCMD_Reset(funcId: Int) {
        writeCMD(GcmFuncEnableUtil.getFuncEnableCMD_Reset(funcId))
    }

    /** Writes the function enable CMD set via GcmFuncEnableUtil.
     */
    fun writeFuncEnableCMD_Set(funcId: Int, enabled: Boolean) {
        writeCMD(GcmFuncEnableUtil.getFuncEnableCMD_Set(funcId, enabled))
    }

    /** Writes the gyros CMD query via GcmGyrosUtil.
     */
    fun writeGyrosCMD_Query() {
        writeCMD(GcmGyrosUtil.getGyrosCMD_Query())
    }

    /** Writes the gyros CMD reset via GcmGyrosUtil.
     */
    fun writeGyrosCMD_Reset() {
        writeCMD(GcmGyrosUtil.getGyrosCMD_Reset())
    }

    /** Writes the gyros CMD set via GcmGyrosUtil.
     */
    fun writeGyrosCMD_Set(cfg: GyrosMappingCfg) {
        writeCMD(GcmGyrosUtil.getGyrosCMD_Set(cfg))
    }

    /** Use the GcmDevInfoUtil command to get the host info.
     */
    fun writeHostInfoCMD_Query() {
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(1))
    }

    /** Sends a command to vibrate with the specified parameters via GcmVibrationUtil, without expecting a reply.
     */
    fun writeImmediateVibrationCMD(vibrationParam1: Int, vibrationParam2: Int, vibrationParam3: Int, vibrationParam4: Int, vibrationParam5: Int, vibrationParam6: Int, vibrationParam7: Int, vibrationParam8: Int) {
        // This is sent without expecting a reply, so nothing should wait for a response to it.
        // Parameters are passed on unchanged, with no range checks at this level.
        writeCMD_NonReply(GcmVibrationUtil.getImmediateVibrationCMD(vibrationParam1, vibrationParam2, vibrationParam3, vibrationParam4, vibrationParam5, vibrationParam6, vibrationParam7, vibrationParam8))
    }

    /** Sends a command to stop vibration via GcmVibrationUtil, without expecting a reply.
     */
    fun writeImmediateVibrationCMD_Stop() {
        // This goes through the non-reply path like the start command. Its delivery is therefore
        // also subject to the silent drop when the writer or config is null.
        writeCMD_NonReply(GcmVibrationUtil.getImmediateVibrationCMD_Stop())
    }

    /** Writes the input type query command via GcmInputTypeUtil.
     */
    fun writeInputType_Query() {
        writeCMD(GcmInputTypeUtil.getInputTypeQueryCmd())
    }

    /** Writes the input type switch command via GcmInputTypeUtil.
     */
    fun writeInputType_Switch(inputType: Int) {
        writeCMD(GcmInputTypeUtil.getInputTypeSwitchCmd(inputType))
    }

    /** Writes the CMD to restore the given configuration items via GcmConfigRestoreUtil.
    @param configMarks the configuration items to restore, see ConfigMark
     */
    fun writeItemsConfigRestoreCMD(configMarks: Array<ConfigMark>) {
        writeCMD(GcmConfigRestoreUtil.getItemsConfigRestoreCmd(configMarks))
    }

    /** Writes the key binding CMD query via GcmKeyUtil.
     */
    fun writeKeyBinding_Query(keyIndex: Int) {
        writeCMD(GcmKeyUtil.getKeyBindingCMD_Query(keyIndex))
    }

    /** Writes the key binding CMD reset via GcmKeyUtil.
     */
    fun writeKeyBinding_Reset(keyIndex: Int) {
        writeCMD(GcmKeyUtil.getKeyBindingCMD_Reset(keyIndex))
    }

    /** Writes the key binding CMD set via GcmKeyUtil.
     */
    fun writeKeyBinding_Set(keyBinding: KeyBinding) {
        writeCMD(GcmKeyUtil.getKeyBindingCMD_Set(keyBinding))
    }

    /** Writes the key layout CMD query via GcmKeyUtil.
     */
    fun writeKeyLayoutCMD_Query() {
        writeCMD(GcmKeyUtil.getKeyLayoutCMD_Query())
    }

    /** Writes the key layout CMD reset via GcmKeyUtil.
     */
    fun writeKeyLayoutCMD_Reset() {
        writeCMD(GcmKeyUtil.getKeyLayoutCMD_Reset())
    }

    /** Writes the key layout CMD set via GcmKeyUtil.
     */
    fun writeKeyLayoutCMD_Set(layout: Int) {
        writeCMD(GcmKeyUtil.getKeyLayoutCMD_Set(layout))
    }

    /** Writes the key mapping CMD query via GcmKeyUtil.
     */
    fun writeKeyMappingCMD_Query(keyIndex: Int) {
        writeCMD(GcmKeyUtil.getKeyMappingCMD_Query(keyIndex))
    }

    /** Use GcmKeyUtil to reset the key mapping.
     */
    fun writeKeyMappingCMD_Reset(keyIndex: Int) {
        writeCMD(GcmKeyUtil.getKeyMappingCMD_Reset(keyIndex))
    }

    /** Use GcmKeyUtil to set the key mapping.
     */
    fun writeKeyMappingCMD_Set(keyIndex: Int, layerIndex: Int, enabled: Boolean?) {
        writeCMD(GcmKeyUtil.getKeyMappingCMD_Set(keyIndex, layerIndex, enabled))
    }

    /** Command to query lighting V1 via GcmLightingUtil.
     */
    fun writeLightingV1CMD_Query() {
        writeCMD(GcmLightingUtil.getLightingV1CMD_Query())
    }

    /** Writes the lighting V1 CMD reset via GcmLightingUtil.
     */
    fun writeLightingV1CMD_Reset() {
        writeCMD(GcmLightingUtil.getLightingV1CMD_Reset())
    }

    /** Writes the lighting V1 CMD set via GcmLightingUtil.
     */
    fun writeLightingV1CMD_Set(cfg: LightingCfgV1) {
        writeCMD(GcmLightingUtil.getLightingV1CMD_Set(cfg))
    }

    /** Writes the lighting V2 button CMD query via GcmLightingUtil.
     */
    fun writeLightingV2BtnCMD_Query(flag: Boolean) {
        writeCMD(GcmLightingUtil.getLightingV2BtnCMD_Query(flag))
    }

    /** Writes the lighting V2 button CMD reset via GcmLightingUtil.
     */
    fun writeLightingV2BtnCMD_Reset(flag: Boolean) {
        writeCMD(GcmLightingUtil.getLightingV2BtnCMD_Reset(flag))
    }

    /** Writes the lighting V2 button CMD set via getLightingV2BtnCMD_Set in GcmLightingUtil.
     */
    fun writeLightingV2BtnCMD_Set(flag: Boolean, cfg: LightingCfgV2.LightingCfgV2Btn) {
        writeCMD(GcmLightingUtil.getLightingV2BtnCMD_Set(flag, cfg))
    }

    /** Writes the lighting V2 strip CMD query via GcmLightingUtil.
     */
    fun writeLightingV2StripCMD_Query() {
        writeCMD(GcmLightingUtil.getLightingV2StripCMD_Query())
    }

    /** Writes the lighting V2 strip CMD reset via GcmLightingUtil.
     */
    fun writeLightingV2StripCMD_Reset() {
        writeCMD(GcmLightingUtil.getLightingV2StripCMD_Reset())
    }

    /** Use the GcmLightingUtil command to set the configuration of the light strip.
     */
    fun writeLightingV2StripCMD_Set(cfg: LightingCfgV2.LightingCfgV2Strip) {
        writeCMD(GcmLightingUtil.getLightingV2StripCMD_Set(cfg))
    }

    /** Writes the lighting V3 button CMD query via GcmLightingUtil.
     */
    fun writeLightingV3BtnCMD_Query(btnIndex: Int) {
        writeCMD(GcmLightingUtil.getLightingV3BtnCMD_Query(btnIndex))
    }

    /** Writes the lighting V3 button CMD reset via GcmLightingUtil.
     */
    fun writeLightingV3BtnCMD_Reset(btnIndex: Int) {
        writeCMD(GcmLightingUtil.getLightingV3BtnCMD_Reset(btnIndex))
    }

    /** Writes the lighting V3 button CMD set via GcmLightingUtil.
     */
    fun writeLightingV3BtnCMD_Set(btnIndex: Int, color: FloatArray, mode: Int?, speed: Int?) {
        writeCMD(GcmLightingUtil.getLightingV3BtnCMD_Set(btnIndex, color, mode, speed))
    }

    /** Writes the lighting V3 strip CMD query via getLightingV3StripCMD_Query in GcmLightingUtil.
     */
    fun writeLightingV3StripCMD_Query(stripIndex: Int) {
        writeCMD(GcmLightingUtil.getLightingV3StripCMD_Query(stripIndex))
    }

    /** Writes the lighting V3 strip CMD reset via GcmLightingUtil.
     */
    fun writeLightingV3StripCMD_Reset(stripIndex: Int) {
        writeCMD(GcmLightingUtil.getLightingV3StripCMD_Reset(stripIndex))
    }

    /** Writes the lighting V3 strip CMD set via GcmLightingUtil.
     */
    fun writeLightingV3StripCMD_Set(stripCfg: LightingCfgV3.LightingCfgV3Strip) {
        writeCMD(GcmLightingUtil.getLightingV3StripCMD_Set(stripCfg))
    }

    /** Queries the MAC information via getDevInfoCMD_Query in GcmDevInfoUtil.
     */
    fun writeMacInfoCMD_Query() {
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(3))
    }

    /** Writes the macro recording finish CMD via GcmBtnMacroUtil, without expecting a reply.
     */
    fun writeMacroRecordingCMD_Finish(btnIndex: Int) {
        // Macro recording start and finish are sent without a reply. An empty command from the
        // builder is not filtered out here.
        writeCMD_NonReply(GcmBtnMacroUtil.getMacroRecordingCMD_Finish(btnIndex))
    }

    /** Writes the macro recording start CMD via GcmBtnMacroUtil, without expecting a reply.
     */
    fun writeMacroRecordingCMD_Start(btnIndex: Int) {
        writeCMD_NonReply(GcmBtnMacroUtil.getMacroRecordingCMD_Start(btnIndex))
    }

    /** Writes the mode CMD query via GcmDevModeUtil.
     */
    fun writeModeCMD_Query() {
        writeCMD(GcmDevModeUtil.getModeCMD_Query())
    }

    /** Writes the mode CMD set via GcmDevModeUtil.
     */
    fun writeModeCMD_Set(mainMode: Int, subMode: Int) {
        writeCMD(GcmDevModeUtil.getModeCMD_Set(mainMode, subMode))
    }

    /** Sends touch info to the device via GcmEchoUtil, without expecting a reply.
    @param touchPointList The touch points, at most 4
    @param x X coordinate
    @param y Y coordinate
    @param pointIndex The index of the touch point
     */
    fun writeMultiTouchPointCMD(touchPointList: MutableList<TouchPointData>, x: Float, y: Float, pointIndex: Int) {
        // A list of 0 to 4 points is accepted. Five or more points throw before anything is built
        // or sent, so the size check has to stay ahead of the command builder.
        if (touchPointList.size > 4) {
            throw IllegalArgumentException("The maximum size of the list is 4")
        } else {
            // This passes write type 1 explicitly, so it replaces the device config's bleWriteType
            // for this call on BLE.
            writeCMD_NonReply(GcmEchoUtil.getMultiTouchPointCMD(touchPointList, x, y, pointIndex), 1)
        }
    }

    /** Writes the opened times CMD query via GcmOtherUtil.
     */
    fun writeOpenedTimesCMD_Query() {
        writeCMD(GcmOtherUtil.getOpenedTimesCMD_Query())
    }

    /** Writes the optical button cfg CMD query via GcmOpticalBtnUtil.
     */
    fun writeOpticalBtnCfgCMD_Query(index: Int) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnCfgCMD_Query(index))
    }

    /** Writes the optical button cfg CMD reset via GcmOpticalBtnUtil.
     */
    fun writeOpticalBtnCfgCMD_Reset(index: Int) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnCfgCMD_Reset(index))
    }

    /** Writes the optical button cfg switch CMD via getOpticalBtnCfgCMD_Switch in GcmOpticalBtnUtil.
     */
    fun writeOpticalBtnCfgCMD_Switch(index: Int, mode: Int) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnCfgCMD_Switch(index, mode))
    }

    /** Writes the optical button cfg sync CMD via GcmOpticalBtnUtil.
     */
    fun writeOpticalBtnCfgCMD_Sync(index: Int) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnCfgCMD_Sync(index))
    }

    /** Writes the optical button off mode cfg CMD set via GcmOpticalBtnUtil.
     */
    fun writeOpticalBtnOffModeCfgCMD_Set(mode: Int) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnOffModeCfgCMD_Set(mode))
    }

    /** Writes the optical button slide key mapping mode cfg CMD set via GcmOpticalBtnUtil.
     */
    fun writeOpticalBtnSlideKeyMappingModeCfgCMD_Set(index: Int, cfg: OpticalBtnSlideKeyMappingModeCfg) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnSlideKeyMappingModeCfgCMD_Set(index, cfg))
    }

    /** Writes the optical button slide mapping joystick mode cfg CMD set via GcmOpticalBtnUtil.
     */
    fun writeOpticalBtnSlideMappingJoystickModeCfgCMD_Set(index: Int, cfg: OpticalBtnSlideMappingJoystickModeCfg) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnSlideMappingJoystickModeCfgCMD_Set(index, cfg))
    }

    /**
     * State lives in the companion object, so every GcmProtocol instance shares one device info,
     * one GCM version, one device config and one writer. Assigning any of them from one instance
     * changes what all the others see and use.
     */
    companion object {
        private const val TAG = "GcmProtocol"

        private var mDevBasicInfo: DevBasicInfo? = null

        private var mGcmVer: String? = null

        private var mDevDefConfig: DevConfig? = null

        /**
         * While this or mDevDefConfig is null, writeCMD and writeCMD_NonReply send nothing and
         * neither log nor throw. Callers get no sign that the command was dropped.
         */
        private var mWriteDataInterface: WriteDataInterface? = null
    }
}
