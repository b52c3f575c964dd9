/*
 * Turns device, connection, OTA, banner and page interactions into named analytics events and
 * sends each one through StatisticsDelegate.trackNamed. Each public method picks an event name and
 * an operate value, then builds a parameter map: device type and code via putDeviceInfo, an
 * optional address, and caller extras via putAllEntries or by writing into the caller's own map.
 * The property-based reporters look up a per-device property object, set its deviceAddress and let
 * it write its params with convertMap; a device with no such property is logged and skipped. The
 * connection lifecycle and scan reconnect methods also hand their map to eventCallback, before
 * addDeviceInfo runs and before tracking.
 */
package cn.dradaria.device.bigevent

import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.bluetooth.screen.ScreenCommands
import cn.dradaria.device.newble.recovery.SuccessRecoveryLevel
import cn.dradaria.device.newble.session.SessionState
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.externdevice.util.addDeviceInfo
import cn.dradaria.externdevice.util.putAllEntries
import cn.dradaria.externdevice.util.putEntry
import cn.dradaria.neostore.StatisticsDelegate
import analytics.params.OperateParams as OperationProperty
import analytics.params.OtaParams
import analytics.params.OtaParams as VersionProperty
import java.util.Arrays

/**
 * Holds no state of its own except eventCallback, plus the deviceAddress it assigns on the
 * property objects it looks up.
 */
object DeviceEventReporter {
    @Volatile
    var eventCallback: ((String, Map<String, Any>) -> Unit)? = null
    /**
     * Log tag for every NeoLog warning and info message written by this object.
     */
    private const val TAG = "DeviceEvent"

    /**
     * Parameter key names. Several methods write the same keys as string literals, such as
     * "device_address", "operate" and "whereplace". A rename here has to be repeated at those
     * literal sites, or the two spellings drift apart.
     */
    private const val WHEREPLACE = "whereplace"
    private const val DEVICE_TYPE = "device_type"
    private const val DEVICE_CODE = "device_code"
    private const val DEVICE_NAME = "device_name"
    private const val SORT_NAME = "sort_name"
    private const val DEVICE_ADDRESS = "device_address"
    private const val OPERATE = "operate"
    private const val PHONE_TEMPERATURE = "phone_temperature"
    private const val RESULT = "result"
    private const val LINK = "link"
    private const val STAND_ID = "standId"
    private const val RES_ID = "resId"
    private const val STAND_TYPE = "standType"
    private const val IMAGE = "image"

    /**
     * Event names given to trackNamed and eventCallback. Some methods track under literal names
     * instead ("e_state_click", "e_state_change", "e_ota", "e_banner_click", "e_Autotempcontrol",
     * "e_earph_dialog"). Those names are not part of this list.
     */
    private const val EVENT_STARTUP = "e_startup"
    private const val EVENT_DEVICE_ADD = "e_device_add"
    private const val EVENT_DEVICE_CONNECT_SUCCESS = "e_device_connect_success"
    private const val EVENT_DEVICE_CONNECT_START = "e_device_connect_start"
    private const val EVENT_DEVICE_CONNECT_FAIL = "e_device_connect_fail"
    private const val EVENT_SCAN_RECONNECT_RESULT = "e_scan_reconnect_result"
    private const val EVENT_DEVICE_UNREACHABLE = "e_device_unreachable"
    private const val EVENT_DEVICE_CONNECT_CANCEL = "e_device_connect_cancel"
    private const val EVENT_DEVICE_CARD_CLICK = "e_devicecard_click"
    private const val EVENT_DEVICEPAGE_CLICK = "e_devicepage_click"
    private const val EVENT_AUTO_TEMP_CONTROL = "e_autotempcontrol"
    private const val EVENT_EARPH_DIALOG = "e_earphdialog"
    private const val EVENT_ENCYCLOPEDIA_SHOW = "e_encyclopedia_show"
    private const val EVENT_ENCYCLOPEDIA_ENTER = "e_encyclopedia_enter"
    private const val EVENT_ENCYCLOPEDIA_CLICK = "e_encyclopedia_click"
    private const val EVENT_PURCHASE_CLICK = "e_purchase_click"
    private const val EVENT_BANNER_SHOW = "e_banner_show"

    /**
     * Values written under the operate key, and under RESULT for the earphone dialog result. STOP
     * and OPERATE_STOP hold the same text, so either one produces the same tracked value.
     */
    private const val CLICK = "click"
    private const val SCAN = "scan"
    private const val INFO = "info"
    private const val SUCCESS = "success"
    private const val FAIL = "fail"
    private const val ENTER = "enter"
    private const val LIGHTING_ENTER = "lighting_enter"
    private const val CONNECT = "connect"
    private const val DISCONNECT = "disconnect"
    private const val FAN_LOW = "fan_low"
    private const val FAN_MEDIUM = "fan_medium"
    private const val FAN_HIGH = "fan_high"
    private const val SWITCH_AUTO = "switch_auto"
    private const val SWITCH_ON = "switch_on"
    private const val SWITCH_OFF = "switch_off"
    private const val LIGHT_ON = "light_on"
    private const val LIGHT_OFF = "light_off"
    private const val AUTOTEMP_CONTROL_ON = "autotemp_control_on"
    private const val AUTOTEMP_CONTROL_OFF = "autotemp_control_off"
    private const val EARPH_DIALOG_ON = "earphdialog_on"
    private const val EARPH_DIALOG_OFF = "earphdialog_off"
    private const val EARPH_DIALOG_GUIDE = "earphdialog_guide"
    private const val START = "start"
    private const val STOP = "stop"
    private const val OPERATE_STOP = "stop"
    private const val TAB_DEVICE = "tab_device"
    private const val TAB_ME = "tab_me"
    private const val GAME_SPACE = "game_space"
    private const val HOME = "home"
    private const val PAGE_ENCYCLOPEDIA = "page_encyclopedia"

    /**
     * Prefixes shared by the screen-setting operate values; each value in the next group begins
     * with one of these.
     */
    private const val USERMODE_PREFIX = "usermode_"
    private const val SIGNAL_SOURCE_PREFIX = "signalsource_"
    private const val HDR_PREFIX = "HDR_"
    private const val LIGHTING_EFFECT_PREFIX = "lighting_effect_"
    private const val LIGHTING_STRENGTH_PREFIX = "lighting_strength_"
    private const val LIGHTING_COLOR_PREFIX = "lighting_color_"

    /**
     * Operate values for screen user modes, signal sources, HDR and lighting. reportUserModeClick
     * and reportLightingCommand choose among them by matching command bytes. Several lighting
     * color values are reached from more than one command group.
     */
    private const val USERMODE_MOVIE = "usermode_movie"
    private const val USERMODE_FPS = "usermode_FPS"
    private const val USERMODE_MOBA = "usermode_MOBA"
    private const val USERMODE_EYE_PROTECT = "usermode_eyeprotect"
    private const val USERMODE_SRGB = "usermode_sRGB"
    private const val USERMODE_DCI_P3 = "usermode_DCI-P3"
    private const val USERMODE_ADOBE_RGB = "usermode_AdobeRGB"
    private const val USERMODE_OFF = "usermode_off"
    private const val SIGNAL_SOURCE_TYPE_C = "signalsource_type-C"
    private const val SIGNAL_SOURCE_DP = "signalsource_DP"
    private const val SIGNAL_SOURCE_HDMI1 = "signalsource_HDMI1"
    private const val SIGNAL_SOURCE_HDMI2 = "signalsource_HDMI2"
    private const val SIGNAL_SOURCE_SCREENCAST = "signalsource_screencast"
    private const val SIGNAL_SOURCE_AUTO = "signalsource_auto"
    private const val HDR_ON = "HDR_on"
    private const val HDR_OFF = "HDR_off"
    private const val LIGHTING_EFFECT_COLORFUL = "lighting_effect_colorful"
    private const val LIGHTING_EFFECT_BREATH_SINGLE = "lighting_effect_breath_single"
    private const val LIGHTING_EFFECT_BREATH_FULLCOLOR = "lighting_effect_breath_fullcolor"
    private const val LIGHTING_EFFECT_ALWAYS_BRIGHT = "lighting_effect_alwaysbright"
    private const val LIGHTING_EFFECT_TEMPERATURE_CONTROL = "lighting_effect_temperatruecontrol"
    private const val LIGHTING_EFFECT_NORMAL = "lighting_effect_normal"
    private const val LIGHTING_EFFECT_BREATH = "lighting_effect_breath"
    private const val LIGHTING_EFFECT_FLASH = "lighting_effect_flash"
    private const val LIGHTING_EFFECT_SINGLE_WATER = "lighting_effect_singlewater"
    private const val LIGHTING_EFFECT_STARLIGHT = "lighting_effect_starlight"
    private const val LIGHTING_EFFECT_COLORED_PEARLS = "lighting_effect_coloredpearls"
    private const val LIGHTING_EFFECT_COLORFUL_WATER = "lighting_effect_colorfulwater"
    private const val LIGHTING_STRENGTH_HIGH = "lighting_strength_hight"
    private const val LIGHTING_STRENGTH_NORMAL = "lighting_strength_normal"
    private const val LIGHTING_STRENGTH_SOFT = "lighting_strength_soft"
    private const val LIGHTING_COLOR_FULLCOLOR = "lighting_color_fullcolor"
    private const val LIGHTING_COLOR_RED = "lighting_color_red"
    private const val LIGHTING_COLOR_YELLOW = "lighting_color_yellow"
    private const val LIGHTING_COLOR_GREEN = "lighting_color_green"
    private const val LIGHTING_COLOR_CYAN_BLUE = "lighting_color_cyanblue"
    private const val LIGHTING_COLOR_BLUE = "lighting_color_blue"
    private const val LIGHTING_COLOR_PURPLE = "lighting_color_purple"

