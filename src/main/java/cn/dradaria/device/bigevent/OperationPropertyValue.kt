/*
 * Lists the operation labels reported for device actions: scanning and connecting, jacket switch,
 * fan and light settings, automatic temperature control, OTA stages and notifications. Each
 * constant wraps one OperateParams built from a fixed label. Only the label text is carried, so
 * constants with equal labels cannot be told apart by it.
 */
package cn.dradaria.device.bigevent

import analytics.params.OperateParams as OperationProperty

/**
 * property is a var, so replacing it on a constant affects every later use of that constant.
 */
enum class OperationPropertyValue(var property: OperationProperty) {
    SEARCHING(OperationProperty("点击扫描")),
    CONNECT(OperationProperty("点击连接")),
    DISCONNECT(OperationProperty("断开连接")),

    /**
     * Hall switch modes for the jacket: automatic, on and off.
     */
    JACKET_HALL_AUTO(OperationProperty("背夹-开关-自动")),
    JACKET_HALL_ON(OperationProperty("背夹-开关-开")),
    JACKET_HALL_OFF(OperationProperty("背夹-开关-关")),

    JACKET_FAN_WEAK(OperationProperty("背夹-风扇-强")),
    JACKET_FAN_STRONG(OperationProperty("背夹-风扇-超强")),

    /**
     * The third-generation jacket has three fan levels: quiet, balanced and cool.
     */
    JACKET3_FAN_WEAK(OperationProperty("背夹-风扇-静音")),
    JACKET3_FAN_STRONG(OperationProperty("背夹-风扇-均衡")),
    JACKET3_FAN_STRONG2(OperationProperty("背夹-风扇-酷冷")),

    /**
     * Light labels follow a jacket-light-mode-color pattern. Breathing and steady modes share the
     * same colour set, and only breathing has a full-colour option.
     */
    JACKET_LIGHT_ALL(OperationProperty("背夹-灯效-炫彩")),
    JACKET_BREATH_RED(OperationProperty("背夹-灯效-呼吸-红")),
    JACKET_BREATH_YELLOW(OperationProperty("背夹-灯效-呼吸-黄")),
    JACKET_BREATH_BLUE(OperationProperty("背夹-灯效-呼吸-蓝")),
    JACKET_BREATH_GREEN(OperationProperty("背夹-灯效-呼吸-绿")),
    JACKET_BREATH_PURPLE(OperationProperty("背夹-灯效-呼吸-紫")),
    JACKET_BREATH_CYAN(OperationProperty("背夹-灯效-呼吸-青")),
    JACKET_BREATH_PINK(OperationProperty("背夹-灯效-呼吸-粉")),
    JACKET_BREATH_ALL(OperationProperty("背夹-灯效-呼吸-全彩")),
    JACKET_LIGHT_RED(OperationProperty("背夹-灯效-常亮-红")),
    JACKET_LIGHT_YELLOW(OperationProperty("背夹-灯效-常亮-黄")),
    JACKET_LIGHT_BLUE(OperationProperty("背夹-灯效-常亮-蓝")),
    JACKET_LIGHT_GREEN(OperationProperty("背夹-灯效-常亮-绿")),
    JACKET_LIGHT_PURPLE(OperationProperty("背夹-灯效-常亮-紫")),
    JACKET_LIGHT_CYAN(OperationProperty("背夹-灯效-常亮-青")),
    JACKET_LIGHT_PINK(OperationProperty("背夹-灯效-常亮-粉")),

    JACKET_OFF(OperationProperty("背夹-灯效-关")),
    JACKET_LIGHT_AUTO(OperationProperty("背夹-灯效-自适应")),


    JACKET_FAN_AUTO_ON(OperationProperty("背夹-智能温控-开")),
    JACKET_FAN_AUTO_OFF(OperationProperty("背夹-智能温控-关")),

    /**
     * OTA stage labels are plain English keys, unlike the Chinese labels around them.
     */
    OTA_START(OperationProperty("ota_start")),
    OTA_PUSHING(OperationProperty("ota_pushing")),
    OTA_SUCCESS(OperationProperty("ota_success")),
    OTA_FAIL(OperationProperty("ota_fail")),

    /**
     * These two labels are bare words with no jacket prefix.
     */
    JACKET_AUTO_TEMP_CONTROL_ON(OperationProperty("开")),
    JACKET_AUTO_TEMP_CONTROL_OFF(OperationProperty("结束")),
    /**
     * Labels match the JACKET_FAN_WEAK and JACKET_FAN_STRONG labels exactly, so reports cannot
     * tell manual and automatic changes apart.
     */
    JACKET_AUTO_TEMP_CONTROL_WEAK(OperationProperty("背夹-风扇-强")),
    JACKET_AUTO_TEMP_CONTROL_STRONG(OperationProperty("背夹-风扇-超强")),
    JACKET2_AUTO_TEMP_CONTROL_WEAK(OperationProperty("背夹-风扇-低")),
    JACKET2_AUTO_TEMP_CONTROL_STRONG(OperationProperty("背夹-风扇-中")),
    JACKET2_AUTO_TEMP_CONTROL_STRONG2(OperationProperty("背夹-风扇-高")),


    /**
     * Labels are identical to the JACKET2 automatic levels, so the jacket generation is not
     * visible from the label.
     */
    JACKET3_AUTO_TEMP_CONTROL_WEAK(OperationProperty("背夹-风扇-低")),
    JACKET3_AUTO_TEMP_CONTROL_STRONG(OperationProperty("背夹-风扇-中")),
    JACKET3_AUTO_TEMP_CONTROL_STRONG2(OperationProperty("背夹-风扇-高")),

    /**
     * Labels used for notification-driven events rather than direct user taps.
     */
    NOTIFICATION_JACKET_AUTO_TEMP_CONTROL(OperationProperty("智能温控-已开启")),
    NOTIFICATION_JACKET_CONNECT(OperationProperty("背夹-已连接"))


}
