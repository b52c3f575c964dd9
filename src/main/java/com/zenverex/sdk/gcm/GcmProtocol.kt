package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.BtnMacroCfgCallback
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.DevInfoCallback
import com.zenverex.sdk.callback.DevInputTypeCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyBindingCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.LightingCfgV3StripCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.RestoreCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.callback.WriteDataInterface
import com.zenverex.sdk.callback.v2.DevModeCallbackV2
import com.zenverex.sdk.callback.v2.KeyCfgCallbackV2
import com.zenverex.sdk.device.config.base.DevBasicInfo
import com.zenverex.sdk.device.config.base.DevConfig

/**
 * As an object, everything below exists once per process and is shared by every caller.
 */
object GcmProtocol {
    const val TAG = "GcmProtocol"

    const val GCM_SDK_VER = "0.2.0"

    const val COMMAND_GET_INFO: Byte = 0x24
    const val COMMAND_BASIC_INFO: Byte = 0x01
    const val COMMAND_DEAD_ZONE: Byte = 0x07
    /**
     * Not the same command as CMD_KEY_MAPPING (0x56) despite the similar name.
     */
    const val COMMAND_KEY_MAPPING: Byte = 0x1F
    const val COMMAND_DEVICE_CONTROL: Byte = 0x14
    const val COMMAND_FUNC_ENABLE: Byte = 0x23
    const val COMMAND_MODE: Byte = 0x09
    const val COMMAND_VIBRATION: Byte = 0x25
    const val COMMAND_LIGHTING_EFFECT: Byte = 0x05
    const val COMMAND_GENERAL_SETTING: Byte = 0x26
    const val COMMAND_GYROS_SETTINGS: Byte = 0x27
    const val COMMAND_SLOT_SETTINGS: Byte = 0x29
    const val COMMAND_TOUCH_POINT: Byte = 0x13
    const val COMMAND_SLAVE_FIRMWARE_VERSION: Byte = 0x20
    const val COMMAND_GET_UUID: Byte = 0x50
    const val COMMAND_GET_UUID_ENCRYPTION_RESULTS: Byte = 0x51
    const val COMMAND_SET_UUID: Byte = 0x52
    const val COMMAND_BTN_MACRO: Byte = 0x53
    const val COMMAND_OPTICAL_BUTTON: Byte = 0x54
    /**
     * Byte is signed, so codes above 0x7F need toByte(). 0x8F is stored as -113 and matches a
     * received byte of -113, not the Int 143.
     */
    const val COMMAND_DFU_MAIN_FIRMWARE_VERSION: Byte = 0x8F.toByte()
    const val COMMAND_PD_FIRMWARE_VERSION: Byte = 0xA0.toByte()
    const val GET_FIRMWARE_VERSION_FLAG: Byte = 0x9F.toByte()
    /**
     * Stored as -55 once converted to Byte.
     */
    const val REPLY_HEADER_BASIC_INFO: Byte = 0xC9.toByte()

    //键位替换：改键位置、实体键替换
    const val CMD_KEY_MAPPING: Byte = 0x56
    const val CMD_RESTORE_DEFAULTS:Byte = 0x15

    //右扳机自瞄模式（HID移动端）
    const val COMMAND_TRIGGER_QUICK_MODE: Byte = 0x21


    //组件参数
    const val COMMAND_COMPONENT_PARAMETER: Byte = 0xFF.toByte()

    /**震动马达*/
    const val COMPONENT_ID_VIBRATION_MOTOR: Byte = 0x01

    /**即时震动*/
    const val COMMAND_IMMEDIATE_VIBRATION: Byte = 0x04


    //键位协议
    const val COMMAND_KEY_PROTOCOL: Byte = 0x08
    const val KEY_PROTOCOL_TYPE_GCM: Byte = 0x01
    /**
     * Same value as KEY_PROTOCOL_TYPE_GCM (0x01), so a received byte cannot tell them apart. A
     * when listing both as separate branches only ever takes the first.
     */
    const val KEY_PROTOCOL_TYPE_GCM_MODE: Byte = 0x01
    const val KEY_PROTOCOL_TYPE_INPUT_MODE: Byte = 0x02
    /**
     * Same value as KEY_PROTOCOL_TYPE_INPUT_MODE (0x02); the two names are interchangeable on the
     * wire.
     */
    const val KEY_PROTOCOL_TYPE_KEY_INPUT_MODE: Byte = 0x02
    const val KEY_PROTOCOL_TYPE_INPUT_TYPE: Byte = 0x03

