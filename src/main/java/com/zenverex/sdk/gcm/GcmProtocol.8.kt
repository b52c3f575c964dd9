package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.KeyBindingCallback
import com.zenverex.sdk.constants.DeviceName
import com.zenverex.sdk.device.config.C3DevCfg
import com.zenverex.sdk.device.config.G7Pro8KDevCfg
import com.zenverex.sdk.device.config.G8BluetoothDevCfg
import com.zenverex.sdk.device.config.G8DevCfg
import com.zenverex.sdk.device.config.G8PlusMFiDevCfg
import com.zenverex.sdk.device.config.G8SEDevCfg
import com.zenverex.sdk.device.config.Nova2LiteDevCfg
import com.zenverex.sdk.device.config.Nova2SmartDevCfg
import com.zenverex.sdk.device.config.NovaLiteDevCfg
import com.zenverex.sdk.device.config.Pocket1DevCfg
import com.zenverex.sdk.device.config.T4cDevCfg
import com.zenverex.sdk.device.config.T4nProDevCfg
import com.zenverex.sdk.device.config.TarantulaProDevCfg
import com.zenverex.sdk.device.config.X2ProXboxDevCfg
import com.zenverex.sdk.device.config.X2TypeCDevCfg
import com.zenverex.sdk.device.config.X2sBluetoothDevCfg
import com.zenverex.sdk.device.config.X3ProDevCfg
import com.zenverex.sdk.device.config.X4aDevCfg
import com.zenverex.sdk.device.config.X5LiteDevCfg
import com.zenverex.sdk.device.config.X5sDevCfg
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMouseModeCfg
import com.zenverex.sdk.device.config.base.RadiatorCfg
import com.zenverex.sdk.device.config.base.VibrationCfg
import com.zenverex.sdk.device.config.base.VibrationMotorCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG3DevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG7DevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG9DevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG9ProDevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG9_2026DevCfg
import com.zenverex.sdk.gcm.parameters.GcmCmdParameters
import com.zenverex.sdk.utils.BitConverter
import com.zenverex.sdk.utils.XjLogUtil

/*
 * Builds and sends the command frames for the connected device (optical
 * button, vibration, radiator, trigger, touch and similar settings), keeps
 * the list of key binding callbacks, maps a connected device name to its
 * default config, and assembles a command frame with its checksum.
 */
class GcmProtocol() {
    companion object {
        private const val TAG = "GcmProtocol"
        /**
         * Held in the companion object, so every GcmProtocol instance shares one callback list.
         */
        private val mKeyBindingCbList = ArrayList<KeyBindingCallback>()
    }