    // 连接成功 e_device_connect_success
    fun reportConnectSuccess(
        device: Device,
        address: String = "",
        connectSessionId: String? = null,
        totalAttempts: Int = 0,
        l2Attempts: Int = 0,
        l3Attempts: Int = 0,
        l4Attempts: Int = 0,
        successRecoveryLevel: SuccessRecoveryLevel = SuccessRecoveryLevel.NONE,
        map: MutableMap<String, Any>? = null
    ) {
        // Builds the success payload. The address is added only when non-empty and the session id
        // only when non-null. The four attempt counters are always present and default to 0, and
        // the recovery level is sent as its enum name. Example: totalAttempts 3, l2Attempts 1 and
        // level NONE give total_attempts=3, l2_attempts=1, l3_attempts=0, l4_attempts=0,
        // success_recovery_level="NONE".
        val p = mutableMapOf<String, Any>().apply {
            if (address.isNotEmpty()) putEntry("device_address", address)
            connectSessionId?.let { put("connect_session_id", it) }
            put("total_attempts", totalAttempts)
            put("l2_attempts", l2Attempts)
            put("l3_attempts", l3Attempts)
            put("l4_attempts", l4Attempts)
            put("success_recovery_level", successRecoveryLevel.name)
        }
        // Device type and code go in after the connect fields, followed by the caller's extra
        // entries. eventCallback sees the map before addDeviceInfo adds its part; trackNamed sees
        // it after.
        p.putDeviceInfo(device).putAllEntries(map)
        // The callback runs synchronously on the caller's thread. If it throws, the exception
        // propagates and the event is never tracked.
        eventCallback?.invoke(EVENT_DEVICE_CONNECT_SUCCESS, p)
        p.addDeviceInfo()
        StatisticsDelegate.trackNamed(EVENT_DEVICE_CONNECT_SUCCESS, p)
    }

    // 连接开始 e_device_connect_start
    fun reportConnectStart(
        device: Device,
        address: String = "",
        connectSessionId: String? = null,
        map: MutableMap<String, Any>? = null
    ) {
        // Same shape as the success payload but without counters: a start event carries only the
        // address, session id, device info and extras.
        val p = mutableMapOf<String, Any>().apply {
            if (address.isNotEmpty()) putEntry("device_address", address)
            connectSessionId?.let { put("connect_session_id", it) }
        }
        // Same order as the other lifecycle methods: device info, caller extras, callback,
        // addDeviceInfo, then tracking.
        p.putDeviceInfo(device).putAllEntries(map)
        eventCallback?.invoke(EVENT_DEVICE_CONNECT_START, p)
        p.addDeviceInfo()
        StatisticsDelegate.trackNamed(EVENT_DEVICE_CONNECT_START, p)
    }

    // 连接失败 e_device_connect_fail
    fun reportConnectFail(
        device: Device,
        address: String = "",
        connectSessionId: String? = null,
        totalAttempts: Int = 0,
        l2Attempts: Int = 0,
        l3Attempts: Int = 0,
        l4Attempts: Int = 0,
        failErrorCode: Int? = null,
        failStage: String? = null,
        map: MutableMap<String, Any>? = null
    ) {
        // The failure counters are always present. fail_error_code and fail_stage appear only when
        // non-null, so a failure with no code carries neither key rather than a placeholder value.
        val p = mutableMapOf<String, Any>().apply {
            if (address.isNotEmpty()) putEntry("device_address", address)
            connectSessionId?.let { put("connect_session_id", it) }
            put("total_attempts", totalAttempts)
            put("l2_attempts", l2Attempts)
            put("l3_attempts", l3Attempts)
            put("l4_attempts", l4Attempts)
            failErrorCode?.let { put("fail_error_code", it) }
            failStage?.let { put("fail_stage", it) }
        }
        // Caller extras are merged after the failure fields and device info, before the callback
        // sees the map.
        p.putDeviceInfo(device).putAllEntries(map)
        eventCallback?.invoke(EVENT_DEVICE_CONNECT_FAIL, p)
        p.addDeviceInfo()
        StatisticsDelegate.trackNamed(EVENT_DEVICE_CONNECT_FAIL, p)
    }

    // 设备不可达 e_device_unreachable
    fun reportDeviceUnreachable(
        device: Device,
        address: String = "",
        connectSessionId: String? = null,
        totalAttempts: Int = 0,
        l4Attempts: Int = 0,
        map: MutableMap<String, Any>? = null
    ) {
        // The unreachable payload keeps only the total and l4 counters. reportConnectResult passes
        // just those two from the failed state, so l2 and l3 counts never reach this event.
        val p = mutableMapOf<String, Any>().apply {
            if (address.isNotEmpty()) putEntry("device_address", address)
            connectSessionId?.let { put("connect_session_id", it) }
            put("total_attempts", totalAttempts)
            put("l4_attempts", l4Attempts)
        }
        // Same order as the other lifecycle methods: device info, caller extras, callback,
        // addDeviceInfo, then tracking.
        p.putDeviceInfo(device).putAllEntries(map)
        eventCallback?.invoke(EVENT_DEVICE_UNREACHABLE, p)
        p.addDeviceInfo()
        StatisticsDelegate.trackNamed(EVENT_DEVICE_UNREACHABLE, p)
    }

    // 连接取消 e_device_connect_cancel
    fun reportConnectCancel(
        device: Device,
        address: String = "",
        connectSessionId: String? = null,
        map: MutableMap<String, Any>? = null
    ) {
        // The cancel payload carries no counters at all, only the address, session id, device info
        // and extras.
        val p = mutableMapOf<String, Any>().apply {
            if (address.isNotEmpty()) putEntry("device_address", address)
            connectSessionId?.let { put("connect_session_id", it) }
        }
        // Same order as the other lifecycle methods: device info, caller extras, callback,
        // addDeviceInfo, then tracking.
        p.putDeviceInfo(device).putAllEntries(map)
        eventCallback?.invoke(EVENT_DEVICE_CONNECT_CANCEL, p)
        p.addDeviceInfo()
        StatisticsDelegate.trackNamed(EVENT_DEVICE_CONNECT_CANCEL, p)
    }

    // 按错误码分发：-201 不可达，-103 取消，其余为连接失败
    fun reportConnectResult(
        device: Device,
        address: String = "",
        connectSessionId: String? = null,
        state: SessionState.Failed,
        map: MutableMap<String, Any>? = null
    ) {
        // The status (error code) is compared as a string, so only the exact texts "-201" and "-103" pick the
        // unreachable and cancel paths. Any other code, and a null one, falls through to
        // reportConnectFail.
        if (state.status == "-201") {
            // Example: status "-201" with attempts 4 and l4Attempts 2 produces
            // e_device_unreachable with total_attempts=4 and l4_attempts=2. failErrorCode and
            // failStage from the state are dropped on this path.
            reportDeviceUnreachable(device, address, connectSessionId, state.attempts, state.l4Attempts, map)
        } else if (state.status == "-103") {
            // The "-103" path drops every counter and the failure details; only the address,
            // session id and extras travel on.
            reportConnectCancel(device, address, connectSessionId, map)
        } else {
            // Every other status carries all counters plus failErrorCode and failStage exactly as
            // the failed state holds them.
            reportConnectFail(
                device, address, connectSessionId, state.attempts, state.l2Attempts,
                state.l3Attempts, state.l4Attempts, state.failErrorCode, state.failStage, map
            )
        }
    }

    // 扫描重连结果 e_scan_reconnect_result
    fun reportScanReconnectResult(
        address: String,
        scanFound: Boolean,
        scanFoundTimeMs: Long?,
        entryErrorCode: Int,
        l4Attempts: Int,
        connectSessionId: String? = null,
        scanEndReason: String = "",
        scanErrorCode: Int = 0,
        scan_duration_ms: Long = -1L
    ) {
        // There is no Device argument, so this event has no device_type or device_code. A null
        // scanFoundTimeMs is sent as -1, and scan_duration_ms defaults to -1, so -1 marks "no
        // value" in both. Example: scanFound=false with scanFoundTimeMs=null gives
        // scan_found=false and scan_found_time=-1. The session id and address are appended only
        // when present.
        val p = mutableMapOf<String, Any>().apply {
            put("scan_found", scanFound)
            put("scan_found_time", scanFoundTimeMs ?: -1L)
            put("entry_error_code", entryErrorCode)
            put("l4_attempts", l4Attempts)
            put("scan_end_reason", scanEndReason)
            put("scan_error_code", scanErrorCode)
            put("scan_duration_ms", scan_duration_ms)
            connectSessionId?.let { put("connect_session_id", it) }
            if (address.isNotEmpty()) putEntry("device_address", address)
        }
        // Same callback, addDeviceInfo and tracking order as the connect lifecycle methods.
        eventCallback?.invoke(EVENT_SCAN_RECONNECT_RESULT, p)
        p.addDeviceInfo()
        StatisticsDelegate.trackNamed(EVENT_SCAN_RECONNECT_RESULT, p)
    }

    /**
     * Maps a Device to the property entry used by the property-based reporters. Devices outside
     * the listed set, such as KEYBOARD, MOUSE, CHARGE or the PA and BH models, fall to else and
     * get null. Those reporters then log a warning and track nothing.
     */
    private fun getDevicePropertyValue(device: Device): DevicePropertyValue? {
        return when (device) {
            Device.HANG_HEADSET -> DevicePropertyValue.D_HANG_HEADSET
            Device.TWS_HEADSET -> DevicePropertyValue.D_TWS_HEADSET
            Device.AUTOBOTS_HEADSET -> DevicePropertyValue.D_AUTOBOTS_HEADSET
            Device.JACKET -> DevicePropertyValue.D_JACKET
            Device.JACKET2 -> DevicePropertyValue.D_JACKET2
            Device.JACKET3 -> DevicePropertyValue.D_JACKET3
            Device.JACKET4 -> DevicePropertyValue.D_JACKET4
            Device.JACKET5_LITE -> DevicePropertyValue.D_JACKET5Lite
            Device.JACKET6Pro -> DevicePropertyValue.D_JACKET6Pro
            Device.JACKET6ProPlus -> DevicePropertyValue.D_JACKET6ProPlus
            Device.JACKET8Pro -> DevicePropertyValue.D_JACKET8Pro
            Device.JACKET6 -> DevicePropertyValue.D_JACKET6
            Device.JACKET5 -> DevicePropertyValue.D_JACKET5
            Device.BOX_2 -> DevicePropertyValue.D_BOX_2
            Device.HANDLE -> DevicePropertyValue.D_HANDLE
            Device.SCREEN -> DevicePropertyValue.D_SCREEN
            else -> null
        }
    }

