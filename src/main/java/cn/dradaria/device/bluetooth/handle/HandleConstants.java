/*
 * Final class in the handle package that declares no fields or methods.
 */
package cn.dradaria.device.bluetooth.handle;

public final class HandleConstants {
}
