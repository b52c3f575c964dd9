/*
 * Holds device values plus OperateParams, imported under the alias OperationProperty; generated
 * equality compares both fields.
 */
package cn.dradaria.device.bigevent

import analytics.params.OperateParams as OperationProperty

data class StatusClickEvent (
    //此事件中包含设备基本信息和操作信息
    var deviceProperty: DevicePropertyValue,
    var operationProperty: OperationProperty
)
