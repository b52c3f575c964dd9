package cn.dradaria.device.bigevent

import analytics.params.DeviceInfoParams as DeviceProperty
import cn.dradaria.device.bluetooth.Device

/**
 * One entry per Device type. Each property is built by Device.toEventProperty once, when the enum
 * initializes, and is a var, so reassigning it affects every reader.
 */
enum class DevicePropertyValue(var property: DeviceProperty) {
    D_BOX_2(Device.BOX_2.toEventProperty()),
    D_HANG_HEADSET(Device.HANG_HEADSET.toEventProperty()),
    D_TWS_HEADSET(Device.TWS_HEADSET.toEventProperty()),
    D_HANDLE(Device.HANDLE.toEventProperty()),
    D_JACKET(Device.JACKET.toEventProperty()),
    D_JACKET2(Device.JACKET2.toEventProperty()),
    D_JACKET3(Device.JACKET3.toEventProperty()),
    D_JACKET4(Device.JACKET4.toEventProperty()),
    D_JACKET5(Device.JACKET5.toEventProperty()),
    D_JACKET5Lite(Device.JACKET5_LITE.toEventProperty()),
    D_JACKET6(Device.JACKET6.toEventProperty()),
    D_JACKET6Pro(Device.JACKET6Pro.toEventProperty()),
    D_JACKET6ProPlus(Device.JACKET6ProPlus.toEventProperty()),
    D_JACKET8Pro(Device.JACKET8Pro.toEventProperty()),
    D_SCREEN(Device.SCREEN.toEventProperty()),
    D_AUTOBOTS_HEADSET(Device.AUTOBOTS_HEADSET.toEventProperty()),
    D_KEYBOARD(Device.KEYBOARD.toEventProperty()),
    D_G_HANDLE(Device.G_HANDLE.toEventProperty()),
    MOUSE(Device.MOUSE.toEventProperty()),
    D_CHARGE(Device.CHARGE.toEventProperty());


}
