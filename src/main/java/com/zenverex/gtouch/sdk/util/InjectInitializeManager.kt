package com.zenverex.gtouch.sdk.util

import com.zenverex.gtouch.ui.util.EventInjectUtil

/**
 * Puts the touch-inject client into its starting state when the SDK initializes, so no session of
 * an earlier run (delegate flag, synced device) is taken for a live one.
 */
object InjectInitializeManager {

    fun init() {
        EventInjectUtil.reset()
    }
}