    /**
     * Groups devices into the device_type text. All three headsets become "earph", every jacket
     * model becomes "clip", and the rest get their own lowercase name. The when has no else
     * branch, so it must list every Device value to compile. Example: JACKET6Pro gives "clip" and
     * PA3138_HANDLE gives "pa3138_handle".
     */
    private fun getDeviceTypeName(device: Device): String {
        return when (device) {
            Device.HANG_HEADSET, Device.TWS_HEADSET, Device.AUTOBOTS_HEADSET -> "earph"
            Device.JACKET, Device.JACKET2, Device.JACKET3, Device.JACKET4, Device.JACKET5_LITE,
            Device.JACKET6Pro, Device.JACKET6ProPlus, Device.JACKET8Pro, Device.JACKET6, Device.JACKET5 -> "clip"
            Device.BOX_2 -> "box"
            Device.HANDLE -> "handle"
            Device.SCREEN -> "monitor"
            Device.KEYBOARD -> "keyboard"
            Device.G_HANDLE -> "g_handle"
            Device.G8_HANDLE -> "g8_handle"
            Device.PA3132_HANDLE -> "pa3132_handle"
            Device.PA3138_HANDLE -> "pa3138_handle"
            Device.PA3142_HANDLE -> "pa3142_handle"
            Device.PA3251_HANDLE -> "pa3251_handle"
            Device.BH4010 -> "bh4010"
            Device.BH4028 -> "bh4028"
            Device.MOUSE -> "mouse"
            Device.CHARGE -> "charge"
        }
    }

    /**
     * Tracks e_state_click from the device's property and the operation's property, both written
     * into one map by convertMap. When map is null a fresh map is used. Otherwise the caller's map
     * itself is filled and tracked, so the caller sees the added entries afterwards.
     */
    private fun reportStateClick(
        device: Device,
        address: String,
        operationPropertyValue: OperationPropertyValue,
        map: MutableMap<String, Any>? = null
    ) {
        // The lookup runs first, so an unsupported device returns before anything is written into
        // the caller's map.
        val deviceProperty = getDevicePropertyValue(device)
        if (deviceProperty == null) {
            NeoLog.warn(TAG, "not find deviceProperty by device[$device]")
            return
        }
        val p = map ?: mutableMapOf()
        // The address is set on the property before convertMap runs, so the params it writes are
        // filled after this address is applied. Keep this call ahead of convertMap.
        deviceProperty.property.deviceAddress = address
        val stateClickEvent = StatusClickEvent(deviceProperty, operationPropertyValue.property)
        // The device property writes its params first, then the operation property writes into the
        // same map.
        deviceProperty.property.convertMap(p)
        operationPropertyValue.property.convertMap(p)
        StatisticsDelegate.trackNamed("e_state_click", p)
    }

    /**
     * Tracks e_state_change using the device property plus a VersionProperty built from the two
     * version strings. The battery and temperature reporters call it with empty versions and their
     * reading already placed in the map.
     */
    private fun reportDeviceStateChange(
        device: Device,
        address: String,
        previousVersion: String,
        currentVersion: String,
        map: MutableMap<String, Any>? = null
    ) {
        val deviceProperty = getDevicePropertyValue(device)
        if (deviceProperty == null) {
            NeoLog.warn(TAG, "not find deviceProperty by device[$device]")
            return
        }
        val p = map ?: mutableMapOf()
        // The address is set before convertMap, for the same reason as in reportStateClick.
        deviceProperty.property.deviceAddress = address
        val versionProperty = VersionProperty(previousVersion, currentVersion)
        val statusChangeEvent = StatusChangeEvent(deviceProperty, versionProperty)
        deviceProperty.property.convertMap(p)
        // statusProperty is nullable; when it is null, only the device property params reach the
        // event.
        statusChangeEvent.statusProperty?.convertMap(p)
        StatisticsDelegate.trackNamed("e_state_change", p)
    }

    /**
     * Shared body for the four OTA phase methods. It tracks e_ota with device property params,
     * then OtaParams from the old and target versions, then the phase's operation property, in
     * that order. An unsupported device logs the same warning whatever the phase.
     */
    private fun reportOtaStart(
        device: Device,
        address: String,
        previousVersion: String,
        otaTargetVersion: String,
        operationProperty: OperationProperty,
        map: MutableMap<String, Any>? = null
    ) {
        val deviceProperty = getDevicePropertyValue(device)
        // OtaParams is built before the null check, so it is constructed even for a device that is
        // then skipped.
        val params = OtaParams(previousVersion, otaTargetVersion)
        if (deviceProperty == null) {
            NeoLog.warn(TAG, "onOtaStart deviceProperty is null")
            return
        }
        val p = map ?: mutableMapOf()
        val otaEvent = OtaEvent(deviceProperty, params, operationProperty)
        // The address is assigned before convertMap so the device params carry this call's
        // address.
        deviceProperty.property.deviceAddress = address
        deviceProperty.property.convertMap(p)
        params.convertMap(p)
        operationProperty.convertMap(p)
        StatisticsDelegate.trackNamed("e_ota", p)
    }

    /**
     * Start of an OTA. The four public OTA methods differ only in the operation property they pass
     * on.
     */
    fun reportOtaStarting(
        device: Device,
        address: String,
        oldVersion: String,
        newVersion: String,
        map: MutableMap<String, Any>? = null
    ) = reportOtaStart(
        device, address, oldVersion,
        newVersion, OperationPropertyValue.OTA_START.property, map
    )

    /**
     * Reports the push phase, tagged OTA_PUSHING.
     */
    fun reportOtaPushing(
        device: Device,
        address: String,
        oldVersion: String,
        newVersion: String,
        map: MutableMap<String, Any>? = null
    ) = reportOtaStart(
        device, address, oldVersion,
        newVersion, OperationPropertyValue.OTA_PUSHING.property, map
    )

    /**
     * Reports a completed OTA, tagged OTA_SUCCESS.
     */
    fun reportOtaSuccess(
        device: Device,
        address: String,
        oldVersion: String,
        newVersion: String,
        map: MutableMap<String, Any>? = null
    ) = reportOtaStart(
        device, address, oldVersion,
        newVersion, OperationPropertyValue.OTA_SUCCESS.property, map
    )

    /**
     * Reports a failed OTA, tagged OTA_FAIL.
     */
    fun reportOtaFail(
        device: Device,
        address: String,
        oldVersion: String,
        newVersion: String,
        map: MutableMap<String, Any>? = null
    ) = reportOtaStart(
        device, address, oldVersion,
        newVersion, OperationPropertyValue.OTA_FAIL.property, map
    )

    /**
     * No device is chosen yet while searching, so the address is empty. The property's
     * deviceAddress is still set to "", which replaces any address left on it from an earlier
     * call.
     */
    fun reportSearching(device: Device, map: MutableMap<String, Any>? = null) {
        reportStateClick(
            device, "",
            OperationPropertyValue.SEARCHING, map
        )
    }

    /**
     * A connect click on the property-based e_state_click path. This is a separate event from
     * reportDevicePageConnect and reportDeviceCardConnect.
     */
    fun reportConnectClick(device: Device, address: String, map: MutableMap<String, Any>? = null) {
        reportStateClick(
            device, address,
            OperationPropertyValue.CONNECT, map
        )
    }

    /**
     * Disconnect counterpart of reportConnectClick, on the same e_state_click event.
     */
    fun reportDisconnectClick(
        device: Device,
        address: String,
        map: MutableMap<String, Any>? = null
    ) {
        reportStateClick(
            device, address,
            OperationPropertyValue.DISCONNECT, map
        )
    }

    /**
     * on=true sends JACKET_FAN_AUTO_ON and false sends JACKET_FAN_AUTO_OFF, whatever device is
     * passed.
     */
    fun reportFanAutoSwitch(
        device: Device,
        address: String,
        on: Boolean,
        map: MutableMap<String, Any>? = null
    ) {
        reportStateClick(
            device, address,
            if (on) OperationPropertyValue.JACKET_FAN_AUTO_ON else OperationPropertyValue.JACKET_FAN_AUTO_OFF,
            map
        )
    }

    /**
     * Only Device.JACKET gets the JACKET_ weak value; every other device, including JACKET3 and
     * later models, gets the JACKET2_ value. Example: JACKET gives JACKET_AUTO_TEMP_CONTROL_WEAK,
     * while JACKET5 gives JACKET2_AUTO_TEMP_CONTROL_WEAK.
     */
    fun reportAutoTempWeak(device: Device, address: String) {
        reportAutoTempOperate(
            device, address,
            if (device == Device.JACKET) OperationPropertyValue.JACKET_AUTO_TEMP_CONTROL_WEAK
            else OperationPropertyValue.JACKET2_AUTO_TEMP_CONTROL_WEAK
        )
    }

    /**
     * Sends the same on value for every device model.
     */
    fun reportAutoTempOn(device: Device, address: String) {
        reportAutoTempOperate(
            device, address,
            OperationPropertyValue.JACKET_AUTO_TEMP_CONTROL_ON
        )
    }

    /**
     * Sends the same off value for every device model.
     */
    fun reportAutoTempOff(device: Device, address: String) {
        reportAutoTempOperate(
            device, address,
            OperationPropertyValue.JACKET_AUTO_TEMP_CONTROL_OFF
        )
    }

    /**
     * Uses the same JACKET-versus-other split as reportAutoTempWeak.
     */
    fun reportAutoTempStrong(device: Device, address: String) {
        reportAutoTempOperate(
            device, address,
            if (device == Device.JACKET) OperationPropertyValue.JACKET_AUTO_TEMP_CONTROL_STRONG
            else OperationPropertyValue.JACKET2_AUTO_TEMP_CONTROL_STRONG
        )
    }

