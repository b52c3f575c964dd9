/*
 * A mutable data class whose generated equality, hashCode and copy cover both property fields.
 */
package cn.dradaria.device.bigevent

data class PurchaseLinkEvent (
    //此事件中包含设备基本信息和购买信息
    var deviceProperty: DevicePropertyValue,
    var purchaseProperty: PurchasePropertyValue
)
