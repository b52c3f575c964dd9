/*
 * Declares an empty final class that has no fields or methods.
 */
package cn.dradaria.device.ui2.jacket3;

public final class Jacket3Marker {
}
