/*
 * Bridges app code and a controller that speaks the GCM byte protocol. It holds the connected
 * device's name, MAC, GCM version and default DevConfig, sends commands, and turns incoming
 * packets into listener calls. Commands come from the Gcm*Util helpers or getCommonCMD, end in an
 * additive checksum byte, and go out through writeCMD or writeCMD_NonReply over BLE or USB, as the
 * DevConfig says. parseDevData branches on a packet's command byte, then usually on byte 1
 * (sub-type) and byte 3 (action), to call the registered callbacks. Call init,
 * setWriteDataInterface and deviceConnectStatusChanged before writing; until both an interface and
 * a config exist, writes are dropped.
 */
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
import com.zenverex.sdk.callback.AudioVibrationCfgCallback
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.gcm.check.BaseCheck
import com.zenverex.sdk.gcm.check.BaseInfoCheck
import com.zenverex.sdk.gcm.check.BtnMacroCommandCheck
import com.zenverex.sdk.gcm.check.CommandCheck
import com.zenverex.sdk.gcm.check.ModeCommandCheck
import com.zenverex.sdk.gcm.check.NormalCommandWithActionCheck
import com.zenverex.sdk.gcm.check.NormalCommandWithoutActionCheck
import com.zenverex.sdk.gcm.check.OpticalBtnCommandCheck
import com.zenverex.sdk.gcm.check.TriggerModeCommandCheck
import com.zenverex.sdk.gcm.check.VirtualKeyMappingCommandCheck
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil
import com.zenverex.sdk.callback.OpticalBtnCfgCallback
import com.zenverex.sdk.callback.VibrationMotorCfgCallback
import com.zenverex.sdk.gcm.parameters.GcmCmdParameters
import com.zenverex.sdk.utils.BitConverter
import com.zenverex.sdk.device.config.base.KeyCfg
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.KeyModeCfg
import java.util.ArrayList
import com.zenverex.sdk.debug.GcmDebug
import com.zenverex.sdk.utils.VerCompareUtil
import com.zenverex.sdk.device.config.base.AudioVibrationCfg
import com.zenverex.sdk.device.config.base.GyrosMappingCfg
import com.zenverex.sdk.device.config.base.KeyBinding
import com.zenverex.sdk.device.config.base.LightingCfgV1
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.device.config.base.OpticalBtnSlideKeyMappingModeCfg
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMappingJoystickModeCfg
import com.zenverex.sdk.entity.TouchPointData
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
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMouseModeCfg
import com.zenverex.sdk.device.config.base.RadiatorCfg
import com.zenverex.sdk.device.config.base.VibrationCfg
import com.zenverex.sdk.device.config.base.VibrationMotorCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG3DevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG7DevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG9DevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG9ProDevCfg
import com.zenverex.sdk.device.config.thirdparty.LegionG9_2026DevCfg

/**
 * A Kotlin object, so one instance, one set of device state and one set of listener lists serve
 * the whole process. The listener lists are plain ArrayLists. Most dispatch loops in parseDevData
 * iterate a toList() snapshot, so a callback may add or remove listeners while it is being called
 * without disturbing the loop.
 */
object GcmProtocol {
    const val TAG = "GcmProtocol"

    /**
     * Reported by the connect-status log lines, which print the same text as a literal, so the two
     * must be changed together.
     */
    const val GCM_SDK_VER = "0.2.0"

    /**
     * Command codes sit in byte 0 of packets in both directions. parseDevData and getCommandCheck
     * compare against the same values written as literals, and getCommandCheck writes them in
     * decimal (36 for 0x24, 83 for 0x53). Any change here must be mirrored in both places.
     */
    const val COMMAND_GET_INFO: Byte = 0x24
    const val COMMAND_BASIC_INFO: Byte = 0x01
    const val COMMAND_DEAD_ZONE: Byte = 0x07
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
     * Values above 0x7F need toByte() because Kotlin's Byte is signed. 0x8F is stored as -113 and
     * 0xA0 as -96, which is how the inline notes in parseDevData label them.
     */
    const val COMMAND_DFU_MAIN_FIRMWARE_VERSION: Byte = 0x8F.toByte()
    const val COMMAND_PD_FIRMWARE_VERSION: Byte = 0xA0.toByte()
    const val GET_FIRMWARE_VERSION_FLAG: Byte = 0x9F.toByte()
    /**
     * Same signed conversion: 0xC9 is stored as -55.
     */
    const val REPLY_HEADER_BASIC_INFO: Byte = 0xC9.toByte()

    //键位替换：改键位置、实体键替换
    const val CMD_KEY_MAPPING: Byte = 0x56
    /**
     * Restore replies carry RESTORE_TYPE_RESTORE_ALL or RESTORE_TYPE_RESTORE_ITEM in byte 1 and
     * the result in byte 3. parseDevData reads 0 (RESULT_SUCCESS) as success and any other value
     * as failure.
     */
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
    /**
     * Sub-types carried in byte 1 of COMMAND_KEY_PROTOCOL packets. GCM and GCM_MODE share 0x01,
     * and INPUT_MODE and KEY_INPUT_MODE share 0x02, so neither pair can be told apart on the wire.
     * parseDevData treats sub-type 0x02 as a mode reply and 0x03 as an input-type packet.
     */
    const val KEY_PROTOCOL_TYPE_GCM: Byte = 0x01
    const val KEY_PROTOCOL_TYPE_GCM_MODE: Byte = 0x01
    const val KEY_PROTOCOL_TYPE_INPUT_MODE: Byte = 0x02
    const val KEY_PROTOCOL_TYPE_KEY_INPUT_MODE: Byte = 0x02
    const val KEY_PROTOCOL_TYPE_INPUT_TYPE: Byte = 0x03

    /**开启*/
    const val OPEN: Byte = 0x01

    /**关闭*/
    const val CLOSE: Byte = 0x00

    const val CLOSE_QUICK_TRIGGER: Byte = 0x02

    /**
     * Byte 0 of key-layout packets. parseDevData treats a packet of exactly 4 bytes whose byte 1
     * is 0xFF as a change notice, and any other 0x1E packet as a layout reply.
     */
    const val COMMAND_KEY_LAYOUT_REPLACE: Byte = 0x1E

    /********************************************** 常量   START ********************************************/
    const val MODE_GET: Byte = 0x00
    /**
     * Main-mode values. The play-game switch methods and switchDeviceMainMode compare and pass raw
     * Int main modes rather than these Byte constants, so renumbering a value here does not change
     * them.
     */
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

    /**
     * Outcome byte. The restore branch of parseDevData likewise reads 0 as success and every other
     * value as failure.
     */
    const val RESULT_SUCCESS: Byte = 0x00
    const val RESULT_FAIL: Byte = 0x01
    const val TO_BTN_NOT_SET: Byte = 0x00

    //键位替换
    const val KEY_LAYOUT_REPLACE_TYPE_GET: Byte = 0x00
    /**
     * GET and FACTORY_DEF share 0x00. Each other layout value is a distinct single bit: 0x02,
     * 0x04, 0x08 and 0x10.
     */
    const val KEY_LAYOUT_REPLACE_TYPE_FACTORY_DEF: Byte = 0x00
    private const val KEY_LAYOUT_REPLACE_TYPE_AB: Byte = 0x02
    const val KEY_LAYOUT_REPLACE_TYPE_ABXY: Byte = 0x04
    private const val KEY_LAYOUT_REPLACE_TYPE_XY: Byte = 0x08
    const val KEY_LAYOUT_REPLACE_TYPE_DEF: Byte = 0x10

    /**
     * Matched against byte 1 of 0x56 packets in parseDevData; only this value reaches the
     * key-binding callbacks.
     */
    const val KEY_MAPPING_TYPE_BINDING: Byte = 0x01

    /**
     * Macro packet types go in byte 1 of COMMAND_BTN_MACRO packets. As signed bytes, 0xFB is -5,
     * 0xFC is -4, 0xFD is -3, 0xFE is -2 and 0xFF is -1. getCommandCheck compares against these
     * negative forms, while parseDevData uses the 0xFB, 0xFC and 0xFD literals.
     */
    const val BTN_MACRO_RECORD_ACTION_START: Byte = 0x00
    const val BTN_MACRO_RECORD_ACTION_FINISH: Byte = 0x01
    const val BTN_MACRO_TRIGGER_MODE_PRESS: Byte = 0x00
    const val BTN_MACRO_TRIGGER_MODE_HOLD: Byte = 0x01
    const val BTN_MACRO_TYPE_SINGLE_PACK: Byte = 0x00
    const val BTN_MACRO_TYPE_LAST_PACK: Byte = 0xFF.toByte()
    const val BTN_MACRO_TYPE_QUERY: Byte = 0xFE.toByte()
    const val BTN_MACRO_TYPE_SETTINGS: Byte = 0xFD.toByte()
    const val BTN_MACRO_TYPE_CLEAR: Byte = 0xFC.toByte()
    const val BTN_MACRO_TYPE_RECORD: Byte = 0xFB.toByte()

    /**
     * Dead-zone selectors carried in byte 1 of COMMAND_DEAD_ZONE packets. In parseDevData the
     * joystick selectors (0x01–0x04, 0x09, 0x0A) reach JoystickCfgCallback. The trigger selectors
     * (0x05–0x08) reach TriggerCfgCallback.
     */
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

    /**
     * Actions in byte 3 of frame-lighting packets, those whose lighting type is
     * LIGHTING_TYPE_FRAME. getFrameLightingCommandCheck maps each of these nine values to its own
     * check argument and uses 6 for anything else.
     */
    const val FRAME_LIGHTING_ACTION_QUERY_SLOT: Byte = 0x00
    const val FRAME_LIGHTING_ACTION_SWITCH_SLOT: Byte = 0x01
    const val FRAME_LIGHTING_ACTION_QUERY_CONFIG: Byte = 0x02
    const val FRAME_LIGHTING_ACTION_SET_CONFIG: Byte = 0x03
    const val FRAME_LIGHTING_ACTION_ADD_FRAME: Byte = 0x04
    const val FRAME_LIGHTING_ACTION_DELETE_FRAMES: Byte = 0x05
    const val FRAME_LIGHTING_ACTION_MOVE_FRAMES: Byte = 0x06
    const val FRAME_LIGHTING_ACTION_QUERY_LIGHTING_COLOR: Byte = 0x07
    const val FRAME_LIGHTING_ACTION_SET_LIGHTING_COLOR: Byte = 0x08

    /**
     * Function selectors in byte 1 of COMMAND_FUNC_ENABLE packets. parseDevData sends 0x01 to DPad
     * callbacks; 0x02, 0x12 and 0x13 to other-config callbacks; 0x03–0x11 to joystick callbacks;
     * and 0x15 and 0x16 to trigger callbacks. Only the trigger callbacks also receive 0xFF change
     * notices.
     */
    const val FUNC_TYPE_DPAD_OBLIQUE_LOCK: Byte = 0x01
    const val FUNC_TYPE_LOW_BATTERY_WARNING: Byte = 0x02
    const val FUNC_TYPE_JOYSTICK_SWAP: Byte = 0x03
    const val FUNC_TYPE_LJS_SWAP_DPAD: Byte = 0x04
    const val FUNC_TYPE_JS_INVERSION_XYAXIS: Byte = 0x05
    const val FUNC_TYPE_LJS_INVERSION_XAXIS: Byte = 0x06
    const val FUNC_TYPE_LJS_INVERSION_YAXIS: Byte = 0x07
    const val FUNC_TYPE_RJS_INVERSION_XAXIS: Byte = 0x08
    const val FUNC_TYPE_RJS_INVERSION_YAXIS: Byte = 0x09
    const val FUNC_TYPE_LJS_ORIGINAL: Byte = 0x10
    const val FUNC_TYPE_RJS_ORIGINAL: Byte = 0x11
    const val FUNC_TYPE_PLAYING_WHILE_CHARGING: Byte = 0x12
    const val FUNC_TYPE_AUTO_ON_OFF_ON_DOCK: Byte = 0x13
    const val FUNC_TYPE_LT_AND_LB_SWAP: Byte = 0x15
    const val FUNC_TYPE_RT_AND_RB_SWAP: Byte = 0x16

    /**
     * Sub-types in byte 1 of COMMAND_GENERAL_SETTING packets. parseDevData also handles 0x03,
     * which carries the opened-times count and has no constant here.
     */
    const val GENERAL_SETTING_TYPE_AUTO_SLEEP_TIME: Byte = 0x01
    const val GENERAL_SETTING_TYPE_RADIATOR: Byte = 0x02

