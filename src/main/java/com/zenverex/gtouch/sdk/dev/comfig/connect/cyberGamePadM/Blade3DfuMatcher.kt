/*
 * Recognizes only the Blade Gamepad 3 DFU name, comparing the whole string and ignoring case.
 */
package com.zenverex.gtouch.sdk.dev.comfig.connect.cyberGamePadM

import com.zenverex.gtouch.sdk.gamepad.DfuNameMatcher

class Blade3DfuMatcher : DfuNameMatcher() {
    override fun matchesDeviceName(name: String): Boolean {
        return "PELDETRA Blade Gamepad 3_DFU".equals(name, ignoreCase = true)
    }
}