    /**开启*/
    const val OPEN: Byte = 0x01

    /**关闭*/
    const val CLOSE: Byte = 0x00

    /**
     * A third state alongside OPEN (1) and CLOSE (0), so any field that can hold it cannot be
     * treated as a boolean.
     */
    const val CLOSE_QUICK_TRIGGER: Byte = 0x02

    const val COMMAND_KEY_LAYOUT_REPLACE: Byte = 0x1E

    /********************************************** 常量   START ********************************************/
    const val MODE_GET: Byte = 0x00
    const val MODE_GCM: Byte = 0x01
    const val MODE_HID_KEYBOARD: Byte = 0x02
    const val MODE_HID_GAMEPAD: Byte = 0x03
    const val MODE_GTOUCH: Byte = 0x04

    //v-mouse
    const val MODE_EVVEVEL_MOUSE: Byte = 0x06
    const val MODE_DS5: Byte = 0x07
    const val MODE_DS5_GCM: Byte = 0x08
    const val MODE_DS4_GCM: Byte = 0x09
    const val MODE_EXIT_GCM: Byte = 0x0A
    const val MODE_ECHO: Byte = 0x0E//回显模式

    const val RESULT_SUCCESS: Byte = 0x00
    const val RESULT_FAIL: Byte = 0x01
    const val TO_BTN_NOT_SET: Byte = 0x00

    //键位替换
    const val KEY_LAYOUT_REPLACE_TYPE_GET: Byte = 0x00
    /**
     * Same byte as KEY_LAYOUT_REPLACE_TYPE_GET, so 0x00 alone does not say whether a query or the
     * factory default is meant.
     */
    const val KEY_LAYOUT_REPLACE_TYPE_FACTORY_DEF: Byte = 0x00
    /**
     * Each non-zero layout type is a single bit: 0x02, 0x04, 0x08, 0x10.
     */
    private const val KEY_LAYOUT_REPLACE_TYPE_AB: Byte = 0x02
    const val KEY_LAYOUT_REPLACE_TYPE_ABXY: Byte = 0x04
    private const val KEY_LAYOUT_REPLACE_TYPE_XY: Byte = 0x08
    const val KEY_LAYOUT_REPLACE_TYPE_DEF: Byte = 0x10

    const val KEY_MAPPING_TYPE_BINDING: Byte = 0x01

    const val BTN_MACRO_RECORD_ACTION_START: Byte = 0x00
    const val BTN_MACRO_RECORD_ACTION_FINISH: Byte = 0x01
    const val BTN_MACRO_TRIGGER_MODE_PRESS: Byte = 0x00
    const val BTN_MACRO_TRIGGER_MODE_HOLD: Byte = 0x01
    const val BTN_MACRO_TYPE_SINGLE_PACK: Byte = 0x00
    /**
     * 0xFF is also the value of COMMAND_COMPONENT_PARAMETER, LIGHTING_EFFECT_OFF and
     * ACTION_TYPE_CHANGE_NOTIFY, so the byte only has meaning within its own field.
     */
    const val BTN_MACRO_TYPE_LAST_PACK: Byte = 0xFF.toByte()
    /**
     * The non-data macro types count down from 0xFE to 0xFB, just below LAST_PACK.
     */
    const val BTN_MACRO_TYPE_QUERY: Byte = 0xFE.toByte()
    const val BTN_MACRO_TYPE_SETTINGS: Byte = 0xFD.toByte()
    const val BTN_MACRO_TYPE_CLEAR: Byte = 0xFC.toByte()
    const val BTN_MACRO_TYPE_RECORD: Byte = 0xFB.toByte()

