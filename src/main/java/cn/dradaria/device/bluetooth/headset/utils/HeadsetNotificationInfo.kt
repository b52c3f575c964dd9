/*
 * Data class for a headset notification's state: the auto-show flag, the connection flag and an
 * array of battery levels. It overrides equals and hashCode because data classes compare arrays by
 * reference.
 */
package cn.dradaria.device.bluetooth.headset.utils

data class HeadsetNotificationInfo(
    val autoShow: Boolean,
    val connected: Boolean,
    val batteryLevel: IntArray,
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeadsetNotificationInfo) return false
        if (autoShow != other.autoShow) return false
        if (connected != other.connected) return false
        if (!batteryLevel.contentEquals(other.batteryLevel)) return false
        return true
    }

    /**
     * Hashes the array by content to stay consistent with equals, so equal instances behave as one
     * key in sets and maps.
     */
    override fun hashCode(): Int {
        var result = autoShow.hashCode()
        result = 31 * result + connected.hashCode()
        result = 31 * result + batteryLevel.contentHashCode()
        return result
    }
}
