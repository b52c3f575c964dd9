package io.mimi.sdk.profile

import io.mimi.sdk.ux.util.Throttler

/**
 * One throttler shared by the profile's buttons, so a tap on one blocks taps on the others for its
 * interval.
 */
internal object SharedThrottler {
    val throttler = Throttler()
}
