package com.zenverex.sdk.constants

/**
 * 需按名字前缀区分默认配置的设备名。
 */
class DeviceName {
    companion object {
        val HANDLE_NAME_GAMESIR_G8_SE = "GameSir-G8 SE"
        val HANDLE_NAME_GAMESIR_G8_PLUS_MFI = "GameSir-G8+ MFi"
    }
}
