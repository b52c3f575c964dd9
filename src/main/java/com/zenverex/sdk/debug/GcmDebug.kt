/*
 * Holds at most one debug listener in a process-wide object. callback forwards raw result bytes to
 * that listener and does nothing when none is set; needDebugCallback lets callers check for a
 * listener first.
 */
package com.zenverex.sdk.debug

import com.zenverex.sdk.utils.XjLogUtil

object GcmDebug {
    private const val TAG = "GcmDebug"

    private var debugCallback: GcmDebugCallback? = null;

    fun callback(result:ByteArray) {
        debugCallback?.onResult(result)
    }

    fun needDebugCallback():Boolean {
        XjLogUtil.d(TAG, "needDebugCallback: debugCb.isNotNull=${debugCallback != null}")
        return debugCallback != null
    }

    fun removeDebugCallback() {
        debugCallback = null
    }

    /**
     * Replaces any listener set earlier.
     */
    fun setDebugCallback(callback:GcmDebugCallback) {
        debugCallback = callback
    }

    interface GcmDebugCallback{
        fun onResult(result: ByteArray)
    }
}
