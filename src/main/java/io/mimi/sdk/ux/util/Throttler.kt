package io.mimi.sdk.ux.util

import android.os.SystemClock

/**
 * Runs an action only if more than [interval] milliseconds passed since the last run.
 */
internal class Throttler(private val interval: Int = 1000) {
  private var lastInvoke: Long = 0

  operator fun invoke(action: () -> Any?) {
    SystemClock.elapsedRealtime().also {
      // Strictly greater than. With an interval of 1000 and a run at 5000, a call at 6000 is
      // skipped and one at 6001 runs. Skipped calls leave lastInvoke unchanged.
      if (it - lastInvoke > interval) {
        lastInvoke = it
        action()
      }
    }
  }
}
