/*
 * Wraps one device property value as the payload of a click event.
 */
package cn.dradaria.device.bigevent

data class DeviceClickEvent(var deviceProperty: DevicePropertyValue)
