/*
 * Provides empty connect and disconnect handlers so subclasses override only what they need.
 */
package cn.dradaria.device.manager3

open class DeviceConnectionListener(val bH4010Manager: BH4010Manager) :
    DeviceEventListener {
    override fun onConnected(address: String) {
    }

    override fun onDisconnected(address: String) {
    }
}
