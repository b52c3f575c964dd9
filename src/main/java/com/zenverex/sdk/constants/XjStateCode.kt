/*
 * Defines the named integer codes shared across the SDK for controller settings, requests and
 * results: device types, info kinds, key, optical-button and macro modes, lighting effects and
 * defaults, function switches, operation and mode-switch outcomes, battery states, USB ids,
 * dead-zone selectors and BLE write types. Every value lives in the companion object of an
 * otherwise empty class, so it is read as XjStateCode.NAME without creating an instance. Groups
 * reuse the same small numbers, so a value only has meaning together with the command or field it
 * travels in.
 */
package com.zenverex.sdk.constants

/**
 * The class has no members of its own, so an instance carries nothing and the class only holds the
 * companion below.
 */
class XjStateCode {

    /**
     * Each const val here compiles to a static field of XjStateCode, so Java can also read
     * XjStateCode.LEFT directly; the byte arrays further down are not const and are reached
     * through the companion instead.
     */
    companion object {

        /**
         * STRIP_ID_ALL and LEFT are both 0, so a strip id of 0 cannot tell the whole strip from
         * the left strip by value alone; the command carrying it decides.
         */
        const val STRIP_ID_ALL = 0 //灯条ID（灯条索引）
        const val LEFT = 0 //离左手柄最近的灯条
        const val RIGHT = 1 //离右手柄最近的灯条

        const val JOYSTICK_TYPE_LEFT = 0 //摇杆类型-左
        const val JOYSTICK_TYPE_RIGHT = 1 //摇杆类型-右

        /**
         * Device types run without gaps from 0 to 8, with 0 meaning unknown; DEV_SUB_TYPE_OFFICIAL
         * belongs to a separate sub-type field, so its 0 does not clash with DEV_TYPE_UNKNOWN.
         */
        const val DEV_TYPE_UNKNOWN = 0 //设备类型-未知
        const val DEV_TYPE_G8_TYPEC = 1 //设备类型-G8TypeC
        const val DEV_TYPE_X2S = 2 //设备类型-X2S
        const val DEV_TYPE_M1C = 3 //设备类型-M1C
        const val DEV_TYPE_X2_PRO_XBOX = 4 //设备类型-X2Pro-Xbox
        const val DEV_TYPE_X4A = 5 //设备类型-X4A
        const val DEV_TYPE_X2S_BLUETOOTH = 6 //设备类型-X2S-蓝牙
        const val DEV_TYPE_X3_PRO = 7 //设备类型-X3 Pro
        const val DEV_TYPE_G8_PLUS = 8 //设备类型-G8+
        const val DEV_SUB_TYPE_OFFICIAL = 0 //设备子类型-官方

        const val DEVICE_INFO_TYPE_BASIC = 0 //基础信息
        const val DEVICE_INFO_TYPE_HOST = 1 //主机固件版本
        const val DEVICE_INFO_TYPE_SLAVE = 2 //从机固件版本
        const val DEVICE_INFO_TYPE_MAC = 3 //MAC地址
        const val DEVICE_INFO_TYPE_RADIATOR = 4 //散热信息
        const val DEVICE_INFO_TYPE_TOUCHPAD = 5 //触控板信息

        /**
         * CLOSE and OPEN are the generic 0/1 switch values, and the colour-mode, platform and
         * key-layout pairs below reuse the same 0 and 1.
         */
        const val CLOSE = 0 //关闭
        const val OPEN = 1 //打开

        const val COLOR_MODE_RGB = 0 //RGB模式
        const val COLOR_MODE_HSV = 1 //HSV模式

        const val PLATFORM_TYPE_ANDROID = 0 //安卓设备
        const val PLATFORM_TYPE_IOS = 1 //IOS设备

        const val KEY_LAYOUT_XBOX = 0 //key布局Xbox
        const val KEY_LAYOUT_SWITCH = 1 //key布局Switch

        /**
         * Key modes start at 1 and jump from 10 to 14, so a range test such as 1..10 leaves out
         * KEY_MODE_G_TOUCH_ECHO.
         */
        const val KEY_MODE_GCM = 1 //键盘模式:GCM
        const val KEY_MODE_HID_KEYBOARD = 2 //键盘模式:HID Keyboard
        const val KEY_MODE_HID_GAMEPAD = 3 //键盘模式:HID Gamepad
        const val KEY_MODE_G_TOUCH_FW_ANDROID = 4 //键盘模式:G-Touch Firmware Android
        const val KEY_MODE_G_TOUCH_FW_iOS = 5 //键盘模式:G-Touch Firmware iOS
        const val KEY_MODE_G_TOUCH_FW_WITH_MOUSE = 6 //键盘模式:G-Touch Firmware with mouse
        const val KEY_MODE_DS5_SINGLE = 7 //键盘模式:DS5 Single
        const val KEY_MODE_DS5_GCM = 8 //键盘模式:DS5 GCM
        const val KEY_MODE_DS4_GCM = 9 //键盘模式:DS4 GCM
        const val KEY_MODE_EXIT_GCM = 10 //键盘模式:退出GCM
        const val KEY_MODE_G_TOUCH_ECHO = 14 //键盘模式:G-Touch echo


        /**
         * The four optical-button groups (mode, output, direction, trigger) each start at 0, so a
         * value only makes sense for the setting it is sent with.
         */
        const val OPTICAL_BTN_MODE_OFF = 0 //关闭
        const val OPTICAL_BTN_MODE_TOUCH = 1 //光电按键模式:划摇杆
        const val OPTICAL_BTN_MODE_SLIDE_MAPPING_JOYSTICK = 2 //光电按键模式:滑动映射摇杆
        const val OPTICAL_BTN_MODE_SLIDE_MOUSE = 3 //光电按键模式:滑鼠标
        const val OPTICAL_BTN_MODE_SLIDE_KEY_MAPPING = 4 //光电按键模式:滑映射按键
        const val OPTICAL_BTN_OUTPUT_MODE_AIM = 0 //瞄准输出
        const val OPTICAL_BTN_OUTPUT_MODE_CONTINUOUS = 1 //连续输出
        const val OPTICAL_BTN_DIRECTION_MODE_4 = 0 //独立4向
        const val OPTICAL_BTN_DIRECTION_MODE_8 = 1 //8向
        const val OPTICAL_BTN_DIRECTION_MODE_4_MIX = 2 //4向混合模式
        const val OPTICAL_BTN_TRIGGER_MODE_CONTINUOUS = 0 //连续打印模式
        const val OPTICAL_BTN_TRIGGER_MODE_LONG_PRESS = 1 //长按连打模式
        const val OPTICAL_BTN_TRIGGER_MODE_IMMEDIATELY = 2 //立即执行模式
        const val OPTICAL_BTN_TRIGGER_MODE_PRESS = 3 //按下执行模式
        const val OPTICAL_BTN_TRIGGER_MODE_RELEASE = 4 //松开执行模式

        /**
         * As an Int, 0xFF is 255, but 0xFF.toByte() is -1, so a received byte must be masked with
         * and 0xFF before it is compared with BTN_MACRO_LAST_PACK.
         */
        const val BTN_MACRO_SINGLE_PACK = 0x00 //只有一包数据
        const val BTN_MACRO_LAST_PACK = 0xFF //压缩包的最后一包

        const val BTN_MACRO_RECORDING_IN = 0x00 //进入录制模式
        const val BTN_MACRO_RECORDING_OUT = 0x01 //退出录制模式

        const val BTN_MACRO_TRIGGER_MODE_PRESS = 0x00 //按键宏操作-单击模式
        const val BTN_MACRO_TRIGGER_MODE_HOLD = 0x01 //按键宏操作-长按模式

        /**
         * Off is 255 rather than 0, which keeps the effects 1 to 5 contiguous; 0X04 and 0X05 are
         * the same Ints as 4 and 5.
         */
        const val LIGHTING_EFFECT_OFF = 255 //关闭

        const val LIGHTING_EFFECT_SOLID = 1 //常亮
        const val LIGHTING_EFFECT_BREATHE = 2 //呼吸
        const val LIGHTING_EFFECT_FLOW = 3 //流水
        const val LIGHTING_EFFECT_RAINBOW = 0X04 //彩虹
        const val LIGHTING_EFFECT_RADAR = 0X05 //雷达

        const val LIGHTING_VERSION_V1 = 1 //灯效v1
        const val LIGHTING_VERSION_V2 = 2 //灯效v2
        const val LIGHTING_VERSION_V3 = 3 //灯效v3
        const val LIGHTING_VERSION_V4 = 4 //灯效v4
        const val LIGHTING_VERSION_V5 = 5 //灯效v5
        /**
         * Because 99 sits far outside 1..5, a test such as version <= LIGHTING_VERSION_V5 leaves
         * the X3 Pro version out and it must be handled by its own comparison.
         */
        const val LIGHTING_VERSION_V99 = 99 //X3 Pro 灯效

        /**
         * A const cannot hold a ByteArray, so these are plain vals whose single array is shared by
         * every reader, and writing into it changes the default everywhere; copy with copyOf()
         * before editing. 255.toByte() is stored as -1 and 201.toByte() as -55, so read elements
         * back with and 0xFF to get 0..255.
         */
        val LIGHTING_DEF_SOLID_COLOR_LEFT = byteArrayOf(255.toByte(), 15.toByte(), 0.toByte()) //常亮模式默认颜色-left
        val LIGHTING_DEF_SOLID_COLOR_RIGHT = byteArrayOf(0.toByte(), 201.toByte(), 255.toByte()) //常亮模式默认颜色-right
        val LIGHTING_DEF_FLOW_START_COLOR = byteArrayOf(0.toByte(), 255.toByte(), 0.toByte()) //流水灯默认初始颜色

        /**
         * All four default speeds lie within 0..255, so each fits in one unsigned byte.
         */
        const val LIGHTING_DEF_SPEED_BREATHE = 150 //呼吸灯默认速度
        const val LIGHTING_DEF_SPEED_STRIP = 50 //灯条默认速度
        const val LIGHTING_DEF_SPEED_RAINBOW = 100 //彩虹灯默认速度
        const val LIGHTING_DEF_SPEED_FLOW = 200 //流水灯默认速度

        /**
         * Here 0 disables the mapping and 1 and 2 pick a side, while JOYSTICK_TYPE_LEFT/RIGHT use
         * 0 and 1; converting adds 1, for example JOYSTICK_TYPE_RIGHT 1 + 1 = 2 =
         * DPAD_SWITCH_TO_JOYSTICK_RIGHT.
         */
        const val DPAD_SWITCH_TO_JOYSTICK_DISABLE = 0 //禁用十字键映射
        const val DPAD_SWITCH_TO_JOYSTICK_LEFT = 1 //十字键映射左手柄
        const val DPAD_SWITCH_TO_JOYSTICK_RIGHT = 2 //十字键映射右手柄

        /**
         * Function ids are not in value order (19 comes before 16), and no constant in this list
         * uses 10 to 15 or 20, so loop over these by name rather than by a numeric range.
         */
        const val FUNC_TYPE_DPAD_OBLIQUE_LOCK = 1 //防撞墙,方向盘锁死二项功能复合体
        const val FUNC_TYPE_LOW_BATTERY_WARNING = 2  //低电量呼吸灯提示
        const val FUNC_TYPE_JOYSTICK_SWAP = 3 //启用摇杆取值交换
        const val FUNC_TYPE_LJS_SWAP_DPAD = 4 //左摇杆映射十字键
        const val FUNC_TYPE_JS_INVERSION_XYAXIS = 5 //摇杆取值反向
        const val FUNC_TYPE_LJS_INVERSION_XAXIS = 6 //左摇杆x轴取反
        const val FUNC_TYPE_LJS_INVERSION_YAXIS = 7 //左摇杆y轴取反
        const val FUNC_TYPE_RJS_INVERSION_XAXIS = 8 //右摇杆x轴取反
        const val FUNC_TYPE_RJS_INVERSION_YAXIS = 9 //右摇杆y轴取反
        const val FUNC_TYPE_AUTO_ON_OFF_ON_DOCK = 19 //Hall关机模式
        const val FUNC_TYPE_LJS_ORIGINAL = 16 //左摇杆按键功效内置
        const val FUNC_TYPE_RJS_ORIGINAL = 17 //右摇杆按键功效内置
        const val FUNC_TYPE_PLAYING_WHILE_CHARGING = 18 //充电过程允许玩游戏
        const val FUNC_TYPE_LT_AND_LB_SWAP = 21 //左扳机按键取值交换
        const val FUNC_TYPE_RT_AND_RB_SWAP = 22 //右扳机按键取值交换

        /**
         * Play methods start at 1, with no 0 entry.
         */
        const val PLAY_GAME_METHOD_HID = 1                               //标准手柄
        const val PLAY_GAME_METHOD_EVVEVEL = 2                            //虚拟触屏
        const val PLAY_GAME_METHOD_GTOUCH = 3                            //G键触屏
        const val PLAY_GAME_METHOD_DS5 = 4                               //DS5

        /**
         * Success is 0, the base failure is -1 and the detailed failures are 1 to 9, so only an
         * equality test against GCM_OPERATION_SUCCESS detects success; a test such as code < 0
         * catches only the base failure.
         */
        const val GCM_OPERATION_SUCCESS = 0                              //执行成功
        const val GCM_OPERATION_FAILURE = -1                             //执行失败-基类
        const val GCM_OPERATION_FAILURE_WRITE_DATA_FAILURE = 1           //蓝牙写数据失败
        const val GCM_OPERATION_FAILURE_CALLBACK_IS_NULL = 2             //回调为空
        const val GCM_OPERATION_FAILURE_CALLBACK_COMMAND_ERROR = 3       //回调中指令错误
        const val GCM_OPERATION_FAILURE_CALLBACK_TYPE_ERROR = 4          //回调中数据类型错误
        const val GCM_OPERATION_FAILURE_CALLBACK_LENGTH_DATA_ERROR = 5   //回调中数据长度错误
        const val GCM_OPERATION_FAILURE_CALLBACK_LENGTH_ERROR = 6        //回调中数据长度错误
        const val GCM_OPERATION_FAILURE_CALLBACK_ACTION_ERROR = 7        //回调中数据命令字错误
        const val GCM_OPERATION_FAILURE_CALLBACK_CHECK_SUM_ERROR = 8     //回调中和校验错误
        const val GCM_OPERATION_FAILURE_CALLBACK_FROM_BTN_ERROR = 9      //回调中来源按键错误

        /**
         * Battery states run without gaps from 0xC8 (200) to 0xCD (205); CHARGING and
         * CHARGING_NOT_FULL are distinct codes even though they share a label.
         */
        const val BATTERY_STATUS_CHARGING = 0xC8                         //正在充电
        const val BATTERY_STATUS_CHARGING_NOT_FULL = 0xC9                //正在充电
        const val BATTERY_STATUS_CHARGING_FULL = 0xCA                    //充电完成
        const val BATTERY_STATUS_CALIBRATION = 0xCB                      //电池校准中
        const val BATTERY_STATUS_NORMAL = 0xCC                           //未充电
        const val BATTERY_STATUS_UNKNOWN = 0xCD                          //未知

        /**
         * These post-timeout actions 1 to 7 form their own number space, separate from the result
         * codes below.
         */
        const val ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST = 1               //超时后,进入硬解测试模式
        const val ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT = 2              //超时后,还原初始键值表
        const val ACTION_SWITCH_MODE_TO_CONTROLLER = 3                   //超时后,让手机连接当前窗口的手柄
        const val ACTION_SWITCH_MODE_TO_ENABLE_G_TOUCH = 4               //超时后,启动G-Touch
        const val ACTION_SWITCH_MODE_TO_DISABLE_G_TOUCH = 5              //超时后,禁用G-Touch
        const val ACTION_SWITCH_MODE_TO_ENABLE_V_TOUCH = 6               //超时后,启用G键虚拟触屏
        const val ACTION_SWITCH_MODE_TO_DISABLE_V_TOUCH = 7              //超时后,禁用G键虚拟触屏

        /**
         * Results are grouped by hundreds: integer division by 100 gives 1 for each failure (101 /
         * 100 = 1) and 2 for each success (202 / 100 = 2), so the class of a result can be tested
         * before its exact code.
         */
        const val SWITCH_MODE_FAILED = 100                              //失败-基类
        const val SWITCH_MODE_FAILED_NOT_SUPPORT_MODE = 101             //failed 不支持当前应用模式
        const val SWITCH_MODE_FAILED_NOT_SUPPORT_SOFT_SWITCH = 102      //failed 不支持软解
        const val SWITCH_MODE_SUCCESS = 200                             //切换成功
        const val SWITCH_MODE_SUCCESS_WAIT_RECONNECT = 201              //成功,等待重连
        const val SWITCH_MODE_SUCCESS_JUST_WRITE_CMD_SUCCESS = 202      //仅写入指令成功

        /**
         * These ids are written in decimal; in hex, 1406 is 0x057E, 8201 is 0x2009, 1356 is 0x054C
         * and 3302 is 0x0CE6.
         */
        const val SWITCH_VID = 1406                                      //SWITCH控制器VID
        const val SWITCH_PID = 8201                                      //SWITCH控制器PID
        const val DS5_VID = 1356                                         //DS5控制器VID
        const val DS5_PID = 3302                                         //DS5控制器PID

        /**
         * Dead-zone selectors run from 0x01 to 0x0A (10) with no zero entry, so 0 is not a
         * selector in this set.
         */
        const val DEAD_ZONE_LJS_INNER = 0x01                             //左摇杆进摇杆死区百分比
        const val DEAD_ZONE_RJS_INNER = 0x02                             //右摇杆进摇杆死区百分比
        const val DEAD_ZONE_LJS_OUTER = 0x03                             //左摇杆出摇杆死区百分比
        const val DEAD_ZONE_RJS_OUTER = 0x04                             //右摇杆出摇杆死区百分比
        const val DEAD_ZONE_LT_FRONT = 0x05                              //左扳机前置键死区百分比
        const val DEAD_ZONE_RT_FRONT = 0x06                              //右扳机前置键死区百分比
        const val DEAD_ZONE_LT_BACK = 0x07                               //左扳机后置键死区百分比
        const val DEAD_ZONE_RT_BACK = 0x08                               //右扳机后置键死区百分比
        const val DEAD_ZONE_LJS_REVERSE = 0x09                           //逆时针旋转调节-左摇杆死区
        const val DEAD_ZONE_RJS_REVERSE = 0x0A                           //逆时针旋转调节-右摇杆死区

        /**
         * These values equal Android's BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE (1) and
         * WRITE_TYPE_DEFAULT (2).
         */
        const val BLE_WRITE_TYPE_NO_RESPONSE = 0x01                      //no response
        const val BLE_WRITE_TYPE_DEFAULT = 0x02                          //default
    }
}