    /**
     * Write command to set the slide mouse mode config of an optical button
     *
     * @param cfg    the slide mouse mode config
     */
    fun writeOpticalBtnSlideMouseModeCfgCMD_Set(index: Int, cfg: OpticalBtnSlideMouseModeCfg) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnSlideMouseModeCfgCMD_Set(index, cfg))
    }

    /**
     * Write command to set the touch mode config of an optical button
     */
    fun writeOpticalBtnTouchModeCfgCMD_Set(index: Int, opticType: Int) {
        writeCMD(GcmOpticalBtnUtil.getOpticalBtnTouchModeCfgCMD_Set(index, opticType))
    }

    /**
     * Write command to query PD firmware version
     */
    fun writePdFirmwareVerCMD_Query() {
        writeCMD(GcmDevInfoUtil.pdFirmwareVerCMD_Query)
    }

    /**
     * Write command to get current radiator config
     */
    fun writeRadiatorCMD_Query() {
        writeCMD(GcmRadiatorUtil.radiatorCMD_Query)
    }

    /**
     * Write command to reset radiator config
     */
    fun writeRadiatorCMD_Reset() {
        writeCMD(GcmRadiatorUtil.radiatorCMD_Reset)
    }

    /**
     * Write command to set radiator config
     */
    fun writeRadiatorCMD_Set(radiatorCfg: RadiatorCfg) {
        writeCMD(GcmRadiatorUtil.getRadiatorCMD_Set(radiatorCfg))
    }

    /**
     * Write command to query radiator temperature
     */
    fun writeRadiatorTempCMD_Query() {
        // Radiator temperature, slave info and touch pad info use the same device-info query
        // builder and differ only in the selector passed.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(4))
    }

    /**
     * Write command to take screenshot
     */
    fun writeScreenshotCMD() {
        writeCMD_NonReply(GcmDeviceControlUtil.getGcmScreenshot())
    }

    /**
     * Write command to query slave firmware version
     */
    fun writeSlaveFirmwareVerCMD_Query() {
        writeCMD(GcmDevInfoUtil.slaveFirmwareVerCMD_Query)
    }

    fun writeSlaveInfoCMD_Query() {
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(2))
    }

    /**
     * Write command to switch mode2 to hid mode
     */
    fun writeSwitchMode2HidModeCMD() {
        writeCMD_NonReply(GcmDevModeUtil.switchMode2HidModeCMD)
    }

    fun writeSyncMediaVolumeCMD(value: Int) {
        writeCMD(GcmAudioVibrationUtil.getSyncMediaVolumeCMD(value))
    }

    /**
     * Write command to query touch pad info
     */
    fun writeTouchPadInfoCMD_Query() {
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(5))
    }

    /**
     * Write command to send a touch point
     *
     * @param x  the coordinate on X axis
     * @param y  the coordinate on Y axis
     */
    fun writeTouchPointCMD(x: Int, y: Int, finish: Int) {
        // This call passes an extra argument of 1, unlike the other non-reply writes.
        writeCMD_NonReply(GcmEchoUtil.getSendTouchPointCMD(x, y, finish), 1)
    }

    /**
     * Write command to get current trigger mode config
     */
    fun writeTriggerQuickModeCMD_Query() {
        writeCMD(GcmTriggerUtil.triggerQuickModeCMD_Query)
    }

    /**
     * Write command to reset trigger mode config
     */
    fun writeTriggerQuickModeCMD_Reset() {
        writeCMD(GcmTriggerUtil.triggerQuickModeCMD_Reset)
    }

    /**
     * Write command to set trigger mode config
     */
    fun writeTriggerQuickModeCMD_Set(leftTrgDeadZoneValue: Boolean, rightTrgDeadZoneValue: Boolean) {
        // Each argument is a Boolean per trigger, one for the left trigger and one for the right.
        writeCMD(
            GcmTriggerUtil.getTriggerQuickModeCMD_Set(
                leftTrgDeadZoneValue, rightTrgDeadZoneValue
            )
        )
    }

    /**
     * Write command to query device UUID
     */
    fun writeUuidCMD() {
        writeCMD(GcmDevInfoUtil.uuidCMD)
    }

    /**
     * Write command to query vibration config
     */
    fun writeVibrationCMD_Query() {
        writeCMD(GcmVibrationUtil.vibrationCMD_Query)
    }

    /**
     * Write command to set vibration config
     */
    fun writeVibrationCMD_Set(vibrationCfg: VibrationCfg) {
        writeCMD(GcmVibrationUtil.getVibrationCMD_Set(vibrationCfg))
    }

    /**
     * Write command to set vibration motor config
     */
    fun writeVibrationMotorCMD_Set(vibrationMotorCfg: VibrationMotorCfg) {
        writeCMD(GcmAudioVibrationUtil.getVibrationMotorCMD_Set(vibrationMotorCfg))
    }

    /**
     * Write command to switch vibration motor preset config
     */
    fun writeVibrationMotorPreSetCfgCMD_Switch(index: Int) {
        writeCMD(GcmAudioVibrationUtil.getVibrationMotorPreSetCfgCMD_Switch(index))
    }

    /**
     * Write command to reset vibration config
     */
    fun writeVibrationSetCMD_Reset() {
        writeCMD(GcmVibrationUtil.vibrationSetCMD_Reset)
    }

    /**
     * Write command to set key mode config
     */
    fun writeModeCMD_Set(keyModeV2Cfg: KeyModeV2Cfg) {
        writeCMD(GcmDevModeUtil.getModeCMD_Set(keyModeV2Cfg))
    }

    fun addDevInputTypeCallback(cb: KeyBindingCallback) {
        // A callback already present is not added again. Registering the same one twice still
        // leaves a single entry.
        if (!mKeyBindingCbList.contains(cb)) {
            mKeyBindingCbList.add(cb)
        }
    }

    fun removeDevInputTypeCallback(cb: KeyBindingCallback) {
        // Removing a callback that was never added does nothing. Because add skips duplicates, one
        // remove clears the only entry.
        if (mKeyBindingCbList.contains(cb)) {
            mKeyBindingCbList.remove(cb)
        }
    }

    /**
     * Tell GCM that device connect status changed
     */
    fun deviceConnectStatusChanged(
        isConnected: Boolean,
        devName: String,
        devMac: String?
    ) {
        XjLogUtil.d(TAG, "deviceConnectStatusChanged: GCM_SDK_VER = 0.2.0")
        // Stays null when isConnected is false. No name matching happens on disconnect.
        var devDefConfig: DevConfig? = null
        if (isConnected) {
            // Branches are tried top to bottom and the first match wins. A more specific name must
            // stay above any broader prefix that also matches it. Most checks ignore case.
            when {
                devName.startsWith(DeviceName.HANDLE_NAME_GAMESIR_G8_SE, true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=G8 SE"
                    )
                    devDefConfig = G8SEDevCfg()
                }

                devName.startsWith(DeviceName.HANDLE_NAME_GAMESIR_G8_PLUS_MFI, true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=G8+MFi"
                    )
                    devDefConfig = G8PlusMFiDevCfg()
                }

                devName.equals("GameSir-G8+", true)
                        || devName.equals("GameSir-G8+_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=G8 Bluetooth"
                    )
                    devDefConfig = G8BluetoothDevCfg()
                }

                // This bare prefix also matches "GameSir-G8+" and "GameSir-G8+_G". Keeping it
                // below those checks sends them to their own config instead of the plain G8 one.
                devName.startsWith("GameSir-G8", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=G8"
                    )
                    devDefConfig = G8DevCfg()
                }

                devName.equals("GameSir-G7 Pro 8K", true)
                        || devName.equals("GameSir-G7 Pro 8K_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=G7 Pro 8K"
                    )
                    devDefConfig = G7Pro8KDevCfg()
                }

                devName.equals("GameSir-Cyclone 3", true)
                        || devName.equals("GameSir-Cyclone 3_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=C3"
                    )
                    devDefConfig = C3DevCfg()
                }

                // This prefix also matches "GameSir-Cyclone 3" and "GameSir-Cyclone 3_G". The
                // exact C3 check above must stay before it, or those names would get the T4c
                // config.
                devName.startsWith("GameSir-Cyclone", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=T4c"
                    )
                    devDefConfig = T4cDevCfg()
                }

                // These are prefix checks, so any name that begins with either string, whatever
                // follows, maps to the X2s Bluetooth config.
                devName.startsWith("GameSir-X2s Bluetooth", true)
                        || devName.startsWith("GameSir-X2s_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=X2s Bluetooth"
                    )
                    devDefConfig = X2sBluetoothDevCfg()
                }

                devName.startsWith("GameSir-X2 Pro-Xbox", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=X2 Pro Xbox"
                    )
                    devDefConfig = X2ProXboxDevCfg()
                }

                devName.startsWith("GameSir-X2 Type-C", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=X2 TypeC"
                    )
                    devDefConfig = X2TypeCDevCfg()
                }

                devName.startsWith("GameSir-X4A for Xbox", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=X4A Xbox"
                    )
                    devDefConfig = X4aDevCfg()
                }

                devName.equals("GameSir-Tarantula Pro", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=Tarantula Pro"
                    )
                    devDefConfig = TarantulaProDevCfg()
                }

                devName.equals("GameSir-X3 Pro", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=X3 PRO"
                    )
                    devDefConfig = X3ProDevCfg()
                }

                devName.equals("GameSir-Nova Lite", true)
                        || devName.equals("GameSir-Nova Lite-G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=NovaLite"
                    )
                    devDefConfig = NovaLiteDevCfg()
                }

                // Unlike the other branches, this one compares with ==, so the name must match in
                // case as well. "gamesir-nova pro" falls through to the generic config.
                devName == "GameSir-Nova Pro"
                        || devName == "GameSir-Nova Pro_G" -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=T4nPro"
                    )
                    devDefConfig = T4nProDevCfg()
                }

                devName.equals("GameSir-X5 Lite", true)
                        || devName.equals("GameSir-X5 Lite_S", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=X5Lite"
                    )
                    devDefConfig = X5LiteDevCfg()
                }

                devName.equals("GameSir-X5s", true)
                        || devName.equals("GamePad05", true)
                        || devName.equals("GameSir-X5s_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=X5S"
                    )
                    devDefConfig = X5sDevCfg()
                }

                // The "_" prefix accepts any suffix after the underscore, such as "GameSir-Nova 2
                // Lite_X", not only the listed "_G" form.
                devName.equals("GameSir-Nova 2 Lite", true)
                        || devName.startsWith("GameSir-Nova 2 Lite_", true)
                        || devName.equals("GameSir-Nova 2 Lite_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=Nova2Lite"
                    )
                    devDefConfig = Nova2LiteDevCfg()
                }

                devName.equals("Legion Gaming Controller G7", true)
                        || devName.equals("Legion Gaming Controller G7 USB DFU", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=联想G7"
                    )
                    devDefConfig = LegionG7DevCfg()
                }

                devName.equals("Legion Gaming Controller G9", true)
                        || devName.equals("Legion Gaming Controller G9 DFU", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=联想G9"
                    )
                    devDefConfig = LegionG9DevCfg()
                }

                devName.equals("Legion Gaming Controller G9 Pro", true)
                        || devName.equals("Legion Gaming Controller G9 Pro DFU", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=联想G9 Pro"
                    )
                    devDefConfig = LegionG9ProDevCfg()
                }

                devName.equals("Legion Gaming Controller-G3", true)
                        || devName.equals("Legion Gaming Controller-G3_DFU", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=G3"
                    )
                    devDefConfig = LegionG3DevCfg()
                }

                devName.equals("Legion Gaming Controller G9 2026", true)
                        || devName.equals("Legion Gaming Controller G9 2026_DFU", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=联想G9_2026"
                    )
                    devDefConfig = LegionG9_2026DevCfg()
                }

                devName.equals("GameSir-Nova 2 Smart", true)
                        || devName.startsWith("GameSir-Nova 2 Smart_", true)
                        || devName.equals("GameSir-Nova 2 Smart_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=Nova2Smart"
                    )
                    devDefConfig = Nova2SmartDevCfg()
                }

                devName.equals("GameSir-Pocket 1", true)
                        || devName.startsWith("GameSir-Pocket 1_", true)
                        || devName.equals("GameSir-Pocket 1_G", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=Pocket1"
                    )
                    devDefConfig = Pocket1DevCfg()
                }

                else -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=通用"
                    )
                    devDefConfig = DevConfig()
                }
            }
        }
        // On disconnect the overload receives a null config. On connect it always receives a
        // non-null one.
        deviceConnectStatusChanged(isConnected, devName, devMac, devDefConfig)
    }

    /**
     * 获取公共命令
     *
     * @param maim 主命令
     * @param assist 副命令
     * @param params 可为null
     *
     * @return [ByteArray] 完整的指令
     */
    fun getCommonCMD(maim: Byte, assist: Byte, params: GcmCmdParameters? = null): ByteArray {
        // When params is null, no parameter bytes are added and the frame is exactly four bytes
        // long.
        val paramsBytes = params?.toByteArray()
        // Byte 2 starts at 0x04, the size of a frame with no parameters: main, assist, length and
        // checksum. The null-params branch relies on this default.
        val head = byteArrayOf(maim, assist, 0x04)
        // 基本结构为 0-主指令，1-副指令，2-长度（整条指令的字节数），其后为有效参数，最后一位为校验和
        val command = paramsBytes?.let {
            // The length byte counts the whole frame: three header bytes, the parameters and the
            // checksum byte. Two parameter bytes give 2 + 4 = 6. The field is one byte, so
            // parameters must keep the frame within 255 bytes for the total to fit.
            head[2] = (it.size + 4).toByte()
            // The trailing zero reserves the checksum slot at the last index, so the length
            // written above already includes it.
            BitConverter.concat(head, it, byteArrayOf(0))
        } ?: BitConverter.concat(head, byteArrayOf(0))
        // The checksum is taken over the finished frame, after the length byte is final. Changing
        // any byte after this call would leave the last byte out of step with the rest.
        sum(command)
        return command
    }
}
