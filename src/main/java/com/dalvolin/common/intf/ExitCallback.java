/*
 * Callback interface invoked with an integer status when an exit occurs.
 */
package com.dalvolin.common.intf;

public interface ExitCallback {
    void onExit(int status);
}
