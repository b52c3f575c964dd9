/*
 * Holds a device's feature-support settings, from BLE read/write behaviour and firmware version
 * format to key, joystick, trigger and lighting sub-configurations, and the key-code lists used
 * for mapping and macros. Every property initializer runs first, because all of them are declared
 * above the init block, which then calls the open init hooks in a fixed order. A subclass tailors
 * a device by overriding those hooks. Kotlin runs these overrides during the base constructor, so
 * a subclass's own property initializers have not run yet and may later overwrite what its hooks
 * set.
 */
package com.zenverex.sdk.device.config.base

import android.bluetooth.BluetoothGattCharacteristic
import com.zenverex.sdk.entity.ConnectCfg

/**
 * 设备配置基类，用于描述设备功能支持情况。
 */
open class DevConfig {


    // ======================================== 通用配置 ========================================
    var isCommunicationViaBLE = false // 是否使用ble通信
    /**
     * ByteArray entries compare by reference, so contains() with a new array holding the same
     * bytes does not find a match.
     */
    var supportCmdList: MutableList<ByteArray> = ArrayList() // 支持的协议指令列表
    var supportRestoreDefaultsCmd = false  // 是否支持恢复出厂设置
    var isSupportGetUUID = false // 是否支持获取UUID

    var connectCfgList: MutableList<ConnectCfg> = ArrayList() // 连接配置列表

    // 不同设备固件上报的版本号格式可能有区别
    var firmwareVerIsHex = true // 版本号是否是16进制显示
    /**
     * This flag and firmwareVerIsHex only record how firmware reports its version; the shown code
     * does not read either of them.
     */
    var firmwareVerIsTwoByte = true // 版本号是否是2个字节
    var firmwareMinVer: Float = 0f // 固件最低版本
    // 是否有电池
    var hasBatteryCount: Int = 0 // 电池数量：0=没有电池
    /**
     * A count of 0 means no battery, so the default of 0 makes this false.
     */
    fun hasBattery() = hasBatteryCount > 0


    // ======================================== 读写配置 ========================================
    var bleWriteType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    var bleWriteAfterReadIntervalTime: Long = 0 // ble设备完成读操作后，需等待多久才能进行写操作
    var bleIsNotifyCallback = true // 是否使用ble Notify回调
    /**
     * True only when a positive wait has been set; the default of 0 gives false.
     */
    fun isBleWriteNeedWaitAfterRead() = bleWriteAfterReadIntervalTime > 0

    // ======================================== OTA配置 ========================================
    var OTAPlan = 0 // UI上按那一套流程来做管理

    // ======================================== 灯光相关配置 ========================================
    var lightingVersion: Int = 1
    /**
     * Only lightingVersion decides which lightingCfg field initLightingCfg assigns;
     * lightingColorMode and lightingType are not read anywhere in the shown code.
     */
    var lightingColorMode: Int = 0
    var lightingType: Byte = 0


    // ======================================== 排针相关功能 ========================================
    lateinit var keyCfg: KeyCfg // 物理按键相关配置
    /**
     * These lateinit fields are assigned only by the init hooks below. If an override leaves one
     * unassigned, reading it throws UninitializedPropertyAccessException.
     */
    lateinit var opticalBtnCfg: OpticalBtnCfg // 光学按键配置
    lateinit var joystickCfg: JoystickCfg   // 摇杆配置
    lateinit var vibrationCfg: VibrationCfg // 震动器配置
    lateinit var triggerCfg: TriggerCfg // 扳机按钮配置
    var playingWhileRushingEnable = true // 边充边玩功能是否可用
    lateinit var dPadCfg: DPadCfg //DPAD按键配置
    lateinit var keyModeCfg: KeyModeCfg //按键输入模式配置
    lateinit var lightingCfgV1: LightingCfgV1 //灯光配置v1
    lateinit var lightingCfgV2: LightingCfgV2 //灯光配置v2
    lateinit var lightingCfgV3: LightingCfgV3 //灯光配置v3
    lateinit var lightingCfgV99: LightingCfgV99 //灯光配置v99
    lateinit var lightingCfgV5: LightingCfgV5// 灯光配置v5
    lateinit var gyrosMappingCfg: GyrosMappingCfg //陀螺仪按键映射支持的按键列表配置
    lateinit var radiatorCfg: RadiatorCfg //背夹配置
    lateinit var otherCfg: OtherCfg //其他配置
    lateinit var keys: MutableList<Int>// 支持的按键列表
    lateinit var canUsedForMappingKeys: MutableList<Int>// 按键映射支持的按键列表
    lateinit var canUsedForMappingKeyboardKeys: MutableList<Int>// 按键映射支持的键盘按键列表
    lateinit var canUsedForMacroSettingsKeys: MutableList<Int>// 宏功能按键映射支持的按键列表
    //手柄是否支持多配置
    var supportMultipleConfigurations = false
    //陀螺仪触摸屏支持的方向
    var touchOrientation = TOUCH_ORIENTATION_LANDSCAPE;

