package app.device.config

import com.zenverex.sdk.device.config.base.DevConfig

/**
 * 默认配置实体: PELDETRA Blade Gamepad 3 (CyberMGamepadProfile's names). The tree holds no per-device values for this pad beyond its name, so it
 * takes DevConfig's defaults; DeviceConfigFactory picks it by name.
 */
class CyberGamepadMDevConfig : DevConfig()
