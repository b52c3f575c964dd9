/*
 * Final class in the headset package that declares no fields or methods.
 */
package cn.dradaria.device.bluetooth.headset;

public final class HeadsetConstants {
}
