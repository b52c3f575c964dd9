/*
 * Picks a ButtonMapping for a controller name by comparing its DensityUtils2-normalized form
 * against the known Cyber and Blade 3 names. A null or empty name is normalized as an empty
 * string. Each call returns a new ButtonMapping instance.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.sdk.util.DensityUtils2

class DeviceProfileFactory {
    companion object {
        fun createProfile(deviceName: String?): ButtonMapping {
            val normalized = DensityUtils2.normalize(if (deviceName.isNullOrEmpty()) "" else deviceName)
            if (normalized == DensityUtils2.normalize("PELDETRA Cyber Gamepad") ||
                normalized == DensityUtils2.normalize("RM Cyber Gamepad_G")
            ) {
                return ButtonMapping()
            }
            // The plain, _BLE, _DFU and _G names all share one profile. Any unlisted name gets
            // the default one.
            if (normalized == DensityUtils2.normalize("PELDETRA Blade Gamepad 3") ||
                normalized == DensityUtils2.normalize("PELDETRA Blade Gamepad 3_BLE") ||
                normalized == DensityUtils2.normalize("PELDETRA Blade Gamepad 3_DFU") ||
                normalized == DensityUtils2.normalize("PELDETRA Blade Gamepad 3_G")
            ) {
                return ButtonMapping()
            }
            return ButtonMapping()
        }
    }
}
