/*
 * Final class with no members; it declares only a type.
 */
package cn.dradaria.device.newble.device;

public final class EmptyMarkerC {
}
