/*
 * Declares an empty final class with no fields or methods.
 */
package cn.dradaria.device.bluetooth.jieli;

public final class JieliPlaceholder {}
