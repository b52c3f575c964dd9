/*
 * Maps the light and color modes picked in settings to a command byte array, sends it with
 * sendData(data, false) and returns the same array to the caller. Light modes 2 and 3 can prepend
 * a prefix byte to the caller's color bytes, while other modes use fixed arrays from
 * Jacket2Constants. buildDefaultCommand sends the lightFlagBytes array in the same way.
 */
package cn.dradaria.device.ui2.jacket2.setting

import device.callback2.CompositeDeviceCallback
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2

class JacketSettingPresenter(viewContext: CompositeDeviceCallback?, jacketManager: Jacket2ManagerV2) :
    BaseJacketSettingPresenter(viewContext, jacketManager) {
    override var device: Device = Device.JACKET2

    companion object {
        private const val TAG = "JacketSettingPresenter"
    }

    override fun buildLightColorCommand(
        lightMode: Int,
        colorMode: Int,
        colorValue: ByteArray
    ): ByteArray {
        // For example, lightMode 3 with colorValue [b0, b1] gives [4, b0, b1]. An unknown
        // lightMode logs an error but still sends the mode 1 array.
        val data = when (lightMode) {
            1 -> Jacket2Constants.statusFlagBytes
            2 -> when (colorMode) {
                1 -> Jacket2Constants.versionFlagBytes
                // The prefix 3 is followed by every byte of colorValue, so the command's length is
                // colorValue.size + 1.
                2 -> byteArrayOf(3.toByte(), *colorValue)
                else -> {
                    NeoLog.error(TAG, "err color mode $lightMode , $colorMode , $colorValue")
                    // An unknown color mode returns the fallback command without sending it
                    return Jacket2Constants.emptyBytes
                }
            }
            3 -> byteArrayOf(4.toByte(), *colorValue)
            4 -> Jacket2Constants.temperatureFlagBytes
            else -> {
                NeoLog.error(TAG, "err light mode $lightMode , $colorMode , $colorValue")
                Jacket2Constants.statusFlagBytes
            }
        }
        sendData(data, false)
        return data
    }

    override fun buildDefaultCommand(): ByteArray {
        val data = Jacket2Constants.lightFlagBytes
        sendData(data, false)
        return data
    }
}
