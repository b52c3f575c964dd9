/*
 * Holds a device id, device code, version code and file URL, and toString prints all four; only
 * device_id is a var, with a private setter.
 */
package cn.dradaria.entitiy

class BluetoothAddressFile {
    var device_id: Long = 0
        private set
    val device_code: String = ""
    val version_code: String = ""
    val file_url: String = ""
    override fun toString(): String {
        return "BluetoothAddressFile(device_id=$device_id, device_code='$device_code', version_code='$version_code', file_url='$file_url')"
    }
}
