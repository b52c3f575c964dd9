/*
 * Recognizes only the Blade Gamepad 3 _G name, comparing the whole string and ignoring case.
 */
package com.zenverex.gtouch.sdk.dev.comfig.connect.cyberGamePadM

import com.zenverex.gtouch.sdk.gamepad.GNameMatcher

class Blade3GMatcher : GNameMatcher() {
    override fun matchesDeviceName(name: String): Boolean {
        return "PELDETRA Blade Gamepad 3_G".equals(name, ignoreCase = true)
    }
}
