/*
 * Mutable holder for one address-map row; fields start empty and findBlueAddressBy fills them from
 * query columns.
 */
package cn.dradaria.device.apiservice

class BluetoothAddressInfo{
    var device_code : String = ""
    var version_code : String = ""
    var address : String = ""
    override fun toString(): String {
        return "BluetoothAddressInfo(device_code='$device_code', device_id='$version_code', address='$address')"
    }
}
