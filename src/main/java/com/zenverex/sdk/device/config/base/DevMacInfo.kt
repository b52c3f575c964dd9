/*
 * Pairs a BLE MAC string with a type constant, which defaults to MAC_TYPE_X4_LILA.
 */
package com.zenverex.sdk.device.config.base

/**
 * BLE Mac信息
 */
class DevMacInfo {
    companion object {
        const val MAC_TYPE_X4_LILA = 1
        const val MAC_TYPE_X4_RYAN = 2
    }
    var type = MAC_TYPE_X4_LILA
    var mac : String = ""
}