    /**
     * Info selectors in byte 1 of COMMAND_GET_INFO packets. The write*InfoCMD_Query methods pass
     * the same numbers as plain Ints (0 basic, 1 host, 2 slave, 3 MAC, 4 radiator, 5 touchpad).
     * parseDevData dispatches replies 0x01–0x05 to DevInfoCallback.
     */
    const val GET_INFO_TYPE_BASIC: Byte = 0x00
    const val GET_INFO_TYPE_HOST: Byte = 0x01
    const val GET_INFO_TYPE_SLAVE: Byte = 0x02
    const val GET_INFO_TYPE_MAC: Byte = 0x03
    const val GET_INFO_TYPE_RADIATOR: Byte = 0x04
    const val GET_INFO_TYPE_TOUCHPAD: Byte = 0x05

    const val GYROS_SETTINGS_TYPE: Byte = 0x01

    const val INPUT_DEVICE_TYPE_GAMEPAD = 1
    const val INPUT_DEVICE_TYPE_KEYBOARD_MOUSE = 2

    const val JOYSTICK_TYPE_LEFT: Byte = 0x00
    const val JOYSTICK_TYPE_RIGHT: Byte = 0x01

    /**
     * OFF is the only effect value above 0x7F, so it reads as -1 when compared as a signed Byte.
     */
    const val LIGHTING_EFFECT_OFF: Byte = 0xFF.toByte()
    const val LIGHTING_EFFECT_SOLID: Byte = 0x01
    const val LIGHTING_EFFECT_BREATHE: Byte = 0x02
    const val LIGHTING_EFFECT_FLOW: Byte = 0x03
    const val LIGHTING_EFFECT_RAINBOW: Byte = 0x04
    const val LIGHTING_EFFECT_RADAR: Byte = 0x05

    /**
     * Lighting types in byte 1 of COMMAND_LIGHTING_EFFECT packets. parseDevData serves 0x03 as V1,
     * 0x04 as V2 strip, 0x05/0x06 as V2 buttons, 0x08 as V3 buttons and 0x0C as V3 strip. Replies
     * of type 0x07 and 0x0D get their own checks in getCommandCheck but have no dispatch branch in
     * parseDevData.
     */
    const val LIGHTING_TYPE_X4A: Byte = 0x03
    const val LIGHTING_TYPE_LIGHT_STRIP: Byte = 0x04
    const val LIGHTING_TYPE_XBOX_BTN: Byte = 0x05
    const val LIGHTING_TYPE_SWITCH_BTN: Byte = 0x06
    const val LIGHTING_TYPE_FRAME: Byte = 0x07
    const val LIGHTING_TYPE_BTN: Byte = 0x08
    const val LIGHTING_TYPE_FRAME_FULLY_CHARGED: Byte = 0x0B
    const val LIGHTING_TYPE_LIGHT_STRIP_ALONE: Byte = 0x0C
    const val LIGHTING_TYPE_PER_PIXEL_STRIP: Byte = 0x0D

    /**
     * Actions in byte 3 of per-pixel strip packets (LIGHTING_TYPE_PER_PIXEL_STRIP).
     * getPerPixelStripLightingCommandCheck maps QUERY_GLOBAL_CFG, the 0xFF notice and
     * QUERY_LIGHTING_COLOR to 9, SET_GLOBAL_CFG to 6 and SET_LIGHTING_COLOR to 7. Everything else,
     * SWITCH_EFFECT included, maps to 6.
     */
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

    /**
     * checkDeviceModeSupportPlayGame matches this same text as string literals, so these values
     * must stay identical to those literals. Passing PLAY_GAME_METHOD_DS5 there leaves its
     * callback uncalled.
     */
    const val PLAY_GAME_METHOD_EVVEVEL = "PLAY_GAME_METHOD_EVVEVEL"
    const val PLAY_GAME_METHOD_GTOUCH = "PLAY_GAME_METHOD_GTOUCH"
    const val PLAY_GAME_METHOD_HID = "PLAY_GAME_METHOD_HID"
    const val PLAY_GAME_METHOD_DS5 = "PLAY_GAME_METHOD_DS5"


    //all command
    const val ACTION_TYPE_QUERY = 0x00.toByte()
    /**
     * Action byte values. parseDevData reads the action from byte 3 for most commands, from byte 1
     * for key mapping and key layout, and from byte 4 for macro settings. 0xFF marks a change
     * notice the device sends without being asked.
     */
    const val ACTION_TYPE_SET = 0x01.toByte()
    const val ACTION_TYPE_CLEAR_OR_RESET = 0x02.toByte()
    const val ACTION_TYPE_CHANGE_NOTIFY = 0xFF.toByte()
    /********************************************** 常量   END ********************************************/

    var platformType = 0

    /**
     * Set by init. When true, every mode write built here uses sub-mode 3 instead of 1. The HID
     * and EvveVel switch paths also require particular current sub-modes before they report
     * success.
     */
    var isGameHub = false

    /**
     * Set on connect by deviceConnectStatusChanged and cleared on disconnect. Several methods
     * compare it case-insensitively with fixed device names to override what the config would
     * decide.
     */
    var mDevName: String? = null
    var mDevMac: String? = null
    /**
     * Set by updateDeviceInfo and compared with "02.00" by supportGcmKeyModeCommandV2. It is null
     * from a disconnect until updateDeviceInfo runs for the next connection.
     */
    var mGcmVer: String? = null
    var mDevBasicInfo: DevBasicInfo? = null
    /**
     * Default per-model config chosen on connect. Most getters and both write methods read it.
     * While it is null, writes are dropped and the getters return empty lists, false, 0 or
     * landscape.
     */
    var mDevDefConfig: DevConfig? = null
    private var mDevWhiteList: Array<String>? = null

    /**
     * Set by setWriteDataInterface and left untouched by release, so it survives disconnects. Both
     * write methods do nothing while it is null.
     */
    private var mWriteDataInterface: WriteDataInterface? = null

    @JvmField
    internal var mDevInfoCbList: MutableList<DevInfoCallback> = arrayListOf()
    /**
     * Each list below is filled by its add* method, which skips a callback already present
     * (compared by equals), so a listener is called at most once per packet. releaseListener
     * empties all of them.
     */
    private var mKeyCfgCbList: MutableList<KeyCfgCallbackV2> = arrayListOf()
    private var mBtnMacroCfgCbList: MutableList<BtnMacroCfgCallback> = arrayListOf()
    /**
     * Unlike its neighbours this list is public, so outside code can also change it directly.
     */
    var mDPadCfgCbList: MutableList<DPadCfgCallback> = arrayListOf()
    private var mJoystickCfgCbList: MutableList<JoystickCfgCallback> = arrayListOf()

    /**
     * Receives trigger dead zones (0x07 packets, selectors 0x05–0x08), quick-mode replies (0x21)
     * and the LT/LB and RT/RB swap states (0x23 packets, selectors 0x15/0x16).
     */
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
    /**
     * Fed by every 0x09 packet and by 0x08 packets of sub-type 0x02.
     */
    private var mModeCbList: MutableList<DevModeCallbackV2> = arrayListOf()
    /**
     * Fed only through onInputDeviceTypeOperateCallback.
     */
    private var mDevInputTypeCbList: MutableList<DevInputTypeCallback> = arrayListOf()
    /**
     * Filled by the KeyBindingCallback overload of addDevInputTypeCallback and fed by
     * onKeyBindingOperateCallback.
     */
    private var mKeyBindingCbList: MutableList<KeyBindingCallback> = arrayListOf()
    private var mRestoreCfgCbList: MutableList<RestoreCfgCallback> = arrayListOf()

    /**
     * Decides from a game's device-mode flag whether EvveVel mapping is allowed. Flags 0 and 3 are
     * refused and every other value is accepted. The answer goes to onResult synchronously,
     * exactly once.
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
     * GTouch mapping is allowed only for flags 2 and 3. Example: flag 1 gives false.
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
     * Native HID mapping is refused for flags 0, 2 and 3 and allowed for every other flag. Across
     * the three helpers: flag 1 allows HID and EvveVel; flag 2 allows GTouch and EvveVel; flag 3
     * allows GTouch only; flag 0 allows none.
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
        // Example: {0x01, 0x02, 0x03} passes because 0x01 + 0x02 = 0x03. An empty array throws
        // here: getSum returns 0 for it, and index -1 is then read.
        return bs[bs.size - 1] == getSum(bs)
    }


    /**
     * 检查命令的正确性
     */
    private fun getCommandCheck(bytes: ByteArray): CommandCheck {
        // Picks the validator from the bytes of the command that was sent, since
        // severityVerifyCommandData passes cmd. It branches on byte 0 and, for some codes, on byte
        // 1, 3 or 4. The decimal literals are the command codes above: 1 basic info, 9 mode, 36
        // get-info, 41 slot settings, 8 key protocol, 21 restore, 30 key layout, 31 key mapping,
        // 35 function enable, 7 dead zone, 37 vibration, 33 trigger quick mode, 5 lighting, 38
        // general setting, 39 gyros, 80 and 81 UUID, 83 macro, 84 optical button, 86 key binding.
        val command = bytes[0]
        return if (command == 1.toByte()) {
            BaseInfoCheck()
        } else if (command == 9.toByte()) {
            ModeCommandCheck()
        } else if (command == 36.toByte()) {
            NormalCommandWithoutActionCheck()
        } else if (command == 41.toByte()) {
            // Slot settings: a query (byte 3 = 0) gets argument 7. Every other action, 0x01 and
            // 0xFF included, gets the default constructor.
            val status = bytes[3]
            when {
                status == 0.toByte() -> {
                    NormalCommandWithActionCheck(7)
                }
                status == 1.toByte() || status == (-1).toByte() -> {
                    NormalCommandWithActionCheck()
                }
                else -> {
                    NormalCommandWithActionCheck()
                }
            }
        } else if (command == 8.toByte()) {
            // Key-protocol sub-type in byte 1: 1 gives 6 and 2 gives 7. For 3 (input type) the
            // action in byte 3 decides: query or notice gives 6, switch gives 7, anything else
            // gives 5.
            val status = bytes[1]
            if (status == 1.toByte()) {
                NormalCommandWithActionCheck(6)
            } else if (status == 2.toByte()) {
                NormalCommandWithActionCheck(7)
            } else if (status == 3.toByte()) {
                val action = bytes[3]
                if (action == 0.toByte() || action == (-1).toByte()) {
                    NormalCommandWithActionCheck(6)
                } else if (action == 1.toByte()) {
                    NormalCommandWithActionCheck(7)
                } else {
                    NormalCommandWithActionCheck(5)
                }
            } else {
                NormalCommandWithActionCheck()
            }
        } else if (command == 21.toByte()) {
            NormalCommandWithoutActionCheck(5)
        } else if (command == 30.toByte()) {
            BaseCheck(3)
        } else if (command == 31.toByte()) {
            VirtualKeyMappingCommandCheck()
        } else if (command == 35.toByte()) {
            NormalCommandWithActionCheck()
        } else if (command == 7.toByte()) {
            NormalCommandWithActionCheck()
        } else if (command == 37.toByte()) {
            NormalCommandWithActionCheck(13)
        } else if (command == 33.toByte()) {
            TriggerModeCommandCheck()
        } else if (command == 5.toByte()) {
            // Lighting type in byte 1: 0x03 gives 19, 0x05/0x06 give 20, 0x04 gives 16 and 0x08
            // gives 10. For 0x0C, byte 3 equal to 1 gives 7 and anything else 12. Frame (0x07) and
            // per-pixel (0x0D) lighting go to their own helpers, which decide by action.
            val type = bytes[1]
            if (type == 3.toByte()) {
                NormalCommandWithActionCheck(19)
            } else if (type == 5.toByte() || type == 6.toByte()) {
                NormalCommandWithActionCheck(20)
            } else if (type == 4.toByte()) {
                NormalCommandWithActionCheck(16)
            } else if (type == 12.toByte()) {
                if (bytes[3] == 1.toByte()) {
                    NormalCommandWithActionCheck(7)
                } else {
                    NormalCommandWithActionCheck(12)
                }
            } else if (type == 8.toByte()) {
                NormalCommandWithActionCheck(10)
            } else if (type == 7.toByte()) {
                getFrameLightingCommandCheck(bytes)
            } else if (type == 13.toByte()) {
                getPerPixelStripLightingCommandCheck(bytes)
            } else {
                NormalCommandWithActionCheck()
            }
        } else if (command == 38.toByte()) {
            NormalCommandWithActionCheck()
        } else if (command == 39.toByte()) {
            NormalCommandWithActionCheck(17)
        } else if (command == 80.toByte()) {
            BaseCheck(16)
        } else if (command == 81.toByte()) {
            BaseCheck(13)
        } else if (command == 83.toByte()) {
            // Macro type in byte 1, as signed bytes: -5 (record) gives 6 and -2 (query) gives 5.
            // -3 (settings) gives 7 when byte 4 is 1 and 11 otherwise. Any other type gives 6.
            // Example: a settings command {0x53, 0xFD, x, x, 0x01, …} gets
            // BtnMacroCommandCheck(7). This branch needs cmd to have at least 5 bytes.
            val status = bytes[1]
            if (status == (-5).toByte()) {
                BtnMacroCommandCheck(6)
            } else if (status == (-2).toByte()) {
                BtnMacroCommandCheck(5)
            } else if (status == (-3).toByte()) {
                val action = bytes[4]
                if (action == 1.toByte()) {
                    BtnMacroCommandCheck(7)
                } else {
                    BtnMacroCommandCheck(11)
                }
            } else {
                BtnMacroCommandCheck(6)
            }
        } else if (command == 84.toByte()) {
            // Optical button: when byte 1 is 0 or 4, the action in byte 4 selects 7, 13, 10 or 17
            // for actions 1 to 4. Other actions and other byte-1 values get the default
            // constructor.
            val status = bytes[1]
            if (status == 0.toByte() || status == 4.toByte()) {
                val action = bytes[4]
                if (action == 1.toByte()) {
                    OpticalBtnCommandCheck(7)
                } else if (action == 2.toByte()) {
                    OpticalBtnCommandCheck(13)
                } else if (action == 3.toByte()) {
                    OpticalBtnCommandCheck(10)
                } else if (action == 4.toByte()) {
                    OpticalBtnCommandCheck(17)
                } else {
                    return OpticalBtnCommandCheck()
                }
            } else {
                OpticalBtnCommandCheck()
            }
        } else if (command == 86.toByte()) {
            // Key binding, with the type in byte 1 and the action in byte 3. For type 0x01, query
            // or notice gives 14, set gives 7 and any other action gives 5. Every other type gives
            // 5.
            val type = bytes[1]
            if (type == 0x01.toByte()) {
                val action = bytes[3]
                if (action == 0.toByte() || action == (-1).toByte()
                ) {
                    NormalCommandWithActionCheck(14)
                } else if (action == 1.toByte()) {
                    NormalCommandWithActionCheck(7)
                } else {
                    NormalCommandWithActionCheck(5)
                }
            } else {
                NormalCommandWithActionCheck(5)
            }
        } else if (command == 85.toByte()) {
            NormalCommandWithoutActionCheck(5)
        } else {
            BaseCheck()
        }
    }


