/*
 * Wraps a MatchedDevice by passing its eId, deviceCode, address, createTime and isChecked to the
 * superclass, adding an optional scenario config.
 */
package cn.dradaria.device.entity

class ScenarioDevice(device: MatchedDevice) : MatchedDevice(device.eId, device.deviceCode, device.address, device.createTime, device.isChecked) {
    var scenarioConfig: ScenarioDeviceConfig? = null
}
