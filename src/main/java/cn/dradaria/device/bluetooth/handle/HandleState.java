/*
 * Final class in the handle package that currently declares no members.
 */
package cn.dradaria.device.bluetooth.handle;

public final class HandleState {
}
