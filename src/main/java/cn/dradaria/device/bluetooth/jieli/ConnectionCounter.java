/*
 * Keeps one process-wide counter in a static field that starts at zero. increment() adds one, and
 * nothing resets it.
 */
package cn.dradaria.device.bluetooth.jieli;

import org.jetbrains.annotations.NotNull;

public final class ConnectionCounter {
    @NotNull
    public static final ConnectionCounter INSTANCE = new ConnectionCounter();
    private static int count = 0;

    private ConnectionCounter() {
    }

    public final int getCount() {
        return count;
    }

    public final void increment() {
        count++;
    }
}
