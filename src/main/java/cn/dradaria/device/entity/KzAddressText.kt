/*
 * Pairs a Bluetooth address with custom text, secret and creation time.
 */
package cn.dradaria.device.entity

data class KzAddressText(
    var bluetoothAddress: String,
    var customizedText: String,
    var secret: String,
    var createTime: String
)
