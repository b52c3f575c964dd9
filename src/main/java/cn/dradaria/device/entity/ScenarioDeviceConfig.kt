/*
 * Open, named scenario configuration that can resolve a Device from a code.
 */
package cn.dradaria.device.entity

import cn.dradaria.device.bluetooth.Device

open class ScenarioDeviceConfig(var name: String) {

    /**
     * Returns Device.findByCode for the argument; the stored name property is not used.
     */
    fun getDevice(name: String): Device? {
        return Device.findByCode(name)
    }

}