    // 按顺序初始化各项配置
    init {
        // init() runs first, so an override can change values such as lightingVersion before
        // initLightingCfg reads them. initKeyInputCfg runs last. Reordering these calls changes
        // which values each hook sees.
        init()
        initKeys()
        initCanUsedForMappingKeys()
        initCanUsedForMacroMappingKeys()
        initKeyCfg()
        initOpticalBtnCfg()
        initJoystickCfg()
        initVibrationCfg()
        initTriggerCfg()
        initDPadCfg()
        initLightingCfg()
        initGyrosCfg()
        initRadiatorCfg()
        initOtherCfg()
        initKeyInputCfg()
    }

    //初始化能用于宏设置的按键列表
    open fun initCanUsedForMacroMappingKeys() {
        // Its first 16 codes are canUsedForMappingKeys in the same order, followed by 16 more
        // codes, 32 in all. A fresh list is built on each call, so instances never share it.
        val alteredKeys: MutableList<Int> = java.util.ArrayList()
        alteredKeys.add(436)
        alteredKeys.add(437)
        alteredKeys.add(439)
        alteredKeys.add(440)
        alteredKeys.add(432)
        alteredKeys.add(433)
        alteredKeys.add(434)
        alteredKeys.add(435)
        alteredKeys.add(442)
        alteredKeys.add(443)
        alteredKeys.add(446)
        alteredKeys.add(447)
        alteredKeys.add(448)
        alteredKeys.add(449)
        alteredKeys.add(444)
        alteredKeys.add(445)
        alteredKeys.add(497)
        alteredKeys.add(501)
        alteredKeys.add(495)
        alteredKeys.add(499)
        alteredKeys.add(496)
        alteredKeys.add(498)
        alteredKeys.add(502)
        alteredKeys.add(500)
        alteredKeys.add(505)
        alteredKeys.add(509)
        alteredKeys.add(503)
        alteredKeys.add(507)
        alteredKeys.add(504)
        alteredKeys.add(506)
        alteredKeys.add(510)
        alteredKeys.add(508)
        canUsedForMacroSettingsKeys = alteredKeys
    }