    /**
     * Sends JACKET2_AUTO_TEMP_CONTROL_STRONG2 whatever device is passed.
     */
    fun reportAutoTempStrong2(device: Device, address: String) {
        reportAutoTempOperate(
            device, address,
            OperationPropertyValue.JACKET2_AUTO_TEMP_CONTROL_STRONG2
        )
    }

    /**
     * Sends JACKET3_AUTO_TEMP_CONTROL_STRONG2 whatever device is passed.
     */
    fun reportAutoTempStrong3(device: Device, address: String) {
        reportAutoTempOperate(
            device, address,
            OperationPropertyValue.JACKET3_AUTO_TEMP_CONTROL_STRONG2
        )
    }

    // 按特征 UUID 与取值查找对应的操作项
    private fun findOperationValue(device: Device, command: Pair<String, Int>): OperationPropertyValue? {
        // Resolves a (characteristic UUID text, written value) pair to an operation. The UUID is
        // compared as an exact, case-sensitive string, so the same UUID in uppercase matches
        // nothing. An unknown UUID or value yields null. Example: ("00001012-…", 3) gives
        // JACKET3_FAN_STRONG2 on JACKET3 but null on JACKET2.
        val value = command.second
        return when (command.first) {
            "00001011-0000-1000-8000-00805f9b34fb" -> when (value) {
                1 -> OperationPropertyValue.JACKET_HALL_AUTO
                2 -> OperationPropertyValue.JACKET_HALL_ON
                3 -> OperationPropertyValue.JACKET_HALL_OFF
                else -> null
            }

            "00001012-0000-1000-8000-00805f9b34fb" -> if (device == Device.JACKET3) {
                // Only JACKET3 accepts a third value under this UUID; every other device accepts
                // just 1 and 2.
                when (value) {
                    1 -> OperationPropertyValue.JACKET3_FAN_WEAK
                    2 -> OperationPropertyValue.JACKET3_FAN_STRONG
                    3 -> OperationPropertyValue.JACKET3_FAN_STRONG2
                    else -> null
                }
            } else {
                when (value) {
                    1 -> OperationPropertyValue.JACKET_FAN_WEAK
                    2 -> OperationPropertyValue.JACKET_FAN_STRONG
                    else -> null
                }
            }

            "00001013-0000-1000-8000-00805f9b34fb" -> when (value) {
                // Values 1 to 18 each map to exactly one operation; 0 or anything above 18 gives
                // null.
                1 -> OperationPropertyValue.JACKET_LIGHT_ALL
                2 -> OperationPropertyValue.JACKET_BREATH_RED
                3 -> OperationPropertyValue.JACKET_BREATH_YELLOW
                4 -> OperationPropertyValue.JACKET_BREATH_BLUE
                5 -> OperationPropertyValue.JACKET_BREATH_GREEN
                6 -> OperationPropertyValue.JACKET_BREATH_PURPLE
                7 -> OperationPropertyValue.JACKET_BREATH_CYAN
                8 -> OperationPropertyValue.JACKET_BREATH_PINK
                9 -> OperationPropertyValue.JACKET_BREATH_ALL
                10 -> OperationPropertyValue.JACKET_LIGHT_RED
                11 -> OperationPropertyValue.JACKET_LIGHT_YELLOW
                12 -> OperationPropertyValue.JACKET_LIGHT_BLUE
                13 -> OperationPropertyValue.JACKET_LIGHT_GREEN
                14 -> OperationPropertyValue.JACKET_LIGHT_PURPLE
                15 -> OperationPropertyValue.JACKET_LIGHT_CYAN
                16 -> OperationPropertyValue.JACKET_LIGHT_PINK
                17 -> OperationPropertyValue.JACKET_OFF
                18 -> OperationPropertyValue.JACKET_LIGHT_AUTO
                else -> null
            }

            else -> null
        }
    }

    /**
     * Tracks e_Autotempcontrol with a single entry whose value is the operate text of the
     * auto-temp notification when admit is true, or of the connect notification otherwise. The
     * device lookup only decides whether to report: nothing from the property is written, and no
     * address or device info is added.
     */
    fun reportNotificationState(device: Device, admit: Boolean) {
        val deviceProperty = getDevicePropertyValue(device)
        if (deviceProperty == null) {
            NeoLog.warn(TAG, "not find deviceProperty by device[$device]")
            return
        }
        val p = mutableMapOf<String, Any>().apply {
            put(
                "type ",
                if (admit) OperationPropertyValue.NOTIFICATION_JACKET_AUTO_TEMP_CONTROL.property.operate
                else OperationPropertyValue
                    .NOTIFICATION_JACKET_CONNECT.property.operate
            )
        }
        // This literal differs in letter case from EVENT_AUTO_TEMP_CONTROL, which
        // reportAutoTempControl uses. trackNamed receives the two as distinct strings.
        StatisticsDelegate.trackNamed("e_Autotempcontrol", p)
    }

    /**
     * Tracks e_Autotempcontrol with the device property params and the operation's operate text.
     * Every auto-temp level method calls it without a caller map, so from those paths p is always
     * a fresh map.
     */
    private fun reportAutoTempOperate(
        device: Device,
        address: String,
        operationPropertyValue: OperationPropertyValue,
        map: MutableMap<String, Any>? = null
    ) {
        val deviceProperty = getDevicePropertyValue(device)
        if (deviceProperty == null) {
            NeoLog.warn(TAG, "not find deviceProperty by device[$device]")
            return
        }
        val p = map ?: mutableMapOf()
        // The address is assigned before convertMap so the property writes this call's address.
        deviceProperty.property.deviceAddress = address

        deviceProperty.property.convertMap(p)
        // Uses put after convertMap, so this operate value replaces any "operate" written by the
        // property or passed in the caller's map.
        p.put("operate", operationPropertyValue.property.operate)
        StatisticsDelegate.trackNamed("e_Autotempcontrol", p)
    }

    fun reportBatteryLevel(
        device: Device,
        address: String,
        batteryList: IntArray,
        map: MutableMap<String, Any>? = null
    ) {
        // Joins the levels with commas. Example: [80, 65] gives "80,65", and an empty array gives
        // "".
        val str = if (batteryList.isEmpty()) {
            ""
        } else {
            batteryList.joinToString(",")
        }
        val p = map ?: mutableMapOf()
        // Written into the caller's map before the state-change call. It stays there even when the
        // device has no property and nothing is tracked.
        p.put("battery", str)
        // Empty version strings are passed because a battery reading carries no version change.
        reportDeviceStateChange(device, address, "", "", p)
    }

    fun reportTemperature(
        device: Device,
        address: String,
        temperature: String,
        map: MutableMap<String, Any>? = null
    ) {
        // The temperature text goes in unchanged. reportDeviceStateChange then adds the device and
        // version params to the same map.
        val p = map ?: mutableMapOf()
        p.put("temperature", temperature)
        reportDeviceStateChange(device, address, "", "", p)
    }

    /**
     * Adds device_type (from getDeviceTypeName) and device_code (device.code) with put, replacing
     * any earlier value for those two keys. It returns the same map so calls can chain.
     */
    private fun MutableMap<String, Any>.putDeviceInfo(device: Device): MutableMap<String, Any> {
        return apply {
            put("device_type", getDeviceTypeName(device))
            put("device_code", device.code)
        }
    }

    private fun reportBannerShowWithParams(
        standId: String,
        resId: String,
        standType: String,
        image: String,
        link: String,
        whereplace: String,
        map: MutableMap<String, Any>? = null
    ) {
        // Banner fields and place are written first and the caller's extras after them.
        val p = mutableMapOf<String, Any>()
            .putEntry("standId", standId)
            .putEntry("resId", resId)
            .putEntry("standType", standType)
            .putEntry("image", image)
            .putEntry("whereplace", whereplace)
            .putAllEntries(map)
        // The link is written after the caller's extras and only when non-empty, so a banner
        // without a link sends no link key at all.
        if (link.isNotEmpty()) {
            p.putEntry("link", link)
        }
        StatisticsDelegate.trackNamed(EVENT_BANNER_SHOW, p)
    }

    /**
     * Unpacks an ImageBanner for the place-specific banner-show event. A null link becomes "" and
     * is therefore left out.
     */
    private fun reportBannerWithPage(
        imageBanner: ImageBanner,
        whereplace: String,
        map: MutableMap<String, Any>? = null
    ) {
        reportBannerShowWithParams(
            standId = imageBanner.standId,
            resId = imageBanner.resId,
            standType = imageBanner.standType,
            image = imageBanner.image,
            link = imageBanner.link ?: "",
            whereplace = whereplace,
            map = map
        )
    }

    /**
     * The same banner-show event with whereplace page_encyclopedia.
     */
    fun reportEncyclopediaBannerShow(banner: ImageBanner, map: MutableMap<String, Any>? = null) {
        reportBannerWithPage(banner, PAGE_ENCYCLOPEDIA, map)
    }

    /**
     * The same banner-show event with whereplace tab_device.
     */
    fun reportDeviceTabBannerShow(banner: ImageBanner, map: MutableMap<String, Any>? = null) {
        reportBannerWithPage(banner, TAB_DEVICE, map)
    }

    /**
     * The same banner-show event with whereplace game_space.
     */
    fun reportGameSpaceBannerShow(banner: ImageBanner, map: MutableMap<String, Any>? = null) {
        reportBannerWithPage(banner, GAME_SPACE, map)
    }

    /**
     * A device-tab category click is tracked as e_encyclopedia_enter with whereplace tab_device,
     * not as a click event.
     */
    fun reportDeviceTabClick(sortName: String) {
        reportEncyclopediaEnter(whereplace = TAB_DEVICE, sortName = sortName)
    }

