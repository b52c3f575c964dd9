package io.mimi.sdk.core.controller.tests

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * Bridge between mSDK and the native headphone handling layer. Following
 * the inversion of control approach, this class should be used to communicate
 * from the handling part of the native code to the mSDK core part to change
 * its state accordingly to the communicated data.
 */
class HeadphoneNotificationReceiver @MsdkInternalApi constructor() {

    private var hearingTestPausedListener: (() -> Unit)? = null

    fun notifyHearingTestPaused() {
        hearingTestPausedListener?.invoke()
    }

    @MsdkInternalApi
    fun removeHearingTestPausedListener(listener: () -> Unit) {
        // Clears only when the given listener is the one currently held, so an older caller cannot
        // remove a newer listener.
        if (hearingTestPausedListener == listener) {
            hearingTestPausedListener = null
        }
    }

    @MsdkInternalApi
    fun setHearingTestPausedListener(listener: () -> Unit) {
        // Replaces any earlier listener; only one is held.
        hearingTestPausedListener = listener
    }
}
