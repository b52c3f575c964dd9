/*
 * Final class in the handle package with an empty body and no members.
 */
package cn.dradaria.device.bluetooth.handle;

public final class HandleManager {
}
