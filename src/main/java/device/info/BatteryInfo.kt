/*
 * Pairs a source value and battery level with a status code; companion constants define four
 * status codes.
 */
package device.info

data class BatteryInfo(val sourceData: Int, val batteryStatus: Int, val batteryLevel: Int) {


    companion object {
        // 未知
        const val STATUS_UNKNOWN = 0
        // 充电中
        const val STATUS_CHARGING = 1
        // 放电中
        const val STATUS_DISCHARGING = 2
        // 充电满
        const val STATUS_FULL = 3
    }

}