    /**
     * Banner-show variant with no place. It writes the banner fields straight into the caller's
     * map (or a new one) with put, replacing any same-named caller entries. It tracks the same
     * e_banner_show name as the place-specific variant.
     */
    fun reportBannerShow(banner: ImageBanner, map: MutableMap<String, Any>? = null) {
        val p = map ?: mutableMapOf()
        p.put(STAND_ID, banner.standId)
        p.put(STAND_TYPE, banner.standType)
        p.put(RES_ID, banner.resId)
        p.put(IMAGE, banner.image)
        // The link goes in only when it is non-null and non-empty.
        banner.link?.takeIf { it.isNotEmpty() }?.let { p.put(LINK, it) }
        StatisticsDelegate.trackNamed(EVENT_BANNER_SHOW, p)
    }

    /**
     * Same fields as reportBannerShow but tracked as e_banner_click, with the caller's map filled
     * in place.
     */
    fun reportBannerClick(banner: ImageBanner, map: MutableMap<String, Any>? = null) {
        val p = map ?: mutableMapOf()
        p.put(STAND_ID, banner.standId)
        p.put(STAND_TYPE, banner.standType)
        p.put(RES_ID, banner.resId)
        p.put(IMAGE, banner.image)
        banner.link?.takeIf { it.isNotEmpty() }?.let { p.put(LINK, it) }
        StatisticsDelegate.trackNamed("e_banner_click", p)
    }

    /**
     * Tracks e_encyclopedia_show with addDeviceInfo first, then the place, then the caller's
     * extras.
     */
    private fun reportEncyclopediaShow(whereplace: String, map: MutableMap<String, Any>? = null) {
        val p = mutableMapOf<String, Any>()
            .addDeviceInfo()
            .putEntry("whereplace", whereplace)
            .putAllEntries(map)
        StatisticsDelegate.trackNamed(EVENT_ENCYCLOPEDIA_SHOW, p)
    }

    /**
     * Encyclopedia show event from the device tab.
     */
    fun reportDeviceTabShow() {
        reportEncyclopediaShow(whereplace = TAB_DEVICE)
    }

    /**
     * Encyclopedia show event from the game space.
     */
    fun reportGameSpaceShow() = reportEncyclopediaShow(whereplace = GAME_SPACE)

    /**
     * Tracks e_encyclopedia_enter with the place and the category name. Both the device-tab click
     * and the game-space click methods share it.
     */
    private fun reportEncyclopediaEnter(
        whereplace: String,
        sortName: String,
        map: MutableMap<String, Any>? = null
    ) {
        val p = mutableMapOf<String, Any>()
            .addDeviceInfo()
            .putEntry("whereplace", whereplace)
            .putEntry("sort_name", sortName)
            .putAllEntries(map)
        StatisticsDelegate.trackNamed(EVENT_ENCYCLOPEDIA_ENTER, p)
    }

    /**
     * Game-space category click, tracked as e_encyclopedia_enter with whereplace game_space.
     */
    fun reportGameSpaceClick(sortName: String) {
        reportEncyclopediaEnter(whereplace = GAME_SPACE, sortName = sortName)
    }

    /**
     * Only nine device models have a detail purchase value. For any other device nothing is posted
     * and nothing is logged.
     */
    fun reportDetailPurchaseClick(device: Device, map: MutableMap<String, Any>? = null) {
        val purchaseLinkEventValue = when (device) {
            Device.HANG_HEADSET -> PurchaseLinkEventValue.HANG_HEADSET_DETAIL_PURCHASE_CLICK
            Device.TWS_HEADSET -> PurchaseLinkEventValue.TWS_HEADSET_DETAIL_PURCHASE_CLICK
            Device.JACKET -> PurchaseLinkEventValue.JACKET_DETAIL_PURCHASE_CLICK
            Device.BOX_2 -> PurchaseLinkEventValue.BOX_DETAIL_PURCHASE_CLICK
            Device.HANDLE -> PurchaseLinkEventValue.HANDLE_DETAIL_PURCHASE_CLICK
            Device.AUTOBOTS_HEADSET -> PurchaseLinkEventValue.AUTOBOTS_HEADSET_PURCHASE_CLICK
            Device.JACKET2 -> PurchaseLinkEventValue.JACKET2_DETAIL_PURCHASE_CLICK
            Device.JACKET3 -> PurchaseLinkEventValue.JACKET3_DETAIL_PURCHASE_CLICK
            Device.SCREEN -> PurchaseLinkEventValue.SCREEN_DETAIL_PURCHASE_CLICK
            else -> null
        }
        // The caller's map is handed to postEvent as is.
        purchaseLinkEventValue?.let { it.postEvent(map) }
    }

    /**
     * Matches sign exactly against fixed texts; an unmatched sign posts nothing. The accepted
     * signs are the same set that onDevicePositionExposureCount maps to devices.
     */
    fun reportFeaturesPurchaseClick(sign: String, map: MutableMap<String, Any>? = null) {
        val purchaseLinkEventValue = when (sign) {
            "hang_headset" -> PurchaseLinkEventValue.HANG_HEADSET_FEATURES_PURCHASE_CLICK
            "low_headset" -> PurchaseLinkEventValue.HANDLE_FEATURES_PURCHASE_CLICK
            "jacket" -> PurchaseLinkEventValue.JACKET_FEATURES_PURCHASE_CLICK
            "box2" -> PurchaseLinkEventValue.BOX_FEATURES_PURCHASE_CLICK
            "handle" -> PurchaseLinkEventValue.TWS_HEADSET_FEATURES_PURCHASE_CLICK
            "jacket2" -> PurchaseLinkEventValue.JACKET2_FEATURES_PURCHASE_CLICK
            "jacket3" -> PurchaseLinkEventValue.JACKET2_FEATURES_PURCHASE_CLICK
            else -> null
        }
        purchaseLinkEventValue?.let { it.postEvent(map) }
    }

    /**
     * Picks the exposure value for the device, using the features form when features is true. Both
     * when expressions list every Device value with no else, so posEvent is never null. A new
     * Device value must be added to both lists for this to compile.
     */
    fun reportDevicePositionExposure(
        device: Device,
        features: Boolean,
        map: MutableMap<String, Any>? = null
    ) {
        val posEvent = if (features) {
            when (device) {
                Device.HANG_HEADSET -> PositionExposureEventValue.D_HANG_HEADSET_FEATURES
                Device.TWS_HEADSET -> PositionExposureEventValue.D_TWS_HEADSET_FEATURES
                Device.AUTOBOTS_HEADSET -> PositionExposureEventValue.D_AUTOBOTS_HEADSET_FEATURES
                Device.JACKET -> PositionExposureEventValue.D_JACKET_FEATURES
                Device.JACKET2 -> PositionExposureEventValue.D_JACKET2_FEATURES
                Device.JACKET3 -> PositionExposureEventValue.D_JACKET3_FEATURES
                Device.JACKET4 -> PositionExposureEventValue.D_JACKET4_FEATURES
                Device.JACKET5_LITE -> PositionExposureEventValue.D_JACKET5_LITE_FEATURES
                Device.JACKET6Pro -> PositionExposureEventValue.D_JACKET6Pro_FEATURES
                Device.JACKET6ProPlus -> PositionExposureEventValue.D_JACKET6ProPlus_FEATURES
                Device.JACKET8Pro -> PositionExposureEventValue.D_JACKET8Pro_FEATURES
                Device.JACKET6 -> PositionExposureEventValue.D_JACKET6_FEATURES
                Device.JACKET5 -> PositionExposureEventValue.D_JACKET5_FEATURES
                Device.BOX_2 -> PositionExposureEventValue.D_BOX_2_FEATURES
                Device.HANDLE -> PositionExposureEventValue.D_HANDLE_FEATURES
                Device.SCREEN -> PositionExposureEventValue.D_SCREEN_FEATURES
                Device.KEYBOARD -> PositionExposureEventValue.D_KEYBOARD_FEATURES
                Device.G_HANDLE -> PositionExposureEventValue.D_G_HANDLE_FEATURES
                Device.G8_HANDLE -> PositionExposureEventValue.D_G8_HANDLE_FEATURES
                Device.PA3132_HANDLE -> PositionExposureEventValue.D_PA3132_HANDLE_FEATURES
                Device.PA3138_HANDLE -> PositionExposureEventValue.D_PA3138_HANDLE_FEATURES
                Device.PA3142_HANDLE -> PositionExposureEventValue.D_PA3142_HANDLE_FEATURES
                Device.PA3251_HANDLE -> PositionExposureEventValue.D_PA3251_HANDLE_FEATURES
                Device.BH4010 -> PositionExposureEventValue.D_BH4010_FEATURES
                Device.BH4028 -> PositionExposureEventValue.D_BH4028_FEATURES
                Device.MOUSE -> PositionExposureEventValue.D_MOUSE_FEATURES
                Device.CHARGE -> PositionExposureEventValue.D_CHARGE_FEATURES
            }
        } else {
            when (device) {
                Device.HANG_HEADSET -> PositionExposureEventValue.D_HANG_HEADSET
                Device.TWS_HEADSET -> PositionExposureEventValue.D_TWS_HEADSET
                Device.AUTOBOTS_HEADSET -> PositionExposureEventValue.D_AUTOBOTS_HEADSET
                Device.JACKET -> PositionExposureEventValue.D_JACKET
                Device.JACKET2 -> PositionExposureEventValue.D_JACKET2
                Device.JACKET3 -> PositionExposureEventValue.D_JACKET3
                Device.JACKET4 -> PositionExposureEventValue.D_JACKET4
                Device.JACKET5_LITE -> PositionExposureEventValue.D_JACKET5_LITE
                Device.JACKET6Pro -> PositionExposureEventValue.D_JACKET6Pro
                Device.JACKET6ProPlus -> PositionExposureEventValue.D_JACKET6ProPlus
                Device.JACKET8Pro -> PositionExposureEventValue.D_JACKET8Pro
                Device.JACKET6 -> PositionExposureEventValue.D_JACKET6
                Device.JACKET5 -> PositionExposureEventValue.D_JACKET5
                Device.BOX_2 -> PositionExposureEventValue.D_BOX_2
                Device.HANDLE -> PositionExposureEventValue.D_HANDLE
                Device.SCREEN -> PositionExposureEventValue.D_SCREEN
                Device.KEYBOARD -> PositionExposureEventValue.D_KEYBOARD
                Device.G_HANDLE -> PositionExposureEventValue.D_G_HANDLE
                Device.G8_HANDLE -> PositionExposureEventValue.D_G8_HANDLE
                Device.PA3132_HANDLE -> PositionExposureEventValue.D_PA3132_HANDLE
                Device.PA3138_HANDLE -> PositionExposureEventValue.D_PA3138_HANDLE
                Device.PA3142_HANDLE -> PositionExposureEventValue.D_PA3142_HANDLE
                Device.PA3251_HANDLE -> PositionExposureEventValue.D_PA3251_HANDLE
                Device.BH4010 -> PositionExposureEventValue.D_BH4010
                Device.BH4028 -> PositionExposureEventValue.D_BH4028
                Device.MOUSE -> PositionExposureEventValue.D_MOUSE
                Device.CHARGE -> PositionExposureEventValue.D_CHARGE
            }
        }
        // The caller's map is passed through to postEvent unchanged.
        posEvent.postEvent(map)
    }

