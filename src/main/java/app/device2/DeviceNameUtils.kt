/*
 * Maps raw controller names to one canonical display name per product, then answers
 * device-identity questions by comparing those canonical names. normalizeDeviceName does the
 * mapping. It lowercases the input and runs one ordered when: the first branch whose key matches
 * wins, and names that match no key come back unchanged. isSameDevice, isX4Device, isLilaOrRyan
 * and isX5Lite all route through it. isDefaultDevice instead tests the lowercased raw name
 * directly. The object holds no mutable state, so the calls can be made in any order.
 */
package app.device2

import com.zenverex.gtouch.device.utils.LogUtils
import java.util.Locale

object DeviceNameUtils {

    /**
     * Log tag; only isX5Lite writes with it.
     */
    private val TAG = "DeviceTypeCheckUtils"

    /** X4 Lila */
    val x4LilaName get() = X4_LILA_NAME

    /** X4 Ryan */
    val x4RyanName get() = X4_RYAN_NAME

    /** X4A for X-box */
    val x4aXboxName get() = X4A_XBOX_NAME

    /**
     * Returns "" for null or empty input. Because the lookup uses contains for some keys, a name
     * with a suffix such as "GameSir-X5 Lite_S" still reaches a canonical name, here "GameSir-X5
     * Lite".
     */
    fun normalizeDeviceName(deviceName: String?): String {
        if (deviceName.isNullOrEmpty()) {
            return ""
        }
        // Both the input and every key are lowercased with the same default locale, so the
        // comparisons stay consistent whatever that locale's case rules are.
        val loc = Locale.getDefault()
        val name = deviceName.lowercase(loc)
        // Some names are matched by substring, others only by the exact (lowercased) name; the order matters.
        return when {
            // Longer or more specific keys sit above the shorter ones they could contain (vx2Box
            // before vx2, vx2 before vx, g4Pro before g4). Moving a contains branch above a more
            // specific one would send those names to the wrong product.
            name.contains(DeviceNames.INSTANCE.vxBoxUnderscore.lowercase(loc))
                    || name.contains(DeviceNames.INSTANCE.vx2Box.lowercase(loc)) -> { return "GameSir VX AimBox" }

            name.contains(DeviceNames.INSTANCE.vx2.lowercase(loc)) -> {
                return "GameSir-vx2"
            }

            name.contains(DeviceNames.INSTANCE.vx.lowercase(loc)) -> {
                return "GameSir-vx"
            }

            name.contains(DeviceNames.INSTANCE.x3TypeC.lowercase(loc)) || name.contains(DeviceNames.INSTANCE.x3Dfu.lowercase(loc)) -> {
                return "GameSir-X3 Type-C"
            }

            name.contains(DeviceNames.INSTANCE.x2sTypeC.lowercase(loc)) || name.contains(DeviceNames.INSTANCE.x2sDfu.lowercase(loc)) -> {
                return "GameSir-X2s Type-C"
            }

            name == DeviceNames.INSTANCE.x2sBt.lowercase(loc) -> {
                return "GameSir-X2s Bluetooth"
            }

            name == DeviceNames.INSTANCE.x2sG.lowercase(loc) -> {
                return "GameSir-X2s Bluetooth"
            }

            name == DeviceNames.INSTANCE.g8Plus.lowercase(loc) -> {
                return "GameSir-G8+"
            }

            name == DeviceNames.INSTANCE.g8PlusG.lowercase(loc) -> {
                return "GameSir-G8+"
            }

            name == DeviceNames.INSTANCE.tarantulaPro.lowercase(loc) -> {
                return "GameSir-Tarantula Pro"
            }

            name == DeviceNames.INSTANCE.x2ProXbox.lowercase(loc) || name == DeviceNames.INSTANCE.x2ProDfu.lowercase(loc) -> {
                return "GameSir-X2 Pro-Xbox"
            }

            name == DeviceNames.INSTANCE.x2TypeC.lowercase(loc) || name == DeviceNames.INSTANCE.gamesirDfu.lowercase(loc) || name == DeviceNames.INSTANCE.x2Dfu.lowercase(
                loc
            ) -> {
                return "GameSir-X2 Type-C"
            }

            // This substring test comes after the exact X2 Pro and X2 Type-C checks, so only names
            // that missed those checks fall into the Bluetooth bucket.
            name.contains(DeviceNames.INSTANCE.x2.lowercase(loc)) -> {
                return "GameSir-X2_Bluetooth"
            }

            name == DeviceNames.INSTANCE.cyclonePro.lowercase(loc) -> {
                return "GameSir-Cyclone Pro"
            }

            name == DeviceNames.INSTANCE.cyclone.lowercase(loc) -> {
                return "GameSir-Cyclone"
            }

            name.contains(DeviceNames.INSTANCE.t4pro.lowercase(loc)) -> {
                return "GameSir-T4pro"
            }

            name.contains(DeviceNames.INSTANCE.t3s.lowercase(loc)) -> {
                return "GameSir-T3s"
            }

            name.contains(DeviceNames.INSTANCE.t1.lowercase(loc)) -> {
                return "GameSir-t1"
            }

            name.contains(DeviceNames.INSTANCE.g4Pro.lowercase(loc)) -> {
                return "GameSir-G4pro"
            }

            name.contains(DeviceNames.INSTANCE.g4.lowercase(loc)) -> {
                return "GameSir-G4"
            }

            name.contains(DeviceNames.INSTANCE.g6.lowercase(loc)) -> {
                return "GameSir-g6"
            }

            name.contains(DeviceNames.INSTANCE.g5.lowercase(loc)) -> {
                return "GameSir-g5"
            }

            name.contains(DeviceNames.INSTANCE.g3.lowercase(loc)) -> {
                return "GameSir-G3"
            }

            name == DeviceNames.INSTANCE.g8.lowercase(loc)
                    || name == DeviceNames.INSTANCE.g8Dfu.lowercase(loc) -> {
                return "GameSir-G8"
            }

            name == DeviceNames.INSTANCE.leadjoyM1c.lowercase(loc)
                    || name == DeviceNames.INSTANCE.leadjoyDfu.lowercase(loc) -> {
                return "LeadJoy-M1C"
            }

            name == DeviceNames.INSTANCE.novaLite.lowercase(loc)
                    || name == DeviceNames.INSTANCE.otaDeviceL.lowercase(loc)
                    || name == DeviceNames.INSTANCE.novaLiteG.lowercase(loc) -> {
                return "GameSir-Nova Lite"
            }

            // name is already lowercase; ignoreCase lets the mixed-case literals match it. For
            // example "GAMESIR-NOVA PRO_G" becomes "gamesir-nova pro_g", which equals
            // "GameSir-Nova Pro_G" ignoring case and returns "GameSir-Nova Pro".
            name.equals("GameSir-Nova Pro", ignoreCase = true)
                    || name.equals("GameSir-Nova Pro_G", ignoreCase = true) -> {
                return "GameSir-Nova Pro"
            }

            name == DeviceNames.INSTANCE.novaG.lowercase(loc)
                    || name == DeviceNames.INSTANCE.otaDevice.lowercase(loc)
                    || name == DeviceNames.INSTANCE.novaW.lowercase(loc)
                    || name == DeviceNames.INSTANCE.nova.lowercase(loc) -> {
                return "GameSir-Nova"
            }

            name.contains(DeviceNames.INSTANCE.x4Lila, ignoreCase = true)
                    || name == DeviceNames.INSTANCE.x4aOta.lowercase(loc) -> {
                return X4_LILA_NAME
            }

            name.contains(DeviceNames.INSTANCE.x4Ryan, ignoreCase = true) -> {
                return X4_RYAN_NAME
            }

            name == DeviceNames.INSTANCE.x3Pro.lowercase(loc)
                    || name == DeviceNames.INSTANCE.x3Ota.lowercase(loc) -> {
                // The canonical value here is the key itself, so its case follows DeviceNames
                // rather than a literal.
                return DeviceNames.INSTANCE.x3Pro
            }

            name == "GameSir-X5 Lite".lowercase(loc)
                    || name == "GameSir-X5 Lite_S".lowercase(loc)
                    || name == "X5 LITE USB DFU".lowercase(loc) -> {
                return "GameSir-X5 Lite"
            }
            name == "PELDETRA Cyber Gamepad".lowercase(loc)
                    || name == "RM Cyber Gamepad_G".lowercase(loc) -> {
                return "PELDETRA Cyber Gamepad"
            }
            // Each suffixed variant of the Blade Gamepad 3, such as "..._BLE", needs an exact
            // match of its own, because these branches use equality, not contains.
            name == "PELDETRA Blade Gamepad 3".lowercase(loc)
                    || name == "PELDETRA Blade Gamepad 3_DFU".lowercase(loc)
                    || name == "PELDETRA Blade Gamepad 3_BLE".lowercase(loc)
                    || name == "PELDETRA Blade Gamepad 3_G".lowercase(loc) -> {
                return "PELDETRA Blade Gamepad 3"
            }

            else -> {
                // Returns the original string with its case intact, not the lowercased copy.
                return deviceName
            }
        }
    }

