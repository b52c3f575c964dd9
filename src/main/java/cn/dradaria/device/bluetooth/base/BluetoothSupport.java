/*
 * Empty final class; it declares no members or behaviour.
 */
package cn.dradaria.device.bluetooth.base;

public final class BluetoothSupport {
}
