/*
 * Final class in the handle package whose body declares nothing yet.
 */
package cn.dradaria.device.bluetooth.handle;

public final class HandleUtils {
}
