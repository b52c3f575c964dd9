package com.zenverex.gtouch.sdk.util

import android.app.Activity

/**
 * Whether a pairing page is still on show, so connection events are handled only while it is.
 */
object ShowPairingDialogEvent {

    @JvmStatic
    fun isShowPair(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }
}