    /**
     * Converts a sign to a device and always reports the features form.
     */
    fun onDevicePositionExposureCount(sign: String, map: MutableMap<String, Any>? = null) {
        val device = when (sign) {
            "hang_headset" -> Device.HANG_HEADSET
            "low_headset" -> Device.TWS_HEADSET
            "jacket" -> Device.JACKET
            "box2" -> Device.BOX_2
            "handle" -> Device.HANDLE
            "jacket2" -> Device.JACKET2
            "jacket3" -> Device.JACKET3
            else -> null
        }
        if (device != null) {
            reportDevicePositionExposure(device, true, map)
        } else {
            // For an unknown sign this only logs at info level, where device prints as null;
            // nothing is posted.
            NeoLog.info(TAG, "onDevicePositionExposureCount sign[$sign] device[$device]")
        }
    }

    /**
     * A device screen or card was shown: the position exposure of that device.
     */
    @JvmOverloads
    fun reportDeviceEvent(device: Device, features: Boolean = false, map: MutableMap<String, Any>? = null) =
        reportDevicePositionExposure(device, features, map)

    /**
     * The app start, from the game space (game key on) or the desktop.
     */
    fun reportStartup(isInGameSpace: Boolean) = onStartupEvent(isInGameSpace)

    /**
     * Tracks e_startup with whereplace set to the literal "gamespace" or "desktop". These texts
     * are not the GAME_SPACE constant, whose text is "game_space".
     */
    fun onStartupEvent(isInGameSpace: Boolean) {
        val p = mutableMapOf<String, Any>()
            .addDeviceInfo()
            .putEntry("whereplace", if (isInGameSpace) "gamespace" else "desktop")
        StatisticsDelegate.trackNamed(EVENT_STARTUP, p)
    }

    /**
     * Resolves the written (UUID, value) pair through findOperationValue and reports it as
     * e_state_click.
     */
    fun onDeviceClickOperationEvent(
        device: Device,
        address: String,
        command: Pair<String, Int>,
        map: MutableMap<String, Any>? = null
    ) {
        val operationProperty = findOperationValue(device, command)
        // An unknown pair is only logged; nothing is tracked and the caller's map is left
        // untouched.
        if (null == operationProperty) {
            NeoLog.info(TAG, "unknown opt ,operationProperty is null")
            return
        }
        NeoLog.info(TAG, "onJacketClickOperationEvent")
        reportStateClick(device, address, operationProperty, map)
    }

    /**
     * Tracks e_device_add with operate "connect".
     */
    fun onConnectEvent(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDeviceAdd(
            device,
            address,
            operate = CONNECT,
            map
        )
    }

    /**
     * Tracks e_device_add with operate "scan".
     */
    fun onScanEvent(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDeviceAdd(
            device,
            address,
            operate = SCAN,
            map
        )
    }

    /**
     * Tracks e_device_add with operate "click".
     */
    fun onDeviceClickEvent(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDeviceAdd(
            device,
            address,
            operate = CLICK,
            map
        )
    }

    /**
     * Tracks e_device_add with operate "success".
     */
    fun onSuccessEvent(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDeviceAdd(
            device,
            address,
            operate = SUCCESS,
            map
        )
    }

    /**
     * Tracks e_device_add with operate "fail".
     */
    fun onFailEvent(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDeviceAdd(
            device,
            address,
            operate = FAIL,
            map
        )
    }

    /**
     * Builds e_device_add in this order: the address when non-empty, addDeviceInfo, device type
     * and code, the operate value, then the caller's extras.
     */
    private fun reportDeviceAdd(device: Device, address: String = "", operate: String, map: MutableMap<String, Any>? = null) {
        val p = mutableMapOf<String, Any>()
        if (address.isNotEmpty()) {
            p.putEntry("device_address", address)
        }
        p.addDeviceInfo()
            .putDeviceInfo(device)
            .putEntry("operate", operate)
            .putAllEntries(map)
        StatisticsDelegate.trackNamed(EVENT_DEVICE_ADD, p)
    }

    /**
     * Tracks a device card entry with operate "enter".
     */
    fun reportDeviceCardEnter(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDeviceCardClick(device, address, ENTER, map)
    }

    /**
     * Tracks e_devicecard_click. Unlike reportDeviceAdd, it hands the address to putEntry even
     * when the address is empty.
     */
    private fun reportDeviceCardClick(device: Device, deviceAddress: String = "", operate: String, map: MutableMap<String, Any>? = null) {
        val p = mutableMapOf<String, Any>().addDeviceInfo()
            .putDeviceInfo(device)
            .putEntry("device_address", deviceAddress)
            .putEntry("operate", operate)
            .putAllEntries(map)
        StatisticsDelegate.trackNamed(EVENT_DEVICE_CARD_CLICK, p)
    }

    /**
     * Tracks a device card connect with operate "connect".
     */
    fun reportDeviceCardConnect(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDeviceCardClick(device, address, CONNECT, map)
    }

    fun reportDeviceCardFan(
        device: Device,
        address: String = "",
        level: Int,
        map: MutableMap<String, Any>? = null
    ) {
        // Level 0, 1 and 2 give fan_low, fan_medium and fan_high. Any other level is sent as
        // "unknown " plus the number, so 5 gives "unknown 5".
        val op = when (level) {
            0 -> FAN_LOW
            1 -> FAN_MEDIUM
            2 -> FAN_HIGH
            else -> "unknown $level"
        }
        reportDeviceCardClick(device, address, op, map)
    }

    /**
     * Connect from the device page, on e_devicepage_click.
     */
    fun reportDevicePageConnect(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDevicePageClick(device, address, CONNECT, map)
    }

