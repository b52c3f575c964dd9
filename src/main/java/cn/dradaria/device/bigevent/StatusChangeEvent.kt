/*
 * Holds device values plus OtaParams, imported under the alias VersionProperty; both fields can be
 * reassigned.
 */
package cn.dradaria.device.bigevent

import analytics.params.OtaParams as VersionProperty

data class StatusChangeEvent (
    // 此事件中包含设备基本信息和状态信息
    var deviceProperty: DevicePropertyValue,
    var statusProperty: VersionProperty
)
