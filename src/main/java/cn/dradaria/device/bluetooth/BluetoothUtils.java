/*
 * Empty final class with no members; nothing here runs.
 */
package cn.dradaria.device.bluetooth;

public final class BluetoothUtils {
}