    const val DEAD_ZONE_LJS_INNER: Byte = 0x01
    const val DEAD_ZONE_RJS_INNER: Byte = 0x02
    const val DEAD_ZONE_LJS_OUTER: Byte = 0x03
    const val DEAD_ZONE_RJS_OUTER: Byte = 0x04
    const val DEAD_ZONE_LT_FRONT: Byte = 0x05
    const val DEAD_ZONE_RT_FRONT: Byte = 0x06
    const val DEAD_ZONE_LT_BACK: Byte = 0x07
    const val DEAD_ZONE_RT_BACK: Byte = 0x08
    const val DEAD_ZONE_LJS_REVERSE: Byte = 0x09
    const val DEAD_ZONE_RJS_REVERSE: Byte = 0x0A

    const val DEVICE_CONTROL_TYPE_SCREENSHOT: Byte = 0x01

    const val FRAME_LIGHTING_ACTION_QUERY_SLOT: Byte = 0x00
    const val FRAME_LIGHTING_ACTION_SWITCH_SLOT: Byte = 0x01
    const val FRAME_LIGHTING_ACTION_QUERY_CONFIG: Byte = 0x02
    const val FRAME_LIGHTING_ACTION_SET_CONFIG: Byte = 0x03
    const val FRAME_LIGHTING_ACTION_ADD_FRAME: Byte = 0x04
    const val FRAME_LIGHTING_ACTION_DELETE_FRAMES: Byte = 0x05
    const val FRAME_LIGHTING_ACTION_MOVE_FRAMES: Byte = 0x06
    const val FRAME_LIGHTING_ACTION_QUERY_LIGHTING_COLOR: Byte = 0x07
    const val FRAME_LIGHTING_ACTION_SET_LIGHTING_COLOR: Byte = 0x08

    const val FUNC_TYPE_DPAD_OBLIQUE_LOCK: Byte = 0x01
    const val FUNC_TYPE_LOW_BATTERY_WARNING: Byte = 0x02
    const val FUNC_TYPE_JOYSTICK_SWAP: Byte = 0x03
    const val FUNC_TYPE_LJS_SWAP_DPAD: Byte = 0x04
    const val FUNC_TYPE_JS_INVERSION_XYAXIS: Byte = 0x05
    const val FUNC_TYPE_LJS_INVERSION_XAXIS: Byte = 0x06
    const val FUNC_TYPE_LJS_INVERSION_YAXIS: Byte = 0x07
    const val FUNC_TYPE_RJS_INVERSION_XAXIS: Byte = 0x08
    const val FUNC_TYPE_RJS_INVERSION_YAXIS: Byte = 0x09
    /**
     * Values are hex, so the code after 0x09 is 0x10 (16), and 10 through 15 are skipped.
     */
    const val FUNC_TYPE_LJS_ORIGINAL: Byte = 0x10
    const val FUNC_TYPE_RJS_ORIGINAL: Byte = 0x11
    const val FUNC_TYPE_PLAYING_WHILE_CHARGING: Byte = 0x12
    const val FUNC_TYPE_AUTO_ON_OFF_ON_DOCK: Byte = 0x13
    const val FUNC_TYPE_LT_AND_LB_SWAP: Byte = 0x15
    const val FUNC_TYPE_RT_AND_RB_SWAP: Byte = 0x16

    const val GENERAL_SETTING_TYPE_AUTO_SLEEP_TIME: Byte = 0x01
    const val GENERAL_SETTING_TYPE_RADIATOR: Byte = 0x02

    const val GET_INFO_TYPE_BASIC: Byte = 0x00
    const val GET_INFO_TYPE_HOST: Byte = 0x01
    const val GET_INFO_TYPE_SLAVE: Byte = 0x02
    const val GET_INFO_TYPE_MAC: Byte = 0x03
    const val GET_INFO_TYPE_RADIATOR: Byte = 0x04
    const val GET_INFO_TYPE_TOUCHPAD: Byte = 0x05

    const val GYROS_SETTINGS_TYPE: Byte = 0x01

    /**
     * These are Int, unlike the Byte codes around them. Compare with a Byte only after converting
     * it, e.g. b.toInt() == INPUT_DEVICE_TYPE_GAMEPAD.
     */
    const val INPUT_DEVICE_TYPE_GAMEPAD = 1
    const val INPUT_DEVICE_TYPE_KEYBOARD_MOUSE = 2