    /**
     * 获取帧灯效命令三级解析类
     */
    private fun getFrameLightingCommandCheck(bytes: ByteArray): CommandCheck {
        // Frame-lighting action in byte 3 (FRAME_LIGHTING_ACTION_*). Example: a SET_CONFIG command
        // (action 3) gets NormalCommandWithActionCheck(10), the same as QUERY_CONFIG.
        val action = bytes[3]
        return if (action == 0.toByte()) {
            NormalCommandWithActionCheck(7)
        } else if (action == 1.toByte()) {
            NormalCommandWithActionCheck(8)
        } else if (action == 2.toByte()) {
            NormalCommandWithActionCheck(10)
        } else if (action == 3.toByte()) {
            NormalCommandWithActionCheck(10)
        } else if (action == 4.toByte()) {
            NormalCommandWithActionCheck(8)
        } else if (action == 5.toByte()) {
            NormalCommandWithActionCheck(8)
        } else if (action == 6.toByte()) {
            NormalCommandWithActionCheck(7)
        } else if (action == 7.toByte()) {
            NormalCommandWithActionCheck(12)
        } else if (action == 8.toByte()) {
            NormalCommandWithActionCheck(12)
        } else {
            NormalCommandWithActionCheck(6)
        }
    }


    /**
     * 获取逐点灯效命令三级解析类
     */
    private fun getPerPixelStripLightingCommandCheck(bytes: ByteArray): CommandCheck {
        // Per-pixel action in byte 3. Query global config (0), the 0xFF notice (read as -1) and
        // colour query (2) all give 9. Set global config gives 6, set colour gives 7 and any other
        // action gives 6.
        val action = bytes[3]
        return if (action == 0.toByte() || action == (-1).toByte()) {
            NormalCommandWithActionCheck(9)
        } else if (action == 1.toByte()) {
            NormalCommandWithActionCheck(6)
        } else if (action == 2.toByte()) {
            NormalCommandWithActionCheck(9)
        } else if (action == 3.toByte()) {
            NormalCommandWithActionCheck(7)
        } else {
            NormalCommandWithActionCheck(6)
        }
    }


    /**
     * 获取校验码
     * 累加除最后一个字节外的所有字节
     * @return 校验码byte
     */
    private fun getSum(bytes: ByteArray): Byte {
        // Kotlin widens Byte + Byte to Int, so toByte() keeps only the low 8 bits and the sum
        // wraps modulo 256. Example: for {0x24, 0x00, 0x05, 0xF0, any last byte}, 0x24 + 0x05 +
        // 0xF0 = 0x119, stored as 0x19. An array of zero or one byte yields 0. Every call logs its
        // result.
        var sum: Byte = 0
        for (i in bytes.indices) {
            if (i < bytes.size - 1) {
                sum = (sum + bytes[i]).toByte()
            }
        }
        XjLogUtil.d("GcmProtocol", "sum = ${StringUtils.bytes2HexString(byteArrayOf(sum), true)}")
        return sum
    }


