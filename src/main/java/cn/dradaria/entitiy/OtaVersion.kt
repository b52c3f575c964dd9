/*
 * Holds an OTA version record: ids, codes, name, update time, download URL and checksum.
 */
package cn.dradaria.entitiy

class OtaVersion {
    var ota_id: Long = 0
        private set
    val device_code: String = ""
    val version_code: String = ""
    val version_name: String = ""
    val update_time: Long? = 0L
    val download_url: String = ""
    val checksum: String? = ""
}
