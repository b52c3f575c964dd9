/*
 * Pairs a StateType with bytes. Equality and hashing ignore value, so a hash set keeps one entry
 * per StateType.
 */
package cn.dradaria.device.bluetooth.common

class StateData(
    var stateType: StateType,
    var value: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateData) return false

        return stateType == other.stateType
    }

    override fun hashCode(): Int {
        return stateType.hashCode()
    }

}
