/*
 * Callback for named data updates, delivered as a boolean, an int or raw bytes.
 */
package cn.dradaria.device.bluetooth.handle;

public interface BleHandle {
    void onBooleanDataChanged(String name, boolean value);

    void onIntDataChanged(String name, int value);

    void onRawDataReceived(String name, byte[] data);
}
