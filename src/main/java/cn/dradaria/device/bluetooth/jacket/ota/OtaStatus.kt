package cn.dradaria.device.bluetooth.jacket.ota

/**
 * The outcome of a firmware upgrade as reported to the OTA server (upgrade_status): the download
 * of the file, then the push to the device.
 */
enum class OtaStatus(val code: Int) {
    DOWN_SUCCESS(1),
    DOWN_FAILED(2),
    PUSH_SUCCESS(3),
    PUSH_FAILED(4)
}
