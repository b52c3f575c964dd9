package cn.dradaria.device.bigevent

import property.DeviceProperty
import cn.dradaria.device.bluetooth.Device

/**
 * One entry per Device type. Each property is built by PropertyFactory once, when the enum
 * initializes, and is a var, so reassigning it affects every reader.
 */
enum class DevicePropertyValue(var property: DeviceProperty) {
    D_BOX_2(PropertyFactory.create(Device.BOX_2)),
    D_HANG_HEADSET(PropertyFactory.create(Device.HANG_HEADSET)),
    D_TWS_HEADSET(PropertyFactory.create(Device.TWS_HEADSET)),
    D_HANDLE(PropertyFactory.create(Device.HANDLE)),
    D_JACKET(PropertyFactory.create(Device.JACKET)),
    D_JACKET2(PropertyFactory.create(Device.JACKET2)),
    D_JACKET3(PropertyFactory.create(Device.JACKET3)),
    D_SCREEN(PropertyFactory.create(Device.SCREEN)),
    D_AUTOBOTS_HEADSET(PropertyFactory.create(Device.AUTOBOTS_HEADSET)),
    D_KEYBOARD(PropertyFactory.create(Device.KEYBOARD)),
    D_G_HANDLE(PropertyFactory.create(Device.G_HANDLE)),
    MOUSE(PropertyFactory.create(Device.MOUSE)),
    D_CHARGE(PropertyFactory.create(Device.CHARGE));


}
