package app.device.config

import com.zenverex.sdk.device.config.base.DevConfig

/**
 * 默认配置实体: Nubia Gamepad. The tree holds no per-device values for this pad beyond its name, so it
 * takes DevConfig's defaults; DeviceConfigFactory picks it by name.
 */
class NubiaGamepadDevConfig : DevConfig()
