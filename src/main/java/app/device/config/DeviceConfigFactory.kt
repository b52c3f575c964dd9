/*
 * Picks a device configuration from a device name by testing name rules in order and returning the
 * first match, with a generic DevConfig when none matches. Each branch logs its choice under the
 * GcmProtocol tag before returning.
 */
package app.device.config

import com.zenverex.gtouch.sdk.gamepad.CyberMGamepadProfile
import com.zenverex.sdk.device.config.G8DevCfg
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.utils.XjLogUtil

/**
 * { "title": "设备配置工厂", "description": "设备配置工厂" }
 */
object DeviceConfigFactory {

    fun createConfig(devName: String): DevConfig {
        when {
            // Passing true ignores case, so "rm cyber gamepad_g" matches too.
            devName.equals("PELDETRA Cyber Gamepad", true) ||
                    devName.equals("RM Cyber Gamepad_G", true) -> {
                XjLogUtil.v("GcmProtocol", "$devName 默认配置实体=Cyber")
                return CyberDevConfig()
            }
            CyberMGamepadProfile.isCyberMGamepad(devName) -> {
                XjLogUtil.v("GcmProtocol", "$devName 默认配置实体=CyberGamepadM")
                return CyberGamepadMDevConfig()
            }
            devName.equals("Peldetra-PA3132", true) -> {
                XjLogUtil.v("GcmProtocol", "$devName 默认配置实体=Pa312DevCfg")
                return Pa312DevConfig()
            }
            // contains matches any name holding this text, such as one with a suffix.
            devName.contains("Peldetra Shadow Blade Gamepad 2", true) -> {
                XjLogUtil.v("GcmProtocol", "$devName 默认配置实体=G8")
                return G8DevCfg()
            }
            // Must precede the contains check below, since "nubia Gamepad 2" also contains "Nubia
            // Gamepad" and would otherwise get that configuration.
            devName.equals("nubia Gamepad 2", true) -> {
                XjLogUtil.v("GcmProtocol", "$devName 默认配置实体=NubiaGamePad2")
                return NubiaGamepad2DevConfig()
            }
            devName.contains("Nubia Gamepad", true) -> {
                XjLogUtil.v("GcmProtocol", "$devName 默认配置实体=G8")
                return NubiaGamepadDevConfig()
            }
            else -> {
                XjLogUtil.v("GcmProtocol", "$devName 默认配置实体=通用")
                return DevConfig()
            }
        }
    }
}
