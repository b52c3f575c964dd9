/*
 * Callback contract for device events: status acks, list updates, frames, retries, timeouts, range
 * changes, and connect and disconnect notifications.
 */
package device.callback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DeviceCallback {

    void onStatusAck(int i);

    void onListUpdated(int i, @NotNull List<Integer> list);

    void onFrame(int i);

    void onRetry();

    void onConnected5();

    void onRangeChanged(int i, int totalLen, int addLen);

    void onTimeout();

    void onDisconnected5();

}
