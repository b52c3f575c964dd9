/*
 * Final class with no members; it declares only a type.
 */
package cn.dradaria.device.mannager;

public final class EmptyMarkerB {
}
