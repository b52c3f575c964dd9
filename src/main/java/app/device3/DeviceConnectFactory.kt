/*
 * Maps a device name to a connection profile. Both the input and four fixed variants of one model
 * name pass through normalizeName before they are compared. Any match returns a new
 * CyberGamePadDeviceProfile, while a null or unmatched name returns null.
 */
package app.device3

import com.zenverex.gtouch.sdk.dev.comfig.connect.cyberGamePadM.CyberGamePadDeviceProfile
import com.zenverex.gtouch.sdk.util.DensityUtils2

object DeviceConnectFactory {
    fun createConnectionFor(context: String?): DeviceHandler? {
        return context?.let {
            val name = DensityUtils2.normalizeName(it)
            when {
                name == DensityUtils2.normalizeName("PELDETRA Blade Gamepad 3") ||
                name == DensityUtils2.normalizeName("PELDETRA Blade Gamepad 3_BLE") ||
                name == DensityUtils2.normalizeName("PELDETRA Blade Gamepad 3_DFU") ||
                name == DensityUtils2.normalizeName("PELDETRA Blade Gamepad 3_G") -> {
                    CyberGamePadDeviceProfile()
                }

                else -> null
            }
        }
    }
}
