/*
 * Maps each device list item click to that device's property value and reports it as an analytics
 * event. Each constant holds a DeviceClickEvent. postEvent converts that event's device property
 * into the caller's map and tracks the map under the name e_device_click.
 */
package cn.dradaria.device.bigevent

import cn.dradaria.neostore.StatisticsDelegate

/**
 * Each constant holds a single event instance, and event is a var, so reassigning it changes what
 * every later postEvent on that constant reports.
 */
enum class DeviceClickEventValue(var event: DeviceClickEvent) : EventPoster {
    BOX_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_BOX_2)),
    HANDLE_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_HANDLE)),
    TWS_HEADSET_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_TWS_HEADSET)),
    HANG_HEADSET_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_HANG_HEADSET)),
    JACKET_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_JACKET)),
    JACKET2_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_JACKET2)),
    JACKET3_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_JACKET3)),
    SCREEN_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_SCREEN)),
    AUTOBOTS_HEADSET_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_AUTOBOTS_HEADSET)),
    KEYBOARD_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_KEYBOARD)),
    G_HANDLE_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_G_HANDLE)),
    MOUSE_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.MOUSE)),
    G_CHARGE_ITEM_CLICK(DeviceClickEvent(DevicePropertyValue.D_CHARGE));

    override fun postEvent(map: MutableMap<String, Any>?) {
        // A null map is replaced by a new empty one, so callers may pass null. A non-null map is
        // the caller's own object and is passed on as is, not copied.
        val map = map ?: mutableMapOf()
        event.deviceProperty.property.convertMap(map)
        StatisticsDelegate.trackNamed("e_device_click", map)
    }
}
