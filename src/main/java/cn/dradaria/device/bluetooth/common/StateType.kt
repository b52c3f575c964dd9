/*
 * Identifies a characteristic by its service and characteristic UUID strings, with an extra type
 * number.
 */
package cn.dradaria.device.bluetooth.common

data class StateType(
    var sUUID: String,
    var cUUID: String,
    var type: Int = 0
) {
    // Equality ignores type: only the service and characteristic UUIDs count
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateType) return false
        if (sUUID != other.sUUID) return false
        if (cUUID != other.cUUID) return false
        return true
    }

    /**
     * Hashes the same two fields that equals compares, so entries that differ only in type collide
     * and count as equal in hash collections.
     */
    override fun hashCode(): Int {
        return sUUID.hashCode() * 31 + cUUID.hashCode()
    }
}