    /**
     * Compares the command bytes by content with Arrays.equals against each known screen frame, in
     * order, and reports the first match on e_devicepage_click; no match gives "unknown". The
     * Ee02, Ee05 and Ee06 frames map onto the same color values, so the operate text alone does
     * not show which group was sent.
     */
    fun reportUserModeClick(device: Device, address: String, command: ByteArray, map: MutableMap<String, Any>? = null) {
        val op = if (Arrays.equals(command, ScreenCommands.frameEc0101)) {
            USERMODE_MOVIE
        } else if (Arrays.equals(command, ScreenCommands.frameEc0102)) {
            USERMODE_FPS
        } else if (Arrays.equals(command, ScreenCommands.frameEc0103)) {
            USERMODE_MOBA
        } else if (Arrays.equals(command, ScreenCommands.frameEc0104)) {
            USERMODE_EYE_PROTECT
        } else if (Arrays.equals(command, ScreenCommands.frameEc0105)) {
            USERMODE_SRGB
        } else if (Arrays.equals(command, ScreenCommands.frameEc0107)) {
            USERMODE_DCI_P3
        } else if (Arrays.equals(command, ScreenCommands.frameEc0106)) {
            USERMODE_ADOBE_RGB
        } else if (Arrays.equals(command, ScreenCommands.frameEc0100)) {
            USERMODE_OFF
        } else if (Arrays.equals(command, ScreenCommands.frameEc0601)) {
            HDR_ON
        } else if (Arrays.equals(command, ScreenCommands.frameEc0602)) {
            HDR_OFF
        } else if (Arrays.equals(command, ScreenCommands.frameEd0101)) {
            SIGNAL_SOURCE_TYPE_C
        } else if (Arrays.equals(command, ScreenCommands.frameEd0102)) {
            SIGNAL_SOURCE_DP
        } else if (Arrays.equals(command, ScreenCommands.frameEd0103)) {
            SIGNAL_SOURCE_HDMI1
        } else if (Arrays.equals(command, ScreenCommands.frameEd0104)) {
            SIGNAL_SOURCE_HDMI2
        } else if (Arrays.equals(command, ScreenCommands.frameEd0105)) {
            SIGNAL_SOURCE_SCREENCAST
        } else if (Arrays.equals(command, ScreenCommands.frameEe0101)) {
            LIGHT_OFF
        } else if (Arrays.equals(command, ScreenCommands.frameEe0102)) {
            LIGHT_ON
        } else if (Arrays.equals(command, ScreenCommands.frameEe0201)) {
            LIGHTING_COLOR_RED
        } else if (Arrays.equals(command, ScreenCommands.frameEe0202)) {
            LIGHTING_COLOR_YELLOW
        } else if (Arrays.equals(command, ScreenCommands.frameEe0203)) {
            LIGHTING_COLOR_GREEN
        } else if (Arrays.equals(command, ScreenCommands.frameEe0204)) {
            LIGHTING_COLOR_CYAN_BLUE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0205)) {
            LIGHTING_COLOR_BLUE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0206)) {
            LIGHTING_COLOR_PURPLE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0207)) {
            LIGHTING_COLOR_FULLCOLOR
        } else if (Arrays.equals(command, ScreenCommands.frameEe0301)) {
            LIGHTING_STRENGTH_HIGH
        } else if (Arrays.equals(command, ScreenCommands.frameEe0302)) {
            LIGHTING_STRENGTH_NORMAL
        } else if (Arrays.equals(command, ScreenCommands.frameEe0303)) {
            LIGHTING_STRENGTH_SOFT
        } else if (Arrays.equals(command, ScreenCommands.frameEe0401)) {
            LIGHTING_EFFECT_NORMAL
        } else if (Arrays.equals(command, ScreenCommands.frameEe0402)) {
            LIGHTING_EFFECT_BREATH
        } else if (Arrays.equals(command, ScreenCommands.frameEe0403)) {
            LIGHTING_EFFECT_FLASH
        } else if (Arrays.equals(command, ScreenCommands.frameEe0404)) {
            LIGHTING_EFFECT_SINGLE_WATER
        } else if (Arrays.equals(command, ScreenCommands.frameEe0405)) {
            LIGHTING_EFFECT_STARLIGHT
        } else if (Arrays.equals(command, ScreenCommands.frameEe0406)) {
            LIGHTING_EFFECT_COLORED_PEARLS
        } else if (Arrays.equals(command, ScreenCommands.frameEe0407)) {
            LIGHTING_EFFECT_COLORFUL_WATER
        } else if (Arrays.equals(command, ScreenCommands.frameEe0501)) {
            LIGHTING_COLOR_RED
        } else if (Arrays.equals(command, ScreenCommands.frameEe0502)) {
            LIGHTING_COLOR_GREEN
        } else if (Arrays.equals(command, ScreenCommands.frameEe0503)) {
            LIGHTING_COLOR_BLUE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0504)) {
            LIGHTING_COLOR_YELLOW
        } else if (Arrays.equals(command, ScreenCommands.frameEe0505)) {
            LIGHTING_COLOR_PURPLE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0506)) {
            LIGHTING_COLOR_CYAN_BLUE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0601)) {
            LIGHTING_COLOR_RED
        } else if (Arrays.equals(command, ScreenCommands.frameEe0602)) {
            LIGHTING_COLOR_GREEN
        } else if (Arrays.equals(command, ScreenCommands.frameEe0603)) {
            LIGHTING_COLOR_BLUE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0604)) {
            LIGHTING_COLOR_YELLOW
        } else if (Arrays.equals(command, ScreenCommands.frameEe0605)) {
            LIGHTING_COLOR_PURPLE
        } else if (Arrays.equals(command, ScreenCommands.frameEe0606)) {
            LIGHTING_COLOR_CYAN_BLUE
        } else {
            "unknown"
        }
        reportDevicePageClick(device, address, op, map)
    }

    /**
     * State counterpart of reportUserModeClick. The same frame comparison yields a Chinese label,
     * which goes under operate on e_state_click together with the device property params. The
     * label is computed before the property check; a device without a property tracks nothing and
     * leaves the caller's map untouched.
     */
    fun reportUserModeState(device: Device, address: String, command: ByteArray, map: MutableMap<String, Any>? = null) {
        val deviceProperty = getDevicePropertyValue(device)
        val op = when {
            Arrays.equals(command, ScreenCommands.frameEc0101) -> "情景模式-电影"
            Arrays.equals(command, ScreenCommands.frameEc0102) -> "情景模式-FPS"
            Arrays.equals(command, ScreenCommands.frameEc0103) -> "情景模式-MOBA"
            Arrays.equals(command, ScreenCommands.frameEc0104) -> "情景模式-护眼"
            Arrays.equals(command, ScreenCommands.frameEc0105) -> "情景模式-SRGB"
            Arrays.equals(command, ScreenCommands.frameEc0100) -> "情景模式-关"
            Arrays.equals(command, ScreenCommands.frameEc0601) -> "HDR-开"
            Arrays.equals(command, ScreenCommands.frameEc0602) -> "HDR-关"
            Arrays.equals(command, ScreenCommands.frameEd0101) -> "信号源-TYPE-C"
            Arrays.equals(command, ScreenCommands.frameEd0102) -> "信号源-DP"
            Arrays.equals(command, ScreenCommands.frameEd0103) -> "信号源-HDMI1"
            Arrays.equals(command, ScreenCommands.frameEd0104) -> "信号源-HDMI2"
            Arrays.equals(command, ScreenCommands.frameEd0105) -> "信号源-投屏"
            Arrays.equals(command, ScreenCommands.frameEe0101) -> "灯效-关"
            Arrays.equals(command, ScreenCommands.frameEe0102) -> "灯效-开"
            Arrays.equals(command, ScreenCommands.frameEe0201) -> "灯效-颜色-红"
            Arrays.equals(command, ScreenCommands.frameEe0202) -> "灯效-颜色-黄"
            Arrays.equals(command, ScreenCommands.frameEe0203) -> "灯效-颜色-绿"
            Arrays.equals(command, ScreenCommands.frameEe0204) -> "灯效-颜色-青"
            Arrays.equals(command, ScreenCommands.frameEe0205) -> "灯效-颜色-蓝"
            Arrays.equals(command, ScreenCommands.frameEe0206) -> "灯效-颜色-紫"
            Arrays.equals(command, ScreenCommands.frameEe0207) -> "灯效-颜色-七彩"
            Arrays.equals(command, ScreenCommands.frameEe0301) -> "灯效-强度-高亮"
            Arrays.equals(command, ScreenCommands.frameEe0302) -> "灯效-强度-标准"
            Arrays.equals(command, ScreenCommands.frameEe0303) -> "灯效-强度-柔和"
            Arrays.equals(command, ScreenCommands.frameEe0401) -> "灯效-模式-正常"
            Arrays.equals(command, ScreenCommands.frameEe0402) -> "灯效-模式-呼吸"
            Arrays.equals(command, ScreenCommands.frameEe0403) -> "灯效-模式-爆闪"
            Arrays.equals(command, ScreenCommands.frameEe0404) -> "灯效-模式-单色流水"
            Arrays.equals(command, ScreenCommands.frameEe0405) -> "灯效-模式-星光"
            Arrays.equals(command, ScreenCommands.frameEe0406) -> "灯效-模式-七彩珍珠"
            Arrays.equals(command, ScreenCommands.frameEe0407) -> "灯效-模式-七彩流水"
            Arrays.equals(command, ScreenCommands.frameEe0501) -> "灯效-前置色-红"
            Arrays.equals(command, ScreenCommands.frameEe0502) -> "灯效-前置色-绿"
            Arrays.equals(command, ScreenCommands.frameEe0503) -> "灯效-前置色-蓝"
            Arrays.equals(command, ScreenCommands.frameEe0504) -> "灯效-前置色-黄"
            Arrays.equals(command, ScreenCommands.frameEe0505) -> "灯效-前置色-紫"
            Arrays.equals(command, ScreenCommands.frameEe0506) -> "灯效-前置色-青"
            Arrays.equals(command, ScreenCommands.frameEe0601) -> "灯效-后置色-红"
            Arrays.equals(command, ScreenCommands.frameEe0602) -> "灯效-后置色-绿"
            Arrays.equals(command, ScreenCommands.frameEe0603) -> "灯效-后置色-蓝"
            Arrays.equals(command, ScreenCommands.frameEe0604) -> "灯效-后置色-黄"
            Arrays.equals(command, ScreenCommands.frameEe0605) -> "灯效-后置色-紫"
            Arrays.equals(command, ScreenCommands.frameEe0606) -> "灯效-后置色-青"
            else -> "unknown"
        }
        if (deviceProperty == null) {
            NeoLog.warn(TAG, "not find deviceProperty by device[$device]")
            return
        }
        val p = map ?: mutableMapOf()
        // OPERATE is written before convertMap, so params the property writes land on top of it.
        p.put(OPERATE, op)

        // The address is set after OPERATE is written but before convertMap, so the property
        // writes this call's address.
        deviceProperty.property.deviceAddress = address
        deviceProperty.property.convertMap(p)

        StatisticsDelegate.trackNamed("e_state_click", p)
    }

    /**
     * Disconnect from the device page, on e_devicepage_click.
     */
    fun reportDevicePageDisconnect(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDevicePageClick(device, address, DISCONNECT, map)
    }

    /**
     * Passes straight through to reportLightingCommand.
     */
    fun reportLightingClick(
        device: Device,
        address: String,
        command: Pair<String, ByteArray>,
        map: MutableMap<String, Any>? = null
    ) {
        reportLightingCommand(device, address, command, map)
    }

    /**
     * Uses the same lighting packet classification as reportLightingClick.
     */
    fun reportChargeValue(
        device: Device,
        address: String,
        command: Pair<String, ByteArray>,
        map: MutableMap<String, Any>? = null
    ) {
        reportLightingCommand(device, address, command, map)
    }

    /**
     * Classifies the packet with the Jacket2Constants predicates in a fixed order, where the first
     * true check wins, and reports the matching lighting value on e_devicepage_click. An empty
     * array reaches "" only if none of the predicates accepts it; anything else that stays
     * unmatched is "unknown". command.first is never read.
     */
    fun reportLightingCommand(
        device: Device,
        address: String,
        command: Pair<String, ByteArray>,
        map: MutableMap<String, Any>? = null
    ) {
        val data = command.second
        val op = when {
            with(Jacket2Constants) { data.isHallPacket() } -> LIGHTING_EFFECT_COLORFUL
            with(Jacket2Constants) { data.isFanPacket() } -> LIGHTING_EFFECT_BREATH_FULLCOLOR
            with(Jacket2Constants) { data.isLightPacket() } -> {
                val color = HexUtils.toHexStringFrom(data, 1)
                LIGHTING_EFFECT_BREATH_SINGLE
            }

            with(Jacket2Constants) { data.isTemperaturePacket() } -> {
                val color = HexUtils.toHexStringFrom(data, 1)
                LIGHTING_EFFECT_ALWAYS_BRIGHT
            }

            with(Jacket2Constants) { data.isVersionPacket() } -> LIGHT_OFF
            with(Jacket2Constants) { data.isLevelPacket() } -> LIGHTING_EFFECT_TEMPERATURE_CONTROL
            data.isEmpty() -> ""
            else -> "unknown"
        }
        reportDevicePageClick(device, address, op, map)
    }

    /**
     * State counterpart of reportLightingCommand. It builds a Chinese label and, for light and
     * temperature packets, appends the text HexUtils.toHexStringFrom returns for the bytes from
     * index 1. The label goes under operate on e_state_click once the device property check
     * passes.
     */
    fun reportLightingState(
        device: Device,
        address: String,
        command: Pair<String, ByteArray>,
        map: MutableMap<String, Any>? = null
    ) {
        val deviceProperty = getDevicePropertyValue(device)
        val data = command.second
        val op = when {
            with(Jacket2Constants) { data.isHallPacket() } -> "炫彩"
            with(Jacket2Constants) { data.isFanPacket() } -> "呼吸-全彩"
            with(Jacket2Constants) { data.isLightPacket() } -> "呼吸-单色-" + HexUtils.toHexStringFrom(data, 1)
            with(Jacket2Constants) { data.isTemperaturePacket() } -> "常亮-单色-" + HexUtils.toHexStringFrom(data, 1)
            with(Jacket2Constants) { data.isVersionPacket() } -> "关"
            with(Jacket2Constants) { data.isLevelPacket() } -> "温控"
            data.isEmpty() -> ""
            else -> "unknown"
        }
        if (deviceProperty == null) {
            NeoLog.warn(TAG, "not find deviceProperty by device[$device]")
            return
        }
        val p = map ?: mutableMapOf()
        // Written before convertMap, so the property's params are written on top of it.
        p.put(OPERATE, op)

        deviceProperty.property.deviceAddress = address
        deviceProperty.property.convertMap(p)

        StatisticsDelegate.trackNamed("e_state_click", p)
    }

    /**
     * Maps a dialog value to an effect: 1 gives colorful, 2 to 8 breath single, 9 breath
     * fullcolor, 10 to 16 and 18 always bright, 17 light off, and anything else "". Example: 12
     * gives lighting_effect_alwaysbright. The numbering matches the lighting UUID values in
     * findOperationValue.
     */
    fun reportLightingDialogEffect(
        device: Device,
        address: String,
        command: Pair<String, Int>,
        map: MutableMap<String, Any>? = null
    ) {
        val op = when (command.second) {
            1 -> LIGHTING_EFFECT_COLORFUL
            2, 3, 4, 5, 6, 7, 8 -> LIGHTING_EFFECT_BREATH_SINGLE
            9 -> LIGHTING_EFFECT_BREATH_FULLCOLOR
            10, 11, 12, 13, 14, 15, 16, 18 -> LIGHTING_EFFECT_ALWAYS_BRIGHT
            17 -> LIGHT_OFF
            else -> ""
        }
        reportDevicePageClick(device, address, op, map)
    }

    /**
     * Reports entering the lighting page with operate lighting_enter.
     */
    fun reportLightingEnter(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        reportDevicePageClick(device, address, LIGHTING_ENTER, map)
    }

    /**
     * Tracks e_devicepage_click with device info, the address (even when empty), operate, then the
     * caller's extras. There is no addDeviceInfo here, unlike reportDeviceAdd and
     * reportDeviceCardClick.
     */
    private fun reportDevicePageClick(device: Device, deviceAddress: String = "", operate: String, map: MutableMap<String, Any>? = null) {
        val p = mutableMapOf<String, Any>().putDeviceInfo(device)
            .putEntry("device_address", deviceAddress)
            .putEntry("operate", operate)
            .putAllEntries(map)
        StatisticsDelegate.trackNamed(EVENT_DEVICEPAGE_CLICK, p)
    }

    fun reportSwitchClick(device: Device, address: String = "", state: Int, map: MutableMap<String, Any>? = null) {
        // State 0 gives switch_auto, 1 switch_on and 2 switch_off. Any other state is sent as
        // "unknown" plus the number, so 7 gives "unknown 7".
        val op = when (state) {
            0 -> SWITCH_AUTO
            1 -> SWITCH_ON
            2 -> SWITCH_OFF
            else -> "unknown $state"
        }
        reportDevicePageClick(device, address, op, map)
    }

    fun reportFanClick(device: Device, address: String = "", level: Int, map: MutableMap<String, Any>? = null) {
        // Same level mapping as reportDeviceCardFan, sent on the device page event instead of the
        // card event.
        val op = when (level) {
            0 -> FAN_LOW
            1 -> FAN_MEDIUM
            2 -> FAN_HIGH
            else -> "unknown $level"
        }
        reportDevicePageClick(device, address, op, map)
    }

    fun reportAutoTempFan(
        device: Device,
        address: String = "",
        phoneTemp: Int,
        level: Int,
        map: MutableMap<String, Any>? = null
    ) {
        // Same level mapping as the fan clicks. The phone temperature rides along and is kept only
        // if it is above zero.
        val op = when (level) {
            0 -> FAN_LOW
            1 -> FAN_MEDIUM
            2 -> FAN_HIGH
            else -> "unknown $level"
        }
        reportAutoTempControl(device, address, op, phoneTemp, map)
    }

    /**
     * phoneTemp defaults to Integer.MIN_VALUE, which fails the greater-than-zero check in
     * reportAutoTempControl. A start without a temperature therefore sends no phone_temperature
     * key.
     */
    fun reportAutoTempStart(
        device: Device,
        address: String = "",
        phoneTemp: Int = Integer.MIN_VALUE,
        map: MutableMap<String, Any>? = null
    ) {
        reportAutoTempControl(device, address, START, phoneTemp, map)
    }

    fun reportAutoTempStop(
        device: Device,
        address: String = "",
        phoneTemp: Int,
        map: MutableMap<String, Any>? = null
    ) {
        // Reports the stop of auto temperature control with operate "stop".
        reportAutoTempControl(device, address, STOP, phoneTemp, map)
    }

    fun reportAutoTempSwitch(
        device: Device,
        address: String = "",
        switch: Boolean,
        map: MutableMap<String, Any>? = null
    ) {
        // switch=true gives autotemp_control_on and false gives autotemp_control_off, on the
        // device page event.
        reportDevicePageClick(
            device, address,
            if (switch) AUTOTEMP_CONTROL_ON else AUTOTEMP_CONTROL_OFF, map
        )
    }

    /**
     * Tracks e_autotempcontrol. phone_temperature is added after the caller's extras and only when
     * it is above zero, so 0 and negative readings are dropped. Example: 41 gives
     * phone_temperature=41, while 0 gives no key.
     */
    private fun reportAutoTempControl(
        device: Device,
        deviceAddress: String = "",
        operate: String,
        phoneTemp: Int,
        map: MutableMap<String, Any>? = null
    ) {
        val p = mutableMapOf<String, Any>().putDeviceInfo(device)
            .putEntry("device_address", deviceAddress)
            .putEntry("operate", operate)
            .putAllEntries(map)
        if (phoneTemp > 0) {
            p.putEntry(PHONE_TEMPERATURE, phoneTemp)
        }
        StatisticsDelegate.trackNamed(EVENT_AUTO_TEMP_CONTROL, p)
    }

    fun reportEarphDialog(device: Device, address: String = "", connect: Boolean, map: MutableMap<String, Any>? = null) {
        // connect=true reports earphdialog_on and false reports earphdialog_off, on the device
        // page event.
        reportDevicePageClick(device, address, if (connect) EARPH_DIALOG_ON else EARPH_DIALOG_OFF, map)
    }

    fun reportEarphDialogResult(device: Device, address: String = "", success: Boolean, map: MutableMap<String, Any>? = null) {
        // Tracks e_earphdialog with result "success" or "fail" plus device info, the address and
        // the caller's extras.
        val p = mutableMapOf<String, Any>().putDeviceInfo(device)
            .putEntry("device_address", address)
            .putEntry(RESULT, if (success) SUCCESS else FAIL)
            .putAllEntries(map)
        StatisticsDelegate.trackNamed(EVENT_EARPH_DIALOG, p)
    }

    fun reportEarphDialogGuide(device: Device, address: String = "", map: MutableMap<String, Any>? = null) {
        // Reports the earphone dialog guide as a device page click.
        reportDevicePageClick(device, address, EARPH_DIALOG_GUIDE, map)
    }

    /**
     * Writes into the caller's map, or a new one, and tracks "e_earph_dialog", which is a
     * different name from the e_earphdialog used by reportEarphDialogResult. A device without a
     * property is still tracked, just without property params.
     */
    fun reportEarphDialogSuccess(device: Device, deviceAddress: String, map: MutableMap<String, Any>? = null) {
        val p = map ?: mutableMapOf()
        val property = getDevicePropertyValue(device)
        if (property != null) {
            property.property.deviceAddress = deviceAddress
            property.property.convertMap(p)
        }
        // Written after convertMap, so result is always "success" whatever the property or
        // caller's map wrote.
        p.put(RESULT, SUCCESS)
        StatisticsDelegate.trackNamed("e_earph_dialog", p)
    }

    fun reportEncyclopediaClick(deviceName: String, deviceCode: String, sortName: String) {
        // No device info and no addDeviceInfo here; the device is identified only by the name and
        // code passed in.
        val p = mutableMapOf<String, Any>()
        p.putEntry("device_code", deviceCode)
            .putEntry("device_name", deviceName)
            .putEntry(SORT_NAME, sortName)
        StatisticsDelegate.trackNamed(EVENT_ENCYCLOPEDIA_CLICK, p)
    }

    fun reportPurchaseClick(deviceName: String, deviceCode: String, link: String, enter: Boolean = false) {
        // Tracks e_purchase_click with the code, name and link given, and nothing else.
        val p = mutableMapOf<String, Any>()
        p.putEntry("device_code", deviceCode)
            .putEntry("device_name", deviceName)
            .putEntry("link", link)
        StatisticsDelegate.trackNamed(EVENT_PURCHASE_CLICK, p)
    }
}