    //初始化能用于按键映射的按键列表
    open fun initCanUsedForMappingKeys(){
        // Holds the same 16 codes as keys, in a different order; any order-dependent use will see
        // a different sequence than keys.
        val alteredKeys: MutableList<Int> = ArrayList()
        alteredKeys.add(436)
        alteredKeys.add(437)
        alteredKeys.add(439)
        alteredKeys.add(440)
        alteredKeys.add(432)
        alteredKeys.add(433)
        alteredKeys.add(434)
        alteredKeys.add(435)
        alteredKeys.add(442)
        alteredKeys.add(443)
        alteredKeys.add(446)
        alteredKeys.add(447)
        alteredKeys.add(448)
        alteredKeys.add(449)
        alteredKeys.add(444)
        alteredKeys.add(445)
        canUsedForMappingKeys = alteredKeys

        //键盘按键
        val alteredKeysForKeyboard: MutableList<Int> = ArrayList<Int>()
        // The keyboard list holds 516–561, then 563–581 (562 is not included), then 736–741, 613,
        // 742, 743, and finally 582–611, in that insertion order.
        alteredKeysForKeyboard.add(516);
        alteredKeysForKeyboard.add(517);
        alteredKeysForKeyboard.add(518);
        alteredKeysForKeyboard.add(519);
        alteredKeysForKeyboard.add(520);
        alteredKeysForKeyboard.add(521);
        alteredKeysForKeyboard.add(522);
        alteredKeysForKeyboard.add(523);
        alteredKeysForKeyboard.add(524);
        alteredKeysForKeyboard.add(525);
        alteredKeysForKeyboard.add(526);
        alteredKeysForKeyboard.add(527);
        alteredKeysForKeyboard.add(528);
        alteredKeysForKeyboard.add(529);
        alteredKeysForKeyboard.add(530);
        alteredKeysForKeyboard.add(531);
        alteredKeysForKeyboard.add(532);
        alteredKeysForKeyboard.add(533);
        alteredKeysForKeyboard.add(534);
        alteredKeysForKeyboard.add(535);
        alteredKeysForKeyboard.add(536);
        alteredKeysForKeyboard.add(537);
        alteredKeysForKeyboard.add(538);
        alteredKeysForKeyboard.add(539);
        alteredKeysForKeyboard.add(540);
        alteredKeysForKeyboard.add(541);
        alteredKeysForKeyboard.add(542);
        alteredKeysForKeyboard.add(543);
        alteredKeysForKeyboard.add(544);
        alteredKeysForKeyboard.add(545);
        alteredKeysForKeyboard.add(546);
        alteredKeysForKeyboard.add(547);
        alteredKeysForKeyboard.add(548);
        alteredKeysForKeyboard.add(549);
        alteredKeysForKeyboard.add(550);
        alteredKeysForKeyboard.add(551);
        alteredKeysForKeyboard.add(552);
        alteredKeysForKeyboard.add(553);
        alteredKeysForKeyboard.add(554);
        alteredKeysForKeyboard.add(555);
        alteredKeysForKeyboard.add(556);
        alteredKeysForKeyboard.add(557);
        alteredKeysForKeyboard.add(558);
        alteredKeysForKeyboard.add(559);
        alteredKeysForKeyboard.add(560);
        alteredKeysForKeyboard.add(561);
        alteredKeysForKeyboard.add(563);
        alteredKeysForKeyboard.add(564);
        alteredKeysForKeyboard.add(565);
        alteredKeysForKeyboard.add(566);
        alteredKeysForKeyboard.add(567);
        alteredKeysForKeyboard.add(568);
        alteredKeysForKeyboard.add(569);
        alteredKeysForKeyboard.add(570);
        alteredKeysForKeyboard.add(571);
        alteredKeysForKeyboard.add(572);
        alteredKeysForKeyboard.add(573);
        alteredKeysForKeyboard.add(574);
        alteredKeysForKeyboard.add(575);
        alteredKeysForKeyboard.add(576);
        alteredKeysForKeyboard.add(577);
        alteredKeysForKeyboard.add(578);
        alteredKeysForKeyboard.add(579);
        alteredKeysForKeyboard.add(580);
        alteredKeysForKeyboard.add(581);
        alteredKeysForKeyboard.add(736);
        alteredKeysForKeyboard.add(737);
        alteredKeysForKeyboard.add(738);
        alteredKeysForKeyboard.add(739);
        alteredKeysForKeyboard.add(740);
        alteredKeysForKeyboard.add(741);
        alteredKeysForKeyboard.add(613);
        alteredKeysForKeyboard.add(742);
        alteredKeysForKeyboard.add(743);
        alteredKeysForKeyboard.add(582);
        alteredKeysForKeyboard.add(583);
        alteredKeysForKeyboard.add(584);
        alteredKeysForKeyboard.add(585);
        alteredKeysForKeyboard.add(586);
        alteredKeysForKeyboard.add(587);
        alteredKeysForKeyboard.add(588);
        alteredKeysForKeyboard.add(589);
        alteredKeysForKeyboard.add(590);
        alteredKeysForKeyboard.add(591);
        alteredKeysForKeyboard.add(592);
        alteredKeysForKeyboard.add(593);
        alteredKeysForKeyboard.add(594);
        alteredKeysForKeyboard.add(595);
        alteredKeysForKeyboard.add(596);
        alteredKeysForKeyboard.add(597);
        alteredKeysForKeyboard.add(598);
        alteredKeysForKeyboard.add(599);
        alteredKeysForKeyboard.add(600);
        alteredKeysForKeyboard.add(601);
        alteredKeysForKeyboard.add(602);
        alteredKeysForKeyboard.add(603);
        alteredKeysForKeyboard.add(604);
        alteredKeysForKeyboard.add(605);
        alteredKeysForKeyboard.add(606);
        alteredKeysForKeyboard.add(607);
        alteredKeysForKeyboard.add(608);
        alteredKeysForKeyboard.add(609);
        alteredKeysForKeyboard.add(610);
        alteredKeysForKeyboard.add(611);

        // The keyboard list is assigned here even though canUsedForMappingKeyboardKeys has no hook
        // of its own. An override of initCanUsedForMappingKeys that skips this line leaves it
        // uninitialized.
        canUsedForMappingKeyboardKeys = alteredKeysForKeyboard;


    }

