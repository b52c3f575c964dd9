/*
 * Bundles the device, OTA parameters and operation stage for one firmware-update event.
 */
package cn.dradaria.device.bigevent

import analytics.params.OtaParams
import analytics.params.OperateParams as OperationProperty

data class OtaEvent(var deviceProperty: DevicePropertyValue,var otaProperty:OtaParams,var operationProperty:OperationProperty)
