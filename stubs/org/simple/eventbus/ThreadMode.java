// Stand-in for AndroidEventBus (org.simple.eventbus, not served): the thread a subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread, posted to its looper. */
    MAIN,
    /** On the thread that posts the event, before post returns. */
    POST,
    /** On a background thread. */
    ASYNC
}
