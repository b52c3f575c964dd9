package com.zenverex.gtouch.sdk.ota.utils;

import android.os.SystemClock;

import com.zenverex.gwlibrary.log.LogUtil;

public class RetryUtils {

    /**
     * An abstraction for objects that can be retrying.
     */
    public interface StateSource {

        /**
         * Returns the current state.
         *
         * @return The state
         */
        int getState();
    }

    public static class RetryState {

        /**
         * readyState is 1 and waitingState defaults to 0. Both are mutable statics, so the loop
         * compares against whatever waitingState holds at call time.
         */
        public static int readyState = 1;
        public static int waitingState;

    }


    /**
     * Waits while the source reports {@link RetryState#waitingState},
     * polling until the state changes or the timeout elapses.
     *
     * @param source the {@link StateSource}
     * @param timeout the maximum time to wait (in milliseconds)
     * @param pollTime the time to wait between checks of the source
     * @return the final state. It could still be the waiting state
     */
    public static int waitWhilePending(StateSource source, long timeout,
                                       long pollTime) {
        int state = source.getState();
        // elapsedRealtime is monotonic, so wall-clock changes neither stretch nor cut the timeout.
        long startMillis = SystemClock.elapsedRealtime();

        // Wait for a non-pending state.
        while (RetryState.waitingState == state
                && SystemClock.elapsedRealtime() - startMillis < timeout) {
            // The source is read at least once even when timeout is 0 or negative. The final sleep
            // can overrun timeout by up to pollTime.
            try {
                Thread.sleep(pollTime);
            } catch (InterruptedException ex) {
                LogUtil.e("TryAgain", "Thread interrupted ", ex);
                // On interrupt, returns the last-read state without polling again.
                return state;
            }
            state = source.getState();
        }
        return state;
    }

}