    /**
     * 接收设备发送的输入类型操作回调
     */
    private fun onInputDeviceTypeOperateCallback(receivePacketV2: ByteArray) {
        // Dispatches an input-type packet (0x08, sub-type 0x03) by its action in byte 3: query,
        // switch or change notice; other actions are ignored. The packet is parsed again for each
        // callback inside the loop, and a null parse result skips that callback. Each callback's
        // exception is caught, so the rest still run. parseDevData calls this only after checking
        // the packet has at least 5 bytes.
        val callbacks = mDevInputTypeCbList
        if (callbacks.isEmpty()) {
            return
        }
        // 遍历并处理所有回调
        for (callback in callbacks.toList()) {
            try {
                when (receivePacketV2[3]) {
                    0.toByte() -> {
                        val inputType = GcmInputTypeUtil.parseInputTypeQuery(null, receivePacketV2)
                        inputType?.let { callback.onGetInputType(it) }
                    }
                    1.toByte() -> {
                        val result = GcmInputTypeUtil.parseInputTypeSwitch(null, receivePacketV2)
                        result?.let { callback.onSwitchInputType(it.first, it.second) }
                    }
                    (-1).toByte() -> {
                        val inputType = GcmInputTypeUtil.parseInputTypeChangedNotify(receivePacketV2)
                        inputType?.let { callback.onInputTypeChangedNotify(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 接收设备发送的按键绑定操作回调
     */
    private fun onKeyBindingOperateCallback(receivePacketV2: ByteArray) {
        // Same scheme for key-binding packets (0x56, type 0x01), with one more action: 0 query, 1
        // set, 2 reset, 0xFF change notice. The set and reset results are pairs whose two parts
        // reach the callback as separate arguments.
        val callbacks = mKeyBindingCbList
        if (callbacks.isEmpty()) {
            return
        }
        // 遍历并处理所有回调
        for (callback in callbacks.toList()) {
            try {
                when (receivePacketV2[3]) {
                    0.toByte() -> {
                        val keyBinding = GcmKeyUtil.parseKeyBindingQuery(null, receivePacketV2)
                        keyBinding?.let { callback.onGetKeyBinding(it) }
                    }
                    1.toByte() -> {
                        val result = GcmKeyUtil.parseKeyBindingSet(null, receivePacketV2)
                        result?.let { callback.onSetKeyBinding(it.first, it.second) }
                    }
                    2.toByte() -> {
                        val result = GcmKeyUtil.parseKeyBindingReset(null, receivePacketV2)
                        result?.let { callback.onResetKeyBinding(it.first, it.second) }
                    }
                    (-1).toByte() -> {
                        val binding = GcmKeyUtil.parseKeyBindingChangedNotify(receivePacketV2)
                        binding?.let { callback.onKeyBindingChangedNotify(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 释放设备信息
     */
    private fun releaseDevInfo() {
        // Forgets the connected device but keeps the listeners and the write interface. With
        // mDevDefConfig null, writeCMD and writeCMD_NonReply drop commands and the config getters
        // fall back to their defaults until the next connect.
        mGcmVer = null
        mDevMac = null
        mDevName = null
        mDevDefConfig = null
        mDevBasicInfo = null
    }


    /**
     * 释放所有监听器
     */
    private fun releaseListener() {
        // Empties only the lists held in this object. The optical-button, audio-vibration and
        // vibration-motor listeners live in GcmOpticalBtnUtil and GcmAudioVibrationUtil and stay
        // registered.
        mDevInfoCbList.clear()
        mModeCbList.clear()
        mLightingCfgV1CbList.clear()
        mLightingCfgV2BtnCbList.clear()
        mLightingCfgV2StripCbList.clear()
        mLightingCfgV3BtnCbList.clear()
        mGyrosCfgCbList.clear()
        mRadiatorCfgCbList.clear()
        mOtherCfgCbList.clear()
        mVibrationCfgCbList.clear()
        mTriggerCfgCbList.clear()
        mKeyCfgCbList.clear()
        mJoystickCfgCbList.clear()
        mDPadCfgCbList.clear()
        mLightingCfgV3StripCbList.clear()
        mBtnMacroCfgCbList.clear()
        mDevInputTypeCbList.clear()
        mKeyBindingCbList.clear()
        mRestoreCfgCbList.clear()
    }


    /**
     * 切换设备模式至DS5模式
     * @param targetMainMode 当前主模式
     * @param targetSubMode 当前子模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToDS5PlayGame(
        targetMainMode: Int,
        targetSubMode: Int,
        callback: ((Int) -> Unit)?,
    ) {
        // targetMainMode is the device's current main mode. At 6, the same main mode is written
        // back with the sub-mode for this host (3 in game hub, 1 otherwise). 200 is then reported
        // right after the write, without waiting for a reply. At 8, nothing is written and 200 is
        // reported. Any other mode switches through switchDeviceMainMode to the config's ds5Mode,
        // or to 8 without a config.
        when (targetMainMode) {
            6 -> {
                writeModeCMD_Set(
                    KeyModeV2Cfg(
                        targetMainMode,
                        if (isGameHub) 3 else 1
                    )
                )
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToDS5PlayGame: callback2 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            8 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToDS5PlayGame: callback1 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            else -> {
                switchDeviceMainMode(
                    devDefCfg?.keyModeCfg?.ds5Mode ?: 8,
                    callback
                )
            }
        }
    }


    /**
     * 切换设备模式至GTouch模式
     * @param targetMainMode 当前主模式
     * @param targetSubMode 当前子模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToGTouchPlayGame(
        targetMainMode: Int,
        targetSubMode: Int,
        callback: ((Int) -> Unit)?,
    ) {
        // A current main mode of 2 or 3 counts as already usable and reports 200 with no write.
        // Any other mode switches through switchDeviceMainMode to the config's gTouchMode, or to 3
        // when there is no config.
        when (targetMainMode) {
            2 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToGTouchPlayGame: callback2 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            3 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToGTouchPlayGame: callback1 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            else -> {
                switchDeviceMainMode(
                    devDefCfg?.keyModeCfg?.gTouchMode ?: 3,
                    callback
                )
            }
        }
    }


    /**
     * 切换设备模式至VTouch模式
     * @param targetMainMode 当前主模式
     * @param targetSubMode 当前子模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToEvveVelPlayGame(
        targetMainMode: Int,
        targetSubMode: Int,
        callback: ((Int) -> Unit)?,
    ) {
        // Current main modes fall into four groups. For 1, 5, 6 and 12 outside game hub, and for 2
        // and 7–11, 200 is reported with no write. For 1, 5, 6 and 12 in game hub, the sub-mode
        // must be 2 or 3. Otherwise, as for every unlisted mode, the device is switched through
        // switchDeviceModeToEvveVelPlayGameOther. Example: game hub, main mode 5, sub-mode 1 leads
        // to switchDeviceMainMode(1) for most devices.
        XjLogUtil.d(
            "GcmProtocol",
            "switchDeviceModeToEvveVelPlayGame: curMainMode:$targetMainMode curSubMode:$targetSubMode"
        )
        when (targetMainMode) {
            1, 5, 6, 12 -> {
                if (isGameHub) {
                    if (targetSubMode != 3 && targetSubMode != 2) {
                        switchDeviceModeToEvveVelPlayGameOther(callback)
                        return
                    }
                    callback?.let {
                        XjLogUtil.d(
                            "GcmProtocol",
                            "switchDeviceModeToEvveVelPlayGame: callback2 SWITCH_MODE_SUCCESS"
                        )
                        it(200)
                    }
                    return
                }
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToEvveVelPlayGame: callback2 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            2 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToEvveVelPlayGame: callback1 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            7, 8, 9, 10, 11 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToEvveVelPlayGame: callback3 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            else -> {
                switchDeviceModeToEvveVelPlayGameOther(callback)
            }
        }
    }


    /**
     * 切换设备模式至VTouch其他模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToEvveVelPlayGameOther(callback: ((Int) -> Unit)?) {
        // The target main mode is 1, except 6 for one device name matched case-insensitively. The
        // result code the callback gets comes from switchDeviceMainMode.
        var targetXMode = 1
        // LeadJoy-M1C 设备切换到主模式6
        if (!mDevName.isNullOrEmpty() && mDevName!!.equals("LeadJoy-M1C", true)) {
            targetXMode = 6
        }
        switchDeviceMainMode(targetXMode, callback)
    }


    /**
     * The list belongs to GcmAudioVibrationUtil, which also receives the 0x55 packets from
     * parseDevData, so these listeners are called there rather than here.
     */
    fun addAudioVibrationCfgCallback(cb: AudioVibrationCfgCallback) {
        val audioVibrationCfgCbList = GcmAudioVibrationUtil.audioVibrationCfgCbList
        if (!audioVibrationCfgCbList.contains(cb)) {
            audioVibrationCfgCbList.add(cb)
        }
    }


    /**
     * Like every add* method here, this does not add a callback already present (compared by
     * equals), so one registration gives one delivery per packet.
     */
    fun addBtnMacroCfgCallback(cb: BtnMacroCfgCallback) {
        if (!mBtnMacroCfgCbList.contains(cb)) {
            mBtnMacroCfgCbList.add(cb)
        }
    }


    fun addDPadCfgCallback(cb: DPadCfgCallback) {
        if (!mDPadCfgCbList.contains(cb)) {
            mDPadCfgCbList.add(cb)
        }
    }



    // 获取设备基本信息回调
    fun addDevInfoCallback(cb: DevInfoCallback) {
        // The hashCode log pairs with the one in removeDevInfoCallback, so a listener's
        // registration and removal can be traced.
        if (!mDevInfoCbList.contains(cb)) {
            XjLogUtil.d(TAG, "addDevInfoCallback: ${cb.hashCode()}")
            mDevInfoCbList.add(cb)
        }
    }


    fun addDevInputTypeCallback(cb: DevInputTypeCallback) {
        if (!mDevInputTypeCbList.contains(cb)) {
            mDevInputTypeCbList.add(cb)
        }
    }


    fun addDevModeCallback(cb: DevModeCallbackV2) {
        if (!mModeCbList.contains(cb)) {
            mModeCbList.add(cb)
        }
    }


    fun addGyrosCfgCallback(cb: GyrosCfgCallback) {
        if (!mGyrosCfgCbList.contains(cb)) {
            mGyrosCfgCbList.add(cb)
        }
    }


    fun addJoystickCfgCallback(cb: JoystickCfgCallback) {
        if (!mJoystickCfgCbList.contains(cb)) {
            mJoystickCfgCbList.add(cb)
        }
    }


    fun addKeyCfgCallback(cb: KeyCfgCallbackV2) {
        if (!mKeyCfgCbList.contains(cb)) {
            mKeyCfgCbList.add(cb)
        }
    }


    fun addLightingCfgV1Callback(cb: LightingCfgV1Callback) {
        if (!mLightingCfgV1CbList.contains(cb)) {
            mLightingCfgV1CbList.add(cb)
        }
    }


    fun addLightingCfgV2BtnCallback(cb: LightingCfgV2BtnCallback) {
        if (!mLightingCfgV2BtnCbList.contains(cb)) {
            mLightingCfgV2BtnCbList.add(cb)
        }
    }


    fun addLightingCfgV2StripCallback(cb: LightingCfgV2StripCallback) {
        if (!mLightingCfgV2StripCbList.contains(cb)) {
            mLightingCfgV2StripCbList.add(cb)
        }
    }


    fun addLightingCfgV3BtnCallback(cb: LightingCfgV3BtnCallback) {
        if (!mLightingCfgV3BtnCbList.contains(cb)) {
            mLightingCfgV3BtnCbList.add(cb)
        }
    }


    fun addLightingCfgV3StripCallback(cb: LightingCfgV3StripCallback) {
        if (!mLightingCfgV3StripCbList.contains(cb)) {
            mLightingCfgV3StripCbList.add(cb)
        }
    }


    /**
     * Stored in GcmOpticalBtnUtil's list. parseDevData passes 0x54 packets whole to
     * GcmOpticalBtnUtil.parseData.
     */
    fun addOpticalBtnCfgCallback(cb: OpticalBtnCfgCallback) {
        if (!GcmOpticalBtnUtil.mOpticalBtnCfgCbList.contains(cb)) {
            GcmOpticalBtnUtil.mOpticalBtnCfgCbList.add(cb)
        }
    }


    fun addOtherCfgCallback(cb: OtherCfgCallback) {
        if (!mOtherCfgCbList.contains(cb)) {
            mOtherCfgCbList.add(cb)
        }
    }


    fun addRadiatorCfgCallback(cb: RadiatorCfgCallback) {
        if (!mRadiatorCfgCbList.contains(cb)) {
            mRadiatorCfgCbList.add(cb)
        }
    }


    fun addRestoreCfgCallback(cb: RestoreCfgCallback) {
        if (!mRestoreCfgCbList.contains(cb)) {
            mRestoreCfgCbList.add(cb)
        }
    }


    fun addTriggerCfgCallback(cb: TriggerCfgCallback) {
        if (!mTriggerCfgCbList.contains(cb)) {
            mTriggerCfgCbList.add(cb)
        }
    }


    fun addVibrationCfgCallback(cb: VibrationCfgCallback) {
        if (!mVibrationCfgCbList.contains(cb)) {
            mVibrationCfgCbList.add(cb)
        }
    }


    /**
     * Stored in GcmAudioVibrationUtil's list. parseDevData forwards 0xFF component packets there
     * only when byte 3 is 1.
     */
    fun addVibrationMotorCfgCallback(cb: VibrationMotorCfgCallback) {
        if (!GcmAudioVibrationUtil.mVibrationMotorCfgCbList.contains(cb)) {
            GcmAudioVibrationUtil.mVibrationMotorCfgCbList.add(cb)
        }
    }


    /**
     * 根据设备支持映射方式，查询此游戏是否支持。如果有其他定制需求，外部可参考此类实现方式。
     *
     * @param gameDevModeFlag 游戏定制 dev mode 字段
     * @param playGameMethod  支持触摸映射方式
     * @param callback        查询回调接口
     */
    fun checkDeviceModeSupportPlayGame(gameDevModeFlag: Int, playGameMethod: String, callback: (Boolean) -> Unit) {
        // Chooses one of the three flag checks from the method string. The callback runs
        // synchronously once for the HID, GTOUCH or EVVEVEL string. It is never called for any
        // other string, PLAY_GAME_METHOD_DS5 included. Example: flag 2 with GTOUCH gives true;
        // flag 2 with HID gives false.
        when (playGameMethod) {
            // hid 映射
            "PLAY_GAME_METHOD_HID" -> {
                checkDeviceSupportNative(gameDevModeFlag, callback)
            }
            // gtouch 映射
            "PLAY_GAME_METHOD_GTOUCH" -> {
                checkDeviceSupportGTouch(gameDevModeFlag, callback)
            }
            // evvevel 映射
            "PLAY_GAME_METHOD_EVVEVEL" -> {
                checkDeviceSupportEvveVel(gameDevModeFlag, callback)
            }
        }
    }


    /**
     * On connect, stores the name, MAC and config exactly as given. mGcmVer and mDevBasicInfo are
     * not touched here; after a disconnect they stay null until updateDeviceInfo. On disconnect
     * the arguments are ignored and only device info is released; listeners stay registered. The
     * three-argument overload picks devConfig from the name and then calls this.
     */
    fun deviceConnectStatusChanged(isConnect: Boolean, devName: String?, mac: String?, devConfig: DevConfig?) {
        // print sdk version
        XjLogUtil.d(TAG, "deviceConnectStatusChanged: GCM_SDK_VER = 0.2.0")
        if (isConnect) {
            mDevName = devName
            XjLogUtil.d(TAG, "deviceConnectStatusChanged: devName = $mDevName")

            mDevMac = mac

            mDevDefConfig = devConfig
        } else {
            // 断开连接后，需要清零一些已获取的设备标识
            releaseDevInfo()
        }
    }


    /**
     * Turns a verification result code into Chinese text. Code 2 is what severityVerifyCommandData
     * returns for a null or empty reply. Any code below 0 or above 8 gets the generic message with
     * the number shown.
     */
    fun gcmOperationStateToString(state: Int): String {
        return when (state) {
            0 -> "成功"
            1 -> "失败：写入失败"
            2 -> "失败：返回的数据为空"
            3 -> "失败：返回的数据中COMMAND值不正确"
            4 -> "失败：返回的数据中TYPE值不正确"
            5 -> "失败：返回的数据中LENGTH值不正确"
            6 -> "失败：返回的数据长度不正确"
            7 -> "失败：返回的数据Action值不正确"
            8 -> "失败：返回的数据校验和不正确"
            else -> "失败($state)：请检查返回数据"
        }
    }


    /**
     * This getter and the next two return a new empty list when no config is present, so callers
     * never get null.
     */
    fun getCanUsedForMacroSettingsKeys(): List<Int> {
        return mDevDefConfig?.canUsedForMacroSettingsKeys ?: mutableListOf()
    }


    fun getCanUsedForMappingKeyboardKeys(): List<Int> {
        return mDevDefConfig?.canUsedForMappingKeyboardKeys ?: mutableListOf()
    }


    /**
     * 获取 APP 支持映射的按键列表
     */
    fun getCanUsedForMappingKeys(): List<Int> {
        return mDevDefConfig?.canUsedForMappingKeys ?: mutableListOf()
    }


    /**
     * Builds a packet laid out as action, type, length, command, parameters, checksum. The length
     * counts the whole packet: the four header bytes, the parameters and the checksum. Example: 3
     * parameter bytes give length 3 + 5 = 8 and an 8-byte result. No parameters keep the preset
     * 0x05 and give 5 bytes. A length above 127 is stored as a negative byte, and one above 255
     * wraps.
     */
    fun getCommonCMD(action: Byte, type: Byte, command: Byte, parameters: GcmCmdParameters?): ByteArray {
        val tmpParam = parameters?.toByteArray()
        var result: ByteArray? = null
        val header = byteArrayOf(action, type, 0x05, command)

        if (tmpParam != null) {
            header[2] = (tmpParam.size + 5).toByte()
            // The trailing 0x00 reserves the checksum slot that sum overwrites.
            result = BitConverter.concat(header, tmpParam, byteArrayOf(0x00))
        } else {
            result = BitConverter.concat(header, byteArrayOf(0x00))
        }

        // sum must run on the finished array, because getSum adds every byte except the last and
        // sum writes the result into that last slot.
        sum(result!!)
        return result
    }


    /**
     * Returns 0 when there is no config or no key config.
     */
    val defKeyLayoutType: Int get() {
        return mDevDefConfig?.keyCfg?.layoutType ?: 0
    }


    /**
     * Read-only view of mDevDefConfig; the switch helpers read the target modes for DS5 and GTouch
     * from it.
     */
    val devDefCfg: DevConfig?
        get() = mDevDefConfig


    /**
     * 根据产品名字，预设主模式
     */
    fun getDevMainModeByName(is_test: Boolean): Int? {
        // When getDevModeByDevName returns a config, its keyMainMode is returned. That always
        // happens when is_test is false, so the name rules below apply only when is_test is true
        // and the name is outside that method's list. The name rules return 3 or 1; with no match
        // or no known name the result is null.
        getDevModeByDevName(is_test)?.run {
            XjLogUtil.d(TAG, "getDevMainModeByName getDevModeByDevName $keyMainMode")
            return keyMainMode
        }

        mDevName?.apply {
            // && binds tighter than ||, so each of the last two terms means: the name lacks "_A_"
            // and contains the given token. Both checks are case-sensitive.
            if (this.equals("GameSir-X2_G", true)
                || this.equals("GameSir-G4Pro_G", true)
                || this.equals("GameSir-X2s_G", true)
                || this.startsWith("GameSir-G8+_G", true)
                || !this.contains("_A_", false) && this.contains("G6")
                || !this.contains("_A_", false) && this.contains("G5_")
            ) {
                // always for GTouch
                XjLogUtil.d(TAG, "getDevMainModeByName gTouch")
                return 3
            }

            // GameSir-X2, GameSir-G4Pro, GameSir-X2s, GameSir-G8+
            if (this.equals("Gamesir-X2_", true)
                || this.equals("GameSir-G4Pro_", true)
                || this.equals("GameSir-X4A for Xbox", true)
                || this.equals("GameSir-X2s Bluetooth", true)
                || this.startsWith("GameSir-G8+", true)
            ) {
                // always for Native
                XjLogUtil.d(TAG, "getDevMainModeByName HID GCM")
                return 1
            }

            if (this.equals("Gamesir-G5", true)) {
                XjLogUtil.d(TAG, "getDevMainModeByName G5 HID GCM")
                return 1
            }
        }
        return null
    }


    // 获取设备的切换方式
    fun getDevMainModeSwitchMethod(): Int {
        // Name overrides come first: names in the first list get 0 and names in the second get 2.
        // Every other device takes the config's mainModeSwitchMethod, or 0 without a config.
        // switchDeviceMainMode reads 0 as mode not supported and 1 as no soft switch; 2 and 3 both
        // write the mode command.
        mDevName?.run {
            // 内置切换方式的设备，其余按默认配置
            if (equals("GameSir-Cyclone Pro", true)
                || equals("GameSir-Cyclone", true)
                || equals("Gamesir-T4pro", true)
                || equals("GameSir-Nova G", true)
                || equals("GameSir-Nova W", true)
                || equals("GameSir-Nova Lite", true)
            ) {
                return 0
            }
            if (equals("LeadJoy-M1C", true)
                || equals("GameSir-X2s Type-C", true)
                || equals("GameSir-X2 Pro-Xbox", true)
            ) {
                return 2
            }
        }
        return mDevDefConfig?.keyModeCfg?.mainModeSwitchMethod ?: 0
    }


  /**
   * With isWhitelistDevice false, every device gets KeyModeV2Cfg(9, 1). With true, only five fixed
   * names get it, matched case-insensitively; any other name, or a null name, gives null.
   */
  fun getDevModeByDevName(isWhitelistDevice: Boolean): KeyModeV2Cfg? {
    var result: KeyModeV2Cfg? = null
    XjLogUtil.d(TAG, "getDevModeByDevName: mDevName = ${mDevName}")
    if (!isWhitelistDevice) {
      XjLogUtil.d(TAG, "getDevModeByDevName !isWhitelistDevice")
      result = KeyModeV2Cfg(9, 1)
    } else {
      val devName = mDevName
      if (devName != null && (
          devName.equals("GameSir-Cyclone Pro", true) || devName
          .equals("GameSir-Cyclone", true) || devName
          .equals("GameSir-Nova G", true) || devName
          .equals("GameSir-Nova W", true) || devName
          .equals("GameSir-Nova Lite", true))) {
        XjLogUtil.d(TAG, "getDevModeByDevName isWhitelistDevice")
        result = KeyModeV2Cfg(9, 1)
      } 
    } 
    return result
  }
  

  /**
   * Returns the config's own mappingList object when there is one, otherwise a fresh empty list.
   * getKeys and getSupportMappingKeyList follow the same pattern.
   */
  val keyMappingList: List<KeyMapping> get() {
    var result: List<KeyMapping> = ArrayList<KeyMapping>()
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val keyCfg: KeyCfg? = devDefConfig.keyCfg
      if (keyCfg != null) {
        val l = keyCfg.mappingList
        if (l != null)
          result = l 
      } 
    } 
    return result
  }
  

  fun getKeys(): List<Int> {
    var result: List<Int> = ArrayList<Int>()
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val l = devDefConfig.keys
      if (l != null)
        result = l 
    } 
    return result
  }
  

  fun getSupportMappingKeyList(): List<Int> {
    var result: List<Int> = ArrayList<Int>()
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val keyCfg: KeyCfg? = devDefConfig.keyCfg
      if (keyCfg != null) {
        val l = keyCfg.supportMappingKeyList
        if (l != null)
          result = l 
      } 
    } 
    return result
  }
  

  /**
   * Defaults to DevConfig.TOUCH_ORIENTATION_LANDSCAPE while no config is present.
   */
  fun getSupportedTouchOrientation(): Int {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) 
      devDefConfig.touchOrientation 
    else 
      DevConfig.TOUCH_ORIENTATION_LANDSCAPE
  }
  

  /**
   * Call before any mode switch, because isGameHub picks the sub-mode that every mode-switch path
   * writes. printDebugLog sets XjLogUtil.isDebug.
   */
  fun init(isGameHub: Boolean, platformType: Int, printDebugLog: Boolean) {
    this.isGameHub = isGameHub
    this.platformType = platformType
    XjLogUtil.isDebug = printDebugLog
  }
  

  /**
   * A plain ID comparison against one product/vendor pair; it reads no device state.
   */
  fun isDSMode(productId: Int, vendorId: Int): Boolean {
    val result = (productId == 3302 && vendorId == 1356)
    XjLogUtil.d(TAG, "isDS5Mode: ${result}")
    return result
  }
  

  /**
   * True only when a config exists and its keyModeCfg has gTouchMode equal to 2.
   */
  fun isECHOMode(): Boolean {
    var result = false
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val keyModeCfg: KeyModeCfg? = devDefConfig.keyModeCfg
      result = (keyModeCfg != null && keyModeCfg.gTouchMode == 2)
    } 
    return result
  }
  

  /**
   * platformType comes from init; 1 is the only value treated as iOS here.
   */
  fun isIOSPlatform(): Boolean {
    return (platformType == 1)
  }
  

  /**
   * This flag and the next two read false while no config is present.
   */
  val isSupportGetUUID: Boolean get() {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) devDefConfig.isSupportGetUUID else false
  }
  

  fun isSupportMultipleConfigurations(): Boolean {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) 
      devDefConfig.supportMultipleConfigurations else false
  }
  

  fun isSupportRestoreDefaultsCmd(): Boolean {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) 
      devDefConfig.supportRestoreDefaultsCmd else false
  }
  

  /**
   * Like isDSMode, this compares against one fixed product/vendor pair only.
   */
  fun isSwitchMode(productId: Int, vendorId: Int): Boolean {
    val result = (productId == 8201 && vendorId == 1406)
    XjLogUtil.d(TAG, "isSwitchMode: ${result}")
    return result
  }


    /**
     * Entry point for every packet received from the device. After the null/empty guard, a copy is
     * taken and used everywhere below, so parsers and callbacks cannot alter the caller's array.
     * The basic-info test is separate from the command-byte chain that follows, so a packet
     * handled there still continues into the chain. In each branch nothing is parsed while its
     * callback list is empty. Most branches parse once, then call every listener with the method
     * for the packet's action.
     */
    fun parseDevData(data: ByteArray?) {
        if (data == null || data.isEmpty()) {
            XjLogUtil.w("GcmProtocol", "parseDevData: param data is empty")
            return
        }

        val resultData = data.copyOf() // 不对原数据进行操作
        if(resultData.isEmpty()) {
            XjLogUtil.w("GcmProtocol", "parseDevData: clone data is empty")
            return
        }
        XjLogUtil.d("GcmProtocol", "parseDevData: ${StringUtils.bytes2HexString(resultData)}")

        /** 调试信息回调 */
        GcmDebug.run {
            // The debug hook sees every non-empty packet before any parsing.
            if (needDebugCallback()) {
                callback(resultData) // 使用副本
            }
        }

        if (GcmDevInfoUtil.isDevBasicData(resultData)) { // 使用副本
            XjLogUtil.d("GcmProtocol", "is basic")
            if (mDevInfoCbList.isEmpty()) {
            } else {
                // This branch and the firmware-version and UUID branches below iterate the live
                // list with no try/catch. A throwing listener therefore stops delivery to the
                // rest, and the exception leaves parseDevData.
                GcmDevInfoUtil.parseDevBasicInfo(null, resultData) { info, _ -> // 使用副本
                    if (info != null) mDevInfoCbList.forEach {
                        it.onBasicInfoChanged(info)
                    }
                }
            }
        }

        if (resultData.isEmpty()) { // 使用副本
            XjLogUtil.w("GcmProtocol", "parseDevData: Non-basic data is empty")
            return
        }

        if (resultData[0] == 0x20.toByte()) { // 32 从机固件版本
            if (mDevInfoCbList.isEmpty()) {
            } else {
                GcmDevInfoUtil.parseSlaveFirmwareVer(resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        if (info != null) it.onGetSlaveFirmwareVer(info)
                    }
                }
            }
        } else if (resultData[0] == 0xA0.toByte()) { // -96 PD设备版本
            if (mDevInfoCbList.isEmpty()) {
            } else {
                GcmDevInfoUtil.parsePdFirmwareVer(resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        if (info != null) it.onGetPdFirmwareVer(info)
                    }
                }
            }
        } else if (resultData[0] == 0x8F.toByte()) { // -113 DFU主固件版本
            if (mDevInfoCbList.isEmpty()) {
            } else {
                GcmDevInfoUtil.parseDFUMainFirmwareVer(resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        if (info != null) it.onGetDFUMainFirmwareVer(info)
                    }
                }
            }
        } else if (resultData[0] == 0x50.toByte()) { // 80 UUID信息
            if (mDevInfoCbList.isEmpty()) {
            } else {
                // Unlike the version branches, the UUID result is passed on without a null check.
                GcmDevInfoUtil.parseUUID(null, resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        it.onGetUUID(info)
                    }
                }
            }
        } else if (resultData[0] == 0x09.toByte()
            || resultData[0] == 0x08.toByte()) { // 模式值

            // Both 0x09 and 0x08 packets are parsed as a mode first. A 0x09 packet reaches
            // onGetMode on every mode listener. A 0x08 packet reaches mode listeners only with
            // sub-type 0x02 and action 0 (get) or 1 (set). Example: {0x08, 0x02, len, 0x01, …}
            // leads to onSetMode.
            if (mModeCbList.isEmpty()) {
            } else {
                GcmDevModeUtil.parseDevMode(null, resultData).let { mode -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "mode: $mode")
                    mModeCbList.toList().forEach {
                        try {
                            if (resultData[0] == 0x09.toByte()) {
                                it.onGetMode(mode)
                            } else if (resultData[0] == 0x08.toByte() && resultData[1] == 0x02.toByte()) {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetMode(mode)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetMode(mode)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Key-protocol packets continue here after the mode step. Any 0x08 packet shorter than
            // 5 bytes ends parsing with a warning, and sub-type 0x03 goes to the input-type
            // callbacks. A sub-type 0x03 packet is therefore also run through parseDevMode when
            // mode listeners exist.
            if (resultData[0] == 0x08.toByte()) {
                if (resultData.size < 5) {
                    XjLogUtil.w("GcmProtocol", "parseDevData key protocol error: resultData.size < 5")
                    return
                }
                if (resultData[1] == 0x03.toByte()) {
                    onInputDeviceTypeOperateCallback(resultData)
                }
            }
        } else if (resultData[0] == 0x1E.toByte()) { // 30
            // Key-layout replies carry the action in byte 1, not byte 3. A packet of exactly 4
            // bytes with byte 1 = 0xFF is a change notice. Every other 0x1E packet, whatever its
            // action, goes to onKeyLayoutChanged.
            if (resultData.size == 4 && resultData[1] == 0xFF.toByte()) {
                // keyLayout change notify
                if (mKeyCfgCbList.isEmpty()) {
                } else {
                    GcmKeyUtil.parseKeyLayoutOnNotify(resultData).let { type -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "keyLayout notify type: $type")
                        mKeyCfgCbList.toList().forEach {
                            try {
                                it.onKeyLayoutChangedNotify(type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else {
                if (mKeyCfgCbList.isEmpty()) {
                } else {
                    GcmKeyUtil.parseKeyLayout(null, resultData).let { type -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "keyLayout changed type: $type")
                        mKeyCfgCbList.toList().forEach {
                            try {
                                it.onKeyLayoutChanged(type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x1F.toByte()) { // 31
            // Key mapping also carries its action in byte 1: 0 get, 1 set, 2 reset, 0xFF change
            // notice. The same parsed mapping goes to whichever method applies.
            if (mKeyCfgCbList.isEmpty()) {
            } else {
                GcmKeyUtil.parseKeyMapping(null, resultData).let { mapping -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "keyMapping: $mapping")

                    mKeyCfgCbList.toList().forEach {
                        try {
                            if (resultData[1] == 0.toByte()) {
                                it.onGetKeyMapping(mapping)
                            } else if (resultData[1] == 1.toByte()) {
                                it.onSetKeyMapping(mapping)
                            } else if (resultData[1] == 2.toByte()) {
                                it.onResetKeyMapping(mapping)
                            } else if (resultData[1] == 0xFF.toByte()) {
                                it.onKeyMappingChangedNotify(mapping)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x05.toByte()) { // 05
            // Lighting replies branch on the lighting type in byte 1, then on the action in byte
            // 3. Types with no branch here, such as 0x07 frame and 0x0D per-pixel, are dropped
            // without a log.
            if (resultData[1] == 0x03.toByte()) {
                // 大背光
                if (mLightingCfgV1CbList.isEmpty()) {
                } else {
                    GcmLightingUtil.parseLightingCfgV1(null, resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV1: $cfg")
                        mLightingCfgV1CbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingCfg(cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte() || resultData[1] == 0x06.toByte()) {
                // 小背光V2（Btn）
                if (mLightingCfgV2BtnCbList.isEmpty()) {
                } else {
                    GcmLightingUtil.parseLightingCfgV2Btn(null, resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV2Btn: $cfg")
                        mLightingCfgV2BtnCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingBtnCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingBtnCfg(cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 小背光V2（Strip）
                if (mLightingCfgV2StripCbList.isEmpty()) {
                } else {
                    GcmLightingUtil.parseLightingCfgV2Strip(null, resultData).let { strip -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV2Strip: $strip")
                        mLightingCfgV2StripCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingStripCfg(strip)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingStripCfg(strip)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x0C.toByte()) {
                // 小背光V3（Strip）
                if (mLightingCfgV3StripCbList.isEmpty()) {
                } else {
                    // V3 strip picks its parser by action. A set reply becomes a result pair
                    // passed as two arguments, while get and reset replies share
                    // parseLightingCfgV3Strip.
                    if(resultData[3] == 1.toByte()) {
                        GcmLightingUtil.parseLightingCfgV3StripSetResult(null, resultData).let { result ->
                            XjLogUtil.d("GcmProtocol", "lightingCfgV3StripSetResult: $result")
                            mLightingCfgV3StripCbList.toList().forEach {
                                try {
                                    it.onSetLightingStripCfg(result.first, result.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if(resultData[3] == 0.toByte()) {
                        GcmLightingUtil.parseLightingCfgV3Strip(null, resultData).let { strip ->
                            XjLogUtil.d("GcmProtocol", "lightingCfgV3Strip get: $strip")
                            mLightingCfgV3StripCbList.toList().forEach {
                                try {
                                    it.onGetLightingStripCfg(strip)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if(resultData[3] == 2.toByte()) {
                        GcmLightingUtil.parseLightingCfgV3Strip(null, resultData).let { strip ->
                            XjLogUtil.d("GcmProtocol", "lightingCfgV3Strip reset: $strip")
                            mLightingCfgV3StripCbList.toList().forEach {
                                try {
                                    it.onResetLightingStripCfg(strip)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x08.toByte()) {
                // 小背光V3（Btn）
                if (mLightingCfgV3BtnCbList.isEmpty()) {
                } else {
                    // V3 buttons add a reset action (2) that the V2 button branch lacks.
                    GcmLightingUtil.parseLightingCfgV3Btn(null, resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV3Btn: $cfg")
                        mLightingCfgV3BtnCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingBtnCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingBtnCfg(cfg)
                                } else if (resultData[3] == 2.toByte()) {
                                    it.onReset(cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x07.toByte()) { // 摇杆死区
             // Dead-zone replies: the selector in byte 1 (DEAD_ZONE_*) picks both the callback
             // list and the method. Action 0 is a get and 1 a set; other actions are ignored.
             // Every selector uses the same parseDeadZone.
             if (resultData[1] == 0x01.toByte()) {
                // 左摇杆内圈（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {

                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        XjLogUtil.d("GcmProtocol", "deadZone CallbackList.isEmpty=${mJoystickCfgCbList.isEmpty()}")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    XjLogUtil.d("GcmProtocol", "deadZone Callback.hashCode=${it.hashCode()} onGetLJsInnerDeadZone")
                                    it.onGetLJsInnerDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    XjLogUtil.d("GcmProtocol", "deadZone Callback.hashCode=${it.hashCode()} onSetLJsInnerDeadZone")
                                    it.onSetLJsInnerDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 左摇杆外圈死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsOuterDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsOuterDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x09.toByte()) {
                // 左摇杆回弹（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsReverseDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsReverseDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x02.toByte()) {
                // 右摇杆内圈（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsInnerDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsInnerDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 右摇杆外圈死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsOuterDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsOuterDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x0A.toByte()) {
                // 右摇杆回弹（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsReverseDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsReverseDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte()) {
                // 左扳机（中心点）前段死区
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    // Selectors 0x05–0x08 are trigger zones, so they go to TriggerCfgCallback
                    // instead of the joystick list.
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLTFrontDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLTFrontDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x07.toByte()) {
                // 左扳机后段死区（内圈）
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLTBackDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLTBackDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x06.toByte()) {
                // 右扳机（中心点）前段死区
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRTFrontDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRTFrontDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x08.toByte()) {
                // 右扳机后段死区
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRTBackDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRTBackDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x21.toByte()) { // 扳机快速模式
            if (mTriggerCfgCbList.isEmpty()) {
            } else {
                // The parser hands both triggers' quick-mode states to its lambda; byte 3 then
                // selects get or set.
                GcmTriggerUtil.parseTriggerQuickMode(null, resultData) { lQuickMode, rQuickMode -> // 使用副本
                    mTriggerCfgCbList.toList().forEach {
                        try {
                            if (resultData[3] == 0.toByte()) {
                                it.onGetQuickMode(lQuickMode, rQuickMode)
                            } else if (resultData[3] == 1.toByte()) {
                                it.onSetQuickMode(lQuickMode, rQuickMode)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x23.toByte()) { // 开关类功能
            // Function switches: byte 1 (FUNC_TYPE_*) picks the listener family and method, and
            // byte 3 the action. Every selector shares parseFuncEnable.
            if (resultData[1] == 0x01.toByte()) {
                // 方向键斜向锁定
                if (mDPadCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "DPAD_OBLIQUE_LOCK $enabled")
                        mDPadCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetDPadObliqueLock(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetDPadObliqueLock(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x02.toByte()) {
                // 低电量提醒
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LOW_BATTERY_WARNING $enabled")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLowBatteryWarning(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLowBatteryWarning(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 摇杆左右互换
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "JOYSTICK_SWAP $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetJoystickSwap(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetJoystickSwap(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 左摇杆当成方向键使用
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_SWAP_DPAD $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsSwapDPad(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsSwapDPad(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte()) {
                // 摇杆XY轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "JS_INVERSION_XYAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetJsInversionXYAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetJsInversionXYAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x06.toByte()) {
                // 左摇杆X轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_INVERSION_XAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsInversionXAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsInversionXAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x07.toByte()) {
                // 左摇杆Y轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_INVERSION_YAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsInversionYAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsInversionYAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x08.toByte()) {
                // 右摇杆X轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RJS_INVERSION_XAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsInversionXAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsInversionXAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x09.toByte()) {
                // 右摇杆Y轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RJS_INVERSION_YAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsInversionYAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsInversionYAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x10.toByte()) {
                // 左摇杆原始设置
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_ORIGINAL $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsOriginal(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsOriginal(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x11.toByte()) {
                // 右摇杆原始设置
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RJS_ORIGINAL $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsOriginal(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsOriginal(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x12.toByte()) {
                // 充电时游玩
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "PLAYING_WHILE_CHARGING $enabled")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetPlayingWhileCharging(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetPlayingWhileCharging(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x13.toByte()) {
                // 靠近底座自动开关机
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "AUTO_ON_OFF_ON_DOCK $enabled")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetAutoOnOffOnDock(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetAutoOnOffOnDock(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x15.toByte()) {
                // LT/LB互换
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    // The two swap selectors are the only function switches that also handle the
                    // 0xFF change notice.
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LT_AND_LB_SWAP $enabled")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLtAndLbSwap(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLtAndLbSwap(enabled)
                                } else if (resultData[3] == 0xFF.toByte()) {
                                    it.onLtAndLbSwapChangedNotify(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x16.toByte()) {
                // RT/RB互换
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RT_AND_RB_SWAP $enabled")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRtAndRbSwap(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRtAndRbSwap(enabled)
                                } else if (resultData[3] == 0xFF.toByte()) {
                                    it.onRtAndRbSwapChangedNotify(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x24.toByte()) { // 设备信息变化
            // Device-info packets have no action check: byte 1 (GET_INFO_TYPE_*) alone picks the
            // parser, and a null parse result sends nothing.
            if(resultData[1] == 0x01.toByte()) {
                // 设备信息变化 - 主机电量信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val hostInfo = GcmDevInfoUtil.parseHostInfo(null, resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "hostInfo: $hostInfo")
                    hostInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onHostBatteryChanged(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if(resultData[1] == 0x02.toByte()) {
                // 设备信息变化 - 从机信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    GcmDevInfoUtil.parseSlaveInfo(null, resultData)?.let { info -> // 使用副本
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onSlaveInfoChanged(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 设备信息变化 - mac info
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val macInfo = GcmDevInfoUtil.parseDevMacInfo(null, resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "MacInfo: $macInfo")
                    macInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onGetDevMacInfo(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 设备信息变化 - 散热器动态信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val radiatorDynamicInfo = GcmDevInfoUtil.parseRadiatorDynamicInfo(null, resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "radiatorDynamicInfo: $radiatorDynamicInfo")
                    radiatorDynamicInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onRadiatorDynamicInfoChanged(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte()) {
                // 触控板信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val touchPadInfo = GcmDevInfoUtil.parseTouchPadInfo(null, resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "touchPadInfo: $touchPadInfo")
                    touchPadInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onGetTouchPadInfo(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x26.toByte()) { // 设备其他功能配置
            // General settings: 0x01 (sleep time) and 0x03 (opened times) go to OtherCfgCallback,
            // and 0x02 to RadiatorCfgCallback. Opened times only has a get.
            if (resultData[1] == 0x01.toByte()) {
                // 设备其他功能配置 - 自动睡眠时间
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmOtherUtil.parseAutoSleepTime(null, resultData).let { sleepTime -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "autoSleepTime: $sleepTime")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetAutoSleepTime(sleepTime)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetAutoSleepTime(sleepTime)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x02.toByte()) {
                // 散热器配置
                if (mRadiatorCfgCbList.isEmpty()) {
                } else {
                    GcmRadiatorUtil.parseRadiatorCfg(null, resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "radiatorCfg: $cfg")
                        mRadiatorCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRadiatorCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRadiatorCfg(cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 设备其他功能配置 - 开机次数
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmOtherUtil.parseOpenedTimes(resultData).let { openedTimes -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "openedTimes: $openedTimes")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetOpenedTimes(openedTimes)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x25.toByte()) { // 震动配置
            // Vibration replies support get, set and the 0xFF change notice.
            if (mVibrationCfgCbList.isEmpty()) {
            } else {
                GcmVibrationUtil.parseVibrationCfg(null, resultData).let { cfg -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "vibrationCfg: $cfg")
                    mVibrationCfgCbList.toList().forEach {
                        try {
                            if (resultData[3] == 0.toByte()) {
                                it.onGetVibrationCfg(cfg)
                            } else if (resultData[3] == 1.toByte()) {
                                it.onSetVibrationCfg(cfg)
                            } else if (resultData[3] == 0xFF.toByte()) {
                                it.onVibrationCfgChangedNotify(cfg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x55.toByte()) { // 55 声音震动参数
            // Audio-vibration packets are handed over whole. Their listeners are kept by
            // GcmAudioVibrationUtil, so no empty-list check is made here.
            GcmAudioVibrationUtil.parseAudioVibrationData(resultData) // 使用副本
        } else if (resultData[0] == 0x27.toByte()) { // 陀螺仪
            if (mGyrosCfgCbList.isEmpty()) {
            } else {
                GcmGyrosUtil.parseGyrosCfg(null, resultData).let { cfg -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "gyrosCfg: $cfg")
                    mGyrosCfgCbList.toList().forEach {
                        try {
                            if (resultData[3] == 0.toByte()) {
                                it.onGetGyrosCfg(cfg)
                            } else if (resultData[3] == 1.toByte()) {
                                it.onSetGyrosCfg(cfg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x53.toByte()) { // 宏按键
            // Macro packets branch on byte 1: 0xFB is recording status, 0xFC a clear result, and
            // 0xFD settings, with the action in byte 4 (0 get, 1 set, 2 reset). Any other byte 1
            // is a macro event. It is read as a set result when the packet is exactly 6 bytes and
            // as a query result otherwise.
            if (mBtnMacroCfgCbList.isEmpty()) {
            } else {
                if (resultData[1] == 0xFB.toByte()) {
                    GcmBtnMacroUtil.parseMacroRecordingStatus(null, resultData).let { status -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "recordingStatus: $status")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                it.onGamePadRecording(status.first, status.second)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else if (resultData[1] == 0xFC.toByte()) {
                    GcmBtnMacroUtil.parseMacroSetOrClearResult(null, resultData).let { clearResult -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "clearMacroEvent: $clearResult")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                // The clear result is a triple; only its first and third parts
                                // reach onClearMacroEvent.
                                it.onClearMacroEvent(clearResult.first, clearResult.third)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else if (resultData[1] == 0xFD.toByte()) {
                    if (resultData[4] == 1.toByte()) {
                        GcmBtnMacroUtil.parseMacroSettingsSetResult(null, resultData).let { setResult -> // 使用副本
                            XjLogUtil.d("GcmProtocol", "setMacroSettings: $setResult")
                            mBtnMacroCfgCbList.toList().forEach {
                                try {
                                    it.onSetMacroSettings(setResult.first, setResult.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if (resultData[4] == 0.toByte()) {
                        GcmBtnMacroUtil.parseMacroSettings(null, resultData).let { macroSettings -> // 使用副本
                            XjLogUtil.d("GcmProtocol", "queryMacroSettings: $macroSettings")
                            mBtnMacroCfgCbList.toList().forEach {
                                try {
                                    it.onGetMacroSettings(macroSettings.first, macroSettings.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if (resultData[4] == 2.toByte()) {
                        GcmBtnMacroUtil.parseMacroSettings(null, resultData).let { macroSettings -> // 使用副本
                            XjLogUtil.d("GcmProtocol", "resetMacroSettings: $macroSettings")
                            mBtnMacroCfgCbList.toList().forEach {
                                try {
                                    it.onResetMacroSettings(macroSettings.first, macroSettings.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } else if (resultData.size == 6) {
                    // Example: a 6-byte reply {0x53, 0x00, …} reaches onSetMacroEvent, while a
                    // longer one with the same byte 1 reaches onGetMacroEvent.
                    GcmBtnMacroUtil.parseMacroSetOrClearResult(null, resultData).let { setResult -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "setMacroEvent: $setResult")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                it.onSetMacroEvent(setResult.first, setResult.second, setResult.third)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    GcmBtnMacroUtil.parseMacroEvent(null, resultData).let { macroEvent -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "queryMacroEvent: $macroEvent")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                it.onGetMacroEvent(macroEvent.first, macroEvent.second, macroEvent.third)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x15.toByte()) { // 还原设置
            if (mRestoreCfgCbList.isEmpty()) {
            } else {
                // Byte 3 holds the result, and only 0 counts as success. Byte 1 tells a full
                // restore (0x01) from an item restore (0x02); other values call nothing.
                val result = when(resultData[3]) {
                    0.toByte() -> true
                    else -> false
                }
                mRestoreCfgCbList.toList().forEach {
                    try {
                        if (resultData[1] == 0x01.toByte()) {
                            it.onRestoreAllCfg(result)
                        } else if (resultData[1] == 0x02.toByte()) {
                            it.onRestoreAsNeededCfg(result)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (resultData[0] == 0x54.toByte()) { // 光学按键
            GcmOpticalBtnUtil.parseData(resultData) // 使用副本
        } else if (resultData[0] == 0xFF.toByte()) { // 震动电机
            // Other byte-3 values are dropped.
            if(resultData[3] == 1.toByte()) { // 0结束 1开始
                GcmAudioVibrationUtil.parseVibrationMotorData(resultData) // 使用副本
            }
        } else if (resultData[0] == GcmKeyUtil.COMMAND_DPAD_SWITCH_TO_JOYSTICK) { // DPAD切换至摇杆
            // Tested after every literal code above, so this constant only takes effect for a
            // first byte that none of those branches claim.
            GcmKeyUtil.parseDpadSwitchToJoystick(null, resultData) // 使用副本
        } else if (resultData[0] == 0x56.toByte()) { // 按键绑定
            // Key-binding packets shorter than 5 bytes end parsing with a warning. Of the rest,
            // only type 0x01 (KEY_MAPPING_TYPE_BINDING) is dispatched.
            if (resultData.size < 5) {
                XjLogUtil.w("GcmProtocol", "parse key mapping data error: resultData.size < 5")
                return
            }
            if (resultData[1] == 0x01.toByte()) {
                onKeyBindingOperateCallback(resultData)
            }
        } else {
            XjLogUtil.w("GcmProtocol", "Unknown command: ${StringUtils.bytes2HexString(resultData)}")
        }
    }


    /**
     * Clears listeners first, then device info. The write interface stays set;
     * removeWriteDataInterface is a separate step.
     */
    fun release() {
        releaseListener()
        releaseDevInfo()
    }


    /**
     * Removes an AudioVibrationCfgCallback from the GcmAudioVibrationUtil list that
     * addAudioVibrationCfgCallback fills.
     */
    fun removeAudioVibrationMotorCallback(cb: AudioVibrationCfgCallback) {
        val audioVibrationCfgCbList = GcmAudioVibrationUtil.audioVibrationCfgCbList
        if (audioVibrationCfgCbList.contains(cb)) {
            audioVibrationCfgCbList.remove(cb)
        }
    }


    /**
     * Like every remove* method here, this ignores a listener that was never added. Since add*
     * never stores duplicates, one call removes a listener completely.
     */
    fun removeBtnMacroCfgCallback(cb: BtnMacroCfgCallback) {
        if (mBtnMacroCfgCbList.contains(cb)) {
            mBtnMacroCfgCbList.remove(cb)
        }
    }


    fun removeDPadCfgCallback(cb: DPadCfgCallback) {
        if (mDPadCfgCbList.contains(cb)) {
            mDPadCfgCbList.remove(cb)
        }
    }


    fun removeDevInfoCallback(cb: DevInfoCallback) {
        if (mDevInfoCbList.contains(cb)) {
            XjLogUtil.d("GcmProtocol", "removeDevInfoCallback: ${cb.hashCode()}")
            mDevInfoCbList.remove(cb)
        }
    }


    fun removeDevInputTypeCallback(cb: DevInputTypeCallback) {
        if (mDevInputTypeCbList.contains(cb)) {
            mDevInputTypeCbList.remove(cb)
        }
    }


    fun removeDevModeCallback(cb: DevModeCallbackV2) {
        if (mModeCbList.contains(cb)) {
            mModeCbList.remove(cb)
        }
    }


    fun removeGyrosCfgCallback(cb: GyrosCfgCallback) {
        if (mGyrosCfgCbList.contains(cb)) {
            mGyrosCfgCbList.remove(cb)
        }
    }


    fun removeJoystickCfgCallback(cb: JoystickCfgCallback) {
        if (mJoystickCfgCbList.contains(cb)) {
            mJoystickCfgCbList.remove(cb)
        }
    }


    fun removeKeyCfgCallback(cb: KeyCfgCallbackV2) {
        if (mKeyCfgCbList.contains(cb)) {
            mKeyCfgCbList.remove(cb)
        }
    }


    fun removeLightingCfgV1Callback(cb: LightingCfgV1Callback) {
        if (mLightingCfgV1CbList.contains(cb)) {
            mLightingCfgV1CbList.remove(cb)
        }
    }


    fun removeLightingCfgV2BtnCallback(cb: LightingCfgV2BtnCallback) {
        if (mLightingCfgV2BtnCbList.contains(cb)) {
            mLightingCfgV2BtnCbList.remove(cb)
        }
    }


    fun removeLightingCfgV2StripCallback(cb: LightingCfgV2StripCallback) {
        if (mLightingCfgV2StripCbList.contains(cb)) {
            mLightingCfgV2StripCbList.remove(cb)
        }
    }


    fun removeLightingCfgV3BtnCallback(cb: LightingCfgV3BtnCallback) {
        if (mLightingCfgV3BtnCbList.contains(cb)) {
            mLightingCfgV3BtnCbList.remove(cb)
        }
    }


    fun removeLightingCfgV3StripCallback(cb: LightingCfgV3StripCallback) {
        if (mLightingCfgV3StripCbList.contains(cb)) {
            mLightingCfgV3StripCbList.remove(cb)
        }
    }


    fun removeOpticalBtnCfgCallback(cb: OpticalBtnCfgCallback) {
        val mOpticalBtnCfgCbList = GcmOpticalBtnUtil.mOpticalBtnCfgCbList
        if (mOpticalBtnCfgCbList.contains(cb)) {
            mOpticalBtnCfgCbList.remove(cb)
        }
    }


    fun removeOtherCfgCallback(cb: OtherCfgCallback) {
        if (mOtherCfgCbList.contains(cb)) {
            mOtherCfgCbList.remove(cb)
        }
    }


    fun removeRadiatorCfgCallback(cb: RadiatorCfgCallback) {
        if (mRadiatorCfgCbList.contains(cb)) {
            mRadiatorCfgCbList.remove(cb)
        }
    }


    fun removeRestoreCfgCallback(cb: RestoreCfgCallback) {
        if (mRestoreCfgCbList.contains(cb)) {
            mRestoreCfgCbList.remove(cb)
        }
    }


    fun removeTriggerCfgCallback(cb: TriggerCfgCallback) {
        if (mTriggerCfgCbList.contains(cb)) {
            mTriggerCfgCbList.remove(cb)
        }
    }


    fun removeVibrationCfgCallback(cb: VibrationCfgCallback) {
        if (mVibrationCfgCbList.contains(cb)) {
            mVibrationCfgCbList.remove(cb)
        }
    }


    fun removeVibrationMotorCfgCallback(cb: VibrationMotorCfgCallback) {
        val mVibrationMotorCfgCbList = GcmAudioVibrationUtil.mVibrationMotorCfgCbList
        if (mVibrationMotorCfgCbList.contains(cb)) {
            mVibrationMotorCfgCbList.remove(cb)
        }
    }


    /**
     * Writes are dropped without a log after this, because both write methods test the interface
     * on every call.
     */
    fun removeWriteDataInterface() {
        mWriteDataInterface = null
    }


    /**
     * Replaces any earlier interface; the next write uses the new one at once.
     */
    fun setWriteDataInterface(writeDataInterface: WriteDataInterface) {
        mWriteDataInterface = writeDataInterface
    }


    /**
     * Overwrites the last byte in place, so the caller must reserve a trailing slot. Example:
     * {0x01, 0x02, 0x04, 0x00} becomes {0x01, 0x02, 0x04, 0x07}. An empty array throws, since
     * index -1 is written.
     */
    fun sum(command: ByteArray) {
        val sum = getSum(command)
        command[command.size - 1] = sum
    }


    /**
     * Returns 2 for a null or empty reply without consulting any validator. Otherwise the
     * CommandCheck chosen from the sent command decides the code, which gcmOperationStateToString
     * can describe. cmd must not be empty, because getCommandCheck reads its first byte.
     */
    fun severityVerifyCommandData(cmd: ByteArray, bs: ByteArray?): Int {
        XjLogUtil.d("GcmProtocol", "ReadData verify start ${StringUtils.bytes2HexString(bs)}")
        if (bs != null) {
            if (bs.isEmpty()) {
                XjLogUtil.w("GcmProtocol", "ReadData verify Error: result.isEmpty")
                return 2
            }
        } else return 2
        return getCommandCheck(cmd).check(cmd, bs)
    }


    //当前设备是否支持V2版本的GCM协议
    fun supportGcmKeyModeCommandV2(): Boolean {
        // True when mGcmVer compares equal to or above "02.00". Any exception from the comparison
        // yields false. The when-text only feeds the log line.
        return try {
            val compareVersion = VerCompareUtil.compareVersion(mGcmVer, "02.00")
            val compareVersionText = when (compareVersion) {
                0 -> "等于"
                1 -> "高于"
                -1 -> "低于"
                else -> "低于"
            }

            XjLogUtil.d("GcmProtocol", "supportGcmKeyModeCommandV2: GcmVer=$mGcmVer $compareVersionText V2")
            compareVersion >= 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * This flag and supportMappingMacroSetting read false when there is no config or no key
     * config.
     */
    fun supportMappingMacroLoop(): Boolean {
        return mDevDefConfig?.keyCfg?.mappingSupportMacroLoop ?: false
    }


    fun supportMappingMacroSetting(): Boolean {
        return mDevDefConfig?.keyCfg?.mappingSupportMacroSetting ?: false
    }


    /**
     * The KeyModeV2Cfg is built first, with sub-mode 3 in game hub or 1 otherwise, but only switch
     * methods 2 and 3 send it. Result codes, as named by the log lines: 100 failed (unknown
     * method), 101 mode not supported (0), 102 no soft switch (1), 201 written and awaiting
     * reconnect (2), 202 written (3). The code is reported right after writeCMD returns, not after
     * the device answers. Example: a device with no config and no name override gets method 0 and
     * 101, with nothing written.
     */
    fun switchDeviceMainMode(mainMode: Int, callback: ((Int) -> Unit)?) {
        XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: mainMode=$mainMode")
        var keyModeV2Cfg: KeyModeV2Cfg
        if (isGameHub) {
            keyModeV2Cfg = KeyModeV2Cfg(mainMode, 3)
        } else {
            keyModeV2Cfg = KeyModeV2Cfg(mainMode, 1)
        }
        when (getDevMainModeSwitchMethod()) {
            0 -> {
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_FAILED_NOT_SUPPORT_MODE")
                    it.invoke(101) }

            }
            1 -> {
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_FAILED_NOT_SUPPORT_SOFT_SWITCH")
                    it.invoke(102) }

            }
            3 -> {
                writeModeCMD_Set(keyModeV2Cfg)
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_SUCCESS_JUST_WRITE_CMD_SUCCESS")
                    it.invoke(202) }
            }
            2 -> {
                writeModeCMD_Set(keyModeV2Cfg)
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_SUCCESS_WAIT_RECONNECT")
                    it.invoke(201) }
            }
            else -> callback?.also {
                XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_FAILED")
                it.invoke(100) }

        }
    }


    /**
     * mode is the current main mode. For 1, 5, 6 and 12, the mode is written back with the host's
     * sub-mode and 200 follows. For 7, 8, 9 and 11, 200 follows with no write. The exception: in
     * game hub with a sub-mode other than 3, the method returns without calling the callback at
     * all. Other modes, 10 included, switch through switchDeviceMainMode to 1, or to 6 for one
     * device name.
     */
    fun switchDeviceModeToHIDPlayGame(mode: Int, subMode: Int, callback: ((Int) -> Unit)?) {
        when (mode) {
            1, 5, 6, 12 -> {
                writeModeCMD_Set(KeyModeV2Cfg(mode, if (isGameHub) 3 else 1))
                callback?.also { XjLogUtil.d("GcmProtocol", "switchDeviceModeToHIDPlayGame: callback2 SWITCH_MODE_SUCCESS");it.invoke(200) }

            }
            7, 8, 9, 11 -> {
                if (isGameHub && subMode != 3) {
                    return
                }
                callback?.also { XjLogUtil.d("GcmProtocol", "switchDeviceModeToHIDPlayGame: callback1 SWITCH_MODE_SUCCESS");it.invoke(200) }
            }
            else -> {
                val keyModeType = if (!mDevName.isNullOrEmpty() && mDevName!!.equals("LeadJoy-M1C", true)) {
                    6
                } else {
                    1
                }
                switchDeviceMainMode(keyModeType, callback)
            }
        }
    }


    /** Switches the device to play game mode, dispatching on playGameMethod (1 HID, 2 EvveVel, 3 GTouch, 4 DS5).
    @param mainMode Current main mode
    @param subMode Current sub-mode
    @param playGameMethod How to play the game
    @param callback Passed on to the selected switch method
     */
    fun switchDeviceModeToPlayGame(mainMode: Int, subMode: Int, playGameMethod: Int, callback: Function1<in Int, Unit>?) {
        // Any other playGameMethod value does nothing and leaves the callback uncalled.
        XjLogUtil.d(TAG, "switchDeviceModeToPlayGame: curMainMode:$mainMode curSubMode:$subMode playGameMethod:$playGameMethod")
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
        // Call after the connect-time deviceConnectStatusChanged: updateAfterGotDevInfo runs only
        // when a config is already set, and mGcmVer feeds supportGcmKeyModeCommandV2.
        mGcmVer = gcmVer
        mDevBasicInfo = devBasicInfo
        mDevDefConfig?.updateAfterGotDevInfo()
        XjLogUtil.d(TAG, "GCM ver: $gcmVer")
    }


    /** Verifies the returned data with severityVerifyCommandData, returning the data only if the result is 0.
     */
    fun verifyReadData(cmd: ByteArray, bs: ByteArray?): ByteArray? {
        // On success, returns the same array it was given. Every failure collapses to null, so a
        // caller that needs the reason should use severityVerifyCommandData directly.
        val result = severityVerifyCommandData(cmd, bs)
        XjLogUtil.d(TAG, "verifyReadData: result = $result")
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
        // Info type 0 is GET_INFO_TYPE_BASIC. The host, slave, MAC, radiator-temperature and
        // touchpad queries below use 1 to 5, in the order of the GET_INFO_TYPE_* constants.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(0))
    }


    /** Writes the CMD to clear the button macro via GcmBtnMacroUtil.
     */
    fun writeBtnMacroCMD_Clear(btnIndex: Int) {
        // Clear results come back as 0x53 packets with byte 1 = 0xFC and reach onClearMacroEvent.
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
        // An empty cmd is only logged. Otherwise both an interface and a config must be present.
        // Inside the nested run blocks, writeToBLE and writeToUSB resolve on the interface, while
        // isCommunicationViaBLE, bleWriteType and bleIsNotifyCallback resolve on the config. If
        // either is null, the command is dropped without a log.
        if (cmd.isEmpty()) {
            XjLogUtil.w(TAG, "writeCMD: cmd isEmpty")
        } else {
            XjLogUtil.d(TAG, "writeCMD: ${StringUtils.bytes2HexString(cmd)}")
            mWriteDataInterface?.run {
                mDevDefConfig?.run {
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
        // Unlike writeCMD, this has no empty check. On BLE, a non-null intType replaces the
        // config's write type; the touch-point writers pass 1. On USB, intType is ignored.
        XjLogUtil.d(TAG, "writeCMD_NonReply: ${StringUtils.bytes2HexString(cmd)}")
        mWriteDataInterface?.run {
            mDevDefConfig?.run {
                if (isCommunicationViaBLE) {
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
        // index takes the DEAD_ZONE_* selector values as Ints. parseDevData routes the replies to
        // joystick or trigger callbacks by that selector.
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
        writeCMD_NonReply(GcmDevModeUtil.getDsMode2HidModeCMD())
    }


    /** Writes the function enable CMD query via GcmFuncEnableUtil.
     */
    fun writeFuncEnableCMD_Query(funcId: Int) {
        // funcId takes the FUNC_TYPE_* values as Ints. Replies are 0x23 packets dispatched by the
        // same selector.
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
        // Info type 1, GET_INFO_TYPE_HOST; replies reach onHostBatteryChanged.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(1))
    }


    /** Sends a command to vibrate with the specified parameters via GcmVibrationUtil, without expecting a reply.
     */
    fun writeImmediateVibrationCMD(vibrationParam1: Int, vibrationParam2: Int, vibrationParam3: Int, vibrationParam4: Int, vibrationParam5: Int, vibrationParam6: Int, vibrationParam7: Int, vibrationParam8: Int) {
        writeCMD_NonReply(GcmVibrationUtil.getImmediateVibrationCMD(vibrationParam1, vibrationParam2, vibrationParam3, vibrationParam4, vibrationParam5, vibrationParam6, vibrationParam7, vibrationParam8))
    }


    /** Sends a command to stop vibration via GcmVibrationUtil, without expecting a reply.
     */
    fun writeImmediateVibrationCMD_Stop() {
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
        // Switch replies with sub-type 0x03 and action 1 are dispatched to onSwitchInputType
        // through onInputDeviceTypeOperateCallback.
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
        // Info type 3, GET_INFO_TYPE_MAC; replies reach onGetDevMacInfo.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(3))
    }


    /** Writes the macro recording finish CMD via GcmBtnMacroUtil, without expecting a reply.
     */
    fun writeMacroRecordingCMD_Finish(btnIndex: Int) {
        // Recording start and finish are sent without waiting for a reply. Recording-status
        // packets (0x53 with byte 1 = 0xFB) are dispatched to onGamePadRecording by parseDevData.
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
        // The size limit is checked before the command is built; a list of more than 4 points
        // throws instead of being sent. Sent with BLE write type 1.
        if (touchPointList.size > 4) {
            throw IllegalArgumentException("The maximum size of the list is 4")
        } else {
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
        writeCMD(GcmDevInfoUtil.getPdFirmwareVerCMD_Query())
    }


    /**
     * Write command to get current radiator config
     */
    fun writeRadiatorCMD_Query() {
        writeCMD(GcmRadiatorUtil.getRadiatorCMD_Query())
    }


    /**
     * Write command to reset radiator config
     */
    fun writeRadiatorCMD_Reset() {
        writeCMD(GcmRadiatorUtil.getRadiatorCMD_Reset())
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
        // Info type 4, GET_INFO_TYPE_RADIATOR; replies reach onRadiatorDynamicInfoChanged.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(4))
    }


    /**
     * Write command to take screenshot
     */
    fun writeScreenshotCMD() {
        writeCMD_NonReply(GcmDeviceControlUtil.INSTANCE.getGcmScreenshot())
    }


    /**
     * Write command to query slave firmware version
     */
    fun writeSlaveFirmwareVerCMD_Query() {
        writeCMD(GcmDevInfoUtil.getSlaveFirmwareVerCMD_Query())
    }


    fun writeSlaveInfoCMD_Query() {
        // Info type 2, GET_INFO_TYPE_SLAVE; replies reach onSlaveInfoChanged.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(2))
    }


    /**
     * Write command to switch mode2 to hid mode
     */
    fun writeSwitchMode2HidModeCMD() {
        writeCMD_NonReply(GcmDevModeUtil.getSwitchMode2HidModeCMD())
    }


    fun writeSyncMediaVolumeCMD(value: Int) {
        writeCMD(GcmAudioVibrationUtil.getSyncMediaVolumeCMD(value))
    }


    /**
     * Write command to query touch pad info
     */
    fun writeTouchPadInfoCMD_Query() {
        // Info type 5, GET_INFO_TYPE_TOUCHPAD; replies reach onGetTouchPadInfo.
        writeCMD(GcmDevInfoUtil.getDevInfoCMD_Query(5))
    }


    /**
     * Write command to send a touch point
     *
     * @param x  the coordinate on X axis
     * @param y  the coordinate on Y axis
     */
    fun writeTouchPointCMD(x: Int, y: Int, finish: Int) {
        // Sent through the no-reply path with BLE write type 1, as in writeMultiTouchPointCMD.
        writeCMD_NonReply(GcmEchoUtil.getSendTouchPointCMD(x, y, finish), 1)
    }


    /**
     * Write command to get current trigger mode config
     */
    fun writeTriggerQuickModeCMD_Query() {
        writeCMD(GcmTriggerUtil.getTriggerQuickModeCMD_Query())
    }


    /**
     * Write command to reset trigger mode config
     */
    fun writeTriggerQuickModeCMD_Reset() {
        writeCMD(GcmTriggerUtil.getTriggerQuickModeCMD_Reset())
    }


    /**
     * Write command to set trigger mode config
     */
    fun writeTriggerQuickModeCMD_Set(leftTrgDeadZoneValue: Boolean, rightTrgDeadZoneValue: Boolean) {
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
        writeCMD(GcmDevInfoUtil.getUuidCMD())
    }


    /**
     * Write command to query vibration config
     */
    fun writeVibrationCMD_Query() {
        writeCMD(GcmVibrationUtil.getVibrationCMD_Query())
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
        writeCMD(GcmVibrationUtil.getVibrationSetCMD_Reset())
    }


    /**
     * Write command to set key mode config
     */
    fun writeModeCMD_Set(keyModeV2Cfg: KeyModeV2Cfg) {
        // The overload that every mode-switch path here uses. writeModeCMD_Set(mainMode, subMode)
        // builds the command from two Ints instead.
        writeCMD(GcmDevModeUtil.getModeCMD_Set(keyModeV2Cfg))
    }


    /**
     * This overload, chosen by the argument's static type, puts a KeyBindingCallback into the list
     * that onKeyBindingOperateCallback calls, not into the input-type list.
     */
    fun addDevInputTypeCallback(cb: KeyBindingCallback) {
        if (!mKeyBindingCbList.contains(cb)) {
            mKeyBindingCbList.add(cb)
        }
    }


    /**
     * Counterpart that removes a KeyBindingCallback from that key-binding list.
     */
    fun removeDevInputTypeCallback(cb: KeyBindingCallback) {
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
        // Chooses the default config by name, then calls the four-argument overload. when takes
        // the first matching case. The cases that pick G8SEDevCfg, G8PlusMFiDevCfg and
        // G8BluetoothDevCfg must therefore stay ahead of the broader prefix that picks G8DevCfg.
        // Likewise the C3DevCfg case must stay ahead of the prefix that picks T4cDevCfg. A name
        // matching nothing gets a plain DevConfig; on disconnect the config stays null.
        XjLogUtil.d(TAG, "deviceConnectStatusChanged: GCM_SDK_VER = 0.2.0")
        var devDefConfig: DevConfig? = null
        if (isConnected) {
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

                devName.startsWith("GameSir-Cyclone", true) -> {
                    XjLogUtil.v(
                        TAG,
                        "$devName 默认配置实体=T4c"
                    )
                    devDefConfig = T4cDevCfg()
                }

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

                // Uses case-sensitive ==, unlike the equals(..., true) tests around it, so a name
                // that differs only in case falls through to later cases.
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
        // Shorter layout than the four-argument getCommonCMD: there is no action byte and no
        // separate command byte, so the length is parameters + 4. Example: 2 parameter bytes give
        // length 6 and a 6-byte array. With no parameters the result is {maim, assist, 0x04, maim
        // + assist + 4}.
        val paramsBytes = params?.toByteArray()
        val head = byteArrayOf(maim, assist, 0x04)
        // 基本结构为 0-主指令，1-副指令，2-长度（整条指令的字节数），其后为有效参数，最后一位为校验和
        val command = paramsBytes?.let {
            head[2] = (it.size + 4).toByte()
            BitConverter.concat(head, it, byteArrayOf(0))
        } ?: BitConverter.concat(head, byteArrayOf(0))
        // Fills the trailing zero placeholder with the checksum of the preceding bytes.
        sum(command)
        return command
    }

}
