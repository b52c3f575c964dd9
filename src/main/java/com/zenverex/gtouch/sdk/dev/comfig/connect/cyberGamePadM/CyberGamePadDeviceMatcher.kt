/*
 * Adapts GamepadMatcher to the DeviceMatcher type. Name checks go to its EDR name test, and
 * BLE/EDR pair checks go to its BLE-to-EDR comparison. Each matcher holds its own delegate.
 */
package com.zenverex.gtouch.sdk.dev.comfig.connect.cyberGamePadM

import com.zenverex.gtouch.sdk.gamepad.DeviceMatcher
import android.bluetooth.BluetoothDevice
import com.zenverex.gtouch.sdk.gamepad.GamepadMatcher

class CyberGamePadDeviceMatcher : DeviceMatcher() {
    private val delegate = GamepadMatcher()

    override fun matchesDeviceName(name: String): Boolean {
        return delegate.isEdrNameMatch(name)
    }

    override fun matchesBleEdrPair(bleDevice: BluetoothDevice, edrDevice: BluetoothDevice): Boolean {
        return delegate.isBleMatchingEdr(bleDevice, edrDevice)
    }
}
