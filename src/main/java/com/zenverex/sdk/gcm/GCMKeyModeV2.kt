/*
 * Defines the numeric codes for the gamepad's key input main modes and sub modes, and turns them
 * into short labels for display or logging. The two code sets overlap (main 1 to 12, sub 1 to 3),
 * so a value only has meaning together with which kind it is. Each describer falls back to the
 * number's own text for codes it does not know.
 */
package com.zenverex.sdk.gcm

/**
 * 按键输入模式
 */
class GCMKeyModeV2 {
    companion object {
        // 按键输入：主模式
        // HID+GCM
        const val KEY_INPUT_MAIN_MODE_HID_GCM = 1
        // GTouch：echo模式
        const val KEY_INPUT_MAIN_MODE_GTOUCH_ECHO = 2
        // GTouch：Android固件模式
        const val KEY_INPUT_MAIN_MODE_GTOUCH_FW_ANDROID = 3
        // GTouch：iOS固件模式
        const val KEY_INPUT_MAIN_MODE_GTOUCH_FW_iOS = 4
        // DS4+GCM
        const val KEY_INPUT_MAIN_MODE_DS4_GCM = 5
        // DS5+GCM
        const val KEY_INPUT_MAIN_MODE_DS5_GCM = 6
        // DS4
        const val KEY_INPUT_MAIN_MODE_DS4_SINGLE = 7
        // DS5
        const val KEY_INPUT_MAIN_MODE_DS5_SINGLE = 8
        // HID_GAMEPAD
        const val KEY_INPUT_MAIN_MODE_HID_GP_SINGLE = 9
        // HID_KEYBOARD
        const val KEY_INPUT_MAIN_MODE_HID_KB_SINGLE = 10
        // X-INPUT
        const val KEY_INPUT_MAIN_MODE_X_INPUT_SINGLE = 11
        // X-INPUT+GCM
        const val KEY_INPUT_MAIN_MODE_X_INPUT_GCM = 12

        // 按键输入：子模式
        const val KEY_INPUT_SUB_MODE_PROTOZOA = 1
        // GCM
        const val KEY_INPUT_SUB_MODE_GCM = 2
        // GAME_HUB
        const val KEY_INPUT_SUB_MODE_GAME_HUB = 3

        /**
         * Maps a main-mode code to its label, e.g. 5 gives "DS4+GCM" while 13 gives "13"; the
         * labels for codes 2 and 3 are "ECHO" and "GTOUCH", shorter than their constant names.
         */
        fun getMainModeDesc(code: Int): String {
            return when (code) {
                KEY_INPUT_MAIN_MODE_HID_GCM -> "HID+GCM"
                KEY_INPUT_MAIN_MODE_GTOUCH_ECHO -> "ECHO"
                KEY_INPUT_MAIN_MODE_GTOUCH_FW_ANDROID -> "GTOUCH"
                KEY_INPUT_MAIN_MODE_GTOUCH_FW_iOS -> "GTOUCH_iOS"
                KEY_INPUT_MAIN_MODE_DS4_GCM -> "DS4+GCM"
                KEY_INPUT_MAIN_MODE_DS5_GCM -> "DS5+GCM"
                KEY_INPUT_MAIN_MODE_DS4_SINGLE -> "DS4"
                KEY_INPUT_MAIN_MODE_DS5_SINGLE -> "DS5"
                KEY_INPUT_MAIN_MODE_HID_GP_SINGLE -> "HID GAMEPAD"
                KEY_INPUT_MAIN_MODE_HID_KB_SINGLE -> "HID KEYBOARD"
                KEY_INPUT_MAIN_MODE_X_INPUT_SINGLE -> "X-INPUT"
                KEY_INPUT_MAIN_MODE_X_INPUT_GCM -> "X-INPUT+GCM"
                else -> code.toString()
            }
        }

        /**
         * Same lookup for sub modes: 2 gives "GCM", and an unknown 0 gives "0".
         */
        fun getSubModeDesc(code: Int): String {
            return when (code) {
                KEY_INPUT_SUB_MODE_PROTOZOA -> "PROTOZOA"
                KEY_INPUT_SUB_MODE_GCM -> "GCM"
                KEY_INPUT_SUB_MODE_GAME_HUB -> "GAME_HUB"
                else -> code.toString()
            }
        }
    }
}