    const val JOYSTICK_TYPE_LEFT: Byte = 0x00
    const val JOYSTICK_TYPE_RIGHT: Byte = 0x01

    const val LIGHTING_EFFECT_OFF: Byte = 0xFF.toByte()
    const val LIGHTING_EFFECT_SOLID: Byte = 0x01
    const val LIGHTING_EFFECT_BREATHE: Byte = 0x02
    const val LIGHTING_EFFECT_FLOW: Byte = 0x03
    const val LIGHTING_EFFECT_RAINBOW: Byte = 0x04
    const val LIGHTING_EFFECT_RADAR: Byte = 0x05

    const val LIGHTING_TYPE_X4A: Byte = 0x03
    const val LIGHTING_TYPE_LIGHT_STRIP: Byte = 0x04
    const val LIGHTING_TYPE_XBOX_BTN: Byte = 0x05
    const val LIGHTING_TYPE_SWITCH_BTN: Byte = 0x06
    const val LIGHTING_TYPE_FRAME: Byte = 0x07
    const val LIGHTING_TYPE_BTN: Byte = 0x08
    const val LIGHTING_TYPE_FRAME_FULLY_CHARGED: Byte = 0x0B
    const val LIGHTING_TYPE_LIGHT_STRIP_ALONE: Byte = 0x0C
    const val LIGHTING_TYPE_PER_PIXEL_STRIP: Byte = 0x0D

    const val PER_PIXEL_STRIP_LIGHTING_ACTION_QUERY_GLOBAL_CFG: Byte = 0x00
    const val PER_PIXEL_STRIP_LIGHTING_ACTION_SET_GLOBAL_CFG: Byte = 0x01
    const val PER_PIXEL_STRIP_LIGHTING_ACTION_QUERY_LIGHTING_COLOR: Byte = 0x02
    const val PER_PIXEL_STRIP_LIGHTING_ACTION_SET_LIGHTING_COLOR: Byte = 0x03
    const val PER_PIXEL_STRIP_LIGHTING_ACTION_SWITCH_EFFECT: Byte = 0x04

    const val RESTORE_TYPE_RESTORE_ALL: Byte = 0x01
    const val RESTORE_TYPE_RESTORE_ITEM: Byte = 0x02

    const val SLOT_SETTINGS_CONFIG_SLOT: Byte = 0x01

    const val ACTION_SWITCH_MODE_TO_CONTROLLER = "ACTION_SWITCH_MODE_TO_CONTROLLER"
    const val ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT = "ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT"
    const val ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST = "ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST"

    const val ACTION_SWITCH_MODE_TO_ENABLE_V_TOUCH = "ACTION_SWITCH_MODE_TO_ENABLE_V_TOUCH"
    const val ACTION_SWITCH_MODE_TO_DISABLE_V_TOUCH = "ACTION_SWITCH_MODE_TO_DISABLE_V_TOUCH"
    const val ACTION_SWITCH_MODE_TO_ENABLE_G_TOUCH = "ACTION_SWITCH_MODE_TO_ENABLE_G_TOUCH"
    const val ACTION_SWITCH_MODE_TO_DISABLE_G_TOUCH = "ACTION_SWITCH_MODE_TO_DISABLE_G_TOUCH"

    const val PLAY_GAME_METHOD_EVVEVEL = "PLAY_GAME_METHOD_EVVEVEL"
    const val PLAY_GAME_METHOD_GTOUCH = "PLAY_GAME_METHOD_GTOUCH"
    const val PLAY_GAME_METHOD_HID = "PLAY_GAME_METHOD_HID"
    const val PLAY_GAME_METHOD_DS5 = "PLAY_GAME_METHOD_DS5"


    //all command
    const val ACTION_TYPE_QUERY = 0x00.toByte()
    const val ACTION_TYPE_SET = 0x01.toByte()
    const val ACTION_TYPE_CLEAR_OR_RESET = 0x02.toByte()
    /**
     * Stored as -1 once converted to Byte.
     */
    const val ACTION_TYPE_CHANGE_NOTIFY = 0xFF.toByte()
    /********************************************** 常量   END ********************************************/

