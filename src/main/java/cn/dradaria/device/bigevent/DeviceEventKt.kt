/*
 * Builds analytics parameters and page titles for a Device, all from one code-to-display-name
 * table. toEventProperty pairs the name with the device code. The two title helpers look a device
 * up by a code string and add a page suffix to its name.
 */
package cn.dradaria.device.bigevent

import analytics.params.DeviceInfoParams
import cn.dradaria.device.bluetooth.Device

/**
 * Codes missing from the name table still produce params, carrying the unknown-device label with
 * the real code.
 */
fun Device.toEventProperty(): DeviceInfoParams {
    return DeviceInfoParams(getDeviceName(this), this.code)
}


/**
 * Returns an empty string when no device has code place. Otherwise it returns the display name
 * plus the detail-page suffix.
 */
fun getDetailPageTitle(place: String): String {
    val device = Device.findByCode(place)
    return if (device != null) {
        getDeviceName(device) + "详情页"
    } else {
        ""
    }
}

/**
 * Same lookup as getDetailPageTitle, but it adds the introduction-page suffix.
 */
fun getIntroPageTitle(place: String): String {
    val device = Device.findByCode(place)
    return if (device != null) {
        getDeviceName(device) + "介绍页"
    } else {
        ""
    }
}

/**
 * Matches on device.code, not the instance. Any code not listed here falls through to the
 * unknown-device label.
 */
private fun getDeviceName(device: Device) = when (device.code) {
    Device.HANG_HEADSET.code -> "氘锋蓝牙游戏耳机"
    Device.TWS_HEADSET.code -> "红魔蓝牙游戏耳机"
    Device.AUTOBOTS_HEADSET.code -> "红魔蓝牙游戏耳机 博派版"
    Device.JACKET.code -> "红魔双核散热背夹"
    Device.JACKET2.code -> "红魔涡轮背夹"
    Device.JACKET3.code -> "红魔散热器磁吸版"
    Device.JACKET4.code -> "红魔散热器4Pro磁吸版"
    Device.JACKET5.code -> "红魔散热器5Pro磁吸版"
    Device.JACKET5_LITE.code -> "红魔散热器5"
    Device.JACKET6.code -> "红魔散热器6"
    Device.JACKET6Pro.code -> "红魔散热器6Pro磁吸版"
    Device.JACKET6ProPlus.code -> "红魔散热器6Pro+磁吸版"
    Device.JACKET8Pro.code -> "红魔散热器8Pro磁吸版"
    Device.HANDLE.code -> "红魔战神手柄"
    Device.SCREEN.code -> "红魔电竞显示屏"
    Device.BOX_2.code -> "冰风散热魔盒"
    Device.KEYBOARD.code -> "红魔键盘"
    Device.MOUSE.code -> "红魔鼠标"
    Device.G_HANDLE.code -> "红魔影忍手柄"
    Device.CHARGE.code -> "红魔充电器"
    Device.BH4010.code -> "红魔刀锋耳机"
    else -> {
        "未知设备"
    }

}
