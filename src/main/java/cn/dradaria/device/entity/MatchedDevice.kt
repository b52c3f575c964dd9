/*
 * Stores a remembered device: its type, Bluetooth address, creation time, selection flag and last
 * noise-control mode and state. Equality and hashing use only the type and address, so copies that
 * differ in settings or time still compare equal.
 */
package cn.dradaria.device.entity

import cn.dradaria.device.bluetooth.Device
import java.util.Objects

open class MatchedDevice(
    var eId: Int = 0,
    var deviceCode: Device,
    var address: String,
    var createTime: Long = 0,
    var isChecked: Boolean = false,
    var lastAncMode: Int = 1,
    var lastAncState: Int = 0,
    var ancModeSave: Boolean = false
) {

    /**
     * Copies every property into a new instance, sharing the same deviceCode reference.
     */
    constructor(device: MatchedDevice):
            this(device.eId,device.deviceCode,device.address,
                device.createTime,device.isChecked,device.lastAncMode,
                device.lastAncState,device.ancModeSave)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchedDevice) {
            return false
        }
        // deviceCode is compared by reference with !==, not with equals.
        if (deviceCode !== other.deviceCode) {
            return false
        }
        return address == other.address
    }

    override fun hashCode(): Int {
        return Objects.hash(deviceCode, address)
    }

    override fun toString(): String {
        return "MatchedDevice(deviceCode=$deviceCode, address='$address', createTime=$createTime)"
    }
}