    var platformType = 0

    var isGameHub = false

    /**
     * Only one name, MAC, version and config can be held at a time for the whole process.
     */
    private var mDevName: String? = null
    private var mDevMac: String? = null
    private var mGcmVer: String? = null
    private var mDevBasicInfo: DevBasicInfo? = null
    private var mDevDefConfig: DevConfig? = null
    private var mDevWhiteList: Array<String>? = null

    private var mWriteDataInterface: WriteDataInterface? = null

    @JvmField
    internal var mDevInfoCbList: MutableList<DevInfoCallback> = arrayListOf()
    private var mKeyCfgCbList: MutableList<KeyCfgCallbackV2> = arrayListOf()
    private var mBtnMacroCfgCbList: MutableList<BtnMacroCfgCallback> = arrayListOf()
    private var mDPadCfgCbList: MutableList<DPadCfgCallback> = arrayListOf()
    private var mJoystickCfgCbList: MutableList<JoystickCfgCallback> = arrayListOf()

    @JvmField
    internal var mTriggerCfgCbList: MutableList<TriggerCfgCallback> = arrayListOf()
    private var mVibrationCfgCbList: MutableList<VibrationCfgCallback> = arrayListOf()
    private var mLightingCfgV1CbList: MutableList<LightingCfgV1Callback> = arrayListOf()
    private var mLightingCfgV2BtnCbList: MutableList<LightingCfgV2BtnCallback> = arrayListOf()
    private var mLightingCfgV2StripCbList: MutableList<LightingCfgV2StripCallback> = arrayListOf()
    private var mLightingCfgV3BtnCbList: MutableList<LightingCfgV3BtnCallback> = arrayListOf()
    private var mLightingCfgV3StripCbList: MutableList<LightingCfgV3StripCallback> = arrayListOf()
    private var mGyrosCfgCbList: MutableList<GyrosCfgCallback> = arrayListOf()
    private var mRadiatorCfgCbList: MutableList<RadiatorCfgCallback> = arrayListOf()
    private var mOtherCfgCbList: MutableList<OtherCfgCallback> = arrayListOf()
    private var mModeCbList: MutableList<DevModeCallbackV2> = arrayListOf()
    private var mDevInputTypeCbList: MutableList<DevInputTypeCallback> = arrayListOf()
    private var mKeyBindingCbList: MutableList<KeyBindingCallback> = arrayListOf()
    private var mRestoreCfgCbList: MutableList<RestoreCfgCallback> = arrayListOf()

    /**
     * Only device types 0 and 3 are refused; every other value reports support, including types
     * not listed anywhere. The callback runs synchronously, exactly once, before this returns.
     */
    private fun checkDeviceSupportEvveVel(deviceType:Int, onResult: (isSupport:Boolean)->Unit) {
        if(deviceType == 0){
            //安卓
            onResult(false)
        }
        else if( deviceType == 3){
            //苹果
            onResult(false)
        }
        else{
            onResult(true)
        }
    }

    /**
     * Only types 2 and 3 pass, and any unknown type fails. Type 2 passes both this and the V-touch
     * check; type 3 passes only this one.
     */
    private fun checkDeviceSupportGTouch(deviceType:Int, onResult: (isSupport:Boolean)->Unit) {
        if(deviceType == 3 || deviceType == 2){
            onResult(true)
        }
        else {
            onResult(false)
        }
    }


    /**
     * Fails for 0, 2 and 3 and passes for anything else, so an unknown type is treated as
     * supported.
     */
    private fun checkDeviceSupportNative(deviceType:Int, onResult: (isSupport:Boolean)->Unit) {
        if (deviceType == 0 || deviceType == 2 || deviceType == 3) {
            onResult(false)
        } else {
            onResult(true)
        }
    }


    // The last byte of a packet holds its checksum.
    private fun checkSum(bs: ByteArray): Boolean {
        // An empty array makes bs.size - 1 equal -1 and throws ArrayIndexOutOfBoundsException
        // instead of returning false, so callers must pass at least one byte.
        return bs[bs.size - 1] == getSum(bs)
    }

}
