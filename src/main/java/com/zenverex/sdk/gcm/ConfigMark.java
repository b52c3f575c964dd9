/*
 * Defines feature flags as bit positions in a configuration byte array. Each constant pairs a byte
 * index (markerPosition) with a single-bit mask (marker), so a flag's bit is found by taking the
 * byte at getMarkerPosition() and masking it with getMarker(). Indices 0, 2, 3, 4, 5, 6, 7 and 8
 * are used, and index 1 carries no flag. Within each index every mask is a distinct power of two,
 * so no two constants share a bit.
 */
package com.zenverex.sdk.gcm;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ConfigMark {
    /**
     * 按键布局切换 */
    KEY_LAYOUT_SWITCH(0, (byte)0x01),
    /**
     * 虚拟按键映射 */
    VIRTUAL_KEY_MAPPING(0, (byte)0x02),
    /**
     * 切换 RT/LT 触发模式 */
    SWITCH_TRIGGER_MODE(0, (byte)0x04),
    /**
     * 振动 */
    VIBRATION(0, (byte)0x08),
    /**
     * 陀螺仪映射摇杆 */
    GYROS_MAPPING_JOYSTICK(0, (byte)0x10),
    /**
     * 按键绑定 */
    KEY_BINDING(0, (byte)0x20),
    /**
     * D-PAD 切换摇杆 */
    D_PAD_SWITCH_STICK(0, (byte)0x40),
    /**
     * 按键输入类型 */
    KEY_INPUT_TYPE(0, (byte)0x80),
    /**
     * 左摇杆内死区 */
    DEAD_ZONE_LEFT_JOYSTICK_INNER(2, (byte)0x01),
    /**
     * 右摇杆内死区 */
    DEAD_ZONE_RIGHT_JOYSTICK_INNER(2, (byte)0x02),
    /**
     * 左摇杆外死区 */
    DEAD_ZONE_LEFT_JOYSTICK_OUT(2, (byte)0x04),
    /**
     * 右摇杆外死区 */
    DEAD_ZONE_RIGHT_JOYSTICK_OUT(2, (byte)0x08),
    /**
     * 左扳机前段死区 */
    DEAD_ZONE_LEFT_TRIGGER_FRONT(2, (byte)0x10),
    /**
     * 右扳机前段死区 */
    DEAD_ZONE_RIGHT_TRIGGER_FRONT(2, (byte)0x20),
    /**
     * 左扳机后段死区 */
    DEAD_ZONE_LEFT_TRIGGER_BACK(2, (byte)0x40),
    /**
     * 右扳机后段死区 */
    DEAD_ZONE_RIGHT_TRIGGER_BACK(2, (byte)0x80),
    /**
     * 左摇杆反向 */
    DEAD_ZONE_LEFT_JOYSTICK_REVERSE(3, (byte)0x01),
    /**
     * 右摇杆反向 */
    DEAD_ZONE_RIGHT_JOYSTICK_REVERSE(3, (byte)0x02),
    /**
     * DPad 斜向锁定 */
    FUNC_TYPE_DPAD_OBLIQUE_LOCK(4, (byte)0x01),
    /**
     * 低电量警告 */
    FUNC_TYPE_LOW_BATTERY_WARNING(4, (byte)0x02),
    /**
     * 摇杆交换 */
    FUNC_TYPE_JOYSTICK_SWAP(4, (byte)0x04),
    /**
     * 交换左摇杆和dpad */
    FUNC_TYPE_LJS_SWAP_DPAD(4, (byte)0x08),
    /**
     * 摇杆xy轴反转 */
    FUNC_TYPE_JS_INVERSION_XYAXIS(4, (byte)0x10),
    /**
     * 左摇杆x轴反转 */
    FUNC_TYPE_LJS_INVERSION_XAXIS(4, (byte)0x20),
    /**
     * 左摇杆y轴反转 */
    FUNC_TYPE_LJS_INVERSION_YAXIS(4, (byte)0x40),
    /**
     * 右摇杆x轴反转 */
    FUNC_TYPE_RJS_INVERSION_XAXIS(4, (byte)0x80),
    /**
     * 右摇杆y轴反转 */
    FUNC_TYPE_RJS_INVERSION_YAXIS(5, (byte)0x01),
    /**
     * 左摇杆原点校准 */
    FUNC_TYPE_LJS_ORIGINAL(5, (byte)0x02),
    /**
     * 右摇杆原点校准 */
    FUNC_TYPE_RJS_ORIGINAL(5, (byte)0x04),
    /**
     * 边充边玩 */
    FUNC_TYPE_PLAYING_WHILE_CHARGING(5, (byte)0x08),
    /**
     * 自动打开 */
    FUNC_TYPE_AUTO_ON_OPEN(5, (byte)0x10),
    /**
     * 自动关机 */
    FUNC_TYPE_AUTO_ON_OFF(5, (byte)0x20),
    /**
     * LT LB互换 */
    LT_LB_INTERCHANGE(5, (byte)0x40),
    /**
     * RT RB互换 */
    RT_RB_INTERCHANGE(5, (byte)0x80),
    /**
     * 自动休眠时间 */
    AUTO_SLEEP_TIME(6, (byte)0x01),
    /**
     * 散热器 */
    RADIATOR(6, (byte)0x02),
    /**
     * RGB X4A */
    LIGHTING_X4A(7, (byte)0x04),
    /**
     * RGB 灯条 */
    LIGHTING_LIGHT_STRIP(7, (byte)0x08),
    /**
     * RGB Xbox 按键 */
    LIGHTING_XBOX_BTN(7, (byte)0x10),
    /**
     * RGB Switch 按键 */
    LIGHTING_SWITCH_BTN(7, (byte)0x20),
    /**
     * 边框灯 */
    LIGHTING_FRAME(7, (byte)0x40),
    /**
     * RGB 充满提醒 */
    LIGHTING_FRAME_FULLY_CHARGED(8, (byte)0x04),
    /**
     * RGB 独立RGB */
    LIGHTING_PER_PIXEL_STRIP(8, (byte)0x08);

    /**
     * Built once from values(), so getEntries() returns the same list on every call, in
     * declaration order.
     */
    private static final EnumEntries<ConfigMark> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Index of the byte in the configuration array that holds this flag, from 0 to 8.
     */
    private final int markerPosition;
    /**
     * Single-bit mask within that byte; Java bytes are signed, so 0x80 is stored as -128.
     */
    private final byte marker;

    ConfigMark(int position, byte marker) {
        this.markerPosition = position;
        this.marker = marker;
    }

    /**
     * Returns the signed mask. For KEY_INPUT_TYPE this is -128, so (value & marker) != 0 tests the
     * bit correctly, while comparing the result with the int 0x80 does not match unless it is
     * first widened with & 0xFF.
     */
    public final byte getMarker() {
        return marker;
    }

    public final int getMarkerPosition() {
        return markerPosition;
    }

    /**
     * Exposes the cached entry list; callers receive the shared instance, not a new list.
     */
    @NotNull
    public static EnumEntries<ConfigMark> getEntries() {
        return $ENTRIES;
    }
}
