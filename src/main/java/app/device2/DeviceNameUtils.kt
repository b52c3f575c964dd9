package app.device2

import com.zenverex.gtouch.device.utils.LogUtils
import java.util.Locale

object DeviceNameUtils {

    private val TAG = "DeviceTypeCheckUtils"

    /** X4 Lila */
    val x4LilaName get() = X4_LILA_NAME

    /** X4 Ryan */
    val x4RyanName get() = X4_RYAN_NAME

    /** X4A for X-box */
    val x4aXboxName get() = X4A_XBOX_NAME

    /**
     * First matching branch wins. Null or empty input gives "", and an unmatched name comes back
     * unchanged with its original casing. Matched names come back in a fixed display form.
     */
    fun normalizeDeviceName(deviceName: String?): String {
        if (deviceName.isNullOrEmpty()) {
            return ""
        }
        // The input and every key are lowercased with this same locale, so the comparisons stay
        // consistent even where a locale maps letters differently.
        val loc = Locale.getDefault()
        val name = deviceName.lowercase(loc)
        // Some names are matched by substring, others only by the exact (lowercased) name; the order matters.
        return when {
            // Because these are substring tests, an earlier rule catches any name that contains
            // its key, so a later rule whose key includes an earlier one can never match.
            name.contains(DeviceNames.vxBoxUnderscore.lowercase(loc))
                    || name.contains(DeviceNames.vx2Box.lowercase(loc)) -> { return "GameSir VX AimBox" }

            name.contains(DeviceNames.vx2.lowercase(loc)) -> {
                return "GameSir-vx2"
            }

            name.contains(DeviceNames.vx.lowercase(loc)) -> {
                return "GameSir-vx"
            }

            name.contains(DeviceNames.x3TypeC.lowercase(loc)) || name.contains(DeviceNames.x3Dfu.lowercase(loc)) -> {
                return "GameSir-X3 Type-C"
            }

            name.contains(DeviceNames.x2sTypeC.lowercase(loc)) || name.contains(DeviceNames.x2sDfu.lowercase(loc)) -> {
                return "GameSir-X2s Type-C"
            }

            name == DeviceNames.x2sBt.lowercase(loc) -> {
                return "GameSir-X2s Bluetooth"
            }

            name == DeviceNames.x2sG.lowercase(loc) -> {
                return "GameSir-X2s Bluetooth"
            }

            name == DeviceNames.g8Plus.lowercase(loc) -> {
                return "GameSir-G8+"
            }

            name == DeviceNames.g8PlusG.lowercase(loc) -> {
                return "GameSir-G8+"
            }

            name == DeviceNames.tarantulaPro.lowercase(loc) -> {
                return "GameSir-Tarantula Pro"
            }

            name == DeviceNames.x2ProXbox.lowercase(loc) || name == DeviceNames.x2ProDfu.lowercase(loc) -> {
                return "GameSir-X2 Pro-Xbox"
            }

            name == DeviceNames.x2TypeC.lowercase(loc) || name == DeviceNames.gamesirDfu.lowercase(loc) || name == DeviceNames.x2Dfu.lowercase(
                loc
            ) -> {
                return "GameSir-X2 Type-C"
            }

            // This substring rule sits after the exact X2 Type-C, DFU and Pro rules, so those
            // names keep their own result instead of the Bluetooth one.
            name.contains(DeviceNames.x2.lowercase(loc)) -> {
                return "GameSir-X2_Bluetooth"
            }

            name == DeviceNames.cycloneProx.lowercase(loc) -> {
                return "GameSir-Cyclone Pro"
            }

            name == DeviceNames.cyclone.lowercase(loc) -> {
                return "GameSir-Cyclone"
            }

            name.contains(DeviceNames.t4pro.lowercase(loc)) -> {
                return "GameSir-T4pro"
            }

            name.contains(DeviceNames.t3s.lowercase(loc)) -> {
                return "GameSir-T3s"
            }

            name.contains(DeviceNames.t1.lowercase(loc)) -> {
                return "GameSir-t1"
            }

            name.contains(DeviceNames.g4Pro.lowercase(loc)) -> {
                return "GameSir-G4pro"
            }

            name.contains(DeviceNames.g4.lowercase(loc)) -> {
                return "GameSir-G4"
            }

            name.contains(DeviceNames.g6.lowercase(loc)) -> {
                return "GameSir-g6"
            }

            name.contains(DeviceNames.g5.lowercase(loc)) -> {
                return "GameSir-g5"
            }

            name.contains(DeviceNames.g3.lowercase(loc)) -> {
                return "GameSir-G3"
            }

            name == DeviceNames.g8.lowercase(loc)
                    || name == DeviceNames.g8Dfu.lowercase(loc) -> {
                return "GameSir-G8"
            }

            name == DeviceNames.leadjoyM1c.lowercase(loc)
                    || name == DeviceNames.leadjoyDfu.lowercase(loc) -> {
                return "LeadJoy-M1C"
            }

            name == DeviceNames.novaLite.lowercase(loc)
                    || name == DeviceNames.otaDeviceL.lowercase(loc)
                    || name == DeviceNames.novaLiteG.lowercase(loc) -> {
                return "GameSir-Nova Lite"
            }

            name.equals("GameSir-Nova Pro", ignoreCase = true)
                    || name.equals("GameSir-Nova Pro_G", ignoreCase = true) -> {
                return "GameSir-Nova Pro"
            }

            name == DeviceNames.novaG.lowercase(loc)
                    || name == DeviceNames.otaDevice.lowercase(loc)
                    || name == DeviceNames.novaW.lowercase(loc)
                    || name == DeviceNames.nova.lowercase(loc) -> {
                return "GameSir-Nova"
            }

            name.contains(DeviceNames.x4Lila, ignoreCase = true)
                    || name == DeviceNames.x4aOta.lowercase(loc) -> {
                return X4_LILA_NAME
            }

            name.contains(DeviceNames.x4Ryan, ignoreCase = true) -> {
                return X4_RYAN_NAME
            }

            name == DeviceNames.x4Base.lowercase(loc)
                    || name == DeviceNames.x3Ota.lowercase(loc) -> {
                // Returns the constant as declared, not its lowercased form.
                return DeviceNames.x4Base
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
            name == "PELDETRA Blade Gamepad 3".lowercase(loc)
                    || name == "PELDETRA Blade Gamepad 3_DFU".lowercase(loc)
                    || name == "PELDETRA Blade Gamepad 3_BLE".lowercase(loc)
                    || name == "PELDETRA Blade Gamepad 3_G".lowercase(loc) -> {
                return "PELDETRA Blade Gamepad 3"
            }

            else -> {
                // The raw input is returned, so two unmatched names differing only in case still
                // compare equal in isSameDevice.
                return deviceName
            }
        }
    }

    /**
     * Both sides are normalized first, so a DFU, OTA or suffixed name equals its base device. Two
     * empty names compare equal.
     */
    fun isSameDevice(curDevName: String, targetDevName: String): Boolean {
        return normalizeDeviceName(curDevName)
            .equals(normalizeDeviceName(targetDevName), ignoreCase = true)
    }

    /** 是否是X4设备 */
    fun isX4Device(devName: String): Boolean {
        val name = normalizeDeviceName(devName)
        // No branch returns X4A_XBOX_NAME, so this case holds only when devName already equals it
        // exactly and falls through unchanged.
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
        // No normalization here. Only the novaLite key must match the whole name, while the
        // otaDeviceL key may appear anywhere in it.
        val loc = Locale.getDefault()
        val defDev = defaultDevice.lowercase(loc)

        return defDev == DeviceNames.novaLite.lowercase(loc)
                || defDev.contains(DeviceNames.otaDeviceL.lowercase(loc))
    }

    /**
     * 是 X5 Lite
     * */
    fun isX5Lite(devName: String):Boolean{
        // normalizeDeviceName runs twice per call, once for the log and once for the result.
        LogUtils.debug(TAG, "isX5Lite: $devName >>> ${normalizeDeviceName(devName)}")
        return normalizeDeviceName(devName) == "GameSir-X5 Lite"
    }

    private const val X4_LILA_NAME = "GameSir-X4 Lila"

    private const val X4_RYAN_NAME = "GameSir-X4 Ryan"

    private const val X4A_XBOX_NAME = "GameSir-X4A for Xbox"
}