    /**
     * Unknown names pass through unchanged, so they still compare case-insensitively. Two
     * null-equivalent or empty names both normalize to "" and count as the same device.
     */
    fun isSameDevice(curDevName: String, targetDevName: String): Boolean {
        return normalizeDeviceName(curDevName)
            .equals(normalizeDeviceName(targetDevName), ignoreCase = true)
    }

    /** 是否是X4设备 */
    fun isX4Device(devName: String): Boolean {
        // Uses ==, so a name that falls through normalization unchanged must match a constant
        // exactly, including case.
        val name = normalizeDeviceName(devName)
        return name == X4A_XBOX_NAME
                || name == X4_LILA_NAME
                || name == X4_RYAN_NAME
    }

    /** 是否是Lila或Ryan设备 */
    fun isLilaOrRyan(devName: String): Boolean {
        val name = normalizeDeviceName(devName)
        return name == X4_LILA_NAME
                || name == X4_RYAN_NAME
    }

    /** 是默认设备 */
    fun isDefaultDevice(defaultDevice: String): Boolean {
        // This check skips normalizeDeviceName. It is true for an exact novaLite name, or for any
        // name that contains the otaDeviceL key.
        val loc = Locale.getDefault()
        val defDev = defaultDevice.lowercase(loc)

        return defDev == DeviceNames.INSTANCE.novaLite.lowercase(loc)
                || defDev.contains(DeviceNames.INSTANCE.otaDeviceL.lowercase(loc))
    }

    /**
     * 是 X5 Lite
     * */
    fun isX5Lite(devName: String):Boolean{
        // Logs the raw name next to its normalized form. normalizeDeviceName is then run a second
        // time for the comparison.
        LogUtils.debug(TAG, "isX5Lite: $devName >>> ${normalizeDeviceName(devName)}")
        return normalizeDeviceName(devName) == "GameSir-X5 Lite"
    }

    /**
     * Used as canonical results and by the X4 predicates; the public getters above expose them.
     */
    private const val X4_LILA_NAME = "GameSir-X4 Lila"

    private const val X4_RYAN_NAME = "GameSir-X4 Ryan"

    private const val X4A_XBOX_NAME = "GameSir-X4A for Xbox"
}