    //按键相关配置
    open fun initKeyCfg() {
        // Each of these hooks builds a new default instance. An override can substitute a
        // device-specific subclass or set fields on the new instance.
        keyCfg = KeyCfg()
    }

    //光学按键相关配置
    open fun initOpticalBtnCfg() {
        opticalBtnCfg = OpticalBtnCfg()
    }


    //摇杆相关配置
    open fun initJoystickCfg() {
        joystickCfg = JoystickCfg()
    }

    //震动器相关配置
    open fun initVibrationCfg() {
        vibrationCfg = VibrationCfg()
    }

    //扳机键相关配置
    open fun initTriggerCfg() {
        triggerCfg = TriggerCfg()
    }

    //DPAD按键相关配置
    open fun initDPadCfg() {
        dPadCfg = DPadCfg()
    }

    /**
     * Runs last in the init block, so it cannot depend on anything assigned after construction.
     */
    open fun initKeyInputCfg() {
        // Replaces any earlier keyModeCfg, then appends mode 9 to the new instance's
        // supportMainModeList and sets switch method 0. An override that calls super and then adds
        // modes keeps 9 in the list as well.
        keyModeCfg = KeyModeCfg()
        //默认支持的主模式
        keyModeCfg.supportMainModeList.add(9)
        //默认的主模式切换方式
        keyModeCfg.mainModeSwitchMethod = 0
    }


    // 灯光相关配置
    open fun initLightingCfg() {
        // Exactly one lighting field is assigned, for example the default version 1 gives only
        // lightingCfgV1. If init() sets 3, only lightingCfgV3 is built. Any other version, such as
        // 4, builds none, and every lightingCfg read then throws.
        when (lightingVersion) {
            1 -> lightingCfgV1 = LightingCfgV1()
            2 -> lightingCfgV2 = LightingCfgV2()
            3 -> lightingCfgV3 = LightingCfgV3()
            99 -> lightingCfgV99 = LightingCfgV99()
            5 -> lightingCfgV5 = LightingCfgV5()
            else -> {
            }
        }
    }

    // 初始化陀螺仪按键映射列表
    open fun initGyrosCfg() {
        gyrosMappingCfg = GyrosMappingCfg()
    }

    // 初始化背夹配置
    open fun initRadiatorCfg() {
        radiatorCfg = RadiatorCfg()
    }

    // 初始化其他配置
    open fun initOtherCfg() {
        otherCfg = OtherCfg()
    }

    // 初始化支持的按键列表
    open fun initKeys() {
        // Adding at indices 0 to 15 in sequence gives the same result as appending, leaving 16
        // codes in this order.
        keys = ArrayList()
        keys.add(0, 436)
        keys.add(1, 437)
        keys.add(2, 439)
        keys.add(3, 440)
        keys.add(4, 432)
        keys.add(5, 433)
        keys.add(6, 434)
        keys.add(7, 435)
        keys.add(8, 444)
        keys.add(9, 445)
        keys.add(10, 448)
        keys.add(11, 449)
        keys.add(12, 442)
        keys.add(13, 443)
        keys.add(14, 446)
        keys.add(15, 447)
    }

    //获取到设备信息后更新一次数据
    open fun updateAfterGotDevInfo() {

    }


    /**
     * Runs before any other hook, so it is the place to set the base fields the later hooks read,
     * such as lightingVersion.
     */
    open fun init() {

    }

    companion object {
        /**
         * touchOrientation defaults to landscape (0); ALL is 1. Both are plain vals, not const.
         */
        val TOUCH_ORIENTATION_LANDSCAPE = 0
        val TOUCH_ORIENTATION_ALL = 1
    }
}
