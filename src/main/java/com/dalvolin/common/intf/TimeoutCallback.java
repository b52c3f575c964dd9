/*
 * Callback invoked with an integer event identifier when a timeout fires.
 */
package com.dalvolin.common.intf;

public interface TimeoutCallback {
    void onTimeout(int eventId);
}
